/*
 * Drives one remote agent through a session lifecycle over a message channel. startSession sends
 * OpenSession, execute sends ExecutePartition and submitRequest sends CloseSession; each first
 * checks the SessionState and returns a future that the agent's replies complete. Incoming channel
 * messages reach dispatch, which unwraps launcher envelopes and routes replies, test events, JVM
 * output and output-file transfers to whichever pending request field is set. Calls must follow
 * the order open, then execute any number of times, then close; a call in the wrong state throws
 * RejectedExecutionException. Once terminate, fail or getReacquisitionListener runs, a
 * TerminalState settles the pending future, answers later start, execute and close calls, detaches
 * from the channel and removes the agent from the registry.
 */
package com.torronix.enterprise.testacceleration.client.broker;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.testacceleration.client.execution.ExecutionEventForwarder;
import com.torronix.enterprise.testacceleration.client.execution.ExecutionEventListener;
import com.torronix.enterprise.testacceleration.client.execution.ExecutorCallbacks;
import com.torronix.enterprise.testacceleration.client.execution.ManagedExecutor;
import com.torronix.enterprise.testacceleration.client.execution.ProviderRegistry;
import com.torronix.enterprise.testacceleration.client.execution.SessionCloseRequest;
import com.torronix.enterprise.testacceleration.client.execution.SessionOpenRequest;
import com.torronix.enterprise.testacceleration.client.execution.TestExecution;
import com.torronix.enterprise.testacceleration.client.execution.TestExecutor;
import com.torronix.enterprise.testacceleration.client.execution.TestPartition;
import com.torronix.enterprise.testacceleration.client.execution.results.OutputFileReceived;
import com.torronix.enterprise.testacceleration.client.execution.results.OutputFileRequested;
import com.torronix.enterprise.testacceleration.client.d.results.TestExecutionException;
import com.torronix.enterprise.testacceleration.client.d.results.TestPartitionOutcome;
import com.torronix.enterprise.testacceleration.client.d.results.TestPartitionStarted;
import com.torronix.enterprise.testacceleration.client.model.AgentDescriptor;
import com.torronix.enterprise.testacceleration.client.model.ExecutorType;
import com.torronix.enterprise.testacceleration.client.model.PartitionExecution;
import com.torronix.enterprise.testacceleration.client.output.OutputHandler;
import com.torronix.enterprise.testdistribution.agent.protocol.messages.AgentShutdown;
import com.torronix.enterprise.testdistribution.agent.protocol.messages.CloseSession;
import com.torronix.enterprise.testdistribution.agent.protocol.messages.ExecutePartition;
import com.torronix.enterprise.testdistribution.agent.protocol.messages.OpenSession;
import com.torronix.enterprise.testdistribution.agent.protocol.messages.SessionCloseFailed;
import com.torronix.enterprise.testdistribution.agent.protocol.messages.SessionClosed;
import com.torronix.enterprise.testdistribution.agent.protocol.messages.SessionOpenFailed;
import com.torronix.enterprise.testdistribution.agent.protocol.messages.SessionOpened;
import com.torronix.enterprise.testdistribution.agent.protocol.serialization.MessageSerializer;
import com.torronix.enterprise.testdistribution.broker.protocol.agent.channel.AgentMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.agent.channel.AgentReleased;
import com.torronix.enterprise.testdistribution.broker.protocol.agent.channel.LauncherEnvelope;
import com.torronix.enterprise.testdistribution.broker.protocol.agent.channel.OutputFileChunk;
import com.torronix.enterprise.testdistribution.broker.protocol.agent.channel.OutputFileRequest;
import com.torronix.enterprise.testdistribution.common.client.websocket.IncomingMessageListener;
import com.torronix.enterprise.testdistribution.common.client.websocket.MessageChannel;
import com.torronix.enterprise.testdistribution.common.data.Payload;
import com.torronix.enterprise.testdistribution.launcher.LauncherListener;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecutionCompleted;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecutionFailed;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecutorMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.FailureMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.LauncherCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.LauncherEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionConstants;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestCompleted;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestOutput;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStarted;
import com.torronix.enterprise.util.concurrent.Futures;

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

