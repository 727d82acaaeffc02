/*
 * Node-to-node replication settings, built by Jackson through the @JsonCreator constructor. Every
 * argument is a nullable wrapper, and a null falls back to a fixed default, so a missing property
 * never leaves a field unset.
 */
package com.torronix.buildcache.common.replication;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.MoreObjects;
import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import java.time.Duration;

@KeepProperties
@KeepName
@ConfigLocation("/replication")
public final class Node2NodeReplicationConfig {

    public final Duration catalogSyncFrequency;
    public final Duration catalogCacheDuration;
    public final Duration getCacheEntryErrorBackOffInterval;

    /**
     * Package-private, unlike the other settings, so only code in this package reads it.
     */
    final Duration errorReportingFrequency;

    public final int maxConcurrentPreemptiveCopies;
    public final int maxCatalogReplicationChunkSize;

    public final boolean syncCatalogMRUEntries;
    public final int syncCatalogMRUEntriesPercentage;

    @JsonCreator
    public Node2NodeReplicationConfig(Duration catalogSyncFrequency,
                                      Duration catalogCacheDuration,
                                      Duration getCacheEntryErrorBackOffInterval,
                                      Duration errorReportingFrequency,
                                      Integer maxConcurrentPreemptiveCopies,
                                      Integer maxCatalogReplicationChunkSize,
                                      Boolean syncCatalogMRUEntries,
                                      Integer syncCatalogMRUEntriesPercentage) {
        // The defaults are 1 second for catalog sync, 30 seconds for catalog caching and a 3
        // second back-off after a cache entry error.
        this.catalogSyncFrequency = MoreObjects.firstNonNull(catalogSyncFrequency, Duration.ofSeconds(1));
        this.catalogCacheDuration = MoreObjects.firstNonNull(catalogCacheDuration, Duration.ofSeconds(30));
        this.getCacheEntryErrorBackOffInterval = MoreObjects.firstNonNull(getCacheEntryErrorBackOffInterval, Duration.ofSeconds(3));
        // Error reporting defaults to once every 30 minutes.
        this.errorReportingFrequency = MoreObjects.firstNonNull(errorReportingFrequency, Duration.ofMinutes(30));
        // The Integer and Boolean results unbox into primitive fields. The defaults are 10
        // concurrent preemptive copies and a chunk size of 100,000 keys.
        this.maxConcurrentPreemptiveCopies = MoreObjects.firstNonNull(maxConcurrentPreemptiveCopies, 10);
        // AbstractCatalogReplicator uses this value to partition listings. For example, 100,000
        // splits a 250,000-key listing into 3 snapshot events, and a value below 1 makes
        // partitioning throw.
        this.maxCatalogReplicationChunkSize = MoreObjects.firstNonNull(maxCatalogReplicationChunkSize, 100_000);
        // MRU entry syncing is off unless configured. When it is on, the percentage defaults to 5.
        this.syncCatalogMRUEntries = MoreObjects.firstNonNull(syncCatalogMRUEntries, false);
        this.syncCatalogMRUEntriesPercentage = MoreObjects.firstNonNull(syncCatalogMRUEntriesPercentage, 5);
    }

}
