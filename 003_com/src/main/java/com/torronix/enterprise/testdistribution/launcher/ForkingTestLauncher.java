/*
 * Runs tests in a separate JVM and talks to it over a socket using the protocol codec. openSession
 * takes a fork number from a shared counter, substitutes it into the JVM arguments and starts a
 * ForkedSession. That session launches the VM and keeps its socket, a message writer and a message
 * reader. Every stdout and stderr line goes both to the caller's listener and to a bounded buffer,
 * whose tail is appended to failure messages. A session counts as open only while it holds a
 * forked VM; close sends a terminate command, waits for the VM to exit and clears all connection
 * state.
 */
package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.common.protocol.io.ProtocolReader;
import com.torronix.enterprise.testdistribution.common.protocol.io.ProtocolWriter;
import com.torronix.enterprise.testdistribution.launcher.fork.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.fork.JvmLauncher;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoverTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecuteTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.OutputDestination;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.OutputEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ProtocolMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TerminateCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestsDiscoveredMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.serialization.stream.ProtocolCodec;
import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.time.Instant;
import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

public class ForkingTestLauncher implements TestLauncher {

    /**
     * Shared by all sessions of this launcher. incrementAndGet gives the first session 1, the
     * second 2 and so on, with no duplicates even under concurrent openSession calls.
     */
    private final AtomicInteger forkCounter;
    private final JvmLauncher launcher;

    public ForkingTestLauncher(ExecutorService executorService) {
        forkCounter = new AtomicInteger();
        this.launcher = new JvmLauncher(executorService);
    }

    /**
     * Creates a new codec writer on the stream for this single command instead of using the
     * session's long-lived writer.
     */
    private static void writeDiscoverTestsCommand(DiscoverTestsCommand discoverTestsCommand, OutputStream out) {
        ProtocolWriter<? super ProtocolMessage> writer = ProtocolCodec.writer(out);
        writer.write(discoverTestsCommand);
    }

    /**
     * Casts the next message to TestsDiscoveredMessage. Any other message type fails with
     * ClassCastException, which discoverTests wraps.
     */
    private static TestsDiscoveredMessage readTestsDiscoveredMessage(InputStream in) {
        ProtocolReader<? extends ProtocolMessage> reader = ProtocolCodec.reader(in);
        return (TestsDiscoveredMessage) reader.read();
    }

    @Override
    public Session openSession(ForkOptions forkOptions, OutputListener listener) throws InterruptedException {
        // Each placeholder in the JVM arguments is replaced with this session's fork number before
        // launch, so each fork gets its own value.
        ForkOptions modifiedForkOptions = forkOptions.withJvmArgs(
            ForkArgumentReplacer.substitutePlaceholders(
                forkOptions.jvmArgs(),
                forkOptions.placeholders(),
                forkCounter.incrementAndGet()));
        ForkedSession session = new ForkedSession();
        session.start(modifiedForkOptions, listener);
        return session;
    }

    /**
     * Thread.interrupted clears the flag as it reads it, so the interrupt is consumed and reported
     * only through the thrown exception.
     */
    private static void throwIfInterrupted() throws InterruptedException {
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
    }

    /**
     * Each stream keeps only its last 250 lines for failure reports; the listener still receives
     * every line.
     */
    private static Map<OutputDestination.Type, OutputBuffer> newOutputBuffers() {
        Map<OutputDestination.Type, OutputBuffer> buffers = new EnumMap<>(OutputDestination.Type.class);
        buffers.put(OutputDestination.Type.STD_OUT, new OutputBuffer(250));
        buffers.put(OutputDestination.Type.STD_ERR, new OutputBuffer(250));
        return buffers;
    }

    private static void appendOutputLine(
        OutputBuffer buffer,
        OutputDestination.Type destination,
        String line,
        OutputListener listener
    ) {
        buffer.addLine(line);
        OutputEvent event = OutputEvent.create(Instant.now(), null, destination, line);
        listener.onOutput(event);
    }

    /**
     * Standard output is described before standard error. An empty buffer adds nothing, so with no
     * output at all the result is the empty string.
     */
    private static String describeOutput(Map<OutputDestination.Type, OutputBuffer> buffers) {
        return describeBuffer("Standard output", buffers.get(OutputDestination.Type.STD_OUT))
            + describeBuffer("Standard error", buffers.get(OutputDestination.Type.STD_ERR));
    }

    private static String describeBuffer(String outputType, OutputBuffer buffer) {
        if (buffer.isEmpty()) {
            return "";
        }

        int bufferedCount = buffer.getLines().size();
        int totalCount = buffer.getTotalCount();

        // Example: after 300 lines have gone into a 250-line buffer, this reads " (last 250 of 300
        // lines)"; after 40 lines it is empty.
        String restriction = bufferedCount < totalCount
            ? String.format(" (last %d of %d lines)", bufferedCount, totalCount)
            : "";
        // Four spaces are put before the first line and between later lines; no line breaks are
        // added here.
        String lines = buffer.getLines().stream()
            .collect(Collectors.joining("    ", "    ", ""));
        return String.format("%n%s from JVM%s:%n%s", outputType, restriction, lines);
    }

