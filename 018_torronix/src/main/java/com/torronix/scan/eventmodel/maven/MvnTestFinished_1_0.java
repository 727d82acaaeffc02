/*
 * Carries one finished-test event: a long id marked as a hash id, an outcome value and an optional
 * failure id marked as a hash id. Jackson sets these once through the annotated constructor, and
 * they are then read through public final fields. Equality, hashing and printing all use the three
 * fields.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.a.a_2;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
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
        this.outcome = a_2.a(outcome);
        this.failureId = failureId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MvnTestFinished_1_0 that = (MvnTestFinished_1_0) o;

        if (this.id != that.id) return false;
        // Outcome is compared with != (by identity), not with equals.
        if (this.outcome != that.outcome) return false;
        return failureId != null ? failureId.equals(that.failureId) : that.failureId == null;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR-ing its high and low halves, the same as
        // Long.hashCode. For example, id 0x100000001 gives 0x100000000 after the XOR, which casts
        // to int 0.
        int result = (int) (this.id ^ (this.id >>> 32));
        // Calls outcome.hashCode() with no null check, so hashing requires a non-null outcome. 31
        // is the usual multiplier for chaining field hashes.
        result = 31 * result + this.outcome.hashCode();
        // A null failureId contributes 0, matching equals, where two null failure ids count as
        // equal.
        result = 31 * result + (this.failureId != null ? this.failureId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MvnTestFinished_1_0{" +
                "id=" + this.id +
                ", outcome=" + this.outcome +
                ", failureId=" + this.failureId +
                '}';
    }
}
