/*
 * Drives one remote agent through a session lifecycle: open a session, run partitions, then close
 * it while receiving output files, with ExecutorState tracking progress. Each synchronized request
 * method checks the state, stores a pending request, sends an encoded protocol message over the
 * agent channel and returns that request's future. Agent replies arrive through onIncomingMessage,
 * are routed by handleBrokerMessage and handleProtocolMessage, and complete the pending future;
 * continuations attached in the request methods then clear the request and set the next state. The
 * intended order is startSession from IDLE, executePartition from SESSION_AVAILABLE (repeatable),
 * then executeWithOutput, which returns to IDLE on success. release, fail and
 * getReacquisitionTrigger end the executor through a TerminalState, which settles any pending
 * request, detaches from the channel and answers all later requests.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.agent.protocol.message.AgentShutdownMessage;
import com.torronix.enterprise.testdistribution.agent.protocol.message.CloseFailedMessage;
import com.torronix.enterprise.testdistribution.agent.protocol.message.FailureMessage;
import com.torronix.enterprise.testdistribution.agent.protocol.message.OpenSessionMessage;
import com.torronix.enterprise.testdistribution.agent.protocol.message.PartitionStartMessage;
import com.torronix.enterprise.testdistribution.agent.protocol.message.SessionCloseMessage;
import com.torronix.enterprise.testdistribution.agent.protocol.message.SessionClosedMessage;
import com.torronix.enterprise.testdistribution.agent.protocol.message.SessionOpenedMessage;
import com.torronix.enterprise.testdistribution.agent.protocol.conversion.ProtocolConverter;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.worker.BrokerMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.worker.FileChunkMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.worker.ReadyNotice;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.worker.ReceiveOutputFileCommand;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.worker.WorkerMessage;
import com.torronix.enterprise.testdistribution.client.model.Agent;
import com.torronix.enterprise.testdistribution.client.model.AgentDescriptor;
import com.torronix.enterprise.testdistribution.client.model.TestExecution;
import com.torronix.enterprise.testdistribution.client.executor.ExecutionContextListener;
import com.torronix.enterprise.testdistribution.client.executor.ExecutionEventForwarder;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorEventListener;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorOutputListener;
import com.torronix.enterprise.testdistribution.client.executor.OutputCompletion;
import com.torronix.enterprise.testdistribution.client.executor.PartitionExecution;
import com.torronix.enterprise.testdistribution.client.executor.SessionCompletion;
import com.torronix.enterprise.testdistribution.client.executor.TestExecutor;
import com.torronix.enterprise.testdistribution.client.executor.TestExecutorProvider;
import com.torronix.enterprise.testdistribution.client.executor.TestPartition;
import com.torronix.enterprise.testdistribution.client.executor.event.TestPartitionFinished;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutorEstimate;
import com.torronix.enterprise.testdistribution.client.executor.event.FileChunkEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.FileTransferStarted;
import com.torronix.enterprise.testdistribution.client.executor.event.TestExecutionFailure;
import com.torronix.enterprise.testdistribution.client.output.OutputMerger;
import com.torronix.enterprise.testdistribution.common.messaging.MessageCodecs;
import com.torronix.enterprise.testdistribution.common.client.websocket.MessageListener;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketChannel;
import com.torronix.enterprise.testdistribution.launcher.JvmOutputListener;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ProtocolMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RetryOutcome;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionOutputEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.Message;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestExecutionFailed;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinished;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestOutputReported;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStarted;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.Timestamped;
import com.torronix.enterprise.util.concurrent.ExceptionUnwrapper;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Clock;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.RejectedExecutionException;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RemoteTestExecutor implements TestExecutor, MessageListener {

    private static final Logger LOG = LoggerFactory.getLogger(RemoteTestExecutor.class);

    /**
     * Passed to the open and close handlers to mean the agent reported success rather than a
     * failure.
     */
    @Nullable
    private static final ThrowablePlaceholder NO_FAILURE = null;

    private final Agent agentDescriptor;
    private final ExecutorEventListener executorListener;
    private final ExecutorOutputListener executorCallback;
    private final WebSocketChannel<BrokerMessage> agentChannel;
    private final TestExecutorProvider.ProviderListener providerListener;
    private final ExecutorRegistry executorRegistry;
    private final SubscriptionCommunicator subscriptionCommunicator;
    private final ThrowablePlaceholder.ThrowableFactory throwableFactory;
    private final RemoteOptionsProvider remoteOptionsProvider;
    private final Clock clock;

    /**
     * Set when the agent announces shutdown. Read by isReacquisitionPending and passed to
     * unsubscribe when the executor terminates.
     */
    private volatile boolean agentShutdown;
    /**
     * Changed only through setState. Checked by the synchronized request methods before any
     * message is sent.
     */
    private volatile ExecutorState state = ExecutorState.IDLE;

    /**
     * Set by startSession and cleared after a close completes normally, whether true or false.
     * Output file handling reads it through getSessionId.
     */
    @Nullable
    private volatile SessionId sessionId;

    @Nullable
    private volatile JvmOutputListener jvmOutputListener;

    /**
     * The three request fields hold at most the request matching the current WAITING_* state. They
     * are volatile because the message handlers read them without taking the lock; a handler that
     * finds null only logs.
     */
    @Nullable
    private volatile SessionCompletion sessionOpenRequest;
    @Nullable
    private volatile PartitionExecution partitionRequest;
    @Nullable
    private volatile OutputCompletion sessionCloseRequest;

    /**
     * Once set, never replaced: transitionTo keeps the first value. It is only accessed inside
     * synchronized methods.
     */
    @Nullable
    private TerminalState terminalState;

    /**
     * The type bound makes one object serve as both event listener and output listener; it is
     * stored in two fields under the two views. Adding this executor as a channel listener is the
     * last step, after which agent messages start arriving.
     */
    public <T extends ExecutorEventListener & ExecutorOutputListener> RemoteTestExecutor(
            AgentDescriptor agentDescriptor,
            WebSocketChannel<BrokerMessage> agentChannel,
            RemoteOptionsProvider remoteOptionsProvider,
            Clock clock,
            T executorListener,
            TestExecutorProvider.ProviderListener providerListener,
            ExecutorRegistry executorRegistry,
            SubscriptionCommunicator subscriptionCommunicator,
            ThrowablePlaceholder.ThrowableFactory throwableFactory) {
        this.agentDescriptor = Agent.create(agentDescriptor);
        this.agentChannel = agentChannel;
        this.remoteOptionsProvider = remoteOptionsProvider;
        this.clock = clock;
        this.executorListener = executorListener;
        this.executorCallback = executorListener;
        this.providerListener = providerListener;
        this.executorRegistry = executorRegistry;
        this.subscriptionCommunicator = subscriptionCommunicator;
        this.throwableFactory = throwableFactory;

        agentChannel.addListener(this);
    }

    UUID agentId() {
        return agentDescriptor.getId();
    }

    @Override
    public Agent getExecutor() {
        return agentDescriptor;
    }

    @Override
    public synchronized CompletableFuture<Boolean> startSession(SessionId sessionId, JvmOutputListener outputListener) {
        // After termination the agent is not contacted. An idle end answers false, a failure
        // answers with the error, and a cancellation throws RejectedExecutionException.
        if (terminalState != null) {
            return terminalState.openFuture();
        }

        // Throws RejectedExecutionException unless IDLE. For example, a second startSession while
        // the first is still waiting is rejected.
        checkState(ExecutorState.IDLE);
        setState(ExecutorState.WAITING_FOR_SESSION_OPENING);

        this.sessionId = sessionId;
        this.jvmOutputListener = outputListener;

        SessionCompletion sessionOpenRequest = SessionCompletion.create(sessionId, outputListener);
        this.sessionOpenRequest = sessionOpenRequest;

        // The request is stored before sending, so even an immediate SessionOpenedMessage finds
        // it.
        sendProtocolMessage(OpenSessionMessage.create(sessionId, remoteOptionsProvider.getRemoteOptions(), remoteOptionsProvider.getSessionOptions()));

        // The state moves on only when the agent replies. A failed open completes the future
        // exceptionally; the request is then cleared and the state moves to SESSION_OPENING_FAILED.
        return sessionOpenRequest.getCompletion().whenComplete((succeeded, failure) -> {
            if (failure != null) {
                this.sessionOpenRequest = null;
                setState(ExecutorState.SESSION_OPENING_FAILED);
            }
        }).thenCompose(succeeded -> {
            // Runs only when the future completes normally. A false result, as given by an idle
            // terminal state, leads to SESSION_OPENING_FAILED, from which executeWithOutput may
            // still close the session.
            this.sessionOpenRequest = null;
            setState(succeeded ? ExecutorState.SESSION_AVAILABLE : ExecutorState.SESSION_OPENING_FAILED);
            return CompletableFuture.completedFuture(succeeded);
        });
    }

    @Override
    public synchronized CompletableFuture<ExecutionOutcome> executePartition(SessionId sessionId, TestPartition partition, ExecutionContextListener executionListener) {
        if (terminalState != null) {
            return terminalState.executeFuture();
        }

        checkState(ExecutorState.SESSION_AVAILABLE);
        setState(ExecutorState.WAITING_FOR_TEST_EXECUTION);

        // Wrapping the caller's listener lets the executor report started-but-unfinished tests as
        // skipped when the partition ends incomplete.
        PartitionExecution partitionExecutionRequest = PartitionExecution.create(sessionId, partition, agentDescriptor, new EventForwardingListener(executionListener));
        this.partitionRequest = partitionExecutionRequest;

        // The estimate is forwarded before the start message is sent, so listeners see it ahead of
        // any TestStarted.
        partitionExecutionRequest.getListener().forwardEvent(ExecutorEstimate.of(clock.instant(), partition.executeTestsCommand().getTestPlan().getTestIds(), partition.estimatedDuration()));
        sendProtocolMessage(PartitionStartMessage.create(partition.partitionNumber(), partition.executeTestsCommand()));

        // The final event is forwarded here rather than in the handlers, so it arrives after all
        // per-test events already dispatched. An ERROR outcome moves to TEST_EXECUTION_FAILED; any
        // other kind returns to SESSION_AVAILABLE, allowing the next partition. A cancelled
        // completion skips this step, so the returned future fails with the cancellation.
        return partitionExecutionRequest.getCompletion().thenCompose(event -> {
            partitionExecutionRequest.getListener().forwardEvent(event);
            this.partitionRequest = null;
            setState(event.getOutcome().getKind() == TestPartitionFinished.TestOutcome.OutcomeKind.ERROR ? ExecutorState.TEST_EXECUTION_FAILED : ExecutorState.SESSION_AVAILABLE);
            return ExecutionOutcome.fromEvent(event);
        });
    }

    @Override
    public synchronized CompletableFuture<Boolean> executeWithOutput(OutputMerger outputHandler) {
        if (terminalState != null) {
            return terminalState.closeFuture();
        }

        // Closing is allowed after a failed open, a failed partition or an earlier failed close,
        // so the agent session can be cleaned up after any failure. It is rejected from IDLE and
        // while any request is pending.
        checkStates(
                ExecutorState.SESSION_AVAILABLE,
                ExecutorState.SESSION_OPENING_FAILED,
                ExecutorState.TEST_EXECUTION_FAILED,
                ExecutorState.SESSION_CLOSING_FAILED);
        setState(ExecutorState.WAITING_FOR_SESSION_CLOSING);

        // The output handler travels in the request, so file commands and chunks that arrive while
        // closing are merged into it.
        OutputCompletion sessionCloseRequest = OutputCompletion.create(outputHandler);
        this.sessionCloseRequest = sessionCloseRequest;

        sendProtocolMessage(SessionCloseMessage.create());

        // A failed close keeps sessionId and moves to SESSION_CLOSING_FAILED, so closing can be
        // retried. A normal completion clears the session fields even when false, and only true
        // returns to IDLE for a new session.
        return sessionCloseRequest.getCompletion().whenComplete((succeeded, failure) -> {
            if (failure != null) {
                this.sessionCloseRequest = null;
                setState(ExecutorState.SESSION_CLOSING_FAILED);
            }
        }).thenCompose(succeeded -> {
            this.sessionId = null;
            this.jvmOutputListener = null;
            this.sessionCloseRequest = null;
            setState(succeeded ? ExecutorState.IDLE : ExecutorState.SESSION_CLOSING_FAILED);
            return CompletableFuture.completedFuture(succeeded);
        });
    }

    /**
     * Ends the executor without error. A pending open or close completes with false, a pending
     * partition completes with a timestamp-only finished event, later calls answer false or
     * INCOMPLETE, and the subscription is left in place.
     */
    synchronized void release() {
        transitionTo(TerminalState.idle());
    }

    /**
     * Ends the executor with cause. A pending open or close fails with it, a pending partition
     * completes normally with a finished event carrying it, and later calls return futures derived
     * from it.
     */
    synchronized void fail(Throwable cause) {
        transitionTo(TerminalState.failed(cause));
    }

    /**
     * Cancels any pending request future and makes later request calls throw. The returned trigger
     * calls reacquire on the subscription communicator.
     */
    @Override
    public synchronized ReacquisitionTrigger getReacquisitionTrigger() {
        transitionTo(TerminalState.cancelled());
        return subscriptionCommunicator::reacquire;
    }

    @Override
    public boolean isReacquisitionPending() {
        return agentShutdown;
    }

    /**
     * Only the first terminal state is kept for later calls. The pending request and the
     * unsubscribe step use this call's argument.
     */
    private synchronized void transitionTo(TerminalState terminalState) {
        if (this.terminalState == null) {
            this.terminalState = terminalState;
        }

        // The executor stops listening on the agent channel before it settles the pending request.
        agentChannel.removeListener(this);

        // Only the request matching the current waiting state is settled, because in other states
        // nothing is pending. Settling it runs the request method's continuation, which may change
        // state.
        switch (state) {
            case WAITING_FOR_SESSION_OPENING:
                SessionCompletion currentRequest = sessionOpenRequest;
                if (currentRequest != null) {
                    terminalState.completeOpen(currentRequest.getCompletion());
                }
                break;
            case WAITING_FOR_TEST_EXECUTION:
                PartitionExecution executionRequest = partitionRequest;
                if (executionRequest != null) {
                    terminalState.completeExecution(executionRequest.getCompletion(), clock);
                }
                break;
            case WAITING_FOR_SESSION_CLOSING:
                OutputCompletion closeRequest = sessionCloseRequest;
                if (closeRequest != null) {
                    terminalState.completeClose(closeRequest.getCompletion());
                }
                break;
            default:
                break;
        }

        // The executor is removed from the registry by agent id. Unsubscribing passes the shutdown
        // flag; the idle terminal state overrides unsubscribe to do nothing.
        executorRegistry.unregister(agentId());
        terminalState.unsubscribe(subscriptionCommunicator, agentId(), agentShutdown);
    }

    /**
     * Outgoing path: the protocol message is converted to its wire form, encoded by the codecs,
     * then wrapped in a WorkerMessage for the broker.
     */
    private void sendProtocolMessage(Message message) {
        agentChannel.send(WorkerMessage.of(MessageCodecs.encode(ProtocolConverter.INSTANCE.convert(message))));
    }

    /**
     * WorkerMessage payloads carry agent protocol messages. File commands and chunks belong to the
     * close request's output merger, and ReadyNotice tells the provider this executor can take
     * work. Any other broker message type is ignored without logging.
     */
    public void handleBrokerMessage(BrokerMessage message) {
        if (message instanceof WorkerMessage) {
            ProtocolMessage testExecutionProtocolMessage = ProtocolConverter.INSTANCE.convert(((WorkerMessage) message).getPayload().getContent());
            handleProtocolMessage(testExecutionProtocolMessage);
        } else if (message instanceof ReceiveOutputFileCommand) {
            handleOutputCommand((ReceiveOutputFileCommand) message);
        } else if (message instanceof FileChunkMessage) {
            handleFileChunk((FileChunkMessage) message);
        } else if (message instanceof ReadyNotice) {
            providerListener.onReady(this);
        }
    }

    /**
     * Output files are accepted only while a close request is pending. A null fragment from the
     * merger produces no transfer event.
     */
    @SuppressFBWarnings(
            value = "SECPTI",
            justification = "Reading path that we created on the build agent is intentional"
    )
    private void handleOutputCommand(ReceiveOutputFileCommand command) {
        OutputCompletion request = sessionCloseRequest;
        if (request != null) {
            OutputMerger.Fragment fragment = request.getOutputHandler().createFragment(command, getSessionId());
            if (fragment != null) {
                this.executorListener.handleEvent(agentDescriptor, FileTransferStarted.create(clock.instant(), fragment.getPath(), command.isDirectory()));
            }
        } else {
            LOG.warn("Could not process output file request because session is already completed: {}", command);
        }
    }

    /**
     * Every chunk goes to the merger, but an event is emitted only for the last chunk of a file,
     * reporting its completion flag and bytes written.
     */
    private void handleFileChunk(FileChunkMessage fileChunkMessage) {
        OutputCompletion request = sessionCloseRequest;
        if (request != null) {
            OutputMerger.Fragment fragment = request.getOutputHandler().appendChunk(fileChunkMessage, getSessionId());
            if (fragment != null && fileChunkMessage.isLast()) {
                this.executorListener.handleEvent(agentDescriptor, FileChunkEvent.create(clock.instant(), fragment.getPath(), fragment.isComplete(), fragment.getBytesWritten()));
            }
        } else {
            LOG.warn("Could not process output file because session is already completed: {}", fileChunkMessage);
        }
    }

    /**
     * Open replies (success or failure) share one handler, and close replies share another. An
     * unknown protocol message throws IllegalArgumentException, which leaves onIncomingMessage.
     */
    private void handleProtocolMessage(ProtocolMessage message) {
        if (message instanceof RetryOutcome) {
            handlePartitionFinished((RetryOutcome) message);
        } else if (message instanceof TestExecutionFailed) {
            handlePartitionFailed((TestExecutionFailed) message);
        } else if (message instanceof TestStarted) {
            reportTestStarted((TestStarted) message);
        } else if (message instanceof TestFinished) {
            reportTestFinished((TestFinished) message);
        } else if (message instanceof TestOutputReported) {
            reportTestOutput((TestOutputReported) message);
        } else if (message instanceof SessionOutputEvent) {
            handleJvmOutput((SessionOutputEvent) message);
        } else if (message instanceof SessionOpenedMessage) {
            handleOpenFailure(NO_FAILURE);
        } else if (message instanceof FailureMessage) {
            handleOpenFailure(((FailureMessage) message).getFailure());
        } else if (message instanceof SessionClosedMessage) {
            handleCloseFailure(NO_FAILURE);
        } else if (message instanceof CloseFailedMessage) {
            handleCloseFailure(((CloseFailedMessage) message).getFailure());
        } else if (message instanceof AgentShutdownMessage) {
            // The shutdown reason goes to the output listener. No state changes and no pending
            // request is completed here.
            agentShutdown = true;
            executorCallback.onOutput(agentDescriptor, ((AgentShutdownMessage) message).getReason());
        } else {
            throw new IllegalArgumentException("Unknown message " + message);
        }
    }

    /**
     * A null failure completes the open with true. Otherwise the placeholder becomes a
     * TestExecutionFailure and fails the future. If the request was already settled, for example
     * by a terminal transition, the reply is only logged.
     */
    private void handleOpenFailure(@Nullable ThrowablePlaceholder failure) {
        SessionCompletion request = sessionOpenRequest;
        if (request != null) {
            if (failure != null) {
                LOG.warn("Could not open session on agent: {}", failure);
                request.getCompletion().completeExceptionally(TestExecutionFailure.create(agentDescriptor, failure, throwableFactory));
            } else {
                request.getCompletion().complete(true);
            }
        } else {
            LOG.warn("Could not complete session-open request because it was already completed");
        }
    }

    /**
     * Completing the partition future triggers the continuation in executePartition, which
     * forwards this event and sets the next state.
     */
    private void handlePartitionFinished(RetryOutcome message) {
        PartitionExecution request = partitionRequest;
        if (request != null) {
            TestPartitionFinished testPartitionFinished = TestPartitionFinished.create(clock.instant(), message.isPassed(), message.getRetries());
            request.getCompletion().complete(testPartitionFinished);
        } else {
            LOG.warn("Could not complete execution because it was already completed: {}", message);
        }
    }

    /**
     * A recoverable failure uses the create overload taking a TestExecutionFailure; otherwise the
     * cast to Throwable selects the Throwable overload, the same one the failed terminal state
     * uses.
     */
    private void handlePartitionFailed(TestExecutionFailed message) {
        PartitionExecution request = partitionRequest;
        if (request != null) {
            TestExecutionFailure failure = TestExecutionFailure.create(agentDescriptor, message.getFailure(), throwableFactory);
            TestPartitionFinished event = message.isRecoverableFailure() ?
                    TestPartitionFinished.create(clock.instant(), failure) :
                    TestPartitionFinished.create(clock.instant(), (Throwable) failure);
            request.getCompletion().complete(event);
        } else {
            LOG.warn("Could not complete execution because it was already completed: {}", message);
        }
    }

    /**
     * JVM output goes to the listener given to startSession. Output arriving before a session
     * starts or after a normal close is only logged.
     */
    private void handleJvmOutput(SessionOutputEvent event) {
        JvmOutputListener outputListener = jvmOutputListener;
        if (outputListener != null) {
            outputListener.onJvmOutput(event);
        } else {
            LOG.warn("Cannot report JVM output: {}", event);
        }
    }

    /**
     * All three per-test reports go through the wrapped listener, so EventForwardingListener can
     * track which tests are still running.
     */
    private void reportTestStarted(TestStarted event) {
        dispatchToRequest(event, notifier -> notifier.forwardEvent(event));
    }

    private void reportTestOutput(TestOutputReported event) {
        dispatchToRequest(event, notifier -> notifier.forwardEvent(event));
    }

    private void reportTestFinished(TestFinished event) {
        dispatchToRequest(event, notifier -> notifier.forwardEvent(event));
    }

    /**
     * The volatile field is read once, so the null check and the dispatch use the same request
     * even if the field is cleared concurrently.
     */
    private <T extends Timestamped> void dispatchToRequest(T event, Consumer<ExecutionEventForwarder> whenRequestAvailable) {
        PartitionExecution request = partitionRequest;
        if (request != null) {
            whenRequestAvailable.accept(request.getListener());
        } else {
            LOG.warn("Cannot report because test execution is not running: {}", event);
        }
    }

    private void handleCloseFailure(@Nullable ThrowablePlaceholder failure) {
        OutputCompletion request = sessionCloseRequest;
        if (request != null) {
            if (failure != null) {
                LOG.warn("Could not close session on agent: {}", failure);
                request.getCompletion().completeExceptionally(TestExecutionFailure.create(agentDescriptor, failure, throwableFactory));
            } else {
                request.getCompletion().complete(true);
            }
        } else {
            LOG.warn("Could not complete session-close request because it was already completed");
        }
    }

    /**
     * Throws NullPointerException when no session is recorded.
     */
    private SessionId getSessionId() {
        return Objects.requireNonNull(sessionId);
    }

    private synchronized void checkState(ExecutorState expectedState) {
        checkStates(expectedState);
    }

    /**
     * On mismatch the message reads, for example, "Unexpected state: current=IDLE,
     * expected=[SESSION_AVAILABLE]". It is logged at debug level and thrown as
     * RejectedExecutionException.
     */
    private synchronized void checkStates(ExecutorState... expectedStates) {
        List<ExecutorState> expected = Arrays.stream(expectedStates).collect(Collectors.toList());
        if (!expected.contains(state)) {
            String inUnexpectedStateMessage = String.format("Unexpected state: current=%s, expected=[%s]", state, expected.stream().map(Enum::name).collect(Collectors.joining(", ")));
            LOG.debug(inUnexpectedStateMessage);
            throw new RejectedExecutionException(inUnexpectedStateMessage);
        }
    }

    /**
     * Only real changes are logged and written; setting the current state again is a no-op.
     */
    private synchronized void setState(ExecutorState newState) {
        if (newState != this.state) {
            LOG.trace("Transitioning from {} to {}", this.state, newState);
            this.state = newState;
        }
    }

    /**
     * The cast assumes the channel delivers only BrokerMessage instances; any other object throws
     * ClassCastException.
     */
    @Override
    public void onIncomingMessage(Object message) {
        handleBrokerMessage((BrokerMessage) message);
    }

    /**
     * Each WAITING_* state has its own request field. From the three *_FAILED states only
     * executeWithOutput is accepted.
     */
    enum ExecutorState {
        IDLE,
        WAITING_FOR_SESSION_OPENING,
        SESSION_AVAILABLE,
        SESSION_OPENING_FAILED,
        WAITING_FOR_TEST_EXECUTION,
        TEST_EXECUTION_FAILED,
        WAITING_FOR_SESSION_CLOSING,
        SESSION_CLOSING_FAILED
    }

    /**
     * Decides how a terminated executor settles the request pending at termination and answers
     * every later request. By default it cancels the agent subscription.
     */
    private abstract static class TerminalState {

        static TerminalState cancelled() {
            return CancelledState.INSTANCE;
        }

        static TerminalState idle() {
            return IdleState.INSTANCE;
        }

        static TerminalState failed(Throwable error) {
            return new FailedState(error);
        }

        void unsubscribe(SubscriptionCommunicator communicator, UUID agentId, boolean shutdown) {
            communicator.unsubscribe(agentId, shutdown);
        }

        abstract void completeOpen(CompletableFuture<Boolean> completion);

        abstract void completeExecution(CompletableFuture<TestPartitionFinished> completion, Clock clock);

        abstract void completeClose(CompletableFuture<Boolean> completion);

        abstract CompletableFuture<Boolean> openFuture();

        abstract CompletableFuture<ExecutionOutcome> executeFuture();

        abstract CompletableFuture<Boolean> closeFuture();

        /**
         * Shared singleton that reports "nothing done" rather than an error. Opens and closes
         * yield false, and partitions yield INCOMPLETE or a finished event with only a timestamp.
         */
        private static final class IdleState extends TerminalState {

            private IdleState() {
            }

            static final TerminalState INSTANCE = new IdleState();

            @Override
            void unsubscribe(SubscriptionCommunicator communicator, UUID agentId, boolean shutdown) {
                // avoid cancelling subscription when deemed idle
            }

            @Override
            void completeOpen(CompletableFuture<Boolean> completion) {
                completion.complete(false);
            }

            @Override
            void completeExecution(CompletableFuture<TestPartitionFinished> completion, Clock clock) {
                completion.complete(TestPartitionFinished.create(clock.instant()));
            }

            @Override
            void completeClose(CompletableFuture<Boolean> completion) {
                completion.complete(false);
            }

            @Override
            CompletableFuture<Boolean> openFuture() {
                return CompletableFuture.completedFuture(false);
            }

            @Override
            CompletableFuture<ExecutionOutcome> executeFuture() {
                return CompletableFuture.completedFuture(ExecutionOutcome.INCOMPLETE);
            }

            @Override
            CompletableFuture<Boolean> closeFuture() {
                return CompletableFuture.completedFuture(false);
            }
        }

        /**
         * Shared singleton. Pending futures are cancelled, so their continuations are skipped and
         * callers see a CancellationException. New requests throw instead of returning a future,
         * and the inherited unsubscribe still runs.
         */
        private static final class CancelledState extends TerminalState {
            private CancelledState() {
            }

            static final TerminalState INSTANCE = new CancelledState();

            @Override
            void completeOpen(CompletableFuture<Boolean> completion) {
                completion.cancel(true);
            }

            @Override
            void completeExecution(CompletableFuture<TestPartitionFinished> completion, Clock clock) {
                completion.cancel(true);
            }

            @Override
            void completeClose(CompletableFuture<Boolean> completion) {
                completion.cancel(true);
            }

            @Override
            CompletableFuture<Boolean> openFuture() {
                throw new RejectedExecutionException();
            }

            @Override
            CompletableFuture<ExecutionOutcome> executeFuture() {
                throw new RejectedExecutionException();
            }

            @Override
            CompletableFuture<Boolean> closeFuture() {
                throw new RejectedExecutionException();
            }
        }

        /**
         * One instance per cause. Open and close futures fail with it, while a partition completes
         * normally with an event holding it, so executePartition's continuation still forwards the
         * event and updates state.
         */
        private static final class FailedState extends TerminalState {

            private final Throwable error;

            FailedState(Throwable error) {
                this.error = error;
            }

            @Override
            void completeOpen(CompletableFuture<Boolean> completion) {
                completion.completeExceptionally(error);
            }

            @Override
            void completeExecution(CompletableFuture<TestPartitionFinished> completion, Clock clock) {
                completion.complete(TestPartitionFinished.create(clock.instant(), error));
            }

            @Override
            void completeClose(CompletableFuture<Boolean> completion) {
                completion.completeExceptionally(error);
            }

            @Override
            CompletableFuture<Boolean> openFuture() {
                return ExceptionUnwrapper.unwrap(error);
            }

            @Override
            CompletableFuture<ExecutionOutcome> executeFuture() {
                return ExceptionUnwrapper.unwrap(error);
            }

            @Override
            CompletableFuture<Boolean> closeFuture() {
                return ExceptionUnwrapper.unwrap(error);
            }
        }
    }

    /**
     * Tracks tests that started but have not finished, so an incomplete partition still gives
     * every started test a final result. It is an inner class so it can use the outer clock.
     */
    private class EventForwardingListener implements ExecutionContextListener {

        private final ExecutionContextListener delegate;

        // keeps track of tests for which TestStarted event was received
        private final Deque<TestId> startedTests = new ArrayDeque<>();

        /**
         * One wrapper is created per partition, so startedTests starts empty for each partition.
         */
        EventForwardingListener(ExecutionContextListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void handleEvent(TestExecution execution, ExecutorEstimate event) {
            delegate.handleEvent(execution, event);
        }

        @Override
        public void handleEvent(TestExecution execution, TestStarted event) {
            delegate.handleEvent(execution, event);
            // The test is recorded after the delegate has seen the start event.
            this.startedTests.addFirst(event.getTestId());
        }

        @Override
        public void handleEvent(TestExecution execution, TestOutputReported event) {
            delegate.handleEvent(execution, event);
        }

        @Override
        public void handleEvent(TestExecution execution, TestFinished event) {
            delegate.handleEvent(execution, event);
            // Removes the first matching id. A test finished without a start event leaves the
            // deque unchanged.
            this.startedTests.remove(event.getTestId());
        }

        @Override
        public void handleEvent(TestExecution execution, TestPartitionFinished event) {
            // Example: A and B start, then A finishes. An INCOMPLETE end sends a SKIPPED
            // TestFinished for B, then the partition event. For other outcome kinds, unfinished
            // tests get no synthetic result.
            if (event.getOutcome().getKind() == TestPartitionFinished.TestOutcome.OutcomeKind.INCOMPLETE) {
                // synthesize TestFinished SKIPPED events for tests started but not finished
                startedTests.forEach(id -> delegate.handleEvent(execution, TestFinished.create(clock.instant(), id, TestResult.create(TestResult.TestStatus.SKIPPED))));
            }
            delegate.handleEvent(execution, event);
        }
    }
}
