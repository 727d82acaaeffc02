/*
 * Runs one test session's work on a private single-thread executor, so opening, test runs and
 * closing happen one at a time in the order they were submitted. Opening maps the remote fork
 * options onto this machine: Java installation by major version, working directory, classpath, JVM
 * arguments and environment. It then prepares the workspace and forks a test JVM through the
 * launcher. Test runs go to that session. Closing stops the session, transfers output files if
 * tests ran, and deletes the workspace. Each operation returns a future of TestResult that picks a
 * response and log entry for success, failure or cancellation.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.agent.protocol.WorkerContext;
import com.torronix.enterprise.testdistribution.agent.protocol.WorkerProgressListener;
import com.torronix.enterprise.testdistribution.buildenv.jvm.JavaInstallation;
import com.torronix.enterprise.testdistribution.buildenv.jvm.JavaVersion;
import com.torronix.enterprise.testdistribution.launcher.javaexec.Classpath;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ExecException;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.javaexec.JavaExecutable;
import com.torronix.enterprise.testdistribution.worker.obfuscated.execution.EventListener;
import com.torronix.enterprise.testdistribution.worker.obfuscated.execution.ExecutionOutcome;
import com.torronix.enterprise.testdistribution.worker.obfuscated.execution.Launcher;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.ExecutionFailure;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.Failure;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.TestRunResult;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.WorkerMessage;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.CloseSessionCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.CloseSessionFailure;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.CloseSessionSuccess;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.ExecuteTestsRequest;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.OpenSessionCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.OpenSessionFailure;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.OpenSessionSuccess;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.RemoteForkOptions;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Executes test on a single thread.
 */
@SuppressFBWarnings(value="SECPTI", justification = "Reading files at user specified location is intentional")
class TestExecutor {
    private static final Logger LOG = LoggerFactory.getLogger(TestExecutor.class);

