/*
 * Guice module that wires the Gradle build cache machinery into the Maven extension. configure
 * binds the Maven-specific service handle factory and file system access, and exposes
 * MavenBuildCache through MavenBuildCacheProvider. The provider methods assemble the rest as a
 * dependency chain: a gzip-over-tar entry packer and an origin metadata factory feed the default
 * command factory, which callers receive wrapped together with a build operation runner. That
 * runner is a singleton whose listener turns each operation's start, progress and stop into events
 * on the listener manager's broadcaster, timestamped by the injected clock.
 */
package com.torronix.maven.cache.extension.build;

import com.google.inject.Provides;
import com.torronix.annotations.Nullable;
import com.torronix.maven.common.build.invocation.BuildInvocationId;
import com.torronix.maven.common.component.ComponentAnnotation;
import com.torronix.maven.common.component.ComponentModule;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Interner;
import com.torronix.scan.plugin.internal.time.clock.Clock;

import javax.inject.Singleton;

import org.gradle.caching.internal.command.BuildCacheCommandFactory;
import org.gradle.caching.internal.command.DefaultBuildCacheCommandFactory;
import org.gradle.caching.internal.controller.service.BuildCacheServiceHandleFactory;
import org.gradle.caching.internal.origin.OriginMetadataFactory;
import org.gradle.caching.internal.packaging.BuildCacheEntryPacker;
import org.gradle.caching.internal.packaging.impl.FilePermissionAccess;
import org.gradle.caching.internal.packaging.impl.GZipBuildCacheEntryPacker;
import org.gradle.caching.internal.packaging.impl.TarBuildCacheEntryPacker;
import org.gradle.caching.internal.packaging.impl.TarPackerFileSystemSupport;
import org.gradle.internal.file.ThreadLocalBufferProvider;
import org.gradle.internal.hash.StreamHasher;
import org.gradle.internal.operations.BuildOperationDescriptor;
import org.gradle.internal.operations.BuildOperationListener;
import org.gradle.internal.operations.BuildOperationListenerManager;
import org.gradle.internal.operations.BuildOperationRunner;
import org.gradle.internal.operations.BuildOperationState;
import org.gradle.internal.operations.CurrentBuildOperationRef;
import org.gradle.internal.operations.DefaultBuildOperationIdFactory;
import org.gradle.internal.operations.DefaultBuildOperationRunner;
import org.gradle.internal.operations.OperationFinishEvent;
import org.gradle.internal.operations.OperationIdentifier;
import org.gradle.internal.operations.OperationProgressDetails;
import org.gradle.internal.operations.OperationProgressEvent;
import org.gradle.internal.operations.OperationStartEvent;
import org.gradle.internal.remote.internal.inet.InetAddressFactory;
import org.gradle.internal.vfs.FileSystemAccess;

public class BuildCacheModule extends ComponentModule {

    /**
     * 64 * 1024 = 65536 bytes, which is the size of each buffer handed out by the
     * ThreadLocalBufferProvider given to the tar packer; each thread gets its own buffer.
     */
    private static final int BUFFER_SIZE = 64 * 1024;
    /**
     * Origin metadata receives no extra properties; the lambda leaves the properties object
     * unchanged.
     */
    private static final OriginMetadataFactory.PropertiesConfigurator NO_OP_PROPERTIES_CONFIGURATOR = (p) -> {};

    @Override
    protected void configure() {
        bind(BuildCacheServiceHandleFactory.class).to(MavenServiceHandleFactory.class);

        bindComponent(MavenBuildCacheProvider.class);
        // Anyone injecting MavenBuildCache goes through the provider's get, which returns the
        // provider's long-lived delegating cache rather than creating a new one.
        bind(MavenBuildCache.class).toProvider(MavenBuildCacheProvider.class).in(ComponentAnnotation.class);

        // This binding is what createDefaultBuildCacheCommandFactory receives as its
        // FileSystemAccess argument.
        bind(FileSystemAccess.class).to(MavenFileSystemAccess.class);
    }

    @Provides
    static BuildCacheEntryPacker createBuildCacheEntryPacker(
            TarPackerFileSystemSupport fsSupport,
            FilePermissionAccess filePermissionAccess,
            StreamHasher streamHasher,
            Interner<String> stringInterner
    ) {
        // The tar packer builds the entry archive, and the gzip packer wraps it, so stored entries
        // are gzip-compressed tar streams and loads go through the same two layers in reverse.
        return new GZipBuildCacheEntryPacker(
                new TarBuildCacheEntryPacker(
                        fsSupport,
                        filePermissionAccess,
                        streamHasher,
                        stringInterner,
                        new ThreadLocalBufferProvider(BUFFER_SIZE)
                )
        );
    }

    @Provides
    static OriginMetadataFactory createOriginMetadataFactory(InetAddressFactory inetAddressFactory, BuildInvocationId buildInvocationId) {
        // System.getProperty returns null when user.name is not set, and that null is passed on
        // unchanged.
        String userName = System.getProperty("user.name");
        // HostInfo computes its description once per JVM, so every factory built here shares the
        // same OS text.
        String osInfo = HostInfo.getInstance().toString();
        String buildInvocationIdAsString = buildInvocationId.getValue();
        // The hostname is passed as a method reference, so the lookup runs only when the factory
        // calls it rather than when this method runs.
        return new OriginMetadataFactory(userName, osInfo, buildInvocationIdAsString, NO_OP_PROPERTIES_CONFIGURATOR, inetAddressFactory::getHostname);
    }

