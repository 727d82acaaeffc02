/*
 * Creates JDK executors whose threads take names from ThreadFactories but, unlike DaemonExecutors,
 * inherit daemon status from the creating thread, so a pool left running can keep the JVM alive.
 */
package com.torronix.enterprise.java.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorFactories {

    public static ExecutorService singleThread(String threadName) {
        return Executors.newSingleThreadExecutor(ThreadFactories.named(threadName));
    }

    public static ExecutorService fixedPool(int size, String threadNamePattern) {
        return Executors.newFixedThreadPool(size, ThreadFactories.patterned(threadNamePattern));
    }

    /**
     * Numbering starts at 0 and keeps rising as the cached pool creates new threads.
     */
    public static ExecutorService cachedPool(String threadNamePattern) {
        return Executors.newCachedThreadPool(ThreadFactories.patterned(threadNamePattern));
    }

    public static ScheduledExecutorService scheduledPool(int size, String threadNamePattern) {
        return Executors.newScheduledThreadPool(size, ThreadFactories.patterned(threadNamePattern));
    }

}
