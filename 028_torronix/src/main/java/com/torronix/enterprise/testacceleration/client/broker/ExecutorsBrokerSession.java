/*
 * Links one executors request to the broker connection. The constructor builds a pool, asks for
 * input files and registers for connection events. Once connected, the session listens on the
 * broker channel and starts or stops agent test sessions as start and stop messages for its own
 * request id arrive. An atomic state field lets each transition apply once, and cancellation is
 * final. Connection and upload errors go to the provider listener and fail every registered
 * session.
 */
package com.torronix.enterprise.testacceleration.client.broker;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.testacceleration.client.connection.BrokerConnection;
import com.torronix.enterprise.testacceleration.client.connection.ConnectionListener;
import com.torronix.enterprise.testacceleration.client.connection.ConnectionNotifier;
import com.torronix.enterprise.testacceleration.client.execution.ExecutorHandle;
import com.torronix.enterprise.testacceleration.client.execution.ExecutorListener;
import com.torronix.enterprise.testacceleration.client.execution.ExecutorProvider;
import com.torronix.enterprise.testacceleration.client.execution.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.broker.protocol.model.id.RequestId;
import com.torronix.enterprise.testdistribution.broker.protocol.model.message.BrokerMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.model.message.RequestMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.model.message.StartExecutorMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.model.message.StopExecutorMessage;
import com.torronix.enterprise.testdistribution.common.client.websocket.MessageChannel;
import com.torronix.enterprise.testdistribution.common.client.websocket.MessageListener;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketSession;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

