/*
 * Builds the build cache for each Maven session and hands it out through get(). Until
 * SessionStarted arrives, get() returns a delegating wrapper around a placeholder that reports a
 * not-initialized status and throws on load, store and close. On SessionStarted the build cache
 * API is initialized, the configuration is read inside a build operation, a controller is created,
 * and the wrapper is switched to the new cache. On SessionEnded the current cache is closed and
 * the field is cleared, so get() returns null afterwards. Callers that took the wrapper earlier
 * see the switch, because the same wrapper object forwards to whatever it holds.
 */
package com.torronix.maven.cache.setup;

import com.torronix.maven.common.configuration.StorageDirectoryProvider;
import com.torronix.maven.common.event.ExecutionEventFilter;
import com.torronix.maven.common.operation.details.OperationDetailTypes;
import com.torronix.maven.core.cache.api.BuildCacheApi;
import com.torronix.maven.core.cache.config.BuildCacheConfiguration;
import com.torronix.maven.core.cache.config.BuildCacheConfigurationFactory;
import com.torronix.maven.core.cache.config.LocalBuildCacheConfiguration;
import com.torronix.maven.core.cache.config.RemoteBuildCacheConfiguration;
import com.torronix.maven.core.cache.model.BuildCacheStatus;
import com.torronix.maven.core.cache.setup.details.BuildCacheConfigurationDetails;
import com.torronix.maven.core.cache.setup.local.LocalBuildCacheService;
import com.torronix.maven.core.cache.setup.remote.RemoteBuildCacheServiceFactory;
import com.torronix.nullability.Nullable;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import org.apache.maven.eventspy.AbstractEventSpy;
import org.apache.maven.eventspy.EventSpy;
import org.apache.maven.execution.ExecutionEvent;
import org.apache.maven.execution.MavenSession;
import org.buildtool.caching.BuildCacheKey;
import org.buildtool.caching.BuildCacheService;
import org.buildtool.caching.internal.CacheableEntity;
import org.buildtool.caching.internal.command.BuildCacheCommands;
import org.buildtool.caching.internal.controller.BuildCacheController;
import org.buildtool.caching.internal.controller.DefaultBuildCacheController;
import org.buildtool.caching.internal.controller.NoOpBuildCacheController;
import org.buildtool.caching.internal.controller.service.BuildCacheServicesConfiguration;
import org.buildtool.caching.internal.controller.service.ServiceHandleFactory;
import org.buildtool.caching.local.internal.LocalBuildCacheServiceHandle;
import org.buildtool.internal.fingerprint.OutputFingerprint;
import org.buildtool.internal.operations.CallableOperation;
import org.buildtool.internal.operations.OperationContext;
import org.buildtool.internal.operations.OperationDescriptor;
import org.buildtool.internal.operations.OperationRunner;

@Singleton
class BuildCacheEventSpy extends AbstractEventSpy implements Provider<MavenBuildCache> {

    /**
     * onEvent acts only on events this filter accepts.
     */
    private final ExecutionEventFilter eventFilter = new ExecutionEventFilter();

    private final BuildCacheConfigurationFactory configurationFactory;
    private final OperationRunner buildOperationRunner;
    private final Provider<BuildCacheCommands> commandsProvider;
    private final ServiceHandleFactory serviceHandleFactory;
    private final RemoteBuildCacheServiceFactory remoteCacheServiceFactory;
    private final StorageDirectoryProvider storageDirectoryProvider;
    private final Provider<BuildCacheApi> buildCacheApiProvider;

    /**
     * This field is assigned again only in handleSessionEnded, which sets it to null. A new
     * session's cache is swapped in inside the existing wrapper rather than by assigning this
     * field.
     */
    private DelegatingBuildCache currentBuildCache = new DelegatingBuildCache(new NotInitializedBuildCache());

    @Inject
    public BuildCacheEventSpy(
        BuildCacheConfigurationFactory configurationFactory,
        OperationRunner buildOperationRunner,
        Provider<BuildCacheCommands> commandsProvider,
        ServiceHandleFactory serviceHandleFactory,
        RemoteBuildCacheServiceFactory remoteBuildCacheServiceFactory,
        StorageDirectoryProvider storageDirectoryProvider,
        Provider<BuildCacheApi> buildCacheApiProvider
    ) {
        this.configurationFactory = configurationFactory;
        this.buildOperationRunner = buildOperationRunner;
        this.commandsProvider = commandsProvider;
        this.serviceHandleFactory = serviceHandleFactory;
        this.remoteCacheServiceFactory = remoteBuildCacheServiceFactory;
        this.storageDirectoryProvider = storageDirectoryProvider;
        this.buildCacheApiProvider = buildCacheApiProvider;
    }

    @Override
    public void init(EventSpy.Context context) {
        // eagerly creates the build cache API
        buildCacheApiProvider.get();
    }

    @Override
    public void onEvent(Object event) {
        // Other event kinds, and execution events other than SessionStarted and SessionEnded, are
        // ignored.
        if (event instanceof ExecutionEvent && eventFilter.accepts(event)) {
            ExecutionEvent executionEvent = (ExecutionEvent) event;
            ExecutionEvent.Type type = executionEvent.getType();
            if (ExecutionEvent.Type.SessionStarted.equals(type)) {
                handleSessionStarted(executionEvent);
            } else if (ExecutionEvent.Type.SessionEnded.equals(type)) {
                handleSessionEnded();
            }
        }
    }

    private void handleSessionStarted(ExecutionEvent event) {
        // The API is initialized before the cache is built, because createBuildCache reads the
        // configuration from that same API.
        buildCacheApiProvider.get().initialize();
        currentBuildCache.replace(createBuildCache(event.getSession()));
    }

