/*
 * Holds resource-usage samples as a list of byte arrays, together with a list of integer index
 * lists and one long maximum. Jackson builds it through the annotated constructor, which passes
 * both lists through Preconditions.checkNotNull. Equality, hashing and text handle the byte arrays
 * by content through the deep array helpers, so two instances decoded from the same data are
 * equal.
 */
package com.torronix.scan.eventmodel.maven.resourceusage;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class MvnResourceUsageIndexedNormalizedSamples_1_0 {
    public final List<List<Integer>> indices;
    public final List<byte[]> samples;
    public final long max;

    @JsonCreator
    public MvnResourceUsageIndexedNormalizedSamples_1_0(List<List<Integer>> indices, List<byte[]> samples, long max) {
        this.indices = Preconditions.checkNotNull(indices);
        this.samples = Preconditions.checkNotNull(samples);
        this.max = max;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnResourceUsageIndexedNormalizedSamples_1_0 that = (MvnResourceUsageIndexedNormalizedSamples_1_0) o;
        // A list's own equals would compare byte arrays by reference, so samples is turned into
        // Object arrays and compared with deepEquals, which checks each byte array's contents.
        return max == that.max && Objects.equals(indices, that.indices) && Arrays.deepEquals(samples.toArray(), that.samples.toArray());
    }

    @Override
    public int hashCode() {
        // Uses deepHashCode on the samples for the same reason, so hashCode stays consistent with
        // equals.
        return (31 * Objects.hash(indices, Arrays.deepHashCode(samples.toArray()))) + Long.hashCode(max);
    }

    @Override
    public String toString() {
        return "MvnResourceUsageIndexedNormalizedSamples_1_0{" +
            "indices=" + indices +
            ", samples=" + Arrays.deepToString(samples.toArray()) +
            ", max=" + max +
            '}';
    }
}
