/*
 * Registered service that returns the platform's main window, for example as a parent for dialogs.
 */
package it.valladex.netbeans.windows;

import java.awt.Frame;

import javax.annotation.Nonnull;

import org.openide.util.lookup.ServiceProvider;
import org.openide.windows.WindowManager;

/***********************************************************************************************************************
 *
 * Gives access to the platform's windows.
 *
 **********************************************************************************************************************/
@ServiceProvider(service = EnhancedWindowManager.class)
public class EnhancedWindowManager
  {
    @Nonnull
    public Frame getMainWindow()
      {
        // Goes through WindowManager's default instance on every call; nothing is cached.
        return WindowManager.getDefault().getMainWindow();
      }
  }
