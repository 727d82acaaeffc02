/*
 * Drives one remote build agent through a session lifecycle over a WebSocket channel: open a
 * session, run partitions in it, then close it while receiving output files. submit, runPartition
 * and dispatch are synchronized. Each checks the State machine, sends a serialized request to the
 * agent and returns a future held in a volatile request field. onMessage is called from the
 * channel; it deserializes replies and completes whichever request is pending, and the future
 * callbacks then clear the field and move the state. complete, fail and getReacquisitionListener
 * end the executor. They record a TerminalState that answers later calls, settle the pending
 * request, unregister the agent and may ask the acquisition to terminate it.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.client.executor.ExecutionMessageForwarder;
import com.torronix.enterprise.testdistribution.client.executor.ExecutionMessageListener;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorProvider.Listener;
import com.torronix.enterprise.testdistribution.client.executor.FailureReporter;
import com.torronix.enterprise.testdistribution.client.executor.OutputHandlerCompletion;
import com.torronix.enterprise.testdistribution.client.executor.PartitionExecution;
import com.torronix.enterprise.testdistribution.client.executor.SessionCompletion;
import com.torronix.enterprise.testdistribution.client.executor.SessionEventListener;
import com.torronix.enterprise.testdistribution.client.executor.TestExecutor;
import com.torronix.enterprise.testdistribution.client.executor.TestExecutor.Outcome;
import com.torronix.enterprise.testdistribution.client.executor.TestExecutor.ReacquisitionListener;
import com.torronix.enterprise.testdistribution.client.executor.TestPartition;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionCompletion;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionCompletion.PartitionResult;
import com.torronix.enterprise.testdistribution.client.executor.event.OutputFileReceivedEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.OutputFileRequestedEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.PartitionStartedEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.TestExecutionFailure;
import com.torronix.enterprise.testdistribution.client.output.OutputHandler;
import com.torronix.enterprise.testdistribution.client.output.OutputHandler.Fragment;
import com.torronix.enterprise.testdistribution.common.client.websocket.IncomingMessageListener;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketChannel;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.AgentRequest;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecutionMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.JvmOutputMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.PartitionFailedMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.PartitionFinishedMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.PartitionMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.PartitionResultMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ProtocolMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SkipReason;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;
import com.torronix.enterprise.testdistribution.obfuscated.message.FileChunkMessage;
import com.torronix.enterprise.testdistribution.obfuscated.message.Message;
import com.torronix.enterprise.testdistribution.obfuscated.message.ReceiveOutputFileCommand;
import com.torronix.enterprise.testdistribution.obfuscated.message.WorkerMessage;
import com.torronix.enterprise.testdistribution.obfuscated.message.WorkerReadyMessage;
import com.torronix.enterprise.testdistribution.obfuscated.command.BooleanSerializer;
import com.torronix.enterprise.testdistribution.obfuscated.command.EnumSerializer;
import com.torronix.enterprise.testdistribution.obfuscated.command.IntegerSerializer;
import com.torronix.enterprise.testdistribution.obfuscated.command.LongSerializer;
import com.torronix.enterprise.testdistribution.obfuscated.command.OpenSessionRemotelyCommand;
import com.torronix.enterprise.testdistribution.obfuscated.command.OpenSessionRemotelyFailed;
import com.torronix.enterprise.testdistribution.obfuscated.command.OpenSessionRemotelySucceeded;
import com.torronix.enterprise.testdistribution.obfuscated.command.PathSerializer;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.AgentDescriptor;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestExecutionContext;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestExecutorDescriptor;
import com.torronix.enterprise.testdistribution.obfuscated.futures.ExceptionUnwrapper;
import com.torronix.enterprise.testdistribution.obfuscated.serialization.SerializerRegistry;
import com.torronix.enterprise.testdistribution.obfuscated.session2.SessionListener;
import com.torronix.enterprise.testdistribution.obfuscated.protocol2.MessageEnvelope;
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

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Thread safety rests on two mechanisms: state-changing calls hold the instance monitor, while the
 * request, session and listener fields are volatile so the channel's delivery thread can read them
 * without locking.
 */
