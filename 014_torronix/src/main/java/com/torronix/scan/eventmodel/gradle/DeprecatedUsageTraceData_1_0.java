package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_1;
import com.torronix.scan.eventmodel.gradle.exception.StackTrace_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;
import java.util.Objects;

/**
 * This is publicly available since Gradle 4.10 and appeared in the 1.16 plugin implementation.
 *
 * It is superseded by {@link DeprecatedUsageTraceData_1_1}.
 */
@GradleVersion(since = "4.10")
@PluginVersion(since = "1.16", until = "2.1")
public class DeprecatedUsageTraceData_1_0 implements EventData {

    /**
     * Keyed by hash id; must be non-null in this class, but the subclass passes null here, so
     * readers cannot assume non-null on a subclass instance.
     */
    public final Map<Long, ? extends StackTrace_1_0> stackTraces;

    public final Map<Long, ? extends StackFrame_1_1> stackFrames;

    @JsonCreator
    public DeprecatedUsageTraceData_1_0(
        @HashId Map<Long, ? extends StackTrace_1_0> stackTraces,
        @HashId Map<Long, ? extends StackFrame_1_1> stackFrames
    ) {
        this.stackTraces = getClass() == DeprecatedUsageTraceData_1_0.class ? Preconditions.checkNotNull(stackTraces) : stackTraces;
        // A missing frame map becomes empty rather than null, while a missing trace map fails
        // fast in this class; the two inputs are deliberately treated differently.
        this.stackFrames = Preconditions.nullToEmpty(stackFrames);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeprecatedUsageTraceData_1_0 that = (DeprecatedUsageTraceData_1_0) o;

        // Objects.equals is used because a subclass instance may carry a null stackTraces map.
        return Objects.equals(this.stackTraces, that.stackTraces) &&
            Objects.equals(this.stackFrames, that.stackFrames);
    }

    @Override
    public int hashCode() {
        return Objects.hash(stackTraces, stackFrames);
    }

    @Override
    public String toString() {
        return "DeprecatedUsageTraceData_1_0{" +
            "stackTraces=" + Utils.summarize(stackTraces) +
            ", stackFrames=" + Utils.summarize(stackFrames) +
            '}';
    }
}
