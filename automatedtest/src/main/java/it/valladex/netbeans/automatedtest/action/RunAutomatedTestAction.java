/*
 * Opens the automated-test selector in its own frame, but only when the current workspace folder
 * is named "Test.bmw"; otherwise it shows a localised error. The new frame takes its minimum and
 * preferred size from AutomatedTestSelectorPane and its icon from the main window.
 */
package it.valladex.netbeans.automatedtest.action;

import it.valladex.netbeans.dialog.DialogRunner;
import it.valladex.netbeans.util.Locator;
import it.valladex.netbeans.windows.EnhancedWindowManager;
import it.valladex.netbeans.workspacemanager.WorkspaceManager;

import java.awt.Point;
import java.io.File;

import javax.swing.JFrame;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;

public final class RunAutomatedTestAction extends CallableSystemAction
  {
    private static final long serialVersionUID = 6041540615894324214L;

    public String getName()
      {
        return "RunAutomatedTestAction";
      }

    public HelpCtx getHelpCtx()
      {
        return HelpCtx.DEFAULT_HELP;
      }

    /**
     * performAction compares this with the workspace folder's own name, not its full path, using
     * exact, case-sensitive equality.
     */
    private static final String TEST_WORKSPACE_NAME = "Test.bmw";

    public void performAction()
      {
        final File workspaceFolder = Locator.find(WorkspaceManager.class).getWorkspaceFolder();
        
        if (!workspaceFolder.getName().equals(TEST_WORKSPACE_NAME))
          {
            final String title = NbBundle.getMessage(getClass(), "FN_BadWorkspaceTitle");
            final String message = NbBundle.getMessage(getClass(), "FN_BadWorkspaceMessage");
            DialogRunner.showError(message, title);
          }
        else
          {
            final EnhancedWindowManager windowManager = Locator.find(EnhancedWindowManager.class);
            // A new frame and selector pane are created on every call.
            final JFrame container = new JFrame("Automated tests");
            final AutomatedTestSelectorPane pane = new AutomatedTestSelectorPane();
            container.setLocationRelativeTo(windowManager.getMainWindow());
            // This call runs after setLocationRelativeTo, so the frame ends up at screen point
            // 64,64.
            container.setLocation(new Point(64, 64));
            container.setIconImage(windowManager.getMainWindow().getIconImage());
            container.setMinimumSize(pane.getMinimumSize());
            container.setPreferredSize(pane.getPreferredSize());
            container.getContentPane().add(pane);
            // pack sizes the frame from the preferred size copied from the pane, 400 by 400,
            // before it is shown.
            container.pack();
            container.setVisible(true);
          }
      }
  }
