package it.valladex.netbeans.actor;

import it.valladex.actor.spi.ActorGroupActivator;

import javax.annotation.Nonnull;

import org.openide.modules.ModuleInfo;
import org.openide.modules.ModuleInstall;
import org.openide.modules.Modules;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***********************************************************************************************************************
 *
 * A base class for an installer that will activate and deactivate actors related to a NetBeans module. It uses
 * {@link ActorGroupActivator}.
 *
 **********************************************************************************************************************/
public class ActorActivatorInstallSupport extends ModuleInstall
  {
    private static final Logger log = LoggerFactory.getLogger(ActorActivatorInstallSupport.class);

    /**
     * One activator per installer, shared by restored() and close(), so the actors activated are
     * the ones later deactivated.
     */
    private final ActorGroupActivator actorActivator;

    public ActorActivatorInstallSupport()
      {
        // Exposes the activator as a property keyed by its class, so it can be looked up through
        // getProperty: the platform may collect the installer and make a new one, which must reuse it.
        final Object activator = getProperty(ActorGroupActivator.class);
        actorActivator = (activator != null) ? (ActorGroupActivator)activator : new ActorGroupActivator();
        putProperty(ActorGroupActivator.class, actorActivator);
      }

    /* VisibleForOverriding */
    protected void registerActors (final @Nonnull ActorGroupActivator actorActivator)
      {
      }

    @Override
    public void restored()
      {
        // Subclass registration must come before activate() so the registered actors are included
        // in activation.
        registerActors(actorActivator);
        log.info("======== Activating actors for module {}", getName());
        actorActivator.activate();
        log.info("======== Activated actors for module {}", getName());
      }

    @Override
    public void close()
      {
        log.info("======== Deactivating actors for module {}", getName());
        actorActivator.deactivate();
        log.info("======== Deactivated actors for module {}", getName());
      }

    @Nonnull
    private String getName()
      {
        final ModuleInfo info = Modules.getDefault().ownerOf(getClass());
        return String.format("%s (%s)", info.getDisplayName(), info.getCodeNameBase());
      }
  }
