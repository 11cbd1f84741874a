/*
 * Builds a Context from the netbeans.home and netbeans.user system properties, loads into the
 * system properties each existing file named by a ConfigurationFinder service, then runs each
 * PreRunTask service.
 */
package it.valladex.netbeans.boot;

import it.valladex.netbeans.boot.extension.ConfigurationFinder;
import it.valladex.netbeans.boot.extension.Context;
import it.valladex.netbeans.boot.extension.PreRunTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ServiceLoader;

/***********************************************************************************************************************
 *
 * Runs before the platform starts: loads the configuration file that each {@link ConfigurationFinder} names into the
 * system properties, then runs each {@link PreRunTask}.
 *
 **********************************************************************************************************************/
public final class Launcher
  {
    public static void main (final String ... args)
      throws Exception
      {
        final Context context = new Context(System.getProperty("netbeans.home"), System.getProperty("netbeans.user"));

        for (final ConfigurationFinder finder : ServiceLoader.load(ConfigurationFinder.class))
          {
            final File file = finder.findConfigurationFile(context);

            if (file.exists())
              {
                try (final InputStream is = new FileInputStream(file))
                  {
                    // Loaded keys override existing properties, and a later finder's file
                    // overrides an earlier one; all loading ends before any task runs, so tasks
                    // see these values.
                    System.getProperties().load(is);
                  }
              }
          }

        for (final PreRunTask task : ServiceLoader.load(PreRunTask.class))
          {
            // An exception here leaves main, so later tasks do not run.
            task.run(context);
          }
      }
  }
