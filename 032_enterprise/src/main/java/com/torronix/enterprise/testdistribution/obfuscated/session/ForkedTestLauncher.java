/*
 * Runs tests in a separately forked JVM and talks to it over a socket using the launcher message
 * protocol. openSession puts the session id in place of the placeholder in the JVM arguments and
 * hands the result to ForkedSession.start, which forks the launcher main class and opens a
 * protocol writer and reader on the socket. Each output line of the forked JVM is kept in a
 * bounded per-stream buffer and passed to the listener, and the buffered text is appended to the
 * error messages the session builds. A session is started before discoverTests or executeTests;
 * close sends a close command, waits for the JVM to end and clears all session state.
 */
package com.torronix.enterprise.testdistribution.obfuscated.session;

import com.torronix.enterprise.testdistribution.launcher.javaexec.ExecException;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkedJvmLauncher;
import com.torronix.enterprise.testdistribution.launcher.javaexec.JavaForkSpec;
import com.torronix.enterprise.testdistribution.obfuscated.messaging.LauncherProtocol;
import com.torronix.enterprise.testdistribution.obfuscated.model.CloseSessionCommand;
import com.torronix.enterprise.testdistribution.obfuscated.model.DiscoverCommand;
import com.torronix.enterprise.testdistribution.obfuscated.model.ExecuteTestsCommand;
import com.torronix.enterprise.testdistribution.obfuscated.model.ExecutionMarker;
import com.torronix.enterprise.testdistribution.obfuscated.model.JvmOutput;
import com.torronix.enterprise.testdistribution.obfuscated.model.JvmOutputEvent;
import com.torronix.enterprise.testdistribution.obfuscated.model.LauncherMessage;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestPlan;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestsDiscoveredMessage;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.Protocol;
import com.torronix.enterprise.testdistribution.obfuscated.util.Failures;
import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

public class ForkedTestLauncher implements TestLauncher {

    /**
     * Forks the test JVMs; every session this launcher opens forks through this one instance,
     * built on the given executor.
     */
    private final ForkedJvmLauncher launcher;

    public ForkedTestLauncher(ExecutorService executorService) {
        this.launcher = new ForkedJvmLauncher(executorService);
    }

    /**
     * Uses a fresh protocol writer on the given stream rather than the session's protocolWriter;
     * discovery is its only caller.
     */
    private static void writeCommand(DiscoverCommand discoverTestsCommand, OutputStream out) {
        LauncherProtocol.instance()
            .writer(out)
            .write(discoverTestsCommand);
    }

    /**
     * The cast means any reply other than a TestsDiscoveredMessage fails with ClassCastException,
     * which discoverTests wraps as a discovery failure.
     */
    private static TestsDiscoveredMessage readMessage(InputStream in) {
        return (TestsDiscoveredMessage) LauncherProtocol.instance()
            .reader(in)
            .read();
    }

    @Override
    public TestSession openSession(ExecutionMarker sessionId, JavaForkSpec forkOptions, JvmOutputListener listener)
        throws InterruptedException {
        // Example: with placeholder "{id}" and a session id whose string form is "s1", the
        // argument "-Dsession={id}" becomes "-Dsession=s1"; arguments without the placeholder pass
        // through unchanged.
        JavaForkSpec modifiedForkOptions = forkOptions.withJvmArgs(
            PlaceholderReplacer.replacePlaceholders(
                forkOptions.getJvmArgs(),
                forkOptions.getSessionIdPlaceholder(),
                sessionId.toString()
            )
        );

        // The session is returned only after start succeeds; a start that fails after forking has
        // already closed itself, so no half-open session reaches the caller.
        ForkedSession session = new ForkedSession();
        session.start(modifiedForkOptions, listener);
        return session;
    }

    private static void throwIfInterrupted() throws InterruptedException {
        // Thread.interrupted clears the flag, so the interrupt is reported once as the exception
        // rather than also staying set on the thread.
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
    }

    private static Map<JvmOutput.Destination, OutputBuffer> newOutputBuffers() {
        // Both destinations are filled up front so the output handler and describeOutput can look
        // up either buffer without a null check.
        Map<JvmOutput.Destination, OutputBuffer> buffers = new EnumMap<>(JvmOutput.Destination.class);
        buffers.put(JvmOutput.Destination.STD_OUT, new OutputBuffer());
        buffers.put(JvmOutput.Destination.STD_ERR, new OutputBuffer());
        return buffers;
    }

