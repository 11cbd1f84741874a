package it.valladex.actor.spi;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/***********************************************************************************************************************
 *
 * Stand-in for the maker's actor library, which is not served. activate() makes one instance of each added actor
 * class; deactivate() closes those that are {@link AutoCloseable} and lets them all go.
 *
 **********************************************************************************************************************/
public class ActorGroupActivator
  {
    private final List<Class<?>> actorClasses = new ArrayList<Class<?>>();

    private final List<Object> actors = new ArrayList<Object>();

    public void add (final @Nonnull Class<?> actorClass)
      {
        actorClasses.add(actorClass);
      }

    public synchronized void activate()
      {
        for (final Class<?> actorClass : actorClasses)
          {
            try
              {
                actors.add(actorClass.getDeclaredConstructor().newInstance());
              }
            catch (ReflectiveOperationException e)
              {
                throw new IllegalStateException("Cannot create actor " + actorClass.getName(), e);
              }
          }
      }

    public synchronized void deactivate()
      {
        for (final Object actor : actors)
          {
            if (actor instanceof AutoCloseable)
              {
                try
                  {
                    ((AutoCloseable)actor).close();
                  }
                catch (Exception e)
                  {
                    throw new IllegalStateException("Cannot close actor " + actor, e);
                  }
              }
          }

        actors.clear();
      }
  }
