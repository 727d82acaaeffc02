/*
 * Holds build cache settings: a disabled-reason category and its text, plus a local and a remote
 * connector, set once through the Jackson constructor. MvnBuildCacheConfiguration_1_1, _1_2 and
 * _1_3 below form a chain of subclasses. They reuse these fields, equals and hashCode, and each
 * only narrows the constructor's connector types and changes the name that toString prints.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCacheLocalConnector_1_0;
import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCacheRemoteConnector_1_0;
import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCachingDisabledReasonCategory_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0", until = "1.12")
public class MvnBuildCacheConfiguration_1_0 implements EventData {
    public final MvnBuildCachingDisabledReasonCategory_1 disabledReasonCategory;
    public final String disabledReason;
    /**
     * Both connector fields keep the _1_0 types, so the subclasses' narrower connector arguments
     * end up stored behind these wider declared types.
     */
    public final MvnBuildCacheLocalConnector_1_0 local;
    public final MvnBuildCacheRemoteConnector_1_0 remote;

    @JsonCreator
    public MvnBuildCacheConfiguration_1_0(
        MvnBuildCachingDisabledReasonCategory_1 disabledReasonCategory,
        String disabledReason,
        MvnBuildCacheLocalConnector_1_0 local,
        MvnBuildCacheRemoteConnector_1_0 remote
    ) {
        this.disabledReasonCategory = disabledReasonCategory;
        this.disabledReason = disabledReason;
        this.local = local;
        this.remote = remote;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // With getClass(), a _1_1 and a _1_0 holding identical fields are not equal, even though
        // the inherited hashCode gives them the same hash.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MvnBuildCacheConfiguration_1_0 that = (MvnBuildCacheConfiguration_1_0) o;
        // The category is compared by reference with ==, while the reason text and both connectors
        // use Objects.equals and so rely on those types' own equals.
        return disabledReasonCategory == that.disabledReasonCategory && Objects.equals(disabledReason, that.disabledReason) && Objects.equals(local, that.local) && Objects.equals(remote, that.remote);
    }

    @Override
    public int hashCode() {
        // The hash covers the same four fields that equals compares, so equal objects always hash
        // alike.
        return Objects.hash(disabledReasonCategory, disabledReason, local, remote);
    }

    @Override
    public String toString() {
        return "MvnBuildCacheConfiguration_1_0{" +
                "disabledReasonCategory=" + disabledReasonCategory +
                ", disabledReason='" + disabledReason + '\'' +
                ", local=" + local +
                ", remote=" + remote +
                '}';
    }
}
