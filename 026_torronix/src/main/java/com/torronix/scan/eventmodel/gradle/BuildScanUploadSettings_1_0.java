/*
 * Carries a single boolean upload setting as an event payload; the JsonCreator constructor stores
 * it unchanged, and toString prints it under a fixed label.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class BuildScanUploadSettings_1_0 implements EventData {
    public final boolean uploadInBackground;

    @JsonCreator
    public BuildScanUploadSettings_1_0(boolean uploadInBackground) {
        this.uploadInBackground = uploadInBackground;
    }

    @Override
    public String toString() {
        return "BuildScanUploadSetting_1_0{" +
                "uploadInBackground=" + uploadInBackground +
                '}';
    }
}
