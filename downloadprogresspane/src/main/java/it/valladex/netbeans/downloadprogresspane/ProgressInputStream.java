/*
 * Wraps an input stream opened from a file, a URL or supplied by the caller, forwards every stream
 * call to it, and turns each read or skip into a queued update of a processed-byte counter that
 * fires a property change. The total size and every increment go through EventQueue.invokeLater,
 * so the counters change and listeners are notified on the Swing event thread, in the order the
 * stream calls were made. Constructors set the total at most once, and it stays 0 when no size is
 * known. Getters called off the event thread may lag behind reads until the queued updates run.
 */
package it.valladex.netbeans.downloadprogresspane;

import it.valladex.util.logging.Logger;

import java.awt.EventQueue;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;

/***********************************************************************************************************************
 *
 * An InputStream filter capable of providing PropertyChange notifications on read().
 * The values of the properties {@link #PROP_PROCESSED_BYTE_COUNT} and {@link #PROP_TOTAL_BYTE_COUNT} are used to
 * provide the progress of a copy operation. Both properties are distributed in the Swing Event Dispatcher Thread.
 *
 **********************************************************************************************************************/
public class ProgressInputStream extends InputStream
  {
    private static final String CLASS = ProgressInputStream.class.getName();

    private static final Logger logger = Logger.getLogger(CLASS);

    public static final String PROP_TOTAL_BYTE_COUNT = "totalByteCount";

    public static final String PROP_PROCESSED_BYTE_COUNT = "processedByteCount";

    @Nonnull
    private final InputStream delegate;
    
    /**
     * The class writes both counters only from runnables queued on the event thread, so the
     * increment's read-modify-write needs no lock.
     */
    @Nonnegative
    protected int totalByteCount;
    
    @Nonnegative
    protected int processedByteCount;

    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public ProgressInputStream (final File file)
      throws FileNotFoundException
      {
        this(new FileInputStream(file));
        // If FileInputStream throws FileNotFoundException, this line is never reached and no total
        // is queued.
        setTotalByteCountInEDT((int)file.length());
      }

    public ProgressInputStream (final @Nonnull URL url)
      throws IOException
      {
        final URLConnection connection = url.openConnection();
        // getContentLength returns -1 when the length header is absent, so the check below leaves
        // the total at 0 in that case.
        final int length = connection.getContentLength();
        final String mimeType = connection.getContentType();

        logger.finer(">>>> length from HTTP headers: %d", length);
        logger.finer(">>>> MIME type from HTTP headers: %s", mimeType);

        if (length > 0)
          {
            setTotalByteCountInEDT(length);
          }

        delegate = connection.getInputStream();
      }

    public ProgressInputStream (final @Nonnull InputStream delegate, final @Nonnegative int size)
      {
        this.delegate = delegate;
        setTotalByteCountInEDT(size);
      }

    public ProgressInputStream (final @Nonnull InputStream delegate)
      {
        this.delegate = delegate;
      }

    @Override
    public long skip (final long n)
      throws IOException
      {
        final long skipped = delegate.skip(n);
        // Skipped bytes count as processed, so a skip that passes over 100 bytes advances the
        // counter by 100, as a read of 100 bytes would.
        incrementProcessedByteCountInEDT((int)skipped);
        return skipped;
      }

    @Override
    public synchronized void reset()
      throws IOException
      {
        delegate.reset();
      }

    @Override
    public int read (final byte [] b, final int off, final int len)
      throws IOException
      {      
        final int n = delegate.read(b, off, len);
        // At end of stream the delegate returns -1, which is clamped to 0. An increment of 0
        // leaves the value unchanged, and PropertyChangeSupport fires nothing when the old and new
        // values are equal.
        incrementProcessedByteCountInEDT(Math.max(n, 0));
        return n;
      }

    @Override
    public int read (final byte [] b)
      throws IOException
      {
        final int n = delegate.read(b);
        incrementProcessedByteCountInEDT(Math.max(n, 0));
        return n;
      }

    @Override
    public int read()
      throws IOException
      {
        final int n = delegate.read();
        // A single-byte read returns 0 to 255 for data or -1 at end, so each data byte counts as
        // exactly 1.
        incrementProcessedByteCountInEDT(n >= 0 ? 1 : 0);
        return n;
      }

    @Override
    public boolean markSupported()
      {
        return delegate.markSupported();
      }

    @Override
    public synchronized void mark (final int readlimit)
      {
        delegate.mark(readlimit);
      }

    @Override
    public void close()
      throws IOException
      {
        delegate.close();
      }

    @Override
    public int available()
      throws IOException
      {
        return delegate.available();
      }

    protected void setProcessedByteCount (final @Nonnegative int processedByteCount)
      {
        final int oldProcessedByteCount = this.processedByteCount;
        this.processedByteCount = processedByteCount;
        // The event fires synchronously on the calling thread, which is the event thread when this
        // is reached through the InEDT helpers.
        propertyChangeSupport.firePropertyChange(PROP_PROCESSED_BYTE_COUNT, oldProcessedByteCount, processedByteCount);
      }

    @Nonnegative
    public int getProcessedByteCount()
      {
        return processedByteCount;
      }

    protected void setTotalByteCount (final @Nonnegative int totalByteCount)
      {
        final int oldTotalByteCount = this.totalByteCount;
        this.totalByteCount = totalByteCount;
        propertyChangeSupport.firePropertyChange(PROP_TOTAL_BYTE_COUNT, oldTotalByteCount, totalByteCount);
      }

    public int getTotalByteCount()
      {
        return totalByteCount;
      }

    public void addPropertyChangeListener (final PropertyChangeListener listener)
      {
        propertyChangeSupport.addPropertyChangeListener(listener);
      }

    public void removePropertyChangeListener (final PropertyChangeListener listener)
      {
        propertyChangeSupport.removePropertyChangeListener(listener);
      }

    /**
     * invokeLater defers the update, so when the stream is built on the event thread, a listener
     * added in the same task still receives the initial total.
     */
    private void setTotalByteCountInEDT (final int totalByteCount)
      {
        EventQueue.invokeLater(new Runnable()
          {
            public void run()
              {
                setTotalByteCount(totalByteCount);
              }
          });
      }

    private void incrementProcessedByteCountInEDT (final int increment)
      {
        EventQueue.invokeLater(new Runnable()
          {
            public void run()
              {
                // The current count is read inside the runnable rather than captured when the
                // runnable is queued, so queued increments accumulate. For example, reads of 512
                // and then 300 bytes fire 0→512 and then 512→812.
                setProcessedByteCount(getProcessedByteCount() + increment);
              }
          });
      }
  }
