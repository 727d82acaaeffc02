/*
 * Event record marking the end of input fingerprinting for a goal execution, with an optional
 * hash, and both fields are assigned exactly as given. MvnGoalInputsFingerprintingFinished_1_1
 * extends this class and fills both fields through its super call.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.annotation.Nullable;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;

import java.util.Arrays;

@MavenVersion
@MavenExtensionVersion
public class MvnGoalInputsFingerprintingFinished_1_0 implements EventData {

    public final long goalExecutionId;

    @Nullable
    public final byte[] hash;

    @JsonCreator
    public MvnGoalInputsFingerprintingFinished_1_0(@HashId long goalExecutionId, @Nullable byte[] hash) {
        this.goalExecutionId = goalExecutionId;
        this.hash = hash;
    }

    @Override
    public String toString() {
        // A null hash prints as hash=null.
        return "MvnGoalInputsFingerprintingFinished_1_0{" +
            "goalExecutionId=" + goalExecutionId +
            ", hash=" + Arrays.toString(hash) +
            '}';
    }
}
