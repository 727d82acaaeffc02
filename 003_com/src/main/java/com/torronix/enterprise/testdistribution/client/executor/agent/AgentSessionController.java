/*
 * Drives one remote agent through a session on the client side. It sends open, execute and close
 * commands as serialized envelopes over the agent's message channel, and completes the matching
 * pending future when the agent's reply arrives through onIncomingMessage. A SessionState field
 * enforces call order: openSession runs from IDLE, executeTests only from SESSION_AVAILABLE, and
 * closeSession from the available or any failed state. Each call moves to a WAITING state until
 * its reply stage sets the next state. Test events, output and output-file transfers received
 * meanwhile are forwarded to the pending request's listener. finish, fail and close switch to a
 * terminal state, which detaches the channel, resolves the pending request, unregisters the agent
 * and fixes what later public calls return.
 */
package com.torronix.enterprise.testdistribution.client.executor.agent;

import com.torronix.enterprise.testdistribution.agent.protocol.message.session.AgentMessage;
import com.torronix.enterprise.testdistribution.agent.protocol.message.session.AgentReady;
import com.torronix.enterprise.testdistribution.agent.protocol.message.session.OutputFileChunk;
import com.torronix.enterprise.testdistribution.agent.protocol.message.session.OutputFileRequest;
import com.torronix.enterprise.testdistribution.agent.protocol.message.session.ProtocolEnvelope;
import com.torronix.enterprise.testdistribution.client.executor.ExecutionReporter;
import com.torronix.enterprise.testdistribution.client.executor.FileTransferListener;
import com.torronix.enterprise.testdistribution.client.execution.LifecycleListener;
import com.torronix.enterprise.testdistribution.client.execution.PartitionExecution;
import com.torronix.enterprise.testdistribution.client.execution.SessionClose;
import com.torronix.enterprise.testdistribution.client.execution.SessionOpen;
import com.torronix.enterprise.testdistribution.client.execution.TestExecutor;
import com.torronix.enterprise.testdistribution.client.execution.TestExecutorSource;
import com.torronix.enterprise.testdistribution.client.execution.TestPartition;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionFailedEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.ForkStartingEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.OutputFileRequestedEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.OutputFileTransferredEvent;
import com.torronix.enterprise.testdistribution.client.model.AgentDescriptor;
import com.torronix.enterprise.testdistribution.client.model.AgentInfo;
import com.torronix.enterprise.testdistribution.client.model.SessionId;
import com.torronix.enterprise.testdistribution.client.model.TestExecution;
import com.torronix.enterprise.testdistribution.client.output.OutputHandler;
import com.torronix.enterprise.testdistribution.common.io.Payload;
import com.torronix.enterprise.testdistribution.common.transport.channel.MessageChannel;
import com.torronix.enterprise.testdistribution.common.transport.channel.MessageListener;
import com.torronix.enterprise.testdistribution.common.transport.concurrent.Futures;
import com.torronix.enterprise.testdistribution.launcher.OutputListener;
import com.torronix.enterprise.testdistribution.launcher.RemoteTestException;
import com.torronix.enterprise.testdistribution.launcher.protocol.model.DiscoveryFailure;
import com.torronix.enterprise.testdistribution.launcher.protocol.model.ExecutionFinished;
import com.torronix.enterprise.testdistribution.launcher.protocol.model.OutputEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.model.ProtocolCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.model.ProtocolMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.model.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.model.TestFailedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.model.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.model.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.model.TestResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.model.TestStartedEvent;
import com.torronix.enterprise.testdistribution.session.protocol.model.CloseSessionCommand;
import com.torronix.enterprise.testdistribution.session.protocol.CloseSessionRemotelyFailed;
import com.torronix.enterprise.testdistribution.session.protocol.CloseSessionRemotelySucceeded;
import com.torronix.enterprise.testdistribution.session.protocol.EmptyResult;
import com.torronix.enterprise.testdistribution.session.protocol.model.ExecuteTestsRequest;
import com.torronix.enterprise.testdistribution.session.protocol.FailureResult;
import com.torronix.enterprise.testdistribution.session.protocol.model.OpenSessionCommand;
import com.torronix.enterprise.testdistribution.session.protocol.serialization.Serializers;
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

