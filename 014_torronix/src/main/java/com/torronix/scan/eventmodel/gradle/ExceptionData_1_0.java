/*
 * Immutable event payload holding three lookup maps keyed by Long ids: exceptions, stack traces
 * and stack frames. The constructor replaces any null map with an empty one. As a result,
 * equality, hashing and the summarized toString never see a null map.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.exception.Exception_3_0;
import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_0;
import com.torronix.scan.eventmodel.gradle.exception.StackTrace_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;
import java.util.Objects;

/**
 * This is publicly available since Gradle 2.0 and appeared in the 1.14 plugin implementation.
 *
 * It is superseded by {@link ExceptionData_1_1}.
 */
@GradleVersion(since = "2.0")
@PluginVersion(since = "1.14", until = "1.15")
public class ExceptionData_1_0 implements EventData {

    /**
     * The wildcard value type lets callers supply maps whose values are any subtype of
     * Exception_3_0.
     */
    public final Map<Long, ? extends Exception_3_0> exceptions;

    public final Map<Long, ? extends StackTrace_1_0> stackTraces;

    public final Map<Long, ? extends StackFrame_1_0> stackFrames;

    @JsonCreator
    public ExceptionData_1_0(
        @HashId Map<Long, ? extends Exception_3_0> exceptions,
        @HashId Map<Long, ? extends StackTrace_1_0> stackTraces,
        @HashId Map<Long, ? extends StackFrame_1_0> stackFrames
    ) {
        this.exceptions = Preconditions.nullToEmpty(exceptions);
        // Fields are assigned in a different order from the parameters, which is harmless because
        // each field reads only its own argument.
        this.stackFrames = Preconditions.nullToEmpty(stackFrames);
        this.stackTraces = Preconditions.nullToEmpty(stackTraces);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ExceptionData_1_0 that = (ExceptionData_1_0) o;

        // Map equality compares entries rather than identity, so two instances built from distinct
        // maps with the same entries are equal.
        return Objects.equals(this.exceptions, that.exceptions) &&
            Objects.equals(this.stackTraces, that.stackTraces) &&
            Objects.equals(this.stackFrames, that.stackFrames);
    }

    @Override
    public int hashCode() {
        return Objects.hash(exceptions, stackTraces, stackFrames);
    }

    @Override
    public String toString() {
        // Each map is passed through Utils.summarize instead of being printed entry by entry.
        return "ExceptionData_1_0{" +
            "exceptions=" + Utils.summarize(exceptions) +
            ", stackTraces=" + Utils.summarize(stackTraces) +
            ", stackFrames=" + Utils.summarize(stackFrames) +
            '}';
    }
}
