package com.torronix.enterprise.testdistribution.worker.obfuscated.concurrent;

import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;

/**
 * {@link CompletionException} and {@link ExecutionException} are used to wrap the exception that caused the
 * {@link java.util.concurrent.CompletableFuture} to complete exceptionally. This class unwraps the original exception.
 */
public class ExceptionUnwrapper {
    /**
     * Unwraps only one level, so a wrapper whose cause is another wrapper returns that inner
     * wrapper. A wrapper without a cause is returned unchanged.
     */
    public static Throwable unwrap(Throwable throwable) {
        return isWrapper(throwable) && throwable.getCause() != null
                ? throwable.getCause()
                : throwable;
    }

    private static boolean isWrapper(Throwable throwable) {
        return throwable instanceof CompletionException || throwable instanceof ExecutionException;
    }

}
