package com.torronix.enterprise.edgenode;

/**
 * Information about a granted level of access.
 */
public interface AccessGrant {
    /**
     * Whether anonymous access is granted.
     */
    boolean allowsAnonymousAccess();

    /**
     * The granted access level.
     */
    AccessLevel getLevel();
}
