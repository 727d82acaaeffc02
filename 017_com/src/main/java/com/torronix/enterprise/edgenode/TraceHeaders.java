/*
 * Holds the AWS trace header name, which the handler copies into the logging MDC when the header
 * is present and not blank.
 */
package com.torronix.enterprise.edgenode;

import io.netty.util.AsciiString;

public final class TraceHeaders {

    private TraceHeaders() {
    }

    public static final CharSequence TRACE_ID = AsciiString.of("X-Amzn-Trace-Id");
}
