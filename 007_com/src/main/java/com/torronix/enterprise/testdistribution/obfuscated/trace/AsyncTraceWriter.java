/*
 * Writes trace items to a file on one background thread. Callers enqueue items with write; the
 * task started in the constructor creates the file, writes a header, drains the bounded queue in
 * batches, and writes the footer once close has enqueued the end marker. Subclasses supply the
 * per-event format and an optional header and footer. Until close is called, the loop keeps
 * waiting and no footer is written. If writing fails, the task logs the error and marks the writer
 * failed, and later writes are silently dropped.
 */
package com.torronix.enterprise.testdistribution.obfuscated.trace;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AsyncTraceWriter<T> implements Closeable {

    private static final Logger logger = LoggerFactory.getLogger(AsyncTraceWriter.class);
    /**
     * Private sentinel compared by identity, so no real item can be mistaken for the end of input.
     */
    private static final Object endMarker = new Object();

    /**
     * Holds at most 1000 pending items, so write blocks when it is full; fairness grants freed
     * slots to waiting producers in arrival order.
     */
    private final BlockingQueue<Object> queue = new ArrayBlockingQueue<>(1000, true);
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Set by the background thread and read by caller threads, so it is volatile to make the
     * failure visible across threads.
     */
    private volatile boolean failed;

    protected AsyncTraceWriter(Path file) {
        executor.submit(() -> {
            writeFile(file);
        });
    }

    public void write(T data) {
        if (failed) {
            return;
        }
        try {
            queue.put(data);
        } catch (InterruptedException e) {
            // If interrupted while waiting for space, one non-blocking attempt is made; if the
            // queue is still full, the item is lost. The interrupt flag is then restored for the
            // caller.
            queue.offer(data);
            Thread.currentThread().interrupt();
        }
    }

    private void writeFile(Path file) {
        try {
            Files.createDirectories(file.getParent());
            try (BufferedWriter out = Files.newBufferedWriter(file)) {
                writeHeader(out);
                List<Object> buffer = new ArrayList<>();
                boolean closed = false;
                // The loop continues after the end marker until the queue is empty, so items
                // enqueued after close still get written.
                while (!closed || !queue.isEmpty()) {
                    // take blocks until there is at least one item, then drainTo adds whatever
                    // else is waiting, so each batch ends with a single flush.
                    buffer.add(queue.take());
                    queue.drainTo(buffer);
                    for (Object item : buffer) {
                        if (item == endMarker) {
                            closed = true;
                        } else {
                            writeItem(item, out);
                        }
                    }
                    out.flush();
                    buffer.clear();
                }
                writeFooter(out);
            }
        } catch (Exception e) {
            // Any failure, including a missing parent directory or a write error, is logged;
            // pending items are then discarded and later writes are dropped.
            logger.error("Failed to write trace file: {}", file, e);
            failed = true;
            queue.clear();
        }
    }

    protected void writeHeader(BufferedWriter out) throws IOException { }

    @SuppressWarnings("unchecked")
    private void writeItem(Object item, BufferedWriter out) throws IOException {
        writeEvent((T) item, out);
    }

    protected abstract void writeEvent(T event, BufferedWriter out) throws IOException;

    protected void writeFooter(BufferedWriter out) throws IOException { }

    @Override
    public void close() {
        try {
            // put blocks while the queue is full, until the background thread frees space.
            queue.put(endMarker);
            executor.shutdown();
            // Waits up to 30 seconds for the task to drain the queue and write the footer; after
            // that, close returns even if writing is still in progress.
            executor.awaitTermination(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

}