    @Provides
    static BuildCacheCommandFactory createBuildCacheCommandFactory(DefaultBuildCacheCommandFactory delegate, BuildOperationRunner operationRunner) {
        // Injection points asking for BuildCacheCommandFactory get this wrapper, which holds the
        // default factory provided below as its delegate along with the shared operation runner.
        return new OperationAwareBuildCacheCommandFactory(delegate, operationRunner);
    }

    @Provides
    static DefaultBuildCacheCommandFactory createDefaultBuildCacheCommandFactory(
            BuildCacheEntryPacker packer,
            OriginMetadataFactory originMetadataFactory,
            FileSystemAccess fileSystemAccess,
            Interner<String> stringInterner
    ) {
        return new DefaultBuildCacheCommandFactory(
                packer,
                originMetadataFactory,
                fileSystemAccess,
                stringInterner
        );
    }

    @Provides
    @Singleton
    static BuildOperationRunner createBuildOperationRunner(DefaultBuildOperationRunner.BuildOperationExecutionListener listener, Clock clock) {
        // The runner pulls its listener through a supplier that always returns the same injected
        // singleton. Timestamps come from the injected clock rather than the system clock, so
        // start and finish times use one time source.
        return new DefaultBuildOperationRunner(
                CurrentBuildOperationRef.instance(),
                clock::getCurrentTime,
                new DefaultBuildOperationIdFactory(),
                () -> listener
        );
    }

    @Provides
    @Singleton
    static DefaultBuildOperationRunner.BuildOperationExecutionListener createBuildOperationExecutionListener(BuildOperationListenerManager manager, Clock clock) {
        // The broadcaster is taken from the manager once, when this singleton is created, and
        // every operation event is forwarded to it.
        return new OperationTimingListener(clock, manager.getBroadcaster());
    }

    /**
     * Built eagerly when HostInfo is first used. For example, os.name "Linux", os.version "6.1"
     * and os.arch "amd64" give "Linux 6.1 amd64"; a missing property shows up as the text "null"
     * through string concatenation.
     */
    private static final class HostInfo {
        private static final HostInfo INSTANCE = new HostInfo();
        private final String description;

        private HostInfo() {
            String osName = System.getProperty("os.name");
            String osVersion = System.getProperty("os.version");
            String osArch = System.getProperty("os.arch");
            this.description = osName + " " + osVersion + " " + osArch;
        }

        private static HostInfo getInstance() {
            return INSTANCE;
        }

        @Override
        public String toString() {
            return description;
        }
    }

    /**
     * Adapts the runner's execution callbacks into BuildOperationListener events, adding a clock
     * reading where the runner supplies no time.
     */
    private static class OperationTimingListener implements DefaultBuildOperationRunner.BuildOperationExecutionListener {
        private final Clock clock;
        private final BuildOperationListener delegate;

        private OperationTimingListener(Clock clock, BuildOperationListener delegate) {
            this.clock = clock;
            this.delegate = delegate;
        }

        @Override
        public void start(BuildOperationDescriptor buildOperation, BuildOperationState operationState) {
            // The start event reuses the start time already recorded in the operation state, so it
            // matches the start time later sent with the finish event.
            delegate.started(buildOperation, new OperationStartEvent(operationState.getStartTime()));
        }

        public void progress(BuildOperationDescriptor runningOperation, String status) {
            OperationIdentifier id = runningOperation.getId();
            // A descriptor without an id cannot be addressed by a progress event, so such updates
            // are dropped silently.
            if (id == null) {
                return;
            }

            delegate.progress(id, new OperationProgressEvent(clock.getCurrentTime(), status));
        }

        public void progress(BuildOperationDescriptor runningOperation, long progress, long total, String units, String status) {
            OperationIdentifier id = runningOperation.getId();
            if (id == null) {
                return;
            }

            // Reports numeric progress, for example 3 of 10 "files", as details stamped with the
            // current clock time.
            delegate.progress(id, new OperationProgressEvent(clock.getCurrentTime(), new OperationProgressDetails(progress, total, units)));
        }

        @Override
        public void stop(BuildOperationDescriptor buildOperation, BuildOperationState operationState, @Nullable BuildOperationState parent, DefaultBuildOperationRunner.ReadableBuildOperationContext context) {
            // The finish event pairs the recorded start time with a fresh clock reading as the end
            // time, and carries the context's failure and result, so listeners see success and
            // failure through the same event.
            delegate.finished(buildOperation, new OperationFinishEvent(operationState.getStartTime(), clock.getCurrentTime(), context.getFailure(), context.getResult()));
        }

        /**
         * Nothing is sent here, because the finish event has already been emitted from stop.
         */
        @Override
        public void close(BuildOperationDescriptor buildOperation, BuildOperationState operationState) {
            // nothing to do
        }
    }
}
