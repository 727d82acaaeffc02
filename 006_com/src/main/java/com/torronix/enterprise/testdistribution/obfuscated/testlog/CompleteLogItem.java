/*
 * Describes a test-completion log record that pairs a test id with Gradle's completion event and
 * writes it as text. create builds it through CompleteLogEntry.of, which throws
 * NullPointerException for a null argument.
 */
package com.torronix.enterprise.testdistribution.obfuscated.testlog;

import java.io.IOException;
import java.io.Writer;

import org.gradle.api.internal.tasks.testing.TestCompleteEvent;
import org.immutables.value.Value;

@Value.Immutable
interface CompleteLogItem extends LogItem {

    static CompleteLogItem create(Object testId, TestCompleteEvent testCompleteEvent) {
        return CompleteLogEntry.of(testId, testCompleteEvent);
    }

    Object getTestId();

    TestCompleteEvent getTestCompleteEvent();

    @Override
    default void writeTo(Writer out) throws IOException {
        // No line separator is written here because LogFileWriter.writeItem adds one after each
        // item; String.valueOf prints a null result type as the text null.
        out.append("COMPLETE: ")
           .append("id=").append(String.valueOf(getTestId()))
           .append(", resultType=").append(String.valueOf(getTestCompleteEvent().getResultType()))
           .append(", endTime=").append(String.valueOf(getTestCompleteEvent().getEndTime()));
    }

}
