/*
 * Holds the result values of a local cache store: the store's id, a boxed stored flag and a boxed
 * failure id. The flag and the failure id may each be null, and all three fields are compared and
 * hashed by value.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.1")
public class MvnBuildCacheLocalStoreFinished_1_0 implements EventData {

    /**
     * This primitive id always has a value, unlike the two boxed fields after it.
     */
    public final long id;
    public final Boolean stored;
    public final Long failureId;

    @JsonCreator
    public MvnBuildCacheLocalStoreFinished_1_0(
        @HashId long id,
        Boolean stored,
        @HashId Long failureId
    ) {
        this.id = id;
        this.stored = stored;
        this.failureId = failureId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MvnBuildCacheLocalStoreFinished_1_0 that = (MvnBuildCacheLocalStoreFinished_1_0) o;
        // Objects.equals compares the Boolean and Long values themselves, whereas == on two boxed
        // Longs outside the small cached range would compare references.
        return id == that.id && Objects.equals(stored, that.stored) && Objects.equals(failureId, that.failureId);
    }

    @Override
    public int hashCode() {
        // Nulls hash as 0. For example, an id of 7 with both boxed fields null gives
        // 31*(31*(31+7)) = 36518.
        return Objects.hash(id, stored, failureId);
    }

    @Override
    public String toString() {
        return "MvnBuildCacheLocalStoreFinished_1_0{" +
                "id=" + id +
                ", stored=" + stored +
                ", failureId=" + failureId +
                '}';
    }
}
