/*
 * Internal access levels that mirror AnonymousAccessLevel one to one, with conversions in both
 * directions.
 */
package com.torronix.enterprise.edgenode;

public enum NodeAccessLevel {

    NONE,
    READ,
    READWRITE;

    public static NodeAccessLevel fromApiLevel(AnonymousAccessLevel level) {
        // Maps each API level by name, with READ_WRITE becoming READWRITE. Any API value not
        // listed throws.
        switch (level) {
            case NONE:
                return NONE;
            case READ:
                return READ;
            case READ_WRITE:
                return READWRITE;
            default:
                throw UnhandledSwitchValueException.of(level);
        }
    }

    public AnonymousAccessLevel toApiLevel() {
        // Inverse of fromApiLevel, so converting one way and back returns the starting value.
        switch (this) {
            case NONE:
                return AnonymousAccessLevel.NONE;
            case READ:
                return AnonymousAccessLevel.READ;
            case READWRITE:
                return AnonymousAccessLevel.READ_WRITE;
            default:
                throw UnhandledSwitchValueException.of(this);
        }
    }

}
