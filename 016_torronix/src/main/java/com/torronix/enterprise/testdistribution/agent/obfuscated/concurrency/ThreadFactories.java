/*
 * Builds thread factories that name threads with one fixed string or with a format pattern filled
 * from an increasing counter. The pattern is checked once, when the factory is built.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.concurrency;

import com.torronix.enterprise.testdistribution.agent.obfuscated.preconditions.Preconditions;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressFBWarnings(
    value = "FORMAT_STRING_MANIPULATION",
    justification = "Thread factories should not be called with user controlled input in any case"
)
public final class ThreadFactories {

    private ThreadFactories() {
    }

    public static ThreadFactory named(String name) {
        // The thread is returned unstarted and, per the Thread constructor, inherits daemon status
        // and priority from the calling thread.
        return r -> new Thread(r, name);
    }

    public static ThreadFactory numbered(String namePattern) {
        return numbered(namePattern, 0);
    }

    public static ThreadFactory numbered(String namePattern, int firstNo) {
        checkPattern(namePattern);
        // Each factory owns its own counter, so two factories built from the same pattern hand out
        // the same names.
        AtomicInteger threadNumber = new AtomicInteger(firstNo);
        // Example: "worker-%d" with firstNo 1 names threads worker-1, worker-2 and so on;
        // getAndIncrement keeps concurrent calls from sharing a number.
        return r -> new Thread(r, String.format(namePattern, threadNumber.getAndIncrement()));
    }

    private static void checkPattern(String namePattern) {
        // Checking before the counter exists makes a pattern without a placeholder fail when the
        // factory is created rather than on the first thread.
        Preconditions.checkArgument(
            namePattern.contains("%d") || namePattern.contains("%s"),
            () -> "Name pattern must contain a single placeholder (%s or %d) for the thread number."
        );
    }

}
