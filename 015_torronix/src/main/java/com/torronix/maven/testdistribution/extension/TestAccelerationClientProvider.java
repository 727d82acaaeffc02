/*
 * Hands out one lazily built test acceleration client per Maven execution, both directly and as an
 * injection Provider. Build-event hooks record the execution request, mark when the Develocity API
 * is locked, and at execution end close the client and forget the request. getClient refuses to
 * work until both of those hooks have run. On first use it builds the client: a local builder when
 * Maven is offline, otherwise a remote builder fed with connector and selection server settings.
 * Proxy lookup and remote file hashing are passed to the builder as callbacks that run later.
 */
package com.torronix.maven.testdistribution.extension;

import com.google.inject.OutOfScopeException;
import com.torronix.annotation.Nullable;
import com.torronix.develocity.agent.deprecation.DeprecationHandler;
import com.torronix.develocity.agent.maven.spy.hook.BuildEventSpyHook;
import com.torronix.enterprise.agent.accesskeys.AccessKeyRegistry;
import com.torronix.enterprise.java.proxy.ProxyConfig;
import com.torronix.enterprise.testacceleration.client.TestAccelerationClient;
import com.torronix.enterprise.testacceleration.client.TestAccelerationClientBuilder;
import com.torronix.enterprise.testacceleration.client.connector.ClientInfo;
import com.torronix.enterprise.testacceleration.client.connector.ConnectorConfig;
import com.torronix.enterprise.testacceleration.client.connector.ConnectorOptions;
import com.torronix.enterprise.testacceleration.client.executor.remote.RemoteHashProvider;
import com.torronix.enterprise.testacceleration.client.selection.ServerConfig;
import com.torronix.enterprise.testdistribution.common.hashing.FileHash;
import com.torronix.maven.cache.extension.snapshot.FileSystemSnapshotter;
import com.torronix.maven.common.configuration.ExtensionConfiguration;
import com.torronix.maven.common.injection.MavenExtensionComponent;
import com.torronix.maven.common.proxy.ProxyFactory;
import com.torronix.scan.agent.common.network.proxy.ProxyProtocol;

import java.net.URI;
import java.util.Objects;
import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.maven.execution.MavenExecutionRequest;
import org.apache.maven.execution.MavenExecutionResult;
import org.apache.maven.execution.MavenSession;
import org.apache.maven.settings.Proxy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@MavenExtensionComponent
public class TestAccelerationClientProvider implements BuildEventSpyHook, Provider<TestAccelerationClient> {
    private static final Logger LOG = LoggerFactory.getLogger(TestAccelerationClientProvider.class);

    private final ClientInfo connectorInfo;
    private final Provider<AccessKeyRegistry> accessKeyRegistryProvider;
    private final FileSystemSnapshotter fileSystemSnapshotter;
    private final ProxyFactory proxyFactory;
    private final Provider<com.torronix.maven.common.configuration.ExtensionConfiguration> configurationProvider;
    private final DeprecationHandler deprecationCollector;
    /**
     * Set and cleared only by the build-event hooks; getClient treats null as "no execution
     * running", and the later requireNonNull calls rely on that check having passed.
     */
    @Nullable
    private MavenExecutionRequest executionRequest;

    /**
     * Flipped to true by the lock hook and never set back to false in this class, so after the
     * first lock it only gates the very first execution.
     */
    private boolean apiLocked;
    @Nullable
    private TestAccelerationClient client;

    @Inject
    public TestAccelerationClientProvider(
        ClientInfo clientInfo,
        Provider<AccessKeyRegistry> accessKeyRegistryProvider,
        FileSystemSnapshotter fileSystemSnapshotter,
        ProxyFactory proxyFactory,
        Provider<com.torronix.maven.common.configuration.ExtensionConfiguration> configurationProvider,
        DeprecationHandler deprecationCollector
    ) {
        this.connectorInfo = clientInfo;
        this.accessKeyRegistryProvider = accessKeyRegistryProvider;
        this.fileSystemSnapshotter = fileSystemSnapshotter;
        this.proxyFactory = proxyFactory;
        this.configurationProvider = configurationProvider;
        this.deprecationCollector = deprecationCollector;
    }

    /**
     * Synchronized together with closeClient, so creating and closing the cached client cannot
     * interleave.
     */
    public synchronized TestAccelerationClient getClient() {
        // The request check runs before the lock check, so calling too early reports the missing
        // execution first.
        if (executionRequest == null) {
            throw new OutOfScopeException("Test acceleration client can only be used after the Maven execution has started.");
        }
        if (!apiLocked) {
            throw new OutOfScopeException("Test acceleration client can only be used after the Develocity API has been locked.");
        }

        if (client == null) {
            client = createClient();
        }

        return client;
    }

    @Override
    public void setExecutionRequest(@Nullable MavenExecutionRequest executionRequest) {
        this.executionRequest = executionRequest;
    }

