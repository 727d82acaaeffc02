/*
 * Supplies one lazily built test acceleration client per Maven execution and ties the client's
 * lifetime to Maven lifecycle callbacks. setExecutionRequest and lock must both have run before
 * getClient succeeds. executionFinished closes the client and clears the request, so the next
 * execution builds a new one. The client is built under this provider's class loader: an offline
 * client when Maven runs offline, and otherwise one whose server and selection endpoints come from
 * the scan configuration, with system-property overrides, Maven proxy settings and a hasher backed
 * by the file system snapshotter.
 */
package com.torronix.maven.testdistribution.extension;

import com.google.inject.OutOfScopeException;
import com.torronix.annotations.Nullable;
import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.base.strings.StringUtils2;
import com.torronix.enterprise.testacceleration.client.TestAccelerationClient;
import com.torronix.enterprise.testacceleration.client.TestAccelerationClientBuilder;
import com.torronix.enterprise.testacceleration.client.connector.ClientInfo;
import com.torronix.enterprise.testacceleration.client.connector.ConnectorConfiguration;
import com.torronix.enterprise.testacceleration.client.executor.remote.PathHasher;
import com.torronix.enterprise.testacceleration.client.selection.SelectionServiceConfiguration;
import com.torronix.enterprise.testdistribution.common.hashing.ContentHash;
import com.torronix.maven.cache.extension.snapshot.FileSystemSnapshotter;
import com.torronix.maven.common.configuration.ScanConfiguration;
import com.torronix.maven.common.lifecycle.MavenComponent;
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

@Singleton
public class TestAccelerationClientProvider implements MavenComponent, Provider<TestAccelerationClient> {
    private final ClientInfo clientInfo;
    private final Provider<AccessKeyRegistry> accessKeyRegistryProvider;
    private final FileSystemSnapshotter fileSystemSnapshotter;
    private final ProxyFactory proxyFactory;
    private final Provider<ScanConfiguration.ServerConfiguration> serverProvider;

    /**
     * Set when the Maven execution starts and cleared when it finishes; while it is null,
     * getClient refuses to run.
     */
    @Nullable
    private MavenExecutionRequest executionRequest;
    /**
     * Becomes true on the first lock call and is not reset afterward.
     */
    private boolean locked;
    @Nullable
    private TestAccelerationClient client;

    @Inject
    public TestAccelerationClientProvider(ClientInfo clientInfo, Provider<AccessKeyRegistry> accessKeyRegistryProvider, FileSystemSnapshotter fileSystemSnapshotter, ProxyFactory proxyFactory, Provider<ScanConfiguration.ServerConfiguration> serverProvider) {
        this.clientInfo = clientInfo;
        this.accessKeyRegistryProvider = accessKeyRegistryProvider;
        this.fileSystemSnapshotter = fileSystemSnapshotter;
        this.proxyFactory = proxyFactory;
        this.serverProvider = serverProvider;
    }

    /**
     * Synchronized with closeClient, so threads asking for the client during one execution get the
     * same instance.
     */
    public synchronized TestAccelerationClient getClient() {
        if (executionRequest == null) {
            throw new OutOfScopeException("Test acceleration client can only be used after the Maven execution has started.");
        }
        if (!locked) {
            throw new OutOfScopeException("Test acceleration client can only be used after the Gradle Enterprise API has been locked.");
        }
        // Example: two calls in one execution build the client once. After executionFinished the
        // field is null again, so the next execution's first call builds a fresh one.
        if (client == null) {
            client = createClient();
        }
        return client;
    }

    @Override
    public void setExecutionRequest(@Nullable MavenExecutionRequest mavenExecutionRequest) {
        this.executionRequest = mavenExecutionRequest;
    }

    @Override
    public void lock(@Nullable MavenSession session, boolean lateLocking) {
        this.locked = true;
    }

    @Override
    public void executionFinished(@Nullable MavenExecutionResult mavenExecutionResult) {
        // The client is closed before the request is cleared, so it never outlives the request it
        // was built from.
        closeClient();
        this.executionRequest = null;
    }

    private synchronized void closeClient() {
        if (client != null) {
            client.close();
            client = null;
        }
    }

