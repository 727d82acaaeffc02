package com.torronix.ratpack.syntherror;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;
import com.google.common.primitives.Booleans;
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

@Generated(from = "SyntheticErrorConfig", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableSyntheticErrorConfig
        implements SyntheticErrorConfig {
    private final ImmutableMap<String, Integer> statusCodes;
    private final boolean throwException;
    private static final byte STATE_IN_PROGRESS = -1;
    private static final byte STATE_UNINITIALIZED = 0;
    private static final byte STATE_INITIALIZED = 1;

    private ImmutableSyntheticErrorConfig() {
        this.initializer = new Initializer();
        this.statusCodes = initializer.computeStatusCodes();
        this.throwException = initializer.computeThrowException();
        this.initializer = null;
    }

    private ImmutableSyntheticErrorConfig(ImmutableSyntheticErrorConfigBuilder builder) {
        this.initializer = new Initializer();
        if (builder.isStatusCodesSet()) {
            initializer.setStatusCodes(builder.statusCodesBuilder.build());
        }
        if (builder.isThrowExceptionSet()) {
            initializer.setThrowException(builder.throwException);
        }
        this.statusCodes = initializer.computeStatusCodes();
        this.throwException = initializer.computeThrowException();
        this.initializer = null;
    }

    private ImmutableSyntheticErrorConfig(
            ImmutableMap<String, Integer> statusCodes,
            boolean throwException) {
        this.statusCodes = statusCodes;
        this.throwException = throwException;
        this.initializer = null;
    }

    @Generated(from = "SyntheticErrorConfig", generator = "Immutables")
    private final class Initializer {
        private byte statusCodesState;
        private ImmutableMap<String, Integer> statusCodes;

        ImmutableMap<String, Integer> computeStatusCodes() {
            if (statusCodesState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (statusCodesState == STATE_UNINITIALIZED) {
                statusCodesState = STATE_IN_PROGRESS;
                this.statusCodes = ImmutableMap.copyOf(ImmutableSyntheticErrorConfig.this.defaultStatusCodes());
                statusCodesState = STATE_INITIALIZED;
            }
            return this.statusCodes;
        }

        void setStatusCodes(ImmutableMap<String, Integer> statusCodes) {
            this.statusCodes = statusCodes;
            statusCodesState = STATE_INITIALIZED;
        }

        private byte throwExceptionState;
        private boolean throwException;

        boolean computeThrowException() {
            if (throwExceptionState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (throwExceptionState == STATE_UNINITIALIZED) {
                throwExceptionState = STATE_IN_PROGRESS;
                this.throwException = ImmutableSyntheticErrorConfig.this.defaultThrowException();
                throwExceptionState = STATE_INITIALIZED;
            }
            return this.throwException;
        }

        void setThrowException(boolean throwException) {
            this.throwException = throwException;
            throwExceptionState = STATE_INITIALIZED;
        }

        private String formatInitCycleMessage() {
            List<String> attributes = new ArrayList<>();
            if (statusCodesState == STATE_IN_PROGRESS) {
                attributes.add("statusCodes");
            }
            if (throwExceptionState == STATE_IN_PROGRESS) {
                attributes.add("throwException");
            }
            return "Cannot build SyntheticErrorConfig, attribute initializers form cycle " + attributes;
        }
    }

    private Map<String, Integer> defaultStatusCodes() {
        return SyntheticErrorConfig.super.getStatusCodes();
    }

    private boolean defaultThrowException() {
        return SyntheticErrorConfig.super.isThrowException();
    }

    private volatile transient Initializer initializer;

    /**
     * @return The value of the {@code statusCodes} attribute
     */
    @JsonProperty("statusCodes")
    public ImmutableMap<String, Integer> getImmutableStatusCodes() {
        ImmutableSyntheticErrorConfig.Initializer initializer = this.initializer;
        return initializer != null
                ? initializer.computeStatusCodes()
                : this.statusCodes;
    }

    /**
     * @return The value of the {@code throwException} attribute
     */
    @JsonProperty("throwException")
    @Override
    public boolean isThrowException() {
        ImmutableSyntheticErrorConfig.Initializer initializer = this.initializer;
        return initializer != null
                ? initializer.computeThrowException()
                : this.throwException;
    }

    /**
     * Copy the current immutable object by replacing the {@link SyntheticErrorConfig#getStatusCodes() statusCodes} map with the specified map.
     * Nulls are not permitted as keys or values.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param entries The entries to be added to the statusCodes map
     * @return A modified copy of {@code this} object
     */
    public final ImmutableSyntheticErrorConfig withStatusCodes(Map<String, ? extends Integer> entries) {
        if (this.statusCodes == entries) return this;
        ImmutableMap<String, Integer> newValue = ImmutableMap.copyOf(entries);
        return intern(new ImmutableSyntheticErrorConfig(newValue, this.throwException));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SyntheticErrorConfig#isThrowException() throwException} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for throwException
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableSyntheticErrorConfig withThrowException(boolean value) {
        if (this.throwException == value) return this;
        return intern(new ImmutableSyntheticErrorConfig(this.statusCodes, value));
    }

    /**
     * This instance is equal to all instances of {@code ImmutableSyntheticErrorConfig} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableSyntheticErrorConfig
                && isEqualTo(0, (ImmutableSyntheticErrorConfig) another);
    }

    private boolean isEqualTo(int synthetic, ImmutableSyntheticErrorConfig another) {
        return statusCodes.equals(another.statusCodes)
                && throwException == another.throwException;
    }

    /**
     * Computes a hash code from attributes: {@code statusCodes}, {@code throwException}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + statusCodes.hashCode();
        h += (h << 5) + Booleans.hashCode(throwException);
        return h;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("SyntheticErrorConfig")
                .omitNullValues()
                .add("statusCodes", statusCodes)
                .add("throwException", throwException)
                .toString();
    }

    /**
     * Utility type used to correctly read immutable object from JSON representation.
     */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "SyntheticErrorConfig", generator = "Immutables")
    static final class JsonSyntheticErrorConfig implements SyntheticErrorConfig {
        @Nullable Map<String, Integer> statusCodes = ImmutableMap.of();
        boolean hasStatusCodes;
        boolean throwException;
        boolean hasThrowException;

        @JsonProperty("statusCodes")
        public void setStatusCodes(Map<String, Integer> statusCodes) {
            this.statusCodes = statusCodes;
            this.hasStatusCodes = null != statusCodes;
        }

        @JsonProperty("throwException")
        public void setThrowException(boolean throwException) {
            this.throwException = throwException;
            this.hasThrowException = true;
        }

        @Override
        public Map<String, Integer> getStatusCodes() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isThrowException() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable instance of SyntheticErrorConfig
     * @deprecated this method is only for the {@code Jackson} library.
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableSyntheticErrorConfig fromJson(JsonSyntheticErrorConfig json) {
        ImmutableSyntheticErrorConfig.ImmutableSyntheticErrorConfigBuilder builder = ImmutableSyntheticErrorConfig.builder();
        if (json.hasStatusCodes) {
            builder.putAllStatusCodes(json.statusCodes);
        }
        if (json.hasThrowException) {
            builder.setThrowException(json.throwException);
        }
        return builder.build();
    }

    private static final ImmutableSyntheticErrorConfig DEFAULT = intern(new ImmutableSyntheticErrorConfig());

    public static ImmutableSyntheticErrorConfig getDefault() {
        return DEFAULT;
    }

    private static ImmutableSyntheticErrorConfig intern(ImmutableSyntheticErrorConfig instance) {
        return (DEFAULT != null && DEFAULT.isEqualTo(0, instance)) ? DEFAULT : instance;
    }

    /**
     * Creates an immutable copy of a {@link SyntheticErrorConfig} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     *
     * @param instance The instance to copy
     * @return A copied immutable SyntheticErrorConfig instance
     */
    public static ImmutableSyntheticErrorConfig copyOf(SyntheticErrorConfig instance) {
        if (instance instanceof ImmutableSyntheticErrorConfig) {
            return (ImmutableSyntheticErrorConfig) instance;
        }
        return ImmutableSyntheticErrorConfig.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link ImmutableSyntheticErrorConfig ImmutableSyntheticErrorConfig}.
     *
     * @return A new ImmutableSyntheticErrorConfig builder
     */
    public static ImmutableSyntheticErrorConfig.ImmutableSyntheticErrorConfigBuilder builder() {
        return new ImmutableSyntheticErrorConfig.ImmutableSyntheticErrorConfigBuilder();
    }

    /**
     * @return The value of the {@code statusCodes} attribute
     */
    @JsonProperty("statusCodes")
    @Override
    public Map getStatusCodes() {
        return getImmutableStatusCodes();
    }

    /**
     * Builds instances of type {@link ImmutableSyntheticErrorConfig ImmutableSyntheticErrorConfig}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "SyntheticErrorConfig", generator = "Immutables")
    @NotThreadSafe
    public static final class ImmutableSyntheticErrorConfigBuilder implements SyntheticErrorConfigBuilder {
        private static final long STATUS_CODES_BIT = 0x1L;
        private static final long THROW_EXCEPTION_BIT = 0x2L;
        private long initBits;

        private ImmutableMap.Builder<String, Integer> statusCodesBuilder = ImmutableMap.builder();
        private boolean throwException;

        private ImmutableSyntheticErrorConfigBuilder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code SyntheticErrorConfig} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Collection elements and entries will be added, not replaced.
         *
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public final ImmutableSyntheticErrorConfigBuilder from(SyntheticErrorConfig instance) {
            Objects.requireNonNull(instance, "instance");
            putAllStatusCodes(instance.getStatusCodes());
            setThrowException(instance.isThrowException());
            return this;
        }

        /**
         * Put one entry to the {@link SyntheticErrorConfig#getStatusCodes() statusCodes} map.
         *
         * @param key   The key in the statusCodes map
         * @param value The associated value in the statusCodes map
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final ImmutableSyntheticErrorConfigBuilder putStatusCode(String key, int value) {
            this.statusCodesBuilder.put(key, value);
            initBits |= STATUS_CODES_BIT;
            return this;
        }

        /**
         * Put one entry to the {@link SyntheticErrorConfig#getStatusCodes() statusCodes} map. Nulls are not permitted
         *
         * @param entry The key and value entry
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final ImmutableSyntheticErrorConfigBuilder putStatusCodeEntry(Map.Entry<String, ? extends Integer> entry) {
            this.statusCodesBuilder.put(entry);
            initBits |= STATUS_CODES_BIT;
            return this;
        }

        /**
         * Sets or replaces all mappings from the specified map as entries for the {@link SyntheticErrorConfig#getStatusCodes() statusCodes} map. Nulls are not permitted
         *
         * @param entries The entries that will be added to the statusCodes map
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("statusCodes")
        @CanIgnoreReturnValue
        public final ImmutableSyntheticErrorConfigBuilder setStatusCodes(Map<String, ? extends Integer> entries) {
            this.statusCodesBuilder = ImmutableMap.builder();
            initBits |= STATUS_CODES_BIT;
            return putAllStatusCodes(entries);
        }

        /**
         * Put all mappings from the specified map as entries to {@link SyntheticErrorConfig#getStatusCodes() statusCodes} map. Nulls are not permitted
         *
         * @param entries The entries that will be added to the statusCodes map
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final ImmutableSyntheticErrorConfigBuilder putAllStatusCodes(Map<String, ? extends Integer> entries) {
            this.statusCodesBuilder.putAll(entries);
            initBits |= STATUS_CODES_BIT;
            return this;
        }

        /**
         * Initializes the value for the {@link SyntheticErrorConfig#isThrowException() throwException} attribute.
         *
         * @param throwException The value for throwException
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("throwException")
        @CanIgnoreReturnValue
        public final ImmutableSyntheticErrorConfigBuilder setThrowException(boolean throwException) {
            this.throwException = throwException;
            initBits |= THROW_EXCEPTION_BIT;
            return this;
        }

        /**
         * Resets builder state
         */
        @CanIgnoreReturnValue
        public ImmutableSyntheticErrorConfigBuilder reset() {
            this.initBits = 0L;
            this.statusCodesBuilder = ImmutableMap.builder();
            this.throwException = false;
            return this;
        }

        /**
         * Builds a new {@link ImmutableSyntheticErrorConfig ImmutableSyntheticErrorConfig}.
         *
         * @return An immutable instance of SyntheticErrorConfig
         */
        public ImmutableSyntheticErrorConfig build() {
            return ImmutableSyntheticErrorConfig.intern(new ImmutableSyntheticErrorConfig(this));
        }

        private boolean isStatusCodesSet() {
            return (initBits & STATUS_CODES_BIT) != 0;
        }

        private boolean isThrowExceptionSet() {
            return (initBits & THROW_EXCEPTION_BIT) != 0;
        }

        @Override
        public Buildable buildConfig() {
            return build();
        }
    }
}