    @Override
    public void onDevelocityApiLocked(@Nullable MavenSession session, boolean lateLocking) {
        apiLocked = true;
    }

    @Override
    public void onMavenExecutionEnded(@Nullable MavenExecutionResult result) {
        // The client is closed before the request is cleared; from then on getClient throws until
        // a new request is set.
        closeClient();
        executionRequest = null;
    }

    private synchronized void closeClient() {
        if (client != null) {
            client.close();
            client = null;
        }
    }

    // The client is built with the extension's class loader as context class loader.
    private TestAccelerationClient createClient() {
        Thread thread = Thread.currentThread();
        ClassLoader mavenClassLoader = thread.getContextClassLoader();
        // The previous loader is saved first so the finally block can restore it, even when
        // building the client throws.
        thread.setContextClassLoader(getClass().getClassLoader());
        try {
            return buildClient();
        } finally {
            thread.setContextClassLoader(mavenClassLoader);
        }
    }

    private TestAccelerationClient buildClient() {
        return createClientBuilder()
            .withProxyConfigProvider(this::findProxy)
            .build();
    }

    private TestAccelerationClientBuilder createClientBuilder() {
        // getClient has already checked this field, so this only fails if the request is cleared
        // concurrently.
        MavenExecutionRequest executionRequest = Objects.requireNonNull(this.executionRequest);
        // In offline mode no connector or selection settings are read, so configurationProvider
        // and the access key registry are not consulted.
        return executionRequest.isOffline()
            ? TestAccelerationClient.localBuilder()
            : TestAccelerationClient.remoteBuilder(
                connectorInfo,
                createConnectorConfig(),
                createSelectionConfig(),
                ConnectorOptions.defaults(),
                this::createRemoteHashProvider
            );
    }

    private ConnectorConfig createConnectorConfig() {
        com.torronix.maven.common.configuration.ExtensionConfiguration configuration = configurationProvider.get();
        ExtensionConfiguration.ServerSettings server = configuration.getServer();
        // The test distribution server property wins when it is non-null and is parsed with
        // URI.create, which throws IllegalArgumentException on malformed input; otherwise the
        // configured server URL is used.
        URI uri = Optional.ofNullable(TestDistributionProperties.SERVER.getValue(deprecationCollector)).map(URI::create).orElseGet(server::getUrl);
        // Comparing with Boolean.TRUE makes a null setting count as not allowing untrusted
        // servers.
        boolean allowUntrusted = server.isAllowUntrusted() == Boolean.TRUE;
        return ConnectorConfig.create(uri, server.getAccessKey(), allowUntrusted, accessKeyRegistryProvider.get(), configuration.getProjectId().value);
    }

    private ServerConfig createSelectionConfig() {
        com.torronix.maven.common.configuration.ExtensionConfiguration configuration = configurationProvider.get();
        ExtensionConfiguration.ServerSettings server = configuration.getServer();
        String serverAddress = PredictiveTestSelectionProperties.SERVER.getValue(deprecationCollector);
        // Same precedence as the connector, but with the predictive test selection property as the
        // override.
        URI uri = Optional.ofNullable(serverAddress).map(URI::create).orElseGet(server::getUrl);
        boolean allowUntrusted = server.isAllowUntrusted() == Boolean.TRUE;
        // The second argument records whether the URL came from that property override rather than
        // from the server settings.
        return ServerConfig.create(uri, serverAddress != null, server.getAccessKey(), allowUntrusted, accessKeyRegistryProvider.get(), configuration.getProjectId().value);
    }

    @Nullable
    private ProxyConfig findProxy(URI serverUrl) {
        Proxy proxy = proxyFactory.resolveProxy(Objects.requireNonNull(executionRequest), serverUrl);
        // A null result means no proxy applies to this URL.
        return proxy == null ? null : toProxyConfig(proxy);
    }

    @Nullable
    private static ProxyConfig toProxyConfig(Proxy proxy) {
        // SOCKS proxies are logged and dropped, which gives the builder the same null it gets when
        // no proxy is found.
        if (ProxyProtocol.SOCKS.protocolName().equals(proxy.getProtocol())) {
            LOG.warn("SOCKS proxies are not supported by Predictive Test Selection/Test Distribution");
            return null;
        }
        return new ProxyConfig(proxy.getHost(), proxy.getPort(), proxy.getProtocol(), proxy.getUsername(), proxy.getPassword());
    }

    private RemoteHashProvider createRemoteHashProvider() {
        // Each requested path is snapshotted through the file system snapshotter, and the snapshot
        // hash, as a string, is wrapped in a FileHash tagged "maven".
        return path -> FileHash.create("maven", fileSystemSnapshotter.snapshot(path.toFile()).getHash().toString());
    }

    @Override
    public TestAccelerationClient get() {
        return getClient();
    }

}
