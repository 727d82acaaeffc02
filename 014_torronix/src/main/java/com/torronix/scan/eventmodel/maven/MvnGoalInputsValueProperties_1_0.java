/*
 * Immutable event that holds an id and a list of byte-array hashes. List.equals and List.hashCode
 * would compare each byte[] by identity. So the methods copy the list to an array and use the deep
 * Arrays helpers, which compare, hash and print the bytes by content.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.1")
public class MvnGoalInputsValueProperties_1_0 implements EventData {

    public final long id;
    public final List<byte[]> hashes;

    @JsonCreator
    public MvnGoalInputsValueProperties_1_0(
        @HashId long id,
        List<byte[]> hashes
    ) {
        this.id = id;
        this.hashes = Preconditions.checkNotNull(hashes);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MvnGoalInputsValueProperties_1_0 that = (MvnGoalInputsValueProperties_1_0) o;
        // Two lists that each hold a separate new byte[]{1} are unequal under List.equals but
        // equal under Arrays.deepEquals.
        return id == that.id &&
            Arrays.deepEquals(hashes.toArray(), that.hashes.toArray());
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, Arrays.deepHashCode(hashes.toArray()));
    }

    @Override
    public String toString() {
        // deepToString prints each array's bytes, as in [[1, 2]], instead of an array identity
        // string.
        return "MvnGoalInputsValueProperties_1_0{" +
            "id=" + id +
            ", hashes=" + Arrays.deepToString(hashes.toArray()) +
            '}';
    }

}
