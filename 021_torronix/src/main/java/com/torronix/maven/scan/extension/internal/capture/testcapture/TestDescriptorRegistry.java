/*
 * Indexes test descriptors by TestId and answers parent and child questions about them. register
 * and unregister keep the descriptor map and a set of parent ids in step, so hasChildren is a set
 * lookup, while childrenOf walks the whole map recursively.
 */
package com.torronix.maven.scan.extension.internal.capture.testcapture;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.base.util.Equality;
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
    private final Map<TestId, TestDescriptor> descriptors = new HashMap<>();
    // maintain a set with "parent IDs" to be able to quickly know whether a test descriptor has any children
    private final Set<Long> parentIds = new HashSet<>();

    /**
     * A non-null parent id is recorded here, so hasChildren reports true for that parent even
     * before the parent descriptor itself is registered.
     */
    void register(TestId descriptorId, TestDescriptor descriptor) {
        descriptors.put(descriptorId, descriptor);
        Long parentId = descriptor.getParent();
        if (parentId != null) {
            parentIds.add(parentId);
        }
    }

    void unregister(TestId descriptorId) {
        TestDescriptor descriptor = descriptors.remove(descriptorId);
        if (descriptor != null) {
            parentIds.remove(descriptor.getId());
        }
    }

    /**
     * Throws NullPointerException when the id is not registered; collectChildren relies on this
     * for every node it visits.
     */
    TestDescriptor getDescriptor(TestId descriptorId) {
        return Objects.requireNonNull(descriptors.get(descriptorId));
    }

    @Nullable
    TestDescriptor findDescriptor(@Nullable TestId descriptorId) {
        return descriptorId != null ? descriptors.get(descriptorId) : null;
    }

    boolean hasChildren(TestDescriptor testDescriptor) {
        return parentIds.contains(testDescriptor.getId());
    }

    List<TestId> childrenOf(TestId descriptorId) {
        return collectChildren(descriptorId, new ArrayList<>());
    }

    /**
     * Depth-first and post-order: each child's descendants are appended before the child itself,
     * so with A parent of B and B parent of C, childrenOf(A) returns [C, B].
     */
    private List<TestId> collectChildren(TestId descriptorId, List<TestId> result) {
        TestDescriptor parent = getDescriptor(descriptorId);
        descriptors.forEach((id, descriptor) -> {
            if (Equality.isEqual(parent.getId(), descriptor.getParent())) {
                collectChildren(id, result);
                result.add(id);
            }
        });
        return result;
    }
}
