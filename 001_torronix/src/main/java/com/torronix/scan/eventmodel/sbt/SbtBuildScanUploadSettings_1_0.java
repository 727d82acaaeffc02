package com.torronix.scan.eventmodel.sbt;

import com.torronix.scan.eventmodel.EventData;

/**
 * Whether the build scan is uploaded in the background.
 */
public class SbtBuildScanUploadSettings_1_0 implements EventData {

    public final boolean uploadInBackground;

    public SbtBuildScanUploadSettings_1_0(boolean uploadInBackground) {
        this.uploadInBackground = uploadInBackground;
    }
}
