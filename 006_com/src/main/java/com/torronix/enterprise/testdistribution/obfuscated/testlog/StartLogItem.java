/*
 * Describes a test-start log record holding the test's descriptor and Gradle's start event. It
 * writes the descriptor's text followed by the id, parent id and start time in parentheses. create
 * passes both arguments to StartLogEntry.of, which rejects null.
 */
package com.torronix.enterprise.testdistribution.obfuscated.testlog;

import java.io.IOException;
import java.io.Writer;

import org.gradle.api.internal.tasks.testing.TestDescriptorInternal;
import org.gradle.api.internal.tasks.testing.TestStartEvent;
import org.immutables.value.Value;

@Value.Immutable
interface StartLogItem extends LogItem {

    static StartLogItem create(
        TestDescriptorInternal testDescriptorInternal,
        TestStartEvent testStartEvent
    ) {
        return StartLogEntry.of(testDescriptorInternal, testStartEvent);
    }

    TestDescriptorInternal getTestDescriptor();

    TestStartEvent getTestStartEvent();

    @Override
    default void writeTo(Writer out) throws IOException {
        // The id is taken from the descriptor, not the event; String.valueOf prints a null parent
        // id as the text null rather than throwing.
        out.append("START: ").append(String.valueOf(getTestDescriptor()))
            .append(" (id=").append(String.valueOf(getTestDescriptor().getId()))
            .append(", parentId=").append(String.valueOf(getTestStartEvent().getParentId()))
            .append(", startTime=").append(String.valueOf(getTestStartEvent().getStartTime()))
            .append(")");
    }

}
