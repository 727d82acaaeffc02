/*
 * Acts as both the Guice provider and a Maven lifecycle participant. get loads the XML
 * configuration if none is set, resolves the configuration inside a build operation, then builds
 * the local and remote parts from the resolved values. afterSessionEnd closes the cache that the
 * last get stored. The cache field is the only mutable state and links the two callbacks.
 */
package com.torronix.maven.caching.goal.cache;

import com.torronix.develocity.agent.deprecation.DeprecationHandler;
import com.torronix.maven.buildcache.config.CacheConfigurationModel;
import com.torronix.maven.buildcache.local.DirectoryBuildCache;
import com.torronix.maven.buildcache.remote.HttpCacheClientFactory;
import com.torronix.maven.cache.config.CacheConfigurationFactory;
import com.torronix.maven.cache.config.RemoteCacheConfiguration;
import com.torronix.maven.cache.config.ResolvedCacheConfiguration;
import com.torronix.maven.cache.impl.BuildCacheImpl;
import com.torronix.maven.cache.module.DirectoryPreparer;
import com.torronix.maven.cache.module.FileModeAccessor;
import com.torronix.maven.common.buildcache.operations.BuildCacheSettingsMapper;
import com.torronix.maven.common.configuration.XmlConfigLoader;
import com.torronix.maven.common.invocation.id.BuildInvocationId;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import org.apache.maven.AbstractMavenLifecycleParticipant;
import org.apache.maven.execution.MavenSession;
import org.apache.maven.plugin.LegacySupport;
import org.build.internal.operations.BuildOperationContext;
import org.build.internal.operations.BuildOperationDescriptor;
import org.build.internal.operations.BuildOperationRunner;
import org.build.internal.operations.BuildOperationWork;

/**
 * Makes the build cache of the running build: its configuration is resolved (configuration file,
 * build cache API, properties, Maven settings and the server's entitlement) as a build operation
 * whose result the cache logger shows; the local cache is opened and the remote client made only
 * when the resolved configuration enables them. The cache it made is closed when the build ends.
 */
@Singleton
public class BuildCacheProvider extends AbstractMavenLifecycleParticipant implements Provider<BuildCache> {

    private final CacheConfigurationFactory configurationFactory;
    private final BuildCacheImpl buildCacheApi;
    private final LegacySupport legacySupport;
    private final HttpCacheClientFactory remoteClients;
    private final BuildOperationRunner operationRunner;
    private final DirectoryPreparer directoryPreparer;
    private final FileModeAccessor fileModes;
    private final BuildInvocationId buildInvocationId;
    /**
     * Overwritten by each get, and still null if get never ran.
     */
    private BuildCache cache;

    @Inject
    public BuildCacheProvider(CacheConfigurationFactory configurationFactory, BuildCacheImpl buildCacheApi, LegacySupport legacySupport,
                              HttpCacheClientFactory remoteClients, BuildOperationRunner operationRunner,
                              DirectoryPreparer directoryPreparer, FileModeAccessor fileModes, BuildInvocationId buildInvocationId) {
        this.configurationFactory = configurationFactory;
        this.buildCacheApi = buildCacheApi;
        this.legacySupport = legacySupport;
        this.remoteClients = remoteClients;
        this.operationRunner = operationRunner;
        this.directoryPreparer = directoryPreparer;
        this.fileModes = fileModes;
        this.buildInvocationId = buildInvocationId;
    }

    @Override
    public BuildCache get() {
        MavenSession session = legacySupport.getSession();
        // XML is loaded only when the API holds no configuration, so a configuration set earlier
        // is kept; the NOOP handler passes over deprecations found while loading.
        if (buildCacheApi.getConfiguration() == null) {
            buildCacheApi.configure(new XmlConfigLoader(DeprecationHandler.NOOP).loadConfiguration(session));
        }
        // A one-element array lets the anonymous operation hand its resolved value out, since a
        // local it captures must be effectively final.
        ResolvedCacheConfiguration[] configuration = new ResolvedCacheConfiguration[1];
        operationRunner.run(new BuildOperationWork() {
            @Override
            public void execute(BuildOperationContext context) {
                configuration[0] = configurationFactory.create(buildCacheApi, session);
                // The operation reports a model derived from the configuration, while the resolved
                // configuration itself stays in the array for the rest of get.
                context.setResult(CacheConfigurationModel.fromConfiguration(configuration[0]));
            }

            @Override
            public BuildOperationDescriptor.Builder describe() {
                return BuildOperationDescriptor.describe("Resolve build cache configuration").details(BuildCacheSettingsMapper.DEFAULT);
            }
        });
        ResolvedCacheConfiguration resolved = configuration[0];
        // A local cache exists only when the local cacheability allows caching; otherwise null is
        // passed in its place.
        DirectoryBuildCache local = resolved.getLocalConfiguration().getCacheability().isCacheable()
            ? new DirectoryBuildCache(resolved.getLocalConfiguration(), operationRunner) : null;
        RemoteCacheConfiguration remoteConfiguration = resolved.getRemoteConfiguration();
        // Remote use needs both conditions. For example, a cacheable level with a null url yields
        // no client, yet isStoreEnabled is still passed.
        boolean remoteEnabled = remoteConfiguration.getCacheability().isCacheable() && remoteConfiguration.getUrl() != null;
        // The cache also receives the build invocation id as a string, along with the shared
        // operation runner.
        cache = new DefaultBuildCache(resolved.getCacheability(), local, remoteEnabled ? remoteClients.createClient(remoteConfiguration) : null,
            remoteConfiguration.isStoreEnabled(), directoryPreparer, fileModes, operationRunner, buildInvocationId.asString());
        return cache;
    }

    @Override
    public void afterSessionEnd(MavenSession session) {
        // Closes nothing when get was never called during the session.
        if (cache != null) {
            cache.close();
        }
    }
}
