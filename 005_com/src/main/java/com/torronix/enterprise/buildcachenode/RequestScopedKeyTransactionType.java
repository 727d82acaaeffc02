package com.torronix.enterprise.buildcachenode;

/**
 * A transaction type that may choose to be timed from the request start.
 */
public interface RequestScopedKeyTransactionType extends KeyTransactionType {

    /**
     * @return {@code true} if the transaction timings should be measured from the request start
     *         or {@code false} if measuring from handling start is sufficient.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    default boolean measuresFromRequestStart() {
        // By default it is timed from when handling began, that is, the request outcome's
        // duration.
        return false;
    }

}
