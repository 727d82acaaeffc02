/*
 * Starts a Java main class in a separate JVM and returns a handle for talking to it over a
 * loopback socket. On the first start, the launcher's own jars are copied out of resources into a
 * temporary directory, and later starts reuse them. Each start opens a server socket on a free
 * loopback port, builds a command line that passes that port as the last program argument, and
 * launches the process. The returned handle layers AsyncExecHandle, which runs socket and action
 * calls on an executor and stops the handle once the process exits, over ForkedProcessHandle,
 * which owns the server socket and process and decides how communication failures are reported.
 * Both layers share one recorded stop reason, so only the first stop acts, and failure handling
 * can tell a cancellation from an unexpected exit.
 */
package com.torronix.enterprise.testdistribution.launcher.javaexec;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.testdistribution.launcher.process.CommandLine;
import com.torronix.enterprise.testdistribution.launcher.process.ProcessLauncher;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.Output;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Launches a Java class in a forked JVM, at a given classpath, and with a server socket on a
 * random ephemeral port.
 */
public class ForkedJvmLauncher implements AutoCloseable {
    private static final Logger LOG = LoggerFactory.getLogger(ForkedJvmLauncher.class);

    private final ProcessLauncher processLauncher = new ProcessLauncher();

    /**
     * Null until the first start extracts the launcher jars; after that it is reused by every
     * later start on this launcher.
     */
    @Nullable
    private Classpath classpath;

    @Override
    public void close() {
        processLauncher.close();
    }

    public ExecHandle start(ForkOptions forkOptions, String mainClass, BiConsumer<Output.Destination, String> forwardOutputTo)
        throws IOException {
        // Must run before buildCommandLine, because classpath() requires the extracted jars to be
        // present.
        extractClasspath();
        ServerSocket serverSocket = createServerSocket();
        ProcessLauncher.LaunchedProcess process;
        // If building the command line or launching fails, the server socket is closed here so it
        // does not stay bound with no handle owning it; a failure while closing is attached to the
        // original exception as suppressed.
        try {
            CommandLine commandLine = buildCommandLine(forkOptions, mainClass, serverSocket);
            process = processLauncher.launch(commandLine, forkOptions, forwardOutputTo);
        } catch (IOException | RuntimeException e) {
            try {
                serverSocket.close();
            } catch (IOException closeFailure) {
                e.addSuppressed(closeFailure);
            }
            throw e;
        }

        // No connection timeout when it is disabled in the fork options, otherwise 2 minutes
        Optional<Duration> connectionTimeout = (forkOptions.isConnectionTimeoutDisabled()) ? Optional.empty() : Optional.of(Duration.ofMinutes(2L));
        Duration terminationTimeout = forkOptions.getTerminationTimeout();
        // From here on the handle owns the server socket and the process, and closing or stopping
        // it releases both.
        return new AsyncExecHandle(process, new ForkedProcessHandle(process, terminationTimeout, new ThreadDumper(forkOptions, processLauncher), serverSocket, connectionTimeout));
    }

    private CommandLine buildCommandLine(ForkOptions forkOptions, String mainClass, ServerSocket serverSocket) throws
        IOException {

        CommandLineBuilder cliBuilder = CommandLineBuilder.forExecutable(forkOptions.getExecutable());
        cliBuilder.jvmArgs(forkOptions.getJvmArgs());
        addTemporaryDirectory(cliBuilder, forkOptions.getTemporaryDirectory());

        // With the JUnit Platform, the launcher jars join the module path and the main class is
        // started as a module entry point. Otherwise they are appended to the plain classpath and
        // the main class is passed by name.
        if (usesJUnitPlatform(forkOptions)) {
            cliBuilder.modulePath(forkOptions.getModulePath().plus(classpath()))
                      .classpath(forkOptions.getClasspath())
                      // make the launcher module part of the module graph
                      .jvmArg("--add-modules=org.junit.platform.launcher")
                      .programArgs("-m", "com.torronix.enterprise.testdistribution.launcher.forked/" + mainClass);
        } else {
            cliBuilder.classpath(forkOptions.getClasspath().plus(classpath()))
                      .modulePath(forkOptions.getModulePath())
                      .programArgs(mainClass);
        }

        // Only when this system property is exactly "true" (Boolean.getBoolean), the forked JVM
        // waits for a debugger on port 5005 before running, because suspend=y.
        if (Boolean.getBoolean("develocity.testacceleration.debugForkedLauncher")) {
            cliBuilder.jvmArg("-agentlib:jdwp=transport=dt_socket,server=y,suspend=y,address=5005");
        }

        // Port 0 was requested, so the actually bound port is read back here and passed as the
        // final program argument, after the main class or module name.
        String socketPort = String.valueOf(serverSocket.getLocalPort());

        return cliBuilder.programArgs(socketPort).build();
    }

