/*
 * Builds the Gradle remote build cache service for the cache type registered through the agent's
 * configuration. Creation first attaches shared state access to the config. It then gathers
 * connection settings, credentials and the edge-discovery choice into a RemoteCacheConfig,
 * starting a check-in to the server when edge discovery is on and no cache server was set. From
 * that config it fills the describer shown by Gradle, builds a cache client with a fallback
 * resolver, and wraps both in a RemoteBuildCacheService that uses the listener broadcaster and
 * build scan clock injected here.
 */
package com.torronix.develocity.agent.gradle.internal.a;

import com.torronix.develocity.agent.gradle.buildcache.DevelocityBuildCache;
import com.torronix.develocity.agent.gradle.internal.BuildAgentCheckInStateAccess;
import com.torronix.develocity.agent.gradle.internal.StateAccess;
import com.torronix.develocity.agent.gradle.internal.util.BuildAgentToolVersions;
import com.torronix.develocity.agent.gradle.internal.util.ServiceLocator;
import com.torronix.enterprise.agent.cacheaddress.CacheAddressProvider;
import com.torronix.enterprise.agent.cache.client.CacheClient;
import com.torronix.enterprise.agent.cache.client.CacheClientBuilder;
import com.torronix.enterprise.agent.edge.EdgeFallbackConfig;
import com.torronix.enterprise.java.Preconditions;
import com.torronix.enterprise.java.either.Either;
import com.torronix.enterprise.version.releases.BuildFeature;
import com.torronix.scan.agent.transport.ConnectionConfig2;
import com.torronix.scan.agent.transport.ServerAddress;
import com.torronix.scan.plugin.internal.PluginServices;
import com.torronix.scan.plugin.internal.ServiceLookup;
import com.torronix.scan.plugin.internal.ServiceSelector;
import com.torronix.scan.plugin.internal.feedback.FeedbackReporterProvider;
import com.torronix.scan.plugin.internal.service.ServiceRegistry;

import java.util.Optional;

import javax.inject.Inject;

import org.gradle.api.invocation.Gradle;
import org.gradle.caching.BuildCacheService;
import org.gradle.caching.BuildCacheServiceFactory;
import org.gradle.internal.operations.BuildOperationListener;
import org.gradle.internal.operations.BuildOperationListenerManager;
import org.gradle.internal.scan.time.BuildScanClock;

public class RemoteBuildCacheServiceFactory implements BuildCacheServiceFactory<DevelocityBuildCache> {
  private final Gradle gradle;
  private final BuildOperationListener buildOperationListener;
  private final BuildScanClock buildScanClock;

  @SuppressWarnings("unused")
  @Inject
  public RemoteBuildCacheServiceFactory(Gradle gradle, BuildOperationListenerManager buildOperationListenerManager, BuildScanClock buildScanClock) {
    this.gradle = gradle;
    // The same broadcaster is later given to both the fallback settings and the service, so their
    // progress events go through the listener manager.
    this.buildOperationListener = buildOperationListenerManager.getBroadcaster();
    this.buildScanClock = buildScanClock;
  }

  @Override
  public BuildCacheService createBuildCacheService(DevelocityBuildCache configuration, BuildCacheServiceFactory.Describer describer) {
    // Only the stateful subclass has the state access field, so a plain DevelocityBuildCache
    // registered directly is rejected.
    if (!(configuration instanceof StatefulBuildCache)) {
      throw new IllegalStateException("Use DevelocityConfiguration.getBuildCache() to register remote build cache type instead of directly using class " + DevelocityBuildCache.class.getName());
    }

    StatefulBuildCache statefulCache = (StatefulBuildCache) configuration;

    // A state access already set on the config is kept, so repeated calls for the same config
    // resolve it only once.
    statefulCache.stateAccess = (statefulCache.stateAccess == null) ? resolveStateAccess() : statefulCache.stateAccess;

    return buildService(buildConfig(configuration, statefulCache.stateAccess), describer, configuration);
  }

  private StateAccess resolveStateAccess() {
    // A build with no parent is the root build; included builds take the else branch.
    if (isRootBuild(gradle)) {
      // This lookup may return null, which is checked below; nested builds use getByType instead.
      StateAccess access = ServiceLocator.of(gradle).findByType(StateAccess.class);
      if (access != null) {
        return access;
      }

      //  Not registered on the build, e.g. on a configuration cache hit: look it up in the plugin services
      StateAccess stateAccess = ServiceLookup.resolve(gradle, ServiceSelector.Strategy.FIRST_OF_FIRST).get();
      // The message is built lazily, only when no state access was found. On Gradle older than 8.5
      // it points to the build cache having been disabled when the configuration cache was stored.
      Preconditions.checkState(stateAccess != null, () -> {
        if (BuildAgentToolVersions.of(gradle).toolVersion.isOlderThan(BuildFeature.GRADLE_8_5)) {
          return "Could not create the Develocity build cache configuration. This issue may occur on a configuration cache hit if the build cache was disabled during the configuration cache store. Make sure the build cache stays enabled at all times, or consider upgrading to Gradle 8.5 or newer.";
        } else {
          return "Could not create the Develocity build cache configuration. Please contact Develocity support.";
        }
      });

      return stateAccess;
    } else {
      return ServiceLocator.of(gradle).getByType(StateAccess.class);
    }
  }

