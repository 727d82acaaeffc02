/*
 * Connects executor scheduling to one agent's message channel. Incoming channel messages drive the
 * session state and partition completion, while execute, suspend and disconnected are called from
 * outside. The shared state is the sessionOpen flag and the single currentPartition slot. execute
 * fills the slot, and finishPartition is the one place that clears it and completes the run's
 * future. Each outgoing command is serialized into a WorkerMessage and flushed at once. whenReady
 * fires when the worker confirms the session; whenReleased fires when the session ends by suspend,
 * by a disconnect or by a failed open.
 */
package com.torronix.enterprise.distribution.executors;

import com.torronix.enterprise.a.b.merge.FragmentMerger;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.AgentAssignedMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.Content;
import com.torronix.enterprise.testdistribution.agent.obfuscated.worker2.Message;
import com.torronix.enterprise.testdistribution.agent.obfuscated.worker2.WorkerMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.worker2.WorkerReadyMessage;
import com.torronix.enterprise.testdistribution.common.client.websocket.ChannelMessageHandler;
import com.torronix.enterprise.testdistribution.common.client.websocket.MessageChannel;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryProgress;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFailure;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestOutput;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestExecutionFailed;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TypeRegistry;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.ExecutePartitionCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.OpenSessionRemotelyCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.OpenSessionRemotelyFailed;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.OpenSessionRemotelySucceeded;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.CloseSessionCommand;
import com.torronix.enterprise.testing.distribution.executors.events.PartitionFinishedEvent;
import com.torronix.enterprise.testing.distribution.executors.events.PartitionProgressEvent;
import com.torronix.nullability.Nullable;

import java.time.Clock;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.RejectedExecutionException;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs partitions on the worker of one agent the broker assigned, in one session of the worker's
 * protocol (040): when the worker is ready a session is opened with the build's workspace and fork
 * options, each partition is one ExecutePartitionCommand whose test events come back until
 * RetryProgress (or TestExecutionFailed), and suspend closes the session. A partition cut short by
 * a lost agent is INCOMPLETE, so it runs again elsewhere.
 */
class RemoteTestExecutor implements TestExecutor, ChannelMessageHandler<Message> {

    private static final Logger LOGGER = LoggerFactory.getLogger(RemoteTestExecutor.class);

    private final UUID agentId;
    private final TestExecutorDescriptor descriptor;
    private final MessageChannel<Message> agentChannel;
    /**
     * Sent unchanged on every WorkerReadyMessage, so a worker that reports ready again gets the
     * same session request.
     */
    private final OpenSessionRemotelyCommand openSessionCommand;
    private final Clock clock;
    /**
     * Called once the worker confirms the session, which is the point from which execute accepts
     * partitions.
     */
    private final Consumer<RemoteTestExecutor> whenReady;
    /**
     * Called on suspend of an open session, on a disconnect of an open session, and when opening
     * the session fails.
     */
    private final Consumer<RemoteTestExecutor> whenReleased;

    /**
     * Volatile because onIncomingMessage sets it without holding the monitor, while execute and
     * suspend read it under the lock.
     */
    private volatile boolean sessionOpen;
    /**
     * At most one partition is in flight; execute sets this slot and only finishPartition clears
     * it.
     */
    @Nullable
    private volatile PartitionRun currentPartition;

    /**
     * Registration on the channel comes after every field is assigned, so the first delivered
     * message finds the executor fully set up.
     */
    RemoteTestExecutor(AgentAssignedMessage agent, MessageChannel<Message> agentChannel, OpenSessionRemotelyCommand openSessionCommand, Clock clock,
                       Consumer<RemoteTestExecutor> whenReady, Consumer<RemoteTestExecutor> whenReleased) {
        this.agentId = agent.getAgentId();
        // The descriptor carries the REMOTE location and the agent's id, name and hostname, and it
        // names the agent in log and error text.
        this.descriptor = ImmutableTestExecutorDescriptor.create(TestExecutorDescriptor.ExecutorLocation.REMOTE, agent.getAgentId(), agent.getName(), agent.getHostname());
        this.agentChannel = agentChannel;
        this.openSessionCommand = openSessionCommand;
        this.clock = clock;
        this.whenReady = whenReady;
        this.whenReleased = whenReleased;
        agentChannel.addListener(this);
    }

    UUID getAgentId() {
        return agentId;
    }

    TestExecutorDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public synchronized CompletableFuture<Outcome> execute(TestPartition partition, PartitionEventListener listener, FragmentMerger outputHandler) {
        // Only an open session with no partition running takes work.
        if (!sessionOpen || currentPartition != null) {
            // Rejects work both before the session is confirmed and while another partition is
            // still running.
            throw new RejectedExecutionException();
        }
        PartitionRun run = PartitionRun.create(partition, descriptor, listener, outputHandler);
        currentPartition = run;
        // The start event goes out before the command is sent, so listeners see it before any test
        // event the worker returns.
        run.getEventForwarder().forwardEvent(PartitionProgressEvent.started(clock.instant()));
        send(ExecutePartitionCommand.create(partition.getPartitionNumber(), partition.getExecuteTestsCommand()));
        // The future completes with the PartitionFinishedEvent that finishPartition passes on,
        // which Outcome.outcomeOf then maps.
        return run.getResultFuture().thenCompose(Outcome::outcomeOf);
    }

    /**
     * Closes the session; the agent is released by the provider. No reacquisition: the broker
     * assigns agents anew.
     */
    @Override
    public synchronized Optional<ReacquisitionToken> suspend() {
        // A second call finds the flag already cleared, so it sends no second close command and
        // does not release the agent twice.
        if (sessionOpen) {
            sessionOpen = false;
            send(CloseSessionCommand.create());
            whenReleased.accept(this);
        }
        return Optional.empty();
    }

    /**
     * The broker lost the agent: a running partition is incomplete and the executor takes no more.
     */
    synchronized void disconnected() {
        // Runs before the flag check, so a running partition is reported INCOMPLETE even when the
        // session was already closed; with no partition running it does nothing. No close command
        // is sent here.
        finishPartition(PartitionFinishedEvent.of(PartitionFinishedEvent.Result.Status.INCOMPLETE, null));
        if (sessionOpen) {
            sessionOpen = false;
            whenReleased.accept(this);
        }
    }

    @Override
    public void onIncomingMessage(Message message) {
        // Every WorkerReadyMessage triggers a session open request; message types other than these
        // two are ignored.
        if (message instanceof WorkerReadyMessage) {
            send(openSessionCommand);
        } else if (message instanceof WorkerMessage) {
            // The payload is decoded through the same TypeRegistry that send uses to encode.
            onWorkerMessage(TypeRegistry.types.deserialize(((WorkerMessage) message).getPayload().getBytes()));
        }
    }

    private void onWorkerMessage(TestMessage message) {
        // The slot is read once, so every branch sees the same partition even if finishPartition
        // clears it meanwhile; events arriving while nothing runs match none of the forwarding
        // branches.
        PartitionRun run = currentPartition;
        if (message instanceof OpenSessionRemotelySucceeded) {
            sessionOpen = true;
            whenReady.accept(this);
        } else if (message instanceof OpenSessionRemotelyFailed) {
            LOGGER.warn("Opening a session on {} failed: {}", descriptor.getName(), describe(((OpenSessionRemotelyFailed) message).getFailure()));
            whenReleased.accept(this);
        } else if (run != null && message instanceof TestEvent) {
            run.getEventForwarder().onEvent((TestEvent) message);
        } else if (run != null && message instanceof TestOutput) {
            run.getEventForwarder().onEvent((TestOutput) message);
        } else if (run != null && message instanceof TestFinishedEvent) {
            run.getEventForwarder().onEvent((TestFinishedEvent) message);
        } else if (message instanceof RetryProgress) {
            // RetryProgress ends the partition as SUCCESS; when no partition runs, finishPartition
            // ignores it.
            finishPartition(PartitionFinishedEvent.of(PartitionFinishedEvent.Result.Status.SUCCESS, null));
        } else if (message instanceof TestExecutionFailed) {
            // The worker's failure text is wrapped in a TestExecutionException and carried as the
            // ERROR result's failure.
            finishPartition(PartitionFinishedEvent.of(PartitionFinishedEvent.Result.Status.ERROR,
                new TestExecutionException("Test execution on " + descriptor.getName() + " failed: " + describe(((TestExecutionFailed) message).getFailure()))));
        }
    }

    /**
     * The slot is cleared before the future completes, so a callback on that future that calls
     * execute finds the executor free. A second finish, such as a disconnect after RetryProgress,
     * finds null and does nothing.
     */
    private synchronized void finishPartition(PartitionFinishedEvent event) {
        PartitionRun run = currentPartition;
        if (run != null) {
            currentPartition = null;
            run.getEventForwarder().forwardEvent(event);
            run.getResultFuture().complete(event);
        }
    }

    private void send(TestMessage message) {
        agentChannel.send(WorkerMessage.create(Content.of(TypeRegistry.types.serialize(message))));
        // Flushing after each command keeps it from waiting in the channel's buffer.
        agentChannel.flush();
    }

    private static String describe(@Nullable TestFailure failure) {
        // A null failure reads "no cause given"; a null message value prints as "null" through
        // String.valueOf.
        return failure == null ? "no cause given" : String.valueOf(failure.getMessage().getValue());
    }
}
