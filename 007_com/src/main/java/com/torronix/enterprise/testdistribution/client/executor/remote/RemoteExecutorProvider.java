/*
 * Manages the executors of one subscription over a broker connection. The constructor registers
 * the subscription's required files with InputFilesProvider, using this object as the error
 * handler, and then listens to the connector. State moves between DISCONNECTED and CONNECTED
 * through onConnected and onDisconnected. cancel moves it to CANCELLED from any state, after which
 * neither compareAndSet can succeed. While connected, agent-assigned messages for this
 * subscription create executors and agent-disconnected messages finish them; connection and upload
 * errors fail every executor.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.client.connector.BrokerConnection;
import com.torronix.enterprise.testdistribution.client.connector.ConnectionListener;
import com.torronix.enterprise.testdistribution.client.connector.Connector;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorListener;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorProvider;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorSubscription;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.common.client.websocket.Connection;
import com.torronix.enterprise.testdistribution.common.client.websocket.MessageChannel;
import com.torronix.enterprise.testdistribution.common.client.websocket.MessageListener;
import com.torronix.enterprise.testdistribution.obfuscated.agentmessages.AgentAssignedMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agentmessages.AgentDisconnectedMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agentmessages.Message;
import com.torronix.enterprise.testdistribution.obfuscated.agentmessages.SubscriptionMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agentmessages.SubscriptionId;
import com.torronix.nullability.Nullable;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

final class RemoteExecutorProvider implements ConnectionListener, ExecutorSubscription, InputFilesProvider.ErrorHandler, MessageListener {

    private final AtomicReference<ProviderState> state = new AtomicReference<>(ProviderState.DISCONNECTED);
    private final Connector connector;
    private final ExecutorsRequest executorsRequest;
    private final ExecutorRegistry executors;
    private final ExecutorProvider.ExecutorEventListener providerListener;
    private final InputFilesProvider inputFilesProvider;
    private final ExecutorSupervisor executorSupervisor;
    private final RemoteExecutorFactory executorFactory;

    @Nullable
    private volatile BrokerConnection brokerConnection;

    RemoteExecutorProvider(Connector connector,
                           InputFilesProvider inputFilesProvider,
                           ExecutorsRequest executorsRequest,
                           int maxExecutors,
                           RemoteExecutorFactory executorFactory,
                           ExecutorListener executorListener,
                           ExecutorProvider.ExecutorEventListener providerListener) {
        this.connector = connector;
        this.inputFilesProvider = inputFilesProvider;
        this.executorsRequest = executorsRequest;
        this.executorFactory = executorFactory;
        this.executors = new ExecutorRegistry(executorListener);
        this.providerListener = providerListener;
        // Passing a method reference lets the supervisor read the current connection's channel
        // each time instead of fixing one channel at construction.
        this.executorSupervisor = new ExecutorSupervisor(executorsRequest, maxExecutors, inputFilesProvider.emptyHash(), this::messageSender);

        // The required files are registered before the provider starts listening to the connector.
        inputFilesProvider.register(subscriptionId(), executorFactory.createRequestOptions().getRequiredFiles(), executorListener, this);
        connector.addListener(this);
    }

    SubscriptionId subscriptionId() {
        return executorsRequest.getSubscriptionId();
    }

    @Override
    public boolean isActive() {
        return state.get() == ProviderState.CONNECTED;
    }

    @Override
    public void onConnected(BrokerConnection brokerConnection, long failedAttempts) {
        // Only the change from DISCONNECTED does anything, so a repeated connect, or one after
        // cancel, is ignored; the channel is subscribed before the supervisor starts.
        if (state.compareAndSet(ProviderState.DISCONNECTED, ProviderState.CONNECTED)) {
            this.brokerConnection = brokerConnection;

            brokerConnection.messageChannel().subscribe(this);

            executorSupervisor.start();
        }
    }

    @Override
    public void onError(Throwable cause) {
        failAll(cause);
    }

    @Override
    public void onUploadError(Throwable cause) {
        failAll(cause);
    }

    /**
     * Reports the cause to the provider listener, then fails every registered executor; the state
     * itself is not changed.
     */
    private void failAll(Throwable cause) {
        providerListener.onError(cause);
        executors.forEach(remoteTestExecutor -> remoteTestExecutor.fail(cause));
    }

    @Override
    public void onDisconnected() {
        // Only a connected provider reacts: the supervisor is suspended and every executor is
        // finished.
        if (state.compareAndSet(ProviderState.CONNECTED, ProviderState.DISCONNECTED)) {
            executorSupervisor.suspend();

            executors.forEach(RemoteExecutor::finish);
        }
    }

    @Override
    public void cancel() {
        // getAndSet lets teardown run once however often cancel is called. Unsubscribing and
        // shutdown happen only if a connection was ever made, and release leaves this
        // subscription's uploads, cancelling any that no other subscription still uses.
        if (state.getAndSet(ProviderState.CANCELLED) != ProviderState.CANCELLED) {
            connector.removeListener(this);

            BrokerConnection brokerConnection = this.brokerConnection;
            if (brokerConnection != null) {
                brokerConnection.messageChannel().unsubscribe(this);

                executorSupervisor.shutdown();
            }

            executors.forEach(RemoteExecutor::getReacquisitionTrigger);
            inputFilesProvider.release(subscriptionId());
        }
    }

    @Override
    public void onIncomingMessage(Object message) {
        // The cast assumes every incoming object is a Message; anything else throws
        // ClassCastException.
        onMessage((Message) message);
    }

    public void onMessage(Message message) {
        if (message instanceof SubscriptionMessage) {
            SubscriptionMessage subscriptionSpecificMessage = (SubscriptionMessage) message;
            // The channel can carry messages for other subscriptions; only those carrying this
            // subscription id are handled.
            if (subscriptionId().equals(subscriptionSpecificMessage.getSubscriptionId())) {
                handleSubscriptionMessage(subscriptionSpecificMessage);
            }
        }
    }

    private void handleSubscriptionMessage(SubscriptionMessage message) {
        if (message instanceof AgentAssignedMessage) {
            handleAgentAssigned((AgentAssignedMessage) message);
        } else if (message instanceof AgentDisconnectedMessage) {
            handleAgentDisconnected((AgentDisconnectedMessage) message);
        }
    }

    private void handleAgentAssigned(AgentAssignedMessage message) {
        // The executor is built on the current connection, which must exist by now or
        // requireNonNull throws.
        RemoteExecutor executor = executorFactory.createExecutor(websocketSession(), message, executors, executorSupervisor);
        executors.register(executor);
    }

    private void handleAgentDisconnected(AgentDisconnectedMessage message) {
        RemoteExecutor executor = executors.unregister(message.getAgentId());
        // An agent id with no registered executor is ignored.
        if (executor != null) {
            executor.finish();
        }
    }

    private Connection websocketSession() {
        return Objects.requireNonNull(brokerConnection).connection();
    }

    private MessageChannel<Message> messageSender() {
        return Objects.requireNonNull(brokerConnection).messageChannel();
    }

    private enum ProviderState {
        DISCONNECTED, CONNECTED, CANCELLED
    }
}
