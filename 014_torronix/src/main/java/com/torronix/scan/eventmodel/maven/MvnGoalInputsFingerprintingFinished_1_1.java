/*
 * Immutable event that adds four id values to the goal-execution id and hash inherited from
 * MvnGoalInputsFingerprintingFinished_1_0: implementation, propertyNames, valueInputs and a list
 * of fileInputs. Jackson builds instances through the annotated constructor, which passes the
 * first two values to the superclass and stores the rest itself. equals, hashCode and toString
 * each combine the inherited state with the new fields, so two events match only when the
 * superclass part and every added field agree.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * The until value 1.16 here sits directly below the since value 1.17 on
 * MvnGoalInputsFingerprintingFinished_2_0.
 */
@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.1", until = "1.16")
public class MvnGoalInputsFingerprintingFinished_1_1 extends MvnGoalInputsFingerprintingFinished_1_0 {

    public final long implementation;
    public final long propertyNames;
    public final long valueInputs;
    public final List<Long> fileInputs;

    @JsonCreator
    public MvnGoalInputsFingerprintingFinished_1_1(
        @HashId long goalExecutionId,
        byte[] hash,
        @HashId long implementation,
        @HashId long propertyNames,
        @HashId long valueInputs,
        @HashId List<Long> fileInputs
    ) {
        super(goalExecutionId, hash);
        this.implementation = implementation;
        this.propertyNames = propertyNames;
        this.valueInputs = valueInputs;
        this.fileInputs = Preconditions.checkNoNullElements(fileInputs);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass() instead of using instanceof means this event never equals a plain
        // _1_0 instance, even when the inherited fields match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // super.equals runs before the cast, so the inherited fields are checked first. The added
        // fields are compared only when those match.
        if (!super.equals(o)) { return false; }

        MvnGoalInputsFingerprintingFinished_1_1 that = (MvnGoalInputsFingerprintingFinished_1_1) o;
        return implementation == that.implementation &&
            propertyNames == that.propertyNames &&
            valueInputs == that.valueInputs &&
            Objects.equals(fileInputs, that.fileInputs);
    }

    @Override
    public int hashCode() {
        // super.hashCode() is the first value hashed, which keeps the hash consistent with equals.
        // fileInputs adds its list hash, and that hash depends on element order.
        return Objects.hash(super.hashCode(), implementation, propertyNames, valueInputs, fileInputs);
    }

    @Override
    public String toString() {
        return "MvnGoalInputsFingerprintingFinished_1_1{" +
            "implementation=" + implementation +
            ", propertyNames=" + propertyNames +
            ", valueInputs=" + valueInputs +
            ", fileInputs=" + fileInputs +
            ", goalExecutionId=" + goalExecutionId +
            ", hash=" + Arrays.toString(hash) +
            '}';
    }

}
