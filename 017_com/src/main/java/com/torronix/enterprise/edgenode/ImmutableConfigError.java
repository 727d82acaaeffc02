package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "ConfigError", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableConfigError implements ConfigError {
    private final int retries;

    ImmutableConfigError(int retries) {
        this.retries = retries;
    }

    @Override
    @JsonProperty(value = "retries", required = true)
    public int getRetries() {
        return retries;
    }

    public final ImmutableConfigError withRetries(int value) {
        if (this.retries == value) {
            return this;
        }
        return new ImmutableConfigError(value);
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof ImmutableConfigError && equalTo((ImmutableConfigError) another);
    }

    private boolean equalTo(ImmutableConfigError another) {
        return retries == another.retries;
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + retries;
        return h;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("ConfigError").omitNullValues().add("retries", retries).toString();
    }

    @Deprecated
    @JsonDeserialize
    @Generated(from = "ConfigError", generator = "Immutables")
    static final class Json implements ConfigError {
        @JsonIgnore
        int retries;
        @JsonIgnore
        boolean retriesIsSet;

        @JsonProperty(value = "retries", required = true)
        public void setRetries(int retries) {
            this.retries = retries;
            this.retriesIsSet = true;
        }

        @Override
        public int getRetries() {
            throw new UnsupportedOperationException();
        }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableConfigError fromJson(Json json) {
        ImmutableConfigError.Builder builder = builder();
        if (json.retriesIsSet) {
            builder.retries(json.retries);
        }
        return builder.build();
    }

    public static ImmutableConfigError copyOf(ConfigError instance) {
        if (instance instanceof ImmutableConfigError) {
            return (ImmutableConfigError) instance;
        }
        return builder().from(instance).build();
    }

    public static ImmutableConfigError.Builder builder() {
        return new ImmutableConfigError.Builder();
    }

    @Generated(from = "ConfigError", generator = "Immutables")
    public static final class Builder implements ConfigError.Builder {
        private static final long INIT_BIT_RETRIES = 0x1L;
        private long initBits = 0x1L;
        private int retries;

        Builder() {}

        @Override
        @CanIgnoreReturnValue
        public final ImmutableConfigError.Builder from(ConfigError instance) {
            Objects.requireNonNull(instance, "instance");
            retries(instance.getRetries());
            return this;
        }

        @JsonProperty(value = "retries", required = true)
        @CanIgnoreReturnValue
        public final ImmutableConfigError.Builder retries(int retries) {
            this.retries = retries;
            initBits &= ~INIT_BIT_RETRIES;
            return this;
        }

        @CanIgnoreReturnValue
        public ImmutableConfigError.Builder clear() {
            initBits = 0x1L;
            retries = 0;
            return this;
        }

        public ImmutableConfigError build() {
            if (initBits != 0L) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableConfigError(retries);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_RETRIES) != 0L) {
                attributes.add("retries");
            }
            return "Cannot build ConfigError, some of required attributes are not set " + attributes;
        }

        @Override
        public ConfigValue buildConfig() {
            return build();
        }
    }
}
