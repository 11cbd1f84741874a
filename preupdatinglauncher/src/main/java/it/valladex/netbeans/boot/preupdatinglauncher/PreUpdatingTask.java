/*
 * Before the application runs, compares module versions found in the platform's directories and
 * the user directory against a remote update catalog. It downloads each catalog module whose local
 * version is absent or differs into the context's download folder as an .nbm file, then creates
 * the context's install-later file. run reads the catalog location from system properties and
 * passes it to update, which uses isInside to confirm each target path and copy to write each
 * download.
 */
package it.valladex.netbeans.boot.preupdatinglauncher;

import it.valladex.netbeans.boot.extension.Context;
import it.valladex.netbeans.boot.extension.PreRunTask;
import it.valladex.netbeans.boot.util.CatalogParser;
import it.valladex.netbeans.boot.util.PlatformScanner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class PreUpdatingTask implements PreRunTask 
  {
    public void run (final Context context) 
      throws Exception
      {
        String url = System.getProperty("updatecenter.url");
        System.err.println("updatecenter.url=" + url);
        
        if (url == null)
          {
            throw new IllegalArgumentException("Undefined property: updatecenter.url");
          }
          
        String name = System.getProperty("updatecenter.name");
        
        if (name == null)
          {
            name = "catalog.xml";
          }
        
        System.err.println("updatecenter.name=" + name);
        update(context, url, name);
      }
    
    protected void update (final Context context, final String urlBase, final String catalogName) 
      throws Exception
      {    
        String netBeansDirs = System.getProperty("netbeans.dirs");
        System.err.println("LOCAL MODULES: " + netBeansDirs);
        
        PlatformScanner platformScanner = new PlatformScanner();
        
        // netbeans.dirs must be set, since it is split on the platform path separator without a
        // null check.
        for (final String dir : netBeansDirs.split(File.pathSeparator))
          {
            platformScanner.scan(new File(dir), PlatformScanner.ScanType.CONFIG);
            platformScanner.scan(new File(dir), PlatformScanner.ScanType.UPDATE_TRACKING);
          }
        
        // The user directory is scanned as well, so modules installed there also count as local.
        platformScanner.scan(new File(context.getUserDir()), PlatformScanner.ScanType.CONFIG);
        platformScanner.scan(new File(context.getUserDir()), PlatformScanner.ScanType.UPDATE_TRACKING);
        
        System.err.println("UPDATE CENTER MODULES: " + urlBase + "/" + catalogName);
           
        CatalogParser catalogParser = new CatalogParser(urlBase + "/" + catalogName);
        
        for (final String moduleName : catalogParser.getModuleNames())
          {
            String localVersion = platformScanner.getVersion(moduleName);
            String catalogVersion = catalogParser.getVersion(moduleName);
            System.err.println("moduleName:     " + moduleName);
            System.err.println("localversion:   " + localVersion);
            System.err.println("catalogVersion: " + catalogVersion);
            
            // Download modules that are missing locally or whose version differs from the catalog
            if ((localVersion == null) || !localVersion.equals(catalogVersion))
              {
                String moduleDistribution = catalogParser.getModuleDistribution(moduleName);
                System.err.println("NEED TO UPDATE " + moduleDistribution);
                
                URL moduleURL = new URL(moduleDistribution);
                InputStream is = moduleURL.openStream();
                // The target file name comes from the catalog's module name, so it is confirmed
                // before anything is written.
                File file = new File(context.getDownloadFolder(), moduleName + ".nbm");
                
                // Comparing against the folder plus "." rejects a name such as ../x that resolves
                // outside the folder; the stream is already open, so it is closed before throwing.
                if (!isInside(new File(context.getDownloadFolder(), "."), file))
                  {
                    is.close();
                    throw new IOException("Invalid module name: " + moduleName);
                  }
                
                file.getParentFile().mkdirs();
                // Both streams are closed on any outcome, and a failed copy deletes the partial
                // file so no truncated .nbm is left behind.
                try (is; OutputStream os = new FileOutputStream(file))
                  {
                    copy(is, os);
                  }
                catch (final IOException e)
                  {
                    file.delete();
                    throw e;
                  }
              }
          }
        
        final File installLaterFile = context.getInstallLaterFile();
        System.err.println("CREATING " + installLaterFile);
        installLaterFile.getParentFile().mkdirs();
        // createNewFile leaves an existing file untouched, and the file is created even when
        // nothing was downloaded.
        installLaterFile.createNewFile();
      }

    /**
     * Both paths are canonical, so links and ".." are resolved; the trailing separator stops a
     * sibling such as /d/dl2/x.nbm matching base /d/dl.
     */
    private static boolean isInside (final File base, final File file)
      throws IOException
      {
        String basePath = base.getCanonicalPath();
        
        if (!basePath.endsWith(File.separator))
          {
            basePath += File.separator;
          }
        
        return file.getCanonicalPath().startsWith(basePath);
      }

    /**
     * Copies in 64 KiB chunks until read returns -1, then closes both streams itself.
     */
    private static void copy (final InputStream is, final OutputStream os)
      throws IOException 
      {
        byte[] buffer = new byte[64 * 1024];
        
        for (;;)
          {
            int n = is.read(buffer);

            if (n < 0)
              {
                is.close();
                os.close();
                return;
              }

            os.write(buffer, 0, n);
          }    
      }
  }
