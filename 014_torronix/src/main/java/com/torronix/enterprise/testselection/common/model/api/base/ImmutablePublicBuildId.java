package com.torronix.enterprise.testselection.common.model.api.base;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.maven.extension.internal.dep.com.google.common.base.MoreObjects;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@SuppressFBWarnings
@Generated(from = "PublicBuildId", generator = "Immutables")
public final class ImmutablePublicBuildId implements PublicBuildId {

    private final String value;

    private ImmutablePublicBuildId() {
        this.value = null;
    }

    private ImmutablePublicBuildId(String value) {
        this.value = Objects.requireNonNull(value, "value");
    }

    /**
     * the string value of the identifier
     * @return The value
     */
    @JsonProperty(value = "value", required = true)
    @JsonValue
    @Override
    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another)
            return true;
        return another instanceof ImmutablePublicBuildId
                && equalsByValue((ImmutablePublicBuildId) another);
    }

    private boolean equalsByValue(ImmutablePublicBuildId another) {
        return value.equals(another.value);
    }

    @Override
    public int hashCode() {
        int hash = 0x1505;
        hash += (hash << 5) + value.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("PublicBuildId")
                .omitNullValues()
                .add("value", value)
                .toString();
    }

    /** @deprecated use {@link #of(String value)} instead. */
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    @Deprecated
    static ImmutablePublicBuildId fromJson(String jsonValue) {
        return (ImmutablePublicBuildId) of(jsonValue);
    }

    /**
     * Construct a new immutable {@code PublicBuildId} instance.
     * @param value The value for the {@code value} attribute
     * @return An immutable PublicBuildId instance
     */
    public static PublicBuildId of(String value) {
        return new ImmutablePublicBuildId(value);
    }

}
