/*
 * Immutable log output event combining shared output metadata, a message and an optional failure
 * tree. The metadata and message go through check, while the failure is stored as given and may be
 * null.
 */
package com.torronix.scan.eventmodel.gradle;

import static com.torronix.enterprise.a.Guards.check;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputEventCommon_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion
@PluginVersion
public class OutputLogEvent_1_0 implements EventData {
    public final OutputEventCommon_1_0 common;
    public final String message;
    public final ExceptionTree_1_0 failure;

    @JsonCreator
    public OutputLogEvent_1_0(OutputEventCommon_1_0 common, String message, ExceptionTree_1_0 failure) {
        this.common = check(common);
        this.message = check(message);
        // No check here: a log line without a failure keeps null, which equals, hashCode and
        // toString all accept, the last printing failure=null.
        this.failure = failure;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OutputLogEvent_1_0 that = (OutputLogEvent_1_0) o;
        // Objects.equals lets two events with null failures compare equal, while a null failure
        // and a non-null one do not.
        return Objects.equals(common, that.common) &&
            Objects.equals(message, that.message) &&
            Objects.equals(failure, that.failure);
    }

    @Override
    public int hashCode() {
        return Objects.hash(common, message, failure);
    }

    @Override
    public String toString() {
        return "OutputLogEvent_1_0{" +
            "common=" + common +
            ", message='" + message + '\'' +
            ", failure=" + failure +
            '}';
    }
}
