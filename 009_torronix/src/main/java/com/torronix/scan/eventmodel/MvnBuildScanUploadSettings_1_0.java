/*
 * Immutable event payload carrying a single primitive flag, uploadInBackground, set by the Jackson
 * constructor and printed by toString.
 */
package com.torronix.scan.eventmodel;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildScanUploadSettings_1_0 implements EventData {
    /**
     * Primitive boolean, so unlike the optional flags elsewhere it cannot be null.
     */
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
