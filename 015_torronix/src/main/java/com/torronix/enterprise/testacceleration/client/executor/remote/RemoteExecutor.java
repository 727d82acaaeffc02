/*
 * Drives one test session on a remote agent over a WebSocket channel. A caller opens a session,
 * runs test partitions and then closes the session; each call sends a serialized command and
 * returns a future that is completed by the agent's reply. Incoming messages arrive through
 * onIncomingMessage and are routed by type to handlers that complete the pending open, execution
 * or close request, forward test events, JVM output and output-file transfers, or relay debugger
 * (JDWP) traffic through a local proxy. The synchronized caller methods check and change a State
 * enum to enforce the call order, while volatile fields carry the pending requests to the listener
 * thread. Once complete, fail or cancel runs, a TerminalState finishes whatever request is
 * pending, detaches from the channel and answers every later open, execute or close call.
 */
package com.torronix.enterprise.testacceleration.client.executor.remote;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.java.future.CompletableFutures;
import com.torronix.enterprise.testacceleration.client.agent.Agent;
import com.torronix.enterprise.testacceleration.client.agent.AgentDescriptor;
import com.torronix.enterprise.testacceleration.client.api.TestAccelerationException;
import com.torronix.enterprise.testacceleration.client.executor.AgentEventListener;
import com.torronix.enterprise.testacceleration.client.executor.CloseSessionRequest;
import com.torronix.enterprise.testacceleration.client.executor.ExecutionEventDispatcher;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorEventListener;
import com.torronix.enterprise.testacceleration.client.executor.OpenSessionRequest;
import com.torronix.enterprise.testacceleration.client.executor.PartitionListener;
import com.torronix.enterprise.testacceleration.client.executor.TestExecutionRequest;
import com.torronix.enterprise.testacceleration.client.executor.TestExecutor;
import com.torronix.enterprise.testacceleration.client.executor.TestExecutorProvider;
import com.torronix.enterprise.testacceleration.client.executor.TestPartition;
import com.torronix.enterprise.testacceleration.client.executor.event.OutputFileReceivedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.OutputFileRequestedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.PartitionStartedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.TestExecutionFailure;
import com.torronix.enterprise.testacceleration.client.executor.event.TestExecutionResult;
import com.torronix.enterprise.testacceleration.client.executor.event.WorkerShutdownEvent;
import com.torronix.enterprise.testacceleration.client.output.OutputHandler;
import com.torronix.enterprise.testdistribution.broker.protocol.agent.message.AgentMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.agent.message.AgentReleasedMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.agent.message.LauncherMessageEnvelope;
import com.torronix.enterprise.testdistribution.broker.protocol.agent.message.OutputFileChunk;
import com.torronix.enterprise.testdistribution.broker.protocol.agent.message.OutputFileRequest;
import com.torronix.enterprise.testdistribution.common.client.websocket.MessageListener;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketChannel;
import com.torronix.enterprise.testdistribution.common.data.Payload;
import com.torronix.enterprise.testdistribution.launcher.JvmOutputListener;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.AllTestsCompleted;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ClientMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.JvmOutput;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.Output;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ServerMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestExecutionFailed;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestExecutionFinished;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestExecutionStarted;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFailure2;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinishedEvent2;
import com.torronix.enterprise.testdistribution.worker.protocol.codec.MessageSerializer;
import com.torronix.enterprise.testdistribution.worker.protocol.jdwpproxy.JdwpConnection;
import com.torronix.enterprise.testdistribution.jdwpproxy.JdwpProxy;
import com.torronix.enterprise.testdistribution.jdwpproxy.ProxyListener;
import com.torronix.enterprise.testdistribution.protocol.messages.CloseSessionRemotelyCommand;
import com.torronix.enterprise.testdistribution.protocol.messages.CloseSessionRemotelyFailed;
import com.torronix.enterprise.testdistribution.protocol.messages.CloseSessionRemotelySucceeded;
import com.torronix.enterprise.testdistribution.protocol.messages.ExecuteTestsRemotelyCommand;
import com.torronix.enterprise.testdistribution.protocol.messages.JdwpConnectionClosedMessage;
import com.torronix.enterprise.testdistribution.protocol.messages.JdwpConnectionEstablishedMessage;
import com.torronix.enterprise.testdistribution.protocol.messages.JdwpErrorOccurredMessage;
import com.torronix.enterprise.testdistribution.protocol.messages.JdwpPacket;
import com.torronix.enterprise.testdistribution.protocol.messages.OpenSessionCommand;
import com.torronix.enterprise.testdistribution.protocol.messages.OpenSessionFailure;
import com.torronix.enterprise.testdistribution.protocol.messages.OpenSessionSuccess;
import com.torronix.enterprise.testdistribution.protocol.messages.RemoteJvmArgs;
import com.torronix.enterprise.testdistribution.protocol.messages.WorkerShutdown;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Clock;
import java.util.Arrays;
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
 * Registers itself on the agent channel in its constructor, so every channel message is handled
 * here until terminate removes the listener.
 */
