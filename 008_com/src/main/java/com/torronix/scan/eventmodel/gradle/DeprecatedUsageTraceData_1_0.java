/*
 * Holds deprecation stack data as two maps keyed by Long, one of stack traces and one of stack
 * frames. stackTraces may be null and is passed to immutableCopy without a check, while
 * stackFrames goes through checkNotNull first. equals, hashCode and toString follow that split and
 * guard only stackTraces against null. DeprecatedUsageTraceData_1_1 extends this class and
 * supplies null for stackTraces.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_1;
import com.torronix.scan.eventmodel.gradle.exception.StackTrace_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;
import java.util.Objects;

/**
 * Collection of stack frame and stack traces from deprecated usages.
 */
@GradleVersion(since = "4.10")
@PluginVersion(since = "1.16", until = "2.1")
public class DeprecatedUsageTraceData_1_0 implements EventData {

    @Nullable(description = "when build scan plugin >= 2.2")
    public final Map<Long, ? extends StackTrace_1_0> stackTraces;

    public final Map<Long, ? extends StackFrame_1_1> stackFrames;

    @JsonCreator
    public DeprecatedUsageTraceData_1_0(@Nullable @HashId Map<Long, ? extends StackTrace_1_0> stackTraces,
                                        @HashId Map<Long, ? extends StackFrame_1_1> stackFrames) {
        this.stackTraces = ObjectSerializer.immutableCopy(stackTraces);
        this.stackFrames = ObjectSerializer.immutableCopy(ObjectSerializer.checkNotNull(stackFrames));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeprecatedUsageTraceData_1_0 that = (DeprecatedUsageTraceData_1_0) o;

        // Objects.equals handles a null stackTraces on either side, while stackFrames is compared
        // directly because the constructor ran it through checkNotNull.
        return Objects.equals(stackTraces, that.stackTraces) && stackFrames.equals(that.stackFrames);
    }

    @Override
    public int hashCode() {
        // A null stackTraces contributes 0, so with null traces the result is simply the hash of
        // stackFrames.
        int result = stackTraces != null ? stackTraces.hashCode() : 0;
        result = 31 * result + stackFrames.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Utils.formatMap renders each map rather than relying on the map's own toString.
        return "DeprecatedUsageTraceData_1_0{" +
            "stackTraces=" + Utils.formatMap(stackTraces) +
            ", stackFrames=" + Utils.formatMap(stackFrames) +
            '}';
    }
}
