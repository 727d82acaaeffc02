/*
 * Identifies one cached operation by a build cache key together with the mojo execution it belongs
 * to. Both values are fed into a hash sink. Equality and hashCode cover the same two fields and
 * compare the key bytes by content.
 */
package com.torronix.maven.scan.extension.internal.capture.buildcache;

import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionId;
import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hashable;

import java.util.Arrays;

final class OperationKey implements Hashable {
    /**
     * The array is stored as given, not copied, so later changes to it change this key's hash and
     * equality.
     */
    private final byte[] buildCacheKey;
    private final MojoExecutionId mojoExecutionId;

    OperationKey(byte[] buildCacheKey, MojoExecutionId mojoExecutionId) {
        this.buildCacheKey = buildCacheKey;
        this.mojoExecutionId = mojoExecutionId;
    }

    @Override
    public void hashInto(HashSink spec) {
        spec.hashBytes(buildCacheKey);
        mojoExecutionId.hashInto(spec);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OperationKey that = (OperationKey) o;
        return Arrays.equals(buildCacheKey, that.buildCacheKey) &&
                mojoExecutionId.equals(that.mojoExecutionId);
    }

    @Override
    public int hashCode() {
        int result = Arrays.hashCode(buildCacheKey);
        // Combines the two hashes with the usual multiplier of 31. For example, an array hash of 1
        // and an ID hash of 2 give 33.
        result = 31 * result + mojoExecutionId.hashCode();
        return result;
    }
}
