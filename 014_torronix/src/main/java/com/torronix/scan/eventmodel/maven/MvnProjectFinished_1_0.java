/*
 * Holds the data of one project-finished event: a hashed id, a required outcome and an optional
 * failure id, built once through the Jackson creator constructor and unchangeable afterwards
 * because every field is final. equals, hashCode and toString all cover the same three fields, so
 * two events that agree on them are interchangeable as map keys.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.project.MvnProjectOutcome_1;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0")
public class MvnProjectFinished_1_0 implements EventData {

    public final long id;
    public final MvnProjectOutcome_1 outcome;
    @Nullable
    public final Long failureId;

    @JsonCreator
    public MvnProjectFinished_1_0(@HashId long id, MvnProjectOutcome_1 outcome, @Nullable @HashId Long failureId) {
        this.id = id;
        // The outcome goes through checkNotNull while failureId is stored as given, since failureId is
        // the only field allowed to be null.
        this.outcome = Preconditions.checkNotNull(outcome);
        this.failureId = failureId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MvnProjectFinished_1_0 that = (MvnProjectFinished_1_0) o;

        if (id != that.id) return false;
        // outcome is compared with != (by reference), not through its equals method.
        if (outcome != that.outcome) return false;
        // Objects.equals treats two null failure ids as equal, and a null failure id against a
        // non-null one as unequal.
        return Objects.equals(failureId, that.failureId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, outcome, failureId);
    }

    @Override
    public String toString() {
        return "MvnProjectFinished_1_0{" +
            "id=" + id +
            ", outcome=" + outcome +
            ", failureId=" + failureId +
            '}';
    }
}
