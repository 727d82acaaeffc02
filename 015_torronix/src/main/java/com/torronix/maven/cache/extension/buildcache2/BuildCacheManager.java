/*
 * Builds the Maven build cache for a session and hands out one long-lived wrapper that callers
 * hold from injection time onward. Before a session starts, the wrapper forwards to a placeholder
 * that reports itself not cacheable and rejects loads and stores. onSessionStarted reads the
 * configuration inside a build operation, turns it into a Gradle build cache controller and swaps
 * it in, and onBuildFinished closes whichever cache is current. The controller is the no-op one
 * when the configuration is not cacheable. Otherwise it gets a local and a remote service, each
 * left null when its own section of the configuration is not cacheable.
 */
package com.torronix.maven.cache.extension.buildcache2;

import com.torronix.annotation.Nullable;
import com.torronix.develocity.agent.maven.internal.hook.BuildEventSpyHook;
import com.torronix.maven.cache.extension.buildcache2.local.DefaultLocalBuildCacheService;
import com.torronix.maven.cache.extension.buildcache2.operations.ReadBuildCacheConfigurationBuildOperationType;
import com.torronix.maven.cache.extension.buildcache2.remote.RemoteBuildCacheServiceFactory;
import com.torronix.maven.cache.extension.cacheability.Cacheability;
import com.torronix.maven.cache.extension.config.BuildCacheConfiguration;
import com.torronix.maven.cache.extension.config.BuildCacheConfigurationFactory;
import com.torronix.maven.cache.extension.config.LocalBuildCacheConfiguration;
import com.torronix.maven.common.configuration.PathMapper;
import com.torronix.maven.common.inject.MavenExtensionComponent;
import com.torronix.maven.common.operations.details.ReadBuildCacheConfigurationDetails;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Interner;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.maven.execution.MavenSession;
import org.gradle.caching.BuildCacheKey;
import org.gradle.caching.BuildCacheService;
import org.gradle.caching.internal.CacheableEntity;
import org.gradle.caching.internal.controller.BuildCacheController;
import org.gradle.caching.internal.controller.DefaultBuildCacheController;
import org.gradle.caching.internal.controller.NoOpBuildCacheController;
import org.gradle.caching.internal.controller.service.BuildCacheLoadResult;
import org.gradle.caching.internal.controller.service.BuildCacheServicesConfiguration;
import org.gradle.caching.internal.origin.OriginMetadataFactory;
import org.gradle.caching.internal.packaging.BuildCacheEntryPacker;
import org.gradle.caching.local.internal.LocalBuildCacheService;
import org.gradle.internal.operations.BuildOperationContext;
import org.gradle.internal.operations.BuildOperationDescriptor;
import org.gradle.internal.operations.BuildOperationProgressEventEmitter;
import org.gradle.internal.operations.BuildOperationRunner;
import org.gradle.internal.operations.CallableBuildOperation;
import org.gradle.internal.snapshot.FileSystemSnapshot;

/**
 * The manager of the build cache. Obtains the configuration and translates it into what the build cache
 * API understands.
 */
@MavenExtensionComponent
public class BuildCacheManager implements BuildEventSpyHook, Provider<MavenBuildCache> {

    /**
     * Read with Boolean.getBoolean when a controller is built, so only the value "true" in any
     * case counts as set, and setting it turns the flag handed to the controller false.
     */
    public static final String REMOTE_CONTINUE_ON_ERROR_PROPERTY = "org.gradle.unsafe.build-cache.remote-continue-on-error";

    private final BuildCacheConfigurationFactory configurationFactory;
    private final BuildOperationRunner operationRunner;
    private final BuildOperationProgressEventEmitter operationEventEmitter;
    private final BuildCacheEntryPacker entryPacker;
    private final RemoteBuildCacheServiceFactory remoteServiceFactory;
    private final OriginMetadataFactory originMetadataFactory;
    private final Interner<String> stringInterner;
    private final PathMapper storageDirectoryProvider;

