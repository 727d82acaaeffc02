/*
 * Makes thread factories that name their threads, either with one fixed name or from a format
 * pattern filled with a counter. numberedFactory draws names from numberedNameSupplier, whose
 * counter is shared by every thread that factory creates. patterned is the same with numbering
 * starting at 0.
 */
package com.torronix.enterprise.edgenode;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

@SuppressFBWarnings(
    value = "FORMAT_STRING_MANIPULATION",
    justification = "Thread factories should not be called with user controlled input in any case"
)
public final class ThreadFactories {

    private ThreadFactories() {
    }

    public static ThreadFactory named(String name) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // Every thread from this factory gets the same name.
                return new Thread(r, name);
            }
        };
    }

    public static ThreadFactory patterned(String namePattern) {
        return numberedFactory(namePattern, 0);
    }

    public static ThreadFactory numberedFactory(String namePattern, int initialThreadNumber) {
        Supplier<String> supplier = numberedNameSupplier(namePattern, initialThreadNumber);
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, supplier.get());
            }
        };
    }

    /**
     * The pattern is checked once, when the supplier is built. For "worker-%d" starting at 5,
     * successive calls give worker-5 and then worker-6, and getAndIncrement keeps the numbers
     * distinct across threads.
     */
    public static Supplier<String> numberedNameSupplier(String namePattern, int initialThreadNumber) {
        requirePlaceholder(namePattern);
        AtomicInteger n = new AtomicInteger(initialThreadNumber);
        return () -> String.format(namePattern, n.getAndIncrement());
    }

    private static void requirePlaceholder(String namePattern) {
        Checks.checkArgument(namePattern.contains("%d") || namePattern.contains("%s"), () -> "Name pattern must contain a single placeholder (%s or %d) for the thread number.");
    }
}
