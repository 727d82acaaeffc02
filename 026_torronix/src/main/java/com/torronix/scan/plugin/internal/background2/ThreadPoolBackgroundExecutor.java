/*
 * Runs submitted tasks on a pool of daemon threads, and on close waits for each task and passes
 * any task failure to the handler given when it was submitted. submit and close share the closed
 * flag and the pendingTasks list under one lock, so a task is either recorded before close starts
 * waiting or refused with false. Close shuts the pool down, then, outside the lock, blocks on
 * every future in submission order and calls error handlers on the closing thread.
 */
package com.torronix.scan.plugin.internal.background2;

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

public final class ThreadPoolBackgroundExecutor implements BackgroundExecutor {

    private final Lock lock = new ReentrantLock();
    /**
     * Each accepted task is added here and never removed, so close can visit all of them in
     * submission order.
     */
    private final List<PendingTask> pendingTasks = new ArrayList<PendingTask>();
    private final ThreadPoolExecutor executor = createExecutor();

    private boolean closed;

    private static ThreadPoolExecutor createExecutor() {
        // Core and maximum size are both 4 and the queue is unbounded, so at most four tasks run
        // at once while the rest wait; because core threads may time out, threads idle for 30
        // seconds exit.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
            4, 4,
            30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new BackgroundThreadFactory()
        );
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    @Override
    public boolean submit(Runnable task, Consumer<? super Throwable> errorHandler) {
        lock.lock();
        try {
            if (closed) {
                return false;
            }
            // executor.submit wraps the task in a future, so anything the task throws is captured
            // and comes back as an ExecutionException in close.
            Future<?> future = executor.submit(task);
            pendingTasks.add(new PendingTask(future, errorHandler));
            return true;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean isBackgroundThread() {
        return Thread.currentThread() instanceof BackgroundThread;
    }

    @Override
    public void close() {
        lock.lock();
        try {
            if (closed) {
                return;
            }
            // Only the first caller gets past this point; a later call returns at once, even while
            // the first is still waiting on tasks.
            closed = true;
            // shutdown lets queued tasks finish but accepts no new ones.
            executor.shutdown();
        } finally {
            lock.unlock();
        }
        // Waiting happens after the lock is released, so a concurrent submit is not blocked by
        // long tasks; it sees closed and returns false.
        boolean interrupted = false;
        for (PendingTask pending : pendingTasks) {
            while (true) {
                try {
                    pending.future.get();
                    break;
                } catch (InterruptedException e) {
                    // An interrupt is remembered and waiting goes on, so every handler is still
                    // called. The interrupt flag is restored once all tasks are done.
                    interrupted = true;
                } catch (ExecutionException e) {
                    // The handler gets the throwable the task itself threw and runs on this
                    // closing thread, so anything it throws propagates out of close.
                    pending.errorHandler.accept(e.getCause());
                    break;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Each executor gets its own factory, so each gets a fresh thread group and a counter starting
     * at 0 for thread names; threads are daemons and do not keep the JVM alive.
     */
    private static final class BackgroundThreadFactory implements ThreadFactory {

        private final ThreadGroup group;
        private final AtomicLong threadCounter;

        private BackgroundThreadFactory() {
            this.group = new ThreadGroup("gradle-enterprise-background");
            this.threadCounter = new AtomicLong();
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new BackgroundThread(
                group, r,
                "gradle-enterprise-background-" + threadCounter.getAndIncrement()
            );
            thread.setDaemon(true);
            return thread;
        }

    }

    /**
     * Marker type by which isBackgroundThread recognises pool threads.
     */
    private static final class BackgroundThread extends Thread {

        BackgroundThread(ThreadGroup group, Runnable target, String name) {
            super(group, target, name);
        }

    }

    /**
     * Pairs a task's future with the handler that receives its failure during close.
     */
    private static final class PendingTask {

        private final Future<?> future;
        private final Consumer<? super Throwable> errorHandler;

        private PendingTask(Future<?> future, Consumer<? super Throwable> errorHandler) {
            this.future = future;
            this.errorHandler = errorHandler;
        }

    }

}
