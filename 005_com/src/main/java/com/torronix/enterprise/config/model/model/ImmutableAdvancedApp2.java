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
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "AdvancedApp_1", generator = "Immutables")
@SuppressFBWarnings()
@Immutable
public final class ImmutableAdvancedApp2
implements AdvancedApp_1 {
    private final ImmutableMap<ConfigParamKey, String> params;
    private final int heapMemory;
    private final int offHeapMemory;
    private transient volatile InitState lazyState = new InitState();

    private ImmutableAdvancedApp2(Builder builder) {
        if (builder.isParamsSet()) {
            this.lazyState.setParams(builder.paramsBuilder.build());
        }
        if (builder.isHeapMemorySet()) {
            this.lazyState.setHeapMemory(builder.heapMemory);
        }
        if (builder.isOffHeapMemorySet()) {
            this.lazyState.setOffHeapMemory(builder.offHeapMemory);
        }
        this.params = this.lazyState.buildParams();
        this.heapMemory = this.lazyState.buildHeapMemory();
        this.offHeapMemory = this.lazyState.buildOffHeapMemory();
        this.lazyState = null;
    }

    private ImmutableAdvancedApp2(ImmutableMap<ConfigParamKey, String> params, int heapMemory, int offHeapMemory) {
        this.params = params;
        this.heapMemory = heapMemory;
        this.offHeapMemory = offHeapMemory;
        this.lazyState = null;
    }

    /**
     * Default value of the params attribute as provided by {@link AdvancedApp_1}.
     */
    private Map<ConfigParamKey, String> defaultParams() {
        return AdvancedApp_1.super.getParams();
    }

    /**
     * Default value of the heapMemory attribute as provided by {@link AdvancedApp_1}.
     */
    private int defaultHeapMemory() {
        return AdvancedApp_1.super.getHeapMemory();
    }

    /**
     * Default value of the offHeapMemory attribute as provided by {@link AdvancedApp_1}.
     */
    private int defaultOffHeapMemory() {
        return AdvancedApp_1.super.getOffHeapMemory();
    }

    @JsonProperty(value="params")
    public ImmutableMap<ConfigParamKey, String> immutableParams() {
        InitState state = this.lazyState;
        return state != null ? state.buildParams() : this.params;
    }

    @Override
    @JsonProperty(value="heapMemory")
    public int getHeapMemory() {
        InitState state = this.lazyState;
        return state != null ? state.buildHeapMemory() : this.heapMemory;
    }

    @Override
    @JsonProperty(value="offHeapMemory")
    public int getOffHeapMemory() {
        InitState state = this.lazyState;
        return state != null ? state.buildOffHeapMemory() : this.offHeapMemory;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AdvancedApp_1#getParams() params} attribute.
     * A reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param entries The entries to be associated with the returned instance
     * @return A modified copy of {@code this} object
     */
    public final ImmutableAdvancedApp2 withParams(Map<? extends ConfigParamKey, ? extends String> entries) {
        if (this.params == entries) {
            return this;
        }
        ImmutableMap newValue = ImmutableMap.copyOf(entries);
        return ImmutableAdvancedApp2.intern(new ImmutableAdvancedApp2(newValue, this.heapMemory, this.offHeapMemory));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AdvancedApp_1#getHeapMemory() heapMemory} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for heapMemory
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAdvancedApp2 withHeapMemory(int value) {
        if (this.heapMemory == value) {
            return this;
        }
        return ImmutableAdvancedApp2.intern(new ImmutableAdvancedApp2(this.params, value, this.offHeapMemory));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AdvancedApp_1#getOffHeapMemory() offHeapMemory} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for offHeapMemory
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAdvancedApp2 withOffHeapMemory(int value) {
        if (this.offHeapMemory == value) {
            return this;
        }
        return ImmutableAdvancedApp2.intern(new ImmutableAdvancedApp2(this.params, this.heapMemory, value));
    }

    /**
     * This instance is equal to all instances of {@code ImmutableAdvancedApp2} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof ImmutableAdvancedApp2 && this.equalTo(0, (ImmutableAdvancedApp2)another);
    }

    private boolean equalTo(int synthetic, ImmutableAdvancedApp2 another) {
        return this.params.equals(another.params) && this.heapMemory == another.heapMemory && this.offHeapMemory == another.offHeapMemory;
    }

    /**
     * Computes a hash code from attributes: {@code params}, {@code heapMemory}, {@code offHeapMemory}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + this.params.hashCode();
        h += (h << 5) + this.heapMemory;
        return h += (h << 5) + this.offHeapMemory;
    }

    /**
     * Prints the immutable value {@code AdvancedApp_1} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("AdvancedApp_1").omitNullValues().add("params", this.params).add("heapMemory", this.heapMemory).add("offHeapMemory", this.offHeapMemory).toString();
    }

    /**
     * Construct a new immutable {@code AdvancedApp_1} instance.
     * @param json JSON-bindable data structure
     * @return An immutable instance of AdvancedApp_1
     * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonCreator(mode=JsonCreator.Mode.DELEGATING)
    /*package*/ static ImmutableAdvancedApp2 fromJson(JsonMutable json) {
        Builder builder = ImmutableAdvancedApp2.builder();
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

    /**
     * Create a constant {@code AdvancedApp_1} using default values.
     */
    private ImmutableAdvancedApp2() {
        this.params = this.lazyState.buildParams();
        this.heapMemory = this.lazyState.buildHeapMemory();
        this.offHeapMemory = this.lazyState.buildOffHeapMemory();
        this.lazyState = null;
    }

    private static final ImmutableAdvancedApp2 DEFAULT = ImmutableAdvancedApp2.intern(new ImmutableAdvancedApp2());

    /**
     * Returns the instance built from default values.
     * @return The default immutable AdvancedApp_1 instance
     */
    public static ImmutableAdvancedApp2 defaultInstance() {
        return DEFAULT;
    }

    /**
     * Returns the default instance if it is equal to the given one, otherwise the given instance.
     */
    private static ImmutableAdvancedApp2 intern(ImmutableAdvancedApp2 instance) {
        return DEFAULT != null && DEFAULT.equalTo(0, instance) ? DEFAULT : instance;
    }

    /**
     * Creates an immutable copy of a {@link AdvancedApp_1} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * This static factory method throws a {@link NullPointerException} if the instance is null.
     * @param instance The instance to copy
     * @return A copied immutable AdvancedApp_1 instance
     */
    public static ImmutableAdvancedApp2 copyOf(AdvancedApp_1 instance) {
        if (instance instanceof ImmutableAdvancedApp2) {
            return (ImmutableAdvancedApp2)instance;
        }
        return ImmutableAdvancedApp2.builder().from(instance).build();
    }

    /**
     * Creates a builder for {@code ImmutableAdvancedApp2}. Initialize attributes and then invoke the {@link Builder#build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     * @return A new immutable AdvancedApp_1 builder
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    @JsonProperty(value="params")
    public Map getParams() {
        return this.immutableParams();
    }

    /**
     * Builds instances of {@code ImmutableAdvancedApp2 ImmutableAdvancedApp2}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from="AdvancedApp_1", generator="Immutables")
    @NotThreadSafe
    public static final class Builder
    implements AdvancedApp_1.Builder {
        private static final long PARAMS_SET = 1L;
        private static final long HEAP_MEMORY_SET = 2L;
        private static final long OFF_HEAP_MEMORY_SET = 4L;
        private long set1;
        private ImmutableMap.Builder<ConfigParamKey, String> paramsBuilder = ImmutableMap.builder();
        private int heapMemory;
        private int offHeapMemory;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code AdvancedApp_1} instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public final Builder from(AdvancedApp_1 instance) {
            Objects.requireNonNull(instance, "instance");
            this.copyFields((short)0, instance);
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder from(AdvancedAppBase instance) {
            Objects.requireNonNull(instance, "instance");
            this.copyFields((short)0, instance);
            return this;
        }

        private void copyFields(short bits, Object object) {
            long localSet = 0L;
            if (object instanceof AdvancedApp_1) {
                AdvancedApp_1 instance = (AdvancedApp_1)object;
                if ((localSet & 1L) == 0L) {
                    this.setHeapMemory(instance.getHeapMemory());
                    localSet |= 1L;
                }
                if ((localSet & 2L) == 0L) {
                    this.putAllParams(instance.getParams());
                    localSet |= 2L;
                }
                if ((localSet & 4L) == 0L) {
                    this.setOffHeapMemory(instance.getOffHeapMemory());
                    localSet |= 4L;
                }
            }
            if (object instanceof AdvancedAppBase) {
                AdvancedAppBase instance = (AdvancedAppBase)object;
                if ((localSet & 1L) == 0L) {
                    this.setHeapMemory(instance.getHeapMemory());
                    localSet |= 1L;
                }
                if ((localSet & 2L) == 0L) {
                    this.putAllParams(instance.getParams());
                    localSet |= 2L;
                }
                if ((localSet & 4L) == 0L) {
                    this.setOffHeapMemory(instance.getOffHeapMemory());
                    localSet |= 4L;
                }
            }
        }

        /**
         * Put one entry to the {@link AdvancedApp_1#getParams() params} map.
         * @param key The key in the params map
         * @param value The associated value in the params map
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder putParam(ConfigParamKey key, String value) {
            this.paramsBuilder.put(key, value);
            this.set1 |= PARAMS_SET;
            return this;
        }

        /**
         * Put one entry to the {@link AdvancedApp_1#getParams() params} map. Nulls are not permitted
         * @param entry The key and value entry
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder putEntry(Map.Entry<? extends ConfigParamKey, ? extends String> entry) {
            this.paramsBuilder.put(entry);
            this.set1 |= PARAMS_SET;
            return this;
        }

        /**
         * Sets or replaces all mappings from the specified map as entries for the {@link AdvancedApp_1#getParams() params} map. Nulls are not permitted
         * @param entries The entries that will be used to populate the {@link AdvancedApp_1#getParams() params} map
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value="params")
        @CanIgnoreReturnValue
        public final Builder setParams(Map<? extends ConfigParamKey, ? extends String> entries) {
            this.paramsBuilder = ImmutableMap.builder();
            this.set1 |= PARAMS_SET;
            return this.putAllParams(entries);
        }

        /**
         * Put all mappings from the specified map as entries to {@link AdvancedApp_1#getParams() params} map. Nulls are not permitted
         * @param entries The entries that will be added to the {@link AdvancedApp_1#getParams() params} map
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder putAllParams(Map<? extends ConfigParamKey, ? extends String> entries) {
            this.paramsBuilder.putAll(entries);
            this.set1 |= PARAMS_SET;
            return this;
        }

        /**
         * Initializes the value for the {@link AdvancedApp_1#getHeapMemory() heapMemory} attribute.
         * @param heapMemory The value for heapMemory
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value="heapMemory")
        @CanIgnoreReturnValue
        public final Builder setHeapMemory(int heapMemory) {
            this.heapMemory = heapMemory;
            this.set1 |= HEAP_MEMORY_SET;
            return this;
        }

        /**
         * Initializes the value for the {@link AdvancedApp_1#getOffHeapMemory() offHeapMemory} attribute.
         * @param offHeapMemory The value for offHeapMemory
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value="offHeapMemory")
        @CanIgnoreReturnValue
        public final Builder setOffHeapMemory(int offHeapMemory) {
            this.offHeapMemory = offHeapMemory;
            this.set1 |= OFF_HEAP_MEMORY_SET;
            return this;
        }

        /**
         * Clears the values in the builder
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public Builder clear() {
            this.set1 = 0L;
            this.paramsBuilder = ImmutableMap.builder();
            this.heapMemory = 0;
            this.offHeapMemory = 0;
            return this;
        }

        /**
         * Builds a new {@link AdvancedApp_1} valued {@link ImmutableAdvancedApp2}.
         * @return An immutable instance of AdvancedApp_1
         * @throws java.lang.IllegalStateException if attribute initializers form a cycle
         */
        public ImmutableAdvancedApp2 build() {
            return ImmutableAdvancedApp2.intern(new ImmutableAdvancedApp2(this));
        }

        private boolean isParamsSet() {
            return (this.set1 & PARAMS_SET) != 0L;
        }

        private boolean isHeapMemorySet() {
            return (this.set1 & HEAP_MEMORY_SET) != 0L;
        }

        private boolean isOffHeapMemorySet() {
            return (this.set1 & OFF_HEAP_MEMORY_SET) != 0L;
        }

        @Override
        public Object buildValue() {
            return this.build();
        }

        @JsonProperty(value="params")
        @CanIgnoreReturnValue
        public AdvancedApp_1.Builder setParams2(Map entries) {
            return this.setParams(entries);
        }

        @Override
        @CanIgnoreReturnValue
        public AdvancedApp_1.Builder addParam(ConfigParamKey key, String value) {
            return this.putParam(key, value);
        }

        @JsonProperty(value="offHeapMemory")
        @CanIgnoreReturnValue
        public AdvancedApp_1.Builder setOffHeapMemory2(int offHeapMemory) {
            return this.setOffHeapMemory(offHeapMemory);
        }

        @JsonProperty(value="heapMemory")
        @CanIgnoreReturnValue
        public AdvancedApp_1.Builder setHeapMemory2(int heapMemory) {
            return this.setHeapMemory(heapMemory);
        }

        @Override
        public Buildable buildConfig() {
            return this.build();
        }
    }

    /**
     * State machine to compute attributes, memoizing values and detecting cycles between attribute initializers.
     */
    @Generated(from="AdvancedApp_1", generator="Immutables")
    private final class InitState {
        private static final byte STATE_CYCLE = -1;
        private static final byte STATE_UNSET = 0;
        private static final byte STATE_SET = 1;

        private InitState() {
        }

        private byte paramsState = 0;
        private ImmutableMap<ConfigParamKey, String> params;

        ImmutableMap<ConfigParamKey, String> buildParams() {
            if (this.paramsState == -1) {
                throw new IllegalStateException(this.cycleMessage());
            }
            if (this.paramsState == 0) {
                this.paramsState = (byte)-1;
                this.params = ImmutableMap.copyOf(ImmutableAdvancedApp2.this.defaultParams());
                this.paramsState = (byte)1;
            }
            return this.params;
        }

        void setParams(ImmutableMap<ConfigParamKey, String> params) {
            this.params = params;
            this.paramsState = (byte)1;
        }

        private byte heapMemoryState = 0;
        private int heapMemory;

        int buildHeapMemory() {
            if (this.heapMemoryState == -1) {
                throw new IllegalStateException(this.cycleMessage());
            }
            if (this.heapMemoryState == 0) {
                this.heapMemoryState = (byte)-1;
                this.heapMemory = ImmutableAdvancedApp2.this.defaultHeapMemory();
                this.heapMemoryState = (byte)1;
            }
            return this.heapMemory;
        }

        void setHeapMemory(int heapMemory) {
            this.heapMemory = heapMemory;
            this.heapMemoryState = (byte)1;
        }

        private byte offHeapMemoryState = 0;
        private int offHeapMemory;

        int buildOffHeapMemory() {
            if (this.offHeapMemoryState == -1) {
                throw new IllegalStateException(this.cycleMessage());
            }
            if (this.offHeapMemoryState == 0) {
                this.offHeapMemoryState = (byte)-1;
                this.offHeapMemory = ImmutableAdvancedApp2.this.defaultOffHeapMemory();
                this.offHeapMemoryState = (byte)1;
            }
            return this.offHeapMemory;
        }

        void setOffHeapMemory(int offHeapMemory) {
            this.offHeapMemory = offHeapMemory;
            this.offHeapMemoryState = (byte)1;
        }

        private String cycleMessage() {
            List<String> attributes = new ArrayList<String>();
            if (this.paramsState == -1) {
                attributes.add("params");
            }
            if (this.heapMemoryState == -1) {
                attributes.add("heapMemory");
            }
            if (this.offHeapMemoryState == -1) {
                attributes.add("offHeapMemory");
            }
            return "Cannot build AdvancedApp_1, attribute initializers form cycle " + attributes;
        }
    }

    /**
     * @deprecated This is a non-public stub to be used by <em>Jackson</em> only, do not use directly
     */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE)
    @Generated(from="AdvancedApp_1", generator="Immutables")
    static final class JsonMutable
    implements AdvancedApp_1 {
        @Nullable
        Map<ConfigParamKey, String> params = ImmutableMap.of();
        boolean paramsSet;
        int heapMemory;
        boolean heapMemorySet;
        int offHeapMemory;
        boolean offHeapMemorySet;

        JsonMutable() {
        }

        @JsonProperty(value="params")
        public void setParams(Map<ConfigParamKey, String> params) {
            this.params = params;
            this.paramsSet = null != params;
        }

        @JsonProperty(value="heapMemory")
        public void setHeapMemory(int heapMemory) {
            this.heapMemory = heapMemory;
            this.heapMemorySet = true;
        }

        @JsonProperty(value="offHeapMemory")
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
}
