package com.torronix.enterprise.edgenode;

/**
 * A key transaction type whose timing mode can be switched; defaults to not deferred.
 */
public interface ToggleableTransactionType extends KeyTransactionType {

    /**
     * Whether the transaction is "deferred": its duration is measured from the request start until
     * the moment it is recorded, instead of using the request outcome's duration.
     */
    default boolean isDeferred() {
        return false;
    }

}
