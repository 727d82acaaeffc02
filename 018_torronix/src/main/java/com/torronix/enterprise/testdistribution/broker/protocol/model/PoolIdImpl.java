package com.torronix.enterprise.testdistribution.broker.protocol.model;

import com.torronix.maven.extension.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import org.immutables.value.Generated;

@Generated(
        from = "PoolId",
        generator = "Immutables")
@SuppressFBWarnings
final class PoolIdImpl implements PoolId {
    @TaggedFieldSerializer.Tag(value = 1, annexed = false)
    private final String value;

    private PoolIdImpl() {
        this.value = null;
    }

    @JsonProperty("value")
    @JsonValue
    @Override
    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof PoolIdImpl
                && isEqualTo((PoolIdImpl) another);
    }

    private boolean isEqualTo(PoolIdImpl another) {
        return value.equals(another.value);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + value.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "PoolId" + "{" +
                "value=" + value +
                "}";
    }
}
