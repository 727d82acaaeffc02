/*
 * Runs tests on behalf of a build by decoding the byte messages it receives, dispatching each one
 * as a session command, and encoding the replies it sends back. RemoteTestWorker forwards every
 * call to a State: the do-nothing IDLE state until start installs an ActiveState. Opening a
 * session prepares a temporary workspace directory and creates a TestExecution; executing tests
 * and closing the session both reuse that execution. The execution and workspace fields are set
 * from completion callbacks, so these commands only work after an open has completed. Stopping
 * cancels the execution, deletes the workspace and shuts down the thread pool.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.agent.protocol.Worker;
import com.torronix.enterprise.testdistribution.agent.protocol.WorkerContext;
import com.torronix.enterprise.testdistribution.worker.obfuscated.runner.ExecutorTestRunner;
import com.torronix.enterprise.testdistribution.worker.obfuscated.runner.TestRunner;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.Message;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.OutboundMessage;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.CancelRequest;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.CloseSessionCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.ExecuteTestsCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.OpenSessionCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestRequest;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.worker.obfuscated.codec.MessageCodec;
import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RemoteTestWorker implements Worker {

    private static final Logger LOGGER = LoggerFactory.getLogger(RemoteTestWorker.class);

    /**
     * Begins as IDLE, so messages, shutdown requests and stop calls made before start are ignored.
     */
    private State state = State.IDLE;

    @Override
    public void start(WorkerContext context) {
        state = new ActiveState(context);
    }

    @Override
    public void handle(byte[] bytes) throws Exception {
        state.handle(bytes);
    }

    @Override
    public void initiateShutdown(String reason) {
        state.initiateShutdown(reason);
    }

    @Override
    public void stop() {
        state.stop();
    }

    private interface State {
        void handle(byte[] bytes) throws IOException;

        void initiateShutdown(String reason);

        void stop();

        State IDLE = new State() {
            @Override
            public void handle(byte[] bytes) {
            }

            @Override
            public void initiateShutdown(String reason) {
            }

            @Override
            public void stop() {
            }
        };
    }

    private static class ActiveState implements State {
        private final WorkerContext context;
        private final ExecutorService executor;
        private final TestRunner runner;

        // Mutable state, may be updated concurrently
        @Nullable
        private volatile Workspace workspace;
        @Nullable
        private volatile TestExecution execution;

        ActiveState(WorkerContext context) {
            this.context = context;
            // The cached pool creates threads on demand and is handed to the runner; it is shut
            // down only by stop.
            this.executor = Executors.newCachedThreadPool();
            this.runner = new ExecutorTestRunner(executor);
            // Reports waiting at once, so the progress listener shows the worker as ready before
            // any command arrives.
            reportWaiting();
        }

        @Override
        public void handle(byte[] bytes) {
            // A decoded message that matches none of the three command types is logged and then
            // dropped.
            Message command = MessageCodec.INSTANCE.decode(bytes);

            LOGGER.debug("Received message {}", command);

            if (command instanceof OpenSessionCommand) {
                openSession((OpenSessionCommand) command);
            } else if (command instanceof ExecuteTestsCommand) {
                executeTests((ExecuteTestsCommand) command);
            } else if (command instanceof CloseSessionCommand) {
                closeSession((CloseSessionCommand) command);
            }
        }

        @Override
        public void initiateShutdown(String reason) {
            // Does not tear anything down locally; it sends a cancel request through the build
            // communicator and leaves cleanup to stop.
            sendMessage(CancelRequest.create(reason));
        }

        private void openSession(OpenSessionCommand command) {
            reportOpening();
            Workspace workspace = acquireWorkspace(command.getWorkspaceOptions());
            TestExecution execution = new TestExecution(workspace, runner, context, this::sendMessage);
            execution.execute(command)
                .whenComplete((result, t) -> {
                    // The execution is stored only when the open completes, even if it failed, so
                    // an ExecuteTestsCommand that arrives earlier finds null and fails in
                    // requireExecution.
                    this.execution = execution;
                    onResult(command, result, t);
                });
        }

        private void executeTests(ExecuteTestsCommand command) {
            reportExecuting();
            requireExecution()
                .execute(command)
                .whenComplete((result, t) -> onResult(command, result, t));
        }

        private void closeSession(CloseSessionCommand command) {
            reportClosing();
            requireExecution()
                .execute(command)
                .whenComplete((result, t) -> {
                    // Deletes the workspace only when it is no longer in use; a workspace still in
                    // use stays stored and can be reused by a later compatible open. The execution
                    // is then cancelled and cleared, so the next session needs a new
                    // OpenSessionCommand.
                    releaseWorkspace(it -> !it.isInUse());
                    onResult(command, result, t);
                    closeCurrentExecution();
                });
        }

        /**
         * A null result means the request failed, so only the throwable is logged. A result
         * without a message sends nothing and skips the waiting report, so the last progress label
         * stays in place.
         */
        private void onResult(TestRequest command, @Nullable TestExecution.ExecutionResult result, @Nullable Throwable t) {
            if (result != null) {
                result.log(LOGGER);
                result.getMessage().ifPresent(message -> {
                    sendMessage(message);
                    reportWaiting();
                });
            } else {
                LOGGER.error("Error while processing {}", command, t);
            }
        }

        private TestExecution requireExecution() {
            // Throws NullPointerException if no session has completed opening, or if the session
            // has already been closed.
            return Objects.requireNonNull(execution);
        }

        private void reportOpening() {
            reportProgress(() -> "Opening session");
        }

        private void reportExecuting() {
            reportProgress(() -> "Executing tests");
        }

        private void reportClosing() {
            reportProgress(() -> "Closing session");
        }

        private void reportWaiting() {
            reportProgress(() -> "Waiting for test execution requests");
        }

        private void reportProgress(Supplier<String> workerProgressMessage) {
            // Passes the Supplier itself to the listener, so the message text is only produced if
            // the listener asks for it.
            context.getProgressListener().onWorkerProgress(workerProgressMessage);
        }

        private void sendMessage(OutboundMessage message) {
            LOGGER.debug("Sending message {}", message);
            context.getBuildCommunicator().sendMessage(MessageCodec.INSTANCE.encode(message));
        }

        @Override
        public void stop() {
            // Cancels the execution before deleting the workspace, and only then stops the pool;
            // the always-true predicate deletes the workspace even if it is in use.
            closeCurrentExecution();
            releaseWorkspace(workspace -> true);
            shutdownExecutor();
        }

        private void closeCurrentExecution() {
            // Copies the volatile field into a local, so the null check and the cancel act on the
            // same instance.
            TestExecution execution = this.execution;
            if (execution != null) {
                execution.cancel();
                this.execution = null;
            }
        }

        private void releaseWorkspace(Predicate<Workspace> predicate) {
            Workspace workspace = this.workspace;
            if (workspace != null && predicate.test(workspace)) {
                deleteWorkspace(workspace);
                this.workspace = null;
            }
        }

        private Workspace acquireWorkspace(WorkspaceOptions workspaceOptions) {
            Workspace workspace = this.workspace;
            // For example, a stored workspace that is incompatible with the new options is deleted
            // and replaced by a fresh temporary directory, while a compatible one is returned
            // unchanged.
            if (workspace != null && !workspace.isCompatible(workspaceOptions)) {
                deleteWorkspace(workspace);
                workspace = null;
            }
            if (workspace == null) {
                workspace = new Workspace(createWorkspaceDirectory(), workspaceOptions);
                this.workspace = workspace;
            }
            return workspace;
        }

        private void deleteWorkspace(Workspace workspace) {
            // Any failure during deletion is logged and swallowed, so callers still clear their
            // field even if the directory remains on disk.
            try {
                reportProgress(() -> "Deleting workspace");
                LOGGER.debug("Deleting temporary workspace in {}", workspace.getPath());
                workspace.delete();
            } catch (Exception e) {
                LOGGER.warn("Failed to delete workspace", e);
            }
        }

        private static Path createWorkspaceDirectory() {
            try {
                // Creates the directory in the default temporary location; an IOException is
                // rethrown unchecked and escapes openSession before any execution is created.
                return Files.createTempDirectory("test-distribution");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        private void shutdownExecutor() {
            // Interrupts running tasks, then waits up to one minute; a timeout is only logged, and
            // an interrupt during the wait restores the thread's interrupt flag.
            executor.shutdownNow();
            try {
                boolean terminated = executor.awaitTermination(1, TimeUnit.MINUTES);
                if (!terminated) {
                    LOGGER.error("Test execution was not properly terminated");
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