public class AgentSessionController implements MessageListener, TestExecutor {
    private static final Logger log = LoggerFactory.getLogger(AgentSessionController.class);

    /**
     * A typed null passed to handleSessionOpened and handleSessionClosed to mean a reply without
     * failure, so EmptyResult and CloseSessionRemotelySucceeded take the success branch.
     */
    @Nullable
    private static final DiscoveryFailure noFailure = null;

    private final AgentInfo agentInfo;
    private final FileTransferListener fileTransferListener;
    private final MessageChannel<AgentMessage> agentChannel;
    private final TestExecutorSource.ExecutorCallback providerListener;
    private final ExecutorRegistry executorRegistry;
    private final AgentSession subscriptionCommunicator;

    private final ExecutorSettings remoteOptions;

    private final Clock clock;

    /**
     * Current step of the lifecycle; all writes go through setState, and each public method checks
     * it under the object lock before sending, so a second openSession while
     * WAITING_FOR_SESSION_OPENING is rejected instead of sending a duplicate command.
     */
    private volatile SessionState state = SessionState.IDLE;

    @Nullable
    private volatile SessionId sessionId;

    @Nullable
    private volatile SessionOpen sessionOpenRequest;

    @Nullable
    private volatile PartitionExecution partitionRequest;

    @Nullable
    private volatile SessionClose sessionCloseRequest;

    /**
     * Not volatile because every read and write happens inside a synchronized method; once set,
     * the public methods answer from it and send nothing.
     */
    @Nullable
    private TerminalState terminalState;

    public AgentSessionController(
            AgentDescriptor agentDescriptor,
            MessageChannel<AgentMessage> agentChannel,
            ExecutorSettings remoteOptionsProvider,
            Clock clock,
            FileTransferListener outputFileTransferListener,
            TestExecutorSource.ExecutorCallback providerListener,
            ExecutorRegistry executorRegistry,
            AgentSession subscriptionCommunicator
    ) {
        this.agentInfo = AgentInfo.from(agentDescriptor);
        this.agentChannel = agentChannel;
        this.remoteOptions = remoteOptionsProvider;
        this.clock = clock;
        this.fileTransferListener = outputFileTransferListener;
        this.providerListener = providerListener;
        this.executorRegistry = executorRegistry;
        this.subscriptionCommunicator = subscriptionCommunicator;

        // Registers before any command can be sent, so agent replies reach handleMessage from
        // construction on; transitionTo removes the listener again.
        agentChannel.addListener(this);
    }

    UUID agentId() {
        return agentInfo.getId();
    }

    @Override
    public AgentInfo getAgentInfo() {
        return agentInfo;
    }

    /**
     * Moves IDLE to WAITING_FOR_SESSION_OPENING, records the session id and a SessionOpen holding
     * the output listener, then sends an OpenSessionCommand built from the executor settings'
     * options and settings; the returned future resolves with the agent's reply.
     */
    @Override
    public synchronized CompletableFuture<Boolean> openSession(
            SessionId sessionId,
            OutputListener listener
    ) {
        // After a terminal state no command is sent and the terminal state answers instead: false
        // after finish, a failed future after fail, and a thrown RejectedExecutionException after
        // close.
        if (terminalState != null) {
            return terminalState.openResult();
        }

        // Throws RejectedExecutionException unless IDLE, so a session must be closed successfully,
        // which returns to IDLE, before another can be opened.
        checkState(SessionState.IDLE);

        setState(SessionState.WAITING_FOR_SESSION_OPENING);
        this.sessionId = sessionId;
        SessionOpen sessionOpenRequest = SessionOpen.create(sessionId, listener);
        this.sessionOpenRequest = sessionOpenRequest;
        sendCommand(
                OpenSessionCommand.create(
                        remoteOptions.getOptions(),
                        remoteOptions.getSettings()
                )
        );

        // The state only moves on when the agent replies. An exceptional completion skips this
        // stage, so a failure reply from the agent sets SESSION_OPENING_FAILED before completing
        // the future, which lets a later closeSession pass its state check.
        return sessionOpenRequest
                .future()
                .thenCompose(
                        success -> {
                            this.sessionOpenRequest = null;
                            setState(success ? SessionState.SESSION_AVAILABLE : SessionState.SESSION_OPENING_FAILED);
                            return CompletableFuture.completedFuture(success);
                        }
                );
    }

