/*
 * Locates the updater configuration as etc/updater.conf under the NetBeans home directory held by
 * the context.
 */
package it.valladex.netbeans.boot.preupdatinglauncher;

import it.valladex.netbeans.boot.extension.ConfigurationFinder;
import it.valladex.netbeans.boot.extension.Context;

import java.io.File;

public class SampleConfigurationFinder implements ConfigurationFinder
  {
    public File findConfigurationFile (final Context context)
      {
        return new File(context.getNetBeansHome(), "/etc/updater.conf");
      }
  }
