package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link AdminAppJvmOptions}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableAdminAppJvmOptions.builder()}.
 */
@Generated(from = "AdminAppJvmOptions", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
@SuppressFBWarnings
public final class ImmutableAdminAppJvmOptions implements AdminAppJvmOptions {

    private ImmutableAdminAppJvmOptions() {
        this.additionalOptions = null;
        this.includeBaseOptions = initShim.getIncludeBaseOptions();
        this.heapMemory = initShim.getHeapMemory();
        this.offHeapMemory = initShim.getOffHeapMemory();
        this.initShim = null;
    }

    private ImmutableAdminAppJvmOptions(ImmutableAdminAppJvmOptions.Builder builder) {
        this.additionalOptions = builder.additionalOptions;
        if (builder.isIncludeBaseOptionsSet())
            initShim.setIncludeBaseOptions(builder.includeBaseOptions);
        if (builder.isHeapMemorySet())
            initShim.setHeapMemory(builder.heapMemory);
        if (builder.isOffHeapMemorySet())
            initShim.setOffHeapMemory(builder.offHeapMemory);
        this.includeBaseOptions = initShim.getIncludeBaseOptions();
        this.heapMemory = initShim.getHeapMemory();
        this.offHeapMemory = initShim.getOffHeapMemory();
        this.initShim = null;
    }

    private ImmutableAdminAppJvmOptions(
            @Nullable String additionalOptions,
            boolean includeBaseOptions,
            int heapMemory,
            int offHeapMemory) {
        this.additionalOptions = additionalOptions;
        this.includeBaseOptions = includeBaseOptions;
        this.heapMemory = heapMemory;
        this.offHeapMemory = offHeapMemory;
        this.initShim = null;
    }

    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;
    private transient volatile ImmutableAdminAppJvmOptions.InitShim initShim = new ImmutableAdminAppJvmOptions.InitShim();

    @Generated(from = "AdminAppJvmOptions", generator = "Immutables")
    private final class InitShim {
        private byte includeBaseOptionsBuildStage = STAGE_UNINITIALIZED;
        private boolean includeBaseOptions;

        boolean getIncludeBaseOptions() {
            if (includeBaseOptionsBuildStage == STAGE_INITIALIZING)
                throw new IllegalStateException(formatInitCycleMessage());
            if (includeBaseOptionsBuildStage == STAGE_UNINITIALIZED) {
                includeBaseOptionsBuildStage = STAGE_INITIALIZING;
                this.includeBaseOptions = includeBaseOptionsDefault();
                includeBaseOptionsBuildStage = STAGE_INITIALIZED;
            }
            return this.includeBaseOptions;
        }

        void setIncludeBaseOptions(boolean includeBaseOptions) {
            this.includeBaseOptions = includeBaseOptions;
            includeBaseOptionsBuildStage = STAGE_INITIALIZED;
        }

        private byte heapMemoryBuildStage = STAGE_UNINITIALIZED;
        private int heapMemory;

        int getHeapMemory() {
            if (heapMemoryBuildStage == STAGE_INITIALIZING)
                throw new IllegalStateException(formatInitCycleMessage());
            if (heapMemoryBuildStage == STAGE_UNINITIALIZED) {
                heapMemoryBuildStage = STAGE_INITIALIZING;
                this.heapMemory = heapMemoryDefault();
                heapMemoryBuildStage = STAGE_INITIALIZED;
            }
            return this.heapMemory;
        }

        void setHeapMemory(int heapMemory) {
            this.heapMemory = heapMemory;
            heapMemoryBuildStage = STAGE_INITIALIZED;
        }

        private byte offHeapMemoryBuildStage = STAGE_UNINITIALIZED;
        private int offHeapMemory;

        int getOffHeapMemory() {
            if (offHeapMemoryBuildStage == STAGE_INITIALIZING)
                throw new IllegalStateException(formatInitCycleMessage());
            if (offHeapMemoryBuildStage == STAGE_UNINITIALIZED) {
                offHeapMemoryBuildStage = STAGE_INITIALIZING;
                this.offHeapMemory = offHeapMemoryDefault();
                offHeapMemoryBuildStage = STAGE_INITIALIZED;
            }
            return this.offHeapMemory;
        }

        void setOffHeapMemory(int offHeapMemory) {
            this.offHeapMemory = offHeapMemory;
            offHeapMemoryBuildStage = STAGE_INITIALIZED;
        }

        private String formatInitCycleMessage() {
            ArrayList<String> attributes = new ArrayList<>();
            if (includeBaseOptionsBuildStage == STAGE_INITIALIZING) attributes.add("includeBaseOptions");
            if (heapMemoryBuildStage == STAGE_INITIALIZING) attributes.add("heapMemory");
            if (offHeapMemoryBuildStage == STAGE_INITIALIZING) attributes.add("offHeapMemory");
            return "Cannot build AdminAppJvmOptions, attribute initializers form cycle " + attributes;
        }
    }

    private boolean includeBaseOptionsDefault() {
        return AdminAppJvmOptions.super.getIncludeBaseOptions();
    }

    private int heapMemoryDefault() {
        return AdminAppJvmOptions.super.getHeapMemory();
    }

    private int offHeapMemoryDefault() {
        return AdminAppJvmOptions.super.getOffHeapMemory();
    }

    private final @Nullable String additionalOptions;
    private final boolean includeBaseOptions;
    private final int heapMemory;
    private final int offHeapMemory;

    /**
     * @return The value of the {@code additionalOptions} attribute
     */
    @JsonProperty("additionalOptions")
    @Override
    public Optional<String> getAdditionalOptions() {
        return Optional.ofNullable(additionalOptions);
    }

    /**
     * @return The value of the {@code includeBaseOptions} attribute
     */
    @JsonProperty("includeBaseOptions")
    @Override
    public boolean getIncludeBaseOptions() {
        ImmutableAdminAppJvmOptions.InitShim shim = this.initShim;
        return shim != null
                ? shim.getIncludeBaseOptions()
                : this.includeBaseOptions;
    }

    /**
     * @return The value of the {@code heapMemory} attribute
     */
    @JsonProperty("heapMemory")
    @Override
    public int getHeapMemory() {
        ImmutableAdminAppJvmOptions.InitShim shim = this.initShim;
        return shim != null
                ? shim.getHeapMemory()
                : this.heapMemory;
    }

    /**
     * @return The value of the {@code offHeapMemory} attribute
     */
    @JsonProperty("offHeapMemory")
    @Override
    public int getOffHeapMemory() {
        ImmutableAdminAppJvmOptions.InitShim shim = this.initShim;
        return shim != null
                ? shim.getOffHeapMemory()
                : this.offHeapMemory;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AdminAppJvmOptions#getAdditionalOptions() additionalOptions} attribute.
     *
     * @param value A new value for additionalOptions
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAdminAppJvmOptions withAdditionalOptions(String value) {
        String newValue = Objects.requireNonNull(value, "additionalOptions");
        if (additionalOptions != null && additionalOptions.equals(newValue)) return this;
        return validate(new ImmutableAdminAppJvmOptions(newValue, this.includeBaseOptions, this.heapMemory, this.offHeapMemory));
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link AdminAppJvmOptions#getAdditionalOptions() additionalOptions} attribute.
     * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
     *
     * @param optional An optional value for additionalOptions
     * @return A modified copy of {@code this} object
     */
    public final ImmutableAdminAppJvmOptions withAdditionalOptions(Optional<String> optional) {
        String value = optional.orElse(null);
        if (Objects.equals(additionalOptions, value)) return this;
        return validate(new ImmutableAdminAppJvmOptions(value, this.includeBaseOptions, this.heapMemory, this.offHeapMemory));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AdminAppJvmOptions#getIncludeBaseOptions() includeBaseOptions} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for includeBaseOptions
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAdminAppJvmOptions withIncludeBaseOptions(boolean value) {
        if (this.includeBaseOptions == value) return this;
        return validate(new ImmutableAdminAppJvmOptions(this.additionalOptions, value, this.heapMemory, this.offHeapMemory));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AdminAppJvmOptions#getHeapMemory() heapMemory} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for heapMemory
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAdminAppJvmOptions withHeapMemory(int value) {
        if (this.heapMemory == value) return this;
        return validate(new ImmutableAdminAppJvmOptions(this.additionalOptions, this.includeBaseOptions, value, this.offHeapMemory));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AdminAppJvmOptions#getOffHeapMemory() offHeapMemory} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for offHeapMemory
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAdminAppJvmOptions withOffHeapMemory(int value) {
        if (this.offHeapMemory == value) return this;
        return validate(new ImmutableAdminAppJvmOptions(this.additionalOptions, this.includeBaseOptions, this.heapMemory, value));
    }

    /**
     * This instance is equal to all instances of {@code ImmutableAdminAppJvmOptions} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableAdminAppJvmOptions
                && equalTo(0, (ImmutableAdminAppJvmOptions) another);
    }

    private boolean equalTo(int synthetic, ImmutableAdminAppJvmOptions another) {
        return Objects.equals(additionalOptions, another.additionalOptions)
                && includeBaseOptions == another.includeBaseOptions
                && heapMemory == another.heapMemory
                && offHeapMemory == another.offHeapMemory;
    }

    /**
     * Computes a hash code from attributes: {@code additionalOptions}, {@code includeBaseOptions}, {@code heapMemory}, {@code offHeapMemory}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Objects.hashCode(additionalOptions);
        h += (h << 5) + Booleans.hashCode(includeBaseOptions);
        h += (h << 5) + heapMemory;
        h += (h << 5) + offHeapMemory;
        return h;
    }

    /**
     * Prints the immutable value {@code AdminAppJvmOptions} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("AdminAppJvmOptions")
                .omitNullValues()
                .add("additionalOptions", additionalOptions)
                .add("includeBaseOptions", includeBaseOptions)
                .add("heapMemory", heapMemory)
                .add("offHeapMemory", offHeapMemory)
                .toString();
    }

    /**
     * Utility type used to correctly read immutable object from JSON representation.
     */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "AdminAppJvmOptions", generator = "Immutables")
    static final class JsonHolder implements AdminAppJvmOptions {
        @Nullable
        Optional<String> additionalOptions = Optional.empty();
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
        public Optional<String> getAdditionalOptions() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean getIncludeBaseOptions() {
            throw new UnsupportedOperationException();
        }

        @Override
        public int getHeapMemory() {
            throw new UnsupportedOperationException();
        }

        @Override
        public int getOffHeapMemory() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable instance of AdminAppJvmOptions
     * @deprecated This is a factory for JSON binding only. Do not use.
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableAdminAppJvmOptions fromJson(JsonHolder json) {
        ImmutableAdminAppJvmOptions.Builder builder = ImmutableAdminAppJvmOptions.builder();
        if (json.additionalOptions != null) {
            builder.setAdditionalOptions(json.additionalOptions);
        }
        if (json.includeBaseOptionsSet) {
            builder.setIncludeBaseOptions(json.includeBaseOptions);
        }
        if (json.heapMemorySet) {
            builder.setHeapMemory(json.heapMemory);
        }
        if (json.offHeapMemorySet) {
            builder.setOffHeapMemory(json.offHeapMemory);
        }
        return builder.build();
    }

    private static final ImmutableAdminAppJvmOptions DEFAULT_INSTANCE = validate(new ImmutableAdminAppJvmOptions());

    /**
     * Returns a shared default instance of {@code AdminAppJvmOptions}.
     *
     * @return A default instance
     */
    public static ImmutableAdminAppJvmOptions defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Creates an immutable copy of a {@link AdminAppJvmOptions} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     *
     * @param instance The instance to copy
     * @return A copied immutable AdminAppJvmOptions instance
     */
    public static ImmutableAdminAppJvmOptions copyOf(AdminAppJvmOptions instance) {
        if (instance instanceof ImmutableAdminAppJvmOptions) {
            return (ImmutableAdminAppJvmOptions) instance;
        }
        return ImmutableAdminAppJvmOptions.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link ImmutableAdminAppJvmOptions ImmutableAdminAppJvmOptions}.
     * <pre>
     * ImmutableAdminAppJvmOptions.builder()
     *    .setAdditionalOptions(String) // optional {@link AdminAppJvmOptions#getAdditionalOptions() additionalOptions}
     *    .setIncludeBaseOptions(boolean) // optional {@link AdminAppJvmOptions#getIncludeBaseOptions() includeBaseOptions}
     *    .setHeapMemory(int) // optional {@link AdminAppJvmOptions#getHeapMemory() heapMemory}
     *    .setOffHeapMemory(int) // optional {@link AdminAppJvmOptions#getOffHeapMemory() offHeapMemory}
     *    .build();
     * </pre>
     *
     * @return A new ImmutableAdminAppJvmOptions builder
     */
    public static ImmutableAdminAppJvmOptions.Builder builder() {
        return new ImmutableAdminAppJvmOptions.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableAdminAppJvmOptions ImmutableAdminAppJvmOptions}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "AdminAppJvmOptions", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder implements AdminAppJvmOptions.Builder {
        private static final long INIT_BIT_INCLUDE_BASE_OPTIONS = 0x1L;
        private static final long INIT_BIT_HEAP_MEMORY = 0x2L;
        private static final long INIT_BIT_OFF_HEAP_MEMORY = 0x4L;
        private long initBits = 0x7L;

        private @Nullable String additionalOptions;
        private boolean includeBaseOptions;
        private int heapMemory;
        private int offHeapMemory;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code AppJvmOptions} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         *
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder mergeFrom(AppJvmOptions instance) {
            Objects.requireNonNull(instance, "instance");
            merge((short) 0, instance);
            return this;
        }

        /**
         * Fill a builder with attribute values from the provided {@code AdminAppJvmOptions} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         *
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public final Builder from(AdminAppJvmOptions instance) {
            Objects.requireNonNull(instance, "instance");
            merge((short) 0, instance);
            return this;
        }

        private void merge(short strictSet, Object object) {
            long collectInitBits = 0L;
            if (object instanceof AppJvmOptions) {
                AppJvmOptions instance = (AppJvmOptions) object;
                if ((collectInitBits & INIT_BIT_INCLUDE_BASE_OPTIONS) == 0L) {
                    setIncludeBaseOptions(instance.getIncludeBaseOptions());
                    collectInitBits |= INIT_BIT_INCLUDE_BASE_OPTIONS;
                }
                if ((collectInitBits & 0x8L) == 0L) {
                    Optional<String> additionalOptionsOptional = instance.getAdditionalOptions();
                    if (additionalOptionsOptional.isPresent()) {
                        setAdditionalOptions(additionalOptionsOptional);
                    }
                    collectInitBits |= 0x8L;
                }
                if ((collectInitBits & INIT_BIT_HEAP_MEMORY) == 0L) {
                    setHeapMemory(instance.getHeapMemory());
                    collectInitBits |= INIT_BIT_HEAP_MEMORY;
                }
                if ((collectInitBits & INIT_BIT_OFF_HEAP_MEMORY) == 0L) {
                    setOffHeapMemory(instance.getOffHeapMemory());
                    collectInitBits |= INIT_BIT_OFF_HEAP_MEMORY;
                }
            }
            if (object instanceof AdminAppJvmOptions) {
                AdminAppJvmOptions instance = (AdminAppJvmOptions) object;
                if ((collectInitBits & INIT_BIT_INCLUDE_BASE_OPTIONS) == 0L) {
                    setIncludeBaseOptions(instance.getIncludeBaseOptions());
                    collectInitBits |= INIT_BIT_INCLUDE_BASE_OPTIONS;
                }
                if ((collectInitBits & 0x8L) == 0L) {
                    Optional<String> additionalOptionsOptional = instance.getAdditionalOptions();
                    if (additionalOptionsOptional.isPresent()) {
                        setAdditionalOptions(additionalOptionsOptional);
                    }
                    collectInitBits |= 0x8L;
                }
                if ((collectInitBits & INIT_BIT_HEAP_MEMORY) == 0L) {
                    setHeapMemory(instance.getHeapMemory());
                    collectInitBits |= INIT_BIT_HEAP_MEMORY;
                }
                if ((collectInitBits & INIT_BIT_OFF_HEAP_MEMORY) == 0L) {
                    setOffHeapMemory(instance.getOffHeapMemory());
                    collectInitBits |= INIT_BIT_OFF_HEAP_MEMORY;
                }
            }
        }

        /**
         * Initializes the value for the {@link AdminAppJvmOptions#getAdditionalOptions() additionalOptions} attribute.
         *
         * @param additionalOptions The value for additionalOptions
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder setAdditionalOptions(String additionalOptions) {
            this.additionalOptions = Objects.requireNonNull(additionalOptions, "additionalOptions");
            return this;
        }

        /**
         * Initializes the optional value for the {@link AdminAppJvmOptions#getAdditionalOptions() additionalOptions} attribute.
         *
         * @param additionalOptions The value for additionalOptions
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        @JsonProperty("additionalOptions")
        public final Builder setAdditionalOptions(Optional<String> additionalOptions) {
            this.additionalOptions = additionalOptions.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link AdminAppJvmOptions#getIncludeBaseOptions() includeBaseOptions} attribute.
         *
         * @param includeBaseOptions The value for includeBaseOptions
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        @JsonProperty("includeBaseOptions")
        public final Builder setIncludeBaseOptions(boolean includeBaseOptions) {
            this.includeBaseOptions = includeBaseOptions;
            initBits &= ~INIT_BIT_INCLUDE_BASE_OPTIONS;
            return this;
        }

        /**
         * Initializes the value for the {@link AdminAppJvmOptions#getHeapMemory() heapMemory} attribute.
         *
         * @param heapMemory The value for heapMemory
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        @JsonProperty("heapMemory")
        public final Builder setHeapMemory(int heapMemory) {
            this.heapMemory = heapMemory;
            initBits &= ~INIT_BIT_HEAP_MEMORY;
            return this;
        }

        /**
         * Initializes the value for the {@link AdminAppJvmOptions#getOffHeapMemory() offHeapMemory} attribute.
         *
         * @param offHeapMemory The value for offHeapMemory
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        @JsonProperty("offHeapMemory")
        public final Builder setOffHeapMemory(int offHeapMemory) {
            this.offHeapMemory = offHeapMemory;
            initBits &= ~INIT_BIT_OFF_HEAP_MEMORY;
            return this;
        }

        /**
         * Clears the value of each attribute in current {@code Builder}.
         *
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public Builder clear() {
            initBits = 0x7L;
            additionalOptions = null;
            includeBaseOptions = false;
            heapMemory = 0;
            offHeapMemory = 0;
            return this;
        }

        /**
         * Builds a new {@link ImmutableAdminAppJvmOptions ImmutableAdminAppJvmOptions}.
         * This builder is left unchanged, values of attributes can be modified and this method is be invoked again to produce
         * another value that is based on the modified attributes.
         *
         * @return An immutable instance of AdminAppJvmOptions
         */
        public ImmutableAdminAppJvmOptions build() {
            return ImmutableAdminAppJvmOptions.validate(new ImmutableAdminAppJvmOptions(this));
        }

        private boolean isIncludeBaseOptionsSet() {
            return (initBits & INIT_BIT_INCLUDE_BASE_OPTIONS) == 0;
        }

        private boolean isHeapMemorySet() {
            return (initBits & INIT_BIT_HEAP_MEMORY) == 0;
        }

        private boolean isOffHeapMemorySet() {
            return (initBits & INIT_BIT_OFF_HEAP_MEMORY) == 0;
        }

        @Override
        public Object buildValue() {
            return build();
        }

        @Override
        @JsonProperty("includeBaseOptions")
        @CanIgnoreReturnValue
        public AdminAppJvmOptions.Builder includeBaseOptions(boolean includeBaseOptions) {
            return setIncludeBaseOptions(includeBaseOptions);
        }

        @Override
        @JsonProperty("additionalOptions")
        @CanIgnoreReturnValue
        public AdminAppJvmOptions.Builder additionalOptions(Optional additionalOptions) {
            return setAdditionalOptions(additionalOptions);
        }

        @Override
        @CanIgnoreReturnValue
        public AdminAppJvmOptions.Builder additionalOptions(String additionalOptions) {
            return setAdditionalOptions(additionalOptions);
        }

        @Override
        @JsonProperty("offHeapMemory")
        @CanIgnoreReturnValue
        public AdminAppJvmOptions.Builder offHeapMemory(int offHeapMemory) {
            return setOffHeapMemory(offHeapMemory);
        }

        @Override
        @JsonProperty("heapMemory")
        @CanIgnoreReturnValue
        public AdminAppJvmOptions.Builder heapMemory(int heapMemory) {
            return setHeapMemory(heapMemory);
        }

        @Override
        public Buildable buildConfig() {
            return build();
        }
    }

    // Returns the shared default instance in place of an equal one.
    private static ImmutableAdminAppJvmOptions validate(ImmutableAdminAppJvmOptions instance) {
        return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance) ? DEFAULT_INSTANCE : instance;
    }
}
