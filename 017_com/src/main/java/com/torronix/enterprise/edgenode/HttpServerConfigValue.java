package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.develocity.app.http.server.HttpServerConfig;
import com.torronix.enterprise.java.storage.StorageSize;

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
@Generated(from = "HttpServerConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class HttpServerConfigValue implements HttpServerConfig {
    private final boolean httpPortEnabled;
    private final int httpPort;
    private final boolean gRPCPortEnabled;
    private final int grpcPort;
    private final int actuatorPort;
    private final Duration keepAliveTimeout;
    private final boolean keepAliveOnPing;
    private final Duration shutdownQuietPeriod;
    private final Duration shutdownTimeout;
    private final StorageSize maxRequestLength;
    private final boolean useSelfSignedCert;
    private final boolean forceHttp;
    private final boolean forceJavaSsl;
    private final String keyFile;
    private final String certFile;
    private static final byte STATE_IN_PROGRESS = -1;
    private static final byte STATE_UNSET = 0;
    private static final byte STATE_SET = 1;

    private HttpServerConfigValue() {
        this.httpPortEnabled = lazyAttributes.getHttpPortEnabled();
        this.httpPort = lazyAttributes.getHttpPort();
        this.gRPCPortEnabled = lazyAttributes.getGRPCPortEnabled();
        this.grpcPort = lazyAttributes.getGrpcPort();
        this.actuatorPort = lazyAttributes.getActuatorPort();
        this.keepAliveTimeout = lazyAttributes.getKeepAliveTimeout();
        this.keepAliveOnPing = lazyAttributes.getKeepAliveOnPing();
        this.shutdownQuietPeriod = lazyAttributes.getShutdownQuietPeriod();
        this.shutdownTimeout = lazyAttributes.getShutdownTimeout();
        this.maxRequestLength = lazyAttributes.getMaxRequestLength();
        this.useSelfSignedCert = lazyAttributes.getUseSelfSignedCert();
        this.forceHttp = lazyAttributes.getForceHttp();
        this.forceJavaSsl = lazyAttributes.getForceJavaSsl();
        this.keyFile = lazyAttributes.getKeyFile();
        this.certFile = lazyAttributes.getCertFile();
        this.lazyAttributes = null;
    }

    HttpServerConfigValue(Builder builder) {
        if (builder.isHttpPortEnabledSet()) {
            lazyAttributes.setHttpPortEnabled(builder.httpPortEnabled);
        }
        if (builder.isHttpPortSet()) {
            lazyAttributes.setHttpPort(builder.httpPort);
        }
        if (builder.isGRPCPortEnabledSet()) {
            lazyAttributes.setGRPCPortEnabled(builder.gRPCPortEnabled);
        }
        if (builder.isGrpcPortSet()) {
            lazyAttributes.setGrpcPort(builder.grpcPort);
        }
        if (builder.isActuatorPortSet()) {
            lazyAttributes.setActuatorPort(builder.actuatorPort);
        }
        if (builder.keepAliveTimeout != null) {
            lazyAttributes.setKeepAliveTimeout(builder.keepAliveTimeout);
        }
        if (builder.isKeepAliveOnPingSet()) {
            lazyAttributes.setKeepAliveOnPing(builder.keepAliveOnPing);
        }
        if (builder.shutdownQuietPeriod != null) {
            lazyAttributes.setShutdownQuietPeriod(builder.shutdownQuietPeriod);
        }
        if (builder.shutdownTimeout != null) {
            lazyAttributes.setShutdownTimeout(builder.shutdownTimeout);
        }
        if (builder.maxRequestLength != null) {
            lazyAttributes.setMaxRequestLength(builder.maxRequestLength);
        }
        if (builder.isUseSelfSignedCertSet()) {
            lazyAttributes.setUseSelfSignedCert(builder.useSelfSignedCert);
        }
        if (builder.isForceHttpSet()) {
            lazyAttributes.setForceHttp(builder.forceHttp);
        }
        if (builder.isForceJavaSslSet()) {
            lazyAttributes.setForceJavaSsl(builder.forceJavaSsl);
        }
        if (builder.keyFile != null) {
            lazyAttributes.setKeyFile(builder.keyFile);
        }
        if (builder.certFile != null) {
            lazyAttributes.setCertFile(builder.certFile);
        }
        this.httpPortEnabled = lazyAttributes.getHttpPortEnabled();
        this.httpPort = lazyAttributes.getHttpPort();
        this.gRPCPortEnabled = lazyAttributes.getGRPCPortEnabled();
        this.grpcPort = lazyAttributes.getGrpcPort();
        this.actuatorPort = lazyAttributes.getActuatorPort();
        this.keepAliveTimeout = lazyAttributes.getKeepAliveTimeout();
        this.keepAliveOnPing = lazyAttributes.getKeepAliveOnPing();
        this.shutdownQuietPeriod = lazyAttributes.getShutdownQuietPeriod();
        this.shutdownTimeout = lazyAttributes.getShutdownTimeout();
        this.maxRequestLength = lazyAttributes.getMaxRequestLength();
        this.useSelfSignedCert = lazyAttributes.getUseSelfSignedCert();
        this.forceHttp = lazyAttributes.getForceHttp();
        this.forceJavaSsl = lazyAttributes.getForceJavaSsl();
        this.keyFile = lazyAttributes.getKeyFile();
        this.certFile = lazyAttributes.getCertFile();
        this.lazyAttributes = null;
    }

    private HttpServerConfigValue(
            boolean httpPortEnabled,
            int httpPort,
            boolean gRPCPortEnabled,
            int grpcPort,
            int actuatorPort,
            Duration keepAliveTimeout,
            boolean keepAliveOnPing,
            Duration shutdownQuietPeriod,
            Duration shutdownTimeout,
            StorageSize maxRequestLength,
            boolean useSelfSignedCert,
            boolean forceHttp,
            boolean forceJavaSsl,
            String keyFile,
            String certFile) {
        this.httpPortEnabled = httpPortEnabled;
        this.httpPort = httpPort;
        this.gRPCPortEnabled = gRPCPortEnabled;
        this.grpcPort = grpcPort;
        this.actuatorPort = actuatorPort;
        this.keepAliveTimeout = keepAliveTimeout;
        this.keepAliveOnPing = keepAliveOnPing;
        this.shutdownQuietPeriod = shutdownQuietPeriod;
        this.shutdownTimeout = shutdownTimeout;
        this.maxRequestLength = maxRequestLength;
        this.useSelfSignedCert = useSelfSignedCert;
        this.forceHttp = forceHttp;
        this.forceJavaSsl = forceJavaSsl;
        this.keyFile = keyFile;
        this.certFile = certFile;
        this.lazyAttributes = null;
    }

    private transient volatile LazyAttributes lazyAttributes = new LazyAttributes();

    @Generated(from = "HttpServerConfig", generator = "Immutables")
    final class LazyAttributes {
        private byte httpPortEnabledState;

        boolean getHttpPortEnabled() {
            if (this.httpPortEnabledState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(describeInitCycle());
            }
            if (this.httpPortEnabledState == STATE_UNSET) {
                this.httpPortEnabledState = STATE_IN_PROGRESS;
                this.httpPortEnabledValue = defaultHttpPortEnabled();
                this.httpPortEnabledState = STATE_SET;
            }
            return this.httpPortEnabledValue;
        }

        void setHttpPortEnabled(boolean httpPortEnabled) {
            this.httpPortEnabledValue = httpPortEnabled;
            this.httpPortEnabledState = STATE_SET;
        }

        private boolean httpPortEnabledValue;
        private byte httpPortState;

        int getHttpPort() {
            if (this.httpPortState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(describeInitCycle());
            }
            if (this.httpPortState == STATE_UNSET) {
                this.httpPortState = STATE_IN_PROGRESS;
                this.httpPortValue = defaultHttpPort();
                this.httpPortState = STATE_SET;
            }
            return this.httpPortValue;
        }

        void setHttpPort(int httpPort) {
            this.httpPortValue = httpPort;
            this.httpPortState = STATE_SET;
        }

        private int httpPortValue;
        private byte gRPCPortEnabledState;

        boolean getGRPCPortEnabled() {
            if (this.gRPCPortEnabledState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(describeInitCycle());
            }
            if (this.gRPCPortEnabledState == STATE_UNSET) {
                this.gRPCPortEnabledState = STATE_IN_PROGRESS;
                this.gRPCPortEnabledValue = defaultGRPCPortEnabled();
                this.gRPCPortEnabledState = STATE_SET;
            }
            return this.gRPCPortEnabledValue;
        }

        void setGRPCPortEnabled(boolean gRPCPortEnabled) {
            this.gRPCPortEnabledValue = gRPCPortEnabled;
            this.gRPCPortEnabledState = STATE_SET;
        }

        private boolean gRPCPortEnabledValue;
        private byte grpcPortState;

        int getGrpcPort() {
            if (this.grpcPortState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(describeInitCycle());
            }
            if (this.grpcPortState == STATE_UNSET) {
                this.grpcPortState = STATE_IN_PROGRESS;
                this.grpcPortValue = defaultGrpcPort();
                this.grpcPortState = STATE_SET;
            }
            return this.grpcPortValue;
        }

        void setGrpcPort(int grpcPort) {
            this.grpcPortValue = grpcPort;
            this.grpcPortState = STATE_SET;
        }

        private int grpcPortValue;
        private byte actuatorPortState;

        int getActuatorPort() {
            if (this.actuatorPortState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(describeInitCycle());
            }
            if (this.actuatorPortState == STATE_UNSET) {
                this.actuatorPortState = STATE_IN_PROGRESS;
                this.actuatorPortValue = defaultActuatorPort();
                this.actuatorPortState = STATE_SET;
            }
            return this.actuatorPortValue;
        }

        void setActuatorPort(int actuatorPort) {
            this.actuatorPortValue = actuatorPort;
            this.actuatorPortState = STATE_SET;
        }

        private int actuatorPortValue;
        private byte keepAliveTimeoutState;

        Duration getKeepAliveTimeout() {
            if (this.keepAliveTimeoutState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(describeInitCycle());
            }
            if (this.keepAliveTimeoutState == STATE_UNSET) {
                this.keepAliveTimeoutState = STATE_IN_PROGRESS;
                this.keepAliveTimeoutValue = Objects.requireNonNull(defaultKeepAliveTimeout(), "keepAliveTimeout");
                this.keepAliveTimeoutState = STATE_SET;
            }
            return this.keepAliveTimeoutValue;
        }

        void setKeepAliveTimeout(Duration keepAliveTimeout) {
            this.keepAliveTimeoutValue = keepAliveTimeout;
            this.keepAliveTimeoutState = STATE_SET;
        }

        private Duration keepAliveTimeoutValue;
        private byte keepAliveOnPingState;

        boolean getKeepAliveOnPing() {
            if (this.keepAliveOnPingState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(describeInitCycle());
            }
            if (this.keepAliveOnPingState == STATE_UNSET) {
                this.keepAliveOnPingState = STATE_IN_PROGRESS;
                this.keepAliveOnPingValue = defaultKeepAliveOnPing();
                this.keepAliveOnPingState = STATE_SET;
            }
            return this.keepAliveOnPingValue;
        }

        void setKeepAliveOnPing(boolean keepAliveOnPing) {
            this.keepAliveOnPingValue = keepAliveOnPing;
            this.keepAliveOnPingState = STATE_SET;
        }

        private boolean keepAliveOnPingValue;
        private byte shutdownQuietPeriodState;

        Duration getShutdownQuietPeriod() {
            if (this.shutdownQuietPeriodState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(describeInitCycle());
            }
            if (this.shutdownQuietPeriodState == STATE_UNSET) {
                this.shutdownQuietPeriodState = STATE_IN_PROGRESS;
                this.shutdownQuietPeriodValue = Objects.requireNonNull(defaultShutdownQuietPeriod(), "shutdownQuietPeriod");
                this.shutdownQuietPeriodState = STATE_SET;
            }
            return this.shutdownQuietPeriodValue;
        }

        void setShutdownQuietPeriod(Duration shutdownQuietPeriod) {
            this.shutdownQuietPeriodValue = shutdownQuietPeriod;
            this.shutdownQuietPeriodState = STATE_SET;
        }

        private Duration shutdownQuietPeriodValue;
        private byte shutdownTimeoutState;

        Duration getShutdownTimeout() {
            if (this.shutdownTimeoutState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(describeInitCycle());
            }
            if (this.shutdownTimeoutState == STATE_UNSET) {
                this.shutdownTimeoutState = STATE_IN_PROGRESS;
                this.shutdownTimeoutValue = Objects.requireNonNull(defaultShutdownTimeout(), "shutdownTimeout");
                this.shutdownTimeoutState = STATE_SET;
            }
            return this.shutdownTimeoutValue;
        }

        void setShutdownTimeout(Duration shutdownTimeout) {
            this.shutdownTimeoutValue = shutdownTimeout;
            this.shutdownTimeoutState = STATE_SET;
        }

        private Duration shutdownTimeoutValue;
        private byte maxRequestLengthState;

        StorageSize getMaxRequestLength() {
            if (this.maxRequestLengthState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(describeInitCycle());
            }
            if (this.maxRequestLengthState == STATE_UNSET) {
                this.maxRequestLengthState = STATE_IN_PROGRESS;
                this.maxRequestLengthValue = Objects.requireNonNull(defaultMaxRequestLength(), "maxRequestLength");
                this.maxRequestLengthState = STATE_SET;
            }
            return this.maxRequestLengthValue;
        }

        void setMaxRequestLength(StorageSize maxRequestLength) {
            this.maxRequestLengthValue = maxRequestLength;
            this.maxRequestLengthState = STATE_SET;
        }

        private StorageSize maxRequestLengthValue;
        private byte useSelfSignedCertState;

        boolean getUseSelfSignedCert() {
            if (this.useSelfSignedCertState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(describeInitCycle());
            }
            if (this.useSelfSignedCertState == STATE_UNSET) {
                this.useSelfSignedCertState = STATE_IN_PROGRESS;
                this.useSelfSignedCertValue = defaultUseSelfSignedCert();
                this.useSelfSignedCertState = STATE_SET;
            }
            return this.useSelfSignedCertValue;
        }

        void setUseSelfSignedCert(boolean useSelfSignedCert) {
            this.useSelfSignedCertValue = useSelfSignedCert;
            this.useSelfSignedCertState = STATE_SET;
        }

        private boolean useSelfSignedCertValue;
        private byte forceHttpState;

        boolean getForceHttp() {
            if (this.forceHttpState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(describeInitCycle());
            }
            if (this.forceHttpState == STATE_UNSET) {
                this.forceHttpState = STATE_IN_PROGRESS;
                this.forceHttpValue = defaultForceHttp();
                this.forceHttpState = STATE_SET;
            }
            return this.forceHttpValue;
        }

        void setForceHttp(boolean forceHttp) {
            this.forceHttpValue = forceHttp;
            this.forceHttpState = STATE_SET;
        }

        private boolean forceHttpValue;
        private byte forceJavaSslState;

        boolean getForceJavaSsl() {
            if (this.forceJavaSslState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(describeInitCycle());
            }
            if (this.forceJavaSslState == STATE_UNSET) {
                this.forceJavaSslState = STATE_IN_PROGRESS;
                this.forceJavaSslValue = defaultForceJavaSsl();
                this.forceJavaSslState = STATE_SET;
            }
            return this.forceJavaSslValue;
        }

        void setForceJavaSsl(boolean forceJavaSsl) {
            this.forceJavaSslValue = forceJavaSsl;
            this.forceJavaSslState = STATE_SET;
        }

        private boolean forceJavaSslValue;
        private byte keyFileState;

        String getKeyFile() {
            if (this.keyFileState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(describeInitCycle());
            }
            if (this.keyFileState == STATE_UNSET) {
                this.keyFileState = STATE_IN_PROGRESS;
                this.keyFileValue = Objects.requireNonNull(defaultKeyFile(), "keyFile");
                this.keyFileState = STATE_SET;
            }
            return this.keyFileValue;
        }

        void setKeyFile(String keyFile) {
            this.keyFileValue = keyFile;
            this.keyFileState = STATE_SET;
        }

        private String keyFileValue;
        private byte certFileState;

        String getCertFile() {
            if (this.certFileState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(describeInitCycle());
            }
            if (this.certFileState == STATE_UNSET) {
                this.certFileState = STATE_IN_PROGRESS;
                this.certFileValue = Objects.requireNonNull(defaultCertFile(), "certFile");
                this.certFileState = STATE_SET;
            }
            return this.certFileValue;
        }

        void setCertFile(String certFile) {
            this.certFileValue = certFile;
            this.certFileState = STATE_SET;
        }

        private String certFileValue;

        private String describeInitCycle() {
            List<String> attributes = new ArrayList<>();
            if (this.httpPortEnabledState == STATE_IN_PROGRESS)
                attributes.add("httpPortEnabled");
            if (this.httpPortState == STATE_IN_PROGRESS)
                attributes.add("httpPort");
            if (this.gRPCPortEnabledState == STATE_IN_PROGRESS)
                attributes.add("gRPCPortEnabled");
            if (this.grpcPortState == STATE_IN_PROGRESS)
                attributes.add("grpcPort");
            if (this.actuatorPortState == STATE_IN_PROGRESS)
                attributes.add("actuatorPort");
            if (this.keepAliveTimeoutState == STATE_IN_PROGRESS)
                attributes.add("keepAliveTimeout");
            if (this.keepAliveOnPingState == STATE_IN_PROGRESS)
                attributes.add("keepAliveOnPing");
            if (this.shutdownQuietPeriodState == STATE_IN_PROGRESS)
                attributes.add("shutdownQuietPeriod");
            if (this.shutdownTimeoutState == STATE_IN_PROGRESS)
                attributes.add("shutdownTimeout");
            if (this.maxRequestLengthState == STATE_IN_PROGRESS)
                attributes.add("maxRequestLength");
            if (this.useSelfSignedCertState == STATE_IN_PROGRESS)
                attributes.add("useSelfSignedCert");
            if (this.forceHttpState == STATE_IN_PROGRESS)
                attributes.add("forceHttp");
            if (this.forceJavaSslState == STATE_IN_PROGRESS)
                attributes.add("forceJavaSsl");
            if (this.keyFileState == STATE_IN_PROGRESS)
                attributes.add("keyFile");
            if (this.certFileState == STATE_IN_PROGRESS)
                attributes.add("certFile");
            return "Cannot build HttpServerConfig, attribute initializers form cycle " + attributes;
        }
    }

    boolean defaultHttpPortEnabled() {
        return HttpServerConfig.super.getHttpPortEnabled();
    }

    int defaultHttpPort() {
        return HttpServerConfig.super.getHttpPort();
    }

    boolean defaultGRPCPortEnabled() {
        return HttpServerConfig.super.getGRPCPortEnabled();
    }

    int defaultGrpcPort() {
        return HttpServerConfig.super.getGrpcPort();
    }

    int defaultActuatorPort() {
        return HttpServerConfig.super.getActuatorPort();
    }

    Duration defaultKeepAliveTimeout() {
        return HttpServerConfig.super.getKeepAliveTimeout();
    }

    boolean defaultKeepAliveOnPing() {
        return HttpServerConfig.super.getKeepAliveOnPing();
    }

    Duration defaultShutdownQuietPeriod() {
        return HttpServerConfig.super.getShutdownQuietPeriod();
    }

    Duration defaultShutdownTimeout() {
        return HttpServerConfig.super.getShutdownTimeout();
    }

    StorageSize defaultMaxRequestLength() {
        return HttpServerConfig.super.getMaxRequestLength();
    }

    boolean defaultUseSelfSignedCert() {
        return HttpServerConfig.super.getUseSelfSignedCert();
    }

    boolean defaultForceHttp() {
        return HttpServerConfig.super.getForceHttp();
    }

    boolean defaultForceJavaSsl() {
        return HttpServerConfig.super.getForceJavaSsl();
    }

    String defaultKeyFile() {
        return HttpServerConfig.super.getKeyFile();
    }

    String defaultCertFile() {
        return HttpServerConfig.super.getCertFile();
    }

    /**
     * @return Whether to enable HTTP port.
     */
    @Override
    @JsonProperty("httpPortEnabled")
    public boolean getHttpPortEnabled() {
        LazyAttributes lazy = this.lazyAttributes;
        return lazy != null ?
                lazy.getHttpPortEnabled() :
                this.httpPortEnabled;
    }

    /**
     * @return HTTP server port.
     */
    @Override
    @JsonProperty("httpPort")
    public int getHttpPort() {
        LazyAttributes lazy = this.lazyAttributes;
        return lazy != null ?
                lazy.getHttpPort() :
                this.httpPort;
    }

    /**
     * @return Whether to enable gRPC port.
     */
    @Override
    @JsonProperty("gRPCPortEnabled")
    public boolean getGRPCPortEnabled() {
        LazyAttributes lazy = this.lazyAttributes;
        return lazy != null ?
                lazy.getGRPCPortEnabled() :
                this.gRPCPortEnabled;
    }

    /**
     * @return gRPC server port.
     */
    @Override
    @JsonProperty("grpcPort")
    public int getGrpcPort() {
        LazyAttributes lazy = this.lazyAttributes;
        return lazy != null ?
                lazy.getGrpcPort() :
                this.grpcPort;
    }

    /**
     * @return Actuator server port.
     */
    @Override
    @JsonProperty("actuatorPort")
    public int getActuatorPort() {
        LazyAttributes lazy = this.lazyAttributes;
        return lazy != null ?
                lazy.getActuatorPort() :
                this.actuatorPort;
    }

    /**
     * @return Keep-alive timeout.
     */
    @Override
    @JsonProperty("keepAliveTimeout")
    public Duration getKeepAliveTimeout() {
        LazyAttributes lazy = this.lazyAttributes;
        return lazy != null ?
                lazy.getKeepAliveTimeout() :
                this.keepAliveTimeout;
    }

    /**
     * @return Whether to keep alive on ping.
     */
    @Override
    @JsonProperty("keepAliveOnPing")
    public boolean getKeepAliveOnPing() {
        LazyAttributes lazy = this.lazyAttributes;
        return lazy != null ?
                lazy.getKeepAliveOnPing() :
                this.keepAliveOnPing;
    }

    /**
     * @return Shutdown quiet period.
     */
    @Override
    @JsonProperty("shutdownQuietPeriod")
    public Duration getShutdownQuietPeriod() {
        LazyAttributes lazy = this.lazyAttributes;
        return lazy != null ?
                lazy.getShutdownQuietPeriod() :
                this.shutdownQuietPeriod;
    }

    /**
     * @return Shutdown timeout.
     */
    @Override
    @JsonProperty("shutdownTimeout")
    public Duration getShutdownTimeout() {
        LazyAttributes lazy = this.lazyAttributes;
        return lazy != null ?
                lazy.getShutdownTimeout() :
                this.shutdownTimeout;
    }

    /**
     * @return Maximum request length.
     */
    @Override
    @JsonProperty("maxRequestLength")
    public StorageSize getMaxRequestLength() {
        LazyAttributes lazy = this.lazyAttributes;
        return lazy != null ?
                lazy.getMaxRequestLength() :
                this.maxRequestLength;
    }

    /**
     * @return Whether to use a self signed certificate.
     */
    @Override
    @JsonProperty("useSelfSignedCert")
    public boolean getUseSelfSignedCert() {
        LazyAttributes lazy = this.lazyAttributes;
        return lazy != null ?
                lazy.getUseSelfSignedCert() :
                this.useSelfSignedCert;
    }

    /**
     * @return Whether to force use of HTTP.
     */
    @Override
    @JsonProperty("forceHttp")
    public boolean getForceHttp() {
        LazyAttributes lazy = this.lazyAttributes;
        return lazy != null ?
                lazy.getForceHttp() :
                this.forceHttp;
    }

    /**
     * @return Whether to force use of Java SSL.
     */
    @Override
    @JsonProperty("forceJavaSsl")
    public boolean getForceJavaSsl() {
        LazyAttributes lazy = this.lazyAttributes;
        return lazy != null ?
                lazy.getForceJavaSsl() :
                this.forceJavaSsl;
    }

    /**
     * @return Path to the key file.
     */
    @Override
    @JsonProperty("keyFile")
    public String getKeyFile() {
        LazyAttributes lazy = this.lazyAttributes;
        return lazy != null ?
                lazy.getKeyFile() :
                this.keyFile;
    }

    /**
     * @return Path to the certificate file.
     */
    @Override
    @JsonProperty("certFile")
    public String getCertFile() {
        LazyAttributes lazy = this.lazyAttributes;
        return lazy != null ?
                lazy.getCertFile() :
                this.certFile;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link HttpServerConfig#getHttpPortEnabled() httpPortEnabled} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for httpPortEnabled
     * @return A modified copy of the {@code this} object
     */
    public final HttpServerConfigValue withHttpPortEnabled(boolean value) {
        if (this.httpPortEnabled == value) return this;
        return canonicalize(new HttpServerConfigValue(
                value,
                this.httpPort,
                this.gRPCPortEnabled,
                this.grpcPort,
                this.actuatorPort,
                this.keepAliveTimeout,
                this.keepAliveOnPing,
                this.shutdownQuietPeriod,
                this.shutdownTimeout,
                this.maxRequestLength,
                this.useSelfSignedCert,
                this.forceHttp,
                this.forceJavaSsl,
                this.keyFile,
                this.certFile));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link HttpServerConfig#getHttpPort() httpPort} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for httpPort
     * @return A modified copy of the {@code this} object
     */
    public final HttpServerConfigValue withHttpPort(int value) {
        if (this.httpPort == value) return this;
        return canonicalize(new HttpServerConfigValue(
                this.httpPortEnabled,
                value,
                this.gRPCPortEnabled,
                this.grpcPort,
                this.actuatorPort,
                this.keepAliveTimeout,
                this.keepAliveOnPing,
                this.shutdownQuietPeriod,
                this.shutdownTimeout,
                this.maxRequestLength,
                this.useSelfSignedCert,
                this.forceHttp,
                this.forceJavaSsl,
                this.keyFile,
                this.certFile));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link HttpServerConfig#getGRPCPortEnabled() gRPCPortEnabled} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for gRPCPortEnabled
     * @return A modified copy of the {@code this} object
     */
    public final HttpServerConfigValue withGRPCPortEnabled(boolean value) {
        if (this.gRPCPortEnabled == value) return this;
        return canonicalize(new HttpServerConfigValue(
                this.httpPortEnabled,
                this.httpPort,
                value,
                this.grpcPort,
                this.actuatorPort,
                this.keepAliveTimeout,
                this.keepAliveOnPing,
                this.shutdownQuietPeriod,
                this.shutdownTimeout,
                this.maxRequestLength,
                this.useSelfSignedCert,
                this.forceHttp,
                this.forceJavaSsl,
                this.keyFile,
                this.certFile));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link HttpServerConfig#getGrpcPort() grpcPort} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for grpcPort
     * @return A modified copy of the {@code this} object
     */
    public final HttpServerConfigValue withGrpcPort(int value) {
        if (this.grpcPort == value) return this;
        return canonicalize(new HttpServerConfigValue(
                this.httpPortEnabled,
                this.httpPort,
                this.gRPCPortEnabled,
                value,
                this.actuatorPort,
                this.keepAliveTimeout,
                this.keepAliveOnPing,
                this.shutdownQuietPeriod,
                this.shutdownTimeout,
                this.maxRequestLength,
                this.useSelfSignedCert,
                this.forceHttp,
                this.forceJavaSsl,
                this.keyFile,
                this.certFile));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link HttpServerConfig#getActuatorPort() actuatorPort} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for actuatorPort
     * @return A modified copy of the {@code this} object
     */
    public final HttpServerConfigValue withActuatorPort(int value) {
        if (this.actuatorPort == value) return this;
        return canonicalize(new HttpServerConfigValue(
                this.httpPortEnabled,
                this.httpPort,
                this.gRPCPortEnabled,
                this.grpcPort,
                value,
                this.keepAliveTimeout,
                this.keepAliveOnPing,
                this.shutdownQuietPeriod,
                this.shutdownTimeout,
                this.maxRequestLength,
                this.useSelfSignedCert,
                this.forceHttp,
                this.forceJavaSsl,
                this.keyFile,
                this.certFile));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link HttpServerConfig#getKeepAliveTimeout() keepAliveTimeout} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for keepAliveTimeout
     * @return A modified copy of the {@code this} object
     */
    public final HttpServerConfigValue withKeepAliveTimeout(Duration value) {
        if (this.keepAliveTimeout == value) return this;
        Duration newValue = Objects.requireNonNull(value, "keepAliveTimeout");
        return canonicalize(new HttpServerConfigValue(
                this.httpPortEnabled,
                this.httpPort,
                this.gRPCPortEnabled,
                this.grpcPort,
                this.actuatorPort,
                newValue,
                this.keepAliveOnPing,
                this.shutdownQuietPeriod,
                this.shutdownTimeout,
                this.maxRequestLength,
                this.useSelfSignedCert,
                this.forceHttp,
                this.forceJavaSsl,
                this.keyFile,
                this.certFile));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link HttpServerConfig#getKeepAliveOnPing() keepAliveOnPing} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for keepAliveOnPing
     * @return A modified copy of the {@code this} object
     */
    public final HttpServerConfigValue withKeepAliveOnPing(boolean value) {
        if (this.keepAliveOnPing == value) return this;
        return canonicalize(new HttpServerConfigValue(
                this.httpPortEnabled,
                this.httpPort,
                this.gRPCPortEnabled,
                this.grpcPort,
                this.actuatorPort,
                this.keepAliveTimeout,
                value,
                this.shutdownQuietPeriod,
                this.shutdownTimeout,
                this.maxRequestLength,
                this.useSelfSignedCert,
                this.forceHttp,
                this.forceJavaSsl,
                this.keyFile,
                this.certFile));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link HttpServerConfig#getShutdownQuietPeriod() shutdownQuietPeriod} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for shutdownQuietPeriod
     * @return A modified copy of the {@code this} object
     */
    public final HttpServerConfigValue withShutdownQuietPeriod(Duration value) {
        if (this.shutdownQuietPeriod == value) return this;
        Duration newValue = Objects.requireNonNull(value, "shutdownQuietPeriod");
        return canonicalize(new HttpServerConfigValue(
                this.httpPortEnabled,
                this.httpPort,
                this.gRPCPortEnabled,
                this.grpcPort,
                this.actuatorPort,
                this.keepAliveTimeout,
                this.keepAliveOnPing,
                newValue,
                this.shutdownTimeout,
                this.maxRequestLength,
                this.useSelfSignedCert,
                this.forceHttp,
                this.forceJavaSsl,
                this.keyFile,
                this.certFile));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link HttpServerConfig#getShutdownTimeout() shutdownTimeout} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for shutdownTimeout
     * @return A modified copy of the {@code this} object
     */
    public final HttpServerConfigValue withShutdownTimeout(Duration value) {
        if (this.shutdownTimeout == value) return this;
        Duration newValue = Objects.requireNonNull(value, "shutdownTimeout");
        return canonicalize(new HttpServerConfigValue(
                this.httpPortEnabled,
                this.httpPort,
                this.gRPCPortEnabled,
                this.grpcPort,
                this.actuatorPort,
                this.keepAliveTimeout,
                this.keepAliveOnPing,
                this.shutdownQuietPeriod,
                newValue,
                this.maxRequestLength,
                this.useSelfSignedCert,
                this.forceHttp,
                this.forceJavaSsl,
                this.keyFile,
                this.certFile));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link HttpServerConfig#getMaxRequestLength() maxRequestLength} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for maxRequestLength
     * @return A modified copy of the {@code this} object
     */
    public final HttpServerConfigValue withMaxRequestLength(StorageSize value) {
        if (this.maxRequestLength == value) return this;
        StorageSize newValue = Objects.requireNonNull(value, "maxRequestLength");
        return canonicalize(new HttpServerConfigValue(
                this.httpPortEnabled,
                this.httpPort,
                this.gRPCPortEnabled,
                this.grpcPort,
                this.actuatorPort,
                this.keepAliveTimeout,
                this.keepAliveOnPing,
                this.shutdownQuietPeriod,
                this.shutdownTimeout,
                newValue,
                this.useSelfSignedCert,
                this.forceHttp,
                this.forceJavaSsl,
                this.keyFile,
                this.certFile));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link HttpServerConfig#getUseSelfSignedCert() useSelfSignedCert} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for useSelfSignedCert
     * @return A modified copy of the {@code this} object
     */
    public final HttpServerConfigValue withUseSelfSignedCert(boolean value) {
        if (this.useSelfSignedCert == value) return this;
        return canonicalize(new HttpServerConfigValue(
                this.httpPortEnabled,
                this.httpPort,
                this.gRPCPortEnabled,
                this.grpcPort,
                this.actuatorPort,
                this.keepAliveTimeout,
                this.keepAliveOnPing,
                this.shutdownQuietPeriod,
                this.shutdownTimeout,
                this.maxRequestLength,
                value,
                this.forceHttp,
                this.forceJavaSsl,
                this.keyFile,
                this.certFile));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link HttpServerConfig#getForceHttp() forceHttp} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for forceHttp
     * @return A modified copy of the {@code this} object
     */
    public final HttpServerConfigValue withForceHttp(boolean value) {
        if (this.forceHttp == value) return this;
        return canonicalize(new HttpServerConfigValue(
                this.httpPortEnabled,
                this.httpPort,
                this.gRPCPortEnabled,
                this.grpcPort,
                this.actuatorPort,
                this.keepAliveTimeout,
                this.keepAliveOnPing,
                this.shutdownQuietPeriod,
                this.shutdownTimeout,
                this.maxRequestLength,
                this.useSelfSignedCert,
                value,
                this.forceJavaSsl,
                this.keyFile,
                this.certFile));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link HttpServerConfig#getForceJavaSsl() forceJavaSsl} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for forceJavaSsl
     * @return A modified copy of the {@code this} object
     */
    public final HttpServerConfigValue withForceJavaSsl(boolean value) {
        if (this.forceJavaSsl == value) return this;
        return canonicalize(new HttpServerConfigValue(
                this.httpPortEnabled,
                this.httpPort,
                this.gRPCPortEnabled,
                this.grpcPort,
                this.actuatorPort,
                this.keepAliveTimeout,
                this.keepAliveOnPing,
                this.shutdownQuietPeriod,
                this.shutdownTimeout,
                this.maxRequestLength,
                this.useSelfSignedCert,
                this.forceHttp,
                value,
                this.keyFile,
                this.certFile));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link HttpServerConfig#getKeyFile() keyFile} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for keyFile
     * @return A modified copy of the {@code this} object
     */
    public final HttpServerConfigValue withKeyFile(String value) {
        String newValue = Objects.requireNonNull(value, "keyFile");
        if (this.keyFile.equals(newValue)) return this;
        return canonicalize(new HttpServerConfigValue(
                this.httpPortEnabled,
                this.httpPort,
                this.gRPCPortEnabled,
                this.grpcPort,
                this.actuatorPort,
                this.keepAliveTimeout,
                this.keepAliveOnPing,
                this.shutdownQuietPeriod,
                this.shutdownTimeout,
                this.maxRequestLength,
                this.useSelfSignedCert,
                this.forceHttp,
                this.forceJavaSsl,
                newValue,
                this.certFile));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link HttpServerConfig#getCertFile() certFile} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for certFile
     * @return A modified copy of the {@code this} object
     */
    public final HttpServerConfigValue withCertFile(String value) {
        String newValue = Objects.requireNonNull(value, "certFile");
        if (this.certFile.equals(newValue)) return this;
        return canonicalize(new HttpServerConfigValue(
                this.httpPortEnabled,
                this.httpPort,
                this.gRPCPortEnabled,
                this.grpcPort,
                this.actuatorPort,
                this.keepAliveTimeout,
                this.keepAliveOnPing,
                this.shutdownQuietPeriod,
                this.shutdownTimeout,
                this.maxRequestLength,
                this.useSelfSignedCert,
                this.forceHttp,
                this.forceJavaSsl,
                this.keyFile,
                newValue));
    }

    /**
     * This instance is equal to all instances of {@code HttpServerConfigValue} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof HttpServerConfigValue
                && isEqualTo((HttpServerConfigValue) another);
    }

    private boolean isEqualTo(HttpServerConfigValue another) {
        return httpPortEnabled == another.httpPortEnabled
                && httpPort == another.httpPort
                && gRPCPortEnabled == another.gRPCPortEnabled
                && grpcPort == another.grpcPort
                && actuatorPort == another.actuatorPort
                && keepAliveTimeout.equals(another.keepAliveTimeout)
                && keepAliveOnPing == another.keepAliveOnPing
                && shutdownQuietPeriod.equals(another.shutdownQuietPeriod)
                && shutdownTimeout.equals(another.shutdownTimeout)
                && maxRequestLength.equals(another.maxRequestLength)
                && useSelfSignedCert == another.useSelfSignedCert
                && forceHttp == another.forceHttp
                && forceJavaSsl == another.forceJavaSsl
                && keyFile.equals(another.keyFile)
                && certFile.equals(another.certFile);
    }

    /**
     * Computes a hash code from attributes: {@code httpPortEnabled}, {@code httpPort}, {@code gRPCPortEnabled}, {@code grpcPort}, {@code actuatorPort}, {@code keepAliveTimeout}, {@code keepAliveOnPing}, {@code shutdownQuietPeriod}, {@code shutdownTimeout}, {@code maxRequestLength}, {@code useSelfSignedCert}, {@code forceHttp}, {@code forceJavaSsl}, {@code keyFile}, {@code certFile}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Booleans.hashCode(httpPortEnabled);
        h += (h << 5) + httpPort;
        h += (h << 5) + Booleans.hashCode(gRPCPortEnabled);
        h += (h << 5) + grpcPort;
        h += (h << 5) + actuatorPort;
        h += (h << 5) + keepAliveTimeout.hashCode();
        h += (h << 5) + Booleans.hashCode(keepAliveOnPing);
        h += (h << 5) + shutdownQuietPeriod.hashCode();
        h += (h << 5) + shutdownTimeout.hashCode();
        h += (h << 5) + maxRequestLength.hashCode();
        h += (h << 5) + Booleans.hashCode(useSelfSignedCert);
        h += (h << 5) + Booleans.hashCode(forceHttp);
        h += (h << 5) + Booleans.hashCode(forceJavaSsl);
        h += (h << 5) + keyFile.hashCode();
        h += (h << 5) + certFile.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code HttpServerConfig} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("HttpServerConfig")
                .omitNullValues()
                .add("httpPortEnabled", httpPortEnabled)
                .add("httpPort", httpPort)
                .add("gRPCPortEnabled", gRPCPortEnabled)
                .add("grpcPort", grpcPort)
                .add("actuatorPort", actuatorPort)
                .add("keepAliveTimeout", keepAliveTimeout)
                .add("keepAliveOnPing", keepAliveOnPing)
                .add("shutdownQuietPeriod", shutdownQuietPeriod)
                .add("shutdownTimeout", shutdownTimeout)
                .add("maxRequestLength", maxRequestLength)
                .add("useSelfSignedCert", useSelfSignedCert)
                .add("forceHttp", forceHttp)
                .add("forceJavaSsl", forceJavaSsl)
                .add("keyFile", keyFile)
                .add("certFile", certFile)
                .toString();
    }

    /**
     * Used only for Jackson deserialization.
     *
     * @deprecated Should only be used if the Jackson library is used for deserialization.
     */
    @Deprecated
    @JsonDeserialize
    @Generated(from = "HttpServerConfig", generator = "Immutables")
    static final class JsonHttpServerConfig implements HttpServerConfig {
        @JsonIgnore boolean httpPortEnabled;
        @JsonIgnore boolean httpPortEnabledSet;
        @JsonIgnore int httpPort;
        @JsonIgnore boolean httpPortSet;
        @JsonIgnore boolean gRPCPortEnabled;
        @JsonIgnore boolean gRPCPortEnabledSet;
        @JsonIgnore int grpcPort;
        @JsonIgnore boolean grpcPortSet;
        @JsonIgnore int actuatorPort;
        @JsonIgnore boolean actuatorPortSet;
        @JsonIgnore @Nullable Duration keepAliveTimeout;
        @JsonIgnore boolean keepAliveOnPing;
        @JsonIgnore boolean keepAliveOnPingSet;
        @JsonIgnore @Nullable Duration shutdownQuietPeriod;
        @JsonIgnore @Nullable Duration shutdownTimeout;
        @JsonIgnore @Nullable StorageSize maxRequestLength;
        @JsonIgnore boolean useSelfSignedCert;
        @JsonIgnore boolean useSelfSignedCertSet;
        @JsonIgnore boolean forceHttp;
        @JsonIgnore boolean forceHttpSet;
        @JsonIgnore boolean forceJavaSsl;
        @JsonIgnore boolean forceJavaSslSet;
        @JsonIgnore @Nullable String keyFile;
        @JsonIgnore @Nullable String certFile;

        @JsonProperty("httpPortEnabled")
        public void setHttpPortEnabled(boolean httpPortEnabled) {
            this.httpPortEnabled = httpPortEnabled;
            this.httpPortEnabledSet = true;
        }

        @JsonProperty("httpPort")
        public void setHttpPort(int httpPort) {
            this.httpPort = httpPort;
            this.httpPortSet = true;
        }

        @JsonProperty("gRPCPortEnabled")
        public void setGRPCPortEnabled(boolean gRPCPortEnabled) {
            this.gRPCPortEnabled = gRPCPortEnabled;
            this.gRPCPortEnabledSet = true;
        }

        @JsonProperty("grpcPort")
        public void setGrpcPort(int grpcPort) {
            this.grpcPort = grpcPort;
            this.grpcPortSet = true;
        }

        @JsonProperty("actuatorPort")
        public void setActuatorPort(int actuatorPort) {
            this.actuatorPort = actuatorPort;
            this.actuatorPortSet = true;
        }

        @JsonProperty("keepAliveTimeout")
        public void setKeepAliveTimeout(Duration keepAliveTimeout) {
            this.keepAliveTimeout = keepAliveTimeout;
        }

        @JsonProperty("keepAliveOnPing")
        public void setKeepAliveOnPing(boolean keepAliveOnPing) {
            this.keepAliveOnPing = keepAliveOnPing;
            this.keepAliveOnPingSet = true;
        }

        @JsonProperty("shutdownQuietPeriod")
        public void setShutdownQuietPeriod(Duration shutdownQuietPeriod) {
            this.shutdownQuietPeriod = shutdownQuietPeriod;
        }

        @JsonProperty("shutdownTimeout")
        public void setShutdownTimeout(Duration shutdownTimeout) {
            this.shutdownTimeout = shutdownTimeout;
        }

        @JsonProperty("maxRequestLength")
        public void setMaxRequestLength(StorageSize maxRequestLength) {
            this.maxRequestLength = maxRequestLength;
        }

        @JsonProperty("useSelfSignedCert")
        public void setUseSelfSignedCert(boolean useSelfSignedCert) {
            this.useSelfSignedCert = useSelfSignedCert;
            this.useSelfSignedCertSet = true;
        }

        @JsonProperty("forceHttp")
        public void setForceHttp(boolean forceHttp) {
            this.forceHttp = forceHttp;
            this.forceHttpSet = true;
        }

        @JsonProperty("forceJavaSsl")
        public void setForceJavaSsl(boolean forceJavaSsl) {
            this.forceJavaSsl = forceJavaSsl;
            this.forceJavaSslSet = true;
        }

        @JsonProperty("keyFile")
        public void setKeyFile(String keyFile) {
            this.keyFile = keyFile;
        }

        @JsonProperty("certFile")
        public void setCertFile(String certFile) {
            this.certFile = certFile;
        }

        @Override
        public boolean getHttpPortEnabled() {throw new UnsupportedOperationException();}

        @Override
        public int getHttpPort() {throw new UnsupportedOperationException();}

        @Override
        public boolean getGRPCPortEnabled() {throw new UnsupportedOperationException();}

        @Override
        public int getGrpcPort() {throw new UnsupportedOperationException();}

        @Override
        public int getActuatorPort() {throw new UnsupportedOperationException();}

        @Override
        public Duration getKeepAliveTimeout() {throw new UnsupportedOperationException();}

        @Override
        public boolean getKeepAliveOnPing() {throw new UnsupportedOperationException();}

        @Override
        public Duration getShutdownQuietPeriod() {throw new UnsupportedOperationException();}

        @Override
        public Duration getShutdownTimeout() {throw new UnsupportedOperationException();}

        @Override
        public StorageSize getMaxRequestLength() {throw new UnsupportedOperationException();}

        @Override
        public boolean getUseSelfSignedCert() {throw new UnsupportedOperationException();}

        @Override
        public boolean getForceHttp() {throw new UnsupportedOperationException();}

        @Override
        public boolean getForceJavaSsl() {throw new UnsupportedOperationException();}

        @Override
        public String getKeyFile() {throw new UnsupportedOperationException();}

        @Override
        public String getCertFile() {throw new UnsupportedOperationException();}
    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     * @deprecated Do not use this method directly.
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static HttpServerConfigValue fromJson(JsonHttpServerConfig json) {
        HttpServerConfigValue.Builder builder = HttpServerConfigValue.builder();
        if (json.httpPortEnabledSet) {
            builder.setHttpPortEnabled(json.httpPortEnabled);
        }
        if (json.httpPortSet) {
            builder.setHttpPort(json.httpPort);
        }
        if (json.gRPCPortEnabledSet) {
            builder.setGRPCPortEnabled(json.gRPCPortEnabled);
        }
        if (json.grpcPortSet) {
            builder.setGrpcPort(json.grpcPort);
        }
        if (json.actuatorPortSet) {
            builder.setActuatorPort(json.actuatorPort);
        }
        if (json.keepAliveTimeout != null) {
            builder.setKeepAliveTimeout(json.keepAliveTimeout);
        }
        if (json.keepAliveOnPingSet) {
            builder.setKeepAliveOnPing(json.keepAliveOnPing);
        }
        if (json.shutdownQuietPeriod != null) {
            builder.setShutdownQuietPeriod(json.shutdownQuietPeriod);
        }
        if (json.shutdownTimeout != null) {
            builder.setShutdownTimeout(json.shutdownTimeout);
        }
        if (json.maxRequestLength != null) {
            builder.setMaxRequestLength(json.maxRequestLength);
        }
        if (json.useSelfSignedCertSet) {
            builder.setUseSelfSignedCert(json.useSelfSignedCert);
        }
        if (json.forceHttpSet) {
            builder.setForceHttp(json.forceHttp);
        }
        if (json.forceJavaSslSet) {
            builder.setForceJavaSsl(json.forceJavaSsl);
        }
        if (json.keyFile != null) {
            builder.setKeyFile(json.keyFile);
        }
        if (json.certFile != null) {
            builder.setCertFile(json.certFile);
        }
        return builder.build();
    }

    private static final HttpServerConfigValue DEFAULT_INSTANCE = HttpServerConfigValue.canonicalize(new HttpServerConfigValue());

    public static HttpServerConfigValue getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /** Returns canonical instance. */
    static HttpServerConfigValue canonicalize(HttpServerConfigValue instance) {
        instance.validate();
        return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.isEqualTo(instance) ? DEFAULT_INSTANCE : instance;
    }

    /**
     * Creates an immutable copy of a {@link HttpServerConfig} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     *
     * @param instance The instance to copy
     * @return A copied immutable HttpServerConfig instance
     */
    public static HttpServerConfigValue copyOf(HttpServerConfig instance) {
        if (instance instanceof HttpServerConfigValue) {
            return (HttpServerConfigValue) instance;
        }
        return HttpServerConfigValue.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link HttpServerConfigValue HttpServerConfigValue}.
     * <pre>
     * HttpServerConfigValue.builder()
     *    .setHttpPortEnabled(boolean) // optional {@link HttpServerConfig#getHttpPortEnabled() httpPortEnabled}
     *    .setHttpPort(int) // optional {@link HttpServerConfig#getHttpPort() httpPort}
     *    .setGRPCPortEnabled(boolean) // optional {@link HttpServerConfig#getGRPCPortEnabled() gRPCPortEnabled}
     *    .setGrpcPort(int) // optional {@link HttpServerConfig#getGrpcPort() grpcPort}
     *    .setActuatorPort(int) // optional {@link HttpServerConfig#getActuatorPort() actuatorPort}
     *    .setKeepAliveTimeout(java.time.Duration) // optional {@link HttpServerConfig#getKeepAliveTimeout() keepAliveTimeout}
     *    .setKeepAliveOnPing(boolean) // optional {@link HttpServerConfig#getKeepAliveOnPing() keepAliveOnPing}
     *    .setShutdownQuietPeriod(java.time.Duration) // optional {@link HttpServerConfig#getShutdownQuietPeriod() shutdownQuietPeriod}
     *    .setShutdownTimeout(java.time.Duration) // optional {@link HttpServerConfig#getShutdownTimeout() shutdownTimeout}
     *    .setMaxRequestLength(StorageSize) // optional {@link HttpServerConfig#getMaxRequestLength() maxRequestLength}
     *    .setUseSelfSignedCert(boolean) // optional {@link HttpServerConfig#getUseSelfSignedCert() useSelfSignedCert}
     *    .setForceHttp(boolean) // optional {@link HttpServerConfig#getForceHttp() forceHttp}
     *    .setForceJavaSsl(boolean) // optional {@link HttpServerConfig#getForceJavaSsl() forceJavaSsl}
     *    .setKeyFile(String) // optional {@link HttpServerConfig#getKeyFile() keyFile}
     *    .setCertFile(String) // optional {@link HttpServerConfig#getCertFile() certFile}
     *    .build();
     * </pre>
     *
     * @return A new HttpServerConfigValue builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds instances of type {@link HttpServerConfigValue HttpServerConfigValue}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     */
    @Generated(from = "HttpServerConfig", generator = "Immutables")
    public static final class Builder implements HttpServerConfig.Builder {
        private static final long HTTP_PORT_ENABLED_BIT = 0x1L;
        private static final long HTTP_PORT_BIT = 0x2L;
        private static final long GRPC_PORT_ENABLED_BIT = 0x4L;
        private static final long GRPC_PORT_BIT = 0x8L;
        private static final long ACTUATOR_PORT_BIT = 0x10L;
        private static final long KEEP_ALIVE_ON_PING_BIT = 0x20L;
        private static final long USE_SELF_SIGNED_CERT_BIT = 0x40L;
        private static final long FORCE_HTTP_BIT = 0x80L;
        private static final long FORCE_JAVA_SSL_BIT = 0x100L;
        private long setFlags;
        boolean httpPortEnabled;
        int httpPort;
        boolean gRPCPortEnabled;
        int grpcPort;
        int actuatorPort;
        @Nullable Duration keepAliveTimeout;
        boolean keepAliveOnPing;
        @Nullable Duration shutdownQuietPeriod;
        @Nullable Duration shutdownTimeout;
        @Nullable StorageSize maxRequestLength;
        boolean useSelfSignedCert;
        boolean forceHttp;
        boolean forceJavaSsl;
        @Nullable String keyFile;
        @Nullable String certFile;

        Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code HttpServerConfig} instance.
         *
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public final Builder from(HttpServerConfig instance) {
            Objects.requireNonNull(instance, "instance");
            setHttpPortEnabled(instance.getHttpPortEnabled());
            setHttpPort(instance.getHttpPort());
            setGRPCPortEnabled(instance.getGRPCPortEnabled());
            setGrpcPort(instance.getGrpcPort());
            setActuatorPort(instance.getActuatorPort());
            setKeepAliveTimeout(instance.getKeepAliveTimeout());
            setKeepAliveOnPing(instance.getKeepAliveOnPing());
            setShutdownQuietPeriod(instance.getShutdownQuietPeriod());
            setShutdownTimeout(instance.getShutdownTimeout());
            setMaxRequestLength(instance.getMaxRequestLength());
            setUseSelfSignedCert(instance.getUseSelfSignedCert());
            setForceHttp(instance.getForceHttp());
            setForceJavaSsl(instance.getForceJavaSsl());
            setKeyFile(instance.getKeyFile());
            setCertFile(instance.getCertFile());
            return this;
        }

        /**
         * Initializes the value for the {@link HttpServerConfig#getHttpPortEnabled() httpPortEnabled} attribute.
         *
         * @param httpPortEnabled The value for httpPortEnabled
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("httpPortEnabled")
        @CanIgnoreReturnValue
        public final Builder setHttpPortEnabled(boolean httpPortEnabled) {
            this.httpPortEnabled = httpPortEnabled;
            this.setFlags |= HTTP_PORT_ENABLED_BIT;
            return this;
        }

        /**
         * Initializes the value for the {@link HttpServerConfig#getHttpPort() httpPort} attribute.
         *
         * @param httpPort The value for httpPort
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("httpPort")
        @CanIgnoreReturnValue
        public final Builder setHttpPort(int httpPort) {
            this.httpPort = httpPort;
            this.setFlags |= HTTP_PORT_BIT;
            return this;
        }

        /**
         * Initializes the value for the {@link HttpServerConfig#getGRPCPortEnabled() gRPCPortEnabled} attribute.
         *
         * @param gRPCPortEnabled The value for gRPCPortEnabled
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("gRPCPortEnabled")
        @CanIgnoreReturnValue
        public final Builder setGRPCPortEnabled(boolean gRPCPortEnabled) {
            this.gRPCPortEnabled = gRPCPortEnabled;
            this.setFlags |= GRPC_PORT_ENABLED_BIT;
            return this;
        }

        /**
         * Initializes the value for the {@link HttpServerConfig#getGrpcPort() grpcPort} attribute.
         *
         * @param grpcPort The value for grpcPort
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("grpcPort")
        @CanIgnoreReturnValue
        public final Builder setGrpcPort(int grpcPort) {
            this.grpcPort = grpcPort;
            this.setFlags |= GRPC_PORT_BIT;
            return this;
        }

        /**
         * Initializes the value for the {@link HttpServerConfig#getActuatorPort() actuatorPort} attribute.
         *
         * @param actuatorPort The value for actuatorPort
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("actuatorPort")
        @CanIgnoreReturnValue
        public final Builder setActuatorPort(int actuatorPort) {
            this.actuatorPort = actuatorPort;
            this.setFlags |= ACTUATOR_PORT_BIT;
            return this;
        }

        /**
         * Initializes the value for the {@link HttpServerConfig#getKeepAliveTimeout() keepAliveTimeout} attribute.
         *
         * @param keepAliveTimeout The value for keepAliveTimeout
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("keepAliveTimeout")
        @CanIgnoreReturnValue
        public final Builder setKeepAliveTimeout(Duration keepAliveTimeout) {
            this.keepAliveTimeout = Objects.requireNonNull(keepAliveTimeout, "keepAliveTimeout");
            return this;
        }

        /**
         * Initializes the value for the {@link HttpServerConfig#getKeepAliveOnPing() keepAliveOnPing} attribute.
         *
         * @param keepAliveOnPing The value for keepAliveOnPing
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("keepAliveOnPing")
        @CanIgnoreReturnValue
        public final Builder setKeepAliveOnPing(boolean keepAliveOnPing) {
            this.keepAliveOnPing = keepAliveOnPing;
            this.setFlags |= KEEP_ALIVE_ON_PING_BIT;
            return this;
        }

        /**
         * Initializes the value for the {@link HttpServerConfig#getShutdownQuietPeriod() shutdownQuietPeriod} attribute.
         *
         * @param shutdownQuietPeriod The value for shutdownQuietPeriod
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("shutdownQuietPeriod")
        @CanIgnoreReturnValue
        public final Builder setShutdownQuietPeriod(Duration shutdownQuietPeriod) {
            this.shutdownQuietPeriod = Objects.requireNonNull(shutdownQuietPeriod, "shutdownQuietPeriod");
            return this;
        }

        /**
         * Initializes the value for the {@link HttpServerConfig#getShutdownTimeout() shutdownTimeout} attribute.
         *
         * @param shutdownTimeout The value for shutdownTimeout
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("shutdownTimeout")
        @CanIgnoreReturnValue
        public final Builder setShutdownTimeout(Duration shutdownTimeout) {
            this.shutdownTimeout = Objects.requireNonNull(shutdownTimeout, "shutdownTimeout");
            return this;
        }

        /**
         * Initializes the value for the {@link HttpServerConfig#getMaxRequestLength() maxRequestLength} attribute.
         *
         * @param maxRequestLength The value for maxRequestLength
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("maxRequestLength")
        @CanIgnoreReturnValue
        public final Builder setMaxRequestLength(StorageSize maxRequestLength) {
            this.maxRequestLength = Objects.requireNonNull(maxRequestLength, "maxRequestLength");
            return this;
        }

        /**
         * Initializes the value for the {@link HttpServerConfig#getUseSelfSignedCert() useSelfSignedCert} attribute.
         *
         * @param useSelfSignedCert The value for useSelfSignedCert
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("useSelfSignedCert")
        @CanIgnoreReturnValue
        public final Builder setUseSelfSignedCert(boolean useSelfSignedCert) {
            this.useSelfSignedCert = useSelfSignedCert;
            this.setFlags |= USE_SELF_SIGNED_CERT_BIT;
            return this;
        }

        /**
         * Initializes the value for the {@link HttpServerConfig#getForceHttp() forceHttp} attribute.
         *
         * @param forceHttp The value for forceHttp
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("forceHttp")
        @CanIgnoreReturnValue
        public final Builder setForceHttp(boolean forceHttp) {
            this.forceHttp = forceHttp;
            this.setFlags |= FORCE_HTTP_BIT;
            return this;
        }

        /**
         * Initializes the value for the {@link HttpServerConfig#getForceJavaSsl() forceJavaSsl} attribute.
         *
         * @param forceJavaSsl The value for forceJavaSsl
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("forceJavaSsl")
        @CanIgnoreReturnValue
        public final Builder setForceJavaSsl(boolean forceJavaSsl) {
            this.forceJavaSsl = forceJavaSsl;
            this.setFlags |= FORCE_JAVA_SSL_BIT;
            return this;
        }

        /**
         * Initializes the value for the {@link HttpServerConfig#getKeyFile() keyFile} attribute.
         *
         * @param keyFile The value for keyFile
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("keyFile")
        @CanIgnoreReturnValue
        public final Builder setKeyFile(String keyFile) {
            this.keyFile = Objects.requireNonNull(keyFile, "keyFile");
            return this;
        }

        /**
         * Initializes the value for the {@link HttpServerConfig#getCertFile() certFile} attribute.
         *
         * @param certFile The value for certFile
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("certFile")
        @CanIgnoreReturnValue
        public final Builder setCertFile(String certFile) {
            this.certFile = Objects.requireNonNull(certFile, "certFile");
            return this;
        }

        /**
         * Clears the value of the builder.
         *
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public Builder clear() {
            setFlags = 0;
            httpPortEnabled = false;
            httpPort = 0;
            gRPCPortEnabled = false;
            grpcPort = 0;
            actuatorPort = 0;
            keepAliveTimeout = null;
            keepAliveOnPing = false;
            shutdownQuietPeriod = null;
            shutdownTimeout = null;
            maxRequestLength = null;
            useSelfSignedCert = false;
            forceHttp = false;
            forceJavaSsl = false;
            keyFile = null;
            certFile = null;
            return this;
        }

        /**
         * Builds a new {@link HttpServerConfigValue HttpServerConfigValue}.
         *
         * @return An immutable instance of HttpServerConfig
         * @throws IllegalStateException if attribute initializers form a cycle
         */
        public HttpServerConfigValue build() {
            return HttpServerConfigValue.canonicalize(new HttpServerConfigValue(this));
        }

        boolean isHttpPortEnabledSet() {
            return (setFlags & HTTP_PORT_ENABLED_BIT) != 0;
        }

        boolean isHttpPortSet() {
            return (setFlags & HTTP_PORT_BIT) != 0;
        }

        boolean isGRPCPortEnabledSet() {
            return (setFlags & GRPC_PORT_ENABLED_BIT) != 0;
        }

        boolean isGrpcPortSet() {
            return (setFlags & GRPC_PORT_BIT) != 0;
        }

        boolean isActuatorPortSet() {
            return (setFlags & ACTUATOR_PORT_BIT) != 0;
        }

        boolean isKeepAliveOnPingSet() {
            return (setFlags & KEEP_ALIVE_ON_PING_BIT) != 0;
        }

        boolean isUseSelfSignedCertSet() {
            return (setFlags & USE_SELF_SIGNED_CERT_BIT) != 0;
        }

        boolean isForceHttpSet() {
            return (setFlags & FORCE_HTTP_BIT) != 0;
        }

        boolean isForceJavaSslSet() {
            return (setFlags & FORCE_JAVA_SSL_BIT) != 0;
        }

        public BuildableValue buildValue() {
            return build();
        }
    }
}
