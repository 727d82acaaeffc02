/*
 * Hands out one MavenBuildCache that forwards every call to a swappable delegate. Until a session
 * starts, that delegate reports the cache as disabled and rejects load and store. When
 * onSessionStart sees a real session without late locking, it reads the cache configuration inside
 * a build operation and builds a Gradle build cache controller from it, or a no-op one when
 * caching is off. The controller has an optional local directory cache and an optional remote
 * service, and it is swapped in as the new delegate. Every local cache uses the one lock
 * contention handler held by the provider, and shutdown stops that handler and then closes
 * whichever delegate is current.
 */
package com.torronix.maven.cache.extension.buildcache;

import com.torronix.annotation.Nullable;
import com.torronix.develocity.agent.maven.session.listener.SessionSettingsListener;
import com.torronix.maven.cache.extension.buildcache.operations.BuildCacheConfigurationResult;
import com.torronix.maven.cache.extension.buildcache.remote.RemoteBuildCacheServiceFactory;
import com.torronix.maven.cache.extension.cacheability.BuildCacheability;
import com.torronix.maven.cache.extension.config.BuildCacheConfiguration;
import com.torronix.maven.cache.extension.config.BuildCacheConfigurationFactory;
import com.torronix.maven.cache.extension.config.LocalBuildCacheConfiguration;
import com.torronix.maven.common.configuration.StorageDirectoryProvider;
import com.torronix.maven.common.inject.Component;
import com.torronix.maven.common.operations.buildcache.ReadBuildCacheConfigurationDetails;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Interner;
import com.torronix.maven.extension.internal.dep.org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.maven.execution.MavenSession;
import org.gradle.cache.CacheBuilder;
import org.gradle.cache.DefaultCacheCleanupStrategy;
import org.gradle.cache.FileLockManager;
import org.gradle.cache.internal.DefaultCacheBuilder;
import org.gradle.cache.internal.DefaultCacheFactory;
import org.gradle.cache.internal.DefaultFileLockManager;
import org.gradle.cache.internal.LeastRecentlyUsedCacheCleanup;
import org.gradle.cache.internal.SingleDepthFilesFinder;
import org.gradle.cache.internal.locklistener.DefaultFileLockContentionHandler;
import org.gradle.cache.internal.locklistener.FileLockContentionHandler;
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
import org.gradle.caching.local.internal.DirectoryBuildCacheService;
import org.gradle.caching.local.internal.LocalBuildCacheService;
import org.gradle.caching.local.internal.TemporaryFileFactory;
import org.gradle.internal.concurrent.DefaultExecutorFactory;
import org.gradle.internal.file.impl.SingleDepthFileAccessTracker;
import org.gradle.internal.file.nio.ModificationTimeFileAccessTimeJournal;
import org.gradle.internal.operations.BuildOperationContext;
import org.gradle.internal.operations.BuildOperationDescriptor;
import org.gradle.internal.operations.BuildOperationProgressEventEmitter;
import org.gradle.internal.operations.BuildOperationRunner;
import org.gradle.internal.operations.CallableBuildOperation;
import org.gradle.internal.snapshot.FileSystemSnapshot;

/**
 * Provides the build cache. The actual cache is created when a Maven session starts;
 * until then an uninitialized placeholder is handed out.
 */
@Component
public class BuildCacheProvider implements SessionSettingsListener, Provider<MavenBuildCache> {

    /**
     * Read with Boolean.getBoolean, so only the value "true", in any letter case, counts as set.
     */
    public static final String REMOTE_CONTINUE_ON_ERROR_PROPERTY = "org.gradle.unsafe.build-cache.remote-continue-on-error";

    /**
     * Shared by all provider instances; it backs the lock contention handler and the cache factory
     * of every local cache created here.
     */
    private static final DefaultExecutorFactory executorFactory = new DefaultExecutorFactory();

