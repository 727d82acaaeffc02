/*
 * Provides remote executors by connecting to a broker. estimate and subscribe first work out
 * whether any agents are allowed, then wait up to the request's wait timeout for a connection. A
 * timeout returns an empty result instead of failing. subscribe builds a subscription whose
 * executor factory gets options derived from the request, the file hasher and the listeners. The
 * input-files listener is attached to the connector at construction and is closed with it in
 * close.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.client.connector.AuthenticationRejectedException;
import com.torronix.enterprise.testdistribution.client.connector.BrokerConnection;
import com.torronix.enterprise.testdistribution.client.connector.ClientRejectedException;
import com.torronix.enterprise.testdistribution.client.connector.Connector;
import com.torronix.enterprise.testdistribution.client.connector.ServerOptions;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorEstimation;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorSubscription;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.client.executor.TimeoutExceededException;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorProvider;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorListener;
import com.torronix.enterprise.testdistribution.obfuscated.concurrent.Futures;
import com.torronix.enterprise.testdistribution.obfuscated.io.Closeables;

import java.time.Clock;
import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Function;

public class RemoteExecutorProvider implements ExecutorProvider {

    private final Connector connector;
    private final FileHasher fileHasher;
    private final Clock clock;
    private final InputFilesConnectionListener inputFilesProviderManager;
    private final AgentEstimator agentEstimator;
    private final ServerOptions serverOptions;

    public RemoteExecutorProvider(
        Connector brokerConnector,
        FileHasher fileHasher,
        FileUploader fileUploader,
        Clock clock,
        Duration estimationTimeout,
        ServerOptions serverOptions
    ) {
        // The public constructor builds the input-files listener around a provider that uses the
        // uploader and clock, and an estimator bounded by the estimation timeout.
        this(brokerConnector, fileHasher, clock, new InputFilesConnectionListener(new InputFilesProvider(fileUploader, clock)), new AgentEstimator(estimationTimeout), serverOptions);
    }

    RemoteExecutorProvider(
        Connector brokerConnector,
        FileHasher fileHasher,
        Clock clock,
        InputFilesConnectionListener inputFilesProviderManager,
        AgentEstimator agentEstimator,
        ServerOptions serverOptions
    ) {
        this.connector = brokerConnector;
        this.fileHasher = fileHasher;
        this.clock = clock;
        this.inputFilesProviderManager = inputFilesProviderManager;
        this.agentEstimator = agentEstimator;
        this.serverOptions = serverOptions;
        // Registered here so the input-files listener sees every connection the connector opens
        // from now on.
        brokerConnector.addConnectionListener(inputFilesProviderManager);
    }

    @Override
    public ExecutorEstimation estimate(ExecutorsRequest executorsRequest) {
        final int maxAgents = maxAgents(executorsRequest);
        // Zero or negative allowances return EMPTY without connecting to the broker.
        if (maxAgents < 1) {
            return ExecutorEstimation.EMPTY;
        }
        return withConnection(executorsRequest.getWaitTimeout(), connection ->
                agentEstimator.estimateAgents(executorsRequest, maxAgents, connection.getBrokerChannel()),
            ExecutorEstimation.EMPTY
        );
    }

    /**
     * The remote cap, when set, can only lower the overall cap. For example, remote 3 and overall
     * 5 give 3; no remote cap and overall 5 give 5.
     */
    private static int maxAgents(ExecutorsRequest executorsRequest) {
        if (executorsRequest.getMaxRemoteExecutors() == null) {
            return executorsRequest.getMaxExecutors();
        } else {
            return Math.min(executorsRequest.getMaxRemoteExecutors(), executorsRequest.getMaxExecutors());
        }
    }

    @Override
    public ExecutorSubscription subscribe(ExecutorsRequest executorsRequest, int maxExecutors, ExecutorListener executorListener, ExecutorEventListener providerListener) {
        // A non-positive maxExecutors returns NONE without connecting. The connection itself is
        // not passed to the subscription; the connector is.
        if (maxExecutors < 1) {
            return ExecutorSubscription.NONE;
        }
        return withConnection(
            executorsRequest.getWaitTimeout(),
            __ -> Optional.of(createExecutor(executorsRequest, maxExecutors, executorListener, providerListener)),
            ExecutorSubscription.NONE
        );
    }

    private ExecutorSubscriptionImpl createExecutor(
        ExecutorsRequest executorsRequest,
        int maxExecutors,
        ExecutorListener executorListener,
        ExecutorEventListener providerListener
    ) {
        return new ExecutorSubscriptionImpl(
            connector,
            inputFilesProviderManager.inputFilesProvider(),
            executorsRequest,
            maxExecutors,
            new RemoteExecutorFactory(clock, new DelegatingExecutorSource(new RemoteOptions(executorsRequest, fileHasher, executorListener)), executorListener, providerListener),
            executorListener,
            providerListener
        );
    }

    /**
     * Outcomes: the action's value, or fallback when it returns empty or the connection wait times
     * out. Authentication rejection, client rejection and TimeoutExceededException propagate
     * unchanged. Any other exception is wrapped in a RuntimeException naming the server URL.
     */
    private <T> T withConnection(Duration waitTimeout, Function<BrokerConnection, Optional<T>> action, T fallback) {
        try {
            BrokerConnection connection = connect(waitTimeout);
            return action.apply(connection).orElse(fallback);
        } catch (TimeoutException e) {
            return fallback;
        } catch (AuthenticationRejectedException | ClientRejectedException | TimeoutExceededException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException("Unable to connect to Gradle Enterprise server at " + serverOptions.getServerUrl(), e);
        }
    }

    private BrokerConnection connect(Duration waitTimeout) throws Exception {
        try {
            // Blocks for at most the wait timeout, converted to milliseconds.
            return connector.connectAsync().get(waitTimeout.toMillis(), TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            // The cause of the failed connection is thrown as-is, so the rejection exceptions
            // reach withConnection with their own types.
            throw Futures.unwrap(e);
        }
    }

    @Override
    public void close() {
        // Both the input-files listener and the connector are closed, in that order.
        Closeables.closeAll(inputFilesProviderManager, connector);
    }
}
