/*
 * Coordinates threads that wait for named events with threads that report them, and tags work
 * posted to the Swing event queue so a waiter can tell whose work reported an event. Each event
 * name owns a Condition made from one shared ReentrantLock, an occurrence counter and a set of
 * reporting tags, all created together by findOrCreateCondition. wait picks this object or the
 * first bound child that knows the name and returns a Waitable, whose waitForNextOccurrence blocks
 * in waitForEvent until notifyEventOccurred has recorded the waiter's tag. Tags travel per thread
 * through a ThreadLocal that invokeLater sets before each posted runnable.
 */
package it.valladex.netbeans.rendezvous;

import it.valladex.util.logging.Logger;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class RendezVous 
  {
    private final static String CLASS = RendezVous.class.getName();
    
    private static final Logger logger = Logger.getLogger(CLASS);

    /**
     * Every Condition in conditionMap comes from this lock, so await and signalAll must run while
     * it is held, as waitForEvent and notifyEventOccurred do.
     */
    private final Lock lock = new ReentrantLock();

    private final Map<String, Condition> conditionMap = new HashMap<String, Condition>();

    /**
     * Starts at 0 per name; wait reads it to give each Waitable its base count.
     */
    private final Map<String, AtomicInteger> countMap = new HashMap<String, AtomicInteger>();

    /**
     * Tags are added but never removed here, so once a tag has reported an event, every later wait
     * with that tag for that event returns at once.
     */
    private final Map<String, Set<Tag>> tagMap = new HashMap<String, Set<Tag>>();

    /**
     * Searched by wait only when a name is not registered here, in bind order and one level deep.
     */
    private final List<RendezVous> children = new ArrayList<RendezVous>();

    /**
     * Equality and hash use only the id drawn from a static counter, so two distinct Tag instances
     * are equal only if they share an id.
     */
    public static final class Tag
      {
        private static final AtomicInteger idGenerator = new AtomicInteger();

        private final int id = idGenerator.getAndIncrement();

        @Override
        public boolean equals (final @CheckForNull Object object)
          {
            if (object == null)
              {
                return false;
              }

            if (getClass() != object.getClass())
              {
                return false;
              }

            final Tag other = (Tag)object;

            return (id == other.id);
          }

        @Override
        public int hashCode()
          {
            return id;
          }

        @Override
        public String toString()
          {
            return String.format("Tag[%d]", id);
          }

        /**
         * Holds the current thread's tag; notifyEventOccurred and the EndAnimationNotifier
         * constructor read it.
         */
        private static final ThreadLocal<Tag> THREAD_LOCAL = new ThreadLocal<Tag>();

        @CheckForNull
        public static Tag get()
          {
            return THREAD_LOCAL.get();
          }

        public static void set (final @Nullable Tag tag)
          {
            logger.fine("Tagging %s with %s...", Thread.currentThread(), tag);
            THREAD_LOCAL.set(tag);
          }
      }

    /**
     * Returns the fresh tag so the caller can pass it to Waitable.waitForNextOccurrence and be
     * released only by events reported under this runnable.
     */
    @Nonnull
    public static Tag invokeLaterTagged (final @Nonnull Runnable runnable)
      {
        final Tag tag = new Tag();
        invokeLater(runnable, tag);

        return tag;

      }

    public static void invokeLater (final @Nonnull Runnable runnable)
      {
        // Reuses the calling thread's tag, possibly null, so work posted from a tagged runnable
        // keeps reporting under the same tag.
        invokeLater(runnable, Tag.get());
      }

    private static void invokeLater (final @Nonnull Runnable runnable,
                                     final @Nonnull Tag tag)
      {
        EventQueue.invokeLater(new Runnable()
          {
            @Override
            public void run()
              {
                // Set on the event dispatch thread right before the runnable, so any
                // notifyEventOccurred it makes records this tag.
                Tag.set(tag);
                runnable.run();
              }
          });

        // clears the tag of the event dispatch thread after the runnable has been executed
        EventQueue.invokeLater(new Runnable()
          {
            @Override
            public void run()
              {
                Tag.set(null);
              }
          });
      }
    
    /**
     * Registers each name so its condition, counter and tag set exist before anyone waits or
     * notifies.
     */
    public RendezVous (final @Nonnull String ... eventNames)
      {
        for (final String eventName : eventNames)
          {
            findOrCreateCondition(eventName);
          }
      }

    @Nonnull
    public RendezVous bind (final @Nonnull RendezVous ... rendezVouses)
      {
        // Appends without checking for duplicates; returning this allows chained bind calls.
        children.addAll(Arrays.asList(rendezVouses));

        return this;
      }

    @Nonnull
    public Waitable wait (final @Nonnull String eventName)
      {
        // Own names take precedence over children; among children the first in bind order that has
        // the name wins.
        Condition condition = conditionMap.get(eventName);

        if (condition == null)
          {
            for (final RendezVous child : children)
              {
                condition = child.conditionMap.get(eventName);

                if (condition != null)
                  {
                    return new Waitable(child, condition, eventName, child.countMap.get(eventName).intValue());
                  }
              }

            // The message lists only this object's names, not those of its children.
            throw new IllegalArgumentException(String.format("Invalid condition name: %s - %s", eventName, conditionMap.keySet()));
          }

        return new Waitable(this, condition, eventName, countMap.get(eventName).intValue());
      }

    /**
     * Returns at once for a null tag; otherwise waits until the tag is recorded for the event,
     * reporting a timeout as InterruptedException.
     */
    protected void waitForEvent (final @Nonnull String eventName,
                                 final @Nonnull Condition condition,
                                 final @Nonnegative long timeout,
                                 final @CheckForNull Tag tag)
            throws InterruptedException
      {
        logger.fine("waitForEvent(%s, %d, %s)", eventName, timeout, tag);
        lock.lock();

        try
          {
            while (!matchesTag(eventName, tag))
              {
                // Each await gets the full timeout again, so wakeups by reports under other tags
                // can stretch the total wait beyond timeout.
                if (!condition.await(timeout, TimeUnit.MILLISECONDS))
                  {
                    logger.finer(">>>> %s: timeout expired", eventName);
                    throw new InterruptedException("Timeout expired: " + eventName);
                  }
              }

            logger.finer(">>>> %s triggered", eventName);
          }
        finally
          {
            lock.unlock();
          }
      }

    private boolean matchesTag (final @Nonnull String eventName,
                                final @CheckForNull Tag tag)
      {
        final Set<Tag> tags = tagMap.get(eventName);
        logger.finest(">>>> current event tagged as %s", tags);

        // A null tag matches unconditionally; otherwise, after a report under Tag[3], a waiter
        // holding Tag[3] passes while one holding Tag[4] keeps waiting.
        return (tag == null) ? true : tags.contains(tag);
      }

    public void notifyEventOccurred (final @Nonnull String eventName)
      {
        logger.fine("notifyEventOccurred(%s) - tag: %s", eventName, Tag.get());
        lock.lock();

        try
          {
            // Count, tag set and signal are all updated under the lock so a waiter rechecking
            // matchesTag sees the tag it was woken for.
            final int count = countMap.get(eventName).incrementAndGet();
            final Tag tag = Tag.get();

            if (tag != null)
              {
                tagMap.get(eventName).add(tag);
              }

            logger.fine(">>>> %s count is %d", eventName, count);
            // signalAll wakes every waiter on this event; each rechecks its own tag in
            // waitForEvent's loop.
            findOrCreateCondition(eventName).signalAll();
          }
        finally
          {
            lock.unlock();
          }
      }

    @Nonnull
    private Condition findOrCreateCondition (final @Nonnull String eventName)
      {
        // Keeps conditionMap, countMap and tagMap in step: a name is added to all three at once or
        // to none.
        Condition condition = conditionMap.get(eventName);

        if (condition == null)
          {
            condition = lock.newCondition();
            conditionMap.put(eventName, condition);
            countMap.put(eventName, new AtomicInteger(0));
            tagMap.put(eventName, Collections.synchronizedSet(new HashSet<Tag>()));
          }
        
        return condition;
      }
  }