    /**
     * Set once any test run has begun; closing transfers output files only when it is true.
     */
    private final AtomicBoolean started = new AtomicBoolean();
    /**
     * A single thread, so commands run in submission order and never overlap.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final WorkerWorkspace workspace;
    private final Launcher launcher;
    private final WorkerContext context;
    private final EventListener eventListener;

    @Nullable
    private volatile Launcher.Session session;

    TestExecutor(
        WorkerWorkspace workspace,
        Launcher launcher,
        WorkerContext context,
        Consumer<WorkerMessage> messageCallback) {
        this.workspace = workspace;
        this.launcher = launcher;
        this.context = context;
        this.eventListener = createEventListener(messageCallback, context.getProgressListener());
    }

    private static EventListener createEventListener(Consumer<WorkerMessage> messageCallback, WorkerProgressListener progressListener) {
        // One listener built from the message callback and progress reporting, handed to both the
        // launcher and each test run.
        return EventListener.combine(
            new CallbackEventListener(messageCallback),
            new ProgressEventListener(progressListener)
        );
    }

    CompletableFuture<TestResult> openSession(OpenSessionCommand command) {
        return CompletableFuture.runAsync(() -> {
                try {
                    // Fork options are resolved and the workspace is prepared before the
                    // open-session check, all on the executor thread.
                    ForkOptions forkOptions = toForkOptions(command.getForkOptions());
                    initWorkspace(forkOptions.getWorkingDirectory());
                    if (session != null) {
                        throw new IllegalStateException("There's already an open session");
                    }
                    context.getProgressListener().onWorkerProgress(() -> "Forking test JVM");
                    session = launcher.launch(forkOptions, eventListener);
                } catch (InterruptedException e) {
                    // An interrupt, for example from shutdownNow, becomes a cancellation, so
                    // resolveResult reports the command as cancelled rather than failed.
                    throw new CancellationException();
                }
            }, executor)
            .handle((__, failure) -> resolveOutcome(
                command, failure, TestResult::openSessionSucceeded, TestResult::openSessionFailed));
    }

    CompletableFuture<TestResult> executeTests(ExecuteTestsRequest command) {
        return CompletableFuture.supplyAsync(() -> {
                try {
                    // Marked before the run starts, so a run that fails still leads to output
                    // transfer on close.
                    started.set(true);
                    return requireSession().executeTests(command.getExecuteTestsCommand(), eventListener);
                } catch (InterruptedException e) {
                    throw new CancellationException();
                }
            }, executor)
            .handle((result, failure) -> resolveResult(command, result, failure, TestResult::fromOutcome, TestResult::executeFailedUnrecoverable));
    }

    CompletableFuture<TestResult> closeSession(CloseSessionCommand command) {
        return CompletableFuture.runAsync(() -> {
                try {
                    requireSession().close();
                    // Cleared only when close returns normally; shutdown closes any session still
                    // set.
                    session = null;
                    closeWorkspaceIfStarted();
                } finally {
                    // The workspace is deleted even when closing the session or transferring
                    // outputs throws.
                    deleteWorkspace();
                }
            }, executor)
            .handle((__, failure) -> resolveOutcome(
                command, failure, TestResult::closeSessionSucceeded, TestResult::closeSessionFailed));
    }

    private static TestResult resolveOutcome(
        WorkerMessage command,
        @Nullable Throwable failure,
        Supplier<TestResult> onSuccess,
        Function<Throwable, TestResult> onFailure
    ) {
        // Operations that produce no value pass null as the result, which the success supplier
        // ignores.
        return resolveResult(command, null, failure, __ -> onSuccess.get(), onFailure);
    }

    private static <T> TestResult resolveResult(
        WorkerMessage command,
        @Nullable T result,
        @Nullable Throwable failure,
        Function<T, TestResult> onSuccess,
        Function<Throwable, TestResult> onFailure
    ) {
        // Async tasks wrap thrown exceptions in CompletionException, so the cause is examined;
        // e.g. a CancellationException thrown after an interrupt arrives wrapped and is unwrapped
        // here.
        Throwable cause = unwrapFailure(failure);
        if (cause instanceof CancellationException) {
            return TestResult.cancelled(command);
        }
        // No failure means success, even when the result is null.
        return cause == null ? onSuccess.apply(result) : onFailure.apply(cause);
    }


    @Nullable
    private static Throwable unwrapFailure(@Nullable Throwable throwable) {
        // Unwraps only when a cause exists; any other throwable, or null, is returned unchanged.
        return throwable instanceof CompletionException
            && throwable.getCause() != null
            ? throwable.getCause()
            : throwable;
    }

    void shutdown() {
        // Interrupts any running command first; an interrupted command resolves as cancelled.
        executor.shutdownNow();
        try {
            boolean terminated = executor.awaitTermination(1, TimeUnit.MINUTES);
            if (!terminated) {
                LOG.error("Remote test execution was not properly terminated");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Closes a session still left open, e.g. when stop comes before close, after the executor
        // has been stopped.
        Launcher.Session session = this.session;
        if (session != null) {
            // An ExecException during close is dropped silently; any other exception is logged as
            // an error.
            try {
                session.close();
            } catch (ExecException e) {
                // ignored
            } catch (Exception e) {
                LOG.error("Failed to close session", e);
            }
        }
    }

    private ForkOptions toForkOptions(RemoteForkOptions remoteForkOptions) {
        // The same major Java version selects the local installation and is recorded on the
        // executable.
        int majorJavaVersion = remoteForkOptions.getJavaVersion().getMajorVersion();
        JavaInstallation javaInstallation = context.getBuildEnvironment().getJavaInstallation(JavaVersion.of(majorJavaVersion));
        JavaExecutable executable = JavaExecutable.of(javaInstallation.getJava(), majorJavaVersion);
        // The working directory and classpath entries are resolved through the workspace, while
        // JVM arguments and environment values are text whose embedded paths are translated.
        Path mappedWorkingDirectory = workspace.resolveWorkingDirectory(remoteForkOptions.getWorkingDirectory());
        Classpath mappedClasspath = mapClasspath(remoteForkOptions.getRuntimeClasspath());
        List<String> mappedJvmArgs = mapJvmArgs(remoteForkOptions.getJvmArgs());
        Map<String, String> mappedEnvironment = mapEnvironment(remoteForkOptions.getEnvironment());
        Set<String> partitionNumberPlaceholders = remoteForkOptions.getPartitionNumberPlaceholders();
        Duration forkedVMShutdownTimeout = remoteForkOptions.getForkedVMShutdownTimeout();
        return ForkOptions.create(executable, mappedWorkingDirectory, mappedClasspath, mappedJvmArgs, mappedEnvironment, partitionNumberPlaceholders, forkedVMShutdownTimeout);
    }

    private Launcher.Session requireSession() {
        return Objects.requireNonNull(session);
    }

    private void initWorkspace(Path workingDirectory) throws InterruptedException {
        workspace.run(context.getBuildCommunicator(), context.getProgressListener(), workingDirectory);
    }

    private Classpath mapClasspath(List<String> runtimeClasspath) {
        List<Path> mappedClasspath = runtimeClasspath.stream()
            .map(workspace::resolveClientPath)
            .collect(Collectors.toList());
        return Classpath.of(mappedClasspath);
    }

    private List<String> mapJvmArgs(List<String> jvmArgs) {
        return jvmArgs.stream()
            .map(workspace::translatePath)
            .collect(Collectors.toList());
    }

    private Map<String, String> mapEnvironment(Map<String, String> environment) {
        return environment.entrySet().stream()
            .collect(Collectors.toMap(Map.Entry::getKey, e -> workspace.translatePath(e.getValue())));
    }

    private void closeWorkspaceIfStarted() {
        if (started.get()) {
            workspace.transferOutputFiles(context.getBuildCommunicator(), context.getProgressListener());
        }
    }

    private void deleteWorkspace() {
        try {
            context.getProgressListener().onWorkerProgress(() -> "Deleting workspace");
            workspace.cleanWorkspace();
        } catch (Exception e) {
            LOG.warn("Failed to delete temporary workspace", e);
        }
    }

    /**
     * Pairs an optional reply for the build with a log line; the log level and attached throwable
     * show whether the outcome was expected.
     */
    static class TestResult {
        @Nullable
        private final WorkerMessage response;
        private final String message;
        private final boolean logAsError;
        @Nullable
        private final Throwable reason;

