/*
 * Runs submitted actions on a pool of up to four daemon threads and holds back their failures
 * until close. submit records each task's Future with its handler under the lock. close marks the
 * executor closed and shuts the pool down, then waits on every recorded future in submission
 * order, passing each failure's cause to its handler on the closing thread. Once close has run,
 * submit returns false and records nothing.
 */
package com.torronix.scan.plugin.internal.background;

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
    /**
     * Guards both closed and pendingTasks, so no task can be added after close has set the flag.
     */
    private final Lock lock = new ReentrantLock();
    private final List<PendingTask> pendingTasks = new ArrayList<>();

    private final ThreadPoolExecutor executor = createExecutor();

    private boolean closed;

    private static ThreadPoolExecutor createExecutor() {
        // Core and maximum sizes are both four, and the queue is unbounded, so extra tasks wait in
        // the queue instead of starting threads or being rejected.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 4, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new GradleThreadFactory());
        // Idle threads, core ones included, end after 30 seconds, so an idle pool keeps no threads
        // alive.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    @Override
    public boolean submit(Runnable action, Consumer<? super Throwable> uncaughtHandler) {
        lock.lock();
        try {
            if (closed) {
                return false;
            }
            // The action's exceptions are captured in the Future rather than thrown on the worker
            // thread, which is why handlers run only from close.
            Future<?> future = executor.submit(action);
            pendingTasks.add(new PendingTask(future, uncaughtHandler));
            return true;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void close() {
        lock.lock();
        try {
            if (closed) {
                return;
            }

            closed = true;
            // Tasks already queued still run to completion; only new submissions are refused.
            executor.shutdown();
        } finally {
            lock.unlock();
        }

        boolean interrupted = false;
        // Iterating without the lock is possible because closed is already true, so submit can no
        // longer add to the list.
        for (PendingTask task : pendingTasks) {
            while (true) {
                try {
                    task.future.get();
                    break;
                } catch (InterruptedException e) {
                    // An interrupt is remembered and waiting goes on, so every task error is still
                    // reported. The interrupt flag is restored once all tasks are done.
                    interrupted = true;
                } catch (ExecutionException t) {
                    // The cause is the Throwable the action itself threw.
                    task.errorHandler.accept(t.getCause());
                    break;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    private static final class GradleThreadFactory implements ThreadFactory {
        private final ThreadGroup threadGroup = new ThreadGroup("gradle-enterprise-background");
        /**
         * Gives each new thread a distinct name suffix counting up from 0.
         */
        private final AtomicLong threadCounter = new AtomicLong();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new BackgroundThread(threadGroup, r, "gradle-enterprise-background-" + threadCounter.getAndIncrement());
            // Daemon threads do not keep the JVM running if work is still pending at exit.
            thread.setDaemon(true);
            return thread;
        }
    }

    private static final class BackgroundThread extends Thread {
        BackgroundThread(ThreadGroup group, Runnable r, String name) {
            super(group, r, name);
        }
    }

    private static final class PendingTask {
        private final Future<?> future;
        private final Consumer<? super Throwable> errorHandler;

        private PendingTask(Future<?> future, Consumer<? super Throwable> errorHandler) {
            this.future = future;
            this.errorHandler = errorHandler;
        }
    }
}
