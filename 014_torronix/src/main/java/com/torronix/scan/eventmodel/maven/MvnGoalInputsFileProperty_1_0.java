/*
 * Describes a goal's file input property: a hash id, an optional normalization string, a required
 * hash byte array and a required list of root ids. The hash array is compared, hashed and printed
 * by content through java.util.Arrays. The _1_1 subclass builds on this constructor and always
 * passes null for normalization.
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
@MavenExtensionVersion(since = "1.1", until = "1.11")
public class MvnGoalInputsFileProperty_1_0 implements EventData {

    public final long id;
    public final String normalization;
    public final byte[] hash;

    public final List<Long> roots;

    @JsonCreator
    public MvnGoalInputsFileProperty_1_0(
        @HashId long id,
        String normalization,
        byte[] hash,
        @HashId List<Long> roots
    ) {
        this.id = id;
        this.normalization = normalization;
        this.hash = Preconditions.checkNotNull(hash);
        // The roots list must not be null, but its elements are not checked here.
        this.roots = Preconditions.checkNotNull(roots);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnGoalInputsFileProperty_1_0 that = (MvnGoalInputsFileProperty_1_0) o;
        return id == that.id
            && Objects.equals(normalization, that.normalization)
            && Arrays.equals(hash, that.hash)
            && Objects.equals(roots, that.roots);
    }

    @Override
    public int hashCode() {
        // This uses the same hashing as the other array-holding events: a hash of {1} gives
        // Arrays.hashCode 31*1+1 = 32, so a base of 10 becomes 31*10+32 = 342.
        int result = Objects.hash(id, normalization, roots);
        result = 31 * result + Arrays.hashCode(hash);
        return result;
    }

    @Override
    public String toString() {
        return "MvnGoalInputsFileProperty_1_0{" +
            "id=" + id +
            ", normalization='" + normalization + '\'' +
            ", hash=" + Arrays.toString(hash) +
            ", roots=" + roots +
            '}';
    }
}
