/*
 * Immutable event payload with a required long id and three optional values, a hit flag, an
 * archive size and a failure id, stored unchecked by the Jackson constructor.
 */
package com.torronix.scan.eventmodel;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildCacheLocalLoadFinished_1_0 implements EventData {
    public final long id;
    @Nullable
    public final Boolean hit;
    @Nullable
    public final Long archiveSize;
    @Nullable
    public final Long failureId;

    @JsonCreator
    public MvnBuildCacheLocalLoadFinished_1_0(@HashId long id, @Nullable Boolean hit, @Nullable Long archiveSize, @Nullable @HashId Long failureId) {
        this.id = id;
        this.hit = hit;
        this.archiveSize = archiveSize;
        this.failureId = failureId;
    }

    @Override
    public String toString() {
        return "MvnBuildCacheLocalLoadFinished_1_0{" +
            "id=" + id +
            ", hit=" + hit +
            ", archiveSize=" + archiveSize +
            ", failureId=" + failureId +
            '}';
    }
}
