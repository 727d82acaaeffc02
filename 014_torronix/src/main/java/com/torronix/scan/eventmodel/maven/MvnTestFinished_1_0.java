/*
 * Records a finished test as an id, an outcome that must pass checkNotNull and an optional
 * failureId, with value-style equality over all three.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.test.MvnTestExecutionOutcome_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.2")
public class MvnTestFinished_1_0 implements EventData {
    public final long id;

    public final MvnTestExecutionOutcome_1 outcome;
    /**
     * A boxed Long with no null check, so it may be null. equals and hashCode use Objects helpers
     * that accept null.
     */
    public final Long failureId;

    @JsonCreator
    public MvnTestFinished_1_0(@HashId long id, MvnTestExecutionOutcome_1 outcome, @HashId Long failureId) {
        this.id = id;
        this.outcome = Preconditions.checkNotNull(outcome);
        this.failureId = failureId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnTestFinished_1_0 that = (MvnTestFinished_1_0) o;
        // The primitive id is compared first as the cheapest check. outcome is compared with ==,
        // so equality depends on equal outcomes being the same instance.
        return id == that.id &&
            outcome == that.outcome &&
            Objects.equals(failureId, that.failureId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, outcome, failureId);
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
