/*
 * Describes one repository: its hash id, model id and URL, two @HashId longs for its release and
 * snapshot policies, and an optional list of mirrored repository ids. Like
 * MvnRepositoryPolicy_1_0, it is final and marked only @MavenExtensionVersion.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;

import java.util.List;

@MavenExtensionVersion
public final class MvnRepository_1_0 implements EventData {

    public final long id;
    public final String modelId;
    public final String url;
    /**
     * The policies are held as longs rather than embedded objects, so printing this event shows
     * only their numbers.
     */
    public final long releasePolicy;
    public final long snapshotPolicy;

    @Nullable
    public final List<Long> mirroredRepositories;

    @JsonCreator
    public MvnRepository_1_0(@HashId long id, String modelId, String url,
            @HashId long releasePolicy, @HashId long snapshotPolicy,
            @Nullable @HashId List<Long> mirroredRepositories) {
        this.id = id;
        this.modelId = Preconditions.checkNotNull(modelId);
        this.url = Preconditions.checkNotNull(url);
        this.releasePolicy = releasePolicy;
        this.snapshotPolicy = snapshotPolicy;
        // mirroredRepositories may be null and reaches copyOf without a check, while the other
        // reference fields, modelId and url, must pass checkNotNull.
        this.mirroredRepositories = Preconditions.copyOf(mirroredRepositories);
    }

    @Override
    public String toString() {
        return "MvnRepository_1_0{"
            + "id=" + id
            + ", modelId='" + modelId + '\''
            + ", url='" + url + '\''
            + ", releasePolicy=" + releasePolicy
            + ", snapshotPolicy=" + snapshotPolicy
            + ", mirroredRepositories=" + mirroredRepositories
            + '}';
    }
}
