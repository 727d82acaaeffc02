/*
 * Pairs a test descriptor with the numeric id of the test goal execution it belongs to, so the
 * same test seen in two executions compares and hashes as distinct. writeTo, equals and hashCode
 * all use both values.
 */
package com.torronix.maven.scan.extension.internal.capture.testevents;

import com.torronix.annotation.Nullable;
import com.torronix.maven.scan.extension.test.event.internal.TestDescriptor;
import com.torronix.scan.plugin.internal.buildscan.tests.HashableTest;
import com.torronix.scan.plugin.internal.hashing.HashSpec;

final class HashableTestDescriptor implements HashableTest {

    private final TestDescriptor descriptor;
    private final long mojoExecutionId;

    private HashableTestDescriptor(TestDescriptor testDescriptor, long testMojoExecutionId) {
        this.descriptor = testDescriptor;
        this.mojoExecutionId = testMojoExecutionId;
    }

    /**
     * Keeps only the execution's id, not the execution object itself.
     */
    static HashableTestDescriptor of(TestDescriptor testDescriptor, TestMojoExecutions.TestMojoExecution testMojoExecution) {
        return new HashableTestDescriptor(testDescriptor, testMojoExecution.id);
    }

    @Override
    @Nullable
    public String testName() {
        return descriptor.getName();
    }

    @Override
    @Nullable
    public String className() {
        return descriptor.getClassName();
    }

    @Override
    public void writeTo(HashSpec spec) {
        // The execution id is written first, so equal descriptors from different executions feed
        // different input to the hash.
        spec.put(mojoExecutionId);
        // this is a shortcut to provide an encoding of TestDescriptor
        spec.put(descriptor.hashCode());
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
        if (mojoExecutionId != that.mojoExecutionId) {
            return false;
        }
        return descriptor.equals(that.descriptor);
    }

    @Override
    public int hashCode() {
        int result = descriptor.hashCode();
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves, the same mixing
        // Long.hashCode uses. For example, id 1 gives 1, and id 2^32 (high half 1, low half 0)
        // also gives 1.
        result = 31 * result + (int) (mojoExecutionId ^ (mojoExecutionId >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "HashableTestDescriptor{" +
            "testDescriptor=" + descriptor +
            ", testMojoExecutionId=" + mojoExecutionId +
            '}';
    }
}
