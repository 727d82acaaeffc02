package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.java.storage.StorageSize;

import java.time.Duration;
import java.time.Instant;
import java.util.Optional;

import ratpack.exec.Promise;

/**
 * The file store catalog's figures that the status push reports (written: no part held it; its
 * members are the ones StatusPushService calls, the entry count it reads from the store's used
 * size). Each read may fail; the status push then leaves the field out.
 */
public interface CatalogStore {

    /**
     * @return the size of the volume the store keeps its entries on, empty when unknown
     */
    Promise<Optional<StorageSize>> volumeSize();

    /**
     * @param maxAge how old a value read before may be (the status push passes a quarter of its
     *     interval)
     * @return the last access time of the least recently used entry, empty when the catalog is empty
     */
    Promise<Optional<Instant>> leastRecentAccess(Duration maxAge);
}
