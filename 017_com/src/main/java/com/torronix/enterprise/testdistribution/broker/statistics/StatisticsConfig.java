/*
 * Holds statistics settings read from the "/statistics" config path: how often to save, the cache
 * size limit and the cache directory. A null interval defaults to one minute and a null size
 * defaults to 500000, and the constructor rejects any interval under 30 seconds.
 */
package com.torronix.enterprise.testdistribution.broker.statistics;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.MoreObjects;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.Checks;
import com.torronix.enterprise.edgenode.Comparisons;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.Nullable2;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import java.nio.file.Path;
import java.time.Duration;

@Singleton
@KeepName
@KeepProperties
@ConfigPath("/statistics")
public final class StatisticsConfig {

    private final Duration persistenceInterval;
    private final long maxCacheSize;

    private final Path cacheDirectory;

    @JsonCreator
    public StatisticsConfig(
        @Nullable2 Duration persistenceInterval,
        @Nullable2 Long maxCacheSize,
        Path cacheDirectory
    ) {
        // The default is applied before the check below, so a null interval always passes as one
        // minute.
        this.persistenceInterval = MoreObjects.firstNonNull(persistenceInterval, Duration.ofMinutes(1));
        this.maxCacheSize = MoreObjects.firstNonNull(maxCacheSize, 500000L);
        // No default and no null check; callers resolve files against this path.
        this.cacheDirectory = cacheDirectory;
        // Example: 29s fails this check, while 30s and the one-minute default pass.
        Checks.checkArgument(
            Comparisons.of(this.persistenceInterval).isGreaterOrEqualTo(Duration.ofSeconds(30)),
            () -> "Persistence interval is less than the minimum of 30s: " + this.persistenceInterval
        );
    }

    public Duration getPersistenceInterval() {
        return persistenceInterval;
    }

    public long getMaxCacheSize() {
        return maxCacheSize;
    }

    public Path getCacheDirectory() {
        return cacheDirectory;
    }
}
