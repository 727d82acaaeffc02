/*
 * Runs submitted work on one low-priority thread that the constructor starts. Each entry point
 * only adds an event to a lock-free queue. The thread polls that queue, sleeps 5 ms when it is
 * empty, and records handler failures instead of propagating them. supply and runBlocking make the
 * caller wait on that thread, while stopAndGetErrors and close queue a stop marker and wait for
 * the loop to exit before reading the errors.
 */
package com.torronix.scan.plugin.internal.worker;

import com.torronix.scan.plugin.internal.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Supplier;

// A worker which processes actions and events in FIFO order on a single dedicated thread.
public final class ThreadWorker implements Worker {
    public static final String THREAD_NAME_PREFIX = "gradle-enterprise-worker-";

    /**
     * Pairs a payload with its handler, so submit can queue typed work in one untyped queue.
     */
    private static final class Event<T> {
        private final T payload;
        private final Consumer<? super T> handler;

        private Event(T payload, Consumer<? super T> handler) {
            this.payload = payload;
            this.handler = handler;
        }

        private void dispatch() {
            handler.accept(payload);
        }
    }

    /**
     * The stop marker is matched by identity; its null handler is never dispatched because the
     * loop exits on it.
     */
    private static final Event<?> STOP_EVENT = new Event<>(null, null);
    private static final AtomicInteger threadCounter = new AtomicInteger();

    private final ConcurrentLinkedQueue<Event<?>> events;
    /**
     * This plain list is safe unsynchronized only because recordError is always called on the
     * worker thread; other threads read it after stopLatch.
     */
    private final List<Throwable> errors;
    /**
     * Counted down in runLoop's finally, so waiters are released however the loop ends, including
     * by interrupt.
     */
    private final CountDownLatch stopLatch;
    private final Runnable onErrorAction;
    /**
     * Written only on the worker thread; volatile so other threads see the latest value.
     */
    private volatile boolean failed;

    public ThreadWorker() {
        this(() -> { });
    }

    public ThreadWorker(Runnable onErrorAction) {
        this.events = new ConcurrentLinkedQueue<>();
        this.errors = new ArrayList<>();
        this.stopLatch = new CountDownLatch(1);
        this.onErrorAction = onErrorAction;
        // The counter gives each worker a distinct name, for example ...worker-0, then
        // ...worker-1.
        Thread thread = new Thread(this::runLoop, THREAD_NAME_PREFIX + threadCounter.getAndIncrement());
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    private void runLoop() {
        try {
            Event<?> event = events.poll();
            while (event != STOP_EVENT) {
                if (event == null) {
                    try {
                        // An interrupt ends the loop and drops any queued events; the finally
                        // block still releases stopLatch.
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        // Gracefully stop
                        break;
                    }
                } else {
                    try {
                        // Catching Throwable keeps even an Error from a handler from killing the
                        // loop.
                        event.dispatch();
                    } catch (Throwable t) {
                        recordError(t);
                    }
                }
                event = events.poll();
            }
        } finally {
            stopLatch.countDown();
        }
    }

    // This does not need to throw
    @Override
    public void execute(Runnable runnable) {
        submit(runnable, Runnable::run);
    }

    @Override
    public <T> void submit(T payload, Consumer<? super T> handler) {
        events.add(new Event<>(payload, handler));
    }

    /**
     * Runs an action on the calling thread while the worker thread is paused between events.
     */
    @Override
    public void runBlocking(Runnable runnable) {
        // The queued task signals startLatch, then parks on resumeLatch while the caller runs the
        // runnable, so no other event overlaps it. Calling this on the worker thread itself would
        // hang, because the task could never start.
        CountDownLatch startLatch = new CountDownLatch(1);
        CountDownLatch resumeLatch = new CountDownLatch(1);
        // Hold the worker thread until the runnable has completed
        execute(() -> {
            startLatch.countDown();
            try {
                resumeLatch.await();
            } catch (InterruptedException e) {
                recordError(new IllegalStateException("Interrupted while awaiting resume", e));
            }
        });
        try {
            try {
                startLatch.await();
            } catch (InterruptedException e) {
                reportError(new IllegalStateException("Interrupted while awaiting start", e));
                return;
            }
            runnable.run();
        } catch (Exception e) {
            reportError(e);
        } finally {
            // Without this, the worker thread would stay parked forever, and stop would never
            // complete.
            resumeLatch.countDown();
        }
    }

    /**
     * Runs a supplier SYNCHRONOUSLY on the worker thread.
     *
     * @param supplier The supplier to run
     * @return the supplied value.
     */
    @Override
    public <T> T supply(Supplier<T> supplier) throws InterruptedException {
        try {
            // Using execute as the executor runs the supplier as a queued event; the cause of a
            // failure is unwrapped and rethrown to the caller.
            return CompletableFuture.supplyAsync(supplier, this::execute).get();
        } catch (ExecutionException e) {
            throw CollectionUtils.rethrow(e.getCause());
        }
    }

    @Override
    public void reportError(Throwable throwable) {
        // Routing through the queue keeps errors touched only by the worker thread, and records
        // this error after the events queued before it.
        submit(throwable, this::recordError);
    }

    @Override
    public boolean hasFailed() {
        return failed;
    }

    @Override
    public List<Throwable> stopAndGetErrors() throws InterruptedException {
        // The marker sits behind any pending events, so they all run before the loop exits, unless
        // the thread is interrupted.
        events.add(STOP_EVENT);
        stopLatch.await();
        // Safe because nothing is written to errors from this point on
        // `events` only contains STOP_EVENT and this call blocks until STOP_EVENT is handled
        return new ArrayList<>(errors);
    }

    @Override
    public void close() {
        // Each recorded error is attached as a suppressed exception on a single RuntimeException;
        // an interrupt is wrapped unchecked.
        try {
            List<Throwable> errors = stopAndGetErrors();
            if (!errors.isEmpty()) {
                RuntimeException wrapper = new RuntimeException("Worker is in error");
                errors.forEach(wrapper::addSuppressed);
                throw wrapper;
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while waiting to stop.", e);
        }
    }

    private void recordError(Throwable throwable) {
        // Runs on the worker thread, so onErrorAction is invoked there once for each recorded
        // error.
        failed = true;
        errors.add(throwable);
        onErrorAction.run();
    }
}
