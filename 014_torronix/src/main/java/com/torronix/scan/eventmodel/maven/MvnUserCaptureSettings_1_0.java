/*
 * Immutable EventData value holding three capture on/off flags: goal input files, build logging
 * and test logging. Jackson fills it through the creator constructor, and equals, hashCode and
 * toString all read the same three flags.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.11", until = "1.21")
public class MvnUserCaptureSettings_1_0 implements EventData {

    public final boolean goalInputFiles;

    public final boolean buildLogging;

    public final boolean testLogging;


    @JsonCreator
    public MvnUserCaptureSettings_1_0(boolean goalInputFiles, boolean buildLogging, boolean testLogging) {
        this.goalInputFiles = goalInputFiles;
        this.buildLogging = buildLogging;
        this.testLogging = testLogging;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requiring an exact class match means a MvnUserCaptureSettings_1_1 never equals a 1_0,
        // even when the three flags match.
        if (o == null || getClass() != o.getClass()) return false;
        MvnUserCaptureSettings_1_0 that = (MvnUserCaptureSettings_1_0) o;
        return goalInputFiles == that.goalInputFiles &&
            buildLogging == that.buildLogging &&
            testLogging == that.testLogging;
    }

    @Override
    public int hashCode() {
        // The result depends on field order. For example, (true,false,false) and
        // (false,true,false) hash differently, because Boolean hashes 1231 and 1237 land in
        // different positions.
        return Objects.hash(goalInputFiles, buildLogging, testLogging);
    }

    @Override
    public String toString() {
        return "MvnUserCaptureSettings_1_0{" +
            "goalInputFiles=" + goalInputFiles +
            ", buildLogging=" + buildLogging +
            ", testLogging=" + testLogging +
            '}';
    }
}
