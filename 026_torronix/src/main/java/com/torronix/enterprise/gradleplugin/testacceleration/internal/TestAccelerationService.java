package com.torronix.enterprise.gradleplugin.testacceleration.internal;

import com.torronix.enterprise.gradleplugin.testacceleration.internal.adapter.GradleVersions;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.reporting.ThrowableConverter;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.snapshot.ReflectiveSnapshotHasher;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.snapshot.SnapshotServiceHasher;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.snapshot.VirtualFileSystemHasher;
import com.torronix.enterprise.gradleplugin.testdistribution.internal.TestDistributionSettings;
import com.torronix.enterprise.testacceleration.client.TestAccelerationClient;
import com.torronix.enterprise.testacceleration.client.TestAccelerationClientBuilder;
import com.torronix.enterprise.testacceleration.client.connection.ClientInfo;
import com.torronix.enterprise.testacceleration.client.connector.DistributionServerOptions;
import com.torronix.enterprise.testacceleration.client.executor.remote.FileHashProvider;
import com.torronix.enterprise.testacceleration.client.selection.SelectionServerOptions;

import java.io.Closeable;
import java.util.Objects;

import org.gradle.StartParameter;
import org.gradle.api.InvalidUserDataException;
import org.gradle.internal.logging.progress.ProgressLoggerFactory;
import org.gradle.internal.service.ServiceRegistry;
import org.gradle.internal.snapshot.SnapshottingService;

/**
 * Holds at most one client per service instance; every later caller gets the same context, and the
 * server it targets cannot change.
 */
public abstract class TestAccelerationService implements Closeable {

    private TestAccelerationContext   context;
    private DistributionServerOptions distributionServerOptions;
    private SelectionServerOptions    selectionServerOptions;

    protected abstract ClientInfo doGetClientInfo();

    public synchronized TestAccelerationContext get(
        DistributionServerOptions distributionServerOptions,
        SelectionServerOptions selectionServerOptions,
        ServiceRegistry serviceRegistry
    ) {
        // Once options are stored, a request for another distribution or selection server fails,
        // because the existing client is already bound to the first one.
        if (this.distributionServerOptions != null &&
            !Objects.equals(this.distributionServerOptions.server(), distributionServerOptions.server())) {
            throw new IllegalStateException("Client was already created for a different server");
        }
        if (this.selectionServerOptions != null &&
            !Objects.equals(this.selectionServerOptions.server(), selectionServerOptions.server())) {
            throw new IllegalStateException("Client was already created for a different server");
        }
        // The options are stored before the client is created because the builder reads these
        // fields.
        this.distributionServerOptions = distributionServerOptions;
        this.selectionServerOptions = selectionServerOptions;
        // The client and tracker are created only on the first call; later calls reuse them even
        // if their registry differs.
        if (context == null) {
            context = TestAccelerationContext.create(
                createClient(serviceRegistry),
                new ProgressOperationTracker(serviceRegistry.get(ProgressLoggerFactory.class))
            );
        }
        return context;
    }

    @Override
    public void close() {
        // Nothing to close when get was never called.
        if (context != null) {
            context.client().close();
        }
    }

    private TestAccelerationClient createClient(ServiceRegistry serviceRegistry) {
        return client(serviceRegistry)
            .maxWorkerCount(getMaxWorkerCount(serviceRegistry))
            .failureConverter(ThrowableConverter::convert)
            .userErrorFactory(InvalidUserDataException::new)
            .clientSettings(TestDistributionSettings.clientSettings())
            .executorSettings(TestDistributionSettings.executorSettings())
            .build();
    }

    private TestAccelerationClientBuilder client(ServiceRegistry serviceRegistry) {
        // In offline mode no server options or client info are used.
        return serviceRegistry.get(StartParameter.class).isOffline() ?
            TestAccelerationClient.offlineBuilder() :
            TestAccelerationClient.builder(
                doGetClientInfo(),
                distributionServerOptions,
                selectionServerOptions,
                () -> createFileHasher(serviceRegistry)
            );
    }

    private static int getMaxWorkerCount(ServiceRegistry serviceRegistry) {
        return serviceRegistry.get(StartParameter.class).getMaxWorkerCount();
    }

    private static FileHashProvider createFileHasher(ServiceRegistry serviceRegistry) {
        // The Gradle 6.7 check comes first, before the broader 6.0.1-or-later branch.
        if (GradleVersions.isGradle67()) {
            return new SnapshotServiceHasher(serviceRegistry.get(SnapshottingService.class));
        } else if (GradleVersions.isGradle601OrLater()) {
            return VirtualFileSystemHasher.create(serviceRegistry);
        } else {
            return ReflectiveSnapshotHasher.create(serviceRegistry);
        }
    }
}
