/*
 * Runs one forked test JVM on a worker and drives it through open, execute and close steps, each
 * running as a task on one shared executor. Each step's outcome becomes a SessionResult, which
 * holds the reply for the client and a message to log. Opening prepares the workspace and maps the
 * client's fork options to local paths and a local Java installation. When the options carry a
 * JDWP argument, opening also puts a loopback proxy between the forked JVM and the client, so
 * debug packets travel through messageCallback. executePartition and closeSession need a session
 * opened earlier, and the open session, the proxy and the debug connection live in volatile fields
 * shared across threads.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.agent.protocol.WorkerContext;
import com.torronix.enterprise.testdistribution.agent.protocol.WorkerProgressListener;
import com.torronix.enterprise.testdistribution.buildenv.jvm.JavaVersion;
import com.torronix.enterprise.testdistribution.launcher.javaexec.Classpath;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ExecException;
import com.torronix.enterprise.testdistribution.launcher.javaexec.JavaExecutable;
import com.torronix.enterprise.testdistribution.launcher.javaexec.JavaForkOptions;
import com.torronix.enterprise.testdistribution.worker.obfuscated.concurrent.NamedExecutors;
import com.torronix.enterprise.testdistribution.worker.obfuscated.concurrency.Throwables;
import com.torronix.enterprise.testdistribution.worker.obfuscated.execution.JdwpEventListener;
import com.torronix.enterprise.testdistribution.worker.obfuscated.execution.TestEventListener;
import com.torronix.enterprise.testdistribution.worker.obfuscated.execution.TestExecutionResult;
import com.torronix.enterprise.testdistribution.worker.obfuscated.execution.TestLauncher;
import com.torronix.enterprise.testdistribution.worker.obfuscated.jdwp.JdwpConnection;
import com.torronix.enterprise.testdistribution.worker.obfuscated.jdwp.JdwpListener;
import com.torronix.enterprise.testdistribution.worker.obfuscated.jdwp.JdwpProxy;
import com.torronix.enterprise.testdistribution.worker.obfuscated.jdwp.PacketSink;
import com.torronix.enterprise.testdistribution.worker.obfuscated.results.ExecutionEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.results.TestFailure;
import com.torronix.enterprise.testdistribution.worker.obfuscated.results.TestMessage;
import com.torronix.enterprise.testdistribution.worker.obfuscated.results.FailureDetails;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.CloseJdwpMessage;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.CloseSessionFailed;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.CloseSessionRemotelyResult;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.DebugConnectionAccepted;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.ExecuteTestsMessage;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.JdwpErrorMessage;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.JdwpPacket;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.OpenSessionCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.OpenSessionFailed;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.OpenSessionRemotelySucceededResult;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.RemoteForkOptions;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.JdwpArgs;
import com.torronix.enterprise.testdistribution.worker.obfuscated.ref.MutableRef;
import com.torronix.enterprise.testdistribution.worker.obfuscated.ref.ReadRef;
import com.torronix.enterprise.testdistribution.worker.obfuscated.io.Closeables;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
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
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressFBWarnings(value = "SECPTI", justification = "Reading files at user specified location is intentional")
class ForkedTestWorker {

    private static final Logger logger = LoggerFactory.getLogger(ForkedTestWorker.class);

    /**
     * Set when a partition starts executing and never cleared afterwards; closeSession transfers
     * output files back only when it is set.
     */
    private final AtomicBoolean started = new AtomicBoolean();

    private final WorkerWorkspace workspace;
    /**
     * Runs every open, execute and close task; close() shuts it down with interruption.
     */
    private final ExecutorService executor = NamedExecutors.create("TestDistributionWorker");
    private final TestLauncher launcher;
    private final WorkerContext context;

    /**
     * Built once and handed to every partition run, so all test events go to both the client
     * forwarder and the progress tracker.
     */
    private final TestEventListener sessionHandler;

    /**
     * The single outlet towards the client: launcher output, relayed JDWP packets, debug
     * connection notices and forwarded test events all pass through it.
     */
    private final Consumer<TestMessage> messageCallback;

    /**
     * Written by the open and close tasks and read by close() from another thread. A failed launch
     * or a failed close leaves it unchanged.
     */
    @Nullable
    private volatile TestLauncher.Session openSession;

    /**
     * Set only when the fork options carry a JDWP argument; closeJdwpConnection and close() both
     * close it.
     */
    @Nullable
    private volatile JdwpProxy jdwpServer;

    /**
     * Set once the forked JVM completes its handshake with the proxy; forwardJdwpPacket throws
     * NullPointerException before that.
     */
    @Nullable
    private volatile PacketSink jdwpConnection;

    ForkedTestWorker(WorkerWorkspace workspace, TestLauncher launcher, WorkerContext context, Consumer<TestMessage> messageCallback) {
        this.workspace = workspace;
        this.launcher = launcher;
        this.context = context;
        this.messageCallback = messageCallback;
        this.sessionHandler = createEventListener(messageCallback, context.getProgressListener(), workspace);
    }

    /**
     * Composes the two listeners so that each event is forwarded to the client with workspace
     * paths translated and is also counted as progress.
     */
    private static TestEventListener createEventListener(Consumer<TestMessage> messageCallback, WorkerProgressListener progressListener, WorkerWorkspace workspace) {
        PathTranslator pathTranslator = new PathTranslator(workspace);
        return TestEventListener.compose(new EventForwarder(messageCallback, pathTranslator), new ProgressTracker(progressListener));
    }

    /**
     * whenStarted runs on the executor thread before any work. Failures and cancellations are
     * turned into a SessionResult by handle, so the returned future carries the outcome instead of
     * completing exceptionally.
     */
    CompletableFuture<SessionResult> openSession(OpenSessionCommand command, Runnable whenStarted) {
        return CompletableFuture.runAsync(() -> {
            whenStarted.run();
            try {
                JavaForkOptions forkOptions = createForkOptions(command.getForkOptions());
                // The working directory is created before the open-session check, so a second open
                // still prepares the workspace and then fails with IllegalStateException, reported
                // as openFailed.
                prepareWorkingDirectory(forkOptions.getWorkingDir());
                if (openSession != null) {
                    throw new IllegalStateException("There's already an open session");
                }
                context.getProgressListener().onWorkerProgress(() -> "Forking test JVM");

                // The refs start with the translated options and a no-op listener.
                // startJdwpForwarding replaces both only when a JDWP argument is present;
                // otherwise the launch uses them unchanged.
                MutableRef<JavaForkOptions> forkOptionsRef = ReadRef.of(forkOptions);
                MutableRef<JdwpEventListener> jdwpListenerRef = ReadRef.of(JdwpEventListener.NO_OP);
                command.getForkOptions()
                    .getJvmArgs()
                    .getJdwpArg()
                    .ifPresent(jdwpArg -> startJdwpForwarding(
                        jdwpArg,
                        forkOptions,
                        forkOptionsRef,
                        jdwpListenerRef));

                // Assigned only if launch returns, so a launch that throws leaves no session
                // recorded.
                openSession = launcher.launch(command.getSessionId(), forkOptionsRef.get(), messageCallback::accept, jdwpListenerRef.get());
            } catch (InterruptedException e) {
                // Interruption while preparing or launching becomes a CancellationException, which
                // handleResult reports as cancelled rather than as an open failure.
                throw new CancellationException();
            }
        }, executor)
            .handle((v, e) -> toSessionResult("opening session", e, SessionResult::openSucceeded, SessionResult::openFailed));
    }

    private void startJdwpForwarding(JdwpArgs.Option jdwpArg, JavaForkOptions forkOptions, MutableRef<JavaForkOptions> modifiedForkOptions, MutableRef<JdwpEventListener> processListener) {
        // Parsed from the already translated arguments, so the rebuilt list keeps the local paths
        // and only the JDWP option changes.
        JdwpArgs jdwpArgs = JdwpArgs.parse(forkOptions.getJvmArgs());
        String hostAddress = InetAddress.getLoopbackAddress().getHostAddress();
        // set once the forked process terminates, so that connection errors are no longer reported
        AtomicBoolean stopped = new AtomicBoolean();
        JdwpProxy proxy = createJdwpServer(jdwpArg, hostAddress, stopped);
        jdwpServer = proxy;
        JdwpConnection connection = proxy
            .start()
            .join();
        // The proxy was bound to port 0, so the port picked by the system is read back here.
        int port = connection.getLocalAddress().getPort();
        logger.info("Listening for local debug connections on port {}", port);

        modifiedForkOptions.set(forkOptions.withJvmArgs(jdwpArgs
            .withJdwpArg(jdwpArg
                .withServer(false)
                .withAddress(hostAddress + ":" + port))
            .getAllJvmArgs()));
        // onProcessStarted blocks its caller until the forked JVM's handshake with the proxy
        // completes. On success it stores the packet sink and tells the client that a debug
        // connection was accepted.
        processListener.set(new JdwpEventListener() {
            @Override
            public void onProcessStarted() {
                try {
                    connection
                        .getHandshakeFuture()
                        .whenComplete((sink, e2) -> {
                            if (e2 == null) {
                                logger.info("Accepted local debug connection on port {}", port);
                                jdwpConnection = sink;
                                messageCallback.accept(DebugConnectionAccepted.create());
                            }
                        })
                        .join();
                } catch (CompletionException | CancellationException e) {
                    // A failed or cancelled handshake is rethrown with its unwrapped cause and the
                    // port in the message.
                    throw new RuntimeException("Failed to accept local debug connection on port " + port, Throwables.unwrap(e));
                }
            }

            @Override
            public void onProcessTerminating() {
                // After this point, proxy errors are only logged at debug level and no longer sent
                // to the client.
                stopped.set(true);
            }
        });
    }

    /**
     * Relays everything the local JVM sends to the client: packets pass through as they are,
     * closure becomes CloseJdwpMessage, and errors become JdwpErrorMessage unless the process is
     * already terminating. The accept timeout comes from the JDWP option.
     */
    private JdwpProxy createJdwpServer(JdwpArgs.Option jdwpArg, String loopbackAddress, AtomicBoolean stopped) {
        return new JdwpProxy(
            new InetSocketAddress(loopbackAddress, 0),
            jdwpArg.getTimeout(),
            new JdwpListener() {
                @Override
                public void onClosed() {
                    logger.debug("Notifying client that local debug connection was closed");
                    messageCallback.accept(CloseJdwpMessage.create());
                }

                @Override
                public void onPacket(JdwpPacket message) {
                    logger.debug("Forwarding JDWP packet received from local JVM to client: {}", message);
                    messageCallback.accept(message);
                }

                @Override
                public void onError(Throwable cause) {
                    if (stopped.get()) {
                        logger.debug("Ignoring error handling local debug connection as the process is terminating", cause);
                    } else {
                        logger.error("Error handling local debug connection", cause);
                        messageCallback.accept(JdwpErrorMessage.create(FailureDetails.from(cause)));
                    }
                }
            });
    }

    /**
     * Marks started before running, so outputs are transferred at close even if execution throws.
     * Without an open session, requireOpenSession throws and the failure becomes
     * executionUnrecoverableFailed. A failure reported inside the TestExecutionResult is mapped to
     * a recoverable failure instead.
     */
    CompletableFuture<SessionResult> executePartition(ExecuteTestsMessage command, Runnable whenStarted) {
        return CompletableFuture.supplyAsync(() -> {
            whenStarted.run();
            try {
                started.set(true);
                return requireOpenSession().executeTests(command.getExecuteTestsCommand(), sessionHandler);
            } catch (InterruptedException e) {
                throw new CancellationException();
            }
        }, executor)
            .handle((executionResult, e) -> handleResult("executing partition", executionResult, e, SessionResult::fromExecutionResult, SessionResult::executionUnrecoverableFailed));
    }

    /**
     * openSession is cleared only after the session closes without throwing, so after a failed
     * close, close() tries the same session again. Output transfer is skipped when closing throws,
     * but deleteOutputFiles always runs.
     */
    CompletableFuture<SessionResult> closeSession(Runnable whenStarted) {
        return CompletableFuture.runAsync(() -> {
            whenStarted.run();
            try {
                requireOpenSession().close();
                openSession = null;
                finishWorkspace();
            } finally {
                deleteOutputFiles();
            }
        }, executor)
            .handle((v, e) -> toSessionResult("closing session", e, SessionResult::closeSucceeded, SessionResult::closeFailed));
    }

    /**
     * Adapts steps that yield no value onto handleResult, passing a null result that onSuccess
     * ignores.
     */
    private static SessionResult toSessionResult(String operation, @Nullable Throwable failure, Supplier<SessionResult> onSuccess, Function<Throwable, SessionResult> onFailure) {
        return handleResult(operation, null, failure, o -> onSuccess.get(), onFailure);
    }

    /**
     * Decides the outcome in a fixed order. Example: an InterruptedException in openSession
     * becomes a CancellationException, runAsync wraps it in a CompletionException, and after
     * unwrapping it yields "Cancelled while opening session".
     */
    private static <T> SessionResult handleResult(String operation, @Nullable T result, @Nullable Throwable failure, Function<T, SessionResult> onSuccess, Function<Throwable, SessionResult> onFailure) {
        if (failure == null) {
            // Checks, without clearing, the interrupt flag of whichever thread runs this handler,
            // so a step that finished while interrupted is reported as cancelled rather than
            // succeeded.
            if (Thread.currentThread().isInterrupted()) {
                return SessionResult.cancelled(operation);
            }
            return onSuccess.apply(result);
        }
        Throwable e = Throwables.unwrap(failure);
        if (e instanceof CancellationException) {
            return SessionResult.cancelled(operation);
        }
        return onFailure.apply(e);
    }

    /**
     * Closes in order: the JDWP proxy, then the executor (interrupting tasks and waiting up to one
     * minute), then any session still open. The session is therefore closed only after the
     * executor has stopped or the wait has ended.
     */
    void close() {
        Closeables.closeAll(
            jdwpServer,
            () -> {
                executor.shutdownNow();
                try {
                    if (!executor.awaitTermination(1, TimeUnit.MINUTES)) {
                        logger.error("Remote test execution was not properly terminated");
                    }
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the caller can still see it; the session is
                    // still closed afterwards.
                    Thread.currentThread().interrupt();
                }
            },
            () -> {
                // Reads the volatile field once, so the null check and the close use the same
                // session.
                TestLauncher.Session session = openSession;
                if (session != null) {
                    try {
                        session.close();
                    } catch (ExecException ignore) {
                        // ExecException is deliberately not logged
                    } catch (Exception e) {
                        logger.error("Failed to close session", e);
                    }
                }
            });
    }

    /**
     * Picks the local Java installation by major version: a remote major version of 17 selects the
     * build environment's Java 17 and records 17 with the executable. Working directory and class
     * and module path entries are resolved in the workspace. JVM arguments and environment values
     * go through translatePath, while environment keys stay as they are.
     */
    private JavaForkOptions createForkOptions(RemoteForkOptions remoteForkOptions) {
        int majorVersion = remoteForkOptions.getJavaVersion().getMajorVersion();
        return JavaForkOptions.create(
            JavaExecutable.of(context.getBuildEnvironment().getJavaInstallation(JavaVersion.of(majorVersion)).getJava(), majorVersion),
            workspace.resolveWorkingDir(remoteForkOptions.getWorkingDirectory()),
            toClasspath(remoteForkOptions.getRuntimeClasspath()),
            toClasspath(remoteForkOptions.getModulePath()),
            mapJvmArgs(remoteForkOptions.getJvmArgs().getAllJvmArgs()),
            mapEnvironment(remoteForkOptions.getEnvironment()),
            Collections.emptySet(),
            remoteForkOptions.getPartitionNumberPlaceholder(),
            remoteForkOptions.getForkedVMShutdownTimeout(),
            false,
            getTempDirectory());
    }

    /**
     * Passes the worker's own temp directory to the forked JVM. The result is null when the
     * property is unset or when reading or parsing it throws, and the error is only logged.
     */
    @Nullable
    private static Path getTempDirectory() {
        try {
            String property = System.getProperty("java.io.tmpdir");
            if (property == null) {
                logger.debug("System property 'java.io.tmpdir' is not set and will not be propagated to the forked JVM.");
                return null;
            }
            return Paths.get(property);
        } catch (Exception e) {
            logger.error("Failed to read the value of system property 'java.io.tmpdir'.", e);
            return null;
        }
    }

    /**
     * Throws NullPointerException without a session; callers rely on handleResult to turn this
     * into a failure result.
     */
    private TestLauncher.Session requireOpenSession() {
        return Objects.requireNonNull(openSession);
    }

    /**
     * Prepares the workspace only while it is not yet initialized, fetching through the build
     * communicator, and may block and be interrupted.
     */
    private void prepareWorkingDirectory(Path workingDirectory) throws InterruptedException {
        if (!workspace.isInitialized()) {
            logger.debug("Creating temporary workspace in {}", workspace.getStorageDir());
            workspace.prepare(context.getBuildCommunicator(), context.getProgressListener());
        }
        createWorkingDirectory(workingDirectory);
    }

    private static void createWorkingDirectory(Path workingDirectory) {
        try {
            // Also succeeds when the directory already exists, so reopening with the same working
            // directory is fine.
            Files.createDirectories(workingDirectory);
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to create working directory " + workingDirectory, e);
        }
    }

    private Classpath toClasspath(List<String> runtimeClasspath) {
        return Classpath.of(runtimeClasspath
            .stream()
            .map(workspace::resolveAgentPath)
            .collect(Collectors.toList()));
    }

    private List<String> mapJvmArgs(List<String> jvmArgs) {
        return jvmArgs
            .stream()
            .map(workspace::translatePath)
            .collect(Collectors.toList());
    }

    private Map<String, String> mapEnvironment(Map<String, String> environment) {
        return environment
            .entrySet()
            .stream()
            .collect(Collectors.toMap(Map.Entry::getKey, entry -> workspace.translatePath(entry.getValue())));
    }

    /**
     * A session that was opened but never executed a partition transfers nothing.
     */
    private void finishWorkspace() {
        if (started.get()) {
            workspace.transferOutputFiles(context.getBuildCommunicator(), context.getProgressListener());
        }
    }

    /**
     * Runs from a finally block, so failures are only logged; throwing here would replace the
     * close outcome.
     */
    private void deleteOutputFiles() {
        try {
            context.getProgressListener().onWorkerProgress(() -> "Deleting output files from workspace");
            workspace.initializeOutputs();
        } catch (Exception e) {
            logger.warn("Failed to delete output files from workspace", e);
        }
    }

    /**
     * Sends a client packet to the forked JVM; throws NullPointerException until a debug
     * connection has been accepted.
     */
    void forwardJdwpPacket(JdwpPacket message) {
        Objects.requireNonNull(jdwpConnection).sendJdwpPacket(message);
    }

    void closeJdwpConnection() {
        logger.info("Closing local debug connection as requested by client");
        // Closes the whole proxy and throws NullPointerException when no JDWP forwarding was set
        // up.
        Objects.requireNonNull(jdwpServer).close();
    }

    /**
     * Pairs an optional reply for the client with a log line. reason is typed as Throwable, so
     * SLF4J logs it as the stack trace, or logs none when it is null. Only unrecoverable execution
     * failures log at error level; open and close failures log at info level with their cause.
     */
    static class SessionResult {

        @Nullable
        private final TestMessage response;
        private final String message;
        private final boolean logAsError;
        @Nullable
        private final Throwable reason;

        private SessionResult(@Nullable TestMessage response, String messageToLog) {
            this(response, messageToLog, false, null);
        }

        private SessionResult(@Nullable TestMessage response, String messageToLog, boolean logAsError, @Nullable Throwable potentialReason) {
            this.response = response;
            this.message = messageToLog;
            this.logAsError = logAsError;
            this.reason = potentialReason;
        }

        Optional<TestMessage> getResponse() {
            return Optional.ofNullable(response);
        }

        void log(Logger logger) {
            if (logAsError) {
                logger.error(message, reason);
            } else {
                logger.info(message, reason);
            }
        }

        /**
         * Carries no reply, so getResponse is empty for any cancelled step.
         */
        static SessionResult cancelled(String operation) {
            return new SessionResult(null, "Cancelled while " + operation);
        }

        static SessionResult openSucceeded() {
            return new SessionResult(OpenSessionRemotelySucceededResult.create(), "Opening session succeeded");
        }

        static SessionResult openFailed(Throwable reason) {
            FailureDetails failureDetails = FailureDetails.from(reason);
            return new SessionResult(OpenSessionFailed.create(failureDetails), "Opening session failed", false, reason);
        }

        static SessionResult fromExecutionResult(TestExecutionResult testExecutionResult) {
            // The success side becomes executionSucceeded with the event itself as the reply; the
            // failure details become a recoverable failure without a throwable.
            return testExecutionResult.fold(SessionResult::executionSucceeded, SessionResult::executionRecoverableFailed);
        }

        private static SessionResult executionSucceeded(ExecutionEvent event) {
            String status = event.isPassed() ? "all tests passed" : "some tests failed";
            // Example: a failed run with 2 retries logs "Executing tests succeeded (some tests
            // failed, with 2 retries)"; with 0 retries the suffix is omitted.
            String retries = event.getRetries() > 0 ? String.format(", with %d retries", event.getRetries()) : "";
            return new SessionResult(event, String.format("Executing tests succeeded (%s%s)", status, retries));
        }

        private static SessionResult executionRecoverableFailed(FailureDetails failure) {
            return executionFailed(TestFailure.recoverableFailure(failure), null);
        }

        static SessionResult executionUnrecoverableFailed(Throwable reason) {
            return executionFailed(TestFailure.unrecoverableFailure(FailureDetails.from(reason)), reason);
        }

        private static SessionResult executionFailed(TestFailure testExecutionFailed, @Nullable Throwable reason) {
            // A non-null reason only comes from the unrecoverable path, so only that path logs at
            // error level.
            return new SessionResult(testExecutionFailed, "Executing tests failed", reason != null, reason);
        }

        static SessionResult closeSucceeded() {
            return new SessionResult(CloseSessionRemotelyResult.create(), "Closing session succeeded");
        }

        static SessionResult closeFailed(Throwable reason) {
            FailureDetails failureDetails = FailureDetails.from(reason);
            return new SessionResult(CloseSessionFailed.create(failureDetails), "Closing session failed", false, reason);
        }

    }

}
