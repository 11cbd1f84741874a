/*
 * A panel that holds its own ExplorerManager and shows that manager's root context in a tree view
 * filling the panel.
 */
package it.valladex.netbeans.explorer;

import java.awt.BorderLayout;

import javax.annotation.Nonnull;
import javax.swing.JPanel;

import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.BeanTreeView;

/***********************************************************************************************************************
 *
 * A panel that shows the root context of its {@link ExplorerManager} in a tree.
 *
 **********************************************************************************************************************/
public class ExplorerPanel extends JPanel implements ExplorerManager.Provider
  {
    private static final long serialVersionUID = 3018724651209477719L;

    /**
     * Callers set the root context and read the selection through this manager; it is made once
     * and kept for the panel's lifetime.
     */
    private final ExplorerManager explorerManager = new ExplorerManager();

    public ExplorerPanel()
      {
        super(new BorderLayout());
        // The tree view finds its manager by searching its parent components for an
        // ExplorerManager.Provider, so it must sit inside this panel.
        add(new BeanTreeView(), BorderLayout.CENTER);
      }

    @Override
    @Nonnull
    public ExplorerManager getExplorerManager()
      {
        return explorerManager;
      }
  }
