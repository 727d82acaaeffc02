/*
 * Event record describing a repository by identifier, model id and URL. It also holds the
 * identifiers of its release and snapshot policies and an optional list of mirrored repository
 * identifiers. The class is final, and it carries only @MavenExtensionVersion, without the
 * @MavenVersion annotation that its sibling events have.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.util.Defensive;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;

import java.util.List;

@MavenExtensionVersion
public final class MvnRepository_1_0 implements EventData {

    public final long id;
    public final String modelId;
    public final String url;
    public final long releasePolicy;
    public final long snapshotPolicy;
    @Nullable
    public final List<Long> mirroredRepositories;

    @JsonCreator
    public MvnRepository_1_0(
        @HashId long id,
        String modelId,
        String url,
        @HashId long releasePolicy,
        @HashId long snapshotPolicy,
        @HashId @Nullable List<Long> mirroredRepositories
    ) {
        this.id = id;
        this.modelId = Defensive.notNull(modelId);
        this.url = Defensive.notNull(url);
        this.releasePolicy = releasePolicy;
        this.snapshotPolicy = snapshotPolicy;
        // The mirrored list may be null and goes through Defensive.copyOf without a check, while
        // modelId and url must pass Defensive.notNull.
        this.mirroredRepositories = Defensive.copyOf(mirroredRepositories);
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
