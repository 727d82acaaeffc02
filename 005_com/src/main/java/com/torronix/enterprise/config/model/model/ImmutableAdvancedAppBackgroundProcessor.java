package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link AdvancedAppBackgroundProcessor}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableAdvancedAppBackgroundProcessor.builder()}.
 */
@Generated(from = "AdvancedAppBackgroundProcessor", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
@SuppressFBWarnings
public final class ImmutableAdvancedAppBackgroundProcessor
        implements AdvancedAppBackgroundProcessor {

    private ImmutableAdvancedAppBackgroundProcessor() {
        this.params = initShim.getParamsMap();
        this.heapMemory = initShim.getHeapMemory();
        this.offHeapMemory = initShim.getOffHeapMemory();
        this.initShim = null;
    }

    private ImmutableAdvancedAppBackgroundProcessor(ImmutableAdvancedAppBackgroundProcessor.Builder builder) {
        if (builder.isParamsSet()) {
            initShim.setParams(builder.paramsBuilder.build());
        }
        if (builder.isHeapMemorySet())
            initShim.setHeapMemory(builder.heapMemory);
        if (builder.isOffHeapMemorySet())
            initShim.setOffHeapMemory(builder.offHeapMemory);
        this.params = initShim.getParamsMap();
        this.heapMemory = initShim.getHeapMemory();
        this.offHeapMemory = initShim.getOffHeapMemory();
        this.initShim = null;
    }

    private ImmutableAdvancedAppBackgroundProcessor(
            ImmutableMap<ConfigParamKey, String> params,
            int heapMemory,
            int offHeapMemory) {
        this.params = params;
        this.heapMemory = heapMemory;
        this.offHeapMemory = offHeapMemory;
        this.initShim = null;
    }

    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;
    private transient volatile ImmutableAdvancedAppBackgroundProcessor.InitShim initShim = new ImmutableAdvancedAppBackgroundProcessor.InitShim();

    @Generated(from = "AdvancedAppBackgroundProcessor", generator = "Immutables")
    private final class InitShim {
        private byte paramsBuildStage = STAGE_UNINITIALIZED;
        private ImmutableMap<ConfigParamKey, String> params;

        ImmutableMap<ConfigParamKey, String> getParamsMap() {
            if (paramsBuildStage == STAGE_INITIALIZING)
                throw new IllegalStateException(formatInitCycleMessage());
            if (paramsBuildStage == STAGE_UNINITIALIZED) {
                paramsBuildStage = STAGE_INITIALIZING;
                this.params = ImmutableMap.copyOf(paramsDefault());
                paramsBuildStage = STAGE_INITIALIZED;
            }
            return this.params;
        }

        void setParams(ImmutableMap<ConfigParamKey, String> params) {
            this.params = params;
            paramsBuildStage = STAGE_INITIALIZED;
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
            if (paramsBuildStage == STAGE_INITIALIZING) attributes.add("params");
            if (heapMemoryBuildStage == STAGE_INITIALIZING) attributes.add("heapMemory");
            if (offHeapMemoryBuildStage == STAGE_INITIALIZING) attributes.add("offHeapMemory");
            return "Cannot build AdvancedAppBackgroundProcessor, attribute initializers form cycle " + attributes;
        }
    }

    private Map<ConfigParamKey, String> paramsDefault() {
        return AdvancedAppBackgroundProcessor.super.getParams();
    }

    private int heapMemoryDefault() {
        return AdvancedAppBackgroundProcessor.super.getHeapMemory();
    }

    private int offHeapMemoryDefault() {
        return AdvancedAppBackgroundProcessor.super.getOffHeapMemory();
    }

    private final ImmutableMap<ConfigParamKey, String> params;
    private final int heapMemory;
    private final int offHeapMemory;

    /**
     * @return The value of the {@code params} attribute
     */
    @JsonProperty("params")
    public ImmutableMap<ConfigParamKey, String> getParamsMap() {
        ImmutableAdvancedAppBackgroundProcessor.InitShim shim = this.initShim;
        return shim != null
                ? shim.getParamsMap()
                : this.params;
    }

    /**
     * @return The value of the {@code heapMemory} attribute
     */
    @JsonProperty("heapMemory")
    @Override
    public int getHeapMemory() {
        ImmutableAdvancedAppBackgroundProcessor.InitShim shim = this.initShim;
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
        ImmutableAdvancedAppBackgroundProcessor.InitShim shim = this.initShim;
        return shim != null
                ? shim.getOffHeapMemory()
                : this.offHeapMemory;
    }

    /**
     * Copy the current immutable object with elements that replace the content of the {@link AdvancedAppBackgroundProcessor#getParams() params} map.
     * Nulls are not permitted as keys or values.
     *
     * @param entries The entries to be added to the params map
     * @return A modified copy of {@code this} object
     */
    public final ImmutableAdvancedAppBackgroundProcessor withParams(Map<? extends ConfigParamKey, ? extends String> entries) {
        if (this.params == entries) return this;
        ImmutableMap<ConfigParamKey, String> newValue = ImmutableMap.copyOf(entries);
        return validate(new ImmutableAdvancedAppBackgroundProcessor(newValue, this.heapMemory, this.offHeapMemory));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AdvancedAppBackgroundProcessor#getHeapMemory() heapMemory} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for heapMemory
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAdvancedAppBackgroundProcessor withHeapMemory(int value) {
        if (this.heapMemory == value) return this;
        return validate(new ImmutableAdvancedAppBackgroundProcessor(this.params, value, this.offHeapMemory));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AdvancedAppBackgroundProcessor#getOffHeapMemory() offHeapMemory} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for offHeapMemory
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAdvancedAppBackgroundProcessor withOffHeapMemory(int value) {
        if (this.offHeapMemory == value) return this;
        return validate(new ImmutableAdvancedAppBackgroundProcessor(this.params, this.heapMemory, value));
    }

    /**
     * This instance is equal to all instances of {@code ImmutableAdvancedAppBackgroundProcessor} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableAdvancedAppBackgroundProcessor
                && equalTo(0, (ImmutableAdvancedAppBackgroundProcessor) another);
    }

    private boolean equalTo(int synthetic, ImmutableAdvancedAppBackgroundProcessor another) {
        return params.equals(another.params)
                && heapMemory == another.heapMemory
                && offHeapMemory == another.offHeapMemory;
    }

    /**
     * Computes a hash code from attributes: {@code params}, {@code heapMemory}, {@code offHeapMemory}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + params.hashCode();
        h += (h << 5) + heapMemory;
        h += (h << 5) + offHeapMemory;
        return h;
    }

    /**
     * Prints the immutable value {@code AdvancedAppBackgroundProcessor} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("AdvancedAppBackgroundProcessor")
                .omitNullValues()
                .add("params", params)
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
    @Generated(from = "AdvancedAppBackgroundProcessor", generator = "Immutables")
    static final class JsonHolder implements AdvancedAppBackgroundProcessor {
        @Nullable
        Map<ConfigParamKey, String> params = ImmutableMap.of();
        boolean paramsSet;
        int heapMemory;
        boolean heapMemorySet;
        int offHeapMemory;
        boolean offHeapMemorySet;

        @JsonProperty("params")
        public void setParams(Map<ConfigParamKey, String> params) {
            this.params = params;
            this.paramsSet = null != params;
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
        public Map<ConfigParamKey, String> getParams() {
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
     * @return An immutable instance of AdvancedAppBackgroundProcessor
     * @deprecated This is a factory for JSON binding only. Do not use.
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableAdvancedAppBackgroundProcessor fromJson(JsonHolder json) {
        ImmutableAdvancedAppBackgroundProcessor.Builder builder = ImmutableAdvancedAppBackgroundProcessor.builder();
        if (json.paramsSet) {
            builder.putAllParams(json.params);
        }
        if (json.heapMemorySet) {
            builder.setHeapMemory(json.heapMemory);
        }
        if (json.offHeapMemorySet) {
            builder.setOffHeapMemory(json.offHeapMemory);
        }
        return builder.build();
    }

    private static final ImmutableAdvancedAppBackgroundProcessor DEFAULT_INSTANCE = validate(new ImmutableAdvancedAppBackgroundProcessor());

    /**
     * Returns a shared default instance of {@code AdvancedAppBackgroundProcessor}.
     *
     * @return A default instance
     */
    public static ImmutableAdvancedAppBackgroundProcessor defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Creates an immutable copy of a {@link AdvancedAppBackgroundProcessor} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     *
     * @param instance The instance to copy
     * @return A copied immutable AdvancedAppBackgroundProcessor instance
     */
    public static ImmutableAdvancedAppBackgroundProcessor copyOf(AdvancedAppBackgroundProcessor instance) {
        if (instance instanceof ImmutableAdvancedAppBackgroundProcessor) {
            return (ImmutableAdvancedAppBackgroundProcessor) instance;
        }
        return ImmutableAdvancedAppBackgroundProcessor.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link ImmutableAdvancedAppBackgroundProcessor ImmutableAdvancedAppBackgroundProcessor}.
     * <pre>
     * ImmutableAdvancedAppBackgroundProcessor.builder()
     *    .putParam|putAllParams(com.torronix.enterprise.config.model.model.ConfigParamKey =&gt; String) // {@link AdvancedAppBackgroundProcessor#getParams() params} mappings
     *    .setHeapMemory(int) // optional {@link AdvancedAppBackgroundProcessor#getHeapMemory() heapMemory}
     *    .setOffHeapMemory(int) // optional {@link AdvancedAppBackgroundProcessor#getOffHeapMemory() offHeapMemory}
     *    .build();
     * </pre>
     *
     * @return A new ImmutableAdvancedAppBackgroundProcessor builder
     */
    public static ImmutableAdvancedAppBackgroundProcessor.Builder builder() {
        return new ImmutableAdvancedAppBackgroundProcessor.Builder();
    }

    @Override
    public Map getParams() {
        return getParamsMap();
    }

    /**
     * Builds instances of type {@link ImmutableAdvancedAppBackgroundProcessor ImmutableAdvancedAppBackgroundProcessor}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "AdvancedAppBackgroundProcessor", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder implements AdvancedAppBackgroundProcessor.Builder {
        private static final long INIT_BIT_PARAMS = 0x1L;
        private static final long INIT_BIT_HEAP_MEMORY = 0x2L;
        private static final long INIT_BIT_OFF_HEAP_MEMORY = 0x4L;
        private long initBits = 0x7L;

        private ImmutableMap.Builder<ConfigParamKey, String> paramsBuilder = ImmutableMap.builder();
        private int heapMemory;
        private int offHeapMemory;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code AdvancedAppBackgroundProcessor} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * Collection elements and entries will be added, not replaced.
         *
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        @Override
        public final Builder from(AdvancedAppBackgroundProcessor instance) {
            Objects.requireNonNull(instance, "instance");
            merge((short) 0, instance);
            return this;
        }

        /**
         * Fill a builder with attribute values from the provided {@code AdvancedAppBase} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * Collection elements and entries will be added, not replaced.
         *
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder mergeFrom(AdvancedAppBase instance) {
            Objects.requireNonNull(instance, "instance");
            merge((short) 0, instance);
            return this;
        }

        private void merge(short strictSet, Object object) {
            long collectInitBits = 0L;
            if (object instanceof AdvancedAppBackgroundProcessor) {
                AdvancedAppBackgroundProcessor instance = (AdvancedAppBackgroundProcessor) object;
                if ((collectInitBits & INIT_BIT_HEAP_MEMORY) == 0L) {
                    setHeapMemory(instance.getHeapMemory());
                    collectInitBits |= INIT_BIT_HEAP_MEMORY;
                }
                if ((collectInitBits & INIT_BIT_PARAMS) == 0L) {
                    putAllParams(instance.getParams());
                    collectInitBits |= INIT_BIT_PARAMS;
                }
                if ((collectInitBits & INIT_BIT_OFF_HEAP_MEMORY) == 0L) {
                    setOffHeapMemory(instance.getOffHeapMemory());
                    collectInitBits |= INIT_BIT_OFF_HEAP_MEMORY;
                }
            }
            if (object instanceof AdvancedAppBase) {
                AdvancedAppBase instance = (AdvancedAppBase) object;
                if ((collectInitBits & INIT_BIT_HEAP_MEMORY) == 0L) {
                    setHeapMemory(instance.getHeapMemory());
                    collectInitBits |= INIT_BIT_HEAP_MEMORY;
                }
                if ((collectInitBits & INIT_BIT_PARAMS) == 0L) {
                    putAllParams(instance.getParams());
                    collectInitBits |= INIT_BIT_PARAMS;
                }
                if ((collectInitBits & INIT_BIT_OFF_HEAP_MEMORY) == 0L) {
                    setOffHeapMemory(instance.getOffHeapMemory());
                    collectInitBits |= INIT_BIT_OFF_HEAP_MEMORY;
                }
            }
        }

        /**
         * Put one entry to the {@link AdvancedAppBackgroundProcessor#getParams() params} map.
         * @param key The key in the params map
         * @param value The associated value in the params map
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder putParam(ConfigParamKey key, String value) {
            this.paramsBuilder.put(key, value);
            initBits &= ~INIT_BIT_PARAMS;
            return this;
        }

        /**
         * Put one entry to the {@link AdvancedAppBackgroundProcessor#getParams() params} map. Nulls are not permitted
         * @param entry The key and value entry
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder putParam(Map.Entry<? extends ConfigParamKey, ? extends String> entry) {
            this.paramsBuilder.put(entry);
            initBits &= ~INIT_BIT_PARAMS;
            return this;
        }

        /**
         * Sets or replaces all mappings from the specified map as entries for the {@link AdvancedAppBackgroundProcessor#getParams() params} map. Nulls are not permitted
         * @param params The entries that will be used to replace the content of the params map
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        @JsonProperty("params")
        public final Builder setParams(Map<? extends ConfigParamKey, ? extends String> params) {
            this.paramsBuilder = ImmutableMap.builder();
            initBits |= INIT_BIT_PARAMS;
            return putAllParams(params);
        }

        /**
         * Put all mappings from the specified map as entries to {@link AdvancedAppBackgroundProcessor#getParams() params} map. Nulls are not permitted
         * @param entries The entries that will be added to the params map
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder putAllParams(Map<? extends ConfigParamKey, ? extends String> entries) {
            this.paramsBuilder.putAll(entries);
            initBits &= ~INIT_BIT_PARAMS;
            return this;
        }

        /**
         * Initializes the value for the {@link AdvancedAppBackgroundProcessor#getHeapMemory() heapMemory} attribute.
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
         * Initializes the value for the {@link AdvancedAppBackgroundProcessor#getOffHeapMemory() offHeapMemory} attribute.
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
            paramsBuilder = ImmutableMap.builder();
            heapMemory = 0;
            offHeapMemory = 0;
            return this;
        }

        /**
         * Builds a new {@link ImmutableAdvancedAppBackgroundProcessor ImmutableAdvancedAppBackgroundProcessor}.
         * This builder is left unchanged, values of attributes can be modified and this method is be invoked again to produce
         * another value that is based on the modified attributes.
         *
         * @return An immutable instance of AdvancedAppBackgroundProcessor
         */
        public ImmutableAdvancedAppBackgroundProcessor build() {
            return ImmutableAdvancedAppBackgroundProcessor.validate(new ImmutableAdvancedAppBackgroundProcessor(this));
        }

        private boolean isParamsSet() {
            return (initBits & INIT_BIT_PARAMS) == 0;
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

        @JsonProperty("params")
        @CanIgnoreReturnValue
        public AdvancedAppBackgroundProcessor.Builder setParamsView(Map entries) {
            return setParams(entries);
        }

        @Override
        @CanIgnoreReturnValue
        public AdvancedAppBackgroundProcessor.Builder addParam(ConfigParamKey key, String value) {
            return putParam(key, value);
        }

        @JsonProperty("offHeapMemory")
        @CanIgnoreReturnValue
        public AdvancedAppBackgroundProcessor.Builder setOffHeapMemoryView(int offHeapMemory) {
            return setOffHeapMemory(offHeapMemory);
        }

        @JsonProperty("heapMemory")
        @CanIgnoreReturnValue
        public AdvancedAppBackgroundProcessor.Builder setHeapMemoryView(int heapMemory) {
            return setHeapMemory(heapMemory);
        }

        @Override
        public Buildable buildConfig() {
            return build();
        }
    }

    // Returns the shared default instance in place of an equal one.
    private static ImmutableAdvancedAppBackgroundProcessor validate(ImmutableAdvancedAppBackgroundProcessor instance) {
        return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance) ? DEFAULT_INSTANCE : instance;
    }
}
