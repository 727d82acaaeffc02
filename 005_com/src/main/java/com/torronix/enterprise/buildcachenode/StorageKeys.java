/*
 * Holds a shared string constant naming the store-entries key.
 */
package com.torronix.enterprise.buildcachenode;

public class StorageKeys {
    public static final String STORE_ENTRIES = "storeEntries";
}
