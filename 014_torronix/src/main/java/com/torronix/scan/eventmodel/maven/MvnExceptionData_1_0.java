/*
 * Holds an event's exception data as three maps keyed by Long ids: exceptions, stack traces and
 * stack frames. Each map goes through Preconditions.copyOfMap before it is stored in a final
 * field, and equals, hashCode and toString are all built from those same three fields. Jackson
 * builds instances through the constructor marked @JsonCreator.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.maven.exception.MvnException_1_0;
import com.torronix.scan.eventmodel.maven.exception.MvnStackFrame_1_0;
import com.torronix.scan.eventmodel.maven.exception.MvnStackTrace_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;
import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0")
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
        // The parameter order is exceptions, stackTraces, stackFrames, while the assignments set
        // stackFrames before stackTraces; each assignment stands alone, so the order has no
        // effect.
        this.exceptions = Preconditions.copyOfMap(exceptions);
        this.stackFrames = Preconditions.copyOfMap(stackFrames);
        this.stackTraces = Preconditions.copyOfMap(stackTraces);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality needs the exact same runtime class, so a subclass instance never equals this
        // one; the maps are then compared with Map.equals, which looks at their mappings and not
        // at entry order.
        if (o == null || getClass() != o.getClass()) return false;
        MvnExceptionData_1_0 that = (MvnExceptionData_1_0) o;
        return Objects.equals(exceptions, that.exceptions)
            && Objects.equals(stackTraces, that.stackTraces)
            && Objects.equals(stackFrames, that.stackFrames);
    }

    @Override
    public int hashCode() {
        return Objects.hash(exceptions, stackTraces, stackFrames);
    }

    @Override
    public String toString() {
        return "MvnExceptionData_1_0{" +
            "exceptions=" + Utils.formatMap(exceptions) +
            ", stackTraces=" + Utils.formatMap(stackTraces) +
            ", stackFrames=" + Utils.formatMap(stackFrames) +
            '}';
    }
}