    /**
     * The single object returned by get() and getBuildCache(). Its delegate is replaced on session
     * start, so components injected earlier still reach the real cache afterwards. Until then the
     * delegate is the placeholder.
     */
    private final SwappableBuildCache mavenBuildCache = new SwappableBuildCache(new UninitializedBuildCache());

    @Inject
    public BuildCacheManager(
        BuildCacheConfigurationFactory configurationFactory,
        BuildOperationRunner buildOperationRunner,
        BuildOperationProgressEventEmitter buildOperationProgressEventEmitter,
        BuildCacheEntryPacker buildCacheEntryPacker,
        RemoteBuildCacheServiceFactory remoteBuildCacheServiceFactory,
        OriginMetadataFactory originMetadataFactory,
        Interner<String> stringInterner,
        PathMapper storageDirectoryProvider
    ) {
        this.configurationFactory = configurationFactory;
        this.operationRunner = buildOperationRunner;
        this.operationEventEmitter = buildOperationProgressEventEmitter;
        this.entryPacker = buildCacheEntryPacker;
        this.remoteServiceFactory = remoteBuildCacheServiceFactory;
        this.originMetadataFactory = originMetadataFactory;
        this.stringInterner = stringInterner;
        this.storageDirectoryProvider = storageDirectoryProvider;
    }

    @Override
    public void onSessionStarted(@Nullable MavenSession session, boolean lateLocking) {
        // A new cache is built only when lateLocking is false and a session is present; otherwise
        // the current delegate stays in place, which on a first start is the placeholder.
        if (!lateLocking && session != null) {
            mavenBuildCache.setDelegate(createBuildCache(session));
        }
    }

