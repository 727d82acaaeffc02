/*
 * Defines the agent's resolved settings as an Immutables value type implemented by
 * ImmutableAgentConfig. create forwards to the generated class. That class rejects null for every
 * attribute not marked @Nullable, and copies capabilities into an unmodifiable set, throwing if
 * any element is null.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.config;

import com.torronix.enterprise.testdistribution.agent.obfuscated.filecache.LocalFileCacheConfig;
import com.torronix.enterprise.testdistribution.agent.obfuscated.client.UserAgent;
import com.torronix.enterprise.testdistribution.agent.obfuscated.versions.Version;
import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;
import com.torronix.enterprise.testdistribution.buildenv.BuildEnvironment;
import com.torronix.nullability.Nullable;

import java.net.URI;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface AgentConfig {
    static AgentConfig create(Version version, @Nullable String name, Set<AgentCapability> capabilities, URI serverUrl, @Nullable URI brokerOverrideUrl, String apiKey, @Nullable PoolId poolId, LocalFileCacheConfig localFileCacheConfig, ProgressReporterConfig progressReporterConfig, BuildEnvironment buildEnvironment) {
        return ImmutableAgentConfig.create(version, name, capabilities, serverUrl, brokerOverrideUrl, apiKey, poolId, localFileCacheConfig, progressReporterConfig, buildEnvironment);
    }

    Version version();

    @Nullable String name();

    /**
     * With more than one element the copy is a LinkedHashSet, so the given iteration order is
     * kept.
     */
    Set<AgentCapability> capabilities();

    URI serverUrl();

    @Nullable URI brokerOverrideUrl();

    /**
     * Redacted keeps the key out of toString, which prints apiKey=<redacted> instead.
     */
    @Value.Redacted String apiKey();

    @Nullable PoolId poolId();

    LocalFileCacheConfig localFileCacheConfig();

    ProgressReporterConfig progressReporterConfig();

    BuildEnvironment buildEnvironment();

    /**
     * Combines the fixed name test-distribution-agent with the version's string form.
     */
    default UserAgent getUserAgent() {
        return UserAgent.of("test-distribution-agent", version().toString());
    }
}
