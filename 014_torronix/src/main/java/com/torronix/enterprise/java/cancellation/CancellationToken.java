/*
 * Tokens are polled: callers check isCancelled or call throwIfCancelled, which throws whatever
 * createException builds, so a token can supply its own exception.
 */
package com.torronix.enterprise.java.cancellation;

@FunctionalInterface
public interface CancellationToken {

    /**
     * A cancellation token which is never cancelled.
     */
    static CancellationToken never() {
        return NeverCancelled.NEVER;
    }

    boolean isCancelled();

    default void throwIfCancelled() {
        if (isCancelled()) {
            throw createException();
        }
    }

    default CancelledException createException() {
        return new CancelledException();
    }
}
