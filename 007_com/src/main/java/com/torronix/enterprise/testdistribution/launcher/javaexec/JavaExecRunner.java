/*
 * Starts a JVM whose single program argument is the port of a loopback server socket, and puts a
 * launcher jar extracted from resources at the end of the runtime classpath. The caller gets a
 * ForkedProcess whose execute accepts the child's connection, runs a function on that socket and
 * then waits for the child to exit, raising ExecException on an unexpected failing exit.
 * AsyncProcessHandle wraps that handle and runs execute on its own thread pool. As soon as the
 * process exits, it closes the inner handle, which closes the server socket and destroys the
 * process.
 */
package com.torronix.enterprise.testdistribution.launcher.javaexec;

import com.torronix.enterprise.testdistribution.obfuscated.net.SocketAcceptor;
import com.torronix.enterprise.testdistribution.obfuscated.output.ProcessOutput;
import com.torronix.enterprise.testdistribution.obfuscated.process.ProcessCommand;
import com.torronix.enterprise.testdistribution.obfuscated.process.ProcessLauncher;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

public class JavaExecRunner {

    private final ExecutorService executor;
    /**
     * Extracted at most once per runner and reused by every launch; only ensureLauncherJar writes
     * it, and it does so under the instance lock.
     */
    @Nullable
    private Path launcherJar;

    public JavaExecRunner(ExecutorService executor) {
        this.executor = executor;
    }

    /** @noinspection resource*/
    public ForkedProcess launch(
        ForkOptions forkOptions, String mainClass, BiConsumer<ProcessOutput.OutputDestination, String> outputConsumer
    ) throws IOException {
        ensureLauncherJar();
        // Opened before the command is built because its port becomes the child's argument.
        ServerSocket socket = createServerSocket();
        ProcessLauncher.LaunchedProcess process;
        try {
            ProcessCommand cmd = CommandBuilder.create(forkOptions.getExecutable(), mainClass)
                .withArgs(String.valueOf(socket.getLocalPort()))
                .withJvmArgs(forkOptions.getJvmArgs())
                .withClasspath(forkOptions.getRuntimeClasspath())
                .withClasspathEntry(Objects.requireNonNull(launcherJar))
                .build();
            process = ProcessLauncher.create(executor)
                .workingDirectory(forkOptions.getWorkingDirectory())
                .environment(forkOptions.getEnvironment())
                .outputConsumer(outputConsumer)
                .start(cmd);
        } catch (IOException | RuntimeException e) {
            // Until the handle exists nothing else owns the socket, so it is closed here. A close
            // failure is attached as suppressed and the original exception is rethrown.
            try {
                socket.close();
            } catch (IOException closeFailure) {
                e.addSuppressed(closeFailure);
            }
            throw e;
        }
        // With debug args the two-minute connection timeout is replaced by Duration.ZERO, which
        // ForkedProcessHandle later hands to SocketAcceptor.accept.
        Duration connectionTimeout = forkOptions.hasDebugArgs() ? Duration.ZERO : Duration.ofMinutes(2);
        return new AsyncProcessHandle(process, new ForkedProcessHandle(process, socket, connectionTimeout));
    }

    @SuppressFBWarnings(value = "SECUSS", justification = "use of unencrypted socket is intentional since it's a local connection using the loopback interface")
    private static ServerSocket createServerSocket() throws IOException {
        // Port 0 lets the system pick a free port, a backlog of 1 suits the single child
        // connection, and binding to loopback accepts only local connections.
        return new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    }

    private synchronized void ensureLauncherJar() throws IOException {
        if (launcherJar == null) {
            Path tempFile = Files.createTempFile("test-distribution-test-launcher-forked", ".jar");
            try (InputStream jar = JavaExecRunner.class.getResourceAsStream("/test-distribution-test-launcher-forked.jar")) {
                Files.copy(jar, tempFile, StandardCopyOption.REPLACE_EXISTING);
            }
            // Set only after the copy succeeds, so a failed extraction leaves the field null and
            // the next launch tries again.
            launcherJar = tempFile;
            tempFile.toFile().deleteOnExit();
        }
    }

