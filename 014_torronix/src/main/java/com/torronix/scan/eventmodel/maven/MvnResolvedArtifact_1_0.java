/*
 * Records one resolved artifact: a required file reference, its size, a required resolution source
 * and an optional repository id. The required arguments are checked through
 * ObjectSerializer.checkNotNull, whereas the project and repository events here use Preconditions.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRef_1_0;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "2.4")
public class MvnResolvedArtifact_1_0 implements EventData {

    public final MvnFileRef_1_0 file;
    public final long size;
    public final MvnArtifactResolutionSource_1 source;
    @Nullable
    public final Long repositoryId;

    @JsonCreator
    public MvnResolvedArtifact_1_0(MvnFileRef_1_0 file, long size, MvnArtifactResolutionSource_1 source, @Nullable Long repositoryId) {
        this.file = ObjectSerializer.checkNotNull(file);
        this.size = size;
        this.source = ObjectSerializer.checkNotNull(source);
        // repositoryId is @Nullable and is stored without a check.
        this.repositoryId = repositoryId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnResolvedArtifact_1_0 that = (MvnResolvedArtifact_1_0) o;
        // source is compared with == (by reference), while file goes through Objects.equals and
        // repositoryId tolerates null on either side.
        return size == that.size && Objects.equals(repositoryId, that.repositoryId) && Objects.equals(file, that.file) && source == that.source;
    }

    @Override
    public int hashCode() {
        return Objects.hash(file, size, source, repositoryId);
    }

    @Override
    public String toString() {
        return "MvnResolvedArtifact_1_0{" +
            "file=" + file +
            ", size=" + size +
            ", source=" + source +
            ", repositoryId=" + repositoryId +
            '}';
    }
}
