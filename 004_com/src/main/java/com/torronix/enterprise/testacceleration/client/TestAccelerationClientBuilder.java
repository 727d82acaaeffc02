/*
 * Builds an AcceleratedTestClient from a LauncherSettings, a UTC clock and a runner that a
 * subclass assembles. The base class holds the settings both modes share (a throwable factory, a
 * factory for invalid-user-data exceptions and an optional worker cap) and supplies the local
 * executor. LocalOnlyBuilder wires in that executor with no server and ignores the delay and
 * timeout setters. RemoteBuilder checks that the two servers' trust flags agree and creates one
 * HTTP client; when a distribution URI is set it also adds a WebSocket connection, a RemoteRunner
 * and a delayed executor. The setters only store values, which are read when build is called.
 */
package com.torronix.enterprise.testacceleration.client;

import com.torronix.enterprise.testacceleration.client.connector.ClientInfo;
import com.torronix.enterprise.testacceleration.client.connector.DistributionConnection;
import com.torronix.enterprise.testacceleration.client.connector.DistributionServerEndpoint;
import com.torronix.enterprise.testacceleration.client.connector.DistributionServerOptions;
import com.torronix.enterprise.testacceleration.client.connector.ServerEndpoint;
import com.torronix.enterprise.testacceleration.client.executor.DelayedExecutor;
import com.torronix.enterprise.testacceleration.client.executor.ExceptionAwareExecutor;
import com.torronix.enterprise.testacceleration.client.executor.ExceptionMappers;
import com.torronix.enterprise.testacceleration.client.executor.RemoteAwareExecutor;
import com.torronix.enterprise.testacceleration.client.executor.TestExecutor;
import com.torronix.enterprise.testacceleration.client.executor.local.LocalExecutor;
import com.torronix.enterprise.testacceleration.client.executor.remote.FileHasherFactory;
import com.torronix.enterprise.testacceleration.client.executor.remote.RemoteRunner;
import com.torronix.enterprise.testacceleration.client.executor.remote.RemoteTransfer;
import com.torronix.enterprise.testacceleration.client.results.ConstantTimeout;
import com.torronix.enterprise.testacceleration.client.results.ResultsPolicy;
import com.torronix.enterprise.testacceleration.client.selection.SelectionClients;
import com.torronix.enterprise.testacceleration.client.selection.SelectionServerOptions;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.FileTransferDefaults;
import com.torronix.enterprise.testdistribution.common.client.http.Clients;
import com.torronix.enterprise.testdistribution.common.client.http.HttpClientFactory;
import com.torronix.enterprise.testdistribution.common.client.http.WebSocketClientSupport;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketTimeSource;
import com.torronix.enterprise.testdistribution.launcher.LauncherSettings;
import com.torronix.enterprise.testdistribution.launcher.TestLauncher;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DeserializedException;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowableFactories.ThrowableFactory;
import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.client.HttpClient;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.websocket.client.WebSocketClient;

import java.net.URI;
import java.time.Clock;
import java.time.Duration;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

public abstract class TestAccelerationClientBuilder {
    /**
     * The same factory goes to LocalExecutor, to RemoteRunner and to the AcceleratedTestClient
     * that build returns.
     */
    ThrowableFactory throwableFactory = DeserializedException.FACTORY;
    /**
     * Unless it is replaced, invalid user data surfaces as IllegalArgumentException through the
     * ExceptionMappers used in createClient.
     */
    Function<String, RuntimeException> invalidUserDataExceptionFactory = IllegalArgumentException::new;
    /**
     * This stays null until setMaxWorkerCount is called and is handed to LocalExecutor unchanged;
     * once it is set, nothing in this builder clears it again.
     */
    @Nullable
    private Integer maxWorkerCount;

    public TestAccelerationClientBuilder setThrowableFactory(ThrowableFactory throwableFactory) {
        this.throwableFactory = throwableFactory;
        return this;
    }

    public TestAccelerationClientBuilder setInvalidUserDataExceptionFactory(Function<String, RuntimeException> invalidUserDataExceptionFactory) {
        this.invalidUserDataExceptionFactory = invalidUserDataExceptionFactory;
        return this;
    }

