package com.torronix.enterprise.edgenode;

/**
 * The types of access for {@link CacheCredentialsAnon#anonymousLevel}.
 */
public enum AnonymousAccessLevel {
    /**
     * NONE expresses disabled anonymous access explicitly instead of null.
     */
    NONE,
    READ,
    READ_WRITE
}
