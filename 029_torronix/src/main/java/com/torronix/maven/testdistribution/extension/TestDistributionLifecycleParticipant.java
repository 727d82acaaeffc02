/*
 * Builds the single test distribution client for the build once Maven has read the projects, and
 * hands it out through getClient and the Provider get method. afterProjectsRead resolves server
 * options, letting a system property override the configured URL. It then builds a remote client
 * when a URL exists and Maven is not offline, and a local-only client otherwise. Both kinds share
 * a cached thread pool, a launcher and a UTC clock. afterSessionEnd closes the client and clears
 * it, so getClient throws again once the session is over.
 */
package com.torronix.maven.testdistribution.extension;

import com.google.inject.OutOfScopeException;
import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.testdistribution.client.TestDistributionClient;
import com.torronix.enterprise.testdistribution.client.connection.ClientInfo;
import com.torronix.enterprise.testdistribution.client.connection.NoServerInfo;
import com.torronix.enterprise.testdistribution.client.connection.RemoteServerInfo;
import com.torronix.enterprise.testdistribution.client.connection.ServerConnector;
import com.torronix.enterprise.testdistribution.client.connection.ServerOptions;
import com.torronix.enterprise.testdistribution.client.execution.CompositeExecutorProvider;
import com.torronix.enterprise.testdistribution.client.execution.ExecutorProvider;
import com.torronix.enterprise.testdistribution.client.execution.FailingExecutorProvider;
import com.torronix.enterprise.testdistribution.client.execution.TimeLimitedExecutorProvider;
import com.torronix.enterprise.testdistribution.client.execution.local.LocalExecutorProvider;
import com.torronix.enterprise.testdistribution.client.execution.remote.FileHasher;
import com.torronix.enterprise.testdistribution.client.execution.remote.FileUploader;
import com.torronix.enterprise.agent.executor.RemoteExecutorProvider;
import com.torronix.enterprise.testdistribution.client.session.OfflineSessionQueries;
import com.torronix.enterprise.testdistribution.client.session.RemoteSessionQueries;
import com.torronix.enterprise.testdistribution.common.hashing.FileHashes;
import com.torronix.enterprise.testdistribution.common.transport.websocket.WebSocketClientFactory;
import com.torronix.enterprise.testdistribution.junit.DefaultTestLauncher;
import com.torronix.enterprise.testdistribution.junit.TestLauncher;
import com.torronix.maven.common.configuration.ConfigurationLoader;
import com.torronix.maven.common.configuration.model.ServerConfiguration;
import com.torronix.maven.common.proxy.ProxyResolver;
import com.torronix.maven.core.snapshot.files.FileSystemSnapshotter;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.HttpClient;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.HttpProxy;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.Origin;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.api.Authentication;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.util.BasicAuthentication;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.http.HttpScheme;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.websocket.client.WebSocketClient;
import com.torronix.util.StringUtils;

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
import org.filesnapshot.api.model.FileSnapshot;

@Singleton
public class TestDistributionLifecycleParticipant extends AbstractMavenLifecycleParticipant implements Provider<TestDistributionClient> {

    /**
     * Limit passed to the TimeLimitedExecutorProvider that wraps the combined local and remote
     * transport.
     */
    private static final Duration UPLOAD_TIMEOUT = Duration.ofSeconds(5);
    /**
     * Passed to RemoteExecutorProvider; session queries use a separate timeout read from
     * TestDistributionSettings.
     */
    private static final Duration QUERY_TIMEOUT = Duration.ofSeconds(5);

    private final ClientInfo clientInfo;
    private final Provider<AccessKeyRegistry> accessKeyRegistryProvider;
    private final FileSystemSnapshotter fileSystemSnapshotter;
    private final SettingsDecrypter settingsDecrypter;

    /**
     * Null before afterProjectsRead and after afterSessionEnd; getClient throws
     * OutOfScopeException in both states.
     */
    private TestDistributionClient client;

    @Inject
    public TestDistributionLifecycleParticipant(ClientInfo clientInfo,
                                                Provider<AccessKeyRegistry> accessKeyRegistryProvider,
                                                FileSystemSnapshotter fileSystemSnapshotter,
                                                SettingsDecrypter settingsDecrypter) {
        this.clientInfo = clientInfo;
        this.accessKeyRegistryProvider = accessKeyRegistryProvider;
        this.fileSystemSnapshotter = fileSystemSnapshotter;
        this.settingsDecrypter = settingsDecrypter;
    }

    public TestDistributionClient getClient() {
        if (client == null) {
            throw new OutOfScopeException("Test distribution client can only be used after projects have been read.");
        }
        return client;
    }

    @Override
    public void afterProjectsRead(MavenSession session) {
        ServerOptions serverOptions = resolveServerOptions(session);
        initClient(session, serverOptions);
    }

    private ServerOptions resolveServerOptions(MavenSession session) {
        ServerConfiguration server = ConfigurationLoader.load(session).server;
        // A non-null system property wins and is parsed with URI.create, which throws
        // IllegalArgumentException on malformed text; otherwise the configured URL is used, which
        // may be null.
        URI url = Optional.ofNullable(System.getProperty("gradle.internal.testdistribution.server"))
                .map(URI::create)
                .orElse(server.url);
        // Comparing against Boolean.TRUE by identity makes an unset value count as false.
        boolean allowUntrusted = server.allowUntrusted == Boolean.TRUE;
        return ServerOptions.create(url, allowUntrusted, accessKeyRegistryProvider.get());
    }

