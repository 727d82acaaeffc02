/*
 * Extends the 1_1 download-started event with an owner reference, leaving id, location and
 * download type to the superclass.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.network.NetworkDownloadActivityOwnerRef_1_0;
import com.torronix.scan.eventmodel.gradle.network.NetworkDownloadType_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Download-started event that adds the owner of the download.
 */
@GradleVersion(since = "4.0")
@PluginVersion(since = "2.4")
public class NetworkDownloadActivityStarted_1_2 extends NetworkDownloadActivityStarted_1_1 {

    /**
     * May be null; the constructor stores it without any check.
     */
    @Nullable(description = "if no task owns the download")
    public final NetworkDownloadActivityOwnerRef_1_0 owner;

    @JsonCreator
    public NetworkDownloadActivityStarted_1_2(
        @HashId long id,
        String location,
        NetworkDownloadType_1 downloadType,
        @Nullable NetworkDownloadActivityOwnerRef_1_0 owner
    ) {
        // The hash-derived id, the location and the download type are stored by
        // NetworkDownloadActivityStarted_1_1, not by this class.
        super(id, location, downloadType);
        this.owner = owner;
    }
}
