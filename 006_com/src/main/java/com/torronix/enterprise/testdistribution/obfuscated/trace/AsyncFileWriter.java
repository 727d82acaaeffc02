/*
 * Streams items to a file on one background thread. The constructor starts a task that opens the
 * file and writes the header. The task then takes queued items in order and passes each to
 * writeElement, flushing after each one. Producers hand items over through enqueue and a bounded
 * queue. close() queues a marker that ends the loop, after which the footer is written and the
 * file is closed. After the first write failure, later items are still taken from the queue but
 * discarded.
 */
package com.torronix.enterprise.testdistribution.obfuscated.trace;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import com.torronix.enterprise.testdistribution.obfuscated.unsupported.Sentinels;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AsyncFileWriter<T> implements Closeable {

    private static final Logger log = LoggerFactory.getLogger(AsyncFileWriter.class);

    // Queued by close() to stop the writer thread
    private static final Object closeMarker = new Object();

    /**
     * The bounded, fair queue is shared by producer threads and the writer thread, and holds both
     * items and the close marker, hence its Object element type.
     */
    final BlockingQueue<Object> queue = new ArrayBlockingQueue<Object>(1000, true);
    /**
     * With a single thread, writeHeader, writeElement and writeFooter run one after another on the
     * same thread, so subclasses can keep plain state between calls.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    protected AsyncFileWriter(Path file) {
        // Writing starts at construction, and the task keeps running until close() queues the
        // marker.
        executor.submit(() -> writeTraceFile(file));
    }

    // Blocks while the queue is full; if interrupted, makes one non-blocking attempt and restores the interrupt flag.
    public void enqueue(T event) {
        try {
            queue.put(event);
        } catch (InterruptedException e) {
            queue.offer(event);
            Thread.currentThread().interrupt();
        }
    }

    private void writeTraceFile(Path file) {
        // Tells the error path below whether it still has to drain the queue up to the marker.
        boolean closeMarkerTaken = false;
        try {
            Files.createDirectories(file.getParent());
            Writer out = new OutputStreamWriter(new FileOutputStream(file.toFile()), StandardCharsets.UTF_8);
            try {
                writeHeader(out);
                boolean failed = false;
                Object nullable;
                // take() blocks while the queue is empty, and the loop ends once the marker queued
                // by close() is taken.
                while (Sentinels.isNot(nullable = queue.take(), closeMarker)) {
                    // After a failure, items are still taken and dropped, so the queue keeps
                    // draining and enqueue and close() do not block on a full queue.
                    if (failed) {
                        continue;
                    }
                    T event = (T) nullable;
                    try {
                        writeItem(event, out);
                        // Flushing per element keeps the file current up to the last written item.
                        out.flush();
                    } catch (Exception e) {
                        log.error("Failed to write element {} to trace file: {}", event, file, e);
                        failed = true;
                    }
                }
                closeMarkerTaken = true;
                // the footer is only written when every element was written
                if (!failed) {
                    writeFooter(out);
                }
            } finally {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // ignore any exceptions on close
                }
            }
        } catch (Exception e) {
            log.error("Failed to write trace file: {}", file, e);
            // When opening or the header failed, the queue is drained up to the marker so that
            // blocked put calls can complete.
            if (!closeMarkerTaken) {
                try {
                    while (Sentinels.isNot(queue.take(), closeMarker)) {
                        // items are dropped so producers and close() are not blocked
                    }
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    protected void writeHeader(Writer out) throws IOException {
        // default is a no-op
    }

    private void writeItem(Object item, Writer out) throws IOException {
        @SuppressWarnings("unchecked")
        T element = (T) item;
        writeElement(element, out);
    }

    protected abstract void writeElement(T element, Writer out) throws IOException;

    protected void writeFooter(Writer out) throws IOException {
        // default is a no-op
    }

    @Override
    public void close() {
        try {
            // The marker sits behind every item already queued, so those items are taken first,
            // and put blocks while the queue is full.
            queue.put(closeMarker);
            executor.shutdown();
            // Waits at most 30 seconds for the writer thread, then returns even if it is still
            // running.
            executor.awaitTermination(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

}
