/*
 * Checks that a counting input stream reports its total and each new processed count as property
 * changes on the event thread, and that a progress panel bound to those properties ends with both
 * values at 100.
 */
package it.valladex.netbeans.downloadprogresspane;

import java.awt.EventQueue;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ProgressInputStreamTest
  {
    private ProgressInputStream stream;

    private ByteCountProgressPanel panel;

    @Test
    public void mustReportByteCountsOnTheEventThreadToListenersAndBoundPanel()
      throws Exception
      {
        final List<String> events = new ArrayList<String>();
        // The stream, listener and panel are all built on the event thread, so listener and
        // binding are in place before any read.
        EventQueue.invokeAndWait(() ->
          {
            stream = new ProgressInputStream(new ByteArrayInputStream(new byte[100]), 100);
            // Appends " off EDT" to any event delivered outside the event thread, so a wrong
            // thread shows up as a mismatch in the expected list.
            stream.addPropertyChangeListener(e -> events.add(e.getPropertyName() + "=" + e.getNewValue()
                                                             + (EventQueue.isDispatchThread() ? "" : " off EDT")));
            panel = new ByteCountProgressPanel();
            panel.bind(stream, "processedByteCount", "totalByteCount");
          });

        // The array is all zeros, so the single-byte read returns 0, which equals the char '\0'
        // widened to an int.
        assertEquals('\0', stream.read());
        assertEquals(10, stream.read(new byte[10]));
        assertEquals(20, stream.read(new byte[30], 5, 20));
        assertEquals(30, stream.skip(30));
        // Counts so far: 1 + 10 + 20 + 30 = 61, leaving 39 of the 100 bytes; end of stream gives
        // -1 and adds no new count.
        assertEquals(39, stream.read(new byte[50]));
        assertEquals(-1, stream.read(new byte[50]));
        assertEquals(-1, stream.read());
        // Waits until the events queued on the event thread have been delivered before they are
        // checked.
        EventQueue.invokeAndWait(() -> { });

        assertEquals(Arrays.asList("totalByteCount=100", "processedByteCount=1", "processedByteCount=11",
                                   "processedByteCount=31", "processedByteCount=61", "processedByteCount=100"), events);
        assertEquals(100, panel.getProcessedByteCount());
        assertEquals(100, panel.getTotalByteCount());
      }
  }
