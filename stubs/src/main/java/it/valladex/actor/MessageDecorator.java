package it.valladex.actor;

import javax.annotation.Nonnull;

/***********************************************************************************************************************
 *
 * Stand-in for the maker's actor library, which is not served: a role that provides a decorated message.
 *
 **********************************************************************************************************************/
public interface MessageDecorator
  {
    @Nonnull
    public MessageSupport getDecoratedMessage();
  }
