/*
 * Wraps one byte array of samples with a long maximum, created by Jackson through the annotated
 * constructor, which passes samples through Preconditions.checkNotNull. equals, hashCode and
 * toString use the Arrays helpers, so the bytes are compared, hashed and printed by content rather
 * than by array identity.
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
        this.samples = Preconditions.checkNotNull(samples);
        this.max = max;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnResourceUsageNormalizedSamples_1_0 that = (MvnResourceUsageNormalizedSamples_1_0) o;
        return max == that.max && Arrays.equals(samples, that.samples);
    }

    @Override
    public int hashCode() {
        // Combines the content hash of samples with the hash of max using the usual 31 multiplier,
        // covering the same two fields that equals compares.
        return (31 * Arrays.hashCode(samples)) + Long.hashCode(max);
    }

    @Override
    public String toString() {
        return "MvnResourceUsageNormalizedSamples_1_0{" +
            "samples=" + Arrays.toString(samples) +
            ", max=" + max +
            '}';
    }
}
