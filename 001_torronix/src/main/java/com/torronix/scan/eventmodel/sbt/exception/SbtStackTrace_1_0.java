/*
 * Wraps one ordered list of Long values as an event value. Two traces are equal only when their
 * lists are equal element by element, in order.
 */
package com.torronix.scan.eventmodel.sbt.exception;

import com.torronix.enterprise.common.EventValues;
import com.torronix.scan.eventmodel.sbt.SbtPluginVersion;
import com.torronix.scan.eventmodel.sbt.SbtVersion;

import java.util.List;
import java.util.Objects;

@SbtPluginVersion(since = "0.9")
@SbtVersion(since = "1.6")
public class SbtStackTrace_1_0 {

    public final List<Long> stackFrames;

    public SbtStackTrace_1_0(List<Long> stackFrames) {
        // Uses the same two-step normalization as the exception payload: the list is cast to
        // Object for the inner call, and that result goes to the outer call.
        this.stackFrames = EventValues.normalize(EventValues.normalize((Object) stackFrames));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SbtStackTrace_1_0 that = (SbtStackTrace_1_0) o;
        return Objects.equals(stackFrames, that.stackFrames);
    }

    @Override
    public int hashCode() {
        // Objects.hash over one field gives 31 plus the list's hash, not the list's hash alone,
        // and a null list hashes to 31.
        return Objects.hash(stackFrames);
    }

    @Override
    public String toString() {
        return "SbtStackTrace_1_0{" +
                "stackFrames=" + stackFrames +
                '}';
    }

}