@ThreadSafe
public class RemoteTestExecutor implements TestExecutor, IncomingMessageListener {

    private static final Logger log = LoggerFactory.getLogger(RemoteTestExecutor.class);

    /**
     * A named null passed to the result handlers to mean success, so those call sites read as "no
     * failure" rather than a bare null.
     */
    @Nullable
    private static final ThrowablePlaceholder NO_FAILURE = null;

    /**
     * Derived from the AgentDescriptor in the constructor; its id is the key used both to
     * unregister from AgentRegistry and to terminate the agent.
     */
    private final TestExecutorDescriptor agentDescriptor;

    /**
     * Both fields hold the same object: the constructor's type bound T requires one argument that
     * is a SessionEventListener and a FailureReporter at once.
     */
    private final SessionEventListener executorListener;
    private final FailureReporter agentListener;

    private final WebSocketChannel<Message> agentChannel;
    private final Listener providerListener;

    private final AgentRegistry executorRegistry;
    private final ExecutorAcquisition subscriptionCommunicator;

    private final ThrowablePlaceholder.ThrowableFactory throwableFactory;
    private final SpecProvider remoteOptionsProvider;

    private final Clock clock;

    /**
     * Set only when the agent sends an EnumSerializer message; isRemote returns it and finishWith
     * passes it to terminateAgent.
     */
    private volatile boolean shutdownRequested;

    /**
     * Changed only through setState, which takes the monitor; the future callbacks, which run
     * outside the public methods' lock, reach it that way too.
     */
    private volatile State state = State.IDLE;

    /**
     * Set by submit and cleared when the close future completes; currentSessionId throws
     * NullPointerException while it is null.
     */
    @Nullable
    private volatile SessionId sessionId;

    @Nullable
    private volatile SessionListener outputListener;

    /**
     * Non-null only while the open request awaits the agent's reply; handlers read it once into a
     * local so a concurrent clear cannot null it between the check and the use.
     */
    @Nullable
    private volatile SessionCompletion sessionOpenRequest;

    /**
     * Non-null from runPartition until the completion event has been forwarded; test messages
     * arriving outside that window are only logged.
     */
    @Nullable
    private volatile PartitionExecution partitionExecutionRequest;

    /**
     * Non-null while closing; its output handler is what turns incoming file messages into
     * fragments, so file messages outside this window are only logged.
     */
    @Nullable
    private volatile OutputHandlerCompletion sessionCloseRequest;

    /**
     * Null until the first of complete, fail or getReacquisitionListener; after that every public
     * call answers through it and sends nothing to the agent.
     */
    @Nullable
    @GuardedBy("this")
    private TerminalState terminalState;

    /**
     * Registers itself on the channel as the last step, after every field is assigned, so incoming
     * messages always find the listeners and descriptor set.
     */
    public <T extends SessionEventListener & FailureReporter> RemoteTestExecutor(
            AgentDescriptor agentDescriptor,
            WebSocketChannel<Message> channel,
            SpecProvider remoteOptionsProvider,
            Clock clock,
            T executorListener,
            Listener providerListener,
            AgentRegistry executorRegistry,
            ExecutorAcquisition subscriptionCommunicator,
            ThrowablePlaceholder.ThrowableFactory throwableFactory
    ) {
        this.agentDescriptor = TestExecutorDescriptor.fromAgentDescriptor(agentDescriptor);
        this.agentChannel = channel;
        this.remoteOptionsProvider = remoteOptionsProvider;
        this.clock = clock;

        this.executorListener = executorListener;
        this.agentListener = executorListener;

        this.providerListener = providerListener;
        this.executorRegistry = executorRegistry;
        this.subscriptionCommunicator = subscriptionCommunicator;
        this.throwableFactory = throwableFactory;

        channel.addListener(this);
    }

    UUID agentId() {
        return this.agentDescriptor.getId();
    }

    @Override
    public TestExecutorDescriptor getDescriptor() {
        return agentDescriptor;
    }

