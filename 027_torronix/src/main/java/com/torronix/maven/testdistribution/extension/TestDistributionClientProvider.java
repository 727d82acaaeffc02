/*
 * Builds the ExecutionService that runs tests for one Maven session, either connected to a test
 * distribution server or offline with local executors only, and serves it to injection points
 * through get. Maven calls afterProjectsRead, which resolves server options and builds the client,
 * and afterSessionEnd, which closes it and clears the field. Between those two callbacks getClient
 * and get return the same instance; before the first and after the second they throw
 * OutOfScopeException. The connected variant shares one WebSocket client, with proxy settings
 * applied, across the file uploader, the broker connector and the executors built on them. The
 * offline variant swaps in no-op duration and listener components.
 */
package com.torronix.maven.testdistribution.extension;

import com.google.inject.OutOfScopeException;
import com.torronix.enterprise.agent.properties.AccessKeyRegistry;
import com.torronix.enterprise.execution.ExecutionService;
import com.torronix.enterprise.execution.broker.BrokerConnector;
import com.torronix.enterprise.execution.broker.BrokerListenerRegistry;
import com.torronix.enterprise.testdistribution.client.broker.ClientInfo;
import com.torronix.enterprise.testdistribution.client.broker.NoopListenerRegistry;
import com.torronix.enterprise.execution.broker.ServerOptions;
import com.torronix.enterprise.testdistribution.client.execution.NoopTestDurationBroker;
import com.torronix.enterprise.test.execution.TestDurationBroker;
import com.torronix.enterprise.testdistribution.client.executor.CompositeExecutorProvider;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorProvider;
import com.torronix.enterprise.testdistribution.client.executor.TimeoutExecutorProvider;
import com.torronix.enterprise.testdistribution.client.executor.UnavailableExecutorProvider;
import com.torronix.enterprise.executor.local.LocalExecutorProvider;
import com.torronix.enterprise.testdistribution.client.executor.remote.FileHasher;
import com.torronix.enterprise.executor.support.FileUploader;
import com.torronix.enterprise.testdistribution.client.executor.remote.RemoteExecutorProvider;
import com.torronix.enterprise.testdistribution.common.hashing.ContentHashes;
import com.torronix.enterprise.websocket.client.WebSocketClients;
import com.torronix.enterprise.testdistribution.ForkingTestRunner;
import com.torronix.enterprise.testdistribution.TestRunner;
import com.torronix.maven.cache.snapshot.filesystem.FileSystemSnapshotter;
import com.torronix.maven.common.configuration.SessionConfigurations;
import com.torronix.maven.common.configuration.model.ServerConfiguration;
import com.torronix.maven.common.proxy.ProxyResolver;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.HttpClient;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.HttpProxy;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.Origin;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.api.Authentication;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.util.BasicAuthentication;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.http.HttpScheme;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.websocket.client.WebSocketClient;
import com.torronix.util.TextUtils;

import java.net.URI;
import java.time.Clock;
import java.time.Duration;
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
import org.snapshot.file.model.FileSnapshot;

@Singleton
public class TestDistributionClientProvider extends AbstractMavenLifecycleParticipant implements Provider<ExecutionService> {

    /**
     * Timeout given to the TimeoutExecutorProvider that wraps the composite of local and remote
     * executor providers.
     */
    private static final Duration defaultTimeout = Duration.ofSeconds(5);
    /**
     * Upload timeout passed only to RemoteExecutorProvider; both timeouts are five seconds.
     */
    private static final Duration uploadTimeout = Duration.ofSeconds(5);

    private final ClientInfo clientInfo;
    private final Provider<AccessKeyRegistry> accessKeyRegistryProvider;
    private final FileSystemSnapshotter fileSystemSnapshotter;
    private final SettingsDecrypter settingsDecrypter;

    /**
     * Null before afterProjectsRead and after afterSessionEnd, and set by initClient in between;
     * getClient relies on null to detect use outside that window.
     */
    private ExecutionService client;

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

    public ExecutionService getClient() {
        if (client == null) {
            throw new OutOfScopeException("Test distribution client can only be used after projects have been read.");
        }
        return client;
    }

    public void afterProjectsRead(MavenSession session) {
        ServerOptions serverOptions = createServerOptions(session);
        initClient(session, serverOptions);
    }

    private ServerOptions createServerOptions(MavenSession session) {
        ServerConfiguration server = SessionConfigurations.of(session).server;
        // A system property, when set, replaces the configured server URL; URI.create throws
        // IllegalArgumentException on a malformed value. The URL may still be null here, and
        // initClient checks serverOptions.url() before connecting.
        URI url = Optional.ofNullable(System.getProperty("gradle.internal.testdistribution.server"))
            .map(URI::create)
            .orElse(server.url);
        // The configured value is a nullable Boolean; comparing it with Boolean.TRUE makes an
        // unset value count as false.
        boolean allowUntrusted = server.allowUntrusted == Boolean.TRUE;
        // The access key registry is obtained from its provider here, when options are built, not
        // when this object is constructed.
        return ServerOptions.create(url, allowUntrusted, accessKeyRegistryProvider.get());
    }

