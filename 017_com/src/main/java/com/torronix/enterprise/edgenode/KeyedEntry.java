/*
 * A minimal view of an entry, its key and content length, as held by StoreWriteResult.Written.
 */
package com.torronix.enterprise.edgenode;

public interface KeyedEntry {
    StoreKey getKey();

    long getContentLength();
}