    @Override
    public synchronized CompletableFuture<Boolean> submit(SessionId sessionId, SessionListener listener) {
        // Once terminated no command is sent; a completed executor, for example, returns a future
        // already holding false.
        if (terminalState != null) {
            return terminalState.sessionOpenFuture();

        }

        // Throws RejectedExecutionException unless IDLE, so a second submit without a close in
        // between is refused.
        requireState(State.IDLE);
        setState(State.WAITING_FOR_SESSION_OPENING);

        this.sessionId = sessionId;
        final SessionCompletion sessionOpenRequest;
        this.outputListener = listener;
        this.sessionOpenRequest = sessionOpenRequest = SessionCompletion.create(sessionId, listener);

        // The open command carries the session id plus the exec spec and remote options, both read
        // fresh from the provider at this moment.
        sendMessage(OpenSessionRemotelyCommand.create(sessionId, remoteOptionsProvider.getExecSpec(), remoteOptionsProvider.getRemoteOptions()));

        // These callbacks run outside the monitor, on whichever thread completes the future. The
        // request field is cleared before the state changes, so a late duplicate reply is only
        // logged. If the future fails, the request is cleared, the state moves to
        // SESSION_OPENING_FAILED and the failure is passed on to the caller.
        return sessionOpenRequest.future().whenComplete((succeeded, failure) -> {
            this.sessionOpenRequest = null;
            // For example, a reply of true with no failure gives SESSION_AVAILABLE; false, as
            // IdleTerminalState supplies, or any exception gives SESSION_OPENING_FAILED.
            setState(failure == null && succeeded ? State.SESSION_AVAILABLE : State.SESSION_OPENING_FAILED);
        });
    }

    @Override
    public synchronized CompletableFuture<Outcome> runPartition(
            SessionId sessionId, TestPartition partition, ExecutionMessageListener testEventListener) {
        if (terminalState != null) {
            return terminalState.partitionFuture();
        }

        // Requires an open session; the waiting state then refuses a second partition until this
        // one completes.
        requireState(State.SESSION_AVAILABLE);
        setState(State.WAITING_FOR_TEST_EXECUTION);

        final PartitionExecution partitionExecutionRequest;
        // TrackingTestListener wraps the caller's listener so that tests still running when the
        // partition ends INCOMPLETE are reported as skipped.
        this.partitionExecutionRequest = partitionExecutionRequest = PartitionExecution.create(
                sessionId, partition, agentDescriptor, new TrackingTestListener(testEventListener)
        );

        // The started event is forwarded before the command is sent, so listeners see it ahead of
        // any test message the agent sends in reply.
        partitionExecutionRequest.messageForwarder().onEvent(PartitionStartedEvent.create(
                clock.instant(),
                partition.getExecuteTestsCommand().getTestPlan().getTestIds(),
                partition.getEstimatedDuration(),
                partition.getRetryCount()
        ));

        // The request built by PathSerializer.create carries the partition number and its
        // execute-tests command.
        sendMessage(PathSerializer.create(
                partition.getPartitionNumber(), partition.getExecuteTestsCommand()
        ));

        // Runs once the completion event arrives. The event is forwarded first, which lets
        // TrackingTestListener emit skips, and only then is the request cleared and the state
        // chosen. If a terminal state cancels the future, this step is skipped and the returned
        // future fails.
        return partitionExecutionRequest.future().thenCompose(event -> {
            partitionExecutionRequest.messageForwarder().onEvent(event);
            this.partitionExecutionRequest = null;

            // Only ERROR leads to TEST_EXECUTION_FAILED; any other status, INCOMPLETE included,
            // returns to SESSION_AVAILABLE so another partition can run.
            setState(event.getResult().getStatus() != PartitionResult.Status.ERROR
                            ? State.SESSION_AVAILABLE
                            : State.TEST_EXECUTION_FAILED
            );

            return Outcome.fromEvent(event);
        });
    }

