/*
 * Holds an ordered list of stack frame values, each a @HashId long, for plugin version 1.14 on.
 * equals and hashCode delegate to the list, so two traces match only when they have the same
 * frames in the same order.
 */
package com.torronix.scan.eventmodel.gradle.exception;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

import static com.torronix.enterprise.util.ObjectSerializer.requireNonNull;
import static com.torronix.enterprise.util.ObjectSerializer.unmodifiable;

@PluginVersion(since = "1.14")
public class StackTrace_1_0 {

    public final List<Long> stackFrames;

    @JsonCreator
    public StackTrace_1_0(@HashId List<Long> stackFrames) {
        // The list goes through requireNonNull and is then wrapped with unmodifiable before it is
        // exposed as a public field.
        this.stackFrames = unmodifiable(requireNonNull(stackFrames));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StackTrace_1_0 that = (StackTrace_1_0) o;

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
