package com.torronix.enterprise.testdistribution.worker.obfuscated.concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Utility to create {@link ExecutorService}s with named threads.
 */
public final class ExecutorFactory {

    /**
     * Creates a new single thread executor with threads named {@code name}.
     */
    public static ExecutorService newSingleThreadExecutor(String name) {
        // Every thread this executor ever creates gets the same name, since the factory has no
        // counter.
        return Executors.newSingleThreadExecutor(ThreadFactories.named(name));
    }

    /**
     * Creates a new cached thread pool with threads named according to the {@code pattern}.
     *
     * @see ThreadFactories#withPattern(String)
     */
    public static ExecutorService newCachedThreadPool(String pattern) {
        // Threads are numbered from 0 in creation order, so a thread that replaces an idle one
        // that was retired receives a new number.
        return Executors.newCachedThreadPool(ThreadFactories.withPattern(pattern));
    }
}
