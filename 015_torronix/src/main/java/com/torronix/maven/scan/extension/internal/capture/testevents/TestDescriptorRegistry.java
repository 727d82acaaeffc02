/*
 * Holds the test descriptors seen so far by TestId, together with the set of ids that some
 * registered descriptor names as its parent, so hasChildren is a set lookup rather than a scan.
 */
package com.torronix.maven.scan.extension.internal.capture.testevents;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.java.util.Equality;
import com.torronix.maven.scan.extension.test.event.internal.TestDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

class TestDescriptorRegistry {

    private final Map<TestId, TestDescriptor> descriptors = new HashMap<>();
    private final Set<Long> parentIds = new HashSet<>();

    void register(TestId testId, TestDescriptor testDescriptor) {
        descriptors.put(testId, testDescriptor);
        Long parentId = testDescriptor.getParent();
        if (parentId != null) {
            parentIds.add(parentId);
        }
    }

    /**
     * An unknown id is ignored; otherwise the removed descriptor's own id leaves the parent set.
     */
    void unregister(TestId testId) {
        TestDescriptor removed = descriptors.remove(testId);
        if (removed != null) {
            parentIds.remove(removed.getId());
        }
    }

    /**
     * Throws NullPointerException for an unknown id, unlike findDescriptor, which returns null.
     */
    TestDescriptor getDescriptor(TestId testId) {
        return Objects.requireNonNull(descriptors.get(testId));
    }

    @Nullable
    TestDescriptor findDescriptor(@Nullable TestId testId) {
        return testId == null ? null : descriptors.get(testId);
    }

    boolean hasChildren(TestDescriptor testDescriptor) {
        return parentIds.contains(testDescriptor.getId());
    }

    List<TestId> getDescendants(TestId root) {
        return collectDescendants(root, new ArrayList<>());
    }

    /**
     * Builds the list post-order, with each child's descendants before the child and the root left
     * out; for root A, child B and grandchild C the result is [C, B], and sibling order follows
     * HashMap iteration.
     */
    private List<TestId> collectDescendants(TestId root, List<TestId> collected) {
        TestDescriptor rootDescriptor = getDescriptor(root);
        descriptors.forEach((testId, descriptor) -> {
            if (Equality.equal(rootDescriptor.getId(), descriptor.getParent())) {
                collectDescendants(testId, collected);
                collected.add(testId);
            }
        });
        return collected;
    }
}
