package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.config.model.model.BuildScanStorage;
import com.torronix.enterprise.config.model.model.BuildScans_2;
import com.torronix.enterprise.config.model.model.DiskSpaceMonitoring;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "BuildScans_2", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class BuildScanConfigWithStorage implements BuildScans_2 {

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static BuildScanConfigWithStorage fromJson(JsonConfigWithStorage json) {
        Builder builder = builder();
        if (json.keepDays != null) { builder.withKeepDays(json.keepDays); }
        if (json.diskSpaceMonitoring != null) { builder.withDiskSpaceMonitoring(json.diskSpaceMonitoring); }
        if (json.storage != null) { builder.withStorage(json.storage); }
        return builder.build();
    }

    private static final BuildScanConfigWithStorage INSTANCE = intern(new BuildScanConfigWithStorage());

    public static BuildScanConfigWithStorage getDefaultInstance() {
        return INSTANCE;
    }

    static BuildScanConfigWithStorage intern(BuildScanConfigWithStorage instance) {
        return INSTANCE != null && INSTANCE.equalTo(instance) ? INSTANCE : instance;
    }

    /**
     * Creates an immutable copy of {@code BuildScans_2} shallow instance. Uses instance of {@code BuildScanConfigWithStorage} if possible.
     * @return An immutable copy
     */
    public static BuildScanConfigWithStorage copyOf(BuildScans_2 instance) {
        if (instance instanceof BuildScanConfigWithStorage) {
            return (BuildScanConfigWithStorage) instance;
        }
        return builder()
            .mergeFrom(instance)
            .build();
    }

    /**
     * Creates a builder for {@link BuildScanConfigWithStorage BuildScanConfigWithStorage}.
     * <pre>
     * BuildScanConfigWithStorage.builder()
     *    .withKeepDays(int) // optional {@link BuildScans_2#getKeepDays() keepDays}
     *    .withDiskSpaceMonitoring(com.torronix.enterprise.config.model.model.DiskSpaceMonitoring) // optional {@link BuildScans_2#getDiskSpaceMonitoring() diskSpaceMonitoring}
     *    .withStorage(com.torronix.enterprise.config.model.model.BuildScanStorage) // optional {@link BuildScans_2#getStorage() storage}
     *    .build();
     * </pre>
     * @return A new BuildScanConfigWithStorage builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * A builder for {@link BuildScanConfigWithStorage BuildScanConfigWithStorage}.
     */
    @Generated(from = "BuildScans_2", generator = "Immutables")
    public static final class Builder implements BuildScans_2.Builder {

        @Nullable
        Integer keepDays;
        @Nullable
        DiskSpaceMonitoringValue.Builder diskSpaceMonitoring;
        @Nullable
        BuildScanStorageValue.Builder storage;

        Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code BuildScans_2} instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public final Builder mergeFrom(BuildScans_2 instance) {
            Objects.requireNonNull(instance, "instance");
            Optional<Integer> keepDaysOptional = instance.getKeepDays();
            if (keepDaysOptional.isPresent()) {
                withKeepDays(keepDaysOptional);
            }
            withDiskSpaceMonitoring(instance.getDiskSpaceMonitoring());
            withStorage(instance.getStorage());
            return this;
        }

        /**
         * Initializes the value for the {@link BuildScans_2#getKeepDays() keepDays} attribute.
         * @param keepDays The value for keepDays
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder withKeepDays(int keepDays) {
            this.keepDays = keepDays;
            return this;
        }

        /**
         * Initializes the optional value {@link BuildScans_2#getKeepDays() keepDays} to keepDays.
         * @param keepDays The value for keepDays
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("keepDays")
        @CanIgnoreReturnValue
        public final Builder withKeepDays(Optional<Integer> keepDays) {
            this.keepDays = keepDays.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link BuildScans_2#getDiskSpaceMonitoring() diskSpaceMonitoring} attribute.
         * @param diskSpaceMonitoring The value for diskSpaceMonitoring 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("diskSpaceMonitoring")
        @CanIgnoreReturnValue
        public final Builder withDiskSpaceMonitoring(DiskSpaceMonitoring diskSpaceMonitoring) {
            this.diskSpaceMonitoring = DiskSpaceMonitoringValue.builder().from(
                createDiskSpaceMonitoring(diskSpaceMonitoring));
            return this;
        }

        @JsonProperty("diskSpaceMonitoring")
        public final Builder configureDiskSpaceMonitoring(Consumer<DiskSpaceMonitoringValue.Builder> configurator) {
            if (this.diskSpaceMonitoring == null) {
                this.diskSpaceMonitoring = DiskSpaceMonitoringValue.builder();
            }
            configurator.accept(this.diskSpaceMonitoring);
            return this;
        }

        @JsonProperty("diskSpaceMonitoring")
        public final DiskSpaceMonitoringValue.Builder getDiskSpaceMonitoringBuilder() {
            if (this.diskSpaceMonitoring == null) {
                this.diskSpaceMonitoring = DiskSpaceMonitoringValue.builder();
            }
            return this.diskSpaceMonitoring;
        }

        @JsonProperty("diskSpaceMonitoring")
        @CanIgnoreReturnValue
        public final Builder setDiskSpaceMonitoringBuilder(DiskSpaceMonitoringValue.Builder builder) {
            this.diskSpaceMonitoring = builder;
            return this;
        }

        /**
         * Initializes the value for the {@link BuildScans_2#getStorage() storage} attribute.
         * @param storage The value for storage 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("storage")
        @CanIgnoreReturnValue
        public final Builder withStorage(BuildScanStorage storage) {
            this.storage = BuildScanStorageValue.builder().from(
                createStorage(storage));
            return this;
        }

        @JsonProperty("storage")
        public final Builder configureStorage(Consumer<BuildScanStorageValue.Builder> configurator) {
            if (this.storage == null) {
                this.storage = BuildScanStorageValue.builder();
            }
            configurator.accept(this.storage);
            return this;
        }

        @JsonProperty("storage")
        public final BuildScanStorageValue.Builder getStorageBuilder() {
            if (this.storage == null) {
                this.storage = BuildScanStorageValue.builder();
            }
            return this.storage;
        }

        @JsonProperty("storage")
        @CanIgnoreReturnValue
        public final Builder setStorageBuilder(BuildScanStorageValue.Builder builder) {
            this.storage = builder;
            return this;
        }

        /**
         * Clears the value of all attributes of this builder.
         * @return {@code this} builder
         */
        @CanIgnoreReturnValue
        public Builder clear() {
            keepDays = null;
            diskSpaceMonitoring = null;
            storage = null;
            return this;
        }

        /**
         * Builds a new {@link BuildScanConfigWithStorage BuildScanConfigWithStorage}.
         * @return An immutable instance of BuildScanConfigWithStorage
         */
        public BuildScanConfigWithStorage build() {
            return BuildScanConfigWithStorage.intern(new BuildScanConfigWithStorage(this));
        }
        
        @Nullable
        private static DiskSpaceMonitoringValue buildDiskSpaceMonitoring(@Nullable DiskSpaceMonitoringValue.Builder builder) {
            return builder == null ? null : builder.build();
        }

        @Nullable
        private static DiskSpaceMonitoringValue createDiskSpaceMonitoring(@Nullable DiskSpaceMonitoring config) {
            return config == null ? null : DiskSpaceMonitoringValue.builder().from(config).build();
        }

        @Nullable
        private static DiskSpaceMonitoringValue.Builder toDiskSpaceMonitoringBuilder(@Nullable DiskSpaceMonitoring config) {
            return config == null ? null : DiskSpaceMonitoringValue.builder().from(config);
        }

        @Nullable
        private static BuildScanStorageValue buildStorage(@Nullable BuildScanStorageValue.Builder builder) {
            return builder == null ? null : builder.build();
        }

        @Nullable
        private static BuildScanStorageValue createStorage(@Nullable BuildScanStorage config) {
            return config == null ? null : BuildScanStorageValue.builder().from(config).build();
        }

        @Nullable
        private static BuildScanStorageValue.Builder toStorageBuilder(@Nullable BuildScanStorage config) {
            return config == null ? null : BuildScanStorageValue.builder().from(config);
        }

        @Override
        public ConfigValue buildValue() {
            return build();
        }
    }

    @Nullable
    private final Integer keepDays;
    private final DiskSpaceMonitoringValue diskSpaceMonitoring;
    private final BuildScanStorageValue storage;

    private static final byte STATE_IN_PROGRESS = -1;
    private static final byte STATE_UNINITIALIZED = 0;
    private static final byte STATE_INITIALIZED = 1;
    private transient volatile InitializerCycleGuard initializers = new InitializerCycleGuard();

    // Resolves defaulted attributes lazily during construction and detects initializer cycles
    @Generated(from = "BuildScans_2", generator = "Immutables")
    final class InitializerCycleGuard {
        private byte diskSpaceMonitoringState = STATE_UNINITIALIZED;
        private DiskSpaceMonitoringValue diskSpaceMonitoringValue;

        DiskSpaceMonitoringValue getDiskSpaceMonitoring2() {
            if (diskSpaceMonitoringState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(describeCycle());
            }
            if (diskSpaceMonitoringState == STATE_UNINITIALIZED) {
                diskSpaceMonitoringState = STATE_IN_PROGRESS;
                diskSpaceMonitoringValue = createDiskSpaceMonitoring(BuildScanConfigWithStorage.this.getDefaultDiskSpaceMonitoring());
                diskSpaceMonitoringState = STATE_INITIALIZED;
            }
            return diskSpaceMonitoringValue;
        }

        void setDiskSpaceMonitoring(DiskSpaceMonitoringValue diskSpaceMonitoring) {
            this.diskSpaceMonitoringValue = diskSpaceMonitoring;
            diskSpaceMonitoringState = STATE_INITIALIZED;
        }
        private byte storageState = STATE_UNINITIALIZED;
        private BuildScanStorageValue storageValue;

        BuildScanStorageValue getStorage2() {
            if (storageState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(describeCycle());
            }
            if (storageState == STATE_UNINITIALIZED) {
                storageState = STATE_IN_PROGRESS;
                storageValue = createStorage(BuildScanConfigWithStorage.this.getDefaultStorage());
                storageState = STATE_INITIALIZED;
            }
            return storageValue;
        }

        void setStorage(BuildScanStorageValue storage) {
            this.storageValue = storage;
            storageState = STATE_INITIALIZED;
        }

        private String describeCycle() {
            List<String> attributes = new ArrayList<>();
            if (diskSpaceMonitoringState == STATE_IN_PROGRESS) {
                attributes.add("diskSpaceMonitoring");
            }
            if (storageState == STATE_IN_PROGRESS) {
                attributes.add("storage");
            }
            return "Cannot build BuildScans_2, attribute initializers form cycle " + attributes;
        }
    }

    private BuildScanConfigWithStorage() {
        this.keepDays = null;
        this.diskSpaceMonitoring = initializers.getDiskSpaceMonitoring2();
        this.storage = initializers.getStorage2();
        this.initializers = null;
    }

    BuildScanConfigWithStorage(Builder builder) {
        this.keepDays = builder.keepDays;
        if (builder.diskSpaceMonitoring != null) {
            initializers.setDiskSpaceMonitoring(buildDiskSpaceMonitoring(builder.diskSpaceMonitoring));
        }
        if (builder.storage != null) {
            initializers.setStorage(buildStorage(builder.storage));
        }
        this.diskSpaceMonitoring = initializers.getDiskSpaceMonitoring2();
        this.storage = initializers.getStorage2();
        this.initializers = null;
    }

    private BuildScanConfigWithStorage(
        @Nullable Integer keepDays,
        DiskSpaceMonitoringValue diskSpaceMonitoring,
        BuildScanStorageValue storage) {
        this.keepDays = keepDays;
        this.diskSpaceMonitoring = diskSpaceMonitoring;
        this.storage = storage;
        this.initializers = null;
    }

    DiskSpaceMonitoring getDefaultDiskSpaceMonitoring() { return BuildScans_2.super.getDiskSpaceMonitoring(); }

    BuildScanStorage getDefaultStorage() { return BuildScans_2.super.getStorage(); }

    /**
     * Returns the value of the {@link #getKeepDays() keepDays} attribute
     * @return A {@code keepDays} optional
     */
    @Override
    @JsonProperty("keepDays")
    public Optional<Integer> getKeepDays() {
        return Optional.ofNullable(keepDays);
    }

    /**
     * Returns the value of the {@link #getDiskSpaceMonitoring() diskSpaceMonitoring} attribute
     * @return A {@code diskSpaceMonitoring} 
     */
    @JsonIgnore
    public DiskSpaceMonitoringValue getDiskSpaceMonitoringData() {
        InitializerCycleGuard initializers = this.initializers;
        return initializers != null ? initializers.getDiskSpaceMonitoring2() : this.diskSpaceMonitoring;
    }

    /**
     * Returns the value of the {@link #getStorage() storage} attribute
     * @return A {@code storage} 
     */
    @JsonIgnore
    public BuildScanStorageValue getStorageData() {
        InitializerCycleGuard initializers = this.initializers;
        return initializers != null ? initializers.getStorage2() : this.storage;
    }

    /**
     * Returns new instance with similar attributes, except for the value of the {@link #getKeepDays() keepDays} attribute. 
     * A value equality check is used on unchanged value to avoid creating new instance.
     * @param keepDays The {@code keepDays} for the new instance
     * @return A new {@code keepDays} assigned instance
     */
    public final BuildScanConfigWithStorage withKeepDays(int keepDays) {
        @Nullable Integer newValue = keepDays;
        if (Objects.equals(this.keepDays, newValue)) return this;
        return intern(new BuildScanConfigWithStorage(newValue, this.diskSpaceMonitoring, this.storage));
    }

    /**
     * Returns new instance with similar attributes, except for the value of the {@link #getKeepDays() keepDays} attribute. 
     * A value equality check is used on unchanged value to avoid creating new instance.
     * @param keepDays The {@code keepDays} for the new instance
     * @return A new {@code keepDays} assigned instance
     */
    public final BuildScanConfigWithStorage withKeepDays(Optional<Integer> keepDays) {
        @Nullable Integer newValue = keepDays.orElse(null);
        if (Objects.equals(this.keepDays, newValue)) return this;
        return intern(new BuildScanConfigWithStorage(newValue, this.diskSpaceMonitoring, this.storage));
    }

    /**
     * Returns new instance with similar attributes, except for the value of the {@link #getDiskSpaceMonitoring() diskSpaceMonitoring} attribute. 
     * A shallow reference equality check is used on unchanged value to avoid creating new instance.
     * @param diskSpaceMonitoring The {@code diskSpaceMonitoring} for the new instance
     * @return A new {@code diskSpaceMonitoring} assigned instance
     */
    public final BuildScanConfigWithStorage withDiskSpaceMonitoring(DiskSpaceMonitoring diskSpaceMonitoring) {
        if (this.diskSpaceMonitoring == diskSpaceMonitoring) {
            return this;
        }
        DiskSpaceMonitoringValue newValue = DiskSpaceMonitoringValue.builder().from(diskSpaceMonitoring).build();
        return intern(new BuildScanConfigWithStorage(this.keepDays, newValue, this.storage));
    }

    /**
     * Returns new instance with similar attributes, except for the value of the {@link #getStorage() storage} attribute. 
     * A shallow reference equality check is used on unchanged value to avoid creating new instance.
     * @param storage The {@code storage} for the new instance
     * @return A new {@code storage} assigned instance
     */
    public final BuildScanConfigWithStorage withStorage(BuildScanStorage storage) {
        if (this.storage == storage) {
            return this;
        }
        BuildScanStorageValue newValue = BuildScanStorageValue.builder().from(storage).build();
        return intern(new BuildScanConfigWithStorage(this.keepDays, this.diskSpaceMonitoring, newValue));
    }

    /**
     * This instance is equal to all instances of {@code BuildScanConfigWithStorage} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof BuildScanConfigWithStorage
            && equalTo((BuildScanConfigWithStorage) another);
    }

    private boolean equalTo(BuildScanConfigWithStorage another) {
        return Objects.equals(keepDays, another.keepDays)
            && diskSpaceMonitoring.equals(another.diskSpaceMonitoring)
            && storage.equals(another.storage);
    }

    /**
     * Computes a hash code from attributes: {@code keepDays}, {@code diskSpaceMonitoring}, {@code storage}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Objects.hashCode(keepDays);
        h += (h << 5) + diskSpaceMonitoring.hashCode();
        h += (h << 5) + storage.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code BuildScanConfigWithStorage} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("BuildScans_2")
            .omitNullValues()
            .add("keepDays", keepDays)
            .add("diskSpaceMonitoring", diskSpaceMonitoring)
            .add("storage", storage)
            .toString();
    }

    @Nullable
    private static DiskSpaceMonitoringValue buildDiskSpaceMonitoring(@Nullable DiskSpaceMonitoringValue.Builder builder) {
        return builder == null ? null : builder.build();
    }

    @Nullable
    static DiskSpaceMonitoringValue createDiskSpaceMonitoring(@Nullable DiskSpaceMonitoring config) {
        return config == null ? null : DiskSpaceMonitoringValue.builder().from(config).build();
    }

    @Nullable
    private static DiskSpaceMonitoringValue.Builder toDiskSpaceMonitoringBuilder(@Nullable DiskSpaceMonitoring config) {
        return config == null ? null : DiskSpaceMonitoringValue.builder().from(config);
    }

    @Nullable
    private static BuildScanStorageValue buildStorage(@Nullable BuildScanStorageValue.Builder builder) {
        return builder == null ? null : builder.build();
    }

    @Nullable
    static BuildScanStorageValue createStorage(@Nullable BuildScanStorage config) {
        return config == null ? null : BuildScanStorageValue.builder().from(config).build();
    }

    @Nullable
    private static BuildScanStorageValue.Builder toStorageBuilder(@Nullable BuildScanStorage config) {
        return config == null ? null : BuildScanStorageValue.builder().from(config);
    }

    @Override
    @JsonProperty("storage")
    public BuildScanStorage getStorage() {
        return getStorageData();
    }

    @Override
    @JsonProperty("diskSpaceMonitoring")
    public DiskSpaceMonitoring getDiskSpaceMonitoring() {
        return getDiskSpaceMonitoringData();
    }

    // Holder filled by Jackson for delegating deserialization
    @Deprecated
    @JsonDeserialize
    @Generated(from = "BuildScans_2", generator = "Immutables")
    static final class JsonConfigWithStorage implements BuildScans_2 {
        @JsonIgnore
        @Nullable
        Optional<Integer> keepDays = Optional.empty();
        @JsonIgnore
        @Nullable
        DiskSpaceMonitoring diskSpaceMonitoring;
        @JsonIgnore
        @Nullable
        BuildScanStorage storage;

        @JsonProperty("keepDays")
        public void setKeepDays(Optional<Integer> keepDays) {
            this.keepDays = keepDays;
        }

        @JsonProperty("diskSpaceMonitoring")
        public void setDiskSpaceMonitoring(DiskSpaceMonitoring diskSpaceMonitoring) {
            this.diskSpaceMonitoring = diskSpaceMonitoring;
        }

        @JsonProperty("storage")
        public void setStorage(BuildScanStorage storage) {
            this.storage = storage;
        }

        @Override
        public Optional<Integer> getKeepDays() {
            throw new UnsupportedOperationException();
        }

        @Override
        public DiskSpaceMonitoring getDiskSpaceMonitoring() {
            throw new UnsupportedOperationException();
        }

        @Override
        public BuildScanStorage getStorage() {
            throw new UnsupportedOperationException();
        }
    }
}
