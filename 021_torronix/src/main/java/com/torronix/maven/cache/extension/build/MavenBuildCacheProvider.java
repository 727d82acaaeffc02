/*
 * Supplies the session's MavenBuildCache through one long-lived delegating wrapper whose target
 * can be swapped. The wrapper starts out pointing at a placeholder that reports itself unavailable
 * and rejects loads and stores. initializeCache replaces that target with a real cache built from
 * the session. Building a cache reads the configuration inside a build operation, then creates a
 * controller that is a no-op when caching is disabled, or one backed by optional local and remote
 * services. closeCache and shutdown close the current target and drop the wrapper, after which
 * getCache and get throw NullPointerException.
 */
package com.torronix.maven.cache.extension.build;

import com.torronix.annotations.Nullable;
import com.torronix.maven.cache.extension.build.local.LocalServiceSettings;
import com.torronix.maven.cache.extension.build.operation.ConfigurationResults;
import com.torronix.maven.cache.extension.build.remote.RemoteBuildCacheServiceFactory;
import com.torronix.maven.cache.extension.config.BuildCacheConfiguration;
import com.torronix.maven.cache.extension.config.CacheConfigurationFactory;
import com.torronix.maven.cache.extension.config.LocalBuildCacheConfiguration;
import com.torronix.maven.cache.extension.status.BuildCacheStatus;
import com.torronix.maven.common.configuration.StorageDirectoryProvider;
import com.torronix.maven.common.lifecycle.MavenComponent;
import com.torronix.maven.common.operation.details.ConfigurationReadDetails;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import org.apache.maven.execution.MavenSession;
import org.gradle.caching.BuildCacheKey;
import org.gradle.caching.BuildCacheService;
import org.gradle.caching.internal.CacheableEntity;
import org.gradle.caching.internal.command.BuildCacheCommandFactory;
import org.gradle.caching.internal.controller.BuildCacheController;
import org.gradle.caching.internal.controller.DefaultBuildCacheController;
import org.gradle.caching.internal.controller.NoOpBuildCacheController;
import org.gradle.caching.internal.controller.service.BuildCacheServiceHandleFactory;
import org.gradle.caching.internal.controller.service.BuildCacheServicesConfiguration;
import org.gradle.caching.local.internal.LocalBuildCacheService;
import org.gradle.internal.operations.BuildOperationContext;
import org.gradle.internal.operations.BuildOperationDescriptor;
import org.gradle.internal.operations.BuildOperationRunner;
import org.gradle.internal.operations.CallableBuildOperation;
import org.gradle.internal.snapshot.FileSystemSnapshot;

@Singleton
public class MavenBuildCacheProvider implements MavenComponent, Provider<MavenBuildCache> {
    private final CacheConfigurationFactory configurationFactory;
    private final BuildOperationRunner operationRunner;
    private final Provider<BuildCacheCommandFactory> commandsProvider;
    private final BuildCacheServiceHandleFactory serviceHandleFactory;
    private final RemoteBuildCacheServiceFactory remoteServiceFactory;
    private final StorageDirectoryProvider storageDirectoryProvider;

    /**
     * Starts non-null and stays the same instance until a close, so everyone who received it
     * earlier sees the later swap from the placeholder to the real cache.
     */
    @Nullable
    private DelegatingBuildCache cache = new DelegatingBuildCache(new UninitializedBuildCache());

    @Inject
    public MavenBuildCacheProvider(
            CacheConfigurationFactory configurationFactory,
            BuildOperationRunner buildOperationRunner,
            Provider<BuildCacheCommandFactory> commandsProvider,
            BuildCacheServiceHandleFactory serviceHandleFactory,
            RemoteBuildCacheServiceFactory remoteBuildCacheServiceFactory,
            StorageDirectoryProvider storageDirectoryProvider
    ) {
        this.configurationFactory = configurationFactory;
        this.operationRunner = buildOperationRunner;
        this.commandsProvider = commandsProvider;
        this.serviceHandleFactory = serviceHandleFactory;
        this.remoteServiceFactory = remoteBuildCacheServiceFactory;
        this.storageDirectoryProvider = storageDirectoryProvider;
    }

    @Override
    public void initializeCache(@Nullable MavenSession session, boolean isAfterActivation) {
        // A cache is built only before activation and only with a session; in every other case the
        // wrapper keeps its current target, which is the placeholder if nothing was set yet.
        if (!isAfterActivation && session != null) {
            // Throws NullPointerException if called after closeCache or shutdown has cleared the
            // field.
            Objects.requireNonNull(cache).setCache(createBuildCache(session));
        }
    }

    @Override
    public void closeCache(MavenSession session) {
        // Closes whatever the wrapper currently targets, and closing the placeholder does nothing.
        // Because the field is then nulled, a second closeCache throws, whereas shutdown below
        // checks for null first.
        Objects.requireNonNull(cache).close();
        cache = null;
    }

    @Override
    public void shutdown() {
        // The null check makes shutdown safe to call after closeCache or more than once.
        if (cache != null) {
            cache.close();
            cache = null;
        }
    }

    public MavenBuildCache getCache() {
        // Fails fast with NullPointerException once the cache has been closed, instead of
        // returning a closed cache.
        return Objects.requireNonNull(cache);
    }

