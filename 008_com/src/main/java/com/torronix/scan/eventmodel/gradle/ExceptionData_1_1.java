/*
 * Variant of the exception data payload whose constructor accepts stack frames of type
 * StackFrame_1_1; it adds no fields and leaves all storage and checks to the parent.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.exception.Exception_3_0;
import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_1;
import com.torronix.scan.eventmodel.gradle.exception.StackTrace_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.16")
public class ExceptionData_1_1 extends ExceptionData_1_0 {

    /**
     * Passing a Map of StackFrame_1_1 values into the parent's Map<Long, ? extends StackFrame_1_0>
     * parameter compiles only because StackFrame_1_1 is a subtype of StackFrame_1_0.
     */
    @JsonCreator
    public ExceptionData_1_1(@HashId Map<Long, ? extends Exception_3_0> exceptions, @HashId Map<Long, ? extends StackTrace_1_0> stackTraces, @HashId Map<Long, ? extends StackFrame_1_1> stackFrames) {
        super(exceptions, stackTraces, stackFrames);
    }

    @Override
    public String toString() {
        return "ExceptionData_1_1{" +
            "exceptions=" + Utils.formatMap(exceptions) +
            ", stackTraces=" + Utils.formatMap(stackTraces) +
            ", stackFrames=" + Utils.formatMap(stackFrames) +
            '}';
    }

}
