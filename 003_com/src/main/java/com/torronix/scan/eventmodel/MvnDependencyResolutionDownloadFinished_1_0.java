/*
 * Immutable event payload marking the end of a dependency download. It is tied to the matching
 * start event only through the shared id, and Jackson builds it through the annotated constructor.
 * The size and failure id are boxed, so either can be null in the event.
 */
package com.torronix.scan.eventmodel;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Signals that the download started by {@link MvnDependencyResolutionDownloadStarted_1_0} with the same {@link #id} has finished.
 */
@MavenVersion
@MavenExtensionVersion
@SuppressWarnings("WeakerAccess")
public class MvnDependencyResolutionDownloadFinished_1_0 implements EventData {

    public final long id;
    @Nullable public final Long size;
    @Nullable public final Long failureId;

    @JsonCreator
    public MvnDependencyResolutionDownloadFinished_1_0(@HashId long id, @Nullable Long size, @Nullable @HashId Long failureId) {
        this.id = id;
        this.size = size;
        this.failureId = failureId;
    }

    @Override
    public String toString() {
        return "MvnDependencyResolutionDownloadFinished_1_0{" +
            "id=" + id +
            ", size=" + size +
            ", failureId=" + failureId +
            '}';
    }

}
