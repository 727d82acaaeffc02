/*
 * Event record holding a single boolean, uploadInBackground, which Jackson sets through the
 * one-argument creator constructor. It has no equals or hashCode.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "5.0")
@PluginVersion(since = "3.4")
public class BuildScanUploadSettings_1_0 implements EventData {

    public final boolean uploadInBackground;

    @JsonCreator
    public BuildScanUploadSettings_1_0(
        boolean uploadInBackground
    ) {
        this.uploadInBackground = uploadInBackground;
    }

    @Override
    public String toString() {
        return "BuildScanUploadSettings_1_0{"
            + "uploadInBackground=" + uploadInBackground
            + '}';
    }

}
