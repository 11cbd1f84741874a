package it.valladex.netbeans.boot.extension;

import java.io.File;

import javax.annotation.Nonnull;

/***********************************************************************************************************************
 *
 * The folders of the platform being launched.
 *
 **********************************************************************************************************************/
public class Context
  {
    @Nonnull
    private final String netBeansHome;

    @Nonnull
    private final String userDir;

    public Context (final @Nonnull String netBeansHome, final @Nonnull String userDir)
      {
        this.netBeansHome = netBeansHome;
        this.userDir = userDir;
      }

    @Nonnull
    public String getNetBeansHome()
      {
        return netBeansHome;
      }

    @Nonnull
    public String getUserDir()
      {
        return userDir;
      }

    /**
     * The folder where the platform's launcher looks for .nbm files to install when it next starts.
     */
    @Nonnull
    public File getDownloadFolder()
      {
        return new File(userDir, "update/download");
      }

    @Nonnull
    public File getInstallLaterFile()
      {
        return new File(getDownloadFolder(), "install_later.xml");
      }
  }
