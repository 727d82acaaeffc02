/*
 * Closes a group of resources and reports every failure together. Each non-null resource is closed
 * even if earlier ones fail. The first failure becomes the thrown exception, later ones are
 * attached to it as suppressed, and the result is rethrown unchecked.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.io;

import com.torronix.enterprise.testdistribution.worker.obfuscated.lang.Exceptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class Closeables {

    public static void closeAll(AutoCloseable... closeables) {
        closeAll(Arrays.asList(closeables));
    }

    public static void closeAll(Iterable<? extends AutoCloseable> closeables) {
        // Example: of three resources, the first and third fail. All three are still closed, and
        // the first exception is thrown with the third attached as suppressed.
        Iterator<Exception> exceptions = collectCloseFailures(closeables);
        if (exceptions.hasNext()) {
            Exception e = exceptions.next();
            while (exceptions.hasNext()) {
                e.addSuppressed(exceptions.next());
            }
            // propagate either throws by itself or returns an unchecked exception, and this throw
            // covers the returned case.
            throw Exceptions.propagate(e);
        }
    }

    private static Iterator<Exception> collectCloseFailures(Iterable<? extends AutoCloseable> closeables) {
        List<Exception> errors = new ArrayList<>();
        for (AutoCloseable closeable : closeables) {
            try {
                if (closeable != null) {
                    closeable.close();
                }
            } catch (Exception e) {
                // Catching InterruptedException clears the thread's interrupt flag, so it is set
                // again here; the exception is still collected like any other.
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                errors.add(e);
            }
        }
        return errors.iterator();
    }
}
