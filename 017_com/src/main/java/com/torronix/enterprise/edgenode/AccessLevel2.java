/*
 * Read-only or read-write access, used as the anonymous access level.
 */
package com.torronix.enterprise.edgenode;

public enum AccessLevel2 {
    READ,
    READ_WRITE
}
