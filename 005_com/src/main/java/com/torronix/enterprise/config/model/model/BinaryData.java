/*
 * Wraps raw bytes that JSON carries as a base64 string, encoded and decoded through PayloadCodec
 * in both directions. Two instances are equal when their byte contents match.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.enterprise.edgenode.PatternValue;
import com.torronix.enterprise.buildcachenode.PayloadCodec;
import com.torronix.obfuscation.KeepName;

import java.util.Arrays;

@KeepName
public final class BinaryData {
    public static final PatternValue BASE64 = PayloadCodec.BASE64;

    public final byte[] bytes;

    public BinaryData(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * Jackson uses this factory for a JSON string value, decoding it into the byte array.
     */
    @JsonCreator
    public static BinaryData fromBase64(String base64) {
        return new BinaryData(PayloadCodec.decode(base64));
    }

    /**
     * Serialization writes the bytes back as a single base64 string, mirroring fromBase64.
     */
    @JsonValue
    public String asBase64() {
        return PayloadCodec.encode(this.bytes);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BinaryData that = (BinaryData) o;
        // Compares the arrays by content, not by identity, so two separately decoded copies of the
        // same payload are equal.
        return Arrays.equals(bytes, that.bytes);
    }

    @Override
    public int hashCode() {
        // Uses the content hash so that it stays consistent with equals; a null array hashes to 0.
        return Arrays.hashCode(bytes);
    }
}
