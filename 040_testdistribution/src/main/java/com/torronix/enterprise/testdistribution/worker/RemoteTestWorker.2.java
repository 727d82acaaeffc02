/*
 * Receives serialized protocol messages for a test worker and drives one TestExecutor at a time
 * through open session, execute partition and close session. Until start is called, every call
 * goes to a no-op state. After that, an ActiveWorkerState decodes each message, dispatches it, and
 * sends the executor's reply back through the build communicator while it updates the progress
 * line. The active state also owns a temporary workspace, which is reused across sessions when the
 * options match, and a thread pool handed to the JVM launcher.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.agent.protocol.Worker;
import com.torronix.enterprise.testdistribution.agent.protocol.WorkerContext;
import com.torronix.enterprise.testdistribution.worker.obfuscated.launcher.JvmLauncher;
import com.torronix.enterprise.testdistribution.worker.obfuscated.launcher.Launcher;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.ProtocolMessage;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.WorkerMessage;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.CloseSessionCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.ExecutePartitionCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.RemoteMessage;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.ShutdownRequest;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.OpenSessionRemotelyCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TypeRegistry;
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
     * Starts as the no-op state, so messages, shutdown or stop that arrive before start do
     * nothing.
     */
    private WorkerState state = WorkerState.IDLE;

    @Override
    public void start(WorkerContext context) {
        state = new ActiveWorkerState(context);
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

        WorkerState IDLE = new WorkerState() {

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
        /**
         * Cached pool passed to the JvmLauncher; it outlives single sessions and is shut down only
         * in stop.
         */
        private final ExecutorService executor;
        private final Launcher launcher;

        /**
         * May be written from future completion callbacks on a thread other than the one calling
         * handle, hence volatile.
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
            ProtocolMessage message = TypeRegistry.types.deserialize(bytes);

            LOGGER.debug("Received message {}", message);

            // Message types other than these three are dropped after the debug log.
            if (message instanceof OpenSessionRemotelyCommand) {
                openSession((OpenSessionRemotelyCommand) message);
            } else if (message instanceof ExecutePartitionCommand) {
                executePartition((ExecutePartitionCommand) message);
            } else if (message instanceof CloseSessionCommand) {
                closeSession((CloseSessionCommand) message);
            }
        }

        @Override
        public void initiateShutdown(String reason) {
            // Shutdown reuses the close path, so it needs an open execution; before any session is
            // opened there is nothing to close.
            if (execution != null) {
                closeSession(ShutdownRequest.create(reason));
            }
        }

        private void openSession(OpenSessionRemotelyCommand command) {
            reportOpeningSession();

            WorkerWorkspace workspace = obtainWorkspace(command.getWorkspaceOptions());
            // A new TestExecutor is built for each open request, and its replies go back through
            // sendMessage.
            TestExecutor execution = new TestExecutor(workspace, launcher, context, this::sendMessage);
            execution.openSession(command).whenComplete((result, t) -> {
                // The executor becomes current only when opening completes, whether it succeeded
                // or failed. A partition or close request handled before then finds no execution,
                // and execution() throws.
                this.execution = execution;
                handleResult(command, result, t);
            });
        }

        private void executePartition(ExecutePartitionCommand command) {
            reportExecutingTests();

            // Returns at once; the reply is sent when the partition's future completes.
            execution().executePartition(command)
                    .whenComplete((result, t) -> handleResult(command, result, t));
        }

        private void closeSession(CloseSessionCommand command) {
            reportClosingSession();

            execution().closeSession(command)
                    .whenComplete((result, t) -> {
                        // Keeps a prepared workspace for reuse by the next session, but deletes
                        // one that was never initialized.
                        deleteWorkspaceIf(it -> !it.isInitialized());
                        handleResult(command, result, t);

                        // The executor is shut down only after the reply is sent, so the next open
                        // starts from a fresh TestExecutor.
                        stopExecution();
                    });
        }

        private void handleResult(RemoteMessage command, @Nullable TestExecutor.ExecutionResult result, @Nullable Throwable failure) {
            // Result is null only when the future completed exceptionally; then no reply is sent,
            // and only the truncated command text is logged.
            if (result != null) {
                result.logTo(LOGGER);
                result.getResponse().ifPresent(it -> {
                    // Only a result that carries a response sends a message and resets progress to
                    // waiting; a cancelled result has none, so the progress line stays as it was.
                    sendMessage(it);
                    reportWaitingForRequests();
                });
            } else {
                LOGGER.error("Error while processing {}", truncate(command.toString()), failure);
            }
        }

        private static String truncate(String value) {
            // Example: a 20,000-character string keeps its first 14,999 characters plus the
            // ellipsis, 15,000 in total; strings of up to 15,000 characters pass unchanged.
            int maxLength = 15_000;
            return value.length() > maxLength ? value.substring(0, maxLength - 1) + "…" : value;
        }

        private TestExecutor execution() {
            // Throws NullPointerException while no open has completed, or after stopExecution
            // cleared the field.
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

        private void reportProgress(Supplier<String> workerProgressMessage) {
            context.getProgressListener().onWorkerProgress(workerProgressMessage);
        }

        private void sendMessage(WorkerMessage message) {
            LOGGER.debug("Sending message {}", message);
            // Serializes with the same type registry that decodes incoming bytes.
            context.getBuildCommunicator().sendMessage(TypeRegistry.types.serialize(message));
        }

        @Override
        public void stop() {
            // The execution, which also closes the forked JVM session, ends before its workspace
            // is deleted, and the launcher's pool is shut down last.
            stopExecution();
            deleteWorkspaceIf(__ -> true);
            shutdownExecutor();
        }

        private void stopExecution() {
            // Reads the volatile field once, so the null check and the shutdown act on the same
            // instance.
            TestExecutor execution = this.execution;
            if (execution != null) {
                execution.shutdown();
                this.execution = null;
            }
        }

        private void deleteWorkspaceIf(Predicate<WorkerWorkspace> predicate) {
            WorkerWorkspace workspace = this.workspace;
            if (workspace != null && predicate.test(workspace)) {
                deleteWorkspace(workspace);
                this.workspace = null;
            }
        }

        private WorkerWorkspace obtainWorkspace(WorkspaceOptions workspaceOptions) {
            WorkerWorkspace workspace = this.workspace;
            // A workspace is reused only when its options match the new request; otherwise it is
            // deleted and replaced by one in a fresh temporary directory.
            if (workspace != null && !workspace.isSameOptions(workspaceOptions)) {
                deleteWorkspace(workspace);
                workspace = null;
            }
            if (workspace == null) {
                workspace = new WorkerWorkspace(createWorkspaceDirectory(), workspaceOptions);
                this.workspace = workspace;
            }
            return workspace;
        }

        private void deleteWorkspace(WorkerWorkspace workspace) {
            // Cleanup exceptions are logged as warnings, so they do not abort stop or the next
            // session.
            try {
                reportProgress(() -> "Deleting workspace");
                LOGGER.debug("Deleting temporary workspace in {}", workspace.getStorageDir());
                workspace.cleanUp();
            } catch (Exception e) {
                LOGGER.warn("Failed to delete workspace", e);
            }
        }

        private static Path createWorkspaceDirectory() {
            try {
                // Creates a uniquely named directory under the JVM's default temporary directory;
                // an IOException is rethrown unchecked out of openSession before any executor is
                // built.
                return Files.createTempDirectory("test-distribution");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        private void shutdownExecutor() {
            // Interrupts running tasks and then waits up to one minute; on interruption the
            // thread's flag is restored.
            executor.shutdownNow();
            try {
                boolean terminated = executor.awaitTermination(1, TimeUnit.MINUTES);
                if (!terminated) {
                    LOGGER.error("Test execution was not properly terminated");
                }
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