    static void ensureNotInterrupted() throws InterruptedException {
        throwIfInterrupted();
    }

    class ForkedSession implements Session {

        private final Map<OutputDestination.Type, OutputBuffer> buffers = newOutputBuffers();

        @Nullable
        private JvmLauncher.ForkedVm forkedVm;

        @Nullable
        private Socket socket;

        @Nullable
        private ProtocolWriter<? super ProtocolMessage> messageWriter;

        @Nullable
        private ProtocolReader<? extends ProtocolMessage> messageReader;

        /**
         * Must run before any other session method. If the launch or socket setup fails, whatever
         * was set up is closed and the error is rethrown with the buffered JVM output attached.
         */
        void start(ForkOptions forkOptions, OutputListener listener) throws InterruptedException {
            ensureNotInterrupted();

            try {
                // The output callback puts each line into the buffer for its destination and then
                // passes it to the listener.
                forkedVm = launcher.launch(forkOptions, "com.torronix.enterprise.testdistribution.launcher.forked.LauncherMain",
                    (destination, line) -> appendOutputLine(buffers.get(destination), destination, line, listener)
                );
                socket = forkedVm.socket();
                messageWriter = ProtocolCodec.writer(socket.getOutputStream());
                messageReader = ProtocolCodec.reader(socket.getInputStream());
            } catch (IOException | RuntimeException e) {
                throw closeWithFailure(new RuntimeException(describeFailure("Failed to fork test JVM"), e));
            }
        }

        @Override
        public TestPlan discoverTests(DiscoverTestsCommand discoverTestsCommand, DiscoveryListener listener) throws InterruptedException {
            try {
                return Objects.requireNonNull(forkedVm).run(() -> {
                    writeDiscoverTestsCommand(discoverTestsCommand, Objects.requireNonNull(socket).getOutputStream());
                    TestsDiscoveredMessage testsDiscoveredMessage = readTestsDiscoveredMessage(socket.getInputStream());
                    return testsDiscoveredMessage.getTestPlan();
                });
            } catch (IOException | RuntimeException e) {
                throw new RuntimeException("Failed to discover tests" + describeOutput(buffers), e);
            }
        }

        @Override
        public TestExecutionResult executeTests(ExecuteTestsCommand executeTestsCommand, ExecutionListener listener)
            throws InterruptedException {

            try {
                // A closed session has no forked VM, so this throws NullPointerException with
                // "Launcher session closed". The catch then turns that into a failure and calls
                // close, which does nothing when the session is already closed.
                return Objects.requireNonNull(forkedVm, "Launcher session closed").run(() -> {
                    Objects.requireNonNull(messageWriter)
                        .write(executeTestsCommand);

                    MessageReader reader = new MessageReader(listener);
                    return reader.readResult(Objects.requireNonNull(messageReader));
                });
            } catch (IOException | RuntimeException cause) {
                throw closeWithFailure(new RuntimeException(describeFailure("Failed to execute tests"), cause));
            }
        }

        /**
         * Errors from close are added as suppressed exceptions, so the original failure stays the
         * one that is thrown. The failure is returned so the caller can throw it.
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
            // A second call returns here at once because forkedVm is already null.
            if (isClosed()) {
                return;
            }

            // Try-with-resources closes the forked VM after the socket. The finally block clears
            // every field even when termination fails, so the session then counts as closed.
            try (JvmLauncher.ForkedVm ignored = forkedVm) {
                if (socket != null && socket.isConnected()) {
                    try {
                        if (messageWriter != null) {
                            // The terminate command is sent only when a writer exists, that is,
                            // once start got that far. The wait for exit can time out, and the
                            // timeout is rethrown as a RuntimeException.
                            messageWriter.write(TerminateCommand.create());

                            try {
                                forkedVm.awaitExit();
                            } catch (TimeoutException e) {
                                throw new RuntimeException(describeFailure("Failed to terminate session's forked VM within timeout"), e);
                            }
                        }
                    } finally {
                        // The socket is closed even if sending terminate or waiting for exit
                        // fails.
                        socket.close();
                    }
                }
            } catch (IOException e) {
                throw new RuntimeException(describeFailure("Failed to close session"), e);
            } catch (InterruptedException e) {
                // An interrupted wait restores the thread's interrupt flag and returns without
                // throwing.
                Thread.currentThread().interrupt();
            } finally {
                messageReader = null;
                messageWriter = null;
                socket = null;
                forkedVm = null;
            }
        }

        @Override
        public boolean isClosed() {
            // Also true before start has launched a VM and after a start that failed.
            return forkedVm == null;
        }

        private String describeFailure(String message) {
            return message + describeOutput(buffers);
        }
    }
}