public class RemoteExecutor implements TestExecutor, MessageListener {

    private static final Logger LOG = LoggerFactory.getLogger(RemoteExecutor.class);
    /**
     * A typed null passed to handleOpenSessionResult and handleCloseSessionResult to mean success;
     * both branch only on whether the failure is non-null.
     */
    @Nullable
    private static final TestFailure2 NO_FAILURE = null;

    private final Agent agent;
    private final AgentEventListener eventListener;
    /**
     * Holds the same object as eventListener, because the constructor requires one listener type
     * that implements both interfaces. This field receives worker-shutdown events; eventListener
     * receives per-agent output-file events.
     */
    private final ExecutorEventListener eventSink;
    private final WebSocketChannel<AgentMessage> agentChannel;
    /**
     * Receives errors from reportError and, when an AgentReleasedMessage arrives, the notice that
     * this executor was released.
     */
    private final TestExecutorProvider.Listener listener;
    private final ExecutorRegistry executorRegistry;
    private final SubscriptionCommunicator subscriptionCommunicator;

    private final TestFailure2.Factory throwableFactory;
    private final RemoteOptionsProvider remoteOptions;
    private final Clock clock;
    // set once the agent reports that its worker shut down
    private volatile boolean aborted;

    /**
     * Changed only through transitionTo. It is written by the synchronized caller methods and also
     * by future continuations that may run on the channel's listener thread.
     */
    private volatile State state = State.IDLE;
    @Nullable
    private volatile SessionId sessionId;
    @Nullable
    private volatile JvmOutputListener jvmOutputListener;
    @Nullable
    private volatile OpenSessionRequest openSession;
    @Nullable
    private volatile TestExecutionRequest testExecution;

    @Nullable
    private volatile CloseSessionRequest closeSession;

    /**
     * Not volatile because it is read and written only inside synchronized methods: openSession,
     * executeTests, closeSession and terminate. It stays null until the first terminate.
     */
    @Nullable
    private TerminalState terminalState;

    @Nullable
    private volatile JdwpProxy jdwpProxy;
    /**
     * Future of the local debugger connection. Packets that arrive before it completes are
     * attached to it as dependent actions in forwardJdwpPacket.
     */
    @Nullable
    private volatile CompletableFuture<JdwpConnection> jdwpConnection;

    /**
     * The intersection type bound lets one listener object fill both eventListener and eventSink.
     */
    public <T extends AgentEventListener & ExecutorEventListener> RemoteExecutor(
        AgentDescriptor agentDescriptor,
        WebSocketChannel<AgentMessage> agentChannel,
        RemoteOptionsProvider remoteOptionsProvider,
        Clock clock,
        T executorListener,
        TestExecutorProvider.Listener providerListener,
        ExecutorRegistry executorRegistry,
        SubscriptionCommunicator subscriptionCommunicator,
        TestFailure2.Factory throwableFactory
    ) {
        this.agent = Agent.of(agentDescriptor);
        this.agentChannel = agentChannel;
        this.remoteOptions = remoteOptionsProvider;
        this.clock = clock;
        this.eventListener = executorListener;
        this.eventSink = executorListener;
        this.listener = providerListener;
        this.executorRegistry = executorRegistry;
        this.subscriptionCommunicator = subscriptionCommunicator;
        this.throwableFactory = throwableFactory;
        // From here on, every message on the channel goes to handleMessage. A message that arrives
        // before a session is opened finds the request fields null and is only logged.
        agentChannel.addListener(this);
    }

    UUID agentId() {
        return agent.getId();
    }

    @Override
    public Agent getAgent() {
        return agent;
    }

