/*
 * Immutable test-start event that extends MvnTestStarted_1_3 with three executor fields: a
 * restriction, a numeric executor id and an assignment reason. Jackson builds instances through
 * the creator constructor. That constructor hands the eight inherited values to the parent and
 * keeps the three new ones in final public fields. equals, hashCode and toString each add the new
 * fields on top of what the parent already covers.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.test.MvnTestType_1;
import com.torronix.scan.eventmodel.maven.testdistribution.MvnTestExecutorAssignmentReason_1;
import com.torronix.scan.eventmodel.maven.testdistribution.MvnTestExecutorRestriction_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.18")
public class MvnTestStarted_1_4 extends MvnTestStarted_1_3 {

    /**
     * Set only by the constructor and compared by identity (==) in equals, the same way as the
     * assignment reason.
     */
    public final MvnTestExecutorRestriction_1 executorRestriction;
    public final long executorId;
    public final MvnTestExecutorAssignmentReason_1 executorAssignmentReason;

    /**
     * The first eight parameters must stay in the parent constructor's order. executorId is a
     * primitive long, so unlike the boxed parent it can never be null.
     */
    @JsonCreator
    public MvnTestStarted_1_4(@HashId long goalId,
                              @HashId long id,
                              String name,
                              String className,
                              Integer testSelectionReasonOrdinal,
                              @HashId Long parent,
                              MvnTestType_1 testType,
                              String displayName,
                              MvnTestExecutorRestriction_1 executorRestriction,
                              @HashId long executorId,
                              MvnTestExecutorAssignmentReason_1 executorAssignmentReason) {
        super(goalId, id, name, className, testSelectionReasonOrdinal, parent, testType, displayName);
        this.executorRestriction = executorRestriction;
        this.executorId = executorId;
        this.executorAssignmentReason = executorAssignmentReason;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() instead of using instanceof means a MvnTestStarted_1_3 with the
        // same inherited values never equals a 1_4. This keeps equals symmetric across the version
        // chain.
        if (o == null || getClass() != o.getClass()) return false;
        // The parent checks the inherited fields first, so this method only needs to add the three
        // executor fields.
        if (!super.equals(o)) return false;
        MvnTestStarted_1_4 that = (MvnTestStarted_1_4) o;
        return executorId == that.executorId &&
            executorRestriction == that.executorRestriction &&
            executorAssignmentReason == that.executorAssignmentReason;
    }

    @Override
    public int hashCode() {
        // The parent's hash goes in as the first element, so objects that are equal, including on
        // the parent's fields, produce the same hash.
        return Objects.hash(super.hashCode(), executorRestriction, executorId, executorAssignmentReason);
    }

    @Override
    public String toString() {
        return "MvnTestStarted_1_4{" +
            "goalId=" + goalId +
            ", id=" + id +
            ", name='" + name + '\'' +
            ", className='" + className + '\'' +
            ", testSelectionReasonOrdinal=" + testSelectionReasonOrdinal + '\'' +
            ", parent=" + parent + '\'' +
            ", testType=" + testType +
            ", displayName='" + displayName + '\'' +
            ", executorRestriction=" + executorRestriction +
            ", executorId=" + executorId +
            ", executorAssignmentReason=" + executorAssignmentReason +
            '}';
    }
}
