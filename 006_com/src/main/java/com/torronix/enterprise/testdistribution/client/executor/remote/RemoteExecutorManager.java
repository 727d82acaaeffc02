/*
 * Drives remote executors for one ExecutorsRequest, reacting to broker connection events and
 * broker messages. On connect it listens on the broker channel and starts acquisition through
 * ExecutorAcquisition. Messages for its own subscription create executors in the AgentRegistry or
 * remove them. Connection and upload errors fail every registered executor, while a disconnect
 * resets acquisition and completes them. release moves the manager to a terminal CANCELLED state
 * and tears everything down. State changes go through compare-and-set on an AtomicReference, so
 * each transition runs once.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.client.connector.BrokerConnection;
import com.torronix.enterprise.testdistribution.client.connector.BrokerConnector;
import com.torronix.enterprise.testdistribution.client.connector.ConnectionListener;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorListener;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorProvider;
import com.torronix.enterprise.testdistribution.client.executor.Executable;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.common.client.websocket.MessageChannel;
import com.torronix.enterprise.testdistribution.common.client.websocket.MessageListener;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketClient;
import com.torronix.enterprise.testdistribution.obfuscated.agent.AgentAssignedMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agent.AgentDisconnectedMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agent.Payload;
import com.torronix.enterprise.testdistribution.obfuscated.agent.SubscriptionCommand;
import com.torronix.enterprise.testdistribution.obfuscated.subscription.SubscriptionId;
import com.torronix.nullability.Nullable;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

final class RemoteExecutorManager implements ConnectionListener, Executable, InputFilesProvider.UploadErrorHandler, MessageListener {
    /**
     * DISCONNECTED and CONNECTED alternate on connection events. CANCELLED is terminal:
     * onConnected needs DISCONNECTED and onDisconnected needs CONNECTED, so after release neither
     * does anything.
     */
    private final AtomicReference<State> state = new AtomicReference<>(State.DISCONNECTED);
    private final BrokerConnector connector;
    private final ExecutorsRequest executorsRequest;
    private final AgentRegistry remoteExecutors;
    private final ExecutorProvider.Listener providerListener;
    private final InputFilesProvider inputFilesProvider;
    private final ExecutorAcquisition executorScheduler;
    private final RemoteExecutorFactory executorFactory;
    /**
     * Set on the first successful connect and never cleared, so after a disconnect it still holds
     * the old connection. getConnection and getOutbound throw NullPointerException if nothing has
     * connected yet.
     */
    @Nullable
    private volatile BrokerConnection brokerConnection;

    RemoteExecutorManager(
            BrokerConnector connector,
            InputFilesProvider inputFilesProvider,
            ExecutorsRequest executorsRequest,
            int maxExecutors,
            RemoteExecutorFactory executorFactory,
            ExecutorListener executorListener,
            ExecutorProvider.Listener providerListener
    ) {
        this.connector = connector;
        this.inputFilesProvider = inputFilesProvider;
        this.executorsRequest = executorsRequest;
        this.executorFactory = executorFactory;
        this.remoteExecutors = new AgentRegistry(executorListener);
        this.providerListener = providerListener;
        // Acquisition receives a supplier rather than a channel, because no connection exists yet.
        // Invoking the supplier before the first connect fails in requireNonNull.
        this.executorScheduler = new ExecutorAcquisition(executorsRequest, maxExecutors, inputFilesProvider.currentToken(), this::getOutbound);
        // Uploads are prepared right away, before any connection, with this manager as the handler
        // for upload errors.
        inputFilesProvider.prepareUploads(subscriptionId(), executorFactory.getServerConfig().getRequiredFiles(), executorListener, this);

        // Registration comes after every field is assigned, so connector callbacks see a fully set
        // up manager.
        connector.addListener(this);
    }

    SubscriptionId subscriptionId() {
        return executorsRequest.getRequestIdentifier().getSubscriptionId();
    }

    /**
     * Reports busy only while connected; it is false both before connecting and after release.
     */
    @Override
    public boolean isBusy() {
        return state.get() == State.CONNECTED;
    }

    @Override
    public synchronized void onConnected(BrokerConnection brokerConnection, long failedAttempts) {
        if (state.compareAndSet(State.DISCONNECTED, State.CONNECTED)) {
            this.brokerConnection = brokerConnection;
            brokerConnection.brokerChannel().addListener(this);
            executorScheduler.acquire();
        }
    }

    @Override
    public void onError(Throwable cause) {
        notifyError(cause);
    }

    @Override
    public void onUploadError(Throwable cause) {
        notifyError(cause);
    }

    /**
     * Upload and connection errors share this path. The state is left unchanged, so the manager
     * stays connected or disconnected as before.
     */
    private void notifyError(Throwable cause) {
        providerListener.onFailure(cause);
        remoteExecutors.forEach(r -> r.fail(cause));
    }

    @Override
    public void onDisconnected() {
        // Executors are completed rather than failed. Acquisition is reset so that a later
        // onConnected acquires again.
        if (state.compareAndSet(State.CONNECTED, State.DISCONNECTED)) {
            executorScheduler.reset();
            remoteExecutors.forEach(RemoteTestExecutor::complete2);
        }
    }

    @Override
    public void release() {
        // getAndSet makes release idempotent: only the first call, from any state, runs the
        // teardown.
        if (state.getAndSet(State.CANCELLED) != State.CANCELLED) {
            connector.removeListener(this);
            BrokerConnection currentConnection;
            synchronized (this) {
                currentConnection = brokerConnection;
            }
            // Null when the manager never connected, in which case there is no channel listener to
            // remove and no acquisition to release.
            if (currentConnection != null) {
                currentConnection.brokerChannel().removeListener(this);
                executorScheduler.release();
            }
            remoteExecutors.forEach(RemoteTestExecutor::release);
            inputFilesProvider.cancelUploads(subscriptionId());
        }
    }

    /**
     * Non-subscription payloads and messages for other subscription ids are ignored.
     */
    public void handleMessage(Payload message) {
        if (message instanceof SubscriptionCommand) {
            SubscriptionCommand subscriptionSpecificMessage = (SubscriptionCommand) message;
            if (subscriptionId().equals(subscriptionSpecificMessage.getSubscriptionId())) {
                handleSubscriptionMessage(subscriptionSpecificMessage);
            }
        }
    }

    private void handleSubscriptionMessage(SubscriptionCommand message) {
        if (message instanceof AgentAssignedMessage) {
            handleAgentAssigned((AgentAssignedMessage) message);
        } else if (message instanceof AgentDisconnectedMessage) {
            handleAgentDisconnected((AgentDisconnectedMessage) message);
        }
    }

    private void handleAgentAssigned(AgentAssignedMessage message) {
        // Needs a connection, since getConnection requires brokerConnection to be set.
        RemoteTestExecutor executor = executorFactory.createExecutor(getConnection(), message, remoteExecutors, executorScheduler);
        remoteExecutors.register(executor);
    }

    private void handleAgentDisconnected(AgentDisconnectedMessage message) {
        // An unknown agent id returns null and the message is ignored.
        RemoteTestExecutor executor = remoteExecutors.unregister(message.getAgentId());
        if (executor != null) {
            executor.complete2();
        }
    }

    private WebSocketClient getConnection() {
        return Objects.requireNonNull(brokerConnection).connection();
    }

    private MessageChannel<Payload> getOutbound() {
        return Objects.requireNonNull(this.brokerConnection).brokerChannel();
    }

    @Override
    public void onIncomingMessage(Object message) {
        // A message that is not a Payload causes a ClassCastException here.
        handleMessage((Payload) message);
    }

    private enum State {
        DISCONNECTED,
        CONNECTED,
        CANCELLED
    }
}
