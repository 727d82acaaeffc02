/*
 * Assembles a TestDistributionClient from settings gathered by chained setters, and one of two
 * nested subclasses decides how the session's services are wired. build creates a fresh
 * DefaultLauncher and a UTC clock, asks the subclass's createSession for a SessionServices bundle,
 * and hands that bundle, the clock and the throwable factory to the client. The local variant
 * pairs local execution with a provider that fails in offline mode, and it uses no-op history,
 * selection and connection tracking. The remote variant starts a shared HTTP client. When a
 * distribution server URL is set, it also starts a WebSocket client and wires remote execution,
 * retries, history and connection tracking through one BrokerConnector.
 */
package com.torronix.enterprise.testdistribution.obfuscated.session;

import com.torronix.enterprise.testdistribution.client.connector.BrokerConnector;
import com.torronix.enterprise.testdistribution.client.connector.BuildToolInfo;
import com.torronix.enterprise.testdistribution.client.connector.ConnectionRegistry;
import com.torronix.enterprise.testdistribution.client.connector.ConnectorOptions;
import com.torronix.enterprise.testdistribution.client.connector.DefaultConnectionRegistry;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorProvider;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorSelector;
import com.torronix.enterprise.testdistribution.client.executor.FailingExecutorProvider;
import com.torronix.enterprise.testdistribution.client.executor.LocalRemoteSelector;
import com.torronix.enterprise.testdistribution.client.executor.RetryingExecutorProvider;
import com.torronix.enterprise.testdistribution.client.executor.remote.FileHasher;
import com.torronix.enterprise.testdistribution.client.executor.remote.FileUploader;
import com.torronix.enterprise.testdistribution.client.executor.remote.RemoteExecutorProvider;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.client.HttpClient;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.client.WebSocketClient;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DeserializedException;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder.ThrowableFactory;
import com.torronix.enterprise.testdistribution.obfuscated.client.HttpClients;
import com.torronix.enterprise.testdistribution.obfuscated.client.LifeCycles;
import com.torronix.enterprise.testdistribution.obfuscated.client.WebSocketClients;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.ContextKeys;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.ExecutionTimeHistory;
import com.torronix.enterprise.testdistribution.obfuscated.session2.DefaultLauncher;
import com.torronix.enterprise.testdistribution.obfuscated.session2.ExecutionLauncher;
import com.torronix.enterprise.testdistribution.obfuscated.localexecutor.LocalExecutorProvider;
import com.torronix.enterprise.testdistribution.obfuscated.selection.SelectionServerOptions;
import com.torronix.enterprise.testdistribution.obfuscated.selection.TestSelectionService;
import com.torronix.nullability.Nullable;

import java.net.URI;
import java.time.Clock;
import java.time.Duration;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

public abstract class ClientBuilder {
    /**
     * Rebuilds exceptions. It defaults to DeserializedException.FACTORY and is passed to the local
     * executor, the remote executor and the built client.
     */
    ThrowableFactory throwableFactory;
    /**
     * Turns a message into the exception used by the failing executor providers in offline or
     * no-server mode. It defaults to IllegalArgumentException::new.
     */
    Function<String, RuntimeException> exceptionFactory;
    /**
     * Stays null until setMaxWorkerCount is called, and is passed unchanged to
     * LocalExecutorProvider, so leaving it unset hands that provider null.
     */
    @Nullable
    private Integer maxWorkerCount;

    public ClientBuilder() {
        this.throwableFactory = DeserializedException.FACTORY;
        this.exceptionFactory = IllegalArgumentException::new;
    }

    /**
     * Setters return this for chaining. Fields are read only when build runs, so a change made
     * after build does not reach a client that already exists.
     */
    public ClientBuilder setThrowableFactory(ThrowableFactory throwableFactory) {
        this.throwableFactory = throwableFactory;
        return this;
    }

    public ClientBuilder setExceptionFactory(Function<String, RuntimeException> invalidUserDataExceptionFactory) {
        this.exceptionFactory = invalidUserDataExceptionFactory;
        return this;
    }

    public ClientBuilder setMaxWorkerCount(int maxWorkerCount) {
        this.maxWorkerCount = maxWorkerCount;
        return this;
    }

