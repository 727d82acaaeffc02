/*
 * Maps a store key to a LoaderHandle; FileStore.readWith takes one alongside its reader.
 */
package com.torronix.enterprise.ratpack.filestore.api;

public interface EntryLocator {

    LoaderHandle lookup(StoreKey key);
}
