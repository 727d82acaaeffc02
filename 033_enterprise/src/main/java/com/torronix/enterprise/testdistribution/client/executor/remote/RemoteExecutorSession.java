/*
 * Tracks one broker connection and the requests made over it. estimateAgents and requestExecutors
 * register a pending AgentCountFuture or ExecutorSubscription under the request id, then send a
 * command on the broker channel. Broker messages arrive through onIncomingMessage and are
 * dispatched by type: they complete an estimate, attach a new RemoteExecutor that runs over its
 * own agent channel, or fail an agent. Connection errors and unexpected disconnects fail every
 * entry still pending. onConnectionSuccess must run before any request method, because those
 * methods use the broker channel and the channel factory stored there.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.client.connector.ConnectionListener;
import com.torronix.enterprise.testdistribution.common.websocket.client.Channel;
import com.torronix.enterprise.testdistribution.common.websocket.client.ChannelFactory;
import com.torronix.enterprise.testdistribution.common.websocket.client.MessageListener;
import com.torronix.enterprise.testdistribution.obfuscated.agent.AgentMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agents.AcquireAgentsCommand;
import com.torronix.enterprise.testdistribution.obfuscated.agents.AgentAssignedMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agents.AgentDisconnectedMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agents.AgentsEstimatedMessage;
import com.torronix.enterprise.testdistribution.obfuscated.broker.BrokerMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agents.EstimateAgentsCommand;
import com.torronix.enterprise.testdistribution.obfuscated.agents.ExecutorAssignedCommand;
import com.torronix.enterprise.testdistribution.obfuscated.agents.ReleaseExecutorCommand;
import com.torronix.enterprise.testdistribution.obfuscated.channel.ChannelConstants;
import com.torronix.enterprise.testdistribution.obfuscated.executor.AgentDescriptor;
import com.torronix.enterprise.testdistribution.obfuscated.executor.ExecutorEstimation;
import com.torronix.enterprise.testdistribution.obfuscated.executor.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.obfuscated.executor.Subscription;
import com.torronix.enterprise.testdistribution.obfuscated.executor.TestExecutor;
import com.torronix.enterprise.testdistribution.obfuscated.executor.TestExecutorListener;
import com.torronix.enterprise.testdistribution.obfuscated.executor.TestExecutorProvider;
import com.torronix.enterprise.testdistribution.obfuscated.executor.ZeroExecutorEstimation;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

final class RemoteExecutorSession implements ConnectionListener, MessageListener {

    /**
     * One worker jar provider is shared by every executor created here. Its hash goes into each
     * acquire command, and its temporary file is deleted on disconnect.
     */
    private final WorkerJarProvider workerJar = new WorkerJarProvider();
    private final RemoteExecutorFactory executorFactory;
    private final Duration estimationTimeout;

    /**
     * Set only by markClosing; it decides whether onDisconnected treats the disconnect as a
     * failure.
     */
    private final AtomicBoolean closed = new AtomicBoolean();
    /**
     * Pending estimates keyed by request id; an entry is removed when the AgentsEstimatedMessage
     * for its id arrives.
     */
    private final ConcurrentMap<String, AgentCountFuture> estimations = new ConcurrentHashMap<>();
    /**
     * Subscriptions keyed by request id; an entry is removed when it is released or when its
     * acquire command cannot be sent.
     */
    private final ConcurrentMap<String, ExecutorSubscription> subscriptions = new ConcurrentHashMap<>();
    /**
     * Both fields stay null until onConnectionSuccess, and isConnected looks only at
     * brokerChannel.
     */
    private ChannelFactory connection;
    private Channel<BrokerMessage> brokerChannel;

    public RemoteExecutorSession(RemoteExecutorFactory executorFactory, Duration estimationTimeout) {
        this.executorFactory = executorFactory;
        this.estimationTimeout = estimationTimeout;
    }

    @Override
    public void onConnectionSuccess(ChannelFactory connection, Channel<BrokerMessage> brokerChannel) {
        this.connection = connection;
        // Registering this object as listener routes every broker message into onIncomingMessage;
        // the channel returned by withListener is the one kept for sending.
        this.brokerChannel = brokerChannel.withListener(this);
    }

    boolean isConnected() {
        return brokerChannel != null;
    }

    /**
     * The returned estimation is the future itself. For example, a maximum of 0 returns a zero
     * estimation without contacting the broker. If the send fails, the future is returned without
     * waiting.
     */
    ExecutorEstimation estimateAgents(ExecutorsRequest executorsRequest) throws InterruptedException {
        int maxAgents = maxAgentCount(executorsRequest);
        if (maxAgents < 1) {
            return new ZeroExecutorEstimation();
        }
        AgentCountFuture estimation = new AgentCountFuture(executorsRequest.getId());
        // Registered before the send so that a reply arriving immediately finds its future.
        estimations.put(estimation.getId(), estimation);
        EstimateAgentsCommand command = EstimateAgentsCommand.create(executorsRequest.getId(), maxAgents, executorsRequest.getRequirements());
        boolean sent = brokerChannel.send(command);
        if (sent) {
            // The wait is bounded by estimationTimeout only when local executors may also run.
            // Otherwise null is passed, and the missing timeout is left to AgentCountFuture to
            // handle.
            estimation.awaitAgents(executorsRequest.getMaxLocalExecutors() > 0 ? estimationTimeout : null);
        }
        return estimation;
    }

    /**
     * Example: a remote limit of 3 and an overall limit of 5 gives 3. With no remote limit (null),
     * the result is the overall 5.
     */
    private static int maxAgentCount(ExecutorsRequest executorsRequest) {
        if (executorsRequest.getMaxRemoteExecutors() != null) {
            return Math.min(executorsRequest.getMaxRemoteExecutors(), executorsRequest.getMaxExecutors());
        } else {
            return executorsRequest.getMaxExecutors();
        }
    }

    /**
     * The subscription receives two callbacks: one to release itself (drop the entry and send
     * ReleaseExecutorCommand) and one to announce each executor assignment to the broker. If the
     * send fails, the entry is removed again and UndeliverableMessageException is thrown, which
     * the provider passes through unchanged.
     */
    Subscription requestExecutors(ExecutorsRequest executorsRequest, int maxExecutors, TestExecutorListener executorListener, TestExecutorProvider.ProviderListener providerListener) {
        ExecutorSubscription subscription = new ExecutorSubscription(
            executorsRequest.getId(),
            executorListener,
            providerListener,
            this::releaseSubscription,
            this::assignExecutor
        );
        subscriptions.put(subscription.getId(), subscription);
        // readJarHash reads the bundled hash on its first call and returns the cached value
        // afterwards.
        AcquireAgentsCommand command = AcquireAgentsCommand.create(executorsRequest.getRootProjectName(), executorsRequest.getId(), maxExecutors, executorsRequest.getRequirements(), workerJar.readJarHash());
        boolean sent = brokerChannel.send(command);
        if (!sent) {
            subscriptions.remove(subscription.getId());
            throw new UndeliverableMessageException();
        }
        return subscription;
    }

    /**
     * Messages of any other type are ignored.
     */
    public void handleMessage(BrokerMessage message) {
        if (message instanceof AgentsEstimatedMessage) {
            handleAgentsEstimated((AgentsEstimatedMessage)message);
        } else if (message instanceof AgentAssignedMessage) {
            handleAgentAssigned((AgentAssignedMessage) message);
        } else if (message instanceof AgentDisconnectedMessage) {
            handleAgentDisconnected((AgentDisconnectedMessage) message);
        }
    }

    private void handleAgentsEstimated(AgentsEstimatedMessage agentsEstimatedMessage) {
        // Removed rather than read, so a second reply for the same id finds nothing and is
        // dropped.
        AgentCountFuture estimation = estimations.remove(agentsEstimatedMessage.getRequestId());
        if (estimation != null) {
            estimation.setAgentCount(agentsEstimatedMessage.getNumAgents());
        }
    }

    private void handleAgentAssigned(AgentAssignedMessage agentAssignedMessage) {
        // Read without removing, because one subscription can receive many agent assignments until
        // it is released. Replies for unknown or released ids are ignored.
        ExecutorSubscription subscription = subscriptions.get(agentAssignedMessage.getRequestId());
        if (subscription != null) {
            // The executor's release callback removes it from this same subscription.
            RemoteExecutor executor = createExecutor(agentAssignedMessage, subscription.getExecutorListener(), subscription.getProviderCallback(), subscription::removeExecutor);
            subscription.addExecutor(executor);
        }
    }

    private void handleAgentDisconnected(AgentDisconnectedMessage message) {
        ExecutorSubscription affectedSubscription = subscriptions.get(message.getRequestId());
        if (affectedSubscription != null) {
            // The failure is reported against the disconnected agent's id, and the agent's name
            // and host are carried in the exception.
            affectedSubscription.failAgent(message.getAgentId(), new AgentDisconnectedException(message.getName(), message.getHostname()));
        }
    }

    private RemoteExecutor createExecutor(AgentAssignedMessage agentAssignedMessage, TestExecutorListener executorListener, Consumer<TestExecutor> whenExecutorReady, Consumer<RemoteExecutor> whenExecutorReleased) {
        // Each assigned agent gets its own channel, opened on the broker connection by the agent
        // channel id. The channel is wrapped in AgentChannelConnection so files go through the
        // hash cache.
        Channel<AgentMessage> channel = connection.openChannel(agentAssignedMessage.getAgentChannelId(), ChannelConstants.AGENT_MESSAGES);
        AgentDescriptor agentDescriptor = AgentDescriptor.of(agentAssignedMessage.getAgentId(), agentAssignedMessage.getName(), agentAssignedMessage.getHostname());

        RemoteExecutor executor = executorFactory.createExecutor(agentDescriptor, executorListener, new AgentChannelConnection(channel), workerJar, whenExecutorReady, whenExecutorReleased);

        // From here on, messages arriving on the agent channel are handed to the executor's
        // handleRemote.
        channel.addListener(executor::handleRemote);
        return executor;
    }

    @Override
    public void onConnectionError(Throwable cause) {
        failPending(cause);
    }

    /**
     * The entry is removed before telling the broker, so assignments that still arrive for this id
     * are ignored.
     */
    private void releaseSubscription(ExecutorSubscription subscription) {
        subscriptions.remove(subscription.getId());
        this.brokerChannel.send(ReleaseExecutorCommand.create(subscription.getId()));
    }

    private void assignExecutor(ExecutorSubscription subscription, RemoteExecutor executor) {
        this.brokerChannel.send(ExecutorAssignedCommand.create(subscription.getId(), executor.getAgentId()));
    }

    @Override
    public void onDisconnected() {
        // A disconnect after markClosing fails nothing. Otherwise every pending estimate and
        // subscription fails with BrokerConnectionClosedException, one of the types the provider
        // rethrows unchanged.
        if (!closed.get()) {
            failPending(new BrokerConnectionClosedException("Connection to Gradle Enterprise server was closed unexpectedly"));
        }
        try {
            // The worker jar copy is deleted on every disconnect, expected or not; an IOException
            // reaches the caller of this callback as UncheckedIOException.
            workerJar.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void failPending(Throwable cause) {
        // Entries are failed but left in both maps.
        estimations.values().forEach(est -> est.fail(cause));
        subscriptions.values().forEach(sub -> sub.fail(cause));
    }

    public void markClosing() {
        closed.set(true);
    }

    @Override
    public void onIncomingMessage(Object message) {
        // Every incoming object is cast to BrokerMessage, so any other type throws
        // ClassCastException.
        handleMessage((BrokerMessage) message);
    }

}
