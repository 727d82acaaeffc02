/*
 * Starts a test JVM as a child process and returns a connection for talking to it over a loopback
 * socket. launch extracts the bundled launcher jars once, opens a server socket on a free port,
 * builds a command line that adds those jars to the module path or classpath and passes the port
 * as the last argument, then starts the process. ForkedProcessHandle owns the socket and process
 * and reports I/O failures with the exit status; AsyncForkedProcessHandle runs its calls on a
 * private pool and closes the handle when the process ends.
 */
package com.torronix.enterprise.testdistribution.launcher.javaexec;

import com.torronix.enterprise.testdistribution.launcher.protocol.sockets.ServerSockets;
import com.torronix.enterprise.testdistribution.worker.obfuscated.process.ProcessCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.process.ProcessLauncher;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.JvmOutput;
import com.torronix.nullability.Nullable;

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
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public class ForkedTestLauncher {
    private final ProcessLauncher processLauncher;
    /**
     * Null until the first extractClasspath call completes, then reused by every later launch.
     */
    @Nullable
    private Classpath forkedClasspath;

    public ForkedTestLauncher(ExecutorService executorService) {
        this.processLauncher = new ProcessLauncher(executorService);
    }

    /**
     * Order matters: extractClasspath must run before buildCommand reads getClasspath, and the
     * socket must be open before the command is built because its port is the final argument. If
     * building or starting fails, the socket is closed and any close error is added as suppressed
     * to the original failure.
     */
    public ForkedConnection launch(ForkOptions forkOptions, String mainClass, BiConsumer<JvmOutput.Destination, String> outputConsumer) throws IOException {
        extractClasspath();
        ServerSocket socket = openLoopbackServerSocket();
        ProcessLauncher.LaunchedProcess process;
        try {
            ProcessCommand cmd = buildCommand(forkOptions, mainClass, socket);
            process = this.processLauncher.start(cmd, forkOptions, outputConsumer);
        } catch (Throwable t) {
            try {
                socket.close();
            } catch (IOException closeEx) {
                t.addSuppressed(closeEx);
            }
            throw t;
        }
        // A debugging JVM gets no connection timeout; any other fork must connect within two
        // minutes.
        Optional<Duration> connectionTimeout = forkOptions.isDebugging() ? Optional.empty() : Optional.of(Duration.ofMinutes(2));
        Duration shutdownTimeout = forkOptions.getForkedVmShutdownTimeout();
        return new AsyncForkedProcessHandle(process, new ForkedProcessHandle(process, shutdownTimeout, socket, connectionTimeout));
    }

    /**
     * Assembles executable, user JVM args, the optional tmpdir property, path and main-class
     * options, and finally the server port, e.g. "54321", as the only program argument.
     */
    private ProcessCommand buildCommand(ForkOptions forkOptions, String mainClass, ServerSocket socket) throws IOException {
        CommandLineBuilder commandLineBuilder = CommandLineBuilder.forExecutable(forkOptions.getExecutable());
        commandLineBuilder.addAll(forkOptions.getJvmArgs());
        addTemporaryDirectoryOption(commandLineBuilder, forkOptions.getParentTemporaryDirectory());
        // When the module path holds a JUnit Platform engine jar, the launcher jars join the
        // module path after the test's own entries, the launcher runs as a named module, and
        // java.lang, java.util and java.nio are opened to it for reflection.
        if (hasJUnitPlatformEngine(forkOptions)) {
            commandLineBuilder
                    .appendModulePath(combine(forkOptions.getModulePath(), getClasspath()))
                    .addClasspath(forkOptions.getRuntimeClasspath())
                    .addAll(
                            "--add-opens", "java.base/java.lang=com.torronix.enterprise.testdistribution.launcher.forked",
                            "--add-opens", "java.base/java.util=com.torronix.enterprise.testdistribution.launcher.forked",
                            "--add-opens", "java.base/java.nio=com.torronix.enterprise.testdistribution.launcher.forked",
                            "--add-modules=org.junit.platform.launcher"
                    )
                    .append("-m", "com.torronix.enterprise.testdistribution.launcher.forked/" + mainClass);
        } else {
            // Otherwise the launcher jars follow the runtime classpath, so the test's own entries
            // come first, and the module path passes through unchanged.
            commandLineBuilder
                    .addClasspath(combine(forkOptions.getRuntimeClasspath(), getClasspath()))
                    .appendModulePath(forkOptions.getModulePath())
                    .append(mainClass);
        }
        return commandLineBuilder
                .append(String.valueOf(socket.getLocalPort()))
                .build();
    }

    /**
     * Case-sensitive substring match on the file name alone; an empty module path yields false.
     */
    private static boolean hasJUnitPlatformEngine(ForkOptions forkOptions) {
        return forkOptions.getModulePath().getPaths().stream()
                .anyMatch(it -> it.getFileName().toString().contains("junit-platform-engine"));
    }

    /**
     * Port 0 lets the operating system pick a free port, the backlog requests one pending
     * connection, and binding to the loopback address keeps the socket off other network
     * interfaces.
     */
    @SuppressFBWarnings(
            value = "SECUSS",
            justification = "use of unencrypted socket is intentional since it's a local connection using the loopback interface"
    )
    private static ServerSocket openLoopbackServerSocket() throws IOException {
        return new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    }

    /**
     * With null the child keeps its default temporary directory; otherwise the property follows
     * the user JVM args.
     */
    private static void addTemporaryDirectoryOption(CommandLineBuilder cliBuilder, @Nullable Path temporaryDirectoryPath) {
        if (temporaryDirectoryPath == null) {
            return;
        }
        cliBuilder.add(String.format("-Djava.io.tmpdir=%s", temporaryDirectoryPath));
    }

    @FunctionalInterface
    public interface IoAction<T> {
        T execute() throws IOException;
    }

    /**
     * Synchronized with a null check, so concurrent launches extract once. Each line of
     * forked-launcher.classpath names a jar resource that is copied into a new temp directory. A
     * missing resource throws NullPointerException and leaves forkedClasspath null, so the next
     * launch retries in a fresh directory.
     */
    private synchronized void extractClasspath() throws IOException {
        if (forkedClasspath == null) {
            List<Path> classpath = new ArrayList<>();
            Path tempDir = Files.createTempDirectory("test-distribution-test-launcher-forked");
            // deleteOnExit deletes in reverse registration order, so registering the directory
            // before its files lets the files go first and the emptied directory after them.
            tempDir.toFile().deleteOnExit();
            try (BufferedReader manifest = new BufferedReader(new InputStreamReader(
                    Objects.requireNonNull(ForkedTestLauncher.class.getResourceAsStream("forked-launcher.classpath")),
                    StandardCharsets.UTF_8)
            )) {
                String line;
                while ((line = manifest.readLine()) != null) {
                    Path tempFile = tempDir.resolve(line);
                    try (InputStream jar = ForkedTestLauncher.class.getResourceAsStream(line)) {
                        // Without a replace option the copy fails if the target exists, so a
                        // duplicate name in the list throws FileAlreadyExistsException.
                        Files.copy(Objects.requireNonNull(jar), tempFile);
                    }
                    tempFile.toFile().deleteOnExit();
                    classpath.add(tempFile);
                }
            }

            this.forkedClasspath = Classpath.of(classpath);
        }
    }

    /**
     * Keeps the paths of first before those of second, duplicates included.
     */
    private static Classpath combine(Classpath first, Classpath second) {
        return Classpath.of(Stream.concat(first.getPaths().stream(), second.getPaths().stream()).collect(Collectors.toList()));
    }

    /**
     * Valid only after extractClasspath has completed; otherwise throws NullPointerException.
     */
    private Classpath getClasspath() {
        return Objects.requireNonNull(forkedClasspath);
    }

    static class ForkedProcessHandle implements ForkedConnection {
        private final ProcessLauncher.LaunchedProcess process;
        private final Duration terminationTimeout;
        private final ServerSocket serverSocket;
        private final Optional<Duration> connectionTimeout;

        private ForkedProcessHandle(ProcessLauncher.LaunchedProcess process, Duration terminationTimeout, ServerSocket serverSocket, Optional<Duration> connectionTimeout) {
            this.process = process;
            this.terminationTimeout = terminationTimeout;
            this.serverSocket = serverSocket;
            this.connectionTimeout = connectionTimeout;
        }

        @Override
        public Socket acceptConnection() throws IOException, InterruptedException {
            return execute(() -> ServerSockets.acceptWithTimeout(serverSocket, connectionTimeout));
        }

        @Override
        public <T> T execute(IoAction<T> action) throws InterruptedException, IOException {
            try {
                return action.execute();
            } catch (IOException | RuntimeException e) {
                // If the action fails, enrich the exception with the process termination exit code.
                try {
                    checkExitStatus(e);
                } catch (TimeoutException terminationEx) {
                    // use the termination timeout message, keeping the original failure as cause
                    throw new ExecException(terminationEx.getMessage(), e);
                }
                throw e;
            }
        }

        @Override
        public void waitForExit() throws InterruptedException, TimeoutException {
            checkExitStatus(null);
        }

        /**
         * Waits up to terminationTimeout; the message shows whole seconds, so a 1500 ms timeout
         * reads as 1 seconds.
         */
        private void checkExitStatus(@Nullable Exception cause) throws InterruptedException, TimeoutException {
            Optional<Integer> exitValue = process.waitForTermination(terminationTimeout);
            if (!exitValue.isPresent()) {
                throw new TimeoutException(String.format("Process did not terminate cleanly within %d seconds", terminationTimeout.getSeconds()));
            }
            if (exitValue.get() != 0) {
                throw new ExecException("Process finished with non-zero exit value " + exitValue.get(), cause);
            }
        }

        @Override
        public void close() throws IOException {
            IOException closeException = null;
            try {
                serverSocket.close();
            } catch (IOException e) {
                // The IOException from socket close is better than from process shutdown.
                closeException = e;
            }
            try {
                process.shutdown();
            } catch (InterruptedException | TimeoutException e) {
                if (closeException != null) {
                    closeException.addSuppressed(e);
                } else {
                    closeException = new IOException(e);
                }
            }
            if (closeException != null) {
                throw closeException;
            }
        }
    }

    /**
     * Runs blocking delegate calls on a private cached pool while the caller waits on a future, so
     * an interrupted caller can abandon them.
     */
    static class AsyncForkedProcessHandle implements ForkedConnection {
        private final ExecutorService executor = Executors.newCachedThreadPool();
        private final ForkedConnection delegate;

        private AsyncForkedProcessHandle(ProcessLauncher.LaunchedProcess process, ForkedConnection delegate) {
            this.delegate = delegate;
            runProcessAsync(process);
        }

        private void runProcessAsync(ProcessLauncher.LaunchedProcess process) {
            // closing the IO delegate upon process termination is intended.
            CompletableFuture.runAsync(() -> waitForProcess(process), executor).whenComplete((__, ___) -> closeDelegateQuietly());
        }

        /**
         * An interrupt is rethrown unchecked so the task completes exceptionally, which still
         * triggers the close.
         */
        private static void waitForProcess(ProcessLauncher.LaunchedProcess process) {
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public Socket acceptConnection() throws IOException, InterruptedException {
            return callOnExecutor(delegate::acceptConnection);
        }

        @Override
        public <T> T execute(IoAction<T> action) throws IOException, InterruptedException {
            return callOnExecutor(() -> delegate.execute(action));
        }

        @Override
        public void waitForExit() throws InterruptedException, TimeoutException {
            delegate.waitForExit();
        }

        /**
         * If the waiting caller is interrupted, the delegate is closed to release the blocked call
         * and the task is cancelled before rethrowing. Failed tasks rethrow IOException and
         * RuntimeException causes as they are; any other cause, including an InterruptedException
         * inside the task, is wrapped in a RuntimeException.
         */
        private <T> T callOnExecutor(Callable<T> callable) throws InterruptedException, IOException {
            Future<T> future = executor.submit(callable);
            try {
                return future.get();
            } catch (InterruptedException e) {
                closeDelegateQuietly();
                future.cancel(true);
                throw e;
            } catch (ExecutionException e) {
                if (e.getCause() instanceof IOException) {
                    throw (IOException) e.getCause();
                }
                if (e.getCause() instanceof RuntimeException) {
                    throw (RuntimeException) e.getCause();
                }
                throw new RuntimeException(e.getCause());
            }
        }

        /**
         * May run several times, from process end, interrupt handling and close; close errors are
         * discarded.
         */
        private void closeDelegateQuietly() {
            try {
                delegate.close();
            } catch (IOException e) {
                // ignore
            }
        }

        @Override
        public void close() throws IOException {
            delegate.close();
            executor.shutdownNow();
            try {
                executor.awaitTermination(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * acceptConnection yields the forked JVM's socket, execute runs an I/O step with exit-status
     * reporting, and waitForExit checks that the process ended with exit value 0.
     */
    public interface ForkedConnection extends Closeable {
        Socket acceptConnection() throws IOException, InterruptedException;

        <T> T execute(IoAction<T> action) throws IOException, InterruptedException;

        void waitForExit() throws InterruptedException, TimeoutException;
    }
}
