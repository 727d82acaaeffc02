/*
 * Closes groups of AutoCloseable resources without stopping at a failure. The array and stream
 * forms become an Iterable and delegate to the Iterable form. It closes every element through
 * closeAndCollect, then throws the first failure with the rest attached as suppressed, made
 * unchecked through Exceptions.asUnchecked.
 */
package com.torronix.enterprise.java.io;

import com.torronix.enterprise.java.util.Exceptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

public final class Closeables {

    /**
     * @see #closeAll(Stream)
     * @see #closeAll(Iterable)
     */
    public static void closeAll(AutoCloseable... closeables) {
        closeAll(Arrays.asList(closeables));
    }

    /**
     * Closes all closeables in the stream.
     */
    public static <T extends AutoCloseable> void closeAll(Stream<T> closeables) {
        // The stream's iterator serves as a one-shot Iterable, which is fine because
        // closeAndCollect walks it only once, consuming the stream.
        closeAll(closeables::iterator);
    }

    /**
     * Closes all closeables in the iterable in order; the first failure is thrown with the others suppressed.
     */
    public static void closeAll(Iterable<? extends AutoCloseable> closeables) {
        Iterator<Exception> resultIter = closeAndCollect(closeables);
        if (resultIter.hasNext()) { // the list is not empty
            Exception failure = resultIter.next();
            while (resultIter.hasNext()) {
                failure.addSuppressed(resultIter.next());
            }
            throw Exceptions.asUnchecked(failure);
        }
    }

    private static Iterator<Exception> closeAndCollect(Iterable<? extends AutoCloseable> closeables) {
        List<Exception> failures = new ArrayList<>();
        for (AutoCloseable closeable : closeables) {
            try {
                if (closeable != null) {
                    closeable.close();
                }
            } catch (Exception e) {
                // Catching InterruptedException clears the thread's interrupt flag, so it is set
                // again before moving on to the next resource.
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                failures.add(e);
            }
        }
        return failures.iterator();
    }
}
