/*
 * Drives one executor subscription over the broker connection. The constructor registers the
 * subscription's required files with the InputFilesProvider and listens to the BrokerConnector. A
 * connection moves the state from DISCONNECTED to CONNECTED, subscribes to the connection's
 * messages and calls acquire on the AgentSession, and a disconnect moves it back. Cancel sets
 * CANCELLED once, after which connect and disconnect callbacks do nothing. Start and stop messages
 * for this subscription create or finish AgentSessionControllers held in the ExecutorRegistry, and
 * connection or upload errors go to the provider callback and to every registered executor.
 */
package com.torronix.enterprise.testdistribution.client.executor.agent;

import com.torronix.enterprise.testdistribution.broker.protocol.message.subscription.StartExecutorMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.message.subscription.StopExecutorMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.message.subscription.Message;
import com.torronix.enterprise.testdistribution.broker.protocol.message.subscription.SubscriptionId;
import com.torronix.enterprise.testdistribution.broker.protocol.message.subscription.SubscriptionMessage;
import com.torronix.enterprise.testdistribution.common.transport.messaging.MessageListener;
import com.torronix.enterprise.testdistribution.common.transport.messaging.MessageSink;
import com.torronix.enterprise.testdistribution.common.transport.messaging.MessageSource;
import com.torronix.enterprise.testdistribution.client.server.BrokerConnection;
import com.torronix.enterprise.testdistribution.client.broker.BrokerConnectionListener;
import com.torronix.enterprise.testdistribution.client.server.BrokerConnector;
import com.torronix.enterprise.testdistribution.client.execution.ExecutorListener;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorSubscription;
import com.torronix.enterprise.testdistribution.client.execution.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.client.execution.TestExecutorSource;
import com.torronix.nullability.Nullable;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

final class RemoteTestClient implements MessageListener, BrokerConnectionListener, ExecutorSubscription, InputFilesProvider.UploadErrorHandler {

    private enum ConnectionState {
        DISCONNECTED, CONNECTED, CANCELLED
    }

    private final AtomicReference<ConnectionState> state = new AtomicReference<>(ConnectionState.DISCONNECTED);

    private final BrokerConnector connector;
    private final ExecutorsRequest executorsRequest;
    private final ExecutorRegistry executors;
    private final TestExecutorSource.ExecutorCallback providerListener;
    private final InputFilesProvider inputFilesProvider;
    private final AgentSession executorManager;
    private final SessionControllerFactory executorFactory;

    /**
     * Set on connect and kept after a disconnect; getBroker and getMessageSource throw
     * NullPointerException until the first connection.
     */
    @Nullable
    private volatile BrokerConnection brokerConnection;

    RemoteTestClient(
        BrokerConnector connector,
        InputFilesProvider inputFilesProvider,
        ExecutorsRequest executorsRequest,
        int maxExecutors,
        SessionControllerFactory executorFactory,
        ExecutorListener executorListener,
        TestExecutorSource.ExecutorCallback providerListener
    ) {
        this.connector = connector;
        this.inputFilesProvider = inputFilesProvider;
        this.executorsRequest = executorsRequest;
        this.executorFactory = executorFactory;

        this.executors = new ExecutorRegistry(executorListener);
        this.providerListener = providerListener;
        // The worker JAR hash from the provider is passed as the token, and the message source is
        // supplied lazily because no connection exists yet.
        this.executorManager = new AgentSession(executorsRequest, maxExecutors, inputFilesProvider.getNextToken(), this::getMessageSource);

        // Files are registered before listening to the connector, so the provider knows them
        // before this client subscribes to any connection. Passing this as the error handler
        // routes upload failures to notifyFailure.
        inputFilesProvider.addRequiredFiles(getSubscriptionId(), executorFactory.getOptions().getRequiredFiles(), executorListener, this);
        connector.addListener(this);
    }

    SubscriptionId getSubscriptionId() {
        return executorsRequest.getSubscriptionId();
    }

