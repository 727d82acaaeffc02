/*
 * Declares one shared constant, a default concurrency of 2.
 */
package com.torronix.enterprise.edgenode;

public interface CacheConstants {
    int DEFAULT_CONCURRENCY = 2;
}
