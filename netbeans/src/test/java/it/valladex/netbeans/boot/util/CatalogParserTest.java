/*
 * Tests CatalogParser against a catalog written to a temporary file, and PlatformScanner against
 * the platform1 test set, including how successive scans merge versions.
 */
package it.valladex.netbeans.boot.util;

import java.io.File;
import java.nio.file.Files;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

public class CatalogParserTest
  {
    @Test
    public void mustReadModulesVersionsAndDistributions()
      throws Exception
      {
        final File catalog = File.createTempFile("catalog", ".xml");
        catalog.deleteOnExit();
        // The DOCTYPE names a remote DTD, which parse is set not to load, and org.b sits inside a
        // module_group so that nested modules are checked too.
        Files.writeString(catalog.toPath(),
            "<!DOCTYPE module_updates PUBLIC \"-//NetBeans//DTD Autoupdate Catalog 2.6//EN\" \"http://www.netbeans.org/dtds/autoupdate-catalog-2_6.dtd\">"
          + "<module_updates><module codenamebase=\"org.a\" distribution=\"nbms/a.nbm\"><manifest OpenIDE-Module-Specification-Version=\"1.2\"/></module>"
          + "<module_group name=\"g\"><module codenamebase=\"org.b\" distribution=\"http://host/b.nbm\"><manifest OpenIDE-Module-Specification-Version=\"3.4\"/></module></module_group>"
          + "</module_updates>");
        final CatalogParser parser = new CatalogParser(catalog.toURI().toString());

        assertEquals(parser.getModuleNames().toString(), "[org.a, org.b]");
        assertEquals(parser.getVersion("org.a"), "1.2");
        assertEquals(parser.getVersion("org.b"), "3.4");
        // A name missing from the catalog gives null, not an exception.
        assertNull(parser.getVersion("org.c"));
        // The relative distribution must resolve next to the temporary catalog file, while org.b's
        // absolute URL must come back unchanged.
        assertEquals(parser.getModuleDistribution("org.a"), new File(catalog.getParentFile(), "nbms/a.nbm").toURI().toString());
        assertEquals(parser.getModuleDistribution("org.b"), "http://host/b.nbm");
      }

    @Test
    public void configScanMustReadModuleStatusFiles()
      throws Exception
      {
        final File platform = new File("src/test/testsets/platform1");
        final PlatformScanner scanner = new PlatformScanner();
        scanner.scan(platform, PlatformScanner.ScanType.CONFIG);
        assertEquals(scanner.getModuleNames().toString(), "[org.openide.modules, org.openide.util]");
        assertEquals(scanner.getVersion("org.openide.util"), "7.18.1.1");
        // On a config-only scan, org.openide.modules must have no version, since its status file
        // names no specversion.
        assertNull(scanner.getVersion("org.openide.modules"));
        scanner.scan(platform, PlatformScanner.ScanType.UPDATE_TRACKING);
        // Rescanning config after update_tracking must keep the tracked version, 7.7.1, rather
        // than clearing it.
        scanner.scan(platform, PlatformScanner.ScanType.CONFIG);
        assertEquals(scanner.getVersion("org.openide.modules"), "7.7.1");
      }
  }
