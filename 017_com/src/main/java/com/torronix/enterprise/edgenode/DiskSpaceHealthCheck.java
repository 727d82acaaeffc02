package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.node.store.BuildCacheNodeConfig;
import com.torronix.enterprise.java.storage.StorageSize;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Readiness check for free disk space, measured against the configured chunk size.
 */
@Singleton
public class DiskSpaceHealthCheck implements SecondaryStatusSupplier {
    private static final Logger log = LoggerFactory.getLogger(DiskSpaceHealthCheck.class);

    private final BuildCacheNodeConfig nodeConfig;
    private final CachePurger fileStoreManager;

    // Last status logged for the low-disk signal. Lets logging be edge-triggered (emit only on a
    // transition) so a sustained low-disk condition does not flood the log on every poll.
    private volatile HealthStatus lastStatus = HealthStatus.UP;


    @Inject
    public DiskSpaceHealthCheck(BuildCacheNodeConfig bcnConfig, final CachePurger fileStoreManager) {
        this.nodeConfig = bcnConfig;
        this.fileStoreManager = fileStoreManager;
    }

    @Override
    public HealthStatusReport currentStatus() {
        // Ready only while the free space reported by the storage state is at least the configured minimum.
        StorageSize realFree = this.fileStoreManager.getStorageState().getCapacity();
        // The configured chunk size serves as the minimum free space.
        StorageSize contingency = this.nodeConfig.getChunkSize();
        // Equal counts as enough: with a 64 MB minimum, exactly 64 MB free is UP.
        HealthStatus status = Comparisons.isGreaterOrEqual(realFree, contingency)
            ? HealthStatus.UP
            : HealthStatus.DOWN;
        logStatusChange(status, realFree, contingency);
        return new HealthStatusReport(status);
    }

    // Log once per condition when the low-disk signal flips state.
    private void logStatusChange(HealthStatus status, StorageSize realFree, StorageSize contingency) {
        // Same status as the last check means nothing is logged. The read and write of lastStatus
        // are not atomic, so concurrent polls may both log one transition.
        if (status == lastStatus) {
            return;
        }
        // Starting from UP, the first check logs only if it finds the disk low.
        lastStatus = status;
        if (status == HealthStatus.DOWN) {
            log.warn(
                "Reporting not ready: free disk space {} is below the minimum of {}. "
                    + "If eviction does not recover it, something other than the cache is consuming the volume.",
                realFree,
                contingency);
        } else {
            log.info(
                "Free disk space recovered to {} (minimum {}); reporting ready again.",
                realFree,
                contingency);
        }
    }
}
