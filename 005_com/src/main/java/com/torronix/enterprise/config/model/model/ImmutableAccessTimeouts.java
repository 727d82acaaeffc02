package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link AccessTimeouts}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableAccessTimeouts.builder()}.
 */
@ParametersAreNonnullByDefault
@Generated(from = "AccessTimeouts", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableAccessTimeouts
        implements AccessTimeouts {
    private final Integer accessTokenLifespan;
    private final Integer ssoSessionIdleTimeout;
    private final Integer ssoSessionMaxLifespan;

    private ImmutableAccessTimeouts() {
        this.accessTokenLifespan = lazyState.computeAccessTokenLifespan();
        this.ssoSessionIdleTimeout = lazyState.computeSsoSessionIdleTimeout();
        this.ssoSessionMaxLifespan = lazyState.computeSsoSessionMaxLifespan();
        this.lazyState = null;
    }

    private ImmutableAccessTimeouts(ImmutableAccessTimeouts.Builder builder) {
        if (builder.accessTokenLifespan != null) {
            lazyState.setAccessTokenLifespan(builder.accessTokenLifespan);
        }
        if (builder.ssoSessionIdleTimeout != null) {
            lazyState.setSsoSessionIdleTimeout(builder.ssoSessionIdleTimeout);
        }
        if (builder.ssoSessionMaxLifespan != null) {
            lazyState.setSsoSessionMaxLifespan(builder.ssoSessionMaxLifespan);
        }
        this.accessTokenLifespan = lazyState.computeAccessTokenLifespan();
        this.ssoSessionIdleTimeout = lazyState.computeSsoSessionIdleTimeout();
        this.ssoSessionMaxLifespan = lazyState.computeSsoSessionMaxLifespan();
        this.lazyState = null;
    }

    private ImmutableAccessTimeouts(
            Integer accessTokenLifespan,
            Integer ssoSessionIdleTimeout,
            Integer ssoSessionMaxLifespan) {
        this.accessTokenLifespan = accessTokenLifespan;
        this.ssoSessionIdleTimeout = ssoSessionIdleTimeout;
        this.ssoSessionMaxLifespan = ssoSessionMaxLifespan;
        this.lazyState = null;
    }

    @Generated(from = "AccessTimeouts", generator = "Immutables")
    private final class LazyAttributes {

        private byte accessTokenLifespanState = STATE_UNSET;
        private Integer accessTokenLifespan;

        Integer computeAccessTokenLifespan() {
            if (this.accessTokenLifespanState == STATE_CYCLE) {
                throw new IllegalStateException(describeCycle());
            }
            if (this.accessTokenLifespanState == STATE_UNSET) {
                this.accessTokenLifespanState = STATE_CYCLE;
                this.accessTokenLifespan = java.util.Objects.requireNonNull(defaultAccessTokenLifespan(), "accessTokenLifespan");
                this.accessTokenLifespanState = STATE_SET;
            }
            return this.accessTokenLifespan;
        }

        void setAccessTokenLifespan(Integer accessTokenLifespan) {
            this.accessTokenLifespan = accessTokenLifespan;
            this.accessTokenLifespanState = STATE_SET;
        }

        private byte ssoSessionIdleTimeoutState = STATE_UNSET;
        private Integer ssoSessionIdleTimeout;

        Integer computeSsoSessionIdleTimeout() {
            if (this.ssoSessionIdleTimeoutState == STATE_CYCLE) {
                throw new IllegalStateException(describeCycle());
            }
            if (this.ssoSessionIdleTimeoutState == STATE_UNSET) {
                this.ssoSessionIdleTimeoutState = STATE_CYCLE;
                this.ssoSessionIdleTimeout = java.util.Objects.requireNonNull(defaultSsoSessionIdleTimeout(), "ssoSessionIdleTimeout");
                this.ssoSessionIdleTimeoutState = STATE_SET;
            }
            return this.ssoSessionIdleTimeout;
        }

        void setSsoSessionIdleTimeout(Integer ssoSessionIdleTimeout) {
            this.ssoSessionIdleTimeout = ssoSessionIdleTimeout;
            this.ssoSessionIdleTimeoutState = STATE_SET;
        }

        private byte ssoSessionMaxLifespanState = STATE_UNSET;
        private Integer ssoSessionMaxLifespan;

        Integer computeSsoSessionMaxLifespan() {
            if (this.ssoSessionMaxLifespanState == STATE_CYCLE) {
                throw new IllegalStateException(describeCycle());
            }
            if (this.ssoSessionMaxLifespanState == STATE_UNSET) {
                this.ssoSessionMaxLifespanState = STATE_CYCLE;
                this.ssoSessionMaxLifespan = java.util.Objects.requireNonNull(defaultSsoSessionMaxLifespan(), "ssoSessionMaxLifespan");
                this.ssoSessionMaxLifespanState = STATE_SET;
            }
            return this.ssoSessionMaxLifespan;
        }

        void setSsoSessionMaxLifespan(Integer ssoSessionMaxLifespan) {
            this.ssoSessionMaxLifespan = ssoSessionMaxLifespan;
            this.ssoSessionMaxLifespanState = STATE_SET;
        }

        private String describeCycle() {
            List<String> attributes = new ArrayList<>();
            if (this.accessTokenLifespanState == STATE_CYCLE) {
                attributes.add("accessTokenLifespan");
            }
            if (this.ssoSessionIdleTimeoutState == STATE_CYCLE) {
                attributes.add("ssoSessionIdleTimeout");
            }
            if (this.ssoSessionMaxLifespanState == STATE_CYCLE) {
                attributes.add("ssoSessionMaxLifespan");
            }
            return "Cannot build AccessTimeouts, attribute initializers form cycle " + attributes;
        }
    }

    private transient volatile LazyAttributes lazyState = new LazyAttributes();

    private static final byte STATE_CYCLE = -1;
    private static final byte STATE_UNSET = 0;
    private static final byte STATE_SET = 1;

    private Integer defaultAccessTokenLifespan() {
        return AccessTimeouts.super.getAccessTokenLifespan();
    }

    private Integer defaultSsoSessionIdleTimeout() {
        return AccessTimeouts.super.getSsoSessionIdleTimeout();
    }

    private Integer defaultSsoSessionMaxLifespan() {
        return AccessTimeouts.super.getSsoSessionMaxLifespan();
    }

    /**
     * @return The value of the {@code accessTokenLifespan} attribute
     */
    @Override
    @JsonProperty("accessTokenLifespan")
    public Integer getAccessTokenLifespan() {
        LazyAttributes lazy = this.lazyState;
        return lazy != null
            ? lazy.computeAccessTokenLifespan()
            : this.accessTokenLifespan;
    }

    /**
     * @return The value of the {@code ssoSessionIdleTimeout} attribute
     */
    @Override
    @JsonProperty("ssoSessionIdleTimeout")
    public Integer getSsoSessionIdleTimeout() {
        LazyAttributes lazy = this.lazyState;
        return lazy != null
            ? lazy.computeSsoSessionIdleTimeout()
            : this.ssoSessionIdleTimeout;
    }

    /**
     * @return The value of the {@code ssoSessionMaxLifespan} attribute
     */
    @Override
    @JsonProperty("ssoSessionMaxLifespan")
    public Integer getSsoSessionMaxLifespan() {
        LazyAttributes lazy = this.lazyState;
        return lazy != null
            ? lazy.computeSsoSessionMaxLifespan()
            : this.ssoSessionMaxLifespan;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AccessTimeouts#getAccessTokenLifespan() accessTokenLifespan} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for accessTokenLifespan
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAccessTimeouts withAccessTokenLifespan(Integer value) {
        Integer newValue = Objects.requireNonNull(value, "accessTokenLifespan");
        if (this.accessTokenLifespan.equals(newValue)) {
            return this;
        }
        return intern(new ImmutableAccessTimeouts(newValue, this.ssoSessionIdleTimeout, this.ssoSessionMaxLifespan));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AccessTimeouts#getSsoSessionIdleTimeout() ssoSessionIdleTimeout} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for ssoSessionIdleTimeout
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAccessTimeouts withSsoSessionIdleTimeout(Integer value) {
        Integer newValue = Objects.requireNonNull(value, "ssoSessionIdleTimeout");
        if (this.ssoSessionIdleTimeout.equals(newValue)) {
            return this;
        }
        return intern(new ImmutableAccessTimeouts(this.accessTokenLifespan, newValue, this.ssoSessionMaxLifespan));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AccessTimeouts#getSsoSessionMaxLifespan() ssoSessionMaxLifespan} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for ssoSessionMaxLifespan
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAccessTimeouts withSsoSessionMaxLifespan(Integer value) {
        Integer newValue = Objects.requireNonNull(value, "ssoSessionMaxLifespan");
        if (this.ssoSessionMaxLifespan.equals(newValue)) {
            return this;
        }
        return intern(new ImmutableAccessTimeouts(this.accessTokenLifespan, this.ssoSessionIdleTimeout, newValue));
    }

    /**
     * This instance is equal to all instances of {@code ImmutableAccessTimeouts} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableAccessTimeouts
            && equalTo(0, (ImmutableAccessTimeouts) another);
    }

    private boolean equalTo(int synthetic, ImmutableAccessTimeouts another) {
        return accessTokenLifespan.equals(another.accessTokenLifespan)
            && ssoSessionIdleTimeout.equals(another.ssoSessionIdleTimeout)
            && ssoSessionMaxLifespan.equals(another.ssoSessionMaxLifespan);
    }

    /**
     * Computes a hash code from attributes: {@code accessTokenLifespan}, {@code ssoSessionIdleTimeout}, {@code ssoSessionMaxLifespan}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + accessTokenLifespan.hashCode();
        h += (h << 5) + ssoSessionIdleTimeout.hashCode();
        h += (h << 5) + ssoSessionMaxLifespan.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code AccessTimeouts} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("AccessTimeouts")
            .omitNullValues()
            .add("accessTokenLifespan", accessTokenLifespan)
            .add("ssoSessionIdleTimeout", ssoSessionIdleTimeout)
            .add("ssoSessionMaxLifespan", ssoSessionMaxLifespan)
            .toString();
    }

    /**
     * Jackson binding target for {@link AccessTimeouts}, used only by {@link #fromJson}.
     */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "AccessTimeouts", generator = "Immutables")
    static final class JsonAccessTimeouts implements AccessTimeouts {
        @Nullable Integer accessTokenLifespan;
        @Nullable Integer ssoSessionIdleTimeout;
        @Nullable Integer ssoSessionMaxLifespan;

        @JsonProperty("accessTokenLifespan")
        public void setAccessTokenLifespan(Integer accessTokenLifespan) {
            this.accessTokenLifespan = accessTokenLifespan;
        }

        @JsonProperty("ssoSessionIdleTimeout")
        public void setSsoSessionIdleTimeout(Integer ssoSessionIdleTimeout) {
            this.ssoSessionIdleTimeout = ssoSessionIdleTimeout;
        }

        @JsonProperty("ssoSessionMaxLifespan")
        public void setSsoSessionMaxLifespan(Integer ssoSessionMaxLifespan) {
            this.ssoSessionMaxLifespan = ssoSessionMaxLifespan;
        }

        @Override
        public Integer getAccessTokenLifespan() { throw new UnsupportedOperationException(); }
        @Override
        public Integer getSsoSessionIdleTimeout() { throw new UnsupportedOperationException(); }
        @Override
        public Integer getSsoSessionMaxLifespan() { throw new UnsupportedOperationException(); }
    }

    /**
     * Creates an instance from its JSON form; used by Jackson.
     * @param json The values bound from JSON
     * @return An immutable instance of AccessTimeouts
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableAccessTimeouts fromJson(JsonAccessTimeouts json) {
        ImmutableAccessTimeouts.Builder builder = ImmutableAccessTimeouts.builder();
        if (json.accessTokenLifespan != null) {
            builder.accessTokenLifespan(json.accessTokenLifespan);
        }
        if (json.ssoSessionIdleTimeout != null) {
            builder.ssoSessionIdleTimeout(json.ssoSessionIdleTimeout);
        }
        if (json.ssoSessionMaxLifespan != null) {
            builder.ssoSessionMaxLifespan(json.ssoSessionMaxLifespan);
        }
        return builder.build();
    }

    private static final ImmutableAccessTimeouts DEFAULT_INSTANCE = intern(new ImmutableAccessTimeouts());

    /**
     * @return The shared instance holding only default attribute values
     */
    public static ImmutableAccessTimeouts defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static ImmutableAccessTimeouts intern(ImmutableAccessTimeouts instance) {
        return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance)
            ? DEFAULT_INSTANCE : instance;
    }

    public static ImmutableAccessTimeouts copyOf(AccessTimeouts instance) {
        if (instance instanceof ImmutableAccessTimeouts) {
            return (ImmutableAccessTimeouts) instance;
        }
        return ImmutableAccessTimeouts.builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link ImmutableAccessTimeouts ImmutableAccessTimeouts}.
     * <pre>
     * ImmutableAccessTimeouts.builder()
     *    .accessTokenLifespan(Integer) // optional {@link AccessTimeouts#getAccessTokenLifespan() accessTokenLifespan}
     *    .ssoSessionIdleTimeout(Integer) // optional {@link AccessTimeouts#getSsoSessionIdleTimeout() ssoSessionIdleTimeout}
     *    .ssoSessionMaxLifespan(Integer) // optional {@link AccessTimeouts#getSsoSessionMaxLifespan() ssoSessionMaxLifespan}
     *    .build();
     * </pre>
     * @return A new ImmutableAccessTimeouts builder
     */
    public static ImmutableAccessTimeouts.Builder builder() {
        return new ImmutableAccessTimeouts.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableAccessTimeouts ImmutableAccessTimeouts}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "AccessTimeouts", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder
            implements AccessTimeouts.Builder {
        @Nullable private Integer accessTokenLifespan;
        @Nullable private Integer ssoSessionIdleTimeout;
        @Nullable private Integer ssoSessionMaxLifespan;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code com.torronix.enterprise.config.model.model.AccessTimeouts} instance.
         * @param instance The instance from which to copy values
         * @return A reference to this Builder
         */
        @Override
        @CanIgnoreReturnValue
        public final ImmutableAccessTimeouts.Builder from(AccessTimeouts instance) {
            Objects.requireNonNull(instance, "instance");
            accessTokenLifespan(instance.getAccessTokenLifespan());
            ssoSessionIdleTimeout(instance.getSsoSessionIdleTimeout());
            ssoSessionMaxLifespan(instance.getSsoSessionMaxLifespan());
            return this;
        }

        /**
         * Initializes the value for the {@link AccessTimeouts#getAccessTokenLifespan() accessTokenLifespan} attribute.
         * @param accessTokenLifespan The value for accessTokenLifespan
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("accessTokenLifespan")
        @CanIgnoreReturnValue
        public final ImmutableAccessTimeouts.Builder accessTokenLifespan(Integer accessTokenLifespan) {
            this.accessTokenLifespan = java.util.Objects.requireNonNull(accessTokenLifespan, "accessTokenLifespan");
            return this;
        }

        /**
         * Initializes the value for the {@link AccessTimeouts#getSsoSessionIdleTimeout() ssoSessionIdleTimeout} attribute.
         * @param ssoSessionIdleTimeout The value for ssoSessionIdleTimeout
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("ssoSessionIdleTimeout")
        @CanIgnoreReturnValue
        public final ImmutableAccessTimeouts.Builder ssoSessionIdleTimeout(Integer ssoSessionIdleTimeout) {
            this.ssoSessionIdleTimeout = java.util.Objects.requireNonNull(ssoSessionIdleTimeout, "ssoSessionIdleTimeout");
            return this;
        }

        /**
         * Initializes the value for the {@link AccessTimeouts#getSsoSessionMaxLifespan() ssoSessionMaxLifespan} attribute.
         * @param ssoSessionMaxLifespan The value for ssoSessionMaxLifespan
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("ssoSessionMaxLifespan")
        @CanIgnoreReturnValue
        public final ImmutableAccessTimeouts.Builder ssoSessionMaxLifespan(Integer ssoSessionMaxLifespan) {
            this.ssoSessionMaxLifespan = java.util.Objects.requireNonNull(ssoSessionMaxLifespan, "ssoSessionMaxLifespan");
            return this;
        }

        /**
         * Clears the value of every attribute of this builder.
         * <em>Clears all accumulated values. Collections will be cleared, optionals will be reset to absent, etc.</em>
         * @return {@code this} builder for chained invocation
         * @see #from(com.torronix.enterprise.config.model.model.AccessTimeouts) copy all attributes from other instance
         */
        @CanIgnoreReturnValue
        public ImmutableAccessTimeouts.Builder clear() {
            this.accessTokenLifespan = null;
            this.ssoSessionIdleTimeout = null;
            this.ssoSessionMaxLifespan = null;
            return this;
        }

        /**
         * Builds a new {@link ImmutableAccessTimeouts ImmutableAccessTimeouts}.
         * @return An immutable instance of AccessTimeouts
         */
        public ImmutableAccessTimeouts build() {
            return ImmutableAccessTimeouts.intern(new ImmutableAccessTimeouts(this));
        }

        @Override
        public Buildable buildConfig() {
            return build();
        }
    }
}