    /**
     * Sends one partition's ExecuteTestsRequest while a session is available and resolves with the
     * event that ends it; the listener is wrapped in ForwardingListener so tests left running can
     * be reported as skipped.
     */
    @Override
    public synchronized CompletableFuture<TestExecutor.Outcome> executeTests(SessionId sessionId, TestPartition partition, LifecycleListener listener) {
        if (terminalState != null) {
            return terminalState.executionResult();
        }

        checkState(SessionState.SESSION_AVAILABLE);

        setState(SessionState.WAITING_FOR_TEST_EXECUTION);
        PartitionExecution partitionExecutionRequest = PartitionExecution.create(sessionId, partition, agentInfo, new ForwardingListener(listener));
        this.partitionRequest = partitionExecutionRequest;
        // The fork-starting report goes out before the command, so listeners see the planned test
        // ids and estimated duration ahead of any event for this partition.
        partitionExecutionRequest
                .listener()
                .reportForkStarting(
                        ForkStartingEvent.create(
                                clock.instant(),
                                partition.getExecuteTestsCommand().getTestPlan().getTestIds(),
                                partition.getEstimatedDuration()
                        )
                );
        sendCommand(
                ExecuteTestsRequest.create(
                        partition.getExecuteTestsCommand()
                )
        );

        // Every agent reply and the failed and idle terminal states complete this future normally
        // with an event, so this stage also runs for failures; only close() cancels it and skips
        // the stage.
        return partitionExecutionRequest
                .future()
                .thenCompose(
                        status -> {
                            // The end is reported before the request is cleared and the state
                            // reset, so listeners handle the event before another executeTests can
                            // be accepted.
                            partitionExecutionRequest.listener().reportExecutionEnded(status);

                            this.partitionRequest = null;
                            // Any status other than ERROR returns to SESSION_AVAILABLE so the next
                            // partition can run on the same session; TEST_EXECUTION_FAILED allows
                            // only closeSession.
                            setState(
                                    status.getOutcome().getStatus() != ExecutionFailedEvent.Outcome.Status.ERROR ?
                                            SessionState.SESSION_AVAILABLE :
                                            SessionState.TEST_EXECUTION_FAILED
                            );
                            return TestExecutor.Outcome.completedWith(status);
                        }
                );
    }

    /**
     * Asks the agent to close the session; output files it sends while this request is pending go
     * to the given OutputHandler, and the future resolves true on CloseSessionRemotelySucceeded.
     */
    @Override
    public synchronized CompletableFuture<Boolean> closeSession(SessionId sessionId, OutputHandler outputHandler) {
        if (terminalState != null) {
            return terminalState.closeResult();
        }

        // Allowed after a failed open, a failed execution or a failed earlier close, so a session
        // can be torn down from every non-waiting state except IDLE.
        checkStates(
                SessionState.SESSION_AVAILABLE,
                SessionState.SESSION_OPENING_FAILED,
                SessionState.TEST_EXECUTION_FAILED,
                SessionState.SESSION_CLOSING_FAILED
        );

        setState(SessionState.WAITING_FOR_SESSION_CLOSING);
        SessionClose sessionCloseRequest = SessionClose.create(sessionId, outputHandler);
        this.sessionCloseRequest = sessionCloseRequest;
        sendCommand(
                CloseSessionCommand.create()
        );

        return sessionCloseRequest
                .future()
                .thenCompose(
                        success -> {
                            this.sessionCloseRequest = null;
                            // Agent replies complete this future with true or exceptionally, so
                            // false arrives only from IdleState.completeClose after finish(); an
                            // exceptional reply skips this stage and is handled in
                            // handleSessionClosed.
                            setState(success ? SessionState.IDLE : SessionState.SESSION_CLOSING_FAILED);
                            return CompletableFuture.completedFuture(success);
                        }
                );
    }

