/*
 * Holds one test acceleration client per service instance and hands it out, together with a file
 * upload progress registry, as a TestAccelerationContext. Callers go through the synchronized get,
 * which checks that the distribution and selection servers match earlier calls, stores the latest
 * options, and builds the client on the first call only. The stored proxies and mTLS settings are
 * read back through getProxyConfig and the client builder. close shuts the client down if one was
 * created; subclasses supply only the client info.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal;

import com.torronix.develocity.agent.gradle.internal.StateAccess;
import com.torronix.develocity.agent.gradle.internal.util.BuildFeatures;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.hashing.DefaultFileHasher;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.hashing.ServiceRegistryFileHasher;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.hashing.SnapshottingFileHasher;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.reporting.PlaceholderThrowables;
import com.torronix.enterprise.java.proxy.ProxyConfig;
import com.torronix.enterprise.testacceleration.client.TestAccelerationClient;
import com.torronix.enterprise.testacceleration.client.TestAccelerationClientBuilder;
import com.torronix.enterprise.testacceleration.client.connector.ClientInfo;
import com.torronix.enterprise.testacceleration.client.connector.DistributionServerOptions;
import com.torronix.enterprise.testacceleration.client.connector.UserOptions;
import com.torronix.enterprise.testacceleration.client.customvalues.CustomValuesService;
import com.torronix.enterprise.testacceleration.client.executor.remote.FileHasher;
import com.torronix.enterprise.testacceleration.client.selection.SelectionServerOptions;
import com.torronix.scan.agent.mtls.MtlsConfig;
import com.torronix.scan.agent.http.client.Proxy2;
import com.torronix.scan.agent.http.client.ProxyProtocol;
import com.torronix.scan.plugin.internal.events.userdata.UserDataValues;
import com.torronix.scan.plugin.internal.service.PluginBuild;

import java.io.Closeable;
import java.net.URI;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.gradle.StartParameter;
import org.gradle.api.InvalidUserDataException;
import org.gradle.api.provider.Provider;
import org.gradle.internal.logging.progress.ProgressLoggerFactory;
import org.gradle.internal.service.ServiceRegistry;
import org.gradle.internal.snapshot.SnapshottingService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class TestAccelerationService implements Closeable {
    private static final Logger LOG = LoggerFactory.getLogger(TestAccelerationService.class);

    /**
     * Null until the first get builds it, then reused by every later call.
     */
    private TestAccelerationContext context;
    private DistributionServerOptions distributionServerOptions;
    private SelectionServerOptions selectionServerOptions;
    private UserOptions userOptions;
    /**
     * Replaced on every get, even after the client exists, and read by getProxyConfig whenever it
     * runs.
     */
    private List<Proxy2> proxies;
    private MtlsConfig mtlsConfiguration;

    protected abstract ClientInfo doGetClientInfo();

    public synchronized TestAccelerationContext get(
        DistributionServerOptions distributionServerOptions,
        SelectionServerOptions selectionServerOptions,
        UserOptions userOptions,
        ServiceRegistry serviceRegistry,
        List<Proxy2> proxies,
        Optional<MtlsConfig> mtlsConfiguration,
        Provider<StateAccess.TestAccelerationAccess> stateAccess) {

        // Later calls may change user options, proxies or mTLS but not the server: once options
        // are stored, the servers compared with Objects.equals must match, so null matches null.
        if (this.distributionServerOptions != null && !Objects.equals(this.distributionServerOptions.server(), distributionServerOptions.server())) {
            throw new IllegalStateException("Client was already created for a different server");
        }

        if (this.selectionServerOptions != null && !Objects.equals(this.selectionServerOptions.server(), selectionServerOptions.server())) {
            throw new IllegalStateException("Client was already created for a different server");
        }
        // These fields must be set before createClient, because client and the mTLS builder step
        // read the fields rather than the parameters.
        this.distributionServerOptions = distributionServerOptions;
        this.selectionServerOptions = selectionServerOptions;
        this.userOptions = userOptions;
        this.proxies = proxies;
        this.mtlsConfiguration = mtlsConfiguration.orElse(null);

        // Only the first call builds the client; later calls get the same context even if their
        // options differ from the first.
        if (context == null) {
            context = TestAccelerationContext.create(
                createClient(serviceRegistry, stateAccess),
                new FileUploadProgressLoggerRegistry(serviceRegistry.get(ProgressLoggerFactory.class))
            );
        }

        return context;
    }

    @Override
    public void close() {
        // Does nothing when get never ran; the context is not cleared after closing.
        if (context != null) {
            context.client().close();
        }
    }

    private TestAccelerationClient createClient(
        ServiceRegistry serviceRegistry,
        Provider<StateAccess.TestAccelerationAccess> stateAccess
    ) {
        // Without state access the client still gets an id, the literal "unavailable".
        String buildInvocationId = stateAccess.map(StateAccess.TestAccelerationAccess::getBuildInvocationId).getOrElse("unavailable");
        return client(serviceRegistry, buildInvocationId)
            .withProxyConfigProvider(this::getProxyConfig)
            .withMtlsConfiguration(mtlsConfiguration)
            .withMaxWorkerCount(getMaxWorkerCount(serviceRegistry))
            .withThrowableFactory(PlaceholderThrowables::fromPlaceholder)
            .withExceptionFactory(InvalidUserDataException::new)
            .withCustomValuesServiceFactory(() -> createCustomValuesService(stateAccess))
            .build();
    }

    private static CustomValuesService createCustomValuesService(Provider<StateAccess.TestAccelerationAccess> stateAccess) {
        // Presence is checked once, when the factory runs; each put or add then fetches the plugin
        // build again and records the value with the current timestamp.
        if (stateAccess.isPresent()) {
            return new CustomValuesService() {
                @Override
                public void put(String key, String value) {
                    PluginBuild pluginBuild = stateAccess.get().getPluginBuild();
                    pluginBuild.buildData.writer().add(pluginBuild.timestampSource.now(), UserDataValues.of(key, value));
                }

                @Override
                public void add(String value) {
                    PluginBuild pluginBuild = stateAccess.get().getPluginBuild();
                    pluginBuild.buildData.writer().add(pluginBuild.timestampSource.now(), UserDataValues.of(value));
                }
            };
        }
        LOG.debug("Cannot instantiate test acceleration custom values service due to missing state access");
        return CustomValuesService.NOOP;
    }

    private ProxyConfig getProxyConfig(URI uri) {
        // An empty list means no proxy. Otherwise the first proxy matching the URI's scheme and
        // host wins, skipping SOCKS ones. Since findFirst stops early, a SOCKS proxy is warned
        // about only if it comes before the match: [SOCKS, HTTP] warns once and returns the HTTP
        // config.
        if (proxies.isEmpty()) {
            return null;
        }
        return proxies.stream()
            .filter(proxy -> proxy.appliesTo(uri.getScheme(), uri.getHost()))
            .filter(proxy -> {
                if (ProxyProtocol.SOCKS.protocolName().equals(proxy.protocol)) {
                    LOG.warn("SOCKS proxies are not supported by Predictive Test Selection/Test Distribution");
                    return false;
                } else {
                    return true;
                }
            })
            .findFirst()
            .map(proxy -> new ProxyConfig(proxy.host, proxy.port, proxy.protocol, proxy.username, proxy.password))
            .orElse(null);
    }

    private TestAccelerationClientBuilder client(ServiceRegistry serviceRegistry, String buildInvocationId) {
        // In offline mode the plain builder is used, with no client info, server options or file
        // hasher.
        return serviceRegistry.get(StartParameter.class).isOffline()
                ? TestAccelerationClient.builder()
                : TestAccelerationClient.create(
                    doGetClientInfo(),
                    distributionServerOptions,
                    selectionServerOptions,
                    userOptions,
                    () -> createFileHasher(serviceRegistry),
                    buildInvocationId
                );
    }

    private static int getMaxWorkerCount(ServiceRegistry serviceRegistry) {
        return serviceRegistry.get(StartParameter.class).getMaxWorkerCount();
    }

    /**
     * Picks the hasher by what this Gradle supports: snapshotting service first, then the service
     * registry, else the default. It is passed to the client as a supplier, not built in get.
     */
    private static FileHasher createFileHasher(ServiceRegistry serviceRegistry) {
        if (BuildFeatures.hasSnapshottingService()) {
            return new SnapshottingFileHasher(serviceRegistry.get(SnapshottingService.class));
        } else if (BuildFeatures.hasServiceRegistry()) {
            return ServiceRegistryFileHasher.create(serviceRegistry);
        } else {
            return DefaultFileHasher.create(serviceRegistry);
        }
    }
}
