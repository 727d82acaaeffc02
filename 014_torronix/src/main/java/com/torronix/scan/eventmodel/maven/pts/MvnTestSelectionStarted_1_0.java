/*
 * Event data consisting only of a goal execution id, annotated for extension versions 1.14 through
 * 1.17; MvnTestSelectionStarted_1_1 extends it with a selection mode. Equality compares the id
 * alone, and the exact-class check keeps a 1_0 instance from equalling a 1_1 instance with the
 * same id.
 */
package com.torronix.scan.eventmodel.maven.pts;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.eventmodel.maven.MavenVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.14", until = "1.17")
public class MvnTestSelectionStarted_1_0 implements EventData {

    public final long goalExecutionId;

    @JsonCreator
    public MvnTestSelectionStarted_1_0(@HashId long goalExecutionId) {
        this.goalExecutionId = goalExecutionId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MvnTestSelectionStarted_1_0 that = (MvnTestSelectionStarted_1_0) o;

        return goalExecutionId == that.goalExecutionId;

    }

    @Override
    public int hashCode() {
        // Objects.hash over one value yields 31 plus the Long hash of the id, so equal ids give
        // equal hashes.
        return Objects.hash(goalExecutionId);
    }

    @Override
    public String toString() {
        return "MvnTestSelectionStarted_1_0{" +
            "goalExecutionId=" + goalExecutionId +
            '}';
    }
}
