/*
 * Extends the 1.0 fingerprinting-finished event with identifiers for the goal's implementation,
 * property names and value inputs, plus an optional list of file input identifiers. The
 * constructor forwards goalExecutionId and hash to the parent, so those two fields live in the
 * parent class.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.util.Defensive;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.HashId;

import java.util.Arrays;
import java.util.List;

@MavenVersion
@MavenExtensionVersion
public class MvnGoalInputsFingerprintingFinished_1_1 extends MvnGoalInputsFingerprintingFinished_1_0 {

    public final long implementation;

    public final long propertyNames;

    public final long valueInputs;

    @Nullable
    public final List<Long> fileInputs;

    @JsonCreator
    public MvnGoalInputsFingerprintingFinished_1_1(
        @HashId long goalExecutionId,
        @Nullable byte[] hash,
        @HashId long implementation,
        @HashId long propertyNames,
        @HashId long valueInputs,
        @HashId @Nullable List<Long> fileInputs
    ) {
        super(goalExecutionId, hash);
        this.implementation = implementation;
        this.propertyNames = propertyNames;
        this.valueInputs = valueInputs;
        // fileInputs is nullable and goes through Defensive.copyOf without a preceding notNull
        // check.
        this.fileInputs = Defensive.copyOf(fileInputs);
    }

    @Override
    public String toString() {
        // Prints the subclass fields first and the inherited goalExecutionId and hash last,
        // reading the inherited ones directly because they are public in the parent.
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
