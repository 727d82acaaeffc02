/*
 * Supplies remote test executors through a broker connection. Both hasMatchingExecutors and
 * subscribe first compute the executor cap and return their negative result when it is below one.
 * Otherwise they wait up to the request's wait timeout for a connection through withConnection.
 * hasMatchingExecutors then asks the agent estimator over the connection's channel. subscribe
 * builds a RemoteTestClient that shares the connector and the one input files provider, and wires
 * it to a session controller factory over cached executor inputs. The input files handler is
 * registered on the connector at construction, and close shuts down both.
 */
package com.torronix.enterprise.testdistribution.client.executor.agent;

import com.torronix.enterprise.testdistribution.client.server.BrokerConnection;
import com.torronix.enterprise.testdistribution.client.server.BrokerConnector;
import com.torronix.enterprise.testdistribution.client.broker.BrokerException;
import com.torronix.enterprise.testdistribution.client.broker.ServerException;
import com.torronix.enterprise.testdistribution.client.server.ServerOptions;
import com.torronix.enterprise.testdistribution.client.execution.ExecutorException;
import com.torronix.enterprise.testdistribution.client.execution.ExecutorListener;
import com.torronix.enterprise.testdistribution.client.execution.ExecutorSubscription;
import com.torronix.enterprise.testdistribution.client.execution.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.client.execution.TestExecutorSource;
import com.torronix.enterprise.testdistribution.client.util.ExecutorUtils;
import com.torronix.enterprise.testdistribution.common.util.exceptions.Exceptions;

import java.time.Clock;
import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Function;

public class RemoteExecutorProvider implements TestExecutorSource {

    private final BrokerConnector brokerConnector;
    private final FileHasher fileHasher;
    private final Clock clock;
    private final InputFilesConnectionHandler inputFilesProviderManager;
    private final AgentEstimator agentEstimator;
    private final ServerOptions serverOptions;

    /**
     * Builds the input files handler from the uploader and clock, and the estimator from the
     * estimation timeout.
     */
    public RemoteExecutorProvider(
        BrokerConnector brokerConnector,
        FileHasher fileHasher,
        FileUploader fileUploader,
        Clock clock,
        Duration estimationTimeout,
        ServerOptions serverOptions
    ) {
        this(brokerConnector, fileHasher, clock, new InputFilesConnectionHandler(new InputFilesProvider(fileUploader, clock)), new AgentEstimator(estimationTimeout), serverOptions);
    }

    RemoteExecutorProvider(
        BrokerConnector brokerConnector,
        FileHasher fileHasher,
        Clock clock,
        InputFilesConnectionHandler inputFilesProviderManager,
        AgentEstimator agentEstimator,
        ServerOptions serverOptions
    ) {
        this.brokerConnector = brokerConnector;
        this.fileHasher = fileHasher;
        this.clock = clock;
        this.inputFilesProviderManager = inputFilesProviderManager;
        this.agentEstimator = agentEstimator;
        this.serverOptions = serverOptions;
        // Registering here attaches the handler to the connector before any connection is awaited.
        brokerConnector.addConnectionHandler(inputFilesProviderManager);
    }

    @Override
    public boolean hasMatchingExecutors(ExecutorsRequest executorsRequest) {
        int maxExecutors = maxExecutorCount(executorsRequest);
        if (maxExecutors < 1) {
            return false;
        }

        return withConnection(
            executorsRequest.getWaitTimeout(),
            brokerConnection ->
                agentEstimator.estimate(
                    executorsRequest,
                    maxExecutors,
                    brokerConnection.channel()
                ),
            false
        );
    }

    @Override
    public ExecutorSubscription subscribe(
        ExecutorsRequest executorsRequest,
        ExecutorListener executorListener,
        ExecutorCallback providerListener
    ) {
        int maxExecutors = maxExecutorCount(executorsRequest);
        if (maxExecutors < 1) {
            return ExecutorSubscription.EMPTY;
        }

        // The connection only gates this action. The client receives the connector, not the
        // connection.
        return withConnection(
            executorsRequest.getWaitTimeout(),
            ignored -> Optional.of(createProvision(executorsRequest, maxExecutors, executorListener, providerListener)),
            ExecutorSubscription.EMPTY
        );
    }

    /**
     * Takes the smaller of max executors and the optional remote cap. With a max of 8 and a remote
     * cap of 3 the result is 3, and with no remote cap it is 8. A remote cap of 0 gives 0, which
     * both callers treat as having no executors.
     */
    private static int maxExecutorCount(ExecutorsRequest executorsRequest) {
        int maxExecutors = executorsRequest.getMaxExecutors();
        return Optional
            .ofNullable(executorsRequest.getMaxRemoteExecutors())
            .map(maxRemoteExecutorsCount -> Math.min(maxRemoteExecutorsCount, maxExecutors))
            .orElse(maxExecutors);
    }

    private RemoteTestClient createProvision(
        ExecutorsRequest executorsRequest,
        int maxExecutors,
        ExecutorListener executorListener,
        ExecutorCallback providerListener
    ) {
        // The executor listener also serves as the sanitization listener for the fork options
        // built in ExecutorInputs.
        return new RemoteTestClient(
            brokerConnector,
            inputFilesProviderManager.getInputFilesProvider(),
            executorsRequest,
            maxExecutors,
            new SessionControllerFactory(
                clock,
                new CachedExecutorSettings(new ExecutorInputs(executorsRequest, fileHasher, executorListener)),
                executorListener,
                providerListener
            ),
            executorListener,
            providerListener
        );
    }

    /**
     * Runs the action on a connection and maps the outcome. A timeout or an empty result gives the
     * fallback. Broker, server and executor exceptions are rethrown unchanged. Any other failure,
     * including interruption while waiting, is wrapped in a RuntimeException that names the server
     * URL from the options.
     */
    private <T> T withConnection(
        Duration waitTimeout,
        Function<BrokerConnection, Optional<T>> action,
        T fallback
    ) {
        try {
            BrokerConnection brokerConnection = awaitConnection(waitTimeout);
            return action.apply(brokerConnection).orElse(fallback);
        } catch (TimeoutException e) {
            return fallback;
        } catch (BrokerException | ServerException | ExecutorException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException("Unable to connect to Gradle Enterprise server at " + serverOptions.requireUrl(), e);
        }
    }

    /**
     * Waits on the connector's future in milliseconds. An ExecutionException is passed through
     * Exceptions.unwrap and the result is thrown, so the catch clauses in withConnection see that
     * result instead of the wrapper.
     */
    private BrokerConnection awaitConnection(Duration waitTimeout) throws Exception {
        try {
            return brokerConnector.getConnection()
                .get(waitTimeout.toMillis(), TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            throw Exceptions.unwrap(e);
        }
    }

    @Override
    public void close() {
        // closeAll closes the input files handler and the connector registered with it in the
        // constructor.
        ExecutorUtils.closeAll(inputFilesProviderManager, brokerConnector);
    }

}
