/*
 * Log output event that refers to its failure by a numeric failureId instead of an exception tree.
 * It keeps common, message and owner from OutputLogEvent_1_1.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.output.OutputEventCommon_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputOwnerRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.14")
public class OutputLogEvent_1_2 extends OutputLogEvent_1_1 {

    /**
     * failureId is a boxed Long so it can be null, and equals compares it with Objects.equals.
     */
    public final Long failureId;

    @JsonCreator
    public OutputLogEvent_1_2(OutputEventCommon_1_0 common, String message, OutputOwnerRef_1_0 owner, @HashId Long failureId) {
        // The inherited failure field is always null for this version, so failureId is its only
        // failure data. toString still prints failure, which shows as null.
        super(common, message, null, owner);
        this.failureId = failureId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        OutputLogEvent_1_2 that = (OutputLogEvent_1_2) o;
        // Reached only after common, message, failure and owner have matched through the
        // super.equals chain.
        return Objects.equals(failureId, that.failureId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), failureId);
    }

    @Override
    public String toString() {
        return "OutputLogEvent_1_2{" +
            "failureId=" + failureId +
            ", owner=" + owner +
            ", common=" + common +
            ", message='" + message + '\'' +
            ", failure=" + failure +
            '}';
    }
}
