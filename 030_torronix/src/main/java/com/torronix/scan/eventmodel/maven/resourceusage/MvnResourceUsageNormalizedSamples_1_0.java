/*
 * Value holder for a byte array of samples plus a long max, built by Jackson through the annotated
 * constructor. Equality, hashing and toString all work on the array's contents rather than its
 * identity.
 */
package com.torronix.scan.eventmodel.maven.resourceusage;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;

public class MvnResourceUsageNormalizedSamples_1_0 {

    public final byte[] samples;

    public final long max;

    @JsonCreator
    public MvnResourceUsageNormalizedSamples_1_0(byte[] samples, long max) {
        // A null samples array is rejected here, so equals, hashCode and toString can use the
        // array without null checks.
        this.samples = Preconditions.requireNonNull(samples);
        this.max = max;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnResourceUsageNormalizedSamples_1_0 that = (MvnResourceUsageNormalizedSamples_1_0) o;
        // Arrays.equals compares element by element, so two instances holding separately allocated
        // arrays with the same bytes and the same max are equal, and hashCode agrees.
        return max == that.max && Arrays.equals(samples, that.samples);
    }

    @Override
    public int hashCode() {
        int result = Arrays.hashCode(samples);
        result = 31 * result + Long.hashCode(max);
        return result;
    }

    @Override
    public String toString() {
        return "MvnResourceUsageNormalizedSamples_1_0{" +
            "samples=" + Arrays.toString(samples) +
            ", max=" + max +
            '}';
    }

}
