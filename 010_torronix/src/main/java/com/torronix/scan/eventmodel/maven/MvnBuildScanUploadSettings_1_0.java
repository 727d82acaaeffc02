/*
 * Immutable event record holding a single flag for whether the build scan upload runs in the
 * background. Jackson builds it through the one-argument constructor, and toString prints the flag
 * as true or false.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildScanUploadSettings_1_0 implements EventData {

    public final boolean uploadInBackground;

    @JsonCreator
    public MvnBuildScanUploadSettings_1_0(boolean uploadInBackground) {
        this.uploadInBackground = uploadInBackground;
    }

    @Override
    public String toString() {
        return "MvnBuildScanUploadSettings_1_0{" +
            "uploadInBackground=" + uploadInBackground +
            '}';
    }

}
