/*
 * Extends MvnBuildCacheConfiguration_1_2, keeping the _1_1 local connector and requiring the _1_2
 * remote connector. All state and the equality logic are inherited from
 * MvnBuildCacheConfiguration_1_0.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCacheLocalConnector_1_1;
import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCacheRemoteConnector_1_2;
import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCachingDisabledReasonCategory_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.16", until = "1.23")
public class MvnBuildCacheConfiguration_1_3 extends MvnBuildCacheConfiguration_1_2 {

    @JsonCreator
    public MvnBuildCacheConfiguration_1_3(
        MvnBuildCachingDisabledReasonCategory_1 disabledReasonCategory,
        String disabledReason,
        MvnBuildCacheLocalConnector_1_1 local,
        MvnBuildCacheRemoteConnector_1_2 remote
    ) {
        // The _1_2 remote connector goes to a parent that accepts _1_1, so it must be assignable
        // there, and it is finally stored in a field typed as the _1_0 remote.
        super(disabledReasonCategory, disabledReason, local, remote);
    }
    @Override
    public String toString() {
        // The fields and format match the rest of the chain, and only the class-name prefix
        // changes, so the printed text names this variant.
        return "MvnBuildCacheConfiguration_1_3{" +
                "disabledReasonCategory=" + disabledReasonCategory +
                ", disabledReason='" + disabledReason + '\'' +
                ", local=" + local +
                ", remote=" + remote +
                '}';
    }

}
