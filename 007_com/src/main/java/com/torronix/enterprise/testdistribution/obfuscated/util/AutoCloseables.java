/*
 * Closes several resources in order, attempting each one even when earlier ones fail, and reports
 * all failures through one exception.
 */
package com.torronix.enterprise.testdistribution.obfuscated.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AutoCloseables {

    // Closes every resource; the first failure is rethrown with the later ones attached as suppressed.
    public static void closeAll(AutoCloseable... closeables) {
        Iterator<Exception> exceptions = collectExceptions(closeables);

        if (exceptions.hasNext()) {
            Exception root = exceptions.next();
            while (exceptions.hasNext()) {
                root.addSuppressed(exceptions.next());
            }
            // Checked exceptions are wrapped in RuntimeException so closeAll need not declare
            // them; the suppressed exceptions stay attached to the wrapped cause.
            throw root instanceof RuntimeException ? (RuntimeException) root : new RuntimeException(root);
        }
    }

    private static Iterator<Exception> collectExceptions(AutoCloseable[] closeables) {
        List<Exception> exceptions = new ArrayList<>(closeables.length);

        for (AutoCloseable closable : closeables) {
            try {
                closable.close();
            } catch (Exception e) {
                // Re-sets the thread's interrupt flag so callers can still see the interruption,
                // then goes on closing the remaining resources.
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                exceptions.add(e);
            }
        }

        return exceptions.iterator();
    }

}
