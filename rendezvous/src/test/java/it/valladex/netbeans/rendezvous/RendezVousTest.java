/*
 * Tests that a RendezVous wait returns only for an occurrence carrying the awaited Tag, that a
 * bound child's events can be awaited through the parent, that unknown names are rejected, and
 * which tag each notifier uses.
 */
package it.valladex.netbeans.rendezvous;

import it.valladex.netbeans.rendezvous.RendezVous.Tag;
import it.valladex.netbeans.rendezvous.notifier.EndAnimationNotifier;
import it.valladex.netbeans.rendezvous.notifier.PropertyChangedNotifier;

import java.beans.PropertyChangeEvent;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

public class RendezVousTest
  {
    private final RendezVous rendezVous = new RendezVous("loaded");

    @After
    public void clearTag()
      {
        // Resets the current Tag so that one set by a test does not reach the next.
        Tag.set(null);
      }

    @Test(timeout = 10000)
    public void mustReturnWhenTaggedThreadNotifiesAndTimeOutOtherwise()
      throws Exception
      {
        final Waitable waitable = rendezVous.wait("loaded");
        final Tag tag = RendezVous.invokeLaterTagged(() -> rendezVous.notifyEventOccurred("loaded"));
        waitable.waitForNextOccurrence(tag, 5000);
        // No occurrence carries this fresh Tag, so this wait must time out.
        assertTimesOut(rendezVous, "loaded", new Tag());
      }

    @Test(timeout = 10000)
    public void mustWaitOnEventOfBoundChild()
      throws Exception
      {
        final RendezVous child = new RendezVous("painted");
        // The child's event name is awaited through the parent the child was bound to.
        final Waitable waitable = rendezVous.bind(child).wait("painted");
        final Tag tag = RendezVous.invokeLaterTagged(() -> child.notifyEventOccurred("painted"));
        waitable.waitForNextOccurrence(tag, 5000);
      }

    @Test(expected = IllegalArgumentException.class)
    public void mustRejectUnknownEventName()
      {
        // Neither the parent nor the bound child declares unknown, so wait must throw.
        rendezVous.bind(new RendezVous("painted")).wait("unknown");
      }

    @Test(timeout = 10000)
    public void propertyChangedNotifierMustNotifyOnlyForAcceptedProperties()
      throws Exception
      {
        final Tag tag = new Tag();
        Tag.set(tag);
        final PropertyChangedNotifier notifier = new PropertyChangedNotifier(rendezVous, "loaded", "a", "b");
        notifier.propertyChange(new PropertyChangeEvent(this, "c", 1, 2));
        // Property c is not among the accepted a and b, so no occurrence must follow.
        assertTimesOut(rendezVous, "loaded", tag);
        notifier.propertyChange(new PropertyChangeEvent(this, "b", 1, 2));
        rendezVous.wait("loaded").waitForNextOccurrence(tag, 5000);
      }

    @Test(timeout = 10000)
    public void endAnimationNotifierMustNotifyWithTagCapturedAtCreation()
      throws Exception
      {
        final Tag tag = new Tag();
        Tag.set(tag);
        final EndAnimationNotifier notifier = new EndAnimationNotifier(rendezVous, "loaded");
        Tag.set(new Tag());
        notifier.end();
        // end() must notify with the tag that was current when the notifier was created, not the
        // one current at end(), and must leave no current Tag afterwards.
        assertNull(Tag.get());
        rendezVous.wait("loaded").waitForNextOccurrence(tag, 5000);
      }

    private static void assertTimesOut (final RendezVous rendezVous, final String eventName, final Tag tag)
      {
        try
          {
            // A timeout surfaces as an InterruptedException, caught below; returning normally
            // within 200 ms fails the test.
            rendezVous.wait(eventName).waitForNextOccurrence(tag, 200);
            fail("no timeout");
          }
        catch (InterruptedException e)
          {
            // expected
          }
      }
  }
