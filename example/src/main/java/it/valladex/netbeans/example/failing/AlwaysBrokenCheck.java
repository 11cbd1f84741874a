/*
 * An example test that always fails, with its prerequisite and related issue declared through
 * annotations. AutomatedTestRunner runs TestSetFolderCheck first, then reports this failure
 * together with EXAMPLE-1. When the runner is asked to stop at broken tests, it wraps the
 * AssertionError in a TestFailedException.
 */
package it.valladex.netbeans.example.failing;

import it.valladex.netbeans.automatedtest.AutomatedTest;
import it.valladex.netbeans.automatedtest.annotation.Prerequisite;
import it.valladex.netbeans.automatedtest.annotation.RelatedIssues;
import it.valladex.netbeans.automatedtest.annotation.TestDescription;
import it.valladex.netbeans.example.files.TestSetFolderCheck;

import org.openide.util.lookup.ServiceProvider;

/***********************************************************************************************************************
 *
 * Always fails, after its prerequisite, to show how a broken test is reported.
 *
 **********************************************************************************************************************/
@TestDescription("Always fails, after checking the test set folder: shows how a broken test is reported.")
@RelatedIssues({ "EXAMPLE-1" })
@Prerequisite(TestSetFolderCheck.class)
@ServiceProvider(service = AutomatedTest.class)
public class AlwaysBrokenCheck implements AutomatedTest
  {
    @Override
    public void run()
      {
        // An AssertionError is an Error, not an Exception, yet the runner catches both, so it is
        // logged as a normal failure.
        throw new AssertionError("This test is meant to fail");
      }
  }
