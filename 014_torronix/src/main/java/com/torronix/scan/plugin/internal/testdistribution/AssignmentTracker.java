/*
 * Works out why a test class was handed to an executor, based on what earlier calls recorded. Ids
 * registered through addPendingTestIds are reported once as a lost agent connection. A class name
 * that has already been given a reason is reported as a retried container, and anything else gets
 * the default reason. Both sets are changed by resolveAssignmentReason itself, so the answer for a
 * descriptor depends on the order of earlier calls.
 */
package com.torronix.scan.plugin.internal.testdistribution;

import com.torronix.scan.eventmodel.gradle.test.TestExecutorAssignmentReason_1;

import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.gradle.api.internal.tasks.testing.TestDescriptorInternal;

class AssignmentTracker {

    /**
     * Ids awaiting one lost-connection answer each; entries are removed as they are matched.
     */
    private final Set<TestId> pendingTestIds;
    /**
     * Class names that have already received a default or retried reason.
     */
    private final Set<String> seenClassNames;

    AssignmentTracker() {
        this.pendingTestIds = new HashSet<>();
        this.seenClassNames = new HashSet<>();
    }

    void addPendingTestIds(Collection<TestId> testIds) {
        // Adding an id that is already present has no effect, so duplicates still yield only one
        // lost-connection answer.
        pendingTestIds.addAll(testIds);
    }

    // Only class-level descriptors (class name equal to name) get a reason; others yield null.
    TestExecutorAssignmentReason_1 resolveAssignmentReason(TestDescriptorInternal testDescriptor) {
        if (Objects.equals(testDescriptor.getClassName(), testDescriptor.getName())) {
            // remove both tests and consumes the id, and this check runs before the seen-class
            // check. A pending match also leaves seenClassNames unchanged, so a later call for the
            // same class can still get DEFAULT.
            if (pendingTestIds.remove(TestId.fromDescriptor(testDescriptor))) {
                return TestExecutorAssignmentReason_1.CONNECTION_TO_AGENT_LOST;
            } else if (!seenClassNames.add(testDescriptor.getClassName())) {
                return TestExecutorAssignmentReason_1.CONTAINER_RETRIED;
            } else {
                return TestExecutorAssignmentReason_1.DEFAULT;
            }
        } else {
            return null;
        }
    }
}
