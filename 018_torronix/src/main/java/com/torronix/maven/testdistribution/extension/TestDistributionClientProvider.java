/*
 * Supplies one lazily built test distribution runner per Maven session, acting both as a lifecycle
 * participant and as the injection provider for the runner. afterProjectsRead stores the session
 * that getRunner requires, and afterSessionEnd closes the runner and clears the session, so a
 * later session builds a fresh runner. When no server URL is configured or Maven runs offline, the
 * runner uses local executors only, with no timing history or connection monitor. Otherwise it
 * combines local and remote executors behind a retrying provider and connects to the broker
 * through a web socket client that honours Maven proxy settings and uploads files. Access to the
 * session and runner fields goes through synchronized methods on this instance.
 */
package com.torronix.maven.testdistribution.extension;

import com.google.inject.OutOfScopeException;
import com.torronix.util.Strings;
import com.torronix.enterprise.agent.auth.AccessKeyRegistry;
import com.torronix.enterprise.testdistribution.client.TestDistributionRunner;
import com.torronix.enterprise.testdistribution.client.connector.BrokerConnector;
import com.torronix.enterprise.testdistribution.client.connector.ClientInfo;
import com.torronix.enterprise.testdistribution.client.connector.ConnectionMonitor;
import com.torronix.enterprise.testdistribution.client.connector.ServerConnectionMonitor;
import com.torronix.enterprise.testdistribution.client.connector.ServerOptions;
import com.torronix.enterprise.testdistribution.client.executor.CompositeTestExecutors;
import com.torronix.enterprise.testdistribution.client.executor.DisabledExecutorProvider;
import com.torronix.enterprise.testdistribution.client.executor.RetryingExecutorProvider;
import com.torronix.enterprise.testdistribution.client.executor.TestExecutors;
import com.torronix.enterprise.testdistribution.client.executor.local.LocalExecutorProvider;
import com.torronix.enterprise.testdistribution.client.executor.remote.FileHasher;
import com.torronix.enterprise.testdistribution.client.executor.remote.FileUploader;
import com.torronix.enterprise.testdistribution.client.executor.remote.RemoteExecutorProvider;
import com.torronix.enterprise.testdistribution.client.model.BrokerHistoricalExecutionTimeService;
import com.torronix.enterprise.testdistribution.client.model.HistoricalExecutionTimeService;
import com.torronix.enterprise.testdistribution.common.messaging.ContentHash;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketClientFactory;
import com.torronix.enterprise.testdistribution.launcher.ForkingTestLauncher;
import com.torronix.enterprise.testdistribution.launcher.TestLauncher;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DeserializedException;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;
import com.torronix.maven.internal.files.snapshot.FileSystemSnapshotter;
import com.torronix.maven.common.configuration.MavenConfigurationLoader;
import com.torronix.maven.common.configuration.model.ServerConfiguration;
import com.torronix.maven.common.proxy.ProxyResolver;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.HttpClient;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.HttpProxy;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.Origin;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.api.Authentication;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.util.BasicAuthentication;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.http.HttpScheme;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.websocket.client.WebSocketClient;

import java.net.URI;
import java.time.Clock;
import java.time.Duration;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import org.apache.maven.AbstractMavenLifecycleParticipant;
import org.apache.maven.execution.MavenExecutionRequest;
import org.apache.maven.execution.MavenSession;
import org.apache.maven.settings.Proxy;
import org.apache.maven.settings.crypto.SettingsDecrypter;

@Singleton
public class TestDistributionClientProvider extends AbstractMavenLifecycleParticipant implements Provider<TestDistributionRunner> {

    /**
     * Passed to RetryingExecutorProvider as its delay.
     */
    private static final Duration ESTIMATION_RETRY_DELAY = Duration.ofSeconds(5);
    /**
     * Passed to RemoteExecutorProvider as its transfer timeout.
     */
    private static final Duration TRANSFER_TIMEOUT = Duration.ofSeconds(5);
    /**
     * The same throwable factory is given to every executor provider and runner built here.
     */
    private static final ThrowablePlaceholder.ThrowableFactory THROWABLE_FACTORY = DeserializedException.FACTORY;

