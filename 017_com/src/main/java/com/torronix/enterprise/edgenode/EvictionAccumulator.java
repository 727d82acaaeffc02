/*
 * Action applied by the purge walk that reports each entry to the owner's cleaner in FULL mode and
 * keeps running totals of bytes and entries.
 */
package com.torronix.enterprise.edgenode;

import ratpack.func.Action;

class EvictionAccumulator implements Action<KeyedEntry> {

    /**
     * Read directly by DefaultCachePurger for its cleanupWithinWindow call.
     */
    long totalBytes;
    long entryCount;
    final DefaultCachePurger owner;

    EvictionAccumulator(final DefaultCachePurger owner) {
        this.owner = owner;
    }

    public void accumulate(KeyedEntry storeEntry) {
        owner.evictionListener.cleanupEntryWithMode(storeEntry.getKey(), storeEntry.getContentLength(), CacheCleaner.ScanMode.FULL);
        totalBytes += storeEntry.getContentLength();
        entryCount += 1;
    }

    @Override
    public void execute(KeyedEntry storeEntry) throws Exception {
        accumulate(storeEntry);
    }
}
