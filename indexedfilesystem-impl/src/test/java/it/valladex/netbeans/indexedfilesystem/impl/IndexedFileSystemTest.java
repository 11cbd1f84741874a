/*
 * JUnit tests for the indexed file system and its JPA-backed indexer, run against the test files,
 * file system and logging helpers inherited from TestSupport. testFindResource looks up each test
 * file, reads its index id from a file attribute, checks that ids are unique and records path/id
 * pairs in two static maps. Several other tests call testFindResource first so that those maps are
 * filled, because a @Before method empties them before every test. The path normalization and
 * localization tests only assert anything on the matching operating system.
 */
package it.valladex.netbeans.indexedfilesystem.impl;

import it.valladex.netbeans.indexedfilesystem.TestSupport;
import it.valladex.netbeans.indexedfilesystem.jpa.JPAFileIndexer;
import it.valladex.netbeans.indexedfilesystem.spi.FileIndexer;
import it.valladex.netbeans.util.Locator;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileUtil;
import org.openide.util.Utilities;
import org.openide.util.actions.SystemAction;

public class IndexedFileSystemTest extends TestSupport 
  {
    /**
     * Path-to-id map filled only by testFindResource; static, so every test instance shares it,
     * which is why it is cleared before each test.
     */
    private static final Map<String, Serializable> idMapByPath = new HashMap<String, Serializable>();
    
    /**
     * Reverse of idMapByPath, filled in the same loop, so both maps always hold the same pairs.
     */
    private static final Map<Serializable, String> pathMapById = new HashMap<Serializable, String>();
    
    /**
     * The Locator result is cast to the JPA implementation; if a different FileIndexer is
     * registered, this cast fails when the test instance is constructed.
     */
    private JPAFileIndexer fileIndexer = (JPAFileIndexer)Locator.find(FileIndexer.class);
    
    @Before
    public void clearStuff()
      {
        // Tests that depend on the maps fill them by calling testFindResource themselves, so no
        // test relies on what an earlier test left behind.
        idMapByPath.clear();
        pathMapById.clear();
      }
    
    @Test
    public void testGetRoot()
      {
        log("getRoot");
        final FileObject result = indexedFileSystem.getRoot();
        // The root's path is the empty string, not "/".
        Assert.assertEquals("", result.getPath());
      }

    @Test
    public void testGetDisplayName()
      {
        log("getDisplayName");
        Assert.assertEquals("My Computer", indexedFileSystem.getDisplayName());
    }
    

    @Test
    public void testIsReadOnly()
      { 
        log("isReadOnly");
        Assert.assertFalse(indexedFileSystem.isReadOnly());
      }

    @Test
    public void testGetActions()
      { 
        log("getActions");
        SystemAction[] result = indexedFileSystem.getActions();
        // The int length is widened to long for this overload, so this checks that the file system
        // offers no actions.
        Assert.assertEquals(0L, result.length);
      }

    @Test
    public void testFindResource() throws IOException
      { 
        log("findResource");
        final Set<Object> idSet = new HashSet<Object>();
        for (final File file : testFiles)
          {
            final String path = file.getAbsolutePath();
            final FileObject fileObject = indexedFileSystem.findResource(path);
            Assert.assertEquals(file.getAbsolutePath(), toPath(fileObject));
            // This attribute carries the index id; a null value means the file system did not
            // index the file.
            final Serializable id = (Serializable)fileObject.getAttribute("it.valladex.netbeans.indexedfilesystem.id");
            Assert.assertNotNull("File is not indexed: " + file, id);
            // No two test files may share an id; the set holds the ids seen so far in this loop.
            Assert.assertFalse("Duplicated id: " + id + " " + file, idSet.contains(id));
            idSet.add(id);
            idMapByPath.put(path, id);
            pathMapById.put(id, path);
          }
      }
    
    @Test
    public void testFindResourceIsPersistent() throws IOException
      { 
        log("findResourceIsPersistent");
        // The first pass records the ids; the second lookup of the same paths must give back
        // identical ids.
        testFindResource(); 
        for (final File file : testFiles)
          {
            final String path = file.getAbsolutePath();
            final FileObject fileObject = indexedFileSystem.findResource(path);
            Assert.assertEquals(file.getAbsolutePath(), toPath(fileObject));
            final Serializable id = (Serializable)fileObject.getAttribute("it.valladex.netbeans.indexedfilesystem.id");
            Assert.assertNotNull("File is not indexed: " + file, id);
            Assert.assertEquals("Id was not persistent: " + id, idMapByPath.get(file.getAbsolutePath()), id);
          }
      }
          
    @Test
    public void testToFileObject() throws IOException
      { 
        log("testToFileObject");
        testFindResource(); 
        for (final File file : testFiles)
          {
            // This goes through FileUtil instead of the indexed file system, yet it must still
            // expose the same id attribute recorded by testFindResource.
            final FileObject fileObject = FileUtil.toFileObject(file);
            Assert.assertEquals(file.getAbsolutePath(), toPath(fileObject));
            final Serializable id = (Serializable)fileObject.getAttribute("it.valladex.netbeans.indexedfilesystem.id");
            Assert.assertNotNull("File is not indexed: " + file, id);
            Assert.assertEquals("Id was not persistent: " + id, idMapByPath.get(file.getAbsolutePath()), id);
          }
      }

    @Test
    public void testIsIndexed()
      { 
        log("isIndexed");
        for (final File file : testFiles)
          {
            final String path = file.getAbsolutePath();
            // No findResource call comes first here, so this only passes if the test files are
            // already indexed when the test starts.
            Assert.assertTrue("File is not indexed: " + file, fileIndexer.isIndexed(path));
          }
      }
    
    @Test
    public void testFindAllIndexedIds() throws IOException
      { 
        log("findAllIndexedIds");
        testFindResource();
        Collection<Serializable> ids = indexedFileSystem.findAllIndexedIds();
        // Equal sizes mean that after testFindResource the index holds exactly one id per test
        // file and nothing else.
        Assert.assertEquals(testFiles.size(), ids.size());
        
        for (Serializable id : pathMapById.keySet())
          {
            Assert.assertTrue(ids.contains(id));
          }
      }

    @Test
    public void testFindRoots() throws FileStateInvalidException
      {
        log("testFindRoots");
        final File[] roots = File.listRoots();
        Collection<FileObject> rootFileObjects = indexedFileSystem.findRoots();
        Assert.assertEquals(roots.length, rootFileObjects.size());
        // The pairing below assumes findRoots returns the roots in the same order as
        // File.listRoots.
        Iterator<FileObject> i = rootFileObjects.iterator();
        
        for (File root : roots)
          {
            FileObject fileObject = i.next();
            Serializable id = (Serializable)fileObject.getAttribute("it.valladex.netbeans.indexedfilesystem.id");
            Assert.assertNotNull("File is not indexed: " + root, id);
            Assert.assertEquals(root.getAbsolutePath(), toPath(fileObject));
          }
      }

    @Test
    public void testFindResourceById() throws IOException
      {
        log("findResourceById");
        testFindResource();
        
        for (Serializable id : pathMapById.keySet())
          {
            String path = pathMapById.get(id);
            final FileObject fileObject = indexedFileSystem.findResourceById(id);
            Assert.assertEquals(path, toPath(fileObject));
            final Serializable id2 = (Serializable)fileObject.getAttribute("it.valladex.netbeans.indexedfilesystem.id");
            Assert.assertNotNull("Missing id", id2);
            Assert.assertEquals("Id mismatch", id, id2);
          }
      }

    @Test
    public void testFindPathById() throws IOException
      {
        log("findPathById");
        testFindResource();

        for (Serializable id : pathMapById.keySet())
          {
            String path = pathMapById.get(id);
            Assert.assertEquals(path, fileIndexer.findPathById(id));
          }
      }

    @Test
    public void testFindIdByPath() throws IOException
      {
        log("findIdByPath");
        testFindResource();

        for (String path : idMapByPath.keySet())
          {
            Serializable id = idMapByPath.get(path);
            // The indexer is queried without the leading slash, so a recorded "/tmp/a" is looked
            // up as "tmp/a".
            if (path.startsWith("/"))
              {
                path = path.substring(1);
              }

            Assert.assertEquals(id, fileIndexer.findIdByPath(path));
          }
      }
    
    @Test
    public void testRemoveIndexing()
      {
        log("removeIndexing");
        for (final File file : testFiles)
          {
            final FileObject fileObject = FileUtil.toFileObject(file);
            final String path = file.getAbsolutePath();
            // After removal, the indexer must no longer report the path as indexed.
            indexedFileSystem.removeIndexing(fileObject);
            Assert.assertFalse(fileIndexer.isIndexed(path));
          } 
      }
    
    @Test
    public void testNormalizedPathOnUnix()
      {
        log("testNormalizedPathOnUnix"); 
        if (!Utilities.isWindows())
          {
            Assert.assertEquals(fileIndexer.normalizedPath("/"), "/");
            Assert.assertEquals(fileIndexer.normalizedPath("/Foo/Bar"), ("/Foo/Bar"));
            // Normalizing "/Foo/Bar/" gives "/Foo/Bar", while the bare root "/" is kept as is.
            Assert.assertEquals(fileIndexer.normalizedPath("/Foo/Bar/"), ("/Foo/Bar")); // trims end slash
          }
      }
    
    @Test
    public void testLocalizedPathOnUnix()
      {
        log("testLocalizedPathOnUnix");
        if (!Utilities.isWindows())
          {
            Assert.assertEquals(fileIndexer.localizedPath("/"), "/");
            Assert.assertEquals(fileIndexer.localizedPath("/Foo/Bar"), ("/Foo/Bar"));
          }
      }

    @Test
    public void testNormalizedPathOnWindows()
      {
        log("testNormalizedPathOnWindows");
        if (Utilities.isWindows())
          {
            // Fails outright when only one drive exists, since the non-C branch below would
            // otherwise never run.
            Assert.assertTrue("No secondary drive, can't do a complete test", File.listRoots().length >= 2);

            for (final File root : File.listRoots())
              {
                // Takes the drive letter, for example "D" from "D:\".
                final String drive = root.getPath().substring(0, 1);
                if (drive.equals("C"))
                  {
                    // The C drive maps to the Unix-style root, so "C:\Foo\Bar\" becomes "/Foo/Bar"
                    // without its trailing slash.
                    Assert.assertEquals("For " + root, "/",            fileIndexer.normalizedPath("C:"));
                    Assert.assertEquals("For " + root, "/",            fileIndexer.normalizedPath("C:\\"));
                    Assert.assertEquals("For " + root, "/Foo/Bar",     fileIndexer.normalizedPath("C:\\Foo\\Bar"));
                    Assert.assertEquals("For " + root, "/Foo/Bar",     fileIndexer.normalizedPath("C:\\Foo\\Bar\\")); // trims end slash
                  }
                else
                  {
                    // Other drives keep their letter and get forward slashes, so "D:\Foo\Bar\"
                    // becomes "D:/Foo/Bar".
                    Assert.assertEquals("For " + root, drive + ":",                     fileIndexer.normalizedPath(drive + ":"));
                    Assert.assertEquals("For " + root, drive + ":",                     fileIndexer.normalizedPath(drive + ":\\"));
                    Assert.assertEquals("For " + root, drive + ":/Foo/Bar",             fileIndexer.normalizedPath(drive + ":\\Foo\\Bar"));
                    Assert.assertEquals("For " + root, drive + ":/Foo/Bar",             fileIndexer.normalizedPath(drive + ":\\Foo\\Bar\\")); // trims end slash
                  }
              }
          }
      }

    @Test
    public void testLocalizedPathOnWindows()
      {
        log("testLocalizedPathOnWindows");
        if (Utilities.isWindows())
          {
            Assert.assertTrue("No secondary drive, can't do a complete test", File.listRoots().length >= 2);

            for (final File root : File.listRoots())
              {
                final String drive = root.getPath().substring(0, 1);
                if (drive.equals("C"))
                  {                    
                    // Localizing reverses the C-drive mapping, turning "/" into "C:\" with its
                    // backslash.
                    Assert.assertEquals(fileIndexer.localizedPath("/"),            "C:\\");
                    Assert.assertEquals(fileIndexer.localizedPath("/Foo/Bar"),     "C:\\Foo\\Bar");
                  }
                else
                  {
                    // A bare drive such as "D:" stays unchanged, while "D:/Foo/Bar" gets
                    // backslashes.
                    Assert.assertEquals(fileIndexer.localizedPath(drive + ":"),                     drive + ":");
                    Assert.assertEquals(fileIndexer.localizedPath(drive + ":/Foo/Bar"),             drive + ":\\Foo\\Bar");
                  }
              }
          }
      }
  }
