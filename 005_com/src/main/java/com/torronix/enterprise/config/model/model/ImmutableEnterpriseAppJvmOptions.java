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
        from = "EnterpriseAppJvmOptions",
        generator = "Immutables"
)
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableEnterpriseAppJvmOptions implements EnterpriseAppJvmOptions {
    @Nullable
    private final String additionalOptions;
    private final boolean includeBaseOptions;
    private final int heapMemory;
    private final int offHeapMemory;

    private ImmutableEnterpriseAppJvmOptions() {
        this.additionalOptions = null;
        this.includeBaseOptions = this.lazyState.resolveIncludeBaseOptions();
        this.heapMemory = this.lazyState.resolveHeapMemory();
        this.offHeapMemory = this.lazyState.resolveOffHeapMemory();
        this.lazyState = null;
    }

    private ImmutableEnterpriseAppJvmOptions(ImmutableEnterpriseAppJvmOptionsBuilder builder) {
        this.additionalOptions = builder.additionalOptions;
        if (builder.isIncludeBaseOptionsSet()) {
            this.lazyState.setIncludeBaseOptions(builder.includeBaseOptions);
        }

        if (builder.isHeapMemorySet()) {
            this.lazyState.setHeapMemory(builder.heapMemory);
        }

        if (builder.isOffHeapMemorySet()) {
            this.lazyState.setOffHeapMemory(builder.offHeapMemory);
        }

        this.includeBaseOptions = this.lazyState.resolveIncludeBaseOptions();
        this.heapMemory = this.lazyState.resolveHeapMemory();
        this.offHeapMemory = this.lazyState.resolveOffHeapMemory();
        this.lazyState = null;
    }

    private ImmutableEnterpriseAppJvmOptions(
            @Nullable String additionalOptions,
            boolean includeBaseOptions,
            int heapMemory,
            int offHeapMemory) {
        this.additionalOptions = additionalOptions;
        this.includeBaseOptions = includeBaseOptions;
        this.heapMemory = heapMemory;
        this.offHeapMemory = offHeapMemory;
        this.lazyState = null;
    }

    private transient volatile AttributeInitializers lazyState = new AttributeInitializers();
    private static final byte IN_PROGRESS_STATE = -1;
    private static final byte UNSET_STATE = 0;
    private static final byte INITIALIZED_STATE = 1;

    @Generated(
            from = "EnterpriseAppJvmOptions",
            generator = "Immutables"
    )
    private final class AttributeInitializers {
        private byte includeBaseOptionsState = (byte) 0;
        private boolean includeBaseOptions;

        boolean resolveIncludeBaseOptions() {
            if (this.includeBaseOptionsState == -1) {
                throw new IllegalStateException(this.cycleErrorMessage());
            } else if (this.includeBaseOptionsState == (byte) 0) {
                this.includeBaseOptionsState = (byte) -1;
                this.includeBaseOptions = ImmutableEnterpriseAppJvmOptions.this.defaultIncludeBaseOptions();
                this.includeBaseOptionsState = (byte) 1;
            }

            return this.includeBaseOptions;
        }

        void setIncludeBaseOptions(boolean includeBaseOptions) {
            this.includeBaseOptions = includeBaseOptions;
            this.includeBaseOptionsState = (byte) 1;
        }

        private byte heapMemoryState = (byte) 0;
        private int heapMemory;

        int resolveHeapMemory() {
            if (this.heapMemoryState == -1) {
                throw new IllegalStateException(this.cycleErrorMessage());
            } else if (this.heapMemoryState == (byte) 0) {
                this.heapMemoryState = (byte) -1;
                this.heapMemory = ImmutableEnterpriseAppJvmOptions.this.defaultHeapMemory();
                this.heapMemoryState = (byte) 1;
            }

            return this.heapMemory;
        }

        void setHeapMemory(int heapMemory) {
            this.heapMemory = heapMemory;
            this.heapMemoryState = (byte) 1;
        }

        private byte offHeapMemoryState = (byte) 0;
        private int offHeapMemory;

        int resolveOffHeapMemory() {
            if (this.offHeapMemoryState == -1) {
                throw new IllegalStateException(this.cycleErrorMessage());
            } else if (this.offHeapMemoryState == (byte) 0) {
                this.offHeapMemoryState = (byte) -1;
                this.offHeapMemory = ImmutableEnterpriseAppJvmOptions.this.defaultOffHeapMemory();
                this.offHeapMemoryState = (byte) 1;
            }

            return this.offHeapMemory;
        }

        void setOffHeapMemory(int offHeapMemory) {
            this.offHeapMemory = offHeapMemory;
            this.offHeapMemoryState = (byte) 1;
        }

        private String cycleErrorMessage() {
            List<String> attributes = new ArrayList();
            if (this.includeBaseOptionsState == -1) {
                attributes.add("includeBaseOptions");
            }

            if (this.heapMemoryState == -1) {
                attributes.add("heapMemory");
            }

            if (this.offHeapMemoryState == -1) {
                attributes.add("offHeapMemory");
            }

            return "Cannot build EnterpriseAppJvmOptions, attribute initializers form cycle " + attributes;
        }
    }

    private boolean defaultIncludeBaseOptions() {
        return EnterpriseAppJvmOptions.super.getIncludeBaseOptions();
    }

    private int defaultHeapMemory() {
        return EnterpriseAppJvmOptions.super.getHeapMemory();
    }

    private int defaultOffHeapMemory() {
        return EnterpriseAppJvmOptions.super.getOffHeapMemory();
    }

    @Override
    @JsonProperty("additionalOptions")
    public Optional<String> getAdditionalOptions() {
        return Optional.ofNullable(this.additionalOptions);
    }

    @Override
    @JsonProperty("includeBaseOptions")
    public boolean getIncludeBaseOptions() {
        AttributeInitializers lazyState = this.lazyState;
        return lazyState != null ? lazyState.resolveIncludeBaseOptions() : this.includeBaseOptions;
    }

    @Override
    @JsonProperty("heapMemory")
    public int getHeapMemory() {
        AttributeInitializers lazyState = this.lazyState;
        return lazyState != null ? lazyState.resolveHeapMemory() : this.heapMemory;
    }

    @Override
    @JsonProperty("offHeapMemory")
    public int getOffHeapMemory() {
        AttributeInitializers lazyState = this.lazyState;
        return lazyState != null ? lazyState.resolveOffHeapMemory() : this.offHeapMemory;
    }

    public final ImmutableEnterpriseAppJvmOptions withAdditionalOptions(String value) {
        String newValue = Objects.requireNonNull(value, "additionalOptions");
        return Objects.equals(this.additionalOptions, newValue) ? this : intern(new ImmutableEnterpriseAppJvmOptions(newValue, this.includeBaseOptions, this.heapMemory, this.offHeapMemory));
    }

    public final ImmutableEnterpriseAppJvmOptions withAdditionalOptions(Optional<String> optional) {
        String value = optional.orElse(null);
        return Objects.equals(this.additionalOptions, value) ? this : intern(new ImmutableEnterpriseAppJvmOptions(value, this.includeBaseOptions, this.heapMemory, this.offHeapMemory));
    }

    public final ImmutableEnterpriseAppJvmOptions withIncludeBaseOptions(boolean value) {
        return this.includeBaseOptions == value ? this : intern(new ImmutableEnterpriseAppJvmOptions(this.additionalOptions, value, this.heapMemory, this.offHeapMemory));
    }

    public final ImmutableEnterpriseAppJvmOptions withHeapMemory(int value) {
        return this.heapMemory == value ? this : intern(new ImmutableEnterpriseAppJvmOptions(this.additionalOptions, this.includeBaseOptions, value, this.offHeapMemory));
    }

    public final ImmutableEnterpriseAppJvmOptions withOffHeapMemory(int value) {
        return this.offHeapMemory == value ? this : intern(new ImmutableEnterpriseAppJvmOptions(this.additionalOptions, this.includeBaseOptions, this.heapMemory, value));
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        } else {
            return another instanceof ImmutableEnterpriseAppJvmOptions && this.equalTo(0, (ImmutableEnterpriseAppJvmOptions) another);
        }
    }

    private boolean equalTo(int synthetic, ImmutableEnterpriseAppJvmOptions another) {
        return Objects.equals(this.additionalOptions, another.additionalOptions) && this.includeBaseOptions == another.includeBaseOptions && this.heapMemory == another.heapMemory && this.offHeapMemory == another.offHeapMemory;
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
        return MoreObjects.toStringHelper("EnterpriseAppJvmOptions").omitNullValues().add("additionalOptions", this.additionalOptions).add("includeBaseOptions", this.includeBaseOptions).add("heapMemory", this.heapMemory).add("offHeapMemory", this.offHeapMemory).toString();
    }

    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(
            fieldVisibility = JsonAutoDetect.Visibility.NONE
    )
    @Generated(
            from = "EnterpriseAppJvmOptions",
            generator = "Immutables"
    )
    static final class EnterpriseAppJvmOptionsJson implements EnterpriseAppJvmOptions {
        @Nullable
        Optional<String> additionalOptions = Optional.empty();
        boolean includeBaseOptions;
        boolean includeBaseOptionsSet;
        int heapMemory;
        boolean heapMemorySet;
        int offHeapMemory;
        boolean offHeapMemorySet;

        EnterpriseAppJvmOptionsJson() {
        }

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

    @Deprecated
    @JsonCreator(
            mode = JsonCreator.Mode.DELEGATING
    )
    static ImmutableEnterpriseAppJvmOptions fromJson(EnterpriseAppJvmOptionsJson json) {
        ImmutableEnterpriseAppJvmOptionsBuilder builder = builder();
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

    private static final ImmutableEnterpriseAppJvmOptions DEFAULT_INSTANCE = intern(new ImmutableEnterpriseAppJvmOptions());

    public static ImmutableEnterpriseAppJvmOptions defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static ImmutableEnterpriseAppJvmOptions intern(ImmutableEnterpriseAppJvmOptions instance) {
        return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance) ? DEFAULT_INSTANCE : instance;
    }

    public static ImmutableEnterpriseAppJvmOptions copyOf(EnterpriseAppJvmOptions instance) {
        return instance instanceof ImmutableEnterpriseAppJvmOptions ? (ImmutableEnterpriseAppJvmOptions) instance : builder().from(instance).build();
    }

    public static ImmutableEnterpriseAppJvmOptionsBuilder builder() {
        return new ImmutableEnterpriseAppJvmOptionsBuilder();
    }

    @Generated(
            from = "EnterpriseAppJvmOptions",
            generator = "Immutables"
    )
    @NotThreadSafe
    public static final class ImmutableEnterpriseAppJvmOptionsBuilder implements EnterpriseAppJvmOptions.Builder {
        private static final long INCLUDE_BASE_OPTIONS_BIT = 1L;
        private static final long HEAP_MEMORY_BIT = 2L;
        private static final long OFF_HEAP_MEMORY_BIT = 4L;
        private long initBits;
        @Nullable
        private String additionalOptions;
        private boolean includeBaseOptions;
        private int heapMemory;
        private int offHeapMemory;

        private ImmutableEnterpriseAppJvmOptionsBuilder() {
        }

        @CanIgnoreReturnValue
        public final ImmutableEnterpriseAppJvmOptionsBuilder from(AppJvmOptions instance) {
            Objects.requireNonNull(instance, "instance");
            this.copyFrom((short) 0, instance);
            return this;
        }

        @Override
        @CanIgnoreReturnValue
        public final ImmutableEnterpriseAppJvmOptionsBuilder from(EnterpriseAppJvmOptions instance) {
            Objects.requireNonNull(instance, "instance");
            this.copyFrom((short) 0, instance);
            return this;
        }

        private void copyFrom(short _unused, Object object) {
            long bits = 0L;
            if (object instanceof AppJvmOptions) {
                AppJvmOptions casted = (AppJvmOptions) object;
                if ((bits & 2L) == 0L) {
                    this.setIncludeBaseOptions(casted.getIncludeBaseOptions());
                    bits |= 2L;
                }

                if ((bits & 8L) == 0L) {
                    Optional<String> optional = casted.getAdditionalOptions();
                    if (optional.isPresent()) {
                        this.setAdditionalOptions(optional);
                    }

                    bits |= 8L;
                }

                if ((bits & 1L) == 0L) {
                    this.setHeapMemory(casted.getHeapMemory());
                    bits |= 1L;
                }

                if ((bits & 4L) == 0L) {
                    this.setOffHeapMemory(casted.getOffHeapMemory());
                    bits |= 4L;
                }
            }

            if (object instanceof EnterpriseAppJvmOptions) {
                EnterpriseAppJvmOptions casted = (EnterpriseAppJvmOptions) object;
                if ((bits & 2L) == 0L) {
                    this.setIncludeBaseOptions(casted.getIncludeBaseOptions());
                    bits |= 2L;
                }

                if ((bits & 8L) == 0L) {
                    Optional<String> optional = casted.getAdditionalOptions();
                    if (optional.isPresent()) {
                        this.setAdditionalOptions(optional);
                    }

                    bits |= 8L;
                }

                if ((bits & 1L) == 0L) {
                    this.setHeapMemory(casted.getHeapMemory());
                    bits |= 1L;
                }

                if ((bits & 4L) == 0L) {
                    this.setOffHeapMemory(casted.getOffHeapMemory());
                    bits |= 4L;
                }
            }

        }

        @CanIgnoreReturnValue
        public final ImmutableEnterpriseAppJvmOptionsBuilder setAdditionalOptions(String additionalOptions) {
            this.additionalOptions = Objects.requireNonNull(additionalOptions, "additionalOptions");
            return this;
        }

        @JsonProperty("additionalOptions")
        @CanIgnoreReturnValue
        public final ImmutableEnterpriseAppJvmOptionsBuilder setAdditionalOptions(Optional<String> additionalOptions) {
            this.additionalOptions = additionalOptions.orElse(null);
            return this;
        }

        @JsonProperty("includeBaseOptions")
        @CanIgnoreReturnValue
        public final ImmutableEnterpriseAppJvmOptionsBuilder setIncludeBaseOptions(boolean includeBaseOptions) {
            this.includeBaseOptions = includeBaseOptions;
            this.initBits |= INCLUDE_BASE_OPTIONS_BIT;
            return this;
        }

        @JsonProperty("heapMemory")
        @CanIgnoreReturnValue
        public final ImmutableEnterpriseAppJvmOptionsBuilder setHeapMemory(int heapMemory) {
            this.heapMemory = heapMemory;
            this.initBits |= HEAP_MEMORY_BIT;
            return this;
        }

        @JsonProperty("offHeapMemory")
        @CanIgnoreReturnValue
        public final ImmutableEnterpriseAppJvmOptionsBuilder setOffHeapMemory(int offHeapMemory) {
            this.offHeapMemory = offHeapMemory;
            this.initBits |= OFF_HEAP_MEMORY_BIT;
            return this;
        }

        @CanIgnoreReturnValue
        public ImmutableEnterpriseAppJvmOptionsBuilder clear() {
            this.initBits = 0L;
            this.additionalOptions = null;
            this.includeBaseOptions = false;
            this.heapMemory = 0;
            this.offHeapMemory = 0;
            return this;
        }

        public ImmutableEnterpriseAppJvmOptions build() {
            return ImmutableEnterpriseAppJvmOptions.intern(new ImmutableEnterpriseAppJvmOptions(this));
        }

        private boolean isIncludeBaseOptionsSet() {
            return (this.initBits & INCLUDE_BASE_OPTIONS_BIT) != 0L;
        }

        private boolean isHeapMemorySet() {
            return (this.initBits & HEAP_MEMORY_BIT) != 0L;
        }

        private boolean isOffHeapMemorySet() {
            return (this.initBits & OFF_HEAP_MEMORY_BIT) != 0L;
        }

        @Override
        public Object buildValue() {
            return this.build();
        }

        @Override
        @JsonProperty("includeBaseOptions")
        @CanIgnoreReturnValue
        public EnterpriseAppJvmOptions.Builder includeBaseOptions(boolean value) {
            return this.setIncludeBaseOptions(value);
        }

        @Override
        @JsonProperty("additionalOptions")
        @CanIgnoreReturnValue
        public EnterpriseAppJvmOptions.Builder additionalOptions(Optional value) {
            return this.setAdditionalOptions(value);
        }

        @Override
        @CanIgnoreReturnValue
        public EnterpriseAppJvmOptions.Builder additionalOptions(String value) {
            return this.setAdditionalOptions(value);
        }

        @Override
        @JsonProperty("offHeapMemory")
        @CanIgnoreReturnValue
        public EnterpriseAppJvmOptions.Builder offHeapMemory(int value) {
            return this.setOffHeapMemory(value);
        }

        @Override
        @JsonProperty("heapMemory")
        @CanIgnoreReturnValue
        public EnterpriseAppJvmOptions.Builder heapMemory(int value) {
            return this.setHeapMemory(value);
        }

        @Override
        public Buildable buildConfig() {
            return this.build();
        }
    }
}
