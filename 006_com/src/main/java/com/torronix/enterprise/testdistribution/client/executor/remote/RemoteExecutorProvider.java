/*
 * Supplies remote executors by connecting to a broker and starting a subscription for a request.
 * Both accepts and create first cap the executor count with maxExecutors and then wait up to the
 * request's wait timeout for a connection through awaitConnection. accepts asks the estimator
 * whether capacity exists, and create builds a RemoteExecutorManager. A timed-out connection
 * yields false from accepts and Executable.IDLE from create rather than an error. The constructor
 * registers the connection handler as a connector listener, and close closes the handler and the
 * connector together.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.client.connector.AuthenticationRejectedException;
import com.torronix.enterprise.testdistribution.client.connector.BrokerConnection;
import com.torronix.enterprise.testdistribution.client.connector.BrokerConnector;
import com.torronix.enterprise.testdistribution.client.connector.ClientRejectedException;
import com.torronix.enterprise.testdistribution.client.connector.ConnectorOptions;
import com.torronix.enterprise.testdistribution.client.executor.Executable;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorListener;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorProvider;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.client.executor.TimeoutExceededException;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;
import com.torronix.enterprise.testdistribution.obfuscated.io.ResourceClosers;
import com.torronix.enterprise.testdistribution.obfuscated.exception.ExceptionUnwrapper;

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
    /**
     * This BrokerConnectionHandler is both a connector listener and the source of the input files
     * handed to every subscription.
     */
    private final BrokerConnectionHandler inputFilesProviderManager;
    private final RemoteExecutorEstimator agentEstimator;
    private final ConnectorOptions serverOptions;
    private final ThrowablePlaceholder.ThrowableFactory throwableFactory;

    public RemoteExecutorProvider(
        BrokerConnector brokerConnector,
        FileHasher fileHasher,
        FileUploader fileUploader,
        Clock clock,
        Duration estimationTimeout,
        ConnectorOptions serverOptions,
        ThrowablePlaceholder.ThrowableFactory throwableFactory
    ) {
        this(
            brokerConnector,
            fileHasher,
            clock,
            new BrokerConnectionHandler(new InputFilesProvider(fileUploader, clock)),
            new RemoteExecutorEstimator(estimationTimeout),
            serverOptions,
            throwableFactory
        );
    }

    RemoteExecutorProvider(
        BrokerConnector brokerConnector,
        FileHasher fileHasher,
        Clock clock,
        BrokerConnectionHandler inputFilesProviderManager,
        RemoteExecutorEstimator agentEstimator,
        ConnectorOptions serverOptions,
        ThrowablePlaceholder.ThrowableFactory throwableFactory
    ) {
        this.brokerConnector = brokerConnector;
        this.fileHasher = fileHasher;
        this.clock = clock;
        this.inputFilesProviderManager = inputFilesProviderManager;
        this.agentEstimator = agentEstimator;
        this.serverOptions = serverOptions;
        this.throwableFactory = throwableFactory;

        // Registration in the constructor attaches the handler before accepts or create can make
        // any connect call.
        brokerConnector.addListener(inputFilesProviderManager);
    }

    @Override
    public boolean accepts(ExecutorsRequest executorsRequest) {
        int maxExecutors = maxExecutors(executorsRequest);
        Duration timeout = executorsRequest.getWaitTimeout();
        // The && skips connecting when the cap is zero or negative, and an empty estimate counts
        // as no capacity.
        return maxExecutors > 0
            && awaitConnection(timeout, connection -> estimateCapacity(executorsRequest, maxExecutors, connection)).orElse(false);
    }

    private Optional<Boolean> estimateCapacity(ExecutorsRequest executorsRequest, int maxExecutors, BrokerConnection connection) {
        return agentEstimator.estimate(executorsRequest, maxExecutors, connection.brokerChannel());
    }

    @Override
    public Executable create(ExecutorsRequest executorsRequest, ExecutorListener executorListener, Listener providerListener) {
        int maxExecutors = maxExecutors(executorsRequest);
        Duration timeout = executorsRequest.getWaitTimeout();
        // Example: a cap of 0 returns IDLE with no connection attempt. Otherwise the connection
        // value is ignored, and the subscription is created only after connecting succeeds within
        // the timeout.
        Optional<Executable> result = maxExecutors < 1 ? Optional.empty() : awaitConnection(timeout, __ ->
            startSubscription(executorsRequest, executorListener, providerListener, maxExecutors)
        );
        return result.orElse(Executable.IDLE);
    }

    private static int maxExecutors(ExecutorsRequest executorsRequest) {
        int maxExecutors = executorsRequest.getMaxExecutors();
        // Example: getMaxExecutors 8 and getMaxRemoteExecutors 3 give 3, while a null remote limit
        // leaves 8.
        return Optional.ofNullable(executorsRequest.getMaxRemoteExecutors())
            .map(maxRemoteExecutors -> Math.min(maxRemoteExecutors, maxExecutors))
            .orElse(maxExecutors);
    }

    private Optional<Executable> startSubscription(
        ExecutorsRequest executorsRequest,
        ExecutorListener executorListener,
        Listener providerListener,
        int maxExecutors
    ) {
        // Each call builds a new RemoteExecutorFactory and spec provider, so one request's inputs
        // are never reused for another. executorListener also serves as the ExclusionListener of
        // ExecutorInputs.
        RemoteExecutorManager subscription = new RemoteExecutorManager(
            brokerConnector,
            inputFilesProviderManager.inputFiles(),
            executorsRequest,
            maxExecutors,
            new RemoteExecutorFactory(
                clock,
                throwableFactory,
                new CachingSpecProvider(new ExecutorInputs(executorsRequest, fileHasher, executorListener)),
                executorListener,
                providerListener
            ),
            executorListener,
            providerListener
        );
        return Optional.of(subscription);
    }

    private <T> Optional<T> awaitConnection(Duration waitTimeout, Function<BrokerConnection, Optional<T>> action) {
        try {
            BrokerConnection connection = connect(waitTimeout);
            return action.apply(connection);
        } catch (TimeoutException e) {
            return Optional.empty();
        } catch (AuthenticationRejectedException | ClientRejectedException | TimeoutExceededException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException("Unable to connect to Gradle Enterprise server at " + serverOptions.requireUrl(), e);
        }
    }

    private BrokerConnection connect(Duration waitTimeout) throws Exception {
        try {
            // Only the wait on the future is bounded, and a TimeoutException escapes to
            // awaitConnection's timeout branch.
            return brokerConnector.connect().get(waitTimeout.toMillis(), TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            // rethrow the underlying cause of the failed connection attempt
            throw ExceptionUnwrapper.unwrap(e);
        }
    }

    @Override
    public void close() {
        ResourceClosers.closeAll(inputFilesProviderManager, brokerConnector);
    }
}
