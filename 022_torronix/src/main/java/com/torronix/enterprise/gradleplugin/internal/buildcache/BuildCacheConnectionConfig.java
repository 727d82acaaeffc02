/*
 * Holds the resolved settings for one remote build cache connection: both addresses, the cache
 * sub-path, protocol and trust flags, proxies, optional credentials and an optional project
 * identity. The factory fills it once from a RemoteBuildCacheConfig and keeps it on that config.
 * It then reads the fields directly to describe the cache and to configure the HTTP client.
 */
package com.torronix.enterprise.gradleplugin.internal.buildcache;

import com.torronix.enterprise.util.types.Credentials;
import com.torronix.enterprise.gradleplugin.GradleEnterpriseBuildCache;
import com.torronix.scan.agent.common.connection.BuildCacheAddress;
import com.torronix.scan.agent.common.connection.proxy.HttpProxy;
import com.torronix.scan.plugin.internal.project.ProjectIdentity;

import java.util.List;
import java.util.Optional;

final class BuildCacheConnectionConfig {

    final BuildCacheAddress gradleEnterpriseAddress;
    /**
     * Equals gradleEnterpriseAddress when no separate cache server was configured; path is
     * resolved against this address to form the cache URI.
     */
    final BuildCacheAddress buildCacheAddress;
    final String path;
    final boolean allowInsecureProtocol;
    final boolean allowUntrustedServer;
    final boolean useExpectContinue;
    final List<HttpProxy> proxies;
    /**
     * Holds either an access key or a username/password, never both; empty when neither was found.
     */
    final Optional<Credentials<String, GradleEnterpriseBuildCache.UsernamePassword>> accessKeyOrUserPass;
    /**
     * Empty when the connection settings carry no project identity, in which case no project ID is
     * sent.
     */
    final Optional<ProjectIdentity> projectId;

    BuildCacheConnectionConfig(
        BuildCacheAddress gradleEnterpriseAddress,
        BuildCacheAddress buildCacheAddress,
        String path,
        boolean allowInsecureProtocol,
        boolean allowUntrustedServer,
        boolean useExpectContinue,
        List<HttpProxy> proxies,
        Optional<Credentials<String, GradleEnterpriseBuildCache.UsernamePassword>> accessKeyOrUserPassOpt,
        Optional<ProjectIdentity> projectId
    ) {
        this.gradleEnterpriseAddress = gradleEnterpriseAddress;
        this.buildCacheAddress = buildCacheAddress;
        this.path = path;
        this.allowInsecureProtocol = allowInsecureProtocol;
        this.allowUntrustedServer = allowUntrustedServer;
        this.useExpectContinue = useExpectContinue;
        this.proxies = proxies;
        this.accessKeyOrUserPass = accessKeyOrUserPassOpt;
        this.projectId = projectId;
    }

}