    private final ClientInfo clientInfo;
    private final Provider<AccessKeyRegistry> accessKeyRegistryProvider;
    private final FileSystemSnapshotter fileSystemSnapshotter;
    private final SettingsDecrypter settingsDecrypter;

    /**
     * Non-null only between afterProjectsRead and afterSessionEnd; outside that window getRunner
     * throws.
     */
    private MavenSession mavenSession;
    /**
     * Created on the first getRunner call and reused until afterSessionEnd closes it.
     */
    private TestDistributionRunner runner;

    @Inject
    public TestDistributionClientProvider(ClientInfo clientInfo, Provider<AccessKeyRegistry> accessKeyRegistryProvider, FileSystemSnapshotter fileSystemSnapshotter, SettingsDecrypter settingsDecrypter) {
        this.clientInfo = clientInfo;
        this.accessKeyRegistryProvider = accessKeyRegistryProvider;
        this.fileSystemSnapshotter = fileSystemSnapshotter;
        this.settingsDecrypter = settingsDecrypter;
    }

    public synchronized TestDistributionRunner getRunner() {
        // Throws OutOfScopeException before projects are read or after the session has ended.
        if (mavenSession == null) {
            throw new OutOfScopeException("Test distribution client can only be used after projects have been read.");
        }
        if (runner == null) {
            runner = createRunnerWithClassLoader();
        }
        return runner;
    }

    @Override
    public synchronized void afterProjectsRead(MavenSession session) {
        this.mavenSession = session;
    }

    @Override
    public synchronized void afterSessionEnd(MavenSession session) {
        // Closing before clearing the session means no runner outlives the session it was built
        // for.
        closeRunner();
        this.mavenSession = null;
    }

    private synchronized void closeRunner() {
        if (runner != null) {
            runner.close();
            runner = null;
        }
    }

    // Creates the runner with this class's class loader as the thread context class loader.
    private TestDistributionRunner createRunnerWithClassLoader() {
        Thread currentThread = Thread.currentThread();
        ClassLoader oldClassLoader = currentThread.getContextClassLoader();
        // Code run during createRunner that reads the thread context class loader sees this
        // class's loader; the finally block restores the caller's loader even when creation
        // throws.
        currentThread.setContextClassLoader(this.getClass().getClassLoader());
        try {
            return createRunner();
        } finally {
            currentThread.setContextClassLoader(oldClassLoader);
        }
    }

    private TestDistributionRunner createRunner() {
        // One cached thread pool is shared by the launcher and the runner.
        ExecutorService executorService = Executors.newCachedThreadPool();
        TestLauncher launcher = new ForkingTestLauncher(executorService);
        Clock clock = Clock.systemUTC();

        ServerOptions serverOptions = createServerOptions(Objects.requireNonNull(mavenSession));

        // Offline mode forces a local runner even when a server URL is configured.
        if (serverOptions.getUrl() == null || mavenSession.isOffline()) {
            return createLocalRunner(executorService, launcher, clock);
        } else {
            return createRemoteRunner(executorService, launcher, clock, mavenSession.getRequest(), serverOptions);
        }
    }

    private ServerOptions createServerOptions(MavenSession session) {
        ServerConfiguration server = MavenConfigurationLoader.load(session).server;
        // A system property, when set, overrides the configured server URL; URI.create throws
        // IllegalArgumentException on a malformed value.
        URI url = Optional.ofNullable(System.getProperty("gradle.internal.testdistribution.server"))
            .map(URI::create)
            .orElse(server.url);
        // A null or false setting leaves untrusted connections disabled.
        boolean allowUntrusted = Boolean.TRUE == server.allowUntrusted;
        return ServerOptions.create(url, server.accessKey, allowUntrusted, accessKeyRegistryProvider.get());
    }

