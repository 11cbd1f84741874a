/*
 * Tests that an actor installer builds its registered actors when the module is restored and
 * closes them when the module closes, and that a message decorator role makes a new decorated
 * message on each call. Both tests record what happens in shared lists and compare them with the
 * expected sequence.
 */
package it.valladex.netbeans.actor;

import it.valladex.actor.MessageDecorator;
import it.valladex.actor.MessageSupport;
import it.valladex.actor.spi.ActorGroupActivator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.openide.modules.Dependency;
import org.openide.modules.ModuleInfo;
import org.openide.modules.SpecificationVersion;
import org.openide.util.lookup.ServiceProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

public class ActorActivatorInstallSupportTest
  {
    /**
     * Static, so the actor's constructor and close method can report to the test without a
     * reference to it; only the first test writes to it.
     */
    private static final List<String> events = new ArrayList<String>();

    /**
     * The test installer registers this class, so its constructor and close method show exactly
     * when activation and deactivation happen.
     */
    public static class Actor implements AutoCloseable
      {
        public Actor() { events.add("made"); }
        public void close() { events.add("closed"); }
      }

    /** The module that owns the installer, for Modules.getDefault().ownerOf(). */
    @ServiceProvider(service = ModuleInfo.class)
    public static class TestModule extends ModuleInfo
      {
        public String getCodeNameBase() { return "it.valladex.test"; }
        public int getCodeNameRelease() { return -1; }
        public String getCodeName() { return getCodeNameBase(); }
        public SpecificationVersion getSpecificationVersion() { return null; }
        public boolean isEnabled() { return true; }
        public Object getAttribute (final String name) { return null; }
        public Object getLocalizedAttribute (final String name) { return "Test"; }
        public Set<Dependency> getDependencies() { return Collections.emptySet(); }
        /**
         * Answers true for any class, so this module counts as the owner of the test installer.
         */
        public boolean owns (final Class<?> clazz) { return true; }
      }

    public static class Installer extends ActorActivatorInstallSupport
      {
        @Override
        protected void registerActors (final ActorGroupActivator actorActivator)
          {
            actorActivator.add(Actor.class);
          }
      }

    @Test
    public void mustActivateActorsWhenRestoredAndDeactivateThemWhenClosed()
      {
        // ModuleInstall is a SharedClassObject, so findObject with true creates the single shared
        // Installer instance if none exists yet.
        final Installer installer = Installer.findObject(Installer.class, true);
        installer.restored();
        assertEquals("[made]", events.toString());
        installer.close();
        assertEquals("[made, closed]", events.toString());
      }

    @Test
    public void mustCreateOneDecoratorThatDecoratesOnEachCall()
      {
        final MessageSupport original = new MessageSupport();
        final List<MessageSupport> decorated = new ArrayList<MessageSupport>();
        // An anonymous subclass that records each message it builds, so the test can count the
        // calls and compare identities.
        final Collection<? extends Object> roles = new MessageDecoratorRoleSupport<MessageSupport>()
          {
            @Override
            public MessageSupport createDecoratedMessage (final MessageSupport originalMessage)
              {
                assertSame(original, originalMessage);
                decorated.add(new MessageSupport());
                return decorated.get(decorated.size() - 1);
              }
          }.createRoles(original);

        assertEquals(1, roles.size());
        final MessageDecorator decorator = (MessageDecorator)roles.iterator().next();
        // The test expects each getDecoratedMessage call to call createDecoratedMessage again: the
        // first call returns the first recorded message, and the second call makes another, so it
        // is not the first and the count is 2.
        assertSame(decorator.getDecoratedMessage(), decorated.get(0));
        assertNotSame(decorator.getDecoratedMessage(), decorated.get(0));
        assertEquals(2, decorated.size());
      }
  }
