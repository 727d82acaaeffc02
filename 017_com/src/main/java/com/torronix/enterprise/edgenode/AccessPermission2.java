package com.torronix.enterprise.edgenode;

/**
 * Granted access permissions.
 */
public enum AccessPermission2 {
    /** No permission is granted. */
    NONE,
    /** Read access is granted. */
    READ,
    /** Read/write access is granted. */

    READWRITE,
}
