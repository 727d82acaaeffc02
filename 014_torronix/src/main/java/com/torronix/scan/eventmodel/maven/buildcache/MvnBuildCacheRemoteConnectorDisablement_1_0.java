/*
 * Immutable pair of a disablement category and a free-text reason for a remote cache connector,
 * built by Jackson through the creator constructor. equals and hashCode use both fields. The
 * category is compared by identity and the reason with Objects.equals.
 */
package com.torronix.scan.eventmodel.maven.buildcache;

import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.eventmodel.maven.MavenVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "2.0")
public class MvnBuildCacheRemoteConnectorDisablement_1_0 {


    public final MvnBuildCachingDisabledReasonCategory_1 disabledReasonCategory;
    public final String disabledReason;

    @JsonCreator
    public MvnBuildCacheRemoteConnectorDisablement_1_0(
        MvnBuildCachingDisabledReasonCategory_1 disabledReasonCategory,
        String disabledReason
    ) {
        this.disabledReasonCategory = disabledReasonCategory;
        this.disabledReason = disabledReason;
    }

    @Override
    public boolean equals(Object o) {
        // Requires an exact runtime class match, so null and any other type yield false. A call
        // with the same instance falls through to the field checks and still yields true.
        if (o == null || getClass() != o.getClass()) return false;
        MvnBuildCacheRemoteConnectorDisablement_1_0 that = (MvnBuildCacheRemoteConnectorDisablement_1_0) o;
        return disabledReasonCategory == that.disabledReasonCategory &&
            Objects.equals(disabledReason, that.disabledReason);
    }

    @Override
    public int hashCode() {
        // When both fields are null the result is 31*(31*1+0)+0 = 961.
        return Objects.hash(disabledReasonCategory, disabledReason);
    }

    @Override
    public String toString() {
        return "MvnBuildCacheRemoteConnectorDisablement_1_0{" +
            "disabledReasonCategory=" + disabledReasonCategory +
            ", disabledReason='" + disabledReason + '\'' +
            '}';
    }
}