/**
 * This class represents the communication with a test agent
 * <p>
 * It is responsible for dealing with disappearing/disconnecting agents
 * and for helping executors deal with partial partition executions by reporting auxiliary events like "incomplete".
 */
public class AgentTestSession implements TestExecutor, IncomingMessageListener {

    private static final Logger LOG = LoggerFactory.getLogger(AgentTestSession.class);

    /**
     * Passed to the open and close result handlers to signal that the agent reported success; a
     * non-null failure selects their failure branch instead.
     */
    @Nullable
    private static final FailureMessage NO_FAILURE = null;

    /**
     * Built from the AgentDescriptor; its id is the agent id used for registry removal and
     * communicator notification, and it is attached to the events and errors reported upward.
     */
    private final ExecutorType descriptor;
    /**
     * Receives output-file events; the constructor assigns the same object here and to
     * agentListener, which is why its type parameter requires both interfaces.
     */
    private final ManagedExecutor executorListener;

    /**
     * Notified with the reason when the agent announces shutdown.
     */
    private final ExecutorCallbacks agentListener;

    private final MessageChannel<AgentMessage> agentChannel;

    /**
     * Told when an AgentReleased message arrives for this agent.
     */
    private final ProviderRegistry.ProviderListener providerListener;

    /**
     * finishWith removes this agent's id from it.
     */
    private final ExecutorRegistry executorRegistry;
    /**
     * Notified through the terminal state on removal, and the target of the reacquisition
     * listener.
     */
    private final SubscriptionCommunicator subscriptionCommunicator;

    /**
     * Turns an agent FailureMessage into a TestExecutionException.
     */
    private final FailureMessage.FailureFactory throwableFactory;
    /**
     * Supplies the options and parameters carried by every OpenSession command.
     */
    private final RemoteOptionsProvider remoteOptionsProvider;
    /**
     * Timestamps every locally created event and outcome.
     */
    private final Clock clock;

    /**
     * Set once an AgentShutdown message arrives and passed to the communicator when the agent is
     * later removed.
     */
    private volatile boolean shutdown;

    /**
     * Current lifecycle step; changed only through transitionTo and checked by requireState or
     * requireStates before each outgoing command.
     */
    private volatile SessionState state = SessionState.IDLE;

    /**
     * The id of the currently open session.
     */
    @Nullable
    private volatile SessionConstants sessionId;

    /**
     * The callback to report JVM output to. It only exists during an in-progress session.
     */
    @Nullable
    private volatile LauncherListener listener;

    /**
     * Set just before OpenSession is sent and read by the open-result handler, which only logs
     * when it is null.
     */
    @Nullable
    private volatile SessionOpenRequest sessionOpening;

    /**
     * Set just before ExecutePartition is sent; test events and execution results are dropped with
     * a warning while it is null.
     */
    @Nullable
    private volatile TestExecution testExecution;

    /**
     * Set just before CloseSession is sent; its output handler also serves the file requests and
     * chunks that arrive during closing.
     */
    @Nullable
    private volatile SessionCloseRequest sessionClosing;

    /**
     * When the session is terminated it must terminate further requests.
     */
    @Nullable
    private TerminalState terminalState;

    /**
     * The type parameter makes one object serve as both executorListener and agentListener. The
     * session registers itself on the channel only after every field is assigned, so a message
     * dispatched straight away sees a fully built session.
     */
    public <T extends ManagedExecutor & ExecutorCallbacks> AgentTestSession(
            AgentDescriptor executor,
            MessageChannel<AgentMessage> agentChannel,
            RemoteOptionsProvider remoteOptionsProvider, Clock clock, T executorListener, ProviderRegistry.ProviderListener providerListener,
            ExecutorRegistry executorRegistry, SubscriptionCommunicator subscriptionCommunicator, FailureMessage.FailureFactory throwableFactory) {
        this.descriptor = ExecutorType.of(executor);
        this.agentChannel = agentChannel;
        this.remoteOptionsProvider = remoteOptionsProvider;
        this.clock = clock;
        this.executorListener = executorListener;
        this.agentListener = executorListener;
        this.providerListener = providerListener;
        this.executorRegistry = executorRegistry;
        this.subscriptionCommunicator = subscriptionCommunicator;
        this.throwableFactory = throwableFactory;
        agentChannel.addListener(this);
    }