    @Override
    public synchronized CompletableFuture<Boolean> openSession(SessionId sessionId, JvmOutputListener listener) {
        if (terminalState != null) {
            return terminalState.openSessionFuture();
        } else {
            requireState(State.IDLE);
            transitionTo(State.WAITING_FOR_SESSION_OPENING);
            // The session id and output listener are stored before the command is sent, so JVM
            // output and output-file messages that follow the command can find them.
            this.sessionId = sessionId;
            this.jvmOutputListener = listener;
            OpenSessionRequest openSession = OpenSessionRequest.create(sessionId, listener);
            this.openSession = openSession;
            // The future is completed only by handleOpenSessionResult when the agent's
            // OpenSessionSuccess or OpenSessionFailure arrives, or by terminate while this state
            // is WAITING_FOR_SESSION_OPENING.
            sendToAgent(OpenSessionCommand.create(sessionId, remoteOptions.getRequirements(), remoteOptions.getOptions()));
            // The continuation runs on whichever thread completes the future, often the socket
            // listener thread, so the fields it touches are volatile. An exceptional completion
            // clears the request and moves the state to SESSION_OPENING_FAILED.
            return openSession.getCompletion().whenComplete((success, failure) -> {
                this.openSession = null;
                // Only a true result with no failure makes the session available. Example:
                // complete() during WAITING_FOR_SESSION_OPENING completes the future with false,
                // so the state becomes SESSION_OPENING_FAILED and only closeSession is accepted
                // afterwards.
                transitionTo(failure == null && success ? State.SESSION_AVAILABLE : State.SESSION_OPENING_FAILED);
            });
        }
    }

    @Override
    public synchronized CompletableFuture<TestExecutor.Result> executeTests(SessionId sessionId, TestPartition partition, PartitionListener listener) {
        if (terminalState != null) {
            return terminalState.executionFuture();
        } else {
            requireState(State.SESSION_AVAILABLE);
            transitionTo(State.WAITING_FOR_TEST_EXECUTION);
            TestExecutionRequest testExecution = TestExecutionRequest.create(sessionId, partition, agent, listener);
            this.testExecution = testExecution;
            // partitionStarted is dispatched before the command is sent, so the dispatcher reports
            // the start ahead of any test events the agent sends back for this partition.
            testExecution.getDispatcher().partitionStarted(PartitionStartedEvent.create(
                partition.getId(),
                partition.getName(),
                clock.instant(),
                partition.getRequest().getTestPlan().getTestIds(),
                partition.getAttempt(),
                partition.getRetryCount()
            ));
            sendToAgent(ExecuteTestsRemotelyCommand.create(partition.getId(), partition.getRequest()));
            // terminate completes this future normally, with a cancelled, incomplete or failed
            // result, so partitionFinished and the state change below also run when the executor
            // is stopped mid-partition.
            return testExecution.getCompletion().thenCompose(result -> {
                testExecution.getDispatcher().partitionFinished(result);
                this.testExecution = null;
                // Any outcome other than ERROR returns to SESSION_AVAILABLE so the next partition
                // can run. ERROR moves to TEST_EXECUTION_FAILED, from which only closeSession is
                // accepted.
                transitionTo(result.getOutcome().getType() != TestExecutionResult.Outcome.Type.ERROR ? State.SESSION_AVAILABLE : State.TEST_EXECUTION_FAILED);
                return TestExecutor.Result.from(result);
            });
        }
    }

    @Override
    public synchronized CompletableFuture<Boolean> closeSession(OutputHandler outputHandler) {
        if (terminalState != null) {
            return terminalState.closeFuture();
        } else {
            requireStates(State.SESSION_AVAILABLE, State.SESSION_OPENING_FAILED, State.TEST_EXECUTION_FAILED, State.SESSION_CLOSING_FAILED);
            transitionTo(State.WAITING_FOR_SESSION_CLOSING);
            // handleOutputRequest and handleFileChunk drop messages unless closeSession is set, so
            // the output handler is installed before the close command goes out.
            CloseSessionRequest closeSession = CloseSessionRequest.create(outputHandler);
            this.closeSession = closeSession;
            sendToAgent(CloseSessionRemotelyCommand.create());
            // Like openSession, a failed close clears the request and moves the state to
            // SESSION_CLOSING_FAILED.
            return closeSession.getCompletion().whenComplete((success, failure) -> {
                // The proxy is torn down and the session data cleared whatever the outcome.
                // Output-file or JVM output messages that arrive later are logged as warnings
                // instead of being delivered.
                closeJdwpProxy();
                sessionId = null;
                jvmOutputListener = null;
                this.closeSession = null;
                // Success returns to IDLE, so the same executor can open another session; a failed
                // close allows closeSession to be called again.
                transitionTo(failure == null && success ? State.IDLE : State.SESSION_CLOSING_FAILED);
            });
        }
    }

