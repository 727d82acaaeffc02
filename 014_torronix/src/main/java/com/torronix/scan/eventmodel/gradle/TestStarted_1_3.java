/*
 * Adds test-executor details to the test-start event: an ExecutorRestriction_1 value, an optional
 * executor id and a TestExecutorAssignmentReason_1. The first eight constructor values, including
 * displayName, go to TestStarted_1_2. equals chains to the superclass and then compares the three
 * new fields. hashCode starts from the superclass hash and folds in four values, each with a
 * multiply-by-31 step.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.gradle.test.TestExecutorAssignmentReason_1;
import com.torronix.scan.eventmodel.gradle.testdistribution.ExecutorRestriction_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "2.5")
@PluginVersion(since = "3.14")
public class TestStarted_1_3 extends TestStarted_1_2 {

    public final ExecutorRestriction_1 executorRestriction;
    public final Long executorId;
    public final TestExecutorAssignmentReason_1 executorAssignmentReason;

    /**
     * The first eight parameters follow the TestStarted_1_2 constructor's order, and the last
     * three are stored here without null checks.
     */
    @JsonCreator
    public TestStarted_1_3(long task, long id, Long parent, String name, String className, boolean suite, Integer testSelectionReasonOrdinal, String displayName, ExecutorRestriction_1 executorRestriction, Long executorId, TestExecutorAssignmentReason_1 executorAssignmentReason) {
        super(task, id, parent, name, className, suite, testSelectionReasonOrdinal, displayName);
        this.executorRestriction = executorRestriction;
        this.executorId = executorId;
        this.executorAssignmentReason = executorAssignmentReason;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        TestStarted_1_3 that = (TestStarted_1_3) o;
        // executorRestriction is compared with ==, so it matches only the very same instance or
        // null on both sides, while the other two fields go through Objects.equals.
        return executorRestriction == that.executorRestriction &&
                Objects.equals(executorId, that.executorId) &&
                Objects.equals(executorAssignmentReason, that.executorAssignmentReason);
    }

    @Override
    public int hashCode() {
        // Worked example: with super.hashCode() equal to 1 and every added field null, each step
        // computes 31 * result + 0, so result goes 1, 31, 961, 29791, 923521.
        int result = super.hashCode();
        result = 31 * result + Objects.hashCode(displayName);
        result = 31 * result + Objects.hashCode(executorRestriction);
        result = 31 * result + Objects.hashCode(executorId);
        result = 31 * result + Objects.hashCode(executorAssignmentReason);
        return result;
    }

    @Override
    public String toString() {
        return "TestStarted_1_3{" +
                "task=" + task +
                ", id=" + id +
                ", parent=" + parent +
                ", name='" + name + '\'' +
                ", className='" + className + '\'' +
                ", suite=" + suite +
                ", testSelectionReasonOrdinal=" + testSelectionReasonOrdinal +
                ", displayName='" + displayName + '\'' +
                ", executorRestriction=" + executorRestriction +
                ", executorId=" + executorId +
                ", executorAssignmentReason=" + executorAssignmentReason +
                '}';
    }
}
