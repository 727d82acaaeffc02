/*
 * Immutable settings for the file cache and its cleaner; create builds the generated
 * implementation, which rejects a null directory, interval or retention period with
 * NullPointerException.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.filecache;

import java.nio.file.Path;
import java.time.Duration;

import org.immutables.value.Value;

@Value.Immutable
public interface LocalFileCacheConfig {

    static LocalFileCacheConfig create(Path cacheDir, boolean cleanupEnabled, Duration cleanupInterval, Duration retentionPeriod) {
        return ImmutableLocalFileCacheConfig.of(cacheDir, cleanupEnabled, cleanupInterval, retentionPeriod);
    }

    Path getCacheDir();

    boolean isCleanupEnabled();

    Duration getCleanupInterval();

    Duration getRetentionPeriod();

}
