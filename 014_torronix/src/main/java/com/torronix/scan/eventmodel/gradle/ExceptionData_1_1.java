/*
 * Variant of ExceptionData_1_0 whose stack frame map holds StackFrame_1_1 values. The superclass
 * accepts these values as StackFrame_1_0 subtypes, and all storage and null handling are left to
 * its constructor.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.exception.Exception_3_0;
import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_1;
import com.torronix.scan.eventmodel.gradle.exception.StackTrace_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;

/**
 * This is publicly available since Gradle 2.0 and appeared in the 1.16 plugin implementation.
 */
@GradleVersion(since = "2.0")
@PluginVersion(since = "1.16")
public class ExceptionData_1_1 extends ExceptionData_1_0 {

    @JsonCreator
    public ExceptionData_1_1(
        @HashId Map<Long, ? extends Exception_3_0> exceptions,
        @HashId Map<Long, ? extends StackTrace_1_0> stackTraces,
        @HashId Map<Long, ? extends StackFrame_1_1> stackFrames
    ) {
        // Null maps become empty in the superclass, exactly as for ExceptionData_1_0.
        super(exceptions, stackTraces, stackFrames);
    }

    /**
     * Only the class name in the output differs from the superclass. equals and hashCode are
     * inherited, and because equals checks the runtime class, a 1_1 instance never equals a 1_0
     * instance holding the same maps.
     */
    @Override
    public String toString() {
        return "ExceptionData_1_1{" +
            "exceptions=" + Utils.summarize(exceptions) +
            ", stackTraces=" + Utils.summarize(stackTraces) +
            ", stackFrames=" + Utils.summarize(stackFrames) +
            '}';
    }
}
