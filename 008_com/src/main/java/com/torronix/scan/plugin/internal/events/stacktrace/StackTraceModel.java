/*
 * Holds two maps as public final fields, one from stack trace id to trace and one from frame id to
 * frame, stored as passed in.
 */
package com.torronix.scan.plugin.internal.events.stacktrace;

import java.util.Map;

public abstract class StackTraceModel<ST, SF> {

    public final Map<Long, ? extends ST> stackTraces;
    public final Map<Long, ? extends SF> stackFrames;

    public StackTraceModel(Map<Long, ? extends ST> stackTraces, Map<Long, ? extends SF> stackFrames) {
        this.stackTraces = stackTraces;
        this.stackFrames = stackFrames;
    }

}
