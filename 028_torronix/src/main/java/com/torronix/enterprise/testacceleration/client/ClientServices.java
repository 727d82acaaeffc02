/*
 * Holds the collaborators a client uses for its whole life and releases them together on close.
 * The create factory marks the bundle online and carries the started HTTP client, the optional
 * WebSocket client and the optional broker source. createOffline marks it offline and leaves those
 * three null. Every field except the two network clients is package-visible, so
 * TestAccelerationClient reads them directly when building its step chain.
 */
package com.torronix.enterprise.testacceleration.client;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.testacceleration.client.connection.ConnectionMonitor;
import com.torronix.enterprise.testacceleration.client.connection.ConnectionSource;
import com.torronix.enterprise.testacceleration.client.discovery.HistoricalExecutionTimeService;
import com.torronix.enterprise.testacceleration.client.execution.ExecutorProviders;
import com.torronix.enterprise.testacceleration.client.selection.PredictiveTestSelection;
import com.torronix.enterprise.testdistribution.common.client.http.Lifecycles;
import com.torronix.enterprise.testdistribution.launcher.TestLauncher;
import com.torronix.enterprise.util.io.Closeables;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.HttpClient;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.websocket.client.WebSocketClient;

class ClientServices implements AutoCloseable {

    final ExecutorProviders executorProviders;
    final TestLauncher launcher;
    final HistoricalExecutionTimeService historicalExecutionTimeService;
    final PredictiveTestSelection predictiveTestSelectionService;
    final ConnectionMonitor connectionMonitor;
    /**
     * True only when built through createOffline; passed to the predictive selection stage.
     */
    final boolean offline;

    @Nullable
    private final WebSocketClient webSocketClient;
    @Nullable
    private final HttpClient httpClient;
    /**
     * Null for offline services and when no distribution proxy is configured. The client hands it
     * to an execution only when that request enables distribution.
     */
    @Nullable
    final ConnectionSource brokerConnectionSource;

    private ClientServices(ExecutorProviders executorProviders, TestLauncher launcher, HistoricalExecutionTimeService historicalExecutionTimeService,
                           PredictiveTestSelection predictiveTestSelectionService, ConnectionMonitor connectionMonitor, boolean offline,
                           @Nullable WebSocketClient webSocketClient, @Nullable HttpClient httpClient, @Nullable ConnectionSource brokerConnectionSource) {
        this.executorProviders = executorProviders;
        this.launcher = launcher;
        this.historicalExecutionTimeService = historicalExecutionTimeService;
        this.predictiveTestSelectionService = predictiveTestSelectionService;
        this.connectionMonitor = connectionMonitor;
        this.offline = offline;
        this.webSocketClient = webSocketClient;
        this.httpClient = httpClient;
        this.brokerConnectionSource = brokerConnectionSource;
    }

    static ClientServices create(ExecutorProviders executorProviders, TestLauncher launcher, HistoricalExecutionTimeService historicalExecutionTimeService,
                                 PredictiveTestSelection predictiveTestSelectionService, ConnectionMonitor connectionMonitor, HttpClient httpClient,
                                 @Nullable WebSocketClient webSocketClient, @Nullable ConnectionSource brokerConnectionSource) {
        return new ClientServices(executorProviders, launcher, historicalExecutionTimeService, predictiveTestSelectionService, connectionMonitor, false,
            webSocketClient, httpClient, brokerConnectionSource);
    }

    static ClientServices createOffline(ExecutorProviders executorProviders, TestLauncher launcher, HistoricalExecutionTimeService historicalExecutionTimeService,
                                        PredictiveTestSelection predictiveTestSelectionService, ConnectionMonitor connectionMonitor) {
        return new ClientServices(executorProviders, launcher, historicalExecutionTimeService, predictiveTestSelectionService, connectionMonitor, true, null, null, null);
    }

    @Override
    public void close() {
        // Executors, the broker source and the launcher are closed before the network clients. The
        // WebSocket client is stopped before the HTTP client it was created from.
        Closeables.closeAll(executorProviders,
            brokerConnectionSource,
            launcher,
            () -> Lifecycles.stop(webSocketClient),
            () -> Lifecycles.stop(httpClient)
        );
    }

}