    public TestAccelerationClientBuilder setMaxWorkerCount(int maxWorkerCount) {
        this.maxWorkerCount = maxWorkerCount;
        return this;
    }

    public abstract TestAccelerationClientBuilder setEstimationRetryDelay(Duration estimationRetryDelay);

    public abstract TestAccelerationClientBuilder setQueryResponseTimeout(Duration queryResponseTimeout);

    /**
     * Each call makes a new LauncherSettings, and in RemoteBuilder a new HTTP client, so repeated
     * builds give clients that share none of these objects.
     */
    public AcceleratedTestClient build() {
        LauncherSettings launcherSettings = new LauncherSettings();
        // The same clock instance goes both to createClient and to the client, so the executors
        // and the client read time from one source.
        Clock clock = Clock.systemUTC();
        return new AcceleratedTestClient(createClient(launcherSettings, clock), clock, throwableFactory);
    }

    protected abstract TestAccelerationRunner createClient(TestLauncher launcher, Clock clock);

    /**
     * Both subclasses build their local executor through this method, so the worker cap and the
     * throwable factory apply in either mode.
     */
    TestExecutor createExecutor(TestLauncher launcher, Clock clock) {
        return new LocalExecutor(launcher, clock, throwableFactory, maxWorkerCount);
    }

    /**
     * Runs tests only through the local executor, with an empty results policy, the shared
     * SelectionClients instance and no server endpoint.
     */
    static class LocalOnlyBuilder extends TestAccelerationClientBuilder {

        @Override
        public TestAccelerationClientBuilder setEstimationRetryDelay(Duration estimationRetryDelay) {
            // The value is dropped because this builder creates no DelayedExecutor or
            // ConstantTimeout that would use it.
            return this;
        }

        @Override
        public TestAccelerationClientBuilder setQueryResponseTimeout(Duration queryResponseTimeout) {
            return this;
        }

        @Override
        protected TestAccelerationRunner createClient(TestLauncher launcher, Clock clock) {
            return TestAccelerationRunner.create(
                new ExceptionAwareExecutor(createExecutor(launcher, clock), ExceptionMappers.forLocal(invalidUserDataExceptionFactory)),
                launcher,
                ResultsPolicy.EMPTY,
                SelectionClients.INSTANCE,
                ServerEndpoint.NONE
            );
        }
    }

    static class RemoteBuilder extends TestAccelerationClientBuilder {

        private final ClientInfo clientInfo;
        private final DistributionServerOptions distributionServerOptions;
        private final SelectionServerOptions selectionServerOptions;
        private final Supplier<FileHasherFactory> fileHasherFactory;

        /**
         * Both default to five seconds. The timeout feeds both the RemoteRunner and the
         * ConstantTimeout results policy.
         */
        private Duration estimationRetryDelay = Duration.ofSeconds(5);
        private Duration queryResponseTimeout = Duration.ofSeconds(5);
        /**
         * This no-op is applied in createHttpClient only when a distribution URI is set.
         */
        private BiConsumer<HttpClient, URI> clientConfigurer = (httpClient, uri) -> {
        };

        RemoteBuilder(
            ClientInfo clientInfo,
            DistributionServerOptions distributionServerOptions,
            SelectionServerOptions selectionServerOptions,
            Supplier<FileHasherFactory> fileHasherFactory
        ) {
            // Validation runs before any field is assigned, so a mismatched pair of trust flags
            // fails construction with IllegalStateException.
            validateOptions(distributionServerOptions, selectionServerOptions);

            this.clientInfo = clientInfo;
            this.distributionServerOptions = distributionServerOptions;
            this.selectionServerOptions = selectionServerOptions;
            this.fileHasherFactory = fileHasherFactory;
        }

        @Override
        public TestAccelerationClientBuilder setEstimationRetryDelay(Duration estimationRetryDelay) {
            this.estimationRetryDelay = estimationRetryDelay;
            return this;
        }