    /**
     * Clears the fields only when close succeeds; if close throws, the error goes to the provider
     * listener and the old proxy stays referenced. Once the fields are cleared, further calls do
     * nothing. It is called after a close, on terminate, and when the agent reports that the
     * debugger connection closed.
     */
    private void closeJdwpProxy() {
        JdwpProxy jdwpProxy = this.jdwpProxy;
        if (jdwpProxy != null) {
            try {
                jdwpProxy.close();
                this.jdwpProxy = null;
                this.jdwpConnection = null;
            } catch (Exception e) {
                reportError(new TestAccelerationException("Failed to close JDWP proxy", e));
            }
        }
    }

    /**
     * Pending requests end with false or an incomplete result, later calls get already-completed
     * futures, and the agent is not released because Completed.cleanUp does nothing.
     */
    synchronized void complete() {
        terminate(TerminalState.completed());
    }

    /**
     * Pending open or close futures fail with the cause, a pending execution gets a failed result,
     * and later calls return futures that fail with the same cause.
     */
    synchronized void fail(Throwable cause) {
        terminate(TerminalState.failed(cause));
    }

    @Override
    public synchronized TestExecutor.CancellationHandle cancel() {
        terminate(TerminalState.cancelled());
        return subscriptionCommunicator::cancelSubscription;
    }

    @Override
    public boolean isAborted() {
        return aborted;
    }

    /**
     * The switch and cleanUp use the argument, not the stored field, so a second call with a
     * different terminal state acts with that one.
     */
    private synchronized void terminate(TerminalState terminalState) {
        // the first terminal state wins; pending requests are still finished with the given one
        if (this.terminalState == null) {
            this.terminalState = terminalState;
        }
        closeJdwpProxy();
        // After this, agent replies no longer reach handleMessage, so any request still pending
        // can only be finished by the switch below.
        agentChannel.removeListener(this);
        // Only the request that matches the current state is finished. In SESSION_AVAILABLE, IDLE
        // or a FAILED state nothing is pending and no case applies. Example: cancel during
        // WAITING_FOR_TEST_EXECUTION gives the execution future a cancelled result, and the
        // continuation in executeTests then dispatches partitionFinished.
        switch (state) {
            case WAITING_FOR_TEST_EXECUTION:
                TestExecutionRequest testExecution = this.testExecution;
                if (testExecution != null) {
                    terminalState.completeExecution(testExecution.getCompletion(), clock);
                }
                break;
            case WAITING_FOR_SESSION_OPENING:
                OpenSessionRequest openSession = this.openSession;
                if (openSession != null) {
                    terminalState.completeOpenSession(openSession.getCompletion());
                }
                break;
            case WAITING_FOR_SESSION_CLOSING:
                CloseSessionRequest closeSession = this.closeSession;
                if (closeSession != null) {
                    terminalState.completeClose(closeSession.getCompletion());
                }
                break;
        }
        executorRegistry.unregister(agentId());
        // aborted tells the communicator whether the agent reported a worker shutdown before it
        // releases the agent.
        terminalState.cleanUp(subscriptionCommunicator, agentId(), aborted);
    }

    /**
     * Every outgoing launcher message, including debugger packets and the debugger-listening
     * notice, is serialized with the shared MessageSerializer and sent as payload bytes inside a
     * LauncherMessageEnvelope.
     */
    private void sendToAgent(ClientMessage message) {
        agentChannel.send(LauncherMessageEnvelope.wrap(Payload.of(MessageSerializer.getInstance().serialize(message))));
    }

    @Override
    public void onIncomingMessage(Object message) {
        // The channel is typed for AgentMessage, so the cast relies on the channel delivering only
        // that type; any other object throws ClassCastException.
        handleMessage((AgentMessage) message);
    }

    /**
     * Launcher-protocol messages travel inside envelopes and are decoded with the same serializer
     * used for sending. Output-file transfers and the release notice are top-level agent messages.
     * Any other agent message type is ignored without a log entry.
     */
    public void handleMessage(AgentMessage message) {
        if (message instanceof LauncherMessageEnvelope) {
            // The decoded object is cast to ServerMessage, so an envelope that holds any other
            // message type throws ClassCastException here.
            ServerMessage launcherMessage = (ServerMessage) MessageSerializer.getInstance().deserialize(((LauncherMessageEnvelope) message).getPayload().getBytes());
            handleLauncherMessage(launcherMessage);
        } else if (message instanceof OutputFileRequest) {
            handleOutputRequest((OutputFileRequest) message);
        } else if (message instanceof OutputFileChunk) {
            handleFileChunk((OutputFileChunk) message);
        } else if (message instanceof AgentReleasedMessage) {
            listener.onExecutorReleased(this);
        }
    }

