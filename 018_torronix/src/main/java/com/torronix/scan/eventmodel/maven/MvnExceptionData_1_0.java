/*
 * Holds exception data as three maps keyed by Long ids marked @HashId: exceptions, stack traces
 * and stack frames. Each map is required and kept in the form returned by
 * Preconditions.immutableMap, and toString formats each through Utils.describe rather than
 * concatenating the maps directly.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.maven.exception.MvnException_1_0;
import com.torronix.scan.eventmodel.maven.exception.MvnStackFrame_1_0;
import com.torronix.scan.eventmodel.maven.exception.MvnStackTrace_1_0;

import java.util.Map;

@MavenVersion
@MavenExtensionVersion
public class MvnExceptionData_1_0 implements EventData {

    public final Map<Long, ? extends MvnException_1_0> exceptions;
    public final Map<Long, ? extends MvnStackTrace_1_0> stackTraces;
    public final Map<Long, ? extends MvnStackFrame_1_0> stackFrames;

    @JsonCreator
    public MvnExceptionData_1_0(
        @HashId Map<Long, ? extends MvnException_1_0> exceptions,
        @HashId Map<Long, ? extends MvnStackTrace_1_0> stackTraces,
        @HashId Map<Long, ? extends MvnStackFrame_1_0> stackFrames
    ) {
        // Each map is checked for null before it is wrapped, so a null exceptions map is caught
        // before either of the other two is looked at.
        this.exceptions = Preconditions.immutableMap(Preconditions.checkNotNull(exceptions));
        // Assigning stackFrames before stackTraces reverses the parameter order; this only changes
        // which null is caught first when both are missing.
        this.stackFrames = Preconditions.immutableMap(Preconditions.checkNotNull(stackFrames));
        this.stackTraces = Preconditions.immutableMap(Preconditions.checkNotNull(stackTraces));
    }

    @Override
    public String toString() {
        return "MvnExceptionData_1_0{" +
                "exceptions=" + Utils.describe(exceptions) +
                ", stackTraces=" + Utils.describe(stackTraces) +
                ", stackFrames=" + Utils.describe(stackFrames) +
                '}';
    }
}
