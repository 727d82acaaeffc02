/*
 * Immutable event payload pairing a disabled-reason category and text with local and remote
 * connector objects; every field is marked @Nullable and the Jackson constructor stores all four
 * unchecked.
 */
package com.torronix.scan.eventmodel;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.buildcache.MvnBuildCacheLocalConnector_1_0;
import com.torronix.scan.eventmodel.buildcache.MvnBuildCacheRemoteConnector_1_0;
import com.torronix.scan.eventmodel.buildcache.MvnBuildCachingDisabledReasonCategory_1;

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
    public MvnBuildCacheConfiguration_1_0(@Nullable MvnBuildCachingDisabledReasonCategory_1 disabledReasonCategory, @Nullable String disabledReason, @Nullable MvnBuildCacheLocalConnector_1_0 local, @Nullable MvnBuildCacheRemoteConnector_1_0 remote) {
        // No Preconditions call here, so any combination of nulls is accepted, for example a
        // reason category with no local or remote connector.
        this.disabledReasonCategory = disabledReasonCategory;
        this.disabledReason = disabledReason;
        this.local = local;
        this.remote = remote;
    }

    @Override
    public String toString() {
        // Only disabledReason is wrapped in quotes; the category and connectors print by their own
        // toString, or as a bare null.
        return "MvnBuildCacheConfiguration_1_0{" +
            "disabledReasonCategory=" + disabledReasonCategory +
            ", disabledReason='" + disabledReason + '\'' +
            ", local=" + local +
            ", remote=" + remote +
            '}';
    }
}
