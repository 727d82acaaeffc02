/*
 * Runs submitted Runnables on a small pool of daemon threads and lets close wait for all of them.
 * submit and close share a lock and the closed flag, so a task is either accepted and recorded in
 * tasks or refused with false. Nothing is recorded after close has flipped the flag. close then
 * shuts the pool down and blocks on each recorded Future in submit order, passing each failed
 * task's cause to the onError given with it.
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

public final class ThreadPoolBackgroundExecutor implements BackgroundExecutionController {

    private final Lock lock = new ReentrantLock();
    private final List<PendingTask> tasks = new ArrayList<>();
    private final ThreadPoolExecutor executor = createExecutor();
    private boolean closed;

    private static ThreadPoolExecutor createExecutor() {
        // Four fixed threads share an unbounded queue, so extra tasks wait instead of being
        // rejected. With core timeout enabled, idle threads end after 30 seconds, so an unused
        // pool holds no threads.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new DaemonThreadFactory());
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    @Override
    public boolean submit(Runnable r, Consumer<? super Throwable> onError) {
        lock.lock();
        try {
            if (closed) {
                return false;
            }
            // Submitting inside the lock keeps the list in step with the closed check. close can
            // read the list without the lock only because no entry is added once closed is true.
            Future<?> future = executor.submit(r);
            tasks.add(new PendingTask(future, onError));
            return true;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void close() {
        lock.lock();
        try {
            // A repeated close returns at once, without waiting or reporting errors again.
            if (closed) {
                return;
            }
            closed = true;
            // shutdown still lets queued tasks run and only stops new ones, which submit already
            // refuses.
            executor.shutdown();
        } finally {
            lock.unlock();
        }

        boolean interrupted = false;
        for (PendingTask task : tasks) {
            while (true) {
                try {
                    task.future.get();
                    break;
                } catch (InterruptedException e) {
                    // An interrupt is remembered and waiting goes on, so every task error is
                    // still reported. The interrupt flag is restored once all tasks are done.
                    interrupted = true;
                } catch (ExecutionException e) {
                    task.onError.accept(e.getCause());
                    break;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    private static final class PendingTask {
        private final Future<?> future;
        private final Consumer<? super Throwable> onError;

        private PendingTask(Future<?> future, Consumer<? super Throwable> onError) {
            this.future = future;
            this.onError = onError;
        }
    }

    private static final class DaemonThreadFactory implements ThreadFactory {
        private final ThreadGroup group = new ThreadGroup("gradle-enterprise-background");
        private final AtomicLong threadNumber = new AtomicLong();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new DaemonThread(group, r, "gradle-enterprise-background-" + threadNumber.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        }
    }

    private static final class DaemonThread extends Thread {
        DaemonThread(ThreadGroup group, Runnable r, String s) {
            super(group, r, s);
        }
    }
}
