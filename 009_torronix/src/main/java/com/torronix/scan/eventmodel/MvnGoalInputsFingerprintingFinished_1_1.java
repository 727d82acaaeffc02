/*
 * Extends the fingerprinting finished event with the inputs behind the hash: @HashId longs for
 * implementation, property names and value inputs, plus an optional list of file input ids. These
 * longs take the same @HashId form as the ids of MvnGoalInputsImplementation_1_0,
 * MvnGoalInputsPropertyNames_1_0, MvnGoalInputsValueProperties_1_0 and
 * MvnGoalInputsFileProperty_1_0.
 */
package com.torronix.scan.eventmodel;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.List;

import static com.torronix.enterprise.java.Preconditions.checkNoNullElements;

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
        @Nullable @HashId List<Long> fileInputs
    ) {
        // The parent constructor stores goalExecutionId and hash unchanged.
        super(goalExecutionId, hash);
        this.implementation = implementation;
        this.propertyNames = propertyNames;
        this.valueInputs = valueInputs;
        // fileInputs goes straight to checkNoNullElements with no checkNotNull, which matches its
        // @Nullable mark.
        this.fileInputs = checkNoNullElements(fileInputs);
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
