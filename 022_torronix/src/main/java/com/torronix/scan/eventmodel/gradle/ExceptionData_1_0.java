/*
 * Bundles three maps keyed by long ids: exceptions, stack traces and stack frames. Every map
 * passes through a_2.b and then a_2.a. equals and hashCode use all three maps, and toString
 * formats each one through Utils.a.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.exception.Exception_3_0;
import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_0;
import com.torronix.scan.eventmodel.gradle.exception.StackTrace_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;
import java.util.Objects;

@GradleVersion
@PluginVersion
public class ExceptionData_1_0 implements EventData {

    public final Map<Long, ? extends Exception_3_0> exceptions;
    public final Map<Long, ? extends StackTrace_1_0> stackTraces;
    /**
     * Frames here are StackFrame_1_0, whereas the deprecation trace payloads in this document use
     * StackFrame_1_1.
     */
    public final Map<Long, ? extends StackFrame_1_0> stackFrames;

    @JsonCreator
    public ExceptionData_1_0(
        @HashId Map<Long, ? extends Exception_3_0> exceptions,
        @HashId Map<Long, ? extends StackTrace_1_0> stackTraces,
        @HashId Map<Long, ? extends StackFrame_1_0> stackFrames
    ) {
        this.exceptions = a_2.a(a_2.b(exceptions));
        // Fields are assigned in the order exceptions, frames, traces rather than in parameter
        // order. Each assignment reads only its own argument, so the order affects nothing except
        // which argument's a_2 calls run first.
        this.stackFrames = a_2.a(a_2.b(stackFrames));
        this.stackTraces = a_2.a(a_2.b(stackTraces));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ExceptionData_1_0 that = (ExceptionData_1_0) o;
        return Objects.equals(exceptions, that.exceptions) && Objects.equals(stackTraces, that.stackTraces) && Objects.equals(stackFrames, that.stackFrames);
    }

    @Override
    public int hashCode() {
        return Objects.hash(exceptions, stackTraces, stackFrames);
    }

    @Override
    public String toString() {
        return "ExceptionData_1_0{" +
            "exceptions=" + Utils.a(exceptions) +
            ", stackTraces=" + Utils.a(stackTraces) +
            ", stackFrames=" + Utils.a(stackFrames) +
            '}';
    }
}
