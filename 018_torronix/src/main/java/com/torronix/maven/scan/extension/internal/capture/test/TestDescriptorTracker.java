/*
 * Keeps an index from test ids to their descriptors, plus the set of descriptors that some
 * registered test names as its parent. Callers register and unregister ids as tests come and go,
 * look descriptors up strictly or leniently, ask whether a descriptor currently has children, and
 * list every registered descendant of an id.
 */
package com.torronix.maven.scan.extension.internal.capture.test;

import com.torronix.enterprise.common.util.ObjectUtils;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.maven.scan.extension.test.event.internal.TestDescriptor;
import com.torronix.nullability.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

class TestDescriptorTracker {

    private final Map<TestId, TestDescriptor> testDescriptors = new HashMap<>();
    private final Set<TestDescriptor> parentDescriptors = new HashSet<>();

    void register(TestId testId, TestDescriptor descriptor) {
        testDescriptors.put(testId, descriptor);
        TestDescriptor parentTestDescriptor = descriptor.getParent();
        if (parentTestDescriptor != null) {
            parentDescriptors.add(parentTestDescriptor);
        }
    }

    void unregister(TestId testId) {
        TestDescriptor removedTestDescriptor = testDescriptors.remove(testId);
        if (removedTestDescriptor != null) {
            parentDescriptors.remove(removedTestDescriptor);
        }
    }

    /**
     * Throws NullPointerException for an id that was never registered or has been unregistered;
     * findDescriptor returns null in that case instead.
     */
    TestDescriptor getDescriptor(TestId testId) {
        return Objects.requireNonNull(testDescriptors.get(testId));
    }

    @Nullable
    TestDescriptor findDescriptor(TestId testId) {
        return testDescriptors.get(testId);
    }

    boolean isParent(TestDescriptor testDescriptor) {
        return parentDescriptors.contains(testDescriptor);
    }

    List<TestId> getChildren(TestId root) {
        return collectChildren(root, new ArrayList<TestId>());
    }

    /**
     * Depth-first: each entry whose parent equals the root's descriptor is recursed into first and
     * then appended, so descendants precede their parent. For root A with child B and grandchild C
     * the result is [C, B]. The root itself is never added.
     */
    private List<TestId> collectChildren(TestId root, List<TestId> hierarchy) {
        TestDescriptor testDescriptor = getDescriptor(root);
        testDescriptors.forEach((id, d) -> {
            if (ObjectUtils.equal(testDescriptor, d.getParent())) {
                collectChildren(id, hierarchy);
                hierarchy.add(id);
            }
        });
        return hierarchy;
    }

}
