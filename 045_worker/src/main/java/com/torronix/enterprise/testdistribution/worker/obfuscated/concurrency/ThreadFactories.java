/*
 * Builds ThreadFactory lambdas that name each new thread either with one fixed name or by
 * formatting a pattern with a per-factory counter. withPattern is numberedFrom starting at 0, and
 * numberedFrom checks the pattern before any factory is returned.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.concurrency;

import static com.torronix.enterprise.testdistribution.worker.obfuscated.preconditions.Preconditions.checkArgument;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Utility to build {@link ThreadFactory} instances.
 */
@SuppressFBWarnings(value = "FORMAT_STRING_MANIPULATION", justification =
    "Thread factories should not be called with user controlled input in any case")
public final class ThreadFactories {

    /**
     * Every thread made by this factory gets the same name.
     */
    public static ThreadFactory named(String name) {
        return (Runnable runnable) -> new Thread(runnable, name);
    }

    public static ThreadFactory withPattern(String pattern) {
        return numberedFrom(pattern, 0);
    }

    public static ThreadFactory numberedFrom(String pattern, int first) {
        checkPattern(pattern);
        // Each factory owns its counter, and getAndIncrement hands out distinct numbers even under
        // concurrent newThread calls; for example, pattern "worker-%d" with first 0 names threads
        // worker-0, worker-1, and so on.
        AtomicInteger threadNumber = new AtomicInteger(first);
        return (Runnable runnable) -> new Thread(runnable, String.format(pattern, threadNumber.getAndIncrement()));
    }

    private static void checkPattern(String pattern) {
        // Only the presence of a %d or %s placeholder is checked, not how many there are; the
        // message lambda runs only if the check fails.
        checkArgument(pattern.contains("%d") || pattern.contains("%s"), () ->
            "Name pattern must contain a single placeholder (%s or %d) for the thread number.");
    }
}
