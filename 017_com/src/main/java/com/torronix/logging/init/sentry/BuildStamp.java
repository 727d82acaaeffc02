/*
 * Immutable build identity read from JSON: an optional build number and build id, a commit id, a
 * version timestamp and an Instant. Jackson deserialises through the of factory.
 */
package com.torronix.logging.init.sentry;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.enterprise.edgenode.ImmutableBuildStamp;
import com.torronix.enterprise.edgenode.MaybeNull;
import com.torronix.obfuscation.Keep;

import java.time.Instant;
import java.util.Optional;

import org.immutables.value.Value;

@Keep
@Value.Immutable
public interface BuildStamp {

    Optional<String> getBuildNumber();

    Optional<String> getBuildId();

    String getCommitId();

    String getVersionTimestamp();

    Instant getTimestamp();

    @JsonCreator
    static BuildStamp of(@MaybeNull @JsonProperty("buildNumber") String buildNumber,
                         @MaybeNull @JsonProperty("buildId") String buildId,
                         @JsonProperty("commitId") String commitId,
                         @JsonProperty("versionTimestamp") String versionTimestamp,
                         @JsonProperty("timestamp") Instant timestamp) {
        // Only the two MaybeNull inputs are wrapped, so a null buildNumber becomes
        // Optional.empty(). A null commitId, versionTimestamp or timestamp is passed to
        // ImmutableBuildStamp.of unchanged.
        return ImmutableBuildStamp.of(Optional.ofNullable(buildNumber), Optional.ofNullable(buildId), commitId, versionTimestamp, timestamp);
    }
}