  private static boolean isRootBuild(Gradle gradle) {
    return gradle.getParent() == null;
  }

  /**
   * Starting the check-in is a side effect of this step, so each service creation triggers it at
   * most once.
   */
  private static RemoteCacheConfig buildConfig(DevelocityBuildCache configuration, StateAccess stateAccess) {
    ConnectionConfig2 connectionConfig = stateAccess.getBuildCache().getBuildCacheConnection();

    Optional<ServerAddress> serverAddress = getServerAddress(configuration);

    boolean initiatedCheckIn = false;
    // Example: with edge discovery on and no server set, a check-in starts and the flag becomes
    // true, so the describer shows "Use Edge discovery" as true. With a server set, a warning is
    // reported instead and the flag stays false.
    if (connectionConfig.edgeDiscovery) {
      if (!serverAddress.isPresent()) {
        stateAccess.initiateCheckInToDevelocityServer();
        initiatedCheckIn = true;
      } else {
        stateAccess.getFeedbackReporter().reportWarning("A build cache server address was configured overriding the result of Edge discovery.");
      }
    }

    return new RemoteCacheConfig(
      connectionConfig.address,
      configuration.getAllowInsecureProtocol(),
      resolveAllowUntrustedServer(configuration, connectionConfig),
      configuration.getUseExpectContinue(),
      connectionConfig.settings.socksProxies,
      connectionConfig.settings.userSpecifiedHeaders,
      connectionConfig.settings.secondaryContext,
      resolveAccessKeyOrCredentials(configuration, stateAccess, connectionConfig, serverAddress),
      Optional.ofNullable(connectionConfig.projectIdentifier),
      stateAccess,
      initiatedCheckIn
    );
  }

  private static Optional<Either<String, DevelocityBuildCache.UsernameAndPassword>> resolveAccessKeyOrCredentials(DevelocityBuildCache configuration, StateAccess stateAccess, ConnectionConfig2 develocityConnectionSpec, Optional<ServerAddress> serverAddress) {
    DevelocityBuildCache.UsernameAndPassword usernameAndPassword = configuration.getUsernameAndPassword();
    // A username and password set on the build cache take priority over any access key.
    if (usernameAndPassword == null) {
      String accessKey = resolveServerAddressString(stateAccess, develocityConnectionSpec, serverAddress);
      return accessKey == null ? Optional.empty() : Optional.of(Either.left(accessKey));
    } else {
      return Optional.of(Either.right(usernameAndPassword));
    }
  }

  private static boolean resolveAllowUntrustedServer(DevelocityBuildCache configuration, ConnectionConfig2 develocityConnectionSpec) {
    //  Unless configured on the build cache, follow the trust setting of the Develocity connection
    return Optional.ofNullable(configuration.getAllowUntrustedServer()).orElseGet(() -> !develocityConnectionSpec.settings.httpsRequiresTrust);
  }

  private static String resolveServerAddressString(StateAccess stateAccess, ConnectionConfig2 develocityConnectionSpec, Optional<ServerAddress> serverAddress) {
    String accessKey = develocityConnectionSpec.accessKey;
    // An access key on the connection config wins. Otherwise the build cache client looks one up
    // by the host of the selected address, and the result is null when no address is selected or
    // no key is found.
    if (accessKey == null) {
      return selectServerAddress(develocityConnectionSpec.address, serverAddress)
              .flatMap(s -> stateAccess.getBuildCache().getBuildCacheClient().findAccessKey(s.getHost())).orElse(null);
    } else {
      return accessKey;
    }
  }

  private static Optional<ServerAddress> selectServerAddress(ServerAddress develocityServerAddress, Optional<ServerAddress> buildCacheSpecificServerAddress) {
    //  For a public server the build cache specific address is used for locating the access key,
    //  otherwise the Develocity server address.
    return develocityServerAddress.isPublicServer() ? buildCacheSpecificServerAddress : Optional.of(develocityServerAddress);
  }