    @Override
    public boolean isActive() {
        return state.get() == ConnectionState.CONNECTED;
    }

    @Override
    public synchronized void onConnected(BrokerConnection brokerConnection, long failedAttempts) {
        // Only a transition from DISCONNECTED subscribes, so a repeated connect, or one after
        // cancel, is ignored.
        if (state.compareAndSet(ConnectionState.DISCONNECTED, ConnectionState.CONNECTED)) {
            this.brokerConnection = brokerConnection;
            brokerConnection.getSource().subscribe(this);
            executorManager.acquire();
        }
    }

    @Override
    public void onError(Throwable cause) {
        notifyFailure(cause);
    }

    @Override
    public void onUploadError(Throwable cause) {
        notifyFailure(cause);
    }

    private void notifyFailure(Throwable cause) {
        providerListener.onError(cause);
        // Executors are only told of the failure; they stay registered.
        executors.forEach(executor -> executor.fail(cause));
    }

    @Override
    public void onDisconnected() {
        // Only a connected client resets; the executors are finished but stay in the registry.
        if (state.compareAndSet(ConnectionState.CONNECTED, ConnectionState.DISCONNECTED)) {
            executorManager.reset();
            executors.forEach(AgentSessionController::finish);
        }
    }

    @Override
    public void cancel() {
        // getAndSet lets exactly one caller run the cleanup, and once the state is CANCELLED no
        // later onConnected can subscribe.
        if (state.getAndSet(ConnectionState.CANCELLED) != ConnectionState.CANCELLED) {
            // Removing the listener first stops further connection callbacks during cleanup.
            connector.removeListener(this);

            BrokerConnection brokerConnection;
            // Reading under the same lock as onConnected waits out a connect in progress, so a
            // connection it set up is seen and unsubscribed.
            synchronized (this) {
                brokerConnection = this.brokerConnection;
            }
            if (brokerConnection != null) {
                brokerConnection.getSource().unsubscribe(this);
                // release is called only when a connection was ever made.
                executorManager.release();
            }
            executors.forEach(AgentSessionController::close);
            // Releases this subscription's share of uploads, which cancels any upload that no
            // other subscription still needs.
            inputFilesProvider.removeSubscription(getSubscriptionId());
        }
    }

    @Override
    public void onIncomingMessage(Object message) {
        // Assumes every message from the source is a Message; anything else fails the cast.
        handleMessage((Message) message);
    }


    public void handleMessage(Message message) {
        if (message instanceof SubscriptionMessage) {
            SubscriptionMessage subscriptionSpecificMessage = (SubscriptionMessage) message;
            // Messages for other subscriptions are ignored, as are messages that are not
            // subscription messages.
            if (getSubscriptionId().equals(subscriptionSpecificMessage.getSubscriptionId())) {
                handleSubscriptionMessage(subscriptionSpecificMessage);
            }
        }

    }

    private void handleSubscriptionMessage(SubscriptionMessage message) {
        if (message instanceof StartExecutorMessage) {
            startExecutor((StartExecutorMessage) message);
        } else if (message instanceof StopExecutorMessage) {
            stopExecutor((StopExecutorMessage) message);
        }
    }

    private void startExecutor(StartExecutorMessage message) {
        // Requires a connection, since getBroker dereferences it.
        AgentSessionController executor = executorFactory.createSession(getBroker(), message, executors, executorManager);
        executors.register(executor);
    }

    private void stopExecutor(StopExecutorMessage message) {
        AgentSessionController executor = executors.unregister(message.getExecutorId());
        // An unknown executor id yields null, and the stop message is then ignored.
        if (executor != null) {
            executor.finish();
        }
    }

    private MessageSink getBroker() {
        return Objects.requireNonNull(brokerConnection).getSink();
    }

    private MessageSource<Message> getMessageSource() {
        return Objects.requireNonNull(brokerConnection).getSource();
    }

}
