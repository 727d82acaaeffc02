/*
 * Hands out one lazily built test acceleration client per Maven execution, gated by lifecycle
 * callbacks. captureExecutionRequest stores the request and lockGradleEnterpriseApi sets a flag.
 * Only after both have run does getClient, or get when the injector asks, build and cache the
 * client. onExecutionFinished closes that client and clears the request. Building picks an offline
 * builder for offline requests. Otherwise it combines server and selection configs, a
 * snapshot-based file hasher, a proxy configurer drawn from Maven settings and a query timeout,
 * all under this class's class loader as context loader.
 */
package com.torronix.maven.testdistribution.extension;

import com.google.inject.OutOfScopeException;
import com.torronix.annotations.Nullable;
import com.torronix.enterprise.agent.accesskeys.AccessKeyRegistry;
import com.torronix.enterprise.common.text.TextUtil;
import com.torronix.enterprise.testacceleration.client.ClientBuilder;
import com.torronix.enterprise.testacceleration.client.TestAccelerationClient;
import com.torronix.enterprise.testacceleration.client.connection.ClientInfo;
import com.torronix.enterprise.testacceleration.client.connection.DistributionServerConfig;
import com.torronix.enterprise.testacceleration.client.files.hashing.FileHasher;
import com.torronix.enterprise.testacceleration.client.selection.SelectionServerConfig;
import com.torronix.enterprise.testdistribution.common.hashing.QualifiedHash;
import com.torronix.maven.cache.extension.snapshot.FileSystemSnapshotter;
import com.torronix.maven.common.configuration.server.ServerConfiguration;
import com.torronix.maven.common.lifecycle.ExecutionLifecycleListener;
import com.torronix.maven.common.proxy.ProxyFactory;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.HttpClient;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.HttpProxy;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.Origin;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.util.BasicAuthentication;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.http.HttpScheme;

import java.net.URI;
import java.util.Objects;
import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import org.apache.maven.execution.MavenExecutionRequest;
import org.apache.maven.execution.MavenExecutionResult;
import org.apache.maven.execution.MavenSession;
import org.apache.maven.settings.Proxy;

/**
 * A single instance holds the cached client and the lifecycle state, so every injection point and
 * listener callback sees the same fields.
 */
@Singleton
public class TestAccelerationClientProvider implements ExecutionLifecycleListener, Provider<TestAccelerationClient> {

    private final ClientInfo clientInfo;
    /**
     * Resolved through get() only while an online client is being configured, so offline builds
     * never create the registry.
     */
    private final Provider<AccessKeyRegistry> accessKeyRegistryProvider;
    private final FileSystemSnapshotter fileSystemSnapshotter;
    private final ProxyFactory proxyFactory;
    /**
     * Fetched separately by buildServerConfig and buildSelectionConfig, once per client build
     * each.
     */
    private final Provider<ServerConfiguration> serverProvider;

    /**
     * Set by captureExecutionRequest and cleared when the execution finishes; while null,
     * getClient refuses to build and the builders' requireNonNull would fail.
     */
    @Nullable
    private MavenExecutionRequest executionRequest;
    /**
     * Only ever set to true in the code shown; nothing here resets it between executions.
     */
    private boolean apiLocked;

    /**
     * Built on first successful getClient and reused until closeClient drops it, after which the
     * next getClient builds a new one.
     */
    @Nullable
    private TestAccelerationClient client;

    @Inject
    public TestAccelerationClientProvider(
        ClientInfo clientInfo,
        Provider<AccessKeyRegistry> accessKeyRegistryProvider,
        FileSystemSnapshotter fileSystemSnapshotter,
        ProxyFactory proxyFactory,
        Provider<ServerConfiguration> serverProvider
    ) {
        this.clientInfo = clientInfo;
        this.accessKeyRegistryProvider = accessKeyRegistryProvider;
        this.fileSystemSnapshotter = fileSystemSnapshotter;
        this.proxyFactory = proxyFactory;
        this.serverProvider = serverProvider;
    }

    /**
     * Synchronized so two threads racing on the first call cannot build two clients; the request
     * check comes before the lock check, so with neither done the "execution has started" error is
     * the one thrown.
     */
    public synchronized TestAccelerationClient getClient() {
        if (executionRequest == null) {
            throw new OutOfScopeException("Test acceleration client can only be used after the Maven execution has started.");
        }
        if (!apiLocked) {
            throw new OutOfScopeException("Test acceleration client can only be used after the Gradle Enterprise API has been locked.");
        }
        if (client == null) {
            client = createClient();
        }
        return client;
    }

    @Override
    public void captureExecutionRequest(@Nullable MavenExecutionRequest mavenExecutionRequest) {
        this.executionRequest = mavenExecutionRequest;
    }

