/*
 * Keeps callers apart from a blocking message writer. send puts messages on a bounded, fair queue
 * that holds up to 1000 messages, and one background thread drains them in batches. It writes each
 * message and flushes once per batch. Write and flush failures go to the error handler instead of
 * to the caller. close interrupts the drain thread and waits up to 30 seconds for it to end.
 */
package com.torronix.enterprise.testdistribution.launcher.forked;

import com.torronix.enterprise.testdistribution.common.messaging.MessageCodec.MessageWriter;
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

class AsyncMessageWriter implements AutoCloseable {

    private final BlockingQueue<TestMessage> queue = new ArrayBlockingQueue<>(1000, true);
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final BiConsumer<String, ? super Exception> errorHandler;

    AsyncMessageWriter(MessageWriter<TestMessage> writer, BiConsumer<String, ? super Exception> errorHandler) {
        this.errorHandler = errorHandler;
        // The constructor waits until the drain thread has started running, so the loop is already
        // live before the first send.
        CountDownLatch startedLatch = new CountDownLatch(1);
        executor.submit(() -> drainLoop(writer, startedLatch));
        try {
            startedLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    void send(TestMessage message) {
        try {
            // put blocks while 1000 messages are waiting, so a slow writer throttles whoever is
            // sending.
            queue.put(message);
        } catch (InterruptedException e) {
            // After an interrupt, offer tries once without waiting. The message is reported as
            // lost only if the queue is full, and the interrupt flag is restored in both cases.
            if (queue.offer(message)) {
                // don't lose messages on spurious interrupts
                System.err.println("Handled a spurious interrupt when async sending message of type " + message.getClass().getName());
            } else {
                errorHandler.accept("Failed to async send message of type " + message.getClass().getName(), e);
            }
            Thread.currentThread().interrupt();
        }
    }

    private void drainLoop(MessageWriter<TestMessage> writer, CountDownLatch startedLatch) {
        startedLatch.countDown();
        List<TestMessage> buffer = new ArrayList<>();
        boolean interrupted = false;
        // Keeps looping after an interrupt until the queue is empty, so messages queued before
        // close are still written.
        while (!interrupted || !queue.isEmpty()) {
            try {
                buffer.add(queue.take());
            } catch (InterruptedException e) {
                interrupted = true;
            }
            // drainTo pulls everything else already queued into the same batch, so one flush
            // covers many messages. After an interrupted take, the batch may hold only drained
            // messages or nothing at all.
            queue.drainTo(buffer);
            if (!buffer.isEmpty()) {
                for (TestMessage message : buffer) {
                    writeMessage(message, writer);
                }
                flushWriter(writer);
                buffer.clear();
            }
        }
    }

    private void writeMessage(TestMessage message, MessageWriter<TestMessage> writer) {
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
            executor.shutdownNow();
            executor.awaitTermination(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
