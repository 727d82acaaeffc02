/*
 * Holds two maps keyed by long ids, one of stack traces and one of stack frames, as one event
 * payload. Frames go through a_2.b and then a_2.a, while traces go through a_2.a only. The 1_1
 * subclass always passes null for traces. Equality and hashing use both maps, and toString formats
 * each through Utils.a.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_1;
import com.torronix.scan.eventmodel.gradle.exception.StackTrace_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;
import java.util.Objects;

@GradleVersion
@PluginVersion
public class DeprecatedUsageTraceData_1_0 implements EventData {

    public final Map<Long, ? extends StackTrace_1_0> stackTraces;
    public final Map<Long, ? extends StackFrame_1_1> stackFrames;

    @JsonCreator
    public DeprecatedUsageTraceData_1_0(
        @HashId Map<Long, ? extends StackTrace_1_0> stackTraces,
        @HashId Map<Long, ? extends StackFrame_1_1> stackFrames
    ) {
        this.stackTraces = a_2.a(stackTraces);
        this.stackFrames = a_2.a(a_2.b(stackFrames));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeprecatedUsageTraceData_1_0 that = (DeprecatedUsageTraceData_1_0) o;
        // Map equality ignores entry order and compares values key by key, so two payloads that
        // map the same ids to equal traces and frames are equal.
        return Objects.equals(stackTraces, that.stackTraces) && Objects.equals(stackFrames, that.stackFrames);
    }

    @Override
    public int hashCode() {
        return Objects.hash(stackTraces, stackFrames);
    }

    @Override
    public String toString() {
        return "DeprecatedUsageTraceData_1_0{" +
            "stackTraces=" + Utils.a(stackTraces) +
            ", stackFrames=" + Utils.a(stackFrames) +
            '}';
    }
}
