/*
 * Decides whether remote executors can be had through a broker, and starts a broker session when
 * they can. Both provider calls first cap the requested executor count, then wait for a broker
 * connection from the request's connection source within the request's wait timeout. A timeout
 * gives a plain negative answer (false or NOT_PROVISIONED) rather than an error. The public
 * constructor builds its own input-files provider manager and agent estimator, while the
 * package-private one takes them ready-made. Either way the manager is registered as a listener on
 * the connection notifier, and close closes it.
 */
package com.torronix.enterprise.testacceleration.client.broker;

import com.torronix.enterprise.common.exceptions.ExecutionExceptions;
import com.torronix.enterprise.testacceleration.client.connection.BrokerConnection;
import com.torronix.enterprise.testacceleration.client.connection.ClientException;
import com.torronix.enterprise.testacceleration.client.connection.ConnectionException;
import com.torronix.enterprise.testacceleration.client.connection.ConnectionNotifier;
import com.torronix.enterprise.testacceleration.client.connection.ConnectionSource;
import com.torronix.enterprise.testacceleration.client.connection.ServerOptions;
import com.torronix.enterprise.testacceleration.client.execution.ExecutorListener;
import com.torronix.enterprise.testacceleration.client.execution.ExecutorProvider;
import com.torronix.enterprise.testacceleration.client.execution.ExecutorsRequest;
import com.torronix.enterprise.testacceleration.client.execution.ProvisionResult;
import com.torronix.enterprise.testacceleration.client.execution.TimeoutException2;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.FailureMessage.FailureFactory;

import java.time.Clock;
import java.time.Duration;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Function;

public class ExecutorProvisioner implements ExecutorProvider {

    /**
     * Connection notifier shared with the input-files manager registration and handed to every
     * session this provisioner creates.
     */
    private final ConnectionNotifier brokerRegistry;
    private final FileHasher fileHasher;
    private final Clock clock;
    private final InputFilesProviderManager inputFilesProviderManager;
    private final AgentEstimator agentEstimator;
    private final ServerOptions serverOptions;
    private final FailureFactory throwableFactory;

    public ExecutorProvisioner(
        ConnectionNotifier brokerConnectionListenerRegistry,
        FileHasher fileHasher,
        FileUploader fileUploader,
        Clock clock,
        Duration estimationTimeout,
        ServerOptions serverOptions,
        FailureFactory throwableFactory
    ) {
        this(
            brokerConnectionListenerRegistry,
            fileHasher,
            clock,
            new InputFilesProviderManager(new InputFilesProvider(fileUploader, clock)),
            new AgentEstimator(estimationTimeout),
            serverOptions,
            throwableFactory
        );
    }

    /**
     * Takes the collaborators directly, so they can be supplied from outside instead of being
     * built by the public constructor.
     */
    ExecutorProvisioner(
        ConnectionNotifier brokerConnectionListenerRegistry,
        FileHasher fileHasher,
        Clock clock,
        InputFilesProviderManager inputFilesProviderManager,
        AgentEstimator agentEstimator,
        ServerOptions serverOptions,
        FailureFactory throwableFactory
    ) {
        brokerRegistry = brokerConnectionListenerRegistry;
        this.fileHasher = fileHasher;
        this.clock = clock;
        this.inputFilesProviderManager = inputFilesProviderManager;
        this.agentEstimator = agentEstimator;
        this.serverOptions = serverOptions;
        this.throwableFactory = throwableFactory;

        // Registering here means each provisioner instance adds the manager to the notifier
        // exactly once, at construction.
        brokerConnectionListenerRegistry.addListener(inputFilesProviderManager);
    }

    @Override
    public boolean hasAvailableExecutors(ExecutorsRequest executorsRequest) {
        int maxExecutors = computeMaxExecutors(executorsRequest);
        // A cap of zero or less means no remote executor may be used, so the answer is false
        // without waiting for any connection.
        if (maxExecutors <= 0) {
            return false;
        }
        // Both a connection timeout and an empty estimate from the agent estimator end up as
        // false.
        return withBrokerConnection(executorsRequest, connection -> estimateExecutors(executorsRequest, maxExecutors, connection))
            .orElse(false);
    }

