package com.torronix.enterprise.edgenode;

import java.time.Instant;
import java.util.Optional;

import ratpack.exec.Operation;

/**
 * The interface consumers use to interact with catalog replication
 */
public interface CatalogManager {
    /**
     * Parents at CATALOG_V3_MIN or newer get the V3 protocol; older parents fall back to V2.
     */
    static boolean isCompatibleNode(BcnVersion nodeVersion) {
        return nodeVersion.isAtLeast(ProtocolVersions.CATALOG_V3_MIN);
    }

    boolean hasStore(StoreKey storeKey);

    Operation refresh();

    Optional<Instant> lastSyncTime();
}