    @Override
    public void lockGradleEnterpriseApi(@Nullable MavenSession session, boolean lateLocking) {
        apiLocked = true;
    }

    @Override
    public void onExecutionFinished(@Nullable MavenExecutionResult mavenExecutionResult) {
        closeClient();
        executionRequest = null;
    }

    /**
     * Shares the instance lock with getClient, so closing and lazy creation cannot interleave on
     * the client field.
     */
    private synchronized void closeClient() {
        if (client != null) {
            client.close();
            client = null;
        }
    }

    private TestAccelerationClient createClient() {
        // The client is built with this extension's class loader as the context class loader
        Thread currentThread = Thread.currentThread();
        ClassLoader originalCL = currentThread.getContextClassLoader();
        // The finally block restores the caller's loader even when building throws, so the thread
        // is not left pointing at this extension's classes.
        currentThread.setContextClassLoader(getClass().getClassLoader());
        try {
            return buildClient();
        } finally {
            currentThread.setContextClassLoader(originalCL);
        }
    }

    private TestAccelerationClient buildClient() {
        // The client builder calls configureProxy back with its HTTP client and the server URL it
        // connects to.
        return buildClientBuilder()
            .setHttpClientConfigurer(this::configureProxy)
            .setQueryResponseTimeout(TestDistributionSettings.getQueryResponseTimeout())
            .build();
    }

    private ClientBuilder buildClientBuilder() {
        // In offline mode, none of the server, selection, access key or hasher setup runs.
        // getClient has already checked that the request is non-null.
        return Objects.requireNonNull(executionRequest).isOffline()
            ? TestAccelerationClient.offlineBuilder()
            : TestAccelerationClient.builder(
            clientInfo,
            buildServerConfig(),
            buildSelectionConfig(),
            this::createFileHasher
        );
    }

    private DistributionServerConfig buildServerConfig() {
        ServerConfiguration server = serverProvider.get();
        // A non-null system property replaces the configured URL; URI.create throws
        // IllegalArgumentException for text that is not a valid URI.
        URI serverUri = Optional
            .ofNullable(System.getProperty("gradle.internal.testdistribution.server"))
            .map(URI::create)
            .orElseGet(server::getUrl);
        // Comparing against Boolean.TRUE lets a null setting count as false.
        boolean allowUntrusted = server.isAllowUntrusted() == Boolean.TRUE;
        return DistributionServerConfig.create(serverUri, server.getAccessKey(), allowUntrusted, accessKeyRegistryProvider.get());
    }

    private SelectionServerConfig buildSelectionConfig() {
        ServerConfiguration server = serverProvider.get();
        String testSelectionServer = System.getProperty("gradle.internal.testselection.server");
        URI serverUri = Optional
            .ofNullable(testSelectionServer)
            .map(URI::create)
            .orElseGet(server::getUrl);
        boolean allowUntrusted = server.isAllowUntrusted() == Boolean.TRUE;
        // The second argument records whether the selection URL came from the override property
        // rather than from the shared server URL.
        return SelectionServerConfig.create(
            serverUri,
            testSelectionServer != null,
            server.getAccessKey(),
            allowUntrusted,
            accessKeyRegistryProvider.get()
        );
    }

    /**
     * A null result from the proxy factory leaves the HTTP client on direct connections.
     */
    private void configureProxy(HttpClient httpClient, URI serverUrl) {
        Proxy proxyConfig = proxyFactory.getProxy(Objects.requireNonNull(executionRequest), serverUrl);
        if (proxyConfig != null) {
            HttpProxy proxy = new HttpProxy(
                new Origin.Address(proxyConfig.getHost(), proxyConfig.getPort()),
                HttpScheme.HTTPS.is(proxyConfig.getProtocol())
            );
            // Credentials are registered only for a non-empty username; a proxy without one gets
            // no authentication entry.
            if (!TextUtil.isNullOrEmpty(proxyConfig.getUsername())) {
                BasicAuthentication authentication = new BasicAuthentication(
                    proxy.getURI(),
                    "<<ANY_REALM>>",
                    proxyConfig.getUsername(),
                    proxyConfig.getPassword()
                );
                httpClient.getAuthenticationStore().addAuthentication(authentication);
            }
            httpClient.getProxyConfiguration().getProxies().add(proxy);
        }
    }

    private FileHasher createFileHasher() {
        // Each file's hash comes from a file system snapshot, rendered as a string and qualified
        // with the "maven" tag, so hashes carry their origin.
        return path -> QualifiedHash.of("maven", fileSystemSnapshotter.snapshot(path.toFile()).getHash().toString());
    }

    @Override
    public TestAccelerationClient get() {
        // Goes through the same checks as getClient, so resolving the client by injection outside
        // an execution throws OutOfScopeException.
        return getClient();
    }

}