    @Override
    public synchronized CompletableFuture<Boolean> dispatch(OutputHandler outputHandler) {
        if (terminalState != null) {
            return terminalState.sessionCloseFuture();
        }

        // Closing is allowed from a usable session and from each failure state, so a session whose
        // open, run or earlier close failed can still be torn down. It is refused while IDLE or
        // while another request is pending.
        requireAnyState(State.SESSION_AVAILABLE, State.SESSION_OPENING_FAILED, State.TEST_EXECUTION_FAILED, State.SESSION_CLOSING_FAILED);
        setState(State.WAITING_FOR_SESSION_CLOSING);

        final OutputHandlerCompletion sessionCloseRequest;
        // The output handler travels with the request so file messages arriving before the close
        // reply can be converted into fragments.
        this.sessionCloseRequest = sessionCloseRequest = OutputHandlerCompletion.create(outputHandler);

        // The request sent here takes no arguments; the agent's reply is matched to
        // sessionCloseRequest by onSessionCloseResult.
        sendMessage(LongSerializer.create());

        // Session id and output listener are dropped whether closing succeeded or not, so later
        // JVM output or file messages are only logged; success returns to IDLE, ready for another
        // submit.
        return sessionCloseRequest.future().whenComplete((succeeded, failure) -> {
            this.sessionId = null;
            this.outputListener = null;
            this.sessionCloseRequest = null;
            setState(failure == null && succeeded ? State.IDLE : State.SESSION_CLOSING_FAILED);
        });
    }


    /**
     * Ends without error: a pending request completes with a neutral value, and because
     * IdleTerminalState overrides stopAgent, terminateAgent is not called.
     */
    synchronized void complete() {
        finishWith(TerminalState.completed());
    }

    /**
     * A pending open or close future fails with the cause, while a pending partition completes
     * normally with an event carrying the cause.
     */
    synchronized void fail(Throwable cause) {
        finishWith(TerminalState.failed(cause));
    }

    /**
     * Cancels any pending request and makes later public calls throw RejectedExecutionException;
     * the returned listener forwards to the acquisition's cancelRequest.
     */
    @Override
    public synchronized ReacquisitionListener getReacquisitionListener() {
        finishWith(TerminalState.cancelled());
        return subscriptionCommunicator::cancelRequest;
    }

    /**
     * Reports whether the agent has sent an EnumSerializer message.
     */
    @Override
    public boolean isRemote() {
        return this.shutdownRequested;
    }

    private synchronized void finishWith(TerminalState terminalState) {
        // Only the first terminal state is kept for later public calls. The rest of this method
        // uses the state passed in, so a second call detaches, settles and stops with its own
        // state.
        if (this.terminalState == null) {
            this.terminalState = terminalState;
        }

        // Detaching before the pending request is settled stops further agent replies from being
        // routed to this executor.
        agentChannel.removeListener(this);

        // Only the request that matches the current waiting state is settled; in any other state
        // nothing is pending and nothing is completed.
        switch (state) {
            case WAITING_FOR_SESSION_OPENING: {
                SessionCompletion currentRequest = this.sessionOpenRequest;
                if (currentRequest != null) {
                    terminalState.completeSessionOpen(currentRequest.future());
                }
                break;
            }

            case WAITING_FOR_TEST_EXECUTION: {
                PartitionExecution currentRequest = this.partitionExecutionRequest;
                if (currentRequest != null) {
                    terminalState.completePartition(currentRequest.future(), clock);
                }
                break;
            }

            case WAITING_FOR_SESSION_CLOSING: {
                OutputHandlerCompletion currentRequest = this.sessionCloseRequest;
                if (currentRequest != null) {
                    terminalState.completeSessionClose(currentRequest.future());
                }
                break;
            }

            default:
                break;
        }

        // The agent is unregistered on every path; whether terminateAgent runs depends on the
        // terminal state, and shutdownRequested is passed along.
        this.executorRegistry.unregister(agentId());
        terminalState.stopAgent(subscriptionCommunicator, agentId(), this.shutdownRequested);
    }

    /**
     * Requests go through the shared serializer module, then into an envelope inside a
     * WorkerMessage; onMessage reverses this with the same module.
     */
    private void sendMessage(AgentRequest message) {
        agentChannel.send(WorkerMessage.of(MessageEnvelope.of(SerializerRegistry.getSerializerModule().serialize(message))));
    }

