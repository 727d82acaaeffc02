package com.torronix.scan.eventmodel;

import com.torronix.scan.eventmodel.exception.Exception_3_0;
import com.torronix.scan.eventmodel.exception.StackFrame_1_0;
import com.torronix.scan.eventmodel.exception.StackTrace_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;

/**
 * Exception data.
 *
 */
@GradleVersion(version = "2.0")
@PluginVersion(a = "1.14", b = "1.15")
public class ExceptionData_1_0 implements EventData {

    /** Exceptions table, indexed by their IDs. */
    public final Map<Long, ? extends Exception_3_0> exceptions;

    /** Stack traces table, indexed by their IDs. */
    public final Map<Long, ? extends StackTrace_1_0> stackTraces;

    /** Stack frames table, indexed by their IDs. */
    public final Map<Long, ? extends StackFrame_1_0> stackFrames;

    /**
     * Creates new instance.
     *
     * @param exceptions exceptions table indexed by their IDs
     * @param stackTraces stack traces table indexed by their IDs
     * @param stackFrames stack frames table indexed by their IDs
     */
    @JsonCreator
    public ExceptionData_1_0(
        @HashId Map<Long, ? extends Exception_3_0> exceptions,
        @HashId Map<Long, ? extends StackTrace_1_0> stackTraces,
        @HashId Map<Long, ? extends StackFrame_1_0> stackFrames
    ) {
        // All three tables are required; each goes through Preconditions.b and then
        // Preconditions.a.
        this.exceptions = Preconditions.a(Preconditions.b(exceptions));
        // Frames are assigned before traces; the calls do not depend on one another, so this order
        // is free to change.
        this.stackFrames = Preconditions.a(Preconditions.b(stackFrames));
        this.stackTraces = Preconditions.a(Preconditions.b(stackTraces));
    }

    /**
     * Maps are printed through Utils.a rather than their own toString.
     */
    @Override
    public String toString() {
        return "ExceptionData_1_0{"
            + "exceptions=" + Utils.a(exceptions)
            + ", stackTraces=" + Utils.a(stackTraces)
            + ", stackFrames=" + Utils.a(stackFrames)
            + '}';
    }

}
