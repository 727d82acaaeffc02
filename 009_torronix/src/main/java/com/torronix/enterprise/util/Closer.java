/*
 * Closes a group of resources, trying every one even after failures, then rethrows the combined
 * failure as an unchecked exception.
 */
package com.torronix.enterprise.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Closer {

    public static void closeAll(AutoCloseable... closeables) {
        Iterator<Exception> exceptions = collectCloseFailures(closeables);

        if (exceptions.hasNext()) {
            Exception root = exceptions.next();
            while (exceptions.hasNext()) {
                root.addSuppressed(exceptions.next());
            }
            // The first failure is primary and later ones are suppressed on it. Checked ones are
            // wrapped, so an IOException followed by an IllegalStateException surfaces as a
            // RuntimeException whose cause is the IOException, with the other suppressed on it.
            throw root instanceof RuntimeException
                ? (RuntimeException) root
                : new RuntimeException(root);
        }
    }

    private static Iterator<Exception> collectCloseFailures(AutoCloseable[] closeables) {
        List<Exception> exceptions = new ArrayList<>(closeables.length);
        for (AutoCloseable closable : closeables) {
            try {
                closable.close();
            } catch (Exception e) {
                // The thread's interrupt status is set again so callers can still observe the
                // interrupt.
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                // A null entry fails with NullPointerException on close, and that failure is
                // collected like any other.
                exceptions.add(e);
            }
        }
        return exceptions.iterator();
    }
}
