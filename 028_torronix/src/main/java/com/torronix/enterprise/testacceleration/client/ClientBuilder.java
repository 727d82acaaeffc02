/*
 * Builds a TestAccelerationClient using one of two builder variants. The offline builder wires
 * only local execution. The configured builder also creates HTTP and WebSocket clients for the
 * distribution and predictive selection servers. build() makes a default launcher and a UTC clock,
 * asks the subclass for a ClientServices bundle, and passes that bundle with the shared failure
 * factory to the client. Setters take effect only if called before build(), because createServices
 * reads the builder fields at that moment; the offline builder accepts them and ignores them.
 */
package com.torronix.enterprise.testacceleration.client;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.testacceleration.client.connection.BrokerConnectionMonitor;
import com.torronix.enterprise.testacceleration.client.connection.BrokerConnector;
import com.torronix.enterprise.testacceleration.client.connection.ClientInfo;
import com.torronix.enterprise.testacceleration.client.connection.ConnectionMonitor;
import com.torronix.enterprise.testacceleration.client.connection.DistributionServerOptions;
import com.torronix.enterprise.testacceleration.client.discovery.HistoricalExecutionTimeService;
import com.torronix.enterprise.testacceleration.client.discovery.HistoricalExecutionTimeServiceImpl;
import com.torronix.enterprise.testacceleration.client.execution.ExecutorProviders;
import com.torronix.enterprise.testacceleration.client.execution.ExecutorRouter;
import com.torronix.enterprise.testacceleration.client.execution.LocalExecutorProvider;
import com.torronix.enterprise.testacceleration.client.execution.RemoteExecutorProviders;
import com.torronix.enterprise.testacceleration.client.execution.TimeoutExecutorProviders;
import com.torronix.enterprise.testacceleration.client.d.executors.LocalTestExecutorProvider;
import com.torronix.enterprise.testacceleration.client.broker.ExecutorProvisioner;
import com.torronix.enterprise.testacceleration.client.execution.remote.FileHasher;
import com.torronix.enterprise.testacceleration.client.execution.remote.InputFilesProviderManager;
import com.torronix.enterprise.testacceleration.client.selection.PredictiveTestSelection;
import com.torronix.enterprise.testacceleration.client.selection.SelectionServerOptions;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.TransferOptions;
import com.torronix.enterprise.testdistribution.common.client.http.HttpClientFactory;
import com.torronix.enterprise.testdistribution.common.client.http.Lifecycles;
import com.torronix.enterprise.testdistribution.common.client.http.WebSocketClientFactory;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketLogger;
import com.torronix.enterprise.testdistribution.launcher.DefaultTestLauncher;
import com.torronix.enterprise.testdistribution.launcher.TestLauncher;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DeserializedException;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.FailureMessage;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.HttpClient;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.websocket.client.WebSocketClient;

import java.net.URI;
import java.time.Clock;
import java.time.Duration;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

public abstract class ClientBuilder {

    /**
     * Turns failure messages into throwables. The same instance goes to the local provider, the
     * remote provisioner and the client, so failures are rebuilt the same way on every path.
     */
    FailureMessage.FailureFactory throwableFactory = DeserializedException.FACTORY;
    /**
     * Handed to the remote executor providers; given a message, it yields an
     * IllegalArgumentException.
     */
    Function<String, RuntimeException> exceptionFactory = IllegalArgumentException::new;
    @Nullable
    private Integer maxAttempts;

    public abstract ClientBuilder setQueryResponseTimeout(Duration queryResponseTimeout);

    public abstract ClientBuilder setHttpClientConfigurer(BiConsumer<HttpClient, URI> httpClientConfigurer);

    /**
     * Each call creates a new launcher, clock and services bundle, so two calls give two
     * independent clients, each holding its own resources.
     */
    public TestAccelerationClient build() {
        TestLauncher launcher = new DefaultTestLauncher();
        Clock clock = Clock.systemUTC();
        ClientServices services = createServices(launcher, clock);
        return new TestAccelerationClient(services, clock, throwableFactory);
    }

    protected abstract ClientServices createServices(TestLauncher launcher, Clock clock);

    /**
     * Shared by both subclasses, so the local provider always receives this builder's failure
     * factory together with the launcher and clock of the current build.
     */
    LocalExecutorProvider createDistributionService(TestLauncher launcher, Clock clock) {
        return new LocalTestExecutorProvider(launcher, clock, throwableFactory, maxAttempts);
    }

    static class ConfiguredClientBuilder extends ClientBuilder {

        private final ClientInfo clientInfo;
        private final DistributionServerOptions distributionServerOptions;
        private final SelectionServerOptions selectionServerOptions;
        private final Supplier<FileHasher> fileHasherFactory;
        /**
         * How long TimeoutExecutorProviders waits. It stays at five seconds because no setter
         * changes it.
         */
        private Duration waitTimeout = Duration.ofSeconds(5);
        /**
         * Used both for provisioner queries and for historical execution time lookups.
         */
        private Duration queryResponseTimeout = Duration.ofSeconds(5);
        /**
         * Does nothing by default, so without a setter the HTTP client is left exactly as
         * HttpClientFactory made it.
         */
        private BiConsumer<HttpClient, URI> httpClientConfigurer = (c, u) -> {
        };

        ConfiguredClientBuilder(ClientInfo clientInfo, DistributionServerOptions distributionServerOptions, SelectionServerOptions selectionServerOptions, Supplier<FileHasher> fileHasherFactory) {
            // Runs before any field is assigned, so options with mismatched trust flags fail at
            // construction rather than at build().
            checkAllowUntrusted(distributionServerOptions, selectionServerOptions);
            this.clientInfo = clientInfo;
            this.distributionServerOptions = distributionServerOptions;
            this.selectionServerOptions = selectionServerOptions;
            this.fileHasherFactory = fileHasherFactory;
        }

