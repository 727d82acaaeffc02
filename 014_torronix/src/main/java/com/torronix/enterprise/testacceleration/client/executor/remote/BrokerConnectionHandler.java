/*
 * Connects one executors request to the broker connection and to the remote executors that the
 * broker assigns to it. On construction it registers the request's required files with the input
 * files provider and subscribes to connection events. On connect it listens on the channel and
 * asks the lease to acquire executors. Responses carrying this request's key then complete the
 * first agent estimation, or start and stop executors kept in an ExecutorRegistry. Disconnect
 * resets the lease and releases executors. Cancel, abort and upload errors move to a terminal
 * CANCELLED state exactly once, undoing each registration.
 */
package com.torronix.enterprise.testacceleration.client.executor.remote;

import com.torronix.enterprise.testacceleration.client.connector.BrokerConnection;
import com.torronix.enterprise.testacceleration.client.connector.BrokerConnectionListener;
import com.torronix.enterprise.testacceleration.client.connector.BrokerConnectionListenerRegistry;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorHandle;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorListener;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorProvider;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.common.RequestKey;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.incoming.AgentEstimation;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.incoming.BrokerMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.incoming.RequestResponse;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.incoming.StartExecutor;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.incoming.StopExecutor;
import com.torronix.enterprise.testdistribution.common.client.websocket.IncomingMessageListener;
import com.torronix.enterprise.testdistribution.common.client.websocket.MessageChannel;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketConnection;

import java.time.Clock;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

public class BrokerConnectionHandler implements BrokerConnectionListener, ExecutorHandle, InputFilesProvider.ErrorHandler, IncomingMessageListener {

    /**
     * Moves from DISCONNECTED to CONNECTED in onConnected and back in onDisconnected. CANCELLED is
     * terminal, because neither compareAndSet can match it, so connection events after a cancel or
     * abort are ignored.
     */
    private final AtomicReference<ConnectionState> state = new AtomicReference<>(ConnectionState.DISCONNECTED);
    private final BrokerConnectionListenerRegistry connectorRegistry;
    private final ExecutorsRequest executorsRequest;
    private final ExecutorRegistry executorRegistry;
    private final ExecutorProvider.Listener providerListener;
    private final InputFilesProvider inputFilesProvider;
    private final ExecutorLease executorScheduler;
    private final RemoteExecutorFactory executorFactory;
    private final CompletableFuture<AgentEstimation> initialEstimation;
    /**
     * Null until the first onConnected, and never cleared afterwards, so after a disconnect it
     * still holds the last connection. currentConnection and currentChannel throw
     * NullPointerException while it is null.
     */
    private volatile BrokerConnection brokerConnection;

    BrokerConnectionHandler(
        Clock clock,
        BrokerConnectionListenerRegistry brokerConnectionListenerRegistry,
        InputFilesProvider inputFilesProvider,
        ExecutorsRequest executorsRequest,
        int maxExecutors,
        RemoteExecutorFactory executorFactory,
        ExecutorListener executorListener,
        ExecutorProvider.Listener providerListener,
        CompletableFuture<AgentEstimation> initialAgentEstimation
    ) {
        this.connectorRegistry = brokerConnectionListenerRegistry;
        this.inputFilesProvider = inputFilesProvider;
        this.executorsRequest = executorsRequest;
        this.executorFactory = executorFactory;
        this.executorRegistry = new ExecutorRegistry(clock, executorListener);
        this.providerListener = providerListener;
        // The lease gets a method reference instead of a channel because no connection exists yet.
        // Each call resolves to whichever connection onConnected stored last.
        this.executorScheduler = new ExecutorLease(executorsRequest, maxExecutors, inputFilesProvider.inputsUploaded(), this::currentChannel);
        this.initialEstimation = initialAgentEstimation;
        // Registers the files before subscribing to connection events on the next line, so the
        // registration already exists by the time onConnected can run.
        this.inputFilesProvider.register(this.requestKey(), executorFactory.getTemplate().getRequiredFiles(), executorListener, this);
        brokerConnectionListenerRegistry.addListener(this);
    }

    /**
     * Read from the spec on every call. The key both filters incoming responses and identifies
     * this handler's input-file registration.
     */
    RequestKey requestKey() {
        return executorsRequest.getSpec().getRequestKey();
    }

    @Override
    public boolean isRelevant() {
        return true;
    }

