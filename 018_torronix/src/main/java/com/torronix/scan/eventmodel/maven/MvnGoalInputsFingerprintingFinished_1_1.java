/*
 * Extends the 1_0 fingerprinting-finished event. It passes the goal execution id and the optional
 * hash to the parent constructor and adds three @HashId longs plus an optional @HashId list.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;

import java.util.Arrays;
import java.util.List;

/**
 * In 1_1, added implementation, propertyNames, valueInputs, and fileInputs properties
 */
@MavenVersion
@MavenExtensionVersion
public class MvnGoalInputsFingerprintingFinished_1_1 extends MvnGoalInputsFingerprintingFinished_1_0 {

    public final long implementation;
    public final long propertyNames;
    public final long valueInputs;
    @Nullable
    public final List<Long> fileInputs;

    @JsonCreator
    public MvnGoalInputsFingerprintingFinished_1_1(@HashId long goalExecutionId,
            @Nullable byte[] hash,
            @HashId long implementation,
            @HashId long propertyNames,
            @HashId long valueInputs,
            @Nullable @HashId List<Long> fileInputs) {
        // Java requires the super call first; goalExecutionId and hash are inherited fields that
        // toString below reads.
        super(goalExecutionId, hash);
        this.implementation = implementation;
        this.propertyNames = propertyNames;
        this.valueInputs = valueInputs;
        // fileInputs may be null, so it reaches copyOf with no checkNotNull in front.
        this.fileInputs = Preconditions.copyOf(fileInputs);
    }

    @Override
    public String toString() {
        // Puts the new fields before the inherited ones and renders hash as bytes through
        // Arrays.toString.
        return "MvnGoalInputsFingerprintingFinished_1_1{"
            + "implementation=" + implementation
            + ", propertyNames=" + propertyNames
            + ", valueInputs=" + valueInputs
            + ", fileInputs=" + fileInputs
            + ", goalExecutionId=" + goalExecutionId
            + ", hash=" + Arrays.toString(hash)
            + '}';
    }
}
