package it.valladex.netbeans.boot.extension;

import javax.annotation.Nonnull;

/***********************************************************************************************************************
 *
 * A task that the launcher runs before the platform starts.
 *
 **********************************************************************************************************************/
public interface PreRunTask
  {
    public void run (@Nonnull Context context)
      throws Exception;
  }
