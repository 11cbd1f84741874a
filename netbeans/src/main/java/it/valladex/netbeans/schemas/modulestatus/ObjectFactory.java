package it.valladex.netbeans.schemas.modulestatus;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the
 * it.valladex.netbeans.schemas.modulestatus package.
 *
 */
@XmlRegistry
public class ObjectFactory
  {
    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package:it.valladex.netbeans.schemas.modulestatus.
     */
    public ObjectFactory()
      {
      }

    /**
     * Create an instance of {@link Module }.
     */
    public Module createModule()
      {
        // Plain construction. The name stays null even though the schema requires it, and params
        // start unset.
        return new Module();
      }

    /**
     * Create an instance of {@link Param }.
     */
    public Param createParam()
      {
        // Plain construction. Name and value both start null.
        return new Param();
      }
  }