    private final BuildCacheConfigurationFactory configurationFactory;
    private final BuildOperationRunner buildOperationRunner;
    private final BuildOperationProgressEventEmitter buildOperationProgressEventEmitter;
    private final BuildCacheEntryPacker buildCacheEntryPacker;
    private final OriginMetadataFactory originMetadataFactory;
    private final RemoteBuildCacheServiceFactory remoteBuildCacheServiceFactory;
    private final Interner<String> stringInterner;
    private final StorageDirectoryProvider storageDirectoryProvider;

    /**
     * One handler per provider, passed to each file lock manager built in createLocalService;
     * shutdown stops it.
     */
    private final DefaultFileLockContentionHandler lockContentionHandler = new DefaultFileLockContentionHandler(executorFactory, LocalAddressProvider.INSTANCE);
    /**
     * The single object given to all callers; only its delegate changes, so references taken
     * before a session starts reach the real cache afterwards.
     */
    private final SwappableBuildCache delegatingBuildCache = new SwappableBuildCache(new UninitializedBuildCache());

    @Inject
    public BuildCacheProvider(
        BuildCacheConfigurationFactory configurationFactory,
        BuildOperationRunner buildOperationRunner,
        BuildOperationProgressEventEmitter buildOperationProgressEventEmitter,
        BuildCacheEntryPacker buildCacheEntryPacker,
        RemoteBuildCacheServiceFactory remoteBuildCacheServiceFactory,
        OriginMetadataFactory originMetadataFactory,
        Interner<String> stringInterner,
        StorageDirectoryProvider storageDirectoryProvider
    ) {
        this.configurationFactory = configurationFactory;
        this.buildOperationRunner = buildOperationRunner;
        this.buildOperationProgressEventEmitter = buildOperationProgressEventEmitter;
        this.buildCacheEntryPacker = buildCacheEntryPacker;
        this.remoteBuildCacheServiceFactory = remoteBuildCacheServiceFactory;
        this.originMetadataFactory = originMetadataFactory;
        this.stringInterner = stringInterner;
        this.storageDirectoryProvider = storageDirectoryProvider;
    }

    /**
     * The delegate is replaced only when a session is present and lateLocking is false; in every
     * other case the current delegate, at first the uninitialized one, stays in place.
     */
    @Override
    public void onSessionStart(@Nullable MavenSession session, boolean lateLocking) {
        if (!lateLocking && session != null) {
            delegatingBuildCache.setDelegate(createBuildCache(session));
        }
    }

