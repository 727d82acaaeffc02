/*
 * Unchecked carrier that Exceptions.asUnchecked uses to hold a checked throwable as its cause.
 */
package com.torronix.enterprise.java.util;

public final class WrappedException extends RuntimeException {
    public WrappedException(Throwable cause) {
        super(cause);
    }
}
