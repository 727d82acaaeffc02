package com.torronix.enterprise.concurrent;

import com.torronix.enterprise.util.Preconditions;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names are passed to String.format, so callers must supply fixed patterns.
 */
@SuppressFBWarnings(value = "FORMAT_STRING_MANIPULATION", justification = "Thread factories should not be called with user controlled input in any case")
public final class ThreadFactories {

    /**
     * Creates a {@link ThreadFactory} that creates threads with the specified name.
     */
    public static ThreadFactory withName(String name) {
        // Every thread gets the same name.
        return runnable -> new Thread(runnable, name);
    }

    /**
     * Creates a {@link ThreadFactory} that creates threads with a name generated from the specified name pattern.
     * The name pattern should contain a single placeholder (%s or %d) for the thread number.
     */
    public static ThreadFactory withPattern(String namePattern) {
        return withPatternAndStart(namePattern, 0);
    }

    /**
     * Creates a {@link ThreadFactory} that creates threads with a name generated from the specified name pattern.
     * The name pattern should contain a single placeholder (%s or %d) for the thread number.
     * The generated threads will start indices counting at the specified index.
     */
    public static ThreadFactory withPatternAndStart(String namePattern, int initialThreadNumber) {
        // Checks only that a placeholder is present. Patterns with extra or mismatched specifiers
        // fail in String.format when a thread is created, not here.
        validatePattern(namePattern);

        // The counter is shared by all threads of this factory, so concurrent thread creation
        // still gives distinct numbers: start 0 gives 0, 1, 2 in order.
        AtomicInteger threadCounter = new AtomicInteger(initialThreadNumber);
        return runnable -> new Thread(runnable, String.format(namePattern, threadCounter.getAndIncrement()));
    }

    private static void validatePattern(String namePattern) {
        Preconditions.checkArgument(namePattern.contains("%d") || namePattern.contains("%s"), () -> "Name pattern must contain a single placeholder (%s or %d) for the thread number.");
    }

}
