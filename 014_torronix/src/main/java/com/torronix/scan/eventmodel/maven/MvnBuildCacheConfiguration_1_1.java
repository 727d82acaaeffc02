/*
 * Narrows MvnBuildCacheConfiguration_1_0 so that the remote connector must be the _1_1 type.
 * Storage, equals and hashCode are all inherited, and only the class name that toString prints
 * changes.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCacheLocalConnector_1_0;
import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCacheRemoteConnector_1_1;
import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCachingDisabledReasonCategory_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.13", until = "1.13")
public class MvnBuildCacheConfiguration_1_1 extends MvnBuildCacheConfiguration_1_0 {

    @JsonCreator
    public MvnBuildCacheConfiguration_1_1(
        MvnBuildCachingDisabledReasonCategory_1 disabledReasonCategory,
        String disabledReason,
        MvnBuildCacheLocalConnector_1_0 local,
        MvnBuildCacheRemoteConnector_1_1 remote
    ) {
        // A MvnBuildCacheRemoteConnector_1_1 goes where the parent expects the _1_0 remote type,
        // which compiles only because _1_1 is assignable to it.
        super(disabledReasonCategory, disabledReason, local, remote);
    }

    @Override
    public String toString() {
        // This is overridden only so the output names this class, because the inherited version
        // would print MvnBuildCacheConfiguration_1_0.
        return "MvnBuildCacheConfiguration_1_1{" +
                "disabledReasonCategory=" + disabledReasonCategory +
                ", disabledReason='" + disabledReason + '\'' +
                ", local=" + local +
                ", remote=" + remote +
                '}';
    }
}
