/*
 * Holds a hex string that is checked against HEX_PATTERN on creation and read and written by
 * Jackson as a plain JSON string. The raw text is stored unchanged, so toBytes, equality and
 * hashing all work from exactly what was given.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.io.BaseEncoding;
import com.torronix.enterprise.buildcachenode.PatternValue;
import java.util.Locale;

public final class HexDigest {
    /**
     * The pattern accepts upper and lower case digits, so stored text may mix cases.
     */
    public static final PatternValue HEX_PATTERN = PatternValue.of("[0-9a-fA-F]+");
    private final String value;

    private HexDigest(String value) {
        this.value = value;
    }

    /**
     * Create hex digest from a string
     *
     * @param string the hex string
     */
    @JsonCreator
    public static HexDigest fromString(String string) {
        HEX_PATTERN.validate(string);

        return new HexDigest(string);
    }

    @JsonValue
    public String asString() {
        return value;
    }

    public byte[] toBytes() {
        // Decoding is lowercase-only, so the digest is lowercased first; an odd number of digits
        // still fails.
        return BaseEncoding.base16().lowerCase().decode(value.toLowerCase(Locale.ROOT));
    }

    @Override
    public String toString() {
        return asString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        HexDigest that = (HexDigest) o;
        // Comparison is case-sensitive: "AB" and "ab" are unequal, yet toBytes gives both the
        // single byte 0xAB.
        return value.equals(that.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

}