    /**
     * Ends normally: a pending open or close resolves false, a pending execution becomes an
     * incomplete event, and the agent is not passed to AgentSession.assignAgent.
     */
    synchronized void finish() {
        transitionTo(TerminalState.completed());
    }

    /**
     * Ends with an error that pending and later requests are failed with; the agent id is passed
     * to AgentSession.assignAgent.
     */
    synchronized void fail(Throwable cause) {
        transitionTo(TerminalState.failed(cause));
    }

    /**
     * Cancels any pending request and makes later calls throw; the returned token calls
     * reportRunning on the AgentSession when it is used.
     */
    @Override
    public synchronized TestExecutor.ReacquisitionToken close() {
        transitionTo(TerminalState.cancelled());

        return subscriptionCommunicator::reportRunning;
    }

    /**
     * The parameter shadows the field, so the switch and disconnect below use the state passed on
     * this call even when an earlier call already fixed the field.
     */
    private synchronized void transitionTo(TerminalState terminalState) {
        // Only the first terminal state is stored, so later public calls answer per that one; for
        // example, fail followed by close still yields failed futures.
        if (this.terminalState == null) {
            this.terminalState = terminalState;
        }

        // Stop receiving messages from the agent channel
        agentChannel.removeListener(this);

        // Pending requests are completed on every call, even if a terminal state was already set
        switch (state) {
            // Only the request matching the current state is completed; the null check covers a
            // request its reply stage already cleared before the state moved on.
            case WAITING_FOR_SESSION_OPENING:
                SessionOpen currentRequest = sessionOpenRequest;
                if (currentRequest != null) {
                    terminalState.completeRequest(currentRequest.future());
                }
                break;
            case WAITING_FOR_TEST_EXECUTION:
                PartitionExecution partitionExecution = partitionRequest;
                if (partitionExecution != null) {
                    terminalState.completeExecution(partitionExecution.future(), clock);
                }
                break;
            case WAITING_FOR_SESSION_CLOSING:
                SessionClose sessionClose = sessionCloseRequest;
                if (sessionClose != null) {
                    terminalState.completeClose(sessionClose.future());
                }
                break;
            default:
                break;
        }

        // Unregistered by agent id on every call, repeated ones included.
        executorRegistry.unregister(agentId());

        // IdleState does nothing here; the cancelled and failed states pass the agent id to
        // AgentSession.assignAgent.
        terminalState.disconnect(subscriptionCommunicator, agentId());
    }

    /**
     * The three WAITING states mark a command sent with no reply yet; the FAILED states record an
     * unsuccessful reply but still allow closeSession.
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

    /**
     * Commands are serialized with Serializers.RESULT_TYPES, wrapped as a Payload in a
     * ProtocolEnvelope and sent on the agent channel; replies come back the same way and are
     * decoded in handleMessage.
     */
    private void sendCommand(ProtocolCommand message) {
        agentChannel.send(ProtocolEnvelope.wrap(Payload.of(Serializers.RESULT_TYPES.serialize(message))));
    }

