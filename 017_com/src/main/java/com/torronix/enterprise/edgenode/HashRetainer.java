package com.torronix.enterprise.edgenode;

/**
 * Keeps files of the Test Distribution input file store from eviction while retained, and counts the
 * store's hits and misses ({@link FileCache}).
 */
public interface HashRetainer<K> {

    void retain(K hash);

    void release(K hash);

    void recordHit();

    void recordMiss(FileHash hash);
}