    /**
     * The id under which finishWith removes this session from the registry and reports it to the
     * communicator.
     */
    UUID getAgentId() {
        return descriptor.getId();
    }

    @Override
    public ExecutorType getExecutor() {
        return descriptor;
    }

    /**
     * After a terminal state, that state's answer is returned instead of sending anything: false
     * for an idle end, a failed future after fail, and a thrown RejectedExecutionException after
     * cancellation.
     */
    @Override
    public synchronized CompletableFuture<Boolean> startSession(SessionConstants sessionId, LauncherListener listener) {
        if (terminalState != null) {
            return terminalState.sessionOpeningResult();
        }

        requireState(SessionState.IDLE);
        transitionTo(SessionState.WAITING_FOR_SESSION_OPENING);

        // Kept until a close completes normally; currentSessionId and forwardJvmOutput read them.
        this.sessionId = sessionId;
        this.listener = listener;

        // The request is stored before the command is sent, so a SessionOpened reply handled on
        // another thread finds it.
        SessionOpenRequest openRequest = SessionOpenRequest.create(sessionId, listener);
        this.sessionOpening = openRequest;
        sendCommand(OpenSession.create(sessionId, remoteOptionsProvider.getOptions(), remoteOptionsProvider.getParameters()));

        // The state changes only when the agent replies or finishWith completes the future. If the
        // future completes exceptionally, thenCompose skips this step; a failure reply sets
        // SESSION_OPENING_FAILED first.
        return openRequest.getCompletion().thenCompose(result -> {
            sessionOpening = null;
            transitionTo(result ? SessionState.SESSION_AVAILABLE : SessionState.SESSION_OPENING_FAILED);
            return CompletableFuture.completedFuture(result);
        });
    }

    /**
     * Wraps the caller's listener in a TestEventForwarder so started tests can be tracked, emits a
     * local TestPartitionStarted, and only then sends ExecutePartition. The returned future hands
     * the outcome to the forwarder, clears testExecution and picks the next state from the
     * outcome's status.
     */
    @Override
    public synchronized CompletableFuture<TestExecutor.CompletionState> execute(SessionConstants sessionId, TestPartition partition, ExecutionEventListener listener) {
        if (terminalState != null) {
            return terminalState.testExecutionResult();
        }

        requireState(SessionState.SESSION_AVAILABLE);
        transitionTo(SessionState.WAITING_FOR_TEST_EXECUTION);

        TestExecution execution = TestExecution.create(sessionId, partition, descriptor, new TestEventForwarder(listener));
        this.testExecution = execution;

        // The started event carries the partition's test ids, index and label, stamped by the
        // clock before any agent reply can arrive.
        TestPartitionStarted startedEvent = TestPartitionStarted.of(clock.instant(), partition.getSpec().getTestPlan().getTestIds(), partition.getIndex(), partition.getLabel());
        execution.getEventForwarder().onStarted(startedEvent);

        sendCommand(ExecutePartition.create(partition.getId(), partition.getSpec()));

        return execution.getCompletion().thenCompose(result -> {
            execution.getEventForwarder().onCompletion(result);
            this.testExecution = null;
            // Any status other than ERROR makes the session available for another partition; ERROR
            // leaves closing as the only allowed call.
            transitionTo(result.result().status() != TestPartitionOutcome.Result.Status.ERROR ? SessionState.SESSION_AVAILABLE : SessionState.TEST_EXECUTION_FAILED);
            return TestExecutor.CompletionState.completionOf(result);
        });
    }

