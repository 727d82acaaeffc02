/*
 * Event payload describing the build cache setup: an optional category and text for why caching is
 * disabled, plus optional local and remote connector descriptions. All four fields are final and
 * nullable, and the Jackson constructor assigns each of them once. Nothing here checks that a
 * disabled reason and the connectors agree with each other.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.annotations.Nullable;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCacheLocalConnector_1_0;
import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCacheRemoteConnector_1_0;
import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCachingDisabledReasonCategory_1;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildCacheConfiguration_1_0 implements EventData {

    @Nullable
    public final MvnBuildCachingDisabledReasonCategory_1 disabledReasonCategory;

    @Nullable
    public final String disabledReason;

    @Nullable
    public final MvnBuildCacheLocalConnector_1_0 local;

    @Nullable
    public final MvnBuildCacheRemoteConnector_1_0 remote;

    @JsonCreator
    public MvnBuildCacheConfiguration_1_0(
            @Nullable MvnBuildCachingDisabledReasonCategory_1 disabledReasonCategory,
            @Nullable String disabledReason,
            @Nullable MvnBuildCacheLocalConnector_1_0 local,
            @Nullable MvnBuildCacheRemoteConnector_1_0 remote
    ) {
        this.disabledReasonCategory = disabledReasonCategory;
        this.disabledReason = disabledReason;
        this.local = local;
        this.remote = remote;
    }

    @Override
    public String toString() {
        // Only disabledReason is wrapped in quotes, while the category and connectors print
        // through their own toString. So a null reason appears as disabledReason='null' but a null
        // connector appears as local=null.
        return "MvnBuildCacheConfiguration_1_0{" +
            "disabledReasonCategory=" + disabledReasonCategory +
            ", disabledReason='" + disabledReason + '\'' +
            ", local=" + local +
            ", remote=" + remote +
            '}';
    }

}
