/*
 * Event carrying a task id and a list of byte-array hashes, compared by array contents rather than
 * by array identity.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * The hashes of a task's value input properties.
 */
public class TaskInputsValueProperties_1_0 implements EventData {
    public final long id;
    public final List<byte[]> hashes;

    @JsonCreator
    public TaskInputsValueProperties_1_0(long id, List<byte[]> hashes) {
        this.id = id;
        this.hashes = Objects.requireNonNull(hashes);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TaskInputsValueProperties_1_0 that = (TaskInputsValueProperties_1_0) o;
        // List.equals would compare the byte arrays by reference, so both lists are turned into
        // arrays and deep-compared. For example, two lists that each hold a separately built
        // byte[]{1, 2} are equal.
        return id == that.id
            && Arrays.deepEquals(hashes.toArray(), that.hashes.toArray());
    }

    @Override
    public int hashCode() {
        // deepHashCode keeps the hash consistent with the content-based equals.
        return Objects.hash(id, Arrays.deepHashCode(hashes.toArray()));
    }

    @Override
    public String toString() {
        return "TaskInputsValueProperties_1_0{" +
            "id=" + id +
            ", hashes=" + hashes +
            '}';
    }
}
