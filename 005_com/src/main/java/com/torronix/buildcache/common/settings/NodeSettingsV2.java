/*
 * Holds a node's cache target size, largest artifact size and cache credentials as an immutable
 * value. Jackson builds it through the annotated constructor, and the with methods change it only
 * by copying. Validation checks that both sizes are at least 1 and cascades into the credentials,
 * converting the default group to b for them. equals and hashCode cover all three fields, so equal
 * values behave alike in sets and maps.
 */
package com.torronix.buildcache.common.settings;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.annotations.VisibleForTesting;
import com.torronix.buildcache.common.operation.CacheCredentials;
import com.torronix.e.c;
import com.torronix.ratpack.validation.b;

import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.groups.ConvertGroup;

@c
public final class NodeSettingsV2 {

    @VisibleForTesting
    public final static int DEFAULT_TARGET_SIZE_MB = 10_000;

    @VisibleForTesting
    public final static int DEFAULT_MAX_ARTIFACT_SIZE_MB = 100;

    @NotNull
    @Min(1)
    public final long targetSize;

    @NotNull
    @Min(1)
    public final long maxArtifactSize;

    @NotNull
    @Valid
    @ConvertGroup(to = b.class)
    public final CacheCredentials credentials;

    @JsonCreator
    @VisibleForTesting
    public NodeSettingsV2(long targetSize, long maxArtifactSize, CacheCredentials credentials) {
        this.targetSize = targetSize;
        this.maxArtifactSize = maxArtifactSize;
        this.credentials = credentials;
    }

    @VisibleForTesting
    public static NodeSettingsV2 defaults() {
        // Starts from 10000 and 100, widened from int to long, plus whatever CacheCredentials.b()
        // returns.
        return new NodeSettingsV2(DEFAULT_TARGET_SIZE_MB, DEFAULT_MAX_ARTIFACT_SIZE_MB, CacheCredentials.b());
    }

    public NodeSettingsV2 withTargetSize(long targetSize) {
        return new NodeSettingsV2(targetSize, maxArtifactSize, credentials);
    }

    public NodeSettingsV2 withMaxArtifactSize(long maxArtifactSize) {
        return new NodeSettingsV2(targetSize, maxArtifactSize, credentials);
    }

    public NodeSettingsV2 withCredentials(CacheCredentials credentials) {
        // The argument is not stored directly: a() on the current credentials receives it, and its
        // result becomes the new credentials.
        return new NodeSettingsV2(targetSize, maxArtifactSize, this.credentials.a(credentials));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NodeSettingsV2 that = (NodeSettingsV2) o;

        // Calls credentials.equals directly, so this needs a non-null credentials field on this
        // instance.
        return targetSize == that.targetSize &&
            maxArtifactSize == that.maxArtifactSize &&
            credentials.equals(that.credentials);

    }

    @Override
    public int hashCode() {
        // Folds each 64-bit size into an int by XORing its high and low halves, then mixes the
        // parts with 31; for a targetSize of 10000 the high half is zero, so this first step
        // yields 10000.
        int result = (int) (targetSize ^ (targetSize >>> 32));
        result = 31 * result + (int) (maxArtifactSize ^ (maxArtifactSize >>> 32));
        result = 31 * result + credentials.hashCode();
        return result;
    }
}
