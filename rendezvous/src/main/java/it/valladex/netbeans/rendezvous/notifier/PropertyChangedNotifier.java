/*
 * Turns property changes into a RendezVous event: as a listener it reports the configured event
 * name whenever the changed property is among the accepted names. The report uses the firing
 * thread's current tag, so a change fired inside a tagged invokeLater runnable releases waiters
 * holding that tag.
 */
package it.valladex.netbeans.rendezvous.notifier;

import it.valladex.netbeans.rendezvous.RendezVous;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nonnull;

public class PropertyChangedNotifier implements PropertyChangeListener
  {
    @Nonnull
    private final RendezVous rendezVous;
    
    @Nonnull
    private final String eventName;
    
    @Nonnull
    private final Set<String> acceptedPropertyNames;

    public PropertyChangedNotifier (final @Nonnull RendezVous rendezVous,
                                    final @Nonnull String eventName,
                                    final @Nonnull String ... acceptedPropertyNames)
      {
        this.rendezVous = rendezVous;
        this.eventName = eventName;
        // With no names given nothing is ever reported; an event with a null property name matches
        // only if null was passed as an accepted name.
        this.acceptedPropertyNames = new HashSet<String>(Arrays.asList(acceptedPropertyNames));
      }
    
    @Override
    public void propertyChange (final @Nonnull PropertyChangeEvent event)
      {
        if (acceptedPropertyNames.contains(event.getPropertyName()))
          {
            rendezVous.notifyEventOccurred(eventName);
          }
      }
  }
