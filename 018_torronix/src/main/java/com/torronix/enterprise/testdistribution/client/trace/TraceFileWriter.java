/*
 * Asynchronous single-file writer built on a producer/consumer queue. Callers enqueue items into a
 * bounded queue, and one background thread, started by the constructor, writes the header, every
 * item in queue order and the footer. close enqueues an end-of-stream sentinel and waits up to 30
 * seconds for that thread. After a write failure, the thread keeps taking items without writing
 * them. If opening the file fails, the thread drains the queue until the sentinel so enqueue and
 * close do not stay blocked.
 */
package com.torronix.enterprise.testdistribution.client.trace;

import com.torronix.enterprise.shared.lang.ObjectChecks;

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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class TraceFileWriter<T> implements Closeable {

    private static final Logger logger = LoggerFactory.getLogger(TraceFileWriter.class);

    /**
     * Sentinel that close puts on the queue to end the writer loop.
     */
    private static final Object endOfStream = new Object();

    /**
     * Holds at most 1000 pending items; enqueue blocks while it is full, and the fair flag serves
     * blocked producers in arrival order.
     */
    final BlockingQueue<Object> queue = new ArrayBlockingQueue<>(1000, true);
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    protected TraceFileWriter(Path file) {
        executor.submit(() -> writeFile(file));
    }

    /**
     * Blocks until there is space. If interrupted, it makes one non-blocking offer, which drops
     * the item when the queue is still full, and then restores the interrupt flag.
     */
    public void enqueue(T data) {
        try {
            queue.put(data);
        } catch (InterruptedException e) {
            queue.offer(data);
            // restore the interrupt status to allow other handlers to see the interrupt
            Thread.currentThread().interrupt();
        }
    }

    private void writeFile(Path file) {
        boolean endTaken = false;
        try {
            Files.createDirectories(file.getParent());
            OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file.toFile()), StandardCharsets.UTF_8);
            try {
                writeHeader(out);
                boolean failed = false;
                Object item;
                // consume elements until the end-of-stream marker is taken
                while (ObjectChecks.notEqual(item = queue.take(), endOfStream)) {
                    // Items are still taken after a failure so producers never stall on a full
                    // queue; they are just not written.
                    if (failed) {
                        continue;
                    }
                    try {
                        writeItem(item, out);
                        out.flush();
                    } catch (Exception e) {
                        logger.error("Failed to write element {} to trace file: {}", item, file, e);
                        failed = true;
                    }
                }
                // Marks that the sentinel was consumed, so the outer catch does not wait for a
                // second one that will never come.
                endTaken = true;
                // After a failed element the footer is skipped.
                if (!failed) {
                    writeFooter(out);
                }
            } finally {
                try {
                    out.close();
                } catch (IOException ignore) {
                }
            }
        } catch (Exception e) {
            logger.error("Failed to write trace file: {}", file, e);
            // Reached when setup, the header or the footer threw. If the sentinel is still
            // pending, the rest of the queue is discarded until it arrives.
            if (!endTaken) {
                try {
                    while (ObjectChecks.notEqual(queue.take(), endOfStream)) {
                        // items are dropped so producers and close never block on a full queue
                    }
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    protected void writeHeader(Writer out) throws IOException {
        // intentionally left blank
    }

    private void writeItem(Object item, Writer out) throws IOException {
        @SuppressWarnings("unchecked")
        T data = (T) item;
        writeElement(data, out);
    }

    protected abstract void writeElement(T data, Writer out) throws IOException;

    protected void writeFooter(Writer out) throws IOException {
        // intentionally left blank
    }

    /**
     * The sentinel put can block while the queue is full. awaitTermination returns after 30
     * seconds even if the writer thread has not finished, so the file may still be incomplete when
     * close returns.
     */
    @Override
    public void close() {
        try {
            queue.put(endOfStream);
            executor.shutdown();
            executor.awaitTermination(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // restore the interrupt status to allow other handlers to see the interrupt
            Thread.currentThread().interrupt();
        }
    }

}
