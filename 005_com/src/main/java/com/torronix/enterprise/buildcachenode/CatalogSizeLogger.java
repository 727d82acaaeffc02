/*
 * Logs the file store's catalog size each time the base service runs it: the entry count, the
 * bytes used by entries and the storage overhead. It is an AbstractService named after the class,
 * and the monitoring config's retention period is handed to the base service.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreMonitoringConfig;
import com.torronix.enterprise.ratpack.filestore.api.TaskLockService;
import com.torronix.enterprise.ratpack.filestore.api.UsedSize;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;

@Singleton
class CatalogSizeLogger extends AbstractService implements TaskLockService {
    private static final Logger LOG = LoggerFactory.getLogger(CatalogSizeLogger.class);
    private final FileStore store;

    @Inject
    CatalogSizeLogger(ExecController execController, FileStoreMonitoringConfig monitorFileStoreConfig, FileStore store) {
        super(CatalogSizeLogger.class.getSimpleName(), execController, monitorFileStoreConfig
                .getRetentionPeriod());
        this.store = store;
    }

    @Override
    protected void execute() throws Exception {
        // Reads the size snapshot once, so the count, entry bytes and overhead in one log line all
        // come from the same UsedSize.
        UsedSize usedSize = store.getLocks();
        long entryCount = usedSize.catalog().items();
        LOG.info(
                "Current cache catalog size: {} {}, consuming {}, with additional overhead of {}",
                entryCount,
                entryCount == 1 ? "entry" : "entries",
                StorageSize.ofBytes(usedSize.catalog().entriesBytes()),
                StorageSize.ofBytes(usedSize.storageOverheadBytes()));
    }
}
