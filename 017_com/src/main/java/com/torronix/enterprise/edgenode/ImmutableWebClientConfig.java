package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.edge.node.http.client.WebClientConfig;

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
@Generated(from = "WebClientConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableWebClientConfig implements WebClientConfig {
    private final Duration idleTimeout;
    private final Duration responseTimeout;
    private final String backoffSpec;
    private final Duration pingInterval;
    private final String failureResponseLogLevel;
    private final Duration peerClientConnectionTimeout;

    private ImmutableWebClientConfig() {
        idleTimeout = this.shim.initIdleTimeout();
        responseTimeout = this.shim.initResponseTimeout();
        backoffSpec = this.shim.initBackoffSpec();
        pingInterval = this.shim.initPingInterval();
        failureResponseLogLevel = this.shim.initFailureResponseLogLevel();
        peerClientConnectionTimeout = this.shim.initPeerClientConnectionTimeout();
        this.shim = null;
    }

    ImmutableWebClientConfig(Builder builder) {
        if (builder.idleTimeout != null) {
            this.shim.setIdleTimeout(builder.idleTimeout);
        }
        if (builder.responseTimeout != null) {
            this.shim.setResponseTimeout(builder.responseTimeout);
        }
        if (builder.backoffSpec != null) {
            this.shim.setBackoffSpec(builder.backoffSpec);
        }
        if (builder.pingInterval != null) {
            this.shim.setPingInterval(builder.pingInterval);
        }
        if (builder.failureResponseLogLevel != null) {
            this.shim.setFailureResponseLogLevel(builder.failureResponseLogLevel);
        }
        if (builder.peerClientConnectionTimeout != null) {
            this.shim.setPeerClientConnectionTimeout(builder.peerClientConnectionTimeout);
        }
        this.idleTimeout = this.shim.initIdleTimeout();
        this.responseTimeout = this.shim.initResponseTimeout();
        this.backoffSpec = this.shim.initBackoffSpec();
        this.pingInterval = this.shim.initPingInterval();
        this.failureResponseLogLevel = this.shim.initFailureResponseLogLevel();
        this.peerClientConnectionTimeout = this.shim.initPeerClientConnectionTimeout();
        this.shim = null;
    }

    private ImmutableWebClientConfig(Duration idleTimeout, Duration responseTimeout, String backoffSpec, Duration pingInterval, String failureResponseLogLevel, Duration peerClientConnectionTimeout) {
        this.idleTimeout = idleTimeout;
        this.responseTimeout = responseTimeout;
        this.backoffSpec = backoffSpec;
        this.pingInterval = pingInterval;
        this.failureResponseLogLevel = failureResponseLogLevel;
        this.peerClientConnectionTimeout = peerClientConnectionTimeout;
        this.shim = null;
    }

    private transient volatile InitShim shim = new InitShim();

    @Generated(from = "WebClientConfig", generator = "Immutables")
    final class InitShim {
        private byte idleTimeoutState = 0;
        private Duration idleTimeoutValue;

        Duration initIdleTimeout() {
            byte idleTimeoutState = this.idleTimeoutState;
            if (idleTimeoutState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycle());
            if (idleTimeoutState == STATE_UNSET) {
                this.idleTimeoutState = STATE_IN_PROGRESS;
                this.idleTimeoutValue = ImmutableWebClientConfig.this.computeIdleTimeout();
                this.idleTimeoutValue = Objects.requireNonNull(this.idleTimeoutValue, "idleTimeout");
                this.idleTimeoutState = STATE_SET;
            }
            return this.idleTimeoutValue;
        }

        void setIdleTimeout(Duration value) {
            this.idleTimeoutValue = value;
            this.idleTimeoutState = STATE_SET;
        }

        private byte responseTimeoutState = 0;
        private Duration responseTimeoutValue;

        Duration initResponseTimeout() {
            byte responseTimeoutState = this.responseTimeoutState;
            if (responseTimeoutState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycle());
            if (responseTimeoutState == STATE_UNSET) {
                this.responseTimeoutState = STATE_IN_PROGRESS;
                this.responseTimeoutValue = ImmutableWebClientConfig.this.computeResponseTimeout();
                this.responseTimeoutValue = Objects.requireNonNull(this.responseTimeoutValue, "responseTimeout");
                this.responseTimeoutState = STATE_SET;
            }
            return this.responseTimeoutValue;
        }

        void setResponseTimeout(Duration value) {
            this.responseTimeoutValue = value;
            this.responseTimeoutState = STATE_SET;
        }

        private byte backoffSpecState = 0;
        private String backoffSpecValue;

        String initBackoffSpec() {
            byte backoffSpecState = this.backoffSpecState;
            if (backoffSpecState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycle());
            if (backoffSpecState == STATE_UNSET) {
                this.backoffSpecState = STATE_IN_PROGRESS;
                this.backoffSpecValue = ImmutableWebClientConfig.this.computeBackoffSpec();
                this.backoffSpecValue = Objects.requireNonNull(this.backoffSpecValue, "backoffSpec");
                this.backoffSpecState = STATE_SET;
            }
            return this.backoffSpecValue;
        }

        void setBackoffSpec(String value) {
            this.backoffSpecValue = value;
            this.backoffSpecState = STATE_SET;
        }

        private byte pingIntervalState = 0;
        private Duration pingIntervalValue;

        Duration initPingInterval() {
            byte pingIntervalState = this.pingIntervalState;
            if (pingIntervalState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycle());
            if (pingIntervalState == STATE_UNSET) {
                this.pingIntervalState = STATE_IN_PROGRESS;
                this.pingIntervalValue = ImmutableWebClientConfig.this.computePingInterval();
                this.pingIntervalValue = Objects.requireNonNull(this.pingIntervalValue, "pingInterval");
                this.pingIntervalState = STATE_SET;
            }
            return this.pingIntervalValue;
        }

        void setPingInterval(Duration value) {
            this.pingIntervalValue = value;
            this.pingIntervalState = STATE_SET;
        }

        private byte failureResponseLogLevelState = 0;
        private String failureResponseLogLevelValue;

        String initFailureResponseLogLevel() {
            byte failureResponseLogLevelState = this.failureResponseLogLevelState;
            if (failureResponseLogLevelState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycle());
            if (failureResponseLogLevelState == STATE_UNSET) {
                this.failureResponseLogLevelState = STATE_IN_PROGRESS;
                this.failureResponseLogLevelValue = ImmutableWebClientConfig.this.computeFailureResponseLogLevel();
                this.failureResponseLogLevelValue = Objects.requireNonNull(this.failureResponseLogLevelValue, "failureResponseLogLevel");
                this.failureResponseLogLevelState = STATE_SET;
            }
            return this.failureResponseLogLevelValue;
        }

        void setFailureResponseLogLevel(String value) {
            this.failureResponseLogLevelValue = value;
            this.failureResponseLogLevelState = STATE_SET;
        }

        private byte peerClientConnectionTimeoutState = 0;
        private Duration peerClientConnectionTimeoutValue;

        Duration initPeerClientConnectionTimeout() {
            byte peerClientConnectionTimeoutState = this.peerClientConnectionTimeoutState;
            if (peerClientConnectionTimeoutState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycle());
            if (peerClientConnectionTimeoutState == STATE_UNSET) {
                this.peerClientConnectionTimeoutState = STATE_IN_PROGRESS;
                this.peerClientConnectionTimeoutValue = ImmutableWebClientConfig.this.computePeerClientConnectionTimeout();
                this.peerClientConnectionTimeoutValue = Objects.requireNonNull(this.peerClientConnectionTimeoutValue, "peerClientConnectionTimeout");
                this.peerClientConnectionTimeoutState = STATE_SET;
            }
            return this.peerClientConnectionTimeoutValue;
        }

        void setPeerClientConnectionTimeout(Duration value) {
            this.peerClientConnectionTimeoutValue = value;
            this.peerClientConnectionTimeoutState = STATE_SET;
        }

        private String formatInitCycle() {
            List<String> attributes = new ArrayList<>();
            if (idleTimeoutState == STATE_IN_PROGRESS) attributes.add("idleTimeout");
            if (responseTimeoutState == STATE_IN_PROGRESS) attributes.add("responseTimeout");
            if (backoffSpecState == STATE_IN_PROGRESS) attributes.add("backoffSpec");
            if (pingIntervalState == STATE_IN_PROGRESS) attributes.add("pingInterval");
            if (failureResponseLogLevelState == STATE_IN_PROGRESS) attributes.add("failureResponseLogLevel");
            if (peerClientConnectionTimeoutState == STATE_IN_PROGRESS) attributes.add("peerClientConnectionTimeout");
            return "Cannot build WebClientConfig, attribute initializers form cycle " + attributes;
        }
    }

    Duration computeIdleTimeout() {
        return WebClientConfig.super.idleTimeout();
    }

    Duration computeResponseTimeout() {
        return WebClientConfig.super.responseTimeout();
    }

    String computeBackoffSpec() {
        return WebClientConfig.super.backoffSpec();
    }

    Duration computePingInterval() {
        return WebClientConfig.super.pingInterval();
    }

    String computeFailureResponseLogLevel() {
        return WebClientConfig.super.failureResponseLogLevel();
    }

    Duration computePeerClientConnectionTimeout() {
        return WebClientConfig.super.peerClientConnectionTimeout();
    }

    /**
     * @return The value of the {@code idleTimeout} attribute
     */
    @JsonProperty("idleTimeout")
    @Override
    public Duration idleTimeout() {
        InitShim shim = this.shim;
        return shim != null
                ? shim.initIdleTimeout()
                : this.idleTimeout;
    }

    /**
     * @return The value of the {@code responseTimeout} attribute
     */
    @JsonProperty("responseTimeout")
    @Override
    public Duration responseTimeout() {
        InitShim shim = this.shim;
        return shim != null
                ? shim.initResponseTimeout()
                : this.responseTimeout;
    }

    /**
     * @return The value of the {@code backoffSpec} attribute
     */
    @JsonProperty("backoffSpec")
    @Override
    public String backoffSpec() {
        InitShim shim = this.shim;
        return shim != null
                ? shim.initBackoffSpec()
                : this.backoffSpec;
    }

    /**
     * @return The value of the {@code pingInterval} attribute
     */
    @JsonProperty("pingInterval")
    @Override
    public Duration pingInterval() {
        InitShim shim = this.shim;
        return shim != null
                ? shim.initPingInterval()
                : this.pingInterval;
    }

    /**
     * @return The value of the {@code failureResponseLogLevel} attribute
     */
    @JsonProperty("failureResponseLogLevel")
    @Override
    public String failureResponseLogLevel() {
        InitShim shim = this.shim;
        return shim != null
                ? shim.initFailureResponseLogLevel()
                : this.failureResponseLogLevel;
    }

    /**
     * @return The value of the {@code peerClientConnectionTimeout} attribute
     */
    @JsonProperty("peerClientConnectionTimeout")
    @Override
    public Duration peerClientConnectionTimeout() {
        InitShim shim = this.shim;
        return shim != null
                ? shim.initPeerClientConnectionTimeout()
                : this.peerClientConnectionTimeout;
    }

    /**
     * Copy current immutable object by setting a value for the {@link WebClientConfig#idleTimeout() idleTimeout} attribute.
     * A reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for idleTimeout
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableWebClientConfig withIdleTimeout(Duration value) {
        if (this.idleTimeout == value) return this;
        Duration newValue = Objects.requireNonNull(value, "idleTimeout");
        return validate(new ImmutableWebClientConfig(newValue, this.responseTimeout, this.backoffSpec, this.pingInterval, this.failureResponseLogLevel, this.peerClientConnectionTimeout));
    }

    /**
     * Copy current immutable object by setting a value for the {@link WebClientConfig#responseTimeout() responseTimeout} attribute.
     * A reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for responseTimeout
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableWebClientConfig withResponseTimeout(Duration value) {
        if (this.responseTimeout == value) return this;
        Duration newValue = Objects.requireNonNull(value, "responseTimeout");
        return validate(new ImmutableWebClientConfig(this.idleTimeout, newValue, this.backoffSpec, this.pingInterval, this.failureResponseLogLevel, this.peerClientConnectionTimeout));
    }

    /**
     * Copy current immutable object by setting a value for the {@link WebClientConfig#backoffSpec() backoffSpec} attribute.
     * An equals check prevents copying of the same value by returning {@code this}.
     * @param value A new value for backoffSpec
     * @return A modified copy of {@code this} object
     */
    public final ImmutableWebClientConfig withBackoffSpec(String value) {
        String newValue = Objects.requireNonNull(value, "backoffSpec");
        if (this.backoffSpec.equals(newValue)) return this;
        return validate(new ImmutableWebClientConfig(this.idleTimeout, this.responseTimeout, newValue, this.pingInterval, this.failureResponseLogLevel, this.peerClientConnectionTimeout));
    }

    /**
     * Copy current immutable object by setting a value for the {@link WebClientConfig#pingInterval() pingInterval} attribute.
     * A reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for pingInterval
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableWebClientConfig withPingInterval(Duration value) {
        if (this.pingInterval == value) return this;
        Duration newValue = Objects.requireNonNull(value, "pingInterval");
        return validate(new ImmutableWebClientConfig(this.idleTimeout, this.responseTimeout, this.backoffSpec, newValue, this.failureResponseLogLevel, this.peerClientConnectionTimeout));
    }

    /**
     * Copy current immutable object by setting a value for the {@link WebClientConfig#failureResponseLogLevel() failureResponseLogLevel} attribute.
     * An equals check prevents copying of the same value by returning {@code this}.
     * @param value A new value for failureResponseLogLevel
     * @return A modified copy of {@code this} object
     */
    public final ImmutableWebClientConfig withFailureResponseLogLevel(String value) {
        String newValue = Objects.requireNonNull(value, "failureResponseLogLevel");
        if (this.failureResponseLogLevel.equals(newValue)) return this;
        return validate(new ImmutableWebClientConfig(this.idleTimeout, this.responseTimeout, this.backoffSpec, this.pingInterval, newValue, this.peerClientConnectionTimeout));
    }

    /**
     * Copy current immutable object by setting a value for the {@link WebClientConfig#peerClientConnectionTimeout() peerClientConnectionTimeout} attribute.
     * A reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for peerClientConnectionTimeout
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableWebClientConfig withPeerClientConnectionTimeout(Duration value) {
        if (this.peerClientConnectionTimeout == value) return this;
        Duration newValue = Objects.requireNonNull(value, "peerClientConnectionTimeout");
        return validate(new ImmutableWebClientConfig(this.idleTimeout, this.responseTimeout, this.backoffSpec, this.pingInterval, this.failureResponseLogLevel, newValue));
    }

    /**
     * This instance is equal to all instances of {@code ImmutableWebClientConfig} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableWebClientConfig
                && equalTo((ImmutableWebClientConfig) another);
    }

    private boolean equalTo(ImmutableWebClientConfig another) {
        return this.idleTimeout.equals(another.idleTimeout)
                && this.responseTimeout.equals(another.responseTimeout)
                && this.backoffSpec.equals(another.backoffSpec)
                && this.pingInterval.equals(another.pingInterval)
                && this.failureResponseLogLevel.equals(another.failureResponseLogLevel)
                && this.peerClientConnectionTimeout.equals(another.peerClientConnectionTimeout);
    }

    /**
     * Computes a hash code from attributes: {@code idleTimeout}, {@code responseTimeout}, {@code backoffSpec}, {@code pingInterval}, {@code failureResponseLogLevel}, {@code peerClientConnectionTimeout}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + this.idleTimeout.hashCode();
        h += (h << 5) + this.responseTimeout.hashCode();
        h += (h << 5) + this.backoffSpec.hashCode();
        h += (h << 5) + this.pingInterval.hashCode();
        h += (h << 5) + this.failureResponseLogLevel.hashCode();
        h += (h << 5) + this.peerClientConnectionTimeout.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code WebClientConfig} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("WebClientConfig")
                .omitNullValues()
                .add("idleTimeout", this.idleTimeout)
                .add("responseTimeout", this.responseTimeout)
                .add("backoffSpec", this.backoffSpec)
                .add("pingInterval", this.pingInterval)
                .add("failureResponseLogLevel", this.failureResponseLogLevel)
                .add("peerClientConnectionTimeout", this.peerClientConnectionTimeout)
                .toString();
    }

    /**
     * Creates an immutable copy of a {@link WebClientConfig} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable WebClientConfig instance
     */
    public static ImmutableWebClientConfig copyOf(WebClientConfig instance) {
        if (instance instanceof ImmutableWebClientConfig) {
            return (ImmutableWebClientConfig) instance;
        }
        return ImmutableWebClientConfig.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link ImmutableWebClientConfig ImmutableWebClientConfig}.
     * @return A new ImmutableWebClientConfig builder
     */
    public static ImmutableWebClientConfig.Builder builder() {
        return new ImmutableWebClientConfig.Builder();
    }

    /**
     * Serialized representation of {@link WebClientConfig WebClientConfig}.
     * @deprecated This is a transport class and not supposed to be instantiated by users.
     */
    @Deprecated
    @JsonDeserialize
    @Generated(from = "WebClientConfig", generator = "Immutables")
    static final class WebClientConfigJson implements WebClientConfig {
        @JsonIgnore @Nullable Duration idleTimeout;
        @JsonIgnore @Nullable Duration responseTimeout;
        @JsonIgnore @Nullable String backoffSpec;
        @JsonIgnore @Nullable Duration pingInterval;
        @JsonIgnore @Nullable String failureResponseLogLevel;
        @JsonIgnore @Nullable Duration peerClientConnectionTimeout;

        @JsonProperty("idleTimeout")
        public void setIdleTimeout(Duration idleTimeout) {
            this.idleTimeout = idleTimeout;
        }

        @JsonProperty("responseTimeout")
        public void setResponseTimeout(Duration responseTimeout) {
            this.responseTimeout = responseTimeout;
        }

        @JsonProperty("backoffSpec")
        public void setBackoffSpec(String backoffSpec) {
            this.backoffSpec = backoffSpec;
        }

        @JsonProperty("pingInterval")
        public void setPingInterval(Duration pingInterval) {
            this.pingInterval = pingInterval;
        }

        @JsonProperty("failureResponseLogLevel")
        public void setFailureResponseLogLevel(String failureResponseLogLevel) {
            this.failureResponseLogLevel = failureResponseLogLevel;
        }

        @JsonProperty("peerClientConnectionTimeout")
        public void setPeerClientConnectionTimeout(Duration peerClientConnectionTimeout) {
            this.peerClientConnectionTimeout = peerClientConnectionTimeout;
        }

        @Override
        public Duration idleTimeout() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Duration responseTimeout() {
            throw new UnsupportedOperationException();
        }

        @Override
        public String backoffSpec() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Duration pingInterval() {
            throw new UnsupportedOperationException();
        }

        @Override
        public String failureResponseLogLevel() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Duration peerClientConnectionTimeout() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     * @deprecated This is a transport class and not supposed to be instantiated by users.
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableWebClientConfig fromJson(WebClientConfigJson json) {
        ImmutableWebClientConfig.Builder builder = ImmutableWebClientConfig.builder();
        if (json.idleTimeout != null) {
            builder.idleTimeout(json.idleTimeout);
        }
        if (json.responseTimeout != null) {
            builder.responseTimeout(json.responseTimeout);
        }
        if (json.backoffSpec != null) {
            builder.backoffSpec(json.backoffSpec);
        }
        if (json.pingInterval != null) {
            builder.pingInterval(json.pingInterval);
        }
        if (json.failureResponseLogLevel != null) {
            builder.failureResponseLogLevel(json.failureResponseLogLevel);
        }
        if (json.peerClientConnectionTimeout != null) {
            builder.peerClientConnectionTimeout(json.peerClientConnectionTimeout);
        }
        return builder.build();
    }

    private static final byte STATE_IN_PROGRESS = -1;
    private static final byte STATE_UNSET = 0;
    private static final byte STATE_SET = 1;
    private static final ImmutableWebClientConfig DEFAULT = validate(new ImmutableWebClientConfig());

    public static ImmutableWebClientConfig getDefault() {
        return DEFAULT;
    }

    static ImmutableWebClientConfig validate(ImmutableWebClientConfig instance) {
        return DEFAULT != null && DEFAULT.equalTo(instance) ? DEFAULT : instance;
    }

    /**
     * Builds instances of type {@link ImmutableWebClientConfig ImmutableWebClientConfig}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "WebClientConfig", generator = "Immutables")
    public static final class Builder implements WebClientConfig.Builder {
        @Nullable Duration idleTimeout;
        @Nullable Duration responseTimeout;
        @Nullable String backoffSpec;
        @Nullable Duration pingInterval;
        @Nullable String failureResponseLogLevel;
        @Nullable Duration peerClientConnectionTimeout;

        /**
         * Creates a builder for {@link ImmutableWebClientConfig ImmutableWebClientConfig} instances.
         */
        Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code WebClientConfig} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue 
        public final Builder from(WebClientConfig instance) {
            Objects.requireNonNull(instance, "instance");
            idleTimeout(instance.idleTimeout());
            responseTimeout(instance.responseTimeout());
            backoffSpec(instance.backoffSpec());
            pingInterval(instance.pingInterval());
            failureResponseLogLevel(instance.failureResponseLogLevel());
            peerClientConnectionTimeout(instance.peerClientConnectionTimeout());
            return this;
        }

        /**
         * Initializes the value for the {@link WebClientConfig#idleTimeout() idleTimeout} attribute.
         * @param idleTimeout The value for idleTimeout 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("idleTimeout")
        @CanIgnoreReturnValue 
        public final Builder idleTimeout(Duration idleTimeout) {
            this.idleTimeout = Objects.requireNonNull(idleTimeout, "idleTimeout");
            return this;
        }

        /**
         * Initializes the value for the {@link WebClientConfig#responseTimeout() responseTimeout} attribute.
         * @param responseTimeout The value for responseTimeout 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("responseTimeout")
        @CanIgnoreReturnValue 
        public final Builder responseTimeout(Duration responseTimeout) {
            this.responseTimeout = Objects.requireNonNull(responseTimeout, "responseTimeout");
            return this;
        }

        /**
         * Initializes the value for the {@link WebClientConfig#backoffSpec() backoffSpec} attribute.
         * @param backoffSpec The value for backoffSpec 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("backoffSpec")
        @CanIgnoreReturnValue 
        public final Builder backoffSpec(String backoffSpec) {
            this.backoffSpec = Objects.requireNonNull(backoffSpec, "backoffSpec");
            return this;
        }

        /**
         * Initializes the value for the {@link WebClientConfig#pingInterval() pingInterval} attribute.
         * @param pingInterval The value for pingInterval 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("pingInterval")
        @CanIgnoreReturnValue 
        public final Builder pingInterval(Duration pingInterval) {
            this.pingInterval = Objects.requireNonNull(pingInterval, "pingInterval");
            return this;
        }

        /**
         * Initializes the value for the {@link WebClientConfig#failureResponseLogLevel() failureResponseLogLevel} attribute.
         * @param failureResponseLogLevel The value for failureResponseLogLevel 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("failureResponseLogLevel")
        @CanIgnoreReturnValue 
        public final Builder failureResponseLogLevel(String failureResponseLogLevel) {
            this.failureResponseLogLevel = Objects.requireNonNull(failureResponseLogLevel, "failureResponseLogLevel");
            return this;
        }

        /**
         * Initializes the value for the {@link WebClientConfig#peerClientConnectionTimeout() peerClientConnectionTimeout} attribute.
         * @param peerClientConnectionTimeout The value for peerClientConnectionTimeout 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("peerClientConnectionTimeout")
        @CanIgnoreReturnValue 
        public final Builder peerClientConnectionTimeout(Duration peerClientConnectionTimeout) {
            this.peerClientConnectionTimeout = Objects.requireNonNull(peerClientConnectionTimeout, "peerClientConnectionTimeout");
            return this;
        }

        /**
         * Clears the values of all attributes.
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public Builder clear() {
            idleTimeout = null;
            responseTimeout = null;
            backoffSpec = null;
            pingInterval = null;
            failureResponseLogLevel = null;
            peerClientConnectionTimeout = null;
            return this;
        }

        /**
         * Builds a new {@link ImmutableWebClientConfig ImmutableWebClientConfig}.
         * @return An immutable instance of WebClientConfig
         * @throws java.lang.IllegalStateException if attribute initializers form a cycle
         */
        public ImmutableWebClientConfig build() {
            return ImmutableWebClientConfig.validate(new ImmutableWebClientConfig(this));
        }

        @Override
        public Config buildConfig() {
            return build();
        }
    }
}