    @SuppressFBWarnings(value = "SECPTI", justification = "Reading path that we created on the build agent is intentional")
    private void handleOutputRequest(OutputFileRequest command) {
        CloseSessionRequest closeSession = this.closeSession;
        if (closeSession != null) {
            OutputHandler.OutputFile file = closeSession.getOutputHandler().handleRequest(command, currentSessionId());
            if (file != null) {
                eventListener.onAgentEvent(agent, OutputFileRequestedEvent.create(clock.instant(), file.getId(), command.getDestination()));
            }
        } else {
            LOG.warn("Could not process output file request because session is already completed: {}", command);
        }
    }

    private void handleFileChunk(OutputFileChunk fileChunkMessage) {
        CloseSessionRequest closeSession = this.closeSession;
        if (closeSession != null) {
            // Every chunk is passed to the output handler, but the received event fires only on
            // the chunk marked last, carrying the path and size that the handler reports for the
            // assembled file.
            OutputHandler.OutputFile file = closeSession.getOutputHandler().handleChunk(fileChunkMessage, currentSessionId());
            if (file != null && fileChunkMessage.isLast()) {
                eventListener.onAgentEvent(agent, OutputFileReceivedEvent.create(clock.instant(), file.getId(), file.getPath(), file.getSize()));
            }
        } else {
            LOG.warn("Could not process output file because session is already completed: {}", fileChunkMessage);
        }
    }

    /**
     * Dispatches on the concrete message class. A type not listed throws IllegalArgumentException,
     * which propagates back through handleMessage and onIncomingMessage to whoever delivered the
     * message.
     */
    private void handleLauncherMessage(ServerMessage message) {
        if (message instanceof AllTestsCompleted) {
            handleAllTestsCompleted(((AllTestsCompleted) message));
        } else if (message instanceof TestExecutionFailed) {
            handleTestExecutionFailed((TestExecutionFailed) message);
        } else if (message instanceof TestExecutionStarted) {
            handleTestExecutionStarted((TestExecutionStarted) message);
        } else if (message instanceof TestExecutionFinished) {
            handleTestExecutionFinished((TestExecutionFinished) message);
        } else if (message instanceof TestFinishedEvent2) {
            handleTestFinishedEvent((TestFinishedEvent2) message);
        } else if (message instanceof JvmOutput) {
            handleJvmOutput(((JvmOutput) message));
        } else if (message instanceof OpenSessionSuccess) {
            // Success and failure share one handler; the success case passes the typed null so the
            // handler takes the complete(true) branch.
            handleOpenSessionResult(NO_FAILURE);
        } else if (message instanceof OpenSessionFailure) {
            OpenSessionFailure failureMessage = (OpenSessionFailure) message;
            handleOpenSessionResult(failureMessage.getFailure());
        } else if (message instanceof CloseSessionRemotelySucceeded) {
            handleCloseSessionResult(NO_FAILURE);
        } else if (message instanceof CloseSessionRemotelyFailed) {
            CloseSessionRemotelyFailed failureMessage = (CloseSessionRemotelyFailed) message;
            handleCloseSessionResult(failureMessage.getFailure());
        } else if (message instanceof WorkerShutdown) {
            // The flag is set before the event is emitted, so listeners reacting to the event
            // already see isAborted return true, and a later terminate passes it to cleanUp.
            aborted = true;
            eventSink.onEvent(WorkerShutdownEvent.create(clock.instant(), agent, ((WorkerShutdown) message).getReason()));
        } else if (message instanceof JdwpConnectionEstablishedMessage) {
            // The remote JVM reports a debugger connection, and this side then opens the local
            // proxy described by the JDWP JVM argument of the remote options.
            startJdwpProxy();
        } else if (message instanceof JdwpPacket) {
            forwardJdwpPacket((JdwpPacket) message);
        } else if (message instanceof JdwpConnectionClosedMessage) {
            closeJdwpProxy();
        } else if (message instanceof JdwpErrorOccurredMessage) {
            handleJdwpError(((JdwpErrorOccurredMessage) message));
        } else {
            throw new IllegalArgumentException("Unknown message " + message);
        }
    }

