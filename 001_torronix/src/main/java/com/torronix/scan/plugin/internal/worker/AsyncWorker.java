/*
 * Runs queued work in order on one low-priority background thread that polls a concurrent queue,
 * sleeping briefly when it is empty. Task failures are recorded only on that thread and handed
 * back by stop or close. stop enqueues a sentinel, so work queued before it still runs unless the
 * thread is interrupted, then waits for the thread to finish.
 */
package com.torronix.scan.plugin.internal.worker;

import com.torronix.scan.plugin.internal.StreamUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * A simple thread-backed work queue, asynchronously processing enqueued work.
 *
 * Errors are collected and returned when stop() is called.
 *
 */
public final class AsyncWorker implements Worker {

    /**
     * Shared by every instance so each worker thread gets a distinct suffix: 0 for the first, 1
     * for the next.
     */
    private static final AtomicInteger threadCounter = new AtomicInteger();

    private static final class QueuedTask<T> {

        private final T value;
        private final Consumer<? super T> handler;

        private QueuedTask(T value, Consumer<? super T> handler) {
            this.value = value;
            this.handler = handler;
        }

        private void run() {
            handler.accept(value);
        }

    }

    /**
     * Sentinel matched by identity; its null handler is never invoked.
     */
    private static final QueuedTask<?> STOP_TASK = new QueuedTask<>(null, null);

    private final ConcurrentLinkedQueue<QueuedTask<?>> queue = new ConcurrentLinkedQueue<>();
    private final List<Throwable> errors = new ArrayList<>();
    /**
     * Counted down however the loop ends, and this is what stop waits on.
     */
    private final CountDownLatch stopLatch = new CountDownLatch(1);
    private final Runnable onErrorAction;

    private boolean hasErrors;

    public AsyncWorker() {
        this(() -> {
        });
    }

    public AsyncWorker(Runnable onErrorAction) {
        // Assigned before start so the new thread sees the error action.
        this.onErrorAction = onErrorAction;
        Thread workerThread = new Thread(this::processTasks, "gradle-enterprise-worker-" + threadCounter.getAndIncrement());
        workerThread.setPriority(Thread.MIN_PRIORITY);
        workerThread.start();
    }

    private void processTasks() {
        try {
            QueuedTask<?> task = queue.poll();
            while (task != STOP_TASK) {
                if (task == null) {
                    try {
                        // An interrupt ends the loop, and any tasks still queued are not run.
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        return;
                    }
                } else {
                    try {
                        task.run();
                    } catch (Throwable e) {
                        recordError(e);
                    }
                }
                task = queue.poll();
            }
        } finally {
            stopLatch.countDown();
        }
    }

    @Override
    public void submit(Runnable task) {
        enqueue(task, Runnable::run);
    }

    public <T> void enqueue(T value, Consumer<? super T> handler) {
        queue.add(new QueuedTask<>(value, handler));
    }

    // Runs the task on the caller thread while the worker thread is held paused
    @Override
    public void runPausingWorker(Runnable task) {
        // started shows the worker has finished all earlier tasks and is parked; resume lets it
        // continue once the caller's task is done.
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch resume = new CountDownLatch(1);
        submit(() -> {
            started.countDown();
            try {
                resume.await();
            } catch (InterruptedException e) {
                recordError(new IllegalStateException("Interrupted while awaiting resume", e));
            }
        });
        try {
            try {
                started.await();
            } catch (InterruptedException e) {
                // Returns without running the task; the finally still releases the parked worker.
                handleError(new IllegalStateException("Interrupted while awaiting start", e));
                return;
            }
            task.run();
        } catch (Exception e) {
            handleError(e);
        } finally {
            resume.countDown();
        }
    }

    // Call some code on the Worker
    @Override
    public <T> T call(Supplier<T> task) throws InterruptedException {
        try {
            // Uses submit as the executor, so the supplier runs on the worker thread after the
            // tasks already queued; calling this from the worker thread itself blocks forever,
            // because the supplier waits behind the blocked get.
            return CompletableFuture.supplyAsync(task, this::submit).get();
        } catch (ExecutionException e) {
            throw StreamUtils.asRuntimeException(e.getCause());
        }
    }

    /**
     * Recording is enqueued rather than done here, which keeps every change to errors on the
     * worker thread; the stopLatch await in stop then makes those changes visible to the caller.
     */
    public void handleError(Throwable error) {
        enqueue(error, this::recordError);
    }

    /**
     * Stop the worker, returning the errors encountered.
     *
     * @return the errors, empty if successful
     */
    @Override
    public List<Throwable> stop() throws InterruptedException {
        // Tasks added after the sentinel are never run.
        queue.add(STOP_TASK);
        stopLatch.await();
        return new ArrayList<>(errors);
    }

    @Override
    public void close() {
        try {
            List<Throwable> errors = stop();
            if (!errors.isEmpty()) {
                RuntimeException ex = new RuntimeException("Worker is in error");
                errors.forEach(ex::addSuppressed);
                throw ex;
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while waiting to stop.", e);
        }
    }

    private void recordError(Throwable error) {
        hasErrors = true;
        errors.add(error);
        onErrorAction.run();
    }

}
