/*
 * Compares the purger's current storage state against a limit derived from its base size and the
 * node's configured maximum upload size.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.node.store.BuildCacheNodeConfig;
import com.torronix.enterprise.java.storage.StorageSize;

/**
 * Reports ready while the used storage stays within the base size plus one maximum upload.
 */
@Singleton
public class FileStoreHealthCheck implements SecondaryStatusSupplier {

    private final BuildCacheNodeConfig nodeConfig;
    private final CachePurger fileStoreManager;

    @Inject
    public FileStoreHealthCheck(BuildCacheNodeConfig bcnConfig, final CachePurger fileStoreManager) {
        this.nodeConfig = bcnConfig;
        this.fileStoreManager = fileStoreManager;
    }

    @Override
    public HealthStatusReport currentStatus() {
        StorageBudget storageBudget = this.fileStoreManager.getStorageState();
        StorageSize baseSize = storageBudget.getBaseSize();
        StorageSize maxUploadSize = this.nodeConfig.getMaxUploadSize();
        // For example, a base size of 10 GiB and a maximum upload of 1 GiB give a limit of 11 GiB.
        // Used storage of exactly 11 GiB is still UP because the comparison is inclusive, while
        // 11.5 GiB reports DOWN.
        StorageSize worstTrust = baseSize.plus(maxUploadSize);
        boolean fits = Comparisons.isLessOrEqual(storageBudget.getUsed(), worstTrust);
        return new HealthStatusReport(fits ? HealthStatus.UP : HealthStatus.DOWN);
    }
}
