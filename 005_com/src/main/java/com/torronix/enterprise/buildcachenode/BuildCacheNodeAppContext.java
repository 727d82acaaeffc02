package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.edgenode.NodeConfigPaths;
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
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "BuildCacheNodeAppContext", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class BuildCacheNodeAppContext implements CacheNodeConfig {

    @Override
    public List<String> getTags() {
        return getArgsList();
    }

    @Override
    public Map<String, String> getAttributes() {
        return getEnvMap();
    }

    @Override
    public Map<String, String> getLabels() {
        return getPropsMap();
    }

    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "BuildCacheNodeAppContext", generator = "Immutables")
    static final class JsonHolder implements CacheNodeConfig {
        @Nullable
        List<String> args = ImmutableList.of();
        boolean argsSet;
        @Nullable
        Map<String, String> env = ImmutableMap.of();
        boolean envSet;
        @Nullable
        Map<String, String> props = ImmutableMap.of();
        boolean propsSet;
        @Nullable
        NodeConfigPaths layout;
        boolean startedUsingDeprecatedCli;
        boolean startedUsingDeprecatedCliSet;
        int port;
        boolean portSet;
        @Nullable
        Optional<String> appPath = Optional.empty();
        boolean allowUntrustedSsl;
        boolean allowUntrustedSslSet;
        boolean generateSelfSignedCert;
        boolean generateSelfSignedCertSet;
        boolean inlineLogs;
        boolean inlineLogsSet;
        boolean forceJavaSsl;
        boolean forceJavaSslSet;
        boolean forceNonRefcntSsl;
        boolean forceNonRefcntSslSet;
        boolean noWarnAnonCacheWrite;
        boolean noWarnAnonCacheWriteSet;
        boolean noWarnAnonUiAccess;
        boolean noWarnAnonUiAccessSet;
        boolean overrideJavaIoTempDirToFileStoreLocation;
        boolean overrideJavaIoTempDirToFileStoreLocationSet;
        @Nullable
        Optional<StorageSize> exclusiveVolumeSize = Optional.empty();
        @Nullable
        String version;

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

        @JsonProperty("layout")
        public void setLayout(NodeConfigPaths layout) {
            this.layout = layout;
        }

        @JsonProperty("startedUsingDeprecatedCli")
        public void setStartedUsingDeprecatedCli(boolean startedUsingDeprecatedCli) {
            this.startedUsingDeprecatedCli = startedUsingDeprecatedCli;
            this.startedUsingDeprecatedCliSet = true;
        }

        @JsonProperty("port")
        public void setPort(int port) {
            this.port = port;
            this.portSet = true;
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

        @JsonProperty("noWarnAnonCacheWrite")
        public void setNoWarnAnonCacheWrite(boolean noWarnAnonCacheWrite) {
            this.noWarnAnonCacheWrite = noWarnAnonCacheWrite;
            this.noWarnAnonCacheWriteSet = true;
        }

        @JsonProperty("noWarnAnonUiAccess")
        public void setNoWarnAnonUiAccess(boolean noWarnAnonUiAccess) {
            this.noWarnAnonUiAccess = noWarnAnonUiAccess;
            this.noWarnAnonUiAccessSet = true;
        }

        @JsonProperty("overrideJavaIoTempDirToFileStoreLocation")
        public void setOverrideJavaIoTempDirToFileStoreLocation(boolean overrideJavaIoTempDirToFileStoreLocation) {
            this.overrideJavaIoTempDirToFileStoreLocation = overrideJavaIoTempDirToFileStoreLocation;
            this.overrideJavaIoTempDirToFileStoreLocationSet = true;
        }

        @JsonProperty("exclusiveVolumeSize")
        public void setExclusiveVolumeSize(Optional<StorageSize> exclusiveVolumeSize) {
            this.exclusiveVolumeSize = exclusiveVolumeSize;
        }

        @JsonProperty("version")
        public void setVersion(String version) {
            this.version = version;
        }

        @Override
        public List<String> getTags() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Map<String, String> getAttributes() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Map<String, String> getLabels() {
            throw new UnsupportedOperationException();
        }

        @Override
        public NodeConfigPaths getStore() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isEnabled() {
            throw new UnsupportedOperationException();
        }

        @Override
        public int version() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Optional<String> getDirectory() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isReadOnly() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isCompressed() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isEncrypted() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isRemoteEnabled() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isMetricsEnabled() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isAsync() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isVerifyChecksum() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isCacheable() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Optional<StorageSize> getMaxSize() {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getName() {
            throw new UnsupportedOperationException();
        }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static BuildCacheNodeAppContext fromJson(JsonHolder json) {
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
        if (json.startedUsingDeprecatedCliSet) {
            builder.setStartedUsingDeprecatedCli(json.startedUsingDeprecatedCli);
        }
        if (json.portSet) {
            builder.setPort(json.port);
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
        if (json.noWarnAnonCacheWriteSet) {
            builder.setNoWarnAnonCacheWrite(json.noWarnAnonCacheWrite);
        }
        if (json.noWarnAnonUiAccessSet) {
            builder.setNoWarnAnonUiAccess(json.noWarnAnonUiAccess);
        }
        if (json.overrideJavaIoTempDirToFileStoreLocationSet) {
            builder.setOverrideJavaIoTempDirToFileStoreLocation(json.overrideJavaIoTempDirToFileStoreLocation);
        }
        if (json.exclusiveVolumeSize != null) {
            builder.setExclusiveVolumeSize(json.exclusiveVolumeSize);
        }
        if (json.version != null) {
            builder.setVersion(json.version);
        }
        return builder.build();
    }

    public static BuildCacheNodeAppContext copyOf(CacheNodeConfig instance) {
        if (instance instanceof BuildCacheNodeAppContext) {
            return (BuildCacheNodeAppContext) instance;
        }
        return builder().copyFrom(instance).build();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Generated(from = "BuildCacheNodeAppContext", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder implements CacheNodeConfig.Builder {

        @Nullable
        private StorageSize exclusiveVolumeSize;

        private Builder() {
        }

        @CanIgnoreReturnValue
        @Override
        public final Builder copyFrom(CacheNodeConfig instance) {
            Objects.requireNonNull(instance, "instance");
            final List<String> tmpTags = instance.getTags();
            addAllArgs(tmpTags);
            putAllEnv(instance.getAttributes());
            putAllProps(instance.getLabels());
            setLayout(instance.getStore());
            setStartedUsingDeprecatedCli(instance.isEnabled());
            setPort(instance.version());
            {
                final Optional<String> optionalValue = instance.getDirectory();
                if (optionalValue.isPresent()) {
                    setAppPath(optionalValue);
                }
            }
            setAllowUntrustedSsl(instance.isReadOnly());
            setGenerateSelfSignedCert(instance.isCompressed());
            setInlineLogs(instance.isEncrypted());
            setForceJavaSsl(instance.isRemoteEnabled());
            setForceNonRefcntSsl(instance.isMetricsEnabled());
            setNoWarnAnonCacheWrite(instance.isAsync());
            setNoWarnAnonUiAccess(instance.isVerifyChecksum());
            setOverrideJavaIoTempDirToFileStoreLocation(instance.isCacheable());
            {
                final Optional<StorageSize> optionalValue = instance.getMaxSize();
                if (optionalValue.isPresent()) {
                    setExclusiveVolumeSize(optionalValue);
                }
            }
            setVersion(instance.getName());
            return this;
        }

        // Bits of optional attributes that were set explicitly
        private long setBits;
        private ImmutableList.Builder<String> argsBuilder = ImmutableList.builder();
        private ImmutableMap.Builder<String, String> envBuilder = ImmutableMap.builder();
        private ImmutableMap.Builder<String, String> propsBuilder = ImmutableMap.builder();

        private static final long ARGS_BIT = 0x1L;
        
        private static final long ENV_BIT = 0x2L;
        
        private static final long PROPS_BIT = 0x4L;
        
        private static final long STARTED_BIT = 0x8L;
        
        private static final long PORT_BIT = 0x10L;
        
        private static final long ALLOW_SSL_BIT = 0x20L;
        
        private static final long GENERATE_CERT_BIT = 0x40L;
        
        private static final long INLINE_LOGS_BIT = 0x80L;
        
        private static final long FORCE_JAVA_SSL_BIT = 0x100L;
        
        private static final long FORCE_NON_REFCNT_BIT = 0x200L;
        
        private static final long NO_WARN_CACHE_BIT = 0x400L;
        
        private static final long NO_WARN_UI_BIT = 0x800L;
        
        private static final long OVERRIDE_TMP_BIT = 0x1000L;

        @CanIgnoreReturnValue
        public final Builder addArg(String element) {
            argsBuilder.add(element);
            setBits |= ARGS_BIT;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder addArgs(String... elements) {
            argsBuilder.add(elements);
            setBits |= ARGS_BIT;
            return this;
        }

        @JsonProperty("args")
        @CanIgnoreReturnValue
        public final Builder setArgs(Iterable<String> elements) {
            argsBuilder = ImmutableList.builder();
            return addAllArgs(elements);
        }

        @CanIgnoreReturnValue
        public final Builder addAllArgs(Iterable<String> elements) {
            argsBuilder.addAll(elements);
            setBits |= ARGS_BIT;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder putEnv(String key, String value) {
            envBuilder.put(key, value);
            setBits |= ENV_BIT;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder putEnvEntry(Map.Entry<String, ? extends String> entry) {
            envBuilder.put(entry);
            setBits |= ENV_BIT;
            return this;
        }

        @JsonProperty("env")
        @CanIgnoreReturnValue
        public final Builder setEnv(Map<String, ? extends String> entries) {
            envBuilder = ImmutableMap.builder();
            setBits |= ENV_BIT;
            return putAllEnv(entries);
        }

        @CanIgnoreReturnValue
        public final Builder putAllEnv(Map<String, ? extends String> entries) {
            envBuilder.putAll(entries);
            setBits |= ENV_BIT;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder putProp(String key, String value) {
            propsBuilder.put(key, value);
            setBits |= PROPS_BIT;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder putPropEntry(Map.Entry<String, ? extends String> entry) {
            propsBuilder.put(entry);
            setBits |= PROPS_BIT;
            return this;
        }

        @JsonProperty("props")
        @CanIgnoreReturnValue
        public final Builder setProps(Map<String, ? extends String> entries) {
            propsBuilder = ImmutableMap.builder();
            setBits |= PROPS_BIT;
            return putAllProps(entries);
        }

        @CanIgnoreReturnValue
        public final Builder putAllProps(Map<String, ? extends String> entries) {
            propsBuilder.putAll(entries);
            setBits |= PROPS_BIT;
            return this;
        }

        private static final long LAYOUT_BIT = 0x1L;

        // Bits of required attributes that are still missing
        private long requiredBits = LAYOUT_BIT | VERSION_BIT;

        @Nullable
        private NodeConfigPaths layout;

        @JsonProperty("layout")
        @CanIgnoreReturnValue
        public final Builder setLayout(NodeConfigPaths layout) {
            this.layout = Objects.requireNonNull(layout, "layout");
            requiredBits &= ~LAYOUT_BIT;
            return this;
        }

        private boolean startedUsingDeprecatedCli;

        @JsonProperty("startedUsingDeprecatedCli")
        @CanIgnoreReturnValue
        public final Builder setStartedUsingDeprecatedCli(boolean startedUsingDeprecatedCli) {
            this.startedUsingDeprecatedCli = startedUsingDeprecatedCli;
            setBits |= STARTED_BIT;
            return this;
        }

        private int port;

        @JsonProperty("port")
        @CanIgnoreReturnValue
        public final Builder setPort(int port) {
            this.port = port;
            setBits |= PORT_BIT;
            return this;
        }

        @Nullable
        private String appPath;

        @CanIgnoreReturnValue
        public final Builder setAppPath(String appPath) {
            this.appPath = Objects.requireNonNull(appPath, "appPath");
            return this;
        }

        @JsonProperty("appPath")
        @CanIgnoreReturnValue
        public final Builder setAppPath(Optional<String> appPath) {
            this.appPath = appPath.orElse(null);
            return this;
        }

        private boolean allowUntrustedSsl;

        @JsonProperty("allowUntrustedSsl")
        @CanIgnoreReturnValue
        public final Builder setAllowUntrustedSsl(boolean allowUntrustedSsl) {
            this.allowUntrustedSsl = allowUntrustedSsl;
            setBits |= ALLOW_SSL_BIT;
            return this;
        }

        private boolean generateSelfSignedCert;

        @JsonProperty("generateSelfSignedCert")
        @CanIgnoreReturnValue
        public final Builder setGenerateSelfSignedCert(boolean generateSelfSignedCert) {
            this.generateSelfSignedCert = generateSelfSignedCert;
            setBits |= GENERATE_CERT_BIT;
            return this;
        }

        private boolean inlineLogs;

        @JsonProperty("inlineLogs")
        @CanIgnoreReturnValue
        public final Builder setInlineLogs(boolean inlineLogs) {
            this.inlineLogs = inlineLogs;
            setBits |= INLINE_LOGS_BIT;
            return this;
        }

        private boolean forceJavaSsl;

        @JsonProperty("forceJavaSsl")
        @CanIgnoreReturnValue
        public final Builder setForceJavaSsl(boolean forceJavaSsl) {
            this.forceJavaSsl = forceJavaSsl;
            setBits |= FORCE_JAVA_SSL_BIT;
            return this;
        }

        private boolean forceNonRefcntSsl;

        @JsonProperty("forceNonRefcntSsl")
        @CanIgnoreReturnValue
        public final Builder setForceNonRefcntSsl(boolean forceNonRefcntSsl) {
            this.forceNonRefcntSsl = forceNonRefcntSsl;
            setBits |= FORCE_NON_REFCNT_BIT;
            return this;
        }

        private boolean noWarnAnonCacheWrite;

        @JsonProperty("noWarnAnonCacheWrite")
        @CanIgnoreReturnValue
        public final Builder setNoWarnAnonCacheWrite(boolean noWarnAnonCacheWrite) {
            this.noWarnAnonCacheWrite = noWarnAnonCacheWrite;
            setBits |= NO_WARN_CACHE_BIT;
            return this;
        }

        private boolean noWarnAnonUiAccess;

        @JsonProperty("noWarnAnonUiAccess")
        @CanIgnoreReturnValue
        public final Builder setNoWarnAnonUiAccess(boolean noWarnAnonUiAccess) {
            this.noWarnAnonUiAccess = noWarnAnonUiAccess;
            setBits |= NO_WARN_UI_BIT;
            return this;
        }

        private boolean overrideJavaIoTempDirToFileStoreLocation;

        @JsonProperty("overrideJavaIoTempDirToFileStoreLocation")
        @CanIgnoreReturnValue
        public final Builder setOverrideJavaIoTempDirToFileStoreLocation(boolean overrideJavaIoTempDirToFileStoreLocation) {
            this.overrideJavaIoTempDirToFileStoreLocation = overrideJavaIoTempDirToFileStoreLocation;
            setBits |= OVERRIDE_TMP_BIT;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder setExclusiveVolumeSize(StorageSize exclusiveVolumeSize) {
            this.exclusiveVolumeSize = Objects.requireNonNull(exclusiveVolumeSize, "exclusiveVolumeSize");
            return this;
        }

        @JsonProperty("exclusiveVolumeSize")
        @CanIgnoreReturnValue
        public final Builder setExclusiveVolumeSize(Optional<? extends StorageSize> exclusiveVolumeSize) {
            this.exclusiveVolumeSize = exclusiveVolumeSize.orElse(null);
            return this;
        }

        private static final long VERSION_BIT = 0x2L;

        @Nullable
        private String version;

        @JsonProperty("version")
        @CanIgnoreReturnValue
        public final Builder setVersion(String version) {
            this.version = Objects.requireNonNull(version, "version");
            requiredBits &= ~VERSION_BIT;
            return this;
        }

        @CanIgnoreReturnValue
        public Builder clear() {
            requiredBits = LAYOUT_BIT | VERSION_BIT;
            setBits = 0L;
            argsBuilder = ImmutableList.builder();
            envBuilder = ImmutableMap.builder();
            propsBuilder = ImmutableMap.builder();
            layout = null;
            startedUsingDeprecatedCli = false;
            port = 0;
            appPath = null;
            allowUntrustedSsl = false;
            generateSelfSignedCert = false;
            inlineLogs = false;
            forceJavaSsl = false;
            forceNonRefcntSsl = false;
            noWarnAnonCacheWrite = false;
            noWarnAnonUiAccess = false;
            overrideJavaIoTempDirToFileStoreLocation = false;
            exclusiveVolumeSize = null;
            version = null;
            return this;
        }

        public BuildCacheNodeAppContext build() {
            if (requiredBits != 0) {
                throw new IllegalStateException(missingAttributesMessage());
            }
            return new BuildCacheNodeAppContext(this);
        }

        private boolean isArgsSet() {
            return (setBits & ARGS_BIT) != 0;
        }

        private boolean isEnvSet() {
            return (setBits & ENV_BIT) != 0;
        }

        private boolean isPropsSet() {
            return (setBits & PROPS_BIT) != 0;
        }

        private boolean isStartedUsingDeprecatedCliSet() {
            return (setBits & STARTED_BIT) != 0;
        }

        private boolean isPortSet() {
            return (setBits & PORT_BIT) != 0;
        }

        private boolean isAllowUntrustedSslSet() {
            return (setBits & ALLOW_SSL_BIT) != 0;
        }

        private boolean isGenerateSelfSignedCertSet() {
            return (setBits & GENERATE_CERT_BIT) != 0;
        }

        private boolean isInlineLogsSet() {
            return (setBits & INLINE_LOGS_BIT) != 0;
        }

        private boolean isForceJavaSslSet() {
            return (setBits & FORCE_JAVA_SSL_BIT) != 0;
        }

        private boolean isForceNonRefcntSslSet() {
            return (setBits & FORCE_NON_REFCNT_BIT) != 0;
        }

        private boolean isNoWarnAnonCacheWriteSet() {
            return (setBits & NO_WARN_CACHE_BIT) != 0;
        }

        private boolean isNoWarnAnonUiAccessSet() {
            return (setBits & NO_WARN_UI_BIT) != 0;
        }

        private boolean isOverrideJavaIoTempDirToFileStoreLocationSet() {
            return (setBits & OVERRIDE_TMP_BIT) != 0;
        }

        private String missingAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((requiredBits & LAYOUT_BIT) != 0) {
                attributes.add("layout");
            }
            if ((requiredBits & VERSION_BIT) != 0) {
                attributes.add("version");
            }
            return "Cannot build BuildCacheNodeAppContext, some of required attributes are not set " + attributes;
        }

        @Override
        public Buildable buildValue() {
            return build();
        }
    }

    private BuildCacheNodeAppContext(Builder builder) {
        this.layout = builder.layout;
        this.appPath = builder.appPath;
        this.exclusiveVolumeSize = builder.exclusiveVolumeSize;
        this.version = builder.version;
        if (builder.isArgsSet()) {
            lazy.setArgs(builder.argsBuilder.build());
        }
        if (builder.isEnvSet()) {
            lazy.setEnv(builder.envBuilder.build());
        }
        if (builder.isPropsSet()) {
            lazy.setProps(builder.propsBuilder.build());
        }
        if (builder.isStartedUsingDeprecatedCliSet()) {
            lazy.setStartedUsingDeprecatedCli(builder.startedUsingDeprecatedCli);
        }
        if (builder.isPortSet()) {
            lazy.setPort(builder.port);
        }
        if (builder.isAllowUntrustedSslSet()) {
            lazy.setAllowUntrustedSsl(builder.allowUntrustedSsl);
        }
        if (builder.isGenerateSelfSignedCertSet()) {
            lazy.setGenerateSelfSignedCert(builder.generateSelfSignedCert);
        }
        if (builder.isInlineLogsSet()) {
            lazy.setInlineLogs(builder.inlineLogs);
        }
        if (builder.isForceJavaSslSet()) {
            lazy.setForceJavaSsl(builder.forceJavaSsl);
        }
        if (builder.isForceNonRefcntSslSet()) {
            lazy.setForceNonRefcntSsl(builder.forceNonRefcntSsl);
        }
        if (builder.isNoWarnAnonCacheWriteSet()) {
            lazy.setNoWarnAnonCacheWrite(builder.noWarnAnonCacheWrite);
        }
        if (builder.isNoWarnAnonUiAccessSet()) {
            lazy.setNoWarnAnonUiAccess(builder.noWarnAnonUiAccess);
        }
        if (builder.isOverrideJavaIoTempDirToFileStoreLocationSet()) {
            lazy.setOverrideJavaIoTempDirToFileStoreLocation(builder.overrideJavaIoTempDirToFileStoreLocation);
        }
        this.args = lazy.getArgs();
        this.env = lazy.getEnv();
        this.props = lazy.getProps();
        this.startedUsingDeprecatedCli = lazy.isStartedUsingDeprecatedCli();
        this.port = lazy.getPort();
        this.allowUntrustedSsl = lazy.isAllowUntrustedSsl();
        this.generateSelfSignedCert = lazy.isGenerateSelfSignedCert();
        this.inlineLogs = lazy.isInlineLogs();
        this.forceJavaSsl = lazy.isForceJavaSsl();
        this.forceNonRefcntSsl = lazy.isForceNonRefcntSsl();
        this.noWarnAnonCacheWrite = lazy.isNoWarnAnonCacheWrite();
        this.noWarnAnonUiAccess = lazy.isNoWarnAnonUiAccess();
        this.overrideJavaIoTempDirToFileStoreLocation = lazy.isOverrideJavaIoTempDirToFileStoreLocation();
        this.lazy = null;
    }

    private BuildCacheNodeAppContext(ImmutableList<String> args, ImmutableMap<String, String> env, ImmutableMap<String, String> props, NodeConfigPaths layout, boolean startedUsingDeprecatedCli, int port, @Nullable String appPath, boolean allowUntrustedSsl, boolean generateSelfSignedCert, boolean inlineLogs, boolean forceJavaSsl, boolean forceNonRefcntSsl, boolean noWarnAnonCacheWrite, boolean noWarnAnonUiAccess, boolean overrideJavaIoTempDirToFileStoreLocation, @Nullable StorageSize exclusiveVolumeSize, String version) {
        this.args = args;
        this.env = env;
        this.props = props;
        this.layout = layout;
        this.startedUsingDeprecatedCli = startedUsingDeprecatedCli;
        this.port = port;
        this.appPath = appPath;
        this.allowUntrustedSsl = allowUntrustedSsl;
        this.generateSelfSignedCert = generateSelfSignedCert;
        this.inlineLogs = inlineLogs;
        this.forceJavaSsl = forceJavaSsl;
        this.forceNonRefcntSsl = forceNonRefcntSsl;
        this.noWarnAnonCacheWrite = noWarnAnonCacheWrite;
        this.noWarnAnonUiAccess = noWarnAnonUiAccess;
        this.overrideJavaIoTempDirToFileStoreLocation = overrideJavaIoTempDirToFileStoreLocation;
        this.exclusiveVolumeSize = exclusiveVolumeSize;
        this.version = version;
        this.lazy = null;
    }

    private static final byte STATE_COMPUTING = -1;
    
    private static final byte STATE_UNSET = 0;
    
    private static final byte STATE_SET = 1;

    private transient volatile Lazy lazy = new Lazy();

    private final ImmutableList<String> args;
    private final ImmutableMap<String, String> env;
    private final ImmutableMap<String, String> props;
    private final NodeConfigPaths layout;
    private final boolean startedUsingDeprecatedCli;
    private final int port;
    @Nullable
    private final String appPath;
    private final boolean allowUntrustedSsl;
    private final boolean generateSelfSignedCert;
    private final boolean inlineLogs;
    private final boolean forceJavaSsl;
    private final boolean forceNonRefcntSsl;
    private final boolean noWarnAnonCacheWrite;
    private final boolean noWarnAnonUiAccess;
    private final boolean overrideJavaIoTempDirToFileStoreLocation;
    @Nullable
    private final StorageSize exclusiveVolumeSize;
    private final String version;

    // Resolves defaulted attributes during construction and detects cycles between their initializers
    @Generated(from = "BuildCacheNodeAppContext", generator = "Immutables")
    private final class Lazy {
        private byte argsState = STATE_UNSET;
        private ImmutableList<String> args;

        ImmutableList<String> getArgs() {
            if (argsState == STATE_COMPUTING) {
                throw new IllegalStateException(cycleMessage());
            }
            if (argsState == STATE_UNSET) {
                argsState = STATE_COMPUTING;
                this.args = ImmutableList.copyOf(argsDefault());
                argsState = STATE_SET;
            }
            return args;
        }

        void setArgs(ImmutableList<String> args) {
            this.args = args;
            this.argsState = STATE_SET;
        }

        private byte envState = STATE_UNSET;
        private ImmutableMap<String, String> env;

        ImmutableMap<String, String> getEnv() {
            if (envState == STATE_COMPUTING) {
                throw new IllegalStateException(cycleMessage());
            }
            if (envState == STATE_UNSET) {
                envState = STATE_COMPUTING;
                this.env = ImmutableMap.copyOf(envDefault());
                envState = STATE_SET;
            }
            return env;
        }

        void setEnv(ImmutableMap<String, String> env) {
            this.env = env;
            this.envState = STATE_SET;
        }

        private byte propsState = STATE_UNSET;
        private ImmutableMap<String, String> props;

        ImmutableMap<String, String> getProps() {
            if (propsState == STATE_COMPUTING) {
                throw new IllegalStateException(cycleMessage());
            }
            if (propsState == STATE_UNSET) {
                propsState = STATE_COMPUTING;
                this.props = ImmutableMap.copyOf(propsDefault());
                propsState = STATE_SET;
            }
            return props;
        }

        void setProps(ImmutableMap<String, String> props) {
            this.props = props;
            this.propsState = STATE_SET;
        }

        private byte startedUsingDeprecatedCliState = STATE_UNSET;
        private boolean startedUsingDeprecatedCli;

        boolean isStartedUsingDeprecatedCli() {
            if (startedUsingDeprecatedCliState == STATE_COMPUTING) {
                throw new IllegalStateException(cycleMessage());
            }
            if (startedUsingDeprecatedCliState == STATE_UNSET) {
                startedUsingDeprecatedCliState = STATE_COMPUTING;
                this.startedUsingDeprecatedCli = startedUsingDeprecatedCliDefault();
                startedUsingDeprecatedCliState = STATE_SET;
            }
            return startedUsingDeprecatedCli;
        }

        void setStartedUsingDeprecatedCli(boolean startedUsingDeprecatedCli) {
            this.startedUsingDeprecatedCli = startedUsingDeprecatedCli;
            this.startedUsingDeprecatedCliState = STATE_SET;
        }

        private byte portState = STATE_UNSET;
        private int port;

        int getPort() {
            if (portState == STATE_COMPUTING) {
                throw new IllegalStateException(cycleMessage());
            }
            if (portState == STATE_UNSET) {
                portState = STATE_COMPUTING;
                this.port = portDefault();
                portState = STATE_SET;
            }
            return port;
        }

        void setPort(int port) {
            this.port = port;
            this.portState = STATE_SET;
        }

        private byte allowUntrustedSslState = STATE_UNSET;
        private boolean allowUntrustedSsl;

        boolean isAllowUntrustedSsl() {
            if (allowUntrustedSslState == STATE_COMPUTING) {
                throw new IllegalStateException(cycleMessage());
            }
            if (allowUntrustedSslState == STATE_UNSET) {
                allowUntrustedSslState = STATE_COMPUTING;
                this.allowUntrustedSsl = allowUntrustedSslDefault();
                allowUntrustedSslState = STATE_SET;
            }
            return allowUntrustedSsl;
        }

        void setAllowUntrustedSsl(boolean allowUntrustedSsl) {
            this.allowUntrustedSsl = allowUntrustedSsl;
            this.allowUntrustedSslState = STATE_SET;
        }

        private byte generateSelfSignedCertState = STATE_UNSET;
        private boolean generateSelfSignedCert;

        boolean isGenerateSelfSignedCert() {
            if (generateSelfSignedCertState == STATE_COMPUTING) {
                throw new IllegalStateException(cycleMessage());
            }
            if (generateSelfSignedCertState == STATE_UNSET) {
                generateSelfSignedCertState = STATE_COMPUTING;
                this.generateSelfSignedCert = generateSelfSignedCertDefault();
                generateSelfSignedCertState = STATE_SET;
            }
            return generateSelfSignedCert;
        }

        void setGenerateSelfSignedCert(boolean generateSelfSignedCert) {
            this.generateSelfSignedCert = generateSelfSignedCert;
            this.generateSelfSignedCertState = STATE_SET;
        }

        private byte inlineLogsState = STATE_UNSET;
        private boolean inlineLogs;

        boolean isInlineLogs() {
            if (inlineLogsState == STATE_COMPUTING) {
                throw new IllegalStateException(cycleMessage());
            }
            if (inlineLogsState == STATE_UNSET) {
                inlineLogsState = STATE_COMPUTING;
                this.inlineLogs = inlineLogsDefault();
                inlineLogsState = STATE_SET;
            }
            return inlineLogs;
        }

        void setInlineLogs(boolean inlineLogs) {
            this.inlineLogs = inlineLogs;
            this.inlineLogsState = STATE_SET;
        }

        private byte forceJavaSslState = STATE_UNSET;
        private boolean forceJavaSsl;

        boolean isForceJavaSsl() {
            if (forceJavaSslState == STATE_COMPUTING) {
                throw new IllegalStateException(cycleMessage());
            }
            if (forceJavaSslState == STATE_UNSET) {
                forceJavaSslState = STATE_COMPUTING;
                this.forceJavaSsl = forceJavaSslDefault();
                forceJavaSslState = STATE_SET;
            }
            return forceJavaSsl;
        }

        void setForceJavaSsl(boolean forceJavaSsl) {
            this.forceJavaSsl = forceJavaSsl;
            this.forceJavaSslState = STATE_SET;
        }

        private byte forceNonRefcntSslState = STATE_UNSET;
        private boolean forceNonRefcntSsl;

        boolean isForceNonRefcntSsl() {
            if (forceNonRefcntSslState == STATE_COMPUTING) {
                throw new IllegalStateException(cycleMessage());
            }
            if (forceNonRefcntSslState == STATE_UNSET) {
                forceNonRefcntSslState = STATE_COMPUTING;
                this.forceNonRefcntSsl = forceNonRefcntSslDefault();
                forceNonRefcntSslState = STATE_SET;
            }
            return forceNonRefcntSsl;
        }

        void setForceNonRefcntSsl(boolean forceNonRefcntSsl) {
            this.forceNonRefcntSsl = forceNonRefcntSsl;
            this.forceNonRefcntSslState = STATE_SET;
        }

        private byte noWarnAnonCacheWriteState = STATE_UNSET;
        private boolean noWarnAnonCacheWrite;

        boolean isNoWarnAnonCacheWrite() {
            if (noWarnAnonCacheWriteState == STATE_COMPUTING) {
                throw new IllegalStateException(cycleMessage());
            }
            if (noWarnAnonCacheWriteState == STATE_UNSET) {
                noWarnAnonCacheWriteState = STATE_COMPUTING;
                this.noWarnAnonCacheWrite = noWarnAnonCacheWriteDefault();
                noWarnAnonCacheWriteState = STATE_SET;
            }
            return noWarnAnonCacheWrite;
        }

        void setNoWarnAnonCacheWrite(boolean noWarnAnonCacheWrite) {
            this.noWarnAnonCacheWrite = noWarnAnonCacheWrite;
            this.noWarnAnonCacheWriteState = STATE_SET;
        }

        private byte noWarnAnonUiAccessState = STATE_UNSET;
        private boolean noWarnAnonUiAccess;

        boolean isNoWarnAnonUiAccess() {
            if (noWarnAnonUiAccessState == STATE_COMPUTING) {
                throw new IllegalStateException(cycleMessage());
            }
            if (noWarnAnonUiAccessState == STATE_UNSET) {
                noWarnAnonUiAccessState = STATE_COMPUTING;
                this.noWarnAnonUiAccess = noWarnAnonUiAccessDefault();
                noWarnAnonUiAccessState = STATE_SET;
            }
            return noWarnAnonUiAccess;
        }

        void setNoWarnAnonUiAccess(boolean noWarnAnonUiAccess) {
            this.noWarnAnonUiAccess = noWarnAnonUiAccess;
            this.noWarnAnonUiAccessState = STATE_SET;
        }

        private byte overrideJavaIoTempDirState = STATE_UNSET;
        private boolean overrideJavaIoTempDirToFileStoreLocation;

        boolean isOverrideJavaIoTempDirToFileStoreLocation() {
            if (overrideJavaIoTempDirState == STATE_COMPUTING) {
                throw new IllegalStateException(cycleMessage());
            }
            if (overrideJavaIoTempDirState == STATE_UNSET) {
                overrideJavaIoTempDirState = STATE_COMPUTING;
                this.overrideJavaIoTempDirToFileStoreLocation = overrideJavaIoTempDirToFileStoreLocationDefault();
                overrideJavaIoTempDirState = STATE_SET;
            }
            return overrideJavaIoTempDirToFileStoreLocation;
        }

        void setOverrideJavaIoTempDirToFileStoreLocation(boolean overrideJavaIoTempDirToFileStoreLocation) {
            this.overrideJavaIoTempDirToFileStoreLocation = overrideJavaIoTempDirToFileStoreLocation;
            this.overrideJavaIoTempDirState = STATE_SET;
        }

        private String cycleMessage() {
            List<String> attributes = new ArrayList<>();
            if (argsState == STATE_COMPUTING) {
                attributes.add("args");
            }
            if (envState == STATE_COMPUTING) {
                attributes.add("env");
            }
            if (propsState == STATE_COMPUTING) {
                attributes.add("props");
            }
            if (startedUsingDeprecatedCliState == STATE_COMPUTING) {
                attributes.add("startedUsingDeprecatedCli");
            }
            if (portState == STATE_COMPUTING) {
                attributes.add("port");
            }
            if (allowUntrustedSslState == STATE_COMPUTING) {
                attributes.add("allowUntrustedSsl");
            }
            if (generateSelfSignedCertState == STATE_COMPUTING) {
                attributes.add("generateSelfSignedCert");
            }
            if (inlineLogsState == STATE_COMPUTING) {
                attributes.add("inlineLogs");
            }
            if (forceJavaSslState == STATE_COMPUTING) {
                attributes.add("forceJavaSsl");
            }
            if (forceNonRefcntSslState == STATE_COMPUTING) {
                attributes.add("forceNonRefcntSsl");
            }
            if (noWarnAnonCacheWriteState == STATE_COMPUTING) {
                attributes.add("noWarnAnonCacheWrite");
            }
            if (noWarnAnonUiAccessState == STATE_COMPUTING) {
                attributes.add("noWarnAnonUiAccess");
            }
            if (overrideJavaIoTempDirState == STATE_COMPUTING) {
                attributes.add("overrideJavaIoTempDirToFileStoreLocation");
            }
            return "Cannot build BuildCacheNodeAppContext, attribute initializers form cycle " + attributes;
        }
    }

    private List<String> argsDefault() {
        return CacheNodeConfig.super.getTags();
    }

    private Map<String, String> envDefault() {
        return CacheNodeConfig.super.getAttributes();
    }

    private Map<String, String> propsDefault() {
        return CacheNodeConfig.super.getLabels();
    }

    private boolean startedUsingDeprecatedCliDefault() {
        return CacheNodeConfig.super.isEnabled();
    }

    private int portDefault() {
        return CacheNodeConfig.super.version();
    }

    private boolean allowUntrustedSslDefault() {
        return CacheNodeConfig.super.isReadOnly();
    }

    private boolean generateSelfSignedCertDefault() {
        return CacheNodeConfig.super.isCompressed();
    }

    private boolean inlineLogsDefault() {
        return CacheNodeConfig.super.isEncrypted();
    }

    private boolean forceJavaSslDefault() {
        return CacheNodeConfig.super.isRemoteEnabled();
    }

    private boolean forceNonRefcntSslDefault() {
        return CacheNodeConfig.super.isMetricsEnabled();
    }

    private boolean noWarnAnonCacheWriteDefault() {
        return CacheNodeConfig.super.isAsync();
    }

    private boolean noWarnAnonUiAccessDefault() {
        return CacheNodeConfig.super.isVerifyChecksum();
    }

    private boolean overrideJavaIoTempDirToFileStoreLocationDefault() {
        return CacheNodeConfig.super.isCacheable();
    }

    @JsonProperty("args")
    public ImmutableList<String> getArgsList() {
        Lazy local = lazy;
        return local != null ? local.getArgs() : args;
    }

    @JsonProperty("env")
    public ImmutableMap<String, String> getEnvMap() {
        Lazy local = lazy;
        return local != null ? local.getEnv() : env;
    }

    @JsonProperty("props")
    public ImmutableMap<String, String> getPropsMap() {
        Lazy local = lazy;
        return local != null ? local.getProps() : props;
    }

    @Override
    @JsonProperty("layout")
    public NodeConfigPaths getStore() {
        return layout;
    }

    @Override
    @JsonProperty("startedUsingDeprecatedCli")
    public boolean isEnabled() {
        Lazy local = lazy;
        return local != null ? local.isStartedUsingDeprecatedCli() : startedUsingDeprecatedCli;
    }

    @Override
    @JsonProperty("port")
    public int version() {
        Lazy local = lazy;
        return local != null ? local.getPort() : port;
    }

    @Override
    @JsonProperty("appPath")
    public Optional<String> getDirectory() {
        return Optional.ofNullable(appPath);
    }

    @Override
    @JsonProperty("allowUntrustedSsl")
    public boolean isReadOnly() {
        Lazy local = lazy;
        return local != null ? local.isAllowUntrustedSsl() : allowUntrustedSsl;
    }

    @Override
    @JsonProperty("generateSelfSignedCert")
    public boolean isCompressed() {
        Lazy local = lazy;
        return local != null ? local.isGenerateSelfSignedCert() : generateSelfSignedCert;
    }

    @Override
    @JsonProperty("inlineLogs")
    public boolean isEncrypted() {
        Lazy local = lazy;
        return local != null ? local.isInlineLogs() : inlineLogs;
    }

    @Override
    @JsonProperty("forceJavaSsl")
    public boolean isRemoteEnabled() {
        Lazy local = lazy;
        return local != null ? local.isForceJavaSsl() : forceJavaSsl;
    }

    @Override
    @JsonProperty("forceNonRefcntSsl")
    public boolean isMetricsEnabled() {
        Lazy local = lazy;
        return local != null ? local.isForceNonRefcntSsl() : forceNonRefcntSsl;
    }

    @Override
    @JsonProperty("noWarnAnonCacheWrite")
    public boolean isAsync() {
        Lazy local = lazy;
        return local != null ? local.isNoWarnAnonCacheWrite() : noWarnAnonCacheWrite;
    }

    @Override
    @JsonProperty("noWarnAnonUiAccess")
    public boolean isVerifyChecksum() {
        Lazy local = lazy;
        return local != null ? local.isNoWarnAnonUiAccess() : noWarnAnonUiAccess;
    }

    @Override
    @JsonProperty("overrideJavaIoTempDirToFileStoreLocation")
    public boolean isCacheable() {
        Lazy local = lazy;
        return local != null ? local.isOverrideJavaIoTempDirToFileStoreLocation() : overrideJavaIoTempDirToFileStoreLocation;
    }

    @Override
    @JsonProperty("exclusiveVolumeSize")
    public Optional<StorageSize> getMaxSize() {
        return Optional.ofNullable(exclusiveVolumeSize);
    }

    @Override
    @JsonProperty("version")
    public String getName() {
        return version;
    }

    public final BuildCacheNodeAppContext withArgs(String... elements) {
        ImmutableList<String> newValue = ImmutableList.copyOf(elements);
        return new BuildCacheNodeAppContext(newValue, this.env, this.props, this.layout, this.startedUsingDeprecatedCli, this.port, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.noWarnAnonCacheWrite, this.noWarnAnonUiAccess, this.overrideJavaIoTempDirToFileStoreLocation, this.exclusiveVolumeSize, this.version);
    }

    public final BuildCacheNodeAppContext withArgs(Iterable<String> elements) {
        if (this.args == elements) {
            return this;
        }
        ImmutableList<String> newValue = ImmutableList.copyOf(elements);
        return new BuildCacheNodeAppContext(newValue, this.env, this.props, this.layout, this.startedUsingDeprecatedCli, this.port, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.noWarnAnonCacheWrite, this.noWarnAnonUiAccess, this.overrideJavaIoTempDirToFileStoreLocation, this.exclusiveVolumeSize, this.version);
    }

    public final BuildCacheNodeAppContext withEnv(Map<String, ? extends String> entries) {
        if (this.env == entries) {
            return this;
        }
        ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
        return new BuildCacheNodeAppContext(this.args, newValue, this.props, this.layout, this.startedUsingDeprecatedCli, this.port, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.noWarnAnonCacheWrite, this.noWarnAnonUiAccess, this.overrideJavaIoTempDirToFileStoreLocation, this.exclusiveVolumeSize, this.version);
    }

    public final BuildCacheNodeAppContext withProps(Map<String, ? extends String> entries) {
        if (this.props == entries) {
            return this;
        }
        ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
        return new BuildCacheNodeAppContext(this.args, this.env, newValue, this.layout, this.startedUsingDeprecatedCli, this.port, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.noWarnAnonCacheWrite, this.noWarnAnonUiAccess, this.overrideJavaIoTempDirToFileStoreLocation, this.exclusiveVolumeSize, this.version);
    }

    public final BuildCacheNodeAppContext withLayout(NodeConfigPaths value) {
        if (this.layout == value) {
            return this;
        }
        NodeConfigPaths newValue = Objects.requireNonNull(value, "layout");
        return new BuildCacheNodeAppContext(this.args, this.env, this.props, newValue, this.startedUsingDeprecatedCli, this.port, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.noWarnAnonCacheWrite, this.noWarnAnonUiAccess, this.overrideJavaIoTempDirToFileStoreLocation, this.exclusiveVolumeSize, this.version);
    }

    public final BuildCacheNodeAppContext withStartedUsingDeprecatedCli(boolean value) {
        if (this.startedUsingDeprecatedCli == value) {
            return this;
        }
        return new BuildCacheNodeAppContext(this.args, this.env, this.props, this.layout, value, this.port, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.noWarnAnonCacheWrite, this.noWarnAnonUiAccess, this.overrideJavaIoTempDirToFileStoreLocation, this.exclusiveVolumeSize, this.version);
    }

    public final BuildCacheNodeAppContext withPort(int value) {
        if (this.port == value) {
            return this;
        }
        return new BuildCacheNodeAppContext(this.args, this.env, this.props, this.layout, this.startedUsingDeprecatedCli, value, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.noWarnAnonCacheWrite, this.noWarnAnonUiAccess, this.overrideJavaIoTempDirToFileStoreLocation, this.exclusiveVolumeSize, this.version);
    }

    public final BuildCacheNodeAppContext withAppPath(String value) {
        String newValue = Objects.requireNonNull(value, "appPath");
        if (Objects.equals(this.appPath, newValue)) {
            return this;
        }
        return new BuildCacheNodeAppContext(this.args, this.env, this.props, this.layout, this.startedUsingDeprecatedCli, this.port, newValue, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.noWarnAnonCacheWrite, this.noWarnAnonUiAccess, this.overrideJavaIoTempDirToFileStoreLocation, this.exclusiveVolumeSize, this.version);
    }

    public final BuildCacheNodeAppContext withAppPath(Optional<String> optional) {
        String value = optional.orElse(null);
        if (Objects.equals(this.appPath, value)) {
            return this;
        }
        return new BuildCacheNodeAppContext(this.args, this.env, this.props, this.layout, this.startedUsingDeprecatedCli, this.port, value, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.noWarnAnonCacheWrite, this.noWarnAnonUiAccess, this.overrideJavaIoTempDirToFileStoreLocation, this.exclusiveVolumeSize, this.version);
    }

    public final BuildCacheNodeAppContext withAllowUntrustedSsl(boolean value) {
        if (this.allowUntrustedSsl == value) {
            return this;
        }
        return new BuildCacheNodeAppContext(this.args, this.env, this.props, this.layout, this.startedUsingDeprecatedCli, this.port, this.appPath, value, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.noWarnAnonCacheWrite, this.noWarnAnonUiAccess, this.overrideJavaIoTempDirToFileStoreLocation, this.exclusiveVolumeSize, this.version);
    }

    public final BuildCacheNodeAppContext withGenerateSelfSignedCert(boolean value) {
        if (this.generateSelfSignedCert == value) {
            return this;
        }
        return new BuildCacheNodeAppContext(this.args, this.env, this.props, this.layout, this.startedUsingDeprecatedCli, this.port, this.appPath, this.allowUntrustedSsl, value, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.noWarnAnonCacheWrite, this.noWarnAnonUiAccess, this.overrideJavaIoTempDirToFileStoreLocation, this.exclusiveVolumeSize, this.version);
    }

    public final BuildCacheNodeAppContext withInlineLogs(boolean value) {
        if (this.inlineLogs == value) {
            return this;
        }
        return new BuildCacheNodeAppContext(this.args, this.env, this.props, this.layout, this.startedUsingDeprecatedCli, this.port, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, value, this.forceJavaSsl, this.forceNonRefcntSsl, this.noWarnAnonCacheWrite, this.noWarnAnonUiAccess, this.overrideJavaIoTempDirToFileStoreLocation, this.exclusiveVolumeSize, this.version);
    }

    public final BuildCacheNodeAppContext withForceJavaSsl(boolean value) {
        if (this.forceJavaSsl == value) {
            return this;
        }
        return new BuildCacheNodeAppContext(this.args, this.env, this.props, this.layout, this.startedUsingDeprecatedCli, this.port, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, value, this.forceNonRefcntSsl, this.noWarnAnonCacheWrite, this.noWarnAnonUiAccess, this.overrideJavaIoTempDirToFileStoreLocation, this.exclusiveVolumeSize, this.version);
    }

    public final BuildCacheNodeAppContext withForceNonRefcntSsl(boolean value) {
        if (this.forceNonRefcntSsl == value) {
            return this;
        }
        return new BuildCacheNodeAppContext(this.args, this.env, this.props, this.layout, this.startedUsingDeprecatedCli, this.port, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, value, this.noWarnAnonCacheWrite, this.noWarnAnonUiAccess, this.overrideJavaIoTempDirToFileStoreLocation, this.exclusiveVolumeSize, this.version);
    }

    public final BuildCacheNodeAppContext withNoWarnAnonCacheWrite(boolean value) {
        if (this.noWarnAnonCacheWrite == value) {
            return this;
        }
        return new BuildCacheNodeAppContext(this.args, this.env, this.props, this.layout, this.startedUsingDeprecatedCli, this.port, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, value, this.noWarnAnonUiAccess, this.overrideJavaIoTempDirToFileStoreLocation, this.exclusiveVolumeSize, this.version);
    }

    public final BuildCacheNodeAppContext withNoWarnAnonUiAccess(boolean value) {
        if (this.noWarnAnonUiAccess == value) {
            return this;
        }
        return new BuildCacheNodeAppContext(this.args, this.env, this.props, this.layout, this.startedUsingDeprecatedCli, this.port, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.noWarnAnonCacheWrite, value, this.overrideJavaIoTempDirToFileStoreLocation, this.exclusiveVolumeSize, this.version);
    }

    public final BuildCacheNodeAppContext withOverrideJavaIoTempDirToFileStoreLocation(boolean value) {
        if (this.overrideJavaIoTempDirToFileStoreLocation == value) {
            return this;
        }
        return new BuildCacheNodeAppContext(this.args, this.env, this.props, this.layout, this.startedUsingDeprecatedCli, this.port, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.noWarnAnonCacheWrite, this.noWarnAnonUiAccess, value, this.exclusiveVolumeSize, this.version);
    }

    public final BuildCacheNodeAppContext withExclusiveVolumeSize(StorageSize value) {
        StorageSize newValue = Objects.requireNonNull(value, "exclusiveVolumeSize");
        if (this.exclusiveVolumeSize == newValue) {
            return this;
        }
        return new BuildCacheNodeAppContext(this.args, this.env, this.props, this.layout, this.startedUsingDeprecatedCli, this.port, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.noWarnAnonCacheWrite, this.noWarnAnonUiAccess, this.overrideJavaIoTempDirToFileStoreLocation, newValue, this.version);
    }

    public final BuildCacheNodeAppContext withExclusiveVolumeSize(Optional<? extends StorageSize> optional) {
        StorageSize value = optional.orElse(null);
        if (this.exclusiveVolumeSize == value) {
            return this;
        }
        return new BuildCacheNodeAppContext(this.args, this.env, this.props, this.layout, this.startedUsingDeprecatedCli, this.port, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.noWarnAnonCacheWrite, this.noWarnAnonUiAccess, this.overrideJavaIoTempDirToFileStoreLocation, value, this.version);
    }

    public final BuildCacheNodeAppContext withVersion(String value) {
        String newValue = Objects.requireNonNull(value, "version");
        if (this.version.equals(newValue)) {
            return this;
        }
        return new BuildCacheNodeAppContext(this.args, this.env, this.props, this.layout, this.startedUsingDeprecatedCli, this.port, this.appPath, this.allowUntrustedSsl, this.generateSelfSignedCert, this.inlineLogs, this.forceJavaSsl, this.forceNonRefcntSsl, this.noWarnAnonCacheWrite, this.noWarnAnonUiAccess, this.overrideJavaIoTempDirToFileStoreLocation, this.exclusiveVolumeSize, newValue);
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof BuildCacheNodeAppContext
            && equalsFields(0, (BuildCacheNodeAppContext) another);
    }

    private boolean equalsFields(int synthetic, BuildCacheNodeAppContext another) {
        return this.args.equals(another.args)
            && this.env.equals(another.env)
            && this.props.equals(another.props)
            && this.layout.equals(another.layout)
            && this.startedUsingDeprecatedCli == another.startedUsingDeprecatedCli
            && this.port == another.port
            && Objects.equals(this.appPath, another.appPath)
            && this.allowUntrustedSsl == another.allowUntrustedSsl
            && this.generateSelfSignedCert == another.generateSelfSignedCert
            && this.inlineLogs == another.inlineLogs
            && this.forceJavaSsl == another.forceJavaSsl
            && this.forceNonRefcntSsl == another.forceNonRefcntSsl
            && this.noWarnAnonCacheWrite == another.noWarnAnonCacheWrite
            && this.noWarnAnonUiAccess == another.noWarnAnonUiAccess
            && this.overrideJavaIoTempDirToFileStoreLocation == another.overrideJavaIoTempDirToFileStoreLocation
            && Objects.equals(this.exclusiveVolumeSize, another.exclusiveVolumeSize)
            && this.version.equals(another.version);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + this.args.hashCode();
        h += (h << 5) + this.env.hashCode();
        h += (h << 5) + this.props.hashCode();
        h += (h << 5) + this.layout.hashCode();
        h += (h << 5) + Booleans.hashCode(this.startedUsingDeprecatedCli);
        h += (h << 5) + this.port;
        h += (h << 5) + Objects.hashCode(this.appPath);
        h += (h << 5) + Booleans.hashCode(this.allowUntrustedSsl);
        h += (h << 5) + Booleans.hashCode(this.generateSelfSignedCert);
        h += (h << 5) + Booleans.hashCode(this.inlineLogs);
        h += (h << 5) + Booleans.hashCode(this.forceJavaSsl);
        h += (h << 5) + Booleans.hashCode(this.forceNonRefcntSsl);
        h += (h << 5) + Booleans.hashCode(this.noWarnAnonCacheWrite);
        h += (h << 5) + Booleans.hashCode(this.noWarnAnonUiAccess);
        h += (h << 5) + Booleans.hashCode(this.overrideJavaIoTempDirToFileStoreLocation);
        h += (h << 5) + Objects.hashCode(this.exclusiveVolumeSize);
        h += (h << 5) + this.version.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("BuildCacheNodeAppContext")
            .omitNullValues()
            .add("args", this.args)
            .add("env", this.env)
            .add("props", this.props)
            .add("layout", this.layout)
            .add("startedUsingDeprecatedCli", this.startedUsingDeprecatedCli)
            .add("port", this.port)
            .add("appPath", this.appPath)
            .add("allowUntrustedSsl", this.allowUntrustedSsl)
            .add("generateSelfSignedCert", this.generateSelfSignedCert)
            .add("inlineLogs", this.inlineLogs)
            .add("forceJavaSsl", this.forceJavaSsl)
            .add("forceNonRefcntSsl", this.forceNonRefcntSsl)
            .add("noWarnAnonCacheWrite", this.noWarnAnonCacheWrite)
            .add("noWarnAnonUiAccess", this.noWarnAnonUiAccess)
            .add("overrideJavaIoTempDirToFileStoreLocation", this.overrideJavaIoTempDirToFileStoreLocation)
            .add("exclusiveVolumeSize", this.exclusiveVolumeSize)
            .add("version", this.version)
            .toString();
    }

}
