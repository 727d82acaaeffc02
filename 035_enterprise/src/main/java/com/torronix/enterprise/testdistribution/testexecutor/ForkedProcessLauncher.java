/*
 * Starts a JVM that runs a main class from a bundled jar and talks to this side over a loopback
 * socket. launch extracts the jar once, opens a server socket on a free port and builds the
 * command as classpath arguments, JVM arguments, main class, port and extra arguments. The session
 * it returns is a ConnectedProcess, which accepts one connection and then stops the process,
 * wrapped in an AsyncProcess that does this work on its own thread and closes the session when the
 * process exits.
 */
package com.torronix.enterprise.testdistribution.testexecutor;

import com.torronix.enterprise.testdistribution.common.messaging.KryoSetup;
import com.torronix.enterprise.testdistribution.obfuscated.net.ServerSockets;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestOutputEvent.Destination;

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
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nullable;

class ForkedProcessLauncher {

    private final ExecutorService executor;
    /**
     * Set once by extractJar and reused for every launch; addClasspathArgs needs it to be
     * non-null, so launch extracts the jar before it applies the classpath.
     */
    private Path jarPath;


    ForkedProcessLauncher(ExecutorService executorService) {
        executor = executorService;
    }

    ProcessSession launch(ForkOptions forkOptions,
                          String mainClass,
                          List<String> args,
                          BiConsumer<Destination, String> outputConsumer) throws IOException {
        extractJar();

        ServerSocket socket = openLoopbackSocket();

        ProcessLauncher.RunningProcess process;
        try {
            ProcessLauncher.Builder builder = ProcessLauncher.builder(executor)
                .executable(forkOptions.getExecutable()
                    .getPath())
                .workingDirectory(forkOptions.getWorkingDirectory());

            process = applyClasspath(builder, forkOptions)
                .arguments(jvmArgs(forkOptions))
                .argument(mainClass)
                .argument(String.valueOf(socket.getLocalPort()))
                .arguments(args)
                .outputConsumer(outputConsumer)
                .build();
        } catch (IOException | RuntimeException e) {
            try {
                socket.close();
            } catch (IOException closeFailure) {
                e.addSuppressed(closeFailure);
            }
            throw e;
        }

        // A JVM with a JDWP agent may wait for a debugger before it connects, so it gets
        // Duration.ZERO instead of the two-minute limit; ServerSockets.acceptWithTimeout decides
        // what zero means.
        Duration connectionTimeout = forkOptions.hasJdwpAgent() ? Duration.ZERO : Duration.ofMinutes(2);
        return new AsyncProcess(process, new ConnectedProcess(process, socket, connectionTimeout));
    }

    /**
     * The forked mains read and write the launcher messages with Kryo, whose serializers reach into
     * the java.base packages KryoSetup opens; on Java 9+ they are opened to the unnamed module.
     */
    private static List<String> jvmArgs(ForkOptions forkOptions) {
        if (forkOptions.getExecutable()
            .supportsModules()) {
            // Each opened package p adds the pair --add-opens java.base/p=ALL-UNNAMED after the
            // user's own JVM arguments.
            return Stream.concat(forkOptions.getJvmArgs().stream(), KryoSetup.OPEN_PACKAGES.stream()
                .flatMap(packageName -> Stream.of("--add-opens", "java.base/" + packageName + "=ALL-UNNAMED"))
            ).collect(Collectors.toList());
        }
        return forkOptions.getJvmArgs();
    }

    private ProcessLauncher.Builder applyClasspath(ProcessLauncher.Builder builder, ForkOptions forkOptions) throws IOException {
        List<String> classpathJvmArgs = addClasspathArgs(forkOptions);
        if (forkOptions.getExecutable()
            .supportsModules()) {
            // On Java 9 and later the -cp arguments go into an argument file passed as @path,
            // which the java launcher expands, so a long classpath stays off the command line.
            Path optionsFile = Files.createTempFile("options", "");
            ArgumentFileWriter.writeOptionsFile(optionsFile, classpathJvmArgs);
            optionsFile.toFile()
                .deleteOnExit();
            return builder.argument("@" + optionsFile.toAbsolutePath());
        }
        return builder.arguments(classpathJvmArgs);
    }

    private List<String> addClasspathArgs(ForkOptions forkOptions) {
        List<String> jvmArgs = new ArrayList<>();
        jvmArgs.add("-cp");
        // The extracted jar comes last, so classes on the runtime classpath are found before it.
        jvmArgs.add(forkOptions.getRuntimeClasspath()
            .toPathString() + File.pathSeparator + jarPath.toAbsolutePath());
        return jvmArgs;
    }