    private void initClient(MavenSession session, ServerOptions serverOptions) {
        // One cached thread pool is shared by the forking test runner and the ExecutionService in
        // both the connected and the offline client.
        ExecutorService executorService = Executors.newCachedThreadPool();
        TestRunner launcher = new ForkingTestRunner(executorService);
        Clock clock = Clock.systemUTC();
        // A server connection is attempted only when a URL is present and Maven is not in offline
        // mode; a missing URL or an offline session leads to the offline client.
        if (serverOptions.url() != null && !session.isOffline()) {
            client = createConnectedClient(executorService, launcher, clock, session.getRequest(), serverOptions);
        } else {
            client = createOfflineClient(executorService, launcher, clock);
        }
    }

    private ExecutionService createConnectedClient(ExecutorService executorService, TestRunner launcher, Clock clock, MavenExecutionRequest executionRequest, ServerOptions serverOptions) {
        // The proxy is configured on the WebSocket client's HTTP client before the file uploader
        // and broker connector are built from it, so uploads and broker traffic go through the
        // same proxy settings.
        WebSocketClient webSocketClient = WebSocketClients.createClient(serverOptions.allowUntrusted());
        URI serverUrl = serverOptions.requireUrl();
        configureProxy(webSocketClient.getHttpClient(), executionRequest, serverUrl);
        FileUploader fileUploader = new FileUploader(webSocketClient.getHttpClient(), serverUrl);
        BrokerConnector connector = new BrokerConnector(serverOptions, clientInfo, webSocketClient);
        Duration queryResponseTimeout = TimeoutDefaults.queryResponseTimeout();
        return new ExecutionService(
            createLocalExecutors(launcher, connector, fileUploader, clock, serverOptions),
            launcher,
            executorService,
            new TestDurationBroker(connector, queryResponseTimeout),
            new BrokerListenerRegistry(connector, serverUrl),
            clock);
    }

    private void configureProxy(HttpClient httpClient, MavenExecutionRequest executionRequest, URI serverUrl) {
        // ProxyResolver chooses a proxy from the execution request for this server URL, given the
        // settings decrypter; null leaves the HTTP client connecting directly.
        Proxy proxy = ProxyResolver.resolve(executionRequest, settingsDecrypter, serverUrl);
        if (proxy != null) {
            Origin.Address address = new Origin.Address(proxy.getHost(), proxy.getPort());
            // The connection to the proxy itself counts as secure only when the proxy protocol is
            // https, as judged by Jetty's HttpScheme.
            boolean secure = HttpScheme.HTTPS.is(proxy.getProtocol());
            HttpProxy httpProxy = new HttpProxy(address, secure);
            // Credentials are registered only for a non-empty user name; the BasicAuthentication
            // is bound to the proxy URI with ANY_REALM, so it answers that proxy's challenge
            // whatever realm it names.
            if (!TextUtils.isEmpty(proxy.getUsername())) {
                Authentication proxyAuth = new BasicAuthentication(httpProxy.getURI(),
                    Authentication.ANY_REALM,
                    proxy.getUsername(),
                    proxy.getPassword());
                httpClient.getAuthenticationStore().addAuthentication(proxyAuth);
            }
            httpClient.getProxyConfiguration().getProxies().add(httpProxy);
        }
    }

    private ExecutorProvider createLocalExecutors(TestRunner launcher, BrokerConnector connector, FileUploader fileUploader, Clock clock, ServerOptions serverOptions) {
        // The local and remote providers are combined first, and the timeout decorator wraps the
        // whole composite with defaultTimeout. LocalExecutorProvider receives null as its third
        // argument here and in the offline variant.
        return new TimeoutExecutorProvider(
            new CompositeExecutorProvider(
                new LocalExecutorProvider(launcher, clock, null),
                new RemoteExecutorProvider(connector, createFileHasher(), fileUploader, clock, uploadTimeout, serverOptions)
            ),
            defaultTimeout);
    }

    private FileHasher createFileHasher() {
        // Hashes a file through the shared filesystem snapshotter and pairs the snapshot hash
        // string with the label "maven" to form the content hash.
        return file -> {
            FileSnapshot snapshot = fileSystemSnapshotter.snapshot(file.toFile());
            return ContentHashes.of("maven", snapshot.getHash().toString());
        };
    }

    /**
     * The no-op duration broker and listener registry stand in for the server-backed
     * TestDurationBroker and BrokerListenerRegistry, so the offline client needs no connector.
     */
    private static ExecutionService createOfflineClient(ExecutorService executorService, TestRunner launcher, Clock clock) {
        return new ExecutionService(
            createOfflineExecutors(launcher, clock),
            launcher,
            executorService,
            NoopTestDurationBroker.INSTANCE,
            NoopListenerRegistry.INSTANCE,
            clock
        );
    }

    private static ExecutorProvider createOfflineExecutors(TestRunner junitLauncher, Clock clock) {
        // only local executors are available; requests for remote ones fail
        return new CompositeExecutorProvider(
            new LocalExecutorProvider(junitLauncher, clock, null),
            new UnavailableExecutorProvider(() -> new IllegalArgumentException("This build is running in offline mode but local executors have been disabled. Try setting maxLocalExecutors > 0 when running in offline mode."))
        );
    }

    /**
     * The null check makes a second call, or a call when afterProjectsRead never ran, a no-op;
     * clearing the field makes later getClient calls throw again.
     */
    public void afterSessionEnd(MavenSession session) {
        if (client != null) {
            client.close();
            client = null;
        }
    }

    @Override
    public ExecutionService get() {
        return getClient();
    }
}