    /**
     * Stops the lock contention handler first and then closes the current delegate; an IOException
     * from close is rethrown as UncheckedIOException. Before any session, this closes the
     * uninitialized cache, whose close does nothing.
     */
    @Override
    public void shutdown() {
        try {
            lockContentionHandler.stop();
            delegatingBuildCache.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Returns the swappable wrapper rather than the concrete cache, so the result of its
     * getCacheability can change once a session starts.
     */
    public MavenBuildCache getBuildCache() {
        return Objects.requireNonNull(delegatingBuildCache);
    }

    /**
     * The configuration is read inside a build operation, and a result derived from it is set on
     * the operation context so listeners see it. The configuration's cacheability and the
     * controller built from it are then wrapped together.
     */
    private MavenBuildCache createBuildCache(MavenSession session) {
        BuildCacheConfiguration configuration = buildOperationRunner.call(new CallableBuildOperation<BuildCacheConfiguration>() {
            @Override
            public BuildCacheConfiguration call(BuildOperationContext context) throws Exception {
                BuildCacheConfiguration configuration = configurationFactory.create(session);
                BuildCacheConfigurationResult buildOperation = BuildCacheConfigurationResult.from(configuration);
                context.setResult(buildOperation);
                return configuration;
            }

            @Override
            public BuildOperationDescriptor.Builder description() {
                return BuildOperationDescriptor.displayName("Read build cache configuration").details(ReadBuildCacheConfigurationDetails.INSTANCE);
            }
        });

        BuildCacheController buildCacheController = createController(configuration, session);
        return new CacheControllerAdapter(configuration.getCacheability(), buildCacheController);
    }

    /**
     * When caching as a whole is disabled, the no-op controller is returned, and no local service,
     * remote service or temporary directory is created. Otherwise a disabled local or remote part
     * is passed as null, while its push flag is still read from the configuration.
     */
    private BuildCacheController createController(BuildCacheConfiguration configuration, MavenSession session) {
        if (!configuration.getCacheability().isEnabled()) {
            return NoOpBuildCacheController.INSTANCE;
        }

        LocalBuildCacheService local = createLocalService(configuration.getLocal());
        boolean pushToLocal = configuration.getLocal().isPush();
        BuildCacheService remote = createRemoteService(configuration);
        boolean pushToRemote = configuration.getRemote().isPush();
        BuildCacheServicesConfiguration buildCacheServicesConfiguration = new BuildCacheServicesConfiguration(":", local, pushToLocal, remote, pushToRemote);

        // The show-errors flag comes from the Maven request. The next flag is the negated system
        // property: with -Dorg.gradle.unsafe.build-cache.remote-continue-on-error=true it is
        // false, and with the property absent or set to any other value it is true.
        return new DefaultBuildCacheController(
            buildCacheServicesConfiguration,
            buildOperationRunner,
            buildOperationProgressEventEmitter,
            createTemporaryFileFactory(),
            session.getRequest().isShowErrors(),
            !Boolean.getBoolean(REMOTE_CONTINUE_ON_ERROR_PROPERTY),
            buildCacheEntryPacker,
            originMetadataFactory,
            stringInterner
        );
    }

    /**
     * Creates the build-cache-tmp directory under the storage directory once, when the controller
     * is built. Each call of the returned factory then creates a new, uniquely named file there
     * with the given prefix and suffix. A failure in either step is rethrown as
     * UncheckedIOException.
     */
    private TemporaryFileFactory createTemporaryFileFactory() {
        try {
            Path buildCacheTempDir = storageDirectoryProvider.getStorageDirectory().get().resolve("build-cache-tmp");
            FileUtils.forceMkdir(buildCacheTempDir.toFile());
            return (prefix, suffix) -> {
                try {
                    return Files.createTempFile(buildCacheTempDir, prefix, suffix).toFile();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            };
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Returns null when the local cache is disabled; the services configuration then receives no
     * local service.
     */
    @Nullable
    private LocalBuildCacheService createLocalService(LocalBuildCacheConfiguration configuration) {
        if (configuration.getCacheability().isEnabled()) {
            File buildCacheDirectory = resolveLocalDirectory(configuration);

            // The journal takes access times from file modification times. The tracker (depth 1)
            // and the cleanup (files found at depth 1) share it, so the entries tracked and
            // expired are those directly inside the cache directory.
            ModificationTimeFileAccessTimeJournal journal = new ModificationTimeFileAccessTimeJournal();
            SingleDepthFileAccessTracker fileAccessTracker = new SingleDepthFileAccessTracker(
                journal,
                buildCacheDirectory,
                1
            );

            // Each local cache gets its own lock manager and cache factory, built on the
            // provider's contention handler and the static executor factory.
            FileLockManager lockManager = createFileLockManager(lockContentionHandler);
            DefaultCacheFactory cacheFactory = new DefaultCacheFactory(lockManager, executorFactory, buildOperationRunner);
            CacheBuilder cacheBuilder = new DefaultCacheBuilder(cacheFactory, buildCacheDirectory)
                .withDisplayName("Build cache")
                .withInitialLockMode(FileLockManager.LockMode.OnDemand);

            // Cleanup is registered only when the configuration enables it.
            if (configuration.getCleanup().isEnabled()) {
                // The cutoff is the current time minus the retention, computed in long milliseconds
                // so that long retentions such as 30 days or more are kept intact.
                Supplier<Long> timeSources = () -> System.currentTimeMillis() - configuration.getCleanup().getRetention().toMillis();
                // Least-recently-used cleanup over the files one level below the cache directory.
                // It uses the same journal as the tracker and compares each file's access time
                // against the cutoff from timeSources.
                LeastRecentlyUsedCacheCleanup cacheCleanup = new LeastRecentlyUsedCacheCleanup(
                    new SingleDepthFilesFinder(1),
                    journal,
                    timeSources
                );
                // cleanup is due if it never ran or the configured interval has passed since the last run
                cacheBuilder.withCleanupStrategy(DefaultCacheCleanupStrategy.from(cacheCleanup, () -> instant -> {
                    // A null instant means no earlier cleanup is known, so cleanup runs.
                    if (instant == null) {
                        return true;
                    }
                    // Example: with a 24-hour interval, a last cleanup 25 hours ago is due and one
                    // 23 hours ago is not; exactly 24 hours also counts as due, because of >= 0.
                    return Duration.between(instant, Instant.now()).compareTo(configuration.getCleanup().getInterval()) >= 0;
                }));
            }

            // The cache is opened here; the tracker records accesses to its entries, and the LRU
            // cleanup reads them through the journal.
            return new DirectoryBuildCacheService(
                cacheBuilder.open(),
                fileAccessTracker,
                ".failed"
            );
        }
        return null;
    }

    /**
     * Resolves the configured directory's v1 subdirectory and canonicalizes it. For example, a
     * configured /tmp/cache becomes /tmp/cache/v1 with ".." and symlinks resolved. The directory
     * and any missing parents are then created, and an IOException is rethrown unchecked.
     */
    private static File resolveLocalDirectory(LocalBuildCacheConfiguration configuration) {
        try {
            File buildCacheDir = configuration.getDirectory().get().toPath().resolve("v1").toFile().getCanonicalFile();
            FileUtils.forceMkdir(buildCacheDir);
            return buildCacheDir;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Returns null when the remote cache is disabled; otherwise the factory builds the service
     * from the remote settings and the server configuration.
     */
    @Nullable
    private BuildCacheService createRemoteService(BuildCacheConfiguration configuration) {
        if (configuration.getRemote().getCacheability().isEnabled()) {
            return remoteBuildCacheServiceFactory.create(configuration.getRemote(), configuration.getServerConfiguration());
        }
        return null;
    }

    /**
     * The process identifier is the part of the runtime MXBean name before the first "@", so
     * "12345@host" gives "12345"; a name with no "@" is used whole. The name is read on each call
     * of the supplier.
     */
    private static FileLockManager createFileLockManager(FileLockContentionHandler fileLockContentionHandler) {
        return new DefaultFileLockManager(new ProcessIdentifierProvider(() -> ManagementFactory.getRuntimeMXBean().getName().split("@")[0]), fileLockContentionHandler);
    }

    /**
     * Provider contract behind the MavenBuildCache binding; returns the same wrapper as
     * getBuildCache.
     */
    @Override
    public MavenBuildCache get() {
        return getBuildCache();
    }

    /**
     * Each call goes to whichever delegate is current at that moment; the AtomicReference makes a
     * swap done on one thread visible to calls on other threads.
     */
    private static final class SwappableBuildCache implements MavenBuildCache {

        private final AtomicReference<MavenBuildCache> delegate;

        private SwappableBuildCache(MavenBuildCache initialMavenBuildCache) {
            this.delegate = new AtomicReference<>(initialMavenBuildCache);
        }

        private void setDelegate(MavenBuildCache mavenBuildCache) {
            delegate.set(mavenBuildCache);
        }

        @Override
        public BuildCacheability getCacheability() {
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
            delegate.get().close();
        }
    }

    /**
     * Placeholder delegate used before a session starts. getCacheability reports the cache as
     * disabled with a reason, while load and store throw UnsupportedOperationException with the
     * same message.
     */
    private static final class UninitializedBuildCache implements MavenBuildCache {

        private static final String NOT_INITIALIZED_MESSAGE = "the build cache was not yet initialized.";

        @Override
        public BuildCacheability getCacheability() {
            return BuildCacheability.disabled(NOT_INITIALIZED_MESSAGE);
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
            // do nothing
        }
    }
}
