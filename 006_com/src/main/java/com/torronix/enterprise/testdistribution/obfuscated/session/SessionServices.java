/*
 * Holds the services that one client session runs on and releases them together. createOnline and
 * createOffline differ in the offline flag, which TestSelectionStep receives, and in which network
 * clients are kept. Offline sessions carry no clients, while online ones carry the HTTP client
 * and, when a distribution server is configured, the WebSocket client. TestDistributionClient
 * reads the package-visible fields directly to assemble the stage chain for each execution.
 */
package com.torronix.enterprise.testdistribution.obfuscated.session;

import com.torronix.enterprise.testdistribution.client.connector.ConnectionRegistry;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorSelector;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.client.HttpClient;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.client.WebSocketClient;
import com.torronix.enterprise.testdistribution.obfuscated.client.LifeCycles;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.ExecutionTimeHistory;
import com.torronix.enterprise.testdistribution.obfuscated.session2.ExecutionLauncher;
import com.torronix.enterprise.testdistribution.obfuscated.resources.ResourceClosers;
import com.torronix.enterprise.testdistribution.obfuscated.selection.TestSelectionService;
import com.torronix.nullability.Nullable;

class SessionServices implements AutoCloseable {

    final ExecutorSelector executorProviders;
    final ExecutionLauncher launcher;
    final ExecutionTimeHistory historicalExecutionTimeService;
    final TestSelectionService predictiveTestSelectionService;
    final ConnectionRegistry connectionMonitor;
    /**
     * True only for sessions made by createOffline.
     */
    final boolean offline;
    /**
     * Owned by the session and stopped in close. It is null for offline sessions, and also null
     * online when there is no distribution server URL.
     */
    @Nullable
    private final WebSocketClient webSocketClient;
    /**
     * Null only for offline sessions, because createOnline always receives the started HTTP
     * client.
     */
    @Nullable
    private final HttpClient httpClient;

    private SessionServices(ExecutorSelector executorProviders,
                            ExecutionLauncher launcher,
                            ExecutionTimeHistory historicalExecutionTimeService,
                            TestSelectionService predictiveTestSelectionService,
                            ConnectionRegistry connectionMonitor,
                            boolean isOffline,
                            @Nullable WebSocketClient webSocketClient,
                            @Nullable HttpClient httpClient) {
        this.executorProviders = executorProviders;
        this.launcher = launcher;
        this.historicalExecutionTimeService = historicalExecutionTimeService;
        this.predictiveTestSelectionService = predictiveTestSelectionService;
        this.connectionMonitor = connectionMonitor;
        this.offline = isOffline;
        this.webSocketClient = webSocketClient;
        this.httpClient = httpClient;
    }

    /**
     * The parameter order differs from the constructor's: here the HTTP client comes before the
     * WebSocket client.
     */
    static SessionServices createOnline(
        ExecutorSelector executorProviders,
        ExecutionLauncher launcher,
        ExecutionTimeHistory historicalExecutionTimeService,
        TestSelectionService predictiveTestSelectionService,
        ConnectionRegistry connectionMonitor,
        HttpClient httpClient,
        @Nullable WebSocketClient webSocketClient) {
        return new SessionServices(executorProviders, launcher, historicalExecutionTimeService, predictiveTestSelectionService, connectionMonitor, false, webSocketClient, httpClient);
    }

    static SessionServices createOffline(
        ExecutorSelector executorProviders,
        ExecutionLauncher launcher,
        ExecutionTimeHistory historicalExecutionTimeService,
        TestSelectionService predictiveTestSelectionService,
        ConnectionRegistry connectionMonitor) {
        return new SessionServices(executorProviders, launcher, historicalExecutionTimeService, predictiveTestSelectionService, connectionMonitor, true, null, null);
    }

    @Override
    public void close() {
        // The executor selector and the launcher are handled first, then the WebSocket client,
        // then the HTTP client it was built on. The lambdas defer the stop calls so that closeAll
        // receives them in this order. Offline sessions pass null clients to these calls.
        ResourceClosers.closeAll(
            executorProviders,
            launcher,
            () -> LifeCycles.stopAndDestroy(webSocketClient),
            () -> LifeCycles.stopAndDestroy(httpClient)
        );
    }
}
