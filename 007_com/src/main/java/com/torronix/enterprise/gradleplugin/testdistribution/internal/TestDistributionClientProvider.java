/*
 * Builds one test runner per provider and hands it out wrapped in a BuildContext. The runner talks
 * to a distribution server or works only with local executors. createClient records the server
 * options and rejects a later call that names a different server id. It builds the runner once,
 * through buildClient, and pairs it with an UploadProgressRegistry backed by Gradle's progress
 * logger factory. buildClient takes the remote path only when a server id is set and Gradle is not
 * offline. Both paths share one cached thread pool, launcher and UTC clock, and the runner is
 * closed when the build finishes.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.client.connector.ClientInfo;
import com.torronix.enterprise.testdistribution.client.connector.ConnectionMonitor;
import com.torronix.enterprise.testdistribution.client.connector.ConnectionWatcher;
import com.torronix.enterprise.testdistribution.client.connector.Connector;
import com.torronix.enterprise.testdistribution.client.connector.ServerOptions;
import com.torronix.enterprise.testdistribution.client.execution.BrokerExecutionTimeService;
import com.torronix.enterprise.testdistribution.client.execution.ExecutorProvider;
import com.torronix.enterprise.testdistribution.client.executor.CompositeExecutor;
import com.torronix.enterprise.testdistribution.client.executor.EstimationRetryingExecutor;
import com.torronix.enterprise.testdistribution.client.executor.OfflineTestExecutorProvider;
import com.torronix.enterprise.testdistribution.client.executor.TestExecutor;
import com.torronix.enterprise.testdistribution.client.executor.remote.FileUploader;
import com.torronix.enterprise.testdistribution.client.executor.remote.RemoteExecutorProvider2;
import com.torronix.enterprise.testdistribution.client.executor.remote.SnapshotStrategy;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketClients;
import com.torronix.enterprise.testdistribution.launcher.ExecutorServiceTestLauncher;
import com.torronix.enterprise.testdistribution.launcher.TestLauncher;
import com.torronix.enterprise.testdistribution.obfuscated.runner.TestRunner;
import com.torronix.enterprise.testdistribution.obfuscated.localexecutor.LocalExecutorProvider;

import java.net.URI;
import java.time.Clock;
import java.time.Duration;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.client.WebSocketClient;
import org.gradle.api.InvalidUserDataException;
import org.gradle.api.invocation.Gradle;
import org.gradle.internal.logging.progress.ProgressLoggerFactory;
import org.gradle.internal.service.ServiceRegistry;
import org.gradle.internal.snapshot.SnapshottingService;
import org.gradle.util.GradleVersion;

class TestDistributionClientProvider {

    private final Gradle gradle;
    private final ServiceRegistry serviceRegistry;
    private final ClientInfo clientInfo;

    /**
     * Cached runner context; null until the first createClient call, then reused for every later
     * call.
     */
    private BuildContext client;
    /**
     * Last options passed to createClient; buildClient and the remote helpers read the server id,
     * URL and insecure flag from it.
     */
    private ServerOptions serverOptions;

    TestDistributionClientProvider(Gradle gradle, ServiceRegistry serviceRegistry, ClientInfo clientInfo) {

        this.gradle = gradle;
        this.serviceRegistry = serviceRegistry;
        this.clientInfo = clientInfo;
    }

    /**
     * Synchronized so concurrent callers share a single runner instead of each building one.
     */
    synchronized BuildContext createClient(ServerOptions serverOptions) {
        // Ids are compared with Objects.equals, so a null id followed by a null id passes, but a
        // first call with a null id followed by one with a real id throws.
        if(this.serverOptions != null && !Objects.equals(this.serverOptions.getServerId(), serverOptions.getServerId())) {
            throw new IllegalStateException("Client was already created for a different server");
        }

        // Stored before the null check, so a later call with the same id replaces the stored
        // options, but the runner already built keeps the options it was created with.
        this.serverOptions = serverOptions;
        if (client == null) {
           client = BuildContext.create(buildClient(), new UploadProgressRegistry(serviceRegistry.get(ProgressLoggerFactory.class)));
        }

        return client;
    }

    private TestRunner buildClient() {
        ExecutorService executorService = Executors.newCachedThreadPool();
        TestLauncher launcher = new ExecutorServiceTestLauncher(executorService);
        Clock clock = Clock.systemUTC();

        TestRunner client;
        // A missing server id selects the local runner even when Gradle is online.
        if (serverOptions.getServerId() != null && isOnline()) {
            client = buildRemoteClient(executorService, launcher, clock);
        } else {
            client = buildLocalClient(executorService, launcher, clock);
        }

        // Tied to the build lifecycle; buildClient runs only once per provider, so one close hook
        // is registered.
        gradle.buildFinished(_result -> client.close());

        return client;
    }

    private TestRunner buildRemoteClient(ExecutorService executorService, TestLauncher launcher, Clock clock) {
        // The insecure option is applied when the WebSocket client is created, and the file
        // uploader below reuses that client's HTTP client.
        WebSocketClient webSocketClient = WebSocketClients.create(serverOptions.isInsecure());
        URI serverUrl = serverOptions.getServerUrl();
        FileUploader fileUploader = new FileUploader(webSocketClient.getHttpClient(), serverUrl);

        Connector connector = new Connector(serverOptions, clientInfo, webSocketClient);

        // Read once from a system property (default five seconds) and shared by the remote
        // executor provider and the execution time service.
        Duration queryResponseTimeout = TestDistributionSettings.getQueryResponseTimeout();
        TestExecutor executor = createRemoteExecutor(launcher, connector, fileUploader, clock, queryResponseTimeout);

        return new TestRunner(
                executor, launcher, executorService,
                new BrokerExecutionTimeService(connector, queryResponseTimeout),
                new ConnectionWatcher(connector, serverUrl),
                clock
        );
    }

    private TestExecutor createRemoteExecutor(TestLauncher launcher, Connector connector, FileUploader fileUploader, Clock clock, Duration queryResponseTimeout) {
        // Local executors are listed before remote ones, and both are capped or configured from
        // the same start parameters and options.
        TestExecutor executor = new CompositeExecutor(
                new LocalExecutorProvider(launcher, clock, getMaxWorkerCount()),
                new RemoteExecutorProvider2(connector, createSnapshotStrategy(), fileUploader, clock, queryResponseTimeout, serverOptions)
        );
        // The composite is wrapped so estimation is retried after the configured delay (one second
        // by default).
        return new EstimationRetryingExecutor(executor, TestDistributionSettings.getEstimationRetryDelay());
    }

    private TestRunner buildLocalClient(ExecutorService executorService, TestLauncher launcher, Clock clock) {
        TestExecutor executor = createLocalExecutor(launcher, clock);
        // With no server there is nothing to query or watch, so the NONE placeholders stand in for
        // the time service and connection monitor.
        return new TestRunner(executor, launcher, executorService, ExecutorProvider.NONE, ConnectionMonitor.NONE, clock);
    }

    private TestExecutor createLocalExecutor(TestLauncher launcher, Clock clock) {
        return new CompositeExecutor(
                new LocalExecutorProvider(launcher, clock, getMaxWorkerCount()),
                new OfflineTestExecutorProvider(() -> new InvalidUserDataException("This build is running in offline mode but local executors have been disabled. Try setting maxLocalExecutors > 0 when running in offline mode."))
        );
    }

    private int getMaxWorkerCount() {
        // Gradle's max worker count from the start parameter caps the local executors on both
        // paths.
        return gradle.getStartParameter().getMaxWorkerCount();
    }

    private boolean isOnline() {
        return !gradle.getStartParameter().isOffline();
    }

    // Picks the file hashing mechanism supported by the running Gradle version.
    private SnapshotStrategy createSnapshotStrategy() {
        // Checks run newest first: 6.7 or later uses the snapshotting service, 6.5 falls to the
        // virtual file system hasher, and 6.0.1 or older uses the reflective hasher.
        if (supportsSnapshotting()) {
            return new SnapshotterFileHasher(serviceRegistry.get(SnapshottingService.class));
        }
        if (isGradleNewerThan601()) {
            return VirtualFileSystemHasher.create(serviceRegistry);
        }
        return ReflectiveFileSnapshotHasher.create(serviceRegistry);
    }

    private static boolean supportsSnapshotting() {
        // Base version drops qualifiers, so a 6.7 release candidate already counts as 6.7.
        return GradleVersion.current().getBaseVersion().compareTo(GradleVersion.version("6.7")) >= 0;
    }

    private static boolean isGradleNewerThan601() {
        // Strictly greater and on the full version, so 6.0.1 itself goes to the reflective hasher.
        return GradleVersion.current().compareTo(GradleVersion.version("6.0.1")) > 0;
    }
}
