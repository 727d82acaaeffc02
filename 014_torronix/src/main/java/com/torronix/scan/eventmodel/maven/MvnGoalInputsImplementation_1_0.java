/*
 * Immutable event that pairs an id with a classLoaderHash byte array. Java arrays use identity for
 * equals and hashCode, so the methods here go through java.util.Arrays, and two events with equal
 * bytes compare equal.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.1")
public class MvnGoalInputsImplementation_1_0 implements EventData {

    public final long id;
    public final byte[] classLoaderHash;

    @JsonCreator
    public MvnGoalInputsImplementation_1_0(
        @HashId long id,
        byte[] classLoaderHash
    ) {
        this.id = id;
        // The array is stored by reference with no null check. A caller that later changes its
        // bytes changes this event's equality and hash.
        this.classLoaderHash = classLoaderHash;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MvnGoalInputsImplementation_1_0 that = (MvnGoalInputsImplementation_1_0) o;
        return id == that.id &&
            Arrays.equals(classLoaderHash, that.classLoaderHash);
    }

    @Override
    public int hashCode() {
        // For id 1 and bytes {2}: Objects.hash(1L) is 32, times 31 gives 992, plus Arrays.hashCode
        // 33 gives 1025. A null array adds 0.
        return 31 * Objects.hash(id) + Arrays.hashCode(classLoaderHash);
    }

    @Override
    public String toString() {
        return "MvnGoalInputsImplementation_1_0{" +
            "id=" + id +
            ", classLoaderHash=" + Arrays.toString(classLoaderHash) +
            '}';
    }

}
