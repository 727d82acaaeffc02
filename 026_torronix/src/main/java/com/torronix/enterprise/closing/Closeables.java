/*
 * Closes a batch of AutoCloseables, trying every one even after earlier failures, then rethrows
 * the first failure as unchecked with the others attached as suppressed.
 */
package com.torronix.enterprise.closing;

import com.torronix.enterprise.values.Exceptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class Closeables {

    public static void closeAll(AutoCloseable... closeables) {
        closeAll(Arrays.asList(closeables));
    }

    public static void closeAll(Iterable<? extends AutoCloseable> closeables) {
        Iterator<Exception> exceptions = closeCollectingErrors(closeables);
        if (exceptions.hasNext()) {
            // throw the first and add the rest as suppressed
            Exception exception = exceptions.next();
            while (exceptions.hasNext()) {
                exception.addSuppressed(exceptions.next());
            }
            // An Error is thrown from inside unchecked, an IOException becomes
            // UncheckedIOException, and other checked exceptions are wrapped.
            throw Exceptions.unchecked(exception);
        }
    }

    private static Iterator<Exception> closeCollectingErrors(Iterable<? extends AutoCloseable> closeables) {
        List<Exception> errors = new ArrayList<>();
        for (AutoCloseable closeable : closeables) {
            try {
                // Null entries are skipped rather than counted as failures.
                if (closeable != null) {
                    closeable.close();
                }
            } catch (Exception e) {
                // Re-sets the thread's interrupt status so that collecting the exception does not
                // lose the interruption.
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                errors.add(e);
            }
        }
        return errors.iterator();
    }

}
