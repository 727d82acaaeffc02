/*
 * Unchecked error raised when KeyLockedCache cannot take a key's write lock.
 */
package com.torronix.enterprise.ratpack.filestore.api;

public class LockAcquisitionException extends RuntimeException {

    public LockAcquisitionException(String message) {
        super(message);
    }
}
