/*
 * Starts a child JVM that runs a given main class, and returns a Connection to the one socket that
 * child opens back to this process. launch first extracts the bundled executor jar once. It then
 * opens a loopback server socket on a free port and starts the process with the runtime classpath
 * plus that jar, passing the port as the first argument after the main class. The returned
 * AsyncConnection runs the socket work on its own threads and closes the inner ProcessConnection
 * when the child exits. ProcessConnection accepts the connection, runs the caller's function, then
 * waits for the child to end and checks its exit code.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.fork;

import com.torronix.enterprise.testdistribution.worker.obfuscated.fork.ProcessStarter.RunningProcess;
import com.torronix.enterprise.testdistribution.worker.obfuscated.fork.ProcessStarter.StarterBuilder;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.OutputStreams.OutputDestination;
import com.torronix.enterprise.testdistribution.worker.obfuscated.net.Sockets;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import javax.annotation.Nullable;

class ProcessLauncher {
    private final ExecutorService executorService;
    /**
     * Null until the first launch extracts the jar; after that, every launch on this instance puts
     * the same temp file on the classpath.
     */
    private Path executorJar;

    ProcessLauncher(ExecutorService executorService) {
        this.executorService = executorService;
    }

    Connection launch(ForkOptions forkOptions, String mainClass, List<String> args, BiConsumer<OutputDestination, String> outputConsumer) throws IOException {
        extractExecutorJar();

        ServerSocket socket = createServerSocket();
        RunningProcess process;
        try {
            StarterBuilder builder = ProcessStarter.builder(executorService)
                .setExecutable(forkOptions.getExecutable().getPath())
                    .setWorkingDirectory(forkOptions.getWorkingDirectory());

            process = configureProcess(builder, forkOptions)
                .addArguments(forkOptions.getJvmArgs())
                .addArgument(mainClass)
                .addArgument(String.valueOf(socket.getLocalPort()))
                .addArguments(args)
                .setOutputConsumer(outputConsumer)
                .build();
        } catch (IOException | RuntimeException e) {
            // If building or starting the process fails, the socket is closed so its port is not
            // held open. A failure while closing is attached as suppressed to the original
            // exception, which is then rethrown.
            try {
                socket.close();
            } catch (IOException closeFailure) {
                e.addSuppressed(closeFailure);
            }
            throw e;
        }
        // The timeout bounds how long ProcessConnection waits for the child to connect; it is zero
        // instead of two minutes when a JDWP agent argument is present.
        Duration connectionTimeout = forkOptions.isDebugging() ? Duration.ZERO : Duration.ofMinutes(2);
        return new AsyncConnection(process, new ProcessConnection(process, socket, connectionTimeout));
    }

    private StarterBuilder configureProcess(StarterBuilder builder, ForkOptions forkOptions) throws IOException {
        List<String> classpathJvmArgs = buildClasspathArgs(forkOptions);
        if (forkOptions.getExecutable().isAtLeastJava9()) {
            Path optionsFile = Files.createTempFile("options", "");
            ArgumentFileWriter.write(optionsFile, classpathJvmArgs);
            optionsFile.toFile().deleteOnExit();
            return builder.addArgument("@" + optionsFile.toAbsolutePath());
        } else {
            return builder.addArguments(classpathJvmArgs);
        }
    }

    private List<String> buildClasspathArgs(ForkOptions forkOptions) {
        List<String> jvmArgs = new ArrayList<>();
        jvmArgs.add("-cp");
        // Depends on extractExecutorJar having already run. The executor jar comes after the
        // runtime entries, e.g. a.jar:b.jar, then the separator, then the extracted jar's absolute
        // path on Unix.
        jvmArgs.add(forkOptions.getRuntimeClasspath().asPathString() + File.pathSeparator + executorJar.toAbsolutePath());
        return jvmArgs;
    }

    /**
     * Port 0 lets the system choose a free port, which is read back later through getLocalPort;
     * binding to the loopback address keeps the socket unreachable from other hosts.
     */
    @SuppressFBWarnings(value = "SECUSS", justification = "use of unencrypted socket is intentional since it's a local connection using the loopback interface")
    private static ServerSocket createServerSocket() throws IOException {
        // Use a backlog of 1 so there is only one connection possible at a time
        return new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    }

    /**
     * Preemptively extract the embedded executor jar. Repeated launches will reuse the extracted jar.
     */
    private synchronized void extractExecutorJar() throws IOException {
        // Together with synchronized, this null check ensures that concurrent first launches
        // extract the jar only once.
        if (executorJar == null) {
            Path tempFile = Files.createTempFile("test-distribution-test-executor-forked", ".jar");
            try (InputStream jar = ProcessLauncher.class.getResourceAsStream("/test-distribution-test-executor-forked.jar")) {
                // REPLACE_EXISTING is needed because createTempFile has already created the empty
                // target, which a plain copy would refuse to overwrite.
                Files.copy(jar, tempFile, StandardCopyOption.REPLACE_EXISTING);
            }
            // The field is set only after the copy succeeds, so a failed extraction is retried on
            // the next launch with a new temp file.
            executorJar = tempFile;
            executorJar.toFile().deleteOnExit();
        }
    }

    /**
     * Single-use link to one child process: it accepts one connection. Its close shuts the server
     * socket and force-kills the child if it is still alive.
     */
    static class ProcessConnection implements Connection {
        private final RunningProcess process;
        private final ServerSocket serverSocket;
        private final Duration connectionTimeout;

        private ProcessConnection(RunningProcess process, ServerSocket serverSocket, Duration connectionTimeout) {
            this.process = process;
            this.serverSocket = serverSocket;
            this.connectionTimeout = connectionTimeout;
        }

        @Override
        public <T> T withSocket(IoFunction<Socket, T> function) throws IOException {
            // terminate runs before the try-with-resources closes the socket, so the child's exit
            // is awaited while the connection is still open. On the failure path, terminate may
            // throw a ForkedProcessException, which then replaces the original exception and
            // carries it as its cause.
            try (Socket socket = Sockets.accept(serverSocket, connectionTimeout)) {
                T result = function.apply(socket);
                terminate((Exception) null);
                return result;
            } catch (IOException | RuntimeException e) {
                terminate(e);
                throw e;
            }
        }

        /**
         * Waits up to 10 seconds, force-kills a child that is still running, then reads the exit
         * code. A nonzero code is reported when a cause is given or when the child ended by
         * itself. After a clean exchange, a killed child's nonzero code is ignored. Interruption
         * restores the flag and skips the exit check.
         */
        private void terminate(@Nullable Exception cause) {
            try {
                boolean terminated = process.waitForTermination(10);
                boolean killed = false;
                if (!terminated) {
                    process.destroy();
                    killed = true;
                }
                int exitValue = process.waitForExitCode();
                if (exitValue != 0 && (cause != null || !killed)) {
                    throw new ForkedProcessException("Process finished with non-zero exit value " + exitValue, cause);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public void close() throws IOException {
            // The finally block kills the child even if closing the server socket throws.
            try {
                serverSocket.close();
            } finally {
                process.destroy();
            }
        }
    }

    @FunctionalInterface
    interface IoFunction<T, R> {
        /**
         * Like Function, but allowed to throw IOException, so socket reads and writes need no
         * wrapping.
         */
        R apply(T t) throws IOException;
    }

    /**
     * Adds interruptible waiting and exit watching around a delegate, using a private cached
     * thread pool.
     */
    static class AsyncConnection implements Connection {
        private final ExecutorService executor = Executors.newCachedThreadPool();
        private final Connection delegate;

        private AsyncConnection(RunningProcess process, Connection delegate) {
            this.delegate = delegate;
            // When the child exits, whether or not the wait itself failed, the delegate is closed:
            // its server socket shuts and the child is destroyed.
            CompletableFuture
                .supplyAsync(() -> waitForExit(process), executor)
                .whenComplete((status, throwable) -> closeDelegate());
        }

        /**
         * Interruption of the watcher thread surfaces as a RuntimeException, which still triggers
         * the close in whenComplete.
         */
        private static int waitForExit(RunningProcess process) {
            try {
                return process.waitForExitCode();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public <T> T withSocket(IoFunction<Socket, T> function) throws IOException, InterruptedException {
            // The delegate runs on a pool thread so the caller can be interrupted while waiting.
            // On interrupt, the delegate is closed, the task is cancelled with interruption, and
            // the InterruptedException is rethrown.
            Future<T> future = executor.submit(() -> delegate.withSocket(function));
            try {
                return future.get();
            } catch (InterruptedException e) {
                closeDelegate();
                future.cancel(true);
                throw e;
            } catch (ExecutionException e) {
                // Unwraps the task's failure: IOException and RuntimeException are rethrown as
                // they were, and anything else, such as an Error, is wrapped in a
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

        /**
         * Close failures are dropped. Repeated calls, from the exit watcher and from close, cause
         * no harm because closing a closed ServerSocket does nothing and destroy checks isAlive
         * first.
         */
        private void closeDelegate() {
            try {
                delegate.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void close() throws IOException {
            // The delegate is closed before shutdownNow interrupts the pool threads, including the
            // exit watcher; the wait for those threads is capped at five seconds.
            delegate.close();
            executor.shutdownNow();
            try {
                executor.awaitTermination(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    interface Connection extends Closeable {
        <T> T withSocket(IoFunction<Socket, T> function) throws IOException, InterruptedException;
    }
}
