/*
 * Immutable EventData marking the end of test selection for one goal execution, keyed by a long
 * goalExecutionId. failureType and failureId are both nullable, and the constructor does not check
 * them against each other, so either can be set without the other. Only toString is overridden, so
 * equality is by identity.
 */
package com.torronix.scan.eventmodel.maven.pts;

import com.torronix.annotations.Nullable;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.eventmodel.maven.MavenVersion;

@MavenVersion
@MavenExtensionVersion
public class MvnTestSelectionFinished_1_0 implements EventData {

    public final long goalExecutionId;

    @Nullable
    public final MvnTestSelectionFailureType_1 failureType;
    @Nullable
    public final Long failureId;

    @JsonCreator
    public MvnTestSelectionFinished_1_0(@HashId long goalExecutionId,
                                        @Nullable MvnTestSelectionFailureType_1 failureType,
                                        @Nullable Long failureId) {
        this.goalExecutionId = goalExecutionId;
        this.failureType = failureType;
        this.failureId = failureId;
    }

    @Override
    public String toString() {
        return "MvnTestSelectionFinished_1_0{" +
                "goalExecutionId=" + goalExecutionId +
                ", failureType=" + failureType +
                ", failureId=" + failureId +
                '}';
    }

}
