/*
 * Converts byte arrays to lower-case hexadecimal text and back with Guava's base16 encoding; the
 * nullable variants pass null through.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.io.BaseEncoding;

import javax.annotation.Nullable;

public final class HexCodec {

    private static final BaseEncoding HEX = BaseEncoding.base16().lowerCase();

    public static String toHex(byte[] hash) {
        return HEX.encode(hash);
    }

    @Nullable
    public static String toHexOrNull(@Nullable byte[] hash) {
        return hash == null ? null : HEX.encode(hash);
    }

    @Nullable
    public static byte[] fromHex(@Nullable String value) {
        // Decoding throws on upper-case or odd-length input.
        return value == null ? null : HEX.decode(value);
    }

    private HexCodec() {
    }
}
