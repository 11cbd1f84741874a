/*
 * Swing action that opens a file chooser with a fixed title and mode and writes the absolute path
 * the user approves into a text field.
 */
package it.valladex.netbeans.util.actions;

import java.awt.event.ActionEvent;

import javax.annotation.Nonnull;
import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

/***********************************************************************************************************************
 *
 * Lets the user choose a file or folder and writes its absolute path into a text field.
 *
 **********************************************************************************************************************/
public class DefaultSelectFileAction extends AbstractAction
  {
    private static final long serialVersionUID = -5113893617322851862L;

    @Nonnull
    private final String title;

    /**
     * A JFileChooser mode such as JFileChooser.DIRECTORIES_ONLY, passed to setFileSelectionMode
     * unchanged.
     */
    private final int fileSelectionMode;

    @Nonnull
    private final JTextField target;

    public DefaultSelectFileAction (final @Nonnull String title, final int fileSelectionMode, final @Nonnull JTextField target)
      {
        this.title = title;
        this.fileSelectionMode = fileSelectionMode;
        this.target = target;
      }

    @Override
    public void actionPerformed (final @Nonnull ActionEvent event)
      {
        // A new chooser for each use, so it does not reopen at the last folder chosen.
        final JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(title);
        chooser.setFileSelectionMode(fileSelectionMode);

        // The text field is the dialog's parent; if the user cancels or closes the dialog, the
        // field keeps its text.
        if (chooser.showOpenDialog(target) == JFileChooser.APPROVE_OPTION)
          {
            target.setText(chooser.getSelectedFile().getAbsolutePath());
          }
      }
  }
