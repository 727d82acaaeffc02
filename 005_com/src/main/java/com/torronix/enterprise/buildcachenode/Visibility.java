package com.torronix.enterprise.buildcachenode;

/**
 * Who the app serves: the public, or a private (own) audience.
 */
public enum Visibility {
    PUBLIC,
    PRIVATE
}