    /**
     * Envelopes carry protocol replies and test events, output-file messages belong to session
     * closing, AgentReady offers this controller through the ExecutorCallback, and any other
     * message type is ignored.
     */
    public void handleMessage(AgentMessage message) {
        if (message instanceof ProtocolEnvelope) {
            ProtocolMessage testExecutionProtocolMessage = Serializers.RESULT_TYPES.deserialize(
                    (((ProtocolEnvelope) message)).getPayload().getBytes()
            );
            handleProtocolMessage(testExecutionProtocolMessage);
        } else if (message instanceof OutputFileRequest) {
            handleOutputFile((OutputFileRequest) message);
        } else if (message instanceof OutputFileChunk) {
            handleOutputFileChunk((OutputFileChunk) message);
        } else if (message instanceof AgentReady) {
            providerListener.onExecutor(this);
        }
    }

    /**
     * Accepted only while a close is pending; the close request's OutputHandler decides whether to
     * take the file, a null fragment sends no event, and the reported size is the one the agent
     * announced.
     */
    @SuppressFBWarnings(value = "SECPTI", justification = "Reading path that we created on the build agent is intentional")
    private void handleOutputFile(OutputFileRequest command) {
        SessionClose request = sessionCloseRequest;
        if (request != null) {
            OutputHandler.Fragment fragment = request.outputHandler().onOutputFileRequest(command, requireSessionId());
            if (fragment != null) {
                fileTransferListener.onOutputFileRequested(
                        agentInfo,
                        OutputFileRequestedEvent.create(
                                clock.instant(),
                                fragment.getPath(),
                                command.getSize()
                        )
                );
            }
        } else {
            log.warn("Could not process output file request because session is already completed: {}", command);
        }
    }

    /**
     * Feeds each chunk to the OutputHandler; a transferred event is sent only for the last chunk
     * of an accepted file, with the size and checksum the fragment reports.
     */
    private void handleOutputFileChunk(OutputFileChunk fileChunkMessage) {
        SessionClose request = sessionCloseRequest;
        if (request != null) {
            OutputHandler.Fragment fragment = request.outputHandler().onOutputFileChunk(fileChunkMessage, requireSessionId());
            if (fragment != null && fileChunkMessage.isLast()) {
                fileTransferListener.onOutputFileTransferred(
                        agentInfo,
                        OutputFileTransferredEvent.create(
                                clock.instant(),
                                fragment.getPath(),
                                fragment.getSize(),
                                fragment.getChecksum()
                        )
                );
            }
        } else {
            log.warn("Could not process output file because session is already completed: {}", fileChunkMessage);
        }
    }

    /**
     * ExecutionFinished and TestFailedEvent end the partition, started, finished and output events
     * are forwarded, EmptyResult and FailureResult answer an open, and the two close results
     * answer a close.
     */
    private void handleProtocolMessage(ProtocolMessage message) {
        if (message instanceof ExecutionFinished) {
            handleTestFinished((ExecutionFinished) message);
        } else if (message instanceof TestFailedEvent) {
            handleTestFailed((TestFailedEvent) message);
        } else if (message instanceof TestStartedEvent) {
            handleTestStarted((TestStartedEvent) message);
        } else if (message instanceof TestFinishedEvent) {
            handleTestStatus((TestFinishedEvent) message);
        } else if (message instanceof OutputEvent) {
            handleOutput((OutputEvent) message);
        } else if (message instanceof EmptyResult) {
            handleSessionOpened(noFailure);
        } else if (message instanceof FailureResult) {
            handleSessionOpened(((FailureResult) message).getFailure());
        } else if (message instanceof CloseSessionRemotelySucceeded) {
            handleSessionClosed(noFailure);
        } else if (message instanceof CloseSessionRemotelyFailed) {
            handleSessionClosed(((CloseSessionRemotelyFailed) message).getFailure());
        } else {
            // An unknown protocol message throws out of handleMessage to whatever delivered it on
            // the channel, whereas unknown non-envelope messages are ignored.
            throw new IllegalArgumentException("Unknown message type: " + message);
        }
    }

