/*
 * Reports a switch value that no branch handled, naming its runtime class; a null value throws
 * NullPointerException in the constructor.
 */
package com.torronix.enterprise.values;

public final class UnhandledSwitchException extends RuntimeException {
    @Deprecated
    public UnhandledSwitchException(Object value) {
        super("Unhandled switch value (" + value.getClass().getName() + "): " + value);
    }

    public static UnhandledSwitchException of(Object value) {
        return new UnhandledSwitchException(value);
    }
}
