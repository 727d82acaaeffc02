package com.torronix.scan.plugin.internal.capture.deprecation;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.DeprecatedUsageTraceData_1_1;
import com.torronix.scan.plugin.internal.fileref.FileRefCache;
import com.torronix.scan.plugin.internal.stacktrace.EventStackTraceBuilder;
import com.torronix.scan.plugin.internal.stacktrace.StackTraceData;

import java.util.List;

/**
 * The stack traces of the deprecated usages of one build, each trace and frame stored once, and at
 * build end one {@link DeprecatedUsageTraceData_1_1} event with them.
 */
public final class DeprecatedUsageTraceDataStore {

    private final EventStackTraceBuilder stackTraces;

    public DeprecatedUsageTraceDataStore(FileRefCache fileRefFactory) {
        this.stackTraces = new EventStackTraceBuilder(fileRefFactory);
    }

    /**
     * The id of the trace; an equal trace gets the same id.
     */
    public long addStackTrace(List<StackTraceElement> stackTrace) {
        return stackTraces.addStackTrace(stackTrace);
    }

    /**
     * Null when no deprecated usage was traced.
     */
    @Nullable
    public DeprecatedUsageTraceData_1_1 createEvent() {
        StackTraceData data = (StackTraceData) stackTraces.build();
        return data == null ? null : new DeprecatedUsageTraceData_1_1(data.stackTraces, data.stackFrames);
    }
}
