/*
 * Builds JDK executors whose threads are daemon threads, so idle pools do not keep the JVM from
 * exiting. Each factory method wraps a named or patterned factory from ThreadFactories with
 * daemonFactory, which sets the daemon flag on every thread the wrapped factory creates.
 */
package com.torronix.enterprise.java.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public class DaemonExecutors {

    /**
     * threadNamePattern must contain %d or %s; threads are numbered from 0.
     */
    public static ExecutorService fixedDaemonPool(int nThreads, String threadNamePattern) {
        return Executors.newFixedThreadPool(nThreads, daemonFactory(ThreadFactories.patterned(threadNamePattern)));
    }

    public static ExecutorService singleDaemonThread(String threadName) {
        return Executors.newSingleThreadExecutor(daemonFactory(ThreadFactories.named(threadName)));
    }

    public static ScheduledExecutorService scheduledDaemonThread(String threadName) {
        return Executors.newSingleThreadScheduledExecutor(daemonFactory(ThreadFactories.named(threadName)));
    }

    private static ThreadFactory daemonFactory(final ThreadFactory threadFactory) {
        return r -> {
            Thread thread = threadFactory.newThread(r);
            thread.setDaemon(true);
            return thread;
        };
    }
}
