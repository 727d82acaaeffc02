package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.obfuscation.KeepName;

/**
 * A proxy host name or address as the config file gives it ({@code HttpProxyConfig}). Written from its
 * callers, which only carry it: no part held it, nothing checks its form.
 */
@KeepName
public final class Host {
    private final String value;

    private Host(String value) {
        this.value = value;
    }

    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    public static Host of(String value) {
        return new Host(value);
    }

    @JsonValue
    public String asString() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Host && value.equals(((Host) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