    private TestDistributionRunner createRemoteRunner(ExecutorService executorService, TestLauncher launcher, Clock clock, MavenExecutionRequest executionRequest, ServerOptions serverOptions) {
        WebSocketClient webSocketClient = WebSocketClientFactory.create(serverOptions.isAllowUntrusted());

        URI serverUrl = serverOptions.getRequiredUrl();
        // The file uploader uses the same HTTP client, so both uploads and the web socket go
        // through the configured proxy.
        configureProxy(webSocketClient.getHttpClient(), executionRequest, serverUrl);
        FileUploader fileUploader = new FileUploader(webSocketClient.getHttpClient(), serverUrl);

        BrokerConnector connector = new BrokerConnector(serverOptions, clientInfo, webSocketClient);
        Duration queryResponseTimeout = TestDistributionTimeouts.getQueryResponseTimeout();

        return new TestDistributionRunner(
            createExecutorProvider(launcher, connector, fileUploader, clock, serverOptions),
            launcher,
            executorService,
            new BrokerHistoricalExecutionTimeService(connector, queryResponseTimeout),
            new ServerConnectionMonitor(connector, serverUrl),
            clock,
            THROWABLE_FACTORY
        );
    }

    private void configureProxy(HttpClient httpClient, MavenExecutionRequest executionRequest, URI serverUrl) {
        // A null result leaves the HTTP client without a proxy.
        Proxy proxy = ProxyResolver.resolve(executionRequest, settingsDecrypter, serverUrl);
        if (proxy != null) {
            Origin.Address address = new Origin.Address(proxy.getHost(), proxy.getPort());
            // The proxy is marked secure only when its protocol is HTTPS.
            boolean secure = HttpScheme.HTTPS.is(proxy.getProtocol());
            HttpProxy httpProxy = new HttpProxy(address, secure);

            // Basic credentials for the proxy are registered only when a user name is present.
            if (!Strings.isNullOrEmpty(proxy.getUsername())) {
                Authentication proxyAuth = new BasicAuthentication(
                    httpProxy.getURI(), "<<ANY_REALM>>", proxy.getUsername(), proxy.getPassword());
                httpClient.getAuthenticationStore().addAuthentication(proxyAuth);
            }

            httpClient.getProxyConfiguration().getProxies().add(httpProxy);
        }
    }

    private TestExecutors createExecutorProvider(TestLauncher launcher,
                                                 BrokerConnector connector, FileUploader fileUploader,
                                                 Clock clock,
                                                 ServerOptions serverOptions) {
        // Local and remote executors are combined into one set, and the retrying wrapper uses
        // ESTIMATION_RETRY_DELAY between attempts.
        return new RetryingExecutorProvider(
            new CompositeTestExecutors(
                clock,
                new LocalExecutorProvider(launcher, clock, THROWABLE_FACTORY, null),
                new RemoteExecutorProvider(connector, createFileHasher(), fileUploader, clock, TRANSFER_TIMEOUT, serverOptions, THROWABLE_FACTORY)
            ),
            ESTIMATION_RETRY_DELAY);
    }

    private FileHasher createFileHasher() {
        return file -> {
            // A file's hash comes from its file system snapshot: a fixed "maven" label plus the
            // string form of the value returned by the snapshot's d().
            org.a.c.g.j snapshot = fileSystemSnapshotter.takeSnapshot(file.toFile());
            return ContentHash.of("maven", snapshot.d().toString());
        };
    }

    /**
     * Uses NO_OP timing history and no connection monitor, since no server is contacted.
     */
    private static TestDistributionRunner createLocalRunner(ExecutorService executorService, TestLauncher launcher, Clock clock) {
        return new TestDistributionRunner(
            createLocalExecutorProvider(launcher, clock),
            launcher,
            executorService,
            HistoricalExecutionTimeService.NO_OP,
            ConnectionMonitor.NONE,
            clock,
            THROWABLE_FACTORY
        );
    }

    @SuppressWarnings("SameParameterValue")
    private static TestExecutors createLocalExecutorProvider(TestLauncher junitLauncher, Clock clock) {
        return new CompositeTestExecutors(
            clock,
            new LocalExecutorProvider(junitLauncher, clock, THROWABLE_FACTORY, null),
            new DisabledExecutorProvider(() -> new IllegalArgumentException("This build is running in offline mode but local executors have been disabled. Try setting maxLocalExecutors > 0 when running in offline mode."))
        );
    }

    @Override
    public TestDistributionRunner get() {
        return getRunner();
    }
}
