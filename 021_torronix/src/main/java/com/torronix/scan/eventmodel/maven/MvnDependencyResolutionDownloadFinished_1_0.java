/*
 * Event payload for the end of a dependency download: a primitive id, a nullable size and a
 * nullable failure id, each set once by the Jackson constructor.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.annotations.Nullable;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;

@MavenVersion
@MavenExtensionVersion
public class MvnDependencyResolutionDownloadFinished_1_0 implements EventData {

    public final long id;

    /**
     * Boxed so that a size that is not supplied stays null instead of reading as a zero-length
     * download.
     */
    @Nullable
    public final Long size;

    @Nullable
    public final Long failureId;

    @JsonCreator
    public MvnDependencyResolutionDownloadFinished_1_0(
        @HashId long id,
        @Nullable Long size,
        @HashId @Nullable Long failureId
    ) {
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