final class ExecutorsBrokerSession
    implements ConnectionListener, ExecutorHandle, InputFilesProvider.Listener, MessageListener {

    /**
     * CANCELLED is terminal, since neither compareAndSet in onConnected nor in onDisconnected
     * expects it.
     */
    private enum ConnectionState {
        DISCONNECTED, CONNECTED, CANCELLED
    }

    private final AtomicReference<ConnectionState> state = new AtomicReference<>(ConnectionState.DISCONNECTED);

    private final ConnectionNotifier connectionListeners;
    private final InputFilesProvider inputFilesProvider;
    private final ExecutorsRequest executorsRequest;
    private final AgentTestSessionFactory executorFactory;
    private final SessionRegistry executors;
    private final ExecutorProvider.Listener providerListener;
    private final ExecutorPool pool;

    /**
     * Set only by the first successful onConnected and never cleared, so after a disconnect it
     * still holds the old connection; volatile lets getSession and getSender read it without the
     * lock.
     */
    @Nullable
    private volatile BrokerConnection brokerConnection;

    ExecutorsBrokerSession(
        ConnectionNotifier brokerConnectionListenerRegistry,
        InputFilesProvider inputFilesProvider,
        ExecutorsRequest executorsRequest,
        int maxExecutors,
        AgentTestSessionFactory executorFactory,
        ExecutorListener executorListener,
        ExecutorProvider.Listener providerListener
    ) {
        this.connectionListeners = brokerConnectionListenerRegistry;
        this.inputFilesProvider = inputFilesProvider;
        this.executorsRequest = executorsRequest;
        this.executorFactory = executorFactory;
        this.executors = new SessionRegistry(executorListener);
        this.providerListener = providerListener;
        // Passing this::getSender defers the channel lookup until the pool sends, because no
        // connection exists during construction and getSender would throw NullPointerException
        // then.
        this.pool = new ExecutorPool(executorsRequest, maxExecutors, inputFilesProvider.getInputFiles(), this::getSender);
        // request the input files immediately
        inputFilesProvider.requestInputFiles(this.requestKey(), executorFactory.getSpec().getRequiredFiles(), executorListener, this);
        // Registration comes after the pool is built because an onConnected callback calls
        // pool.onConnected.
        brokerConnectionListenerRegistry.addListener(this);
    }

    /**
     * The key filters incoming messages in handleMessage and names the input-file request that
     * cancel releases.
     */
    RequestId requestKey() {
        return executorsRequest.getRequestIdentifier().toRequestId();
    }

    @Override
    public boolean isConnected() {
        return state.get() == ConnectionState.CONNECTED;
    }

    @Override
    public synchronized void onConnected(BrokerConnection brokerConnection, long failedAttempts) {
        // Only DISCONNECTED to CONNECTED proceeds, so a repeated connect or a connect after cancel
        // does nothing; synchronized pairs with the block in cancel that reads brokerConnection.
        if (state.compareAndSet(ConnectionState.DISCONNECTED, ConnectionState.CONNECTED)) {
            this.brokerConnection = brokerConnection;
            brokerConnection.getBrokerChannel().addListener(this);

            pool.onConnected();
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
     * The provider listener hears first, then each session fails with the same cause; the
     * connection state is left unchanged.
     */
    private void notifyError(Throwable cause) {
        providerListener.onError(cause);
        executors.forEach(executor -> executor.fail(cause));
    }

    @Override
    public void onDisconnected() {
        // Only a connected session reacts; the pool is told before the sessions are terminated.
        if (state.compareAndSet(ConnectionState.CONNECTED, ConnectionState.DISCONNECTED)) {
            pool.onDisconnected();
            executors.forEach(AgentTestSession::terminate);
        }
    }

    @Override
    public void cancel() {
        // getAndSet makes cancel run once from any state: a second call sees CANCELLED and
        // returns.
        if (state.getAndSet(ConnectionState.CANCELLED) != ConnectionState.CANCELLED) {
            connectionListeners.removeListener(this);

            BrokerConnection brokerConnection;
            // If onConnected already passed its compareAndSet, this waits for it to finish storing
            // the connection; if cancel won, onConnected's compareAndSet fails and no connection
            // is stored.
            synchronized (this) {
                brokerConnection = this.brokerConnection;
            }
            // Null means the session never connected, so there is no channel listener to remove
            // and the pool is not cancelled.
            if (brokerConnection != null) {
                brokerConnection.getBrokerChannel().removeListener(this);
                pool.cancel();
            }
            executors.forEach(AgentTestSession::getReacquisitionListener);
            inputFilesProvider.release(requestKey());
        }
    }

    /**
     * Non-request messages and requests with another id are dropped.
     */
    public void handleMessage(BrokerMessage message) {
        if (message instanceof RequestMessage) {
            RequestMessage protocolMessage = (RequestMessage) message;
            if (requestKey().equals(protocolMessage.getRequestId())) {
                handleProtocolMessage(protocolMessage);
            }
        }
    }

    private void handleProtocolMessage(RequestMessage message) {
        if (message instanceof StartExecutorMessage) {
            startExecutor((StartExecutorMessage) message);
        } else if (message instanceof StopExecutorMessage) {
            stopExecutor((StopExecutorMessage) message);
        }
    }

    private void startExecutor(StartExecutorMessage message) {
        // getSession needs a stored connection, which holds because messages only arrive through
        // the listener added in onConnected.
        AgentTestSession executor = executorFactory.create(getSession(), message, executors, pool);
        executors.add(executor);
    }

    private void stopExecutor(StopExecutorMessage message) {
        // An unknown executor id gives null and is ignored, so a repeated stop does nothing.
        AgentTestSession executor = executors.remove(message.getExecutorId());
        if (executor != null) {
            executor.terminate();
        }
    }

    private WebSocketSession getSession() {
        return Objects.requireNonNull(brokerConnection).getConnection();
    }

    private MessageChannel<BrokerMessage> getSender() {
        return Objects.requireNonNull(brokerConnection).getBrokerChannel();
    }

    @Override
    public void onIncomingMessage(Object message) {
        // The cast assumes the channel delivers only BrokerMessage; any other type throws
        // ClassCastException.
        handleMessage((BrokerMessage) message);
    }

}
