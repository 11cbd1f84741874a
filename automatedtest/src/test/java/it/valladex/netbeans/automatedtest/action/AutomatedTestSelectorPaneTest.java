/*
 * Tests the test selector pane and the run action without a real display of dialogs: a recording
 * DialogDisplayer captures every notification, and reflection reads the pane's private explorer
 * panel and description label. It checks that registered tests are grouped by package under one
 * root, that the selected test's description is shown, and that the expected errors appear when
 * the test set folder is missing or the workspace is wrong.
 */
package it.valladex.netbeans.automatedtest.action;

import it.valladex.netbeans.automatedtest.AutomatedTest;
import it.valladex.netbeans.automatedtest.Utils;
import it.valladex.netbeans.automatedtest.annotation.TestDescription;
import it.valladex.netbeans.explorer.ExplorerPanel;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JLabel;

import org.junit.Before;
import org.junit.Test;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;
import org.openide.util.NbPreferences;
import org.openide.util.actions.SystemAction;
import org.openide.util.lookup.ServiceProvider;

import static org.junit.Assert.assertEquals;

public class AutomatedTestSelectorPaneTest
  {
    /**
     * Registered with a description, so selecting its node gives the label text that the first
     * test checks.
     */
    @TestDescription("Checks the pane")
    @ServiceProvider(service = AutomatedTest.class)
    public static class PaneCheck implements AutomatedTest
      {
        public void run() { }
      }

    /**
     * Replaces the platform dialog service through the lookup; notify records the descriptor and
     * returns at once, so the tests never block on a dialog.
     */
    @ServiceProvider(service = DialogDisplayer.class)
    public static class Dialogs extends DialogDisplayer
      {
        private static final List<NotifyDescriptor> shown = new ArrayList<NotifyDescriptor>();
        public Object notify (final NotifyDescriptor descriptor) { shown.add(descriptor); return null; }
        public Dialog createDialog (final DialogDescriptor descriptor) { throw new UnsupportedOperationException(); }
      }

    @Before
    public void setUp()
      {
        Dialogs.shown.clear();
        // The temporary directory always exists, so Utils.getTestSetPath accepts it unless a test
        // removes the setting.
        NbPreferences.forModule(Utils.class).put("TestSetPath", System.getProperty("java.io.tmpdir"));
      }

    @Test
    public void mustGroupRegisteredTestsByPackageAndDescribeTheSelectedOne()
      throws Exception
      {
        final AutomatedTestSelectorPane pane = new AutomatedTestSelectorPane();
        // Reads the private explorerPanel field to reach the manager that holds the tree of tests.
        final ExplorerManager manager = ((ExplorerPanel)field(pane, "explorerPanel")).getExplorerManager();
        final Set<String> tree = new TreeSet<String>();

        // Walks two levels, package nodes then test nodes; getNodes(true) asks for the full set of
        // children rather than a partial one.
        for (final Node suite : manager.getRootContext().getChildren().getNodes(true))
          {
            for (final Node test : suite.getChildren().getNodes(true))
              {
                tree.add(suite.getName() + "/" + test.getName());

                if (test.getName().equals("PaneCheck"))
                  {
                    manager.setSelectedNodes(new Node[] { test });
                  }
              }
          }

        assertEquals("All tests", manager.getRootContext().getName());
        // The TreeSet sorts the entries, so the order is fixed; Broken and First come from
        // AutomatedTestRunnerTest, which is registered in the same lookup.
        assertEquals("[it.valladex.netbeans.automatedtest.action/PaneCheck, it.valladex.netbeans.automatedtest/Broken, "
                     + "it.valladex.netbeans.automatedtest/First]", tree.toString());
        // An empty task waits until the events already queued on the event thread have run, so the
        // selection has updated the label before it is read.
        EventQueue.invokeAndWait(() -> { });
        assertEquals("<html>Checks the pane</html>", ((JLabel)field(pane, "lbDescription")).getText());
      }

    @Test
    public void paneMustShowErrorWithoutTestSetFolder()
      {
        // With the path removed, Utils.getTestSetPath throws, and the pane is expected to show an
        // error message.
        NbPreferences.forModule(Utils.class).remove("TestSetPath");
        new AutomatedTestSelectorPane();
        assertEquals(NotifyDescriptor.ERROR_MESSAGE, Dialogs.shown.get(0).getMessageType());
      }

    @Test
    public void actionMustShowBadWorkspaceErrorOutsideTheTestWorkspace()
      {
        // Points the user directory at a folder named Other.bmw, and the action is expected to
        // reject it with a "Wrong workspace" error.
        System.setProperty("netbeans.user", new File(System.getProperty("java.io.tmpdir"), "Other.bmw").getPath());
        SystemAction.get(RunAutomatedTestAction.class).performAction();
        assertEquals("Wrong workspace", Dialogs.shown.get(0).getTitle());
        assertEquals(NotifyDescriptor.ERROR_MESSAGE, Dialogs.shown.get(0).getMessageType());
      }

    /**
     * Reads a private field by name through reflection; it looks only at fields declared in the
     * object's own class.
     */
    private static Object field (final Object object, final String name)
      throws Exception
      {
        final Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
      }
  }
