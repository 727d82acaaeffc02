/*
 * Runs each test session in its own forked JVM and talks to it over a socket. launch adds the
 * session id to the JVM arguments and returns a ForkedTestSession that start has already
 * connected. start launches the JVM with LauncherMain as its main class. It routes every output
 * line through forwardOutput, then waits for the socket and builds a command writer and a response
 * reader from MessageProtocol's serializers. execute writes one command and lets TestExecutor read
 * the responses. Any failure closes the session and appends the buffered stdout and stderr to its
 * message. close sends a StopCommand, waits for the JVM to end and clears all connection state.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.launcher;

import com.torronix.enterprise.testdistribution.launcher.javaexec.ExecException;
import com.torronix.enterprise.testdistribution.worker.obfuscated.failures.FailureMapper;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.ExecuteTestsCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.OutputChannel;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.OutputEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.RegistryEntry;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.RegistryValue;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.StopCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.MessageProtocol;
import com.torronix.enterprise.testdistribution.worker.obfuscated.serialization.MessageSerializers;
import com.torronix.enterprise.testdistribution.worker.obfuscated.serialization.MessageSerializers.MessageReader;
import com.torronix.enterprise.testdistribution.worker.obfuscated.serialization.MessageSerializers.MessageWriter;
import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.net.Socket;
import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeoutException;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

public class ForkingTestLauncher implements TestLauncher {

    /**
     * A single JvmLauncher serves every session this instance creates, because ForkedTestSession
     * is an inner class that reads this field.
     */
    private final com.torronix.enterprise.testdistribution.launcher.javaexec.JvmLauncher launcher;

    public ForkingTestLauncher() {
        this.launcher = new com.torronix.enterprise.testdistribution.launcher.javaexec.JvmLauncher();
    }

    @Override
    public void close() {
        launcher.close();
    }

    @Override
    public TestSession launch(RegistryEntry sessionId, com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions forkOptions, TestEventListener listener) throws InterruptedException {
        // The session id goes into the JVM arguments, built from both the existing arguments and
        // the system properties, so the forked JVM is started with it.
        com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions modifiedForkOptions = forkOptions.withJvmArgs(SessionArguments.withSessionId(forkOptions.getJvmArgs(), forkOptions.getSystemProperties(), sessionId.toString()));
        ForkedTestSession session = new ForkedTestSession(sessionId);
        // start either leaves the session connected or closes it and throws, so callers never
        // receive a half-started session.
        session.start(modifiedForkOptions, listener);
        return session;
    }

    class ForkedTestSession implements TestSession {

        /**
         * Each session gets its own STD_OUT and STD_ERR buffers, so failure messages show only the
         * output of this session's JVM.
         */
        private final Map<OutputChannel.ChannelKind, OutputBuffer> outputBuffers = createOutputBuffers();

        private final RegistryEntry sessionId;
        /**
         * start sets the four nullable fields and close clears them all together; launchedProcess
         * being null is what marks the session as closed.
         */
        @Nullable
        private com.torronix.enterprise.testdistribution.launcher.javaexec.JvmLauncher.LaunchedJvm launchedProcess;
        @Nullable
        private Socket socket;
        @Nullable
        private MessageWriter<? super RegistryValue> commandWriter;
        @Nullable
        private MessageReader<? extends RegistryValue> responseReader;


        ForkedTestSession(RegistryEntry sessionId) {
            this.sessionId = sessionId;
        }

        void start(com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions forkOptions, TestEventListener listener) throws InterruptedException {
            // Thread.interrupted clears the interrupt flag as it checks it, so a pending interrupt
            // surfaces here as an InterruptedException before any JVM is forked.
            checkNotInterrupted();
            try {
                // Each output line from the child is buffered under its channel and passed to the
                // listener as an OutputEvent.
                launchedProcess = launcher.launch(
                    forkOptions.withJvmArgs(forkOptions.getJvmArgs()), "com.torronix.enterprise.testdistribution.launcher.forked.LauncherMain",
                    (destination, line) -> forwardOutput(outputBuffers.get(destination), destination, line, listener)
                );
                // The writer and reader are created only after the forked JVM has connected,
                // because they wrap the socket's streams.
                socket = launchedProcess.awaitConnection();
                MessageSerializers<RegistryValue> protocol = MessageProtocol.serializers();
                commandWriter = protocol.newWriter(socket.getOutputStream());
                responseReader = protocol.newReader(socket.getInputStream());
            } catch (ExecException | TimeoutException cause) {
                // If launch itself threw, launchedProcess is still null, so closeAfterFailure's
                // close returns at once and only the wrapped failure is thrown.
                throw closeAfterFailure(wrapFailure(cause, RuntimeException::new, "Failed to fork test JVM"));
            } catch (IOException | RuntimeException cause) {
                throw closeAfterFailure((new RuntimeException(withBufferedOutput("Failed to fork test JVM"), cause)));
            }
        }

        @Override
        public TestExecutionResult execute(ExecuteTestsCommand executeTestsCommand, TestExecutionListener listener) throws InterruptedException {
            try {
                // Once the session is closed, this throws a NullPointerException with the message
                // "Launcher session closed", which the RuntimeException handler below wraps.
                return Objects.requireNonNull(launchedProcess, "Launcher session closed")
                    .execute(
                        () -> {
                            // The command is written inside the callback passed to the launched
                            // JVM, so writing and reading the results both run under its execute.
                            Objects.requireNonNull(commandWriter).write(executeTestsCommand);
                            return new TestExecutor(listener).run(Objects.requireNonNull(responseReader));
                        }
                    );
            } catch (ExecException | TimeoutException cause) {
                throw closeAfterFailure(wrapFailure(cause, RuntimeException::new, "Failure during test execution"));
            } catch (IOException | RuntimeException cause) {
                throw closeAfterFailure((new RuntimeException(withBufferedOutput("Failure during test execution"), cause)));
            }
        }

        /**
         * The original failure stays primary and any error from close is attached as suppressed;
         * returning the failure lets callers write "throw closeAfterFailure(...)".
         */
        private RuntimeException closeAfterFailure(RuntimeException failure) {
            try {
                close();
            } catch (Exception e1) {
                failure.addSuppressed(e1);
            }
            return failure;
        }

        @Override
        public void close() {
            // A second call, or a call after a failed start, returns here without touching the
            // process.
            if (isClosed()) {
                return;
            }

            // try-with-resources closes the LaunchedJvm whether or not the stop handshake below
            // runs or succeeds.
            try (com.torronix.enterprise.testdistribution.launcher.javaexec.JvmLauncher.LaunchedJvm process = Objects.requireNonNull(launchedProcess)) {
                // StopCommand is sent only over a connected socket, then the JVM is awaited; the
                // finally closes the socket even if the write or the wait throws.
                if (socket != null && socket.isConnected()) {
                    try {
                        Objects.requireNonNull(commandWriter).write(StopCommand.create());
                        process.awaitTermination();
                    } finally {
                        socket.close();
                    }
                }
            } catch (InterruptedException ignored) {
                // The interrupt is swallowed, but the thread's flag is restored so callers can
                // still see it.
                Thread.currentThread().interrupt();
            } catch (ExecException cause) {
                // An ExecException is rethrown as an ExecException carrying the "Failure closing
                // session" prefix and the buffered output.
                throw wrapFailure(cause, ExecException::new, "Failure closing session");
            } catch (Exception cause) {
                throw new RuntimeException(withBufferedOutput("Failure closing session"), cause);
            } finally {
                // These resets run even when close throws, so the session always ends up closed
                // and later calls return early.
                responseReader = null;
                commandWriter = null;
                socket = null;
                launchedProcess = null;
            }
        }

        public boolean isClosed() {
            return launchedProcess == null;
        }

        /**
         * FailureMapper receives a message builder. With the prefix "Failure closing session" and
         * the message "x", the text becomes "Failure closing session: x" followed by the buffered
         * output sections.
         */
        private <T extends Exception> T wrapFailure(Exception failure, BiFunction<String, Throwable, T> creator, String prefix) {
            return FailureMapper.map(failure, creator, message -> withBufferedOutput(String.format("%s: %s", prefix, message)));
        }

        private String withBufferedOutput(String message) {
            return message + describeOutputs(outputBuffers);
        }
    }

    private static void checkNotInterrupted() throws InterruptedException {
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
    }

    /**
     * The EnumMap holds exactly the two keys that describeOutputs reads.
     */
    private static Map<OutputChannel.ChannelKind, OutputBuffer> createOutputBuffers() {
        Map<OutputChannel.ChannelKind, OutputBuffer> buffers = new EnumMap<>(OutputChannel.ChannelKind.class);
        buffers.put(OutputChannel.ChannelKind.STD_OUT, new OutputBuffer());
        buffers.put(OutputChannel.ChannelKind.STD_ERR, new OutputBuffer());
        return buffers;
    }

    private static void forwardOutput(OutputBuffer buffer, OutputChannel.ChannelKind destination, String line, TestEventListener listener) {
        // The line is buffered before the listener sees it, so it is already available for a
        // failure message if the listener throws.
        buffer.append(line);
        OutputEvent event = OutputEvent.create(destination, line);
        listener.onJvmOutput(event);
    }

    private static String describeOutputs(Map<OutputChannel.ChannelKind, OutputBuffer> buffers) {
        // Standard output comes before standard error; empty buffers add nothing, so the result is
        // "" when neither channel produced output.
        return describeBuffer("Standard output", buffers.get(OutputChannel.ChannelKind.STD_OUT)) +
            describeBuffer("Standard error", buffers.get(OutputChannel.ChannelKind.STD_ERR));
    }

    private static String describeBuffer(String outputType, OutputBuffer buffer) {
        if (buffer.isEmpty()) {
            return "";
        } else {
            int bufferedCount = buffer.getBufferedLines().size();
            int totalCount = buffer.getTotalLineCount();
            // Example: 3 buffered lines out of 10 seen gives " (last 3 of 10 lines)"; when nothing
            // was dropped the note is left out.
            String restriction = bufferedCount < totalCount
                ? String.format(" (last %d of %d lines)", bufferedCount, totalCount)
                : "";
            // Four spaces serve as both prefix and separator, so the lines ["a","b"] become "    a
            // b".
            String lines = buffer.getBufferedLines().stream().collect(Collectors.joining("    ", "    ", ""));
            // %n is the platform line separator, so the header sits on its own line after the
            // message.
            return String.format("%n%s from JVM%s:%n%s", outputType, restriction, lines);
        }
    }

}
