/*
 * Wires ExampleActor into the module lifecycle through ActorActivatorInstallSupport, whose tests
 * show the actor made when restored and closed when the module closes.
 */
package it.valladex.netbeans.example;

import it.valladex.actor.spi.ActorGroupActivator;
import it.valladex.netbeans.actor.ActorActivatorInstallSupport;

import javax.annotation.Nonnull;

/***********************************************************************************************************************
 *
 * The module installer: activates {@link ExampleActor} when the module is restored, deactivates it at exit.
 *
 **********************************************************************************************************************/
public class ExampleInstaller extends ActorActivatorInstallSupport
  {
    private static final long serialVersionUID = 1L;

    @Override
    protected void registerActors (final @Nonnull ActorGroupActivator actorActivator)
      {
        // Registers the class, not an instance; the support creates the instance, as the actor
        // test's constructor record shows.
        actorActivator.add(ExampleActor.class);
      }
  }
