/*
 * Test suite descriptor for a distributed run: its id is the execution spec's path, its name
 * prefixes the spec's identity path with a fixed label, and a possibly null task operation id is
 * stored alongside.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.nullability.Nullable;

import org.gradle.api.internal.tasks.testing.DefaultTestSuiteDescriptor;
import org.gradle.api.internal.tasks.testing.JvmTestExecutionSpec;

class DistributedTestSuiteDescriptor extends DefaultTestSuiteDescriptor {

    private final Object testTaskOperationId;

    DistributedTestSuiteDescriptor(JvmTestExecutionSpec testExecutionSpec, @Nullable Object testTaskOperationId) {
        // The display name is "Distributed Test Run " followed by the identity path, so two specs
        // with different identity paths get distinct names.
        super(testExecutionSpec.getPath(), "Distributed Test Run " + testExecutionSpec.getIdentityPath());
        this.testTaskOperationId = testTaskOperationId;
    }

    @Override
    public String toString() {
        // Prints just that generated name instead of the inherited descriptor text.
        return getName();
    }

}
