/*
 * Runs the agent's connection loop against the distribution broker. run cleans up a local file
 * cache, opens a renewing registration provider and builds one retrying web socket connector, then
 * calls connectOnce repeatedly until the thread is interrupted or the shutdown controller reports
 * shutdown. Each connectOnce registers a fresh AgentConnectionListener with the registration
 * provider, connects, checks the handshake response for a rejection, then blocks until the
 * listener counts down its latch. The connected flag carries over between attempts, and any
 * exception leaving the loop is unwrapped by ExecutionErrors before it is rethrown.
 */
package com.torronix.enterprise.testdistribution.agent.lifecycle;

import com.torronix.enterprise.testdistribution.agent.obfuscated.filecache.FileCache;
import com.torronix.enterprise.testdistribution.agent.obfuscated.progress.ProgressReportScheduler;
import com.torronix.enterprise.testdistribution.agent.obfuscated.progress.ProgressReporter;
import com.torronix.enterprise.testdistribution.agent.obfuscated.worker.AgentConnectionListener;
import com.torronix.enterprise.testdistribution.agent.obfuscated.worker.ShutdownController;
import com.torronix.enterprise.testdistribution.agent.obfuscated.client.LifeCycles;
import com.torronix.enterprise.testdistribution.agent.obfuscated.config.AgentConfig;
import com.torronix.enterprise.testdistribution.agent.obfuscated.concurrency.ExecutionErrors;
import com.torronix.enterprise.testdistribution.agent.registration.Registrar;
import com.torronix.enterprise.testdistribution.agent.registration.RenewingRegistrationProvider;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.TrackingFileTransfer;
import com.torronix.enterprise.testdistribution.common.client.websocket.ConnectionOptions;
import com.torronix.enterprise.testdistribution.common.client.websocket.HeaderContributor;
import com.torronix.enterprise.testdistribution.common.client.websocket.JettyWebSocketClient;
import com.torronix.enterprise.testdistribution.common.client.websocket.PingConfig;
import com.torronix.enterprise.testdistribution.common.client.websocket.RetryingClient;
import com.torronix.enterprise.testdistribution.common.client.websocket.TimedRequestListener;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketConnector;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketLogger;
import com.torronix.nullability.Nullable;

import java.net.URI;
import java.time.Clock;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.eclipse.jetty.websocket.client.WebSocketClient;

public class AgentRunner {

    private final AgentConfig config;
    private final Registrar registrar;
    private final WebSocketClient webSocketClient;
    private final TrackingFileTransfer fileTransferClient;
    private final ProgressReporter progressListener;
    private final ProgressReportScheduler progressReporter;
    private final PingConfig pingConfig;
    private final ShutdownController shutdownController;
    /** If null, the connection options are created without an explicit upgrade timeout */
    @Nullable
    private final Duration webSocketUpgradeTimeout;
    private final String hostname;

    /**
     * Becomes true after the first connection attempt whose start returns without throwing and is
     * never reset here; each new listener receives its value at creation, so only listeners after
     * that attempt see true.
     */
    private boolean connected;

    /**
     * Delegates with a null upgrade timeout, so the connection options are built by
     * ConnectionOptions.create without an explicit timeout.
     */
    public AgentRunner(
        AgentConfig config,
        Registrar registrar,
        WebSocketClient webSocketClient,
        TrackingFileTransfer fileTransferClient,
        ProgressReporter progressListener,
        ProgressReportScheduler progressReporter,
        PingConfig pingConfig,
        ShutdownController shutdownController,
        String hostname
    ) {
        this(
            config,
            registrar,
            webSocketClient,
            fileTransferClient,
            progressListener,
            progressReporter,
            pingConfig,
            shutdownController,
            hostname,
            null
        );
    }

    /**
     * Package-private so that callers in this package can set an explicit web socket upgrade
     * timeout.
     */
    AgentRunner(
        AgentConfig config,
        Registrar registrar,
        WebSocketClient webSocketClient,
        TrackingFileTransfer fileTransferClient,
        ProgressReporter progressListener,
        ProgressReportScheduler progressReporter,
        PingConfig pingConfig,
        ShutdownController shutdownController,
        String hostname,
        @Nullable Duration webSocketUpgradeTimeout
    ) {
        this.config = config;
        this.registrar = registrar;
        this.webSocketClient = webSocketClient;
        this.progressListener = progressListener;
        this.progressReporter = progressReporter;
        this.pingConfig = pingConfig;
        this.fileTransferClient = fileTransferClient;
        this.shutdownController = shutdownController;
        this.hostname = hostname;
        this.webSocketUpgradeTimeout = webSocketUpgradeTimeout;
    }

