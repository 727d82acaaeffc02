/*
 * Wraps a single uploadInBackground flag as immutable event data that Jackson builds through the
 * constructor, with value-based equality, hashing and printing.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.6")
public class MvnBuildScanUploadSettings_1_0 implements EventData {
    /**
     * A primitive boolean, so it always has a value and is never null.
     */
    public final boolean uploadInBackground;

    @JsonCreator
    public MvnBuildScanUploadSettings_1_0(boolean uploadInBackground) {
        this.uploadInBackground = uploadInBackground;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnBuildScanUploadSettings_1_0 that = (MvnBuildScanUploadSettings_1_0) o;
        return uploadInBackground == that.uploadInBackground;
    }

    @Override
    public int hashCode() {
        // Objects.hash(true) is 31+1231=1262, and Objects.hash(false) is 31+1237=1268.
        return Objects.hash(uploadInBackground);
    }

    @Override
    public String toString() {
        return "MvnBuildScanUploadSettings_1_0{" +
                "uploadInBackground=" + uploadInBackground +
                '}';
    }
}
