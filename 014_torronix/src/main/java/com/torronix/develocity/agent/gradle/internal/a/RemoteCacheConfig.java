/*
 * Holds the resolved settings that the factory gathers from the build cache config and the server
 * connection, and reads back when describing the cache and configuring the cache client. All
 * fields are final and set once in the package-private constructor. The state access and the
 * check-in flag are carried alongside the connection settings, so the fallback handling can be
 * built from the same object.
 */
package com.torronix.develocity.agent.gradle.internal.a;

import com.torronix.develocity.agent.gradle.buildcache.DevelocityBuildCache;
import com.torronix.develocity.agent.gradle.internal.StateAccess;
import com.torronix.enterprise.java.either.Either;
import com.torronix.scan.agent.transport.AccessKey;
import com.torronix.scan.agent.transport.Headers;
import com.torronix.scan.agent.transport.ServerAddress;
import com.torronix.scan.agent.mtls.MtlsConfig;
import com.torronix.scan.agent.http.client.Proxy2;

import java.util.List;
import java.util.Optional;

/**
 * Subset of the build cache configuration needed for creating a {@link RemoteBuildCacheService}.
 */
public final class RemoteCacheConfig {

    final ServerAddress address;
    final boolean allowInsecureProtocol;
    final boolean allowUntrustedServer;
    final boolean useExpectContinue;
    final List<Proxy2> proxies;
    final Headers userSpecifiedHeaders;
    /**
     * Marked transient, so Java serialization leaves this field out. The constructor stores null
     * here when the optional is empty.
     */
    final transient MtlsConfig mtlsConfiguration;
    /**
     * Left holds an access key and right holds a username and password; empty means no
     * authentication is configured.
     */
    final Optional<Either<String, DevelocityBuildCache.UsernameAndPassword>> accessKeyOrUserPassword;
    final Optional<AccessKey> projectId;
    final StateAccess stateAccess;
    /**
     * True only when the factory started a check-in because edge discovery was on and no server
     * was set on the build cache.
     */
    final boolean useEdgeDiscoveryResult;

    RemoteCacheConfig(
        ServerAddress gradleEnterpriseAddress,
        boolean allowInsecureProtocol,
        boolean allowUntrustedServer,
        boolean useExpectContinue,
        List<Proxy2> proxies,
        Headers userSpecifiedHeaders,
        Optional<MtlsConfig> mtlsConfiguration,
        Optional<Either<String, DevelocityBuildCache.UsernameAndPassword>> accessKeyOrUserPassOpt,
        Optional<AccessKey> projectId,
        StateAccess stateAccess,
        boolean useEdgeDiscoveryResult
    ) {
        this.address = gradleEnterpriseAddress;
        this.allowInsecureProtocol = allowInsecureProtocol;
        this.allowUntrustedServer = allowUntrustedServer;
        this.useExpectContinue = useExpectContinue;
        this.proxies = proxies;
        this.userSpecifiedHeaders = userSpecifiedHeaders;
        this.mtlsConfiguration = mtlsConfiguration.orElse(null);
        this.accessKeyOrUserPassword = accessKeyOrUserPassOpt;
        this.projectId = projectId;
        this.stateAccess = stateAccess;
        this.useEdgeDiscoveryResult = useEdgeDiscoveryResult;
    }

}
