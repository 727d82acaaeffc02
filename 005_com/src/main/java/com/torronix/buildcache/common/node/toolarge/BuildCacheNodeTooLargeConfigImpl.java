package com.torronix.buildcache.common.node.toolarge;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.java.storage.StorageSize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "BuildCacheNodeTooLargeConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class BuildCacheNodeTooLargeConfigImpl implements BuildCacheNodeTooLargeConfig {
    private final StorageSize consumeThreshold;

    private BuildCacheNodeTooLargeConfigImpl() {
        consumeThreshold = Objects.requireNonNull(BuildCacheNodeTooLargeConfig.super.getConsumeThreshold(), "consumeThreshold");
    }

    private BuildCacheNodeTooLargeConfigImpl(Builder builder) {
        consumeThreshold = builder.consumeThreshold != null ? builder.consumeThreshold
                : Objects.requireNonNull(BuildCacheNodeTooLargeConfig.super.getConsumeThreshold(), "consumeThreshold");
    }

    private BuildCacheNodeTooLargeConfigImpl(StorageSize consumeThreshold) {
        this.consumeThreshold = consumeThreshold;
    }

    @Override
    @JsonProperty("consumeThreshold")
    public StorageSize getConsumeThreshold() {
        return consumeThreshold;
    }

    public final BuildCacheNodeTooLargeConfigImpl withConsumeThreshold(StorageSize value) {
        if (consumeThreshold == value) {
            return this;
        }
        StorageSize size = Objects.requireNonNull(value, "consumeThreshold");
        return validate(new BuildCacheNodeTooLargeConfigImpl(size));
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof BuildCacheNodeTooLargeConfigImpl && equalTo(0, (BuildCacheNodeTooLargeConfigImpl) another);
    }

    private boolean equalTo(int synthetic, BuildCacheNodeTooLargeConfigImpl another) {
        return consumeThreshold.equals(another.consumeThreshold);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        return h + ((h << 5) + consumeThreshold.hashCode());
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("BuildCacheNodeTooLargeConfig").omitNullValues().add("consumeThreshold", consumeThreshold)
                .toString();
    }

    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "BuildCacheNodeTooLargeConfig", generator = "Immutables")
    static final class Json implements BuildCacheNodeTooLargeConfig {
        @Nullable
        StorageSize consumeThreshold;

        @JsonProperty("consumeThreshold")
        public void setConsumeThreshold(StorageSize consumeThreshold) {
            this.consumeThreshold = consumeThreshold;
        }

        @Override
        public StorageSize getConsumeThreshold() {
            throw new UnsupportedOperationException();
        }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static BuildCacheNodeTooLargeConfigImpl fromJson(Json json) {
        Builder builder = builder();
        if (json.consumeThreshold != null) {
            builder.consumeThreshold(json.consumeThreshold);
        }
        return builder.build();
    }

    private static final BuildCacheNodeTooLargeConfigImpl DEFAULT_INSTANCE = validate(new BuildCacheNodeTooLargeConfigImpl());

    public static BuildCacheNodeTooLargeConfigImpl defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Returns the shared default instance when equal to it, otherwise the given instance.
    private static BuildCacheNodeTooLargeConfigImpl validate(BuildCacheNodeTooLargeConfigImpl instance) {
        return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance) ? DEFAULT_INSTANCE : instance;
    }

    public static BuildCacheNodeTooLargeConfigImpl copyOf(BuildCacheNodeTooLargeConfig instance) {
        if (instance instanceof BuildCacheNodeTooLargeConfigImpl) {
            return (BuildCacheNodeTooLargeConfigImpl) instance;
        }
        return builder().from(instance).build();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Generated(from = "BuildCacheNodeTooLargeConfig", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder implements BuildCacheNodeTooLargeConfig.TooLargeConfigBuilder {
        @Nullable
        private StorageSize consumeThreshold;

        private Builder() {}

        @Override
        @CanIgnoreReturnValue
        public final Builder from(BuildCacheNodeTooLargeConfig instance) {
            Objects.requireNonNull(instance, "instance");
            consumeThreshold(instance.getConsumeThreshold());
            return this;
        }

        @JsonProperty("consumeThreshold")
        @CanIgnoreReturnValue
        public final Builder consumeThreshold(StorageSize consumeThreshold) {
            this.consumeThreshold = Objects.requireNonNull(consumeThreshold, "consumeThreshold");
            return this;
        }

        @CanIgnoreReturnValue
        public Builder clear() {
            consumeThreshold = null;
            return this;
        }

        public BuildCacheNodeTooLargeConfigImpl build() {
            return BuildCacheNodeTooLargeConfigImpl.validate(new BuildCacheNodeTooLargeConfigImpl(this));
        }

        @Override
        public Buildable buildConfig() {
            return build();
        }
    }
}