    private TestAccelerationClient createClient() {
        Thread t = Thread.currentThread();
        ClassLoader old = t.getContextClassLoader();
        // Building runs with this class's loader as the context class loader, so lookups through
        // the context loader find classes visible to this extension. The previous loader is
        // restored even if building throws.
        t.setContextClassLoader(getClass().getClassLoader());
        try {
            return buildClient();
        } finally {
            t.setContextClassLoader(old);
        }
    }

    private TestAccelerationClient buildClient() {
        return createClientBuilder()
                .httpClientConfigurer(this::configureProxy)
                .options(TestAccelerationOptions.clientOptions())
                .build();
    }

    private TestAccelerationClientBuilder createClientBuilder() {
        // requireNonNull holds because getClient already checked executionRequest. The offline
        // builder gets no server connector, selection service or path hasher.
        return Objects.requireNonNull(executionRequest).isOffline()
                ? TestAccelerationClient.offlineBuilder()
                : TestAccelerationClient.builder(clientInfo, createServerConnector(), createSelectionClient(), this::createPathHasher);
    }

    private ConnectorConfiguration createServerConnector() {
        ScanConfiguration.ServerConfiguration serverConfiguration = serverProvider.get();
        // When the gradle.internal.testdistribution.server system property is set, it replaces the
        // configured server URL for distribution only.
        URI serverUri = Optional.ofNullable(System.getProperty("gradle.internal.testdistribution.server"))
                .map(URI::create)
                .orElseGet(serverConfiguration::getUrl);
        // Untrusted servers are allowed only when the configured flag is true.
        boolean allowUntrustedServer = serverConfiguration.isAllowUntrusted() == Boolean.TRUE.booleanValue();
        return ConnectorConfiguration.create(serverUri, serverConfiguration.getAccessKey(), allowUntrustedServer, accessKeyRegistryProvider.get());
    }

    private SelectionServiceConfiguration createSelectionClient() {
        ScanConfiguration.ServerConfiguration serverConfiguration = serverProvider.get();
        // Kept in a variable because whether an override was given is passed to
        // SelectionServiceConfiguration.create as its second argument.
        String serverFromSystemProperty = System.getProperty("gradle.internal.testselection.server");
        URI serverUri = Optional.ofNullable(serverFromSystemProperty)
                .map(URI::create)
                .orElseGet(serverConfiguration::getUrl);
        boolean allowUntrustedServer = serverConfiguration.isAllowUntrusted() == Boolean.TRUE.booleanValue();
        return SelectionServiceConfiguration.create(
                serverUri,
                serverFromSystemProperty != null,
                serverConfiguration.getAccessKey(),
                allowUntrustedServer,
                accessKeyRegistryProvider.get()
        );
    }

    private void configureProxy(HttpClient httpClient, URI serverUrl) {
        // Used as the builder's HTTP client configurer. The proxy is looked up from the Maven
        // request for the given server URL; if no proxy matches, the HTTP client is left
        // unchanged.
        Proxy proxy = proxyFactory.findProxy(Objects.requireNonNull(executionRequest), serverUrl);
        if (proxy != null) {
            Origin.Address address = new Origin.Address(proxy.getHost(), proxy.getPort());
            // The proxy connection is marked secure only when its protocol is https.
            boolean secure = HttpScheme.HTTPS.is(proxy.getProtocol());
            HttpProxy httpProxy = new HttpProxy(address, secure);

            // Credentials are registered only when a username is present, as basic authentication
            // tied to the proxy's URI.
            if (!StringUtils2.isEmpty((CharSequence) proxy.getUsername())) {
                BasicAuthentication authentication = new BasicAuthentication(httpProxy.getURI(), "<<ANY_REALM>>", proxy.getUsername(), proxy.getPassword());
                httpClient.getAuthenticationStore().addAuthentication(authentication);
            }

            httpClient.getProxyConfiguration().getProxies().add(httpProxy);
        }
    }

    private PathHasher createPathHasher() {
        // Each path is hashed from a file system snapshot, and the snapshot hash is wrapped in a
        // ContentHash under the maven label.
        return path -> ContentHash.of("maven", fileSystemSnapshotter.snapshot(path.toFile()).getHash().toString());
    }

    @Override
    public TestAccelerationClient get() {
        // Provider entry point used by injection; it has the same preconditions as getClient.
        return getClient();
    }
}