    /**
     * Success only completes the future with true; the openSession stage then clears the request
     * and sets SESSION_AVAILABLE. A duplicate reply finds no request and only logs.
     */
    private void handleSessionOpened(@Nullable DiscoveryFailure failure) {
        SessionOpen request = sessionOpenRequest;
        if (request != null) {
            if (failure != null) {
                log.warn("Could not open session on agent: {}", failure);
                this.sessionOpenRequest = null;
                setState(SessionState.SESSION_OPENING_FAILED);
                request.future().completeExceptionally(new RemoteTestException(failure));
            } else {
                request.future().complete(true);
            }
        } else {
            log.warn("Could not complete session-open request because it was already completed");
        }
    }

    /**
     * Completes the partition with a finished event carrying the pass flag and retry count; the
     * state change happens in the executeTests stage.
     */
    private void handleTestFinished(ExecutionFinished message) {
        PartitionExecution request = partitionRequest;
        if (request != null) {
            ExecutionFailedEvent testPartitionFinished = ExecutionFailedEvent.finished(
                    clock.instant(),
                    message.isPassed(),
                    message.getRetries()
            );
            request.future().complete(testPartitionFinished);
        } else {
            log.warn("Could not complete execution because it was already completed: {}", message);
        }
    }

    /**
     * Both branches complete normally with the failure wrapped as RemoteTestException;
     * recoverability only selects the event factory, and executeTests derives the next state from
     * the resulting status.
     */
    private void handleTestFailed(TestFailedEvent message) {
        PartitionExecution request = partitionRequest;
        if (request != null) {
            RemoteTestException failure = new RemoteTestException(message.getFailure());
            if (message.isRecoverableFailure()) {
                ExecutionFailedEvent event = ExecutionFailedEvent.recoverableFailure(
                        clock.instant(),
                        failure
                );
                request.future().complete(event);
            } else {
                ExecutionFailedEvent event = ExecutionFailedEvent.failure(
                        clock.instant(),
                        failure
                );
                request.future().complete(event);
            }
        } else {
            log.warn("Could not complete execution because it was already completed: {}", message);
        }
    }

    private void handleTestStarted(TestStartedEvent event) {
        notifyRequest(event, request -> request.reportTestStarted(event));
    }

    private void handleOutput(OutputEvent event) {
        notifyRequest(event, request -> request.onOutput(event));
    }

    private void handleTestStatus(TestFinishedEvent event) {
        notifyRequest(event, request -> request.reportTestFinished(event));
    }

    /**
     * Forwards a per-test event to the pending partition's reporter, or logs and drops it when no
     * execution is running, for example output arriving after the partition finished.
     */
    private <T extends TestEvent> void notifyRequest(T event, Consumer<ExecutionReporter> whenRequestAvailable) {
        PartitionExecution request = partitionRequest;
        if (request != null) {
            whenRequestAvailable.accept(request.listener());
        } else {
            log.warn("Cannot report because test execution is not running: {}", event);
        }
    }

    /**
     * Success leaves clearing to the closeSession stage, which returns to IDLE; a failure skips
     * that stage, so it sets SESSION_CLOSING_FAILED first, which lets closeSession be called
     * again.
     */
    private void handleSessionClosed(@Nullable DiscoveryFailure failure) {
        SessionClose request = sessionCloseRequest;
        if (request != null) {
            if (failure != null) {
                log.warn("Could not close session on agent: {}", failure);
                this.sessionCloseRequest = null;
                setState(SessionState.SESSION_CLOSING_FAILED);
                request.future().completeExceptionally(new RemoteTestException(failure));
            } else {
                request.future().complete(true);
            }
        } else {
            log.warn("Could not complete session-close request because it was already completed");
        }
    }

    private SessionId requireSessionId() {
        return Objects.requireNonNull(sessionId);
    }

