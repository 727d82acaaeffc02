package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.ratpack.filestore.api.LruConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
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
@Generated(
        from = "LruConfig",
        generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
public final class ImmutableLruConfig implements LruConfig {
    private final int persistMaxBatchSize;
    private final int cacheMaxSize;
    private final int persistThreshold;
    private final Duration persistInterval;
    private final Duration accessTimeRefreshWindow;
    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;

    private ImmutableLruConfig() {
        this.persistMaxBatchSize = this.initializer.getPersistMaxBatchSize();
        this.cacheMaxSize = this.initializer.getCacheMaxSize();
        this.persistThreshold = this.initializer.getPersistThreshold();
        this.persistInterval = this.initializer.getPersistInterval();
        this.accessTimeRefreshWindow = this.initializer.getAccessTimeRefreshWindow();
        this.initializer = null;
    }

    ImmutableLruConfig(Builder builder) {
        if (builder.isPersistMaxBatchSizeSet()) {
            this.initializer.setPersistMaxBatchSize(builder.persistMaxBatchSize);
        }

        if (builder.isCacheMaxSizeSet()) {
            this.initializer.setCacheMaxSize(builder.cacheMaxSize);
        }

        if (builder.isPersistThresholdSet()) {
            this.initializer.setPersistThreshold(builder.persistThreshold);
        }

        if (builder.persistInterval != null) {
            this.initializer.setPersistInterval(builder.persistInterval);
        }

        if (builder.accessTimeRefreshWindow != null) {
            this.initializer.setAccessTimeRefreshWindow(builder.accessTimeRefreshWindow);
        }

        this.persistMaxBatchSize = this.initializer.getPersistMaxBatchSize();
        this.cacheMaxSize = this.initializer.getCacheMaxSize();
        this.persistThreshold = this.initializer.getPersistThreshold();
        this.persistInterval = this.initializer.getPersistInterval();
        this.accessTimeRefreshWindow = this.initializer.getAccessTimeRefreshWindow();
        this.initializer = null;
    }

    private ImmutableLruConfig(int persistMaxBatchSize, int cacheMaxSize, int persistThreshold, Duration persistInterval, Duration accessTimeRefreshWindow) {
        this.persistMaxBatchSize = persistMaxBatchSize;
        this.cacheMaxSize = cacheMaxSize;
        this.persistThreshold = persistThreshold;
        this.persistInterval = persistInterval;
        this.accessTimeRefreshWindow = accessTimeRefreshWindow;
        this.initializer = null;
    }

    private transient volatile Initializer initializer = new Initializer();

    @Generated(
            from = "LruConfig",
            generator = "Immutables"
    )
    final class Initializer {
        private byte persistMaxBatchSizeState = 0;
        private int persistMaxBatchSize;

        int getPersistMaxBatchSize() {
            if (this.persistMaxBatchSizeState == -1) {
                throw new IllegalStateException(this.formatInitCycleMessage());
            } else {
                if (this.persistMaxBatchSizeState == 0) {
                    this.persistMaxBatchSizeState = -1;
                    this.persistMaxBatchSize = ImmutableLruConfig.this.defaultPersistMaxBatchSize();
                    this.persistMaxBatchSizeState = 1;
                }

                return this.persistMaxBatchSize;
            }
        }

        void setPersistMaxBatchSize(int persistMaxBatchSize) {
            this.persistMaxBatchSize = persistMaxBatchSize;
            this.persistMaxBatchSizeState = 1;
        }

        private byte cacheMaxSizeState = 0;
        private int cacheMaxSize;

        int getCacheMaxSize() {
            if (this.cacheMaxSizeState == -1) {
                throw new IllegalStateException(this.formatInitCycleMessage());
            } else {
                if (this.cacheMaxSizeState == 0) {
                    this.cacheMaxSizeState = -1;
                    this.cacheMaxSize = ImmutableLruConfig.this.defaultCacheMaxSize();
                    this.cacheMaxSizeState = 1;
                }

                return this.cacheMaxSize;
            }
        }

        void setCacheMaxSize(int cacheMaxSize) {
            this.cacheMaxSize = cacheMaxSize;
            this.cacheMaxSizeState = 1;
        }

        private byte persistThresholdState = 0;
        private int persistThreshold;

        int getPersistThreshold() {
            if (this.persistThresholdState == -1) {
                throw new IllegalStateException(this.formatInitCycleMessage());
            } else {
                if (this.persistThresholdState == 0) {
                    this.persistThresholdState = -1;
                    this.persistThreshold = ImmutableLruConfig.this.defaultPersistThreshold();
                    this.persistThresholdState = 1;
                }

                return this.persistThreshold;
            }
        }

        void setPersistThreshold(int persistThreshold) {
            this.persistThreshold = persistThreshold;
            this.persistThresholdState = 1;
        }

        private byte persistIntervalState = 0;
        private Duration persistInterval;

        Duration getPersistInterval() {
            if (this.persistIntervalState == -1) {
                throw new IllegalStateException(this.formatInitCycleMessage());
            } else {
                if (this.persistIntervalState == 0) {
                    this.persistIntervalState = -1;
                    this.persistInterval = Objects.requireNonNull(ImmutableLruConfig.this.defaultPersistInterval(), "persistInterval");
                    this.persistIntervalState = 1;
                }

                return this.persistInterval;
            }
        }

        void setPersistInterval(Duration persistInterval) {
            this.persistInterval = persistInterval;
            this.persistIntervalState = 1;
        }

        private byte accessTimeRefreshWindowState = 0;
        private Duration accessTimeRefreshWindow;

        Duration getAccessTimeRefreshWindow() {
            if (this.accessTimeRefreshWindowState == -1) {
                throw new IllegalStateException(this.formatInitCycleMessage());
            } else {
                if (this.accessTimeRefreshWindowState == 0) {
                    this.accessTimeRefreshWindowState = -1;
                    this.accessTimeRefreshWindow = Objects.requireNonNull(ImmutableLruConfig.this.defaultAccessTimeRefreshWindow(), "accessTimeRefreshWindow");
                    this.accessTimeRefreshWindowState = 1;
                }

                return this.accessTimeRefreshWindow;
            }
        }

        void setAccessTimeRefreshWindow(Duration accessTimeRefreshWindow) {
            this.accessTimeRefreshWindow = accessTimeRefreshWindow;
            this.accessTimeRefreshWindowState = 1;
        }

        private String formatInitCycleMessage() {
            List<String> attributes = new ArrayList<>();
            if (this.persistMaxBatchSizeState == -1) {
                attributes.add("persistMaxBatchSize");
            }

            if (this.cacheMaxSizeState == -1) {
                attributes.add("cacheMaxSize");
            }

            if (this.persistThresholdState == -1) {
                attributes.add("persistThreshold");
            }

            if (this.persistIntervalState == -1) {
                attributes.add("persistInterval");
            }

            if (this.accessTimeRefreshWindowState == -1) {
                attributes.add("accessTimeRefreshWindow");
            }

            return "Cannot build LruConfig, attribute initializers form cycle " + attributes;
        }
    }

    int defaultPersistMaxBatchSize() {
        return LruConfig.super.persistMaxBatchSize();
    }

    int defaultCacheMaxSize() {
        return LruConfig.super.cacheMaxSize();
    }

    int defaultPersistThreshold() {
        return LruConfig.super.persistThreshold();
    }

    Duration defaultPersistInterval() {
        return LruConfig.super.persistInterval();
    }

    Duration defaultAccessTimeRefreshWindow() {
        return LruConfig.super.accessTimeRefreshWindow();
    }

    @Override
    @JsonProperty("persistMaxBatchSize")
    public int persistMaxBatchSize() {
        Initializer initializerFinal = this.initializer;
        return initializerFinal != null ? initializerFinal.getPersistMaxBatchSize() : this.persistMaxBatchSize;
    }

    @Override
    @JsonProperty("cacheMaxSize")
    public int cacheMaxSize() {
        Initializer initializerFinal = this.initializer;
        return initializerFinal != null ? initializerFinal.getCacheMaxSize() : this.cacheMaxSize;
    }

    @Override
    @JsonProperty("persistThreshold")
    public int persistThreshold() {
        Initializer initializerFinal = this.initializer;
        return initializerFinal != null ? initializerFinal.getPersistThreshold() : this.persistThreshold;
    }

    @Override
    @JsonProperty("persistInterval")
    public Duration persistInterval() {
        Initializer initializerFinal = this.initializer;
        return initializerFinal != null ? initializerFinal.getPersistInterval() : this.persistInterval;
    }

    @Override
    @JsonProperty("accessTimeRefreshWindow")
    public Duration accessTimeRefreshWindow() {
        Initializer initializerFinal = this.initializer;
        return initializerFinal != null ? initializerFinal.getAccessTimeRefreshWindow() : this.accessTimeRefreshWindow;
    }

    public final ImmutableLruConfig withPersistMaxBatchSize(int value) {
        return this.persistMaxBatchSize == value
                ? this
                : intern(new ImmutableLruConfig(value, this.cacheMaxSize, this.persistThreshold, this.persistInterval, this.accessTimeRefreshWindow));
    }

    public final ImmutableLruConfig withCacheMaxSize(int value) {
        return this.cacheMaxSize == value
                ? this
                : intern(new ImmutableLruConfig(this.persistMaxBatchSize, value, this.persistThreshold, this.persistInterval, this.accessTimeRefreshWindow));
    }

    public final ImmutableLruConfig withPersistThreshold(int value) {
        return this.persistThreshold == value
                ? this
                : intern(new ImmutableLruConfig(this.persistMaxBatchSize, this.cacheMaxSize, value, this.persistInterval, this.accessTimeRefreshWindow));
    }

    public final ImmutableLruConfig withPersistInterval(Duration value) {
        if (this.persistInterval == value) {
            return this;
        } else {
            Duration newValue = Objects.requireNonNull(value, "persistInterval");
            return intern(new ImmutableLruConfig(this.persistMaxBatchSize, this.cacheMaxSize, this.persistThreshold, newValue, this.accessTimeRefreshWindow));
        }
    }

    public final ImmutableLruConfig withAccessTimeRefreshWindow(Duration value) {
        if (this.accessTimeRefreshWindow == value) {
            return this;
        } else {
            Duration newValue = Objects.requireNonNull(value, "accessTimeRefreshWindow");
            return intern(new ImmutableLruConfig(this.persistMaxBatchSize, this.cacheMaxSize, this.persistThreshold, this.persistInterval, newValue));
        }
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        } else {
            return another instanceof ImmutableLruConfig && this.sameAs((ImmutableLruConfig)another);
        }
    }

    private boolean sameAs(ImmutableLruConfig another) {
        return this.persistMaxBatchSize == another.persistMaxBatchSize && this.cacheMaxSize == another.cacheMaxSize && this.persistThreshold == another.persistThreshold && this.persistInterval.equals(another.persistInterval) && this.accessTimeRefreshWindow.equals(another.accessTimeRefreshWindow);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + this.persistMaxBatchSize;
        h += (h << 5) + this.cacheMaxSize;
        h += (h << 5) + this.persistThreshold;
        h += (h << 5) + this.persistInterval.hashCode();
        h += (h << 5) + this.accessTimeRefreshWindow.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("LruConfig").omitNullValues().add("persistMaxBatchSize", this.persistMaxBatchSize).add("cacheMaxSize", this.cacheMaxSize).add("persistThreshold", this.persistThreshold).add("persistInterval", this.persistInterval).add("accessTimeRefreshWindow", this.accessTimeRefreshWindow).toString();
    }

    @Deprecated
    @JsonDeserialize
    @Generated(
            from = "LruConfig",
            generator = "Immutables"
    )
    static final class JsonLruConfig implements LruConfig {
        @JsonIgnore
        int persistMaxBatchSize;
        @JsonIgnore
        boolean persistMaxBatchSizeSet;
        @JsonIgnore
        int cacheMaxSize;
        @JsonIgnore
        boolean cacheMaxSizeSet;
        @JsonIgnore
        int persistThreshold;
        @JsonIgnore
        boolean persistThresholdSet;
        @JsonIgnore
        @Nullable Duration persistInterval;
        @JsonIgnore
        @Nullable Duration accessTimeRefreshWindow;

        JsonLruConfig() {
        }

        @JsonProperty("persistMaxBatchSize")
        public void setPersistMaxBatchSize(int persistMaxBatchSize) {
            this.persistMaxBatchSize = persistMaxBatchSize;
            this.persistMaxBatchSizeSet = true;
        }

        @JsonProperty("cacheMaxSize")
        public void setCacheMaxSize(int cacheMaxSize) {
            this.cacheMaxSize = cacheMaxSize;
            this.cacheMaxSizeSet = true;
        }

        @JsonProperty("persistThreshold")
        public void setPersistThreshold(int persistThreshold) {
            this.persistThreshold = persistThreshold;
            this.persistThresholdSet = true;
        }

        @JsonProperty("persistInterval")
        public void setPersistInterval(Duration persistInterval) {
            this.persistInterval = persistInterval;
        }

        @JsonProperty("accessTimeRefreshWindow")
        public void setAccessTimeRefreshWindow(Duration accessTimeRefreshWindow) {
            this.accessTimeRefreshWindow = accessTimeRefreshWindow;
        }

        @Override
        public int persistMaxBatchSize() {
            throw new UnsupportedOperationException();
        }

        @Override
        public int cacheMaxSize() {
            throw new UnsupportedOperationException();
        }

        @Override
        public int persistThreshold() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Duration persistInterval() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Duration accessTimeRefreshWindow() {
            throw new UnsupportedOperationException();
        }
    }

    @Deprecated
    @JsonCreator(
            mode = JsonCreator.Mode.DELEGATING
    )
    static ImmutableLruConfig fromJson(JsonLruConfig json) {
        Builder builder = builder();
        if (json.persistMaxBatchSizeSet) {
            builder.withPersistMaxBatchSize(json.persistMaxBatchSize);
        }

        if (json.cacheMaxSizeSet) {
            builder.withCacheMaxSize(json.cacheMaxSize);
        }

        if (json.persistThresholdSet) {
            builder.withPersistThreshold(json.persistThreshold);
        }

        if (json.persistInterval != null) {
            builder.withPersistInterval(json.persistInterval);
        }

        if (json.accessTimeRefreshWindow != null) {
            builder.withAccessTimeRefreshWindow(json.accessTimeRefreshWindow);
        }

        return builder.build();
    }

    private static final ImmutableLruConfig DEFAULT = intern(new ImmutableLruConfig());

    public static ImmutableLruConfig getDefault() {
        return DEFAULT;
    }

    static ImmutableLruConfig intern(ImmutableLruConfig instance) {
        instance.validate();
        return DEFAULT != null && DEFAULT.sameAs(instance) ? DEFAULT : instance;
    }

    public static ImmutableLruConfig of(LruConfig instance) {
        if (instance instanceof ImmutableLruConfig) {
            return (ImmutableLruConfig)instance;
        } else {
            Builder builder = builder().from(instance);
            return builder.build();
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    @Generated(
            from = "LruConfig",
            generator = "Immutables"
    )
    public static final class Builder implements LruConfig.Builder {
        private static final long PERSIST_MAX_BATCH_SIZE_BIT = 1L;
        private static final long CACHE_MAX_SIZE_BIT = 2L;
        private static final long PERSIST_THRESHOLD_BIT = 4L;
        private long initBits;
        int persistMaxBatchSize;
        int cacheMaxSize;
        int persistThreshold;
        @Nullable Duration persistInterval;
        @Nullable Duration accessTimeRefreshWindow;

        Builder() {
        }

        @Override
        @CanIgnoreReturnValue
        public final Builder from(LruConfig instance) {
            Objects.requireNonNull(instance, "instance");
            this.withPersistMaxBatchSize(instance.persistMaxBatchSize());
            this.withCacheMaxSize(instance.cacheMaxSize());
            this.withPersistThreshold(instance.persistThreshold());
            this.withPersistInterval(instance.persistInterval());
            this.withAccessTimeRefreshWindow(instance.accessTimeRefreshWindow());
            return this;
        }

        @JsonProperty("persistMaxBatchSize")
        @CanIgnoreReturnValue
        public final Builder withPersistMaxBatchSize(int persistMaxBatchSize) {
            this.persistMaxBatchSize = persistMaxBatchSize;
            this.initBits |= 1L;
            return this;
        }

        @JsonProperty("cacheMaxSize")
        @CanIgnoreReturnValue
        public final Builder withCacheMaxSize(int cacheMaxSize) {
            this.cacheMaxSize = cacheMaxSize;
            this.initBits |= 2L;
            return this;
        }

        @JsonProperty("persistThreshold")
        @CanIgnoreReturnValue
        public final Builder withPersistThreshold(int persistThreshold) {
            this.persistThreshold = persistThreshold;
            this.initBits |= 4L;
            return this;
        }

        @JsonProperty("persistInterval")
        @CanIgnoreReturnValue
        public final Builder withPersistInterval(Duration persistInterval) {
            this.persistInterval = Objects.requireNonNull(persistInterval, "persistInterval");
            return this;
        }

        @JsonProperty("accessTimeRefreshWindow")
        @CanIgnoreReturnValue
        public final Builder withAccessTimeRefreshWindow(Duration accessTimeRefreshWindow) {
            this.accessTimeRefreshWindow = Objects.requireNonNull(accessTimeRefreshWindow, "accessTimeRefreshWindow");
            return this;
        }

        @CanIgnoreReturnValue
        public Builder clear() {
            this.initBits = 0L;
            this.persistMaxBatchSize = 0;
            this.cacheMaxSize = 0;
            this.persistThreshold = 0;
            this.persistInterval = null;
            this.accessTimeRefreshWindow = null;
            return this;
        }

        public ImmutableLruConfig build() {
            return ImmutableLruConfig.intern(new ImmutableLruConfig(this));
        }

        boolean isPersistMaxBatchSizeSet() {
            return (this.initBits & 1L) != 0L;
        }

        boolean isCacheMaxSizeSet() {
            return (this.initBits & 2L) != 0L;
        }

        boolean isPersistThresholdSet() {
            return (this.initBits & 4L) != 0L;
        }

        @Override
        public StoreConfig buildConfig() {
            return this.build();
        }
    }
}
