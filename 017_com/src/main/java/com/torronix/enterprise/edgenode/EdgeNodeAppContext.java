package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.java.storage.StorageSize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "EdgeNodeAppContext", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class EdgeNodeAppContext implements EdgeNodeSettings {

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static EdgeNodeAppContext fromJson(JsonSettings json) {
        Builder builder = builder();
        if (json.argsSet) {
            builder.addAllArgs(json.args);
        }
        if (json.envSet) {
            builder.putAllEnv(json.env);
        }
        if (json.propsSet) {
            builder.putAllProps(json.props);
        }
        if (json.layout != null) {
            builder.setLayout(json.layout);
        }
        if (json.ratpackPortSet) {
            builder.setRatpackPort(json.ratpackPort);
        }
        if (json.armeriaPortSet) {
            builder.setArmeriaPort(json.armeriaPort);
        }
        if (json.grpcPortSet) {
            builder.setGrpcPort(json.grpcPort);
        }
        if (json.appPath != null) {
            builder.setAppPath(json.appPath);
        }
        if (json.allowUntrustedSslSet) {
            builder.setAllowUntrustedSsl(json.allowUntrustedSsl);
        }
        if (json.generateSelfSignedCertSet) {
            builder.setGenerateSelfSignedCert(json.generateSelfSignedCert);
        }
        if (json.inlineLogsSet) {
            builder.setInlineLogs(json.inlineLogs);
        }
        if (json.forceJavaSslSet) {
            builder.setForceJavaSsl(json.forceJavaSsl);
        }
        if (json.forceNonRefcntSslSet) {
            builder.setForceNonRefcntSsl(json.forceNonRefcntSsl);
        }
        if (json.skipDvVersionCheckSet) {
            builder.setSkipDvVersionCheck(json.skipDvVersionCheck);
        }
        if (json.overrideJavaIoTempDirToFileStoreLocationSet) {
            builder.setOverrideJavaIoTempDirToFileStoreLocation(json.overrideJavaIoTempDirToFileStoreLocation);
        }
        if (json.targetSize != null) {
            builder.setTargetSize(json.targetSize);
        }
        if (json.version != null) {
            builder.setVersion(json.version);
        }
        if (json.registrationSecret != null) {
            builder.setRegistrationSecret(json.registrationSecret);
        }
        if (json.develocityUrl != null) {
            builder.setDevelocityUrl(json.develocityUrl);
        }
        if (json.develocityGrpcUrl != null) {
            builder.setDevelocityGrpcUrl(json.develocityGrpcUrl);
        }
        if (json.edgeIdentifier != null) {
            builder.setEdgeIdentifier(json.edgeIdentifier);
        }
        if (json.name != null) {
            builder.setName(json.name);
        }
        if (json.preemptiveSet) {
            builder.setPreemptive(json.preemptive);
        }
        if (json.keyFile != null) {
            builder.setKeyFile(json.keyFile);
        }
        if (json.certFile != null) {
            builder.setCertFile(json.certFile);
        }
        if (json.useHttp2Set) {
            builder.setUseHttp2(json.useHttp2);
        }
        if (json.usePeeringSet) {
            builder.setUsePeering(json.usePeering);
        }
        if (json.discoveryStrategy != null) {
            builder.setDiscoveryStrategy(json.discoveryStrategy);
        }
        if (json.usePeeringTlsSet) {
            builder.setUsePeeringTls(json.usePeeringTls);
        }
        if (json.advertisedAddress != null) {
            builder.setAdvertisedAddress(json.advertisedAddress);
        }
        return builder.buildContext();
    }

    public static EdgeNodeAppContext copyOf(EdgeNodeSettings instance) {
        if (instance instanceof EdgeNodeAppContext) {
            return (EdgeNodeAppContext) instance;
        }
        return builder().from(instance).buildContext();
    }

    /**
     * Creates a new, empty builder.
     */
    public static Builder builder() {
        return new Builder();
    }

    // Default values declared by EdgeNodeSettings, resolved lazily through the init shim.
    List<String> defaultArgs() {
        return EdgeNodeSettings.super.additionalHosts();
    }

    Map<String, String> defaultEnv() {
        return EdgeNodeSettings.super.headers();
    }

    Map<String, String> defaultProps() {
        return EdgeNodeSettings.super.environment();
    }

    int defaultRatpackPort() {
        return EdgeNodeSettings.super.httpPort();
    }

    int defaultArmeriaPort() {
        return EdgeNodeSettings.super.httpsPort();
    }

    int defaultGrpcPort() {
        return EdgeNodeSettings.super.adminPort();
    }

    boolean defaultAllowUntrustedSsl() {
        return EdgeNodeSettings.super.isAllowUntrustedSsl();
    }

    boolean defaultGenerateSelfSignedCert() {
        return EdgeNodeSettings.super.isGenerateSelfSignedCert();
    }

    boolean defaultInlineLogs() {
        return EdgeNodeSettings.super.isInlineLogs();
    }

    boolean defaultForceJavaSsl() {
        return EdgeNodeSettings.super.isForceJavaSsl();
    }

    boolean defaultForceNonRefcntSsl() {
        return EdgeNodeSettings.super.isForceNonRefcntSsl();
    }

    boolean defaultSkipDvVersionCheck() {
        return EdgeNodeSettings.super.isSkipDvVersionCheck();
    }

    boolean defaultOverrideJavaIoTempDirToFileStoreLocation() {
        return EdgeNodeSettings.super.isOverrideJavaIoTempDirToFileStoreLocation();
    }

    HttpUri defaultDevelocityGrpcUrl() {
        return EdgeNodeSettings.super.getDevelocityGrpcUrl();
    }

    boolean defaultPreemptive() {
        return EdgeNodeSettings.super.isPreemptive();
    }

    boolean defaultUseHttp2() {
        return EdgeNodeSettings.super.isUseHttp2();
    }

    boolean defaultUsePeering() {
        return EdgeNodeSettings.super.isUsePeering();
    }

    UpstreamType defaultDiscoveryStrategy() {
        return EdgeNodeSettings.super.getDiscoveryStrategy();
    }

    boolean defaultUsePeeringTls() {
        return EdgeNodeSettings.super.isUsePeeringTls();
    }

    String defaultPeeringProtocol() {
        return EdgeNodeSettings.super.getPeeringProtocol();
    }

    /**
     * Holds explicitly set or lazily computed default values during construction
     * and detects cycles between default value initializers.
     */
    @Generated(from = "EdgeNodeAppContext", generator = "Immutables")
    final class AttributeInitializer {
        private byte argsBuildStage = STATE_UNSET;
        private ImmutableList<String> args;

        ImmutableList<String> getArgs() {
            if (argsBuildStage == STATE_IN_PROGRESS) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (argsBuildStage == STATE_UNSET) {
                argsBuildStage = STATE_IN_PROGRESS;
                args = ImmutableList.copyOf(EdgeNodeAppContext.this.defaultArgs());
                argsBuildStage = STATE_SET;
            }
            return args;
        }

        void setArgs(ImmutableList<String> args) {
            this.args = args;
            argsBuildStage = STATE_SET;
        }

        private byte envBuildStage = STATE_UNSET;
        private ImmutableMap<String, String> env;

        ImmutableMap<String, String> getEnv() {
            if (envBuildStage == STATE_IN_PROGRESS) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (envBuildStage == STATE_UNSET) {
                envBuildStage = STATE_IN_PROGRESS;
                env = ImmutableMap.copyOf(EdgeNodeAppContext.this.defaultEnv());
                envBuildStage = STATE_SET;
            }
            return env;
        }

        void setEnv(ImmutableMap<String, String> env) {
            this.env = env;
            envBuildStage = STATE_SET;
        }

        private byte propsBuildStage = STATE_UNSET;
        private ImmutableMap<String, String> props;

        ImmutableMap<String, String> getProps() {
            if (propsBuildStage == STATE_IN_PROGRESS) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (propsBuildStage == STATE_UNSET) {
                propsBuildStage = STATE_IN_PROGRESS;
                props = ImmutableMap.copyOf(EdgeNodeAppContext.this.defaultProps());
                propsBuildStage = STATE_SET;
            }
            return props;
        }

        void setProps(ImmutableMap<String, String> props) {
            this.props = props;
            propsBuildStage = STATE_SET;
        }

        private byte ratpackPortBuildStage = STATE_UNSET;
        private int ratpackPort;

        int getRatpackPort() {
            if (ratpackPortBuildStage == STATE_IN_PROGRESS) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (ratpackPortBuildStage == STATE_UNSET) {
                ratpackPortBuildStage = STATE_IN_PROGRESS;
                ratpackPort = EdgeNodeAppContext.this.defaultRatpackPort();
                ratpackPortBuildStage = STATE_SET;
            }
            return ratpackPort;
        }

        void setRatpackPort(int ratpackPort) {
            this.ratpackPort = ratpackPort;
            ratpackPortBuildStage = STATE_SET;
        }

        private byte armeriaPortBuildStage = STATE_UNSET;
        private int armeriaPort;

        int getArmeriaPort() {
            if (armeriaPortBuildStage == STATE_IN_PROGRESS) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (armeriaPortBuildStage == STATE_UNSET) {
                armeriaPortBuildStage = STATE_IN_PROGRESS;
                armeriaPort = EdgeNodeAppContext.this.defaultArmeriaPort();
                armeriaPortBuildStage = STATE_SET;
            }
            return armeriaPort;
        }

        void setArmeriaPort(int armeriaPort) {
            this.armeriaPort = armeriaPort;
            armeriaPortBuildStage = STATE_SET;
        }

        private byte grpcPortBuildStage = STATE_UNSET;
        private int grpcPort;

        int getGrpcPort() {
            if (grpcPortBuildStage == STATE_IN_PROGRESS) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (grpcPortBuildStage == STATE_UNSET) {
                grpcPortBuildStage = STATE_IN_PROGRESS;
                grpcPort = EdgeNodeAppContext.this.defaultGrpcPort();
                grpcPortBuildStage = STATE_SET;
            }
            return grpcPort;
        }

        void setGrpcPort(int grpcPort) {
            this.grpcPort = grpcPort;
            grpcPortBuildStage = STATE_SET;
        }

        private byte allowUntrustedSslBuildStage = STATE_UNSET;
        private boolean allowUntrustedSsl;

        boolean isAllowUntrustedSsl() {
            if (allowUntrustedSslBuildStage == STATE_IN_PROGRESS) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (allowUntrustedSslBuildStage == STATE_UNSET) {
                allowUntrustedSslBuildStage = STATE_IN_PROGRESS;
                allowUntrustedSsl = EdgeNodeAppContext.this.defaultAllowUntrustedSsl();
                allowUntrustedSslBuildStage = STATE_SET;
            }
            return allowUntrustedSsl;
        }

        void setAllowUntrustedSsl(boolean allowUntrustedSsl) {
            this.allowUntrustedSsl = allowUntrustedSsl;
            allowUntrustedSslBuildStage = STATE_SET;
        }

        private byte generateSelfSignedCertBuildStage = STATE_UNSET;
        private boolean generateSelfSignedCert;

        boolean isGenerateSelfSignedCert() {
            if (generateSelfSignedCertBuildStage == STATE_IN_PROGRESS) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (generateSelfSignedCertBuildStage == STATE_UNSET) {
                generateSelfSignedCertBuildStage = STATE_IN_PROGRESS;
                generateSelfSignedCert = EdgeNodeAppContext.this.defaultGenerateSelfSignedCert();
                generateSelfSignedCertBuildStage = STATE_SET;
            }
            return generateSelfSignedCert;
        }

        void setGenerateSelfSignedCert(boolean generateSelfSignedCert) {
            this.generateSelfSignedCert = generateSelfSignedCert;
            generateSelfSignedCertBuildStage = STATE_SET;
        }

        private byte inlineLogsBuildStage = STATE_UNSET;
        private boolean inlineLogs;

        boolean isInlineLogs() {
            if (inlineLogsBuildStage == STATE_IN_PROGRESS) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (inlineLogsBuildStage == STATE_UNSET) {
                inlineLogsBuildStage = STATE_IN_PROGRESS;
                inlineLogs = EdgeNodeAppContext.this.defaultInlineLogs();
                inlineLogsBuildStage = STATE_SET;
            }
            return inlineLogs;
        }

        void setInlineLogs(boolean inlineLogs) {
            this.inlineLogs = inlineLogs;
            inlineLogsBuildStage = STATE_SET;
        }

        private byte forceJavaSslBuildStage = STATE_UNSET;
        private boolean forceJavaSsl;

        boolean isForceJavaSsl() {
            if (forceJavaSslBuildStage == STATE_IN_PROGRESS) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (forceJavaSslBuildStage == STATE_UNSET) {
                forceJavaSslBuildStage = STATE_IN_PROGRESS;
                forceJavaSsl = EdgeNodeAppContext.this.defaultForceJavaSsl();
                forceJavaSslBuildStage = STATE_SET;
            }
            return forceJavaSsl;
        }

        void setForceJavaSsl(boolean forceJavaSsl) {
            this.forceJavaSsl = forceJavaSsl;
            forceJavaSslBuildStage = STATE_SET;
        }

        private byte forceNonRefcntSslBuildStage = STATE_UNSET;
        private boolean forceNonRefcntSsl;

        boolean isForceNonRefcntSsl() {
            if (forceNonRefcntSslBuildStage == STATE_IN_PROGRESS) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (forceNonRefcntSslBuildStage == STATE_UNSET) {
                forceNonRefcntSslBuildStage = STATE_IN_PROGRESS;
                forceNonRefcntSsl = EdgeNodeAppContext.this.defaultForceNonRefcntSsl();
                forceNonRefcntSslBuildStage = STATE_SET;
            }
            return forceNonRefcntSsl;
        }

        void setForceNonRefcntSsl(boolean forceNonRefcntSsl) {
            this.forceNonRefcntSsl = forceNonRefcntSsl;
            forceNonRefcntSslBuildStage = STATE_SET;
        }

        private byte skipDvVersionCheckBuildStage = STATE_UNSET;
        private boolean skipDvVersionCheck;

        boolean isSkipDvVersionCheck() {
            if (skipDvVersionCheckBuildStage == STATE_IN_PROGRESS) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (skipDvVersionCheckBuildStage == STATE_UNSET) {
                skipDvVersionCheckBuildStage = STATE_IN_PROGRESS;
                skipDvVersionCheck = EdgeNodeAppContext.this.defaultSkipDvVersionCheck();
                skipDvVersionCheckBuildStage = STATE_SET;
            }
            return skipDvVersionCheck;
        }

        void setSkipDvVersionCheck(boolean skipDvVersionCheck) {
            this.skipDvVersionCheck = skipDvVersionCheck;
            skipDvVersionCheckBuildStage = STATE_SET;
        }

        private byte overrideJavaIoTempDirToFileStoreLocationBuildStage = STATE_UNSET;
        private boolean overrideJavaIoTempDirToFileStoreLocation;

        boolean isOverrideJavaIoTempDirToFileStoreLocation() {
            if (overrideJavaIoTempDirToFileStoreLocationBuildStage == STATE_IN_PROGRESS) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (overrideJavaIoTempDirToFileStoreLocationBuildStage == STATE_UNSET) {
                overrideJavaIoTempDirToFileStoreLocationBuildStage = STATE_IN_PROGRESS;
                overrideJavaIoTempDirToFileStoreLocation = EdgeNodeAppContext.this.defaultOverrideJavaIoTempDirToFileStoreLocation();
                overrideJavaIoTempDirToFileStoreLocationBuildStage = STATE_SET;
            }
            return overrideJavaIoTempDirToFileStoreLocation;
        }

        void setOverrideJavaIoTempDirToFileStoreLocation(boolean overrideJavaIoTempDirToFileStoreLocation) {
            this.overrideJavaIoTempDirToFileStoreLocation = overrideJavaIoTempDirToFileStoreLocation;
            overrideJavaIoTempDirToFileStoreLocationBuildStage = STATE_SET;
        }

        private byte develocityGrpcUrlBuildStage = STATE_UNSET;
        private HttpUri develocityGrpcUrl;

        HttpUri getDevelocityGrpcUrl() {
            if (develocityGrpcUrlBuildStage == STATE_IN_PROGRESS) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (develocityGrpcUrlBuildStage == STATE_UNSET) {
                develocityGrpcUrlBuildStage = STATE_IN_PROGRESS;
                develocityGrpcUrl = Objects.requireNonNull(EdgeNodeAppContext.this.defaultDevelocityGrpcUrl(), "develocityGrpcUrl");
                develocityGrpcUrlBuildStage = STATE_SET;
            }
            return develocityGrpcUrl;
        }

        void setDevelocityGrpcUrl(HttpUri develocityGrpcUrl) {
            this.develocityGrpcUrl = develocityGrpcUrl;
            develocityGrpcUrlBuildStage = STATE_SET;
        }

        private byte preemptiveBuildStage = STATE_UNSET;
        private boolean preemptive;

        boolean isPreemptive() {
            if (preemptiveBuildStage == STATE_IN_PROGRESS) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (preemptiveBuildStage == STATE_UNSET) {
                preemptiveBuildStage = STATE_IN_PROGRESS;
                preemptive = EdgeNodeAppContext.this.defaultPreemptive();
                preemptiveBuildStage = STATE_SET;
            }
            return preemptive;
        }

        void setPreemptive(boolean preemptive) {
            this.preemptive = preemptive;
            preemptiveBuildStage = STATE_SET;
        }

        private byte useHttp2BuildStage = STATE_UNSET;
        private boolean useHttp2;

        boolean isUseHttp2() {
            if (useHttp2BuildStage == STATE_IN_PROGRESS) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (useHttp2BuildStage == STATE_UNSET) {
                useHttp2BuildStage = STATE_IN_PROGRESS;
                useHttp2 = EdgeNodeAppContext.this.defaultUseHttp2();
                useHttp2BuildStage = STATE_SET;
            }
            return useHttp2;
        }

        void setUseHttp2(boolean useHttp2) {
            this.useHttp2 = useHttp2;
            useHttp2BuildStage = STATE_SET;
        }

        private byte usePeeringBuildStage = STATE_UNSET;
        private boolean usePeering;

        boolean isUsePeering() {
            if (usePeeringBuildStage == STATE_IN_PROGRESS) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (usePeeringBuildStage == STATE_UNSET) {
                usePeeringBuildStage = STATE_IN_PROGRESS;
                usePeering = EdgeNodeAppContext.this.defaultUsePeering();
                usePeeringBuildStage = STATE_SET;
            }
            return usePeering;
        }

        void setUsePeering(boolean usePeering) {
            this.usePeering = usePeering;
            usePeeringBuildStage = STATE_SET;
        }

        private byte discoveryStrategyBuildStage = STATE_UNSET;
        private UpstreamType discoveryStrategy;

        UpstreamType getDiscoveryStrategy() {
            if (discoveryStrategyBuildStage == STATE_IN_PROGRESS) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (discoveryStrategyBuildStage == STATE_UNSET) {
                discoveryStrategyBuildStage = STATE_IN_PROGRESS;
                discoveryStrategy = Objects.requireNonNull(EdgeNodeAppContext.this.defaultDiscoveryStrategy(), "discoveryStrategy");
                discoveryStrategyBuildStage = STATE_SET;
            }
            return discoveryStrategy;
        }

        void setDiscoveryStrategy(UpstreamType discoveryStrategy) {
            this.discoveryStrategy = discoveryStrategy;
            discoveryStrategyBuildStage = STATE_SET;
        }

        private byte usePeeringTlsBuildStage = STATE_UNSET;
        private boolean usePeeringTls;

        boolean isUsePeeringTls() {
            if (usePeeringTlsBuildStage == STATE_IN_PROGRESS) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (usePeeringTlsBuildStage == STATE_UNSET) {
                usePeeringTlsBuildStage = STATE_IN_PROGRESS;
                usePeeringTls = EdgeNodeAppContext.this.defaultUsePeeringTls();
                usePeeringTlsBuildStage = STATE_SET;
            }
            return usePeeringTls;
        }

        void setUsePeeringTls(boolean usePeeringTls) {
            this.usePeeringTls = usePeeringTls;
            usePeeringTlsBuildStage = STATE_SET;
        }

        private byte peeringProtocolBuildStage = STATE_UNSET;
        private String peeringProtocol;

        String getPeeringProtocol() {
            if (peeringProtocolBuildStage == STATE_IN_PROGRESS) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (peeringProtocolBuildStage == STATE_UNSET) {
                peeringProtocolBuildStage = STATE_IN_PROGRESS;
                peeringProtocol = Objects.requireNonNull(EdgeNodeAppContext.this.defaultPeeringProtocol(), "peeringProtocol");
                peeringProtocolBuildStage = STATE_SET;
            }
            return peeringProtocol;
        }

        private String formatInitCycleMessage() {
            List<String> attributes = new ArrayList<>();
            if (argsBuildStage == STATE_IN_PROGRESS) attributes.add("args");
            if (envBuildStage == STATE_IN_PROGRESS) attributes.add("env");
            if (propsBuildStage == STATE_IN_PROGRESS) attributes.add("props");
            if (ratpackPortBuildStage == STATE_IN_PROGRESS) attributes.add("ratpackPort");
            if (armeriaPortBuildStage == STATE_IN_PROGRESS) attributes.add("armeriaPort");
            if (grpcPortBuildStage == STATE_IN_PROGRESS) attributes.add("grpcPort");
            if (allowUntrustedSslBuildStage == STATE_IN_PROGRESS) attributes.add("allowUntrustedSsl");
            if (generateSelfSignedCertBuildStage == STATE_IN_PROGRESS) attributes.add("generateSelfSignedCert");
            if (inlineLogsBuildStage == STATE_IN_PROGRESS) attributes.add("inlineLogs");
            if (forceJavaSslBuildStage == STATE_IN_PROGRESS) attributes.add("forceJavaSsl");
            if (forceNonRefcntSslBuildStage == STATE_IN_PROGRESS) attributes.add("forceNonRefcntSsl");
            if (skipDvVersionCheckBuildStage == STATE_IN_PROGRESS) attributes.add("skipDvVersionCheck");
            if (overrideJavaIoTempDirToFileStoreLocationBuildStage == STATE_IN_PROGRESS) attributes.add("overrideJavaIoTempDirToFileStoreLocation");
            if (develocityGrpcUrlBuildStage == STATE_IN_PROGRESS) attributes.add("develocityGrpcUrl");
            if (preemptiveBuildStage == STATE_IN_PROGRESS) attributes.add("preemptive");
            if (useHttp2BuildStage == STATE_IN_PROGRESS) attributes.add("useHttp2");
            if (usePeeringBuildStage == STATE_IN_PROGRESS) attributes.add("usePeering");
            if (discoveryStrategyBuildStage == STATE_IN_PROGRESS) attributes.add("discoveryStrategy");
            if (usePeeringTlsBuildStage == STATE_IN_PROGRESS) attributes.add("usePeeringTls");
            if (peeringProtocolBuildStage == STATE_IN_PROGRESS) attributes.add("peeringProtocol");
            return "Cannot build EdgeNodeAppContext, attribute initializers form cycle " + attributes;
        }
    }

    @Deprecated
    @JsonDeserialize
    @Generated(from = "EdgeNodeAppContext", generator = "Immutables")
    static final class JsonSettings implements EdgeNodeSettings {
        @Nullable
        @JsonIgnore
        List<String> args = ImmutableList.of();
        @JsonIgnore
        boolean argsSet = false;

        @Nullable
        @JsonIgnore
        Map<String, String> env = ImmutableMap.of();
        @JsonIgnore
        boolean envSet = false;

        @Nullable
        @JsonIgnore
        Map<String, String> props = ImmutableMap.of();
        @JsonIgnore
        boolean propsSet = false;

        @Nullable
        @JsonIgnore
        NodeConfigPaths layout;

        @JsonIgnore
        int ratpackPort;
        @JsonIgnore
        boolean ratpackPortSet = false;

        @JsonIgnore
        int armeriaPort;
        @JsonIgnore
        boolean armeriaPortSet = false;

        @JsonIgnore
        int grpcPort;
        @JsonIgnore
        boolean grpcPortSet = false;

        @Nullable
        @JsonIgnore
        Optional<String> appPath = Optional.empty();

        @JsonIgnore
        boolean allowUntrustedSsl;
        @JsonIgnore
        boolean allowUntrustedSslSet = false;

        @JsonIgnore
        boolean generateSelfSignedCert;
        @JsonIgnore
        boolean generateSelfSignedCertSet = false;

        @JsonIgnore
        boolean inlineLogs;
        @JsonIgnore
        boolean inlineLogsSet = false;

        @JsonIgnore
        boolean forceJavaSsl;
        @JsonIgnore
        boolean forceJavaSslSet = false;

        @JsonIgnore
        boolean forceNonRefcntSsl;
        @JsonIgnore
        boolean forceNonRefcntSslSet = false;

        @JsonIgnore
        boolean skipDvVersionCheck;
        @JsonIgnore
        boolean skipDvVersionCheckSet = false;

        @JsonIgnore
        boolean overrideJavaIoTempDirToFileStoreLocation;
        @JsonIgnore
        boolean overrideJavaIoTempDirToFileStoreLocationSet = false;

        @Nullable
        @JsonIgnore
        Optional<StorageSize> targetSize = Optional.empty();

        @Nullable
        @JsonIgnore
        String version;
        @Nullable
        @JsonIgnore
        String registrationSecret;

        @Nullable
        @JsonIgnore
        HttpUri develocityUrl;
        @Nullable
        @JsonIgnore
        HttpUri develocityGrpcUrl;

        @Nullable
        @JsonIgnore
        String edgeIdentifier;

        @Nullable
        @JsonIgnore
        Optional<String> name = Optional.empty();

        @JsonIgnore
        boolean preemptive;
        @JsonIgnore
        boolean preemptiveSet = false;

        @Nullable
        @JsonIgnore
        Optional<String> keyFile = Optional.empty();
        @Nullable
        @JsonIgnore
        Optional<String> certFile = Optional.empty();

        @JsonIgnore
        boolean useHttp2;
        @JsonIgnore
        boolean useHttp2Set = false;

        @JsonIgnore
        boolean usePeering;
        @JsonIgnore
        boolean usePeeringSet = false;

        @Nullable
        @JsonIgnore
        UpstreamType discoveryStrategy;

        @JsonIgnore
        boolean usePeeringTls;
        @JsonIgnore
        boolean usePeeringTlsSet = false;

        @Nullable
        @JsonIgnore
        Optional<HttpUri> advertisedAddress = Optional.empty();

        @JsonProperty("args")
        public void setArgs(List<String> args) {
            this.args = args;
            this.argsSet = null != args;
        }

        @JsonProperty("env")
        public void setEnv(Map<String, String> env) {
            this.env = env;
            this.envSet = null != env;
        }

        @JsonProperty("props")
        public void setProps(Map<String, String> props) {
            this.props = props;
            this.propsSet = null != props;
        }

        @JsonProperty(value = "layout", required = true)
        public void setLayout(NodeConfigPaths layout) {
            this.layout = layout;
        }

        @JsonProperty("ratpackPort")
        public void setRatpackPort(int ratpackPort) {
            this.ratpackPort = ratpackPort;
            this.ratpackPortSet = true;
        }

        @JsonProperty("armeriaPort")
        public void setArmeriaPort(int armeriaPort) {
            this.armeriaPort = armeriaPort;
            this.armeriaPortSet = true;
        }

        @JsonProperty("grpcPort")
        public void setGrpcPort(int grpcPort) {
            this.grpcPort = grpcPort;
            this.grpcPortSet = true;
        }

        @JsonProperty("appPath")
        public void setAppPath(Optional<String> appPath) {
            this.appPath = appPath;
        }

        @JsonProperty("allowUntrustedSsl")
        public void setAllowUntrustedSsl(boolean allowUntrustedSsl) {
            this.allowUntrustedSsl = allowUntrustedSsl;
            this.allowUntrustedSslSet = true;
        }

        @JsonProperty("generateSelfSignedCert")
        public void setGenerateSelfSignedCert(boolean generateSelfSignedCert) {
            this.generateSelfSignedCert = generateSelfSignedCert;
            this.generateSelfSignedCertSet = true;
        }

        @JsonProperty("inlineLogs")
        public void setInlineLogs(boolean inlineLogs) {
            this.inlineLogs = inlineLogs;
            this.inlineLogsSet = true;
        }

        @JsonProperty("forceJavaSsl")
        public void setForceJavaSsl(boolean forceJavaSsl) {
            this.forceJavaSsl = forceJavaSsl;
            this.forceJavaSslSet = true;
        }

        @JsonProperty("forceNonRefcntSsl")
        public void setForceNonRefcntSsl(boolean forceNonRefcntSsl) {
            this.forceNonRefcntSsl = forceNonRefcntSsl;
            this.forceNonRefcntSslSet = true;
        }

        @JsonProperty("skipDvVersionCheck")
        public void setSkipDvVersionCheck(boolean skipDvVersionCheck) {
            this.skipDvVersionCheck = skipDvVersionCheck;
            this.skipDvVersionCheckSet = true;
        }

        @JsonProperty("overrideJavaIoTempDirToFileStoreLocation")
        public void setOverrideJavaIoTempDirToFileStoreLocation(boolean overrideJavaIoTempDirToFileStoreLocation) {
            this.overrideJavaIoTempDirToFileStoreLocation = overrideJavaIoTempDirToFileStoreLocation;
            this.overrideJavaIoTempDirToFileStoreLocationSet = true;
        }

        @JsonProperty("targetSize")
        public void setTargetSize(Optional<StorageSize> targetSize) {
            this.targetSize = targetSize;
        }

        @JsonProperty(value = "version", required = true)
        public void setVersion(String version) {
            this.version = version;
        }

        @JsonProperty(value = "registrationSecret", required = true)
        public void setRegistrationSecret(String registrationSecret) {
            this.registrationSecret = registrationSecret;
        }

        @JsonProperty(value = "develocityUrl", required = true)
        public void setDevelocityUrl(HttpUri develocityUrl) {
            this.develocityUrl = develocityUrl;
        }

        @JsonProperty("develocityGrpcUrl")
        public void setDevelocityGrpcUrl(HttpUri develocityGrpcUrl) {
            this.develocityGrpcUrl = develocityGrpcUrl;
        }

        @JsonProperty(value = "edgeIdentifier", required = true)
        public void setEdgeIdentifier(String edgeIdentifier) {
            this.edgeIdentifier = edgeIdentifier;
        }

        @JsonProperty("name")
        public void setName(Optional<String> name) {
            this.name = name;
        }

        @JsonProperty("preemptive")
        public void setPreemptive(boolean preemptive) {
            this.preemptive = preemptive;
            this.preemptiveSet = true;
        }

        @JsonProperty("keyFile")
        public void setKeyFile(Optional<String> keyFile) {
            this.keyFile = keyFile;
        }

        @JsonProperty("certFile")
        public void setCertFile(Optional<String> certFile) {
            this.certFile = certFile;
        }

        @JsonProperty("useHttp2")
        public void setUseHttp2(boolean useHttp2) {
            this.useHttp2 = useHttp2;
            this.useHttp2Set = true;
        }

        @JsonProperty("usePeering")
        public void setUsePeering(boolean usePeering) {
            this.usePeering = usePeering;
            this.usePeeringSet = true;
        }

        @JsonProperty("discoveryStrategy")
        public void setDiscoveryStrategy(UpstreamType discoveryStrategy) {
            this.discoveryStrategy = discoveryStrategy;
        }

        @JsonProperty("usePeeringTls")
        public void setUsePeeringTls(boolean usePeeringTls) {
            this.usePeeringTls = usePeeringTls;
            this.usePeeringTlsSet = true;
        }

        @JsonProperty("advertisedAddress")
        public void setAdvertisedAddress(Optional<HttpUri> advertisedAddress) {
            this.advertisedAddress = advertisedAddress;
        }

        @Override
        public List<String> additionalHosts() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Map<String, String> headers() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Map<String, String> environment() {
            throw new UnsupportedOperationException();
        }

        @Override
        public NodeConfigPaths dataDirs() {
            throw new UnsupportedOperationException();
        }

        @Override
        public int httpPort() {
            throw new UnsupportedOperationException();
        }

        @Override
        public int httpsPort() {
            throw new UnsupportedOperationException();
        }

        @Override
        public int adminPort() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Optional<String> getAppPath() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isAllowUntrustedSsl() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isGenerateSelfSignedCert() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isInlineLogs() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isForceJavaSsl() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isForceNonRefcntSsl() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isSkipDvVersionCheck() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isOverrideJavaIoTempDirToFileStoreLocation() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Optional<StorageSize> getTargetSize() {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getVersion() {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getRegistrationSecret() {
            throw new UnsupportedOperationException();
        }

        @Override
        public HttpUri getDevelocityUrl() {
            throw new UnsupportedOperationException();
        }

        @Override
        public HttpUri getDevelocityGrpcUrl() {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getEdgeIdentifier() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Optional<String> getName() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isPreemptive() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Optional<String> getKeyFile() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Optional<String> getCertFile() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isUseHttp2() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isUsePeering() {
            throw new UnsupportedOperationException();
        }

        @Override
        public UpstreamType getDiscoveryStrategy() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isUsePeeringTls() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Optional<HttpUri> getAdvertisedAddress() {
            throw new UnsupportedOperationException();
        }

        @Override
        @JsonIgnore
        public String getPeeringProtocol() {
            throw new UnsupportedOperationException();
        }
    }

    EdgeNodeAppContext(Builder builder) {
        this.layout = builder.layout;
        this.appPath = builder.appPath;
        this.targetSize = builder.targetSize;
        this.version = builder.version;
        this.registrationSecret = builder.registrationSecret;
        this.develocityUrl = builder.develocityUrl;
        this.edgeIdentifier = builder.edgeIdentifier;
        this.name = builder.name;
        this.keyFile = builder.keyFile;
        this.certFile = builder.certFile;
        this.advertisedAddress = builder.advertisedAddress;
        if (builder.argsSet()) {
            initShim.setArgs(builder.argsBuilder.build());
        }
        if (builder.envSet()) {
            initShim.setEnv(builder.envBuilder.build());
        }
        if (builder.propsSet()) {
            initShim.setProps(builder.propsBuilder.build());
        }
        if (builder.ratpackPortSet()) {
            initShim.setRatpackPort(builder.ratpackPort);
        }
        if (builder.armeriaPortSet()) {
            initShim.setArmeriaPort(builder.armeriaPort);
        }
        if (builder.grpcPortSet()) {
            initShim.setGrpcPort(builder.grpcPort);
        }
        if (builder.allowUntrustedSslSet()) {
            initShim.setAllowUntrustedSsl(builder.allowUntrustedSsl);
        }
        if (builder.generateSelfSignedCertSet()) {
            initShim.setGenerateSelfSignedCert(builder.generateSelfSignedCert);
        }
        if (builder.inlineLogsSet()) {
            initShim.setInlineLogs(builder.inlineLogs);
        }
        if (builder.forceJavaSslSet()) {
            initShim.setForceJavaSsl(builder.forceJavaSsl);
        }
        if (builder.forceNonRefcntSslSet()) {
            initShim.setForceNonRefcntSsl(builder.forceNonRefcntSsl);
        }
        if (builder.skipDvVersionCheckSet()) {
            initShim.setSkipDvVersionCheck(builder.skipDvVersionCheck);
        }
        if (builder.overrideJavaIoTempDirToFileStoreLocationSet()) {
            initShim.setOverrideJavaIoTempDirToFileStoreLocation(builder.overrideJavaIoTempDirToFileStoreLocation);
        }
        if (builder.develocityGrpcUrl != null) {
            initShim.setDevelocityGrpcUrl(builder.develocityGrpcUrl);
        }
        if (builder.preemptiveSet()) {
            initShim.setPreemptive(builder.preemptive);
        }
        if (builder.useHttp2Set()) {
            initShim.setUseHttp2(builder.useHttp2);
        }
        if (builder.usePeeringSet()) {
            initShim.setUsePeering(builder.usePeering);
        }
        if (builder.discoveryStrategy != null) {
            initShim.setDiscoveryStrategy(builder.discoveryStrategy);
        }
        if (builder.usePeeringTlsSet()) {
            initShim.setUsePeeringTls(builder.usePeeringTls);
        }
        this.args = initShim.getArgs();
        this.env = initShim.getEnv();
        this.props = initShim.getProps();
        this.ratpackPort = initShim.getRatpackPort();
        this.armeriaPort = initShim.getArmeriaPort();
        this.grpcPort = initShim.getGrpcPort();
        this.allowUntrustedSsl = initShim.isAllowUntrustedSsl();
        this.generateSelfSignedCert = initShim.isGenerateSelfSignedCert();
        this.inlineLogs = initShim.isInlineLogs();
        this.forceJavaSsl = initShim.isForceJavaSsl();
        this.forceNonRefcntSsl = initShim.isForceNonRefcntSsl();
        this.skipDvVersionCheck = initShim.isSkipDvVersionCheck();
        this.overrideJavaIoTempDirToFileStoreLocation = initShim.isOverrideJavaIoTempDirToFileStoreLocation();
        this.develocityGrpcUrl = initShim.getDevelocityGrpcUrl();
        this.preemptive = initShim.isPreemptive();
        this.useHttp2 = initShim.isUseHttp2();
        this.usePeering = initShim.isUsePeering();
        this.discoveryStrategy = initShim.getDiscoveryStrategy();
        this.usePeeringTls = initShim.isUsePeeringTls();
        this.peeringProtocol = initShim.getPeeringProtocol();
        this.initShim = null;
    }

    private EdgeNodeAppContext(ImmutableList<String> args, ImmutableMap<String, String> env, ImmutableMap<String, String> props, NodeConfigPaths layout, int ratpackPort, int armeriaPort, int grpcPort, @Nullable String appPath, boolean allowUntrustedSsl, boolean generateSelfSignedCert, boolean inlineLogs, boolean forceJavaSsl, boolean forceNonRefcntSsl, boolean skipDvVersionCheck, boolean overrideJavaIoTempDirToFileStoreLocation, @Nullable StorageSize targetSize, String version, String registrationSecret, HttpUri develocityUrl, HttpUri develocityGrpcUrl, String edgeIdentifier, @Nullable String name, boolean preemptive, @Nullable String keyFile, @Nullable String certFile, boolean useHttp2, boolean usePeering, UpstreamType discoveryStrategy, boolean usePeeringTls, @Nullable HttpUri advertisedAddress) {
        this.initShim.setArgs(args);
        this.initShim.setEnv(env);
        this.initShim.setProps(props);
        this.layout = layout;
        this.initShim.setRatpackPort(ratpackPort);
        this.initShim.setArmeriaPort(armeriaPort);
        this.initShim.setGrpcPort(grpcPort);
        this.appPath = appPath;
        this.initShim.setAllowUntrustedSsl(allowUntrustedSsl);
        this.initShim.setGenerateSelfSignedCert(generateSelfSignedCert);
        this.initShim.setInlineLogs(inlineLogs);
        this.initShim.setForceJavaSsl(forceJavaSsl);
        this.initShim.setForceNonRefcntSsl(forceNonRefcntSsl);
        this.initShim.setSkipDvVersionCheck(skipDvVersionCheck);
        this.initShim.setOverrideJavaIoTempDirToFileStoreLocation(overrideJavaIoTempDirToFileStoreLocation);
        this.targetSize = targetSize;
        this.version = version;
        this.registrationSecret = registrationSecret;
        this.develocityUrl = develocityUrl;
        this.initShim.setDevelocityGrpcUrl(develocityGrpcUrl);
        this.edgeIdentifier = edgeIdentifier;
        this.name = name;
        this.initShim.setPreemptive(preemptive);
        this.keyFile = keyFile;
        this.certFile = certFile;
        this.initShim.setUseHttp2(useHttp2);
        this.initShim.setUsePeering(usePeering);
        this.initShim.setDiscoveryStrategy(discoveryStrategy);
        this.initShim.setUsePeeringTls(usePeeringTls);
        this.advertisedAddress = advertisedAddress;
        this.args = this.initShim.getArgs();
        this.env = this.initShim.getEnv();
        this.props = this.initShim.getProps();
        this.ratpackPort = this.initShim.getRatpackPort();
        this.armeriaPort = this.initShim.getArmeriaPort();
        this.grpcPort = this.initShim.getGrpcPort();
        this.allowUntrustedSsl = this.initShim.isAllowUntrustedSsl();
        this.generateSelfSignedCert = this.initShim.isGenerateSelfSignedCert();
        this.inlineLogs = this.initShim.isInlineLogs();
        this.forceJavaSsl = this.initShim.isForceJavaSsl();
        this.forceNonRefcntSsl = this.initShim.isForceNonRefcntSsl();
        this.skipDvVersionCheck = this.initShim.isSkipDvVersionCheck();
        this.overrideJavaIoTempDirToFileStoreLocation = this.initShim.isOverrideJavaIoTempDirToFileStoreLocation();
        this.develocityGrpcUrl = this.initShim.getDevelocityGrpcUrl();
        this.preemptive = this.initShim.isPreemptive();
        this.useHttp2 = this.initShim.isUseHttp2();
        this.usePeering = this.initShim.isUsePeering();
        this.discoveryStrategy = this.initShim.getDiscoveryStrategy();
        this.usePeeringTls = this.initShim.isUsePeeringTls();
        this.peeringProtocol = this.initShim.getPeeringProtocol();
        this.initShim = null;
    }

    private static final byte STATE_IN_PROGRESS = -1;
    private static final byte STATE_UNSET = 0;
    private static final byte STATE_SET = 1;

    private transient volatile AttributeInitializer initShim = new AttributeInitializer();

    @Override
    @JsonProperty("args")
    public List<String> additionalHosts() {
        return getArgs();
    }

    @Override
    @JsonProperty("env")
    public Map<String, String> headers() {
        return getEnv();
    }

    @Override
    @JsonProperty("props")
    public Map<String, String> environment() {
        return getProps();
    }

    @JsonProperty("args")
    public ImmutableList<String> getArgs() {
        AttributeInitializer shim = this.initShim;
        return shim != null ? shim.getArgs() : this.args;
    }

    private final ImmutableList<String> args;

    @JsonProperty("env")
    public ImmutableMap<String, String> getEnv() {
        AttributeInitializer shim = this.initShim;
        return shim != null ? shim.getEnv() : this.env;
    }

    private final ImmutableMap<String, String> env;

    @JsonProperty("props")
    public ImmutableMap<String, String> getProps() {
        AttributeInitializer shim = this.initShim;
        return shim != null ? shim.getProps() : this.props;
    }

    private final ImmutableMap<String, String> props;

    /**
     * @return The value of the {@code layout} attribute
     */
    @JsonProperty(value="layout", required=true)
    @Override
    public NodeConfigPaths dataDirs() {
        return layout;
    }

    private final NodeConfigPaths layout;

    @JsonProperty("ratpackPort")
    @Override
    public int httpPort() {
        AttributeInitializer shim = this.initShim;
        return shim != null ? shim.getRatpackPort() : this.ratpackPort;
    }

    private final int ratpackPort;

    @JsonProperty("armeriaPort")
    @Override
    public int httpsPort() {
        AttributeInitializer shim = this.initShim;
        return shim != null ? shim.getArmeriaPort() : this.armeriaPort;
    }

    private final int armeriaPort;

    @JsonProperty("grpcPort")
    @Override
    public int adminPort() {
        AttributeInitializer shim = this.initShim;
        return shim != null ? shim.getGrpcPort() : this.grpcPort;
    }

    private final int grpcPort;

    @JsonProperty("appPath")
    @Override
    public Optional<String> getAppPath() {
        return Optional.ofNullable(appPath);
    }

    private final @Nullable String appPath;

    @JsonProperty("allowUntrustedSsl")
    @Override
    public boolean isAllowUntrustedSsl() {
        AttributeInitializer shim = this.initShim;
        return shim != null ? shim.isAllowUntrustedSsl() : this.allowUntrustedSsl;
    }

    private final boolean allowUntrustedSsl;

    @JsonProperty("generateSelfSignedCert")
    @Override
    public boolean isGenerateSelfSignedCert() {
        AttributeInitializer shim = this.initShim;
        return shim != null ? shim.isGenerateSelfSignedCert() : this.generateSelfSignedCert;
    }

    private final boolean generateSelfSignedCert;

    @JsonProperty("inlineLogs")
    @Override
    public boolean isInlineLogs() {
        AttributeInitializer shim = this.initShim;
        return shim != null ? shim.isInlineLogs() : this.inlineLogs;
    }

    private final boolean inlineLogs;

    @JsonProperty("forceJavaSsl")
    @Override
    public boolean isForceJavaSsl() {
        AttributeInitializer shim = this.initShim;
        return shim != null ? shim.isForceJavaSsl() : this.forceJavaSsl;
    }

    private final boolean forceJavaSsl;

    @JsonProperty("forceNonRefcntSsl")
    @Override
    public boolean isForceNonRefcntSsl() {
        AttributeInitializer shim = this.initShim;
        return shim != null ? shim.isForceNonRefcntSsl() : this.forceNonRefcntSsl;
    }

    private final boolean forceNonRefcntSsl;

    @JsonProperty("skipDvVersionCheck")
    @Override
    public boolean isSkipDvVersionCheck() {
        AttributeInitializer shim = this.initShim;
        return shim != null ? shim.isSkipDvVersionCheck() : this.skipDvVersionCheck;
    }

    private final boolean skipDvVersionCheck;

    @JsonProperty("overrideJavaIoTempDirToFileStoreLocation")
    @Override
    public boolean isOverrideJavaIoTempDirToFileStoreLocation() {
        AttributeInitializer shim = this.initShim;
        return shim != null ? shim.isOverrideJavaIoTempDirToFileStoreLocation() : this.overrideJavaIoTempDirToFileStoreLocation;
    }

    private final boolean overrideJavaIoTempDirToFileStoreLocation;

    @JsonProperty("targetSize")
    @Override
    public Optional<StorageSize> getTargetSize() {
        return Optional.ofNullable(targetSize);
    }

    private final @Nullable StorageSize targetSize;

    /**
     * @return The value of the {@code version} attribute
     */
    @JsonProperty(value="version", required=true)
    @Override
    public String getVersion() {
        return version;
    }

    private final String version;

    @JsonProperty(value="registrationSecret", required=true)
    @Override
    public String getRegistrationSecret() {
        return registrationSecret;
    }

    private final String registrationSecret;

    @JsonProperty(value="develocityUrl", required=true)
    @Override
    public HttpUri getDevelocityUrl() {
        return develocityUrl;
    }

    private final HttpUri develocityUrl;

    @JsonProperty("develocityGrpcUrl")
    @Override
    public HttpUri getDevelocityGrpcUrl() {
        AttributeInitializer shim = this.initShim;
        return shim != null ? shim.getDevelocityGrpcUrl() : this.develocityGrpcUrl;
    }

    private final HttpUri develocityGrpcUrl;

    /**
     * @return The value of the {@code edgeIdentifier} attribute
     */
    @JsonProperty(value="edgeIdentifier", required=true)
    @Override
    public String getEdgeIdentifier() {
        return edgeIdentifier;
    }

    private final String edgeIdentifier;

    @JsonProperty("name")
    @Override
    public Optional<String> getName() {
        return Optional.ofNullable(name);
    }

    private final @Nullable String name;

    @JsonProperty("preemptive")
    @Override
    public boolean isPreemptive() {
        AttributeInitializer shim = this.initShim;
        return shim != null ? shim.isPreemptive() : this.preemptive;
    }

    private final boolean preemptive;

    @JsonProperty("keyFile")
    @Override
    public Optional<String> getKeyFile() {
        return Optional.ofNullable(keyFile);
    }

    private final @Nullable String keyFile;

    @JsonProperty("certFile")
    @Override
    public Optional<String> getCertFile() {
        return Optional.ofNullable(certFile);
    }

    private final @Nullable String certFile;

    @JsonProperty("useHttp2")
    @Override
    public boolean isUseHttp2() {
        AttributeInitializer shim = this.initShim;
        return shim != null ? shim.isUseHttp2() : this.useHttp2;
    }

    private final boolean useHttp2;

    @JsonProperty("usePeering")
    @Override
    public boolean isUsePeering() {
        AttributeInitializer shim = this.initShim;
        return shim != null ? shim.isUsePeering() : this.usePeering;
    }

    private final boolean usePeering;

    @JsonProperty("discoveryStrategy")
    @Override
    public UpstreamType getDiscoveryStrategy() {
        AttributeInitializer shim = this.initShim;
        return shim != null ? shim.getDiscoveryStrategy() : this.discoveryStrategy;
    }

    private final UpstreamType discoveryStrategy;

    @JsonProperty("usePeeringTls")
    @Override
    public boolean isUsePeeringTls() {
        AttributeInitializer shim = this.initShim;
        return shim != null ? shim.isUsePeeringTls() : this.usePeeringTls;
    }

    private final boolean usePeeringTls;

    @JsonProperty("advertisedAddress")
    @Override
    public Optional<HttpUri> getAdvertisedAddress() {
        return Optional.ofNullable(advertisedAddress);
    }

    private final @Nullable HttpUri advertisedAddress;

    @JsonProperty("peeringProtocol")
    @Override
    public String getPeeringProtocol() {
        AttributeInitializer shim = this.initShim;
        return shim != null ? shim.getPeeringProtocol() : this.peeringProtocol;
    }

    private final transient String peeringProtocol;

    /**
     * Copy the current immutable object by setting a value for the {@link EdgeNodeAppContext#getArgs() args} attribute.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final EdgeNodeAppContext withArgs(String... elements) {
        ImmutableList<String> newValue = ImmutableList.copyOf(elements);
        return new EdgeNodeAppContext(newValue, this.env, this.props, this.layout, this.ratpackPort, this.armeriaPort, this.grpcPort, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, this.version, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, this.name, this.preemptive, this.keyFile, this.certFile, this.useHttp2, this.usePeering, this.discoveryStrategy, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EdgeNodeAppContext#getArgs() args} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of args elements to set
     * @return A modified copy of {@code this} object
     */
    public final EdgeNodeAppContext withArgs(Iterable<String> elements) {
        if (this.args == elements) return this;
        ImmutableList<String> newValue = ImmutableList.copyOf(elements);
        return new EdgeNodeAppContext(newValue, this.env, this.props, this.layout, this.ratpackPort, this.armeriaPort, this.grpcPort, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, this.version, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, this.name, this.preemptive, this.keyFile, this.certFile, this.useHttp2, this.usePeering, this.discoveryStrategy, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by replacing the {@link EdgeNodeAppContext#getEnv() env} map with the specified map.
     * Nulls are not permitted as keys or values.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param entries The entries to be added to the env map
     * @return A modified copy of {@code this} object
     */
    public final EdgeNodeAppContext withEnv(Map<String, ? extends String> entries) {
        if (this.env == entries) return this;
        ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
        return new EdgeNodeAppContext(this.args, newValue, this.props, this.layout, this.ratpackPort, this.armeriaPort, this.grpcPort, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, this.version, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, this.name, this.preemptive, this.keyFile, this.certFile, this.useHttp2, this.usePeering, this.discoveryStrategy, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by replacing the {@link EdgeNodeAppContext#getProps() props} map with the specified map.
     * Nulls are not permitted as keys or values.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param entries The entries to be added to the props map
     * @return A modified copy of {@code this} object
     */
    public final EdgeNodeAppContext withProps(Map<String, ? extends String> entries) {
        if (this.props == entries) return this;
        ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
        return new EdgeNodeAppContext(this.args, this.env, newValue, this.layout, this.ratpackPort, this.armeriaPort, this.grpcPort, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, this.version, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, this.name, this.preemptive, this.keyFile, this.certFile, this.useHttp2, this.usePeering, this.discoveryStrategy, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EdgeNodeAppContext#dataDirs() layout} attribute.
     * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value A new value for layout
     * @return A modified copy of the {@code this} object
     */
    public final EdgeNodeAppContext withLayout(NodeConfigPaths value) {
        if (this.layout == value) return this;
        NodeConfigPaths newValue = Objects.requireNonNull(value, "layout");
        return new EdgeNodeAppContext(this.args, this.env, this.props, newValue, this.ratpackPort, this.armeriaPort, this.grpcPort, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, this.version, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, this.name, this.preemptive, this.keyFile, this.certFile, this.useHttp2, this.usePeering, this.discoveryStrategy, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EdgeNodeAppContext#httpPort() ratpackPort} attribute.
     * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value A new value for ratpackPort
     * @return A modified copy of {@code this} object
     */
    public final EdgeNodeAppContext withRatpackPort(int value) {
        if (this.ratpackPort == value) return this;
        return new EdgeNodeAppContext(this.args, this.env, this.props, this.layout, value, this.armeriaPort, this.grpcPort, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, this.version, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, this.name, this.preemptive, this.keyFile, this.certFile, this.useHttp2, this.usePeering, this.discoveryStrategy, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EdgeNodeAppContext#httpsPort() armeriaPort} attribute.
     * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value A new value for armeriaPort
     * @return A modified copy of {@code this} object
     */
    public final EdgeNodeAppContext withArmeriaPort(int value) {
        if (this.armeriaPort == value) return this;
        return new EdgeNodeAppContext(this.args, this.env, this.props, this.layout, this.ratpackPort, value, this.grpcPort, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, this.version, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, this.name, this.preemptive, this.keyFile, this.certFile, this.useHttp2, this.usePeering, this.discoveryStrategy, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EdgeNodeAppContext#adminPort() grpcPort} attribute.
     * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value A new value for grpcPort
     * @return A modified copy of {@code this} object
     */
    public final EdgeNodeAppContext withGrpcPort(int value) {
        if (this.grpcPort == value) return this;
        return new EdgeNodeAppContext(this.args, this.env, this.props, this.layout, this.ratpackPort, this.armeriaPort, value, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, this.version, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, this.name, this.preemptive, this.keyFile, this.certFile, this.useHttp2, this.usePeering, this.discoveryStrategy, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EdgeNodeAppContext#getAppPath() appPath} attribute.
     * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value The value for appPath
     * @return A modified copy of {@code this} object
     */
    public final EdgeNodeAppContext withAppPath(String value) {
        String newValue = Objects.requireNonNull(value, "appPath");
        if (Objects.equals(this.appPath, newValue)) return this;
        return new EdgeNodeAppContext(this.args, this.env, this.props, this.layout, this.ratpackPort, this.armeriaPort, this.grpcPort, newValue, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, this.version, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, this.name, this.preemptive, this.keyFile, this.certFile, this.useHttp2, this.usePeering, this.discoveryStrategy, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link EdgeNodeAppContext#getAppPath() appPath} attribute.
     * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param optional A value for appPath
     * @return A modified copy of {@code this} object
     */
    public final EdgeNodeAppContext withAppPath(Optional<String> optional) {
        String value = optional.orElse(null);
        if (Objects.equals(this.appPath, value)) return this;
        return new EdgeNodeAppContext(this.args, this.env, this.props, this.layout, this.ratpackPort, this.armeriaPort, this.grpcPort, value, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, this.version, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, this.name, this.preemptive, this.keyFile, this.certFile, this.useHttp2, this.usePeering, this.discoveryStrategy, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EdgeNodeAppContext#isAllowUntrustedSsl() allowUntrustedSsl} attribute.
     * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value A new value for allowUntrustedSsl
     * @return A modified copy of {@code this} object
     */
    public final EdgeNodeAppContext withAllowUntrustedSsl(boolean value) {
        if (this.allowUntrustedSsl == value) return this;
        return new EdgeNodeAppContext(this.args, this.env, this.props, this.layout, this.ratpackPort, this.armeriaPort, this.grpcPort, this.appPath, value, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, this.version, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, this.name, this.preemptive, this.keyFile, this.certFile, this.useHttp2, this.usePeering, this.discoveryStrategy, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EdgeNodeAppContext#isGenerateSelfSignedCert() generateSelfSignedCert} attribute.
     * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value A new value for generateSelfSignedCert
     * @return A modified copy of {@code this} object
     */
    public final EdgeNodeAppContext withGenerateSelfSignedCert(boolean value) {
        if (this.generateSelfSignedCert == value) return this;
        return new EdgeNodeAppContext(this.args, this.env, this.props, this.layout, this.ratpackPort, this.armeriaPort, this.grpcPort, this.appPath, this.allowUntrustedSsl, value, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, this.version, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, this.name, this.preemptive, this.keyFile, this.certFile, this.useHttp2, this.usePeering, this.discoveryStrategy, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EdgeNodeAppContext#isInlineLogs() inlineLogs} attribute.
     * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value A new value for inlineLogs
     * @return A modified copy of {@code this} object
     */
    public final EdgeNodeAppContext withInlineLogs(boolean value) {
        if (this.inlineLogs == value) return this;
        return new EdgeNodeAppContext(this.args, this.env, this.props, this.layout, this.ratpackPort, this.armeriaPort, this.grpcPort, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, value, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, this.version, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, this.name, this.preemptive, this.keyFile, this.certFile, this.useHttp2, this.usePeering, this.discoveryStrategy, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EdgeNodeAppContext#isForceJavaSsl() forceJavaSsl} attribute.
     * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value A new value for forceJavaSsl
     * @return A modified copy of {@code this} object
     */
    public final EdgeNodeAppContext withForceJavaSsl(boolean value) {
        if (this.forceJavaSsl == value) return this;
        return new EdgeNodeAppContext(this.args, this.env, this.props, this.layout, this.ratpackPort, this.armeriaPort, this.grpcPort, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, value, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, this.version, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, this.name, this.preemptive, this.keyFile, this.certFile, this.useHttp2, this.usePeering, this.discoveryStrategy, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EdgeNodeAppContext#isForceNonRefcntSsl() forceNonRefcntSsl} attribute.
     * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value A new value for forceNonRefcntSsl
     * @return A modified copy of {@code this} object
     */
    public final EdgeNodeAppContext withForceNonRefcntSsl(boolean value) {
        if (this.forceNonRefcntSsl == value) return this;
        return new EdgeNodeAppContext(this.args, this.env, this.props, this.layout, this.ratpackPort, this.armeriaPort, this.grpcPort, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, value, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, this.version, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, this.name, this.preemptive, this.keyFile, this.certFile, this.useHttp2, this.usePeering, this.discoveryStrategy, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EdgeNodeAppContext#isSkipDvVersionCheck() skipDvVersionCheck} attribute.
     * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value A new value for skipDvVersionCheck
     * @return A modified copy of {@code this} object
     */
    public final EdgeNodeAppContext withSkipDvVersionCheck(boolean value) {
        if (this.skipDvVersionCheck == value) return this;
        return new EdgeNodeAppContext(this.args, this.env, this.props, this.layout, this.ratpackPort, this.armeriaPort, this.grpcPort, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, value, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, this.version, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, this.name, this.preemptive, this.keyFile, this.certFile, this.useHttp2, this.usePeering, this.discoveryStrategy, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EdgeNodeAppContext#isOverrideJavaIoTempDirToFileStoreLocation() overrideJavaIoTempDirToFileStoreLocation} attribute.
     * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value A new value for overrideJavaIoTempDirToFileStoreLocation
     * @return A modified copy of {@code this} object
     */
    public final EdgeNodeAppContext withOverrideJavaIoTempDirToFileStoreLocation(boolean value) {
        if (this.overrideJavaIoTempDirToFileStoreLocation == value) return this;
        return new EdgeNodeAppContext(this.args, this.env, this.props, this.layout, this.ratpackPort, this.armeriaPort, this.grpcPort, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, value, this.targetSize, this.version, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, this.name, this.preemptive, this.keyFile, this.certFile, this.useHttp2, this.usePeering, this.discoveryStrategy, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EdgeNodeAppContext#getTargetSize() targetSize} attribute.
     * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value The value for targetSize
     * @return A modified copy of {@code this} object
     */
    public final EdgeNodeAppContext withTargetSize(StorageSize value) {
        StorageSize newValue = Objects.requireNonNull(value, "targetSize");
        if (this.targetSize == newValue) return this;
        return new EdgeNodeAppContext(this.args, this.env, this.props, this.layout, this.ratpackPort, this.armeriaPort, this.grpcPort, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, newValue, this.version, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, this.name, this.preemptive, this.keyFile, this.certFile, this.useHttp2, this.usePeering, this.discoveryStrategy, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link EdgeNodeAppContext#getTargetSize() targetSize} attribute.
     * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param optional A value for targetSize
     * @return A modified copy of {@code this} object
     */
    public final EdgeNodeAppContext withTargetSize(Optional<? extends StorageSize> optional) {
        StorageSize value = optional.orElse(null);
        if (this.targetSize == value) return this;
        return new EdgeNodeAppContext(this.args, this.env, this.props, this.layout, this.ratpackPort, this.armeriaPort, this.grpcPort, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, value, this.version, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, this.name, this.preemptive, this.keyFile, this.certFile, this.useHttp2, this.usePeering, this.discoveryStrategy, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EdgeNodeAppContext#getVersion() version} attribute.
     * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value A new value for version
     * @return A modified copy of {@code this} object
     */
    public final EdgeNodeAppContext withVersion(String value) {
        String newValue = Objects.requireNonNull(value, "version");
        if (this.version.equals(newValue)) return this;
        return new EdgeNodeAppContext(this.args, this.env, this.props, this.layout, this.ratpackPort, this.armeriaPort, this.grpcPort, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, newValue, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, this.name, this.preemptive, this.keyFile, this.certFile, this.useHttp2, this.usePeering, this.discoveryStrategy, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EdgeNodeAppContext#getRegistrationSecret() registrationSecret} attribute.
     * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value A new value for registrationSecret
     * @return A modified copy of {@code this} object
     */
    public final EdgeNodeAppContext withRegistrationSecret(String value) {
        String newValue = Objects.requireNonNull(value, "registrationSecret");
        if (this.registrationSecret.equals(newValue)) return this;
        return new EdgeNodeAppContext(this.args, this.env, this.props, this.layout, this.ratpackPort, this.armeriaPort, this.grpcPort, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, this.version, newValue, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, this.name, this.preemptive, this.keyFile, this.certFile, this.useHttp2, this.usePeering, this.discoveryStrategy, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EdgeNodeAppContext#getDevelocityUrl() develocityUrl} attribute.
     * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value A new value for develocityUrl
     * @return A modified copy of the {@code this} object
     */
    public final EdgeNodeAppContext withDevelocityUrl(HttpUri value) {
        if (this.develocityUrl == value) return this;
        HttpUri newValue = Objects.requireNonNull(value, "develocityUrl");
        return new EdgeNodeAppContext(this.args, this.env, this.props, this.layout, this.ratpackPort, this.armeriaPort, this.grpcPort, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, this.version, this.registrationSecret, newValue, this.develocityGrpcUrl, this.edgeIdentifier, this.name, this.preemptive, this.keyFile, this.certFile, this.useHttp2, this.usePeering, this.discoveryStrategy, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EdgeNodeAppContext#getDevelocityGrpcUrl() develocityGrpcUrl} attribute.
     * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value A new value for develocityGrpcUrl
     * @return A modified copy of the {@code this} object
     */
    public final EdgeNodeAppContext withDevelocityGrpcUrl(HttpUri value) {
        if (this.develocityGrpcUrl == value) return this;
        HttpUri newValue = Objects.requireNonNull(value, "develocityGrpcUrl");
        return new EdgeNodeAppContext(this.args, this.env, this.props, this.layout, this.ratpackPort, this.armeriaPort, this.grpcPort, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, this.version, this.registrationSecret, this.develocityUrl, newValue, this.edgeIdentifier, this.name, this.preemptive, this.keyFile, this.certFile, this.useHttp2, this.usePeering, this.discoveryStrategy, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EdgeNodeAppContext#getEdgeIdentifier() edgeIdentifier} attribute.
     * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value A new value for edgeIdentifier
     * @return A modified copy of {@code this} object
     */
    public final EdgeNodeAppContext withEdgeIdentifier(String value) {
        String newValue = Objects.requireNonNull(value, "edgeIdentifier");
        if (this.edgeIdentifier.equals(newValue)) return this;
        return new EdgeNodeAppContext(this.args, this.env, this.props, this.layout, this.ratpackPort, this.armeriaPort, this.grpcPort, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, this.version, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, newValue, this.name, this.preemptive, this.keyFile, this.certFile, this.useHttp2, this.usePeering, this.discoveryStrategy, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EdgeNodeAppContext#getName() name} attribute.
     * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value The value for name
     * @return A modified copy of {@code this} object
     */
    public final EdgeNodeAppContext withName(String value) {
        String newValue = Objects.requireNonNull(value, "name");
        if (Objects.equals(this.name, newValue)) return this;
        return new EdgeNodeAppContext(this.args, this.env, this.props, this.layout, this.ratpackPort, this.armeriaPort, this.grpcPort, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, this.version, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, newValue, this.preemptive, this.keyFile, this.certFile, this.useHttp2, this.usePeering, this.discoveryStrategy, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link EdgeNodeAppContext#getName() name} attribute.
     * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param optional A value for name
     * @return A modified copy of {@code this} object
     */
    public final EdgeNodeAppContext withName(Optional<String> optional) {
        String value = optional.orElse(null);
        if (Objects.equals(this.name, value)) return this;
        return new EdgeNodeAppContext(this.args, this.env, this.props, this.layout, this.ratpackPort, this.armeriaPort, this.grpcPort, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, this.version, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, value, this.preemptive, this.keyFile, this.certFile, this.useHttp2, this.usePeering, this.discoveryStrategy, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EdgeNodeAppContext#isPreemptive() preemptive} attribute.
     * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value A new value for preemptive
     * @return A modified copy of {@code this} object
     */
    public final EdgeNodeAppContext withPreemptive(boolean value) {
        if (this.preemptive == value) return this;
        return new EdgeNodeAppContext(this.args, this.env, this.props, this.layout, this.ratpackPort, this.armeriaPort, this.grpcPort, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, this.version, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, this.name, value, this.keyFile, this.certFile, this.useHttp2, this.usePeering, this.discoveryStrategy, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EdgeNodeAppContext#getKeyFile() keyFile} attribute.
     * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value The value for keyFile
     * @return A modified copy of {@code this} object
     */
    public final EdgeNodeAppContext withKeyFile(String value) {
        String newValue = Objects.requireNonNull(value, "keyFile");
        if (Objects.equals(this.keyFile, newValue)) return this;
        return new EdgeNodeAppContext(this.args, this.env, this.props, this.layout, this.ratpackPort, this.armeriaPort, this.grpcPort, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, this.version, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, this.name, this.preemptive, newValue, this.certFile, this.useHttp2, this.usePeering, this.discoveryStrategy, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link EdgeNodeAppContext#getKeyFile() keyFile} attribute.
     * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param optional A value for keyFile
     * @return A modified copy of {@code this} object
     */
    public final EdgeNodeAppContext withKeyFile(Optional<String> optional) {
        String value = optional.orElse(null);
        if (Objects.equals(this.keyFile, value)) return this;
        return new EdgeNodeAppContext(this.args, this.env, this.props, this.layout, this.ratpackPort, this.armeriaPort, this.grpcPort, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, this.version, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, this.name, this.preemptive, value, this.certFile, this.useHttp2, this.usePeering, this.discoveryStrategy, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EdgeNodeAppContext#getCertFile() certFile} attribute.
     * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value The value for certFile
     * @return A modified copy of {@code this} object
     */
    public final EdgeNodeAppContext withCertFile(String value) {
        String newValue = Objects.requireNonNull(value, "certFile");
        if (Objects.equals(this.certFile, newValue)) return this;
        return new EdgeNodeAppContext(this.args, this.env, this.props, this.layout, this.ratpackPort, this.armeriaPort, this.grpcPort, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, this.version, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, this.name, this.preemptive, this.keyFile, newValue, this.useHttp2, this.usePeering, this.discoveryStrategy, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link EdgeNodeAppContext#getCertFile() certFile} attribute.
     * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param optional A value for certFile
     * @return A modified copy of {@code this} object
     */
    public final EdgeNodeAppContext withCertFile(Optional<String> optional) {
        String value = optional.orElse(null);
        if (Objects.equals(this.certFile, value)) return this;
        return new EdgeNodeAppContext(this.args, this.env, this.props, this.layout, this.ratpackPort, this.armeriaPort, this.grpcPort, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, this.version, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, this.name, this.preemptive, this.keyFile, value, this.useHttp2, this.usePeering, this.discoveryStrategy, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EdgeNodeAppContext#isUseHttp2() useHttp2} attribute.
     * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value A new value for useHttp2
     * @return A modified copy of {@code this} object
     */
    public final EdgeNodeAppContext withUseHttp2(boolean value) {
        if (this.useHttp2 == value) return this;
        return new EdgeNodeAppContext(this.args, this.env, this.props, this.layout, this.ratpackPort, this.armeriaPort, this.grpcPort, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, this.version, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, this.name, this.preemptive, this.keyFile, this.certFile, value, this.usePeering, this.discoveryStrategy, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EdgeNodeAppContext#isUsePeering() usePeering} attribute.
     * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value A new value for usePeering
     * @return A modified copy of {@code this} object
     */
    public final EdgeNodeAppContext withUsePeering(boolean value) {
        if (this.usePeering == value) return this;
        return new EdgeNodeAppContext(this.args, this.env, this.props, this.layout, this.ratpackPort, this.armeriaPort, this.grpcPort, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, this.version, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, this.name, this.preemptive, this.keyFile, this.certFile, this.useHttp2, value, this.discoveryStrategy, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EdgeNodeAppContext#getDiscoveryStrategy() discoveryStrategy} attribute.
     * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value A new value for discoveryStrategy
     * @return A modified copy of the {@code this} object
     */
    public final EdgeNodeAppContext withDiscoveryStrategy(UpstreamType value) {
        UpstreamType newValue = Objects.requireNonNull(value, "discoveryStrategy");
        if (this.discoveryStrategy == newValue) return this;
        return new EdgeNodeAppContext(this.args, this.env, this.props, this.layout, this.ratpackPort, this.armeriaPort, this.grpcPort, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, this.version, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, this.name, this.preemptive, this.keyFile, this.certFile, this.useHttp2, this.usePeering, newValue, this.usePeeringTls, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EdgeNodeAppContext#isUsePeeringTls() usePeeringTls} attribute.
     * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value A new value for usePeeringTls
     * @return A modified copy of {@code this} object
     */
    public final EdgeNodeAppContext withUsePeeringTls(boolean value) {
        if (this.usePeeringTls == value) return this;
        return new EdgeNodeAppContext(this.args, this.env, this.props, this.layout, this.ratpackPort, this.armeriaPort, this.grpcPort, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, this.version, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, this.name, this.preemptive, this.keyFile, this.certFile, this.useHttp2, this.usePeering, this.discoveryStrategy, value, this.advertisedAddress);
    }

    /**
     * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EdgeNodeAppContext#getAdvertisedAddress() advertisedAddress} attribute.
     * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value The value for advertisedAddress
     * @return A modified copy of {@code this} object
     */
    public final EdgeNodeAppContext withAdvertisedAddress(HttpUri value) {
        HttpUri newValue = Objects.requireNonNull(value, "advertisedAddress");
        if (this.advertisedAddress == newValue) return this;
        return new EdgeNodeAppContext(this.args, this.env, this.props, this.layout, this.ratpackPort, this.armeriaPort, this.grpcPort, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, this.version, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, this.name, this.preemptive, this.keyFile, this.certFile, this.useHttp2, this.usePeering, this.discoveryStrategy, this.usePeeringTls, newValue);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link EdgeNodeAppContext#getAdvertisedAddress() advertisedAddress} attribute.
     * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param optional A value for advertisedAddress
     * @return A modified copy of {@code this} object
     */
    public final EdgeNodeAppContext withAdvertisedAddress(Optional<? extends HttpUri> optional) {
        HttpUri value = optional.orElse(null);
        if (this.advertisedAddress == value) return this;
        return new EdgeNodeAppContext(this.args, this.env, this.props, this.layout, this.ratpackPort, this.armeriaPort, this.grpcPort, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.skipDvVersionCheck, this.overrideJavaIoTempDirToFileStoreLocation, this.targetSize, this.version, this.registrationSecret, this.develocityUrl, this.develocityGrpcUrl, this.edgeIdentifier, this.name, this.preemptive, this.keyFile, this.certFile, this.useHttp2, this.usePeering, this.discoveryStrategy, this.usePeeringTls, value);
    }

    /**
     * This instance is equal to all instances of {@code EdgeNodeAppContext} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof EdgeNodeAppContext
            && equalTo((EdgeNodeAppContext) another);
    }

    private boolean equalTo(EdgeNodeAppContext another) {
        return args.equals(another.args)
            && env.equals(another.env)
            && props.equals(another.props)
            && layout.equals(another.layout)
            && ratpackPort == another.ratpackPort
            && armeriaPort == another.armeriaPort
            && grpcPort == another.grpcPort
            && Objects.equals(appPath, another.appPath)
            && allowUntrustedSsl == another.allowUntrustedSsl
            && generateSelfSignedCert == another.generateSelfSignedCert
            && inlineLogs == another.inlineLogs
            && forceJavaSsl == another.forceJavaSsl
            && forceNonRefcntSsl == another.forceNonRefcntSsl
            && skipDvVersionCheck == another.skipDvVersionCheck
            && overrideJavaIoTempDirToFileStoreLocation == another.overrideJavaIoTempDirToFileStoreLocation
            && Objects.equals(targetSize, another.targetSize)
            && version.equals(another.version)
            && registrationSecret.equals(another.registrationSecret)
            && develocityUrl.equals(another.develocityUrl)
            && develocityGrpcUrl.equals(another.develocityGrpcUrl)
            && edgeIdentifier.equals(another.edgeIdentifier)
            && Objects.equals(name, another.name)
            && preemptive == another.preemptive
            && Objects.equals(keyFile, another.keyFile)
            && Objects.equals(certFile, another.certFile)
            && useHttp2 == another.useHttp2
            && usePeering == another.usePeering
            && discoveryStrategy.equals(another.discoveryStrategy)
            && usePeeringTls == another.usePeeringTls
            && Objects.equals(advertisedAddress, another.advertisedAddress)
            && peeringProtocol.equals(another.peeringProtocol);
    }

    /**
     * Computes a hash code from attributes: {@code args}, {@code env}, {@code props}, {@code layout}, {@code ratpackPort}, {@code armeriaPort}, {@code grpcPort}, {@code appPath}, {@code allowUntrustedSsl}, {@code generateSelfSignedCert}, {@code inlineLogs}, {@code forceJavaSsl}, {@code forceNonRefcntSsl}, {@code skipDvVersionCheck}, {@code overrideJavaIoTempDirToFileStoreLocation}, {@code targetSize}, {@code version}, {@code registrationSecret}, {@code develocityUrl}, {@code develocityGrpcUrl}, {@code edgeIdentifier}, {@code name}, {@code preemptive}, {@code keyFile}, {@code certFile}, {@code useHttp2}, {@code usePeering}, {@code discoveryStrategy}, {@code usePeeringTls}, {@code advertisedAddress}, {@code peeringProtocol}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + args.hashCode();
        h += (h << 5) + env.hashCode();
        h += (h << 5) + props.hashCode();
        h += (h << 5) + layout.hashCode();
        h += (h << 5) + ratpackPort;
        h += (h << 5) + armeriaPort;
        h += (h << 5) + grpcPort;
        h += (h << 5) + Objects.hashCode(appPath);
        h += (h << 5) + Booleans.hashCode(allowUntrustedSsl);
        h += (h << 5) + Booleans.hashCode(generateSelfSignedCert);
        h += (h << 5) + Booleans.hashCode(inlineLogs);
        h += (h << 5) + Booleans.hashCode(forceJavaSsl);
        h += (h << 5) + Booleans.hashCode(forceNonRefcntSsl);
        h += (h << 5) + Booleans.hashCode(skipDvVersionCheck);
        h += (h << 5) + Booleans.hashCode(overrideJavaIoTempDirToFileStoreLocation);
        h += (h << 5) + Objects.hashCode(targetSize);
        h += (h << 5) + version.hashCode();
        h += (h << 5) + registrationSecret.hashCode();
        h += (h << 5) + develocityUrl.hashCode();
        h += (h << 5) + develocityGrpcUrl.hashCode();
        h += (h << 5) + edgeIdentifier.hashCode();
        h += (h << 5) + Objects.hashCode(name);
        h += (h << 5) + Booleans.hashCode(preemptive);
        h += (h << 5) + Objects.hashCode(keyFile);
        h += (h << 5) + Objects.hashCode(certFile);
        h += (h << 5) + Booleans.hashCode(useHttp2);
        h += (h << 5) + Booleans.hashCode(usePeering);
        h += (h << 5) + discoveryStrategy.hashCode();
        h += (h << 5) + Booleans.hashCode(usePeeringTls);
        h += (h << 5) + Objects.hashCode(advertisedAddress);
        h += (h << 5) + peeringProtocol.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code EdgeNodeAppContext} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("EdgeNodeAppContext")
            .omitNullValues()
            .add("args", args)
            .add("env", env)
            .add("props", props)
            .add("layout", layout)
            .add("ratpackPort", ratpackPort)
            .add("armeriaPort", armeriaPort)
            .add("grpcPort", grpcPort)
            .add("appPath", appPath)
            .add("allowUntrustedSsl", allowUntrustedSsl)
            .add("generateSelfSignedCert", generateSelfSignedCert)
            .add("inlineLogs", inlineLogs)
            .add("forceJavaSsl", forceJavaSsl)
            .add("forceNonRefcntSsl", forceNonRefcntSsl)
            .add("skipDvVersionCheck", skipDvVersionCheck)
            .add("overrideJavaIoTempDirToFileStoreLocation", overrideJavaIoTempDirToFileStoreLocation)
            .add("targetSize", targetSize)
            .add("version", version)
            .add("registrationSecret", registrationSecret)
            .add("develocityUrl", develocityUrl)
            .add("develocityGrpcUrl", develocityGrpcUrl)
            .add("edgeIdentifier", edgeIdentifier)
            .add("name", name)
            .add("preemptive", preemptive)
            .add("keyFile", keyFile)
            .add("certFile", certFile)
            .add("useHttp2", useHttp2)
            .add("usePeering", usePeering)
            .add("discoveryStrategy", discoveryStrategy)
            .add("usePeeringTls", usePeeringTls)
            .add("advertisedAddress", advertisedAddress)
            .add("peeringProtocol", peeringProtocol)
            .toString();
    }

    /**
     * Builds {@link EdgeNodeAppContext} instances.
     * @see EdgeNodeAppContext#builder()
     */
    @Generated(from = "EdgeNodeAppContext", generator = "Immutables")
    public static final class Builder implements EdgeNodeSettings.SettingsBuilder {
        private static final long LAYOUT_REQUIRED = 0x1L;
        private static final long VERSION_REQUIRED = 0x2L;
        private static final long REGISTRATION_SECRET_REQUIRED = 0x4L;
        private static final long DEVELOCITY_URL_REQUIRED = 0x8L;
        private static final long EDGE_IDENTIFIER_REQUIRED = 0x10L;
        private static final long ARGS_SET = 0x1L;
        private static final long ENV_SET = 0x2L;
        private static final long PROPS_SET = 0x4L;
        private static final long RATPACK_PORT_SET = 0x8L;
        private static final long ARMERIA_PORT_SET = 0x10L;
        private static final long GRPC_PORT_SET = 0x20L;
        private static final long ALLOW_UNTRUSTED_SSL_SET = 0x40L;
        private static final long GENERATE_SELF_SIGNED_CERT_SET = 0x80L;
        private static final long INLINE_LOGS_SET = 0x100L;
        private static final long FORCE_JAVA_SSL_SET = 0x200L;
        private static final long FORCE_NON_REFCNT_SSL_SET = 0x400L;
        private static final long SKIP_DV_VERSION_CHECK_SET = 0x800L;
        private static final long OVERRIDE_JAVA_IO_TEMP_DIR_SET = 0x1000L;
        private static final long PREEMPTIVE_SET = 0x2000L;
        private static final long USE_HTTP2_SET = 0x4000L;
        private static final long USE_PEERING_SET = 0x8000L;
        private static final long USE_PEERING_TLS_SET = 0x10000L;
        private long initBits = 0x1fL;

        private long optBits;

        ImmutableList.Builder<String> argsBuilder = ImmutableList.builder();
        ImmutableMap.Builder<String, String> envBuilder = ImmutableMap.builder();
        ImmutableMap.Builder<String, String> propsBuilder = ImmutableMap.builder();
        @Nullable NodeConfigPaths layout;
        int ratpackPort;
        int armeriaPort;
        int grpcPort;
        @Nullable String appPath;
        boolean allowUntrustedSsl;
        boolean generateSelfSignedCert;
        boolean inlineLogs;
        boolean forceJavaSsl;
        boolean forceNonRefcntSsl;
        boolean skipDvVersionCheck;
        boolean overrideJavaIoTempDirToFileStoreLocation;
        @Nullable StorageSize targetSize;
        @Nullable String version;
        @Nullable String registrationSecret;
        @Nullable HttpUri develocityUrl;
        @Nullable HttpUri develocityGrpcUrl;
        @Nullable String edgeIdentifier;
        @Nullable String name;
        boolean preemptive;
        @Nullable String keyFile;
        @Nullable String certFile;
        boolean useHttp2;
        boolean usePeering;
        @Nullable UpstreamType discoveryStrategy;
        boolean usePeeringTls;
        @Nullable HttpUri advertisedAddress;

        /**
         * Creates a builder for {@link EdgeNodeAppContext EdgeNodeAppContext} instances.
         * @see EdgeNodeAppContext#builder()
         */
        Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code com.torronix.enterprise.edgenode.EdgeNodeSettings} instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public final Builder from(EdgeNodeSettings instance) {
            Objects.requireNonNull(instance, "instance");
            addAllArgs(instance.additionalHosts());
            putAllEnv(instance.headers());
            putAllProps(instance.environment());
            setLayout(instance.dataDirs());
            setRatpackPort(instance.httpPort());
            setArmeriaPort(instance.httpsPort());
            setGrpcPort(instance.adminPort());
            Optional<String> appPathOptional = instance.getAppPath();
            if (appPathOptional.isPresent()) {
                setAppPath(appPathOptional);
            }
            setAllowUntrustedSsl(instance.isAllowUntrustedSsl());
            setGenerateSelfSignedCert(instance.isGenerateSelfSignedCert());
            setInlineLogs(instance.isInlineLogs());
            setForceJavaSsl(instance.isForceJavaSsl());
            setForceNonRefcntSsl(instance.isForceNonRefcntSsl());
            setSkipDvVersionCheck(instance.isSkipDvVersionCheck());
            setOverrideJavaIoTempDirToFileStoreLocation(instance.isOverrideJavaIoTempDirToFileStoreLocation());
            Optional<StorageSize> targetSizeOptional = instance.getTargetSize();
            if (targetSizeOptional.isPresent()) {
                setTargetSize(targetSizeOptional);
            }
            setVersion(instance.getVersion());
            setRegistrationSecret(instance.getRegistrationSecret());
            setDevelocityUrl(instance.getDevelocityUrl());
            setDevelocityGrpcUrl(instance.getDevelocityGrpcUrl());
            setEdgeIdentifier(instance.getEdgeIdentifier());
            Optional<String> nameOptional = instance.getName();
            if (nameOptional.isPresent()) {
                setName(nameOptional);
            }
            setPreemptive(instance.isPreemptive());
            Optional<String> keyFileOptional = instance.getKeyFile();
            if (keyFileOptional.isPresent()) {
                setKeyFile(keyFileOptional);
            }
            Optional<String> certFileOptional = instance.getCertFile();
            if (certFileOptional.isPresent()) {
                setCertFile(certFileOptional);
            }
            setUseHttp2(instance.isUseHttp2());
            setUsePeering(instance.isUsePeering());
            setDiscoveryStrategy(instance.getDiscoveryStrategy());
            setUsePeeringTls(instance.isUsePeeringTls());
            Optional<HttpUri> advertisedAddressOptional = instance.getAdvertisedAddress();
            if (advertisedAddressOptional.isPresent()) {
                setAdvertisedAddress(advertisedAddressOptional);
            }
            return this;
        }

        /**
         * Adds one element to {@link EdgeNodeAppContext#getArgs() args} list.
         * @param element A args element
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder addArg(String element) {
            this.argsBuilder.add(element);
            optBits |= ARGS_SET;
            return this;
        }

        /**
         * Adds elements to {@link EdgeNodeAppContext#getArgs() args} list.
         * @param elements An array of args elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder addArgs(String... elements) {
            this.argsBuilder.add(elements);
            optBits |= ARGS_SET;
            return this;
        }


        /**
         * Sets or replaces all elements for {@link EdgeNodeAppContext#getArgs() args} list.
         * @param elements An iterable of args elements
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("args")
        @CanIgnoreReturnValue
        public final Builder setArgs(Iterable<String> elements) {
            this.argsBuilder = ImmutableList.builder();
            return addAllArgs(elements);
        }

        /**
         * Adds elements to {@link EdgeNodeAppContext#getArgs() args} list.
         * @param elements An iterable of args elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder addAllArgs(Iterable<String> elements) {
            this.argsBuilder.addAll(elements);
            optBits |= ARGS_SET;
            return this;
        }

        /**
         * Put one entry to the {@link EdgeNodeAppContext#getEnv() env} map.
         * Nulls are not permitted
         * @param key The key in the env map
         * @param value The associated value in the env map
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder putEnv(String key, String value) {
            this.envBuilder.put(key, value);
            optBits |= ENV_SET;
            return this;
        }

        /**
         * Put one entry to the {@link EdgeNodeAppContext#getEnv() env} map.
         * Nulls are not permitted
         * @param entry The key and value entry
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder putEnv(Map.Entry<String, ? extends String> entry) {
            this.envBuilder.put(entry);
            optBits |= ENV_SET;
            return this;
        }

        /**
         * Sets or replaces all mappings from the specified map as entries for the {@link EdgeNodeAppContext#getEnv() env} map.
         * Nulls are not permitted
         * @param entries The entries that will be added to the env map
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("env")
        @CanIgnoreReturnValue
        public final Builder setEnv(Map<String, ? extends String> entries) {
            this.envBuilder = ImmutableMap.builder();
            optBits |= ENV_SET;
            return putAllEnv(entries);
        }

        /**
         * Put all mappings from the specified map as entries to {@link EdgeNodeAppContext#getEnv() env} map.
         * Nulls are not permitted
         * @param entries The entries that will be added to the env map
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder putAllEnv(Map<String, ? extends String> entries) {
            this.envBuilder.putAll(entries);
            optBits |= ENV_SET;
            return this;
        }

        /**
         * Put one entry to the {@link EdgeNodeAppContext#getProps() props} map.
         * Nulls are not permitted
         * @param key The key in the props map
         * @param value The associated value in the props map
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder putProp(String key, String value) {
            this.propsBuilder.put(key, value);
            optBits |= PROPS_SET;
            return this;
        }

        /**
         * Put one entry to the {@link EdgeNodeAppContext#getProps() props} map.
         * Nulls are not permitted
         * @param entry The key and value entry
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder putProp(Map.Entry<String, ? extends String> entry) {
            this.propsBuilder.put(entry);
            optBits |= PROPS_SET;
            return this;
        }

        /**
         * Sets or replaces all mappings from the specified map as entries for the {@link EdgeNodeAppContext#getProps() props} map.
         * Nulls are not permitted
         * @param entries The entries that will be added to the props map
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("props")
        @CanIgnoreReturnValue
        public final Builder setProps(Map<String, ? extends String> entries) {
            this.propsBuilder = ImmutableMap.builder();
            optBits |= PROPS_SET;
            return putAllProps(entries);
        }

        /**
         * Put all mappings from the specified map as entries to {@link EdgeNodeAppContext#getProps() props} map.
         * Nulls are not permitted
         * @param entries The entries that will be added to the props map
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder putAllProps(Map<String, ? extends String> entries) {
            this.propsBuilder.putAll(entries);
            optBits |= PROPS_SET;
            return this;
        }

        /**
         * Initializes the value for the {@link EdgeNodeAppContext#dataDirs() layout} attribute.
         * @param layout The value for layout 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value="layout", required=true)
        @CanIgnoreReturnValue
        public final Builder setLayout(NodeConfigPaths layout) {
            this.layout = Objects.requireNonNull(layout, "layout");
            initBits &= ~LAYOUT_REQUIRED;
            return this;
        }

        /**
         * Initializes the value for the {@link EdgeNodeAppContext#httpPort() ratpackPort} attribute.
         * @param ratpackPort The value for ratpackPort 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("ratpackPort")
        @CanIgnoreReturnValue
        public final Builder setRatpackPort(int ratpackPort) {
            this.ratpackPort = ratpackPort;
            optBits |= RATPACK_PORT_SET;
            return this;
        }

        /**
         * Initializes the value for the {@link EdgeNodeAppContext#httpsPort() armeriaPort} attribute.
         * @param armeriaPort The value for armeriaPort 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("armeriaPort")
        @CanIgnoreReturnValue
        public final Builder setArmeriaPort(int armeriaPort) {
            this.armeriaPort = armeriaPort;
            optBits |= ARMERIA_PORT_SET;
            return this;
        }

        /**
         * Initializes the value for the {@link EdgeNodeAppContext#adminPort() grpcPort} attribute.
         * @param grpcPort The value for grpcPort 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("grpcPort")
        @CanIgnoreReturnValue
        public final Builder setGrpcPort(int grpcPort) {
            this.grpcPort = grpcPort;
            optBits |= GRPC_PORT_SET;
            return this;
        }

        /**
         * Initializes the optional value {@link EdgeNodeAppContext#getAppPath() appPath} to appPath.
         * @param appPath The value for appPath
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder setAppPath(String appPath) {
            this.appPath = Objects.requireNonNull(appPath, "appPath");
            return this;
        }

        /**
         * Initializes the optional value {@link EdgeNodeAppContext#getAppPath() appPath} to appPath.
         * @param appPath The value for appPath
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("appPath")
        @CanIgnoreReturnValue
        public final Builder setAppPath(Optional<String> appPath) {
            this.appPath = appPath.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link EdgeNodeAppContext#isAllowUntrustedSsl() allowUntrustedSsl} attribute.
         * @param allowUntrustedSsl The value for allowUntrustedSsl 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("allowUntrustedSsl")
        @CanIgnoreReturnValue
        public final Builder setAllowUntrustedSsl(boolean allowUntrustedSsl) {
            this.allowUntrustedSsl = allowUntrustedSsl;
            optBits |= ALLOW_UNTRUSTED_SSL_SET;
            return this;
        }

        /**
         * Initializes the value for the {@link EdgeNodeAppContext#isGenerateSelfSignedCert() generateSelfSignedCert} attribute.
         * @param generateSelfSignedCert The value for generateSelfSignedCert 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("generateSelfSignedCert")
        @CanIgnoreReturnValue
        public final Builder setGenerateSelfSignedCert(boolean generateSelfSignedCert) {
            this.generateSelfSignedCert = generateSelfSignedCert;
            optBits |= GENERATE_SELF_SIGNED_CERT_SET;
            return this;
        }

        /**
         * Initializes the value for the {@link EdgeNodeAppContext#isInlineLogs() inlineLogs} attribute.
         * @param inlineLogs The value for inlineLogs 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("inlineLogs")
        @CanIgnoreReturnValue
        public final Builder setInlineLogs(boolean inlineLogs) {
            this.inlineLogs = inlineLogs;
            optBits |= INLINE_LOGS_SET;
            return this;
        }

        /**
         * Initializes the value for the {@link EdgeNodeAppContext#isForceJavaSsl() forceJavaSsl} attribute.
         * @param forceJavaSsl The value for forceJavaSsl 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("forceJavaSsl")
        @CanIgnoreReturnValue
        public final Builder setForceJavaSsl(boolean forceJavaSsl) {
            this.forceJavaSsl = forceJavaSsl;
            optBits |= FORCE_JAVA_SSL_SET;
            return this;
        }

        /**
         * Initializes the value for the {@link EdgeNodeAppContext#isForceNonRefcntSsl() forceNonRefcntSsl} attribute.
         * @param forceNonRefcntSsl The value for forceNonRefcntSsl 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("forceNonRefcntSsl")
        @CanIgnoreReturnValue
        public final Builder setForceNonRefcntSsl(boolean forceNonRefcntSsl) {
            this.forceNonRefcntSsl = forceNonRefcntSsl;
            optBits |= FORCE_NON_REFCNT_SSL_SET;
            return this;
        }

        /**
         * Initializes the value for the {@link EdgeNodeAppContext#isSkipDvVersionCheck() skipDvVersionCheck} attribute.
         * @param skipDvVersionCheck The value for skipDvVersionCheck 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("skipDvVersionCheck")
        @CanIgnoreReturnValue
        public final Builder setSkipDvVersionCheck(boolean skipDvVersionCheck) {
            this.skipDvVersionCheck = skipDvVersionCheck;
            optBits |= SKIP_DV_VERSION_CHECK_SET;
            return this;
        }

        /**
         * Initializes the value for the {@link EdgeNodeAppContext#isOverrideJavaIoTempDirToFileStoreLocation() overrideJavaIoTempDirToFileStoreLocation} attribute.
         * @param overrideJavaIoTempDirToFileStoreLocation The value for overrideJavaIoTempDirToFileStoreLocation 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("overrideJavaIoTempDirToFileStoreLocation")
        @CanIgnoreReturnValue
        public final Builder setOverrideJavaIoTempDirToFileStoreLocation(boolean overrideJavaIoTempDirToFileStoreLocation) {
            this.overrideJavaIoTempDirToFileStoreLocation = overrideJavaIoTempDirToFileStoreLocation;
            optBits |= OVERRIDE_JAVA_IO_TEMP_DIR_SET;
            return this;
        }

        /**
         * Initializes the optional value {@link EdgeNodeAppContext#getTargetSize() targetSize} to targetSize.
         * @param targetSize The value for targetSize
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder setTargetSize(StorageSize targetSize) {
            this.targetSize = Objects.requireNonNull(targetSize, "targetSize");
            return this;
        }

        /**
         * Initializes the optional value {@link EdgeNodeAppContext#getTargetSize() targetSize} to targetSize.
         * @param targetSize The value for targetSize
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("targetSize")
        @CanIgnoreReturnValue
        public final Builder setTargetSize(Optional<? extends StorageSize> targetSize) {
            this.targetSize = targetSize.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link EdgeNodeAppContext#getVersion() version} attribute.
         * @param version The value for version 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value="version", required=true)
        @CanIgnoreReturnValue
        public final Builder setVersion(String version) {
            this.version = Objects.requireNonNull(version, "version");
            initBits &= ~VERSION_REQUIRED;
            return this;
        }

        /**
         * Initializes the value for the {@link EdgeNodeAppContext#getRegistrationSecret() registrationSecret} attribute.
         * @param registrationSecret The value for registrationSecret 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value="registrationSecret", required=true)
        @CanIgnoreReturnValue
        public final Builder setRegistrationSecret(String registrationSecret) {
            this.registrationSecret = Objects.requireNonNull(registrationSecret, "registrationSecret");
            initBits &= ~REGISTRATION_SECRET_REQUIRED;
            return this;
        }

        /**
         * Initializes the value for the {@link EdgeNodeAppContext#getDevelocityUrl() develocityUrl} attribute.
         * @param develocityUrl The value for develocityUrl 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value="develocityUrl", required=true)
        @CanIgnoreReturnValue
        public final Builder setDevelocityUrl(HttpUri develocityUrl) {
            this.develocityUrl = Objects.requireNonNull(develocityUrl, "develocityUrl");
            initBits &= ~DEVELOCITY_URL_REQUIRED;
            return this;
        }

        /**
         * Initializes the value for the {@link EdgeNodeAppContext#getDevelocityGrpcUrl() develocityGrpcUrl} attribute.
         * @param develocityGrpcUrl The value for develocityGrpcUrl 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("develocityGrpcUrl")
        @CanIgnoreReturnValue
        public final Builder setDevelocityGrpcUrl(HttpUri develocityGrpcUrl) {
            this.develocityGrpcUrl = Objects.requireNonNull(develocityGrpcUrl, "develocityGrpcUrl");
            return this;
        }

        /**
         * Initializes the value for the {@link EdgeNodeAppContext#getEdgeIdentifier() edgeIdentifier} attribute.
         * @param edgeIdentifier The value for edgeIdentifier 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value="edgeIdentifier", required=true)
        @CanIgnoreReturnValue
        public final Builder setEdgeIdentifier(String edgeIdentifier) {
            this.edgeIdentifier = Objects.requireNonNull(edgeIdentifier, "edgeIdentifier");
            initBits &= ~EDGE_IDENTIFIER_REQUIRED;
            return this;
        }

        /**
         * Initializes the optional value {@link EdgeNodeAppContext#getName() name} to name.
         * @param name The value for name
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder setName(String name) {
            this.name = Objects.requireNonNull(name, "name");
            return this;
        }

        /**
         * Initializes the optional value {@link EdgeNodeAppContext#getName() name} to name.
         * @param name The value for name
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("name")
        @CanIgnoreReturnValue
        public final Builder setName(Optional<String> name) {
            this.name = name.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link EdgeNodeAppContext#isPreemptive() preemptive} attribute.
         * @param preemptive The value for preemptive 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("preemptive")
        @CanIgnoreReturnValue
        public final Builder setPreemptive(boolean preemptive) {
            this.preemptive = preemptive;
            optBits |= PREEMPTIVE_SET;
            return this;
        }

        /**
         * Initializes the optional value {@link EdgeNodeAppContext#getKeyFile() keyFile} to keyFile.
         * @param keyFile The value for keyFile
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder setKeyFile(String keyFile) {
            this.keyFile = Objects.requireNonNull(keyFile, "keyFile");
            return this;
        }

        /**
         * Initializes the optional value {@link EdgeNodeAppContext#getKeyFile() keyFile} to keyFile.
         * @param keyFile The value for keyFile
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("keyFile")
        @CanIgnoreReturnValue
        public final Builder setKeyFile(Optional<String> keyFile) {
            this.keyFile = keyFile.orElse(null);
            return this;
        }

        /**
         * Initializes the optional value {@link EdgeNodeAppContext#getCertFile() certFile} to certFile.
         * @param certFile The value for certFile
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder setCertFile(String certFile) {
            this.certFile = Objects.requireNonNull(certFile, "certFile");
            return this;
        }

        /**
         * Initializes the optional value {@link EdgeNodeAppContext#getCertFile() certFile} to certFile.
         * @param certFile The value for certFile
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("certFile")
        @CanIgnoreReturnValue
        public final Builder setCertFile(Optional<String> certFile) {
            this.certFile = certFile.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link EdgeNodeAppContext#isUseHttp2() useHttp2} attribute.
         * @param useHttp2 The value for useHttp2 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("useHttp2")
        @CanIgnoreReturnValue
        public final Builder setUseHttp2(boolean useHttp2) {
            this.useHttp2 = useHttp2;
            optBits |= USE_HTTP2_SET;
            return this;
        }

        /**
         * Initializes the value for the {@link EdgeNodeAppContext#isUsePeering() usePeering} attribute.
         * @param usePeering The value for usePeering 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("usePeering")
        @CanIgnoreReturnValue
        public final Builder setUsePeering(boolean usePeering) {
            this.usePeering = usePeering;
            optBits |= USE_PEERING_SET;
            return this;
        }

        /**
         * Initializes the value for the {@link EdgeNodeAppContext#getDiscoveryStrategy() discoveryStrategy} attribute.
         * @param discoveryStrategy The value for discoveryStrategy 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("discoveryStrategy")
        @CanIgnoreReturnValue
        public final Builder setDiscoveryStrategy(UpstreamType discoveryStrategy) {
            this.discoveryStrategy = Objects.requireNonNull(discoveryStrategy, "discoveryStrategy");
            return this;
        }

        /**
         * Initializes the value for the {@link EdgeNodeAppContext#isUsePeeringTls() usePeeringTls} attribute.
         * @param usePeeringTls The value for usePeeringTls 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("usePeeringTls")
        @CanIgnoreReturnValue
        public final Builder setUsePeeringTls(boolean usePeeringTls) {
            this.usePeeringTls = usePeeringTls;
            optBits |= USE_PEERING_TLS_SET;
            return this;
        }

        /**
         * Initializes the optional value {@link EdgeNodeAppContext#getAdvertisedAddress() advertisedAddress} to advertisedAddress.
         * @param advertisedAddress The value for advertisedAddress
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder setAdvertisedAddress(HttpUri advertisedAddress) {
            this.advertisedAddress = Objects.requireNonNull(advertisedAddress, "advertisedAddress");
            return this;
        }

        /**
         * Initializes the optional value {@link EdgeNodeAppContext#getAdvertisedAddress() advertisedAddress} to advertisedAddress.
         * @param advertisedAddress The value for advertisedAddress
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("advertisedAddress")
        @CanIgnoreReturnValue
        public final Builder setAdvertisedAddress(Optional<? extends HttpUri> advertisedAddress) {
            this.advertisedAddress = advertisedAddress.orElse(null);
            return this;
        }

        /**
         * Clears the builder of initialized values, making all attributes uninitialized hence subject to accept initialization.
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public Builder clear() {
            initBits = 0x1fL;
            optBits = 0L;
            argsBuilder = ImmutableList.builder();
            envBuilder = ImmutableMap.builder();
            propsBuilder = ImmutableMap.builder();
            layout = null;
            ratpackPort = 0;
            armeriaPort = 0;
            grpcPort = 0;
            appPath = null;
            allowUntrustedSsl = false;
            generateSelfSignedCert = false;
            inlineLogs = false;
            forceJavaSsl = false;
            forceNonRefcntSsl = false;
            skipDvVersionCheck = false;
            overrideJavaIoTempDirToFileStoreLocation = false;
            targetSize = null;
            version = null;
            registrationSecret = null;
            develocityUrl = null;
            develocityGrpcUrl = null;
            edgeIdentifier = null;
            name = null;
            preemptive = false;
            keyFile = null;
            certFile = null;
            useHttp2 = false;
            usePeering = false;
            discoveryStrategy = null;
            usePeeringTls = false;
            advertisedAddress = null;
            return this;
        }

        /**
         * Builds a new {@link EdgeNodeAppContext EdgeNodeAppContext}.
         * @return An immutable instance of EdgeNodeAppContext
         * @throws IllegalStateException if any required attributes are missing
         */
        public EdgeNodeAppContext buildContext() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new EdgeNodeAppContext(this);
        }

        @Override
        public EdgeNodeAppContext build() {
            return buildContext();
        }

        boolean argsSet() {
            return (optBits & ARGS_SET) != 0;
        }

        boolean envSet() {
            return (optBits & ENV_SET) != 0;
        }

        boolean propsSet() {
            return (optBits & PROPS_SET) != 0;
        }

        boolean ratpackPortSet() {
            return (optBits & RATPACK_PORT_SET) != 0;
        }

        boolean armeriaPortSet() {
            return (optBits & ARMERIA_PORT_SET) != 0;
        }

        boolean grpcPortSet() {
            return (optBits & GRPC_PORT_SET) != 0;
        }

        boolean allowUntrustedSslSet() {
            return (optBits & ALLOW_UNTRUSTED_SSL_SET) != 0;
        }

        boolean generateSelfSignedCertSet() {
            return (optBits & GENERATE_SELF_SIGNED_CERT_SET) != 0;
        }

        boolean inlineLogsSet() {
            return (optBits & INLINE_LOGS_SET) != 0;
        }

        boolean forceJavaSslSet() {
            return (optBits & FORCE_JAVA_SSL_SET) != 0;
        }

        boolean forceNonRefcntSslSet() {
            return (optBits & FORCE_NON_REFCNT_SSL_SET) != 0;
        }

        boolean skipDvVersionCheckSet() {
            return (optBits & SKIP_DV_VERSION_CHECK_SET) != 0;
        }

        boolean overrideJavaIoTempDirToFileStoreLocationSet() {
            return (optBits & OVERRIDE_JAVA_IO_TEMP_DIR_SET) != 0;
        }

        boolean preemptiveSet() {
            return (optBits & PREEMPTIVE_SET) != 0;
        }

        boolean useHttp2Set() {
            return (optBits & USE_HTTP2_SET) != 0;
        }

        boolean usePeeringSet() {
            return (optBits & USE_PEERING_SET) != 0;
        }

        boolean usePeeringTlsSet() {
            return (optBits & USE_PEERING_TLS_SET) != 0;
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & LAYOUT_REQUIRED) != 0) attributes.add("layout");
            if ((initBits & VERSION_REQUIRED) != 0) attributes.add("version");
            if ((initBits & REGISTRATION_SECRET_REQUIRED) != 0) attributes.add("registrationSecret");
            if ((initBits & DEVELOCITY_URL_REQUIRED) != 0) attributes.add("develocityUrl");
            if ((initBits & EDGE_IDENTIFIER_REQUIRED) != 0) attributes.add("edgeIdentifier");
            return "Cannot build EdgeNodeAppContext, some of required attributes are not set " + attributes;
        }
    }
}
