/*
 * Unit tests for how EnhancedNode gets its name, display name and rename capability from the
 * wrapped object, and for how it hands children and lookup to the NetBeans Node superclass. The
 * wrapped object may implement Displayable or MutableDisplayable directly, or expose them through
 * As; an AsException thrown by as() means that capability is absent. Each capability comes from a
 * Mockito mock, and each test builds its own node, so no state is shared between tests.
 */
package it.valladex.netbeans.nodes;

import it.valladex.netbeans.util.As;
import it.valladex.netbeans.util.AsException;
import it.valladex.netbeans.util.Displayable;
import it.valladex.netbeans.util.MutableDisplayable;

import org.junit.Test;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

import static org.hamcrest.CoreMatchers.is;
import static org.hamcrest.CoreMatchers.sameInstance;
import static org.junit.Assert.assertThat;
import static org.mockito.Mockito.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

public class EnhancedNodeTest 
  {
    @Test
    public void mustWorkWithClassesImplementingDisplayable()
      {
        final Displayable displayable = mock(Displayable.class);
        when(displayable.getDisplayName()).thenReturn("THE NAME 1");
        // A Displayable mock does not implement As, so the name has to come from the interface
        // itself; without MutableDisplayable the node reports that it cannot be renamed.
        final Node fixture = 
                new EnhancedNode(displayable, Children.LEAF);
        assertThat(fixture.getName(), is("THE NAME 1"));
        assertThat(fixture.getDisplayName(), is("THE NAME 1"));
        assertThat(fixture.canRename(), is(false));
      }
    
    @Test
    public void mustWorkWithClassesImplementingAsDisplayable()
      {
        final Displayable displayable = mock(Displayable.class);
        when(displayable.getDisplayName()).thenReturn("THE NAME 2");
        final As as = mock(As.class);
        when(as.as(eq(Displayable.class))).thenReturn(displayable);
        // Making the MutableDisplayable lookup throw marks the object as read-only, which is why
        // canRename is expected to be false even though a Displayable is available.
        when(as.as(eq(MutableDisplayable.class))).thenThrow(new AsException(MutableDisplayable.class));
        final Node fixture = new EnhancedNode(as, Children.LEAF);
        assertThat(fixture.getName(), is("THE NAME 2"));
        assertThat(fixture.getDisplayName(), is("THE NAME 2"));
        assertThat(fixture.canRename(), is(false));
      }
    
    @Test
    public void mustRenderQuestionMarksWithClassesImplementingAsButNotADisplayable()
      {
        final As as = mock(As.class);
        // When both lookups throw, the node uses the literal "???" for both name and display name
        // instead of letting the exception escape.
        when(as.as(eq(Displayable.class))).thenThrow(new AsException(Displayable.class));
        when(as.as(eq(MutableDisplayable.class))).thenThrow(new AsException(MutableDisplayable.class));
        final Node fixture = new EnhancedNode(as, Children.LEAF);
        assertThat(fixture.getName(), is("???"));
        assertThat(fixture.getDisplayName(), is("???"));
        assertThat(fixture.canRename(), is(false));
      }
    
    @Test
    public void mustRenderQuestionMarksWithClassesNotImplementingAs()
      {
        // A mocked plain Object implements neither As nor either display interface, so the same
        // "???" fallback is reached by a different route.
        final Object object = mock(Object.class);
        final Node fixture = new EnhancedNode(object, Children.LEAF);
        assertThat(fixture.getName(), is("???"));
        assertThat(fixture.getDisplayName(), is("???"));
        assertThat(fixture.canRename(), is(false));
      }
    
    @Test
    public void mustWorkWithClassesImplementingMutableDisplayable()
      {
        final MutableDisplayable mutableDisplayable = mock(MutableDisplayable.class);
        when(mutableDisplayable.getDisplayName()).thenReturn("THE NAME 1");
        final Node fixture = new EnhancedNode(mutableDisplayable, Children.LEAF);
        assertThat(fixture.getName(), is("THE NAME 1"));
        assertThat(fixture.getDisplayName(), is("THE NAME 1"));
        assertThat(fixture.canRename(), is(true));
        // The mock still returns "THE NAME 1" after this call, so the "NEW NAME" results below
        // show that the node keeps the new name itself rather than asking getDisplayName again.
        // The verify shows the change is also passed to the wrapped object.
        fixture.setName("NEW NAME");
        verify(mutableDisplayable).setDisplayName(eq("NEW NAME"));
        assertThat(fixture.getName(), is("NEW NAME"));
        assertThat(fixture.getDisplayName(), is("NEW NAME"));
      }
    
    @Test
    public void mustWorkWithClassesImplementingAsMutableDisplayable()
      {
        final MutableDisplayable mutableDisplayable = mock(MutableDisplayable.class);
        when(mutableDisplayable.getDisplayName()).thenReturn("THE NAME 2");
        final As as = mock(As.class);
        // Both lookups return the same mock, so reads and the rename act on one object, as they
        // would with a direct MutableDisplayable.
        when(as.as(eq(Displayable.class))).thenReturn(mutableDisplayable);
        when(as.as(eq(MutableDisplayable.class))).thenReturn(mutableDisplayable);
        final Node fixture = new EnhancedNode(as, Children.LEAF);
        assertThat(fixture.getName(), is("THE NAME 2"));
        assertThat(fixture.getDisplayName(), is("THE NAME 2"));
        assertThat(fixture.canRename(), is(true));
        fixture.setName("NEW NAME");
        verify(mutableDisplayable).setDisplayName(eq("NEW NAME"));
        assertThat(fixture.getName(), is("NEW NAME"));
        assertThat(fixture.getDisplayName(), is("NEW NAME"));
      }
    
    @Test
    public void mustPassChildrenToSuperClass()
      {
        // Only the children are checked here, so a bare Object is enough as the wrapped object.
        final Object as = mock(Object.class);
        final Children children = mock(Children.class);
        final Node fixture = new EnhancedNode(as, children);
        assertThat(fixture.getChildren(), is(sameInstance(children)));
      }
    
    @Test
    public void mustPassChildrenAndLookupToSuperClass()
      {
        final Object as = mock(Object.class);
        final Children children = mock(Children.class);
        // Lookups.fixed() with no arguments gives an empty lookup; sameInstance checks that this
        // exact object reaches the superclass, not just an equal one.
        final Lookup lookup = Lookups.fixed();
        final Node fixture = new EnhancedNode(as, children, lookup);
        assertThat(fixture.getChildren(), is(sameInstance(children)));
        assertThat(fixture.getLookup(), is(sameInstance(lookup)));
      }
  }
