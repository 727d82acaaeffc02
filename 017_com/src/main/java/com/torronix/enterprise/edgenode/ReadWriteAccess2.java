package com.torronix.enterprise.edgenode;

/**
 * Like AccessPermission2 without NONE, for places where some access is always granted.
 */
public enum ReadWriteAccess2 {
    /**
     * Read-only access is granted.
     */
    READ,

    /**
     * Read/write access is granted.
     */
    READWRITE,
}
