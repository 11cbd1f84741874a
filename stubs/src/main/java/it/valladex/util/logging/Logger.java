package it.valladex.util.logging;

import java.util.logging.Level;

import javax.annotation.Nonnull;

/***********************************************************************************************************************
 *
 * Stand-in for the maker's logging library, which is not served: only what this project calls. Each method takes a
 * {@link String#format(String, Object...)} pattern and its arguments and hands them on to java.util.logging,
 * formatting only when the level is loggable.
 *
 **********************************************************************************************************************/
public final class Logger
  {
    @Nonnull
    private final java.util.logging.Logger delegate;

    private Logger (final @Nonnull java.util.logging.Logger delegate)
      {
        this.delegate = delegate;
      }

    @Nonnull
    public static Logger getLogger (final @Nonnull String name)
      {
        return new Logger(java.util.logging.Logger.getLogger(name));
      }

    public void info (final @Nonnull String pattern, final Object ... args)
      {
        log(Level.INFO, pattern, args);
      }

    public void fine (final @Nonnull String pattern, final Object ... args)
      {
        log(Level.FINE, pattern, args);
      }

    public void finer (final @Nonnull String pattern, final Object ... args)
      {
        log(Level.FINER, pattern, args);
      }

    public void finest (final @Nonnull String pattern, final Object ... args)
      {
        log(Level.FINEST, pattern, args);
      }

    private void log (final @Nonnull Level level, final @Nonnull String pattern, final Object ... args)
      {
        if (delegate.isLoggable(level))
          {
            delegate.log(level, String.format(pattern, args));
          }
      }
  }
