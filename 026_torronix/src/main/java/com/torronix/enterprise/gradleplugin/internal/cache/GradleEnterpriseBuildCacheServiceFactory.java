/*
 * Creates the Gradle BuildCacheService for the remote cache. It accepts only RemoteBuildCache
 * configurations and resolves their settings once into a BuildCacheConfig. It then describes those
 * settings to Gradle and builds a BuildCacheClient wrapped in a RemoteBuildCacheService.
 * Resolution finalizes the shared connection settings at the BUILD_CACHE point and takes the
 * server address, certificate trust, proxies and access key from them. Values set on the cache
 * configuration override these. The injected Gradle instance supplies, through its
 * InternalExtension, both the connection settings and the stored access keys.
 */
package com.torronix.enterprise.gradleplugin.internal.cache;

import com.torronix.enterprise.util.either.Either;
import com.torronix.enterprise.agent.buildcache.client.BuildCacheClient;
import com.torronix.enterprise.agent.buildcache.client.BuildCacheClientBuilder;
import com.torronix.enterprise.gradleplugin.GradleEnterpriseBuildCache;
import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.config.connection.ConnectionSpec;
import com.torronix.scan.agent.config.connection.ServerAddress;
import com.torronix.scan.plugin.internal.InternalExtension;
import com.torronix.scan.plugin.internal.settings.connection.ConnectionSettings;

import java.util.Optional;

import javax.inject.Inject;

import org.gradle.api.invocation.Gradle;
import org.gradle.api.plugins.ExtensionAware;
import org.gradle.caching.BuildCacheService;
import org.gradle.caching.BuildCacheServiceFactory;

public class GradleEnterpriseBuildCacheServiceFactory implements BuildCacheServiceFactory<GradleEnterpriseBuildCache> {

    private final Gradle gradle;

    @Inject
    public GradleEnterpriseBuildCacheServiceFactory(Gradle gradle) {
        this.gradle = gradle;
    }

    public BuildCacheService createService(GradleEnterpriseBuildCache configuration, Describer describer) {

        return createRemoteService(configuration, describer);
    }

    private RemoteBuildCacheService createRemoteService(GradleEnterpriseBuildCache configuration, Describer describer) {

        // Only the subtype has the slot for resolved settings, so a plain
        // GradleEnterpriseBuildCache registered directly is refused.
        if (!(configuration instanceof RemoteBuildCache)) {
            throw new IllegalStateException("Use GradleEnterpriseExtension.getRemoteBuildCache() to register remote build cache type instead of directly using class " + GradleEnterpriseBuildCache.class.getName());
        }

        RemoteBuildCache remoteCache = (RemoteBuildCache) configuration;

        // Settings are resolved on the first creation and kept on the configuration. A later call
        // reuses them without finalizing the connection settings again.
        if (remoteCache.settings == null) {
            remoteCache.settings = buildSettings(remoteCache);
        }
        BuildCacheConfig conf = remoteCache.settings;

        return createClient(describer, conf);
    }

