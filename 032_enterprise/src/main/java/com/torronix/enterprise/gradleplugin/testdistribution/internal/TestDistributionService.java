/*
 * Builds a single test runner and its progress-logger registry the first time they are asked for,
 * and hands the same pair back on later calls. Once server options have been given, later calls
 * must use the same server id. Wiring is chosen once: a server-connected runner with local and
 * remote executors, or an offline runner with local executors only. Close closes the runner's
 * client if one was built.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.client.connector.ClientInfo;
import com.torronix.enterprise.testdistribution.client.connector.ConnectionMonitor;
import com.torronix.enterprise.testdistribution.client.connector.OfflineConnectionMonitor;
import com.torronix.enterprise.testdistribution.client.connector.ServerConnector;
import com.torronix.enterprise.testdistribution.client.connector.ServerOptions;
import com.torronix.enterprise.testdistribution.client.executor.DefaultMatchingExecutorProvider;
import com.torronix.enterprise.testdistribution.client.executor.MatchingExecutorProvider;
import com.torronix.enterprise.testdistribution.client.executor.OfflineExecutorProvider;
import com.torronix.enterprise.testdistribution.client.executor.RetryingMatchingExecutorProvider;
import com.torronix.enterprise.testdistribution.client.executor.remote.FileHasher;
import com.torronix.enterprise.testdistribution.client.executor.remote.FileUploader;
import com.torronix.enterprise.testdistribution.client.executor.remote.RemoteExecutorProvider;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketClientFactory;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.client.WebSocketClient;
import com.torronix.enterprise.testdistribution.obfuscated.local.LocalExecutorProvider;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestError;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.HistoricalTimeService;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.OnlineHistoricalTimeService;
import com.torronix.enterprise.testdistribution.obfuscated.runner.TestRunner;
import com.torronix.enterprise.testdistribution.obfuscated.session.ForkedTestLauncher;
import com.torronix.enterprise.testdistribution.obfuscated.session.TestLauncher;

import java.io.Closeable;
import java.net.URI;
import java.time.Clock;
import java.time.Duration;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.gradle.StartParameter;
import org.gradle.api.InvalidUserDataException;
import org.gradle.internal.logging.progress.ProgressLoggerFactory;
import org.gradle.internal.service.ServiceRegistry;
import org.gradle.internal.snapshot.SnapshottingService;

public abstract class TestDistributionService implements Closeable {

    /**
     * The same error factory is passed to the runner and to each executor provider it builds.
     */
    private static final TestError.Factory THROWABLE_FACTORY = PlaceholderThrowables::toThrowable;

    /**
     * Null until the first get; after that it is never replaced.
     */
    private BuildContext context;

    /**
     * Overwritten on each get whose server id matches the stored one, but only the options present
     * on the first get are used to build the client.
     */
    private ServerOptions serverOptions;

    /**
     * Subclasses supply this. It is only called on the online path, when the ServerConnector is
     * built.
     */
    protected abstract ClientInfo doGetClientInfo();

    /**
     * Synchronized, so concurrent first calls build only one client. For example, a first call
     * with server id A stores A; a second call with A returns the cached context; a call with B
     * throws. A null first id followed by A also throws, because Objects.equals(null, A) is false.
     */
    synchronized BuildContext get(ServerOptions serverOptions, ServiceRegistry serviceRegistry) {
        if (this.serverOptions != null && !Objects.equals(this.serverOptions.getServerId(), serverOptions.getServerId())) {
            throw new IllegalStateException("Client was already created for a different server");
        } else {
            this.serverOptions = serverOptions;
        }
        if (context == null) {
            // The progress-logger factory comes from the registry passed on this first call; later
            // registries are ignored.
            context = BuildContext.of(createClient(serviceRegistry), new ProgressLoggerRegistry(serviceRegistry.get(ProgressLoggerFactory.class)));
        }
        return context;
    }

    @Override
    public void close() {
        // If get was never called, there is no client and nothing is closed.
        if (context != null) {
            context.getClient().close();
        }
    }

    private TestRunner createClient(ServiceRegistry serviceRegistry) {
        // One cached thread pool is shared by the launcher and the runner.
        ExecutorService executorService = Executors.newCachedThreadPool();
        TestLauncher launcher = new ForkedTestLauncher(executorService);
        Clock clock = Clock.systemUTC();

        TestRunner client;
        // Online only when a server id is set and Gradle is not running offline; otherwise the
        // offline runner is built even if a server is configured.
        if (serverOptions.getServerId() != null && isOnline(serviceRegistry)) {
            client = onlineClient(executorService, launcher, clock, serviceRegistry);
        } else {
            client = offlineClient(executorService, launcher, clock, serviceRegistry);
        }
        return client;
    }

    private TestRunner onlineClient(
        ExecutorService executorService,
        TestLauncher launcher,
        Clock clock,
        ServiceRegistry serviceRegistry
    ) {
        // The WebSocket client's HTTP client is reused for file uploads, and the same WebSocket
        // client backs the connector.
        WebSocketClient webSocketClient = WebSocketClientFactory.createClient(serverOptions.getSocketOptions());
        URI serverUrl = serverOptions.getServerUrl();
        FileUploader fileUploader = new FileUploader(webSocketClient.getHttpClient(), serverUrl);
        ServerConnector connector = new ServerConnector(serverOptions, doGetClientInfo(), webSocketClient);
        // This one timeout is shared by the historical-time queries and the remote executor
        // provider.
        Duration queryResponseTimeout = TestDistributionFlags.getQueryResponseTimeout();
        return new TestRunner(
            onlineTestExecutorProviders(launcher, connector, fileUploader, clock, queryResponseTimeout, serviceRegistry),
            launcher,
            executorService,
            new OnlineHistoricalTimeService(connector, queryResponseTimeout),
            new ConnectionMonitor(connector, serverUrl),
            clock,
            THROWABLE_FACTORY
        );
    }

    private MatchingExecutorProvider onlineTestExecutorProviders(
        TestLauncher launcher,
        ServerConnector connector,
        FileUploader fileUploader,
        Clock clock,
        Duration queryResponseTimeout,
        ServiceRegistry serviceRegistry
    ) {
        // The retrying provider wraps a provider that combines local executors with remote
        // executors reached through the connector, and retries after the configured estimation
        // delay.
        return new RetryingMatchingExecutorProvider(
            new DefaultMatchingExecutorProvider(
                clock,
                new LocalExecutorProvider(
                    launcher,
                    clock,
                    THROWABLE_FACTORY,
                    getMaxWorkerCount(serviceRegistry)
                ),
                new RemoteExecutorProvider(
                    connector,
                    createFileHasher(serviceRegistry),
                    fileUploader,
                    clock,
                    queryResponseTimeout,
                    serverOptions,
                    THROWABLE_FACTORY
                )
            ),
            TestDistributionFlags.getEstimationRetryDelay()
        );
    }

    private TestRunner offlineClient(
        ExecutorService executorService,
        TestLauncher launcher,
        Clock clock,
        ServiceRegistry serviceRegistry
    ) {
        // No historical timing data and a monitor that reports the offline state, since there is
        // no server.
        return new TestRunner(
            offlineTestExecutorProviders(launcher, clock, serviceRegistry),
            launcher,
            executorService,
            HistoricalTimeService.DISABLED,
            OfflineConnectionMonitor.INSTANCE,
            clock,
            THROWABLE_FACTORY
        );
    }

    private MatchingExecutorProvider offlineTestExecutorProviders(
        TestLauncher launcher,
        Clock clock,
        ServiceRegistry serviceRegistry
    ) {
        // In place of remote executors, the offline provider holds a supplier of the error shown
        // when local executors are disabled; the exception is only created when the supplier is
        // called.
        return new DefaultMatchingExecutorProvider(
            clock,
            new LocalExecutorProvider(launcher, clock, THROWABLE_FACTORY, getMaxWorkerCount(serviceRegistry)),
            new OfflineExecutorProvider(
                () -> new InvalidUserDataException(
                    "This build is running in offline mode but local executors have been disabled. " +
                        "Try setting maxLocalExecutors > 0 when running in offline mode."
                )
            )
        );
    }

    private int getMaxWorkerCount(ServiceRegistry serviceRegistry) {
        // Taken from Gradle's start parameter, so the local executor limit follows the build's
        // max-worker setting.
        return serviceRegistry.get(StartParameter.class).getMaxWorkerCount();
    }

    private boolean isOnline(ServiceRegistry serviceRegistry) {
        return !serviceRegistry.get(StartParameter.class).isOffline();
    }

    private FileHasher createFileHasher(ServiceRegistry serviceRegistry) {
        // The hasher is picked by Gradle version: 6.7 and later use the snapshotting service,
        // 6.0.1 uses the service-registry hasher, and other versions fall back to the reflective
        // one. Going by these two checks, 6.5 fails both and gets the reflective hasher.
        if (GradleVersionFeatures.supportsVersion67()) {
            return new SnapshottingServiceHasher(serviceRegistry.get(SnapshottingService.class));
        } else if (GradleVersionFeatures.supportsVersion601()) {
            return ServiceRegistryHasher.create(serviceRegistry);
        } else {
            return ReflectiveSnapshotHasher.create(serviceRegistry);
        }
    }
}
