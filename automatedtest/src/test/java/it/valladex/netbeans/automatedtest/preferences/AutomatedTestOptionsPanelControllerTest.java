/*
 * Tests the options controller together with Utils: a path is stored only through applyChanges,
 * reloaded by update, and accepted by isValid and Utils only when it names an existing directory.
 */
package it.valladex.netbeans.automatedtest.preferences;

import it.valladex.netbeans.automatedtest.Utils;

import java.awt.Component;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import javax.swing.JTextField;

import org.junit.Test;
import org.openide.util.Lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AutomatedTestOptionsPanelControllerTest
  {
    @Test
    public void mustStoreAndLoadThePathValidOnlyForAnExistingDirectory()
      throws Exception
      {
        final File folder = Files.createTempDirectory("testset").toFile();
        final File file = new File(folder, "file");
        file.createNewFile();
        // The controller comes from the options category, so the test uses the same creation path
        // as the platform.
        final AutomatedTestOptionsPanelController controller = (AutomatedTestOptionsPanelController)new AutomatedTestOptionsCategory().create();
        JTextField field = null;

        // Looks only at direct children and keeps the last text field it finds; the test assumes
        // the panel has one.
        for (final Component component : controller.getComponent(Lookup.EMPTY).getComponents())
          {
            field = (component instanceof JTextField) ? (JTextField)component : field;
          }

        field.setText(folder.getPath());
        assertTrue(controller.isValid());
        controller.applyChanges();
        // Clearing the field first shows that the text after update comes from stored preferences.
        field.setText("");
        controller.update();
        assertEquals(folder.getPath(), field.getText());
        assertEquals(folder, Utils.getTestSetPath());

        // A path that does not exist must not be valid.
        field.setText(new File(folder, "missing").getPath());
        assertFalse(controller.isValid());
        field.setText(file.getPath());
        assertFalse(controller.isValid());
        // Stored even though isValid is false, which shows that Utils checks the path again on its
        // own and rejects a plain file.
        controller.applyChanges();

        try
          {
            Utils.getTestSetPath();
            throw new AssertionError("a plain file was accepted as test set folder");
          }
        catch (FileNotFoundException e)
          {
            // expected
          }
      }
  }
