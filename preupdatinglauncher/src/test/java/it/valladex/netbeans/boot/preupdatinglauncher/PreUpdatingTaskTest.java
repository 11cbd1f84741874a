/*
 * Runs PreUpdatingTask with a user dir whose update_tracking lists org.same at 2.0 and org.old at
 * 1.0, against a file: update center offering every module at 2.0. It checks what gets downloaded,
 * that a name escaping the download folder is refused, and that a missing updatecenter.url is
 * rejected.
 */
package it.valladex.netbeans.boot.preupdatinglauncher;

import it.valladex.netbeans.boot.extension.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

public class PreUpdatingTaskTest
  {
    private File folder;

    private Context context;

    @BeforeMethod
    public void setUp()
      throws Exception
      {
        // A fresh temporary folder for each test holds the user dir, the catalog and the nbm
        // files.
        folder = Files.createTempDirectory("preupdating").toFile();
        final File userDir = new File(folder, "userdir");
        write(new File(userDir, "update_tracking/org-same.xml"), "<module codename=\"org.same/1\"><module_version last=\"true\" specification_version=\"2.0\"/></module>");
        write(new File(userDir, "update_tracking/org-old.xml"), "<module codename=\"org.old/1\"><module_version last=\"true\" specification_version=\"1.0\"/></module>");
        context = new Context(folder.getPath(), userDir.getPath());
        // Points at a platform folder that setUp never creates.
        System.setProperty("netbeans.dirs", new File(folder, "platform").getPath());
        // The same folder where writeCatalog puts catalog.xml and the nbms subfolder.
        System.setProperty("updatecenter.url", "file:" + folder.getPath());
        // Cleared so that a value set earlier in this JVM does not affect the run.
        System.clearProperty("updatecenter.name");
      }

    @AfterMethod
    public void clearProperties()
      {
        System.clearProperty("updatecenter.url");
        System.clearProperty("netbeans.dirs");
      }

    @Test
    public void mustDownloadModulesMissingOrWithAnotherVersion()
      throws Exception
      {
        writeCatalog("org.same", "org.old", "org.missing");
        new PreUpdatingTask().run(context);

        final File download = context.getDownloadFolder();
        // org.same is installed at the catalog's 2.0, so nothing is downloaded for it, while
        // org.old (1.0) and org.missing (absent) must be downloaded under their code names.
        assertFalse(new File(download, "org.same.nbm").exists());
        assertEquals(Files.readString(new File(download, "org.old.nbm").toPath()), "nbm of org.old");
        assertEquals(Files.readString(new File(download, "org.missing.nbm").toPath()), "nbm of org.missing");
        assertTrue(context.getInstallLaterFile().exists());
      }

    @Test(expectedExceptions = IOException.class)
    public void mustRefuseModuleNamesOutsideTheDownloadFolder()
      throws Exception
      {
        // The code name ../evil would put evil.nbm one level above the download folder.
        writeCatalog("../evil");
        new PreUpdatingTask().run(context);
      }

    @Test(expectedExceptions = IllegalArgumentException.class)
    public void mustRequireUpdateCenterUrl()
      throws Exception
      {
        System.clearProperty("updatecenter.url");
        new PreUpdatingTask().run(context);
      }

    private void writeCatalog (final String ... names)
      throws IOException
      {
        final StringBuilder catalog = new StringBuilder("<module_updates>");

        for (final String name : names)
          {
            write(new File(folder, "nbms/" + name + ".nbm"), "nbm of " + name);
            // Every module is offered at specification version 2.0, with a distribution relative
            // to catalog.xml.
            catalog.append(String.format("<module codenamebase=\"%s\" distribution=\"nbms/%s.nbm\"><manifest OpenIDE-Module-Specification-Version=\"2.0\"/></module>", name, name));
          }

        write(new File(folder, "catalog.xml"), catalog.append("</module_updates>").toString());
      }

    private static void write (final File file, final String text)
      throws IOException
      {
        // Creates parent folders so that nested paths such as update_tracking/org-same.xml can be
        // written.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
      }
  }
