package it.valladex.netbeans.example;

import it.valladex.util.logging.Logger;

/***********************************************************************************************************************
 *
 * An actor that only logs when it is made and when it is closed.
 *
 **********************************************************************************************************************/
public class ExampleActor implements AutoCloseable
  {
    private static final Logger logger = Logger.getLogger(ExampleActor.class.getName());

    public ExampleActor()
      {
        logger.info("ExampleActor made");
      }

    @Override
    public void close()
      {
        logger.info("ExampleActor closed");
      }
  }