        @Override
        public ClientBuilder setQueryResponseTimeout(Duration queryResponseTimeout) {
            this.queryResponseTimeout = queryResponseTimeout;
            return this;
        }

        @Override
        public ClientBuilder setHttpClientConfigurer(BiConsumer<HttpClient, URI> httpClientConfigurer) {
            this.httpClientConfigurer = httpClientConfigurer;
            return this;
        }

        @Override
        protected ClientServices createServices(TestLauncher launcher, Clock clock) {
            // Started first because the WebSocket client is built on it, and predictive selection
            // uses it even when distribution is off.
            HttpClient httpClient = Lifecycles.start(createHttpClient());
            LocalExecutorProvider localExecutorProvider = createDistributionService(launcher, clock);
            WebSocketClient webSocketClient;
            BrokerConnector brokerConnector;
            ExecutorProviders executorProviders;
            HistoricalExecutionTimeService historicalExecutionTimeService;
            ConnectionMonitor connectionMonitor;

            // No distribution proxy URI means local-only distribution. Remote providers are
            // disabled, no WebSocket client or broker connector exists, and history and monitoring
            // use their NONE variants. ClientServices then receives nulls for the WebSocket client
            // and broker source.
            if (distributionServerOptions.getProxyUri() == null) {
                webSocketClient = null;
                brokerConnector = null;
                executorProviders = new ExecutorRouter(localExecutorProvider, RemoteExecutorProviders.createDisabled(exceptionFactory));
                historicalExecutionTimeService = HistoricalExecutionTimeService.NONE;
                connectionMonitor = ConnectionMonitor.NONE;
            } else {
                webSocketClient = Lifecycles.start(WebSocketClientFactory.create(httpClient));

                URI serverUri = distributionServerOptions.getServerUrl();

                // File transfers reuse the WebSocket client's HTTP client and target the
                // distribution server URL, not the proxy URI.
                InputFilesProviderManager filesProviderManager = new InputFilesProviderManager(webSocketClient.getHttpClient(), serverUri, TransferOptions.DEFAULT);

                WebSocketLogger webSocketLogger = new WebSocketLogger(clock);
                brokerConnector = new BrokerConnector(distributionServerOptions, clientInfo, webSocketClient, webSocketLogger);
                // The router sits inside the timeout wrapper, so waitTimeout applies to both local
                // and remote providers. The file hasher is obtained from its factory once, here.
                executorProviders = new TimeoutExecutorProviders(new ExecutorRouter(localExecutorProvider, new ExecutorProvisioner(brokerConnector, fileHasherFactory.get(), filesProviderManager, clock, queryResponseTimeout, distributionServerOptions, throwableFactory)), waitTimeout);
                historicalExecutionTimeService = new HistoricalExecutionTimeServiceImpl(queryResponseTimeout);
                connectionMonitor = new BrokerConnectionMonitor(brokerConnector, serverUri);
            }

            // Built in both branches from the same started HTTP client.
            PredictiveTestSelection predictiveTestSelectionService = PredictiveTestSelection.create(httpClient, selectionServerOptions, clientInfo);
            return ClientServices.create(executorProviders, launcher, historicalExecutionTimeService, predictiveTestSelectionService,
                connectionMonitor, httpClient, webSocketClient, brokerConnector);
        }

        private HttpClient createHttpClient() {
            // Without a distribution proxy, the selection server's trust flag decides and the
            // configurer is not applied. With one, the distribution flag decides and the
            // configurer receives the proxy URI.
            if (distributionServerOptions.getProxyUri() == null) {
                return HttpClientFactory.create(selectionServerOptions.isAllowUntrusted(), clientInfo);
            } else {
                HttpClient httpClient = HttpClientFactory.create(distributionServerOptions.isAllowUntrusted(), clientInfo);
                httpClientConfigurer.accept(httpClient, distributionServerOptions.getProxyUri());
                return httpClient;
            }
        }

        private static void checkAllowUntrusted(DistributionServerOptions distributionServerOptions, SelectionServerOptions selectionServerOptions) {
            // The flags only need to agree when both proxy URIs are set, because a single HTTP
            // client then serves both servers. For example, distribution true and selection false
            // with both proxies set throws; a null selection proxy skips the check.
            if (distributionServerOptions.getProxyUri() != null && selectionServerOptions.getProxyUri() != null && distributionServerOptions.isAllowUntrusted() != selectionServerOptions.isAllowUntrusted()) {
                throw new IllegalStateException("distribution.allowUntrusted != predictiveSelection.allowUntrusted");
            }
        }

    }

    /**
     * Offline builder: timeout and HTTP configurer setters return this without storing anything.
     */
    static class DefaultClientBuilder extends ClientBuilder {

        @Override
        public ClientBuilder setQueryResponseTimeout(Duration queryResponseTimeout) {
            return this;
        }

        @Override
        public ClientBuilder setHttpClientConfigurer(BiConsumer<HttpClient, URI> httpClientConfigurer) {
            return this;
        }

        @Override
        protected ClientServices createServices(TestLauncher launcher, Clock clock) {
            // Leaves the WebSocket client, HTTP client and broker source null, and uses
            // RemoteExecutorProviders.create rather than createDisabled.
            return ClientServices.createOffline(
                new ExecutorRouter(createDistributionService(launcher, clock),
                    RemoteExecutorProviders.create(exceptionFactory)),
                launcher, HistoricalExecutionTimeService.NONE, PredictiveTestSelection.NONE, ConnectionMonitor.NONE);
        }

    }

}