    private void startJdwpProxy() {
        // The remote options must carry a JDWP argument; without one an IllegalStateException is
        // thrown on the thread handling the message.
        RemoteJvmArgs.JdwpArg jdwp = remoteOptions.getOptions().getJvmArgs().getJdwpArg().orElseThrow(IllegalStateException::new);
        // Bridges the local proxy back to the agent: packets from the local debugger are sent in
        // envelopes, a local close is announced to the agent, and proxy failures go to the
        // provider listener.
        ProxyListener proxyListener = new ProxyListener() {
            @Override
            public void onPacket(JdwpPacket message) {
                sendToAgent(message);
            }

            @Override
            public void onClosed() {
                sendToAgent(JdwpConnectionClosedMessage.create());
            }

            @Override
            public void onFailure(Throwable cause) {
                reportError(cause);
            }
        };
        JdwpProxy jdwpProxy = new JdwpProxy(jdwp.toSocketAddress(), jdwp.getTimeout(), proxyListener);
        this.jdwpProxy = jdwpProxy;
        // The field is set before connecting finishes, so JdwpPacket messages that arrive while
        // the connection is still pending are queued on this future instead of being rejected.
        CompletableFuture<JdwpConnection> jdwpConnection = connectJdwp(jdwpProxy, jdwp);
        this.jdwpConnection = jdwpConnection;
        // reportError ignores null, so only a failed connection reaches the provider listener.
        jdwpConnection.whenComplete((_ignored, throwable) -> reportError(throwable));
    }

    private void handleJdwpError(JdwpErrorOccurredMessage message) {
        reportError(new TestAccelerationException("Error during remote debugging", message.getFailure().convert(throwableFactory)));
    }

    /**
     * In server mode the proxy listens locally, sends the listening notice to the agent as STD_OUT
     * JVM output unless quiet is set, and then waits for a debugger to connect. Otherwise it
     * attaches to the given address. Either way, a failure is rethrown as a
     * TestAccelerationException that names the address.
     */
    private CompletableFuture<JdwpConnection> connectJdwp(JdwpProxy jdwpProxy, RemoteJvmArgs.JdwpArg jdwpArg) {
        if (jdwpArg.isServer()) {
            return jdwpProxy.listen().thenCompose(serverConnection -> {
                if (!jdwpArg.isQuiet()) {
                    sendToAgent(JvmOutput.create(Output.Destination.STD_OUT, String.format("Listening for transport %s at address: %s%n", jdwpArg.getTransport(), jdwpArg.getAddress())));
                }
                return serverConnection.accept();
            }).handle((connection, throwable) -> {
                if (throwable != null) {
                    throw new TestAccelerationException("Failed to listen for debugger at address: " + jdwpArg.getAddress(), throwable);
                } else {
                    return connection;
                }
            });
        } else {
            return jdwpProxy.connect().handle((connection, throwable) -> {
                if (throwable != null) {
                    throw new TestAccelerationException("Failed to attach to debugger at address: " + jdwpArg.getAddress(), throwable);
                } else {
                    return connection;
                }
            });
        }
    }

    /**
     * Reports an error when no proxy was started. Once connected, each packet is sent immediately;
     * before that it waits as a dependent action and is sent when the connection completes, or
     * never if the connection fails.
     */
    private void forwardJdwpPacket(JdwpPacket message) {
        CompletableFuture<JdwpConnection> jdwpConnection = this.jdwpConnection;
        if (jdwpConnection == null) {
            reportError(new TestAccelerationException("Received JDWP proxy message but no connection was initiated"));
        } else {
            if (jdwpConnection.isDone()) {
                // join is used only after isDone, so it does not block; if connecting failed, it
                // rethrows that failure as a CompletionException.
                jdwpConnection.join().sendJdwpPacket(message);
            } else {
                jdwpConnection.thenAccept(connection -> connection.sendJdwpPacket(message));
            }
        }
    }

    /**
     * A remote failure is converted into a TestExecutionFailure and completes the future
     * exceptionally. A duplicate or late reply finds the field null, because the continuation in
     * openSession clears it, and is only logged.
     */
    private void handleOpenSessionResult(@Nullable TestFailure2 failure) {
        OpenSessionRequest openSession = this.openSession;
        if (openSession != null) {
            if (failure != null) {
                LOG.warn("Could not open session on agent: {}", failure);
                openSession.getCompletion().completeExceptionally(TestExecutionFailure.create(agent, failure, throwableFactory));
            } else {
                openSession.getCompletion().complete(true);
            }
        } else {
            LOG.warn("Could not complete session-open request because it was already completed");
        }
    }

    private void handleAllTestsCompleted(AllTestsCompleted message) {
        TestExecutionRequest testExecution = this.testExecution;
        if (testExecution != null) {
            // The pass flag, retry counts, failed retryable tests and retry selectors from the
            // agent are kept in the completed result, stamped with the local clock.
            TestExecutionResult result = TestExecutionResult.completed(
                clock.instant(),
                message.isPassed(),
                message.getRetries(),
                message.getFailedRetryableTests(),
                message.getRetrySelectors()
            );
            testExecution.getCompletion().complete(result);
        } else {
            LOG.warn("Could not complete execution because it was already completed: {}", message);
        }
    }

