/*
 * Holds a component's identity id together with the list of its dependency ids, and implements
 * Hashable by feeding both into a HashSink. Equality and hashCode also use both fields. Because
 * List.equals compares elements in order, the same dependencies in a different order give an
 * unequal value and, most likely, a different hash.
 */
package com.torronix.maven.scan.extension.internal.capture.dependencies.graph;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hashable;

import java.util.List;

final class MvnComponentData implements Hashable {

    final long identity;
    final List<Long> dependencies;

    MvnComponentData(long identity, List<Long> dependencies) {
        this.identity = identity;
        this.dependencies = Preconditions.checkNotNull(dependencies);
    }

    @Override
    public void hashInto(HashSink spec) {
        // The identity is hashed first and the dependency list after it, so swapping the two
        // values changes the hash.
        spec.hashLong(identity);
        spec.hashLongs(dependencies);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnComponentData that = (MvnComponentData) o;
        if (identity != that.identity) return false;
        return dependencies.equals(that.dependencies);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit identity into an int by XORing its high and low halves, the same result
        // as Long.hashCode.
        int result = (int) (identity ^ (identity >>> 32));
        result = 31 * result + dependencies.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "MvnComponentData{" + "identity=" + identity + ", dependencies=" + dependencies + '}';
    }

}
