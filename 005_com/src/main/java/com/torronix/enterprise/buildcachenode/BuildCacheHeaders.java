/*
 * Shared HTTP header names; the project id header comes both as a plain String and as a Netty
 * AsciiString built from that same String.
 */
package com.torronix.enterprise.buildcachenode;

import io.netty.util.AsciiString;

public final class BuildCacheHeaders {

    private BuildCacheHeaders() {
    }

    public static final CharSequence MAX_ENTRY_SIZE_BYTES_HEADER = AsciiString.of("X-Max-Entry-Size-Bytes");
    public static final String PROJECT_ID_HEADER = "X-Project-Id";
    public static final CharSequence PROJECT_ID_ASCII_HEADER = AsciiString.of(PROJECT_ID_HEADER);
}
