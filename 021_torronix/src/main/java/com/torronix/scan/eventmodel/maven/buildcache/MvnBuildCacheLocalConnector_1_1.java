/*
 * Extends the local connector settings with an optional storeEnabled flag and leaves the six
 * inherited fields and their constructor order unchanged. Jackson builds it through the
 * seven-argument constructor, which hands the first six arguments to the parent and sets the
 * seventh here.
 */
package com.torronix.scan.eventmodel.maven.buildcache;

import com.torronix.annotations.Nullable;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.eventmodel.maven.MavenVersion;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRef_1_0;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildCacheLocalConnector_1_1 extends MvnBuildCacheLocalConnector_1_0 {

    @Nullable
    public final Boolean storeEnabled;


    @JsonCreator
    public MvnBuildCacheLocalConnector_1_1(
        @Nullable MvnBuildCachingDisabledReasonCategory_1 disabledReasonCategory,
        @Nullable String disabledReason,
        @Nullable MvnFileRef_1_0 directory,
        @Nullable Boolean cleanupEnabled,
        @Nullable String cleanupInterval,
        @Nullable String retentionPeriod,
        @Nullable Boolean storeEnabled
    ) {
        // Arguments must follow the parent constructor's order exactly, because several are String
        // or Boolean, and a swap would still compile but silently store values in the wrong
        // fields.
        super(disabledReasonCategory, disabledReason, directory, cleanupEnabled, cleanupInterval, retentionPeriod);
        this.storeEnabled = storeEnabled;
    }

    @Override
    public String toString() {
        // This lists the inherited fields itself instead of calling super.toString(), so a field
        // added to the parent must also be added here.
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
