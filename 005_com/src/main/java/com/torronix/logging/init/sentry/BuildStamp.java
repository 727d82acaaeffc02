/*
 * Describes build metadata as an immutable value with Jackson-readable fields. The number and id
 * are optional; the commit id and both timestamps are required.
 */
package com.torronix.logging.init.sentry;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.enterprise.buildcachenode.Nullable;
import com.torronix.obfuscation.Keep;

import java.time.Instant;
import java.util.Optional;

import org.immutables.value.Value;

@Keep
@Value.Immutable
public interface BuildStamp {

    /**
     * Jackson builds instances through this factory. A missing buildNumber or buildId becomes an
     * empty Optional, while a null commitId, versionTimestamp or timestamp makes
     * ImmutableBuildStamp throw NullPointerException.
     */
    @JsonCreator
    static BuildStamp of(
        @Nullable @JsonProperty("buildNumber") String buildNumber,
        @Nullable @JsonProperty("buildId") String buildId,
        @JsonProperty("commitId") String commitId,
        @JsonProperty("versionTimestamp") String versionTimestamp,
        @JsonProperty("timestamp") Instant timestamp
    ) {
        return ImmutableBuildStamp.create(Optional.ofNullable(buildNumber), Optional.ofNullable(buildId), commitId, versionTimestamp, timestamp);
    }

    Optional<String> getBuildNumber();

    Optional<String> getBuildId();

    String getCommitId();

    String getVersionTimestamp();

    Instant getTimestamp();

}