    /**
     * Message types not tested below are ignored. A WorkerReadyMessage is passed to the provider
     * listener's onComplete together with this executor.
     */
    public void onMessage(Message message) {
        if (message instanceof WorkerMessage) {
            // A payload that does not deserialize to a ProtocolMessage throws ClassCastException
            // here.
            final ProtocolMessage testExecutionProtocolMessage = (ProtocolMessage) SerializerRegistry.getSerializerModule().deserialize(((WorkerMessage) message).getPayload().getBytes());
            handleProtocolMessage(testExecutionProtocolMessage);

        } else if (message instanceof ReceiveOutputFileCommand) {
            handleOutputFile((ReceiveOutputFileCommand) message);

        } else if (message instanceof FileChunkMessage) {
            handleFileChunk((FileChunkMessage) message);

        } else if (message instanceof WorkerReadyMessage) {
            providerListener.onComplete(this);
        }
    }

    @SuppressFBWarnings(value = "SECPTI", justification = "Reading path that we created on the build agent is intentional")
    private void handleOutputFile(ReceiveOutputFileCommand command) {
        // Output file requests are accepted only while a close request is pending, because the
        // output handler comes from it; a null fragment means no event is emitted.
        OutputHandlerCompletion request = this.sessionCloseRequest;
        if (request != null) {
            Fragment fragment = request.outputHandler().toFragment(command, currentSessionId());
            if (fragment != null) {
                executorListener.onExecutionEvent(agentDescriptor, OutputFileRequestedEvent.create(
                        clock.instant(), fragment.getPath(), command.isDirectory()
                ));
            }

        } else {
            log.warn("Could not process output file request because session is already completed: {}", command);
        }
    }

    private void handleFileChunk(FileChunkMessage fileChunkMessage) {
        OutputHandlerCompletion request = this.sessionCloseRequest;
        if (request != null) {
            Fragment fragment = request.outputHandler().toFragment(fileChunkMessage, currentSessionId());
            // Only the last chunk of a file produces an OutputFileReceivedEvent; earlier chunks go
            // to the handler without an event.
            if (fragment != null && fileChunkMessage.isLast()) {
                executorListener.onExecutionEvent(agentDescriptor, OutputFileReceivedEvent.create(
                        clock.instant(), fragment.getPath(), fragment.getOffset(), fragment.getContent()
                ));
            }

        } else {
            log.warn("Could not process output file because session is already completed: {}", fileChunkMessage);
        }
    }

    /**
     * Checks run top to bottom and the first matching instanceof wins; any other type throws
     * IllegalArgumentException, which propagates out of onMessage.
     */
    private void handleProtocolMessage(ProtocolMessage message) {
        if (message instanceof PartitionFinishedMessage) {
            onPartitionFinished((PartitionFinishedMessage) message);

        } else if (message instanceof PartitionFailedMessage) {
            onPartitionFailed((PartitionFailedMessage) message);

        } else if (message instanceof PartitionResultMessage) {
            onTestStarted((PartitionResultMessage) message);

        } else if (message instanceof PartitionMessage) {
            onTestFinished((PartitionMessage) message);

        } else if (message instanceof ExecutionMessage) {
            onTestOutput((ExecutionMessage) message);

        } else if (message instanceof JvmOutputMessage) {
            onJvmOutput((JvmOutputMessage) message);

        } else if (message instanceof OpenSessionRemotelySucceeded) {
            onSessionOpenResult(NO_FAILURE);

        } else if (message instanceof OpenSessionRemotelyFailed) {
            onSessionOpenResult(((OpenSessionRemotelyFailed) message).getFailure());

        } else if (message instanceof BooleanSerializer) {
            onSessionCloseResult(NO_FAILURE);

        } else if (message instanceof IntegerSerializer) {
            onSessionCloseResult(((IntegerSerializer) message).getFailure());

        } else if (message instanceof EnumSerializer) {
            // The flag is set before the failure is reported, so isRemote and any later
            // terminateAgent call already see it.
            this.shutdownRequested = true;
            agentListener.reportFailure(agentDescriptor, ((EnumSerializer) message).getReason());

        } else {
            throw new IllegalArgumentException("Unknown message " + message);
        }
    }

