/*
 * Holds the opening values of a local cache store: a goal execution id, the store's id, a cacheKey
 * byte array and a primitive archive size. The key is compared, hashed and printed by content
 * through java.util.Arrays, and the three longs are handled directly.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.1")
public class MvnBuildCacheLocalStoreStarted_1_0 implements EventData {
    public final long goalExecutionId;
    public final long id;
    /**
     * The key is a mutable array, so its value equality depends on the Arrays calls below rather
     * than on the array's own equals.
     */
    public final byte[] cacheKey;
    public final long archiveSize;

    @JsonCreator
    public MvnBuildCacheLocalStoreStarted_1_0(
        @HashId long goalExecutionId,
        @HashId long id,
        byte[] cacheKey,
        long archiveSize
    ) {
        this.goalExecutionId = goalExecutionId;
        this.id = id;
        // The field takes whatever Preconditions.copyOfBytes returns, not the argument itself.
        this.cacheKey = Preconditions.copyOfBytes(cacheKey);
        this.archiveSize = archiveSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MvnBuildCacheLocalStoreStarted_1_0 that = (MvnBuildCacheLocalStoreStarted_1_0) o;
        // && stops at the first mismatch, so the byte-by-byte Arrays.equals runs only after both
        // ids already match.
        return goalExecutionId == that.goalExecutionId && id == that.id && Arrays.equals(cacheKey, that.cacheKey) && archiveSize == that.archiveSize;
    }

    @Override
    public int hashCode() {
        // For example, with ids 1 and 2, an archiveSize of 3 and the key {5}, Objects.hash gives
        // 31*(31*(31+1)+2)+3 = 30817, the key hashes to 36, and the result is 31*30817+36 =
        // 955363.
        return 31 * Objects.hash(goalExecutionId, id, archiveSize) + Arrays.hashCode(cacheKey);
    }

    @Override
    public String toString() {
        // The key is printed through Arrays.toString, so its bytes appear rather than an identity
        // string.
        return "MvnBuildCacheLocalStoreStarted_1_0{" +
                "goalExecutionId=" + goalExecutionId +
                ", id=" + id +
                ", cacheKey=" + Arrays.toString(cacheKey) +
                ", archiveSize=" + archiveSize +
                '}';
    }
}
