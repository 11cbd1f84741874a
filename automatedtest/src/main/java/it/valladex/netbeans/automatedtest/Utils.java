package it.valladex.netbeans.automatedtest;

import java.io.File;
import java.io.FileNotFoundException;

import javax.annotation.Nonnull;

import org.openide.util.NbPreferences;

/***********************************************************************************************************************
 *
 * Utilities for automated tests.
 *
 **********************************************************************************************************************/
public final class Utils
  {
    private Utils()
      {
      }

    /*******************************************************************************************************************
     *
     * Returns the test set folder chosen in the options.
     *
     * @return                         the folder
     * @throws FileNotFoundException   if no folder was chosen or it is not a directory
     *
     ******************************************************************************************************************/
    @Nonnull
    public static File getTestSetPath()
      throws FileNotFoundException
      {
        final String path = NbPreferences.forModule(Utils.class).get("TestSetPath", "");
        final File folder = new File(path);

        if (path.isEmpty() || !folder.isDirectory())
          {
            throw new FileNotFoundException("The test set folder is not set or not a directory: \"" + path
                                            + "\". Choose it in Tools > Options > Automated tests.");
          }

        return folder;
      }
  }