    private void onSessionOpenResult(@Nullable ThrowablePlaceholder failure) {
        // Completing the future triggers submit's callback, which clears the request and moves the
        // state; a reply with no pending request is logged and dropped.
        SessionCompletion request = this.sessionOpenRequest;
        if (request != null) {
            if (failure != null) {
                log.warn("Could not open session on agent: {}", failure);
                request.future().completeExceptionally(
                        TestExecutionFailure.create(agentDescriptor, failure, throwableFactory)
                );

            } else {
                request.future().complete(true);
            }

        } else {
            log.warn("Could not complete session-open request because it was already completed");
        }
    }

    private void onPartitionFinished(PartitionFinishedMessage message) {
        // The passed flag, retries and retry selectors from the agent become the completion event
        // that runPartition's thenCompose forwards.
        PartitionExecution request = this.partitionExecutionRequest;
        if (request != null) {
            ExecutionCompletion testPartitionFinished = ExecutionCompletion.create(
                    clock.instant(), message.isPassed(), message.getRetries(), message.getRetrySelectors()
            );

            request.future().complete(testPartitionFinished);

        } else {
            log.warn("Could not complete execution because it was already completed: {}", message);
        }
    }

    private void onPartitionFailed(PartitionFailedMessage message) {
        final PartitionExecution request = this.partitionExecutionRequest;
        if (request != null) {
            TestExecutionFailure failure = TestExecutionFailure.create(agentDescriptor, message.getFailure(), throwableFactory);
            // Recoverability only chooses which ExecutionCompletion factory receives the failure:
            // the TestExecutionFailure overload, or the Throwable one through the cast.
            ExecutionCompletion event = message.isRecoverableFailure() ? ExecutionCompletion.create(clock.instant(), failure) : ExecutionCompletion.create(clock.instant(), (Throwable) failure);
            request.future().complete(event);
        } else {
            log.warn("Could not complete execution because it was already completed: {}", message);
        }
    }

    private void onJvmOutput(JvmOutputMessage event) {
        // JVM output goes to the session listener, not the partition forwarder, so it is reported
        // for the whole lifetime of the session, not just during a partition.
        SessionListener outputListener = this.outputListener;
        if (outputListener != null) {
            outputListener.onJvmOutput(event);

        } else {
            log.warn("Cannot report JVM output: {}", event);
        }
    }

    private void onTestStarted(PartitionResultMessage event) {
        notifyPartition(event, notifier -> notifier.onMessage(event));
    }

    private void onTestOutput(ExecutionMessage event) {
        notifyPartition(event, notifier -> notifier.onMessage(event));
    }

    private void onTestFinished(PartitionMessage event) {
        notifyPartition(event, notifier -> notifier.onMessage(event));
    }

    /**
     * Test events reach the forwarder only while a partition runs; the event parameter is used
     * only in the log message.
     */
    private <T extends TestMessage> void notifyPartition(T event, Consumer<ExecutionMessageForwarder> whenRequestAvailable) {
        PartitionExecution request = this.partitionExecutionRequest;
        if (request != null) {
            whenRequestAvailable.accept(request.messageForwarder());

        } else {
            log.warn("Cannot report because test execution is not running: {}", event);
        }
    }

    private void onSessionCloseResult(@Nullable ThrowablePlaceholder failure) {
        // Mirrors onSessionOpenResult for closing; dispatch's callback then clears the session and
        // moves to IDLE or SESSION_CLOSING_FAILED.
        OutputHandlerCompletion request = this.sessionCloseRequest;
        if (request != null) {
            if (failure != null) {
                log.warn("Could not close session on agent: {}", failure);
                request.future().completeExceptionally(
                        TestExecutionFailure.create(agentDescriptor, failure, throwableFactory)
                );

            } else {
                request.future().complete(true);
            }

        } else {
            log.warn("Could not complete session-close request because it was already completed");
        }
    }

    /**
     * Throws NullPointerException when no session id is set.
     */
    private SessionId currentSessionId() {
        return Objects.requireNonNull(this.sessionId);
    }

