/*
 * Connects one broker subscription to the broker connection. The constructor registers the session
 * for connection events. On connect it listens to the outbound channel and asks the AgentLease to
 * acquire agents. AgentAssigned messages for this subscription create RemoteExecutors that go into
 * the registry, and AgentDisconnected messages remove and cancel them. One atomic state moves
 * between DISCONNECTED and CONNECTED on connection events, and moves once to CANCELLED on cancel,
 * which unregisters the session, releases the lease, closes the executors and releases the
 * subscription's files. Connection and upload errors go to the provider listener and through the
 * registry to its executors.
 */
package com.torronix.enterprise.testacceleration.client.executor.remote;

import com.torronix.enterprise.testacceleration.client.connector.BrokerConnection;
import com.torronix.enterprise.testacceleration.client.connector.BrokerConnectionListener;
import com.torronix.enterprise.testacceleration.client.connector.BrokerConnectionListenerRegistry;
import com.torronix.enterprise.testacceleration.client.executor.Executor;
import com.torronix.enterprise.testacceleration.client.executor.ExecutionListener;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorProvider;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorRequest;
import com.torronix.enterprise.testdistribution.broker.protocol.model.values.SubscriptionId;
import com.torronix.enterprise.testdistribution.broker.protocol.commands.AgentAssignedMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.commands.AgentDisconnectedMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.commands.ProtocolMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.commands.SubscriptionCommand;
import com.torronix.enterprise.testdistribution.common.client.websocket.MessageChannel;
import com.torronix.enterprise.testdistribution.common.client.websocket.MessageListener;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocket;
import com.torronix.nullability.Nullable;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Implements the client part of a subscription on a broker.
 */
final class ExecutorSession implements BrokerConnectionListener, Executor, InputFilesProvider.UploadErrorHandler, MessageListener {

    /**
     * Starts DISCONNECTED. Connect and disconnect use compare-and-set, so a repeated callback acts
     * once. Nothing moves the state out of CANCELLED, so a connect after cancel is ignored.
     */
    private final AtomicReference<ConnectionState> state = new AtomicReference<>(ConnectionState.DISCONNECTED);

    private final BrokerConnectionListenerRegistry connectorRegistry;
    private final ExecutorRequest executorRequest;

    private final ExecutorRegistry executors;
    private final ExecutorProvider.Listener providerListener;
    private final InputFilesProvider inputFilesProvider;
    private final AgentLease scheduler;
    private final ExecutorFactory executorFactory;

    @Nullable
    private volatile BrokerConnection brokerConnection;

    ExecutorSession(BrokerConnectionListenerRegistry brokerConnectionListenerRegistry, InputFilesProvider inputFilesProvider,
                    ExecutorRequest executorsRequest, int executors, ExecutorFactory executorFactory,
                    ExecutionListener executorListener, ExecutorProvider.Listener providerListener) {
        this.connectorRegistry = brokerConnectionListenerRegistry;
        this.inputFilesProvider = inputFilesProvider;

        this.executorRequest = executorsRequest;
        this.executorFactory = executorFactory;

        this.executors = new ExecutorRegistry(executorListener);
        this.providerListener = providerListener;
        // The lease gets a method reference instead of a channel because the connection is only
        // known in onConnected; each call resolves the connection held at that moment.
        this.scheduler = new AgentLease(executorsRequest, executors, inputFilesProvider.rootHash(), this::getOutbound);

        // Passing this as the error handler routes failed uploads of the subscription's required
        // files back through onUploadError.
        this.inputFilesProvider.registerSubscription(getSubscriptionId(), executorFactory.getSpec().getRequiredFiles(), executorListener, this);

        brokerConnectionListenerRegistry.register(this);
    }

    SubscriptionId getSubscriptionId() {
        return executorRequest.getSubscription().getId();
    }

    @Override
    public boolean isConnected() {
        return state.get() == ConnectionState.CONNECTED;
    }

