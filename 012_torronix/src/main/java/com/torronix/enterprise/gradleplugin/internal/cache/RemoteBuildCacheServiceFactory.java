/*
 * Turns a GradleEnterpriseBuildCache configuration into a RemoteBuildCacheService when Gradle asks
 * for one. The configuration must be a RemoteBuildCache; on first use its settings are resolved
 * into a ClientConfiguration, filling gaps from the BuildScanState extension's connection settings
 * for the build cache finalization point, and the result is stored on the configuration so later
 * calls reuse it. Each call then describes the resolved settings to Gradle and builds a new
 * BuildCacheClient aimed at the build cache server with the cache path resolved against it.
 */
package com.torronix.enterprise.gradleplugin.internal.cache;

import com.torronix.enterprise.util.functional.Either;
import com.torronix.enterprise.agent.cache.client.BuildCacheClient;
import com.torronix.enterprise.agent.cache.client.BuildCacheClientBuilder;
import com.torronix.enterprise.gradleplugin.GradleEnterpriseBuildCache;
import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.server.ConnectionSpec;
import com.torronix.scan.agent.server.ServerAddress;
import com.torronix.scan.plugin.internal.BuildScanState;
import com.torronix.scan.plugin.internal.settings.FinalizationPoint;

import java.io.Serializable;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.inject.Inject;

import org.gradle.api.invocation.Gradle;
import org.gradle.api.plugins.ExtensionAware;
import org.gradle.caching.BuildCacheService;
import org.gradle.caching.BuildCacheServiceFactory;

public class RemoteBuildCacheServiceFactory implements BuildCacheServiceFactory<GradleEnterpriseBuildCache> {

    private final Gradle gradle;

    @Inject
    public RemoteBuildCacheServiceFactory(Gradle gradle) {
        this.gradle = gradle;
    }

    @Override
    public BuildCacheService createBuildCacheService(GradleEnterpriseBuildCache configuration, BuildCacheServiceFactory.Describer describer) {
        return createService(configuration, describer);
    }

    private RemoteBuildCacheService createService(GradleEnterpriseBuildCache configuration, BuildCacheServiceFactory.Describer describer) {
        // A plain GradleEnterpriseBuildCache is rejected because only the RemoteBuildCache subtype
        // carries the stored client configuration.
        if (!(configuration instanceof RemoteBuildCache)) {
            throw new IllegalStateException("Use GradleEnterpriseExtension.getRemoteBuildCache() to register remote build cache type instead of directly using class " + GradleEnterpriseBuildCache.class.getName());
        }
        RemoteBuildCache remoteBuildCache = (RemoteBuildCache) configuration;
        // Resolution runs once per configuration object; later calls skip the BuildScanState
        // lookup and reuse the stored values even if connection settings have changed.
        if (remoteBuildCache.clientConfiguration == null) {
            remoteBuildCache.clientConfiguration = createConfiguration(remoteBuildCache);
        }
        return configureClient(describer, remoteBuildCache.clientConfiguration);
    }

