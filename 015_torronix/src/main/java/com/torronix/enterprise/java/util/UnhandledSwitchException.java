/*
 * Exception for a switch value that no case handles, made through create. The message names the
 * value's runtime class: create(3) gives "Unhandled switch value (java.lang.Integer): 3".
 */
package com.torronix.enterprise.java.util;

import com.torronix.annotation.Nullable;

public final class UnhandledSwitchException extends RuntimeException {

    private UnhandledSwitchException(@Nullable Object value) {
        super(value == null ? "Unhandled switch value: null" : String.format("Unhandled switch value (%s): %s", value.getClass().getName(), value));
    }

    public static UnhandledSwitchException create(@Nullable Object value) {
        return new UnhandledSwitchException(value);
    }

}
