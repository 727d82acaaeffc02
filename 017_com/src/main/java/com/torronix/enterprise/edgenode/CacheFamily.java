package com.torronix.enterprise.edgenode;

/**
 * The cache an event's entry belongs to; events carry its name and the event converter maps it to
 * the gRPC family.
 */
public enum CacheFamily {
    BUILD_CACHE,
    UNIVERSAL_CACHE
}
