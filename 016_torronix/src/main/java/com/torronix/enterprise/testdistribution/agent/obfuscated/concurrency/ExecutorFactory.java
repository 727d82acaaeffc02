/*
 * Creates standard JDK executors whose threads are named by ThreadFactories: single-thread
 * executors use one fixed name, and pools use a numbered pattern.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Builds named {@link java.util.concurrent.ExecutorService}s conveniently.
 */
public final class ExecutorFactory {

    private ExecutorFactory() {
    }

    public static ExecutorService newSingleThread(String name) {
        // Every thread this executor creates gets the same name, including any replacement worker.
        return Executors.newSingleThreadExecutor(ThreadFactories.named(name));
    }

    public static ScheduledExecutorService newSingleThreadScheduled(String name) {
        return Executors.newSingleThreadScheduledExecutor(ThreadFactories.named(name));
    }

    public static ExecutorService newFixedPool(int nThreads, String namePattern) {
        // namePattern must contain %d or %s, otherwise IllegalArgumentException is thrown here,
        // before the pool exists.
        return Executors.newFixedThreadPool(nThreads, ThreadFactories.numbered(namePattern));
    }

    public static ExecutorService newCachedPool(String namePattern) {
        // Each newly created thread takes the next number from 0; reused idle threads keep the
        // name they were given.
        return Executors.newCachedThreadPool(ThreadFactories.numbered(namePattern));
    }

}
