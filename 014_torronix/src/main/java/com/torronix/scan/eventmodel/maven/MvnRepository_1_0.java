/*
 * Describes one repository: a hashed id, a required model id and URL, two policy ids and an
 * optional list of mirrored repository ids. The policy fields are plain long values annotated
 * @HashId, the same form as MvnRepositoryPolicy_1_0.id, rather than embedded policy objects. The
 * class is final, and equals, hashCode and toString all cover all six fields.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;

import java.util.List;
import java.util.Objects;

@MavenExtensionVersion(since = "1.4")
public final class MvnRepository_1_0 implements EventData {
    public final long id;
    public final String modelId;
    public final String url;
    public final long releasePolicy;
    public final long snapshotPolicy;
    @Nullable
    public final List<Long> mirroredRepositories;

    @JsonCreator
    public MvnRepository_1_0(@HashId long id, String modelId, String url, @HashId long releasePolicy, @HashId long snapshotPolicy, @Nullable @HashId List<Long> mirroredRepositories) {
        this.id = id;
        this.modelId = Preconditions.checkNotNull(modelId);
        this.url = Preconditions.checkNotNull(url);
        this.releasePolicy = releasePolicy;
        this.snapshotPolicy = snapshotPolicy;
        // Unlike modelId and url, this argument goes through checkNoNullElements rather than
        // checkNotNull, in keeping with the list itself being @Nullable.
        this.mirroredRepositories = Preconditions.checkNoNullElements(mirroredRepositories);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnRepository_1_0 that = (MvnRepository_1_0) o;
        // Objects.equals on the mirror list means two repositories whose lists are both null
        // compare equal.
        return id == that.id && releasePolicy == that.releasePolicy && snapshotPolicy == that.snapshotPolicy && Objects.equals(modelId, that.modelId) && Objects.equals(url, that.url) && Objects.equals(mirroredRepositories, that.mirroredRepositories);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, modelId, url, releasePolicy, snapshotPolicy, mirroredRepositories);
    }

    @Override
    public String toString() {
        return "MvnRepository_1_0{" +
            "id=" + id +
            ", modelId='" + modelId + '\'' +
            ", url='" + url + '\'' +
            ", releasePolicy=" + releasePolicy +
            ", snapshotPolicy=" + snapshotPolicy +
            ", mirroredRepositories=" + mirroredRepositories +
            '}';
    }
}
