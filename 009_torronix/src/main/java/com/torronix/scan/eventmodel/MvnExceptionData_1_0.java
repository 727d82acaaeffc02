/*
 * Holds exception details as three maps keyed by @HashId longs: exceptions, stack traces and stack
 * frames. The constructor checks each map and stores what the checks return.
 */
package com.torronix.scan.eventmodel;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.exception.MvnException_1_0;
import com.torronix.scan.eventmodel.exception.MvnStackFrame_1_0;
import com.torronix.scan.eventmodel.exception.MvnStackTrace_1_0;

import java.util.Map;

import static com.torronix.scan.eventmodel.Preconditions.checkNonNullValues;
import static com.torronix.scan.eventmodel.Preconditions.checkNotNull;
import static com.torronix.scan.eventmodel.Utils.a;

@MavenVersion
@MavenExtensionVersion
public class MvnExceptionData_1_0 implements EventData {

    /**
     * The values are typed with ? extends, so maps whose values are subtypes of the exception,
     * trace and frame types can be passed in directly.
     */
    public final Map<Long, ? extends MvnException_1_0> exceptions;
    public final Map<Long, ? extends MvnStackTrace_1_0> stackTraces;
    public final Map<Long, ? extends MvnStackFrame_1_0> stackFrames;

    @JsonCreator
    public MvnExceptionData_1_0(@HashId Map<Long, ? extends MvnException_1_0> exceptions, @HashId Map<Long, ? extends MvnStackTrace_1_0> stackTraces, @HashId Map<Long, ? extends MvnStackFrame_1_0> stackFrames) {
        // Each map goes through checkNotNull and then checkNonNullValues. The checks run in the
        // order exceptions, stackFrames, stackTraces, which differs from the parameter order, so a
        // stackFrames failure surfaces before a stackTraces failure.
        this.exceptions = checkNonNullValues(checkNotNull(exceptions));
        this.stackFrames = checkNonNullValues(checkNotNull(stackFrames));
        this.stackTraces = checkNonNullValues(checkNotNull(stackTraces));
    }

    @Override
    public String toString() {
        return "MvnExceptionData_1_0{" +
                "exceptions=" + a(exceptions) +
                ", stackTraces=" + a(stackTraces) +
                ", stackFrames=" + a(stackFrames) +
                '}';
    }
}
