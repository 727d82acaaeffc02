/*
 * Holds a stack trace as an ordered list of long values marked @HashId. That list alone drives
 * equality, hashing and the text form.
 */
package com.torronix.scan.eventmodel.exception;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.PluginVersion;
import com.torronix.scan.eventmodel.Preconditions;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

/**
 * @since 1.14
 */
@PluginVersion(a = "1.14")
public class StackTrace_1_0 {

    public final List<Long> stackFrames;

    @JsonCreator
    public StackTrace_1_0(@HashId List<Long> stackFrames) {
        this.stackFrames = Preconditions.a(Preconditions.b(stackFrames));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StackTrace_1_0 that = (StackTrace_1_0) o;

        // List equality is ordered, so the same values in another order, or with one repeated,
        // make a different trace.
        return stackFrames.equals(that.stackFrames);

    }

    @Override
    public int hashCode() {
        return stackFrames.hashCode();
    }

    @Override
    public String toString() {
        return "StackTrace_1_0{" +
            "stackFrames=" + stackFrames +
            '}';
    }

}
