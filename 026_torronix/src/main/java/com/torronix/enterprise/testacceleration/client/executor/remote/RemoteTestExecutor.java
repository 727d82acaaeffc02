/*
 * Drives one remote agent through a session lifecycle (open a session, run partitions, close it)
 * by encoding launcher commands onto a WebSocket channel and settling pending futures as replies
 * arrive through the channel listener callback. Each public call is synchronized: it checks the
 * current RemoteState, moves to a waiting state, stores a pending request object and sends a
 * command. An incoming reply finds that stored request and completes its future, and a callback on
 * that future sets the next state. Test progress and JVM output go to the pending partition's
 * notifier or to the session listener, and output files are handled only while a close is pending.
 * Termination stores a TerminalState that settles the pending future, fixes the results of later
 * calls, unregisters the executor and may force-release the agent.
 */
package com.torronix.enterprise.testacceleration.client.executor.remote;

import com.torronix.enterprise.concurrent.Futures;
import com.torronix.enterprise.testacceleration.client.descriptors.AgentDescriptor;
import com.torronix.enterprise.testacceleration.client.descriptors.TestExecutionContext;
import com.torronix.enterprise.testacceleration.client.descriptors.TestExecutorDescriptor;
import com.torronix.enterprise.testacceleration.client.executor.AgentEventListener;
import com.torronix.enterprise.testacceleration.client.executor.ContextEventListener;
import com.torronix.enterprise.testacceleration.client.executor.ContextualMessageForwarder;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorProvider;
import com.torronix.enterprise.testacceleration.client.executor.OutputRequest;
import com.torronix.enterprise.testacceleration.client.executor.Partition;
import com.torronix.enterprise.testacceleration.client.executor.PartitionRequest;
import com.torronix.enterprise.testacceleration.client.executor.SessionOpen;
import com.torronix.enterprise.testacceleration.client.executor.TestExecutor;
import com.torronix.enterprise.testacceleration.client.executor.TestResultListener;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionFailedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionRequest;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionStartedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutorEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.TestExecutionFailure;
import com.torronix.enterprise.testacceleration.client.output.OutputHandler;
import com.torronix.enterprise.testdistribution.agent.protocol.message.CloseSessionRequest;
import com.torronix.enterprise.testdistribution.agent.protocol.message.OpenSessionRequest;
import com.torronix.enterprise.testdistribution.agent.protocol.message.RunTestsRequest;
import com.torronix.enterprise.testdistribution.agent.protocol.message.SessionClosedMessage;
import com.torronix.enterprise.testdistribution.agent.protocol.message.SessionCloseFailedMessage;
import com.torronix.enterprise.testdistribution.agent.protocol.message.SessionOpenFailedMessage;
import com.torronix.enterprise.testdistribution.agent.protocol.message.SessionOpenedMessage;
import com.torronix.enterprise.testdistribution.agent.protocol.message.ShutdownMessage;
import com.torronix.enterprise.testdistribution.agent.protocol.codec.MessageCodecs;
import com.torronix.enterprise.testdistribution.broker.protocol.message.channel.BrokerMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.message.channel.EnvelopeMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.message.channel.ExecutorRequestedMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.message.channel.FileChunkMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.message.channel.OutputFileRequest;
import com.torronix.enterprise.testdistribution.common.client.websocket.IncomingListener;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketChannel;
import com.torronix.enterprise.testdistribution.common.wire.MessageEnvelope;
import com.torronix.enterprise.testdistribution.launcher.SessionListener;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.LauncherCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.LauncherMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.StdOutMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestCompletedMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFailedMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResultMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStartedMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoveryFailure;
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
 * Executes tests on a remote agent by exchanging messages with the agent launcher
 * over a WebSocket channel.
 * Once the agent has announced its shutdown, {@link #isShuttingDown()} returns true.
 */
@ThreadSafe
public class RemoteTestExecutor implements TestExecutor, IncomingListener {

    private final static Logger LOG = LoggerFactory.getLogger(RemoteTestExecutor.class);

    /**
     * Lifecycle of the remote session: IDLE → WAITING_FOR_SESSION_OPENING → SESSION_AVAILABLE ⇄
     * WAITING_FOR_TEST_EXECUTION → WAITING_FOR_SESSION_CLOSING → IDLE. The failure states may all
     * still be closed, and a failed close may be retried. Public calls check these states through
     * requireState and requireAnyState.
     */
    enum RemoteState {
        /** Initial state of the executor. */
        IDLE,
        /** State where we're trying to open the session in the launcher. */
        WAITING_FOR_SESSION_OPENING,
        /** State where the session is ready to execute test partitions. */
        SESSION_AVAILABLE,
        /** State where we tried to open a session in the launcher, but it failed. */
        SESSION_OPENING_FAILED,
        /** State where we try to execute a partition in the launcher. */
        WAITING_FOR_TEST_EXECUTION,
        /** State we reached when we failed to execute a partition. */
        TEST_EXECUTION_FAILED,
        /** State where we're trying to close the session in the launcher. */
        WAITING_FOR_SESSION_CLOSING,
        /** State we reached when failed to close the session. */
        SESSION_CLOSING_FAILED
    }

    /**
     * Typed null, so the handler calls for the success messages read as passing "no failure"
     * rather than a bare null.
     */
    private final static @Nullable DiscoveryFailure NO_FAILURE = null;

    private final TestExecutorDescriptor descriptor;
    /**
     * Holds the same object as executorListener. The constructor's intersection type lets one
     * argument fill both roles, and each field is then used for a single role.
     */
    private final ContextEventListener executor;
    private final AgentEventListener executorListener;
    private final WebSocketChannel<BrokerMessage> channel;
    private final ExecutorProvider.Listener providerListener;
    private final ExecutorRegistry registry;
    private final AgentLease subscriptions;
    private final DiscoveryFailure.Factory throwableFactory;
    private final SpecSource optionsProvider;
    private final Clock clock;
    /**
     * Set by the channel thread when a ShutdownMessage arrives, and read without the lock by
     * isShuttingDown and terminate.
     */
    private volatile boolean shuttingDown;
    /**
     * Volatile so the unsynchronized message handlers and isShuttingDown see the latest value.
     * Every write goes through the synchronized transitionTo.
     */
    private volatile RemoteState state = RemoteState.IDLE;

    /**
     * Needed while output files are handled during a close, and cleared once the close future
     * settles.
     */
    private volatile @Nullable SessionId sessionId;
    private volatile @Nullable SessionListener sessionListener;
    /**
     * At most one of the three pending-request fields is relevant at a time, chosen by the waiting
     * state. Handlers read a field once into a local so that a concurrent clear cannot cause a
     * null dereference mid-method. A null field means a reply arrived that no caller is waiting
     * for, and it is only logged.
     */
    private volatile @Nullable SessionOpen openSession;
    private volatile @Nullable PartitionRequest testExecution;
    private volatile @Nullable OutputRequest closeSession;
    /** If this is set, the executor is no longer usable. */
    @GuardedBy("this")
    private @Nullable TerminalState terminalState;

    /**
     * Registers itself on the channel right away, so launcher messages are dispatched to
     * handleMessage from construction until terminate removes the listener.
     */
    public <T extends ContextEventListener & AgentEventListener> RemoteTestExecutor(
        AgentDescriptor agentDescriptor,
        WebSocketChannel<BrokerMessage> agentChannel,
        SpecSource remoteOptionsProvider,
        Clock clock,
        T executorListener,
        ExecutorProvider.Listener providerListener,
        ExecutorRegistry executorRegistry,
        AgentLease subscriptionCommunicator,
        DiscoveryFailure.Factory throwableFactory
    ) {
        this.descriptor = TestExecutorDescriptor.ofRemote(agentDescriptor);
        this.channel = agentChannel;
        this.optionsProvider = remoteOptionsProvider;
        this.clock = clock;
        this.executor = executorListener;
        this.executorListener = executorListener;
        this.providerListener = providerListener;
        this.registry = executorRegistry;
        this.subscriptions = subscriptionCommunicator;
        this.throwableFactory = throwableFactory;

        agentChannel.addListener(this);
    }

    /**
     * Used as the key when unregistering from the registry and when force-releasing the agent.
     */
    UUID getAgentId() {
        return this.descriptor.getId();
    }

    @Override
    public TestExecutorDescriptor getDescriptor() {
        return this.descriptor;
    }

    /**
     * Opens a new session on the agent.
     *
     * @param sessionId an id of the session to be opened
     * @throws RejectedExecutionException if the executor is not idle
     */
    @Override
    public synchronized CompletableFuture<Boolean> startSession(SessionId sessionId, SessionListener listener) {
        // Once terminated, the call returns the terminal state's preset result instead of checking
        // state. The state made by TerminalState.idle() throws RejectedExecutionException here
        // instead.
        if (this.terminalState != null) {
            return this.terminalState.openResult();
        }
        // Throws RejectedExecutionException, for example "Unexpected state:
        // current=SESSION_AVAILABLE, expected=[IDLE]", when a session is already open or pending.
        requireState(RemoteState.IDLE);
        transitionTo(RemoteState.WAITING_FOR_SESSION_OPENING);

        // Stored before the request is sent, so an early reply or JVM output message already finds
        // the session id and listener.
        this.sessionId = sessionId;
        this.sessionListener = listener;
        SessionOpen session = SessionOpen.create(sessionId, listener);
        this.openSession = session;
        sendMessage(
            OpenSessionRequest.create(
                sessionId, this.optionsProvider.getSpec(),
                this.optionsProvider.getSettings()
            )
        );
        // Runs on whichever thread completes the result: the channel thread handling the
        // launcher's reply, or the thread calling terminate. An exceptional completion skips this
        // callback; a failure reply sets SESSION_OPENING_FAILED first.
        return session.getResult().thenCompose(opened -> {
            this.openSession = null;
            transitionTo(opened ? RemoteState.SESSION_AVAILABLE : RemoteState.SESSION_OPENING_FAILED);
            return CompletableFuture.completedFuture(opened);
        });
    }

    /**
     * Sends the partition to the remote agent and waits for the result.
     *
     * @throws RejectedExecutionException if no session is available
     */
    @Override
    public synchronized CompletableFuture<Outcome> runTests(SessionId sessionId, Partition partition, TestResultListener listener) {
        if (this.terminalState != null) {
            return this.terminalState.executionResult();
        }
        requireState(RemoteState.SESSION_AVAILABLE);
        transitionTo(RemoteState.WAITING_FOR_TEST_EXECUTION);
        // The caller's listener is wrapped so tests that started but never reported a result can
        // be marked skipped if the partition ends incomplete.
        PartitionRequest request = PartitionRequest.create(
            sessionId, partition, this.descriptor, new TrackingExecutionListener(listener)
        );
        this.testExecution = request;

        // The start event is forwarded before the command is sent, so listeners always see it
        // before any test event for this partition.
        request.getNotifier().forward(
            ExecutionStartedEvent.create(
                this.clock.instant(),
                partition.getRequest().getTestPlan().getTestIds(),
                partition.getPartitionNumber(),
                partition.getDisplayName()
            )
        );

        sendMessage(RunTestsRequest.create(partition.getId(), partition.getRequest()));
        // This callback runs only on normal completion. A cancelled future, as produced by the
        // state from TerminalState.idle(), leaves testExecution set and the state unchanged.
        return request.getResult()
            .thenCompose(result -> {
                // The final result goes through the notifier first, which lets the tracking
                // listener emit its synthetic SKIPPED results before the overall result.
                request.getNotifier().forward(result);
                this.testExecution = null;
                // Only an ERROR outcome blocks further partitions. PASSED-like and INCOMPLETE
                // outcomes return to SESSION_AVAILABLE.
                transitionTo(
                    result.getResult().getOutcome() != ExecutionRequest.Status.Outcome.ERROR
                        ? RemoteState.SESSION_AVAILABLE
                        : RemoteState.TEST_EXECUTION_FAILED
                );
                return CompletableFuture.completedFuture(TestExecutor.Outcome.of(result));
            });
    }

    /**
     * Closes the current session on the agent.
     *
     * @throws RejectedExecutionException if there's no session to close
     */
    @Override
    public synchronized CompletableFuture<Boolean> closeSession(OutputHandler outputHandler) {
        if (this.terminalState != null) {
            return this.terminalState.closeResult();
        }
        // Closing is allowed after a failed open, a failed partition or a failed close, so the
        // agent can be cleaned up after any error. It is not allowed while another request is
        // pending.
        requireAnyState(
            RemoteState.SESSION_AVAILABLE, RemoteState.SESSION_OPENING_FAILED,
            RemoteState.TEST_EXECUTION_FAILED, RemoteState.SESSION_CLOSING_FAILED
        );
        transitionTo(RemoteState.WAITING_FOR_SESSION_CLOSING);
        OutputRequest request = OutputRequest.create(outputHandler);
        this.closeSession = request;

        sendMessage(CloseSessionRequest.create());
        // whenComplete, unlike the thenCompose callbacks, also runs on exceptional completion.
        // There closed is null, Boolean.TRUE.equals(null) is false, and the state becomes
        // SESSION_CLOSING_FAILED. The returned future keeps the original outcome, including its
        // exception.
        return request.getResult()
            .whenComplete((closed, error) -> {
                // Session data is cleared on every outcome, including failure, so a retried close
                // finds no session id.
                this.sessionId = null;
                this.sessionListener = null;
                this.closeSession = null;
                transitionTo(Boolean.TRUE.equals(closed) ? RemoteState.IDLE : RemoteState.SESSION_CLOSING_FAILED);
            });
    }

    /**
     * Terminates the executor.
     * <p>If the executor waits for a result of a session open, test execution or session close, that result is completed
     * with <code>false</code> or an incomplete result. To keep a failure as the reason, use {@link #abort(Throwable)}.
     */
    synchronized void finish() {
        terminate(TerminalState.completed());
    }

    /**
     * Terminates the executor with the given exception as the reason and releases the agent.
     *
     * @param cause an exception to abort the execution
     */
    synchronized void abort(Throwable cause) {
        terminate(TerminalState.failed(cause));
    }

    @Override
    public synchronized CancelHandle getCancelHandle() {
        // Uses the state from TerminalState.idle(): it cancels any pending future, and because
        // that state keeps the default notifyAgent it force-releases the agent. Each call
        // terminates again.
        terminate(TerminalState.idle());
        // The returned handle is bound to the lease's sendHeartbeat, and the executor itself is no
        // longer usable afterwards.
        return this.subscriptions::sendHeartbeat;
    }

    @Override
    public boolean isShuttingDown() {
        return this.shuttingDown;
    }

    private synchronized void terminate(TerminalState terminalState) {
        // Only the first terminal state is kept for later calls, but the abort and notify steps
        // below use the state passed to this call.
        if (this.terminalState == null) {
            this.terminalState = terminalState;
        }
        // Stops delivery of further launcher messages, so late replies cannot complete futures
        // that were settled here.
        this.channel.removeListener(this);
        // Only the future that matches the current waiting state is settled. In IDLE,
        // SESSION_AVAILABLE or any failed state nothing is pending, and only unregistering and the
        // agent notification happen.
        switch (this.state) {
            case WAITING_FOR_SESSION_OPENING: {
                SessionOpen openSession = this.openSession;
                if (openSession != null) {
                    terminalState.abortOpen(openSession.getResult());
                }
                break;
            }
            case WAITING_FOR_TEST_EXECUTION: {
                PartitionRequest testExecution = this.testExecution;
                if (testExecution != null) {
                    terminalState.abortExecution(testExecution.getResult(), this.clock);
                }
                break;
            }
            case WAITING_FOR_SESSION_CLOSING: {
                OutputRequest closeSession = this.closeSession;
                if (closeSession != null) {
                    terminalState.abortClose(closeSession.getResult());
                }
                break;
            }
            default:
                break;
        }
        this.registry.unregister(getAgentId());
        // The shuttingDown flag is passed along so the lease can tell an agent that announced its
        // shutdown from one that is still healthy. The state from TerminalState.completed() skips
        // this release.
        terminalState.notifyAgent(this.subscriptions, getAgentId(), this.shuttingDown);
    }

    private void sendMessage(LauncherCommand message) {
        // Commands are encoded with the launcher codec, wrapped in a wire envelope, then in a
        // broker EnvelopeMessage. handleMessage reverses these steps for incoming envelopes.
        this.channel.send(EnvelopeMessage.of(MessageEnvelope.of(MessageCodecs.protocol().encode(message))));
    }

    @Override
    public void onIncomingMessage(Object message) {
        // The channel is typed to BrokerMessage, so this cast holds for anything the channel
        // decodes.
        handleMessage((BrokerMessage) message);
    }

    public void handleMessage(BrokerMessage message) {
        // Broker message types not listed here are ignored without logging.
        if (message instanceof EnvelopeMessage) {
            EnvelopeMessage messageEnvelope = (EnvelopeMessage) message;
            // The decoded payload is assumed to be a LauncherMessage. An unknown launcher type
            // makes handleLauncherMessage throw on the channel thread.
            handleLauncherMessage((LauncherMessage) MessageCodecs.protocol().decode(messageEnvelope.getEnvelope().getBytes()));
        } else if (message instanceof OutputFileRequest) {
            handleOutputRequest((OutputFileRequest) message);
        } else if (message instanceof FileChunkMessage) {
            handleFileChunk((FileChunkMessage) message);
        } else if (message instanceof ExecutorRequestedMessage) {
            // The provider listener is told that this executor was requested.
            this.providerListener.onExecutorRequested(this);
        }
    }

    @SuppressFBWarnings(
        value = "SECPTI",
        justification =
            "Reading path that we created on the build agent is intentional"
    )
    private void handleOutputRequest(OutputFileRequest command) {
        // Output is accepted only while a close is pending. Before or after that the request is
        // dropped with a warning.
        OutputRequest request = this.closeSession;
        if (request != null) {
            @Nullable
            OutputHandler.Result result = request.getOutputHandler().handle(command, getSessionId());
            if (result != null) {
                this.executor.onEvent(
                    this.descriptor,
                    ExecutorEvent.create(
                        this.clock.instant(),
                        result.getFile(),
                        command.getPath()
                    )
                );
            }
        } else {
            LOG.warn("Could not process output file request because session is already completed: {}", command);
        }
    }

    private void handleFileChunk(FileChunkMessage fileChunkMessage) {
        OutputRequest request = this.closeSession;
        if (request != null) {
            @Nullable
            OutputHandler.Result result = request.getOutputHandler().handle(fileChunkMessage, getSessionId());
            // Chunks are passed to the handler as they arrive, but the event fires only once,
            // after the last chunk, with the file's size and checksum.
            if (result != null && fileChunkMessage.isLast()) {
                this.executor.onEvent(
                    this.descriptor,
                    ExecutionFailedEvent.create(
                        this.clock.instant(),
                        result.getFile(),
                        result.getSize(),
                        result.getChecksum()
                    )
                );
            }
        } else {
            LOG.warn("Could not process output file because session is already completed: {}", fileChunkMessage);
        }
    }

    /**
     * Handles a message sent from an agent launcher.
     *
     * @param message message to handle
     */
    private void handleLauncherMessage(LauncherMessage message) {
        // The first instanceof that matches wins, so a message type is handled by exactly one
        // branch.
        if (message instanceof TestCompletedMessage) {
            handleTestCompleted((TestCompletedMessage) message);
        } else if (message instanceof TestFailedMessage) {
            handleTestFailed((TestFailedMessage) message);
        } else if (message instanceof TestStartedMessage) {
            handleTestStarted((TestStartedMessage) message);
        } else if (message instanceof TestResultMessage) {
            handleTestFinished((TestResultMessage) message);
        } else if (message instanceof StdOutMessage) {
            handleTestNotice((StdOutMessage) message);
        } else if (message instanceof SessionMessage) {
            handleJvmOutput((SessionMessage) message);
        } else if (message instanceof SessionOpenedMessage) {
            handleSessionOpenResult(NO_FAILURE);
        } else if (message instanceof SessionOpenFailedMessage) {
            handleSessionOpenResult(((SessionOpenFailedMessage) message).getFailure());
        } else if (message instanceof SessionClosedMessage) {
            handleSessionCloseResult(NO_FAILURE);
        } else if (message instanceof SessionCloseFailedMessage) {
            handleSessionCloseResult(((SessionCloseFailedMessage) message).getFailure());
        } else if (message instanceof ShutdownMessage) {
            // The flag is set before the listener is notified, so a listener that checks
            // isShuttingDown already sees true.
            this.shuttingDown = true;
            this.executorListener.onAgentShutdown(this.descriptor, ((ShutdownMessage) message).getReason());
        } else {
            // Thrown on the channel thread for any launcher message type not handled above.
            throw new IllegalArgumentException("Unknown message " + message);
        }
    }

    /**
     * Handles {@link SessionOpenedMessage} and {@link SessionOpenFailedMessage} messages.
     *
     * @param failure the failure, or null if the session was opened
     */
    private void handleSessionOpenResult(@Nullable DiscoveryFailure failure) {
        // With no pending open, a reply is only logged, for example a duplicate reply or one that
        // arrived after terminate.
        SessionOpen openSession = this.openSession;
        if (openSession != null) {
            if (failure != null) {
                LOG.warn("Could not open session on agent: {}", failure);
                // On failure the state is set here because the exceptional completion below skips
                // the thenCompose callback in startSession. Clearing openSession first makes a
                // repeated reply take the logging branch.
                this.openSession = null;
                transitionTo(RemoteState.SESSION_OPENING_FAILED);
                openSession.getResult().completeExceptionally(
                    TestExecutionFailure.create(this.descriptor, failure, this.throwableFactory)
                );
            } else {
                // On success, clearing openSession and moving to SESSION_AVAILABLE are left to the
                // thenCompose callback in startSession.
                openSession.getResult().complete(true);
            }
        } else {
            LOG.warn("Could not complete session-open request because it was already completed");
        }
    }

    private void handleTestCompleted(TestCompletedMessage message) {
        // Completing the partition future triggers the runTests callback, which clears
        // testExecution and picks the next state from the outcome.
        PartitionRequest partition = this.testExecution;
        if (partition != null) {
            ExecutionRequest request = ExecutionRequest.create(
                this.clock.instant(),
                message.isPassed(),
                message.getRetries(),
                message.getRetrySelectors()
            );
            partition.getResult().complete(request);
        } else {
            LOG.warn("Could not complete execution because it was already completed: {}", message);
        }
    }

    private void handleTestFailed(TestFailedMessage message) {
        PartitionRequest partition = this.testExecution;
        if (partition != null) {
            DiscoveryFailure failure = message.getFailure();
            TestExecutionFailure exception = TestExecutionFailure.create(this.descriptor, failure, this.throwableFactory);
            ExecutionRequest request;
            // The two calls pick different ExecutionRequest.create overloads. The cast to
            // Throwable selects the one taking a plain Throwable for non-recoverable failures,
            // while the exact TestExecutionFailure type selects the recoverable one.
            if (message.isRecoverableFailure()) {
                request = ExecutionRequest.create(this.clock.instant(), exception);
            } else {
                request = ExecutionRequest.create(this.clock.instant(), (Throwable) exception);
            }
            partition.getResult().complete(request);
        } else {
            LOG.warn("Could not complete execution because it was already completed: {}", message);
        }
    }

    private void handleJvmOutput(SessionMessage event) {
        // JVM output needs an open session. After a close settles, the listener is null and the
        // output is only logged.
        SessionListener listener = this.sessionListener;
        if (listener != null) {
            listener.onJvmOutput(event);
        } else {
            LOG.warn("Cannot report JVM output: {}", event);
        }
    }

    private void handleTestStarted(TestStartedMessage event) {
        forwardToRequest(event, notifier -> notifier.forward(event));
    }

    private void handleTestNotice(StdOutMessage event) {
        forwardToRequest(event, notifier -> notifier.forward(event));
    }

    private void handleTestFinished(TestResultMessage event) {
        forwardToRequest(event, notifier -> notifier.forward(event));
    }

    /**
     * Shared path for per-test events: each one goes to the pending partition's notifier, or is
     * logged and dropped when no partition is running.
     */
    private <T extends TestEvent>
    void forwardToRequest(T event, Consumer<ContextualMessageForwarder> whenRequestAvailable) {
        PartitionRequest testExecution = this.testExecution;
        if (testExecution != null) {
            whenRequestAvailable.accept(testExecution.getNotifier());
        } else {
            LOG.warn("Cannot report because test execution is not running: {}", event);
        }
    }

    /**
     * Handles {@link SessionClosedMessage} and {@link SessionCloseFailedMessage} messages.
     *
     * @param message the failure, or null if the session was closed
     */
    private void handleSessionCloseResult(@Nullable DiscoveryFailure message) {
        // The local holds the pending close request. A failure completes it exceptionally, and the
        // whenComplete in closeSession then moves to SESSION_CLOSING_FAILED.
        OutputRequest openSession = this.closeSession;
        if (openSession != null) {
            if (message != null) {
                LOG.warn("Could not close session on agent: {}", message);
                openSession.getResult().completeExceptionally(TestExecutionFailure.create(this.descriptor, message, this.throwableFactory));
            } else {
                openSession.getResult().complete(true);
            }
        } else {
            LOG.warn("Could not complete session-close request because it was already completed");
        }
    }

    /**
     * Fails fast with NullPointerException instead of passing a null id to an output handler.
     */
    private SessionId getSessionId() {
        return Objects.requireNonNull(this.sessionId);
    }

    private synchronized void requireState(RemoteState expectedState) {
        requireAnyState(expectedState);
    }

    private synchronized void requireAnyState(RemoteState... validStates) {
        // Membership is checked against the current volatile state while holding the lock, so the
        // check and the caller's transition happen under one monitor.
        List<RemoteState> expectedStates = Arrays.stream(validStates).collect(Collectors.toList());
        if (!expectedStates.contains(this.state)) {
            String errorMessage = String.format(
                "Unexpected state: current=%s, expected=[%s]",
                this.state, expectedStates.stream().map(Enum::name).collect(Collectors.joining(", "))
            );
            LOG.debug(errorMessage);
            throw new RejectedExecutionException(errorMessage);
        }
    }

    private synchronized void transitionTo(RemoteState newState) {
        // Transitions to the same state are skipped and not logged.
        if (newState != this.state) {
            LOG.trace("Transitioning from {} to {}", this.state, newState);
            this.state = newState;
        }
    }

    /**
     * Fixes how a terminated executor behaves. The abort methods settle whichever future was
     * pending at termination, the result methods answer every later public call, and notifyAgent
     * decides whether the agent lease is force-released. The factory names map as written: idle()
     * gives the cancelling variant and completed() gives the quiet one.
     */
    private static abstract class TerminalState {

        static TerminalState idle() {
            return CancelledState.INSTANCE;
        }

        static TerminalState completed() {
            return IdleState.INSTANCE;
        }

        static TerminalState failed(Throwable error) {
            return new FailedState(error);
        }

        /**
         * The default force-releases the agent and is kept by the cancelling and failed variants.
         */
        void notifyAgent(AgentLease communicator, UUID agentId, boolean shutdown) {
            communicator.forceRelease(agentId, shutdown);
        }

        abstract void abortOpen(CompletableFuture<Boolean> completion);

        abstract void abortExecution(CompletableFuture<ExecutionRequest> completion, Clock clock);

        abstract void abortClose(CompletableFuture<Boolean> completion);

        abstract CompletableFuture<Boolean> openResult();

        abstract CompletableFuture<Outcome> executionResult();

        abstract CompletableFuture<Boolean> closeResult();

        /**
         * Quiet termination: pending and later results become false or INCOMPLETE, and the agent
         * lease is not touched.
         */
        private final static class IdleState extends TerminalState {

            static final TerminalState INSTANCE = new IdleState();

            private IdleState() {
            }

            @Override
            void notifyAgent(AgentLease communicator, UUID agentId, boolean shutdown) {
                // nothing to do
            }

            @Override
            void abortOpen(CompletableFuture<Boolean> completion) {
                completion.complete(false);
            }

            @Override
            void abortExecution(CompletableFuture<ExecutionRequest> completion, Clock clock) {
                // An ExecutionRequest with only a timestamp serves as the incomplete result here.
                // Because it completes normally, the runTests callback still runs and forwards it.
                completion.complete(ExecutionRequest.create(clock.instant()));
            }

            @Override
            void abortClose(CompletableFuture<Boolean> completion) {
                completion.complete(false);
            }

            @Override
            CompletableFuture<Boolean> openResult() {
                return CompletableFuture.completedFuture(false);
            }

            @Override
            CompletableFuture<Outcome> executionResult() {
                return CompletableFuture.completedFuture(Outcome.INCOMPLETE);
            }

            @Override
            CompletableFuture<Boolean> closeResult() {
                return CompletableFuture.completedFuture(false);
            }
        }

        /**
         * Cancels pending futures, and makes every later open, run or close call throw
         * RejectedExecutionException instead of returning a result.
         */
        private final static class CancelledState extends TerminalState {

            static final TerminalState INSTANCE = new CancelledState();

            private CancelledState() {
            }

            @Override
            void abortOpen(CompletableFuture<Boolean> completion) {
                // Cancelling completes the future with a CancellationException, so the thenCompose
                // callbacks in startSession and runTests do not run. The interrupt flag has no
                // effect on a CompletableFuture.
                completion.cancel(true);
            }

            @Override
            void abortExecution(CompletableFuture<ExecutionRequest> completion, Clock clock) {
                completion.cancel(true);
            }

            @Override
            void abortClose(CompletableFuture<Boolean> completion) {
                completion.cancel(true);
            }

            @Override
            CompletableFuture<Boolean> openResult() {
                throw new RejectedExecutionException();
            }

            @Override
            CompletableFuture<Outcome> executionResult() {
                throw new RejectedExecutionException();
            }

            @Override
            CompletableFuture<Boolean> closeResult() {
                throw new RejectedExecutionException();
            }
        }

        /**
         * Carries the termination cause. Pending open and close futures fail with it, while a
         * pending execution completes normally with a result that wraps it, so the partition's
         * result event is still forwarded.
         */
        private final static class FailedState extends TerminalState {

            private final Throwable error;

            FailedState(Throwable error) {
                this.error = error;
            }

            @Override
            void abortOpen(CompletableFuture<Boolean> completion) {
                completion.completeExceptionally(this.error);
            }

            @Override
            void abortExecution(CompletableFuture<ExecutionRequest> completion, Clock clock) {
                completion.complete(ExecutionRequest.create(clock.instant(), this.error));
            }

            @Override
            void abortClose(CompletableFuture<Boolean> completion) {
                completion.completeExceptionally(this.error);
            }

            @Override
            CompletableFuture<Boolean> openResult() {
                // Later calls get an already failed future carrying the same cause.
                return Futures.failedFuture(this.error);
            }

            @Override
            CompletableFuture<Outcome> executionResult() {
                return Futures.failedFuture(this.error);
            }

            @Override
            CompletableFuture<Boolean> closeResult() {
                return Futures.failedFuture(this.error);
            }
        }
    }

    /**
     * Wraps the caller's TestResultListener and tracks tests that started but have not reported a
     * result, so an incomplete partition does not leave them without a final state.
     */
    private class TrackingExecutionListener implements TestResultListener {

        private final TestResultListener delegate;
        /**
         * Tests without a reported result, newest first. Not synchronized, so it relies on events
         * for one partition arriving one at a time.
         */
        private final Deque<TestId> startedTests = new ArrayDeque<>();

        TrackingExecutionListener(TestResultListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onMessage(TestExecutionContext execution, ExecutionStartedEvent event) {
            this.delegate.onMessage(execution, event);
        }

        @Override
        public void onMessage(TestExecutionContext execution, TestStartedMessage event) {
            this.delegate.onMessage(execution, event);
            // Delegate first, then track. Adding at the front makes the synthetic results below
            // come out in reverse start order.
            this.startedTests.addFirst(event.getTestId());
        }

        @Override
        public void onMessage(TestExecutionContext execution, StdOutMessage event) {
            this.delegate.onMessage(execution, event);
        }

        @Override
        public void onMessage(TestExecutionContext execution, TestResultMessage event) {
            this.delegate.onMessage(execution, event);
            // Removes only the first matching id. A test started twice needs two results to clear.
            this.startedTests.remove(event.getTestId());
        }

        @Override
        public void onMessage(TestExecutionContext execution, ExecutionRequest event) {
            // Example: A and B start and only A reports a result, so the deque holds [B]. An
            // INCOMPLETE result sends a SKIPPED result for B, then the incomplete event. For other
            // outcomes the leftover ids are not reported.
            if (event.getResult().getOutcome() == ExecutionRequest.Status.Outcome.INCOMPLETE) {
                this.startedTests.forEach(
                    testId -> this.delegate.onMessage(execution,
                        TestResultMessage.create(
                            RemoteTestExecutor.this.clock.instant(),
                            testId,
                            TestResult.create(TestResult.Status.SKIPPED)
                        )
                    )
                );
            }
            this.delegate.onMessage(execution, event);
        }
    }
}
