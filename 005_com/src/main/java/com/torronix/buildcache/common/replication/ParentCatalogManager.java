/*
 * Contract for tracking a parent node's catalog: checking whether a key may be replicated,
 * triggering a catalog sync as a Ratpack Operation, and reporting when the last sync happened.
 */
package com.torronix.buildcache.common.replication;

import com.torronix.enterprise.buildcachenode.Version;
import com.torronix.enterprise.buildcachenode.Versions;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import java.time.Instant;
import java.util.Optional;

import ratpack.exec.Operation;

public interface ParentCatalogManager {

    boolean isReplicable(StoreKey key);

    Operation syncCatalog();

    Optional<Instant> getLastSyncTime();

    /**
     * Parents at or above V17_0_ALIAS use the V3 catalog protocol. ParentSyncFactory relies on
     * this check to choose between V3 and V2.
     */
    static boolean supportsV3(Version nodeVersion) {
        return nodeVersion.isAtLeast(Versions.V17_0_ALIAS);
    }
}
