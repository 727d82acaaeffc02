/*
 * Runs queued tasks one at a time on a single low-priority background thread that polls a
 * lock-free queue, sleeping 5 ms whenever it is empty. Task failures are recorded on that thread:
 * they are added to a list, set the failed flag and trigger the onError callback. A stop marker
 * placed in the queue ends the loop and releases a latch, which stopAndGetErrors and close wait
 * on. runExclusive parks the worker while a caller runs code, and call returns a value computed on
 * the worker.
 */
package com.torronix.scan.plugin.internal.worker;

import com.torronix.scan.plugin.internal.MessageFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * An asynchronous worker, backed by a single thread that polls a task queue.
 */
public final class AsyncWorker implements Worker {

    /**
     * Shared by all instances, so each worker thread gets a distinct numeric suffix, starting at
     * 0.
     */
    private final static AtomicInteger threadCounter = new AtomicInteger();

    private static final class QueuedTask<T> {
        private final T value;
        private final Consumer<? super T> handler;

        private QueuedTask(T value, Consumer<? super T> handler) {
            this.value = value;
            this.handler = handler;
        }

        private void execute() {
            handler.accept(value);
        }
    }

    /**
     * Matched by identity in runLoop, which exits before executing it, so its null handler is
     * never invoked.
     */
    private static final QueuedTask<?> STOP_TASK = new QueuedTask<Object>(null, null);

    private final ConcurrentLinkedQueue<QueuedTask<?>> tasks = new ConcurrentLinkedQueue<QueuedTask<?>>();
    /**
     * A plain list is enough because only the worker thread writes it; stopAndGetErrors reads it
     * after the stop latch, which orders those writes before the read.
     */
    private final List<Throwable> errors = new ArrayList<Throwable>();
    private final CountDownLatch stopLatch = new CountDownLatch(1);
    private final Runnable onErrorAction;
    /**
     * Written by the worker thread and read by others; volatile so readers see the latest value.
     */
    private volatile boolean failed;

    public AsyncWorker() {
        this((Runnable & Serializable) () -> {
        });
    }

    public AsyncWorker(Runnable onError) {
        this.onErrorAction = onError;
        Thread workerThread = new Thread(
            (Runnable & Serializable) this::runLoop,
            "gradle-enterprise-worker-" + threadCounter.getAndIncrement()
        );
        workerThread.setPriority(Thread.MIN_PRIORITY);
        workerThread.start();
    }

    private void runLoop() {
        try {
            QueuedTask<?> task = tasks.poll();
            // The loop ends on the stop marker or on an interrupt during the sleep; tasks queued
            // after the marker never run.
            while (task != STOP_TASK) {
                if (task == null) {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        break;
                    }
                } else {
                    try {
                        task.execute();
                    } catch (Throwable t) {
                        recordError(t);
                    }
                }
                task = tasks.poll();
            }
        } finally {
            // The latch is released in a finally block, so waiters are freed even when
            // onErrorAction throws out of the loop.
            stopLatch.countDown();
        }
    }

    @Override
    public void submit(Runnable r) {
        enqueue(r, (Consumer<Runnable> & Serializable) Runnable::run);
    }

    @Override
    public <T> void enqueue(T t, Consumer<? super T> handler) {
        tasks.add(new QueuedTask<T>(t, handler));
    }

    @Override
    public void runExclusive(Runnable r) {
        // A blocker task opens start and then waits on stop. The caller waits for start, so r runs
        // while the worker is parked and no queued task runs alongside it. stop is released in the
        // finally block, so the worker resumes even if r throws or the wait is interrupted.
        CountDownLatch start = new CountDownLatch(1);
        final CountDownLatch stop = new CountDownLatch(1);
        submit((Runnable & Serializable) () -> {
            start.countDown();
            try {
                stop.await();
            } catch (InterruptedException e) {
                recordError(new IllegalStateException("Interrupted while awaiting resume", e));
            }
        });
        try {
            try {
                start.await();
            } catch (InterruptedException e) {
                reportError(new IllegalStateException("Interrupted while awaiting start", e));
                return;
            }
            r.run();
        } catch (Exception e) {
            // Exceptions from r are queued through reportError and recorded later by the worker;
            // Errors are not caught here.
            reportError(e);
        } finally {
            stop.countDown();
        }
    }

    @Override
    public <T> T call(Supplier<T> supplier) throws InterruptedException {
        try {
            // Using submit as the executor runs the supplier on the worker thread while get blocks
            // the caller. An ExecutionException is unwrapped to its cause. Calling this from a
            // task on the worker would wait forever behind the running task.
            return CompletableFuture.supplyAsync(supplier, (Executor & Serializable) this::submit).get();
        } catch (ExecutionException e) {
            throw MessageFormatter.asUnchecked(e.getCause());
        }
    }

    @Override
    public void reportError(Throwable t) {
        // Errors are routed through the queue so that the errors list is only ever changed by the
        // worker thread.
        enqueue(t, (Consumer<Throwable> & Serializable) this::recordError);
    }

    @Override
    public boolean hasFailed() {
        return failed;
    }

    @Override
    public List<Throwable> stopAndGetErrors() throws InterruptedException {
        // Blocks until the worker has run everything queued ahead of the marker, then returns a
        // copy of the collected errors.
        tasks.add(STOP_TASK);
        stopLatch.await();
        return new ArrayList<Throwable>(errors);
    }

    @Override
    public void close() {
        try {
            List<Throwable> errors = stopAndGetErrors();
            if (!errors.isEmpty()) {
                // Each collected error is attached as a suppressed exception, so none is lost in
                // the single exception thrown.
                RuntimeException ex = new RuntimeException("Worker is in error");
                errors.forEach((Consumer<Throwable> & Serializable) ex::addSuppressed);
                throw ex;
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while waiting to stop.", e);
        }
    }

    private void recordError(Throwable t) {
        failed = true;
        errors.add(t);
        onErrorAction.run();
    }

}
