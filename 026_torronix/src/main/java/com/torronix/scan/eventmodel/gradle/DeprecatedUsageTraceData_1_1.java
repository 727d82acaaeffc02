/*
 * Adds a required stackTraceFragments map alongside the inherited stackFrames map, and keeps the
 * value-based equals and hashCode.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_1;
import com.torronix.scan.eventmodel.gradle.exception.StackTrace_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;

@GradleVersion
@PluginVersion
public class DeprecatedUsageTraceData_1_1 extends DeprecatedUsageTraceData_1_0 {

    public final Map<Long, ? extends StackTrace_1_0> stackTraceFragments;

    @JsonCreator
    public DeprecatedUsageTraceData_1_1(
        @HashId Map<Long, ? extends StackTrace_1_0> stackTraceFragments,
        @HashId Map<Long, ? extends StackFrame_1_1> stackFrames
    ) {
        // Always passes null for the inherited stackTraces, so the caller cannot set that value.
        // stackFrames goes through the superclass checks.
        super(null, stackFrames);
        // Unlike stackTraces, the fragments map must be present, and it is also checked for null
        // entries.
        this.stackTraceFragments = Preconditions.checkNoNullEntries(Preconditions.requireNonNull(stackTraceFragments));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // super.equals repeats the class check and compares stackTraces and stackFrames, which
        // leaves only the fragments to compare here.
        if (!super.equals(o)) return false;

        DeprecatedUsageTraceData_1_1 that = (DeprecatedUsageTraceData_1_1) o;

        return stackTraceFragments.equals(that.stackTraceFragments);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Extends the superclass hash with the fragments map, so hashCode covers exactly the
        // fields that equals checks.
        result = 31 * result + stackTraceFragments.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // The inherited stackTraces still appears in the output, after the fragments.
        return "DeprecatedUsageTraceData_1_1{" +
            "stackTraceFragments=" + Utils.formatMap(stackTraceFragments) +
            ", stackTraces=" + Utils.formatMap(stackTraces) +
            ", stackFrames=" + Utils.formatMap(stackFrames) +
            '}';
    }

}
