/*
 * Registered service that gives the platform's user directory as the workspace folder.
 */
package it.valladex.netbeans.workspacemanager;

import java.io.File;

import javax.annotation.CheckForNull;

import org.openide.modules.Places;
import org.openide.util.lookup.ServiceProvider;

/***********************************************************************************************************************
 *
 * The workspace is the platform's user directory, set with --userdir at start.
 *
 **********************************************************************************************************************/
@ServiceProvider(service = WorkspaceManager.class)
public class WorkspaceManager
  {
    @CheckForNull
    public File getWorkspaceFolder()
      {
        // Places returns null when no user directory is set, for example when the netbeans.user
        // property is absent.
        return Places.getUserDirectory();
      }
  }
