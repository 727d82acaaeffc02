/*
 * Holds a node's cache target size, largest artifact size and CacheCredentials_2 as an immutable
 * value, which Jackson builds through the annotated constructor. Each with method returns a copy
 * that keeps the other fields. Both credential variants get the new credentials by calling a() on
 * the current ones rather than storing the argument. Validation requires sizes of at least 1 and
 * cascades into the credentials, with the default group converted to b. equals and hashCode use
 * all three fields.
 */
package com.torronix.buildcache.common.settings;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.annotations.VisibleForTesting;
import com.torronix.buildcache.common.operation.CacheCredentials_2;
import com.torronix.buildcache.common.operation.SetCredentialsCommand_3;
import com.torronix.e.c;

import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.groups.ConvertGroup;

@c
public final class NodeSettingsV3 {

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
    @ConvertGroup(to = com.torronix.ratpack.validation.b.class)
    public final CacheCredentials_2 credentials;

    @JsonCreator
    @VisibleForTesting
    public NodeSettingsV3(long targetSize, long maxArtifactSize, CacheCredentials_2 credentials) {
        this.targetSize = targetSize;
        this.maxArtifactSize = maxArtifactSize;
        this.credentials = credentials;
    }

    @VisibleForTesting
    public static NodeSettingsV3 defaults() {
        // Uses 10000 and 100, widened to long, with CacheCredentials_2.a() as the starting
        // credentials.
        return new NodeSettingsV3(DEFAULT_TARGET_SIZE_MB, DEFAULT_MAX_ARTIFACT_SIZE_MB, CacheCredentials_2.a());
    }

    public NodeSettingsV3 withTargetSize(long targetSize) {
        return new NodeSettingsV3(targetSize, maxArtifactSize, credentials);
    }

    public NodeSettingsV3 withMaxArtifactSize(long maxArtifactSize) {
        return new NodeSettingsV3(targetSize, maxArtifactSize, credentials);
    }

    public NodeSettingsV3 withCredentials(CacheCredentials_2 credentials) {
        // The given credentials pass through a() on the current ones, and the result is stored in
        // their place.
        return new NodeSettingsV3(targetSize, maxArtifactSize, this.credentials.a(credentials));
    }

    /**
     * Hands the command, together with the hashedvalue b and d helpers, to a() on the current
     * credentials and stores what it returns; the two sizes are kept.
     */
    public NodeSettingsV3 withCredentials(SetCredentialsCommand_3 credentials, com.torronix.ratpack.hashedvalue.b hashedValueFactory, com.torronix.ratpack.hashedvalue.d hashedValueSerializer) {
        return new NodeSettingsV3(targetSize, maxArtifactSize, this.credentials.a(credentials, hashedValueFactory, hashedValueSerializer));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NodeSettingsV3 that = (NodeSettingsV3) o;

        // credentials is dereferenced without a null check, so it must be non-null on this
        // instance.
        return targetSize == that.targetSize &&
                maxArtifactSize == that.maxArtifactSize &&
                credentials.equals(that.credentials);

    }

    @Override
    public int hashCode() {
        // Splits each long into its high and low 32 bits and XORs them into an int before the
        // 31-multiplier combine; a maxArtifactSize of 100 folds to 100.
        int result = (int) (targetSize ^ (targetSize >>> 32));
        result = 31 * result + (int) (maxArtifactSize ^ (maxArtifactSize >>> 32));
        result = 31 * result + credentials.hashCode();
        return result;
    }
}
