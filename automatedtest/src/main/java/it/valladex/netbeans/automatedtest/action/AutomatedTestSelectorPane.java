/*
 * Builds a Swing panel that lists every AutomatedTest found in the default Lookup as a tree,
 * grouped by Java package under a root "All tests" suite, and runs the selected test a chosen
 * number of times. The constructor registers two ExplorerManager listeners: one enables Run while
 * a node is selected, and the other shows the selected test's TestDescription text. A run is
 * posted to a RequestProcessor thread that drives AutomatedTestRunner. Progress and button updates
 * go back to the event thread through invokeLater. The controls stay disabled until the repeat
 * loop ends or a TestFailedException stops it.
 */
package it.valladex.netbeans.automatedtest.action;

import it.valladex.netbeans.automatedtest.AutomatedTest;
import it.valladex.netbeans.automatedtest.AutomatedTestNode;
import it.valladex.netbeans.automatedtest.AutomatedTestRunner;
import it.valladex.netbeans.automatedtest.AutomatedTestSuite;
import it.valladex.netbeans.automatedtest.TestFailedException;
import it.valladex.netbeans.automatedtest.Utils;
import it.valladex.netbeans.automatedtest.annotation.TestDescription;
import it.valladex.netbeans.dialog.DialogRunner;
import it.valladex.netbeans.explorer.ExplorerPanel;
import it.valladex.netbeans.util.Locator;
import it.valladex.netbeans.windows.EnhancedWindowManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.openide.explorer.ExplorerManager;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;

