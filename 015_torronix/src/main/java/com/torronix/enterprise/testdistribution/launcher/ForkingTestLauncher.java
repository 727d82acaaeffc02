/*
 * Forks a separate JVM for each session that runs the launcher main class, waits for it to connect
 * back over a socket, then drives test discovery, execution and shutdown by writing commands and
 * reading replies through the launcher protocol codec. Each line the child prints to standard
 * output or standard error goes to the caller's listener and into a bounded per-stream buffer, so
 * every failure message can end with the most recent output. One JavaExecutor serves all sessions
 * of a launcher and is closed with it. A session is usable only after launch succeeds and until
 * close clears its handle.
 */
package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.java.util.Exceptions;
import com.torronix.enterprise.testdistribution.common.messaging.MessageCodec;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ExecException;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.javaexec.JavaExecutor;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoverTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecuteTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.JvmOutput;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.Output;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ServerMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ShutdownCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestDiscoveryResponse;
import com.torronix.enterprise.testdistribution.launcher.protocol.serialization.LauncherProtocol;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeoutException;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

public class ForkingTestLauncher implements TestLauncher {
    /**
     * Shared by every session this launcher starts; closing the launcher closes it.
     */
    private final JavaExecutor executor = new JavaExecutor();

    @Override
    public void close() {
        executor.close();
    }

    /**
     * A fresh writer is built on the given stream for each call.
     */
    private static void writeDiscoverCommand(DiscoverTestsCommand discoverTestsCommand, OutputStream out) {
        LauncherProtocol.codec()
                .writer(out)
                .write(discoverTestsCommand);
    }

    /**
     * The first message read is cast to a discovery response, so any other message type raises
     * ClassCastException, which discoverTests reports as a discovery failure.
     */
    private static TestDiscoveryResponse readDiscoveryResponse(InputStream in) {
        return (TestDiscoveryResponse) LauncherProtocol.codec()
                .reader(in)
                .read();
    }

    @Override
    public LauncherSession startSession(
        SessionId sessionId,
        ForkOptions forkOptions,
        JvmOutputListener outputListener,
        SessionListener processListener
    ) throws InterruptedException {
        // JVM arguments are rebuilt from the given arguments, the working directory and the
        // session id before anything is forked.
        forkOptions = forkOptions.withJvmArgs(
            ForkOptionsFactory.createJvmArgs(forkOptions.getJvmArgs(), forkOptions.getWorkingDirectory(), sessionId.toString())
        );
        // The session exists before launch so a failed launch can close whatever part of it was
        // started.
        ForkedLauncherSession session = new ForkedLauncherSession(sessionId, processListener);
        session.launch(forkOptions, outputListener);
        return session;
    }

    class ForkedLauncherSession implements LauncherSession {
        private final SessionId sessionId;
        private final SessionListener processListener;

        /**
         * Created per session, so failure messages only show output from this session's JVM.
         */
        private final Map<Output.Destination, OutputBuffer> buffers = createOutputBuffers();

        /**
         * Null means closed: isClosed reads only this field, and close sets it and the three
         * fields below to null.
         */
        @Nullable
        private JavaExecutor.ExecHandle launcherHandle;
        @Nullable
        private Socket socket;
        @Nullable
        private MessageCodec.MessageWriter<? super ServerMessage> requestWriter;
        @Nullable
        private MessageCodec.MessageReader<? extends ServerMessage> responseReader;

        ForkedLauncherSession(SessionId sessionId, SessionListener processListener) {
            this.sessionId = sessionId;
            this.processListener = processListener;
        }

        @Override
        public SessionId getSessionId() {
            return sessionId;
        }

        void launch(ForkOptions forkOptions, JvmOutputListener listener) throws InterruptedException {
            // Throws before forking if the thread was already interrupted, clearing the interrupt
            // flag.
            checkInterrupted();
            try {
                // The callback runs once per output line and looks up the buffer for that line's
                // stream.
                this.launcherHandle = executor.fork(forkOptions.withJvmArgs(forkOptions.getJvmArgs()), "com.torronix.enterprise.testdistribution.launcher.forked.LauncherMain", (destination, line) -> recordOutput(buffers.get(destination), destination, line, listener));
                processListener.onProcessStarted();
                // Blocks until the forked JVM connects back; a timeout lands in the first catch
                // below.
                socket = launcherHandle.awaitConnection();
                MessageCodec codec = LauncherProtocol.codec();
                requestWriter = codec.writer(socket.getOutputStream());
                responseReader = codec.reader(socket.getInputStream());
            } catch (ExecException | TimeoutException e) {
                // Any launch failure closes the half-started session and rethrows the original
                // error with captured output appended.
                throw closeWithFailure(wrapFailure(e, RuntimeException::new, "Failed to fork test JVM"));
            } catch (IOException | RuntimeException e) {
                throw closeWithFailure(new RuntimeException(appendOutput("Failed to fork test JVM"), e));
            }
        }

        @Override
        public TestDiscoveryResult discoverTests(DiscoverTestsCommand discoverTestsCommand) throws InterruptedException {
            try {
                // If the session is closed, requireNonNull throws NullPointerException, which the
                // RuntimeException catch turns into a discovery failure.
                return Objects.requireNonNull(launcherHandle).call(
                    () -> {
                        writeDiscoverCommand(discoverTestsCommand, Objects.requireNonNull(socket).getOutputStream());
                        TestDiscoveryResponse response = readDiscoveryResponse(socket.getInputStream());
                        return TestDiscoveryResult.of(response.getTestPlans(), response.getMustRunTests());
                    }
                );
            } catch (ExecException | TimeoutException e) {
                // Unlike execution failures, discovery failures leave the session open.
                throw wrapFailure(e, RuntimeException::new, "Failure during test discovery");
            } catch (IOException | RuntimeException e) {
                throw new RuntimeException(appendOutput("Failure during test discovery"), e);
            }
        }

