package com.torronix.scan.eventmodel;

import com.torronix.scan.eventmodel.exception.StackFrame_1_1;
import com.torronix.scan.eventmodel.exception.StackTrace_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;
import java.util.Objects;

/**
 * Deprecated feature usage trace data.
 * <p>
 * Introduced with build scan plugin 1.16.
 * Null field <code>stackTraces</code> introduced with build scan plugin 2.2.
 *
 */
@GradleVersion(version = "4.10")
@PluginVersion(a = "1.16", b = "2.1")
public class DeprecatedUsageTraceData_1_0 implements EventData {

    /**
     * Deduplication table of stack traces indexed by their ID.
     * <p>
     * Null since <code>build scan 2.2</code>.
     */
    @Nullable(a = "when build scan plugin >= 2.2")
    public final Map<Long, ? extends StackTrace_1_0> stackTraces;

    /**
     * Deduplication table of stack frames indexed by their ID.
     */
    public final Map<Long, ? extends StackFrame_1_1> stackFrames;

    /**
     * Creates new instance
     * @param stackTraces deduplication table of stack traces indexed by their ID
     * @param stackFrames deduplication table of stack frames indexed by their ID
     */
    @JsonCreator
    public DeprecatedUsageTraceData_1_0(@Nullable @HashId Map<Long, ? extends StackTrace_1_0> stackTraces,
                                        @HashId Map<Long, ? extends StackFrame_1_1> stackFrames
    ) {
        // Only stackTraces skips Preconditions.b, because it may be null when written by newer
        // plugins; Preconditions.a is still applied to it.
        this.stackTraces = Preconditions.a(stackTraces);
        // stackFrames is always required, so equals and hashCode use it directly.
        this.stackFrames = Preconditions.a(Preconditions.b(stackFrames));
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final DeprecatedUsageTraceData_1_0 that = (DeprecatedUsageTraceData_1_0) o;

        // Objects.equals is needed because stackTraces may be null on either side.
        if (!Objects.equals(stackTraces, that.stackTraces)) {
            return false;
        }
        return stackFrames.equals(that.stackFrames);
    }

    @Override
    public int hashCode() {
        // A null stackTraces contributes 0 so that equal instances hash the same.
        int result = stackTraces != null ? stackTraces.hashCode() : 0;
        result = 31 * result + stackFrames.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DeprecatedUsageTraceData_1_0{"
            + "stackTraces=" + Utils.a(stackTraces)
            + ", stackFrames=" + Utils.a(stackFrames)
            + '}';
    }

}
