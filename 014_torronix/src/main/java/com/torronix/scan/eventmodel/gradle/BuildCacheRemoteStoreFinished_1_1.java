/*
 * Remote cache store result that names a failure by failureId instead of embedding an exception
 * tree, adding that field to the 1_0 record. The constructor demands exactly one of stored and
 * failureId. Equality and hashing add failureId to the parent's fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since="4.1")
@PluginVersion(since="1.14", until="3.13")
public class BuildCacheRemoteStoreFinished_1_1 extends BuildCacheRemoteStoreFinished_1_0 {
    public final Long failureId;

    /**
     * Traced: stored true or false with no failureId passes, and failureId 9 with no stored flag
     * passes. Both present, or both null, throws with a message made of the two values.
     */
    @JsonCreator
    public BuildCacheRemoteStoreFinished_1_1(@HashId long id, Boolean stored, @HashId Long failureId) {
        // failure is always null here and in any subclass built on this constructor.
        super(id, stored, null);
        this.failureId = failureId;

        // Exactly one of failure and stored flag is present
        Preconditions.checkArgument((failureId != null && stored == null) || (failureId == null && stored != null),
            () -> failureId + ", " + stored);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The parent's id, stored flag and failure must match before failureId is compared.
        if (!super.equals(o)) return false;
        BuildCacheRemoteStoreFinished_1_1 that = (BuildCacheRemoteStoreFinished_1_1) o;
        return Objects.equals(failureId, that.failureId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), failureId);
    }

    @Override
    public String toString() {
        return "BuildCacheRemoteStoreFinished_1_1{" +
            "failureId=" + failureId +
            ", id=" + id +
            ", stored=" + stored +
            ", failure=" + failure +
            '}';
    }
}
