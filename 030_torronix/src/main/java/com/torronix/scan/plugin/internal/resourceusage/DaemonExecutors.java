/*
 * Creates executors whose threads are all marked daemon, so idle or stuck resource-usage threads
 * never keep the JVM from exiting. Thread names come from the shared thread factories: one fixed
 * name for single-thread executors, or a name pattern applied to each thread of a fixed pool.
 */
package com.torronix.scan.plugin.internal.resourceusage;

import com.torronix.enterprise.java.concurrent.ThreadFactories;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public class DaemonExecutors {

    public static ExecutorService createFixedPool(int size, String threadNamePattern) {
        return Executors.newFixedThreadPool(size, daemonThreadFactory(ThreadFactories.withNamePattern(threadNamePattern)));
    }

    public static ExecutorService createSingleThreadExecutor(String threadName) {
        return Executors.newSingleThreadExecutor(daemonThreadFactory(ThreadFactories.named(threadName)));
    }

    public static ScheduledExecutorService createSingleThreadScheduledExecutor(String threadName) {
        return Executors.newSingleThreadScheduledExecutor(daemonThreadFactory(ThreadFactories.named(threadName)));
    }

    /**
     * Wraps a factory so that each thread it makes is switched to daemon before it is returned;
     * the executor starts the thread only after this, which is the order setDaemon requires.
     */
    private static ThreadFactory daemonThreadFactory(ThreadFactory threadFactory) {
        return runnable -> {
            Thread thread = threadFactory.newThread(runnable);
            thread.setDaemon(true);
            return thread;
        };
    }
}
