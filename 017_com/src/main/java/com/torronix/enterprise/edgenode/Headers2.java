/*
 * Holds HTTP header names as constants. The project ID header is kept both as a plain String and
 * as a Netty AsciiString.
 */
package com.torronix.enterprise.edgenode;

import io.netty.util.AsciiString;

public final class Headers2 {

    private Headers2() {
    }

    public static final CharSequence MAX_ENTRY_SIZE_BYTES_HEADER = AsciiString.of("X-Max-Entry-Size-Bytes");
    public static final String PROJECT_ID_HEADER = "X-Project-Id";
    public static final CharSequence PROJECT_ID_HEADER_NAME = AsciiString.of(PROJECT_ID_HEADER);
}