    @Override
    public void onBuildFinished() {
        // Closes the current delegate but leaves it installed. onBuildFinished declares no checked
        // exception, so an IOException from closing is rethrown as UncheckedIOException.
        try {
            mavenBuildCache.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public MavenBuildCache getBuildCache() {
        return Objects.requireNonNull(mavenBuildCache);
    }

    /**
     * Pairs the configuration's cacheability with a controller built from the same configuration;
     * the configuration is read once per call.
     */
    private MavenBuildCache createBuildCache(MavenSession session) {
        // The anonymous operation is raw-typed, so call returns Object and the cast recovers the
        // configuration returned by readConfiguration.
        BuildCacheConfiguration configuration = (BuildCacheConfiguration) operationRunner.call(new CallableBuildOperation() {
            public BuildCacheConfiguration readConfiguration(BuildOperationContext context) {
                BuildCacheConfiguration configuration = configurationFactory.create(session);
                // The result set on the context travels with the finish event, since the runner's
                // forwarder in CacheModule passes context.getResult() to listeners.
                context.setResult(ReadBuildCacheConfigurationBuildOperationType.createResult(configuration));
                return configuration;
            }

            @Override
            public BuildOperationDescriptor.Builder description() {
                return BuildOperationDescriptor.displayName("Read build cache configuration")
                    .details(ReadBuildCacheConfigurationDetails.INSTANCE);
            }

            @Override
            public Object call(BuildOperationContext context) throws Exception {
                return readConfiguration(context);
            }
        });

        BuildCacheController controller = createController(configuration, session);

        return new ControllerBuildCache(
            configuration.getCacheability(),
            controller
        );
    }

    private BuildCacheController createController(BuildCacheConfiguration configuration, MavenSession session) {
        // When the whole configuration is not cacheable nothing else is consulted: no local or
        // remote service is created and the no-op controller is returned.
        if (!configuration.getCacheability().isCacheable()) {
            return NoOpBuildCacheController.INSTANCE;
        }

        // Either service can be null, e.g. local cacheable but remote not gives a controller with
        // only a local service; the push flags are still read from both sections.
        LocalBuildCacheService localService = createLocalService(configuration.getLocal());
        boolean localPushEnabled = configuration.getLocal().isPush();

        BuildCacheService remoteService = createRemoteService(configuration);
        boolean remotePushEnabled = configuration.getRemote().isPush();

        // ":" is Gradle's path for the root build, the only build here.
        BuildCacheServicesConfiguration servicesConfiguration = new BuildCacheServicesConfiguration(
            ":",
            localService,
            localPushEnabled,
            remoteService,
            remotePushEnabled
        );

        return new DefaultBuildCacheController(
            servicesConfiguration,
            operationRunner,
            operationEventEmitter,
            (rootProjectName, projectPath) -> ((Path) storageDirectoryProvider.storageDirectory().get()).resolve("build-cache-tmp").toFile(),
            session.getRequest().isShowErrors(),
            !Boolean.getBoolean(REMOTE_CONTINUE_ON_ERROR_PROPERTY),
            entryPacker,
            originMetadataFactory,
            stringInterner
        );
    }

    @Nullable
    private LocalBuildCacheService createLocalService(LocalBuildCacheConfiguration configuration) {
        if (configuration.getCacheability().isCacheable()) {
            return new DefaultLocalBuildCacheService(
                configuration,
                operationRunner
            );
        } else {
            return null;
        }
    }

    @Nullable
    private BuildCacheService createRemoteService(BuildCacheConfiguration configuration) {
        if (configuration.getRemote().getCacheability().isCacheable()) {
            return remoteServiceFactory.create(
                configuration.getRemote(),
                configuration.getServerSettings()
            );
        } else {
            return null;
        }
    }

    @Override
    public MavenBuildCache get() {
        return getBuildCache();
    }

    /**
     * Stands in before a session has started. It reports not cacheable with a fixed reason, so
     * callers that check cacheability first skip load and store, which throw here. Closing it does
     * nothing.
     */
    private static final class UninitializedBuildCache implements MavenBuildCache {

        private static final String NOT_INITIALIZED_MESSAGE = "the build cache was not yet initialized.";

        @Override
        public Cacheability getCacheability() {
            return Cacheability.notCacheable(NOT_INITIALIZED_MESSAGE);
        }

        @Override
        public Optional<BuildCacheLoadResult> load(BuildCacheKey key, CacheableEntity entity) {
            throw new UnsupportedOperationException(NOT_INITIALIZED_MESSAGE);
        }

        @Override
        public void store(BuildCacheKey cacheKey, CacheableEntity entity, Map<String, FileSystemSnapshot> snapshots, long executionTime) {
            throw new UnsupportedOperationException(NOT_INITIALIZED_MESSAGE);
        }

        @Override
        public void close() {
        }

    }

    /**
     * Forwards every call to the cache held in an AtomicReference, so a swap made on session start
     * is seen by threads already holding the wrapper. Each call reads the reference once, so a
     * call in progress finishes on the cache it started with.
     */
    private static final class SwappableBuildCache implements MavenBuildCache {

        private final AtomicReference<MavenBuildCache> delegate;

        private SwappableBuildCache(MavenBuildCache initialMavenBuildCache) {
            this.delegate = new AtomicReference<>(initialMavenBuildCache);
        }

        private void setDelegate(MavenBuildCache mavenBuildCache) {
            this.delegate.set(mavenBuildCache);
        }

        @Override
        public Cacheability getCacheability() {
            return delegate.get().getCacheability();
        }

        @Override
        public Optional<BuildCacheLoadResult> load(BuildCacheKey key, CacheableEntity entity) {
            return delegate.get().load(key, entity);
        }

        @Override
        public void store(BuildCacheKey cacheKey, CacheableEntity entity, Map<String, FileSystemSnapshot> snapshots, long executionTime) {
            delegate.get().store(cacheKey, entity, snapshots, executionTime);
        }

        @Override
        public void close() throws IOException {
            // Closes only the current delegate; a cache swapped out earlier is not closed here.
            delegate.get().close();
        }
    }

}
