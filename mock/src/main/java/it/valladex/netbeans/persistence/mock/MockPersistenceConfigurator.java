/*
 * Supplies a fixed persistence configuration: empty properties, a constant unit name, and a
 * shutdown that does nothing.
 */
package it.valladex.netbeans.persistence.mock;

import it.valladex.netbeans.persistence.spi.PersistenceConfigurator;

import java.util.Properties;

import javax.annotation.Nonnull;

public class MockPersistenceConfigurator implements PersistenceConfigurator 
  {
    @Nonnull
    @Override
    public Properties initialize() 
      {
        // Each call builds a new empty instance, so a caller's changes never carry into later
        // calls.
        return new Properties();
      }

    @Override 
    @Nonnull
    public String getPersistenceUnitName() 
      { 
        return "PU"; 
      }

    /**
     * The body is empty, so repeated calls have no effect.
     */
    @Override
    public void shutdown() 
      {
      }
  }
