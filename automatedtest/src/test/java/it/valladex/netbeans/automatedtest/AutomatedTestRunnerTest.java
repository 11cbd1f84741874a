/*
 * Tests the runner on a suite that holds a failing test and a plain one, checking that the
 * prerequisite runs first, that members run in order, and that the run either goes on past a
 * failure or stops with TestFailedException.
 */
package it.valladex.netbeans.automatedtest;

import it.valladex.netbeans.automatedtest.annotation.Prerequisite;
import it.valladex.netbeans.automatedtest.annotation.RelatedIssues;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.openide.util.lookup.ServiceProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class AutomatedTestRunnerTest
  {
    /**
     * Static so the test instances can report to it; cleared before each test, since JUnit reuses
     * the class.
     */
    private static final List<String> runs = new ArrayList<String>();

    @ServiceProvider(service = AutomatedTest.class)
    public static class First implements AutomatedTest
      {
        public void run() { runs.add("First"); }
      }

    /**
     * The runner looks this prerequisite up in the default lookup, so First also needs to be
     * registered there.
     */
    @Prerequisite(First.class) @RelatedIssues("ISSUE-1")
    @ServiceProvider(service = AutomatedTest.class)
    public static class Broken implements AutomatedTest
      {
        public void run() { runs.add("Broken"); throw new AssertionError(); }
      }

    private final AutomatedTestSuite suite = new AutomatedTestSuite("suite");

    @Before
    public void setUp()
      {
        runs.clear();
        // The failing test is added first, so the run visits the prerequisite, then the failure,
        // then the plain test.
        suite.add(new Broken());
        suite.add(new First());
      }

    @Test
    public void mustRunPrerequisiteFirstAndMembersInOrderGoingOnAfterBrokenTest()
      throws Exception
      {
        new AutomatedTestRunner().runTest(suite, false);
        // Trace: Broken's prerequisite adds "First", Broken adds "Broken" and throws, the failure
        // is only logged, then the second member adds "First".
        assertEquals("[First, Broken, First]", runs.toString());
      }

    @Test
    public void mustStopAtBrokenTestWhenAsked()
      {
        try
          {
            new AutomatedTestRunner().runTest(suite, true);
            fail("no TestFailedException");
          }
        catch (TestFailedException e)
          {
            assertTrue(e.getCause() instanceof AssertionError);
            // Stopping at Broken means the second member never runs, so only its prerequisite and
            // Broken itself are recorded.
            assertEquals("[First, Broken]", runs.toString());
          }
      }
  }
