/*
 * Immutable log record for a test failure whose throwable may be null. The generated Impl still
 * requires the test id.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.testlog;

import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

import org.immutables.value.Value;

@Value.Immutable
interface TestFailureLogItem extends LogItem {

    static TestFailureLogItem of(Object id, @Nullable Throwable throwable) {
        return TestFailureLogItemImpl.of(id, throwable);
    }

    Object getTestId();

    /**
     * The test failure.
     */
    @Nullable
    Throwable getThrowable();

    @SuppressFBWarnings("INFORMATION_EXPOSURE_THROUGH_AN_ERROR_MESSAGE")
    @Override
    default void write(Writer out) throws IOException {
        out
            .append("FAILURE: ")
            .append("id=").append(String.valueOf(getTestId()))
            .append(", throwable=");

        // A null throwable is written as the word null. Otherwise the full stack trace follows the
        // prefix, so the entry spans several lines.
        if (getThrowable() == null) {
            out.append("null");
        } else {
            getThrowable().printStackTrace(new PrintWriter(out));
        }
    }
}
