/*
 * Creates JDK executors with named threads from ThreadFactories. Unlike DaemonExecutors, these
 * executors do not set daemon status, so each new thread inherits it from the thread that creates
 * it.
 */
package com.torronix.enterprise.edgenode;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ThreadExecutors {

    private ThreadExecutors() {
    }

    public static ExecutorService newSingleThreadExecutor(String name) {
        return Executors.newSingleThreadExecutor(ThreadFactories.named(name));
    }

    public static ScheduledExecutorService newSingleThreadScheduledExecutor(String name) {
        return Executors.newSingleThreadScheduledExecutor(ThreadFactories.named(name));
    }

    /**
     * Single-thread executors use one fixed name, while the pooled ones take a pattern with a %d
     * or %s placeholder numbered from 0.
     */
    public static ExecutorService newFixedThreadPool(int nThreads, String namePattern) {
        return Executors.newFixedThreadPool(nThreads, ThreadFactories.patterned(namePattern));
    }

    public static ExecutorService newCachedThreadPool(String namePattern) {
        return Executors.newCachedThreadPool(ThreadFactories.patterned(namePattern));
    }

    public static ScheduledExecutorService newScheduledThreadPool(int corePoolSize, String namePattern) {
        return Executors.newScheduledThreadPool(corePoolSize, ThreadFactories.patterned(namePattern));
    }

}
