package com.torronix.scan.plugin.internal.testdistribution;

import org.gradle.api.internal.tasks.testing.TestDescriptorInternal;
import org.immutables.value.Value;

/**
 * Identifies a test by the id of its test descriptor.
 */
@Value.Immutable
public interface TestId {

    /**
     * The identity is the string form of the descriptor id, so two descriptors whose ids print the
     * same are the same TestId.
     */
    static TestId fromDescriptor(TestDescriptorInternal testDescriptor) {
        return fromValue(testDescriptor.getId().toString());
    }

    static TestId fromValue(String value) {
        return TestDescriptorId.builder().value(value).build();
    }
}