    @Override
    public boolean isConnected() {
        return state.get() == ConnectionState.CONNECTED;
    }

    @Override
    public synchronized void onConnected(BrokerConnection brokerConnection, long attempts) {
        if (state.compareAndSet(ConnectionState.DISCONNECTED, ConnectionState.CONNECTED)) {
            this.brokerConnection = brokerConnection;
            brokerConnection.getChannel().addListener(this);
            // The handler is added to the channel before acquire runs, so messages arriving from
            // that point on reach handleMessage.
            executorScheduler.acquire();
        }
    }

    @Override
    public void onInputError(Throwable cause) {
        providerListener.onError(cause);
        executorRegistry.forEach(executor -> executor.fail(cause));
    }

    @Override
    public void onUploadError(Throwable cause) {
        executorRegistry.forEach(executor -> executor.fail(cause));
        abortExecutors();
    }

    @Override
    public void onDisconnected() {
        // Only a CONNECTED handler reacts, so a duplicate disconnect, or one after cancellation,
        // is a no-op. The lease is reset before the executors are released.
        if (state.compareAndSet(ConnectionState.CONNECTED, ConnectionState.DISCONNECTED)) {
            executorScheduler.reset();
            executorRegistry.forEach(RemoteExecutor::release);
        }
    }

    @Override
    public void cancelExecutors() {
        releaseExecutors(RemoteExecutor::cancel);
    }

    @Override
    public void abortExecutors() {
        releaseExecutors(RemoteExecutor::abort);
    }

    /**
     * getAndSet lets only the first of cancel, abort or upload error do the cleanup, whatever
     * state it starts from; later calls see CANCELLED and return. Reading the connection under the
     * monitor waits out an onConnected that is still storing it. Once CANCELLED is set, a later
     * onConnected fails its compareAndSet, so no new subscription can appear after this read. The
     * channel unsubscribe and the lease close happen only if a connection was ever stored.
     */
    private void releaseExecutors(Consumer<RemoteExecutor> releaseAction) {
        if (state.getAndSet(ConnectionState.CANCELLED) != ConnectionState.CANCELLED) {
            connectorRegistry.removeListener(this);
            BrokerConnection connection;
            synchronized (this) {
                connection = this.brokerConnection;
            }
            if (connection != null) {
                connection.getChannel().removeListener(this);
                executorScheduler.close();
            }
            executorRegistry.forEach(releaseAction);
            // Unregisters last, after every executor has been released.
            inputFilesProvider.unregister(requestKey());
        }
    }

    /**
     * Ignores messages that are not RequestResponse, and responses whose request key differs from
     * this handler's.
     */
    public void handleMessage(BrokerMessage message) {
        if (message instanceof RequestResponse) {
            RequestResponse response = (RequestResponse) message;
            if (requestKey().equals(response.getRequestKey())) {
               handleResponse(response);
            }
        }
    }

    private void handleResponse(RequestResponse message) {
        // Only the first estimation completes the future; later ones are dropped. Response types
        // other than the three checked here are ignored.
        if (message instanceof AgentEstimation) {
            if (!initialEstimation.isDone()) {
                initialEstimation.complete((AgentEstimation) message);
            }
        } else if (message instanceof StartExecutor) {
            startExecutor((StartExecutor) message);
        } else if (message instanceof StopExecutor) {
            stopExecutor((StopExecutor) message);
        }
    }

    private void startExecutor(StartExecutor message) {
        // Requires a stored connection, otherwise requireNonNull throws. Registering replaces any
        // executor already held under the same agent id.
        RemoteExecutor executor = executorFactory.create(currentConnection(), message, executorRegistry, executorScheduler);
        executorRegistry.register(executor);
    }

    private void stopExecutor(StopExecutor message) {
        // A stop for an agent id that is not registered is ignored.
        RemoteExecutor executor = executorRegistry.get(message.getAgentId());
        if (executor != null) {
            executor.release();
        }
    }

    private WebSocketConnection currentConnection() {
        return Objects.requireNonNull(brokerConnection).getConnection();
    }

    private MessageChannel<BrokerMessage> currentChannel() {
        return Objects.requireNonNull(brokerConnection).getChannel();
    }

    @Override
    public void onIncomingMessage(Object message) {
        // Assumes that every message delivered on this channel is a BrokerMessage.
        handleMessage((BrokerMessage) message);
    }

    private enum ConnectionState {
        DISCONNECTED, CONNECTED, CANCELLED
    }
}