    private synchronized void checkState(SessionState expectedState) {
        checkStates(expectedState);
    }

    /**
     * Example: closeSession while WAITING_FOR_TEST_EXECUTION throws RejectedExecutionException
     * with "Unexpected state: current=WAITING_FOR_TEST_EXECUTION, expected=[SESSION_AVAILABLE,
     * SESSION_OPENING_FAILED, TEST_EXECUTION_FAILED, SESSION_CLOSING_FAILED]", logged only at
     * debug.
     */
    private synchronized void checkStates(SessionState... expectedStates) {
        List<SessionState> expected = Arrays.stream(expectedStates).collect(Collectors.toList());
        if (!expected.contains(this.state)) {
            String inUnexpectedStateMessage = String.format("Unexpected state: current=%s, expected=[%s]", this.state, expected.stream().map(Enum::name).collect(Collectors.joining(", ")));
            log.debug(inUnexpectedStateMessage);
            throw new RejectedExecutionException(inUnexpectedStateMessage);
        }
    }

    /**
     * Synchronized so writes from reply stages, which run outside the public methods, are ordered
     * with transitionTo's switch; setting the current state again writes and logs nothing.
     */
    private synchronized void setState(SessionState state) {
        if (state != this.state) {
            log.trace("Transitioning from {} to {}", this.state, state);
            this.state = state;
        }
    }

    /**
     * The channel is typed for AgentMessage; any other object delivered here throws
     * ClassCastException.
     */
    @Override
    public void onIncomingMessage(Object message) {
        handleMessage((AgentMessage) message);
    }

    /**
     * Decides how a pending request is completed, what later public calls return and whether the
     * agent is reassigned; the completed and cancelled variants are shared singletons.
     */
    private static abstract class TerminalState {
        static TerminalState cancelled() {
            return CancelledState.INSTANCE;
        }

        static TerminalState completed() {
            return IdleState.INSTANCE;
        }

        static TerminalState failed(Throwable error) {
            return new FailedState(error);
        }

        /**
         * Default reassignment, used by the cancelled and failed states.
         */
        void disconnect(AgentSession communicator, UUID agentId) {
            communicator.assignAgent(agentId);
        }

        abstract void completeRequest(CompletableFuture<Boolean> completion);

        abstract void completeExecution(CompletableFuture<ExecutionFailedEvent> completion, Clock clock);

        abstract void completeClose(CompletableFuture<Boolean> completion);

        abstract CompletableFuture<Boolean> openResult();

        abstract CompletableFuture<TestExecutor.Outcome> executionResult();

        abstract CompletableFuture<Boolean> closeResult();

        /**
         * Used by finish(): pending open and close resolve false, a pending execution becomes an
         * incomplete event, later calls get the same values, and the agent is not reassigned.
         */
        private static final class IdleState extends TerminalState {
            static final TerminalState INSTANCE = new IdleState();

            @Override
            void disconnect(AgentSession communicator, UUID agentId) {
            }

            @Override
            void completeRequest(CompletableFuture<Boolean> completion) {
                completion.complete(false);
            }

            @Override
            void completeExecution(CompletableFuture<ExecutionFailedEvent> completion, Clock clock) {
                completion.complete(ExecutionFailedEvent.incomplete(clock.instant()));
            }

            @Override
            void completeClose(CompletableFuture<Boolean> completion) {
                completion.complete(false);
            }

            @Override
            CompletableFuture<Boolean> openResult() {
                return CompletableFuture.completedFuture(false);
            }

            @Override
            CompletableFuture<TestExecutor.Outcome> executionResult() {
                return CompletableFuture.completedFuture(TestExecutor.Outcome.INCOMPLETE);
            }

            @Override
            CompletableFuture<Boolean> closeResult() {
                return CompletableFuture.completedFuture(false);
            }
        }

