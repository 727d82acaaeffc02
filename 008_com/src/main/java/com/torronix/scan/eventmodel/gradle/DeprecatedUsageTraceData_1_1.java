/*
 * Replaces the stack-trace map of DeprecatedUsageTraceData_1_0 with a stackTraceFragments map of
 * the same type and reuses the parent's stackFrames handling. Every constructor call hands null to
 * the parent for stackTraces. stackTraceFragments is checked with checkNotNull before
 * immutableCopy. equals and hashCode first defer to the parent, then add the fragments.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_1;
import com.torronix.scan.eventmodel.gradle.exception.StackTrace_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;

@GradleVersion(since = "4.10")
@PluginVersion(since = "2.2")
public class DeprecatedUsageTraceData_1_1 extends DeprecatedUsageTraceData_1_0 {

    public final Map<Long, ? extends StackTrace_1_0> stackTraceFragments;

    @JsonCreator
    public DeprecatedUsageTraceData_1_1(@HashId Map<Long, ? extends StackTrace_1_0> stackTraceFragments,
                                        @HashId Map<Long, ? extends StackFrame_1_1> stackFrames) {
        super(null, stackFrames);
        this.stackTraceFragments = ObjectSerializer.immutableCopy(ObjectSerializer.checkNotNull(stackTraceFragments));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Parent equality covers stackTraces and stackFrames; the fragments are compared only when
        // that passes.
        if (!super.equals(o)) return false;

        DeprecatedUsageTraceData_1_1 that = (DeprecatedUsageTraceData_1_1) o;

        return stackTraceFragments.equals(that.stackTraceFragments);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // This uses the same 31-multiplier chain as the parent, so the fragments hash is folded in
        // after the parent's two maps.
        result = 31 * result + stackTraceFragments.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DeprecatedUsageTraceData_1_1{" +
            "stackTraceFragments=" + Utils.formatMap(stackTraceFragments) +
            ", stackTraces=" + Utils.formatMap(stackTraces) +
            ", stackFrames=" + Utils.formatMap(stackFrames) +
            '}';
    }
}