    private Optional<Boolean> estimateExecutors(ExecutorsRequest executorsRequest, int maxExecutors, BrokerConnection connection) {
        return agentEstimator.estimate(executorsRequest, maxExecutors, connection.getBrokerChannel());
    }

    @Override
    public ProvisionResult startExecutors(ExecutorsRequest executorsRequest, ExecutorListener executorListener, ProviderListener providerListener) {
        int maxExecutors = computeMaxExecutors(executorsRequest);
        // The lambda ignores the connection it receives, so waiting for it only confirms that the
        // broker is reachable within the timeout; the session gets the notifier instead.
        return (maxExecutors < 1 ? Optional.<ProvisionResult>empty() : withBrokerConnection(executorsRequest, connection ->
            createExecutor(executorsRequest, executorListener, providerListener, maxExecutors)))
            .orElse(ProvisionResult.NOT_PROVISIONED);
    }

    /**
     * Takes the smaller of the two limits when a remote limit is set. For example, max 8 with
     * remote 3 gives 3, with remote 10 gives 8, and with no remote limit gives 8.
     */
    private static int computeMaxExecutors(ExecutorsRequest executorsRequest) {
        int maxExecutors = executorsRequest.getMaxExecutors();
        return Optional.ofNullable(executorsRequest.getMaxRemoteExecutors())
            .map(integer -> Math.min(integer, maxExecutors))
            .orElse(maxExecutors);
    }

    private Optional<ProvisionResult> createExecutor(
        ExecutorsRequest executorsRequest,
        ExecutorListener executorListener,
        ProviderListener providerListener,
        int maxExecutors
    ) {
        // Always returns a present value, so once a connection has been obtained the result is
        // always a new session rather than NOT_PROVISIONED.
        return Optional.of(new ExecutorsBrokerSession(
            brokerRegistry,
            inputFilesProviderManager.getInputFilesProvider(),
            executorsRequest,
            maxExecutors,
            new AgentTestSessionFactory(
                clock,
                throwableFactory,
                new RequestInputsProvider(new RequestInputs(executorsRequest, fileHasher, executorListener)),
                executorListener,
                providerListener
            ),
            executorListener,
            providerListener
        ));
    }

    /**
     * A missing connection source makes requireNonNull throw NullPointerException, which the
     * general catch below wraps in a RuntimeException together with the server URL.
     */
    private <T> Optional<T> withBrokerConnection(ExecutorsRequest executorsRequest, Function<BrokerConnection, Optional<T>> action) {
        try {
            return action.apply(awaitConnection(
                Objects.requireNonNull(executorsRequest.getBrokerConnectionSource(), "No broker connection source provided"),
                executorsRequest.getWaitTimeout()
            ));
        } catch (TimeoutException ignored) {
            // no broker connectivity within the timeout
            return Optional.empty();
        } catch (TimeoutException2 |
                 ConnectionException |
                 ClientException e) {
            // These three types are passed through unchanged so callers see them directly instead
            // of a wrapped RuntimeException.
            throw e;
        } catch (Exception e) {
            throw new RuntimeException("Unable to connect to Gradle Enterprise server at " + serverOptions.getUrl(), e);
        }
    }

    /**
     * The future's TimeoutException is not caught here; it propagates so that withBrokerConnection
     * can turn it into an empty result.
     */
    private static BrokerConnection awaitConnection(ConnectionSource connectionSource, Duration waitTimeout) throws Exception {
        try {
            return connectionSource.connect().get(waitTimeout.toMillis(), TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            // Throws whatever ExecutionExceptions.unwrap returns instead of the wrapper, so the
            // caller's catch clauses match the actual failure type.
            throw ExecutionExceptions.unwrap(e);
        }
    }

    @Override
    public void close() {
        inputFilesProviderManager.close();
    }

}
