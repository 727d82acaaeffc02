/*
 * Holds one event payload made of three Long-keyed maps: exceptions, stack traces and stack
 * frames. The class compares, hashes and prints by value. Each map is fixed when the object is
 * built and passes through EventValues.normalize before it is stored, so each field holds whatever
 * that call returns.
 */
package com.torronix.scan.eventmodel.sbt.exception;

import com.torronix.enterprise.common.EventValues;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.sbt.SbtPluginVersion;
import com.torronix.scan.eventmodel.sbt.SbtVersion;

import java.util.Map;
import java.util.Objects;

@SbtPluginVersion(since = "0.9")
@SbtVersion(since = "1.6")
public class SbtExceptionData_1_0 implements EventData {

    /**
     * The fields are public and final, so the payload is read straight from them and cannot be
     * reassigned after construction.
     */
    public final Map<Long, ? extends SbtException_1_0> exceptions;

    public final Map<Long, ? extends SbtStackTrace_1_0> stackTraces;

    public final Map<Long, ? extends SbtStackFrame_1_0> stackFrames;

    public SbtExceptionData_1_0(
            Map<Long, ? extends SbtException_1_0> exceptions,
            Map<Long, ? extends SbtStackTrace_1_0> stackTraces,
            Map<Long, ? extends SbtStackFrame_1_0> stackFrames
    ) {
        // The Object cast makes the inner call take its Object-typed argument, and that result
        // feeds the outer call, whose return is stored. All three maps take the same two-step
        // path.
        this.exceptions = EventValues.normalize(EventValues.normalize((Object) exceptions));
        this.stackTraces = EventValues.normalize(EventValues.normalize((Object) stackTraces));
        this.stackFrames = EventValues.normalize(EventValues.normalize((Object) stackFrames));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because equals compares exact classes, a subclass instance never equals an instance of
        // this class, even when the maps match.
        if (o == null || getClass() != o.getClass()) return false;
        SbtExceptionData_1_0 that = (SbtExceptionData_1_0) o;
        return Objects.equals(exceptions, that.exceptions) &&
                Objects.equals(stackTraces, that.stackTraces) &&
                Objects.equals(stackFrames, that.stackFrames);
    }

    @Override
    public int hashCode() {
        return Objects.hash(exceptions, stackTraces, stackFrames);
    }

    @Override
    public String toString() {
        return "SbtExceptionData_1_0{" +
                "exceptions=" + exceptions +
                ", stackTraces=" + stackTraces +
                ", stackFrames=" + stackFrames +
                '}';
    }
}
