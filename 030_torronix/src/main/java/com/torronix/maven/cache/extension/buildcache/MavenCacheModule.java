/*
 * Wires the build cache into dependency injection. The provider is bound as a component and as the
 * source of MavenBuildCache, and file system access is bound to a no-op implementation. Provider
 * methods build the entry packer, the origin metadata factory, the build operation runner and the
 * progress emitter. The runner (through the execution listener) and the emitter both send their
 * events to the listener manager's broadcaster, timed by the injected clock.
 */
package com.torronix.maven.cache.extension.buildcache;

import com.google.inject.Provides;
import com.torronix.annotation.Nullable;
import com.torronix.enterprise.java.time.Clock;
import com.torronix.maven.common.build.invocation.BuildInvocationId;
import com.torronix.maven.common.inject.Component;
import com.torronix.maven.common.inject.ExtensionModule;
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

/**
 * Module for wiring the build cache.
 */
public class MavenCacheModule extends ExtensionModule {

    /**
     * Per-thread buffer size for the tar packer: 64 × 1024 = 65,536 bytes.
     */
    private static final int BUFFER_SIZE = 64 * 1024;

    @Override
    protected void configure() {
        bindComponent(BuildCacheProvider.class);

        // Each injection of MavenBuildCache asks BuildCacheProvider.get, which returns its
        // swappable wrapper.
        bind(MavenBuildCache.class).toProvider(BuildCacheProvider.class);

        // The build cache code gets a file system access that returns no hashes or snapshots and
        // records nothing.
        bind(FileSystemAccess.class).to(NoOpFileSystemAccess.class);
    }

    @Provides
    static BuildCacheEntryPacker buildCacheEntryPacker(
        TarPackerFileSystemSupport fileSystemSupport,
        FilePermissionAccess filePermissionAccess,
        StreamHasher streamHasher,
        Interner<String> stringInterner
    ) {
        // Entries are packed as tar archives, using the given file system support, permission
        // access, hasher and string interner.
        TarBuildCacheEntryPacker tarPacker = new TarBuildCacheEntryPacker(
            fileSystemSupport,
            filePermissionAccess,
            streamHasher,
            stringInterner,
            new ThreadLocalBufferProvider(BUFFER_SIZE)
        );
        // The tar packer is wrapped so that packed entries are gzip-compressed and unpacked
        // entries are decompressed.
        return new GZipBuildCacheEntryPacker(tarPacker);
    }

    @Provides
    static OriginMetadataFactory originMetadataFactory(BuildInvocationId buildInvocationId) {
        // The build invocation id is passed as the id for origin metadata; the configurator leaves
        // the properties unchanged.
        return new OriginMetadataFactory(buildInvocationId.getId(), NO_OP_PROPERTIES_CONFIGURATOR);
    }

    private static final OriginMetadataFactory.PropertiesConfigurator NO_OP_PROPERTIES_CONFIGURATOR = properties -> { };

    @Provides
    @Component
    static BuildOperationRunner buildOperationRunner(DefaultBuildOperationRunner.BuildOperationExecutionListener listener, Clock clock) {
        // Times operations with the injected clock, tracks the running operation through the
        // shared CurrentBuildOperationRef instance, and gives every operation the same execution
        // listener.
        return new DefaultBuildOperationRunner(
            CurrentBuildOperationRef.instance(),
            clock::getCurrentTime,
            new DefaultBuildOperationIdFactory(),
            () -> listener
        );
    }

    @Provides
    @Component
    static BuildOperationProgressEventEmitter buildOperationProgressEventEmitter(
        Clock clock,
        BuildOperationListenerManager manager
    ) {
        // Uses the same clock and CurrentBuildOperationRef instance as the runner, and sends its
        // events to the manager's broadcaster.
        return new DefaultBuildOperationProgressEventEmitter(
            clock::getCurrentTime,
            CurrentBuildOperationRef.instance(),
            manager.getBroadcaster()
        );
    }

    @Provides
    @Component
    static DefaultBuildOperationRunner.BuildOperationExecutionListener buildOperationExecutionListener(BuildOperationListenerManager manager, Clock clock) {
        // This listener turns the runner's callbacks into started, progress and finished events on
        // the manager's broadcaster.
        return new OperationEventLogger(clock, manager.getBroadcaster());
    }

     private static final class OsDescription {
        private static final OsDescription INSTANCE = new OsDescription();

        private final String description;

        private OsDescription() {
            String osName = System.getProperty("os.name");
            String osVersion = System.getProperty("os.version");
            String arch = System.getProperty("os.arch");
            this.description = osName + " " + osVersion + " " + arch;
        }

        private static OsDescription getInstance() {
            return INSTANCE;
        }

        @Override
        public String toString() {
            return description;
        }
    }

     /**
      * Start keeps the operation's own start time. Stop pairs that start time with the clock's
      * current time and adds the context's failure and result.
      */
     private static class OperationEventLogger implements DefaultBuildOperationRunner.BuildOperationExecutionListener {

        private final Clock clock;
        private final BuildOperationListener broadcaster;

        private OperationEventLogger(Clock clock, BuildOperationListener broadcaster) {
            this.clock = clock;
            this.broadcaster = broadcaster;
        }

        @Override
        public void start(BuildOperationDescriptor buildOperation, BuildOperationState operationState) {
            broadcaster.started(buildOperation, new OperationStartEvent(operationState.getStartTime()));
        }

        /**
         * Progress is dropped for descriptors without an id, because the broadcaster's progress
         * call is keyed by operation id.
         */
        @Override
        public void progress(BuildOperationDescriptor descriptor, String status) {
            OperationIdentifier operationIdentifier = descriptor.getId();
            if (operationIdentifier != null) {
                OperationProgressEvent progressEvent = new OperationProgressEvent(clock.getCurrentTime(), status);
                broadcaster.progress(operationIdentifier, progressEvent);
            }
        }

        /**
         * Like the status variant, but the event carries current, total and units; the status text
         * is not used.
         */
        public void progress(BuildOperationDescriptor descriptor, long current, long total, String units, String status) {
            OperationIdentifier operationIdentifier = descriptor.getId();
            if (operationIdentifier != null) {
                OperationProgressEvent progressEvent = new OperationProgressEvent(clock.getCurrentTime(), new OperationProgressDetails(current, total, units));
                broadcaster.progress(operationIdentifier, progressEvent);
            }
        }

        @Override
        public void stop(BuildOperationDescriptor buildOperation, BuildOperationState operationState, @Nullable BuildOperationState parentState, DefaultBuildOperationRunner.ReadableBuildOperationContext operationContext) {
            broadcaster.finished(buildOperation, new OperationFinishEvent(operationState.getStartTime(), clock.getCurrentTime(), operationContext.getFailure(), operationContext.getResult()));
        }

         /**
          * Nothing is broadcast on close; the finished event is sent from stop.
          */
         @Override
         public void close(BuildOperationDescriptor buildOperation, BuildOperationState operationState) {
             // do nothing
         }
    }
}
