/*
 * Tallies the entries and bytes removed during one eviction sweep and reports each removal to the
 * manager's monitor as a FULL scan.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.ratpack.filestore.api.FileStoreMonitor.ScanMode;
import com.torronix.enterprise.ratpack.filestore.api.StoredFileInfo;

import ratpack.func.Action;

class StorageTotalsCollector implements Action<StoredFileInfo> {
    /**
     * Running totals for one sweep; for example, removed entries of 100 and 300 bytes give
     * bytesEvicted 400 and entriesEvicted 2.
     */
    long bytesEvicted;
    long entriesEvicted;

    final DefaultFileStoreManager manager;

    StorageTotalsCollector(final DefaultFileStoreManager manager) {
        this.manager = manager;
    }

    public void onEntryEvicted(StoredFileInfo storeEntry) {
        manager.listener.recordFileScan(storeEntry.getKey(), storeEntry.getSize(), ScanMode.FULL);
        bytesEvicted += storeEntry.getSize();
        entriesEvicted += 1;
    }

    /**
     * Lets the collector be passed wherever an Action is expected, such as the eviction loop.
     */
    @Override
    public void execute(StoredFileInfo storeEntry) throws Exception {
        onEntryEvicted(storeEntry);
    }
}
