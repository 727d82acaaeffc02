/*
 * Extends the stack-trace payload with a map of stack-trace fragments keyed by long ids. The
 * constructor always gives the superclass null for its stackTraces argument and keeps the
 * fragments map in its own field.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_1;
import com.torronix.scan.eventmodel.gradle.exception.StackTrace_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;
import java.util.Objects;

@GradleVersion
@PluginVersion
public class DeprecatedUsageTraceData_1_1 extends DeprecatedUsageTraceData_1_0 {

    public final Map<Long, ? extends StackTrace_1_0> stackTraceFragments;

    @JsonCreator
    public DeprecatedUsageTraceData_1_1(
        @HashId Map<Long, ? extends StackTrace_1_0> stackTraceFragments,
        @HashId Map<Long, ? extends StackFrame_1_1> stackFrames
    ) {
        // Java requires the super call first. Passing null here means the inherited stackTraces
        // field holds whatever a_2.a returns for null, and toString below still prints it.
        super(null, stackFrames);
        this.stackTraceFragments = a_2.a(a_2.b(stackTraceFragments));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // super.equals already compares the inherited stackTraces and stackFrames, so only the
        // fragments map is checked here.
        if (!super.equals(o)) return false;
        DeprecatedUsageTraceData_1_1 that = (DeprecatedUsageTraceData_1_1) o;
        return Objects.equals(stackTraceFragments, that.stackTraceFragments);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), stackTraceFragments);
    }

    @Override
    public String toString() {
        return "DeprecatedUsageTraceData_1_1{" +
            "stackTraceFragments=" + Utils.a(stackTraceFragments) +
            ", stackTraces=" + Utils.a(stackTraces) +
            ", stackFrames=" + Utils.a(stackFrames) +
            '}';
    }
}
