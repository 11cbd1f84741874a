/*
 * Fails with an IOException unless the test set folder given by Utils can be listed, and is
 * registered as an AutomatedTest service.
 */
package it.valladex.netbeans.example.files;

import it.valladex.netbeans.automatedtest.AutomatedTest;
import it.valladex.netbeans.automatedtest.Utils;
import it.valladex.netbeans.automatedtest.annotation.TestDescription;

import java.io.File;
import java.io.IOException;

import org.openide.util.lookup.ServiceProvider;

/***********************************************************************************************************************
 *
 * Passes when the test set folder chosen in the options can be listed.
 *
 **********************************************************************************************************************/
@TestDescription("Checks that the test set folder chosen in Tools > Options can be listed.")
@ServiceProvider(service = AutomatedTest.class)
public class TestSetFolderCheck implements AutomatedTest
  {
    @Override
    public void run()
      throws Exception
      {
        final File folder = Utils.getTestSetPath();

        // File.list() gives null rather than throwing when the path is not a directory or cannot
        // be read, so this check is what turns those cases into a failure.
        if (folder.list() == null)
          {
            throw new IOException("Cannot list " + folder);
          }
      }
  }
