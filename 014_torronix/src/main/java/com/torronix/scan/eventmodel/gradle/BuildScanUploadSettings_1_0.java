/*
 * Carries a single flag for whether the build scan upload runs in the background. It is an
 * immutable event payload that Jackson builds from JSON, and it compares by that flag alone.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "5.0")
@PluginVersion(since = "3.4")
public class BuildScanUploadSettings_1_0 implements EventData {

    public final boolean uploadInBackground;

    @JsonCreator
    public BuildScanUploadSettings_1_0(boolean uploadInBackground) {
        this.uploadInBackground = uploadInBackground;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BuildScanUploadSettings_1_0 that = (BuildScanUploadSettings_1_0) o;
        return uploadInBackground == that.uploadInBackground;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the boolean into a one-element array, so equal flags give equal
        // hashes, as equals requires.
        return Objects.hash(uploadInBackground);
    }

    @Override
    public String toString() {
        return "BuildScanUploadSetting_1_0{" +
               "uploadInBackground=" + uploadInBackground +
               '}';
    }

}
