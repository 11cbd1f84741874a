/*
 * Wraps a test or suite in a tree node whose lookup holds only that test, so a selected node gives
 * back its test.
 */
package it.valladex.netbeans.automatedtest;

import javax.annotation.Nonnull;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.lookup.Lookups;

/***********************************************************************************************************************
 *
 * A node for a test or a suite; its lookup holds the test.
 *
 **********************************************************************************************************************/
public class AutomatedTestNode extends AbstractNode
  {
    public AutomatedTestNode (final @Nonnull Children children, final @Nonnull AutomatedTest test)
      {
        super(children, Lookups.singleton(test));
        // A suite is named after its given name, and any other test after its simple class name,
        // for example "First".
        setName((test instanceof AutomatedTestSuite) ? ((AutomatedTestSuite)test).getName() : test.getClass().getSimpleName());
      }

    public AutomatedTestNode (final @Nonnull AutomatedTest test)
      {
        // A leaf has no children, which fits a single test that has no members.
        this(Children.LEAF, test);
      }
  }
