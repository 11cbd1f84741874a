package it.valladex.netbeans.persistence.spi;

import java.util.Properties;

import javax.annotation.Nonnull;

/**
 * Supplies the persistence unit name and JPA provider properties, and a hook for application
 * shutdown.
 */
public interface PersistenceConfigurator
  {
    /**
     * Returns the persistence unit that EntityManagers will use.
     */
    @Nonnull
    public String getPersistenceUnitName();

    /**
     * Returns the properties for the JPA provider.
     */
    @Nonnull
    public Properties initialize();

    /**
     * To be invoked when the application is shut down.
     */
    public void shutdown();
  }
