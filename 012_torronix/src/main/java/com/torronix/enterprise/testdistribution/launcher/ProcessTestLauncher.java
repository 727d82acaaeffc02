/*
 * Runs test discovery and test execution in a forked JVM and talks to it over a socket using the
 * message codec. startSession replaces the session-id placeholder in the JVM arguments, then
 * ForkedSession.start forks LauncherMain, waits for its connection and opens a command writer and
 * a message reader on the socket. Each line the fork prints goes to a per-stream buffer and to the
 * caller's listener, and error messages end with those buffers. Calls must follow the order start,
 * then discoverTests or executeTests, then close; once close has run, isClosed is true and further
 * calls fail.
 */
package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.common.messaging.MessageStreams;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ExecException;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.javaexec.JavaExecutor;
import com.torronix.enterprise.testdistribution.launcher.protocol.codec.MessageCodec;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoveryResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoverTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecuteTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.JvmOutputEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.OutputMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.StopMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestEvent;
import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.Socket;
import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeoutException;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

/**
 * Default implementation of {@link TestLauncher} that forks a new JVM to host the {@code LauncherMain} class.
 * Communication with the forked JVM is implemented using a message-based protocol over a socket connection.
 */
public class ProcessTestLauncher implements TestLauncher {

    /**
     * Shared by every session this launcher creates, so closing the launcher closes the executor
     * underneath all of them.
     */
    private final JavaExecutor javaExecutor = new JavaExecutor();

    @Override
    public void close() {
        javaExecutor.close();
    }

    private static void writeCommand(DiscoverTestsCommand discoverTestsCommand, OutputStream outputStream) {
        MessageStreams.MessageWriter<? super DiscoverTestsCommand> messageWriter = MessageCodec.get().writer(outputStream);
        messageWriter.write(discoverTestsCommand);
    }

    /**
     * The cast assumes the fork answers a discovery command with a DiscoveryResult; any other
     * message type fails with ClassCastException.
     */
    private static DiscoveryResult readMessage(InputStream inputStream) {
        return (DiscoveryResult) MessageCodec.get().reader(inputStream).read();
    }

    @Override
    public TestSession startSession(SessionId sessionId, ForkOptions forkOptions, OutputListener listener) throws InterruptedException {
        // Each JVM argument has every occurrence of the placeholder replaced with the session id,
        // so the forked JVM can learn which session it serves.
        ForkOptions forkOptionsWithSessionId =
                forkOptions.withJvmArgs(ArgumentReplacer.replacePlaceholder(forkOptions.getJvmArgs(), forkOptions.getSessionIdPlaceholder(), sessionId.toString()));

        ForkedSession forkedSession = new ForkedSession(sessionId);
        forkedSession.start(forkOptionsWithSessionId,listener);
        return forkedSession;
    }

    private static void throwIfInterrupted() throws InterruptedException {
        // Thread.interrupted clears the interrupt flag, so the thrown InterruptedException becomes
        // the only signal of the interrupt.
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
    }

    static void checkInterrupted() throws InterruptedException {
        throwIfInterrupted();
    }

    private static Map<OutputMessage.OutputDestination, OutputBuffer> newBuffers() {
        // Holds exactly STD_OUT and STD_ERR, so looking up either destination later never yields
        // null.
        Map<OutputMessage.OutputDestination, OutputBuffer> buffers = new EnumMap<>(OutputMessage.OutputDestination.class);
        buffers.put(OutputMessage.OutputDestination.STD_OUT, new OutputBuffer());
        buffers.put(OutputMessage.OutputDestination.STD_ERR, new OutputBuffer());
        return buffers;
    }

    private static void emitLine(
            OutputBuffer buffer,
            OutputMessage.OutputDestination destination,
            String line,
            OutputListener listener
    ) {
        // The line is buffered first, so a failure raised from the listener callback still finds
        // it in the output attached to error messages.
        buffer.add(line);
        listener.onJvmOutput(JvmOutputEvent.create(destination, line));
    }

