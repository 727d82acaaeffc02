/*
 * Immutable event payload with the same fields as the local load-finished event: a required id
 * plus an optional hit flag, archive size and failure id, stored unchecked.
 */
package com.torronix.scan.eventmodel;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildCacheRemoteLoadFinished_1_0 implements EventData {
    public final long id;
    /**
     * Null here is distinct from false and prints as null; nothing in the constructor ties it to
     * failureId.
     */
    @Nullable
    public final Boolean hit;
    @Nullable
    public final Long archiveSize;
    @Nullable
    public final Long failureId;

    @JsonCreator
    public MvnBuildCacheRemoteLoadFinished_1_0(@HashId long id, @Nullable Boolean hit, @Nullable Long archiveSize, @Nullable @HashId Long failureId) {
        this.id = id;
        this.hit = hit;
        this.archiveSize = archiveSize;
        this.failureId = failureId;
    }

    @Override
    public String toString() {
        return "MvnBuildCacheRemoteLoadFinished_1_0{" +
            "id=" + id +
            ", hit=" + hit +
            ", archiveSize=" + archiveSize +
            ", failureId=" + failureId +
            '}';
    }
}
