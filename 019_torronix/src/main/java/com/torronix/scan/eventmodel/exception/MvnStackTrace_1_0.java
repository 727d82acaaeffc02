/*
 * Immutable stack trace held as an ordered list of stack-frame hash ids, built by Jackson through
 * the annotated constructor. Equality and hashing delegate entirely to that list, so two traces
 * match only when they hold the same ids in the same order.
 */
package com.torronix.scan.eventmodel.exception;

import com.torronix.enterprise.a.a_2;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.MavenExtensionVersion;

import java.util.List;

@MavenExtensionVersion
public class MvnStackTrace_1_0 {
    /**
     * Values of the ids correspond to the stack frame instances.
     */
    public final List<Long> stackFrames;

    /**
     * The frame list passes through a_2.a twice, the inner call taking it as an Object, before it
     * is stored.
     */
    @JsonCreator
    public MvnStackTrace_1_0(@HashId List<Long> stackFrames) {
        this.stackFrames = a_2.a(a_2.a((Object) stackFrames));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MvnStackTrace_1_0 that = (MvnStackTrace_1_0) o;

        return stackFrames.equals(that.stackFrames);
    }

    @Override
    public int hashCode() {
        return stackFrames.hashCode();
    }

    @Override
    public String toString() {
        return "MvnStackTrace_1_0{" +
            "stackFrames=" + stackFrames +
            '}';
    }
}
