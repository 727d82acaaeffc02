/*
 * Holds one lazily built test acceleration client per service instance and hands the same context
 * to every caller of get. The first get records the distribution and selection server options. It
 * then builds a RequestDispatcher from local executors plus remote executors, or an offline
 * provider, with an optional test selector. It pairs that dispatcher with a
 * ProgressOperationTracker. close closes the client and stops the selection HTTP client, and
 * subclasses only decide where the client info comes from.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal;

import com.torronix.enterprise.connection.ConnectionMonitor;
import com.torronix.enterprise.distribution.executors.CompositeExecutorProvider;
import com.torronix.enterprise.distribution.executors.ExecutorProvider;
import com.torronix.enterprise.distribution.executors.OfflineTestExecutorProvider;
import com.torronix.enterprise.distribution.executors.RemoteExecutorProvider;
import com.torronix.enterprise.executor.RequestDispatcher;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.adapter.GradleVersions;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.snapshot.ReflectiveSnapshotHasher;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.snapshot.SnapshotServiceHasher;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.snapshot.VirtualFileSystemHasher;
import com.torronix.enterprise.testacceleration.client.connection.ClientInfo;
import com.torronix.enterprise.testdistribution.client.connector.ConnectorOptions;
import com.torronix.enterprise.testacceleration.client.executor.remote.FileHashProvider;
import com.torronix.enterprise.testacceleration.client.selection.SelectionServerOptions;
import com.torronix.enterprise.testacceleration.client.selection.TestSelector;
import com.torronix.enterprise.testdistribution.HistoricalExecutionTimeService;
import com.torronix.enterprise.testdistribution.obfuscated.localexecutor.LocalExecutorProvider;
import com.torronix.enterprise.testdistribution.testexecutor.TestLauncher;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.client.HttpClient;

import java.io.Closeable;
import java.time.Clock;
import java.time.Duration;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.gradle.StartParameter;
import org.gradle.internal.logging.progress.ProgressLoggerFactory;
import org.gradle.internal.service.ServiceRegistry;
import org.gradle.internal.snapshot.SnapshottingService;

public abstract class TestAccelerationService implements Closeable {

    /**
     * Null until the first get; after that, it and both option fields never change.
     */
    private TestAccelerationBuildContext context;
    private ConnectorOptions distributionServerOptions;
    /**
     * Created and started only when a test selector is built; close stops it.
     */
    private HttpClient selectionHttpClient;
    private SelectionServerOptions    selectionServerOptions;

    /**
     * Called only while the client is built: once for remote executors and once for the selector,
     * and not at all when offline or when no server URLs are set.
     */
    protected abstract ClientInfo doGetClientInfo();

    /**
     * Synchronized, so concurrent first calls create a single client.
     */
    public synchronized TestAccelerationBuildContext get(
        ConnectorOptions distributionServerOptions,
        SelectionServerOptions selectionServerOptions,
        ServiceRegistry serviceRegistry
    ) {
        // Once the client exists, a request for another distribution or selection server fails,
        // because the existing client is already bound to the first one.
        if (context != null && distributionServerOptions != null &&
            !Objects.equals(this.distributionServerOptions == null ? null : this.distributionServerOptions.url(), distributionServerOptions.url())) {
            // Example: a first call with distribution URL A and a second with B fails; a second
            // call with null options skips the check; a first call with no URL followed by a call
            // with a URL also fails.
            throw new IllegalStateException("Client was already created for a different server");
        }
        if (context != null && selectionServerOptions != null &&
            !Objects.equals(this.selectionServerOptions == null ? null : this.selectionServerOptions.url(), selectionServerOptions.url())) {
            throw new IllegalStateException("Client was already created for a different server");
        }
        // The options are stored before createClient, because createClient, remoteExecutors and
        // testSelector read the fields.
        if (context == null) {
            this.distributionServerOptions = distributionServerOptions;
            this.selectionServerOptions = selectionServerOptions;
            context = TestAccelerationBuildContext.of(
                createClient(serviceRegistry),
                new ProgressOperationTracker(serviceRegistry.get(ProgressLoggerFactory.class))
            );
        }
        return context;
    }

    @Override
    public void close() {
        // The client is closed before the HTTP client is stopped; a failure in stop is rethrown as
        // IllegalStateException.
        if (context != null) {
            context.getClient().close();
        }
        if (selectionHttpClient != null) {
            try {
                selectionHttpClient.stop();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The built client is 009's dispatcher, made as the Maven extension's
     * DistributedTestLifecycleParticipant makes it: local executors (as many as the build's max
     * workers) first, then the broker's agents; the selector asks the selection server.
     */
    private RequestDispatcher createClient(ServiceRegistry serviceRegistry) {
        ExecutorService executorService = Executors.newCachedThreadPool();
        TestLauncher launcher = new TestLauncher(executorService);
        Clock clock = Clock.systemUTC();
        boolean offline = serviceRegistry.get(StartParameter.class).isOffline();
        // The selector argument is null when offline or when no selection URL is set, and
        // testSelector runs only otherwise, so no HTTP client is started in those cases.
        return new RequestDispatcher(
            new CompositeExecutorProvider(
                new LocalExecutorProvider(launcher, clock, getMaxWorkerCount(serviceRegistry)),
                remoteExecutors(offline, clock)),
            launcher,
            executorService,
            HistoricalExecutionTimeService.NO_OP,
            ConnectionMonitor.NO_OP,
            clock,
            offline || selectionServerOptions == null || selectionServerOptions.url() == null ? null : testSelector()
        );
    }

    /**
     * Offline, or without a distribution URL, the remote side is replaced by a provider built with
     * a supplier of an IllegalArgumentException that suggests raising maxLocalExecutors.
     */
    private ExecutorProvider remoteExecutors(boolean offline, Clock clock) {
        if (offline || distributionServerOptions == null || distributionServerOptions.url() == null) {
            return new OfflineTestExecutorProvider(() -> new IllegalArgumentException(
                "This build is running in offline mode but local executors have been disabled. "
                    + "Try setting maxLocalExecutors > 0 when running in offline mode."));
        }
        // The estimation timeout is the one the Maven client's remote provider is given.
        return new RemoteExecutorProvider(distributionServerOptions, doGetClientInfo(), clock, Duration.ofSeconds(5));
    }

    /**
     * The HTTP client is stored before it starts, so close can stop it. A start failure is wrapped
     * in IllegalStateException and escapes get with context still null, so a later get tries
     * again.
     */
    private TestSelector testSelector() {
        selectionHttpClient = new HttpClient();
        try {
            selectionHttpClient.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return TestSelector.create(selectionHttpClient, selectionServerOptions, doGetClientInfo());
    }

    private static int getMaxWorkerCount(ServiceRegistry serviceRegistry) {
        return serviceRegistry.get(StartParameter.class).getMaxWorkerCount();
    }

    /**
     * Version checks run in order: isGradle67 first, then isGradle601OrLater, then the reflective
     * hasher; the first match wins.
     */
    private static FileHashProvider createFileHasher(ServiceRegistry serviceRegistry) {
        if (GradleVersions.isGradle67()) {
            return new SnapshotServiceHasher(serviceRegistry.get(SnapshottingService.class));
        } else if (GradleVersions.isGradle601OrLater()) {
            return VirtualFileSystemHasher.create(serviceRegistry);
        } else {
            return ReflectiveSnapshotHasher.create(serviceRegistry);
        }
    }
}
