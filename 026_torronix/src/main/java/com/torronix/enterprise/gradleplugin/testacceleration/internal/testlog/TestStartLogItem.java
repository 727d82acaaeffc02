package com.torronix.enterprise.gradleplugin.testacceleration.internal.testlog;

import java.io.IOException;
import java.io.Writer;

import org.gradle.api.internal.tasks.testing.TestDescriptorInternal;
import org.gradle.api.internal.tasks.testing.TestStartEvent;
import org.immutables.value.Value;

/**
 * Value type for a test start; the descriptor and event must be non-null.
 */
@Value.Immutable
interface TestStartLogItem extends LogItem {

    static TestStartLogItem of(TestDescriptorInternal testDescriptor, TestStartEvent testStartEvent) {
        return TestStartLogItemImpl.of(testDescriptor, testStartEvent);
    }

    /**
     * Describes properties of the test that is being started.
     */
    TestDescriptorInternal getTestDescriptor();

    /**
     * Start event data about the test that is being started. For example, its start time.
     */
    TestStartEvent getTestStartEvent();

    @Override
    default void write(Writer out) throws IOException {
        // Starts with the descriptor's string form, then its id, the parent id from the start
        // event and the start time in parentheses.
        out
            .append("START: ").append(String.valueOf(getTestDescriptor()))
            .append(" (")
            .append("id=").append(String.valueOf(getTestDescriptor().getId()))
            .append(", parentId=").append(String.valueOf(getTestStartEvent().getParentId()))
            .append(", startTime=").append(String.valueOf(getTestStartEvent().getStartTime()))
            .append(")");
    }
}