    @SuppressFBWarnings(value = "SECUSS", justification = "use of unencrypted socket is intentional since it's a local connection using the loopback interface")
    private static ServerSocket openLoopbackSocket() throws IOException {
        // Port 0 lets the system pick a free port, the backlog is 1, and only the loopback address
        // is bound; launch passes the chosen port to the child as an argument.
        return new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    }

    /**
     * Synchronized so that concurrent launches extract the jar only once.
     */
    private synchronized void extractJar() throws IOException {
        if (jarPath == null) {
            Path tempFile = Files.createTempFile("test-distribution-test-executor-forked", ".jar");
            try (InputStream jar = ForkedProcessLauncher.class.getResourceAsStream("/test-distribution-test-executor-forked.jar")) {
                // REPLACE_EXISTING is needed because createTempFile has already created the empty
                // target file.
                Files.copy(jar, tempFile, StandardCopyOption.REPLACE_EXISTING);
            }
            jarPath = tempFile;
            jarPath.toFile()
                .deleteOnExit();
        }
    }

    /**
     * Session over a forked process: withSocket hands the connection made by the process to a
     * function, and close releases the session.
     */
    interface ProcessSession extends Closeable {
        <T> T withSocket(ThrowingFunction<Socket, T> function) throws IOException, InterruptedException;
    }

    @FunctionalInterface
    interface ThrowingFunction<T, R> {
        R apply(T t) throws IOException;
    }

    static class ConnectedProcess implements ProcessSession {

        private final ProcessLauncher.RunningProcess process;
        private final ServerSocket serverSocket;
        private final Duration connectionTimeout;

        private ConnectedProcess(ProcessLauncher.RunningProcess process, ServerSocket serverSocket, Duration connectionTimeout) {
            this.process = process;
            this.serverSocket = serverSocket;
            this.connectionTimeout = connectionTimeout;
        }

        @Override
        public <T> T withSocket(ThrowingFunction<Socket, T> function) throws IOException {
            try {
                try (Socket socket = ServerSockets.acceptWithTimeout(serverSocket, connectionTimeout)) {
                    T result = function.apply(socket);
                    // On success the process is given time to exit; a non-zero exit that it
                    // reached by itself still becomes an ExecException.
                    stopProcess(null);
                    return result;
                }
            } catch (IOException | RuntimeException e) {
                // If the process then reports a non-zero exit, stopProcess throws an ExecException
                // with e as its cause in place of e.
                stopProcess(e);
                throw e;
            }
        }

        /**
         * Waits with process.waitFor(10), destroys the process if it has not terminated, then
         * reads the exit code. A non-zero code throws when a cause is given or the process ended
         * on its own; a destroyed process with a non-zero code and no cause does not throw, and an
         * interrupt only restores the flag.
         */
        private void stopProcess(@Nullable Exception cause) {
            try {
                boolean terminated = process.waitFor(10);
                boolean killed = false;
                if (!terminated) {
                    process.destroy();
                    killed = true;
                }
                int exitValue = process.waitForExitCode();
                if (exitValue != 0 && (cause != null || !killed)) {
                    throw new ExecException("Process finished with non-zero exit value " + exitValue, cause);
                }
            } catch (InterruptedException e) {
                Thread.currentThread()
                    .interrupt();
            }

        }


        @Override
        public void close() throws IOException {
            try {
                serverSocket.close();
            } finally {
                process.destroy();
            }
        }
    }

    /**
     * Runs the delegate's socket work on its own cached thread pool so the caller's wait can be
     * interrupted, and closes the delegate once the process exits.
     */
    static class AsyncProcess implements ProcessSession {

        private final ExecutorService executor = Executors.newCachedThreadPool();
        private final ProcessSession delegate;

        private AsyncProcess(ProcessLauncher.RunningProcess process, ProcessSession delegate) {
            this.delegate = delegate;
            // When the exit wait completes, normally or with an error, the delegate is closed,
            // which closes the server socket and destroys the process.
            CompletableFuture.supplyAsync(() -> awaitExitValue(process), executor)
                .whenComplete((status, throwable) -> closeDelegate());
        }

        private static int awaitExitValue(ProcessLauncher.RunningProcess process) {
            try {
                return process.waitForExitCode();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public <T> T withSocket(ThrowingFunction<Socket, T> function) throws IOException, InterruptedException {
            Future<T> future = executor.submit(() -> delegate.withSocket(function));
            try {
                return future.get();
            } catch (InterruptedException e) {
                closeDelegate();
                future.cancel(true);
                throw e;
            } catch (ExecutionException e) {
                // Unwraps the task's failure: IOException and RuntimeException, including
                // ExecException, are rethrown as they are, and anything else is wrapped.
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
         * Close failures are dropped because this runs from the exit callback and the interrupt
         * path, where nothing could handle them.
         */
        private void closeDelegate() {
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
                Thread.currentThread()
                    .interrupt();
            }
        }
    }
}
