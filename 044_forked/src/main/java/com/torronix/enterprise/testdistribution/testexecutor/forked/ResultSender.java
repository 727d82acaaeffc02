/*
 * Moves test messages from any caller thread to a MessageWriter on one background thread. Callers
 * put messages into a bounded queue, and the worker takes them in batches, writes each one and
 * flushes once per batch. Write or flush failures go to the error handler. Closing interrupts the
 * worker, which keeps going until the queue is empty before it stops.
 */
package com.torronix.enterprise.testdistribution.testexecutor.forked;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import com.torronix.enterprise.testdistribution.common.messaging.MessageCodec.MessageWriter;

class ResultSender implements AutoCloseable {

    /**
     * Capacity 1000: enqueue blocks while this many messages are still pending.
     */
    private final BlockingQueue<TestMessage> queue = new ArrayBlockingQueue<>(1000);
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final BiConsumer<String, ? super Exception> errorHandler;

    ResultSender(MessageWriter<TestMessage> writer, BiConsumer<String, ? super Exception> errorHandler) {
        this.errorHandler = errorHandler;
        CountDownLatch startedLatch = new CountDownLatch(1);
        executor.submit(() -> runWriterLoop(writer, startedLatch));
        try {
            startedLatch.await(); // wait for the thread to start
        } catch (InterruptedException e) {
            // If interrupted while waiting, the constructor returns at once with the interrupt
            // flag restored, though the submitted worker still runs.
            Thread.currentThread().interrupt();
        }
    }

    void enqueue(TestMessage message) {
        try {
            // An interrupt while blocked on a full queue drops this message and restores the flag.
            queue.put(message);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void runWriterLoop(MessageWriter<TestMessage> writer, CountDownLatch startedLatch) {
        startedLatch.countDown();
        List<TestMessage> buffer = new ArrayList<>();
        boolean interrupted = false;
        // After an interrupt the loop runs only while messages remain; the worker is the sole
        // consumer, so take then returns without blocking.
        while (!interrupted || !queue.isEmpty()) {
            try {
                buffer.add(queue.take());
            } catch (InterruptedException e) {
                // The exception clears the thread's interrupt status, so this flag is what ends
                // the loop.
                interrupted = true;
            }
            // Example: if take returns one message while four more are queued, drainTo moves those
            // four, all five are written, then a single flush follows.
            queue.drainTo(buffer);
            if (!buffer.isEmpty()) {
                for (TestMessage message : buffer) {
                    sendMessage(message, writer);

                }
                flushWriter(writer);
                buffer.clear();
            }
        }
    }

    private void sendMessage(TestMessage message, MessageWriter<TestMessage> writer) {
        try {
            writer.write(message);
        } catch (Exception e) {
            errorHandler.accept("Failed to send message of type " + message.getClass().getName(), e);
        }
    }

    private void flushWriter(MessageWriter<TestMessage> writer) {
        try {
            writer.flush();
        } catch (Exception e) {
            errorHandler.accept("Failed to flush output", e);
        }
    }

    @Override
    public void close() {
        try {
            // shutdownNow interrupts the worker, which is the loop's stop signal; the wait gives
            // it up to 30 seconds to write what is still queued.
            executor.shutdownNow();
            executor.awaitTermination(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

}