    private BuildCacheConfig buildSettings(RemoteBuildCache configuration) {
        InternalExtension byType = ((ExtensionAware) gradle).getExtensions().getByType(InternalExtension.class);
        ConnectionSettings.FinalizationPoint cacheFinalizationPoint = ConnectionSettings.FinalizationPoint.BUILD_CACHE;
        ConnectionSpec connectionSpec = byType.getConnectionSettings().finalizeSettings(cacheFinalizationPoint);
        ServerAddress gradleEnterpriseAddress = connectionSpec.serverAddress;

        // The cache address may default to this one, so an unset address would leave the client
        // with nowhere to connect.
        if (gradleEnterpriseAddress.isUnset()) {
            throw new IllegalStateException(
                    "Cannot use Gradle Enterprise build cache client without specifying Gradle Enterprise server address."
            );
        }

        // A server set on the cache wins. Otherwise the cache uses the connection's address, e.g.
        // with no cache server and connection address X, both addresses become X.
        ServerAddress buildCacheAddress = configuration.getServer() == null ? gradleEnterpriseAddress : ServerAddress.of(configuration.getServer());
        Boolean allowUntrustedServer = configuration.getAllowUntrustedServer();

        // When unset on the cache, the connection's choice is inherited: a connection that does
        // not verify certificates allows untrusted servers.
        boolean allowUntrusted = allowUntrustedServer == null ? !connectionSpec.verifyServerCertificate : allowUntrustedServer;

        String path = configuration.getPath();
        if (path == null) {
            path = "cache";
        }

        // use username and password if set, otherwise the access key if one is available

        Either<String, GradleEnterpriseBuildCache.UsernameAndPassword> accessKeyOrUserPassword = null;

        // Example: with a username and password set, those are used even when an access key
        // exists. With neither, the variable stays null and becomes Optional.empty(), so no
        // credentials are sent.
        final GradleEnterpriseBuildCache.UsernameAndPassword usernameAndPassword = configuration.getUsernameAndPassword();
        if(usernameAndPassword == null) {
            final String accessKey = findAccessKey(byType, connectionSpec);
            if(accessKey != null) {
                accessKeyOrUserPassword = Either.left(accessKey);
            }
        } else {
            accessKeyOrUserPassword = Either.right(usernameAndPassword);
        }

        return new BuildCacheConfig(
                gradleEnterpriseAddress,
                buildCacheAddress,
                path,
                configuration.getAllowInsecureProtocol(),
                allowUntrusted,
                configuration.getUseExpectContinue(),
                connectionSpec.proxies,
                Optional.ofNullable(accessKeyOrUserPassword)
        );
    }

    @Nullable
    private static String findAccessKey(InternalExtension stateAccess, ConnectionSpec connectionSpec) {
        // An access key in the connection settings wins. Otherwise the stored keys are searched by
        // the server host, and null is returned when none matches.
        String accessKey = connectionSpec.accessKey;

        if (accessKey == null) {
            return stateAccess.getAccessKeys().findKey(connectionSpec.serverAddress.getHost()).orElse(null);
        } else {
            return accessKey;
        }
    }

    /**
     * Reports the effective settings to Gradle's describer before building the client, so the
     * cache description shows the same values the client is given.
     */
    private static RemoteBuildCacheService createClient(Describer describer, BuildCacheConfig conf) {
        describer.type("Gradle Enterprise")
                .config("Gradle Enterprise server", conf.gradleEnterpriseAddress.asString())
                .config("Build cache server", conf.buildCacheAddress.asString())
                .config("Cache path", conf.path)
                .config("Use access key", Boolean.toString(conf.accessKeyOrUserPassword.map(Either::isLeft).orElse(false)))
                .config("Use username/password", Boolean.toString(conf.accessKeyOrUserPassword.map(Either::isRight).orElse(false)))
                .config("Allow untrusted server", Boolean.toString(conf.allowUntrustedServer))
                .config("Allow insecure protocol", Boolean.toString(conf.allowInsecureProtocol))
                .config("Use ExpectContinue", Boolean.toString(conf.useExpectContinue));

        BuildCacheClientBuilder builder = BuildCacheClient.builder();
        builder.allowInsecureProtocol(conf.allowInsecureProtocol);
        builder.allowUntrustedServer(conf.allowUntrustedServer);
        builder.useExpectContinue(conf.useExpectContinue);
        builder.proxies(conf.proxies);
        // with access key or username/password
        conf.accessKeyOrUserPassword
                .ifPresent(accessKeyOrUserPassword ->
                    accessKeyOrUserPassword.fold(
                            builder::accessKey,
                            usernameAndPassword -> builder.usernameAndPassword(
                                    usernameAndPassword.getUsername(),
                                    usernameAndPassword.getPassword()
                            )
                    )
                );

        // The client's base location is the cache path resolved against the cache server address,
        // with no extra segments.
        BuildCacheClient client = builder.build(
                conf.buildCacheAddress.resolve(conf.path, new String[0])
        );
        return new RemoteBuildCacheService(client);
    }

    /**
     * Gradle calls this entry point. It delegates to createService, which does all the work.
     */
    @Override
    public BuildCacheService createBuildCacheService(GradleEnterpriseBuildCache configuration, Describer describer) {
        return createService(configuration, describer);
    }
}
