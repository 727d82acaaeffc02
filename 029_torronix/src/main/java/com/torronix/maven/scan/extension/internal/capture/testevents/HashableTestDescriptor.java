/*
 * Pairs a test descriptor with the id of the test mojo execution that ran it, so the same
 * descriptor seen in two executions becomes two distinct keys. This holds both for Hasher-based
 * hashing and for equals/hashCode.
 */
package com.torronix.maven.scan.extension.internal.capture.testevents;

import com.torronix.maven.scan.extension.test.event.internal.TestDescriptor;
import com.torronix.scan.plugin.internal.hashing.Hashable;
import com.torronix.scan.plugin.internal.hashing.Hasher;

final class HashableTestDescriptor implements Hashable {

    private final TestDescriptor testDescriptor;
    private final long mojoExecutionId;

    private HashableTestDescriptor(TestDescriptor testDescriptor, long testMojoExecutionId) {
        this.testDescriptor = testDescriptor;
        this.mojoExecutionId = testMojoExecutionId;
    }

    /**
     * Takes the execution's goalId field as the execution id, so the execution argument must not
     * be null.
     */
    static HashableTestDescriptor of(TestDescriptor testDescriptor, TestEventListener2.MojoTestExecution testMojoExecution) {
        return new HashableTestDescriptor(testDescriptor, testMojoExecution.goalId);
    }

    @Override
    public void appendTo(Hasher spec) {
        // Appends the execution id first, then only the descriptor's hashCode rather than its
        // fields. Two descriptors in one execution whose hashCodes collide therefore append
        // identical data.
        spec.put(mojoExecutionId);
        spec.put(testDescriptor.hashCode());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HashableTestDescriptor that = (HashableTestDescriptor) o;

        if (mojoExecutionId != that.mojoExecutionId) return false;
        return testDescriptor.equals(that.testDescriptor);
    }

    @Override
    public int hashCode() {
        int result = testDescriptor.hashCode();
        // Folds the 64-bit id into an int by XOR of its high and low halves. For example, id
        // 0x1_00000001 gives 1 ^ 1 = 0.
        result = 31 * result + (int) (mojoExecutionId ^ (mojoExecutionId >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "HashableTestDescriptor{" +
            "testDescriptor=" + testDescriptor +
            ", testMojoExecutionId=" + mojoExecutionId +
            '}';
    }
}
