package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.edgenode.UnhandledSwitchValueException;

/**
 * Errors for a switch that met a value it has no case for; callers throw what these return.
 */
public final class EnumErrors {

    private EnumErrors() {
    }

    public static RuntimeException unexpected(Object value) {
        return UnhandledSwitchValueException.of(value);
    }

    /**
     * Written from its caller (AccessControl.fromRole): the error with the caller's message.
     */
    public static RuntimeException error(String message) {
        return new IllegalStateException(message);
    }
}
