/*
 * Immutable event record stating that remote build cache use was disabled. It carries the cache
 * identifier, cache key, operation type, the work id and a failure id. The constructor performs no
 * checks, so every field except failureId may be null. Equality, hashing and toString cover all
 * five fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.buildcache.BuildCacheOperationType_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since="8.6")
@PluginVersion(since="3.17")
public class BuildCacheRemoteDisabled_1_0 implements EventData {
    public final String buildCacheIdentifier;
    public final String cacheKey;
    /**
     * Compared with == in equals, so two records match on this field only when they hold the same
     * instance or both hold null.
     */
    public final BuildCacheOperationType_1 operationType;
    /**
     * Boxed, so a missing work id can be represented as null; equals compares it with
     * Objects.equals.
     */
    public final Long workId;

    /**
     * Primitive long, so a failure id is always present and cannot be expressed as absent.
     */
    public final long failureId;

    @JsonCreator
    public BuildCacheRemoteDisabled_1_0(
        String buildCacheIdentifier,
        String cacheKey,
        BuildCacheOperationType_1 operationType,
        Long workId,
        @HashId long failureId
    ) {
        this.buildCacheIdentifier = buildCacheIdentifier;
        this.cacheKey = cacheKey;
        this.operationType = operationType;
        this.workId = workId;
        this.failureId = failureId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BuildCacheRemoteDisabled_1_0 that = (BuildCacheRemoteDisabled_1_0) o;
        // failureId is compared first with ==. The nullable strings and workId go through
        // Objects.equals, where two nulls count as equal.
        return failureId == that.failureId && Objects.equals(buildCacheIdentifier, that.buildCacheIdentifier) && Objects.equals(cacheKey, that.cacheKey) && operationType == that.operationType && Objects.equals(workId, that.workId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(buildCacheIdentifier, cacheKey, operationType, workId, failureId);
    }

    @Override
    public String toString() {
        return "BuildCacheRemoteDisabled_1_0{" +
            "buildCacheIdentifier='" + buildCacheIdentifier + '\'' +
            ", cacheKey='" + cacheKey + '\'' +
            ", operationType=" + operationType +
            ", workId=" + workId +
            ", failureId=" + failureId +
            '}';
    }
}
