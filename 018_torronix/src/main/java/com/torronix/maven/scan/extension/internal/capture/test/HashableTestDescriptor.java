/*
 * Pairs a test descriptor with the goal id of the test mojo execution it ran in. The same test in
 * two executions then counts as two distinct entries. equals and hashCode both combine the two
 * values. hashInto feeds the same pair into a cache key builder.
 */
package com.torronix.maven.scan.extension.internal.capture.test;

import com.torronix.maven.scan.extension.test.event.internal.TestDescriptor;
import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.capture.test.HashableTest;
import com.torronix.scan.plugin.internal.hashing.CacheKeyBuilder;

final class HashableTestDescriptor implements HashableTest {

    private final TestDescriptor testDescriptor;
    private final long testMojoExecutionId;

    private HashableTestDescriptor(TestDescriptor testDescriptor, long testMojoExecutionId) {
        this.testDescriptor = testDescriptor;
        this.testMojoExecutionId = testMojoExecutionId;
    }

    /**
     * Only the execution's goalId is kept, not the execution object.
     */
    static HashableTestDescriptor create(TestDescriptor testDescriptor, TestListenerCapture.TestMojoExecution testMojoExecution) {
        return new HashableTestDescriptor(testDescriptor, testMojoExecution.goalId);
    }

    @Override
    @Nullable
    public String getName() {
        return testDescriptor.getName();
    }

    @Override
    @Nullable
    public String getClassName() {
        return testDescriptor.getClassName();
    }

    @Override
    public void hashInto(CacheKeyBuilder spec) {
        // The key uses the descriptor's hashCode rather than its fields, so it tells descriptors
        // apart only as far as that int does.
        spec.put(testMojoExecutionId);
        spec.put(testDescriptor.hashCode());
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
        // Folds the long into an int by XOR-ing its high and low 32 bits. For example, an id of 1L
        // << 32 contributes 1.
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
