/*
 * Creates the remote build cache service Gradle uses for a GradleEnterpriseBuildCache
 * configuration. createBuildCacheService accepts only RemoteBuildCacheConfig instances. The first
 * time it sees one, it resolves a BuildCacheConnectionConfig from that configuration plus the
 * build's BUILD_CACHE connection settings, and stores it on the configuration for reuse.
 * newRemoteService then records the effective settings through the Describer. It builds an HTTP
 * BuildCacheClient aimed at the cache address plus path, and wraps it in a RemoteBuildCacheService
 * that reports store details as build operation progress.
 */
package com.torronix.enterprise.gradleplugin.internal.buildcache;

import com.torronix.enterprise.util.types.Credentials;
import com.torronix.enterprise.agent.buildcache.http.BuildCacheClient;
import com.torronix.enterprise.agent.buildcache.http.CacheClientBuilder;
import com.torronix.enterprise.gradleplugin.GradleEnterpriseBuildCache;
import com.torronix.scan.agent.common.connection.BuildCacheAddress;
import com.torronix.scan.agent.common.connection.ConnectionSpec;
import com.torronix.scan.plugin.internal.ServiceLookup;
import com.torronix.scan.plugin.internal.StateAccess;
import com.torronix.scan.plugin.internal.config.connection.ConnectionSettings.ConnectionPurpose;

import java.net.URI;
import java.util.Optional;

import javax.inject.Inject;

import org.gradle.api.invocation.Gradle;
import org.gradle.caching.BuildCacheService;
import org.gradle.caching.BuildCacheServiceFactory;
import org.gradle.internal.operations.BuildOperationListener;
import org.gradle.internal.operations.BuildOperationListenerManager;
import org.gradle.internal.scan.time.BuildScanClock;

public class GradleEnterpriseBuildCacheServiceFactory implements BuildCacheServiceFactory<GradleEnterpriseBuildCache> {

    private final Gradle gradle;
    private final BuildOperationListener buildOperationBroadcaster;
    private final BuildScanClock buildScanClock;

    @Inject
    public GradleEnterpriseBuildCacheServiceFactory(Gradle gradle,
                                                    BuildOperationListenerManager buildOperationListenerManager,
                                                    BuildScanClock buildScanClock
    ) {
        this.gradle = gradle;
        // The manager's broadcaster is fetched once here and handed to each service this factory
        // creates.
        this.buildOperationBroadcaster = buildOperationListenerManager.getBroadcaster();
        this.buildScanClock = buildScanClock;
    }

    @Override
    public BuildCacheService createBuildCacheService(
        GradleEnterpriseBuildCache configuration_,
        Describer describer
    ) {
        return createServiceForConfig(configuration_, describer);
    }

    private RemoteBuildCacheService createServiceForConfig(
        GradleEnterpriseBuildCache configuration_,
        Describer describer
    ) {
        // Any other implementation of the interface is rejected, since only RemoteBuildCacheConfig
        // carries the settings and the connectionConfig slot used below.
        if (!(configuration_ instanceof RemoteBuildCacheConfig)) {
            throw new IllegalStateException("Use GradleEnterpriseExtension.getRemoteBuildCache() to register remote build cache type instead of directly using class " + GradleEnterpriseBuildCache.class.getName());
        }

        RemoteBuildCacheConfig configuration = (RemoteBuildCacheConfig) configuration_;
        BuildCacheConnectionConfig connectionConfig = configuration.connectionConfig;
        // The resolved config is cached on the configuration. A later call with the same
        // configuration skips resolution, so settings changed after the first call are not picked
        // up.
        if (connectionConfig == null) {
            connectionConfig = buildConnectionConfig(configuration);
            configuration.connectionConfig = connectionConfig;
        }

        return newRemoteService(describer, connectionConfig, buildOperationBroadcaster, buildScanClock);
    }

