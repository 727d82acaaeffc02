/*
 * Extends MvnBuildCacheConfiguration_1_1 and narrows the local connector to the _1_1 type, while
 * the remote connector stays the _1_1 type. The fields, equals and hashCode all still come from
 * MvnBuildCacheConfiguration_1_0.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCacheLocalConnector_1_1;
import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCacheRemoteConnector_1_1;
import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCachingDisabledReasonCategory_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.14", until = "1.15")
public class MvnBuildCacheConfiguration_1_2 extends MvnBuildCacheConfiguration_1_1 {

    @JsonCreator
    public MvnBuildCacheConfiguration_1_2(
        MvnBuildCachingDisabledReasonCategory_1 disabledReasonCategory,
        String disabledReason,
        MvnBuildCacheLocalConnector_1_1 local,
        MvnBuildCacheRemoteConnector_1_1 remote
    ) {
        // The parent constructor takes a _1_0 local connector, so this call compiles only because
        // MvnBuildCacheLocalConnector_1_1 is assignable to that type.
        super(disabledReasonCategory, disabledReason, local, remote);
    }

    @Override
    public String toString() {
        // The output names this class, and because the inherited equals uses getClass, a _1_2
        // never equals a _1_1 that holds the same values.
        return "MvnBuildCacheConfiguration_1_2{" +
                "disabledReasonCategory=" + disabledReasonCategory +
                ", disabledReason='" + disabledReason + '\'' +
                ", local=" + local +
                ", remote=" + remote +
                '}';
    }
}
