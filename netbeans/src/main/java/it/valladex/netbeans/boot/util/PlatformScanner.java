/*
 * Builds one map from module code name to specification version by reading the XML files of a
 * NetBeans folder, in one of two layouts chosen on each call by ScanType. Successive scan calls
 * share that map. An update tracking scan overwrites a module's version, while a module status
 * scan keeps the earlier version when its file names none, so scanning UPDATE_TRACKING before
 * CONFIG merges both sources.
 */
package it.valladex.netbeans.boot.util;

import it.valladex.netbeans.schemas.modulestatus.Module;
import it.valladex.netbeans.schemas.modulestatus.Param;

import java.io.File;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.xml.bind.JAXBContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/***********************************************************************************************************************
 *
 * Finds the modules installed in a NetBeans installation folder and their specification versions, either from the
 * module status files (config/Modules) or from the update tracking files (update_tracking).
 *
 **********************************************************************************************************************/
public class PlatformScanner
  {
    public static enum ScanType
      {
        /**
         * Each constant names the subfolder, relative to the scanned folder, whose .xml files it
         * reads.
         */
        CONFIG("config/Modules"), UPDATE_TRACKING("update_tracking");

        @Nonnull
        private final String folder;

        private ScanType (final @Nonnull String folder)
          {
            this.folder = folder;
          }
      }

    private final TreeMap<String, String> versionMap = new TreeMap<String, String>();

    /**
     * Created for the first module status file and reused for every later one, since building a
     * JAXBContext is costly.
     */
    private JAXBContext moduleStatusContext;

    public void scan (final @Nonnull File dir, final @Nonnull ScanType scanType)
      throws Exception
      {
        final File[] files = new File(dir, scanType.folder).listFiles((folder, name) -> name.endsWith(".xml"));

        // listFiles gives null when the subfolder is missing or unreadable, so such a folder adds
        // nothing instead of failing; File does not define the order of the files.
        if (files != null)
          {
            for (final File file : files)
              {
                final Document document = parse(file.toURI().toString());

                if (scanType == ScanType.CONFIG)
                  {
                    scanModuleStatus(document);
                  }
                else
                  {
                    scanUpdateTracking(document.getDocumentElement());
                  }
              }
          }
      }

    @Nonnull
    public SortedSet<String> getModuleNames()
      {
        // Returns a sorted copy, so later scans do not change a set already handed out.
        return new TreeSet<String>(versionMap.keySet());
      }

    @CheckForNull
    public String getVersion (final @Nonnull String moduleName)
      {
        return versionMap.get(moduleName);
      }

    private void scanModuleStatus (final @Nonnull Document document)
      throws Exception
      {
        if (moduleStatusContext == null)
          {
            moduleStatusContext = JAXBContext.newInstance(Module.class);
          }

        // Uses a new Unmarshaller for each document and unmarshals straight from the parsed DOM.
        final Module module = (Module)moduleStatusContext.createUnmarshaller().unmarshal(document);
        String version = null;

        for (final Param param : module.getParam())
          {
            // With several specversion params the last one wins; with none, version stays null.
            if ("specversion".equals(param.getName()))
              {
                version = param.getValue();
              }
          }

        // A status file naming no version keeps the one found before, e.g. in update_tracking
        versionMap.put(module.getName(), (version != null) ? version : versionMap.get(module.getName()));
      }

    private void scanUpdateTracking (final @Nonnull Element module)
      {
        // Drops everything from the first slash, e.g. org.same/1 becomes org.same.
        final String name = module.getAttribute("codename").replaceFirst("/.*$", "");
        final NodeList versions = module.getElementsByTagName("module_version");

        for (int i = 0; i < versions.getLength(); i++)
          {
            final Element version = (Element)versions.item(i);

            // Only a module_version marked last="true" is recorded; if several are marked, the
            // final one in document order wins.
            if ("true".equals(version.getAttribute("last")))
              {
                versionMap.put(name, version.getAttribute("specification_version"));
              }
          }
      }

    /**
     * Parses without fetching the external DTD that NetBeans' XML files name.
     */
    @Nonnull
    static Document parse (final @Nonnull String url)
      throws Exception
      {
        final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // parse(String) takes a URI, which is why callers pass file.toURI().toString() rather than
        // a path.
        return factory.newDocumentBuilder().parse(url);
      }
  }
