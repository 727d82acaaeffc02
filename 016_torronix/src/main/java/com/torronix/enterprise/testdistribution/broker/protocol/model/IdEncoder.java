package com.torronix.enterprise.testdistribution.broker.protocol.model;

import com.google.common.io.BaseEncoding;

/**
 * Encodes random id bytes as text, one character per 5 bits (base32, lower case, no padding).
 */
final class IdEncoder {

    private static final BaseEncoding ENCODING = BaseEncoding.base32().lowerCase().omitPadding();

    private IdEncoder() {
    }

    static String encode(byte[] bytes) {
        return ENCODING.encode(bytes);
    }
}
