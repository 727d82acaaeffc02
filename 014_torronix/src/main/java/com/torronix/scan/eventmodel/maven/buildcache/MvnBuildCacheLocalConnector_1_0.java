/*
 * Immutable value describing a local cache connector. It holds an optional disablement category
 * and message, a directory reference, and cleanup settings stored as one nullable Boolean and two
 * Strings. Jackson builds it through the creator constructor. Every field is final and public, and
 * equals, hashCode and toString all cover the same six fields.
 */
package com.torronix.scan.eventmodel.maven.buildcache;

import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenExtensionVersion(since = "1.0", until = "1.13")
public class MvnBuildCacheLocalConnector_1_0 {

    public final MvnBuildCachingDisabledReasonCategory_1 disabledReasonCategory;
    public final String disabledReason;
    public final MvnFileRef_1_0 directory;
    /**
     * Boxed so that an absent value stays null and distinct from false. equals uses
     * Objects.equals, which treats two nulls as equal.
     */
    public final Boolean cleanupEnabled;
    /**
     * Interval and retention are kept as raw strings; nothing here parses or validates them.
     */
    public final String cleanupInterval;
    public final String retentionPeriod;

    @JsonCreator
    public MvnBuildCacheLocalConnector_1_0(
        MvnBuildCachingDisabledReasonCategory_1 disabledReasonCategory,
        String disabledReason,
        MvnFileRef_1_0 directory,
        Boolean cleanupEnabled,
        String cleanupInterval,
        String retentionPeriod
    ) {
        this.disabledReasonCategory = disabledReasonCategory;
        this.disabledReason = disabledReason;
        this.directory = directory;
        this.cleanupEnabled = cleanupEnabled;
        this.cleanupInterval = cleanupInterval;
        this.retentionPeriod = retentionPeriod;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnBuildCacheLocalConnector_1_0 that = (MvnBuildCacheLocalConnector_1_0) o;
        // The category is compared by identity. The remaining fields go through Objects.equals, so
        // null on both sides counts as a match and null on only one side does not.
        return disabledReasonCategory == that.disabledReasonCategory &&
            Objects.equals(disabledReason, that.disabledReason) &&
            Objects.equals(directory, that.directory) &&
            Objects.equals(cleanupEnabled, that.cleanupEnabled) &&
            Objects.equals(cleanupInterval, that.cleanupInterval) &&
            Objects.equals(retentionPeriod, that.retentionPeriod);
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts nulls and counts each as 0, so a connector with all six fields null
        // still hashes without error, giving 31^6 = 887503681.
        return Objects.hash(disabledReasonCategory, disabledReason, directory, cleanupEnabled, cleanupInterval, retentionPeriod);
    }

    @Override
    public String toString() {
        return "MvnBuildCacheLocalConnector_1_0{" +
            "disabledReasonCategory=" + disabledReasonCategory +
            ", disabledReason='" + disabledReason + '\'' +
            ", directory=" + directory +
            ", cleanupEnabled=" + cleanupEnabled +
            ", cleanupInterval='" + cleanupInterval + '\'' +
            ", retentionPeriod='" + retentionPeriod + '\'' +
            '}';
    }
}
