/*
 * An immutable snapshot of one memory pool: a name, a heap flag and four long sizes (init, used,
 * committed, max). Jackson builds it through the annotated constructor, and equality and hashing
 * cover all six fields.
 */
package com.torronix.scan.eventmodel.gradle.memory;

import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@PluginVersion(since = "1.8")
public class MemoryPoolSnapshot_1_0 {
    public final String name;
    public final boolean heap;
    public final long init;
    public final long used;
    public final long committed;
    public final long max;

    /**
     * Jackson deserializes through this constructor. Nothing is checked here, so name may be null
     * and the four longs are stored as given, with no ordering enforced among them.
     */
    @JsonCreator
    public MemoryPoolSnapshot_1_0(String name, boolean heap, long init, long used, long committed, long max) {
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
        // This compares getClass rather than using instanceof, so a subclass instance never equals
        // a plain MemoryPoolSnapshot_1_0, even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;
        MemoryPoolSnapshot_1_0 that = (MemoryPoolSnapshot_1_0) o;
        return heap == that.heap &&
            init == that.init &&
            used == that.used &&
            committed == that.committed &&
            max == that.max &&
            Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        // This hashes the same six fields that equals compares, so equal snapshots always hash
        // alike; a null name is accepted by Objects.hash.
        return Objects.hash(name, heap, init, used, committed, max);
    }

    @Override
    public String toString() {
        return "MemoryPoolSnapshot_1_0{" +
            "name='" + name + '\'' +
            ", heap=" + heap +
            ", init=" + init +
            ", used=" + used +
            ", committed=" + committed +
            ", max=" + max +
            '}';
    }
}
