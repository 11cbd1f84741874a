package it.valladex.netbeans.role.provider;

import java.util.Collection;

import javax.annotation.Nonnull;

/***********************************************************************************************************************
 *
 * A base class for a provider of the roles of an owner object.
 *
 * @param  <T>     the owner type
 *
 **********************************************************************************************************************/
public abstract class RoleProviderSupport<T>
  {
    @Nonnull
    public abstract Collection<? extends Object> createRoles (@Nonnull T owner);
  }
