/*
 * Guice bindings that wire the build cache into the extension: the manager as a component and as
 * the provider of MavenBuildCache, a file-system access that knows no files, and Gradle
 * build-cache parts assembled by hand. Entries are packed as tar and then gzip, and origin
 * metadata carries the build invocation id. Build operations run through a runner whose listener
 * turns start, progress and stop callbacks into events on the listener manager's broadcaster, the
 * same broadcaster the progress emitter sends to.
 */
package com.torronix.maven.cache.extension.buildcache2;

import com.google.inject.Provides;
import com.torronix.annotation.Nullable;
import com.torronix.enterprise.java.time.Clock;
import com.torronix.maven.common.build.invocation.BuildInvocationId;
import com.torronix.maven.common.inject.ExtensionModule;
import com.torronix.maven.common.inject.MavenExtensionComponent;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Interner;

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
import org.gradle.internal.operations.BuildOperationProgressEventEmitter;
import org.gradle.internal.operations.BuildOperationRunner;
import org.gradle.internal.operations.BuildOperationState;
import org.gradle.internal.operations.CurrentBuildOperationRef;
import org.gradle.internal.operations.DefaultBuildOperationIdFactory;
import org.gradle.internal.operations.DefaultBuildOperationProgressEventEmitter;
import org.gradle.internal.operations.DefaultBuildOperationRunner;
import org.gradle.internal.operations.OperationFinishEvent;
import org.gradle.internal.operations.OperationIdentifier;
import org.gradle.internal.operations.OperationProgressDetails;
import org.gradle.internal.operations.OperationProgressEvent;
import org.gradle.internal.operations.OperationStartEvent;
import org.gradle.internal.vfs.FileSystemAccess;

public class CacheModule extends ExtensionModule {

    /**
     * Buffer for the tar packer's ThreadLocalBufferProvider: 1024 * 64 = 65536 bytes, held per
     * thread.
     */
    private static final int BUFFER_SIZE = 1024 * 64;
    /**
     * Adds no properties to origin metadata; its argument is ignored.
     */
    private static final OriginMetadataFactory.PropertiesConfigurator NO_OP_CONFIGURATOR = ignored -> {
    };

    @Override
    protected void configure() {
        bindComponent(BuildCacheManager.class);
        // Because MavenBuildCache is served by the manager's get(), every injection point receives
        // the manager's single swappable wrapper rather than a new cache.
        bind(MavenBuildCache.class).toProvider(BuildCacheManager.class);
        // Gradle code that needs FileSystemAccess gets the version that reports no files.
        bind(FileSystemAccess.class).to(NoOpFileSystemAccess.class);
    }

    @Provides
    static BuildCacheEntryPacker createBuildCacheEntryPacker(TarPackerFileSystemSupport fsSupport, FilePermissionAccess filePermissionAccess, StreamHasher streamHasher, Interner<String> stringInterner) {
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
    static OriginMetadataFactory createOriginMetadataFactory(BuildInvocationId buildInvocationId) {
        return new OriginMetadataFactory(
            buildInvocationId.asString(),
            NO_OP_CONFIGURATOR
        );
    }

    @Provides
    @MavenExtensionComponent
    static BuildOperationRunner createBuildOperationRunner(
        DefaultBuildOperationRunner.BuildOperationExecutionListener listener,
        Clock clock
    ) {
        // The runner reads time from the injected clock and tracks the current operation through
        // the shared CurrentBuildOperationRef. It numbers operations with its own id factory, and
        // its listener supplier always returns the same injected listener, the forwarder below.
        return new DefaultBuildOperationRunner(
            CurrentBuildOperationRef.instance(),
            clock::getCurrentTime,
            new DefaultBuildOperationIdFactory(),
            () -> listener
        );
    }

    @Provides
    @MavenExtensionComponent
    static BuildOperationProgressEventEmitter createBuildOperationProgressEventEmitter(
        Clock clock,
        BuildOperationListenerManager manager
    ) {
        // Timestamps come from the same clock as the runner's, and events go to the same
        // broadcaster the forwarder uses.
        return new DefaultBuildOperationProgressEventEmitter(
            clock::getCurrentTime,
            CurrentBuildOperationRef.instance(),
            manager.getBroadcaster()
        );
    }

    @Provides
    @MavenExtensionComponent
    static DefaultBuildOperationRunner.BuildOperationExecutionListener createBuildOperationExecutionListener(
        BuildOperationListenerManager manager,
        Clock clock
    ) {
        // Runner callbacks are forwarded to the manager's broadcaster.
        return new BuildOperationForwarder(clock, manager.getBroadcaster());
    }

    /**
     * Created once, when the class is initialised. The description joins os.name, os.version and
     * os.arch with single spaces, and a missing property shows as "null".
     */
    private static final class HostPlatform {

        private static final HostPlatform INSTANCE = new HostPlatform();

        private final String description;

        private HostPlatform() {
            String name = System.getProperty("os.name");
            String version = System.getProperty("os.version");
            String arch = System.getProperty("os.arch");
            this.description = name + " " + version + " " + arch;
        }

        private static HostPlatform getInstance() {
            return INSTANCE;
        }

        @Override
        public String toString() {
            return description;
        }
    }

    /**
     * Turns runner callbacks into listener events. Start events carry the operation's recorded
     * start time, while progress events and the finish time read the clock at the moment of the
     * call.
     */
    private static class BuildOperationForwarder implements DefaultBuildOperationRunner.BuildOperationExecutionListener {

        private final Clock clock;
        private final BuildOperationListener eventListener;

        private BuildOperationForwarder(Clock clock, BuildOperationListener delegate) {
            this.clock = clock;
            this.eventListener = delegate;
        }

        @Override
        public void start(BuildOperationDescriptor descriptor, BuildOperationState operationState) {
            eventListener.started(descriptor, new OperationStartEvent(operationState.getStartTime()));
        }

        public void progress(BuildOperationDescriptor descriptor, String status) {
            OperationIdentifier id = descriptor.getId();
            // Progress for an operation without an id is dropped, since the listener keys progress
            // by id.
            if (id != null) {
                eventListener.progress(id, new OperationProgressEvent(clock.getCurrentTime(), status));
            }
        }

        public void progress(BuildOperationDescriptor descriptor, long progress, long total, String units, String status) {
            // Same id rule as the status variant.
            OperationIdentifier id = descriptor.getId();
            if (id != null) {
                eventListener.progress(id, new OperationProgressEvent(clock.getCurrentTime(), new OperationProgressDetails(progress, total, units)));
            }
        }

        @Override
        public void stop(BuildOperationDescriptor descriptor, BuildOperationState operationState, @Nullable BuildOperationState parent, DefaultBuildOperationRunner.ReadableBuildOperationContext context) {
            // The finish event carries the failure and the result stored on the context, such as
            // the configuration result set by the manager's read operation.
            eventListener.finished(descriptor, new OperationFinishEvent(operationState.getStartTime(), clock.getCurrentTime(), context.getFailure(), context.getResult()));
        }

        /**
         * Nothing is released when an operation is closed.
         */
        @Override
        public void close(BuildOperationDescriptor descriptor, BuildOperationState operationState) {
        }
    }
}
