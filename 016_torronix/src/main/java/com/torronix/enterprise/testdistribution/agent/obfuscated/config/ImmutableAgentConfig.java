package com.torronix.enterprise.testdistribution.agent.obfuscated.config;

import com.torronix.enterprise.testdistribution.agent.obfuscated.filecache.LocalFileCacheConfig;
import com.torronix.enterprise.testdistribution.agent.obfuscated.versions.Version;
import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;
import com.torronix.enterprise.testdistribution.buildenv.BuildEnvironment;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.CheckReturnValue;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "AgentConfig", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
@SuppressFBWarnings
final class ImmutableAgentConfig
        implements AgentConfig {
    private final Version version;
    private final @Nullable String name;
    private final Set<AgentCapability> capabilities;
    private final URI serverUrl;
    private final @Nullable URI brokerOverrideUrl;
    private final String apiKey;
    private final @Nullable PoolId poolId;
    private final LocalFileCacheConfig localFileCacheConfig;
    private final ProgressReporterConfig progressReporterConfig;
    private final BuildEnvironment buildEnvironment;

    private ImmutableAgentConfig() {
        this.version = null;
        this.name = null;
        this.capabilities = null;
        this.serverUrl = null;
        this.brokerOverrideUrl = null;
        this.apiKey = null;
        this.poolId = null;
        this.localFileCacheConfig = null;
        this.progressReporterConfig = null;
        this.buildEnvironment = null;
    }

    private ImmutableAgentConfig(
            Version version,
            @Nullable String name,
            Iterable<? extends AgentCapability> capabilities,
            URI serverUrl,
            @Nullable URI brokerOverrideUrl,
            String apiKey,
            @Nullable PoolId poolId,
            LocalFileCacheConfig localFileCacheConfig,
            ProgressReporterConfig progressReporterConfig,
            BuildEnvironment buildEnvironment) {
        this.version = Objects.requireNonNull(version, "version");
        this.name = name;
        this.capabilities = toUnmodifiableSet(createSafeList(capabilities, true, false));
        this.serverUrl = Objects.requireNonNull(serverUrl, "serverUrl");
        this.brokerOverrideUrl = brokerOverrideUrl;
        this.apiKey = Objects.requireNonNull(apiKey, "apiKey");
        this.poolId = poolId;
        this.localFileCacheConfig = Objects.requireNonNull(localFileCacheConfig, "localFileCacheConfig");
        this.progressReporterConfig = Objects.requireNonNull(progressReporterConfig, "progressReporterConfig");
        this.buildEnvironment = Objects.requireNonNull(buildEnvironment, "buildEnvironment");
    }

    /**
     * @return The value of the {@code version} attribute
     */
    @Override
    public Version version() {
        return version;
    }

    /**
     * @return The value of the {@code name} attribute
     */
    @Override
    public @Nullable String name() {
        return name;
    }

    /**
     * @return The value of the {@code capabilities} attribute
     */
    @Override
    public Set<AgentCapability> capabilities() {
        return capabilities;
    }

    /**
     * @return The value of the {@code serverUrl} attribute
     */
    @Override
    public URI serverUrl() {
        return serverUrl;
    }

    /**
     * @return The value of the {@code brokerOverrideUrl} attribute
     */
    @Override
    public @Nullable URI brokerOverrideUrl() {
        return brokerOverrideUrl;
    }

    /**
     * @return The value of the {@code apiKey} attribute
     */
    @Override
    public String apiKey() {
        return apiKey;
    }

    /**
     * @return The value of the {@code poolId} attribute
     */
    @Override
    public @Nullable PoolId poolId() {
        return poolId;
    }

    /**
     * @return The value of the {@code localFileCacheConfig} attribute
     */
    @Override
    public LocalFileCacheConfig localFileCacheConfig() {
        return localFileCacheConfig;
    }

    /**
     * @return The value of the {@code progressReporterConfig} attribute
     */
    @Override
    public ProgressReporterConfig progressReporterConfig() {
        return progressReporterConfig;
    }

    /**
     * @return The value of the {@code buildEnvironment} attribute
     */
    @Override
    public BuildEnvironment buildEnvironment() {
        return buildEnvironment;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableAgentConfig} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@javax.annotation.Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableAgentConfig
                && equalTo(0, (ImmutableAgentConfig) another);
    }

    @SuppressWarnings("MethodCanBeStatic")
    private boolean equalTo(int synthetic, ImmutableAgentConfig another) {
        return version.equals(another.version)
                && Objects.equals(name, another.name)
                && capabilities.equals(another.capabilities)
                && serverUrl.equals(another.serverUrl)
                && Objects.equals(brokerOverrideUrl, another.brokerOverrideUrl)
                && apiKey.equals(another.apiKey)
                && Objects.equals(poolId, another.poolId)
                && localFileCacheConfig.equals(another.localFileCacheConfig)
                && progressReporterConfig.equals(another.progressReporterConfig)
                && buildEnvironment.equals(another.buildEnvironment);
    }

    /**
     * Computes a hash code from attributes: {@code version}, {@code name}, {@code capabilities}, {@code serverUrl}, {@code brokerOverrideUrl}, {@code apiKey}, {@code poolId}, {@code localFileCacheConfig}, {@code progressReporterConfig}, {@code buildEnvironment}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + version.hashCode();
        h += (h << 5) + Objects.hashCode(name);
        h += (h << 5) + capabilities.hashCode();
        h += (h << 5) + serverUrl.hashCode();
        h += (h << 5) + Objects.hashCode(brokerOverrideUrl);
        h += (h << 5) + apiKey.hashCode();
        h += (h << 5) + Objects.hashCode(poolId);
        h += (h << 5) + localFileCacheConfig.hashCode();
        h += (h << 5) + progressReporterConfig.hashCode();
        h += (h << 5) + buildEnvironment.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code AgentConfig} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "AgentConfig{"
                + "version=" + version
                + ", name=" + name
                + ", capabilities=" + capabilities
                + ", serverUrl=" + serverUrl
                + ", brokerOverrideUrl=" + brokerOverrideUrl
                + ", apiKey=<redacted>"
                + ", poolId=" + poolId
                + ", localFileCacheConfig=" + localFileCacheConfig
                + ", progressReporterConfig=" + progressReporterConfig
                + ", buildEnvironment=" + buildEnvironment
                + "}";
    }

    public static AgentConfig create(
            Version version,
            @Nullable String name,
            Set<AgentCapability> capabilities,
            URI serverUrl,
            @Nullable URI brokerOverrideUrl,
            String apiKey,
            @Nullable PoolId poolId,
            LocalFileCacheConfig localFileCacheConfig,
            ProgressReporterConfig progressReporterConfig,
            BuildEnvironment buildEnvironment) {
        return newInstance(version, name, capabilities, serverUrl, brokerOverrideUrl, apiKey, poolId, localFileCacheConfig, progressReporterConfig, buildEnvironment);
    }

    /**
     * Creates a new immutable {@link AgentConfig} instance from the given attribute values.
     *
     * @return A new immutable AgentConfig instance
     */
    public static AgentConfig newInstance(
            Version version,
            @Nullable String name,
            Iterable<? extends AgentCapability> capabilities,
            URI serverUrl,
            @Nullable URI brokerOverrideUrl,
            String apiKey,
            @Nullable PoolId poolId,
            LocalFileCacheConfig localFileCacheConfig,
            ProgressReporterConfig progressReporterConfig,
            BuildEnvironment buildEnvironment) {
        return new ImmutableAgentConfig(version, name, capabilities, serverUrl, brokerOverrideUrl, apiKey, poolId, localFileCacheConfig, progressReporterConfig, buildEnvironment);
    }

    private static <T> List<T> createSafeList(
            Iterable<? extends T> iterable,
            boolean checkNulls,
            boolean skipNulls) {
        ArrayList<T> list;
        if (iterable instanceof Collection<?>) {
            int size = ((Collection<?>) iterable).size();
            if (size == 0) return Collections.emptyList();
            list = new ArrayList<>();
        } else {
            list = new ArrayList<>();
        }
        for (T element : iterable) {
            if (skipNulls && element == null) continue;
            if (checkNulls) Objects.requireNonNull(element, "element");
            list.add(element);
        }
        return list;
    }

    private static <T> Set<T> toUnmodifiableSet(List<T> list) {
        switch (list.size()) {
            case 0:
                return Collections.emptySet();
            case 1:
                return Collections.singleton(list.get(0));
            default:
                // continue below
        }
        Set<T> set = new LinkedHashSet<>(list.size());
        set.addAll(list);
        return Collections.unmodifiableSet(set);
    }
}
