/*
 * Found by Launcher through ServiceLoader; the returned File must be non-null, as Launcher calls
 * exists() on it, but the file itself may be missing.
 */
package it.valladex.netbeans.boot.extension;

import java.io.File;

import javax.annotation.Nonnull;

/***********************************************************************************************************************
 *
 * Tells the launcher where its configuration file is.
 *
 **********************************************************************************************************************/
public interface ConfigurationFinder
  {
    @Nonnull
    public File findConfigurationFile (@Nonnull Context context);
  }