    private void handleSessionEnded() {
        // Closes whatever the wrapper forwards to. If SessionStarted was never handled, that is
        // still the placeholder, whose close throws UnsupportedOperationException.
        currentBuildCache.close();
        // From here on get() returns null.
        currentBuildCache = null;
    }

    @Override
    public MavenBuildCache get() {
        // Hands out the wrapper itself rather than the cache inside it, so a reference taken
        // before the session starts follows later replacements.
        return currentBuildCache;
    }

    private MavenBuildCache createBuildCache(MavenSession session) {
        // The configuration is read as a named build operation, so its details are recorded as
        // that operation's result.
        BuildCacheConfiguration config = buildOperationRunner.call(
            new CallableOperation<BuildCacheConfiguration>() {
                @Override
                public OperationDescriptor.Builder description() {
                    return OperationDescriptor.displayName("Read build cache configuration")
                        .details(OperationDetailTypes.DETAILS_TASK);
                }

                @Override
                public BuildCacheConfiguration call(OperationContext context) {
                    BuildCacheConfiguration buildCacheConfiguration = configurationFactory.create(buildCacheApiProvider.get(), session);
                    context.setResult(BuildCacheConfigurationDetails.create(buildCacheConfiguration));
                    return buildCacheConfiguration;
                }
            }
        );

        // The controller is a no-op one when caching is disabled, and the resulting cache gets it
        // together with the configuration details and commands.
        BuildCacheController controller = createController(config, session);
        return new DefaultMavenBuildCache(config.getDetails(), commandsProvider.get(), controller);
    }

    private BuildCacheController createController(BuildCacheConfiguration cacheConfiguration, MavenSession session) {
        // With caching disabled, neither a local nor a remote service is created.
        if (!cacheConfiguration.getDetails().isEnabled()) {
            return NoOpBuildCacheController.INSTANCE;
        }

        // Either service may be null when its side is disabled, and the push flag is read from the
        // remote configuration even then.
        LocalBuildCacheServiceHandle localCacheServiceHandle = createLocalCache(cacheConfiguration.getLocal());
        BuildCacheService remoteCacheService = createRemoteCache(cacheConfiguration.getRemote());
        boolean remotePush = cacheConfiguration.getRemote().isPush();

        BuildCacheServicesConfiguration buildCache = new BuildCacheServicesConfiguration(localCacheServiceHandle, true, remoteCacheService, remotePush);

        // Stack traces are logged only when Maven was asked to show errors, as with its -e option.
        boolean logStackTraces = session.getRequest().isShowErrors();
        return new DefaultBuildCacheController(
            buildCache,
            serviceHandleFactory,
            storageDirectoryProvider.getStorageDirectory(),
            logStackTraces,
            false
        );
    }

    @Nullable
    private LocalBuildCacheServiceHandle createLocalCache(LocalBuildCacheConfiguration localBuildCacheConfiguration) {
        if (localBuildCacheConfiguration.getDetails().isEnabled()) {
            // The local service is wrapped so that its work runs through the same operation runner
            // the inner service also receives.
            return new BuildOperationLocalCache(
                new LocalBuildCacheService(
                    localBuildCacheConfiguration,
                    buildOperationRunner
                ),
                buildOperationRunner
            );
        }

        // A disabled local cache yields null, which the caller passes on unchanged, as
        // createRemoteCache does for the remote side.
        return null;
    }

    @Nullable
    private BuildCacheService createRemoteCache(final RemoteBuildCacheConfiguration remoteConfig) {
        if (remoteConfig.getDetails().isEnabled()) {
            return remoteCacheServiceFactory.create(remoteConfig);
        }

        return null;
    }

    /**
     * Placeholder behind the wrapper before the first session starts: getStatus reports MESSAGE,
     * and load, store and close throw UnsupportedOperationException with that same text.
     */
    private static final class NotInitializedBuildCache implements MavenBuildCache {

        private static final String MESSAGE = "the build cache was not yet initialized.";

        @Override
        public BuildCacheStatus getStatus() {
            return BuildCacheStatus.of(MESSAGE);
        }

        @Nullable
        @Override
        public BuildCacheCommands.LoadResult load(BuildCacheKey key, CacheableEntity entity) {
            throw new UnsupportedOperationException(MESSAGE);
        }

        @Override
        public void store(
            BuildCacheKey cacheKey,
            CacheableEntity entity,
            Map<String, OutputFingerprint> outputFingerprints,
            long executionTime
        ) {
            throw new UnsupportedOperationException(MESSAGE);
        }

        @Override
        public void close() {
            throw new UnsupportedOperationException(MESSAGE);
        }
    }

    private static final class DelegatingBuildCache implements MavenBuildCache {

        /**
         * Held in an AtomicReference so that a cache set by replace on one thread is visible to
         * other threads calling through the wrapper.
         */
        private final AtomicReference<MavenBuildCache> delegate;

        private DelegatingBuildCache(MavenBuildCache initialMavenBuildCache) {
            this.delegate = new AtomicReference<>(initialMavenBuildCache);
        }

        /**
         * Only swaps the target; the previous cache is not closed here.
         */
        private void replace(MavenBuildCache mavenBuildCache) {
            delegate.set(mavenBuildCache);
        }

        @Override
        public BuildCacheStatus getStatus() {
            return delegate.get().getStatus();
        }

        @Nullable
        @Override
        public BuildCacheCommands.LoadResult load(BuildCacheKey key, CacheableEntity entity) {
            return delegate.get().load(key, entity);
        }

        @Override
        public void store(BuildCacheKey cacheKey, CacheableEntity entity, Map<String, OutputFingerprint> outputFingerprints, long executionTime) {
            delegate.get().store(cacheKey, entity, outputFingerprints, executionTime);
        }

        @Override
        public void close() {
            delegate.get().close();
        }
    }
}
