/*
 * Carries one boolean, uploadInBackground, that is fixed by the JSON creator constructor and
 * echoed by toString.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion("5.0")
@PluginVersion(since = "3.4")
public class BuildScanUploadSettings_1_0 implements EventData {

    /**
     * A primitive boolean, so the field can never be null. No equals is defined, so instances
     * compare by identity.
     */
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
