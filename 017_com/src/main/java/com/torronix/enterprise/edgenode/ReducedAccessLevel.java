/*
 * Access levels without a NONE value, mapped to and from AccessLevel2 READ and READ_WRITE.
 */
package com.torronix.enterprise.edgenode;

public enum ReducedAccessLevel {

    READ,
    READWRITE;

    public static ReducedAccessLevel fromApiLevel(AccessLevel2 level) {
        // Any AccessLevel2 value other than READ and READ_WRITE throws an IllegalStateException
        // carrying the value's name.
        switch (level) {
            case READ:
                return READ;
            case READ_WRITE:
                return READWRITE;
            default:
                throw new IllegalStateException(level.toString());
        }
    }

    public AccessLevel2 toApiLevel() {
        switch (this) {
            case READ:
                return AccessLevel2.READ;
            case READWRITE:
                return AccessLevel2.READ_WRITE;
            default:
                throw new IllegalStateException(this.toString());
        }
    }
}
