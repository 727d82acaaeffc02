/*
 * Decides whether remote agents can serve a request, and starts a remote executor session when
 * asked. Both entry points first compute the executor limit and give a negative result without
 * touching the network if it is below one. Then they wait for the request's broker connection, up
 * to its wait timeout, through withConnection. hasAvailableAgent asks the agent estimator over
 * that connection, while startExecutor builds an ExecutorSession whose ExecutorFactory reads the
 * execution spec through a CachingSpecProvider over a WorkspaceProvider. The input-files listener
 * is registered with the connection registry at construction and closed together with the
 * provider.
 */
package com.torronix.enterprise.testacceleration.client.executor.remote;

import com.torronix.enterprise.testacceleration.client.connector.AuthenticationRejectedException;
import com.torronix.enterprise.testacceleration.client.connector.BrokerConnection;
import com.torronix.enterprise.testacceleration.client.connector.BrokerConnectionListenerRegistry;
import com.torronix.enterprise.testacceleration.client.connector.BrokerConnectionSource;
import com.torronix.enterprise.testacceleration.client.connector.ClientRejectedException;
import com.torronix.enterprise.testacceleration.client.connector.ServerOptions;
import com.torronix.enterprise.testacceleration.client.executor.ExecutionListener;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorHandle;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorProvider;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorsRequest;
import com.torronix.enterprise.testacceleration.client.executor.TimeoutExceededException;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoveryFailure;
import com.torronix.enterprise.concurrent.Futures;

import java.time.Clock;
import java.time.Duration;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Function;

/**
 * Test execution provider which submits tests to Gradle Enterprise for remote execution (test acceleration).
 */
public class RemoteExecutorProvider implements ExecutorProvider {

    private final BrokerConnectionListenerRegistry brokerConnectionRegistry;
    private final FileHashProvider fileHasher;
    private final Clock clock;
    private final InputFilesConnectionListener inputFilesProviderManager;

    private final AgentEstimator agentEstimator;

    private final ServerOptions serverOptions;

    private final DiscoveryFailure.Factory throwableFactory;

    /**
     * Builds the input-files listener from the uploader and clock and the estimator from the
     * estimation timeout, then delegates.
     */
    public RemoteExecutorProvider(
        BrokerConnectionListenerRegistry brokerConnectionRegistry,
        FileHashProvider fileHasher,
        FileUploader fileUploader,
        Clock clock,
        Duration estimationTimeout,
        ServerOptions serverOptions,
        DiscoveryFailure.Factory throwableFactory
    ) {
        this(
            brokerConnectionRegistry,
            fileHasher,
            clock,
            new InputFilesConnectionListener(new InputFilesProvider(fileUploader, clock)),
            new AgentEstimator(estimationTimeout),
            serverOptions,
            throwableFactory
        );
    }

    /**
     * Takes collaborators directly; registering inputFilesProviderManager here means it receives
     * connection events from construction on.
     */
    RemoteExecutorProvider(
        BrokerConnectionListenerRegistry brokerConnectionRegistry,
        FileHashProvider fileHasher,
        Clock clock,
        InputFilesConnectionListener inputFilesProviderManager,
        AgentEstimator agentEstimator,
        ServerOptions serverOptions,
        DiscoveryFailure.Factory throwableFactory
    ) {
        this.brokerConnectionRegistry = brokerConnectionRegistry;
        this.fileHasher = fileHasher;
        this.clock = clock;
        this.inputFilesProviderManager = inputFilesProviderManager;
        this.agentEstimator = agentEstimator;
        this.serverOptions = serverOptions;
        this.throwableFactory = throwableFactory;
        brokerConnectionRegistry.register(inputFilesProviderManager);
    }

    @Override
    public boolean hasAvailableAgent(ExecutorsRequest executorsRequest) {
        int maxExecutors = maxExecutorsFor(executorsRequest);
        // Short-circuits: with a limit of zero or less no connection is awaited, and a connection
        // timeout or an empty estimate both yield false.
        return maxExecutors > 0 && withConnection(executorsRequest, connection -> estimateAgents(executorsRequest, maxExecutors, connection)).orElse(false);
    }

