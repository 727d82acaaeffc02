/*
 * Holds build cache settings in a standalone class outside the MvnBuildCacheConfiguration_1_0
 * hierarchy. Because the class check in equals fails across that boundary, no member of that chain
 * ever equals one of these. It keeps a disabled-reason category and text, a local connector and a
 * MvnBuildCacheRemoteConnector_2_0 remote. These are set once by the Jackson constructor and
 * compared field by field.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCacheLocalConnector_1_0;
import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCacheLocalConnector_1_1;
import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCacheRemoteConnector_2_0;
import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCachingDisabledReasonCategory_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "2.0")
public class MvnBuildCacheConfiguration_2_0 implements EventData {
    public final MvnBuildCachingDisabledReasonCategory_1 disabledReasonCategory;
    public final String disabledReason;
    /**
     * The field is declared as the _1_0 local connector while the constructor requires the _1_1
     * type, which compiles only because _1_1 is assignable to _1_0. Through this constructor, the
     * field therefore holds a _1_1 connector or null.
     */
    public final MvnBuildCacheLocalConnector_1_0 local;
    public final MvnBuildCacheRemoteConnector_2_0 remote;

    @JsonCreator
    public MvnBuildCacheConfiguration_2_0(
        MvnBuildCachingDisabledReasonCategory_1 disabledReasonCategory,
        String disabledReason,
        MvnBuildCacheLocalConnector_1_1 local,
        MvnBuildCacheRemoteConnector_2_0 remote
    ) {
        this.disabledReasonCategory = disabledReasonCategory;
        this.disabledReason = disabledReason;
        this.local = local;
        this.remote = remote;
    }

    @Override
    public boolean equals(Object o) {
        // Comparing an object with itself needs no separate case here, because == and
        // Objects.equals, which tests reference identity first, both return true when o is this.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MvnBuildCacheConfiguration_2_0 that = (MvnBuildCacheConfiguration_2_0) o;
        // The category compares with ==, and the text and both connectors compare with
        // Objects.equals, so nulls on both sides count as equal.
        return disabledReasonCategory == that.disabledReasonCategory
                && Objects.equals(disabledReason, that.disabledReason)
                && Objects.equals(local, that.local)
                && Objects.equals(remote, that.remote);
    }

    @Override
    public int hashCode() {
        // The hash uses the same four fields as equals, so two configurations that compare equal
        // always share a hash.
        return Objects.hash(disabledReasonCategory, disabledReason, local, remote);
    }

    @Override
    public String toString() {
        return "MvnBuildCacheConfiguration_2_0{" +
                "disabledReasonCategory=" + disabledReasonCategory +
                ", disabledReason='" + disabledReason + '\'' +
                ", local=" + local +
                ", remote=" + remote +
                '}';
    }
}
