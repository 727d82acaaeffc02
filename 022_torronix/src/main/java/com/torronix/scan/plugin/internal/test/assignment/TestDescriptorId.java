/*
 * Value type that identifies a test descriptor by one string, built through the generated
 * TestDescriptorIdValue builder from a Gradle descriptor id, a protocol TestId or a raw string.
 */
package com.torronix.scan.plugin.internal.test.assignment;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;

import org.gradle.api.internal.tasks.testing.TestDescriptorInternal;
import org.immutables.value.Value;

@Value.Immutable
public interface TestDescriptorId {

    static TestDescriptorId fromDescriptor(TestDescriptorInternal descriptor) {
        // Uses the string form of the descriptor id, so ids from different sources are equal only
        // when their strings match.
        return TestDescriptorId.fromValue(descriptor.getId().toString());
    }

    static TestDescriptorId fromTestId(TestId testId) {
        return TestDescriptorId.fromValue(testId.getValue());
    }

    /**
     * A null value throws NullPointerException from the builder's setValue.
     */
    static TestDescriptorId fromValue(String value) {
        return TestDescriptorIdValue.builder()
            .setValue(value)
            .build();
    }
}
