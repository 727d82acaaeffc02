/*
 * Unchecked wrapper; during a store, StoreImpl answers it by dispatching an event and returning a
 * failed result.
 */
package com.torronix.enterprise.buildcachenode;

public final class WrappedStoreException extends RuntimeException {
    public WrappedStoreException(Throwable cause) {
        super(cause);
    }
}
