/*
 * Adds an owner reference to the log output event. The first three arguments go straight to the
 * OutputLogEvent_1_0 constructor, so common and message are still checked there while owner is
 * not.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputEventCommon_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputOwnerRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.13", until = "1.13")
public class OutputLogEvent_1_1 extends OutputLogEvent_1_0 {

    public final OutputOwnerRef_1_0 owner;

    @JsonCreator
    public OutputLogEvent_1_1(OutputEventCommon_1_0 common, String message, ExceptionTree_1_0 failure, OutputOwnerRef_1_0 owner) {
        super(common, message, failure);
        // owner may be null. equals compares it with Objects.equals only after the parent fields
        // match.
        this.owner = owner;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // super.equals repeats the getClass check and compares common, message and failure, so
        // this method only needs to add owner.
        if (!super.equals(o)) {
            return false;
        }
        OutputLogEvent_1_1 that = (OutputLogEvent_1_1) o;
        return Objects.equals(owner, that.owner);
    }

    @Override
    public int hashCode() {
        // The parent hash is folded in so that hashCode agrees with the chained equals.
        return Objects.hash(super.hashCode(), owner);
    }

    @Override
    public String toString() {
        return "OutputLogEvent_1_1{" +
            "owner=" + owner +
            ", common=" + common +
            ", message='" + message + '\'' +
            ", failure=" + failure +
            '}';
    }
}