    private BuildCacheConnectionConfig buildConnectionConfig(RemoteBuildCacheConfig configuration) {
        // StateAccess comes from the Gradle instance's services; its BUILD_CACHE connection spec
        // supplies the server address, trust flag, proxies and any access key.
        ServiceLookup serviceLookup = ServiceLookup.forGradle(gradle);
        StateAccess stateAccess = serviceLookup.getByType(StateAccess.class);

        ConnectionSpec gradleEnterpriseConnectionSpec = stateAccess.toCallbackAccess().getConnectionSettings().forPurpose(ConnectionPurpose.BUILD_CACHE);
        BuildCacheAddress gradleEnterpriseAddress = gradleEnterpriseConnectionSpec.gradleEnterpriseAddress;

        // Fails early because this address is both the fallback cache address and the URI used to
        // look up an access key.
        if (gradleEnterpriseAddress.isEmpty()) {
            throw new IllegalStateException("Cannot use Gradle Enterprise build cache client without specifying Gradle Enterprise server address.");
        }

        // Build cache server address, defaults to the Gradle Enterprise address.
        String configServer = configuration.getServer();
        // Example: with no server configured the cache requests go to gradleEnterpriseAddress
        // itself; with one, the string is parsed into a separate address, while
        // gradleEnterpriseAddress is still kept for description and key lookup.
        BuildCacheAddress buildCacheAddress = configServer == null ? gradleEnterpriseAddress : BuildCacheAddress.parse(configServer);

        // Unless configured, an untrusted server is allowed only if the Gradle Enterprise connection is not trusted.
        Boolean configAllowUntrustedServer = configuration.getAllowUntrustedServer();
        boolean allowUntrustedServer = configAllowUntrustedServer == null ? !gradleEnterpriseConnectionSpec.trustedServer : configAllowUntrustedServer;

        // Sub-path off of `buildCacheAddress` (defaults to cache)
        String path = configuration.getPath();
        // A null path falls back to "cache", which newRemoteService resolves against
        // buildCacheAddress to build the client URI.
        if (path == null) {
            path = "cache";
        }

        Credentials<String, GradleEnterpriseBuildCache.UsernamePassword> accessKeyOrUserPass = null;
        GradleEnterpriseBuildCache.UsernamePassword usernameAndPassword = configuration.getUsernameAndPassword();
        // A configured username/password wins over any access key, so at most one kind of
        // credential is ever set on the client.
        if (usernameAndPassword == null) {
            // If no username/password defined, then try to get an access key
            String accessKey = findAccessKey(stateAccess, gradleEnterpriseConnectionSpec);
            // With neither a username/password nor a key, the Optional below stays empty and the
            // client gets no credentials.
            if (accessKey != null) {
                accessKeyOrUserPass = Credentials.accessKey(accessKey);
            }
        } else {
            accessKeyOrUserPass = Credentials.usernamePassword(usernameAndPassword);
        }

        // Proxies come straight from the connection spec. The project identity is read from the
        // connection settings and wrapped so that a null becomes an empty Optional.
        return new BuildCacheConnectionConfig(
            gradleEnterpriseAddress,
            buildCacheAddress,
            path,
            configuration.getAllowInsecureProtocol(),
            allowUntrustedServer,
            configuration.getUseExpectContinue(),
            gradleEnterpriseConnectionSpec.proxies,
            Optional.ofNullable(accessKeyOrUserPass),
            Optional.ofNullable(stateAccess.getConnectionSettings().getProjectIdentity())
        );
    }

    /**
     * Prefers the access key on the connection spec. Only when that is null does it search the
     * known access keys by the server URI, returning null if none matches.
     */
    private static String findAccessKey(StateAccess stateAccess, ConnectionSpec gradleEnterpriseConnectionSpec) {
        String accessKey = gradleEnterpriseConnectionSpec.accessKey;
        if (accessKey == null) {
            return stateAccess.toCallbackAccess().getAccessKeys().find(gradleEnterpriseConnectionSpec.gradleEnterpriseAddress.toUri()).orElse(null);
        } else {
            return accessKey;
        }
    }

    /**
     * Records every effective setting with the Describer before building the client, reporting
     * credentials only as booleans, never their values. It then copies the flags and proxies onto
     * the builder and adds the project ID and credentials only when present.
     */
    private static RemoteBuildCacheService newRemoteService(
        Describer describer,
        BuildCacheConnectionConfig connectionConfig,
        BuildOperationListener buildOperationListener,
        BuildScanClock buildScanClock
    ) {
        // Describe the build cache configuration
        describer.type("Gradle Enterprise")
            .config("Gradle Enterprise server", connectionConfig.gradleEnterpriseAddress.displayName())
            .config("Build cache server", connectionConfig.buildCacheAddress.displayName())
            .config("Cache path", connectionConfig.path)
            .config("Use access key", Boolean.toString(connectionConfig.accessKeyOrUserPass.map(Credentials::hasAccessKey).orElse(false)))
            .config("Use username/password", Boolean.toString(connectionConfig.accessKeyOrUserPass.map(Credentials::hasUsernamePassword).orElse(false)))
            .config("Allow untrusted server", Boolean.toString(connectionConfig.allowUntrustedServer))
            .config("Allow insecure protocol", Boolean.toString(connectionConfig.allowInsecureProtocol))
            .config("Use ExpectContinue", Boolean.toString(connectionConfig.useExpectContinue));

        CacheClientBuilder cacheClientBuilder = BuildCacheClient.builder();
        cacheClientBuilder.setAllowInsecureProtocol(connectionConfig.allowInsecureProtocol);
        cacheClientBuilder.setAllowUntrustedServer(connectionConfig.allowUntrustedServer);
        cacheClientBuilder.setUseExpectContinue(connectionConfig.useExpectContinue);
        cacheClientBuilder.setProxies(connectionConfig.proxies);

        connectionConfig.projectId.ifPresent(projectId -> {
            cacheClientBuilder.setProjectId(projectId.projectId);
        });

        // accept dispatches on the credential kind: an access key becomes the access token, while
        // a username/password pair is split and passed to setCredentials.
        connectionConfig.accessKeyOrUserPass.ifPresent(accessKeyOrUserPass -> {
            accessKeyOrUserPass.accept(
                cacheClientBuilder::setAccessToken,
                credentials -> cacheClientBuilder.setCredentials(credentials.username(), credentials.password())
            );
        });

        // The client is built against buildCacheAddress resolved with path, not against the server
        // address.
        URI buildCacheUri = connectionConfig.buildCacheAddress.resolve(connectionConfig.path);
        BuildCacheClient buildCacheClient = cacheClientBuilder.build(buildCacheUri);

        return new RemoteBuildCacheService(buildCacheClient, buildOperationListener, buildScanClock);
    }

}
