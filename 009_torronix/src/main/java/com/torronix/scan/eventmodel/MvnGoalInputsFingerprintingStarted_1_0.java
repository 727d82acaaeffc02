/*
 * Opens the fingerprinting of one goal's inputs and carries only the @HashId goalExecutionId,
 * which the finished event also carries.
 */
package com.torronix.scan.eventmodel;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@MavenVersion
@MavenExtensionVersion
public class MvnGoalInputsFingerprintingStarted_1_0 implements EventData {

    public final long goalExecutionId;

    @JsonCreator
    public MvnGoalInputsFingerprintingStarted_1_0(@HashId long goalExecutionId) {
        // goalExecutionId is a primitive long, so there is nothing to check and any value is kept.
        this.goalExecutionId = goalExecutionId;
    }

    @Override
    public String toString() {
        return "MvnGoalInputsFingerprintingStarted_1_0{" +
                "goalExecutionId=" + goalExecutionId +
                '}';
    }

}
