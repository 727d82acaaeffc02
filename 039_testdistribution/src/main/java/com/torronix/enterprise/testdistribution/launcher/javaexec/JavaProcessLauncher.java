/*
 * Starts a child JVM running a given main class, with a bundled jar added to its classpath, and
 * returns a connection for talking to it over a loopback socket. launch opens a server socket,
 * passes its port to the child as the only program argument, and starts the process. The returned
 * AsyncConnection wraps a ProcessConnection, which accepts the child's connection, runs the
 * caller's function on the socket and then checks how the process ended. A background task closes
 * the connection as soon as the process exits.
 */
package com.torronix.enterprise.testdistribution.launcher.javaexec;

import com.torronix.enterprise.testdistribution.worker.obfuscated.network.Sockets;
import com.torronix.enterprise.testdistribution.worker.obfuscated.process.CommandLine;
import com.torronix.enterprise.testdistribution.worker.obfuscated.process.ProcessRunner;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.OutputEvent;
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

public class JavaProcessLauncher {

    /**
     * Used for the process handling given to ProcessRunner; AsyncConnection runs on its own pool
     * instead.
     */
    private final ExecutorService executor;
    @Nullable
    private Path forkedJar;

    public JavaProcessLauncher(ExecutorService executor) {
        this.executor = executor;
    }

    public SocketConnection launch(ForkOptions forkOptions, String mainClass, BiConsumer<OutputEvent.Stream, String> outputConsumer) throws IOException {
        extractForkedJar();

        // Opened before the process starts so that its port can be passed to the child.
        ServerSocket socket = openServerSocket();
        ProcessRunner.RunningProcess process;
        try {
            CommandLine cmd = CommandLineBuilder.create(forkOptions.executable(), mainClass)
                .addArgs(String.valueOf(socket.getLocalPort()))
                .addJvmArgs(forkOptions.jvmArgs())
                .classpath(forkOptions.runtimeClasspath())
                .addClasspathEntry(Objects.requireNonNull(forkedJar))
                .build();

            process = ProcessRunner.create(executor)
                .workingDirectory(forkOptions.workingDirectory())
                .environment(forkOptions.environment())
                .outputConsumer(outputConsumer)
                .start(cmd);
        } catch (IOException | RuntimeException e) {
            // If the process fails to start, nothing else will close the socket, so it is closed
            // here and any close failure is kept as suppressed on the original error.
            try {
                socket.close();
            } catch (IOException closeFailure) {
                e.addSuppressed(closeFailure);
            }
            throw e;
        }

        // A debug agent may hold the child before it connects, so Duration.ZERO is passed instead
        // of the two-minute limit.
        Duration connectionTimeout = forkOptions.hasDebugAgent() ? Duration.ZERO : Duration.ofMinutes(2);

        return new AsyncConnection(
            process,
            new ProcessConnection(
                process,
                socket,
                connectionTimeout
            )
        );
    }

    @SuppressFBWarnings(value = "SECUSS", justification = "use of unencrypted socket is intentional since it's a local connection using the loopback interface")
    private static ServerSocket openServerSocket() throws IOException {
        // Port 0 picks any free port, the backlog is 1 because one child connects, and binding to
        // loopback keeps it off external interfaces.
        return new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    }

    /**
     * Synchronized so that concurrent launches copy the bundled jar only once.
     */
    private synchronized void extractForkedJar() throws IOException {
        if (forkedJar == null) {
            Path tempFile = Files.createTempFile("test-distribution-test-launcher-forked", ".jar");
            try (InputStream jar = JavaProcessLauncher.class.getResourceAsStream("/test-distribution-test-launcher-forked.jar")) {
                // REPLACE_EXISTING is needed because createTempFile has already created the empty
                // target file.
                Files.copy(jar, tempFile, StandardCopyOption.REPLACE_EXISTING);
            }
            forkedJar = tempFile;
            tempFile.toFile().deleteOnExit();
        }
    }

    static class ProcessConnection implements SocketConnection {
        private final ProcessRunner.RunningProcess process;
        private final ServerSocket serverSocket;
        private final Duration connectionTimeout;

        private ProcessConnection(ProcessRunner.RunningProcess process, ServerSocket serverSocket, Duration connectionTimeout) {
            this.process = process;
            this.serverSocket = serverSocket;
            this.connectionTimeout = connectionTimeout;
        }

        @Override
        public <T> T withSocket(SocketFunction<Socket, T> function) throws IOException {
            // On success the exit is checked while the socket is still open; on failure the socket
            // is closed first and the error becomes the cause.
            try (Socket socket = Sockets.accept(serverSocket, connectionTimeout)) {
                T result = function.apply(socket);
                finishProcess((Exception) null);
                return result;
            } catch (IOException | RuntimeException e) {
                finishProcess(e);
                throw e;
            }
        }

        /**
         * Destroys the process if waitFor(10) finds it still running. A nonzero exit throws
         * ExecException unless it was killed here with no earlier error: killed with cause null
         * stays silent, while exiting on its own with 1, or being killed while an error is passed
         * in, throws.
         */
        private void finishProcess(@Nullable Exception cause) {
            try {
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
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public void close() throws IOException {
            try {
                serverSocket.close();
            } finally {
                // In finally so the process is destroyed even when closing the socket fails.
                process.destroy();
            }
        }
    }

    static class AsyncConnection implements SocketConnection {
        private final ExecutorService executor = Executors.newCachedThreadPool();
        private final SocketConnection delegate;

        private AsyncConnection(ProcessRunner.RunningProcess process, SocketConnection delegate) {
            this.delegate = delegate;
            // Closes the delegate when the process exits, normally or not, which closes the server
            // socket the caller may be waiting on.
            CompletableFuture.supplyAsync(() -> awaitExitValue(process), executor)
                .whenComplete((status, throwable) -> closeDelegate());
        }

        private static int awaitExitValue(ProcessRunner.RunningProcess process) {
            try {
                return process.waitFor();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public <T> T withSocket(SocketFunction<Socket, T> function) throws IOException, InterruptedException {
            // Running the delegate on a pool thread lets this caller be interrupted while the
            // delegate waits for the child.
            Future<T> future = executor.submit(() -> delegate.withSocket(function));
            try {
                return future.get();
            } catch (InterruptedException e) {
                // Closing the delegate first closes the server socket and destroys the process,
                // then the task is cancelled.
                closeDelegate();
                future.cancel(true);
                throw e;
            } catch (ExecutionException e) {
                // Unwraps the task failure so callers see the original IOException or
                // RuntimeException; anything else, such as an Error, is wrapped.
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
            } catch (IOException ignored) {}
        }

        @Override
        public void close() throws IOException {
            delegate.close();
            // shutdownNow interrupts the watcher and any running withSocket task; close then waits
            // up to five seconds for them to stop.
            executor.shutdownNow();
            try {
                executor.awaitTermination(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @FunctionalInterface
    public interface SocketFunction<T, R> {
        R apply(T arg) throws IOException;
    }

    public interface SocketConnection extends Closeable {
        <T> T withSocket(SocketFunction<Socket, T> function) throws IOException, InterruptedException;
    }
}
