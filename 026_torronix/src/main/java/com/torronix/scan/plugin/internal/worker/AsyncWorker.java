/*
 * Runs queued tasks one at a time, in queue order, on a single low-priority thread started by the
 * constructor. Errors from tasks or from reportError are recorded on that thread, which sets the
 * failed flag and runs the error action. awaitErrors and close stop the worker by queuing a
 * sentinel and waiting until everything queued before it has run.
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

public final class AsyncWorker implements Worker {

    private static final class QueuedTask<T> {
        private final T object;
        private final Consumer<? super T> handler;

        private QueuedTask(T object, Consumer<? super T> handler) {
            this.object = object;
            this.handler = handler;
        }

        private void execute() {
            handler.accept(object);
        }
    }

    private static final AtomicInteger threadCounter = new AtomicInteger();

    // Sentinel object to signal that no further commands will be added to the queue
    private static final QueuedTask<?> sentinel = new QueuedTask<>(null, null);

    private final ConcurrentLinkedQueue<QueuedTask<?>> tasks = new ConcurrentLinkedQueue<>();
    /**
     * Changed only on the worker thread; awaitErrors reads it after the stop latch opens, which
     * makes those writes visible.
     */
    private final List<Throwable> errors = new ArrayList<>();
    private final CountDownLatch stopLatch = new CountDownLatch(1);
    private final Runnable onErrorAction;
    /**
     * Written by the worker thread and read by others; volatile so readers see the latest value.
     */
    private volatile boolean failed;

    public AsyncWorker() {
        this(() -> {
        });
    }

    public AsyncWorker(Runnable onErrorAction) {
        this.onErrorAction = onErrorAction;

        Thread workerThread = new Thread(
                this::processTasks,
                "gradle-enterprise-worker-" + threadCounter.getAndIncrement());
        workerThread.setPriority(Thread.MIN_PRIORITY);
        workerThread.start();
    }

    private void processTasks() {
        try {
            // Polling does not block, so an empty queue costs a 5 ms sleep per round; the loop
            // ends only on the sentinel, compared by identity, or on an interrupt during the
            // sleep.
            for (QueuedTask<?> task = tasks.poll(); task != sentinel; task = tasks.poll()) {
                if (task == null) {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        return;
                    }
                } else {
                    try {
                        task.execute();
                    } catch (Throwable e) {
                        recordError(e);
                    }
                }
            }
        } finally {
            // Counted down on every exit path, so awaitErrors is released however the loop ends.
            stopLatch.countDown();
        }
    }

    @Override
    public void submit(Runnable runnable) {
        enqueue(runnable, Runnable::run);
    }

    @Override
    public <T> void enqueue(T t, Consumer<? super T> action) {
        tasks.add(new QueuedTask<>(t, action));
    }

    @Override
    public void runSynchronously(Runnable task) {
        CountDownLatch readyLatch = new CountDownLatch(1);
        CountDownLatch finishLatch = new CountDownLatch(1);
        // The worker runs this placeholder once everything queued before it is done, then blocks
        // until the caller's task finishes, so the two never run at the same time.
        submit(() -> {
            readyLatch.countDown();
            try {
                finishLatch.await();
            } catch (InterruptedException e) {
                recordError(new IllegalStateException("Interrupted while awaiting resume", e));
            }
        });
        try {
            try {
                readyLatch.await();
            } catch (InterruptedException e) {
                reportError(new IllegalStateException("Interrupted while awaiting start", e));
                return;
            }
            task.run();
        } catch (Exception e) {
            reportError(e);
        } finally {
            // Releasing in finally keeps the worker from staying parked when the task throws or
            // the wait is interrupted.
            finishLatch.countDown();
        }
    }

    @Override
    public <T> T call(Supplier<T> operation) throws InterruptedException {
        try {
            // Uses this::submit as the executor, so the operation runs on the worker thread while
            // get blocks the caller; a failure is unwrapped and rethrown as its original cause.
            return CompletableFuture.supplyAsync(operation, this::submit).get();
        } catch (ExecutionException e) {
            throw CollectionUtils.rethrowUnchecked(e.getCause());
        }
    }

    @Override
    public void reportError(Throwable e) {
        // Queued rather than recorded directly, so the error list is only changed on the worker
        // thread.
        enqueue(e, this::recordError);
    }

    @Override
    public boolean hasFailed() {
        return failed;
    }

    @Override
    public List<Throwable> awaitErrors() throws InterruptedException {
        // Tasks added after the sentinel are never run; a second call finds the latch already open
        // and returns at once.
        tasks.add(sentinel);
        stopLatch.await();
        return new ArrayList<>(errors);
    }

    @Override
    public void close() {
        try {
            List<Throwable> errors = awaitErrors();
            if (!errors.isEmpty()) {
                RuntimeException exception = new RuntimeException("Worker is in error");
                errors.forEach(exception::addSuppressed);
                throw exception;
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
