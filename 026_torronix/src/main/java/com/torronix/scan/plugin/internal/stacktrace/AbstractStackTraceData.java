/*
 * Holds two id-keyed maps, one of stack traces and one of stack frames, as public final fields
 * that store the maps as given.
 */
package com.torronix.scan.plugin.internal.stacktrace;

import java.util.Map;

public abstract class AbstractStackTraceData<ST, SF> {

    public final Map<Long, ? extends ST> stackTraces;

    public final Map<Long, ? extends SF> stackFrames;

    public AbstractStackTraceData(Map<Long, ? extends ST> stackTraces, Map<Long, ? extends SF> stackFrames) {
        this.stackTraces = stackTraces;
        this.stackFrames = stackFrames;
    }

}