        @Override
        public TestAccelerationClientBuilder setQueryResponseTimeout(Duration queryResponseTimeout) {
            this.queryResponseTimeout = queryResponseTimeout;
            return this;
        }

        @Override
        protected TestAccelerationRunner createClient(TestLauncher launcher, Clock clock) {
            // HTTP client
            HttpClient httpClient = Clients.configure(createHttpClient());

            // Local executor
            TestExecutor localExecutor = createExecutor(launcher, clock);

            // WebSocket
            WebSocketClient webSocket;
            DistributionConnection connection;
            RemoteAwareExecutor remoteAwareExecutor;
            ResultsPolicy resultsPolicy;
            ServerEndpoint serverEndpoint;

            // With no distribution URI, tests still run through the local executor but exceptions
            // go through the remote mappers; webSocket and connection stay null and are passed to
            // the runner as null.
            if (distributionServerOptions.getUri() == null) {
                webSocket = null;
                connection = null;
                remoteAwareExecutor = new ExceptionAwareExecutor(localExecutor, ExceptionMappers.forRemote(invalidUserDataExceptionFactory));
                resultsPolicy = ResultsPolicy.EMPTY;
                serverEndpoint = ServerEndpoint.NONE;
            } else {
                webSocket = Clients.configure(WebSocketClientSupport.create(httpClient));
                URI uri = distributionServerOptions.getEndpointUri();
                RemoteTransfer transfer = new RemoteTransfer(webSocket.getHttpClient(), uri, FileTransferDefaults.DEFAULTS);
                WebSocketTimeSource webSocketTimeSource = new WebSocketTimeSource(clock);
                connection = new DistributionConnection(distributionServerOptions, clientInfo, webSocket, webSocketTimeSource);
                // The local executor and a RemoteRunner are combined in an ExceptionAwareExecutor,
                // which DelayedExecutor wraps with estimationRetryDelay. fileHasherFactory.get()
                // is called once for each client that is created.
                remoteAwareExecutor = new DelayedExecutor(
                    new ExceptionAwareExecutor(
                        localExecutor,
                        new RemoteRunner(connection, fileHasherFactory.get(), transfer, clock, queryResponseTimeout, distributionServerOptions, throwableFactory)
                    ),
                    estimationRetryDelay
                );
                // The results wait uses the same queryResponseTimeout that the RemoteRunner above
                // receives.
                resultsPolicy = new ConstantTimeout(queryResponseTimeout);
                serverEndpoint = new DistributionServerEndpoint(connection, uri);
            }
            // The HTTP client, the WebSocket client and the connection are handed to the runner as
            // well; the last two are null in the local branch.
            return TestAccelerationRunner.create(
                remoteAwareExecutor,
                launcher,
                resultsPolicy,
                SelectionClients.create(httpClient, selectionServerOptions, clientInfo),
                serverEndpoint,
                httpClient,
                webSocket,
                connection
            );
        }

        private HttpClient createHttpClient() {
            // The trust flag comes from the selection options when there is no distribution URI
            // and from the distribution options otherwise. For example, with a distribution URI
            // set and no selection URI, the selection flag is ignored.
            if (distributionServerOptions.getUri() == null) {
                return HttpClientFactory.create(selectionServerOptions.isAllowUntrusted(), clientInfo);
            }
            HttpClient httpClient = HttpClientFactory.create(distributionServerOptions.isAllowUntrusted(), clientInfo);
            clientConfigurer.accept(httpClient, distributionServerOptions.getUri());
            return httpClient;
        }

        // Both servers share one HTTP client, so their trust settings must agree
        private static void validateOptions(DistributionServerOptions subject, SelectionServerOptions selection) {
            // The check applies only when both URIs are set. For example, distribution
            // allowUntrusted=true with selection allowUntrusted=false throws, while either URI
            // being null skips the check.
            if (subject.getUri() != null && selection.getUri() != null) {
                if (subject.isAllowUntrusted() != selection.isAllowUntrusted()) {
                    throw new IllegalStateException("distribution.allowUntrusted != predictiveSelection.allowUntrusted");
                }
            }
        }
    }
}