    private ClientConfiguration createConfiguration(RemoteBuildCache configuration) {
        // Needs the BuildScanState extension registered on the Gradle instance; Gradle's getByType
        // throws when it is absent.
        BuildScanState stateAccess = ((ExtensionAware) gradle).getExtensions().getByType(BuildScanState.class);

        ConnectionSpec connectionSpec = stateAccess.connectionSettings().specFor(FinalizationPoint.BUILD_CACHE);
        ServerAddress gradleEnterpriseServer = connectionSpec.serverAddress;
        // The Gradle Enterprise server is required even when a separate cache server is set,
        // because it supplies the default cache server, the host for the stored access key lookup
        // and the described server.
        if (gradleEnterpriseServer == null) {
            throw new IllegalStateException("Cannot use Gradle Enterprise build cache client without specifying Gradle Enterprise server address.");
        }

        String server = configuration.getServer();
        // With no server configured the cache uses the Gradle Enterprise address itself; a
        // configured string replaces it.
        ServerAddress buildCacheServer = server == null ? gradleEnterpriseServer : ServerAddress.parse(server);

        Boolean allowUntrusted = configuration.getAllowUntrustedServer();
        // Example: flag never set and connection spec marked trusted gives allowUntrustedServer
        // false; an explicit setting always wins over the spec.
        boolean allowUntrustedServer = allowUntrusted == null ? !connectionSpec.trustedServer : allowUntrusted;

        String path = configuration.getPath();
        if (path == null) {
            path = "cache";
        }

        // Username and password take precedence: an access key is looked up only when they are
        // absent, and authentication stays empty when neither exists.
        Either<String, GradleEnterpriseBuildCache.Credentials> authentication = null;
        GradleEnterpriseBuildCache.Credentials usernameAndPassword = configuration.getUsernameAndPassword();
        if (usernameAndPassword == null) {
            String key = findAccessKey(stateAccess, connectionSpec);
            if (key != null) {
                authentication = Either.left(key);
            }
        } else {
            authentication = Either.right(usernameAndPassword);
        }

        return new ClientConfiguration(gradleEnterpriseServer, buildCacheServer, path, configuration.getAllowInsecureProtocol(), allowUntrustedServer, configuration.getUseExpectContinue(), connectionSpec.httpSettings, Optional.ofNullable(authentication));
    }

    @Nullable
    private static String findAccessKey(BuildScanState stateAccess, ConnectionSpec connectionSpec) {
        String accessKey = connectionSpec.accessKey;
        if (accessKey == null) {
            // Falls back to the credentials store keyed by the Gradle Enterprise server's host; a
            // missing entry yields null.
            return stateAccess.credentialsStore().getAccessKey(connectionSpec.serverAddress.getHost()).orElse(null);
        }
        return accessKey;
    }

    private static RemoteBuildCacheService configureClient(BuildCacheServiceFactory.Describer describer, ClientConfiguration conf) {
        // Reports both servers, the path, which kind of authentication is in use (both false when
        // there is none) and the three flags; the key and password themselves are never described.
        describer
            .type("Gradle Enterprise")
            .config("Gradle Enterprise server", conf.gradleEnterpriseServer.getAsciiUrl())
            .config("Build cache server", conf.buildCacheServer.getAsciiUrl())
            .config("Cache path", conf.cachePath)
            .config("Use access key", Boolean.toString(conf.authentication.map((Function<Either<String, GradleEnterpriseBuildCache.Credentials>, Boolean> & Serializable) Either::isLeft).orElse(false)))
            .config("Use username/password", Boolean.toString(conf.authentication.map((Function<Either<String, GradleEnterpriseBuildCache.Credentials>, Boolean> & Serializable) Either::isRight).orElse(false)))
            .config("Allow untrusted server", Boolean.toString(conf.allowUntrustedServer))
            .config("Allow insecure protocol", Boolean.toString(conf.allowInsecureProtocol))
            .config("Use ExpectContinue", Boolean.toString(conf.useExpectContinue));

        BuildCacheClientBuilder builder = BuildCacheClient.builder();
        builder.allowInsecureProtocol(conf.allowInsecureProtocol);
        builder.allowUntrustedServer(conf.allowUntrustedServer);
        builder.useExpectContinue(conf.useExpectContinue);
        builder.httpSettings(conf.httpSettings);
        // Either.accept dispatches on the side present: a left string becomes the access key, a
        // right Credentials becomes username and password, so at most one kind is set on the
        // builder.
        conf.authentication.ifPresent((Consumer<Either<String, GradleEnterpriseBuildCache.Credentials>> & Serializable) auth -> auth.accept(
            (Consumer<String> & Serializable) builder::accessKey,
            (Consumer<GradleEnterpriseBuildCache.Credentials> & Serializable) credentials -> builder.usernameAndPassword(credentials.getUsername(), credentials.getPassword())
        ));

        // Example: with the default path, the client's base address is the build cache server
        // resolved with "cache".
        BuildCacheClient client = builder.build(conf.buildCacheServer.resolveUnsafe(conf.cachePath));

        return new RemoteBuildCacheService(client);
    }

}
