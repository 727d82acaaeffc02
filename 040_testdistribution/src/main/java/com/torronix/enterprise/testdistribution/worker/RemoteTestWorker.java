/*
 * Ignores every call until start, then decodes each byte message, runs open-session,
 * execute-partition and close-session commands through a TestExecutor, and sends serialized
 * replies back through the context's build communicator. Progress goes to the context's listener
 * at each step, and one workspace directory is kept across sessions while their workspace options
 * match.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.agent.protocol.Worker;
import com.torronix.enterprise.testdistribution.agent.protocol.WorkerContext;
import com.torronix.enterprise.testdistribution.worker.obfuscated.launcher.JvmLauncher;
import com.torronix.enterprise.testdistribution.worker.obfuscated.launcher.Launcher;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestMessage;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TypeRegistry;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.CloseSessionCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.ExecutePartitionCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.OpenSessionRemotelyCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.ShutdownRequest;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.SessionCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.WorkspaceOptions;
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
     * Until start is called this is the no-op IDLE state, so messages, shutdown requests and stop
     * are ignored.
     */
    private WorkerState state = WorkerState.IDLE;

    @Override
    public void start(WorkerContext context) {
        this.state = new ActiveWorkerState(context);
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

    private interface WorkerState {
        static final WorkerState IDLE = new WorkerState() {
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

        void handle(byte[] bytes) throws IOException;
        void initiateShutdown(String reason);
        void stop();
    }

    private static class ActiveWorkerState implements WorkerState {
        private final WorkerContext context;
        private final ExecutorService executor;
        private final Launcher launcher;
        /**
         * Volatile because completion callbacks may set these on threads other than the one
         * handling messages.
         */
        @Nullable
        private volatile WorkerWorkspace workspace;
        @Nullable
        private volatile TestExecutor execution;

        ActiveWorkerState(WorkerContext context) {
            this.context = context;
            this.executor = Executors.newCachedThreadPool();
            this.launcher = new JvmLauncher(executor);
            reportWaitingForRequests();
        }

        @Override
        public void handle(byte[] bytes) {
            // Message types other than the three commands fall through and are dropped after the
            // debug log.
            TestMessage message = TypeRegistry.types.deserialize(bytes);
            LOGGER.debug("Received message {}", message);
            if (message instanceof OpenSessionRemotelyCommand) {
                startSession((OpenSessionRemotelyCommand) message);
            } else if (message instanceof ExecutePartitionCommand) {
                executePartition((ExecutePartitionCommand) message);
            } else if (message instanceof CloseSessionCommand) {
                closeSession((CloseSessionCommand) message);
            }
        }

        @Override
        public void initiateShutdown(String reason) {
            sendMessage(ShutdownRequest.create(reason));
        }

        /**
         * The execution field is set only inside the completion callback, even when opening
         * failed, so executePartition and closeSession require a completed open; otherwise
         * execution() throws NullPointerException.
         */
        private void startSession(OpenSessionRemotelyCommand command) {
            reportOpeningSession();
            WorkerWorkspace workspace = obtainWorkspace(command.getWorkspaceOptions());
            TestExecutor startedExecution = new TestExecutor(workspace, launcher, context, this::sendMessage);
            startedExecution.openSession(command).whenComplete((result, t) -> {
                this.execution = startedExecution;
                onResult(command, result, t);
            });
        }

        private void executePartition(ExecutePartitionCommand command) {
            reportExecutingTests();
            execution().executePartition(command).whenComplete((result, t) -> onResult(command, result, t));
        }

        private void closeSession(CloseSessionCommand command) {
            reportClosingSession();
            // After closing, the workspace is deleted only if it is not initialized, so an
            // initialized one can serve the next session with the same options; the reply goes out
            // before the execution is shut down and cleared.
            execution().closeSession(command).whenComplete((result, t) -> {
                deleteWorkspaceIf(it -> !it.isInitialized());
                onResult(command, result, t);
                stopExecution();
            });
        }

        /**
         * A result sends its response, if any, and reports waiting again; with no result the
         * failure is logged against a truncated command and no reply is sent.
         */
        private void onResult(SessionCommand command, @Nullable TestExecutor.ExecutionResult result, @Nullable Throwable failure) {
            if (result != null) {
                result.logTo(LOGGER);
                result.getResponse().ifPresent(message -> {
                    sendMessage(message);
                    reportWaitingForRequests();
                });
            } else {
                LOGGER.error("Error while processing {}", truncate(command.toString()), failure);
            }
        }

        /**
         * Caps the length at 15,000 characters including the ellipsis: a 20,000-character string
         * becomes its first 14,999 characters plus the ellipsis.
         */
        private static String truncate(String value) {
            int maxLength = 15_000;
            return value.length() > maxLength ? value.substring(0, maxLength - 1) + "\u2026" : value;
        }

        private TestExecutor execution() {
            return Objects.requireNonNull(execution);
        }

        private void reportOpeningSession() {
            reportProgress(() -> "Opening session");
        }

        private void reportExecutingTests() {
            reportProgress(() -> "Executing tests");
        }

        private void reportClosingSession() {
            reportProgress(() -> "Closing session");
        }

        private void reportWaitingForRequests() {
            reportProgress(() -> "Waiting for test execution requests");
        }

        /**
         * The text is passed as a Supplier so the listener decides whether to build it.
         */
        private void reportProgress(Supplier<String> workerProgressMessage) {
            context.getProgressListener().onWorkerProgress(workerProgressMessage);
        }

        /**
         * Also handed to TestExecutor as its reply callback.
         */
        private void sendMessage(TestMessage message) {
            LOGGER.debug("Sending message {}", message);
            context.getBuildCommunicator().sendMessage(TypeRegistry.types.serialize(message));
        }

        @Override
        public void stop() {
            stopExecution();
            deleteWorkspaceIf(__ -> true);
            shutdownExecutor();
        }

        /**
         * Reads the volatile field once into a local so the null check and shutdown act on the
         * same instance.
         */
        private void stopExecution() {
            TestExecutor currentExecution = this.execution;
            if (currentExecution != null) {
                currentExecution.shutdown();
                this.execution = null;
            }
        }

        private void deleteWorkspaceIf(Predicate<WorkerWorkspace> predicate) {
            WorkerWorkspace currentWorkspace = this.workspace;
            if (currentWorkspace != null && predicate.test(currentWorkspace)) {
                deleteWorkspace(currentWorkspace);
                this.workspace = null;
            }
        }

        /**
         * Reuses the current workspace when isSameOptions accepts the new options; otherwise
         * deletes it and creates one in a new temp directory. For example, a first session creates
         * a directory, a second with matching options reuses it, and a third with different
         * options replaces it.
         */
        private WorkerWorkspace obtainWorkspace(WorkspaceOptions workspaceOptions) {
            WorkerWorkspace currentWorkspace = this.workspace;
            if (currentWorkspace != null && !currentWorkspace.isSameOptions(workspaceOptions)) {
                deleteWorkspace(currentWorkspace);
                currentWorkspace = null;
            }
            if (currentWorkspace == null) {
                currentWorkspace = new WorkerWorkspace(createWorkspaceDirectory(), workspaceOptions);
                this.workspace = currentWorkspace;
            }
            return currentWorkspace;
        }

        /**
         * Failures are logged as warnings and never propagate to the caller.
         */
        private void deleteWorkspace(WorkerWorkspace workspace) {
            try {
                reportProgress(() -> "Deleting workspace");
                LOGGER.debug("Deleting temporary workspace in {}", workspace.getStorageDir());
                workspace.cleanUp();
            } catch (Exception e) {
                LOGGER.warn("Failed to delete workspace", e);
            }
        }

        /**
         * An IOException is rethrown unchecked and propagates out of handle.
         */
        private static Path createWorkspaceDirectory() {
            try {
                return Files.createTempDirectory("test-distribution");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        /**
         * shutdownNow interrupts running tasks; if any still run after one minute an error is
         * logged, and an interrupt while waiting is restored rather than thrown.
         */
        private void shutdownExecutor() {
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