    /**
     * Subclasses decide whether these durations matter: the local builder ignores them, and the
     * remote builder stores them for its retry wrapper and its server queries.
     */
    public abstract ClientBuilder setEstimationRetryDelay(Duration estimationRetryDelay);

    public abstract ClientBuilder setQueryResponseTimeout(Duration queryResponseTimeout);

    /**
     * Each call creates a new launcher, clock and session, so one builder can produce several
     * independent clients. The same clock instance goes to both the session and the client.
     */
    public TestDistributionClient build() {
        ExecutionLauncher launcher = new DefaultLauncher();
        Clock clock = Clock.systemUTC();

        return new TestDistributionClient(createSession(launcher, clock), clock, throwableFactory);
    }

    protected abstract SessionServices createSession(ExecutionLauncher launcher, Clock clock);

    /**
     * Both subclasses use this, so local execution is configured the same way in either mode, from
     * the current throwableFactory and maxWorkerCount.
     */
    ExecutorProvider createLocalExecutorProvider(ExecutionLauncher launcher, Clock clock) {
        return new LocalExecutorProvider(launcher, clock, throwableFactory, maxWorkerCount);
    }

    static class LocalClientBuilder extends ClientBuilder {

        /**
         * Accepts the value and drops it, because the offline session wraps nothing in a
         * RetryingExecutorProvider.
         */
        @Override
        public ClientBuilder setEstimationRetryDelay(Duration estimationRetryDelay) {
            return this;
        }

        /**
         * Ignored as well, since the offline session creates no component that takes this timeout.
         */
        @Override
        public ClientBuilder setQueryResponseTimeout(Duration queryResponseTimeout) {
            return this;
        }

        @Override
        protected SessionServices createSession(ExecutionLauncher launcher, Clock clock) {
            // Local execution fills the first slot of the selector. The remote slot holds a
            // provider built by forOfflineMode from exceptionFactory. History, selection and
            // connection tracking use no-op or disabled defaults, and no network clients are
            // created.
            return SessionServices.createOffline(
                new LocalRemoteSelector(
                    createLocalExecutorProvider(launcher, clock),
                    FailingExecutorProvider.forOfflineMode(exceptionFactory)
                ),
                launcher,
                ExecutionTimeHistory.NO_OP,
                TestSelectionService.DISABLED_SELECTOR,
                ConnectionRegistry.DEFAULT
            );
        }
    }

    static class RemoteClientBuilder extends ClientBuilder {

        private final BuildToolInfo clientInfo;
        private final ConnectorOptions distributionServerOptions;
        private final SelectionServerOptions selectionServerOptions;
        /**
         * Called once for each createSession, and only when a distribution server URL is set.
         */
        private final Supplier<FileHasher> fileHasherFactory;

        /**
         * Both durations default to five seconds. estimationRetryDelay goes to
         * RetryingExecutorProvider, and queryResponseTimeout goes to RemoteExecutorProvider and
         * ContextKeys.
         */
        private Duration estimationRetryDelay = Duration.ofSeconds(5);
        private Duration queryResponseTimeout = Duration.ofSeconds(5);

        /**
         * Defaults to a no-op and is applied only to an HTTP client created for a distribution
         * server URL.
         */
        private BiConsumer<HttpClient, URI> httpClientConfigurer = (httpClient, uri) -> {};

        RemoteClientBuilder(BuildToolInfo clientInfo,
                            ConnectorOptions distributionServerOptions,
                            SelectionServerOptions selectionServerOptions,
                            Supplier<FileHasher> fileHasherFactory) {
            // Runs before any field is assigned, so an inconsistent trust setting fails at
            // construction rather than at build.
            validateOptions(distributionServerOptions, selectionServerOptions);
            this.clientInfo = clientInfo;
            this.distributionServerOptions = distributionServerOptions;
            this.selectionServerOptions = selectionServerOptions;
            this.fileHasherFactory = fileHasherFactory;
        }

        @Override
        public ClientBuilder setEstimationRetryDelay(Duration estimationRetryDelay) {
            this.estimationRetryDelay = estimationRetryDelay;
            return this;
        }

