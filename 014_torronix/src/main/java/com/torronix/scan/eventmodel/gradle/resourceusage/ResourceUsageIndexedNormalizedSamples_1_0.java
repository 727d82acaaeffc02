package com.torronix.scan.eventmodel.gradle.resourceusage;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class ResourceUsageIndexedNormalizedSamples_1_0 {
    /**
     * Each inner index list is matched with the samples array at the same position.
     */
    public final List<List<Integer>> indices;
    public final List<byte[]> samples;
    public final long max;

    @JsonCreator
    public ResourceUsageIndexedNormalizedSamples_1_0(List<List<Integer>> indices, List<byte[]> samples, long max) {
        this.indices = ObjectSerializer.checkNotNull(indices);
        this.samples = ObjectSerializer.checkNotNull(samples);
        this.max = max;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ResourceUsageIndexedNormalizedSamples_1_0 that = (ResourceUsageIndexedNormalizedSamples_1_0) o;
        // byte[] elements are compared by content, so two instances with equal bytes in distinct
        // arrays are equal.
        return max == that.max &&
                Objects.equals(indices, that.indices) &&
                Arrays.deepEquals(samples.toArray(), that.samples.toArray());
    }

    @Override
    public int hashCode() {
        // Mirrors the 31 * x + y shape used in ResourceUsageNormalizedSamples_1_0; the samples hash
        // depends on array contents in the same way equals does.
        return 31 * Objects.hash(indices, Arrays.deepHashCode(samples.toArray())) + Long.hashCode(max);
    }

    @Override
    public String toString() {
        return "ResourceUsageIndexedNormalizedSamples_1_0{" +
                "indices=" + indices +
                ", samples=" + Arrays.deepToString(samples.toArray()) +
                ", max=" + max +
                '}';
    }
}
