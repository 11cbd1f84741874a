/*
 * Groups tests under a name; AutomatedTestRunner walks the members through the iterator, and run
 * calls them directly in the order they were added.
 */
package it.valladex.netbeans.automatedtest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nonnull;

/***********************************************************************************************************************
 *
 * A named group of tests, run in the order they were added.
 *
 **********************************************************************************************************************/
public class AutomatedTestSuite implements AutomatedTest, Iterable<AutomatedTest>
  {
    @Nonnull
    private final String name;

    /**
     * Keeps insertion order and allows duplicates, so a test added twice runs twice.
     */
    private final List<AutomatedTest> tests = new ArrayList<AutomatedTest>();

    public AutomatedTestSuite (final @Nonnull String name)
      {
        this.name = name;
      }

    @Nonnull
    public String getName()
      {
        return name;
      }

    public void add (final @Nonnull AutomatedTest test)
      {
        tests.add(test);
      }

    /**
     * Returns the live list iterator, so remove on it also removes the test from the suite.
     */
    @Override
    @Nonnull
    public Iterator<AutomatedTest> iterator()
      {
        return tests.iterator();
      }

    /**
     * Unlike AutomatedTestRunner, this skips each member's Prerequisite and logs nothing, and the
     * first exception from a member ends the loop.
     */
    @Override
    public void run()
      throws Exception
      {
        for (final AutomatedTest test : tests)
          {
            test.run();
          }
      }
  }
