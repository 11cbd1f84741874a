/*
 * Supplies the Options window with a top-level category whose icon comes from a classpath image
 * and whose name and title come from localized messages; create hands over a new panel controller
 * on each call.
 */
package it.valladex.netbeans.automatedtest.preferences;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.netbeans.spi.options.OptionsCategory;
import org.netbeans.spi.options.OptionsPanelController;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;

/**
 * The Global Options Category (main node of Options tree)
 *
 */
public final class AutomatedTestOptionsCategory extends OptionsCategory
  {
    @Override
    public Icon getIcon()
      {
        // A new ImageIcon is built on every call from the image at this classpath resource path.
        return new ImageIcon(Utilities.loadImage("it/valladex/openide/automatedtest/preferences/Divider.png"));
      }

    @Override
    public String getCategoryName()
      {
        // The name and title are both looked up by key in the message bundle of this class's
        // package.
        return NbBundle.getMessage(AutomatedTestOptionsCategory.class, "OptionsCategory_Name");
      }

    @Override
    public String getTitle()
      {
        return NbBundle.getMessage(AutomatedTestOptionsCategory.class, "OptionsCategory_Title");
      }

    @Override
    public OptionsPanelController create()
      {
        return new AutomatedTestOptionsPanelController();
      }
 }
