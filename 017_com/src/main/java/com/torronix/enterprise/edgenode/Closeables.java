/*
 * Closes a group of resources in one call, so that one failing close never stops the rest from
 * being closed. Every overload funnels into the Iterable one. It closes in iteration order, then
 * rethrows the first failure through ThrowableUtils.toUnchecked, with the later failures attached
 * as suppressed.
 */
package com.torronix.enterprise.edgenode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

public final class Closeables {
    private Closeables() {
    }

    public static void closeAll(AutoCloseable... closeables) {
        closeAll(Arrays.asList(closeables));
    }

    public static <T extends AutoCloseable> void closeAll(Stream<T> stream) {
        closeAll(stream::iterator);
    }

    public static void closeAll(Iterable<? extends AutoCloseable> iterable) {
        Iterator<Exception> ex = closeAndCollect(iterable);
        if (ex.hasNext()) {
            Exception thrown = ex.next();
            while (ex.hasNext()) {
                thrown.addSuppressed(ex.next());
            }
            throw ThrowableUtils.toUnchecked(thrown);
        }
    }

    private static Iterator<Exception> closeAndCollect(Iterable<? extends AutoCloseable> iterable) {
        List<Exception> exceptions = new ArrayList<>();
        // Null entries are skipped, and an empty input closes nothing and throws nothing.
        for (AutoCloseable closeable : iterable) {
            try {
                if (closeable != null) {
                    closeable.close();
                }
            } catch (Exception e) {
                // The interrupt flag is restored so the caller can still see the interrupt after
                // the exception is collected.
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                exceptions.add(e);
            }
        }
        return exceptions.iterator();
    }
}
