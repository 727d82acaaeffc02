/*
 * Wraps a stack trace as an ordered list of numeric ids marked @HashId. The list is built by a
 * Jackson creator constructor that rejects a null list but accepts an empty one.
 */
package com.torronix.scan.eventmodel.maven.exception;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;

import java.util.List;
import java.util.Objects;

@MavenExtensionVersion(since = "1.0")
public class MvnStackTrace_1_0 {

    public final List<Long> stackFrames;

    @JsonCreator
    public MvnStackTrace_1_0(@HashId List<Long> stackFrames) {
        this.stackFrames = Preconditions.checkNotNull(stackFrames);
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
        // List equality is order-sensitive, so the same ids in a different order make two traces
        // unequal, for example [1, 2] versus [2, 1].
        return Objects.equals(stackFrames, that.stackFrames);
    }

    @Override
    public int hashCode() {
        // Calls hashCode on the list directly, which relies on stackFrames not being null after
        // checkNotNull in the constructor.
        return stackFrames.hashCode();
    }

    @Override
    public String toString() {
        // An empty trace prints as MvnStackTrace_1_0{stackFrames=[]}.
        return "MvnStackTrace_1_0{" +
            "stackFrames=" + stackFrames +
            '}';
    }
}
