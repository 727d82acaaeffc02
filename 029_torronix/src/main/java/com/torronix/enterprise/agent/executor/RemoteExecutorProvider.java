/*
 * Provides remote executors through a broker connection, both as an estimate and as an actual pool
 * allocation. Each path first checks the requested count and then waits up to the request's
 * connect timeout for the connector's connection. withConnection turns a timeout into a fallback
 * value and wraps unexpected failures. An allocation is an AgentExecutorPool with a factory whose
 * options come from the request through a cached provider. The input-files manager is registered
 * as a connector listener when this object is built, and is closed together with the connector.
 */
package com.torronix.enterprise.agent.executor;

import com.torronix.enterprise.testdistribution.client.broker.BrokerConnection;
import com.torronix.enterprise.testdistribution.client.broker.BrokerConnectionException;
import com.torronix.enterprise.testdistribution.client.broker.BrokerConnector;
import com.torronix.enterprise.testdistribution.client.broker.BrokerRejectionException;
import com.torronix.enterprise.testdistribution.client.broker.ServerOptions;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorAllocation;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorEstimate;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorProvider;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorProviderException;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.client.executor.RemoteExecutorListener;
import com.torronix.enterprise.testdistribution.client.util.CloseableUtils;

import java.time.Clock;
import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Function;

public class RemoteExecutorProvider implements ExecutorProvider {
    private final BrokerConnector brokerConnector;
    private final FileHasher fileHasher;
    private final Clock clock;
    private final InputFilesProviderManager inputFilesProviderManager;
    private final AgentEstimator agentEstimator;
    private final ServerOptions serverOptions;

    public RemoteExecutorProvider(
        BrokerConnector brokerConnector,
        FileHasher fileHasher,
        FileUploader fileUploader,
        Clock clock,
        Duration estimationTimeout,
        ServerOptions serverOptions
    ) {
        // The public constructor builds the default collaborators: an input-files manager around
        // an upload provider that uses the same clock, and an estimator bounded by the given
        // timeout.
        this(
            brokerConnector,
            fileHasher,
            clock,
            new InputFilesProviderManager(new FileUploadProvider(fileUploader, clock)),
            new AgentEstimator(estimationTimeout),
            serverOptions
        );
    }

    RemoteExecutorProvider(
        BrokerConnector brokerConnector,
        FileHasher fileHasher,
        Clock clock,
        InputFilesProviderManager inputFilesProviderManager,
        AgentEstimator agentEstimator,
        ServerOptions serverOptions
    ) {
        this.brokerConnector = brokerConnector;
        this.fileHasher = fileHasher;
        this.clock = clock;
        this.inputFilesProviderManager = inputFilesProviderManager;
        this.agentEstimator = agentEstimator;
        this.serverOptions = serverOptions;

        // Registering here means the manager receives connector events from construction on,
        // before any estimate or allocation is made.
        brokerConnector.addListener(inputFilesProviderManager);
    }

    @Override
    public ExecutorEstimate estimateExecutors(ExecutorsRequest executorsRequest) {
        int maxAgents = maxAgents(executorsRequest);
        // With a cap below one there is nothing to estimate, so no connection is attempted.
        if (maxAgents < 1) {
            return ExecutorEstimate.NONE;
        }

        // The estimate is computed over the connection's message channel; a connect timeout yields
        // NONE.
        return withConnection(
            executorsRequest.connectTimeout(),
            connection -> agentEstimator.estimate(executorsRequest, maxAgents, connection.messageChannel()),
            ExecutorEstimate.NONE
        );
    }

    /**
     * The remote limit caps the request's maximum when it is set. For example, a limit of 4 with
     * 10 requested gives 4, and with no limit the 10 is used as is.
     */
    private static int maxAgents(ExecutorsRequest executorsRequest) {
        if (executorsRequest.remoteExecutorLimit() == null) {
            return executorsRequest.maxExecutors();
        } else {
            return Math.min(executorsRequest.remoteExecutorLimit(), executorsRequest.maxExecutors());
        }
    }

    @Override
    public ExecutorAllocation createExecutors(ExecutorsRequest executorsRequest, int maxExecutors, RemoteExecutorListener executorListener, ExecutorProvider.Listener providerListener) {
        if (maxExecutors < 1) {
            return ExecutorAllocation.EMPTY;
        }

        return withConnection(
            executorsRequest.connectTimeout(),
            connection -> Optional.of(createExecutor(executorsRequest, maxExecutors, executorListener, providerListener)),
            ExecutorAllocation.EMPTY
        );
    }

    /**
     * A new cached options provider is made for each allocation. The executor listener serves both
     * as the sanitization listener for the options and as the output-file transfer listener for
     * the executors.
     */
    private AgentExecutorPool createExecutor(ExecutorsRequest executorsRequest, int maxExecutors, RemoteExecutorListener executorListener, ExecutorProvider.Listener providerListener) {
        return new AgentExecutorPool(
            brokerConnector,
            inputFilesProviderManager.inputFilesProvider(),
            executorsRequest,
            maxExecutors,
            new AgentExecutorFactory(
                clock,
                new CachedRemoteOptionsProvider(new RequestOptionsProvider(executorsRequest, fileHasher, executorListener)),
                executorListener,
                providerListener
            ),
            executorListener,
            providerListener
        );
    }

    /**
     * Returns the fallback on a timeout or when the action returns an empty Optional. The broker
     * and provider exceptions are rethrown unchanged, and anything else is wrapped in a
     * RuntimeException that names the server URL.
     */
    private <T> T withConnection(Duration waitTimeout, Function<BrokerConnection, Optional<T>> action, T fallback) {
        try {
            BrokerConnection connection = connect(waitTimeout);
            return action.apply(connection).orElse(fallback);
        } catch (TimeoutException e) {
            return fallback;
        } catch (BrokerConnectionException | BrokerRejectionException | ExecutorProviderException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException("Unable to connect to Gradle Enterprise server at " + serverOptions.serverUrl(), e);
        }
    }

    private BrokerConnection connect(Duration waitTimeout) throws Exception {
        try {
            // The wait is bounded in milliseconds; a timeout surfaces as TimeoutException, which
            // withConnection maps to its fallback.
            return brokerConnector.connection().get(waitTimeout.toMillis(), TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            // A runtime cause is rethrown itself, so withConnection sees the broker's own
            // exception type instead of ExecutionException; other causes leave as the
            // ExecutionException and get wrapped there.
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw e;
        }
    }

    @Override
    public void close() {
        // The manager is passed before the connector it listens to.
        CloseableUtils.closeAll(inputFilesProviderManager, brokerConnector);
    }
}
