/*
 * Immutable record of a local build-cache connector's settings, filled in by Jackson through the
 * annotated constructor. Every field is optional and is stored exactly as passed. A subclass adds
 * fields by calling this constructor with the same first six arguments in the same order, so
 * reordering the parameters here breaks it.
 */
package com.torronix.scan.eventmodel.maven.buildcache;

import com.torronix.annotations.Nullable;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRef_1_0;

@MavenExtensionVersion
public class MvnBuildCacheLocalConnector_1_0 {

    @Nullable
    public final MvnBuildCachingDisabledReasonCategory_1 disabledReasonCategory;

    @Nullable
    public final String disabledReason;

    @Nullable
    public final MvnFileRef_1_0 directory;

    /**
     * This is a boxed Boolean rather than a boolean, so an absent setting stays null instead of
     * defaulting to false.
     */
    @Nullable
    public final Boolean cleanupEnabled;

    /**
     * The interval and the retention period are kept as raw strings, and nothing here parses or
     * checks them.
     */
    @Nullable
    public final String cleanupInterval;

    @Nullable
    public final String retentionPeriod;

    @JsonCreator
    public MvnBuildCacheLocalConnector_1_0(
        @Nullable MvnBuildCachingDisabledReasonCategory_1 disabledReasonCategory,
        @Nullable String disabledReason,
        @Nullable MvnFileRef_1_0 directory,
        @Nullable Boolean cleanupEnabled,
        @Nullable String cleanupInterval,
        @Nullable String retentionPeriod
    ) {
        this.disabledReasonCategory = disabledReasonCategory;
        this.disabledReason = disabledReason;
        this.directory = directory;
        this.cleanupEnabled = cleanupEnabled;
        this.cleanupInterval = cleanupInterval;
        this.retentionPeriod = retentionPeriod;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, other fields print through their own
        // toString, and nulls appear as null.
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