    private static boolean usesJUnitPlatform(ForkOptions forkOptions) {
        // The check only looks at file names on the module path: for example, a jar named
        // junit-platform-engine-x.jar selects the module-path layout, while the same jar on the
        // classpath does not.
        return forkOptions.getModulePath().getFiles().stream()
            .anyMatch(p -> {
                String name = p.getFileName().toString();
                return name.contains("junit-platform-engine");
            });
    }


    @SuppressFBWarnings(
        value = "SECUSS",
        justification = "use of unencrypted socket is intentional since it's a local connection using the loopback interface"
    )
    private static ServerSocket createServerSocket() throws IOException {
        InetAddress loopbackAddress = InetAddress.getLoopbackAddress();
        // Port 0 lets the OS pick a free ephemeral port, the backlog of 1 expects a single
        // connecting peer, and binding to loopback keeps the socket unreachable from other hosts.
        return new ServerSocket(0, 1, loopbackAddress);
    }

    private static void addTemporaryDirectory(CommandLineBuilder cliBuilder, @Nullable Path temporaryDirectoryPath) {
        if (temporaryDirectoryPath == null) {
            return;
        }
        // Passing a null path leaves the forked JVM on its default temporary directory.
        cliBuilder.jvmArg(String.format("-Djava.io.tmpdir=%s", temporaryDirectoryPath));
    }

