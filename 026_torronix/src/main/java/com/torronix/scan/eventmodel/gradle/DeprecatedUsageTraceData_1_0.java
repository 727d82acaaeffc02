/*
 * Holds stack traces and stack frames as maps keyed by Long ids, with value-based equals and
 * hashCode over both maps. stackTraces may be null, while stackFrames is required. Each map is
 * passed through checkNoNullEntries at construction.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_1;
import com.torronix.scan.eventmodel.gradle.exception.StackTrace_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;
import java.util.Objects;

@GradleVersion
@PluginVersion
public class DeprecatedUsageTraceData_1_0 implements EventData {

    @Nullable
    public final Map<Long, ? extends StackTrace_1_0> stackTraces;

    public final Map<Long, ? extends StackFrame_1_1> stackFrames;

    @JsonCreator
    public DeprecatedUsageTraceData_1_0(
        @HashId @Nullable Map<Long, ? extends StackTrace_1_0> stackTraces,
        @HashId Map<Long, ? extends StackFrame_1_1> stackFrames
    ) {
        // Only checkNoNullEntries runs here, with no requireNonNull, because stackTraces is
        // allowed to be absent.
        this.stackTraces = Preconditions.checkNoNullEntries(stackTraces);
        this.stackFrames = Preconditions.checkNoNullEntries(Preconditions.requireNonNull(stackFrames));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeprecatedUsageTraceData_1_0 that = (DeprecatedUsageTraceData_1_0) o;

        // Objects.equals treats two null stackTraces as equal. stackFrames.equals is called
        // directly because that map is required.
        return Objects.equals(stackTraces, that.stackTraces) && stackFrames.equals(that.stackFrames);
    }

    @Override
    public int hashCode() {
        // A null stackTraces counts as 0, which is also an empty map's hashCode. Null and empty
        // therefore hash alike but still compare unequal.
        int result = stackTraces != null ? stackTraces.hashCode() : 0;
        result = 31 * result + stackFrames.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DeprecatedUsageTraceData_1_0{" +
            "stackTraces=" + Utils.formatMap(stackTraces) +
            ", stackFrames=" + Utils.formatMap(stackFrames) +
            '}';
    }

}
