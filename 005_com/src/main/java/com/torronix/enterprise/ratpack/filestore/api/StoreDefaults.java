/*
 * Holds one shared constant, a default concurrency of 2.
 */
package com.torronix.enterprise.ratpack.filestore.api;

public interface StoreDefaults {

    int DEFAULT_CONCURRENCY = 2;
}