        @Override
        public ClientBuilder setQueryResponseTimeout(Duration queryResponseTimeout) {
            this.queryResponseTimeout = queryResponseTimeout;
            return this;
        }

        @Override
        protected SessionServices createSession(ExecutionLauncher launcher, Clock clock) {
            // One HTTP client is started first and shared by test selection and, when a
            // distribution URL exists, by the WebSocket client. That sharing is why
            // validateOptions requires both servers to agree on allowUntrusted.
            HttpClient httpClient = LifeCycles.start(createHttpClient());

            ExecutorProvider localTestExecutorProvider = createLocalExecutorProvider(launcher, clock);

            final WebSocketClient webSocketClient;
            final ExecutorSelector executorSelector;
            final ExecutionTimeHistory historicalExecutionTimeService;
            final ConnectionRegistry connectionMonitor;
            // Without a distribution server URL, the remote slot gets a provider from forNoServer,
            // and history and connection tracking fall back to their defaults. Test selection is
            // still created online with the shared HTTP client.
            if (distributionServerOptions.url() == null) {
                webSocketClient = null;
                executorSelector = new LocalRemoteSelector(
                    localTestExecutorProvider,
                    FailingExecutorProvider.forNoServer(exceptionFactory)
                );
                historicalExecutionTimeService = ExecutionTimeHistory.NO_OP;
                connectionMonitor = ConnectionRegistry.DEFAULT;
            } else {
                // Built on the already started HTTP client, and started itself before the uploader
                // and connector that use it are created.
                webSocketClient = LifeCycles.start(WebSocketClients.createWebSocketClient(httpClient));
                URI serverUrl = distributionServerOptions.requireUrl();
                FileUploader fileUploader = new FileUploader(webSocketClient.getHttpClient(), serverUrl);
                // The connector is shared by the remote executor, ContextKeys and
                // DefaultConnectionRegistry.
                BrokerConnector connector = new BrokerConnector(distributionServerOptions, clientInfo, webSocketClient);
                // The retry wrapper sits outside the local/remote selector and receives
                // estimationRetryDelay, five seconds unless it was set.
                executorSelector = new RetryingExecutorProvider(
                    new LocalRemoteSelector(
                        localTestExecutorProvider,
                        new RemoteExecutorProvider(
                            connector,
                            fileHasherFactory.get(),
                            fileUploader,
                            clock,
                            queryResponseTimeout,
                            distributionServerOptions,
                            throwableFactory)
                    ),
                    estimationRetryDelay
                );
                historicalExecutionTimeService = new ContextKeys(connector, queryResponseTimeout);
                connectionMonitor = new DefaultConnectionRegistry(connector, serverUrl);
            }

            // The session keeps both clients so that close can stop them. webSocketClient is null
            // here when no distribution URL was given.
            return SessionServices.createOnline(
                executorSelector,
                launcher,
                historicalExecutionTimeService,
                TestSelectionService.create(httpClient, selectionServerOptions, clientInfo),
                connectionMonitor,
                httpClient,
                webSocketClient
            );
        }

        private HttpClient createHttpClient() {
            // With no distribution URL, the trust flag comes from the selection options and the
            // configurer is skipped. For example, a null distribution URL with selection
            // allowUntrusted true creates the client with true.
            if (distributionServerOptions.url() == null) {
                return HttpClients.createHttpClient(selectionServerOptions.isAllowUntrusted());
            }

            HttpClient httpClient = HttpClients.createHttpClient(distributionServerOptions.allowUntrusted());
            httpClientConfigurer.accept(httpClient, distributionServerOptions.url());
            return httpClient;
        }

        /**
         * Throws only when both URLs are set and their flags differ. For example, distribution
         * true and selection false raises IllegalStateException. If either URL is null, the check
         * passes.
         */
        private static void validateOptions(ConnectorOptions distributionServerOptions, SelectionServerOptions selectionServerOptions) {
            if (distributionServerOptions.url() != null
                && selectionServerOptions.getUrl() != null
                && distributionServerOptions.allowUntrusted() != selectionServerOptions.isAllowUntrusted()) {
                throw new IllegalStateException("distribution.allowUntrusted != predictiveSelection.allowUntrusted");
            }
        }
    }
}
