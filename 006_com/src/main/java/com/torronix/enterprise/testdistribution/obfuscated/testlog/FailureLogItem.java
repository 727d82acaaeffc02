/*
 * Describes a failure log record that pairs a test id with the thrown Throwable and writes the id
 * followed by its full stack trace. create rejects null arguments through FailureLogEntry.of.
 */
package com.torronix.enterprise.testdistribution.obfuscated.testlog;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

import org.immutables.value.Value;

@Value.Immutable
interface FailureLogItem extends LogItem {

    static FailureLogItem create(Object testId, Throwable throwable) {
        return FailureLogEntry.of(testId, throwable);
    }

    Object getTestId();

    Throwable getThrowable();

    @SuppressFBWarnings("INFORMATION_EXPOSURE_THROUGH_AN_ERROR_MESSAGE")
    @Override
    default void writeTo(Writer out) throws IOException {
        out.append("FAILURE: ").append("id=").append(String.valueOf(getTestId()))
            .append(", throwable=");
        // The PrintWriter is left unclosed, since closing it would close out; the trace ends with
        // its own separator, so a blank line follows each failure.
        getThrowable().printStackTrace(new PrintWriter(out));
    }

}
