/*
 * Parses an update center catalog once, in the constructor, into two maps keyed by module code
 * name base: the manifest specification version and the distribution URL. The getters only read
 * those maps, so each parser is a fixed snapshot of one catalog.
 */
package it.valladex.netbeans.boot.util;

import java.net.URL;
import java.util.Set;
import java.util.TreeMap;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/***********************************************************************************************************************
 *
 * Reads the modules, their specification versions and their distributions from a NetBeans update center catalog.
 *
 **********************************************************************************************************************/
public class CatalogParser
  {
    private final TreeMap<String, String> versionMap = new TreeMap<String, String>();

    private final TreeMap<String, String> distributionMap = new TreeMap<String, String>();

    public CatalogParser (final @Nonnull String url)
      throws Exception
      {
        // Searches the whole tree, so modules inside module_group elements are read too.
        final NodeList modules = PlatformScanner.parse(url).getElementsByTagName("module");

        for (int i = 0; i < modules.getLength(); i++)
          {
            final Element module = (Element)modules.item(i);
            final String name = module.getAttribute("codenamebase");
            final Element manifest = (Element)module.getElementsByTagName("manifest").item(0);
            // A module with no manifest element gets a null version, and a repeated name keeps its
            // last entry.
            versionMap.put(name, (manifest == null) ? null : manifest.getAttribute("OpenIDE-Module-Specification-Version"));
            distributionMap.put(name, new URL(new URL(url), module.getAttribute("distribution")).toString());
          }
      }

    @Nonnull
    public Set<String> getModuleNames()
      {
        // A live view of the map's keys, sorted by name, not a copy.
        return versionMap.keySet();
      }

    @CheckForNull
    public String getVersion (final @Nonnull String moduleName)
      {
        return versionMap.get(moduleName);
      }

    @CheckForNull
    public String getModuleDistribution (final @Nonnull String moduleName)
      {
        return distributionMap.get(moduleName);
      }
  }