    public interface ForkedProcess extends Closeable {
        /** Runs the given function on the socket connection to the forked process. */
        <T> T execute(SocketFunction<Socket, T> op) throws IOException, InterruptedException;
    }

    static class AsyncProcessHandle implements ForkedProcess {

        private final ExecutorService executor = Executors.newCachedThreadPool();
        private final ForkedProcess delegate;

        private AsyncProcessHandle(ProcessLauncher.LaunchedProcess process, ForkedProcess delegate) {
            this.delegate = delegate;
            // Whether waitFor returns or fails, the inner handle is closed once the process is
            // gone.
            CompletableFuture.supplyAsync(() -> waitForExit(process), executor)
                .whenComplete((i, ex) -> closeDelegate());
        }

        private static int waitForExit(ProcessLauncher.LaunchedProcess process) {
            try {
                return process.waitFor();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public <T> T execute(SocketFunction<Socket, T> function) throws IOException, InterruptedException {
            // Running on the pool lets an interrupted caller close the inner handle and cancel the
            // task instead of staying blocked inside it.
            Future<T> future = executor.submit(() -> delegate.execute(function));
            try {
                return future.get();
            } catch (InterruptedException e) {
                closeDelegate();
                future.cancel(true);
                throw e;
            } catch (ExecutionException e) {
                // Unwraps the task failure so callers see the same IOException or RuntimeException
                // a direct call would throw. Anything else, such as an Error, is wrapped in
                // RuntimeException.
                if (e.getCause() instanceof IOException) {
                    throw (IOException) e.getCause();
                } else if (e.getCause() instanceof RuntimeException) {
                    throw (RuntimeException) e.getCause();
                } else {
                    throw new RuntimeException(e.getCause());
                }
            }
        }

        private void closeDelegate() {
            try {
                delegate.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void close() throws IOException {
            // The inner handle is closed first. shutdownNow then interrupts the pool threads,
            // including the one waiting for exit, and the wait for them is capped at five seconds.
            delegate.close();
            executor.shutdownNow();
            try {
                executor.awaitTermination(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    static class ForkedProcessHandle implements ForkedProcess {

        private final ProcessLauncher.LaunchedProcess process;
        private final ServerSocket socket;
        private final Duration connectionTimeout;

        private ForkedProcessHandle(ProcessLauncher.LaunchedProcess process, ServerSocket socket, Duration connectionTimeout) {
            this.process = process;
            this.socket = socket;
            this.connectionTimeout = connectionTimeout;
        }

        @Override
        public <T> T execute(SocketFunction<Socket, T> function) throws IOException {
            try {
                try (Socket socket = SocketAcceptor.accept(this.socket, this.connectionTimeout)) {
                    T result = function.apply(socket);
                    // The process is stopped while the accepted connection is still open, since
                    // try-with-resources closes the connection only after this returns.
                    stopProcess(null);
                    return result;
                }
            } catch (IOException | RuntimeException e) {
                // If stopProcess throws ExecException here, that exception, with e as its cause,
                // propagates in place of e.
                stopProcess(e);
                throw e;
            }
        }

        private void stopProcess(@Nullable Exception cause) {
            try {
                // An exit of 0 passes, and a failing exit on the process's own always throws.
                // After destroy, a failing exit is ignored unless a cause was given, in which case
                // ExecException wraps that cause.
                boolean terminated = process.waitFor(10);
                boolean killed = false;
                if (!terminated) {
                    process.destroy();
                    killed = true;
                }
                int exitValue = process.waitFor();
                if (exitValue != 0) {
                    if (cause != null || !killed) {
                        throw new ExecException("Process finished with non-zero exit value " + exitValue, cause);
                    }
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns without checking the exit value.
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public void close() throws IOException {
            try {
                socket.close();
            } finally {
                // In finally so the process is destroyed even when closing the socket fails.
                process.destroy();
            }
        }

    }


    /**
     * Like a Function but allowed to throw IOException, as socket work can.
     */
    @FunctionalInterface
    public interface SocketFunction<T, R> {
        R apply(T t) throws IOException;
    }

}
