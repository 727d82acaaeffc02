/*
 * Holds a stack trace as an ordered list of frame ids, each marked as a hash id. Jackson builds it
 * through the annotated constructor, and it is compared by that list alone. The list goes through
 * the nested Object-cast a_2.a form, and equals, hashCode and toString all defer to it.
 */
package com.torronix.scan.eventmodel.maven.exception;

import com.torronix.enterprise.a.a_2;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;

import java.util.List;

@MavenExtensionVersion
public class MvnStackTrace_1_0 {

    public final List<Long> stackFrames;

    @JsonCreator
    public MvnStackTrace_1_0(@HashId List<Long> stackFrames) {
        this.stackFrames = a_2.a(a_2.a((Object) stackFrames));
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MvnStackTrace_1_0 that = (MvnStackTrace_1_0) o;

        // List equality depends on order, so the same frames in a different order make two traces
        // unequal.
        return stackFrames.equals(that.stackFrames);
    }

    @Override
    public int hashCode() {
        // Delegating to the list's hashCode keeps equal traces hashing the same, as equals
        // requires.
        return stackFrames.hashCode();
    }

    @Override
    public String toString() {
        return "MvnStackTrace_1_0{" +
                "stackFrames=" + stackFrames +
                '}';
    }
}
