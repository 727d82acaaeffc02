/*
 * Describes the root suite of a distributed test run to Gradle and carries the owning test task's
 * build operation id, so suite events can be tied to that task.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import javax.annotation.Nullable;

import org.gradle.api.internal.tasks.testing.DefaultTestSuiteDescriptor;
import org.gradle.api.internal.tasks.testing.JvmTestExecutionSpec;

class DistributedTestSuiteDescriptor extends DefaultTestSuiteDescriptor {

    private final Object ownerBuildOperationId;

    DistributedTestSuiteDescriptor(JvmTestExecutionSpec testExecutionSpec, @Nullable Object testTaskOperationId) {
        // The suite id is the spec's path, and the display name adds the identity path: for
        // identity path :app:test the name becomes "Distributed Test Run :app:test".
        super(testExecutionSpec.getPath(), "Distributed Test Run " + testExecutionSpec.getIdentityPath());
        this.ownerBuildOperationId = testTaskOperationId;
    }

    /**
     * Returns the id given at construction, which may be null.
     */
    @Nullable
    @Override
    public Object getOwnerBuildOperationId() {
        return ownerBuildOperationId;
    }

    @Override
    public String toString() {
        // Returns the display name, so logs show the run title rather than a default object
        // description.
        return getName();
    }
}
