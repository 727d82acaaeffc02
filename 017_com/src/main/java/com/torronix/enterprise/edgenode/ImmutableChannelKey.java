package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.develocity.app.http.client.HttpClientProxyConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import io.micrometer.core.instrument.MeterRegistry;

import java.time.Duration;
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

@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "GrpcClientChannelKey", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableChannelKey implements ClientConfig {
    private final boolean tls;
    private final boolean allowUntrusted;
    private final String host;
    private final int port;
    private final String serialization;
    private final @Nullable ClientConfig.FilePair tlsKey;
    private final @Nullable Duration pingInterval;
    private final @Nullable Duration idleTimeout;
    private final @Nullable MeterRegistry meterRegistry;
    private final @Nullable Boolean preferHttp1;
    private final @Nullable Boolean useHttp2WithoutAlpn;
    private final @Nullable HttpClientProxyConfig httpProxyConfig;
    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;

    ImmutableChannelKey(ImmutableChannelKeyBuilder builder) {
        this.host = builder.host;
        this.port = builder.port;
        this.tlsKey = builder.tlsKey;
        this.pingInterval = builder.pingInterval;
        this.idleTimeout = builder.idleTimeout;
        this.meterRegistry = builder.meterRegistry;
        this.preferHttp1 = builder.preferHttp1;
        this.useHttp2WithoutAlpn = builder.useHttp2WithoutAlpn;
        this.httpProxyConfig = buildHttpProxyConfig(builder.httpProxyConfigBuilder);
        if (builder.isTlsSet()) {
            this.lazy.setTls(builder.tls);
        }
        if (builder.isAllowUntrustedSet()) {
            this.lazy.setAllowUntrusted(builder.allowUntrusted);
        }
        if (builder.serialization != null) {
            this.lazy.setSerialization(builder.serialization);
        }
        this.tls = this.lazy.getTls();
        this.allowUntrusted = this.lazy.getAllowUntrusted();
        this.serialization = this.lazy.getSerialization();
        this.lazy = null;
    }

    private ImmutableChannelKey(
        boolean tls,
        boolean allowUntrusted,
        String host,
        int port,
        String serialization,
        @Nullable ClientConfig.FilePair tlsKey,
        @Nullable Duration pingInterval,
        @Nullable Duration idleTimeout,
        @Nullable MeterRegistry meterRegistry,
        @Nullable Boolean preferHttp1,
        @Nullable Boolean useHttp2WithoutAlpn,
        @Nullable HttpClientProxyConfig httpProxyConfig) {
        this.tls = tls;
        this.allowUntrusted = allowUntrusted;
        this.host = host;
        this.port = port;
        this.serialization = serialization;
        this.tlsKey = tlsKey;
        this.pingInterval = pingInterval;
        this.idleTimeout = idleTimeout;
        this.meterRegistry = meterRegistry;
        this.preferHttp1 = preferHttp1;
        this.useHttp2WithoutAlpn = useHttp2WithoutAlpn;
        this.httpProxyConfig = httpProxyConfig;
        this.lazy = null;
    }

    private transient volatile LazyAttributes lazy = new LazyAttributes();
    @Generated(from = "GrpcClientChannelKey", generator = "Immutables")
    final class LazyAttributes {
        private byte tlsState = 0;
        private boolean tls;

        boolean getTls() {
            if (tlsState == -1) {
                throw new IllegalStateException(cycleMessage());
            }
            if (tlsState == 0) {
                tlsState = -1;
                this.tls = ImmutableChannelKey.this.defaultTls();
                tlsState = 1;
            }
            return tls;
        }

        void setTls(boolean tls) {
            this.tls = tls;
            tlsState = 1;
        }

        private byte allowUntrustedState = 0;
        private boolean allowUntrusted;

        boolean getAllowUntrusted() {
            if (allowUntrustedState == -1) {
                throw new IllegalStateException(cycleMessage());
            }
            if (allowUntrustedState == 0) {
                allowUntrustedState = -1;
                this.allowUntrusted = ImmutableChannelKey.this.defaultAllowUntrusted();
                allowUntrustedState = 1;
            }
            return allowUntrusted;
        }

        void setAllowUntrusted(boolean allowUntrusted) {
            this.allowUntrusted = allowUntrusted;
            allowUntrustedState = 1;
        }

        private byte serializationState = 0;
        private String serialization;

        String getSerialization() {
            if (serializationState == -1) {
                throw new IllegalStateException(cycleMessage());
            }
            if (serializationState == 0) {
                serializationState = -1;
                this.serialization = Objects.requireNonNull(ImmutableChannelKey.this.defaultSerialization(), "serialization");
                serializationState = 1;
            }
            return serialization;
        }

        void setSerialization(String serialization) {
            this.serialization = serialization;
            serializationState = 1;
        }

        private String cycleMessage() {
            List<String> attributes = new ArrayList<>();
            if (tlsState == -1) attributes.add("tls");
            if (allowUntrustedState == -1) attributes.add("allowUntrusted");
            if (serializationState == -1) attributes.add("serialization");
            return "Cannot build GrpcClientChannelKey, attribute initializers form cycle " + attributes;
        }
    }

    /**
     * Initialize attribute {@code tls} with value returned by {@link ClientConfig#useDefaults()}.
     * @return initialized value
     */
    boolean defaultTls() {
        return ClientConfig.super.useDefaults();
    }

    /**
     * Initialize attribute {@code allowUntrusted} with value returned by {@link ClientConfig#allowInsecure()}.
     * @return initialized value
     */
    boolean defaultAllowUntrusted() {
        return ClientConfig.super.allowInsecure();
    }

    /**
     * Initialize attribute {@code serialization} with value returned by {@link ClientConfig#protocol()}.
     * @return initialized value
     */
    String defaultSerialization() {
        return ClientConfig.super.protocol();
    }

    /**
     * {@inheritDoc} <p>Returns persisted value or the {@link ClientConfig#useDefaults() default}.
     */
    @Override
    @JsonProperty("tls")
    public boolean useDefaults() {
        LazyAttributes lazy = this.lazy;
        return lazy != null ? lazy.getTls() : this.tls;
    }

    /**
     * {@inheritDoc} <p>Returns persisted value or the {@link ClientConfig#allowInsecure() default}.
     */
    @Override
    @JsonProperty("allowUntrusted")
    public boolean allowInsecure() {
        LazyAttributes lazy = this.lazy;
        return lazy != null ? lazy.getAllowUntrusted() : this.allowUntrusted;
    }

    /**
     * {@inheritDoc} <p>Returns persisted value of the {@code host} attribute.
     */
    @Override
    @JsonProperty(value = "host", required = true)
    public String host() {
        return host;
    }

    /**
     * {@inheritDoc} <p>Returns persisted value of the {@code port} attribute.
     */
    @Override
    @JsonProperty(value = "port", required = true)
    public int port() {
        return port;
    }

    /**
     * {@inheritDoc} <p>Returns persisted value or the {@link ClientConfig#protocol() default}.
     */
    @Override
    @JsonProperty("serialization")
    public String protocol() {
        LazyAttributes lazy = this.lazy;
        return lazy != null ? lazy.getSerialization() : this.serialization;
    }

    /**
     * {@inheritDoc} <p>Returns persisted value of the {@code tlsKey} attribute.
     */
    @Override
    @JsonProperty("tlsKey")
    public Optional<ClientConfig.FilePair> proxyConfig() {
        return Optional.ofNullable(tlsKey);
    }

    /**
     * {@inheritDoc} <p>Returns persisted value of the {@code pingInterval} attribute.
     */
    @Override
    @JsonProperty("pingInterval")
    public Optional<Duration> connectTimeout() {
        return Optional.ofNullable(pingInterval);
    }

    /**
     * {@inheritDoc} <p>Returns persisted value of the {@code idleTimeout} attribute.
     */
    @Override
    @JsonProperty("idleTimeout")
    public Optional<Duration> readTimeout() {
        return Optional.ofNullable(idleTimeout);
    }

    /**
     * {@inheritDoc} <p>Returns persisted value of the {@code meterRegistry} attribute.
     */
    @Override
    @JsonProperty("meterRegistry")
    public Optional<MeterRegistry> meterRegistry() {
        return Optional.ofNullable(meterRegistry);
    }

    /**
     * {@inheritDoc} <p>Returns persisted value of the {@code preferHttp1} attribute.
     */
    @Override
    @JsonProperty("preferHttp1")
    public Optional<Boolean> isRetryEnabled() {
        return Optional.ofNullable(preferHttp1);
    }

    /**
     * {@inheritDoc} <p>Returns persisted value of the {@code useHttp2WithoutAlpn} attribute.
     */
    @Override
    @JsonProperty("useHttp2WithoutAlpn")
    public Optional<Boolean> isCompressed() {
        return Optional.ofNullable(useHttp2WithoutAlpn);
    }

    /**
     * {@inheritDoc} <p>Returns persisted value of the {@code httpProxyConfig} attribute.
     */
    @Override
    @JsonProperty("httpProxyConfig")
    public Optional<HttpClientProxyConfig> proxy() {
        return Optional.ofNullable(httpProxyConfig);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ClientConfig#useDefaults() tls} attribute.
     * A value equals comparison is made with existing value and 'this' is returned if values are equal.
     * @param value A new value for tls
     * @return A new ImmutableChannelKey instance with changed value
     */
    public final ImmutableChannelKey withTls(boolean value) {
        if (this.tls == value) return this;
        return new ImmutableChannelKey(
            value,
            this.allowUntrusted,
            this.host,
            this.port,
            this.serialization,
            this.tlsKey,
            this.pingInterval,
            this.idleTimeout,
            this.meterRegistry,
            this.preferHttp1,
            this.useHttp2WithoutAlpn,
            this.httpProxyConfig);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ClientConfig#allowInsecure() allowUntrusted} attribute.
     * A value equals comparison is made with existing value and 'this' is returned if values are equal.
     * @param value A new value for allowUntrusted
     * @return A new ImmutableChannelKey instance with changed value
     */
    public final ImmutableChannelKey withAllowUntrusted(boolean value) {
        if (this.allowUntrusted == value) return this;
        return new ImmutableChannelKey(
            this.tls,
            value,
            this.host,
            this.port,
            this.serialization,
            this.tlsKey,
            this.pingInterval,
            this.idleTimeout,
            this.meterRegistry,
            this.preferHttp1,
            this.useHttp2WithoutAlpn,
            this.httpProxyConfig);
    }

    /**
     * Copy the current immutable object by setting a value for the host attribute.
     * A value equals comparison (using {@link Object#equals(Object)}) is made with existing value and 'this' is returned if values are equal.
     * @param value A new value for host
     * @return A modified copy of {@code this} object
     */
    public final ImmutableChannelKey withHost(String value) {
        String newValue = Objects.requireNonNull(value, "host");
        if (this.host.equals(newValue)) return this;
        return new ImmutableChannelKey(
            this.tls,
            this.allowUntrusted,
            newValue,
            this.port,
            this.serialization,
            this.tlsKey,
            this.pingInterval,
            this.idleTimeout,
            this.meterRegistry,
            this.preferHttp1,
            this.useHttp2WithoutAlpn,
            this.httpProxyConfig);
    }

    /**
     * Copy the current immutable object by setting a value for the port attribute.
     * A value equals comparison is made with existing value and 'this' is returned if values are equal.
     * @param value A new value for port
     * @return A new ImmutableChannelKey instance with changed value
     */
    public final ImmutableChannelKey withPort(int value) {
        if (this.port == value) return this;
        return new ImmutableChannelKey(
            this.tls,
            this.allowUntrusted,
            this.host,
            value,
            this.serialization,
            this.tlsKey,
            this.pingInterval,
            this.idleTimeout,
            this.meterRegistry,
            this.preferHttp1,
            this.useHttp2WithoutAlpn,
            this.httpProxyConfig);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ClientConfig#protocol() serialization} attribute.
     * A value equals comparison (using {@link Object#equals(Object)}) is made with existing value and 'this' is returned if values are equal.
     * @param value A new value for serialization
     * @return A modified copy of {@code this} object
     */
    public final ImmutableChannelKey withSerialization(String value) {
        String newValue = Objects.requireNonNull(value, "serialization");
        if (this.serialization.equals(newValue)) return this;
        return new ImmutableChannelKey(
            this.tls,
            this.allowUntrusted,
            this.host,
            this.port,
            newValue,
            this.tlsKey,
            this.pingInterval,
            this.idleTimeout,
            this.meterRegistry,
            this.preferHttp1,
            this.useHttp2WithoutAlpn,
            this.httpProxyConfig);
    }

    /**
     * Copy the current immutable object by setting a <i>present</i> value for the optional {@link ClientConfig#proxyConfig() tlsKey} attribute.
     * <p><em>If the value is absolutely the same instance as the current value, no copy is made.</em>
     * @param value The value for tlsKey
     * @return A modified copy of {@code this} object
     */
    public final ImmutableChannelKey withTlsKey(ClientConfig.FilePair value) {
        ClientConfig.FilePair newValue = Objects.requireNonNull(value, "tlsKey");
        if (this.tlsKey == newValue) return this;
        return new ImmutableChannelKey(
            this.tls,
            this.allowUntrusted,
            this.host,
            this.port,
            this.serialization,
            newValue,
            this.pingInterval,
            this.idleTimeout,
            this.meterRegistry,
            this.preferHttp1,
            this.useHttp2WithoutAlpn,
            this.httpProxyConfig);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link ClientConfig#proxyConfig() tlsKey} attribute.
     * A reference equality check is used on the inner value to determine whether a new value is the same as the existing one.
     * @param optional A value for tlsKey
     * @return A modified copy of {@code this} object
     */
    public final ImmutableChannelKey withTlsKey(Optional<? extends ClientConfig.FilePair> optional) {
        @Nullable ClientConfig.FilePair value = optional.orElse(null);
        if (this.tlsKey == value) return this;
        return new ImmutableChannelKey(
            this.tls,
            this.allowUntrusted,
            this.host,
            this.port,
            this.serialization,
            value,
            this.pingInterval,
            this.idleTimeout,
            this.meterRegistry,
            this.preferHttp1,
            this.useHttp2WithoutAlpn,
            this.httpProxyConfig);
    }

    /**
     * Copy the current immutable object by setting a <i>present</i> value for the optional {@link ClientConfig#connectTimeout() pingInterval} attribute.
     * <p><em>If the value is absolutely the same instance as the current value, no copy is made.</em>
     * @param value The value for pingInterval
     * @return A modified copy of {@code this} object
     */
    public final ImmutableChannelKey withPingInterval(Duration value) {
        Duration newValue = Objects.requireNonNull(value, "pingInterval");
        if (this.pingInterval == newValue) return this;
        return new ImmutableChannelKey(
            this.tls,
            this.allowUntrusted,
            this.host,
            this.port,
            this.serialization,
            this.tlsKey,
            newValue,
            this.idleTimeout,
            this.meterRegistry,
            this.preferHttp1,
            this.useHttp2WithoutAlpn,
            this.httpProxyConfig);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link ClientConfig#connectTimeout() pingInterval} attribute.
     * A reference equality check is used on the inner value to determine whether a new value is the same as the existing one.
     * @param optional A value for pingInterval
     * @return A modified copy of {@code this} object
     */
    public final ImmutableChannelKey withPingInterval(Optional<? extends Duration> optional) {
        @Nullable Duration value = optional.orElse(null);
        if (this.pingInterval == value) return this;
        return new ImmutableChannelKey(
            this.tls,
            this.allowUntrusted,
            this.host,
            this.port,
            this.serialization,
            this.tlsKey,
            value,
            this.idleTimeout,
            this.meterRegistry,
            this.preferHttp1,
            this.useHttp2WithoutAlpn,
            this.httpProxyConfig);
    }

    /**
     * Copy the current immutable object by setting a <i>present</i> value for the optional {@link ClientConfig#readTimeout() idleTimeout} attribute.
     * <p><em>If the value is absolutely the same instance as the current value, no copy is made.</em>
     * @param value The value for idleTimeout
     * @return A modified copy of {@code this} object
     */
    public final ImmutableChannelKey withIdleTimeout(Duration value) {
        Duration newValue = Objects.requireNonNull(value, "idleTimeout");
        if (this.idleTimeout == newValue) return this;
        return new ImmutableChannelKey(
            this.tls,
            this.allowUntrusted,
            this.host,
            this.port,
            this.serialization,
            this.tlsKey,
            this.pingInterval,
            newValue,
            this.meterRegistry,
            this.preferHttp1,
            this.useHttp2WithoutAlpn,
            this.httpProxyConfig);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link ClientConfig#readTimeout() idleTimeout} attribute.
     * A reference equality check is used on the inner value to determine whether a new value is the same as the existing one.
     * @param optional A value for idleTimeout
     * @return A modified copy of {@code this} object
     */
    public final ImmutableChannelKey withIdleTimeout(Optional<? extends Duration> optional) {
        @Nullable Duration value = optional.orElse(null);
        if (this.idleTimeout == value) return this;
        return new ImmutableChannelKey(
            this.tls,
            this.allowUntrusted,
            this.host,
            this.port,
            this.serialization,
            this.tlsKey,
            this.pingInterval,
            value,
            this.meterRegistry,
            this.preferHttp1,
            this.useHttp2WithoutAlpn,
            this.httpProxyConfig);
    }

    /**
     * Copy the current immutable object by setting a <i>present</i> value for the optional {@link ClientConfig#meterRegistry() meterRegistry} attribute.
     * <p><em>If the value is absolutely the same instance as the current value, no copy is made.</em>
     * @param value The value for meterRegistry
     * @return A modified copy of {@code this} object
     */
    public final ImmutableChannelKey withMeterRegistry(MeterRegistry value) {
        MeterRegistry newValue = Objects.requireNonNull(value, "meterRegistry");
        if (this.meterRegistry == newValue) return this;
        return new ImmutableChannelKey(
            this.tls,
            this.allowUntrusted,
            this.host,
            this.port,
            this.serialization,
            this.tlsKey,
            this.pingInterval,
            this.idleTimeout,
            newValue,
            this.preferHttp1,
            this.useHttp2WithoutAlpn,
            this.httpProxyConfig);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link ClientConfig#meterRegistry() meterRegistry} attribute.
     * A reference equality check is used on the inner value to determine whether a new value is the same as the existing one.
     * @param optional A value for meterRegistry
     * @return A modified copy of {@code this} object
     */
    public final ImmutableChannelKey withMeterRegistry(Optional<? extends MeterRegistry> optional) {
        @Nullable MeterRegistry value = optional.orElse(null);
        if (this.meterRegistry == value) return this;
        return new ImmutableChannelKey(
            this.tls,
            this.allowUntrusted,
            this.host,
            this.port,
            this.serialization,
            this.tlsKey,
            this.pingInterval,
            this.idleTimeout,
            value,
            this.preferHttp1,
            this.useHttp2WithoutAlpn,
            this.httpProxyConfig);
    }

    /**
     * Copy the current immutable object by setting a <i>present</i> value for the optional {@link ClientConfig#isRetryEnabled() preferHttp1} attribute.
     * A value equals comparison (using {@link Object#equals(Object)}) is made with existing value and 'this' is returned if values are equal.
     * @param value A new value for preferHttp1
     * @return A new ImmutableChannelKey instance with changed value
     */
    public final ImmutableChannelKey withPreferHttp1(boolean value) {
        Boolean newValue = value;
        if (Objects.equals(this.preferHttp1, newValue)) return this;
        return new ImmutableChannelKey(
            this.tls,
            this.allowUntrusted,
            this.host,
            this.port,
            this.serialization,
            this.tlsKey,
            this.pingInterval,
            this.idleTimeout,
            this.meterRegistry,
            newValue,
            this.useHttp2WithoutAlpn,
            this.httpProxyConfig);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link ClientConfig#isRetryEnabled() preferHttp1} attribute.
     * An equality check is used on inner value to determine whether a new value is the same as the existing one.
     * @param optional A value for preferHttp1
     * @return A modified copy of {@code this} object
     */
    public final ImmutableChannelKey withPreferHttp1(Optional<Boolean> optional) {
        @Nullable Boolean value = optional.orElse(null);
        if (Objects.equals(this.preferHttp1, value)) return this;
        return new ImmutableChannelKey(
            this.tls,
            this.allowUntrusted,
            this.host,
            this.port,
            this.serialization,
            this.tlsKey,
            this.pingInterval,
            this.idleTimeout,
            this.meterRegistry,
            value,
            this.useHttp2WithoutAlpn,
            this.httpProxyConfig);
    }

    /**
     * Copy the current immutable object by setting a <i>present</i> value for the optional {@link ClientConfig#isCompressed() useHttp2WithoutAlpn} attribute.
     * A value equals comparison (using {@link Object#equals(Object)}) is made with existing value and 'this' is returned if values are equal.
     * @param value A new value for useHttp2WithoutAlpn
     * @return A new ImmutableChannelKey instance with changed value
     */
    public final ImmutableChannelKey withUseHttp2WithoutAlpn(boolean value) {
        Boolean newValue = value;
        if (Objects.equals(this.useHttp2WithoutAlpn, newValue)) return this;
        return new ImmutableChannelKey(
            this.tls,
            this.allowUntrusted,
            this.host,
            this.port,
            this.serialization,
            this.tlsKey,
            this.pingInterval,
            this.idleTimeout,
            this.meterRegistry,
            this.preferHttp1,
            newValue,
            this.httpProxyConfig);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link ClientConfig#isCompressed() useHttp2WithoutAlpn} attribute.
     * An equality check is used on inner value to determine whether a new value is the same as the existing one.
     * @param optional A value for useHttp2WithoutAlpn
     * @return A modified copy of {@code this} object
     */
    public final ImmutableChannelKey withUseHttp2WithoutAlpn(Optional<Boolean> optional) {
        @Nullable Boolean value = optional.orElse(null);
        if (Objects.equals(this.useHttp2WithoutAlpn, value)) return this;
        return new ImmutableChannelKey(
            this.tls,
            this.allowUntrusted,
            this.host,
            this.port,
            this.serialization,
            this.tlsKey,
            this.pingInterval,
            this.idleTimeout,
            this.meterRegistry,
            this.preferHttp1,
            value,
            this.httpProxyConfig);
    }

    /**
     * Copy the current immutable object by setting a <i>present</i> value for the optional {@link ClientConfig#proxy() httpProxyConfig} attribute.
     * <p><em>If the value is absolutely the same instance as the current value, no copy is made.</em>
     * @param value The value for httpProxyConfig
     * @return A modified copy of {@code this} object
     */
    public final ImmutableChannelKey withHttpProxyConfig(HttpClientProxyConfig value) {
        HttpClientProxyConfig newValue = Objects.requireNonNull(value, "httpProxyConfig");
        if (this.httpProxyConfig == newValue) return this;
        return new ImmutableChannelKey(
            this.tls,
            this.allowUntrusted,
            this.host,
            this.port,
            this.serialization,
            this.tlsKey,
            this.pingInterval,
            this.idleTimeout,
            this.meterRegistry,
            this.preferHttp1,
            this.useHttp2WithoutAlpn,
            newValue);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link ClientConfig#proxy() httpProxyConfig} attribute.
     * A reference equality check is used on the inner value to determine whether a new value is the same as the existing one.
     * @param optional A value for httpProxyConfig
     * @return A modified copy of {@code this} object
     */
    public final ImmutableChannelKey withHttpProxyConfig(Optional<? extends HttpClientProxyConfig> optional) {
        @Nullable HttpClientProxyConfig value = optional.orElse(null);
        if (this.httpProxyConfig == value) return this;
        return new ImmutableChannelKey(
            this.tls,
            this.allowUntrusted,
            this.host,
            this.port,
            this.serialization,
            this.tlsKey,
            this.pingInterval,
            this.idleTimeout,
            this.meterRegistry,
            this.preferHttp1,
            this.useHttp2WithoutAlpn,
            value);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableChannelKey} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableChannelKey
            && equalTo((ImmutableChannelKey) another);
    }

    private boolean equalTo(ImmutableChannelKey another) {
        return tls == another.tls
            && allowUntrusted == another.allowUntrusted
            && host.equals(another.host)
            && port == another.port
            && serialization.equals(another.serialization)
            && Objects.equals(tlsKey, another.tlsKey)
            && Objects.equals(pingInterval, another.pingInterval)
            && Objects.equals(idleTimeout, another.idleTimeout)
            && Objects.equals(meterRegistry, another.meterRegistry)
            && Objects.equals(preferHttp1, another.preferHttp1)
            && Objects.equals(useHttp2WithoutAlpn, another.useHttp2WithoutAlpn)
            && Objects.equals(httpProxyConfig, another.httpProxyConfig);
    }

    /**
     * Computes a hash code from attributes: {@code tls}, {@code allowUntrusted}, {@code host}, {@code port}, {@code serialization}, {@code tlsKey}, {@code pingInterval}, {@code idleTimeout}, {@code meterRegistry}, {@code preferHttp1}, {@code useHttp2WithoutAlpn}, {@code httpProxyConfig}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Booleans.hashCode(tls);
        h += (h << 5) + Booleans.hashCode(allowUntrusted);
        h += (h << 5) + host.hashCode();
        h += (h << 5) + port;
        h += (h << 5) + serialization.hashCode();
        h += (h << 5) + Objects.hashCode(tlsKey);
        h += (h << 5) + Objects.hashCode(pingInterval);
        h += (h << 5) + Objects.hashCode(idleTimeout);
        h += (h << 5) + Objects.hashCode(meterRegistry);
        h += (h << 5) + Objects.hashCode(preferHttp1);
        h += (h << 5) + Objects.hashCode(useHttp2WithoutAlpn);
        h += (h << 5) + Objects.hashCode(httpProxyConfig);
        return h;
    }

    /**
     * Prints the immutable value {@code GrpcClientChannelKey} with attribute values.
     * Omits printing null or absent values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("GrpcClientChannelKey")
            .omitNullValues()
                .add("tls", tls)
                .add("allowUntrusted", allowUntrusted)
                .add("host", host)
                .add("port", port)
                .add("serialization", serialization)
                .add("tlsKey", tlsKey)
                .add("pingInterval", pingInterval)
                .add("idleTimeout", idleTimeout)
                .add("meterRegistry", meterRegistry)
                .add("preferHttp1", preferHttp1)
                .add("useHttp2WithoutAlpn", useHttp2WithoutAlpn)
                .add("httpProxyConfig", httpProxyConfig)
            .toString();
    }

    /**
     * Holder into which Jackson reads the JSON attributes before {@link #fromJson(JsonChannelKey)} builds the value.
     * @deprecated This class is an intermediate serialization unit. Don't use it.
     */
    @SuppressWarnings("all")
    @Deprecated
    @JsonDeserialize
    @Generated(from = "GrpcClientChannelKey", generator = "Immutables")
    static final class JsonChannelKey implements ClientConfig {
        @JsonIgnore
        boolean tls;
        @JsonIgnore
        boolean tlsSet;
        @JsonIgnore
        boolean allowUntrusted;
        @JsonIgnore
        boolean allowUntrustedSet;
        @JsonIgnore
        @Nullable String host;
        @JsonIgnore
        int port;
        @JsonIgnore
        boolean portSet;
        @JsonIgnore
        @Nullable String serialization;
        @JsonIgnore
        @Nullable Optional<ClientConfig.FilePair> tlsKey = Optional.empty();
        @JsonIgnore
        @Nullable Optional<Duration> pingInterval = Optional.empty();
        @JsonIgnore
        @Nullable Optional<Duration> idleTimeout = Optional.empty();
        @JsonIgnore
        @Nullable Optional<MeterRegistry> meterRegistry = Optional.empty();
        @JsonIgnore
        @Nullable Optional<Boolean> preferHttp1 = Optional.empty();
        @JsonIgnore
        @Nullable Optional<Boolean> useHttp2WithoutAlpn = Optional.empty();
        @JsonIgnore
        @Nullable Optional<HttpClientProxyConfig> httpProxyConfig = Optional.empty();
        @JsonProperty("tls")
        public void setTls(boolean tls) {
            this.tls = tls;
            this.tlsSet = true;
        }
        @JsonProperty("allowUntrusted")
        public void setAllowUntrusted(boolean allowUntrusted) {
            this.allowUntrusted = allowUntrusted;
            this.allowUntrustedSet = true;
        }
        @JsonProperty(value = "host", required = true)
        public void setHost(String host) {
            this.host = host;
        }
        @JsonProperty(value = "port", required = true)
        public void setPort(int port) {
            this.port = port;
            this.portSet = true;
        }
        @JsonProperty("serialization")
        public void setSerialization(String serialization) {
            this.serialization = serialization;
        }
        @JsonProperty("tlsKey")
        public void setTlsKey(Optional<ClientConfig.FilePair> tlsKey) {
            this.tlsKey = tlsKey;
        }
        @JsonProperty("pingInterval")
        public void setPingInterval(Optional<Duration> pingInterval) {
            this.pingInterval = pingInterval;
        }
        @JsonProperty("idleTimeout")
        public void setIdleTimeout(Optional<Duration> idleTimeout) {
            this.idleTimeout = idleTimeout;
        }
        @JsonProperty("meterRegistry")
        public void setMeterRegistry(Optional<MeterRegistry> meterRegistry) {
            this.meterRegistry = meterRegistry;
        }
        @JsonProperty("preferHttp1")
        public void setPreferHttp1(Optional<Boolean> preferHttp1) {
            this.preferHttp1 = preferHttp1;
        }
        @JsonProperty("useHttp2WithoutAlpn")
        public void setUseHttp2WithoutAlpn(Optional<Boolean> useHttp2WithoutAlpn) {
            this.useHttp2WithoutAlpn = useHttp2WithoutAlpn;
        }
        @JsonProperty("httpProxyConfig")
        public void setHttpProxyConfig(Optional<HttpClientProxyConfig> httpProxyConfig) {
            this.httpProxyConfig = httpProxyConfig;
        }
        @Override
        public boolean useDefaults() { throw new UnsupportedOperationException(); }
        @Override
        public boolean allowInsecure() { throw new UnsupportedOperationException(); }
        @Override
        public String host() { throw new UnsupportedOperationException(); }
        @Override
        public int port() { throw new UnsupportedOperationException(); }
        @Override
        public String protocol() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<ClientConfig.FilePair> proxyConfig() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<Duration> connectTimeout() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<Duration> readTimeout() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<MeterRegistry> meterRegistry() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<Boolean> isRetryEnabled() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<Boolean> isCompressed() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<HttpClientProxyConfig> proxy() { throw new UnsupportedOperationException(); }
    }

    /**
     * @deprecated This creator is only for Jackson instantiation.
     * @return An immutable instance of channel key
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableChannelKey fromJson(JsonChannelKey json) {
        ImmutableChannelKeyBuilder builder = ImmutableChannelKey.builder();
        if (json.tlsSet) {
            builder.setTls(json.tls);
        }
        if (json.allowUntrustedSet) {
            builder.setAllowUntrusted(json.allowUntrusted);
        }
        if (json.host != null) {
            builder.setHost(json.host);
        }
        if (json.portSet) {
            builder.setPort(json.port);
        }
        if (json.serialization != null) {
            builder.setSerialization(json.serialization);
        }
        if (json.tlsKey != null) {
            builder.setTlsKey(json.tlsKey);
        }
        if (json.pingInterval != null) {
            builder.setPingInterval(json.pingInterval);
        }
        if (json.idleTimeout != null) {
            builder.setIdleTimeout(json.idleTimeout);
        }
        if (json.meterRegistry != null) {
            builder.setMeterRegistry(json.meterRegistry);
        }
        if (json.preferHttp1 != null) {
            builder.setPreferHttp1(json.preferHttp1);
        }
        if (json.useHttp2WithoutAlpn != null) {
            builder.setUseHttp2WithoutAlpn(json.useHttp2WithoutAlpn);
        }
        if (json.httpProxyConfig != null) {
            builder.setHttpProxyConfig(json.httpProxyConfig);
        }
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link ClientConfig} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable ChannelKey instance
     */
    public static ImmutableChannelKey copyOf(ClientConfig instance) {
        if (instance instanceof ImmutableChannelKey) {
            return (ImmutableChannelKey) instance;
        }
        return ImmutableChannelKey.builder()
            .copyFrom(instance)
            .build();
    }

    /**
     * Creates a builder for {@link ImmutableChannelKey ImmutableChannelKey}.
     * <pre>
     * ImmutableChannelKey.builder()
     *    .setTls(boolean) // optional {@link ClientConfig#useDefaults() tls}
     *    .setAllowUntrusted(boolean) // optional {@link ClientConfig#allowInsecure() allowUntrusted}
     *    .setHost(String) // required {@link ClientConfig#host() host}
     *    .setPort(int) // required {@link ClientConfig#port() port}
     *    .setSerialization(String) // optional {@link ClientConfig#protocol() serialization}
     *    .setTlsKey(ClientConfig.FilePair) // optional {@link ClientConfig#proxyConfig() tlsKey}
     *    .setPingInterval(Duration) // optional {@link ClientConfig#connectTimeout() pingInterval}
     *    .setIdleTimeout(Duration) // optional {@link ClientConfig#readTimeout() idleTimeout}
     *    .setMeterRegistry(io.micrometer.core.instrument.MeterRegistry) // optional {@link ClientConfig#meterRegistry() meterRegistry}
     *    .setPreferHttp1(boolean) // optional {@link ClientConfig#isRetryEnabled() preferHttp1}
     *    .setUseHttp2WithoutAlpn(boolean) // optional {@link ClientConfig#isCompressed() useHttp2WithoutAlpn}
     *    .setHttpProxyConfig(HttpClientProxyConfig) // optional {@link ClientConfig#proxy() httpProxyConfig}
     *    .build();
     * </pre>
     * @return A new ChannelKey builder
     */
    public static ImmutableChannelKeyBuilder builder() {
        return new ImmutableChannelKeyBuilder();
    }

    /**
     * Builds instances of type {@link ImmutableChannelKey ImmutableChannelKey}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "GrpcClientChannelKey", generator = "Immutables")
    public static final class ImmutableChannelKeyBuilder implements ClientConfig.ChannelKeyBuilder {
        private static final long OPT_TLS = 0x1L;
        private static final long OPT_ALLOW_UNTRUSTED = 0x2L;
        private static final long REQ_HOST = 0x1L;
        private static final long REQ_PORT = 0x2L;
        private long initBits = 0x3L;
        private long optBits;

        boolean tls;
        boolean allowUntrusted;
        @Nullable String host;
        int port;
        @Nullable String serialization;
        @Nullable ClientConfig.FilePair tlsKey;
        @Nullable Duration pingInterval;
        @Nullable Duration idleTimeout;
        @Nullable MeterRegistry meterRegistry;
        @Nullable Boolean preferHttp1;
        @Nullable Boolean useHttp2WithoutAlpn;
        @Nullable ImmutableHttpClientProxyConfig.Builder httpProxyConfigBuilder;

        ImmutableChannelKeyBuilder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code ClientConfig} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue 
        public final ImmutableChannelKeyBuilder copyFrom(ClientConfig instance) {
            Objects.requireNonNull(instance, "instance");
            setTls(instance.useDefaults());
            setAllowUntrusted(instance.allowInsecure());
            setHost(instance.host());
            setPort(instance.port());
            setSerialization(instance.protocol());
            Optional<ClientConfig.FilePair> proxyConfigOptional = instance.proxyConfig();
            if (proxyConfigOptional.isPresent()) {
                setTlsKey(proxyConfigOptional);
            }
            Optional<Duration> connectTimeoutOptional = instance.connectTimeout();
            if (connectTimeoutOptional.isPresent()) {
                setPingInterval(connectTimeoutOptional);
            }
            Optional<Duration> readTimeoutOptional = instance.readTimeout();
            if (readTimeoutOptional.isPresent()) {
                setIdleTimeout(readTimeoutOptional);
            }
            Optional<MeterRegistry> meterRegistryOptional = instance.meterRegistry();
            if (meterRegistryOptional.isPresent()) {
                setMeterRegistry(meterRegistryOptional);
            }
            Optional<Boolean> isRetryEnabledOptional = instance.isRetryEnabled();
            if (isRetryEnabledOptional.isPresent()) {
                setPreferHttp1(isRetryEnabledOptional);
            }
            Optional<Boolean> isCompressedOptional = instance.isCompressed();
            if (isCompressedOptional.isPresent()) {
                setUseHttp2WithoutAlpn(isCompressedOptional);
            }
            Optional<HttpClientProxyConfig> proxyOptional = instance.proxy();
            if (proxyOptional.isPresent()) {
                setHttpProxyConfig(proxyOptional);
            }
            return this;
        }

        /**
         * Initializes the value for the {@link ClientConfig#useDefaults() tls} attribute.
         * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link ClientConfig#useDefaults() tls}.</em>
         * @param tls The value for tls 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("tls")
        @CanIgnoreReturnValue 
        public final ImmutableChannelKeyBuilder setTls(boolean tls) {
            this.tls = tls;
            optBits |= OPT_TLS;
            return this;
        }

        /**
         * Initializes the value for the {@link ClientConfig#allowInsecure() allowUntrusted} attribute.
         * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link ClientConfig#allowInsecure() allowUntrusted}.</em>
         * @param allowUntrusted The value for allowUntrusted 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("allowUntrusted")
        @CanIgnoreReturnValue 
        public final ImmutableChannelKeyBuilder setAllowUntrusted(boolean allowUntrusted) {
            this.allowUntrusted = allowUntrusted;
            optBits |= OPT_ALLOW_UNTRUSTED;
            return this;
        }

        /**
         * Initializes the value for the {@link ClientConfig#host() host} attribute.
         * @param host The value for host 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "host", required = true)
        @CanIgnoreReturnValue 
        public final ImmutableChannelKeyBuilder setHost(String host) {
            this.host = Objects.requireNonNull(host, "host");
            initBits &= ~REQ_HOST;
            return this;
        }

        /**
         * Initializes the value for the {@link ClientConfig#port() port} attribute.
         * @param port The value for port 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "port", required = true)
        @CanIgnoreReturnValue 
        public final ImmutableChannelKeyBuilder setPort(int port) {
            this.port = port;
            initBits &= ~REQ_PORT;
            return this;
        }

        /**
         * Initializes the value for the {@link ClientConfig#protocol() serialization} attribute.
         * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link ClientConfig#protocol() serialization}.</em>
         * @param serialization The value for serialization 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("serialization")
        @CanIgnoreReturnValue 
        public final ImmutableChannelKeyBuilder setSerialization(String serialization) {
            this.serialization = Objects.requireNonNull(serialization, "serialization");
            return this;
        }

        /**
         * Initializes the optional value {@link ClientConfig#proxyConfig() tlsKey} to tlsKey.
         * @param tlsKey The value for tlsKey
         * @return {@code this} builder for chained invocation
         */
        @CanIgnoreReturnValue 
        public final ImmutableChannelKeyBuilder setTlsKey(ClientConfig.FilePair tlsKey) {
            this.tlsKey = Objects.requireNonNull(tlsKey, "tlsKey");
            return this;
        }

        /**
         * Initializes the optional value {@link ClientConfig#proxyConfig() tlsKey} to tlsKey.
         * @param tlsKey The value for tlsKey
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("tlsKey")
        @CanIgnoreReturnValue 
        public final ImmutableChannelKeyBuilder setTlsKey(Optional<? extends ClientConfig.FilePair> tlsKey) {
            this.tlsKey = tlsKey.orElse(null);
            return this;
        }

        /**
         * Initializes the optional value {@link ClientConfig#connectTimeout() pingInterval} to pingInterval.
         * @param pingInterval The value for pingInterval
         * @return {@code this} builder for chained invocation
         */
        @CanIgnoreReturnValue 
        public final ImmutableChannelKeyBuilder setPingInterval(Duration pingInterval) {
            this.pingInterval = Objects.requireNonNull(pingInterval, "pingInterval");
            return this;
        }

        /**
         * Initializes the optional value {@link ClientConfig#connectTimeout() pingInterval} to pingInterval.
         * @param pingInterval The value for pingInterval
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("pingInterval")
        @CanIgnoreReturnValue 
        public final ImmutableChannelKeyBuilder setPingInterval(Optional<? extends Duration> pingInterval) {
            this.pingInterval = pingInterval.orElse(null);
            return this;
        }

        /**
         * Initializes the optional value {@link ClientConfig#readTimeout() idleTimeout} to idleTimeout.
         * @param idleTimeout The value for idleTimeout
         * @return {@code this} builder for chained invocation
         */
        @CanIgnoreReturnValue 
        public final ImmutableChannelKeyBuilder setIdleTimeout(Duration idleTimeout) {
            this.idleTimeout = Objects.requireNonNull(idleTimeout, "idleTimeout");
            return this;
        }

        /**
         * Initializes the optional value {@link ClientConfig#readTimeout() idleTimeout} to idleTimeout.
         * @param idleTimeout The value for idleTimeout
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("idleTimeout")
        @CanIgnoreReturnValue 
        public final ImmutableChannelKeyBuilder setIdleTimeout(Optional<? extends Duration> idleTimeout) {
            this.idleTimeout = idleTimeout.orElse(null);
            return this;
        }

        /**
         * Initializes the optional value {@link ClientConfig#meterRegistry() meterRegistry} to meterRegistry.
         * @param meterRegistry The value for meterRegistry
         * @return {@code this} builder for chained invocation
         */
        @CanIgnoreReturnValue 
        public final ImmutableChannelKeyBuilder setMeterRegistry(MeterRegistry meterRegistry) {
            this.meterRegistry = Objects.requireNonNull(meterRegistry, "meterRegistry");
            return this;
        }

        /**
         * Initializes the optional value {@link ClientConfig#meterRegistry() meterRegistry} to meterRegistry.
         * @param meterRegistry The value for meterRegistry
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("meterRegistry")
        @CanIgnoreReturnValue 
        public final ImmutableChannelKeyBuilder setMeterRegistry(Optional<? extends MeterRegistry> meterRegistry) {
            this.meterRegistry = meterRegistry.orElse(null);
            return this;
        }

        /**
         * Initializes the optional value {@link ClientConfig#isRetryEnabled() preferHttp1} to preferHttp1.
         * @param preferHttp1 The value for preferHttp1
         * @return {@code this} builder for chained invocation
         */
        @CanIgnoreReturnValue 
        public final ImmutableChannelKeyBuilder setPreferHttp1(boolean preferHttp1) {
            this.preferHttp1 = preferHttp1;
            return this;
        }

        /**
         * Initializes the optional value {@link ClientConfig#isRetryEnabled() preferHttp1} to preferHttp1.
         * @param preferHttp1 The value for preferHttp1
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("preferHttp1")
        @CanIgnoreReturnValue 
        public final ImmutableChannelKeyBuilder setPreferHttp1(Optional<Boolean> preferHttp1) {
            this.preferHttp1 = preferHttp1.orElse(null);
            return this;
        }

        /**
         * Initializes the optional value {@link ClientConfig#isCompressed() useHttp2WithoutAlpn} to useHttp2WithoutAlpn.
         * @param useHttp2WithoutAlpn The value for useHttp2WithoutAlpn
         * @return {@code this} builder for chained invocation
         */
        @CanIgnoreReturnValue 
        public final ImmutableChannelKeyBuilder setUseHttp2WithoutAlpn(boolean useHttp2WithoutAlpn) {
            this.useHttp2WithoutAlpn = useHttp2WithoutAlpn;
            return this;
        }

        /**
         * Initializes the optional value {@link ClientConfig#isCompressed() useHttp2WithoutAlpn} to useHttp2WithoutAlpn.
         * @param useHttp2WithoutAlpn The value for useHttp2WithoutAlpn
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("useHttp2WithoutAlpn")
        @CanIgnoreReturnValue 
        public final ImmutableChannelKeyBuilder setUseHttp2WithoutAlpn(Optional<Boolean> useHttp2WithoutAlpn) {
            this.useHttp2WithoutAlpn = useHttp2WithoutAlpn.orElse(null);
            return this;
        }

        /**
         * Initializes the optional value {@link ClientConfig#proxy() httpProxyConfig} to httpProxyConfig.
         * @param httpProxyConfig The value for httpProxyConfig
         * @return {@code this} builder for chained invocation
         */
        @CanIgnoreReturnValue 
        public final ImmutableChannelKeyBuilder setHttpProxyConfig(HttpClientProxyConfig httpProxyConfig) {
            this.httpProxyConfigBuilder = ImmutableHttpClientProxyConfig.builder().copyFrom(Objects.requireNonNull(httpProxyConfig, "httpProxyConfig"));
            return this;
        }

        /**
         * Configures the {@link ClientConfig#proxy() httpProxyConfig} attribute through its builder, creating the builder if absent.
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("httpProxyConfig")
        public final ImmutableChannelKeyBuilder configureHttpProxyConfig(Consumer<ImmutableHttpClientProxyConfig.Builder> configurator) {
            if (httpProxyConfigBuilder == null) {
                httpProxyConfigBuilder = ImmutableHttpClientProxyConfig.builder();
            }
            configurator.accept(httpProxyConfigBuilder);
            return this;
        }

        /**
         * Returns the builder of the {@link ClientConfig#proxy() httpProxyConfig} attribute, creating it if absent.
         * @return the builder for httpProxyConfig
         */
        @JsonProperty("httpProxyConfig")
        public final ImmutableHttpClientProxyConfig.Builder getHttpProxyConfigBuilder() {
            if (httpProxyConfigBuilder == null) {
                httpProxyConfigBuilder = ImmutableHttpClientProxyConfig.builder();
            }
            return httpProxyConfigBuilder;
        }

        /**
         * Initializes the optional value {@link ClientConfig#proxy() httpProxyConfig} to httpProxyConfig.
         * @param httpProxyConfig The value for httpProxyConfig
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("httpProxyConfig")
        @CanIgnoreReturnValue 
        public final ImmutableChannelKeyBuilder setHttpProxyConfig(ImmutableHttpClientProxyConfig.Builder httpProxyConfig) {
            this.httpProxyConfigBuilder = httpProxyConfig;
            return this;
        }

        /**
         * Initializes the optional value {@link ClientConfig#proxy() httpProxyConfig} to httpProxyConfig.
         * @param httpProxyConfig The value for httpProxyConfig
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("httpProxyConfig")
        @CanIgnoreReturnValue 
        public final ImmutableChannelKeyBuilder setHttpProxyConfig(Optional<? extends HttpClientProxyConfig> httpProxyConfig) {
            this.httpProxyConfigBuilder = toHttpProxyConfigBuilder(httpProxyConfig.orElse(null));
            return this;
        }

        /** 
         * Clears the value of all attributes of the builder, setting them back to their default values.
         * @return {@code this} builder 
         */
        @CanIgnoreReturnValue 
        public ImmutableChannelKeyBuilder clear() {
            initBits = 0x3L;
            optBits = 0;
            tls = false;
            allowUntrusted = false;
            host = null;
            port = 0;
            serialization = null;
            tlsKey = null;
            pingInterval = null;
            idleTimeout = null;
            meterRegistry = null;
            preferHttp1 = null;
            useHttp2WithoutAlpn = null;
            httpProxyConfigBuilder = null;
            return this;
        }

        /**
         * Builds a new {@link ImmutableChannelKey ImmutableChannelKey}.
         * @return An immutable instance of ChannelKey
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public ImmutableChannelKey build() {
            if (initBits != 0) {
                throw new IllegalStateException(missingAttributesMessage());
            }
            return new ImmutableChannelKey(this);
        }

        boolean isTlsSet() {
            return (optBits & OPT_TLS) != 0;
        }

        boolean isAllowUntrustedSet() {
            return (optBits & OPT_ALLOW_UNTRUSTED) != 0;
        }

        private String missingAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & REQ_HOST) != 0) attributes.add("host");
            if ((initBits & REQ_PORT) != 0) attributes.add("port");
            return "Cannot build GrpcClientChannelKey, some of required attributes are not set " + attributes;
        }

        private static @Nullable ImmutableHttpClientProxyConfig buildHttpProxyConfig(
            @Nullable ImmutableHttpClientProxyConfig.Builder httpProxyConfigBuilder) {
            return httpProxyConfigBuilder == null ? null : httpProxyConfigBuilder.build();
        }

        private static @Nullable ImmutableHttpClientProxyConfig toImmutableHttpProxyConfig(
            @Nullable HttpClientProxyConfig instance) {
            return instance == null ? null : ImmutableHttpClientProxyConfig.builder().copyFrom(instance).build();
        }

        private static @Nullable ImmutableHttpClientProxyConfig.Builder toHttpProxyConfigBuilder(
            @Nullable HttpClientProxyConfig instance) {
            return instance == null ? null : ImmutableHttpClientProxyConfig.builder().copyFrom(instance);
        }

        @Override
        public BuildableValue buildValue() {
            return build();
        }
    }

    private static @Nullable ImmutableHttpClientProxyConfig buildHttpProxyConfig(
        @Nullable ImmutableHttpClientProxyConfig.Builder httpProxyConfigBuilder) {
        return httpProxyConfigBuilder == null ? null : httpProxyConfigBuilder.build();
    }

    private static @Nullable ImmutableHttpClientProxyConfig toImmutableHttpProxyConfig(
        @Nullable HttpClientProxyConfig instance) {
        return instance == null ? null : ImmutableHttpClientProxyConfig.builder().copyFrom(instance).build();
    }

    private static @Nullable ImmutableHttpClientProxyConfig.Builder toHttpProxyConfigBuilder(
        @Nullable HttpClientProxyConfig instance) {
        return instance == null ? null : ImmutableHttpClientProxyConfig.builder().copyFrom(instance);
    }
}
