/*
 * Immutable event record for the end of a remote cache store, identified by id. It holds whether
 * the entry was stored and an embedded exception tree for failures. The constructor checks
 * nothing, so both may be null; the 1_1 subclass adds the rule that ties them together.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since="4.1")
@PluginVersion(since="1.9", until = "1.13")
public class BuildCacheRemoteStoreFinished_1_0 implements EventData {
    public final long id;
    /**
     * Boxed Boolean, so the outcome can be absent, as the 1_1 rules require when a store failed.
     */
    public final Boolean stored;
    /**
     * Nullable; equals and hashCode compare it through its own equals.
     */
    public final ExceptionTree_1_0 failure;

    @JsonCreator
    public BuildCacheRemoteStoreFinished_1_0(@HashId long id, Boolean stored, ExceptionTree_1_0 failure) {
        this.id = id;
        this.stored = stored;
        this.failure = failure;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BuildCacheRemoteStoreFinished_1_0 that = (BuildCacheRemoteStoreFinished_1_0) o;
        // The primitive id is compared with ==, and both nullable fields use Objects.equals, where
        // null equals null.
        return id == that.id && Objects.equals(stored, that.stored) && Objects.equals(failure, that.failure);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, stored, failure);
    }

    @Override
    public String toString() {
        return "BuildCacheRemoteStoreFinished_1_0{" +
            "id=" + id +
            ", stored=" + stored +
            ", failure=" + failure +
            '}';
    }
}