    /**
     * The recoverable flag selects the result kind: a recoverable failure keeps the
     * TestExecutionFailure as its failure, otherwise a failed result is built from it as a
     * Throwable.
     */
    private void handleTestExecutionFailed(TestExecutionFailed message) {
        TestExecutionRequest testExecution = this.testExecution;
        if (testExecution != null) {
            TestFailure2 testFailure = message.getFailure();
            TestExecutionFailure failure = TestExecutionFailure.create(agent, testFailure, throwableFactory);
            TestExecutionResult result = message.isRecoverableFailure() ? TestExecutionResult.recoverableFailure(clock.instant(), failure) : TestExecutionResult.failed(clock.instant(), (Throwable) failure);
            testExecution.getCompletion().complete(result);
        } else {
            LOG.warn("Could not complete execution because it was already completed: {}", message);
        }
    }

    private void handleJvmOutput(JvmOutput event) {
        // Output arriving before openSession stored a listener, or after closeSession cleared it,
        // is logged instead of delivered.
        JvmOutputListener jvmOutputListener = this.jvmOutputListener;
        if (jvmOutputListener != null) {
            jvmOutputListener.onJvmOutput(event);
        } else {
            LOG.warn("Cannot report JVM output: {}", event);
        }
    }

    /**
     * Accepts null so it can serve directly as a whenComplete callback, where a null throwable
     * means success.
     */
    private void reportError(@Nullable Throwable failure) {
        if (failure != null) {
            listener.onExecutorFailure(failure);
        }
    }

    private void handleTestExecutionStarted(TestExecutionStarted event) {
        forwardToTestExecution(event, events -> events.testExecutionStarted(event));
    }

    private void handleTestFinishedEvent(TestFinishedEvent2 event) {
        forwardToTestExecution(event, events -> events.testFinished(event));
    }

    private void handleTestExecutionFinished(TestExecutionFinished event) {
        forwardToTestExecution(event, events -> events.testExecutionFinished(event));
    }

    /**
     * Test events are delivered only while a partition is pending; the event type parameter is
     * used only for the warning when none is.
     */
    private <T extends TestEvent> void forwardToTestExecution(T event, Consumer<ExecutionEventDispatcher> whenRequestAvailable) {
        TestExecutionRequest testExecution = this.testExecution;
        if (testExecution != null) {
            whenRequestAvailable.accept(testExecution.getDispatcher());
        } else {
            LOG.warn("Cannot report because test execution is not running: {}", event);
        }
    }

    private void handleCloseSessionResult(@Nullable TestFailure2 failure) {
        CloseSessionRequest closeSession = this.closeSession;
        if (closeSession != null) {
            if (failure != null) {
                LOG.warn("Could not close session on agent: {}", failure);
                closeSession.getCompletion().completeExceptionally(TestExecutionFailure.create(agent, failure, throwableFactory));
            } else {
                closeSession.getCompletion().complete(true);
            }
        } else {
            LOG.warn("Could not complete session-close request because it was already completed");
        }
    }

    /**
     * Throws NullPointerException when no session is open, for example after closeSession's
     * continuation has cleared the id.
     */
    private SessionId currentSessionId() {
        return Objects.requireNonNull(sessionId);
    }

    private synchronized void requireState(State expectedState) {
        requireStates(expectedState);
    }

    /**
     * Example: closeSession while IDLE throws RejectedExecutionException with "Unexpected state:
     * current=IDLE, expected=[SESSION_AVAILABLE, SESSION_OPENING_FAILED, TEST_EXECUTION_FAILED,
     * SESSION_CLOSING_FAILED]".
     */
    private synchronized void requireStates(State... expectedStates) {
        List<State> expected = Arrays.stream(expectedStates).collect(Collectors.toList());
        if (!expected.contains(state)) {
            String message = String.format("Unexpected state: current=%s, expected=[%s]", state, expected.stream().map(Enum::name).collect(Collectors.joining(", ")));
            LOG.debug(message);
            throw new RejectedExecutionException(message);
        }
    }

    /**
     * Does not validate the transition itself; callers check with requireState or requireStates
     * first. A transition to the current state does nothing.
     */
    private synchronized void transitionTo(State newState) {
        if (newState != this.state) {
            LOG.trace("Transitioning from {} to {}", this.state, newState);
            this.state = newState;
        }
    }

    /**
     * The three WAITING states mark a request in flight; from the three FAILED states only
     * closeSession is accepted.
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

    // Decides how pending and later requests end once the executor has stopped.
    private static abstract class TerminalState {
        /**
         * Cancelled and Completed hold no data and are shared singletons; Failed is created per
         * cause.
         */
        static TerminalState cancelled() {
            return Cancelled.INSTANCE;
        }

