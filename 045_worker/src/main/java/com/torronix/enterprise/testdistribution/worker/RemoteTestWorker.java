/*
 * Runs a remote test worker as a state machine fed by serialized inbound messages. Each message is
 * decoded and dispatched to the current State, which may start work on a ForkedTestWorker and then
 * request a transition. Transitions are compare-and-set on one atomic reference, so a state whose
 * expected predecessor is no longer current is never entered. A Communicator carries status,
 * responses and progress back to the build. A WorkspaceManager keeps one temporary workspace that
 * later sessions with matching options can reuse. Stop releases whatever the current state owns
 * and forces STOPPED.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.agent.protocol.Worker;
import com.torronix.enterprise.testdistribution.agent.protocol.WorkerContext;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.CloseJdwpMessage;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.CloseSessionMessage;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.ExecuteTestsMessage;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.JdwpPacket;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.OpenSessionCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.StatusMessage;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.WorkerOptions;
import com.torronix.enterprise.testdistribution.worker.obfuscated.model.InboundMessage;
import com.torronix.enterprise.testdistribution.worker.obfuscated.model.TestMessage;
import com.torronix.enterprise.testdistribution.worker.obfuscated.supplier.MemoizedSupplier;
import com.torronix.enterprise.testdistribution.worker.obfuscated.io.Closeables;
import com.torronix.enterprise.testdistribution.worker.obfuscated.encoding.MessageEncoder;
import com.torronix.enterprise.testdistribution.worker.obfuscated.launcher.DefaultWorkerLauncher;
import com.torronix.enterprise.testdistribution.worker.obfuscated.launcher.TestLauncher;
import com.torronix.enterprise.testdistribution.worker.obfuscated.serialization.MessageSerializer;
import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RemoteTestWorker implements Worker {

    private static final Logger LOGGER = LoggerFactory.getLogger(RemoteTestWorker.class);
    /**
     * Invoked once per start, so every start gets a fresh launcher.
     */
    private final Supplier<TestLauncher> launcherFactory;
    /**
     * The single holder of the current state; every message handler reads it afresh.
     */
    private final AtomicReference<State> state = new AtomicReference<>(State.STOPPED);

    public RemoteTestWorker() {
        this(DefaultWorkerLauncher::new);
    }

    RemoteTestWorker(Supplier<TestLauncher> launcherFactory) {
        this.launcherFactory = launcherFactory;
    }

    @Override
    public void start(WorkerContext context) {
        Communicator communicator = new Communicator(context);
        // The StartedState constructor announces waiting as soon as it is built, even if the
        // transition then fails because the worker was not STOPPED.
        maybeTransition(State.STOPPED, new StartedState(context, launcherFactory.get(), communicator, new WorkspaceManager(communicator)));
    }

    @Override
    public void handle(byte[] message) {
        // The cast assumes every payload decodes to an InboundMessage.
        InboundMessage inboundMessage = (InboundMessage) MessageSerializer.instance().deserialize(message);
        LOGGER.debug("Received message {}", inboundMessage);
        // The current state decides what each command means and logs commands that do not fit it.
        // The close handler also receives getState, so the closing state can later look up
        // whichever state follows it.
        switch (inboundMessage) {
            case OpenSessionCommand openSessionCommand -> getState().onOpenSession(openSessionCommand, this::maybeTransition);
            case ExecuteTestsMessage executeTestsMessage -> getState().onExecuteTests(executeTestsMessage, this::maybeTransition);
            case CloseSessionMessage closeSessionMessage -> getState().onCloseSession(closeSessionMessage, this::maybeTransition, this::getState);
            case JdwpPacket jdwpPacket -> getState().onJdwpPacket(jdwpPacket, this::maybeTransition);
            case CloseJdwpMessage closeJdwpMessage -> getState().onCloseJdwp(this::maybeTransition);
            default -> LOGGER.warn("Remote test worker received an unknown message: {}", inboundMessage);
        }
    }

    @Override
    public void initiateShutdown(String statusMessage) {
        // Active states send the status to the build, a closing state first waits for closing to
        // finish, and STOPPED ignores it.
        getState().onCommand(statusMessage, this::maybeTransition);
    }

    @Override
    public void stop() {
        // The old state is released before STOPPED is installed, and unlike maybeTransition this
        // change is unconditional.
        getState().release();
        transition(State.STOPPED);
    }

    /**
     * Succeeds only if from is still current; a late request from a replaced state is logged and
     * dropped, and enter runs only for installed states. A RUNNING_TESTS self-transition passes
     * because it is the same instance.
     */
    private void maybeTransition(State from, State to) {
        if (state.compareAndSet(from, to)) {
            LOGGER.debug("{} > {}", from.getDisplayName(), to.getDisplayName());
            to.enter();
        } else {
            LOGGER.warn("Failed to transition from {} to {}", from.getDisplayName(), to.getDisplayName());
        }
    }

    private void transition(State newState) {
        LOGGER.debug("{} > {}", getState().getDisplayName(), newState.getDisplayName());
        this.state.set(newState);
        newState.enter();
    }

    private State getState() {
        return this.state.get();
    }

    @FunctionalInterface
    private interface Transition {

        /**
         * @param from The current state
         * @param to   The state to transition to
         */
        void apply(State from, State to);

    }

    /**
     * STOPPED > STARTED when the worker is started
     * <p>
     * STARTED > SESSION_OPENED when requested to open a session
     * SESSION_OPENED > RUNNING_TESTS when requested to execute tests
     * RUNNING_TESTS > RUNNING_TESTS when requested to execute tests
     * SESSION_OPENED, RUNNING_TESTS > SESSION_CLOSING > STARTED when requested to close the session
     * <p>
     * any state > STOPPED when the worker is stopped
     */
    private interface State {

        /**
         * The state before start and after stop: every message handler only logs, and enter and
         * release do nothing.
         */
        State STOPPED = new State() {
            @Override
            public String getDisplayName() {
                return "STOPPED";
            }
        };

        String getDisplayName();

        default void onCommand(String statusMessage, Transition transition) {
        }

        default void release() {
        }

        default void enter() {
        }

        default void onOpenSession(OpenSessionCommand command, Transition transition) {
            logUnexpected("open remote session");
        }

        default void onExecuteTests(ExecuteTestsMessage command, Transition transition) {
            logUnexpected("execute tests remotely");
        }

        default void onCloseSession(CloseSessionMessage command, Transition transition, Supplier<State> currentState) {
            logUnexpected("close remote session");
        }

        default void onJdwpPacket(JdwpPacket command, Transition transition) {
            logUnexpected("forward JDWP packet");
        }

        default void onCloseJdwp(Transition transition) {
            logUnexpected("close JDWP connection");
        }

        default void logUnexpected(String operation) {
            LOGGER.warn("Received an unexpected command to {} in the {} test worker state", operation, getDisplayName());
        }

    }

    /**
     * States that own a Communicator answer a shutdown request by sending its status message to
     * the build.
     */
    private interface ActiveState extends State {

        Communicator getCommunicator();

        @Override
        default void onCommand(String statusMessage, Transition transition) {
            getCommunicator().sendStatus(statusMessage);
        }

    }

    /**
     * Shared by SESSION_OPENED and RUNNING_TESTS, both of which can close the session and both of
     * which hold the same resources.
     */
    private interface OpenState extends State {

        WorkerContext getWorkerContext();

        TestLauncher getLauncherFactory();

        Communicator getCommunicator();

        WorkspaceManager getListener();

        ForkedTestWorker getExecution();

        @Override
        default void onCloseSession(CloseSessionMessage message, Transition transition, Supplier<State> currentState) {
            // The completion callback needs the ClosingState as its from state, but that state is
            // built from the future, so the reference is filled in just after construction.
            AtomicReference<State> reference = new AtomicReference<>();

            // Closing starts once the closing state is entered and is shared by everyone waiting on it
            MemoizedSupplier<CompletableFuture<?>> closing = MemoizedSupplier.of(
                    () -> getExecution()
                            .closeSession(() -> {
                                        announceClosing();
                                        LOGGER.info("Closing current session");
                                    }
                            )
                            .whenComplete(
                                    (result, failure) -> {
                                        // Only a workspace that never became initialized is
                                        // deleted; an initialized one stays for a later session
                                        // with matching options.
                                        getListener().cleanup(workspace -> !workspace.isInitialized());

                                        RuntimeException cleanupFailure = null;
                                        // A close2 failure is held back so the worker still
                                        // returns to STARTED and the request is still answered. It
                                        // is rethrown last, which completes the memoized future
                                        // exceptionally unless closing had already failed.
                                        try {
                                            getExecution().close2();
                                        } catch (RuntimeException cleanupExcetion) {
                                            cleanupFailure = cleanupExcetion;
                                        }

                                        // Moves from the ClosingState to a new STARTED state
                                        // sharing the same context, launcher, communicator and
                                        // workspace manager; building it announces waiting again.
                                        transition.apply(
                                                reference.get(),
                                                new StartedState(getWorkerContext(), getLauncherFactory(), getCommunicator(), getListener())
                                        );

                                        // Runs after the transition, so when that succeeded the
                                        // reply is sent with the worker already back in STARTED.
                                        getCommunicator().onRequestCompleted(message, result, failure);

                                        if (cleanupFailure != null) {
                                            throw cleanupFailure;
                                        }
                                    }
                            )
            );

            ClosingState closingNextState = new ClosingState(closing, currentState);
            reference.set(closingNextState);
            // The ClosingState's enter is what starts closing, so nothing is closed if this
            // transition loses to another change.
            transition.apply(this, closingNextState);
        }

        default void announceClosing() {
            getCommunicator().reportProgress(() -> "Closing session");
        }

    }

    /**
     * Execution of a partition starts asynchronously and the state moves on without waiting; the
     * reply is sent when the returned future completes.
     */
    private interface ExecutingState extends State {

        Communicator getCommunicator();

        ForkedTestWorker getExecution();

        State getNextState();

        @Override
        default void onExecuteTests(ExecuteTestsMessage command, Transition transition) {
            getExecution()
                    .executePartition(
                            command,
                            () -> {
                                announceExecuting();
                                LOGGER.info("Executing partition {}", command.getPartitionNumber());
                            }
                    )
                    .whenComplete(
                            (result, failure) -> getCommunicator().onRequestCompleted(command, result, failure)
                    );

            // From SESSION_OPENED this installs a new RUNNING_TESTS; from RUNNING_TESTS
            // getNextState returns the same instance.
            transition.apply(this, getNextState());
        }

        default void announceExecuting() {
            getCommunicator().reportProgress(() -> "Executing tests");
        }

    }

    /**
     * JDWP traffic is handed to the forked execution only while a session exists; other states log
     * it as unexpected.
     */
    private interface SessionState extends State {

        ForkedTestWorker getExecution();

        @Override
        default void onJdwpPacket(JdwpPacket command, Transition transition) {
            getExecution().forwardJdwpPacket(command);
        }

        @Override
        default void onCloseJdwp(Transition transition) {
            getExecution().closeJdwpConnection();
        }

    }

    private record StartedState(WorkerContext context,
                                TestLauncher launcher,
                                Communicator communicator,
                                WorkspaceManager listener) implements ActiveState {

        /**
         * Every StartedState, whether built on start or after a session closes, reports that it is
         * waiting as soon as it is constructed.
         */
        private StartedState {
            communicator.announceWaiting();
        }

        @Override
        public String getDisplayName() {
            return "STARTED";
        }

        @Override
        public Communicator getCommunicator() {
            return communicator;
        }

        @Override
        public void onOpenSession(OpenSessionCommand command, Transition transition) {
            // Reuses the existing workspace if its options match the command; otherwise that
            // workspace is deleted and a fresh temporary one is created.
            WorkerWorkspace workspace = this.listener.getOrCreateWorkspace(command.getWorkspaceOptions());
            ForkedTestWorker execution = new ForkedTestWorker(workspace, launcher, context, communicator::sendStatus);

            State newState = new OpenedState(context, launcher, communicator, listener, execution);
            // The worker becomes SESSION_OPENED before opening begins, so messages handled while
            // opening runs already see the opened state.
            transition.apply(this, newState);
            execution.openSession(
                    command,
                    () -> {
                        announceOpening();
                        LOGGER.info("Opening session {}", command.getSessionId());
                    }
            ).whenComplete(
                    (result, failure) -> communicator.onRequestCompleted(command, result, failure)
            );
        }

        private void announceOpening() {
            communicator.reportProgress(() -> "Opening session");
        }

        @Override
        public void release() {
            // No session exists here, so only the workspace manager, whose close deletes its
            // workspace, and the launcher are closed.
            Closeables.closeAll(listener, launcher);
        }

    }

    /**
     * Holds the shared closing future and a lookup for the following state, which returns whatever
     * state is current when asked.
     */
    private record ClosingState(MemoizedSupplier<CompletableFuture<?>> closing,
                                Supplier<? extends State> nextState) implements State {

        @Override
        public String getDisplayName() {
            return "SESSION_CLOSING";
        }

        @Override
        public void onCommand(String statusMessage, Transition transition) {
            // Blocks until closing is done, so the status goes out through the state closing left
            // behind; a failed close surfaces from join here.
            closing.get().join();
            nextState.get().onCommand(statusMessage, transition);
        }

        @Override
        public void enter() {
            // The first get runs the memoized supplier and so starts closing the session.
            closing.get();
        }

        @Override
        public void release() {
            // Waiting lets closing finish its own cleanup and transition first; a failure is only
            // logged so that the following state is still released.
            try {
                closing.get().join();
            } catch (RuntimeException e) {
                LOGGER.warn("Closing the session failed before release", e);
            }
            // After a successful close this is normally the new STARTED state, which closes the
            // workspace manager and the launcher.
            nextState.get().release();
        }

    }

    /**
     * A session exists but no tests have been requested yet; the first execute request moves on to
     * RUNNING_TESTS.
     */
    private record OpenedState(WorkerContext context,
                               TestLauncher launcher,
                               Communicator communicator,
                               WorkspaceManager listener,
                               ForkedTestWorker execution
    )
            implements SessionState, OpenState, ActiveState, ExecutingState {

        @Override
        public String getDisplayName() {
            return "SESSION_OPENED";
        }

        @Override
        public State getNextState() {
            return new RunningState(context, launcher, communicator, listener, execution);
        }

        @Override
        public WorkerContext getWorkerContext() {
            return context;
        }

        @Override
        public TestLauncher getLauncherFactory() {
            return launcher;
        }

        @Override
        public Communicator getCommunicator() {
            return communicator;
        }

        @Override
        public WorkspaceManager getListener() {
            return listener;
        }

        @Override
        public ForkedTestWorker getExecution() {
            return execution;
        }

        /**
         * The execution is closed first, then the workspace manager and the launcher.
         */
        @Override
        public void release() {
            Closeables.closeAll(execution::close2, listener, launcher);
        }
    }

    /**
     * Holds the same resources as SESSION_OPENED; further execute requests keep the worker in this
     * state.
     */
    private record RunningState(WorkerContext context,
                                TestLauncher launcher,
                                Communicator communicator,
                                WorkspaceManager listener,
                                ForkedTestWorker execution
    )
            implements SessionState, OpenState, ActiveState, ExecutingState {

        @Override
        public String getDisplayName() {
            return "RUNNING_TESTS";
        }

        @Override
        public State getNextState() {
            return this;
        }

        @Override
        public WorkerContext getWorkerContext() {
            return context;
        }

        @Override
        public TestLauncher getLauncherFactory() {
            return launcher;
        }

        @Override
        public Communicator getCommunicator() {
            return communicator;
        }

        @Override
        public WorkspaceManager getListener() {
            return listener;
        }

        @Override
        public ForkedTestWorker getExecution() {
            return execution;
        }

        @Override
        public void release() {
            Closeables.closeAll(execution::close2, listener, launcher);
        }

    }

    /**
     * All outgoing traffic passes through here: encoded messages go to the build communicator, and
     * progress text goes to the progress listener.
     */
    private record Communicator(WorkerContext context) {

        void sendStatus(String message) {
            sendMessage2(StatusMessage.create(message));
        }

        void sendMessage2(TestMessage message) {
            LOGGER.debug("Sending message {}", message);
            MessageEncoder serializer = MessageSerializer.instance();
            context.getBuildCommunicator().sendMessage(serializer.encode(message));
        }

        void announceWaiting() {
            reportProgress(() -> "Waiting for test execution requests");
        }

        void reportProgress(Supplier<String> message) {
            context.getProgressListener().onWorkerProgress(message);
        }

        void onRequestCompleted(TestCommand command, @Nullable ForkedTestWorker.SessionResult result, @Nullable Throwable failure) {
            // A null result means the request failed; the failure is then only logged and no
            // response is sent. A present response is sent, and the worker announces waiting
            // again.
            if (result != null) {
                result.log(LOGGER);
                result.getResponse().ifPresent(msg -> {
                    sendMessage2(msg);
                    announceWaiting();
                });
            } else {
                LOGGER.error("Error while processing {}", truncate(command.toString()), failure);
            }
        }

        /**
         * Caps logged commands at 15000 characters: a 20000-character string becomes its first
         * 14999 characters plus an ellipsis, 15000 in total.
         */
        private static String truncate(String value) {
            int maxLength = 15000;
            if (value.length() > maxLength) {
                value = value.substring(0, maxLength - 1) + "…";
            }
            return value;
        }

    }

    /**
     * Owns at most one temporary workspace at a time. The field is read and written both from
     * message handling and from closing-future callbacks.
     */
    private static final class WorkspaceManager implements AutoCloseable {

        @Nullable
        private volatile WorkerWorkspace workspace;
        private final Communicator communicator;

        private WorkspaceManager(Communicator communicator) {
            this.communicator = communicator;
        }

        private void cleanup(Predicate<WorkerWorkspace> condition) {
            // Reads the field once, so the check and the deletion act on the same workspace.
            WorkerWorkspace current = this.workspace;
            if (current != null) {
                if (condition.test(current)) {
                    deleteWorkspace(current);
                    // The field is cleared even when deletion failed, since deleteWorkspace only
                    // logs errors.
                    this.workspace = null;
                }
            }
        }

        private WorkerWorkspace getOrCreateWorkspace(WorkerOptions options) {
            WorkerWorkspace current = this.workspace;

            // A workspace whose options differ from the request is deleted rather than reused.
            if (current != null && !current.matchesOptions(options)) {
                deleteWorkspace(current);
                current = null;
            }

            if (current == null) {
                current = new WorkerWorkspace(createTempDirectory(), options);
                this.workspace = current;
            }

            return current;
        }

        private void deleteWorkspace(WorkerWorkspace workspace) {
            try {
                communicator.reportProgress(() -> "Deleting workspace");
                LOGGER.debug("Deleting temporary workspace in {}", workspace.getStorageDir());
                workspace.deleteWorkspace();
            } catch (Exception e) {
                // Deletion failures are logged and swallowed, so closing and session opening carry
                // on.
                LOGGER.warn("Failed to delete workspace", e);
            }
        }

        private static Path createTempDirectory() {
            try {
                // Each new workspace gets its own fresh temporary directory with the
                // "test-distribution" prefix.
                return Files.createTempDirectory("test-distribution");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override
        public void close() {
            // Closing deletes the workspace whether or not it was initialized.
            cleanup(ws -> true);
        }

    }

}