    private MavenBuildCache createBuildCache(MavenSession session) {
        // Reading the configuration runs as a build operation named "Read build cache
        // configuration", so the runner reports its timing and ConfigurationResults as its result.
        BuildCacheConfiguration configuration = operationRunner.call(new CallableBuildOperation<BuildCacheConfiguration>() {
            public BuildCacheConfiguration readConfiguration(BuildOperationContext context) {
                BuildCacheConfiguration buildCacheConfiguration = configurationFactory.create(session);
                context.setResult(ConfigurationResults.of(buildCacheConfiguration));
                return buildCacheConfiguration;
            }

            @Override
            public BuildOperationDescriptor.Builder description() {
                return BuildOperationDescriptor.displayName("Read build cache configuration")
                        .details(ConfigurationReadDetails.DETAILS);
            }

            @Override
            public BuildCacheConfiguration call(BuildOperationContext context) throws Exception {
                return readConfiguration(context);
            }
        });

        // The command factory is requested from its provider only now, so it is created when a
        // cache is first built rather than when this provider is constructed.
        BuildCacheController controller = createController(configuration, session);
        return new DefaultMavenBuildCache(
                configuration.getCommon(),
                this.commandsProvider.get(),
                controller
        );
    }

    private BuildCacheController createController(BuildCacheConfiguration configuration, MavenSession session) {
        if (!configuration.getCommon().isEnabled()) {
            // When caching is disabled, no local or remote service is created at all.
            return NoOpBuildCacheController.INSTANCE;
        }

        // The local service is null when the local cache is disabled; the push flag is still read
        // and passed along alongside it.
        LocalBuildCacheService localService = createLocalService(configuration.getLocal());
        boolean localPush = configuration.getLocal().isPush();

        BuildCacheService remoteService = createRemoteService(configuration);
        boolean remotePush = configuration.getRemote().isPush();

        BuildCacheServicesConfiguration servicesConfiguration = new BuildCacheServicesConfiguration(
                localService,
                localPush,
                remoteService,
                remotePush
        );

        // Stack traces are logged only when the Maven request has showErrors set, which is the -e
        // option.
        boolean logStackTrace = session.getRequest().isShowErrors();
        return new DefaultBuildCacheController(
                servicesConfiguration,
                serviceHandleFactory,
                storageDirectoryProvider.getDirectory(),
                logStackTrace,
                false);
    }

    @Nullable
    private LocalBuildCacheService createLocalService(LocalBuildCacheConfiguration configuration) {
        // The local cache is switched on through its common settings, while the remote one below
        // is switched on through its service settings, so the two checks read different
        // configuration paths.
        if (configuration.getCommon().isEnabled()) {
            return new MavenLocalBuildCacheService(
                    new LocalServiceSettings(configuration, operationRunner),
                    operationRunner
            );
        }

        return null;
    }

    @Nullable
    private BuildCacheService createRemoteService(BuildCacheConfiguration configuration) {
        if (configuration.getRemote().getService().isEnabled()) {
            // Building the remote service is delegated entirely to the factory, which receives
            // only the remote part of the configuration.
            return this.remoteServiceFactory.create(configuration.getRemote());
        }
        return null;
    }

    @Override
    public MavenBuildCache get() {
        // Guice resolves MavenBuildCache through this method, so injecting it after a close fails
        // with the same NullPointerException as getCache.
        return getCache();
    }

    /**
     * Every call reads the current target from the AtomicReference, so a swap made by
     * initializeCache on one thread is visible to calls made on others.
     */
    private static final class DelegatingBuildCache implements MavenBuildCache {

        private final AtomicReference<MavenBuildCache> cache;

        private DelegatingBuildCache(MavenBuildCache initial) {
            this.cache = new AtomicReference<>(initial);
        }

        private void setCache(MavenBuildCache cache) {
            this.cache.set(cache);
        }

        @Override
        public BuildCacheStatus getStatus() {
            return cache.get().getStatus();
        }

        @Override
        public Optional<BuildCacheCommandFactory.LoadMetadata> loadMetadata(BuildCacheKey cacheKey, CacheableEntity entity) {
            return cache.get().loadMetadata(cacheKey, entity);
        }

        @Override
        public void store(BuildCacheKey cacheKey, CacheableEntity entity, Map<String, ? extends FileSystemSnapshot> snapshots, long executionTimeMs) {
            cache.get().store(cacheKey, entity, snapshots, executionTimeMs);
        }

        @Override
        public void close() {
            // Closes the current target but keeps pointing at it.
            cache.get().close();
        }
    }

    /**
     * Used until a real cache is set: status reports unavailable with a message, load and store
     * throw UnsupportedOperationException, and close is a no-op so closing before initialization
     * does no harm.
     */
    private static final class UninitializedBuildCache implements MavenBuildCache {

        private static final String NOT_INITIALIZED_MESSAGE = "the build cache was not yet initialized.";

        @Override
        public BuildCacheStatus getStatus() {
            return BuildCacheStatus.unavailable(NOT_INITIALIZED_MESSAGE);
        }

        @Override
        public Optional<BuildCacheCommandFactory.LoadMetadata> loadMetadata(BuildCacheKey cacheKey, CacheableEntity entity) {
            throw new UnsupportedOperationException(NOT_INITIALIZED_MESSAGE);
        }

        @Override
        public void store(BuildCacheKey cacheKey, CacheableEntity entity, Map<String, ? extends FileSystemSnapshot> snapshots, long executionTimeMs) {
            throw new UnsupportedOperationException(NOT_INITIALIZED_MESSAGE);
        }

        @Override
        public void close() {
            // ignore
        }
    }
}