    private void initClient(MavenSession session, ServerOptions serverOptions) {
        // One pool is shared by the launcher and the client, and a new one is created on each
        // call.
        ExecutorService executorService = Executors.newCachedThreadPool();
        TestLauncher launcher = new DefaultTestLauncher(executorService);
        Clock clock = Clock.systemUTC();
        // A URL alone is not enough: offline mode, e.g. a build run with -o, forces the local-only
        // client.
        if (serverOptions.getUrl() != null && !session.isOffline()) {
            client = createRemoteClient(executorService, launcher, clock, session.getRequest(), serverOptions);
        } else {
            client = createOfflineClient(executorService, launcher, clock);
        }
    }

    private TestDistributionClient createRemoteClient(ExecutorService executorService, TestLauncher launcher, Clock clock,
                                                      MavenExecutionRequest executionRequest, ServerOptions serverOptions) {
        WebSocketClient webSocketClient = WebSocketClientFactory.create(serverOptions.getConnectionSettings());
        URI serverUrl = serverOptions.getServerUri();
        // The proxy is set on the shared HTTP client before the uploader and connector are built
        // on it.
        configureProxy(webSocketClient.getHttpClient(), executionRequest, serverUrl);
        FileUploader fileUploader = new FileUploader(
                webSocketClient.getHttpClient(),
                serverUrl);
        ServerConnector connector = new ServerConnector(serverOptions, clientInfo, webSocketClient);
        Duration queryResponseTimeout = TestDistributionSettings.getQueryResponseTimeout();

        return new TestDistributionClient(
                createRemoteTransport(launcher, connector, fileUploader, clock, serverOptions),
                launcher,
                executorService,
                new RemoteSessionQueries(connector, queryResponseTimeout),
                new RemoteServerInfo(connector, serverUrl),
                clock);
    }

    private void configureProxy(HttpClient httpClient, MavenExecutionRequest executionRequest, URI serverUrl) {
        // Null when no proxy applies to this server URL, in which case the HTTP client is left
        // unchanged.
        Proxy proxy = ProxyResolver.resolve(executionRequest, settingsDecrypter, serverUrl);
        if (proxy != null) {
            Origin.Address address = new Origin.Address(proxy.getHost(), proxy.getPort());
            // TLS to the proxy itself is used only when the proxy protocol is https.
            boolean secure = HttpScheme.HTTPS.is(proxy.getProtocol());
            HttpProxy httpProxy = new HttpProxy(address, secure);
            // Credentials are registered only for a non-empty username, under the realm
            // placeholder that matches any realm the proxy announces.
            if (!StringUtils.isEmpty((CharSequence) proxy.getUsername())) {
                Authentication proxyAuth = new BasicAuthentication(httpProxy.getURI(), "<<ANY_REALM>>", proxy.getUsername(), proxy.getPassword());
                httpClient.getAuthenticationStore().addAuthentication(proxyAuth);
            }
            httpClient.getProxyConfiguration().getProxies().add(httpProxy);
        }
    }

    private ExecutorProvider createRemoteTransport(TestLauncher launcher,
                                                   ServerConnector connector,
                                                   FileUploader fileUploader,
                                                   Clock clock,
                                                   ServerOptions serverOptions) {
        // Local and remote executor providers are combined, and the whole composite is wrapped
        // with the upload timeout.
        return new TimeLimitedExecutorProvider(
                new CompositeExecutorProvider(
                        new LocalExecutorProvider(launcher, clock, null),
                        new RemoteExecutorProvider(connector, createFileSnapshotHasher(), fileUploader, clock, QUERY_TIMEOUT, serverOptions)),
                UPLOAD_TIMEOUT);
    }

    private FileHasher createFileSnapshotHasher() {
        // Each file is hashed via a snapshot of the Maven file snapshotter, and the hash string is
        // labelled "maven" in the resulting file hashes.
        return path -> {
            FileSnapshot snapshot = fileSystemSnapshotter.snapshot(path.toFile());
            return FileHashes.of("maven", snapshot.getHash().toString());
        };
    }

    private static TestDistributionClient createOfflineClient(ExecutorService executorService, TestLauncher launcher, Clock clock) {
        // Session queries and server info come from fixed instances that need no connection.
        return new TestDistributionClient(
                createLocalOnlyTransport(launcher, clock),
                launcher,
                executorService,
                OfflineSessionQueries.INSTANCE,
                NoServerInfo.INSTANCE,
                clock);
    }

    private static ExecutorProvider createLocalOnlyTransport(TestLauncher junitLauncher, Clock clock) {
        // The second provider only produces an IllegalArgumentException whose message asks for
        // maxLocalExecutors > 0; it takes the remote provider's place in the composite.
        return new CompositeExecutorProvider(
                new LocalExecutorProvider(junitLauncher, clock, null),
                new FailingExecutorProvider(() -> new IllegalArgumentException("This build is running in offline mode but local executors have been disabled. Try setting maxLocalExecutors > 0 when running in offline mode.")));
    }

    @Override
    public void afterSessionEnd(MavenSession session) {
        // The null check makes a repeated call, or a call when no client was built, do nothing.
        if (client != null) {
            client.close();
            client = null;
        }
    }

    @Override
    public TestDistributionClient get() {
        // Delegates so injected providers throw the same OutOfScopeException before projects are
        // read.
        return getClient();
    }

}
