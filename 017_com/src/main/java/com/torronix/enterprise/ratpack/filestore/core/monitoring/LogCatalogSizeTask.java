/*
 * Recurring task that writes one log line about the catalog: its entry count, the bytes those
 * entries use and the storage overhead. It runs on the recurring-service schedule, and the
 * monitoring config's retention period sets the interval. The class also implements
 * MaintenanceLockDependent.
 */
package com.torronix.enterprise.ratpack.filestore.core.monitoring;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.EntryStore;
import com.torronix.enterprise.edgenode.MaintenanceLockDependent;
import com.torronix.enterprise.edgenode.UsedSizeSnapshot;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreMonitoringConfig;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;

@Singleton
public class LogCatalogSizeTask extends IntervalRecurringService implements MaintenanceLockDependent {
    private static final Logger LOG = LoggerFactory.getLogger(LogCatalogSizeTask.class);

    private final EntryStore store;

    @Inject
    LogCatalogSizeTask(ExecController execController, FileStoreMonitoringConfig monitorFileStoreConfig, EntryStore store) {
        super(LogCatalogSizeTask.class.getSimpleName(), execController, monitorFileStoreConfig.getRetentionPeriod());
        this.store = store;
    }

    @Override
    public void execute() throws Exception {
        // All three figures come from a single snapshot, so the count and the sizes are read
        // together rather than from separate calls.
        UsedSizeSnapshot snapshot = store.config();
        long entryCount = snapshot.catalog().getItems();
        // The noun follows the count: 1 gives "entry", while 0 or 2 give "entries"; both byte
        // totals are formatted through StorageSize.
        LOG.info("Current cache catalog size: {} {}, consuming {}, with additional overhead of {}",
            entryCount,
            entryCount == 1 ? "entry" : "entries",
            StorageSize.ofBytes(snapshot.catalog().getEntriesBytes()),
            StorageSize.ofBytes(snapshot.storageOverheadBytes()));
    }

}
