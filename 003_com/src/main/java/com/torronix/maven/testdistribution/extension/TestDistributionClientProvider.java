/*
 * Builds one test distribution client per Maven session, caches it and hands it out through the
 * Provider interface. Maven calls afterProjectsRead to store the session, and getClient needs that
 * session to exist. The first getClient builds the client under this extension's class loader, and
 * later calls return the same instance until afterSessionEnd closes it and clears the session. The
 * build reads the server settings for the session. With a URL and Maven not offline, it wires a
 * web socket connection, an optional proxy, a file uploader and a local-plus-remote executor
 * chain. Otherwise it builds a local-only client with no-op duration history and connection
 * monitoring.
 */
package com.torronix.maven.testdistribution.extension;

import com.google.inject.OutOfScopeException;
import com.torronix.enterprise.agent.auth.AccessKeyRegistry;
import com.torronix.enterprise.testdistribution.shared.hashing.Checksum;
import com.torronix.enterprise.testdistribution.shared.transport.websocket.WebSocketClientFactory;
import com.torronix.enterprise.testdistribution.launcher.ForkingTestLauncher;
import com.torronix.enterprise.testdistribution.launcher.TestLauncher;
import com.torronix.enterprise.testdistribution.client.TestDistributionClient;
import com.torronix.enterprise.testdistribution.client.server.BrokerConnector;
import com.torronix.enterprise.testdistribution.client.connection.ClientInfo;
import com.torronix.enterprise.testdistribution.client.server.ConnectionMonitor;
import com.torronix.enterprise.testdistribution.client.connection.ServerConnectionChecker;
import com.torronix.enterprise.testdistribution.client.server.ServerOptions;
import com.torronix.enterprise.testdistribution.client.model.HistoricalDurationService;
import com.torronix.enterprise.testdistribution.client.model.QueryService;
import com.torronix.enterprise.testdistribution.client.execution.CompositeExecutorProvider;
import com.torronix.enterprise.testdistribution.client.execution.ExecutorProvider;
import com.torronix.enterprise.testdistribution.client.execution.FailingExecutorProvider;
import com.torronix.enterprise.testdistribution.client.execution.TimeoutExecutorProvider;
import com.torronix.enterprise.testdistribution.client.execution.local.LocalExecutorProvider;
import com.torronix.enterprise.testdistribution.client.execution.remote.FileHasher;
import com.torronix.enterprise.testdistribution.client.execution.remote.FileUploader;
import com.torronix.enterprise.testdistribution.client.executor.agent.RemoteExecutorProvider;
import com.torronix.maven.common.configuration.model.ServerConfiguration;
import com.torronix.maven.common.proxy.ProxyResolver;
import com.torronix.maven.core.files.snapshot.FileSystemSnapshotter;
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
import org.files.core.snapshot.FileSystemSnapshot;

@Singleton
public class TestDistributionClientProvider extends AbstractMavenLifecycleParticipant implements Provider<TestDistributionClient> {

    /**
     * Applied by TimeoutExecutorProvider around the whole local-plus-remote composite executor in
     * online mode.
     */
    private static final Duration responseTimeout = Duration.ofSeconds(5);
    /**
     * Given to RemoteExecutorProvider as its upload timeout; both timeouts are fixed at five
     * seconds.
     */
    private static final Duration uploadTimeout = Duration.ofSeconds(5);

    private final ClientInfo clientInfo;
    private final Provider<AccessKeyRegistry> accessKeyRegistryProvider;
    private final FileSystemSnapshotter fileSystemSnapshotter;
    private final SettingsDecrypter settingsDecrypter;

    /**
     * Set by afterProjectsRead and cleared by afterSessionEnd, so a non-null value marks an active
     * session. getClient refuses to build or return a client while it is null.
     */
    private MavenSession session;
    /**
     * Cached client. It stays null until the first getClient in a session and is reset to null by
     * closeClient.
     */
    private TestDistributionClient client;

