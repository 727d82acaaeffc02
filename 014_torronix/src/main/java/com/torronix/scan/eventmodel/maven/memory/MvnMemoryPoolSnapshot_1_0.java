/*
 * Immutable value holding one memory pool's name, a heap flag and four long readings (init, used,
 * committed, max), built by Jackson through the annotated constructor. Equality and hashing cover
 * all six fields, so two snapshots with the same readings are interchangeable as keys in maps or
 * sets.
 */
package com.torronix.scan.eventmodel.maven.memory;

import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenExtensionVersion(since = "1.0")
public class MvnMemoryPoolSnapshot_1_0 {
    public final String name;
    public final boolean heap;
    public final long init;
    public final long used;
    public final long committed;
    public final long max;

    @JsonCreator
    public MvnMemoryPoolSnapshot_1_0(String name, boolean heap, long init, long used, long committed, long max) {
        this.name = name;
        this.heap = heap;
        this.init = init;
        this.used = used;
        this.committed = committed;
        this.max = max;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() rather than using instanceof means a subclass instance never equals
        // a base instance, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        MvnMemoryPoolSnapshot_1_0 that = (MvnMemoryPoolSnapshot_1_0) o;

        if (heap != that.heap) return false;
        if (init != that.init) return false;
        if (used != that.used) return false;
        if (committed != that.committed) return false;
        if (max != that.max) return false;
        // name is the only reference field and is stored unchecked, so it may be null;
        // Objects.equals handles that, while the primitives above are compared directly.
        return Objects.equals(name, that.name);

    }

    @Override
    public int hashCode() {
        return Objects.hash(name, heap, init, used, committed, max);
    }

    @Override
    public String toString() {
        return "MvnMemoryPoolSnapshot_1_0{" +
            "name='" + name + '\'' +
            ", heap=" + heap +
            ", init=" + init +
            ", used=" + used +
            ", committed=" + committed +
            ", max=" + max +
            '}';
    }
}
