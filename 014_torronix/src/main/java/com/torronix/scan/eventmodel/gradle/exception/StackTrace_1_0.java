/*
 * Immutable holder of one stack trace as an ordered list of long frame values marked @HashId,
 * built by Jackson through the @JsonCreator constructor; equality, hash and string form delegate
 * to that list.
 */
package com.torronix.scan.eventmodel.gradle.exception;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@PluginVersion(since = "1.14")
public class StackTrace_1_0 {

    public final List<Long> stackFrames;

    @JsonCreator
    public StackTrace_1_0(@HashId List<Long> stackFrames) {
        this.stackFrames = Preconditions.checkNotNull(stackFrames);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StackTrace_1_0 that = (StackTrace_1_0) o;

        // List equality is order-sensitive, so the same frames in another order make a different
        // trace.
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
