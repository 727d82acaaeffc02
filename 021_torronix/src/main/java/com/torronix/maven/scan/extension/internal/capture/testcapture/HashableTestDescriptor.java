/*
 * Pairs a captured test descriptor with the id of the test goal execution that ran it, so the same
 * descriptor seen in two executions counts as two distinct tests. Name lookups go to the wrapped
 * descriptor, while equals, hashCode and hashInto each combine both parts.
 */
package com.torronix.maven.scan.extension.internal.capture.testcapture;

import com.torronix.annotations.Nullable;
import com.torronix.maven.scan.extension.test.event.internal.TestDescriptor;

import com.torronix.scan.plugin.internal.testing.TestDescriptor2;
import com.torronix.scan.plugin.internal.hashing.HashSpec;

final class HashableTestDescriptor implements TestDescriptor2 {

    private final TestDescriptor testDescriptor;
    private final long testMojoExecutionId;

    private HashableTestDescriptor(TestDescriptor testDescriptor, long testMojoExecutionId) {
        this.testDescriptor = testDescriptor;
        this.testMojoExecutionId = testMojoExecutionId;
    }

    /**
     * Only the goal's id is kept; the GoalState object itself is not stored.
     */
    static HashableTestDescriptor of(TestDescriptor testDescriptor, TestEventListener.GoalState testMojoExecution) {
        return new HashableTestDescriptor(testDescriptor, testMojoExecution.goalId);
    }

    public long getDescriptorId() {
        return testDescriptor.getId();
    }

    @Nullable
    @Override
    public String getName() {
        return testDescriptor.getName();
    }

    @Nullable
    @Override
    public String getClassName() {
        return testDescriptor.getClassName();
    }

    @Nullable
    public String getDisplayName() {
        return testDescriptor.getDisplayName();
    }

    /**
     * Writes the execution id first and the descriptor's hashCode second; swapping this order
     * changes the hash produced for the same test.
     */
    @Override
    public void hashInto(HashSpec spec) {
        spec.putLong(testMojoExecutionId);
        spec.putInt(testDescriptor.hashCode());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HashableTestDescriptor that = (HashableTestDescriptor) o;
        if (testMojoExecutionId != that.testMojoExecutionId) return false;
        return testDescriptor.equals(that.testDescriptor);
    }

    @Override
    public int hashCode() {
        int result = testDescriptor.hashCode();
        // Folds the 64-bit id into an int by XORing its high and low halves; for id 5 the term is
        // 5, giving 31 * descriptorHash + 5.
        result = 31 * result + (int)(testMojoExecutionId ^ (testMojoExecutionId >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "HashableTestDescriptor{testDescriptor=" + testDescriptor + ", testMojoExecutionId=" + testMojoExecutionId + '}';
    }

}
