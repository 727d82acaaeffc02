/*
 * Adds a selection profile to the event data of MvnTestSelectionFinished_1_0 and is marked from
 * extension version 1.18. The three inherited values go to the superclass constructor, and the
 * superclass equals and hashCode are reused with the profile folded in afterward.
 */
package com.torronix.scan.eventmodel.maven.pts;

import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.eventmodel.maven.MavenVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.18")
public class MvnTestSelectionFinished_1_1 extends MvnTestSelectionFinished_1_0 {

    public final MvnSelectionProfile_1 selectionProfile;

    @JsonCreator
    public MvnTestSelectionFinished_1_1(long goalExecutionId,
                                        MvnTestSelectionFailureType_1 failureType,
                                        Long failureId,
                                        MvnSelectionProfile_1 selectionProfile) {
        super(goalExecutionId, failureType, failureId);
        this.selectionProfile = selectionProfile;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // super.equals repeats the class check, which still passes because getClass() returns the
        // runtime subclass for both objects.
        if (!super.equals(o)) return false;

        MvnTestSelectionFinished_1_1 that = (MvnTestSelectionFinished_1_1) o;

        return selectionProfile == that.selectionProfile;

    }

    @Override
    public int hashCode() {
        // The superclass hash is the first element, so the result is 31 * (31 + parent hash) plus
        // the profile's hash, or plus 0 when the profile is null.
        return Objects.hash(super.hashCode(), selectionProfile);
    }

    @Override
    public String toString() {
        return "MvnTestSelectionFinished_1_1{" +
            "goalExecutionId=" + goalExecutionId +
            ", failureType=" + failureType +
            ", failureId=" + failureId +
            ", selectionProfile=" + selectionProfile +
            '}';
    }
}
