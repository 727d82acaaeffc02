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
}
