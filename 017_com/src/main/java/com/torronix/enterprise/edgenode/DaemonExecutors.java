/*
 * Builds executors whose threads are all marked daemon, so they do not keep the JVM running once
 * other threads end. Each factory from ThreadFactories is wrapped to set the flag on every thread
 * it makes.
 */
package com.torronix.enterprise.edgenode;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public class DaemonExecutors {

    /**
     * The name needs a %d or %s placeholder for the thread number, so "io-%d" gives io-0, io-1 and
     * so on.
     */
    public static ExecutorService fixedDaemonPool(int numThreads, String name) {
        return Executors.newFixedThreadPool(numThreads, daemonThreadFactory(ThreadFactories.patterned(name)));
    }

    public static ExecutorService singleDaemonExecutor(String name) {
        return Executors.newSingleThreadExecutor(daemonThreadFactory(ThreadFactories.named(name)));
    }

    public static ScheduledExecutorService singleDaemonScheduled(String name) {
        return Executors.newSingleThreadScheduledExecutor(daemonThreadFactory(ThreadFactories.named(name)));
    }

    private static ThreadFactory daemonThreadFactory(ThreadFactory threadFactory) {
        return runnable -> {
            Thread thread = threadFactory.newThread(runnable);
            thread.setDaemon(true);
            return thread;
        };
    }
}