    @Override
    public synchronized void onConnected(BrokerConnection brokerConnection, long failedAttempts) {
        // Acts only from DISCONNECTED, so a second connect while connected, or any connect after
        // cancel, does nothing.
        if (state.compareAndSet(ConnectionState.DISCONNECTED, ConnectionState.CONNECTED)) {
            this.brokerConnection = brokerConnection;
            brokerConnection.getOutbound().addListener(this);
            scheduler.acquire();
        }
    }

    @Override
    public void onError(Throwable error) {
        propagateError(error);
    }

    @Override
    public void onUploadError(Throwable error) {
        propagateError(error);
    }

    private void propagateError(Throwable error) {
        providerListener.onError(error);
        executors.forEach(it -> it.onError(error));
    }

    @Override
    public void onDisconnected() {
        // Only a CONNECTED session reacts. The lease is reset and each executor is cancelled but
        // left in the registry.
        if (state.compareAndSet(ConnectionState.CONNECTED, ConnectionState.DISCONNECTED)) {
            scheduler.reset();
            executors.forEach(RemoteExecutor::cancel);
        }
    }

    @Override
    public void cancel() {
        // getAndSet makes cancel idempotent: whatever the prior state, only the first call runs
        // the cleanup below.
        if (state.getAndSet(ConnectionState.CANCELLED) != ConnectionState.CANCELLED) {
            connectorRegistry.unregister(this);

            BrokerConnection brokerConnection;
            synchronized (this) {
                brokerConnection = this.brokerConnection;
            }
            // Null when the session never connected; then no listener was added and the lease is
            // not released.
            if (brokerConnection != null) {
                brokerConnection.getOutbound().removeListener(this);
                scheduler.release();
            }

            executors.forEach(RemoteExecutor::close);
            // Lets the provider unsubscribe this subscription from its shared uploads, cancelling
            // those no other subscription needs.
            inputFilesProvider.releaseSubscription(getSubscriptionId());
        }
    }

    @Override
    public void onIncomingMessage(Object message) {
        // Anything other than a ProtocolMessage throws ClassCastException here.
        handleMessage((ProtocolMessage) message);
    }

    public void handleMessage(ProtocolMessage message) {
        if (message instanceof SubscriptionCommand) {
            SubscriptionCommand command = (SubscriptionCommand) message;
            // Non-subscription messages and commands carrying another subscription id are ignored.
            if (getSubscriptionId().equals(command.getSubscriptionId())) {
                handleBrokerMessage(command);
            }
        }
    }

    private void handleBrokerMessage(SubscriptionCommand message) {
        if (message instanceof AgentAssignedMessage) {
            handleExecuteRequest((AgentAssignedMessage) message);
        } else if (message instanceof AgentDisconnectedMessage) {
            handleCancel((AgentDisconnectedMessage) message);
        }
    }

    /**
     * Creates a {@link RemoteExecutor} for the assigned agent and registers it.
     */
    private void handleExecuteRequest(AgentAssignedMessage message) {
        // Messages arrive through the listener added in onConnected, so brokerConnection is
        // already set when getSocket runs.
        RemoteExecutor executor = executorFactory.createExecutor(getSocket(), message, executors, scheduler);
        executors.register(executor);
    }

    /**
     * Cancels the executor of the disconnected agent.
     */
    private void handleCancel(AgentDisconnectedMessage message) {
        // Null for an agent id the registry does not know, in which case nothing is cancelled.
        RemoteExecutor executor = executors.unregister(message.getAgentId());
        if (executor != null) {
            executor.cancel();
        }
    }

    private enum ConnectionState {
        DISCONNECTED,
        CONNECTED,
        CANCELLED
    }

    private WebSocket getSocket() {
        return Objects.requireNonNull(brokerConnection).getSocket();
    }

    private MessageChannel<ProtocolMessage> getOutbound() {
        return Objects.requireNonNull(brokerConnection).getOutbound();
    }

}
