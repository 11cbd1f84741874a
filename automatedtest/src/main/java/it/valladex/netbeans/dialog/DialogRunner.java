/*
 * Shows error and information messages through the platform's dialog service; the one-shot variant
 * records a flag in the owner module's preferences so the same message appears only once.
 */
package it.valladex.netbeans.dialog;

import java.util.prefs.Preferences;

import javax.annotation.Nonnull;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbPreferences;

/***********************************************************************************************************************
 *
 * Shows messages through the platform's {@link DialogDisplayer}.
 *
 **********************************************************************************************************************/
public final class DialogRunner
  {
    private DialogRunner()
      {
      }

    /**
     * Untitled variant: the descriptor keeps its default title.
     */
    public static void showError (final @Nonnull String message)
      {
        DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(message, NotifyDescriptor.ERROR_MESSAGE));
      }

    public static void showError (final @Nonnull String message, final @Nonnull String title)
      {
        show(message, title, NotifyDescriptor.ERROR_MESSAGE);
      }

    /*******************************************************************************************************************
     *
     * Shows a message only the first time it is asked for with the given key, remembered in the owner's preferences.
     *
     ******************************************************************************************************************/
    public static void showOneShotMessage (final @Nonnull String message,
                                           final @Nonnull String title,
                                           final @Nonnull Class<?> owner,
                                           final @Nonnull String key)
      {
        // Preferences are per module of the owner class, so the same key under a different owner
        // is a separate flag.
        final Preferences preferences = NbPreferences.forModule(owner);

        // An unset key reads as false, so the first call shows the message; for example, a first
        // call with key "welcome" shows it and sets the flag, and later calls with that key do
        // nothing.
        if (!preferences.getBoolean(key, false))
          {
            show(message, title, NotifyDescriptor.INFORMATION_MESSAGE);
            // The flag is written after notify returns, so the message counts as shown even if the
            // user just closes it.
            preferences.putBoolean(key, true);
          }
      }

    /**
     * Shared by the titled helpers; the type is a NotifyDescriptor message constant such as
     * ERROR_MESSAGE.
     */
    private static void show (final @Nonnull String message, final @Nonnull String title, final int type)
      {
        final NotifyDescriptor descriptor = new NotifyDescriptor.Message(message, type);
        descriptor.setTitle(title);
        DialogDisplayer.getDefault().notify(descriptor);
      }
  }
