/*
 * Worker entry point that decodes byte messages from the build and drives a TestExecutor through a
 * session: open it, execute tests, close it. Before start, incoming messages and stop do nothing.
 * start switches to an active state that owns a cached thread pool for the forking launcher and
 * tracks the current TestExecutor. Each command reports progress and runs asynchronously. Its
 * result is logged and, when it carries a response, encoded and sent back, after which waiting is
 * reported again. stop shuts down the current execution and then the pool.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.agent.protocol.Worker;
import com.torronix.enterprise.testdistribution.agent.protocol.WorkerContext;
import com.torronix.enterprise.testdistribution.worker.obfuscated.codec.MessageCodec;
import com.torronix.enterprise.testdistribution.worker.obfuscated.execution.ForkingLauncher;
import com.torronix.enterprise.testdistribution.worker.obfuscated.execution.Launcher;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.Message;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.WorkerMessage;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.CloseSessionCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.ExecuteTestsRequest;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.OpenSessionCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.SessionCommand;
import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RemoteTestWorker implements Worker {

    private static final Logger LOGGER = LoggerFactory.getLogger(RemoteTestWorker.class);

    /**
     * Starts as the no-op IDLE state; each call to start replaces it with a new Active state.
     */
    private State state = State.IDLE;

    @Override
    public void start(WorkerContext context) {
        this.state = new Active(context);
    }

    @Override
    public void handle(byte[] bytes) throws Exception {
        state.handle(bytes);
    }

    @Override
    public void stop() {
        state.stop();
    }

    private interface State {

        /**
         * Shared state used before start, ignoring all input.
         */
        State IDLE = new State() {
            @Override
            public void handle(byte[] bytes) {
            }

            @Override
            public void stop() {
            }
        };

        void handle(byte[] bytes) throws IOException;

        void stop();
    }


    private static class Active implements State {

        private final WorkerContext context;
        private final ExecutorService executor;
        private final Launcher launcher;

        /**
         * Set when an open-session future completes and cleared on close or stop; volatile because
         * completion callbacks that may run on other threads write it.
         */
        @Nullable
        private volatile TestExecutor currentExecution;

        Active(WorkerContext context) {
            this.context = context;
            this.executor = Executors.newCachedThreadPool();
            this.launcher = new ForkingLauncher(executor);
            // Reports the waiting status straight away, so progress shows before the first command
            // arrives.
            reportWaiting();
        }

        @Override
        public void handle(byte[] bytes) {
            // Message types other than the three session commands are decoded and logged but
            // otherwise ignored.
            Message message = MessageCodec.INSTANCE.decode(bytes);
            LOGGER.debug("Received message {}", message);
            if (message instanceof OpenSessionCommand) {
                openSession((OpenSessionCommand) message);
            } else if (message instanceof ExecuteTestsRequest) {
                executeTests((ExecuteTestsRequest) message);
            } else if (message instanceof CloseSessionCommand) {
                closeSession((CloseSessionCommand) message);
            }
        }

        private void openSession(OpenSessionCommand command) {
            reportOpeningSession();
            // Each session gets a fresh temporary directory as its workspace.
            WorkerWorkspace workspace = new WorkerWorkspace(createWorkspaceDirectory(), command.getWorkspaceOptions());
            TestExecutor startedExecution = new TestExecutor(workspace, launcher, context, this::sendMessage);
            // The execution only becomes current once opening completes, so an execute or close
            // request handled before then fails the non-null check in requireExecution.
            startedExecution.openSession(command).whenComplete((result, t) -> {
                currentExecution = startedExecution;
                handleResult(command, result, t);
            });
        }

        private void executeTests(ExecuteTestsRequest command) {
            reportExecutingTests();
            requireExecution().executeTests(command).whenComplete((result, t) -> handleResult(command, result, t));
        }

        private void closeSession(CloseSessionCommand command) {
            reportClosingSession();
            // The execution is shut down only after the close result has been handled and any
            // response sent.
            requireExecution().closeSession(command).whenComplete((result, t) -> {
                handleResult(command, result, t);
                closeCurrentExecution();
            });
        }

        private static Path createWorkspaceDirectory() {
            try {
                // Creates a new uniquely named directory in the default temporary location, with
                // the prefix test-distribution.
                return Files.createTempDirectory("test-distribution");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        /**
         * A null result means the future completed exceptionally; a result with no response is
         * only logged, and then waiting is not reported.
         */
        private void handleResult(SessionCommand command, @Nullable TestExecutor.TestResult result, @Nullable Throwable failure) {
            if (result != null) {
                result.log(LOGGER);
                result.getResponse().ifPresent(message -> {
                    sendMessage(message);
                    reportWaiting();
                });
            } else {
                LOGGER.error("Error while processing {}", command, failure);
            }
        }

        private TestExecutor requireExecution() {
            // Throws NullPointerException when no session has been opened yet or the last one was
            // closed.
            return Objects.requireNonNull(currentExecution);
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

        private void reportWaiting() {
            reportProgress(() -> "Waiting for test execution requests");
        }

        private void reportProgress(Supplier<String> workerProgressMessage) {
            context.getProgressListener().onWorkerProgress(workerProgressMessage);
        }

        /**
         * Used both as the test event callback and for command responses, so every outgoing
         * message goes through the codec.
         */
        private void sendMessage(WorkerMessage message) {
            LOGGER.debug("Sending message {}", message);
            context.getBuildCommunicator()
                .sendMessage(MessageCodec.INSTANCE.encode(message));
        }

        @Override
        public void stop() {
            closeCurrentExecution();
            shutdownExecutor();
        }

        private void closeCurrentExecution() {
            // Reads the volatile field once, so the null check and the shutdown use the same
            // instance.
            TestExecutor execution = currentExecution;
            if (execution != null) {
                execution.shutdown();
                currentExecution = null;
            }
        }

        private void shutdownExecutor() {
            executor.shutdownNow();
            try {
                // Waits up to one minute after interrupting running tasks; if this wait is itself
                // interrupted, the thread's interrupt flag is restored.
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