    /**
     * Closing is accepted from the available state and from all three failure states, so a session
     * that failed to open, run or close can still be closed. On a successful close the session
     * returns to IDLE and can be opened again.
     */
    @Override
    public synchronized CompletableFuture<Boolean> submitRequest(OutputHandler outputHandler) {
        if (terminalState != null) {
            return terminalState.sessionClosingResult();
        }

        requireStates(SessionState.SESSION_AVAILABLE, SessionState.SESSION_OPENING_FAILED, SessionState.TEST_EXECUTION_FAILED, SessionState.SESSION_CLOSING_FAILED);
        transitionTo(SessionState.WAITING_FOR_SESSION_CLOSING);

        SessionCloseRequest sessionClosingRequest = SessionCloseRequest.create(outputHandler);
        this.sessionClosing = sessionClosingRequest;
        sendCommand(CloseSession.create());

        // Runs only on a normal completion, either true from the agent or false from an idle end;
        // an exceptional completion skips it, and the failure handler has already moved to
        // SESSION_CLOSING_FAILED.
        return sessionClosingRequest.getCompletion().thenCompose(result -> {
            this.sessionId = null;
            this.listener = null;
            this.sessionClosing = null;

            transitionTo(result ? SessionState.IDLE : SessionState.SESSION_CLOSING_FAILED);

            return CompletableFuture.completedFuture(result);
        });
    }

    /**
     * Ends the session quietly: a pending request resolves to false or to an incomplete outcome,
     * and the subscription communicator is not notified.
     */
    synchronized void terminate() {
        finishWith(TerminalState.idle());
    }

    /**
     * Ends the session with an error: pending open and close futures fail with the throwable, a
     * pending execution gets an error outcome, and later calls receive failed futures.
     */
    synchronized void fail(Throwable throwable) {
        finishWith(TerminalState.failed(throwable));
    }

    /**
     * Cancels whatever request is pending and makes later start, execute and close calls throw
     * RejectedExecutionException, then returns a listener that forwards to the communicator's
     * reacquire.
     */
    @Override
    public synchronized TestExecutor.ReacquisitionListener getReacquisitionListener() {
        finishWith(TerminalState.cancelled());
        return subscriptionCommunicator::reacquire;
    }

    @Override
    public boolean isAvailable() {
        return shutdown;
    }

    /**
     * Only the first terminal state is kept for later calls, while the state passed in this call
     * settles the pending request and decides the notification. Detaching first stops further
     * agent messages from reaching dispatch. The switch uses the current state to find the single
     * request that may be waiting; other states have nothing pending.
     */
    private synchronized void finishWith(TerminalState terminalState) {
        if (this.terminalState == null) {
            this.terminalState = terminalState;
        }

        agentChannel.removeListener(this);

        switch (state) {
            case WAITING_FOR_SESSION_OPENING: {
                SessionOpenRequest q = sessionOpening;
                if (q != null) {
                    terminalState.completeSessionOpening(q.getCompletion());
                }
                break;
            }
            case WAITING_FOR_TEST_EXECUTION: {
                TestExecution r = testExecution;
                if (r != null) {
                    terminalState.completeTestExecution(r.getCompletion(), clock);
                }
                break;
            }
            case WAITING_FOR_SESSION_CLOSING: {
                SessionCloseRequest s = sessionClosing;
                if (s != null) {
                    terminalState.completeSessionClosing(s.getCompletion());
                }
                break;
            }
            default: //no operation
                break;
        }

        // Removal and notification happen on every call whatever was pending; the idle terminal
        // state turns the notification into a no-op.
        executorRegistry.remove(getAgentId());
        terminalState.notifyCommunicator(subscriptionCommunicator, getAgentId(), shutdown);
    }

    /**
     * Commands are serialized with the shared MessageSerializer and wrapped in a LauncherEnvelope,
     * the same wrapping that dispatch unwraps for replies.
     */
    private void sendCommand(LauncherCommand message) {
        agentChannel.send(LauncherEnvelope.wrap(Payload.of(MessageSerializer.getInstance().serialize(message))));
    }

    /**
     * Launcher envelopes carry serialized launcher events; output-file messages and agent release
     * arrive as plain channel messages, and any other message type is ignored.
     */
    public void dispatch(AgentMessage message) {
        if (message instanceof LauncherEnvelope) {
            // The deserialized payload is cast to LauncherEvent, so a payload of another type
            // throws ClassCastException here.
            handleLauncherMessage((LauncherEvent) MessageSerializer.getInstance().deserialize(((LauncherEnvelope) message).getPayload().getBytes()));
        } else if (message instanceof OutputFileRequest) {
            handleOutputFileRequest((OutputFileRequest) message);
        } else if (message instanceof OutputFileChunk) {
            handleOutputFileChunk((OutputFileChunk) message);
        } else if (message instanceof AgentReleased) {
            providerListener.onAgentReleased(this);
        }
    }

