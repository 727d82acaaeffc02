/*
 * Event data for a logged output message. It holds shared output metadata in common, the message
 * text, and an exception tree in failure. The constructor passes common and message through
 * Preconditions.requireNonNull and stores failure unchecked. equals, hashCode and toString cover
 * all three fields. OutputLogEvent_1_1 and OutputLogEvent_1_2 extend this type.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputEventCommon_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.0", until = "1.12")
public class OutputLogEvent_1_0 implements EventData {

    public final OutputEventCommon_1_0 common;

    public final String message;

    public final ExceptionTree_1_0 failure;

    @JsonCreator
    public OutputLogEvent_1_0(OutputEventCommon_1_0 common, String message, ExceptionTree_1_0 failure) {
        this.common = Preconditions.requireNonNull(common);
        this.message = Preconditions.requireNonNull(message);
        // failure is stored without a check and may be null. Objects.equals and Objects.hash
        // handle that case.
        this.failure = failure;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because of the getClass check, a _1_0 instance never equals one of its subclasses, even
        // when all shared fields match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OutputLogEvent_1_0 that = (OutputLogEvent_1_0) o;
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
