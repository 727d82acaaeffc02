/*
 * Wraps a configuration parameter key as a checked string that Jackson reads from and writes to a
 * plain JSON string. The factory is the only way to create one, so every instance has passed the
 * pattern check, and keys sort by their string value.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.enterprise.edgenode.PatternValue;
import com.torronix.obfuscation.KeepName;

@KeepName
public final class ConfigParamKey implements Comparable {
    /**
     * The lookaheads reject any key containing '=' and any key made only of whitespace. Newlines
     * are allowed, so "a.b" passes while "a=b" and "  " fail.
     */
    public static final PatternValue PATTERN = PatternValue.anchored("(?=[^=]+$)(?!\\s+$)(.|\\n)+");

    public final String value;

    private ConfigParamKey(String string) {
        this.value = string;
    }

    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    public static ConfigParamKey of(String string) {
        if (!PATTERN.matches(string)) {
            // The message includes the rejected input and the pattern's text.
            throw new IllegalArgumentException("expected " + string + " to match " + PATTERN);
        }
        return new ConfigParamKey(string);
    }

    @JsonValue
    public String asString() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConfigParamKey that = (ConfigParamKey) o;
        return value.equals(that.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * Orders keys lexicographically by UTF-16 code unit, so "Z" sorts before "a" (90 < 97).
     */
    public int compareKey(ConfigParamKey o) {
        return value.compareTo(o.value);
    }

    @Override public int compareTo(Object o) {
        // Comparable is raw here, so passing anything other than a ConfigParamKey throws a
        // ClassCastException.
        return compareKey((ConfigParamKey) o);
    }
}
