/*
 * Immutable event record for the end of a remote cache load, identified by id. It holds the hit
 * flag, the archive size and an embedded exception tree for failures. No combination is checked
 * here; the 1_1 subclass adds those rules and always passes null for failure.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since="4.1")
@PluginVersion(since="1.9", until = "1.13")
public class BuildCacheRemoteLoadFinished_1_0 implements EventData {
    public final long id;
    /**
     * Boxed Boolean, so the outcome can be absent, as the 1_1 rules require when a load failed.
     */
    public final Boolean hit;
    /**
     * Boxed, so a miss or a failure can carry no size.
     */
    public final Long archiveSize;
    /**
     * Compared through its own equals in this class's equals and hash; null is allowed.
     */
    public final ExceptionTree_1_0 failure;

    @JsonCreator
    public BuildCacheRemoteLoadFinished_1_0(@HashId long id, Boolean hit, Long archiveSize, ExceptionTree_1_0 failure) {
        this.id = id;
        this.hit = hit;
        this.archiveSize = archiveSize;
        this.failure = failure;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BuildCacheRemoteLoadFinished_1_0 that = (BuildCacheRemoteLoadFinished_1_0) o;
        // The primitive id is compared with ==, and the three nullable fields use Objects.equals,
        // where null equals null.
        return id == that.id && Objects.equals(hit, that.hit) && Objects.equals(archiveSize, that.archiveSize) && Objects.equals(failure, that.failure);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, hit, archiveSize, failure);
    }

    @Override
    public String toString() {
        return "BuildCacheRemoteLoadFinished_1_0{" +
            "id=" + id +
            ", hit=" + hit +
            ", archiveSize=" + archiveSize +
            ", failure=" + failure +
            '}';
    }
}