    /**
     * File requests are handled only while closing, because the output handler lives in
     * sessionClosing; an event is reported only when the handler returns a file.
     */
    @SuppressFBWarnings(value = "SECPTI", justification = "Reading path that we created on the build agent is intentional")
    private void handleOutputFileRequest(OutputFileRequest command) {
        SessionCloseRequest request = this.sessionClosing;
        if (request != null) {
            // currentSessionId throws NullPointerException if the session id has already been
            // cleared.
            OutputHandler.OutputFile fileOutput = request.getOutputHandler().onFileRequest(command, currentSessionId());
            if (fileOutput != null) {
                executorListener.onOutputFileEvent(descriptor, OutputFileRequested.of(clock.instant(), fileOutput.getPath(), command.getTarget()));
            }
        } else {
            LOG.warn("Could not process output file request because session is already completed: {}", command);
        }
    }

    /**
     * Every chunk goes to the output handler, but OutputFileReceived is reported only once, on the
     * last chunk, with the file's size and checksum.
     */
    private void handleOutputFileChunk(OutputFileChunk fileChunkMessage) {
        SessionCloseRequest request = this.sessionClosing;
        if (request != null) {
            OutputHandler.OutputFile fileOutput = request.getOutputHandler().onFileChunk(fileChunkMessage, currentSessionId());
            if (fileOutput != null && fileChunkMessage.isLast()) {
                executorListener.onOutputFileEvent(descriptor, OutputFileReceived.of(clock.instant(), fileOutput.getPath(), fileOutput.getSize(), fileOutput.getChecksum()));
            }
        } else {
            LOG.warn("Could not process output file because session is already completed: {}", fileChunkMessage);
        }
    }

    /**
     * Unlike dispatch, which ignores unknown channel messages, an unknown launcher event throws
     * IllegalArgumentException.
     */
    private void handleLauncherMessage(LauncherEvent message) {
        if (message instanceof ExecutionCompleted) {
            handleTestExecutionCompleted((ExecutionCompleted) message);
        } else if (message instanceof ExecutionFailed) {
            handleTestFailure((ExecutionFailed) message);
        } else if (message instanceof TestStarted) {
            handleTestStarted((TestStarted) message);
        } else if (message instanceof TestCompleted) {
            handleTestCompleted((TestCompleted) message);
        } else if (message instanceof TestOutput) {
            handleTestOutput((TestOutput) message);
        } else if (message instanceof ExecutorMessage) {
            forwardJvmOutput((ExecutorMessage) message);
        } else if (message instanceof SessionOpened) {
            handleSessionOpenResult(NO_FAILURE);
        } else if (message instanceof SessionOpenFailed) {
            handleSessionOpenResult(((SessionOpenFailed) message).getFailure());
        } else if (message instanceof SessionClosed) {
            handleSessionCloseResult(NO_FAILURE);
        } else if (message instanceof SessionCloseFailed) {
            handleSessionCloseResult(((SessionCloseFailed) message).getFailure());
        } else if (message instanceof AgentShutdown) {
            // Recorded before notifying, so a later finishWith passes true as the shutdown flag to
            // the communicator.
            shutdown = true;
            agentListener.onShutdown(descriptor, ((AgentShutdown) message).getReason());
        } else {
            throw new IllegalArgumentException("Unknown message " + message);
        }
    }

    /**
     * On success this only completes the future, and startSession's continuation clears the
     * request and sets the state. On failure both happen here, before the exceptional completion,
     * because that continuation is skipped.
     */
    private void handleSessionOpenResult(@Nullable FailureMessage failure) {
        SessionOpenRequest o = this.sessionOpening;
        if (o != null) {
            if (failure != null) {
                LOG.warn("Could not open session on agent: {}", failure);
                this.sessionOpening = null;
                transitionTo(SessionState.SESSION_OPENING_FAILED);
                o.getCompletion().completeExceptionally(TestExecutionException.from(descriptor, failure, throwableFactory));
            } else {
                o.getCompletion().complete(true);
            }
        } else {
            LOG.warn("Could not complete session-open request because it was already completed");
        }
    }

