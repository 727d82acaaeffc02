package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_1;
import com.torronix.scan.eventmodel.gradle.exception.StackTrace_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;
import java.util.Objects;

/**
 * This is publicly available since Gradle 4.10 and appeared in the 2.2 plugin implementation.
 */
@GradleVersion(since = "4.10")
@PluginVersion(since = "2.2")
public class DeprecatedUsageTraceData_1_1 extends DeprecatedUsageTraceData_1_0 {

    /**
     * Replaces the inherited stackTraces map, which this subclass always leaves null; a null input
     * becomes an empty map.
     */
    public final Map<Long, ? extends StackTrace_1_0> stackTraceFragments;

    @JsonCreator
    public DeprecatedUsageTraceData_1_1(
        @HashId Map<Long, ? extends StackTrace_1_0> stackTraceFragments,
        @HashId Map<Long, ? extends StackFrame_1_1> stackFrames
    ) {
        // Passing null for stackTraces relies on the base constructor accepting it for a subclass,
        // so any change to the base check affects every instance of this class.
        super(null, stackFrames);
        this.stackTraceFragments = Preconditions.nullToEmpty(stackTraceFragments);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DeprecatedUsageTraceData_1_1 that = (DeprecatedUsageTraceData_1_1) o;

        return Objects.equals(this.stackTraceFragments, that.stackTraceFragments);
    }

    @Override
    public int hashCode() {
        // Combines the base hash with the fragments so equal objects under the chained equals hash
        // equally.
        return Objects.hash(super.hashCode(), stackTraceFragments);
    }

    @Override
    public String toString() {
        return "DeprecatedUsageTraceData_1_1{" +
            "stackTraceFragments=" + Utils.summarize(stackTraceFragments) +
            ", stackTraces=" + Utils.summarize(stackTraces) +
            ", stackFrames=" + Utils.summarize(stackFrames) +
            '}';
    }
}
