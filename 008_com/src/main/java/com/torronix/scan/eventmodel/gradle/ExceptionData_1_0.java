/*
 * Event payload holding three lookup tables keyed by long ids, one each for exceptions, stack
 * traces and stack frames. Each map is passed through ObjectSerializer.nonNull and then wrapped by
 * ObjectSerializer.unmodifiable, and toString renders each one with Utils.formatMap.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.exception.Exception_3_0;
import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_0;
import com.torronix.scan.eventmodel.gradle.exception.StackTrace_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.14", until = "1.15")
public class ExceptionData_1_0 implements EventData {

    /**
     * Value types are wildcard bounds so that a subclass can pass maps of subtypes, as
     * ExceptionData_1_1 does for stack frames.
     */
    public final Map<Long, ? extends Exception_3_0> exceptions;
    public final Map<Long, ? extends StackTrace_1_0> stackTraces;
    public final Map<Long, ? extends StackFrame_1_0> stackFrames;

    /**
     * Fields are assigned in a different order than the parameters; each assignment is
     * independent, so the order carries no meaning.
     */
    @JsonCreator
    public ExceptionData_1_0(@HashId Map<Long, ? extends Exception_3_0> exceptions, @HashId Map<Long, ? extends StackTrace_1_0> stackTraces, @HashId Map<Long, ? extends StackFrame_1_0> stackFrames) {
        this.exceptions = ObjectSerializer.unmodifiable(ObjectSerializer.nonNull(exceptions));
        this.stackFrames = ObjectSerializer.unmodifiable(ObjectSerializer.nonNull(stackFrames));
        this.stackTraces = ObjectSerializer.unmodifiable(ObjectSerializer.nonNull(stackTraces));
    }

    @Override
    public String toString() {
        return "ExceptionData_1_0{" +
            "exceptions=" + Utils.formatMap(exceptions) +
            ", stackTraces=" + Utils.formatMap(stackTraces) +
            ", stackFrames=" + Utils.formatMap(stackFrames) +
            '}';
    }

}