    private synchronized void requireState(State expectedState) {
        requireAnyState(expectedState);
    }

    /**
     * Example: state IDLE checked against SESSION_AVAILABLE throws with "Unexpected state:
     * current=IDLE, expected=[SESSION_AVAILABLE]".
     */
    private synchronized void requireAnyState(State... expectedStates) {
        List<State> expected = Arrays.stream(expectedStates).collect(Collectors.toList());
        if (!expected.contains(this.state)) {
            String inUnexpectedStateMessage = String.format(
                    "Unexpected state: current=%s, expected=[%s]",
                    this.state,
                    expected.stream().map(Enum::name).collect(Collectors.joining(", "))
            );

            log.debug(inUnexpectedStateMessage);
            throw new RejectedExecutionException(inUnexpectedStateMessage);
        }
    }

    private synchronized void setState(State newState) {
        // Writes of the same state are skipped, so only real transitions are traced.
        if (newState != this.state) {
            log.trace("Transitioning from {} to {}", this.state, newState);
            this.state = newState;
        }
    }

    /**
     * Entry point from the channel; a delivered object that is not a Message throws
     * ClassCastException.
     */
    @Override
    public void onIncomingMessage(Object message) {
        onMessage((Message) message);
    }

    /**
     * Each subclass decides how a pending future is settled and what later public calls return; by
     * default stopAgent asks the acquisition to terminate the agent.
     */
    private abstract static class TerminalState {
        static TerminalState cancelled() {
            return CancelledState.INSTANCE;
        }

        static TerminalState completed() {
            return IdleTerminalState.INSTANCE;
        }

        static TerminalState failed(Throwable error) {
            return new FailedState(error);
        }

        void stopAgent(ExecutorAcquisition communicator, UUID agentId, boolean shutdown) {
            communicator.terminateAgent(agentId, shutdown);
        }

        abstract void completeSessionOpen(CompletableFuture<Boolean> completion);

        abstract void completePartition(CompletableFuture<ExecutionCompletion> completion, Clock clock);

        abstract void completeSessionClose(CompletableFuture<Boolean> completion);

        abstract CompletableFuture<Boolean> sessionOpenFuture();

        abstract CompletableFuture<Outcome> partitionFuture();

        abstract CompletableFuture<Boolean> sessionCloseFuture();

        /**
         * Used by complete(): open and close resolve to false, a partition completes with a
         * timestamp-only event, new partition calls get INCOMPLETE, and the agent is not
         * terminated.
         */
        private static final class IdleTerminalState extends TerminalState {
            private IdleTerminalState() {
            }

            static final TerminalState INSTANCE = new IdleTerminalState();

            @Override
            void stopAgent(ExecutorAcquisition communicator, UUID agentId, boolean shutdown) {
                // do nothing
            }

            @Override
            void completeSessionOpen(CompletableFuture<Boolean> completion) {
                completion.complete(false);
            }

            @Override
            void completePartition(CompletableFuture<ExecutionCompletion> completion, Clock clock) {
                completion.complete(ExecutionCompletion.create(clock.instant()));
            }

            @Override
            void completeSessionClose(CompletableFuture<Boolean> completion) {
                completion.complete(false);
            }

            @Override
            CompletableFuture<Boolean> sessionOpenFuture() {
                return CompletableFuture.completedFuture(false);
            }

            @Override
            CompletableFuture<Outcome> partitionFuture() {
                return CompletableFuture.completedFuture(Outcome.INCOMPLETE);
            }

            @Override
            CompletableFuture<Boolean> sessionCloseFuture() {
                return CompletableFuture.completedFuture(false);
            }
        }

        /**
         * Used on reacquisition: pending futures are cancelled with interruption requested, new
         * calls throw RejectedExecutionException, and the default stopAgent terminates the agent.
         */
        private static final class CancelledState extends TerminalState {
            private CancelledState() {
            }

            static final TerminalState INSTANCE = new CancelledState();

            @Override
            void completeSessionOpen(CompletableFuture<Boolean> completion) {
                completion.cancel(true);
            }

            @Override
            void completePartition(CompletableFuture<ExecutionCompletion> completion, Clock clock) {
                completion.cancel(true);
            }

