/*
 * Closes resources given as varargs, a stream or an iterable, skipping nulls, and an Exception
 * from one close does not stop the rest. All such failures are gathered and rethrown as one
 * unchecked exception, with the first as primary and the others attached as suppressed.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.io;

import com.torronix.enterprise.testdistribution.agent.obfuscated.lang.Exceptions2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

public final class Closeables {

    public static void closeAll(AutoCloseable... closeables) {
        closeAll(Arrays.asList(closeables));
    }

    public static <T extends AutoCloseable> void closeAll(Stream<T> closeables) {
        // The method reference makes a single-use Iterable, which works because it is iterated
        // only once.
        closeAll(closeables::iterator);
    }

    public static void closeAll(Iterable<? extends AutoCloseable> closeables) {
        Iterator<Exception> exceptions = closeAndCollect(closeables);
        if (exceptions.hasNext()) {
            Exception primaryException = exceptions.next();
            while (exceptions.hasNext()) {
                primaryException.addSuppressed(exceptions.next());
            }
            // A runtime primary is thrown as is, an IOException becomes UncheckedIOException and
            // other checked ones are wrapped in UncheckedException.
            throw Exceptions2.unchecked(primaryException);
        }
    }

    private static Iterator<Exception> closeAndCollect(Iterable<? extends AutoCloseable> closeables) {
        List<Exception> exceptions = new ArrayList<>();
        for (AutoCloseable closeable : closeables) {
            try {
                if (closeable != null) {
                    closeable.close();
                }
            } catch (Exception e) {
                if (e instanceof InterruptedException) {
                    // Catching InterruptedException clears the interrupt flag, so it is set again
                    // for callers to see.
                    Thread.currentThread().interrupt();
                }
                exceptions.add(e);
            }
        }
        return exceptions.iterator();
    }

    private Closeables() {}

}
