package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(
    from = "BuildScanAppJvmOptions",
    generator = "Immutables"
)
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableBuildScanAppJvmOptions implements BuildScanAppJvmOptions {

    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;

    private ImmutableBuildScanAppJvmOptions() {
        this.additionalOptions = null;
        this.includeBaseOptions = initializers.resolveIncludeBaseOptions();
        this.heapMemory = initializers.resolveHeapMemory();
        this.offHeapMemory = initializers.resolveOffHeapMemory();
        initializers = null;
    }

    private ImmutableBuildScanAppJvmOptions(ImmutableBuildScanAppJvmOptionsBuilder builder) {
        this.additionalOptions = builder.additionalOptions;
        if (builder.includeBaseOptionsIsSet()) {
            initializers.setIncludeBaseOptions(builder.includeBaseOptions);
        }
        if (builder.heapMemoryIsSet()) {
            initializers.setHeapMemory(builder.heapMemory);
        }
        if (builder.offHeapMemoryIsSet()) {
            initializers.setOffHeapMemory(builder.offHeapMemory);
        }
        this.includeBaseOptions = initializers.resolveIncludeBaseOptions();
        this.heapMemory = initializers.resolveHeapMemory();
        this.offHeapMemory = initializers.resolveOffHeapMemory();
        initializers = null;
    }

    private ImmutableBuildScanAppJvmOptions(
            @Nullable String additionalOptions,
            boolean includeBaseOptions,
            int heapMemory,
            int offHeapMemory) {
        this.additionalOptions = additionalOptions;
        this.includeBaseOptions = includeBaseOptions;
        this.heapMemory = heapMemory;
        this.offHeapMemory = offHeapMemory;
        this.initializers = null;
    }

    private transient volatile ImmutableBuildScanAppJvmOptionsInitializers initializers = new ImmutableBuildScanAppJvmOptionsInitializers();
    @Generated(from = "BuildScanAppJvmOptions", generator = "Immutables")
    private final class ImmutableBuildScanAppJvmOptionsInitializers {
        private byte includeBaseOptionsState = STAGE_UNINITIALIZED;
        private boolean includeBaseOptionsValue;

        boolean resolveIncludeBaseOptions() {
            if (includeBaseOptionsState == STAGE_INITIALIZED) return includeBaseOptionsValue;
            if (includeBaseOptionsState == STAGE_INITIALIZING) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            includeBaseOptionsState = STAGE_INITIALIZING;
            this.includeBaseOptionsValue = defaultIncludeBaseOptions();
            includeBaseOptionsState = STAGE_INITIALIZED;
            return this.includeBaseOptionsValue;
        }

        void setIncludeBaseOptions(boolean value) {
            includeBaseOptionsValue = value;
            includeBaseOptionsState = STAGE_INITIALIZED;
        }

        private byte heapMemoryState = STAGE_UNINITIALIZED;
        private int heapMemoryValue;

        int resolveHeapMemory() {
            if (heapMemoryState == STAGE_INITIALIZED) return heapMemoryValue;
            if (heapMemoryState == STAGE_INITIALIZING) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            heapMemoryState = STAGE_INITIALIZING;
            this.heapMemoryValue = defaultHeapMemory();
            heapMemoryState = STAGE_INITIALIZED;
            return this.heapMemoryValue;
        }

        void setHeapMemory(int value) {
            heapMemoryValue = value;
            heapMemoryState = STAGE_INITIALIZED;
        }

        private byte offHeapMemoryState = STAGE_UNINITIALIZED;
        private int offHeapMemoryValue;

        int resolveOffHeapMemory() {
            if (offHeapMemoryState == STAGE_INITIALIZED) return offHeapMemoryValue;
            if (offHeapMemoryState == STAGE_INITIALIZING) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            offHeapMemoryState = STAGE_INITIALIZING;
            this.offHeapMemoryValue = defaultOffHeapMemory();
            offHeapMemoryState = STAGE_INITIALIZED;
            return this.offHeapMemoryValue;
        }

        void setOffHeapMemory(int value) {
            offHeapMemoryValue = value;
            offHeapMemoryState = STAGE_INITIALIZED;
        }

        private String formatInitCycleMessage() {
            List<String> attributes = new ArrayList<>();
            if (includeBaseOptionsState == STAGE_INITIALIZING) attributes.add("includeBaseOptions");
            if (heapMemoryState == STAGE_INITIALIZING) attributes.add("heapMemory");
            if (offHeapMemoryState == STAGE_INITIALIZING) attributes.add("offHeapMemory");
            return "Cannot build BuildScanAppJvmOptions, attribute initializers form cycle " + attributes;
        }
    }

    private boolean defaultIncludeBaseOptions() {
        return BuildScanAppJvmOptions.super.getIncludeBaseOptions();
    }

    private int defaultHeapMemory() {
        return BuildScanAppJvmOptions.super.getHeapMemory();
    }
    private int defaultOffHeapMemory() {
        return BuildScanAppJvmOptions.super.getOffHeapMemory();
    }

    @Nullable
    private final String additionalOptions;
    private final boolean includeBaseOptions;
    private final int heapMemory;
    private final int offHeapMemory;
    @Override
    @JsonProperty("additionalOptions")
    public Optional<String> getAdditionalOptions() {
        return Optional.ofNullable(additionalOptions);
    }

    @Override
    @JsonProperty("includeBaseOptions")
    public boolean getIncludeBaseOptions() {
        ImmutableBuildScanAppJvmOptionsInitializers inits = initializers;
        return inits != null
                ? inits.resolveIncludeBaseOptions()
                : this.includeBaseOptions;
    }

    @Override
    @JsonProperty("heapMemory")
    public int getHeapMemory() {
        ImmutableBuildScanAppJvmOptionsInitializers inits = initializers;
        return inits != null
                ? inits.resolveHeapMemory()
                : this.heapMemory;
    }

    @Override
    @JsonProperty("offHeapMemory")
    public int getOffHeapMemory() {
        ImmutableBuildScanAppJvmOptionsInitializers inits = initializers;
        return inits != null
                ? inits.resolveOffHeapMemory()
                : this.offHeapMemory;
    }

    public final ImmutableBuildScanAppJvmOptions withAdditionalOptions(String value) {
        String newValue = Objects.requireNonNull(value, "additionalOptions");
        if (Objects.equals(this.additionalOptions, newValue)) return this;
        return intern(new ImmutableBuildScanAppJvmOptions(newValue, this.includeBaseOptions, this.heapMemory, this.offHeapMemory));
    }

    public final ImmutableBuildScanAppJvmOptions withAdditionalOptions(Optional<String> optional) {
        String value = optional.orElse(null);
        if (Objects.equals(this.additionalOptions, value)) return this;
        return intern(new ImmutableBuildScanAppJvmOptions(value, this.includeBaseOptions, this.heapMemory, this.offHeapMemory));
    }

    public final ImmutableBuildScanAppJvmOptions withIncludeBaseOptions(boolean value) {
        if (this.includeBaseOptions == value) return this;
        return intern(new ImmutableBuildScanAppJvmOptions(this.additionalOptions, value, this.heapMemory, this.offHeapMemory));
    }

    public final ImmutableBuildScanAppJvmOptions withHeapMemory(int value) {
        if (this.heapMemory == value) return this;
        return intern(new ImmutableBuildScanAppJvmOptions(this.additionalOptions, this.includeBaseOptions, value, this.offHeapMemory));
    }

    public final ImmutableBuildScanAppJvmOptions withOffHeapMemory(int value) {
        if (this.offHeapMemory == value) return this;
        return intern(new ImmutableBuildScanAppJvmOptions(this.additionalOptions, this.includeBaseOptions, this.heapMemory, value));
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableBuildScanAppJvmOptions
            && equalTo(0, (ImmutableBuildScanAppJvmOptions) another);
    }

    private boolean equalTo(int synthetic, ImmutableBuildScanAppJvmOptions another) {
        return Objects.equals(additionalOptions, another.additionalOptions)
            && includeBaseOptions == another.includeBaseOptions
            && heapMemory == another.heapMemory
            && offHeapMemory == another.offHeapMemory;
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Objects.hashCode(this.additionalOptions);
        h += (h << 5) + Booleans.hashCode(this.includeBaseOptions);
        h += (h << 5) + this.heapMemory;
        h += (h << 5) + this.offHeapMemory;
        return h;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("BuildScanAppJvmOptions")
            .omitNullValues()
            .add("additionalOptions", this.additionalOptions)
            .add("includeBaseOptions", this.includeBaseOptions)
            .add("heapMemory", this.heapMemory)
            .add("offHeapMemory", this.offHeapMemory)
            .toString();
    }

    /**
     * Creates an immutable copy of a {@link BuildScanAppJvmOptions} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable BuildScanAppJvmOptions instance
     */
    public static ImmutableBuildScanAppJvmOptions copyOf(BuildScanAppJvmOptions instance) {
        if (instance instanceof ImmutableBuildScanAppJvmOptions) {
            return (ImmutableBuildScanAppJvmOptions) instance;
        }
        return ImmutableBuildScanAppJvmOptions.builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link ImmutableBuildScanAppJvmOptions ImmutableBuildScanAppJvmOptions}.
     * <pre>
     * ImmutableBuildScanAppJvmOptions.builder()
     *    .additionalOptions(String) // optional {@link BuildScanAppJvmOptions#getAdditionalOptions() additionalOptions}
     *    .includeBaseOptions(boolean) // optional {@link BuildScanAppJvmOptions#getIncludeBaseOptions() includeBaseOptions}
     *    .heapMemory(int) // optional {@link BuildScanAppJvmOptions#getHeapMemory() heapMemory}
     *    .offHeapMemory(int) // optional {@link BuildScanAppJvmOptions#getOffHeapMemory() offHeapMemory}
     *    .build();
     * </pre>
     * @return A new ImmutableBuildScanAppJvmOptions builder
     */
    public static ImmutableBuildScanAppJvmOptionsBuilder builder() {
        return new ImmutableBuildScanAppJvmOptionsBuilder();
    }

    /**
     * Builds instances of type {@link ImmutableBuildScanAppJvmOptions ImmutableBuildScanAppJvmOptions}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code ImmutableBuildScanAppJvmOptionsBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "BuildScanAppJvmOptions", generator = "Immutables")
    @NotThreadSafe
    public static final class ImmutableBuildScanAppJvmOptionsBuilder implements BuildScanAppJvmOptions.Builder {
        private static final long INIT_BIT_INCLUDE_BASE_OPTIONS = 0x1L;
        private static final long INIT_BIT_HEAP_MEMORY = 0x2L;
        private static final long INIT_BIT_OFF_HEAP_MEMORY = 0x4L;
        private long initBits = 0x7L;
        @Nullable
        private String additionalOptions;
        private boolean includeBaseOptions;
        private int heapMemory;
        private int offHeapMemory;

        private ImmutableBuildScanAppJvmOptionsBuilder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code instance}.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public final ImmutableBuildScanAppJvmOptionsBuilder from(BuildScanAppJvmOptions instance) {
            Objects.requireNonNull(instance, "instance");
            fromObject((Object) instance);
            return this;
        }

        /**
         * Fill a builder with attribute values from the provided {@code instance}.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final ImmutableBuildScanAppJvmOptionsBuilder from(AppJvmOptions instance) {
            Objects.requireNonNull(instance, "instance");
            fromObject((Object) instance);
            return this;
        }

        private void fromObject(Object object) {
            long bits = 0;
            if (object instanceof BuildScanAppJvmOptions) {
                BuildScanAppJvmOptions instance = (BuildScanAppJvmOptions) object;
                if ((bits & 0x2L) == 0) {
                    includeBaseOptions(instance.getIncludeBaseOptions());
                    bits |= 0x2L;
                }
                if ((bits & 0x8L) == 0) {
                    Optional<String> additionalOptionsOptional = instance.getAdditionalOptions();
                    if (additionalOptionsOptional.isPresent()) {
                        additionalOptions(additionalOptionsOptional);
                    }
                    bits |= 0x8L;
                }
                if ((bits & 0x1L) == 0) {
                    heapMemory(instance.getHeapMemory());
                    bits |= 0x1L;
                }
                if ((bits & 0x4L) == 0) {
                    offHeapMemory(instance.getOffHeapMemory());
                    bits |= 0x4L;
                }
            }
            if (object instanceof AppJvmOptions) {
                AppJvmOptions instance = (AppJvmOptions) object;
                if ((bits & 0x2L) == 0) {
                    includeBaseOptions(instance.getIncludeBaseOptions());
                    bits |= 0x2L;
                }
                if ((bits & 0x8L) == 0) {
                    Optional<String> additionalOptionsOptional = instance.getAdditionalOptions();
                    if (additionalOptionsOptional.isPresent()) {
                        additionalOptions(additionalOptionsOptional);
                    }
                    bits |= 0x8L;
                }
                if ((bits & 0x1L) == 0) {
                    heapMemory(instance.getHeapMemory());
                    bits |= 0x1L;
                }
                if ((bits & 0x4L) == 0) {
                    offHeapMemory(instance.getOffHeapMemory());
                    bits |= 0x4L;
                }
            }
        }

        /**
         * Initializes the value for the {@link BuildScanAppJvmOptions#getAdditionalOptions() additionalOptions} attribute.
         * @param additionalOptions The value for additionalOptions
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public final ImmutableBuildScanAppJvmOptionsBuilder additionalOptions(String additionalOptions) {
            this.additionalOptions = Objects.requireNonNull(additionalOptions, "additionalOptions");
            return this;
        }

        /**
         * Initializes the optional value {@link BuildScanAppJvmOptions#getAdditionalOptions() additionalOptions} to additionalOptions.
         * @param additionalOptions The value for additionalOptions
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @JsonProperty("additionalOptions")
        @CanIgnoreReturnValue
        public final ImmutableBuildScanAppJvmOptionsBuilder additionalOptions(Optional<String> additionalOptions) {
            this.additionalOptions = additionalOptions.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link BuildScanAppJvmOptions#getIncludeBaseOptions() includeBaseOptions} attribute.
         * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link BuildScanAppJvmOptions#getIncludeBaseOptions() includeBaseOptions}.</em>
         * @param includeBaseOptions The value for includeBaseOptions
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @JsonProperty("includeBaseOptions")
        @CanIgnoreReturnValue
        public final ImmutableBuildScanAppJvmOptionsBuilder includeBaseOptions(boolean includeBaseOptions) {
            this.includeBaseOptions = includeBaseOptions;
            initBits &= ~INIT_BIT_INCLUDE_BASE_OPTIONS;
            return this;
        }

        /**
         * Initializes the value for the {@link BuildScanAppJvmOptions#getHeapMemory() heapMemory} attribute.
         * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link BuildScanAppJvmOptions#getHeapMemory() heapMemory}.</em>
         * @param heapMemory The value for heapMemory
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @JsonProperty("heapMemory")
        @CanIgnoreReturnValue
        public final ImmutableBuildScanAppJvmOptionsBuilder heapMemory(int heapMemory) {
            this.heapMemory = heapMemory;
            initBits &= ~INIT_BIT_HEAP_MEMORY;
            return this;
        }

        /**
         * Initializes the value for the {@link BuildScanAppJvmOptions#getOffHeapMemory() offHeapMemory} attribute.
         * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link BuildScanAppJvmOptions#getOffHeapMemory() offHeapMemory}.</em>
         * @param offHeapMemory The value for offHeapMemory
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @JsonProperty("offHeapMemory")
        @CanIgnoreReturnValue
        public final ImmutableBuildScanAppJvmOptionsBuilder offHeapMemory(int offHeapMemory) {
            this.offHeapMemory = offHeapMemory;
            initBits &= ~INIT_BIT_OFF_HEAP_MEMORY;
            return this;
        }

        /**
         * Clears the value of the {@code ImmutableBuildScanAppJvmOptionsBuilder} to have default attributes values similar to that of a just-created builder.
         * @return {@code this} builder for use in a chained invocation, to have similar state as a newly created builder
         */
        @CanIgnoreReturnValue
        public ImmutableBuildScanAppJvmOptionsBuilder clear() {
            initBits = 0x7L;
            additionalOptions = null;
            includeBaseOptions = false;
            heapMemory = 0;
            offHeapMemory = 0;
            return this;
        }

        /**
         * Builds a new {@link ImmutableBuildScanAppJvmOptions ImmutableBuildScanAppJvmOptions}.
         * @return An immutable instance of BuildScanAppJvmOptions
         */
        @Override
        public ImmutableBuildScanAppJvmOptions build() {
            return intern(new ImmutableBuildScanAppJvmOptions(this));
        }

        private boolean includeBaseOptionsIsSet() {
            return (initBits & INIT_BIT_INCLUDE_BASE_OPTIONS) == 0;
        }

        private boolean heapMemoryIsSet() {
            return (initBits & INIT_BIT_HEAP_MEMORY) == 0;
        }

        private boolean offHeapMemoryIsSet() {
            return (initBits & INIT_BIT_OFF_HEAP_MEMORY) == 0;
        }
    }

    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "BuildScanAppJvmOptions", generator = "Immutables")
    static final class ImmutableBuildScanAppJvmOptionsJson implements BuildScanAppJvmOptions {
        @Nullable Optional<String> additionalOptions = Optional.empty();
        boolean includeBaseOptions;
        boolean includeBaseOptionsSet;
        int heapMemory;
        boolean heapMemorySet;
        int offHeapMemory;
        boolean offHeapMemorySet;
        @JsonProperty("additionalOptions")
        public void setAdditionalOptions(Optional<String> additionalOptions) {
            this.additionalOptions = additionalOptions;
        }
        @JsonProperty("includeBaseOptions")
        public void setIncludeBaseOptions(boolean includeBaseOptions) {
            this.includeBaseOptions = includeBaseOptions;
            this.includeBaseOptionsSet = true;
        }
        @JsonProperty("heapMemory")
        public void setHeapMemory(int heapMemory) {
            this.heapMemory = heapMemory;
            this.heapMemorySet = true;
        }
        @JsonProperty("offHeapMemory")
        public void setOffHeapMemory(int offHeapMemory) {
            this.offHeapMemory = offHeapMemory;
            this.offHeapMemorySet = true;
        }
        @Override
        public Optional<String> getAdditionalOptions() { throw new UnsupportedOperationException(); }
        @Override
        public boolean getIncludeBaseOptions() { throw new UnsupportedOperationException(); }
        @Override
        public int getHeapMemory() { throw new UnsupportedOperationException(); }
        @Override
        public int getOffHeapMemory() { throw new UnsupportedOperationException(); }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableBuildScanAppJvmOptions fromJson(ImmutableBuildScanAppJvmOptionsJson json) {
        ImmutableBuildScanAppJvmOptionsBuilder builder = ImmutableBuildScanAppJvmOptions.builder();
        if (json.additionalOptions != null) {
            builder.additionalOptions(json.additionalOptions);
        }
        if (json.includeBaseOptionsSet) {
            builder.includeBaseOptions(json.includeBaseOptions);
        }
        if (json.heapMemorySet) {
            builder.heapMemory(json.heapMemory);
        }
        if (json.offHeapMemorySet) {
            builder.offHeapMemory(json.offHeapMemory);
        }
        return builder.build();
    }

    private static final ImmutableBuildScanAppJvmOptions DEFAULT = intern(new ImmutableBuildScanAppJvmOptions());

    public static ImmutableBuildScanAppJvmOptions defaultInstance() {
        return DEFAULT;
    }

    private static ImmutableBuildScanAppJvmOptions intern(ImmutableBuildScanAppJvmOptions instance) {
        return DEFAULT != null && DEFAULT.equalTo(0, instance) ? DEFAULT : instance;
    }
}
