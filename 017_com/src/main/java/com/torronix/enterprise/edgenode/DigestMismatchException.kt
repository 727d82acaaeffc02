/*
 * Signals that data does not match its expected digest; both digests appear hex-encoded in the
 * message.
 */
package com.torronix.enterprise.edgenode

import java.util.HexFormat

class DigestMismatchException(val expected: ByteArray, val actual: ByteArray)
    : RuntimeException("Data of digest ${HexFormat.of().formatHex(expected)} is actually ${HexFormat.of().formatHex(actual)}")
