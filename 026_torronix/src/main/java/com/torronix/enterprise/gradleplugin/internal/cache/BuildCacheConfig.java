/*
 * Snapshot of the resolved remote cache settings, held in final fields. The service factory builds
 * it once by merging the user's cache configuration with the finalized connection settings. It is
 * stored on the RemoteBuildCache, so later service creations reuse it.
 */
package com.torronix.enterprise.gradleplugin.internal.cache;

import com.torronix.enterprise.util.either.Either;
import com.torronix.enterprise.gradleplugin.GradleEnterpriseBuildCache;
import com.torronix.scan.agent.config.connection.ServerAddress;
import com.torronix.scan.agent.config.connection.proxy.ProxySpec;

import java.util.List;
import java.util.Optional;

final class BuildCacheConfig {

    final ServerAddress gradleEnterpriseAddress;
    /**
     * Equals gradleEnterpriseAddress when the cache configuration sets no server of its own.
     */
    final ServerAddress buildCacheAddress;
    /**
     * When built by the factory this is never null, because it defaults to "cache".
     */
    final String path;
    final boolean allowInsecureProtocol;
    final boolean allowUntrustedServer;
    final boolean useExpectContinue;
    final List<ProxySpec> proxies;
    /**
     * Empty when neither credentials nor an access key was found. Left holds an access key and
     * right holds username and password, and credentials set on the cache take precedence.
     */
    final Optional<Either<String, GradleEnterpriseBuildCache.UsernameAndPassword>> accessKeyOrUserPassword;

    BuildCacheConfig(
            ServerAddress gradleEnterpriseAddress,
            ServerAddress buildCacheAddress,
            String path,
            boolean allowInsecureProtocol,
            boolean allowUntrustedServer,
            boolean useExpectContinue,
            List<ProxySpec> proxies,
            Optional<Either<String, GradleEnterpriseBuildCache.UsernameAndPassword>> accessKeyOrUserPassword
    ) {
        this.gradleEnterpriseAddress = gradleEnterpriseAddress;
        this.buildCacheAddress = buildCacheAddress;
        this.path = path;
        this.allowInsecureProtocol = allowInsecureProtocol;
        this.allowUntrustedServer = allowUntrustedServer;
        this.useExpectContinue = useExpectContinue;
        this.proxies = proxies;
        this.accessKeyOrUserPassword = accessKeyOrUserPassword;
    }
}
