/*
 * Runtime exception carrying a cause; CatalogBackedStore turns it into a failed write result after
 * dispatching an event.
 */
package com.torronix.enterprise.edgenode;

public final class WrappedStoreException extends RuntimeException {

    public WrappedStoreException(Throwable cause) {
        super(cause);
    }
}
