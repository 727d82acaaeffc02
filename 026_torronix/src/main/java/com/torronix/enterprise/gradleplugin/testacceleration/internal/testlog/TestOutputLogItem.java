/*
 * Immutable log record for one chunk of output written by a test and tied to its test id. The
 * generated Impl rejects a null id or event.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.testlog;

import java.io.IOException;
import java.io.Writer;

import org.gradle.api.tasks.testing.TestOutputEvent;
import org.immutables.value.Value;

@Value.Immutable
interface TestOutputLogItem extends LogItem {

    static TestOutputLogItem of(Object id, TestOutputEvent testOutputEvent) {
        return TestOutputLogItemImpl.of(id, testOutputEvent);
    }

    /**
     * The ID of the test that is generating this output.
     */
    Object getTestId();

    /**
     * Output data for the current test.
     */
    TestOutputEvent getTestOutputEvent();


    @Override
    default void write(Writer out) throws IOException {
        // The message is appended as it is, so a message containing line breaks spans several
        // lines in the log. The destination shows which stream the output came from.
        out
            .append("OUTPUT: ")
            .append("id=").append(String.valueOf(getTestId()))
            .append(", destination=").append(String.valueOf(getTestOutputEvent().getDestination()))
            .append(", message=").append(getTestOutputEvent().getMessage());
    }
}
