/*
 * Writes elements to a file on one background thread. enqueue places elements on a bounded, fair
 * queue, and a loop started in the constructor writes the header, then each element with a flush
 * after it, then the footer once close() queues the sentinel. After the first write failure, the
 * remaining elements are taken off the queue but not written, and the footer is skipped. If the
 * file cannot be opened, the loop still drains the queue up to the sentinel. Subclasses supply
 * writeElement and may override the header and footer hooks.
 */
package com.torronix.enterprise.testacceleration.client.trace;

import com.torronix.enterprise.concurrent.ExecutorFactory;
import com.torronix.enterprise.values.Equality;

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
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AsyncFileWriter<T> implements Closeable {
    private static final Logger LOG = LoggerFactory.getLogger(AsyncFileWriter.class);
    // Marks the end of the queue; BlockingQueue doesn't permit nulls
    private static final Object POISON_PILL = new Object();

    /**
     * Holds at most 1000 elements; put blocks producers while the writer thread catches up.
     */
    public final BlockingQueue<Object> queue = new ArrayBlockingQueue<>(1000, true);
    private final ExecutorService executor;
    private final Path file;

    protected AsyncFileWriter(Path file) {
        this.executor = ExecutorFactory.singleThreadExecutor("AsyncFileWriter");
        this.file = file;

        executor.submit(() -> runWriterLoop(file));
    }

    public Path getFile() {
        return file;
    }

    /**
     * If interrupted while waiting, a single non-blocking offer is tried; the element is lost if
     * the queue is still full. The interrupt flag is then restored.
     */
    public void enqueue(T data) {
        try {
            queue.put(data);
        } catch (InterruptedException e) {
            queue.offer(data);
            Thread.currentThread().interrupt();
        }
    }

    private void runWriterLoop(Path file) {
        // Tells the error path whether the sentinel was already consumed, because draining again
        // after that would block on take forever.
        boolean pillTaken = false;
        try {
            // Ensure the parent directory exists first
            Files.createDirectories(file.getParent());

            Writer out = new OutputStreamWriter(new FileOutputStream(file.toFile()), StandardCharsets.UTF_8);
            try {
                writeHeader(out);

                boolean hasWriteFailure = false;
                Object element;

                while (Equality.notEqual((element = queue.take()), POISON_PILL)) {
                    if (!hasWriteFailure) {
                        try {
                            castAndWrite(element, out);
                            out.flush();
                        } catch (Exception e) {
                            LOG.error("Failed to write element {} to trace file: {}", element, file, e);
                            hasWriteFailure = true;
                        }
                    }
                }
                pillTaken = true;

                // A file with a failed element gets no footer.
                if (!hasWriteFailure) {
                    writeFooter(out);
                }
            } finally {
                try {
                    out.close();
                } catch (IOException e) {
                    // Failures on close are ignored
                }
            }

        } catch (Exception e) {
            LOG.error("Failed to write trace file: {}", file, e);
            // Keeps taking elements until the sentinel arrives, so producers blocked on a full
            // queue and close() waiting to put the sentinel can finish.
            if (!pillTaken) {
                try {
                    while (Equality.notEqual(queue.take(), POISON_PILL)) {
                        // Elements are dropped so enqueue and close are not blocked
                    }
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    protected void writeHeader(Writer out) throws IOException {
        // override as required
    }

    // Casts a queued element back to the element type for the subclass
    private void castAndWrite(Object element, Writer writer) throws IOException {
        // Unchecked cast; it holds because only enqueue adds T values and the sentinel ends the
        // loop before reaching here.
        writeElement((T) element, writer);
    }

    protected abstract void writeElement(T element, Writer writer) throws IOException;

    protected void writeFooter(Writer out) throws IOException {
        // override as required
    }

    @Override
    public void close() {
        try {
            // May block until the writer frees a slot. After shutdown, waits up to 30 seconds and
            // then interrupts the writer thread.
            queue.put(POISON_PILL);
            executor.shutdown();
            if (!executor.awaitTermination(30, TimeUnit.SECONDS)) {
                LOG.warn("Failed to close the file writer within the available time period");
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