    private Optional<Boolean> estimateAgents(
        ExecutorsRequest executorsRequest,
        int maxExecutors,
        BrokerConnection connection
    ) {
        return agentEstimator.estimate(executorsRequest, maxExecutors, connection.getClient());
    }

    @Override
    public ExecutorHandle startExecutor(
        ExecutorsRequest executorsRequest,
        ExecutionListener executorListener, Listener providerListener
    ) {
        int maxExecutors = maxExecutorsFor(executorsRequest);
        // For example, requested 0 with max 4 gives a limit of 0 and returns NOT_STARTED without
        // waiting for a connection.
        if (maxExecutors < 1) {
            return ExecutorHandle.NOT_STARTED;
        }
        // The connection is only awaited here and not passed to the session; a connection timeout
        // gives NOT_STARTED.
        return withConnection(executorsRequest, connection -> newExecutor(executorsRequest, executorListener, providerListener, maxExecutors))
            .orElse(ExecutorHandle.NOT_STARTED);
    }

    /**
     * The requested count, when present, caps the maximum: requested 3 with max 8 gives 3,
     * requested 10 with max 8 gives 8, and no requested count gives 8.
     */
    private static int maxExecutorsFor(ExecutorsRequest executorsRequest) {
        int maxExecutors = executorsRequest.getMaxExecutors();
        return Optional.ofNullable(executorsRequest.getRequestedExecutors())
            .map(requestedExecutors -> Math.min(requestedExecutors, maxExecutors))
            .orElse(maxExecutors);
    }

    private Optional<ExecutorHandle> newExecutor(
        ExecutorsRequest executorsRequest,
        ExecutionListener executorListener,
        Listener providerListener,
        int maxExecutors
    ) {
        // Always present, so once a connection is reached, startExecutor returns this session
        // rather than NOT_STARTED.
        return Optional.of(
            new ExecutorSession(
                brokerConnectionRegistry,
                inputFilesProviderManager.getInputFilesProvider(),
                executorsRequest,
                maxExecutors,
                new ExecutorFactory(
                    clock,
                    throwableFactory,
                    new CachingSpecProvider(
                        new WorkspaceProvider(executorsRequest, fileHasher, executorListener)
                    ),
                    executorListener,
                    providerListener
                ),
                executorListener,
                providerListener
            )
        );
    }

    /**
     * Runs action with the awaited connection and maps failures, including those thrown by action
     * itself: a TimeoutException becomes an empty result, the rejection and timeout-exceeded
     * exceptions propagate unchanged, and anything else, including the NullPointerException for a
     * missing connection source, is wrapped with the server URL.
     */
    private <T> Optional<T> withConnection(ExecutorsRequest executorsRequest, Function<BrokerConnection, Optional<T>> action) {
        try {
            BrokerConnectionSource connectionSource = Objects.requireNonNull(
                executorsRequest.getConnectionSource(),
                "No broker connection source provided"
            );
            return action.apply(awaitConnection(connectionSource, executorsRequest.getWaitTimeout()));
        } catch (TimeoutException e) {
            // Running out of the request's wait timeout counts as "no agent" rather than an error.
            return Optional.empty();
        } catch (AuthenticationRejectedException | ClientRejectedException | TimeoutExceededException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException("Unable to connect to Gradle Enterprise server at " + serverOptions.getUrl(), e);
        }
    }

    /**
     * Blocks for up to waitTimeout converted to whole milliseconds, so a timeout under 1 ms
     * becomes 0 and fails at once unless the connection is already there. An ExecutionException is
     * passed through Futures.unwrapException so that withConnection's catch clauses see that
     * result instead of the wrapper.
     */
    private static BrokerConnection awaitConnection(BrokerConnectionSource connectionSource, Duration waitTimeout) throws Exception {
        try {
            return connectionSource.getConnectionFuture().get(waitTimeout.toMillis(), TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            throw Futures.unwrapException(e);
        }
    }

    @Override
    public void close() {
        inputFilesProviderManager.close();
    }
}
