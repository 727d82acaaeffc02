package com.torronix.enterprise.buildcachenode;

import io.netty.util.AsciiString;

/**
 * Constants for HTTP headers that contain tracing information.
 */
public final class TraceHeaders {

    private TraceHeaders() {}

    /**
     * Amazon trace id header.
     */
    public static final CharSequence AMZN_TRACE_ID = AsciiString.of("X-Amzn-Trace-Id");

}
