package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.java.storage.StorageSize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable {@link BufferConfig} holding the parameters applied to a
 * {@link ratpack.stream.bytebuf.ByteBufStreams#buffer} operation.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "ByteBufStreamBufferingConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ByteBufStreamBufferingConfig implements BufferConfig {
    private final StorageSize size;
    private final int components;
    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;

    private ByteBufStreamBufferingConfig() {
        size = initShim.getSize();
        components = initShim.getComponents();
        initShim = null;
    }

    ByteBufStreamBufferingConfig(Builder builder) {
        if (builder.size != null) {
            initShim.setSize(builder.size);
        }
        if (builder.componentsIsSet()) {
            initShim.setComponents(builder.components);
        }
        size = initShim.getSize();
        components = initShim.getComponents();
        initShim = null;
    }

    private ByteBufStreamBufferingConfig(StorageSize size, int components) {
        this.size = size;
        this.components = components;
        initShim = null;
    }

    private transient volatile InitShim initShim = new InitShim();

    // Resolves default attribute values during construction and detects initialization cycles
    @Generated(from = "ByteBufStreamBufferingConfig", generator = "Immutables")
    final class InitShim {
        private byte sizeBuildStage = STAGE_UNINITIALIZED;
        private StorageSize size;

        StorageSize getSize() {
            if (sizeBuildStage == STAGE_INITIALIZING) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (sizeBuildStage == STAGE_UNINITIALIZED) {
                sizeBuildStage = STAGE_INITIALIZING;
                size = Objects.requireNonNull(ByteBufStreamBufferingConfig.this.getSizeInitialize(), "size");
                sizeBuildStage = STAGE_INITIALIZED;
            }
            return size;
        }

        void setSize(StorageSize size) {
            this.size = size;
            sizeBuildStage = STAGE_INITIALIZED;
        }

        private byte componentsBuildStage = STAGE_UNINITIALIZED;
        private int components;

        int getComponents() {
            if (componentsBuildStage == STAGE_INITIALIZING) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (componentsBuildStage == STAGE_UNINITIALIZED) {
                componentsBuildStage = STAGE_INITIALIZING;
                components = ByteBufStreamBufferingConfig.this.getComponentsInitialize();
                componentsBuildStage = STAGE_INITIALIZED;
            }
            return components;
        }

        void setComponents(int components) {
            this.components = components;
            componentsBuildStage = STAGE_INITIALIZED;
        }

        private String formatInitCycleMessage() {
            List<String> attributes = new ArrayList<>();
            if (sizeBuildStage == STAGE_INITIALIZING) {
                attributes.add("size");
            }
            if (componentsBuildStage == STAGE_INITIALIZING) {
                attributes.add("components");
            }
            return "Cannot build ByteBufStreamBufferingConfig, attribute initializers form cycle " + attributes;
        }
    }

    StorageSize getSizeInitialize() {
        return BufferConfig.super.getBufferSize();
    }

    int getComponentsInitialize() {
        return BufferConfig.super.getBufferCount();
    }

    @Override
    @JsonProperty("size")
    public StorageSize getBufferSize() {
        InitShim shim = this.initShim;
        return shim != null ? shim.getSize() : size;
    }

    @Override
    @JsonProperty("components")
    public int getBufferCount() {
        InitShim shim = this.initShim;
        return shim != null ? shim.getComponents() : components;
    }

    public final ByteBufStreamBufferingConfig withSize(StorageSize value) {
        if (size == value) {
            return this;
        }
        StorageSize newValue = Objects.requireNonNull(value, "size");
        return validate(new ByteBufStreamBufferingConfig(newValue, components));
    }

    public final ByteBufStreamBufferingConfig withComponents(int value) {
        if (components == value) {
            return this;
        }
        return validate(new ByteBufStreamBufferingConfig(size, value));
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof ByteBufStreamBufferingConfig && equalTo((ByteBufStreamBufferingConfig) another);
    }

    private boolean equalTo(ByteBufStreamBufferingConfig another) {
        return size.equals(another.size) && components == another.components;
    }

    @Override
    public int hashCode() {
        int h = 5381;
        int h1 = h + ((h << 5) + size.hashCode());
        return h1 + ((h1 << 5) + components);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("ByteBufStreamBufferingConfig").omitNullValues().add("size", size)
                .add("components", components).toString();
    }

    @Deprecated
    @JsonDeserialize
    @Generated(from = "ByteBufStreamBufferingConfig", generator = "Immutables")
    static final class Json implements BufferConfig {
        @JsonIgnore
        @Nullable
        StorageSize size;
        @JsonIgnore
        int components;
        @JsonIgnore
        boolean componentsIsSet;

        @JsonProperty("size")
        public void setSize(StorageSize size) {
            this.size = size;
        }

        @JsonProperty("components")
        public void setComponents(int components) {
            this.components = components;
            componentsIsSet = true;
        }

        @Override
        public StorageSize getBufferSize() {
            throw new UnsupportedOperationException();
        }

        @Override
        public int getBufferCount() {
            throw new UnsupportedOperationException();
        }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ByteBufStreamBufferingConfig fromJson(Json json) {
        Builder builder = builder();
        if (json.size != null) {
            builder.size(json.size);
        }
        if (json.componentsIsSet) {
            builder.components(json.components);
        }
        return builder.build();
    }

    private static final ByteBufStreamBufferingConfig DEFAULT_INSTANCE = validate(new ByteBufStreamBufferingConfig());

    public static ByteBufStreamBufferingConfig defaultConfig() {
        return DEFAULT_INSTANCE;
    }

    static ByteBufStreamBufferingConfig validate(ByteBufStreamBufferingConfig instance) {
        return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(instance) ? DEFAULT_INSTANCE : instance;
    }

    public static ByteBufStreamBufferingConfig copyOf(BufferConfig instance) {
        if (instance instanceof ByteBufStreamBufferingConfig) {
            return (ByteBufStreamBufferingConfig) instance;
        }
        return builder().from(instance).build();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Generated(from = "ByteBufStreamBufferingConfig", generator = "Immutables")
    public static final class Builder implements BufferConfig.ConfigBuilder {
        private static final long OPT_BIT_COMPONENTS = 1L;
        private long optBits;
        @Nullable
        StorageSize size;
        int components;

        Builder() {}

        @Override
        @CanIgnoreReturnValue
        public final Builder from(BufferConfig instance) {
            Objects.requireNonNull(instance, "instance");
            size(instance.getBufferSize());
            components(instance.getBufferCount());
            return this;
        }

        @JsonProperty("size")
        @CanIgnoreReturnValue
        public final Builder size(StorageSize size) {
            this.size = Objects.requireNonNull(size, "size");
            return this;
        }

        @JsonProperty("components")
        @CanIgnoreReturnValue
        public final Builder components(int components) {
            this.components = components;
            optBits |= OPT_BIT_COMPONENTS;
            return this;
        }

        @CanIgnoreReturnValue
        public Builder clear() {
            optBits = 0L;
            size = null;
            components = 0;
            return this;
        }

        public ByteBufStreamBufferingConfig build() {
            return ByteBufStreamBufferingConfig.validate(new ByteBufStreamBufferingConfig(this));
        }

        boolean componentsIsSet() {
            return (optBits & OPT_BIT_COMPONENTS) != 0L;
        }

        @Override
        public Config buildConfig() {
            return build();
        }
    }
}
