package com.torronix.enterprise.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Every thread is named by ThreadFactories, so thread dumps show the purpose of each pool.
 */
public final class ExecutorFactory {

    /**
     * Creates an {@link ExecutorService} with a single pooled thread and the specified name.
     */
    public static ExecutorService singleThreadExecutor(String name) {
        return Executors.newSingleThreadExecutor(ThreadFactories.withName(name));
    }

    /**
     * Creates a {@link ScheduledExecutorService} with a single pooled thread and the specified name.
     */
    public static ScheduledExecutorService singleThreadScheduledExecutor(String name) {
        return Executors.newSingleThreadScheduledExecutor(ThreadFactories.withName(name));
    }

    /**
     * Creates a fixed thread pool with the specified number of threads.
     * Each thread will be created with a name generated from the specified name pattern.
     * The name pattern should contain a single placeholder (%s or %d) for the thread number.
     */
    public static ExecutorService fixedThreadPool(int nThreads, String namePattern) {
        return Executors.newFixedThreadPool(nThreads, ThreadFactories.withPattern(namePattern));
    }

    /**
     * Creates a cached thread pool.
     * Each thread will be created with a name generated from the specified name pattern.
     * The name pattern should contain a single placeholder (%s or %d) for the thread number.
     */
    public static ExecutorService cachedThreadPool(String namePattern) {
        return Executors.newCachedThreadPool(ThreadFactories.withPattern(namePattern));
    }

}
