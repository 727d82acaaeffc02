/*
 * Immutable event record for the end of a dependency download: the download id, a nullable size
 * and a nullable failure id. Jackson builds it through the annotated constructor, and toString
 * prints absent values as null.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;

@MavenVersion
@MavenExtensionVersion
public class MvnDependencyResolutionDownloadFinished_1_0 implements EventData {

    public final long id;
    /**
     * Nullable Long, so a missing size prints as null and must be checked before unboxing to avoid
     * a NullPointerException.
     */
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
