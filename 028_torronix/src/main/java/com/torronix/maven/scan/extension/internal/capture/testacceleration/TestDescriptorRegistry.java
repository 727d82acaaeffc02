/*
 * Tracks the descriptors of tests that have started but not yet finished, keyed by TestId, and
 * answers parent and descendant queries over them. register records a descriptor and notes its
 * parent's id, and unregister drops it and clears its own id from that parent set. descendantsOf
 * rescans every open descriptor at each level, so it only finds tests that are still registered.
 */
package com.torronix.maven.scan.extension.internal.capture.testacceleration;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.base.util.Values;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.maven.scan.extension.test.event.internal.TestDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

class TestDescriptorRegistry {

    private final Map<TestId, TestDescriptor> descriptorsById = new HashMap<>();
    /**
     * Holds descriptor ids named as parent by some registered child. An id stays here until that
     * parent is itself unregistered, even after its children are gone.
     */
    private final Set<Long> parentIds = new HashSet<>();

    void register(TestId testId, TestDescriptor testDescriptor) {
        descriptorsById.put(testId, testDescriptor);
        Long parent = testDescriptor.getParent();
        if (parent != null) {
            parentIds.add(parent);
        }
    }
    void unregister(TestId testId) {
        TestDescriptor descriptor = descriptorsById.remove(testId);
        if (descriptor != null) {
            parentIds.remove(descriptor.getId());
        }
    }

    TestDescriptor descriptorOf(TestId testId) {
        // Throws NullPointerException when the test is not registered.
        return Objects.requireNonNull(descriptorsById.get(testId));
    }

    @Nullable
    TestDescriptor findDescriptor(@Nullable TestId testId) {
        return testId == null ? null : descriptorsById.get(testId);
    }

    boolean hasChildren(TestDescriptor testDescriptor) {
        return parentIds.contains(testDescriptor.getId());
    }

    List<TestId> descendantsOf(TestId root) {
        return collectDescendants(root, new ArrayList<>());
    }

    /**
     * Post-order walk that adds each child's descendants before the child itself. For A > B > C,
     * descendantsOf(A) yields [C, B], and the root itself is never included.
     */
    private List<TestId> collectDescendants(TestId root, List<TestId> children) {
        TestDescriptor descriptor = descriptorOf(root);
        descriptorsById.forEach((testId, candidate) -> {
            if (Values.sameValue(descriptor.getId(), candidate.getParent())) {
                collectDescendants(testId, children);
                children.add(testId);
            }
        });
        return children;
    }
}
