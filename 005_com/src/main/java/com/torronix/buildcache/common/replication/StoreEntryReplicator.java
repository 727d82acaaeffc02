/*
 * Fetches one store entry for a key asynchronously; the promise holds an empty Optional when no
 * entry is returned.
 */
package com.torronix.buildcache.common.replication;

import com.torronix.enterprise.ratpack.filestore.api.StoreEntry;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import java.util.Optional;

import ratpack.exec.Promise;

public interface StoreEntryReplicator {

    Promise<Optional<StoreEntry>> fetchStoreEntry(StoreKey key);
}
