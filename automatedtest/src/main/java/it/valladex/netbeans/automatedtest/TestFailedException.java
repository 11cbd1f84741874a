/*
 * Signals a failed test with its cause attached, when AutomatedTestRunner is asked to stop at the
 * first broken test.
 */
package it.valladex.netbeans.automatedtest;

import javax.annotation.Nonnull;

/***********************************************************************************************************************
 *
 * Thrown when a test fails and the run must stop.
 *
 **********************************************************************************************************************/
public class TestFailedException extends Exception
  {
    private static final long serialVersionUID = 2864139742095617253L;

    /**
     * The cause is the Exception or Error that the test threw; the runner builds the message from
     * the test's class name.
     */
    public TestFailedException (final @Nonnull String message, final @Nonnull Throwable cause)
      {
        super(message, cause);
      }
  }
