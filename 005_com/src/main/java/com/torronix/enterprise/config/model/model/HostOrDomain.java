package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.obfuscation.KeepName;

/**
 * A host or domain the proxy is not used for, as the config file gives it ({@code HttpProxyConfig}). Written from its
 * callers, which only carry it: no part held it, nothing checks its form.
 */
@KeepName
public final class HostOrDomain {
    private final String value;

    private HostOrDomain(String value) {
        this.value = value;
    }

    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    public static HostOrDomain of(String value) {
        return new HostOrDomain(value);
    }

    @JsonValue
    public String asString() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HostOrDomain && value.equals(((HostOrDomain) o).value);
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
