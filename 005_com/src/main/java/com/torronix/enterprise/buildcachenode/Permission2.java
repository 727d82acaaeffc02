/*
 * The four permissions a cache request can be checked against.
 */
package com.torronix.enterprise.buildcachenode;

public enum Permission2 {
    PUBLISH_SCAN,

    READ_CACHE,

    READ_CACHE_WRITE_CAS,

    WRITE_CACHE;
}
