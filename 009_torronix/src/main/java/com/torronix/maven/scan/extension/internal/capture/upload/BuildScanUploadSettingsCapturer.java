package com.torronix.maven.scan.extension.internal.capture.upload;

import com.torronix.scan.eventmodel.MvnBuildScanUploadSettings_1_0;

import javax.inject.Singleton;

/**
 * Records how the scan of this build is uploaded.
 */
@Singleton
public final class BuildScanUploadSettingsCapturer {

    public MvnBuildScanUploadSettings_1_0 capture(boolean uploadInBackground) {
        return new MvnBuildScanUploadSettings_1_0(uploadInBackground);
    }
}