    /**
     * Synchronized so that concurrent first starts extract the jars only once.
     */
    private synchronized void extractClasspath() throws IOException {
        if (classpath == null) {
            List<Path> tmpFiles = new ArrayList<>();
            Path outputFolder = Files.createTempDirectory("test-distribution-test-launcher-forked");
            // The directory is registered for deletion before its files, and deleteOnExit runs in
            // reverse order of registration, so the files are removed first and the directory is
            // empty when its turn comes.
            outputFolder.toFile().deleteOnExit();
            try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(
                    Objects.requireNonNull(ForkedJvmLauncher.class.getResourceAsStream("forked-launcher.classpath")),
                    StandardCharsets.UTF_8
                )
            )) {
                String line;
                // Each line of the listing names a resource, resolved relative to this class's
                // package, that is copied under the same name into the fresh directory; a listed
                // resource that is absent fails with a NullPointerException.
                while ((line = reader.readLine()) != null) {
                    Path target = outputFolder.resolve(line);
                    try (InputStream jar = ForkedJvmLauncher.class.getResourceAsStream(line)) {
                        Files.copy(Objects.requireNonNull(jar), target);
                    }
                    target.toFile().deleteOnExit();
                    tmpFiles.add(target);
                }
            }
            classpath = Classpath.of(tmpFiles);
        }
    }

    private Classpath classpath() {
        return Objects.requireNonNull(classpath);
    }

    public interface ExecHandle extends Closeable {
        Socket socket() throws IOException, InterruptedException, TimeoutException;

        <T> T execute(Action<T> action) throws IOException, InterruptedException, TimeoutException;

        /**
         * Waits for the forked JVM to exit.
         */
        void awaitExit() throws InterruptedException, TimeoutException;

        @Override
        default void close() throws IOException {
            // Closing counts as a regular stop, so it cannot make a later failure look like a
            // cancellation.
            stop(StopReason.REGULAR);
        }

        void stop(StopReason reason) throws IOException;

        enum StopReason {
            INTERRUPTED,
            REGULAR
        }
    }

    /**
     * Wrapper around a {@link ProcessLauncher.LaunchedProcess process}.
     * <p>
     * This class manages the life cycle of the underlying {@link ProcessLauncher.LaunchedProcess process} for its owner -
     * it will forcibly stop it upon an IO failure during communication with the forked JVM.
     */
    static class ForkedProcessHandle implements ExecHandle {
        /**
         * Additional delay used to wait for forked JVM process termination
         * in case it fails during communication.
         */
        private static final Duration FAILURE_TIMEOUT = Duration.ofSeconds(5);

        /**
         * Null until the first stop; execute reads it to decide whether a failure followed a
         * cancellation.
         */
        private final AtomicReference<StopReason> stopReason = new AtomicReference<>();

        private final ProcessLauncher.LaunchedProcess process;
        private final Duration terminationTimeout;

        private final ThreadDumper threadDumper;
        private final ServerSocket serverSocket;

        private final Optional<Duration> connectionTimeout;

        ForkedProcessHandle(
            ProcessLauncher.LaunchedProcess process, Duration terminationTimeout,
            ThreadDumper threadDumper,
            ServerSocket serverSocket,
            Optional<Duration> connectionTimeout
        ) {
            this.process = process;
            this.terminationTimeout = terminationTimeout;
            this.threadDumper = threadDumper;
            this.serverSocket = serverSocket;
            this.connectionTimeout = connectionTimeout;
        }

        @Override
        public Socket socket() throws IOException {
            // The optional timeout is empty when the fork options disable it.
            return com.torronix.enterprise.testdistribution.launcher.protocol.connection.ServerSockets.accept(serverSocket, connectionTimeout);
        }

        @Override
        public <T> T execute(Action<T> action) throws InterruptedException, IOException, TimeoutException {
            try {
                return action.execute();
            } catch (IOException | RuntimeException e) {
                // Give forked JVM some time to complete, just in case
                Optional<Integer> exitStatus = process.waitFor(FAILURE_TIMEOUT);
                if (exitStatus.isPresent()) {
                    // An exit after an INTERRUPTED stop is expected, so the original failure is
                    // rethrown unchanged. Any other exit is reported as an ExecException that
                    // carries the exit value and keeps the original failure as suppressed.
                    if (stopReason.get() == StopReason.INTERRUPTED) {
                        LOG.debug("Failure while communicating with forked test JVM after being cancelled (exit value {})", exitStatus.get(), e);
                        // The handle was stopped due to an interruption
                        throw e;
                    } else {
                        // If process exit was not a result of interruption it terminated unexpectedly
                        LOG.error("Failure while communicating with forked test JVM; process has terminated unexpectedly with exit value {}", exitStatus.get(), e);
                        ExecException newException = new ExecException("Forked test JVM terminated unexpectedly with exit value " + exitStatus.get());
                        newException.addSuppressed(e);

                        throw newException;
                    }
                } else {
                    // Process still running, forcibly terminate it
                    LOG.error("Failure while communicating with forked test JVM; will forcibly stop process", e);
                    // The process is killed so that a JVM which can no longer be talked to does
                    // not keep running; the original failure is still what the caller sees.
                    process.kill();

                    throw e;
                }
            }
        }

        @Override
        public void awaitExit() throws InterruptedException, TimeoutException {
            // Waits at most terminationTimeout. If the process is still running, a thread dump is
            // taken before giving up; for example, a 90 second timeout reports "within 90
            // seconds".
            Optional<Integer> exitValue = process.waitFor(terminationTimeout);

            if (!exitValue.isPresent()) {
                String threadDump = threadDumper.dump(process.pid());
                throw new TimeoutException(
                    String.format("Forked test JVM did not terminate cleanly within %d seconds%nThread Dump:%n%s", terminationTimeout.getSeconds(), threadDump)
                );
            }
            // A clean exit still fails the call unless the exit value is 0.
            if (exitValue.get() != 0) {
                throw new ExecException("Forked test JVM finished with non-zero exit value " + exitValue.get());
            }
        }

        @Override
        public void stop(StopReason reason) throws IOException {
            // Only the first stop takes effect
            if (stopReason.compareAndSet(null, reason)) {
                IOException ioException = null;
                // Both the socket close and the kill are attempted even if the first one fails.
                // The IOException from closing is thrown with any kill failure suppressed, or the
                // kill failure is wrapped alone.
                try {
                    serverSocket.close();
                } catch (IOException e) {
                    ioException = e;
                }
                try {
                    process.kill();
                } catch (InterruptedException | TimeoutException e) {
                    if (ioException != null) {
                        ioException.addSuppressed(e);
                    } else {
                        ioException = new IOException(e);
                    }
                }

                if (ioException != null) {
                    throw ioException;
                }
            }
        }

    }

    /**
     * Wrapper around an {@link ExecHandle} that runs socket and communication calls on its own executor.
     * <p>
     * This class manages the life cycle of the underlying {@link ExecHandle} for its owner -
     * it will stop it upon process exit.
     */
    static class AsyncExecHandle implements ExecHandle {
        /**
         * The same executor runs the process watcher and every socket and execute call; stop shuts
         * it down.
         */
        private final ExecutorService executor = com.torronix.enterprise.java.future.ExecutorFactory.newExecutor("TestDistribution-JavaProcessLauncher-%s");

        private final ExecHandle delegate;

        private AsyncExecHandle(ProcessLauncher.LaunchedProcess process, ExecHandle delegate) {
            this.delegate = delegate;
            // Watching starts in the constructor, so the handle stops itself once the process
            // exits, even if the owner never calls stop.
            watch(process);
        }

        private void watch(ProcessLauncher.LaunchedProcess process) {
            CompletableFuture.runAsync(() -> awaitProcess(process), executor)
                             .whenComplete((__, ___) -> stopQuietly(StopReason.REGULAR));
        }

        private static void awaitProcess(ProcessLauncher.LaunchedProcess process) {
            try {
                process.waitForExit();
            } catch (InterruptedException e) {
                // The checked interrupt is wrapped so it fits runAsync's Runnable; the completion
                // hook still stops the delegate.
                throw new RuntimeException(e);
            }
        }

        @Override
        public Socket socket() throws InterruptedException, IOException, TimeoutException {
            return callOnExecutor(delegate::socket);
        }

        @Override
        public <T> T execute(Action<T> action) throws InterruptedException, IOException, TimeoutException {
            return callOnExecutor(() -> delegate.execute(action));
        }

        @Override
        public void awaitExit() throws InterruptedException, TimeoutException {
            // Runs on the calling thread rather than the executor, so it still works after stop
            // has shut the executor down.
            delegate.awaitExit();
        }

        private <T> T callOnExecutor(Callable<T> callable) throws InterruptedException, IOException, TimeoutException {
            // An interrupt of the calling thread stops the handle and cancels the call
            Future<T> future = executor.submit(callable);
            try {
                return future.get();
            } catch (InterruptedException e) {
                // The stop comes before the cancel so the stop reason is already INTERRUPTED when
                // the running task's communication fails and execute checks why.
                stopQuietly(StopReason.INTERRUPTED);
                future.cancel(true);
                throw e;
            } catch (ExecutionException e) {
                // Causes of the declared types are rethrown unwrapped; any other cause, such as an
                // Error or an InterruptedException raised inside the task, reaches the caller
                // wrapped in a RuntimeException.
                Throwable cause = e.getCause();
                if (cause instanceof IOException) {
                    throw (IOException) cause;
                } else if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                } else if (cause instanceof TimeoutException) {
                    throw (TimeoutException) cause;
                } else {
                    throw new RuntimeException(cause);
                }
            }
        }

        /**
         * Used where a failure to stop cannot be reported: on process exit and on interrupt.
         */
        private void stopQuietly(StopReason reason) {
            try {
                delegate.stop(reason);
            } catch (IOException ignored) {
            }
        }

        @Override
        public void stop(StopReason reason) throws IOException {
            delegate.stop(reason);

            // shutdownNow interrupts the watcher and any running call, then this waits at most
            // five seconds for them to finish. An interrupt during that wait is restored on the
            // thread rather than thrown.
            executor.shutdownNow();
            try {
                //noinspection ResultOfMethodCallIgnored
                executor.awaitTermination(5, TimeUnit.SECONDS);
            } catch (InterruptedException cantDoMuchElse) {
                Thread.currentThread().interrupt();
            }
        }


    }

    @FunctionalInterface
    public interface Action<T> {
        /**
         * An IOException or RuntimeException thrown here triggers ForkedProcessHandle's failure
         * handling, which may kill the forked process.
         */
        T execute() throws IOException;
    }

}