            @Override
            void completeSessionClose(CompletableFuture<Boolean> completion) {
                completion.cancel(true);
            }

            @Override
            CompletableFuture<Boolean> sessionOpenFuture() {
                throw new RejectedExecutionException();
            }

            @Override
            CompletableFuture<Outcome> partitionFuture() {
                throw new RejectedExecutionException();
            }

            @Override
            CompletableFuture<Boolean> sessionCloseFuture() {
                throw new RejectedExecutionException();
            }
        }

        /**
         * The partition future completes normally with an event holding the cause, so
         * runPartition's chain still runs; the open and close futures fail directly, and new calls
         * get failed futures.
         */
        private static final class FailedState extends TerminalState {
            private final Throwable cause;

            FailedState(Throwable error) {
                this.cause = error;

            }

            @Override
            void completeSessionOpen(CompletableFuture<Boolean> completion) {
                completion.completeExceptionally(cause);
            }

            @Override
            void completePartition(CompletableFuture<ExecutionCompletion> completion, Clock clock) {
                completion.complete(ExecutionCompletion.create(clock.instant(), cause));
            }

            @Override
            void completeSessionClose(CompletableFuture<Boolean> completion) {
                completion.completeExceptionally(cause);
            }

            @Override
            CompletableFuture<Boolean> sessionOpenFuture() {
                return ExceptionUnwrapper.failedFuture(cause);
            }

            @Override
            CompletableFuture<Outcome> partitionFuture() {
                return ExceptionUnwrapper.failedFuture(cause);
            }

            @Override
            CompletableFuture<Boolean> sessionCloseFuture() {
                return ExceptionUnwrapper.failedFuture(cause);
            }
        }
    }

    /**
     * Each WAITING state has a matching request field, and of the public calls each FAILED state
     * admits only dispatch.
     */
    enum State {
        IDLE,
        WAITING_FOR_SESSION_OPENING,
        SESSION_AVAILABLE,
        SESSION_OPENING_FAILED,
        WAITING_FOR_TEST_EXECUTION,
        TEST_EXECUTION_FAILED,
        WAITING_FOR_SESSION_CLOSING,
        SESSION_CLOSING_FAILED,
    }

    /**
     * Keeps the ids of tests that have started but not finished, newest first, so they can be
     * reported when a partition ends INCOMPLETE.
     */
    private class TrackingTestListener implements ExecutionMessageListener {

        private final ExecutionMessageListener delegate;
        private final Deque<TestId> startedTestIds = new ArrayDeque<>();

        TrackingTestListener(ExecutionMessageListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onMessage(TestExecutionContext execution, PartitionStartedEvent event) {
            delegate.onMessage(execution, event);
        }

        @Override
        public void onMessage(TestExecutionContext execution, PartitionResultMessage event) {
            delegate.onMessage(execution, event);
            // addFirst puts the newest started test at the head, so any skip reports go out newest
            // first.
            startedTestIds.addFirst(event.getTestId());
        }

        @Override
        public void onMessage(TestExecutionContext execution, ExecutionMessage event) {
            delegate.onMessage(execution, event);
        }

        @Override
        public void onMessage(TestExecutionContext execution, PartitionMessage event) {
            delegate.onMessage(execution, event);
            // Removes the first matching occurrence; a finish for an id that never started changes
            // nothing.
            startedTestIds.remove(event.getTestId());
        }

        @Override
        public void onMessage(TestExecutionContext execution, ExecutionCompletion event) {
            // Example: tests A and B start and A finishes, then the partition ends INCOMPLETE; a
            // skipped PartitionMessage for B is delivered before the completion event.
            if (event.getResult().getStatus() == PartitionResult.Status.INCOMPLETE) {
                // tests that were started but never finished are reported as skipped
                startedTestIds.forEach(id -> delegate.onMessage(
                        execution,
                        PartitionMessage.create(
                                clock.instant(), id, SkipReason.create(SkipReason.Status.SKIPPED)
                        )
                ));
            }

            delegate.onMessage(execution, event);
        }
    }
}