        /**
         * Plain outcome, logged at info with no throwable.
         */
        private TestResult(@Nullable WorkerMessage response, String messageToLog) {
            this(response, messageToLog, false, null);
        }

        private TestResult(@Nullable WorkerMessage response, String messageToLog, boolean logAsError, @Nullable Throwable potentialReason) {
            this.response = response;
            this.message = messageToLog;
            this.logAsError = logAsError;
            this.reason = potentialReason;
        }

        Optional<WorkerMessage> getResponse() {
            return Optional.ofNullable(response);
        }

        /**
         * The throwable goes last so SLF4J prints its stack trace; with no placeholders in the
         * message, a null reason logs just the text.
         */
        void log(Logger logger) {
            if (logAsError) {
                logger.error(message, reason);
            } else {
                logger.info(message, reason);
            }
        }

        /**
         * Carries no response, so RemoteTestWorker sends nothing and does not report waiting.
         */
        static TestResult cancelled(WorkerMessage command) {
            return new TestResult(null, "Cancelled while processing " + command);
        }

        static TestResult openSessionSucceeded() {
            return new TestResult(OpenSessionSuccess.create(), "Opening session succeeded");
        }

        static TestResult openSessionFailed(Throwable reason) {
            Failure failure = Failure.from(reason);
            // An open failure is sent back to the build and logged at info together with its
            // cause.
            return new TestResult(OpenSessionFailure.create(failure), "Opening session failed", false, reason);
        }

        static TestResult fromOutcome(ExecutionOutcome testExecutionResult) {
            // Passes fold one mapping for a completed run and one for a failure reported by the
            // session.
            return testExecutionResult.fold(TestResult::testsCompleted, TestResult::executeFailedRecoverable);
        }

        private static TestResult testsCompleted(TestRunResult event) {
            String testsPassingInformation = event.isPassed() ? "all tests passed" : "some tests failed";
            // Example: a run with failures and 2 retries logs "Executing tests succeeded (some
            // tests failed, with 2 retries)"; zero retries adds nothing.
            String testsRetriedInformation = event.getRetries() > 0 ? String.format(", with %d retries", event.getRetries()) : "";
            return new TestResult(event, String.format("Executing tests succeeded (%s%s)", testsPassingInformation, testsRetriedInformation));
        }

        private static TestResult executeFailedRecoverable(Failure failure) {
            ExecutionFailure testExecutionFailed = ExecutionFailure.recoverableFailure(failure);
            return executeFailed(testExecutionFailed, null);
        }

        static TestResult executeFailedUnrecoverable(Throwable reason) {
            Failure failure = Failure.from(reason);
            ExecutionFailure testExecutionFailed = ExecutionFailure.unrecoverableFailure(failure);
            return executeFailed(testExecutionFailed, reason);
        }

        private static TestResult executeFailed(ExecutionFailure testExecutionFailed, @Nullable Throwable reason) {
            // Logs at error only for unrecoverable failures, which carry a throwable; recoverable
            // ones log at info.
            boolean logAsError = reason != null;
            return new TestResult(testExecutionFailed, "Executing tests failed", logAsError, reason);
        }

        static TestResult closeSessionSucceeded() {
            return new TestResult(CloseSessionSuccess.create(), "Closing session succeeded");
        }

        static TestResult closeSessionFailed(Throwable reason) {
            Failure failure = Failure.from(reason);
            return new TestResult(CloseSessionFailure.create(failure), "Closing session failed", false, reason);
        }
    }

}
