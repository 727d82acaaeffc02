/*
 * Groups exceptions, stack traces and stack frames into three maps keyed by Long ids. All three
 * are required and each is checked for null entries. The fields are public and final, and equals
 * is not overridden.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.exception.Exception_3_0;
import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_0;
import com.torronix.scan.eventmodel.gradle.exception.StackTrace_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;

@GradleVersion
@PluginVersion
public class ExceptionData_1_0 implements EventData {

    public final Map<Long, ? extends Exception_3_0> exceptions;
    public final Map<Long, ? extends StackTrace_1_0> stackTraces;
    public final Map<Long, ? extends StackFrame_1_0> stackFrames;

    @JsonCreator
    public ExceptionData_1_0(
        @HashId Map<Long, ? extends Exception_3_0> exceptions,
        @HashId Map<Long, ? extends StackTrace_1_0> stackTraces,
        @HashId Map<Long, ? extends StackFrame_1_0> stackFrames
    ) {
        // The fields are assigned in a different order from the parameters. Each has its own
        // check, so reordering these lines changes only which check runs first.
        this.exceptions = Preconditions.checkNoNullEntries(Preconditions.requireNonNull(exceptions));
        this.stackFrames = Preconditions.checkNoNullEntries(Preconditions.requireNonNull(stackFrames));
        this.stackTraces = Preconditions.checkNoNullEntries(Preconditions.requireNonNull(stackTraces));
    }

    @Override
    public String toString() {
        // Each map is rendered through Utils.formatMap rather than through its own toString.
        return "ExceptionData_1_0{" +
            "exceptions=" + Utils.formatMap(exceptions) +
            ", stackTraces=" + Utils.formatMap(stackTraces) +
            ", stackFrames=" + Utils.formatMap(stackFrames) +
            '}';
    }

}
