package it.valladex.netbeans.actor;

import it.valladex.actor.MessageDecorator;
import it.valladex.actor.MessageSupport;
import it.valladex.netbeans.role.provider.RoleProviderSupport;

import java.util.Collection;
import java.util.Collections;

import javax.annotation.Nonnull;

/***********************************************************************************************************************
 *
 * A base class for a role provider that returns a decorated version of the incoming message as a new role.
 *
 * @param  <T>     the message type
 *
 **********************************************************************************************************************/
public abstract class MessageDecoratorRoleSupport<T extends MessageSupport> extends RoleProviderSupport<T>
  {
    /*******************************************************************************************************************
     *
     * The method to be implemented by the subclass.
     *
     * @param  originalMessage   the original message
     * @return                   the decorated message
     *
     ******************************************************************************************************************/
    @Nonnull
    public abstract MessageSupport createDecoratedMessage (@Nonnull final T originalMessage);

    /*******************************************************************************************************************
     *
     * {@inheritDoc}
     *
     ******************************************************************************************************************/
    @Override
    @Nonnull
    public final Collection<? extends Object> createRoles (@Nonnull final T originalMessage)
      {
        // Exactly one role per message, in a singleton list; createRoles is final, so subclasses
        // customise only through createDecoratedMessage.
        return Collections.<Object>singletonList(new MessageDecorator()
          {
            @Nonnull
            public MessageSupport getDecoratedMessage()
              {
                // Nothing is cached. Every call to getDecoratedMessage invokes
                // createDecoratedMessage again with the captured original message, so the
                // decoration happens on request, not when the role is created.
                return createDecoratedMessage(originalMessage);
              }
          });
      }
  }
