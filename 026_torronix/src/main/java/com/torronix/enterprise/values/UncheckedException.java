/*
 * Unchecked wrapper that carries a checked throwable as its cause.
 */
package com.torronix.enterprise.values;

public final class UncheckedException extends RuntimeException {
    public UncheckedException(Throwable cause) {
        super(cause);
    }
}
