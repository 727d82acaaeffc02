/*
 * Unchecked exception thrown when a key's write lock cannot be taken.
 */
package com.torronix.enterprise.edgenode;

public class LockAcquisitionException extends RuntimeException {
    public LockAcquisitionException(String message) {
        super(message);
    }
}