        /**
         * Used by close(): pending futures are cancelled, so the reply stages in the public
         * methods never run, and later public calls throw RejectedExecutionException instead of
         * returning a future.
         */
        private static final class CancelledState extends TerminalState {
            static final TerminalState INSTANCE = new CancelledState();

            @Override
            void completeRequest(CompletableFuture<Boolean> completion) {
                completion.cancel(true);
            }

            @Override
            void completeExecution(CompletableFuture<ExecutionFailedEvent> completion, Clock clock) {
                completion.cancel(true);
            }

            @Override
            void completeClose(CompletableFuture<Boolean> completion) {
                completion.cancel(true);
            }

            @Override
            CompletableFuture<Boolean> openResult() {
                throw new RejectedExecutionException();
            }

            @Override
            CompletableFuture<TestExecutor.Outcome> executionResult() {
                throw new RejectedExecutionException();
            }

            @Override
            CompletableFuture<Boolean> closeResult() {
                throw new RejectedExecutionException();
            }
        }

        /**
         * Used by fail(): open and close futures complete exceptionally with the cause, while a
         * pending execution completes normally with a failure event so executeTests still reports
         * its end; later calls get already-failed futures.
         */
        private static final class FailedState extends TerminalState {
            private final Throwable error;

            FailedState(Throwable error) {
                this.error = error;
            }

            @Override
            void completeRequest(CompletableFuture<Boolean> completion) {
                completion.completeExceptionally(error);
            }

            @Override
            void completeExecution(CompletableFuture<ExecutionFailedEvent> completion, Clock clock) {
                completion.complete(ExecutionFailedEvent.failure(clock.instant(), error));
            }

            @Override
            void completeClose(CompletableFuture<Boolean> completion) {
                completion.completeExceptionally(error);
            }

            @Override
            CompletableFuture<Boolean> openResult() {
                return Futures.failed(error);
            }

            @Override
            CompletableFuture<TestExecutor.Outcome> executionResult() {
                return Futures.failed(error);
            }

            @Override
            CompletableFuture<Boolean> closeResult() {
                return Futures.failed(error);
            }
        }
    }

    // Tracks started tests so they can be reported as skipped when the execution ends incomplete
    private class ForwardingListener implements LifecycleListener {
        private final LifecycleListener delegate;
        /**
         * Most recently started test first; a finish removes the first matching id, so a test
         * started twice needs two finishes to leave the deque.
         */
        private final Deque<TestId> pendingTests = new ArrayDeque<>();

        ForwardingListener(LifecycleListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onForkStarting(TestExecution execution, ForkStartingEvent event) {
            delegate.onForkStarting(execution, event);
        }

        @Override
        public void onTestStarted(TestExecution execution, TestStartedEvent event) {
            delegate.onTestStarted(execution, event);
            pendingTests.addFirst(event.getTestId());
        }

        @Override
        public void onOutput(TestExecution execution, OutputEvent event) {
            delegate.onOutput(execution, event);
        }

        @Override
        public void onTestFinished(TestExecution execution, TestFinishedEvent event) {
            delegate.onTestFinished(execution, event);
            pendingTests.remove(event.getTestId());
        }

        @Override
        public void onExecutionEnded(TestExecution execution, ExecutionFailedEvent event) {
            // Example: A and B start, A finishes, then the execution ends INCOMPLETE, so B is
            // reported finished as SKIPPED; if neither had finished, B would be reported before A.
            // Other statuses add no synthetic events.
            if (event.getOutcome().getStatus() == ExecutionFailedEvent.Outcome.Status.INCOMPLETE) {
                pendingTests.forEach(
                        id -> delegate.onTestFinished(
                                execution,
                                TestFinishedEvent.create(
                                        clock.instant(),
                                        id,
                                        TestResult.create(TestResult.Status.SKIPPED)
                                )
                            )
                );
            }

            // Delegated after the skipped reports, so the listener receives every test's end
            // before the execution's end.
            delegate.onExecutionEnded(execution, event);
        }
    }
}
