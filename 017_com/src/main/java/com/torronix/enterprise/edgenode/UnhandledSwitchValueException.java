/*
 * Unchecked exception whose message names an unexpected value and its runtime class. Instances
 * come only from of, and null gets a fixed message.
 */
package com.torronix.enterprise.edgenode;

public final class UnhandledSwitchValueException extends RuntimeException {

    private UnhandledSwitchValueException(@Nullable Object value) {
        super(value == null
                ? "Unhandled switch value: null"
                : String.format("Unhandled switch value (%s): %s", value.getClass().getName(), value));
    }

    public static UnhandledSwitchValueException of(@Nullable Object value) {
        return new UnhandledSwitchValueException(value);
    }

}