    @Inject
    public TestDistributionClientProvider(
        ClientInfo clientInfo,
        Provider<AccessKeyRegistry> accessKeyRegistryProvider,
        FileSystemSnapshotter fileSystemSnapshotter,
        SettingsDecrypter settingsDecrypter
    ) {
        this.clientInfo = clientInfo;
        this.accessKeyRegistryProvider = accessKeyRegistryProvider;
        this.fileSystemSnapshotter = fileSystemSnapshotter;
        this.settingsDecrypter = settingsDecrypter;
    }

    /**
     * Throws OutOfScopeException before afterProjectsRead or after afterSessionEnd. It is
     * synchronized with the lifecycle methods, so concurrent callers share a single build and
     * never see a half-closed client.
     */
    public synchronized TestDistributionClient getClient() {
        if (session == null) {
            throw new OutOfScopeException("Test distribution client can only be used after projects have been read.");
        }

        if (client == null) {
            // Built only on the first call of a session; every later call returns this cached
            // instance.
            client = createClientWithClassLoader();
        }

        return client;
    }

    @Override
    public synchronized void afterProjectsRead(MavenSession session) {
        this.session = session;
    }

    @Override
    public synchronized void afterSessionEnd(MavenSession session) {
        // The client is closed before the session is dropped, so the next session's first
        // getClient builds a fresh client from that session's configuration.
        closeClient();
        this.session = null;
    }

    private synchronized void closeClient() {
        if (client != null) {
            client.close();
            client = null;
        }
    }

    // Builds the client with this extension's class loader as the context class loader.
    private TestDistributionClient createClientWithClassLoader() {
        Thread currentThread = Thread.currentThread();
        ClassLoader oldClassLoader = currentThread.getContextClassLoader();
        try {
            // Any lookup made through the thread context loader while the client is built then
            // resolves against this extension's classes rather than the caller's.
            currentThread.setContextClassLoader(getClass().getClassLoader());
            return buildClient();
        } finally {
            // Restored in finally, so the caller's loader comes back even when buildClient throws.
            currentThread.setContextClassLoader(oldClassLoader);
        }
    }

    private TestDistributionClient buildClient() {
        // The same pool is shared by the forking launcher and the client it is passed to.
        ExecutorService executorService = Executors.newCachedThreadPool();
        TestLauncher launcher = new ForkingTestLauncher(executorService);
        Clock clock = Clock.systemUTC();

        // The session is known to be non-null here, because getClient checks it before calling
        // this method.
        ServerOptions serverOptions = createServerOptions(Objects.requireNonNull(session));

        // Online only when a URL resolved and Maven is not in offline mode. For example, a
        // configured URL with an offline build still produces the local-only client.
        if (serverOptions.getUrl() != null && !session.isOffline()) {
            return createOnlineClient(executorService, launcher, clock, session.getRequest(), serverOptions);
        } else {
            return createOfflineClient(executorService, launcher, clock);
        }
    }

    private ServerOptions createServerOptions(MavenSession session) {
        ServerConfiguration server = com.torronix.maven.common.configuration.ConfigurationReader.load(session).server;
        // A set system property takes precedence over the configured server URL. URI.create throws
        // IllegalArgumentException if that value is malformed.
        URI url = Optional.ofNullable(System.getProperty("gradle.internal.testdistribution.server")).map(URI::create).orElse(server.url);
        // An unset allowUntrusted setting (null) counts as false.
        boolean allowUntrusted = server.allowUntrusted == Boolean.TRUE;
        // The access key registry is fetched from its provider on every client build, not once per
        // provider instance.
        return ServerOptions.create(url, allowUntrusted, accessKeyRegistryProvider.get());
    }