        @Override
        public TestExecutionResult executeTests(ExecuteTestsCommand executeTestsCommand, TestExecutionListener listener) throws InterruptedException {
            try {
                return Objects.requireNonNull(launcherHandle, "Launcher session closed").call(
                        () -> {
                            Objects.requireNonNull(requestWriter).write(executeTestsCommand);
                            // The command is written first, then the event processor consumes
                            // replies from the shared reader until it yields a result.
                            return new TestExecutionEventProcessor(listener).process(Objects.requireNonNull(responseReader));
                        }
                );
            } catch (ExecException | TimeoutException e) {
                // An execution failure closes the session so the forked process does not stay
                // running.
                throw closeWithFailure(wrapFailure(e, RuntimeException::new, "Failure during test execution"));
            } catch (IOException | RuntimeException e) {
                throw closeWithFailure(new RuntimeException(appendOutput("Failure during test execution"), e));
            }
        }

        /**
         * Closes the session and returns the original failure; close errors are attached as
         * suppressed so they are not lost.
         */
        private RuntimeException closeWithFailure(RuntimeException failure) {
            try {
                close();
            } catch (Exception e) {
                failure.addSuppressed(e);
            }
            return failure;
        }

        @Override
        public void close() {
            // Calling close again after the handle is cleared does nothing.
            if (isClosed()) {
                return;
            }
            // The listener is told about the stop even when no socket ever connected.
            processListener.onProcessStopping();
            // Try-with-resources closes the process handle on every path, after the socket is
            // closed.
            try (JavaExecutor.ExecHandle handle = Objects.requireNonNull(launcherHandle)) {
                // Shutdown is sent only over a connected socket; the code then waits for the child
                // to exit, and the finally block closes the socket even if the write or the wait
                // fails.
                if (socket != null && socket.isConnected()) {
                    try {
                        Objects.requireNonNull(requestWriter).write(ShutdownCommand.create());
                        handle.waitForExit();
                    } finally {
                        socket.close();
                    }
                }
            } catch (InterruptedException e) {
                // close cannot throw InterruptedException, so the interrupt flag is restored for
                // the caller instead.
                Thread.currentThread().interrupt();
            } catch (ExecException e) {
                // Keeps the ExecException type while appending the captured output to its message.
                throw wrapFailure(e, ExecException::new, "Failure closing session");
            } catch (Exception e) {
                throw new RuntimeException(appendOutput("Failure closing session"), e);
            } finally {
                // Runs on every path, so the session reads as closed even when shutdown failed.
                responseReader = null;
                requestWriter = null;
                socket = null;
                launcherHandle = null;
            }
        }

        @Override
        public boolean isClosed() {
            return launcherHandle == null;
        }

        /**
         * The copied exception's message becomes "prefix: detail" followed by the output sections;
         * for example "Failed to fork test JVM: <detail>" and then any standard output and
         * standard error.
         */
        private <T extends Exception> T wrapFailure(Exception failure, BiFunction<String, Throwable, T> creator, String prefix) {
            return Exceptions.copyWith(failure, creator, detail -> appendOutput(String.format(
                    "%s: %s",
                    prefix,
                    detail
            )));
        }

        private String appendOutput(String initial) {
            return initial + describeOutputs(buffers);
        }
    }

    /**
     * Thread.interrupted clears the flag as it reads it, so only the thrown exception carries the
     * interrupt onward.
     */
    private static void throwIfInterrupted() throws InterruptedException {
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
    }

    /**
     * Only these two keys exist, and they are the two that describeOutputs reads.
     */
    private static Map<Output.Destination, OutputBuffer> createOutputBuffers() {
        Map<Output.Destination, OutputBuffer> map = new EnumMap<>(Output.Destination.class);
        map.put(Output.Destination.STD_OUT, new OutputBuffer());
        map.put(Output.Destination.STD_ERR, new OutputBuffer());
        return map;
    }

    /**
     * The line is buffered before the listener sees it.
     */
    private static void recordOutput(OutputBuffer buffer, Output.Destination destination, String line, JvmOutputListener listener) {
        buffer.addLine(line);
        listener.onJvmOutput(JvmOutput.create(destination, line));
    }

    /**
     * Standard output comes before standard error; an empty buffer adds nothing, so with no output
     * the message is unchanged.
     */
    private static String describeOutputs(Map<Output.Destination, OutputBuffer> buffers) {
        return formatOutput("Standard output", buffers.get(Output.Destination.STD_OUT)) +
            formatOutput("Standard error", buffers.get(Output.Destination.STD_ERR));
    }

    private static String formatOutput(String outputType, OutputBuffer buffer) {
        if (buffer.isEmpty()) {
            return "";
        }
        int size = buffer.getLines().size();
        int totalLines = buffer.getTotalLines();
        // Shown only when older lines were evicted; for example 3 kept of 10 received gives "
        // (last 3 of 10 lines)".
        String truncationNote = size < totalLines ? String.format(" (last %d of %d lines)", size, totalLines) : "";
        return String.format("%n%s from JVM%s:%n%s", outputType, truncationNote, buffer.getLines().stream().collect(Collectors.joining("    ", "    ", "")));
    }

    /**
     * Package-visible entry point to the interrupt check used before forking.
     */
    static void checkInterrupted() throws InterruptedException {
        throwIfInterrupted();
    }
}