    private static String describeOutputs(Map<OutputMessage.OutputDestination, OutputBuffer> output) {
        StringBuilder sb = new StringBuilder();
        sb.append(describeOutput("Standard output", output.get(OutputMessage.OutputDestination.STD_OUT)));
        sb.append(describeOutput("Standard error", output.get(OutputMessage.OutputDestination.STD_ERR)));
        return sb.toString();
    }

    private static String describeOutput(String destinationName, OutputBuffer buffer) {
        if (buffer.isEmpty()) {
            return "";
        }

        // The suffix appears only when the buffer holds fewer lines than it counted; for example,
        // 20 lines kept out of 150 seen gives " (last 20 of 150 lines)".
        int actualLines = buffer.getLines().size();
        int maxLines = buffer.getTotalLineCount();
        String suffix = actualLines < maxLines
            ? String.format(" (last %d of %d lines)", actualLines, maxLines)
            : "";
        // The lines are joined with a four-space separator and a four-space prefix.
        String content = buffer.getLines().stream().collect(Collectors.joining("    ", "    ", ""));
        return String.format("%n%s from JVM%s:%n%s", destinationName, suffix, content);
    }

    class ForkedSession implements TestSession {
        private final SessionId sessionId;
        /**
         * Captures the fork's output for the session's lifetime so that every failure message can
         * include it.
         */
        private final Map<OutputMessage.OutputDestination, OutputBuffer> outputBuffers = ProcessTestLauncher.newBuffers();
        @Nullable
        private MessageStreams.MessageWriter<? super TestEvent> commandWriter;
        @Nullable
        private MessageStreams.MessageReader<? extends TestEvent> messageReader;
        @Nullable
        private JavaExecutor.ForkHandle forkHandle;
        @Nullable
        private Socket socket;

        ForkedSession(SessionId sessionId) {
            this.sessionId = sessionId;
        }

        @Override
        public SessionId getSessionId() {
            return sessionId;
        }

        /**
         * When forking or connecting fails, the partly started session is closed and any close
         * failure is attached as suppressed.
         */
        void start(ForkOptions forkOptions, OutputListener listener) throws InterruptedException {
            throwIfInterrupted();
            try {
                forkHandle = javaExecutor.fork(
                        forkOptions.withJvmArgs(forkOptions.getJvmArgs()),
                        "com.torronix.enterprise.testdistribution.launcher.forked.LauncherMain",
                        (BiConsumer<OutputMessage.OutputDestination, String> & Serializable) (destination, line) -> ProcessTestLauncher.emitLine(outputBuffers.get(destination), destination, line, listener)
                );

                // May throw TimeoutException if the forked JVM never connects back; this is
                // handled by the first catch.
                socket = forkHandle.awaitConnection();
                MessageStreams codec = MessageCodec.get();
                commandWriter = codec.writer(socket.getOutputStream());
                messageReader = codec.reader(socket.getInputStream());
            } catch (ExecException | TimeoutException e) {
                // ExecException and TimeoutException keep their type-specific handling through
                // wrapFailure, which prefixes the context and appends the captured output to the
                // original message.
                throw closeSuppressing(wrapFailure(
                        e,
                        (BiFunction<String, Throwable, RuntimeException> & Serializable) RuntimeException::new,
                        "Failed to fork test JVM"
                ));
            } catch (IOException | RuntimeException e) {
                // Other failures, including a null-check failure, are wrapped unchanged as the
                // cause, with only the context and the output in the new message.
                throw closeSuppressing(new RuntimeException(
                        withOutput("Failed to fork test JVM"),
                        e
                ));
            }
        }

        @Override
        public DiscoveryOutcome discoverTests(DiscoverTestsCommand discoverTestsCommand) throws InterruptedException {
            try {
                // Reads and writes the raw socket streams through new codec instances, so a
                // DiscoveryResult must be the next message the fork sends.
                return Objects.requireNonNull(forkHandle).execute((JavaExecutor.ResultAction<DiscoveryOutcome> & Serializable) () -> {
                    writeCommand(discoverTestsCommand, Objects.requireNonNull(socket).getOutputStream());
                    DiscoveryResult testDiscoveredMessage = readMessage(socket.getInputStream());
                    return DiscoveryOutcome.of(testDiscoveredMessage.getTestPlans(), testDiscoveredMessage.getMustRunTests());
                });
            } catch (ExecException | TimeoutException e) {
                throw wrapFailure(
                        e,
                        (BiFunction<String, Throwable, RuntimeException> & Serializable) RuntimeException::new,
                        "Failure during test discovery"
                );
            } catch (IOException | RuntimeException e) {
                throw new RuntimeException(
                        withOutput("Failure during test discovery"),
                        e
                );
            }
        }

