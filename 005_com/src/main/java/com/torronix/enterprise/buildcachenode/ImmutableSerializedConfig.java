package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@SuppressWarnings({"MutableMethodReturnType", "immutables:external"})
@Generated(from = "SerializedConfig_1", generator = "Immutables")
@CheckReturnValue
@Immutable
@SuppressFBWarnings
@ParametersAreNonnullByDefault
public final class ImmutableSerializedConfig implements SerializedConfig {

    private final int format;
    private final byte[] config;

    private ImmutableSerializedConfig(int format, byte[] config) {
        this.format = format;
        this.config = config;
    }

    @JsonProperty("format")
    @Override
    public int getFormat() {
        return format;
    }

    @JsonProperty("config")
    @Override
    public byte[] getConfig() {
        return config.clone();
    }

    public final ImmutableSerializedConfig withFormat(int value) {
        if (this.format == value) return this;
        return new ImmutableSerializedConfig(value, this.config);
    }

    public final ImmutableSerializedConfig withConfig(byte... elements) {
        byte[] newValue = elements.clone();
        return new ImmutableSerializedConfig(format, newValue);
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableSerializedConfig
                && equalsByFields(0, (ImmutableSerializedConfig) another);
    }

    private boolean equalsByFields(int synthetic, ImmutableSerializedConfig another) {
        return this.format == another.format
                && Arrays.equals(this.config, another.config);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + format;
        h += (h << 5) + Arrays.hashCode(config);
        return h;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("SerializedConfig_1")
                .omitNullValues()
                .add("format", format)
                .add("config", Arrays.toString(config))
            .toString();
    }

    @Generated(from = "SerializedConfig_1", generator = "Immutables")
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    static final class SerializedConfigJson implements SerializedConfig {
        int format;
        boolean formatSet;
        @Nullable
        byte[] config;
        @JsonProperty("format")
        public void setFormat(int format) {
            this.format = format;
            this.formatSet = true;
        }

        @JsonProperty("config")
        public void setConfig(byte[] config) {
            this.config = config;
        }

        @Override
        public int getFormat() { throw new UnsupportedOperationException(); }

        @Override
        public byte[] getConfig() { throw new UnsupportedOperationException(); }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableSerializedConfig fromJson(SerializedConfigJson json) {
        ImmutableSerializedConfig.ImmutableSerializedConfigBuilder builder = ImmutableSerializedConfig.builder();
        if (json.formatSet) {
            builder.format(json.format);
        }
        if (json.config != null) {
            builder.config(json.config);
        }
        return builder.build();
    }

    public static ImmutableSerializedConfig of(SerializedConfig instance) {
        if (instance instanceof ImmutableSerializedConfig) {
            return (ImmutableSerializedConfig) instance;
        }
        return ImmutableSerializedConfig.builder()
                .from(instance)
                .build();
    }

    public static ImmutableSerializedConfig.ImmutableSerializedConfigBuilder builder() {
        return new ImmutableSerializedConfig.ImmutableSerializedConfigBuilder();
    }

    @Generated(from = "SerializedConfig_1", generator = "Immutables")
    @NotThreadSafe
    public static final class ImmutableSerializedConfigBuilder implements SerializedConfig.SerializedConfigBuilder {
        private static final long INIT_BIT_FORMAT = 0x1L;
        private static final long INIT_BIT_CONFIG = 0x2L;
        private long initBits = 0x3L;

        private int format;
        @Nullable
        private byte[] config;

        private ImmutableSerializedConfigBuilder() {
        }

        @Override
        @CanIgnoreReturnValue
        public final ImmutableSerializedConfig.ImmutableSerializedConfigBuilder from(SerializedConfig instance) {
            Objects.requireNonNull(instance, "instance");
            this.format(instance.getFormat());
            this.config(instance.getConfig());
            return this;
        }

        @JsonProperty("format")
        @CanIgnoreReturnValue
        public final ImmutableSerializedConfig.ImmutableSerializedConfigBuilder format(int format) {
            this.format = format;
            initBits &= ~INIT_BIT_FORMAT;
            return this;
        }

        @JsonProperty("config")
        @CanIgnoreReturnValue
        public final ImmutableSerializedConfig.ImmutableSerializedConfigBuilder config(byte... config) {
            this.config = config.clone();
            initBits &= ~INIT_BIT_CONFIG;
            return this;
        }

        @CanIgnoreReturnValue
        public ImmutableSerializedConfig.ImmutableSerializedConfigBuilder clear() {
            initBits = 0x3L;
            format = 0;
            config = null;
            return this;
        }

        public ImmutableSerializedConfig build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableSerializedConfig(format, config);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<String>();
            if ((initBits & INIT_BIT_FORMAT) != 0) attributes.add("format");
            if ((initBits & INIT_BIT_CONFIG) != 0) attributes.add("config");
            return "Cannot build SerializedConfig_1, some of required attributes are not set " + attributes;
        }

        public Buildable buildAsValue() {
            return build();
        }
    }
}
