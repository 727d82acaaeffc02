/*
 * Pairs a test descriptor with the goal ID of the test mojo execution it ran in, so the same test
 * seen in two executions gives two distinct keys. hashInto feeds a HashSink with the execution ID
 * and the descriptor's hashCode. equals and hashCode instead compare the full descriptor together
 * with the ID.
 */
package com.torronix.maven.scan.extension.internal.capture.test;

import com.torronix.maven.scan.extension.test.event.internal.TestDescriptor;
import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hashable;

final class HashableTestDescriptor implements Hashable {
    private final TestDescriptor testDescriptor;
    private final long testMojoExecutionId;

    private HashableTestDescriptor(TestDescriptor testDescriptor, long testMojoExecutionId) {
        this.testDescriptor = testDescriptor;
        this.testMojoExecutionId = testMojoExecutionId;
    }

    static HashableTestDescriptor of(TestDescriptor testDescriptor, TestEventCapturer.MojoTestExecution testMojoExecution) {
        return new HashableTestDescriptor(testDescriptor, testMojoExecution.goalId);
    }

    @Override
    public void hashInto(HashSink spec) {
        spec.hashLong(testMojoExecutionId);
        // Only the descriptor's 32-bit hashCode reaches the sink, so descriptors with equal
        // hashCodes in one execution hash alike even where equals tells them apart.
        spec.hashInt(testDescriptor.hashCode());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        HashableTestDescriptor that = (HashableTestDescriptor) o;

        if (testMojoExecutionId != that.testMojoExecutionId) {
            return false;
        }
        return testDescriptor.equals(that.testDescriptor);
    }

    @Override
    public int hashCode() {
        int result = testDescriptor.hashCode();
        // Folds the 64-bit ID into 32 bits by XOR of its two halves, as Long.hashCode does. For
        // example, ID 1 gives 1, so the result is 31 times the descriptor hash plus 1.
        result = 31 * result + (int) (testMojoExecutionId ^ (testMojoExecutionId >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "HashableTestDescriptor{" +
            "testDescriptor=" + testDescriptor +
            ", testMojoExecutionId=" + testMojoExecutionId +
            '}';
    }
}
