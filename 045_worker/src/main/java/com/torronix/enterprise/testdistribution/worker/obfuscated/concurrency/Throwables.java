package com.torronix.enterprise.testdistribution.worker.obfuscated.concurrency;

import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;

/**
 * Utility to extract useful information from {@link CompletionException}s and similar wrapped exceptions.
 */
public class Throwables {

    /**
     * Unwraps just one level, and only CompletionException or ExecutionException; a wrapper
     * without a cause is returned unchanged.
     */
    public static Throwable unwrap(Throwable t) {
        if (isWrapper(t) && t.getCause() != null) {
            return t.getCause();
        }

        return t;
    }

    private static boolean isWrapper(Throwable throwable) {
        return throwable instanceof CompletionException || throwable instanceof ExecutionException;
    }
}
