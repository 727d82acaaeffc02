/*
 * Wraps a configuration parameter name as a value type whose only factory, of, checks the name
 * against PATTERN, so every instance holds a matching string. Jackson reads a key from a bare JSON
 * string through of and writes it back through asString. Equality, hashing and ordering all use
 * the wrapped string.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.enterprise.edgenode.RegexPattern;
import com.torronix.obfuscation.KeepName;

@KeepName
public final class ConfigParamKey implements Comparable {
    /**
     * Applied from the start of the key, the lookaheads reject any "=" and any all-whitespace key,
     * and (.|\n)+ requires at least one character, newlines included. For example, "a.b" passes,
     * while "a=b" and "  " fail.
     */
    public static final RegexPattern PATTERN = RegexPattern.compile("(?=[^=]+$)(?!\\s+$)(.|\\n)+");
    public final String value;

    private ConfigParamKey(String string) {
        this.value = string;
    }

    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    public static ConfigParamKey of(String string) {
        if (!PATTERN.matches(string)) {
            throw new IllegalArgumentException("expected " + string + " to match " + PATTERN);
        }
        return new ConfigParamKey(string);
    }

    @JsonValue
    public String asString() {
        return this.value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConfigParamKey key = (ConfigParamKey) o;

        return value.equals(key.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }

    public int compareKeys(ConfigParamKey o) {
        return this.value.compareTo(o.value);
    }

    /**
     * Casts its argument, so comparing against another type throws ClassCastException. Ordering
     * follows String.compareTo, so "Z" sorts before "a".
     */
    @Override
    public int compareTo(Object o) {
        return this.compareKeys((ConfigParamKey) o);
    }
}
