/*
 * Holds what a stack trace collection produces: traces keyed by trace id and frames keyed by frame
 * id, both as final public fields.
 */
package com.torronix.scan.plugin.internal.capture.stacktrace;

import java.util.Map;

public abstract class StackTraceData<ST, SF> {

    public final Map<Long, ? extends ST> stackTraces;
    public final Map<Long, ? extends SF> stackFrames;

    public StackTraceData(Map<Long, ? extends ST> stackTraces, Map<Long, ? extends SF> stackFrames) {
        this.stackTraces = stackTraces;
        this.stackFrames = stackFrames;
    }

}
