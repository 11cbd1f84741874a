/*
 * Carries the event condition and name chosen by RendezVous.wait, plus the occurrence count read
 * at that moment. waitForNextOccurrence delegates to the owning RendezVous, whose waitForEvent
 * blocks until the given tag has reported the event or the timeout in milliseconds runs out, then
 * throws InterruptedException.
 */
package it.valladex.netbeans.rendezvous;

import java.util.concurrent.locks.Condition;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;

public class Waitable
  {
    @Nonnull
    private final RendezVous rendezVous;

    @Nonnull
    private final Condition condition;

    @Nonnull
    private final String eventName;

    /**
     * Occurrence count of the event when wait created this object.
     */
    private final int baseOccurrenceCount;

    protected Waitable (final @Nonnull RendezVous rendezVous,
                        final @Nonnull Condition condition,
                        final @Nonnull String eventName,
                        final int baseOccurrenceCount)
      {
        this.rendezVous = rendezVous;
        this.condition = condition;
        this.eventName = eventName;
        this.baseOccurrenceCount = baseOccurrenceCount;
      }

    public void waitForNextOccurrence (final @Nonnull RendezVous.Tag tag, final @Nonnegative long timeout)
            throws InterruptedException
      {
        rendezVous.waitForEvent(eventName, condition, timeout, tag);
      }
  }