        @Override
        public ExecutionOutcome executeTests(ExecuteTestsCommand executeTestsCommand, TestExecutionListener listener) throws InterruptedException {
            try {
                // Once the session is closed, forkHandle is null, so the call fails with "Launcher
                // session closed", is caught as a RuntimeException and is wrapped.
                return Objects.requireNonNull(forkHandle, "Launcher session closed").execute((JavaExecutor.ResultAction<ExecutionOutcome> & Serializable) () -> {
                    Objects.requireNonNull(commandWriter).write(executeTestsCommand);
                    TestExecutor testExecutor = new TestExecutor(listener);
                    // TestExecutor consumes events from the shared reader until it produces the
                    // outcome, so only one execution may use the session at a time.
                    return testExecutor.execute(Objects.requireNonNull(messageReader));
                });
            } catch (ExecException | TimeoutException e) {
                throw closeSuppressing(wrapFailure(
                        e,
                        (BiFunction<String, Throwable, RuntimeException> & Serializable) RuntimeException::new,
                        "Failure during test execution"
                ));
            } catch (IOException | RuntimeException e) {
                throw closeSuppressing(new RuntimeException(
                        withOutput("Failure during test execution"),
                        e
                ));
            }
        }

        /**
         * Close failures are attached as suppressed exceptions, so the original failure stays the
         * primary cause.
         */
        private RuntimeException closeSuppressing(RuntimeException e) {
            try {
                close();
            } catch (Exception closeException) {
                e.addSuppressed(closeException);
            }
            return e;
        }

        @Override
        public void close() {
            if (isClosed()) {
                return;
            }
            // Try-with-resources closes the fork handle even when sending stop, waiting or closing
            // the socket fails.
            try (JavaExecutor.ForkHandle forkHandle = Objects.requireNonNull(this.forkHandle)) {
                if (socket != null && socket.isConnected()) {
                    try {
                        // The stop message asks the fork to end before waitForExit blocks, and the
                        // socket is closed only after that.
                        Objects.requireNonNull(commandWriter).write(StopMessage.create());
                        forkHandle.waitForExit();
                    } finally {
                        socket.close();
                    }
                }
            } catch (InterruptedException e) {
                // Interruption is swallowed here to keep close free of checked exceptions, but the
                // thread's interrupt flag is set again for callers.
                Thread.currentThread().interrupt();
            } catch (ExecException e) {
                throw wrapFailure(
                        e,
                        (BiFunction<String, Throwable, ExecException> & Serializable) ExecException::new,
                        "Failure closing session"
                );
            } catch (Exception e) {
                throw new RuntimeException(
                        withOutput("Failure closing session"),
                        e
                );
            } finally {
                // These fields are cleared even when close fails, so isClosed reports true and a
                // second close returns at once.
                messageReader = null;
                commandWriter = null;
                socket = null;
                forkHandle = null;
            }
        }

        @Override
        public boolean isClosed() {
            return forkHandle == null;
        }

        private <T extends Exception> T wrapFailure(Exception e, BiFunction<String, Throwable, T> constructor, String message) {
            return com.torronix.enterprise.shared.exceptions.Failures.withTransformedMessage(
                    e,
                    constructor,
                    (UnaryOperator<String> & Serializable) s -> withOutput(String.format("%s: %s", message, s))
            );
        }

        private String withOutput(String message) {
            // The result is just the message when both buffers are empty, since describeOutput
            // returns "" for an empty buffer.
            return message + describeOutputs(outputBuffers);
        }
    }
}
