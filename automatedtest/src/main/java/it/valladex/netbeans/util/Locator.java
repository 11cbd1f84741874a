/*
 * Finds a registered service by its type in the platform's global lookup.
 */
package it.valladex.netbeans.util;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

import org.openide.util.Lookup;

/***********************************************************************************************************************
 *
 * Finds services in the default {@link Lookup}.
 *
 **********************************************************************************************************************/
public final class Locator
  {
    private Locator()
      {
      }

    @CheckForNull
    public static <T> T find (final @Nonnull Class<T> clazz)
      {
        // Returns null when no instance of the type is registered, hence CheckForNull; with
        // several registered it returns one of them.
        return Lookup.getDefault().lookup(clazz);
      }
  }
