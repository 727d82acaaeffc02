package com.torronix.scan.plugin.internal.test.assignment;

import com.torronix.scan.eventmodel.gradle.test.TestExecutorAssignmentReason_1;

import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.gradle.api.internal.tasks.testing.TestDescriptorInternal;

/**
 * Tracks which test class descriptors were reassigned after a lost connection or retried.
 */
class TestAssignmentTracker {

    /**
     * Keyed by full descriptor id, and removed on first match.
     */
    private final Set<TestDescriptorId> pendingClassIds = new HashSet<>();
    /**
     * Keyed by class name only, so any two runs of one class count as the same class.
     */
    private final Set<String> seenClassNames = new HashSet<>();

    /**
     * Ids already pending are kept once.
     */
    void addPendingClassIds(Collection<TestDescriptorId> classTestDescriptorIds) {
        pendingClassIds.addAll(classTestDescriptorIds);
    }

    /**
     * Evaluate the reason why a particular test class is specified for execution.
     *
     * @return - null if the descriptor is not a class descriptor
     */
    TestExecutorAssignmentReason_1 resolveAssignmentReason(TestDescriptorInternal descriptor) {
        // Only class descriptors have a name equal to their class name; method and suite
        // descriptors fall through to null.
        if (Objects.equals(descriptor.getClassName(), descriptor.getName())) {
            // Removing the id means a pending id yields the lost-connection reason once. This
            // branch does not record the class name as seen.
            if (pendingClassIds.remove(TestDescriptorId.fromDescriptor(descriptor))) {
                return TestExecutorAssignmentReason_1.CONNECTION_TO_AGENT_LOST;
            } else if (!seenClassNames.add(descriptor.getClassName())) {
                return TestExecutorAssignmentReason_1.CONTAINER_RETRIED;
            } else {
                return TestExecutorAssignmentReason_1.DEFAULT;
            }
        }
        return null;
    }
}