    private TestDistributionClient createOnlineClient(
        ExecutorService executorService,
        TestLauncher launcher,
        Clock clock,
        MavenExecutionRequest executionRequest,
        ServerOptions serverOptions
    ) {
        WebSocketClient webSocketClient = WebSocketClientFactory.create(serverOptions.isAllowUntrusted());

        // The URL cannot be null here, because buildClient only takes the online path when getUrl
        // returned a value.
        URI serverUrl = serverOptions.requireUrl();
        // The proxy is set on the HTTP client of the web socket client before the uploader is
        // given the HTTP client from that same web socket client.
        configureProxy(webSocketClient.getHttpClient(), executionRequest, serverUrl);

        FileUploader fileUploader = new FileUploader(webSocketClient.getHttpClient(), serverUrl);
        BrokerConnector connector = new BrokerConnector(serverOptions, clientInfo, webSocketClient);
        // The query timeout comes from TestDistributionProperties, separately from the two fixed
        // timeouts above.
        Duration queryResponseTimeout = TestDistributionProperties.getQueryResponseTimeout();
        return new TestDistributionClient(
            createRemoteExecutor(launcher, connector, fileUploader, clock, serverOptions),
            launcher,
            executorService,
            new QueryService(connector, queryResponseTimeout),
            new ServerConnectionChecker(connector, serverUrl),
            clock
        );
    }

    private void configureProxy(HttpClient httpClient, MavenExecutionRequest executionRequest, URI serverUrl) {
        // Resolves the proxy from Maven settings for this server URL, using the decrypter for
        // protected credentials. Null means no proxy is added.
        Proxy proxy = ProxyResolver.resolve(executionRequest, settingsDecrypter, serverUrl);
        if (proxy != null) {
            Origin.Address address = new Origin.Address(proxy.getHost(), proxy.getPort());
            // The proxy counts as secure only when its protocol is https.
            boolean secure = HttpScheme.HTTPS.is(proxy.getProtocol());
            HttpProxy httpProxy = new HttpProxy(address, secure);
            // Basic credentials are registered only when a non-empty username is set. They are
            // scoped to the proxy's URI and accept any realm.
            if (!com.torronix.util.Strings.isNullOrEmpty(proxy.getUsername())) {
                // setup proxy authentication
                Authentication proxyAuth = new BasicAuthentication(httpProxy.getURI(), Authentication.ANY_REALM, proxy.getUsername(), proxy.getPassword());
                httpClient.getAuthenticationStore().addAuthentication(proxyAuth);
            }
            httpClient.getProxyConfiguration().getProxies().add(httpProxy);
        }
    }

    private ExecutorProvider createRemoteExecutor(TestLauncher launcher, BrokerConnector connector, FileUploader fileUploader, Clock clock, ServerOptions serverOptions) {
        // The timeout wrapper encloses a composite of a local executor provider and a remote
        // executor provider.
        return new TimeoutExecutorProvider(
            new CompositeExecutorProvider(
                clock,
                new LocalExecutorProvider(launcher, clock, null),
                new RemoteExecutorProvider(connector, createChecksumProvider(), fileUploader, clock, uploadTimeout, serverOptions)
            ),
            responseTimeout
        );
    }

    /**
     * Files are hashed from a file system snapshot, and the snapshot hash is wrapped in a Checksum
     * labelled "maven".
     */
    private FileHasher createChecksumProvider() {
        return file -> {
            FileSystemSnapshot snapshot = fileSystemSnapshotter.snapshot(file.toFile());
            return Checksum.of("maven", snapshot.getHash().toString());
        };
    }

    /**
     * Offline clients get no query service or server checker; no-op duration history and
     * connection monitor stand in.
     */
    private static TestDistributionClient createOfflineClient(ExecutorService executorService, TestLauncher launcher, Clock clock) {
        return new TestDistributionClient(
            createOfflineExecutor(launcher, clock),
            launcher,
            executorService,
            HistoricalDurationService.NO_OP,
            ConnectionMonitor.NO_OP,
            clock
        );
    }

    /**
     * The failing provider sits beside the local executor provider. Its IllegalArgumentException
     * message tells the user to set maxLocalExecutors above zero in offline mode.
     */
    private static ExecutorProvider createOfflineExecutor(TestLauncher junitLauncher, Clock clock) {
        return new CompositeExecutorProvider(
            clock,
            new LocalExecutorProvider(junitLauncher, clock, null),
            new FailingExecutorProvider(() -> new IllegalArgumentException("This build is running in offline mode but local executors have been disabled. Try setting maxLocalExecutors > 0 when running in offline mode."))
        );
    }

    @Override
    public TestDistributionClient get() {
        // Has the same session scoping as getClient, so injecting the client before projects are
        // read throws OutOfScopeException.
        return getClient();
    }

}
