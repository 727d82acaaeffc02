/*
 * Produces thread factories that give each new thread either one fixed name or a name formatted
 * from a pattern and a counter. The counter is an AtomicInteger captured by the name supplier, so
 * each factory numbers its own threads independently and concurrent calls never reuse a number.
 */
package com.torronix.enterprise.java.concurrent;

import com.torronix.enterprise.java.Preconditions;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

@SuppressFBWarnings(
    value = "FORMAT_STRING_MANIPULATION",
    justification = "Thread factories should not be called with user controlled input in any case"
)
public final class ThreadFactories {

    public static ThreadFactory named(String threadName) {
        // Every thread from this factory gets the same name.
        return r -> new Thread(r, threadName);
    }

    public static ThreadFactory patterned(String threadNamePattern) {
        return numbered(threadNamePattern, 0);
    }

    public static ThreadFactory numbered(String threadNamePattern, int startingNumber) {
        Supplier<String> threadNameSupplier = threadNameSupplier(threadNamePattern, startingNumber);
        return r -> new Thread(r, threadNameSupplier.get());
    }

    public static Supplier<String> threadNameSupplier(String namePattern, int startingNumber){
        checkPattern(namePattern);
        AtomicInteger threadNbr = new AtomicInteger(startingNumber);
        // Pattern worker-%d with starting number 1 yields worker-1, then worker-2; the pattern is
        // checked once, when the supplier is built.
        return () -> String.format(namePattern, threadNbr.getAndIncrement());
    }

    private static void checkPattern(String namePattern) {
        // Only checks that %d or %s occurs somewhere in the pattern.
        Preconditions.checkArgument(namePattern.contains("%d") || namePattern.contains("%s"), () -> "Name pattern must contain a single placeholder (%s or %d) for the thread number.");
    }
}
