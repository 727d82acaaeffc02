/*
 * Immutable event data holding three flags that record which kinds of capture were switched on:
 * task input files, build logging and test logging. Jackson builds it through the annotated
 * constructor, and equals, hashCode and toString each cover exactly these three flags.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "5.0")
@PluginVersion(since = "3.7", until = "3.17")
public class UserCaptureSettings_1_0 implements EventData {

    public final boolean taskInputFiles;
    public final boolean buildLogging;
    public final boolean testLogging;

    @JsonCreator
    public UserCaptureSettings_1_0(boolean taskInputFiles, boolean buildLogging, boolean testLogging) {
        this.taskInputFiles = taskInputFiles;
        this.buildLogging = buildLogging;
        this.testLogging = testLogging;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass instead of using instanceof keeps a base instance from equaling a
        // UserCaptureSettings_1_1 with the same three flags, which keeps equals symmetric with
        // that subclass.
        if (o == null || getClass() != o.getClass()) return false;
        UserCaptureSettings_1_0 that = (UserCaptureSettings_1_0) o;
        return taskInputFiles == that.taskInputFiles && buildLogging == that.buildLogging && testLogging == that.testLogging;
    }

    @Override
    public int hashCode() {
        return Objects.hash(taskInputFiles, buildLogging, testLogging);
    }

    @Override
    public String toString() {
        return "UserCaptureSettings_1_0{" +
            "taskInputFiles=" + taskInputFiles +
            ", buildLogging=" + buildLogging +
            ", testLogging=" + testLogging +
            '}';
    }

}
