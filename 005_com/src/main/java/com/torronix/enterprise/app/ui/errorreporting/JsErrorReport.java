/*
 * Holds a client-side JavaScript error as a message plus an optional list of stack frames, and
 * renders it as multi-line text for logging. UiErrorReportingHandlers fills it by parsing the JSON
 * request body into this class. toString delegates to toDisplayString, so the report can be passed
 * straight into a log placeholder.
 */
package com.torronix.enterprise.app.ui.errorreporting;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;
import com.torronix.enterprise.buildcachenode.Nullable;
import com.torronix.obfuscation.KeepProperties;

import java.util.List;

@KeepProperties
final class JsErrorReport {
    public final String message;

    @Nullable
    public final List<StackFrame> stack;

    JsErrorReport(String message, @Nullable List<StackFrame> stack) {
        this.message = message;
        this.stack = stack;
    }

    public String toDisplayString() {
        // A null or empty stack yields the bare message, with no trailing newline or tab.
        if (stack == null || stack.isEmpty()) {
            return message;
        }
        // Each frame goes on its own tab-indented line; for example, message "boom" with one frame
        // fn in app.js at 10:5 gives "boom\n\tat fn app.js:10:5".
        return String.format("%s\n\t%s", message, Joiner.on("\n\t").join(Iterables.transform(stack, StackFrame::toString)));
    }

    @Override
    public String toString() {
        return toDisplayString();
    }

    /**
     * Unknown JSON properties on a frame are ignored, so extra fields the browser sends don't fail
     * parsing.
     */
    @KeepProperties
    @JsonIgnoreProperties(ignoreUnknown = true)
    private static final class StackFrame {
        @Nullable
        public final String functionName;
        public final String fileName;
        /**
         * Line and column are kept as strings, so they print exactly as received.
         */
        public final String lineNumber;
        public final String columnNumber;

        StackFrame(@Nullable String functionName, String fileName, String lineNumber, String columnNumber) {
            this.functionName = functionName;
            this.fileName = fileName;
            this.lineNumber = lineNumber;
            this.columnNumber = columnNumber;
        }

        @Override
        public String toString() {
            // A null function name prints as "(anonymous function)".
            return String.format("at %s %s:%s:%s",
                    functionName == null ? "(anonymous function)" : functionName,
                    fileName, lineNumber, columnNumber);
        }
    }

}