public class AutomatedTestSelectorPane extends JPanel
  {
    private static final long serialVersionUID = -7192787146285181398L;

    /**
     * Created at field initialisation, so it exists before the constructor runs; the constructor
     * places it in the centre of pnPane and uses its ExplorerManager for the tree and the
     * selection.
     */
    private ExplorerPanel explorerPanel = new ExplorerPanel();

    private JButton btClose;

    private JButton btRun;

    private JCheckBox cbStopOnBrokenTest;

    private JPanel jPanel1;

    private JLabel lbDescription;

    private JLabel lbRepeat1;

    private JLabel lbRepeat2;

    private JProgressBar pbRepeat;

    private JPanel pnPane;

    private JSpinner spRepeat;

    /** Creates a new instance of AutomatedTestSelectorPane */
    public AutomatedTestSelectorPane()
      {
        // This must come first, because the listeners and pnPane.add below use the fields it
        // creates.
        initComponents();

        final ExplorerManager explorerManager = explorerPanel.getExplorerManager();

        // btRunActionPerformed reads element 0 of the selection, so Run is enabled only while at
        // least one node is selected.
        explorerManager.addPropertyChangeListener(new PropertyChangeListener()
          {
            public void propertyChange (final @Nonnull PropertyChangeEvent event) 
              {
                btRun.setEnabled(explorerManager.getSelectedNodes().length > 0);
              }
          });

        pnPane.add(explorerPanel, BorderLayout.CENTER);

        // getTestSetPath is called only to see whether it throws. If it does, its message is shown
        // and the constructor returns early, leaving the tree with no root context and the
        // description listener unregistered.
        try
          {
            Utils.getTestSetPath();
          }
        catch (Exception e)
          {
            DialogRunner.showError(e.getMessage());
            return;
          }

        // testMap keys suites by package name, so each package gets one suite; the first test of a
        // package creates that suite and adds it to allTests. For example, tests a.X, a.Y and b.Z
        // give "All tests" with suite "a" holding X and Y and suite "b" holding Z, in lookup
        // order.
        final Map<String, AutomatedTestSuite> testMap = new HashMap<String, AutomatedTestSuite>();
        final AutomatedTestSuite allTests = new AutomatedTestSuite("All tests");

        for (final AutomatedTest test : Lookup.getDefault().lookupAll(AutomatedTest.class))
          {
            final String packageName = test.getClass().getPackage().getName();
            AutomatedTestSuite suite = testMap.get(packageName);

            if (suite == null)
              {
                suite = new AutomatedTestSuite(packageName);
                testMap.put(packageName, suite);
                allTests.add(suite);
              }

            suite.add(test);
          }

        explorerManager.setRootContext(createTestSuiteNode(allTests));

        // Refreshes the description from the first selected node. If there is no selection, no
        // AutomatedTest in its lookup or no TestDescription annotation, the name stays empty and
        // the label is blanked. The html wrapping lets the label wrap long text.
        explorerManager.addPropertyChangeListener(new PropertyChangeListener()
          {
            public void propertyChange (final PropertyChangeEvent event)
              {
                final Node[] selectedNodes = explorerManager.getSelectedNodes();
                final AutomatedTest test = (selectedNodes.length > 0) ? selectedNodes[0].getLookup().lookup(AutomatedTest.class) : null;
                String name = "";

                if (test != null)
                  {
                    final TestDescription description = test.getClass().getAnnotation(TestDescription.class);

                    if (description != null)
                      {
                        name = description.value();
                      }
                  }

                lbDescription.setText("<html>" + name + "</html>");
              }
          });
      }

    /**
     * Children are not built here but in addNotify, which the node framework calls when it first
     * needs them. Nested AutomatedTestSuite entries recurse into this method, so suites of any
     * depth become subtrees; every other test gets its own AutomatedTestNode.
     */
    private static AbstractNode createTestSuiteNode (final AutomatedTestSuite testSuite)
      {
        return new AutomatedTestNode(new Children.Array()
          {
            @Override
            public void addNotify()
             {
                // The superclass setup runs before any nodes are added.
                super.addNotify();

                for (final AutomatedTest test : testSuite)
                  {
                    if (test instanceof AutomatedTestSuite)
                      {
                        add(new Node [] { createTestSuiteNode((AutomatedTestSuite)test)});
                      }
                    else
                      {
                        add(new Node [] {new AutomatedTestNode(test)});
                      }
                  }
              }
          }, testSuite);
      }

    /**
     * Finds the JFrame that holds this panel; after a run it brings the selector back to the
     * front. The Nonnull contract relies on the panel being placed in a JFrame, as
     * RunAutomatedTestAction does.
     */
    @Nonnull
    private JFrame getContainer()
      {
        return (JFrame)SwingUtilities.getAncestorOfClass(JFrame.class, this);
      }

    private void initComponents()
      {
        btRun = new JButton();
        btClose = new JButton();
        pnPane = new JPanel();
        jPanel1 = new JPanel();
        lbDescription = new JLabel();
        spRepeat = new JSpinner();
        lbRepeat1 = new JLabel();
        lbRepeat2 = new JLabel();
        pbRepeat = new JProgressBar();
        cbStopOnBrokenTest = new JCheckBox();

        // RunAutomatedTestAction copies these two sizes onto the frame it creates.
        setMinimumSize(new Dimension(300, 400));
        setPreferredSize(new Dimension(400, 400));
        
        btRun.setIcon(new ImageIcon(getClass().getResource("/it/valladex/openide/automatedtest/icons/player_play.png")));
        btRun.setText("Run");
        btRun.addActionListener(new ActionListener()
          {
            public void actionPerformed (final ActionEvent evt)
              {
                btRunActionPerformed(evt);
              }
          });

        btClose.setText("Close");
        btClose.addActionListener(new ActionListener()
          {
            public void actionPerformed (final ActionEvent evt)
              {
                btCloseActionPerformed(evt);
              }
          });

        pnPane.setBorder(BorderFactory.createTitledBorder("Select the test to run"));
        // The titled panel and the description label below both use a font 2 points smaller than
        // their default.
        pnPane.setFont(pnPane.getFont().deriveFont(pnPane.getFont().getSize() - 2.0F));
        pnPane.setLayout(new BorderLayout());

        jPanel1.setBorder(BorderFactory.createTitledBorder("Description"));

        lbDescription.setFont(lbDescription.getFont().deriveFont(lbDescription.getFont().getSize() - 2.0F));

        lbDescription.setVerticalAlignment(SwingConstants.TOP);
        lbDescription.setVerticalTextPosition(SwingConstants.TOP);
        final GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(lbDescription, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, lbDescription, GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE)
        );

        // Starts at 1, so a plain Run executes the test once. btRunActionPerformed casts this
        // value to Integer.
        spRepeat.setValue(1);

        lbRepeat1.setText("Repeat tests");

        lbRepeat2.setText("times");

        pbRepeat.setStringPainted(true);

        cbStopOnBrokenTest.setText("Stop on broken test");

        final GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnPane, GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE)
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(btRun)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btClose, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(6, 6, 6)
                        .add(lbRepeat1)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(spRepeat, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lbRepeat2)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pbRepeat, GroupLayout.DEFAULT_SIZE, 173, Short.MAX_VALUE))
                    .add(cbStopOnBrokenTest))
                .addContainerGap())
        );

        // Gives Run and Close the same width; the call after the vertical group gives them the
        // same height.
        layout.linkSize(new Component[] {btClose, btRun}, GroupLayout.HORIZONTAL);

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(pnPane, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lbRepeat1)
                    .add(spRepeat, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .add(lbRepeat2)
                    .add(pbRepeat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(cbStopOnBrokenTest)
                .add(33, 33, 33)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btClose, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .add(btRun))
                .addContainerGap())
        );

        layout.linkSize(new Component[] {btClose, btRun}, GroupLayout.VERTICAL);

      }
    
    private void btCloseActionPerformed (final ActionEvent evt)
      {
        // Closes the whole window that contains this panel, not just the panel.
        SwingUtilities.getWindowAncestor(this).dispose();
      }

    private void btRunActionPerformed (final ActionEvent evt)
      {
        // Shows the localised runner warning through showOneShotMessage under the key
        // "AutomatedTestWarning.v1", then raises the application's main window.
        final String testRunnerTitle = NbBundle.getMessage(getClass(), "FN_TestRunnerTitle");
        final String testRunnerText = NbBundle.getMessage(getClass(), "FN_TestRunnerText");
        DialogRunner.showOneShotMessage(testRunnerText, testRunnerTitle, getClass(), "AutomatedTestWarning.v1");
        final EnhancedWindowManager windowManager = Locator.find(EnhancedWindowManager.class);
        windowManager.getMainWindow().toFront();
        
        // Takes the test from the first selected node. The enable rule on Run means a selection
        // exists whenever this handler runs.
        final AutomatedTest test = explorerPanel.getExplorerManager().getSelectedNodes()[0].
                getLookup().lookup(AutomatedTest.class);
        // The progress bar is scaled from 0 to repeatCount and advanced after each pass. With 3
        // repeats it shows 1/3, 2/3, then 3/3.
        final int repeatCount = (Integer)spRepeat.getValue();
        pbRepeat.setMinimum(0);
        pbRepeat.setMaximum(repeatCount);
        pbRepeat.setValue(0);
        // Disabling the controls stops a second run from starting, and stops the window from
        // closing, while the background thread works. The checkbox value is read now so the worker
        // thread never touches Swing components.
        btRun.setEnabled(false);
        btClose.setEnabled(false);
        cbStopOnBrokenTest.setEnabled(false);
        final boolean stopOnBrokenTest = cbStopOnBrokenTest.isSelected();

        // Running on a RequestProcessor thread keeps the event thread free to repaint the progress
        // bar while the tests run.
        RequestProcessor.getDefault().post(new Runnable()
          {
            public void run()
              {
                final AutomatedTestRunner testRunner = new AutomatedTestRunner();

                // If runTest throws TestFailedException, control leaves the loop, so the remaining
                // passes are skipped and the bar stays at the last completed pass. The exception
                // is discarded, and the controls are still restored below.
                try
                  {
                    for (int pass = 0; pass < repeatCount; pass++)
                      {
                        testRunner.runTest(test, stopOnBrokenTest);
                        // This final copy is needed because the anonymous Runnable can capture
                        // only final locals, and pass keeps changing.
                        final int done = pass + 1;
                        SwingUtilities.invokeLater(new Runnable()
                          {
                            public void run()
                              {
                                pbRepeat.setValue(done);
                              }
                          });
                      }
                  }
                catch (final TestFailedException e)
                  {
                  }

                // Runs on the event thread after all passes or a failure. Run is re-enabled only
                // if something is still selected, and the selector frame is brought back to the
                // front.
                SwingUtilities.invokeLater(new Runnable()
                  {
                    public void run()
                      {
                        btRun.setEnabled(explorerPanel.getExplorerManager().getSelectedNodes().length > 0);
                        btClose.setEnabled(true);
                        cbStopOnBrokenTest.setEnabled(true);
                        getContainer().toFront();
                      }
                  });
              }
          });
      }
  }