    /**
     * Builds the outcome from the agent's pass flag, retries and retry selectors; completing the
     * future runs execute's continuation, which reports the outcome and picks the next state.
     */
    private void handleTestExecutionCompleted(ExecutionCompleted completedEvent) {
        TestExecution execution = this.testExecution;
        if (execution != null) {
            TestPartitionOutcome result = TestPartitionOutcome.passed(clock.instant(),
                completedEvent.isPassed(),
                completedEvent.getRetries(),
                completedEvent.getRetrySelectors()
            );
            execution.getCompletion().complete(result);
        } else {
            LOG.warn("Could not complete execution because it was already completed: {}", completedEvent);
        }
    }

    private void handleTestFailure(ExecutionFailed failedEvent) {
        TestExecution execution = this.testExecution;
        if (execution != null) {
            TestExecutionException ex = TestExecutionException.from(descriptor, failedEvent.getFailure(), throwableFactory);
            // A recoverable failure becomes a failure outcome and any other failure an error
            // outcome; either way the future completes normally, so execute's continuation still
            // runs.
            TestPartitionOutcome result = failedEvent.isRecoverableFailure() ? TestPartitionOutcome.failure(clock.instant(), ex) : TestPartitionOutcome.error(clock.instant(), ex);
            execution.getCompletion().complete(result);
        } else {
            LOG.warn("Could not complete execution because it was already completed: {}", failedEvent);
        }
    }

    /**
     * JVM output can be reported from startSession until a close completes normally, the window in
     * which listener is set.
     */
    private void forwardJvmOutput(ExecutorMessage event) {
        LauncherListener listener = this.listener;
        if (listener != null) {
            listener.onJvmOutput(event);
        } else {
            LOG.warn("Cannot report JVM output: {}", event);
        }
    }

    private void handleTestStarted(TestStarted event) {
        // TestStarted events go to the forwarder's onStarted.
        dispatchTestEvent(event, l -> l.onStarted(event));
    }

    /**
     * TestOutput events go to the forwarder's onFinished.
     */
    private void handleTestOutput(TestOutput event) {
        dispatchTestEvent(event, l -> l.onFinished(event));
    }

    /**
     * TestCompleted events go to the forwarder's onError.
     */
    private void handleTestCompleted(TestCompleted event) {
        dispatchTestEvent(event, l -> l.onError(event));
    }

    /**
     * Test events that arrive while no execution is pending are logged and dropped.
     */
    private <T extends TestEvent> void dispatchTestEvent(T event, Consumer<ExecutionEventForwarder> whenRequestAvailable) {
        TestExecution execution = this.testExecution;
        if (execution != null) {
            whenRequestAvailable.accept(execution.getEventForwarder());
        } else {
            LOG.warn("Cannot report because test execution is not running: {}", event);
        }
    }

    /**
     * Mirrors the open-result handler: failure clears the request and sets SESSION_CLOSING_FAILED
     * before failing the future, while success leaves that work to submitRequest's continuation.
     */
    private void handleSessionCloseResult(@Nullable FailureMessage failure) {
        SessionCloseRequest c = this.sessionClosing;
        if (c != null) {
            if (failure != null) {
                LOG.warn("Could not close session on agent: {}", failure);
                this.sessionClosing = null;
                transitionTo(SessionState.SESSION_CLOSING_FAILED);
                c.getCompletion().completeExceptionally(TestExecutionException.from(descriptor, failure, throwableFactory));
            } else {
                c.getCompletion().complete(true);
            }
        } else {
            LOG.warn("Could not complete session-close request because it was already completed");
        }
    }

    /**
     * Fails fast with NullPointerException when no session id is set.
     */
    private SessionConstants currentSessionId() {
        return Objects.requireNonNull(sessionId);
    }

    private synchronized void requireState(SessionState expectedState) {
        requireStates(expectedState);
    }