    private static void handleOutput(OutputBuffer buffer, JvmOutput.Destination destination, String line, JvmOutputListener listener) {
        // Buffers the line before notifying the listener, so the line is already part of any error
        // text built afterwards.
        buffer.append(line);
        JvmOutputEvent event = JvmOutputEvent.create(destination, line);
        listener.onJvmOutput(event);
    }

    private static String describeOutput(Map<JvmOutput.Destination, OutputBuffer> buffers) {
        return describeBuffer("Standard output", buffers.get(JvmOutput.Destination.STD_OUT)) +
            describeBuffer("Standard error", buffers.get(JvmOutput.Destination.STD_ERR));
    }

    /**
     * Returns an empty string for an empty buffer so a stream with no output adds nothing to the
     * message. Example: 1500 lines appended and 1200 still held gives, on a new line, "Standard
     * error from JVM (last 1200 of 1500 lines):" followed by the held lines.
     */
    private static String describeBuffer(String outputType, OutputBuffer buffer) {
        if (buffer.isEmpty()) {
            return "";
        }
        int bufferedCount = buffer.getLines().size();
        int totalCount = buffer.getTotalLineCount();
        String restriction = bufferedCount < totalCount
            ? String.format(" (last %d of %d lines)", bufferedCount, totalCount)
            : "";
        String lines = buffer.getLines().stream().collect(Collectors.joining("    ", "    ", ""));
        return String.format("%n%s from JVM%s:%n%s", outputType, restriction, lines);
    }

    /**
     * Package-visible wrapper around throwIfInterrupted; start calls it before forking so an
     * already interrupted thread forks nothing.
     */
    static void checkInterrupted() throws InterruptedException {
        throwIfInterrupted();
    }

    /**
     * Holds one forked JVM and its socket; the four nullable fields are set by start and cleared
     * together by close, and isClosed looks only at launcherSession.
     */
    class ForkedSession implements TestLauncher.TestSession {

        private final Map<JvmOutput.Destination, OutputBuffer> buffers;
        @Nullable
        private ForkedJvmLauncher.ForkedJvm launcherSession;
        @Nullable
        private Socket socket;
        @Nullable
        private Protocol.Writer<? super LauncherMessage> protocolWriter;
        @Nullable
        private Protocol.Reader<? extends LauncherMessage> protocolReader;

        ForkedSession() {
            buffers = newOutputBuffers();
        }

        /**
         * Any fork or connection failure closes whatever was opened so far before rethrowing;
         * ExecException and TimeoutException are reworded through newFailure, other failures
         * become the cause of a new RuntimeException.
         */
        void start(JavaForkSpec forkOptions, JvmOutputListener listener)
            throws InterruptedException {
            checkInterrupted();
            try {
                // The output callback routes each line to the buffer for its destination and to
                // the caller's listener.
                launcherSession = launcher.fork(
                    forkOptions.withJvmArgs(forkOptions.getJvmArgs()),
                    "com.torronix.enterprise.testdistribution.launcher.forked.LauncherMain",
                    (destination, line) -> handleOutput(buffers.get(destination), destination, line, listener)
                );
                socket = launcherSession.getSocket();
                // Writer and reader are opened once per session here and reused by executeTests
                // and close.
                Protocol<LauncherMessage> protocol = LauncherProtocol.instance();
                protocolWriter = protocol.writer(socket.getOutputStream());
                protocolReader = protocol.reader(socket.getInputStream());
            } catch (ExecException | TimeoutException cause) {
                throw closeSuppressing(newFailure("Failed to fork test JVM", cause));
            } catch (IOException | RuntimeException cause) {
                throw closeSuppressing(new RuntimeException(appendOutput("Failed to fork test JVM"), cause));
            }
        }

