/*
 * Wraps a hexadecimal string that Jackson reads and writes as a plain JSON string and that can be
 * decoded to bytes. fromString is the only public way in, so every instance has passed the hex
 * pattern check.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.io.BaseEncoding;

import java.util.Locale;

public final class HexDigest {

    public static final PatternValue HEX_PATTERN = PatternValue.anchored("[0-9a-fA-F]+");

    private final String value;

    private HexDigest(String value) {
        this.value = value;
    }

    @JsonCreator
    public static HexDigest fromString(String string) {
        HEX_PATTERN.requireMatch(string);
        return new HexDigest(string);
    }

    @JsonValue
    public String asString() {
        return value;
    }

    public byte[] toBytes() {
        // the pattern admits upper-case digits, the lower-case decoder does not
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
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        }

        HexDigest other = (HexDigest) o;
        // Comparison is on the exact text, so "AB" and "ab" are unequal even though toBytes
        // decodes both to the same single byte.
        return value.equals(other.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