    /**
     * The exception names both sides, for example "Unexpected state: current=IDLE,
     * expected=[SESSION_AVAILABLE]" when execute is called before a session is open.
     */
    private synchronized void requireStates(SessionState... expectedStates) {
        List<SessionState> polledState = Arrays.stream(expectedStates).collect(Collectors.toList());
        if (!polledState.contains(state)) {
            String s = String.format("Unexpected state: current=%s, expected=[%s]", state, polledState.stream().map(Enum::name).collect(Collectors.joining(", ")));
            LOG.debug(s);
            throw new RejectedExecutionException(s);
        }
    }

    /**
     * Synchronized on the session like the public methods, so no other thread can change the state
     * between a method's requireState check and its own transition.
     */
    private synchronized void transitionTo(SessionState newState) {
        if (newState != state) {
            LOG.trace("Transitioning from {} to {}", state, newState);
            state = newState;
        }
    }

    /**
     * Every incoming object is cast to AgentMessage, so an object of another type throws
     * ClassCastException.
     */
    @Override
    public void onIncomingMessage(Object msg) {
        dispatch((AgentMessage) msg);
    }

    /**
     * Decides how an ended session settles its pending request and answers later calls; by default
     * it reports the agent's removal to the communicator.
     */
    private static abstract class TerminalState {

        static TerminalState cancelled() {
            return CancelledTerminalState.INSTANCE;
        }

        static TerminalState idle() {
            return IdleTerminalState.INSTANCE;
        }

        static TerminalState failed(Throwable throwable) {
            return new FailedTerminalState(throwable);
        }

        void notifyCommunicator(SubscriptionCommunicator communicator, UUID agentId, boolean shutdown) {
            communicator.onAgentRemoved(agentId, shutdown);
        }

        abstract void completeSessionOpening(CompletableFuture<Boolean> completion);

        abstract void completeTestExecution(CompletableFuture<TestPartitionOutcome> completion, Clock clock);

        abstract void completeSessionClosing(CompletableFuture<Boolean> completion);

        abstract CompletableFuture<Boolean> sessionOpeningResult();

        abstract CompletableFuture<TestExecutor.CompletionState> testExecutionResult();

        abstract CompletableFuture<Boolean> sessionClosingResult();

        /**
         * Ends quietly: pending and later calls get false or an incomplete result, and the
         * communicator is not told.
         */
        private static final class IdleTerminalState extends TerminalState {

            static final TerminalState INSTANCE = new IdleTerminalState();

            @Override
            void notifyCommunicator(SubscriptionCommunicator communicator, UUID agentId, boolean shutdown) {
                //no notification
            }

            @Override
            void completeSessionOpening(CompletableFuture<Boolean> completion) {
                completion.complete(false);
            }

            @Override
            void completeTestExecution(CompletableFuture<TestPartitionOutcome> completion, Clock clock) {
                // Completing normally with an incomplete outcome lets execute's continuation run,
                // unlike a cancellation.
                completion.complete(TestPartitionOutcome.incomplete(clock.instant()));
            }

            @Override
            void completeSessionClosing(CompletableFuture<Boolean> completion) {
                completion.complete(false);
            }

            @Override
            CompletableFuture<Boolean> sessionOpeningResult() {
                return CompletableFuture.completedFuture(false);
            }

            @Override
            CompletableFuture<TestExecutor.CompletionState> testExecutionResult() {
                return CompletableFuture.completedFuture(TestExecutor.CompletionState.INCOMPLETE);
            }

            @Override
            CompletableFuture<Boolean> sessionClosingResult() {
                return CompletableFuture.completedFuture(false);
            }
        }

        /**
         * Cancelling the pending future skips the continuations in startSession, execute and
         * submitRequest, so the state stays where it was; later calls throw instead of returning a
         * future.
         */
        private static final class CancelledTerminalState extends TerminalState {

            static final TerminalState INSTANCE = new CancelledTerminalState();

            @Override
            void completeSessionOpening(CompletableFuture<Boolean> completion) {
                completion.cancel(true);
            }

            @Override
            void completeTestExecution(CompletableFuture<TestPartitionOutcome> completion, Clock clock) {
                completion.cancel(true);
            }

