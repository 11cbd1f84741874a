/*
 * Connects the options dialog to one panel created lazily: update loads saved values into the
 * panel, applyChanges stores them, and isValid asks the panel to validate.
 */
package it.valladex.netbeans.automatedtest.preferences;

import java.beans.PropertyChangeListener;

import javax.annotation.Nonnull;
import javax.swing.JComponent;

import org.netbeans.spi.options.OptionsPanelController;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;

/**
 * Controls the automated test options panel.
 */
final class AutomatedTestOptionsPanelController extends OptionsPanelController
  {
    /**
     * Null until the first call to getPanel; after that every method shares the same instance.
     */
    private AutomatedTestPanel panel;

    @Override
    public void update()
      {
        // The dialog calls this before showing the panel, so it reloads the saved values into the
        // panel.
        getPanel().load();
      }

    @Override
    public void applyChanges()
      {
        getPanel().store();
      }

    @Override
    public void cancel()
      {
      }

    @Override
    public boolean isValid()
      {
        return getPanel().valid();
      }

    @Override
    public boolean isChanged()
      {
        // Always false, so the dialog is never told that anything changed; applyChanges still
        // stores whatever the panel holds.
        return false;
      }

    @Override
    public JComponent getComponent (final @Nonnull Lookup masterLookup)
      {
        return getPanel();
      }

    @Override
    public HelpCtx getHelpCtx()
      {
        return null;
      }

    @Override
    public void addPropertyChangeListener (final @Nonnull PropertyChangeListener listener)
      {
      }

    @Override
    public void removePropertyChangeListener (final @Nonnull PropertyChangeListener listener)
      {
      }

    /**
     * Passes this controller to the panel on creation; the panel is built on first use, whichever
     * method asks for it first.
     */
    @Nonnull
    private AutomatedTestPanel getPanel()
      {
        if (panel == null)
          {
            panel = new AutomatedTestPanel(this);
          }

        return panel;
      }
  }
