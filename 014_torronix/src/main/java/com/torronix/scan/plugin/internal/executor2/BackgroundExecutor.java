/*
 * Runs submitted tasks on a fixed-size pool of daemon threads and remembers each task's future
 * together with its error handler. Submission and closing share a lock and a closed flag, so once
 * close has begun no new task is accepted and submit returns false. Close then waits for the
 * recorded tasks in submission order and passes each task's failure cause to that task's handler
 * on the closing thread.
 */
package com.torronix.scan.plugin.internal.executor2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;

/**
 * A background executor that runs tasks in a separate thread pool.
 *
 * The number of background threads created is controlled by the provided {@code poolSize} parameter.
 * Background threads are shared between tasks, and are automatically torn down when they become idle.
 */
public final class BackgroundExecutor implements BackgroundExecController {

    private final Lock lock = new ReentrantLock();
    /**
     * Grows with every accepted submission and is not trimmed as tasks finish; close walks it
     * after releasing the lock.
     */
    private final List<PendingTask> pendingTasks = new ArrayList<>();
    private final ThreadPoolExecutor executor;

    /**
     * Guarded by lock; set once by close and never reset.
     */
    private boolean closed;

    public BackgroundExecutor() {
        this(4);
    }

    public BackgroundExecutor(int poolSize) {
        if (poolSize <= 0) {
            throw new IllegalArgumentException("Pool size must be greater than zero");
        }
        this.executor = createExecutor(poolSize);
    }

    @Override
    public boolean submit(Runnable runnable, Consumer<? super Throwable> onError) {
        lock.lock();
        try {
            if (closed) {
                return false;
            }
            // Submitting while holding the lock ties acceptance to the closed flag, so a task
            // cannot reach the executor after shutdown and be rejected there.
            Future<?> future = executor.submit(runnable);
            pendingTasks.add(new PendingTask(future, onError));
            return true;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean isBackgroundThread() {
        // True only on threads made by this executor's factory, which lets callers tell whether
        // they are already running in the pool.
        return Thread.currentThread() instanceof BackgroundThread;
    }

    @Override
    public void close() {
        lock.lock();
        try {
            if (closed) {
                return;
            }
            closed = true;
            // shutdown lets queued and running tasks finish but accepts no new ones, and it does
            // not wait for them.
            executor.shutdown();
        } finally {
            lock.unlock();
        }
        // Waiting happens outside the lock; closed is already true, so submit can no longer add to
        // the list while it is walked.
        for (PendingTask task : pendingTasks) {
            try {
                task.future.get();
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops waiting; any remaining tasks keep running in
                // the pool and their errors are not reported.
                Thread.currentThread().interrupt();
                return;
            } catch (ExecutionException e) {
                // The handler gets the task's own exception, unwrapped from ExecutionException; a
                // task that completed normally triggers nothing.
                task.errorHandler.accept(e.getCause());
            }
        }
    }

    private static ThreadPoolExecutor createExecutor(int poolSize) {
        // Core and maximum sizes are equal and the queue is unbounded, so at most poolSize threads
        // run and further tasks wait in the queue.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
            poolSize, poolSize, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
            new BackgroundThreadFactory()
        );
        // Even core threads end after 30 idle seconds, so an idle pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    private static final class BackgroundThreadFactory implements ThreadFactory {
        private final ThreadGroup threadGroup = new ThreadGroup("gradle-enterprise-background");
        private final AtomicLong threadCounter = new AtomicLong();

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new BackgroundThread(threadGroup, runnable, "gradle-enterprise-background-" + threadCounter.getAndIncrement());
            // Daemon threads do not keep the JVM alive if close is never called.
            thread.setDaemon(true);
            return thread;
        }
    }

    private static final class BackgroundThread extends Thread {
        BackgroundThread(ThreadGroup group, Runnable target, String name) {
            super(group, target, name);
        }
    }

    private static final class PendingTask {
        private final Future<?> future;
        private final Consumer<? super Throwable> errorHandler;

        private PendingTask(Future<?> future, Consumer<? super Throwable> onError) {
            this.future = future;
            this.errorHandler = onError;
        }
    }
}