        @Override
        public TestPlan discoverTests(DiscoverCommand discoverTestsCommand)
            throws InterruptedException {
            // Sends the discover command and blocks for the test plan inside
            // launcherSession.execute. Unlike start and executeTests, a failure here does not
            // close the session, so the caller still owns it and must close it.
            try {
                return Objects.requireNonNull(launcherSession)
                    .execute(
                        () -> {
                            writeCommand(discoverTestsCommand, Objects.requireNonNull(socket).getOutputStream());
                            TestsDiscoveredMessage testsDiscoveredMessage = readMessage(socket.getInputStream());
                            return testsDiscoveredMessage.getTestPlan();
                        }
                    );
            } catch (ExecException | TimeoutException cause) {
                throw newFailure("Failure during test discovery", cause);
            } catch (IOException | RuntimeException cause) {
                throw new RuntimeException(appendOutput("Failure during test discovery"), cause);
            }
        }

        /**
         * Passes Failures.withMessage a mapping that turns the cause's message into "prefix:
         * message" followed by the buffered JVM output, with RuntimeException as the type to
         * build.
         */
        private RuntimeException newFailure(String prefix, Exception failure) {
            return Failures.withMessage(
                failure,
                RuntimeException::new,
                message -> appendOutput(String.format("%s: %s", prefix, message))
            );
        }

        @Override
        public SessionResult executeTests(ExecuteTestsCommand executeTestsCommand, TestEventListener listener)
            throws InterruptedException {
            // On a closed session the requireNonNull throws NullPointerException inside the try,
            // so it too is wrapped as an execution failure, and closeSuppressing then finds the
            // session closed and does nothing more. Any other failure closes the session.
            try {
                return Objects.requireNonNull(launcherSession, "Launcher session closed")
                    .execute(
                        () -> {
                            Objects.requireNonNull(protocolWriter).write(executeTestsCommand);
                            return new SessionReader(listener).readResult(Objects.requireNonNull(protocolReader));
                        }
                    );
            } catch (ExecException | TimeoutException cause) {
                throw closeSuppressing(newFailure("Failure during test execution", cause));
            } catch (IOException | RuntimeException cause) {
                throw closeSuppressing(new RuntimeException(appendOutput("Failure during test execution"), cause));
            }
        }

        /**
         * Any close failure is attached to the original error as suppressed, so the original
         * error is still the one thrown.
         */
        private RuntimeException closeSuppressing(RuntimeException failure) {
            try {
                close();
            } catch (Exception suppressed) {
                failure.addSuppressed(suppressed);
            }
            return failure;
        }

        @Override
        public void close() {
            // Makes repeated close calls no-ops, including after a failed start or execution has
            // already closed the session.
            if (isClosed()) {
                return;
            }
            try {
                // The try-with-resources closes the forked JVM handle on every exit from this
                // block, including the early return for a missing or unconnected socket.
                try (ForkedJvmLauncher.ForkedJvm ignored = launcherSession) {
                    if (socket == null || !socket.isConnected()) {
                        return;
                    }
                    try {
                        // Asks the launcher to end the session and waits for the JVM to exit; with
                        // launcherSession set, protocolWriter is null only when start failed
                        // before opening it.
                        if (protocolWriter != null) {
                            protocolWriter.write(CloseSessionCommand.create());
                            try {
                                Objects.requireNonNull(launcherSession).awaitTermination();
                            } catch (TimeoutException timeout) {
                                throw new RuntimeException(
                                    appendOutput("Failed to terminate session's forked VM within timeout"), timeout
                                );
                            }
                        }
                    } finally {
                        // Runs whether or not the write or the wait succeeded, so this path always
                        // attempts to close the socket.
                        socket.close();
                    }
                }
            } catch (IOException cause) {
                throw new RuntimeException(appendOutput("Failure while closing session"), cause);
            } catch (InterruptedException interrupted) {
                // An interrupt while closing is not rethrown, since close declares no checked
                // exception; restoring the flag lets callers still see it.
                Thread.currentThread().interrupt();
            } finally {
                // Clearing state in finally marks the session closed even when closing threw, so a
                // second close returns at once.
                protocolReader = null;
                protocolWriter = null;
                socket = null;
                launcherSession = null;
            }
        }

        @Override
        public boolean isClosed() {
            return launcherSession == null;
        }

        /**
         * Example: appendOutput("Failure during test discovery") yields that text followed by the
         * standard output section and then the standard error section, each omitted when its
         * buffer is empty.
         */
        private String appendOutput(String message) {
            return message + describeOutput(buffers);
        }

    }

}
