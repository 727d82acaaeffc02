package com.torronix.enterprise.testdistribution.broker.protocol.model;

import com.torronix.maven.extension.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(
        from = "BuildRequirement",
        generator = "Immutables")
@SuppressFBWarnings
final class StringBuildRequirement extends BuildRequirement {
    @TaggedFieldSerializer.Tag(value = 1, annexed = false)
    private final String asString;

    private StringBuildRequirement() {
        this.asString = null;
    }

    private StringBuildRequirement(String asString) {
        this.asString = Objects.requireNonNull(asString, "asString");
    }

    @JsonProperty("asString")
    @JsonValue
    @Override
    public String getAsString() {
        return asString;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof StringBuildRequirement
                && isEqualTo((StringBuildRequirement) another);
    }

    private boolean isEqualTo(StringBuildRequirement another) {
        return asString.equals(another.asString);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + asString.hashCode();
        return h;
    }

    public static BuildRequirement create(String asString) {
        return new StringBuildRequirement(asString);
    }
}
