/*
 * Checks that PlatformScanner, given a platform directory from the test sets and a scan type,
 * collects module names and per-module versions. Each test runs a fresh scan, then reads the
 * results through getModuleNames and getVersion, so scan must come before those getters.
 * Update-tracking scans of two layouts must yield the same five modules and versions, while a
 * config scan of the second layout yields an empty set.
 */
package it.valladex.netbeans.boot.util;

import java.io.File;
import java.util.SortedSet;

import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotNull;
import static org.testng.Assert.assertTrue;

public class PlatformScannerTest
  {
    private PlatformScanner platformScanner;

    private File testSetsDirectory;

    @BeforeMethod
    public void setUp()
      {
        platformScanner = new PlatformScanner();
        // Resolved from the working directory, so tests must run from the module root; the
        // existence check fails fast otherwise.
        testSetsDirectory = new File(System.getProperty("user.dir") + "/src/test/testsets/");
        assertTrue(testSetsDirectory.exists());
      }

    @Test
    public void testScanUpdateTracking1()
        throws Exception
      {
        platformScanner.scan(new File(testSetsDirectory, "platform1"), PlatformScanner.ScanType.UPDATE_TRACKING);
        assertResults();
      }

    @Test
    public void testScanUpdateTracking2()
        throws Exception
      {
        platformScanner.scan(new File(testSetsDirectory, "platform1b"), PlatformScanner.ScanType.UPDATE_TRACKING);
        assertResults();
      }

    @Test
    public void testScanConfig()
        throws Exception
      {
        platformScanner.scan(new File(testSetsDirectory, "platform1b"), PlatformScanner.ScanType.CONFIG);
        final SortedSet<String> moduleNames = platformScanner.getModuleNames();
        assertNotNull(moduleNames);
        assertEquals(0, moduleNames.size());
      }

    /**
     * The expected array is alphabetical because the sorted set's iteration order fixes the array
     * order.
     */
    private void assertResults()
      {
        final SortedSet<String> moduleNames = platformScanner.getModuleNames();
        assertNotNull(moduleNames);
        final String[] moduleNames2 = moduleNames.toArray(new String[0]);
        assertEquals(new String[] { "org.netbeans.bootstrap", "org.netbeans.core.startup", "org.openide.filesystems", "org.openide.modules", "org.openide.util" }, moduleNames2);

        assertEquals("2.15.1", platformScanner.getVersion("org.netbeans.bootstrap"));
        assertEquals("1.14.1.1", platformScanner.getVersion("org.netbeans.core.startup"));
        assertEquals("7.13.1.1.1", platformScanner.getVersion("org.openide.filesystems"));
        assertEquals("7.7.1", platformScanner.getVersion("org.openide.modules"));
        assertEquals("7.18.1.1", platformScanner.getVersion("org.openide.util"));
      }
  }
