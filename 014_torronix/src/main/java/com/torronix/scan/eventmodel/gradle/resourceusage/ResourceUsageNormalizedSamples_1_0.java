/*
 * Holds a samples byte array and a long max, built from JSON through the annotated constructor,
 * with equality, hashing and text all based on the array contents plus max.
 */
package com.torronix.scan.eventmodel.gradle.resourceusage;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;

public class ResourceUsageNormalizedSamples_1_0 {
    public final byte[] samples;
    public final long max;

    @JsonCreator
    public ResourceUsageNormalizedSamples_1_0(byte[] samples, long max) {
        // The array is kept as returned by ObjectSerializer.checkNotNull, so callers can still change
        // it afterwards.
        this.samples = ObjectSerializer.checkNotNull(samples);
        this.max = max;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ResourceUsageNormalizedSamples_1_0 that = (ResourceUsageNormalizedSamples_1_0) o;
        // Comparing bytes rather than array references keeps equals consistent with hashCode
        // below.
        return max == that.max &&
                Arrays.equals(samples, that.samples);
    }

    @Override
    public int hashCode() {
        // Example: samples {1, 2} hash to 994, so with max 5 the result is 31 * 994 + 5 = 30819.
        return 31 * Arrays.hashCode(samples) + Long.hashCode(max);
    }

    @Override
    public String toString() {
        return "ResourceUsageNormalizedSamples_1_0{" +
                "samples=" + Arrays.toString(samples) +
                ", max=" + max +
                '}';
    }
}
