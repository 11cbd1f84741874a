package it.valladex.netbeans.automatedtest;

import it.valladex.netbeans.automatedtest.annotation.Prerequisite;
import it.valladex.netbeans.automatedtest.annotation.RelatedIssues;
import it.valladex.util.logging.Logger;

import java.util.Arrays;

import javax.annotation.Nonnull;

import org.openide.util.Lookup;

/***********************************************************************************************************************
 *
 * Runs a test or a suite, logging the outcome of each test.
 *
 **********************************************************************************************************************/
public class AutomatedTestRunner
  {
    private static final String CLASS = AutomatedTestRunner.class.getName();

    private static final Logger logger = Logger.getLogger(CLASS);

    /*******************************************************************************************************************
     *
     * Runs a test, after the registered test named by its {@link Prerequisite}, or the members of a suite in order.
     * A failure is logged with the {@link RelatedIssues} of the test.
     *
     * @param  test                  the test or suite
     * @param  stopOnBrokenTest      whether a failure stops the run
     * @throws TestFailedException   if a test fails and stopOnBrokenTest is set
     *
     ******************************************************************************************************************/
    public void runTest (final @Nonnull AutomatedTest test, final boolean stopOnBrokenTest)
      throws TestFailedException
      {
        if (test instanceof AutomatedTestSuite)
          {
            for (final AutomatedTest member : (AutomatedTestSuite)test)
              {
                runTest(member, stopOnBrokenTest);
              }

            return;
          }

        final Class<?> testClass = test.getClass();
        final Prerequisite prerequisite = testClass.getAnnotation(Prerequisite.class);

        if (prerequisite != null)
          {
            runTest((AutomatedTest)Lookup.getDefault().lookup(prerequisite.value()), stopOnBrokenTest);
          }

        try
          {
            logger.info("Running %s...", testClass.getName());
            test.run();
            logger.info("%s passed", testClass.getName());
          }
        catch (Exception | Error e)
          {
            final RelatedIssues relatedIssues = testClass.getAnnotation(RelatedIssues.class);
            logger.info("%s FAILED: %s - related issues: %s", testClass.getName(), e,
                        (relatedIssues == null) ? "none" : Arrays.toString(relatedIssues.value()));

            if (stopOnBrokenTest)
              {
                throw new TestFailedException(testClass.getName() + " failed", e);
              }
          }
      }
  }
