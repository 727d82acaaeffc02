package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.config.model.model.BuildScans_1;
import com.torronix.enterprise.config.model.model.DiskSpaceMonitoring;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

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
@Generated(from = "BuildScans_1", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class BuildScanConfig implements BuildScans_1 {

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static BuildScanConfig fromJson(JsonConfig json) {
        Builder builder = builder();
        if (json.keepDays != null) { builder.withKeepDays(json.keepDays); }
        if (json.diskSpaceMonitoring != null) { builder.withDiskSpaceMonitoring(json.diskSpaceMonitoring); }
        return builder.build();
    }

    private static final BuildScanConfig INSTANCE = intern(new BuildScanConfig());

    public static BuildScanConfig getDefaultInstance() {
        return INSTANCE;
    }

    static BuildScanConfig intern(BuildScanConfig instance) {
        return INSTANCE != null && INSTANCE.equalTo(instance) ? INSTANCE : instance;
    }

    /**
     * Creates an immutable copy of {@code BuildScans_1} shallow instance. Uses instance of {@code BuildScanConfig} if possible.
     * @return An immutable copy
     */
    public static BuildScanConfig copyOf(BuildScans_1 instance) {
        if (instance instanceof BuildScanConfig) {
            return (BuildScanConfig) instance;
        }
        return builder()
            .mergeFrom(instance)
            .build();
    }

    /**
     * Creates a builder for {@link BuildScanConfig BuildScanConfig}.
     * <pre>
     * BuildScanConfig.builder()
     *    .withKeepDays(int) // optional {@link BuildScans_1#getKeepDays() keepDays}
     *    .withDiskSpaceMonitoring(com.torronix.enterprise.config.model.model.DiskSpaceMonitoring) // optional {@link BuildScans_1#getDiskSpaceMonitoring() diskSpaceMonitoring}
     *    .build();
     * </pre>
     * @return A new BuildScanConfig builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * A builder for {@link BuildScanConfig BuildScanConfig}.
     */
    @Generated(from = "BuildScans_1", generator = "Immutables")
    public static final class Builder implements BuildScans_1.Builder {
        @Nullable
        Integer keepDays;
        @Nullable
        DiskSpaceMonitoringValue.Builder diskSpaceMonitoring;

        Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code BuildScans_1} instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public final Builder mergeFrom(BuildScans_1 instance) {
            Objects.requireNonNull(instance, "instance");
            Optional<Integer> keepDaysOptional = instance.getKeepDays();
            if (keepDaysOptional.isPresent()) {
                withKeepDays(keepDaysOptional);
            }
            withDiskSpaceMonitoring(instance.getDiskSpaceMonitoring());
            return this;
        }

        /**
         * Initializes the value for the {@link BuildScans_1#getKeepDays() keepDays} attribute.
         * @param keepDays The value for keepDays
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder withKeepDays(int keepDays) {
            this.keepDays = keepDays;
            return this;
        }

        /**
         * Initializes the optional value {@link BuildScans_1#getKeepDays() keepDays} to keepDays.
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
         * Initializes the value for the {@link BuildScans_1#getDiskSpaceMonitoring() diskSpaceMonitoring} attribute.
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
         * Clears the value of all attributes of this builder.
         * @return {@code this} builder
         */
        @CanIgnoreReturnValue
        public Builder clear() {
            keepDays = null;
            diskSpaceMonitoring = null;
            return this;
        }

        /**
         * Builds a new {@link BuildScanConfig BuildScanConfig}.
         * @return An immutable instance of BuildScanConfig
         */
        public BuildScanConfig build() {
            return BuildScanConfig.intern(new BuildScanConfig(this));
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

        @Override
        public ConfigValue buildValue() {
            return build();
        }
    }

    @Nullable
    private final Integer keepDays;
    private final DiskSpaceMonitoringValue diskSpaceMonitoring;

    private BuildScanConfig() {
        this.keepDays = null;
        this.diskSpaceMonitoring = createDiskSpaceMonitoring(BuildScans_1.super.getDiskSpaceMonitoring());
    }

    BuildScanConfig(Builder builder) {
        this.keepDays = builder.keepDays;
        this.diskSpaceMonitoring = builder.diskSpaceMonitoring != null
            ? buildDiskSpaceMonitoring(builder.diskSpaceMonitoring)
            : createDiskSpaceMonitoring(BuildScans_1.super.getDiskSpaceMonitoring());
    }

    private BuildScanConfig(
        @Nullable Integer keepDays,
        DiskSpaceMonitoringValue diskSpaceMonitoring) {
        this.keepDays = keepDays;
        this.diskSpaceMonitoring = diskSpaceMonitoring;
    }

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
        return diskSpaceMonitoring;
    }

    /**
     * Returns new instance with similar attributes, except for the value of the {@link #getKeepDays() keepDays} attribute. 
     * A value equality check is used on unchanged value to avoid creating new instance.
     * @param keepDays The {@code keepDays} for the new instance
     * @return A new {@code keepDays} assigned instance
     */
    public final BuildScanConfig withKeepDays(int keepDays) {
        @Nullable Integer newValue = keepDays;
        if (Objects.equals(this.keepDays, newValue)) return this;
        return intern(new BuildScanConfig(newValue, this.diskSpaceMonitoring));
    }

    /**
     * Returns new instance with similar attributes, except for the value of the {@link #getKeepDays() keepDays} attribute. 
     * A value equality check is used on unchanged value to avoid creating new instance.
     * @param keepDays The {@code keepDays} for the new instance
     * @return A new {@code keepDays} assigned instance
     */
    public final BuildScanConfig withKeepDays(Optional<Integer> keepDays) {
        @Nullable Integer newValue = keepDays.orElse(null);
        if (Objects.equals(this.keepDays, newValue)) return this;
        return intern(new BuildScanConfig(newValue, this.diskSpaceMonitoring));
    }

    /**
     * Returns new instance with similar attributes, except for the value of the {@link #getDiskSpaceMonitoring() diskSpaceMonitoring} attribute. 
     * A shallow reference equality check is used on unchanged value to avoid creating new instance.
     * @param diskSpaceMonitoring The {@code diskSpaceMonitoring} for the new instance
     * @return A new {@code diskSpaceMonitoring} assigned instance
     */
    public final BuildScanConfig withDiskSpaceMonitoring(DiskSpaceMonitoring diskSpaceMonitoring) {
        if (this.diskSpaceMonitoring == diskSpaceMonitoring) {
            return this;
        }
        DiskSpaceMonitoringValue newValue = DiskSpaceMonitoringValue.builder().from(diskSpaceMonitoring).build();
        return intern(new BuildScanConfig(this.keepDays, newValue));
    }

    /**
     * This instance is equal to all instances of {@code BuildScanConfig} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof BuildScanConfig
            && equalTo((BuildScanConfig) another);
    }

    private boolean equalTo(BuildScanConfig another) {
        return Objects.equals(keepDays, another.keepDays)
            && diskSpaceMonitoring.equals(another.diskSpaceMonitoring);
    }

    /**
     * Computes a hash code from attributes: {@code keepDays}, {@code diskSpaceMonitoring}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Objects.hashCode(keepDays);
        h += (h << 5) + diskSpaceMonitoring.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code BuildScanConfig} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("BuildScans_1")
            .omitNullValues()
            .add("keepDays", keepDays)
            .add("diskSpaceMonitoring", diskSpaceMonitoring)
            .toString();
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

    @Override
    @JsonProperty("diskSpaceMonitoring")
    public DiskSpaceMonitoring getDiskSpaceMonitoring() {
        return getDiskSpaceMonitoringData();
    }

    // Holder filled by Jackson for delegating deserialization
    @Deprecated
    @JsonDeserialize
    @Generated(from = "BuildScans_1", generator = "Immutables")
    static final class JsonConfig implements BuildScans_1 {
        @JsonIgnore
        @Nullable
        Optional<Integer> keepDays = Optional.empty();
        @JsonIgnore
        @Nullable
        DiskSpaceMonitoring diskSpaceMonitoring;

        @JsonProperty("keepDays")
        public void setKeepDays(Optional<Integer> keepDays) {
            this.keepDays = keepDays;
        }

        @JsonProperty("diskSpaceMonitoring")
        public void setDiskSpaceMonitoring(DiskSpaceMonitoring diskSpaceMonitoring) {
            this.diskSpaceMonitoring = diskSpaceMonitoring;
        }

        @Override
        public Optional<Integer> getKeepDays() {
            throw new UnsupportedOperationException();
        }

        @Override
        public DiskSpaceMonitoring getDiskSpaceMonitoring() {
            throw new UnsupportedOperationException();
        }
    }
}
