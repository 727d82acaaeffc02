/*
 * Event record for a finished test, carrying its identifier, a required outcome and an optional
 * failure identifier. It defines value equality and a matching hashCode over all three fields.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.util.Defensive;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.test.MvnTestExecutionOutcome_1;

@MavenVersion
@MavenExtensionVersion
public class MvnTestFinished_1_0 implements EventData {

    public final long id;
    public final MvnTestExecutionOutcome_1 outcome;
    @Nullable
    public final Long failureId;

    @JsonCreator
    public MvnTestFinished_1_0(@HashId long id, MvnTestExecutionOutcome_1 outcome, @Nullable @HashId Long failureId) {
        this.id = id;
        this.outcome = Defensive.notNull(outcome);
        this.failureId = failureId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MvnTestFinished_1_0 mvnTestFinished = (MvnTestFinished_1_0) o;
        if (id != mvnTestFinished.id) {
            return false;
        }
        // outcome is compared by reference, so two outcomes count as equal only when they are the
        // same object.
        if (outcome != mvnTestFinished.outcome) {
            return false;
        }
        // A null failureId matches only another null failureId; otherwise Long.equals compares the
        // values.
        return failureId != null ? failureId.equals(mvnTestFinished.failureId) : mvnTestFinished.failureId == null;
    }

    @Override
    public int hashCode() {
        // Folds the long id into an int by XORing its high 32 bits onto its low 32 bits; for id 5
        // the high half is 0, so the start value is 5.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (outcome.hashCode());
        // A null failureId adds 0, which is consistent with equals treating two null ids as equal.
        result = 31 * result + (failureId != null ? failureId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MvnTestFinished_1_0{" +
            "id=" + id +
            ", outcome=" + outcome +
            ", failureId=" + failureId +
            '}';
    }
}
