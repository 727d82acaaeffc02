/*
 * Provides remote test executors through a broker connection. Both public operations first cap the
 * executor count and, if the cap is below 1, answer without connecting. Otherwise they connect to
 * the broker within the request's wait timeout and run an action. hasAvailableAgents asks the
 * estimator, and subscribe builds a RemoteExecutorSubscription that wires the connector, the
 * input-files provider and an executor factory. A client-side connect timeout yields a fallback
 * result. Rejection and TimeoutExceededException propagate unchanged, and any other failure is
 * wrapped with the server URL.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.common.exceptions.ExceptionUnwrapper;
import com.torronix.enterprise.common.io.CloseableUtils;
import com.torronix.enterprise.testdistribution.client.connector.AuthenticationRejectedException;
import com.torronix.enterprise.testdistribution.client.connector.BrokerChannels;
import com.torronix.enterprise.testdistribution.client.connector.BrokerConnector;
import com.torronix.enterprise.testdistribution.client.connector.ClientRejectedException;
import com.torronix.enterprise.testdistribution.client.connector.ServerOptions;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorListener;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorSubscription;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.client.executor.TestExecutorProvider;
import com.torronix.enterprise.testdistribution.client.executor.TimeoutExceededException;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;

import java.time.Clock;
import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Function;

public class RemoteTestExecutorProvider implements TestExecutorProvider {

    private final BrokerConnector brokerConnector;
    private final FileHasher fileHasher;
    private final Clock clock;
    private final InputFilesConnectionHandler inputFilesConnectionHandler;
    private final ExecutorEstimator executorEstimator;
    private final ServerOptions serverOptions;
    private final ThrowablePlaceholder.ThrowableFactory throwableFactory;

    public RemoteTestExecutorProvider(BrokerConnector brokerConnector, FileHasher fileHasher, FileUploader fileUploader, Clock clock, Duration estimationTimeout, ServerOptions serverOptions, ThrowablePlaceholder.ThrowableFactory throwableFactory) {
        // Builds the default collaborators; the file uploader reaches the rest of the code only
        // through the InputFilesProvider.
        this(brokerConnector, fileHasher, clock, new InputFilesConnectionHandler(new InputFilesProvider(fileUploader, clock)), new ExecutorEstimator(estimationTimeout), serverOptions, throwableFactory);
    }

    RemoteTestExecutorProvider(BrokerConnector brokerConnector, FileHasher fileHasher, Clock clock, InputFilesConnectionHandler inputFilesProviderManager, ExecutorEstimator agentEstimator, ServerOptions serverOptions, ThrowablePlaceholder.ThrowableFactory throwableFactory) {
        this.brokerConnector = brokerConnector;
        this.fileHasher = fileHasher;
        this.clock = clock;
        this.inputFilesConnectionHandler = inputFilesProviderManager;
        this.executorEstimator = agentEstimator;
        this.serverOptions = serverOptions;
        this.throwableFactory = throwableFactory;
        // The handler is registered at construction, before any connect call can be made.
        brokerConnector.register(inputFilesProviderManager);
    }

    @Override
    public boolean hasAvailableAgents(ExecutorsRequest executorsRequest) {
        int maxExecutors = resolveMaxExecutors(executorsRequest);
        // For example, maxRemoteExecutors of 0 gives 0, so this returns false without contacting
        // the broker.
        if (maxExecutors < 1) {
            return false;
        }
        return withConnection(executorsRequest.waitTimeout(),
            connection -> executorEstimator.estimate(executorsRequest, maxExecutors, connection.getChannels()),
            false);
    }

    @Override
    public ExecutorSubscription subscribe(
        ExecutorsRequest executorsRequest,
        ExecutorListener executorListener,
        ProviderListener providerListener
    ) {
        int maxExecutors = resolveMaxExecutors(executorsRequest);
        // With no executors allowed, the empty subscription is returned and no connection is
        // attempted.
        if (maxExecutors < 1) {
            return ExecutorSubscription.EMPTY;
        }

        // The connection result is not used here; reaching the broker within the wait timeout is
        // only the gate for creating the subscription.
        return withConnection(executorsRequest.waitTimeout(),
            ignored -> Optional.of(createSubscription(executorsRequest, maxExecutors, executorListener, providerListener)),
            ExecutorSubscription.EMPTY);
    }

    private static int resolveMaxExecutors(ExecutorsRequest executorsRequest) {
        int maxExecutors = executorsRequest.maxExecutors();
        // Takes the smaller of the two limits when a remote limit is set. For example,
        // maxExecutors 8 and maxRemoteExecutors 3 give 3, while a null remote limit gives 8.
        return Optional.ofNullable(executorsRequest.maxRemoteExecutors())
            .map(maxRemoteExecutors -> Math.min(maxRemoteExecutors, maxExecutors))
            .orElse(maxExecutors);
    }

    private RemoteExecutorSubscription createSubscription(
        ExecutorsRequest executorsRequest,
        int maxExecutors,
        ExecutorListener executorListener,
        ProviderListener providerListener
    ) {
        return new RemoteExecutorSubscription(
            brokerConnector,
            inputFilesConnectionHandler.getInputFilesProvider(),
            executorsRequest,
            maxExecutors,
            new RemoteExecutorFactory(
                clock,
                throwableFactory,
                new LazyCachingProvider(new RequestOptionsProvider(executorsRequest, fileHasher, executorListener)),
                executorListener,
                providerListener
            ),
            executorListener,
            providerListener
        );
    }

    private <T> T withConnection(Duration waitTimeout, Function<BrokerChannels, Optional<T>> action, T fallback) {
        try {
            BrokerChannels connection = connect(waitTimeout);
            // An empty Optional from the action also produces the fallback.
            return action.apply(connection).orElse(fallback);
        } catch (TimeoutException e) { // this is a timeout on the client side
            // When the wait timeout elapses, callers get the fallback (false or an empty
            // subscription) instead of an error.
            return fallback;
        } catch (AuthenticationRejectedException | ClientRejectedException | TimeoutExceededException e) {
            // These are rethrown as they are, so callers can tell rejection and exceeded timeouts
            // apart from general connection failures.
            throw e;
        } catch (Exception e) {
            // Everything else, including InterruptedException from the wait, becomes a
            // RuntimeException that names the server URL.
            throw new RuntimeException("Unable to connect to Gradle Enterprise server at " + serverOptions.getRequiredUrl(), e);
        }
    }

    private BrokerChannels connect(Duration waitTimeout) throws Exception {
        try {
            // The timeout is converted to milliseconds. For example, a 30 s wait becomes
            // get(30000, MILLISECONDS).
            return brokerConnector.connect().get(waitTimeout.toMillis(), TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            // The ExecutionException wrapper is replaced by the result of unwrapping it, so
            // withConnection's catch clauses can match the underlying failure type.
            throw ExceptionUnwrapper.unwrap(e);
        }
    }

    @Override
    public void close() {
        // The input-files handler is closed before the broker connector.
        CloseableUtils.closeAll(
            inputFilesConnectionHandler,
            brokerConnector
        );
    }
}
