/*
 * Reports a named RendezVous event when a timing-framework animation ends, under the tag of the
 * thread that built the notifier. The tag is read at construction, set on whichever thread runs
 * end() just for the notify, then cleared.
 */
package it.valladex.netbeans.rendezvous.notifier;

import it.valladex.netbeans.rendezvous.RendezVous;
import it.valladex.netbeans.rendezvous.RendezVous.Tag;

import javax.annotation.Nonnull;

import org.jdesktop.animation.timing.TimingTargetAdapter;

public class EndAnimationNotifier extends TimingTargetAdapter
  {
    @Nonnull
    private final RendezVous rendezVous;

    @Nonnull
    private final String eventName;
    
    @Nonnull
    private final Tag tag;

    public EndAnimationNotifier (final @Nonnull RendezVous rendezVous,
                                 final @Nonnull String eventName)
      {
        this.rendezVous = rendezVous;
        this.eventName = eventName;
        this.tag = Tag.get();
      }
    
    @Override
    public void end()
      {
        try
          {
            Tag.set(tag);
            rendezVous.notifyEventOccurred(eventName);
          }
        finally
          {
            // Runs even if the notify throws, leaving the thread with no tag rather than restoring
            // any earlier one.
            Tag.set(null);
          }
      }
  }