        static TerminalState completed() {
            return Completed.INSTANCE;
        }

        static TerminalState failed(Throwable error) {
            return new Failed(error);
        }

        /**
         * By default the agent is released, passing whether its worker shut down; Completed
         * overrides this to keep the agent.
         */
        void cleanUp(SubscriptionCommunicator communicator, UUID agentId, boolean shutdown) {
            communicator.releaseAgent(agentId, shutdown);
        }

        abstract void completeOpenSession(CompletableFuture<Boolean> completion);

        abstract void completeExecution(CompletableFuture<TestExecutionResult> completion, Clock clock);

        abstract void completeClose(CompletableFuture<Boolean> completion);

        abstract CompletableFuture<Boolean> openSessionFuture();

        abstract CompletableFuture<TestExecutor.Result> executionFuture();

        abstract CompletableFuture<Boolean> closeFuture();

        /**
         * Pending open and close futures are cancelled, and their continuations move the state to
         * the matching FAILED state. A pending execution gets a cancelled result, so the partition
         * still finishes normally. Every later call throws RejectedExecutionException instead of
         * returning a future.
         */
        private static final class Cancelled extends TerminalState {
            static final TerminalState INSTANCE = new Cancelled();

            private Cancelled() {
            }

            @Override
            void completeOpenSession(CompletableFuture<Boolean> completion) {
                completion.cancel(true);
            }

            @Override
            void completeExecution(CompletableFuture<TestExecutionResult> completion, Clock clock) {
                completion.complete(TestExecutionResult.cancelled(clock.instant()));
            }

            @Override
            void completeClose(CompletableFuture<Boolean> completion) {
                completion.cancel(true);
            }

            @Override
            CompletableFuture<Boolean> openSessionFuture() {
                throw new RejectedExecutionException();
            }

            @Override
            CompletableFuture<TestExecutor.Result> executionFuture() {
                throw new RejectedExecutionException();
            }

            @Override
            CompletableFuture<Boolean> closeFuture() {
                throw new RejectedExecutionException();
            }
        }

        /**
         * Reports that nothing more was done, through false and incomplete results, and never as
         * an error. It also skips releasing the agent.
         */
        private static final class Completed extends TerminalState {
            static final TerminalState INSTANCE = new Completed();

            private Completed() {
            }

            @Override
            void cleanUp(SubscriptionCommunicator communicator, UUID agentId, boolean shutdown) {
                // no-op
            }

            @Override
            void completeOpenSession(CompletableFuture<Boolean> completion) {
                completion.complete(false);
            }

            @Override
            void completeExecution(CompletableFuture<TestExecutionResult> completion, Clock clock) {
                completion.complete(TestExecutionResult.incomplete(clock.instant()));
            }

            @Override
            void completeClose(CompletableFuture<Boolean> completion) {
                completion.complete(false);
            }

            @Override
            CompletableFuture<Boolean> openSessionFuture() {
                return CompletableFuture.completedFuture(false);
            }

            @Override
            CompletableFuture<TestExecutor.Result> executionFuture() {
                return CompletableFuture.completedFuture(TestExecutor.Result.INCOMPLETE);
            }

            @Override
            CompletableFuture<Boolean> closeFuture() {
                return CompletableFuture.completedFuture(false);
            }
        }

        /**
         * Every request ends with the same cause. A pending execution gets a failed result rather
         * than an exceptional future, so the partition's continuation in executeTests still runs,
         * while a later executeTests call gets a failed future.
         */
        private static final class Failed extends TerminalState {
            private final Throwable failure;

            Failed(Throwable error) {
                this.failure = error;
            }

            @Override
            void completeOpenSession(CompletableFuture<Boolean> completion) {
                completion.completeExceptionally(failure);
            }

            @Override
            void completeExecution(CompletableFuture<TestExecutionResult> completion, Clock clock) {
                completion.complete(TestExecutionResult.failed(clock.instant(), failure));
            }

            @Override
            void completeClose(CompletableFuture<Boolean> completion) {
                completion.completeExceptionally(failure);
            }

            @Override
            CompletableFuture<Boolean> openSessionFuture() {
                return CompletableFutures.failedFuture(failure);
            }

            @Override
            CompletableFuture<TestExecutor.Result> executionFuture() {
                return CompletableFutures.failedFuture(failure);
            }

            @Override
            CompletableFuture<Boolean> closeFuture() {
                return CompletableFutures.failedFuture(failure);
            }
        }
    }
}
