/*
 * Holds the node-to-node replication settings read from the /replication configuration path and
 * fills in a fixed default for every value the configuration leaves out. Each constructor argument
 * is a boxed type, so an omitted value can arrive as null, and Guava's firstNonNull then replaces
 * that null with the default. The resulting fields are final and never null. Services such as the
 * periodic catalog sync read these fields directly once the object has been injected.
 */
package com.torronix.buildcache.common.replication;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.MoreObjects;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import java.time.Duration;

@KeepName
@KeepProperties
@ConfigPath("/replication")
public final class Node2NodeReplicationConfig {

    public final Duration catalogSyncFrequency;
    public final Duration catalogCacheDuration;
    public final Duration getCacheEntryErrorBackOffInterval;
    /**
     * Package-private, unlike the other fields, so only code in this package can read it; it
     * defaults to 30 minutes.
     */
    final Duration errorReportingFrequency;

    public final int maxConcurrentPreemptiveCopies;
    public final int maxCatalogReplicationChunkSize;

    public final boolean syncCatalogMRUEntries;
    /**
     * Used alongside syncCatalogMRUEntries. It defaults to 5 and is stored as given, with no range
     * check in this constructor.
     */
    public final int syncCatalogMRUEntriesPercentage;

    public final boolean builtInEdgeCatalogReplication;

    public final boolean catalogSnapshotManifestBackfill;
    
    @JsonCreator
    public Node2NodeReplicationConfig(Duration catalogSyncFrequency,
                                      Duration catalogCacheDuration,
                                      Duration getCacheEntryErrorBackOffInterval,
                                      Duration errorReportingFrequency,
                                      Integer maxConcurrentPreemptiveCopies,
                                      Integer maxCatalogReplicationChunkSize,
                                      Boolean syncCatalogMRUEntries,
                                      Integer syncCatalogMRUEntriesPercentage,
                                      Boolean builtInEdgeCatalogReplication,
                                      Boolean catalogSnapshotManifestBackfill) {
        // firstNonNull returns its first argument when that is non-null and the default otherwise.
        // For example, a null catalogSyncFrequency becomes one second, which the sync service then
        // uses as its run interval. Every default is non-null, so firstNonNull never throws here.
        this.catalogSyncFrequency = MoreObjects.firstNonNull(catalogSyncFrequency, Duration.ofSeconds(1));
        this.catalogCacheDuration = MoreObjects.firstNonNull(catalogCacheDuration, Duration.ofSeconds(30));
        this.getCacheEntryErrorBackOffInterval = MoreObjects.firstNonNull(getCacheEntryErrorBackOffInterval, Duration.ofSeconds(3));
        this.errorReportingFrequency = MoreObjects.firstNonNull(errorReportingFrequency, Duration.ofMinutes(30));
        // The boxed argument is unboxed only after firstNonNull has chosen a value, so a null
        // Integer or Boolean never reaches a primitive field. The defaults are 10 concurrent
        // copies and a chunk size of 100,000.
        this.maxConcurrentPreemptiveCopies = MoreObjects.firstNonNull(maxConcurrentPreemptiveCopies, 10);
        this.maxCatalogReplicationChunkSize = MoreObjects.firstNonNull(maxCatalogReplicationChunkSize, 100_000);
        this.syncCatalogMRUEntries = MoreObjects.firstNonNull(syncCatalogMRUEntries, false);
        this.syncCatalogMRUEntriesPercentage = MoreObjects.firstNonNull(syncCatalogMRUEntriesPercentage, 5);
        this.builtInEdgeCatalogReplication = MoreObjects.firstNonNull(builtInEdgeCatalogReplication, false);
        this.catalogSnapshotManifestBackfill = MoreObjects.firstNonNull(catalogSnapshotManifestBackfill, false);
    }
}
