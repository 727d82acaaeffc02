/*
 * Identifies a goal implementation by a @HashId id and an optional class loader hash.
 */
package com.torronix.scan.eventmodel;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;

@MavenVersion
@MavenExtensionVersion
public class MvnGoalInputsImplementation_1_0 implements EventData {

    public final long id;
    @Nullable
    public final byte[] classLoaderHash;

    @JsonCreator
    public MvnGoalInputsImplementation_1_0(@HashId long id, @Nullable byte[] classLoaderHash) {
        this.id = id;
        // The array is kept as passed, null included; toString uses Arrays.toString, so the bytes
        // or null are printed rather than an array identity.
        this.classLoaderHash = classLoaderHash;
    }

    @Override
    public String toString() {
        return "MvnGoalInputsImplementation_1_0{" +
                "id=" + id +
                ", classLoaderHash=" + Arrays.toString(classLoaderHash) +
                '}';
    }
}
