/*
 * Adds a nullable storeEnabled flag to the local connector values of
 * MvnBuildCacheLocalConnector_1_0. The creator constructor passes the first six arguments to the
 * parent unchanged and stores the last one. equals and hashCode let the parent handle the
 * inherited fields before checking storeEnabled.
 */
package com.torronix.scan.eventmodel.maven.buildcache;

import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.eventmodel.maven.MavenVersion;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.14")
public class MvnBuildCacheLocalConnector_1_1 extends MvnBuildCacheLocalConnector_1_0 {

    /**
     * Boxed, so null stays distinct from false.
     */
    public final Boolean storeEnabled;

    @JsonCreator
    public MvnBuildCacheLocalConnector_1_1(
        MvnBuildCachingDisabledReasonCategory_1 disabledReasonCategory,
        String disabledReason,
        MvnFileRef_1_0 directory,
        Boolean cleanupEnabled,
        String cleanupInterval,
        String retentionPeriod,
        Boolean storeEnabled
    ) {
        super(disabledReasonCategory, disabledReason, directory, cleanupEnabled, cleanupInterval, retentionPeriod);
        this.storeEnabled = storeEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The parent's comparison covers the six inherited fields; class equality was already
        // checked above.
        if (!super.equals(o)) return false;
        MvnBuildCacheLocalConnector_1_1 that = (MvnBuildCacheLocalConnector_1_1) o;
        return Objects.equals(storeEnabled, that.storeEnabled);
    }

    @Override
    public int hashCode() {
        // For example, with parent hash h and storeEnabled null the result is 31*(31+h)+0 =
        // 961+31h, because Objects.hash starts from 1 and counts null as 0.
        return Objects.hash(super.hashCode(), storeEnabled);
    }

    @Override
    public String toString() {
        return "MvnBuildCacheLocalConnector_1_1{" +
            "disabledReasonCategory=" + disabledReasonCategory +
            ", disabledReason='" + disabledReason + '\'' +
            ", directory=" + directory +
            ", cleanupEnabled=" + cleanupEnabled +
            ", cleanupInterval='" + cleanupInterval + '\'' +
            ", retentionPeriod='" + retentionPeriod + '\'' +
            ", storeEnabled='" + storeEnabled + '\'' +
            '}';
    }
}