            @Override
            void completeSessionClosing(CompletableFuture<Boolean> completion) {
                completion.cancel(true);
            }

            @Override
            CompletableFuture<Boolean> sessionOpeningResult() {
                throw new RejectedExecutionException();
            }

            @Override
            CompletableFuture<TestExecutor.CompletionState> testExecutionResult() {
                throw new RejectedExecutionException();
            }

            @Override
            CompletableFuture<Boolean> sessionClosingResult() {
                throw new RejectedExecutionException();
            }
        }

        /**
         * Pending open and close futures fail with the error, while a pending execution completes
         * normally with an error outcome, so execute's continuation still reports it.
         */
        private static final class FailedTerminalState extends TerminalState {
            private final Throwable error;

            FailedTerminalState(Throwable error) {
                this.error = error;
            }

            @Override
            void completeSessionOpening(CompletableFuture<Boolean> completion) {
                completion.completeExceptionally(error);
            }

            @Override
            void completeTestExecution(CompletableFuture<TestPartitionOutcome> completion, Clock clock) {
                completion.complete(TestPartitionOutcome.error(clock.instant(), error));
            }

            @Override
            void completeSessionClosing(CompletableFuture<Boolean> completion) {
                completion.completeExceptionally(error);
            }

            @Override
            CompletableFuture<Boolean> sessionOpeningResult() {
                return Futures.failedFuture(error);
            }

            @Override
            CompletableFuture<TestExecutor.CompletionState> testExecutionResult() {
                return Futures.failedFuture(error);
            }

            @Override
            CompletableFuture<Boolean> sessionClosingResult() {
                return Futures.failedFuture(error);
            }
        }
    }

    /**
     * Wraps the caller's listener and tracks tests that have started but not completed, so an
     * incomplete partition can close them out.
     */
    private class TestEventForwarder implements ExecutionEventListener {

        private final ExecutionEventListener delegate;
        /**
         * Newest first; Deque.remove drops only the first matching id, so a test id started twice
         * needs two completions to leave the deque.
         */
        private final Deque<TestId> startedTestIds = new ArrayDeque<>();

        TestEventForwarder(ExecutionEventListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onOutput(PartitionExecution execution, TestPartitionStarted event) {
            delegate.onOutput(execution, event);
        }

        @Override
        public void onStarted(PartitionExecution execution, TestStarted event) {
            delegate.onStarted(execution, event);
            startedTestIds.addFirst(event.getTestId());
        }

        @Override
        public void onFinished(PartitionExecution execution, TestOutput event) {
            delegate.onFinished(execution, event);
        }

        @Override
        public void onError(PartitionExecution execution, TestCompleted event) {
            delegate.onError(execution, event);
            startedTestIds.remove(event.getTestId());
        }

        @Override
        public void onCompletion(PartitionExecution execution, TestPartitionOutcome event) {
            // tests still running when the partition ends incomplete are reported as skipped
            if (event.result().status() == TestPartitionOutcome.Result.Status.INCOMPLETE) {
                // Example: tests A and B started and only A completed; an incomplete outcome sends
                // a SKIPPED completion for B before the outcome itself.
                startedTestIds.forEach(testId -> {
                    delegate.onError(execution, TestCompleted.create(clock.instant(), testId, TestResult.create(TestResult.Status.SKIPPED)));
                });
            }
            delegate.onCompletion(execution, event);
        }
    }

    /**
     * Normal path: IDLE, WAITING_FOR_SESSION_OPENING, SESSION_AVAILABLE, then
     * WAITING_FOR_TEST_EXECUTION and back any number of times, then WAITING_FOR_SESSION_CLOSING
     * and back to IDLE; from each FAILED state only closing is allowed.
     */
    enum SessionState {
        IDLE,
        WAITING_FOR_SESSION_OPENING,
        SESSION_AVAILABLE,
        SESSION_OPENING_FAILED,
        WAITING_FOR_TEST_EXECUTION,
        TEST_EXECUTION_FAILED,
        WAITING_FOR_SESSION_CLOSING,
        SESSION_CLOSING_FAILED
    }
}
