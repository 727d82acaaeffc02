/*
 * Runs one remote test session on this worker. It forks a test JVM from request options mapped
 * onto the local workspace, executes partitions in it and closes it, and reports each step as an
 * ExecutionResult. Every step is submitted to a private single-thread executor, so requests run
 * one at a time in the order received and share the session field without further locking.
 * resultOf turns failures and interruptions into failure or cancelled results instead of leaving
 * them as exceptions. Test events go both to the message callback and to a ProgressReporter, while
 * raw output from the forked JVM goes straight to the callback.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.agent.protocol.WorkerContext;
import com.torronix.enterprise.testdistribution.agent.protocol.WorkerProgressListener;
import com.torronix.enterprise.testdistribution.buildenv.jvm.JavaInstallation;
import com.torronix.enterprise.testdistribution.buildenv.jvm.JavaVersion;
import com.torronix.enterprise.testdistribution.launcher.javaexec.Classpath;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ExecException;
import com.torronix.enterprise.testdistribution.launcher.javaexec.JavaExecutable;
import com.torronix.enterprise.testdistribution.worker.obfuscated.launcher.Launcher;
import com.torronix.enterprise.testdistribution.worker.obfuscated.launcher.Launcher.Session;
import com.torronix.enterprise.testdistribution.worker.obfuscated.launcher.OutputListener;
import com.torronix.enterprise.testdistribution.worker.obfuscated.launcher.TestEventListener;
import com.torronix.enterprise.testdistribution.worker.obfuscated.launcher.TestExecutionOutcome;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFailure;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestExecutionFailed;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryProgress;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.ExecutePartitionCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.ForkOptions;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.OpenSessionRemotelyCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.OpenSessionRemotelyFailed;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.OpenSessionRemotelySucceeded;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.CloseSessionCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.CloseSessionFailure;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.CloseSessionSuccess;
import com.torronix.enterprise.testdistribution.worker.obfuscated.concurrent.ExceptionUnwrapper;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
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

@SuppressFBWarnings(value = "SECPTI", justification = "Reading files at user specified location is intentional")
class TestExecutor {

    private static final Logger logger = LoggerFactory.getLogger(TestExecutor.class);

    /**
     * Set by every partition request and never reset, so output files are sent on close if any
     * partition was attempted, even one that failed.
     */
    private final AtomicBoolean partitionStarted = new AtomicBoolean();
    /**
     * One thread serializes open, execute and close; shutdown interrupts it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final WorkerWorkspace workspace;
    private final Launcher launcher;
    private final WorkerContext context;
    private final OutputListener messageSink;
    private final TestEventListener eventListener;

    /**
     * Set by a successful launch and cleared on close; shutdown reads it from another thread,
     * hence volatile.
     */
    @Nullable
    private volatile Session session;

    TestExecutor(WorkerWorkspace workspace, Launcher launcher, WorkerContext context, Consumer<TestMessage> messageCallback) {
        this.workspace = workspace;
        this.launcher = launcher;
        this.context = context;
        // Raw output from the forked JVM skips the progress reporter and goes directly to the
        // callback.
        this.messageSink = messageCallback::accept;
        // Structured test events go to a listener combined from an EventForwarder for the callback
        // and a ProgressReporter for progress lines.
        this.eventListener = createEventListener(messageCallback, context.getProgressListener());
    }

    private static TestEventListener createEventListener(Consumer<TestMessage> messageCallback, WorkerProgressListener progressListener) {
        return TestEventListener.combine(
                new EventForwarder(messageCallback),
                new ProgressReporter(progressListener)
        );
    }

    CompletableFuture<ExecutionResult> openSession(OpenSessionRemotelyCommand command) {
        return CompletableFuture.runAsync(() -> {
            logger.info("Opening session {}", command.getSessionId());
            /*
             * Both `prepareWorkingDirectory` and `launch` can be interrupted,
             * in which case a cancelled response is returned.
             */
            try {
                ForkOptions remoteForkOptions = command.getForkOptions();
                com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions forkOptions = toForkOptions(remoteForkOptions);
                // The working directory is prepared before the open-session check, so a second
                // open still prepares the workspace before it fails.
                prepareWorkingDirectory(forkOptions.getWorkingDirectory());
                // Opening twice without a close throws IllegalStateException, which resultOf maps
                // to an openFailed reply.
                if (session != null) {
                    throw new IllegalStateException("There's already an open session");
                }
                context.getProgressListener().onWorkerProgress(() -> "Forking test JVM");
                session = launcher.launch(command.getSessionId(), forkOptions, messageSink);
            } catch (InterruptedException e) {
                // Rethrown as CancellationException, so resultOf reports a cancelled result, which
                // carries no reply, instead of a failure.
                throw new CancellationException();
            }
        }, executor).handle((__, t) -> resultOf(command, t, ExecutionResult::openSucceeded, ExecutionResult::openFailed));
    }

    CompletableFuture<ExecutionResult> executePartition(ExecutePartitionCommand command) {
        return CompletableFuture.supplyAsync(() -> {
            logger.info("Executing partition {}", command.getPartitionNumber());
            try {
                // output files sent on close only once a partition has run
                partitionStarted.set(true);
                // With no open session, this throws NullPointerException, which becomes an
                // unrecoverable failure reply; test-level failures arrive inside the
                // TestExecutionOutcome instead.
                return requireSession().executeTests(command.getExecuteTestsCommand(), eventListener);
            } catch (InterruptedException e) {
                throw new CancellationException();
            }
        }, executor).handle((result, t) -> resultOf(command, result, t,
                ExecutionResult::fromExecution,
                ExecutionResult::executionUnrecoverableFailed));
    }

    CompletableFuture<ExecutionResult> closeSession(CloseSessionCommand command) {
        return CompletableFuture.runAsync(() -> {
            try {
                // If close throws, the session stays set and no output files are sent, but the
                // finally block still clears outputs and closeFailed is reported.
                requireSession().close();
                session = null;
                sendOutputFilesIfStarted();
            } finally {
                // Runs whether or not close or the upload succeeded, so outputs are cleared even
                // after a failed close.
                deleteOutputFiles();
            }
        }, executor).handle((__, t) -> resultOf(command, t, ExecutionResult::closeSucceeded, ExecutionResult::closeFailed));
    }

    /**
     * Adapter for steps that produce no value: it passes null as the result and calls the supplier
     * on success.
     */
    private static ExecutionResult resultOf(TestMessage command, @Nullable Throwable t, Supplier<ExecutionResult> onSuccess, Function<Throwable, ExecutionResult> onFailure) {
        return resultOf(command, null, t, __ -> onSuccess.get(), onFailure);
    }

    private static <T> ExecutionResult resultOf(TestMessage command, @Nullable T result, @Nullable Throwable t, Function<T, ExecutionResult> onSuccess, Function<Throwable, ExecutionResult> onFailure) {
        if (t == null) {
            return onSuccess.apply(result);
        }

        // Unwrapped first because CompletableFuture can hand the cause over wrapped, and only the
        // underlying cause decides between cancelled and failure.
        t = ExceptionUnwrapper.unwrap(t);
        if (t instanceof CancellationException) {
            return ExecutionResult.cancelled(command);
        }

        return onFailure.apply(t);
    }

    void shutdown() {
        // Interrupts a running open, execute or close and discards queued ones; the wait below
        // limits shutdown to one minute.
        executor.shutdownNow();
        try {
            boolean terminated = executor.awaitTermination(1, TimeUnit.MINUTES);
            if (!terminated) {
                logger.error("Remote test execution was not properly terminated");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        // A session still set here was never closed through closeSession; an ExecException from
        // closing it is dropped, and other exceptions are only logged.
        Session session = this.session;
        if (session != null) {
            try {
                session.close();
            } catch (ExecException ignore) { // nothing to handle here since shutting down
            } catch (Exception e) {
                logger.error("Failed to close session", e);
            }
        }
    }

    private com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions toForkOptions(ForkOptions remoteForkOptions) {
        // The test JVM runs on the local Java installation that matches the requested major
        // version, for example 17.
        int majorJavaVersion = remoteForkOptions.getJavaVersion().getMajorVersion();
        JavaInstallation javaInstallation = context.getBuildEnvironment().getJavaInstallation(JavaVersion.of(majorJavaVersion));
        JavaExecutable executable = JavaExecutable.fromMajorVersion(javaInstallation.getJava(), majorJavaVersion);
        // Paths from the request are rewritten into this worker's workspace before launch; the
        // workspace translates JVM args and environment values, and environment keys stay as
        // given.
        Path mappedWorkingDirectory = workspace.workingDirectory(remoteForkOptions.getWorkingDirectory());
        Classpath mappedClasspath = mapClasspath(remoteForkOptions.getRuntimeClasspath());
        Classpath mappedModulepath = mapClasspath(remoteForkOptions.getModulePath());
        List<String> mappedJvmArgs = mapJvmArgs(remoteForkOptions.getJvmArgs());
        Map<String, String> mappedEnvironment = mapEnvironment(remoteForkOptions.getEnvironment());
        // The agent's own temporary directory, possibly null, is passed on for the forked JVM.
        return com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions.create(executable, mappedWorkingDirectory, mappedClasspath, mappedModulepath, mappedJvmArgs, mappedEnvironment, Collections.emptySet(),
                remoteForkOptions.getPartitionNumberPlaceholder(), remoteForkOptions.getForkedVMShutdownTimeout(),
                javaTemporaryDirectory());
    }

    /**
     * Returns null when java.io.tmpdir is unset, or when reading it or parsing it as a path
     * throws; the forked JVM then gets no temporary directory from here.
     */
    @Nullable
    private static Path javaTemporaryDirectory() {
        try {
            String agentTemporaryDirectory = System.getProperty("java.io.tmpdir");
            if (agentTemporaryDirectory == null) {
                logger.debug("System property 'java.io.tmpdir' is not set and will not be propagated to the forked JVM.");
                return null;
            }
            return Paths.get(agentTemporaryDirectory);
        } catch (Exception ex) {
            logger.error("Failed to read the value of system property 'java.io.tmpdir'.", ex);
        }
        return null;
    }

    private Session requireSession() {
        // Throws NullPointerException when no session is open, and the caller's handle step turns
        // that into a failure reply.
        return Objects.requireNonNull(session);
    }

    private void prepareWorkingDirectory(Path workingDirectory) throws InterruptedException {
        // Preparation runs only while the workspace is not yet initialized; a reused workspace
        // skips it and only has its working directory created.
        if (!workspace.isInitialized()) {
            logger.debug("Creating temporary workspace in {}", workspace.getStorageDir());
            workspace.prepare(context.getBuildCommunicator(), context.getProgressListener());
        }
        createWorkingDirectory(workingDirectory);
    }

    private static void createWorkingDirectory(Path workingDirectory) {
        try {
            // createDirectories also creates missing parents and succeeds when the directory
            // already exists.
            Files.createDirectories(workingDirectory);
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to create working directory " + workingDirectory, e);
        }
    }

    private Classpath mapClasspath(List<String> runtimeClasspath) {
        // Each entry is mapped to a workspace path, keeping the original order.
        List<Path> mappedClasspath = runtimeClasspath.stream().map(workspace::toWorkspacePath)
                .collect(Collectors.toList());
        return Classpath.of(mappedClasspath);
    }

    private List<String> mapJvmArgs(List<String> jvmArgs) {
        return jvmArgs.stream().map(workspace::translate).collect(Collectors.toList());
    }

    private Map<String, String> mapEnvironment(Map<String, String> environment) {
        // Keys come from a Map, so toMap cannot meet duplicate keys; a null translated value would
        // make the collector throw NullPointerException.
        return environment.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey,
                e -> workspace.translate(e.getValue())));
    }

    // If a partition has been started, the workspace outputs dir may have files to send, so send those, otherwise nothing to do.
    private void sendOutputFilesIfStarted() {
        if (partitionStarted.get()) {
            workspace.sendOutputFiles(context.getBuildCommunicator(), context.getProgressListener());
        }
    }

    private void deleteOutputFiles() {
        try {
            // delete just output files
            context.getProgressListener().onWorkerProgress(() -> "Deleting output files from workspace");
            workspace.initialize();
        } catch (Exception e) {
            logger.warn("Failed to delete output files from workspace", e);
        }
    }

    /**
     * Pairs the optional reply for the build with the log line that describes it; a null response,
     * as for cancelled commands, means nothing is sent.
     */
    static class ExecutionResult {
        @Nullable
        private final TestMessage response;
        private final String message;
        /**
         * True only for unrecoverable execution failures; failed open and close are logged at info
         * together with their throwable.
         */
        private final boolean logAsError;

        @Nullable
        private final Throwable failure;

        private ExecutionResult(@Nullable TestMessage response, String message) {
            this(response, message, false, null);
        }

        private ExecutionResult(@Nullable TestMessage response, String message, boolean logAsError, @Nullable Throwable failure) {
            this.response = response;
            this.message = message;
            this.logAsError = logAsError;
            this.failure = failure;
        }

        Optional<TestMessage> getResponse() {
            return Optional.ofNullable(response);
        }

        void logTo(Logger logger) {
            if (logAsError) {
                logger.error(message, failure);
            } else {
                // Passing failure as the last argument makes SLF4J log its stack trace when it is
                // non-null.
                logger.info(message, failure);
            }
        }

        /**
         * Used for any command kind that was interrupted or cancelled; the command's toString
         * appears in the log line.
         */
        static ExecutionResult cancelled(TestMessage command) {
            return new ExecutionResult(null, "Cancelled while processing " + command);
        }

        static ExecutionResult openSucceeded() {
            return new ExecutionResult(OpenSessionRemotelySucceeded.create(), "Opening session succeeded");
        }

        static ExecutionResult openFailed(Throwable failure) {
            TestFailure info = TestFailure.from(failure);
            return new ExecutionResult(OpenSessionRemotelyFailed.create(info), "Opening session failed", false, failure);
        }

        static ExecutionResult fromExecution(TestExecutionOutcome testExecutionResult) {
            // fold picks one branch: a completed run yields its RetryProgress as the reply, and a
            // test-run failure yields a recoverable failure reply.
            return testExecutionResult.fold(ExecutionResult::executionSucceeded, ExecutionResult::executionRecoverableFailed);
        }

        private static ExecutionResult executionSucceeded(RetryProgress event) {
            String testsPassingInformation = event.isPassed() ? "all tests passed" : "some tests failed";
            // Example: passed with 2 retries gives "Executing tests succeeded (all tests passed,
            // with 2 retries)"; failed with 0 retries gives "Executing tests succeeded (some tests
            // failed)".
            String testsRetriedInformation = event.getRetries() > 0 ? String.format(", with %d retries", event.getRetries()) : "";
            return new ExecutionResult(event, String.format("Executing tests succeeded (%s%s)", testsPassingInformation, testsRetriedInformation));
        }

        private static ExecutionResult executionRecoverableFailed(TestFailure failure) {
            TestExecutionFailed testExecutionFailed = TestExecutionFailed.recoverableFailure(failure);
            // No throwable is attached, so recoverable failures are logged at info without a stack
            // trace.
            return executionFailed(testExecutionFailed, null);
        }

        static ExecutionResult executionUnrecoverableFailed(Throwable failure) {
            TestFailure info = TestFailure.from(failure);
            TestExecutionFailed testExecutionFailed = TestExecutionFailed.unrecoverableFailure(info);
            return executionFailed(testExecutionFailed, failure);
        }

        private static ExecutionResult executionFailed(TestExecutionFailed testExecutionFailed, @Nullable Throwable failure) {
            // Only the unrecoverable path supplies a throwable, so only it logs at error.
            boolean logAsError = failure != null;
            return new ExecutionResult(testExecutionFailed, "Executing tests failed", logAsError, failure);
        }

        static ExecutionResult closeSucceeded() {
            return new ExecutionResult(CloseSessionSuccess.create(), "Closing session succeeded");
        }

        static ExecutionResult closeFailed(Throwable failure) {
            TestFailure info = TestFailure.from(failure);
            return new ExecutionResult(CloseSessionFailure.create(info), "Closing session failed", false, failure);
        }
    }
}
