/*
 * Describes a log record for output a test produced, pairing the test id with Gradle's output
 * event, and writes id, destination and message. create rejects null arguments through
 * OutputLogEntry.of.
 */
package com.torronix.enterprise.testdistribution.obfuscated.testlog;

import java.io.IOException;
import java.io.Writer;

import org.gradle.api.tasks.testing.TestOutputEvent;
import org.immutables.value.Value;

@Value.Immutable
interface OutputLogItem extends LogItem {

    static OutputLogItem create(Object testId, TestOutputEvent testOutputEvent) {
        return OutputLogEntry.of(testId, testOutputEvent);
    }

    Object getTestId();

    TestOutputEvent getTestOutputEvent();

    @Override
    default void writeTo(Writer out) throws IOException {
        // The message is appended unchanged, so any line breaks inside it spread this record over
        // several lines of the log file.
        out.append("OUTPUT: ")
            .append("id=").append(String.valueOf(getTestId()))
            .append(", destination=").append(String.valueOf(getTestOutputEvent().getDestination()))
            .append(", message=").append(getTestOutputEvent().getMessage());
    }

}
