package com.torronix.enterprise.edgenode;

/**
 * Thrown when work stops because its cancellation token was marked.
 */
public final class CancelledException extends RuntimeException {

    public CancelledException() {
        super("Cancelled");
    }

}
