/*
 * Defines the single entry point that the runner, suites and tree nodes use to run a test.
 */
package it.valladex.netbeans.automatedtest;

/***********************************************************************************************************************
 *
 * An automated test, registered with {@code @ServiceProvider(service = AutomatedTest.class)}.
 *
 **********************************************************************************************************************/
public interface AutomatedTest
  {
    /**
     * AutomatedTestRunner counts any Exception or Error thrown here as a failure and then reads
     * the class's RelatedIssues.
     */
    public void run()
      throws Exception;
  }