  private static ServerAddress resolveCacheServer(RemoteCacheConfig serializableConfig, DevelocityBuildCache config) {
    // The server address comes from the built config, while the explicit server is read again from
    // the live cache config.
    return CacheAddressProvider.resolveBuildCacheAddress(serializableConfig.address, getServerAddress(config).orElse(null));
  }

  private static String resolveCachePath(DevelocityBuildCache configuration) {
    // Uses the same "cache" default as the fallback settings, so the described path matches the
    // requested one.
    return Optional.ofNullable(configuration.getPath()).orElse("cache");
  }

  private BuildCacheService buildService(RemoteCacheConfig configuration, Describer describer, DevelocityBuildCache develocityBuildCache) {
    describer.type("Develocity").config("Develocity server", configuration.address.getUrlString());
    // With edge discovery on, no fixed cache server URL is described.
    if (configuration.useEdgeDiscoveryResult) {
      describer.config("Use Edge discovery", "true");
    } else {
      describer.config("Build cache server", resolveCacheServer(configuration, develocityBuildCache).getUrlString())
          .config("Use Edge discovery", "false");
    }
    describer.config("Cache path", resolveCachePath(develocityBuildCache))
      .config("Use access key", Boolean.toString(configuration.accessKeyOrUserPassword.map(Either::isLeft).orElse(false)))
      .config("Use username/password", Boolean.toString(configuration.accessKeyOrUserPassword.map(Either::isRight).orElse(false)))
      .config("Allow untrusted server", Boolean.toString(configuration.allowUntrustedServer))
      .config("Allow insecure protocol", Boolean.toString(configuration.allowInsecureProtocol))
      .config("Use ExpectContinue", Boolean.toString(configuration.useExpectContinue));

    CacheClientBuilder builder = CacheClient.newBuilder();
    builder.allowInsecureProtocol(configuration.allowInsecureProtocol);
    builder.allowUntrustedServer(configuration.allowUntrustedServer);
    builder.useExpectContinue(configuration.useExpectContinue);
    builder.proxies(configuration.proxies);
    configuration.projectId.ifPresent(builder::projectId);
    builder.headers(configuration.userSpecifiedHeaders);
    builder.mtlsConfig(configuration.mtlsConfiguration);
    // consume calls the first function for an access key and the second for a username and
    // password.
    configuration.accessKeyOrUserPassword.ifPresent(accessKeyOrCredentials ->
                                                      accessKeyOrCredentials.consume(builder::accessKey, userPassword ->
                                                        builder.credentials(userPassword.getUsername(), userPassword.getPassword()))
    );
    // The same instance is passed to builder.build as the client's resolver and to the service as
    // its fallback policy.
    DevelocityFallbackSettings fallback = newDevelocityFallback(configuration, develocityBuildCache, buildOperationListener, buildScanClock, fallbackSettings(gradle));
    CacheClient client = builder.build(fallback);
    return new RemoteBuildCacheService(client, fallback, buildOperationListener, buildScanClock);
  }

  private static DevelocityFallbackSettings newDevelocityFallback(
    RemoteCacheConfig configuration, DevelocityBuildCache develocityBuildCache,
    BuildOperationListener buildOperationListener,
    BuildScanClock buildScanClock,
    EdgeFallbackConfig edgeFallbackConfiguration) {
    StateAccess stateAccess = configuration.stateAccess;
    StateAccess.BuildCacheAccess buildCache = stateAccess.getBuildCache();

    Optional<ServerAddress> serverAddress = getServerAddress(develocityBuildCache);

    return new DevelocityFallbackSettings(
      BuildAgentCheckInStateAccess.create(buildCache),
      configuration.address,
      serverAddress.orElse(null),
      develocityBuildCache.getPath(),
      buildOperationListener,
      buildScanClock,
      new FeedbackReporterProvider(stateAccess::getFeedbackReporter),
      stateAccess,
      edgeFallbackConfiguration);
  }

  private static Optional<ServerAddress> getServerAddress(DevelocityBuildCache develocityBuildCache) {
    // A null server yields an empty result; otherwise the URL string is parsed by
    // ServerAddress.fromUrl.
    return Optional.ofNullable(develocityBuildCache.getServer()).map(ServerAddress::fromUrl);
  }

  private static EdgeFallbackConfig fallbackSettings(Gradle gradle) {
    // Boolean.getBoolean gives false when the property is unset or not "true". The read runs
    // inside the registry's withConfigurationInputTrackingDisabled call.
    return connectionSettings(gradle)
      .withConfigurationInputTrackingDisabled(() ->
        EdgeFallbackConfig.fromSystemProperties(Boolean.getBoolean("org.gradle.unsafe.build-cache.remote-continue-on-error")));
  }

  private static ServiceRegistry connectionSettings(Gradle gradle) {
    return ServiceSelector.resolve(PluginServices.forGradle(gradle));
  }

}
