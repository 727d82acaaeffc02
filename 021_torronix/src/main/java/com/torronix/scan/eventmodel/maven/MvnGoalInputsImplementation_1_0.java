/*
 * Event record for a goal's implementation, pairing an identifier with an optional class loader
 * hash that is stored as given without a null check. toString prints the hash contents through
 * Arrays.toString.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.annotation.Nullable;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;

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
