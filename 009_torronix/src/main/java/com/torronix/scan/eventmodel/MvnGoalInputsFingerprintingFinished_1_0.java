/*
 * Closes the fingerprinting of a goal's inputs, keyed by goalExecutionId, and carries an optional
 * overall hash.
 */
package com.torronix.scan.eventmodel;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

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
        // hash is stored as passed, with no copy and no check; when it is null, Arrays.toString in
        // toString prints null.
        this.hash = hash;
    }

    @Override
    public String toString() {
        return "MvnGoalInputsFingerprintingFinished_1_0{" +
                "goalExecutionId=" + goalExecutionId +
                ", hash=" + Arrays.toString(hash) +
                '}';
    }

}