    /**
     * The loop condition is checked only between attempts, so a connection that ends normally is
     * followed at once by a new attempt. The try-with-resources closes the registration provider
     * whether the loop ends or connectOnce throws, and the outer catch then unwraps the exception.
     */
    public void run() throws Exception {
        FileCache fileCache = createFileCache();
        try {
            try (RenewingRegistrationProvider registrationProvider = createRegistrationProvider()) {
                // Built once and reused for every attempt; the broker URI is fixed here, while the
                // token header is re-read for each connection.
                WebSocketConnector<TimedRequestListener> connector = createConnector(registrationProvider);
                while (!Thread.currentThread().isInterrupted() && !shutdownController.isShutdown()) {
                    connectOnce(connector, registrationProvider, fileCache);
                }
            }
        } catch (Exception e) {
            throw ExecutionErrors.unwrapException(e);
        }
    }

    /**
     * Returns only after the listener signals that this connection ended; any failure to connect
     * or a rejection propagates out of run.
     */
    private void connectOnce(WebSocketConnector<TimedRequestListener> connector, RenewingRegistrationProvider renewingRegistrationProvider, FileCache localFileCache) throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        // Read fresh on each attempt, so a renewed registration's broker URI reaches the new
        // listener.
        URI uri = renewingRegistrationProvider.getRegistration().getDistributionBrokerUri();
        AgentConnectionListener connectionListener = new AgentConnectionListener(
            config,
            hostname,
            uri,
            localFileCache,
            renewingRegistrationProvider,
            fileTransferClient,
            progressListener,
            progressReporter,
            latch::countDown,
            connected,
            shutdownController
        );
        // Added before connecting so the listener hears registration renewals during its
        // connection; the finally block removes it even on failure, so listeners don't pile up
        // across attempts.
        renewingRegistrationProvider.addListener(connectionListener);
        try {
            // awaitConnection runs the blocking connect through the shutdown guard, and
            // RejectionChecker is attached to the handshake response so a rejection media type
            // throws AgentRejectedException.
            awaitConnection(() -> connector.connect(connectionListener).get()).onResponse(RejectionChecker::throwIfRejected).start();
            // Reached only if start returned without throwing.
            connected = true;
            // Blocks until the connection listener signals that this connection has ended
            latch.await();
        } finally {
            renewingRegistrationProvider.removeListener(connectionListener);
        }
    }

    /**
     * Passes the shutdown controller a callback that stops and destroys the shared web socket
     * client, together with the blocking connect action.
     */
    private WebSocketConnector.ConnectionResult awaitConnection(Callable<WebSocketConnector.ConnectionResult> action) throws Exception {
        return shutdownController.guard(s -> LifeCycles.stopAndDestroy(webSocketClient), action);
    }

    private FileCache createFileCache() {
        FileCache fileCache = new FileCache(config.localFileCacheConfig(), progressListener);
        // Runs once per run, before any connection is made.
        fileCache.cleanUp();
        return fileCache;
    }

    private RenewingRegistrationProvider createRegistrationProvider() {
        return new RenewingRegistrationProvider(registrar, config);
    }

    private WebSocketConnector<TimedRequestListener> createConnector(RenewingRegistrationProvider renewingRegistrationProvider) {
        URI uri = renewingRegistrationProvider.getRegistration().getDistributionBrokerUri().resolve("/distribution-broker/agent/" + config.version());
        // The lambda reads the token each time headers are built, so a renewed token is sent on
        // later connections without rebuilding the connector.
        HeaderContributor headerContributor = headers -> headers.put(HeaderContributor.AUTHORIZATION_HEADER, "Bearer " + renewingRegistrationProvider.getRegistration().getToken());

        WebSocketLogger webSocketLogger = new WebSocketLogger(Clock.systemUTC());
        ConnectionOptions options = createWebSocketRequest(uri, headerContributor);
        // The Jetty adapter does the actual connecting with ping and logging settings; the outer
        // RetryingClient wraps it.
        return new RetryingClient(
            new JettyWebSocketClient(
                webSocketClient,
                pingConfig,
                webSocketLogger,
                options
            )
        );
    }

    private ConnectionOptions createWebSocketRequest(URI serverUri, HeaderContributor headerContributor) {
        // A null timeout selects the factory without an explicit upgrade timeout.
        if (webSocketUpgradeTimeout == null) {
            return ConnectionOptions.create(serverUri, headerContributor);
        }
        return ConnectionOptions.createWithTimeout(serverUri, headerContributor, webSocketUpgradeTimeout);
    }
}
