/*
 * Starts a forked test JVM for each session and talks to it through the process's socket using
 * protocol messages. start puts the session id into the JVM arguments, then ForkedSession.fork
 * launches the forked main class, sends each stdout and stderr line to a bounded per-stream buffer
 * and to the SessionListener, and opens a writer and reader on the socket. execute sends a
 * discovery request and reads back the test plan, and runTests writes the execution command and
 * reads the result through ResultReader. Both depend on fork having succeeded, and close sends the
 * close command, waits for the process and clears all session state. Failure messages include the
 * buffered JVM output, and failures in fork and runTests also close the session.
 */
package com.torronix.enterprise.testdistribution.obfuscated.session2;

import com.torronix.enterprise.testdistribution.launcher.javaexec.ExecException;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkedProcessLauncher;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkedProcessLauncher.ForkedProcess;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.CloseSessionCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecuteTestPlanCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.JvmOutputMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ProtocolMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestDestination.Destination;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestRunRequest;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestsDiscoveredMessage;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.BaseSerializerModule;
import com.torronix.enterprise.testdistribution.obfuscated.protocol2.MessageProtocol;
import com.torronix.enterprise.testdistribution.obfuscated.protocol2.MessageProtocol.MessageReader;
import com.torronix.enterprise.testdistribution.obfuscated.protocol2.MessageProtocol.MessageWriter;
import com.torronix.enterprise.testdistribution.obfuscated.unsupported.ExceptionTranslator;
import com.torronix.nullability.Nullable;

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

public class DefaultLauncher implements ExecutionLauncher {

    /**
     * Shared by every session this launcher starts, and closed only by this launcher's close().
     */
    private final ForkedProcessLauncher processLauncher = new ForkedProcessLauncher();

    @Override
    public void close() {
        this.processLauncher.close();
    }

    /**
     * Opens a new writer on the given stream on each call instead of using the session's
     * protocolWriter.
     */
    private static void writeDiscoverTestsCommand(TestRunRequest discoverTestsCommand, OutputStream out) {
        BaseSerializerModule.getMessageTypes().writer(out).write(discoverTestsCommand);
    }

    /**
     * If the JVM replies with any other message type, the cast throws ClassCastException, and
     * execute wraps that as a discovery failure.
     */
    private static TestsDiscoveredMessage readTestsDiscoveredMessage(InputStream in) {
        return (TestsDiscoveredMessage) BaseSerializerModule.getMessageTypes().reader(in).read();
    }

    @Override
    public Session start(SessionId sessionId, ForkOptions forkOptions, SessionListener listener)
            throws InterruptedException {
        // For example, with placeholder "{sid}", the argument "-Dsession={sid}" becomes
        // "-Dsession=" followed by sessionId.toString(). All other arguments pass through
        // unchanged.
        ForkOptions modifiedForkOptions = forkOptions.withJvmArgs(ArgumentPlaceholders.replacePlaceholders(
                forkOptions.jvmArgs(),
                forkOptions.sessionIdPlaceholder(),
                sessionId.toString()));
        ForkedSession session = new ForkedSession(sessionId);
        session.fork(modifiedForkOptions, listener);
        return session;
    }

    private static void throwIfInterrupted() throws InterruptedException {
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
    }

    private static Map<Destination, OutputBuffer> newOutputBuffers() {
        // Holds one buffer each for STD_OUT and STD_ERR, each with the default 1,000,000-character
        // cap. describeOutput reads exactly these two keys.
        Map<Destination, OutputBuffer> buffers = new EnumMap<>(Destination.class);
        buffers.put(Destination.STD_OUT, new OutputBuffer());
        buffers.put(Destination.STD_ERR, new OutputBuffer());
        return buffers;
    }

    private static void emitOutputLine(
            OutputBuffer buffer,
            Destination destination,
            String line,
            SessionListener listener) {
        // The line is buffered before the listener is called, so it stays available for failure
        // messages even if the listener throws.
        buffer.addLine(line);
        JvmOutputMessage event = JvmOutputMessage.create(destination, line);
        listener.onJvmOutput(event);
    }

    private static String describeOutput(Map<Destination, OutputBuffer> buffers) {
        return describeStream("Standard output", buffers.get(Destination.STD_OUT))
                + describeStream("Standard error", buffers.get(Destination.STD_ERR));
    }

    private static String describeStream(String outputType, OutputBuffer buffer) {
        // An empty stream adds nothing, so a failure message lists only the streams that produced
        // output.
        if (buffer.isEmpty()) {
            return "";
        }
        int bufferedCount = buffer.getLines().size();
        int totalCount = buffer.getTotalLineCount();
        // totalCount includes lines the buffer has dropped. With 3 of 10 lines kept, the header
        // reads " (last 3 of 10 lines)".
        String restriction = bufferedCount < totalCount
                ? String.format(" (last %d of %d lines)", bufferedCount, totalCount)
                : "";
        // Puts four spaces before the first line and four spaces between lines. No separator is
        // added beyond that.
        String lines = buffer.getLines().stream().collect(Collectors.joining("    ", "    ", ""));
        return String.format("%n%s from JVM%s:%n%s", outputType, restriction, lines);
    }

    /**
     * Thread.interrupted clears the flag as it checks, so the interrupt is handed on as the thrown
     * exception.
     */
    static void checkNotInterrupted() throws InterruptedException {
        throwIfInterrupted();
    }

    class ForkedSession implements Session {

        /**
         * Filled by the output callback from fork onward, and read only when building failure
         * messages.
         */
        private final Map<Destination, OutputBuffer> outputBuffers = newOutputBuffers();
        private final SessionId sessionId;
        /**
         * Set by fork and set back to null by close. isRunning and close both test this field.
         */
        @Nullable
        private ForkedProcess forkedProcess;
        @Nullable
        private Socket socket;
        @Nullable
        private MessageWriter<? super ProtocolMessage> protocolWriter;
        @Nullable
        private MessageReader<? extends ProtocolMessage> protocolReader;

        ForkedSession(SessionId sessionId) {
            this.sessionId = sessionId;
        }

        @Override
        public SessionId getConfig() {
            return sessionId;
        }

        void fork(ForkOptions forkOptions, SessionListener listener) throws InterruptedException {
            checkNotInterrupted();
            try {
                // Each line the child writes goes to the buffer for its destination and then to
                // the listener, through emitOutputLine.
                forkedProcess = processLauncher.launch(
                        forkOptions.withJvmArgs(forkOptions.jvmArgs()),
                        "com.torronix.enterprise.testdistribution.launcher.forked.LauncherMain",
                        (destination, line) -> emitOutputLine(outputBuffers.get(destination), destination, line, listener));
                socket = forkedProcess.getSocket();
                MessageProtocol<ProtocolMessage> protocol = BaseSerializerModule.getMessageTypes();
                // The writer and reader wrap the same socket streams that execute later writes to
                // and reads from directly.
                protocolWriter = protocol.writer(socket.getOutputStream());
                protocolReader = protocol.reader(socket.getInputStream());
            }
            catch (ExecException | TimeoutException cause) {
                // Both catch paths tear down whatever fork set up. If launch itself threw,
                // forkedProcess is still null and close returns at once.
                throw closeAfterFailure(wrapFailure(cause, RuntimeException::new, "Failed to fork test JVM"));
            }
            catch (IOException | RuntimeException cause) {
                throw closeAfterFailure(new RuntimeException(withJvmOutput("Failed to fork test JVM"), cause));
            }
        }

        @Override
        public TestDiscoveryResult execute(TestRunRequest discoverTestsCommand) throws InterruptedException {
            try {
                // The discovery exchange goes through forkedProcess.call. Unlike runTests, a
                // failure here is wrapped but the session is not closed.
                return Objects.requireNonNull(forkedProcess).call(() -> {
                    writeDiscoverTestsCommand(discoverTestsCommand, Objects.requireNonNull(socket).getOutputStream());
                    TestsDiscoveredMessage testsDiscoveredMessage = readTestsDiscoveredMessage(socket.getInputStream());
                    return TestDiscoveryResult.create(testsDiscoveredMessage.getTestPlan(), testsDiscoveredMessage.getMustRunTests());
                });
            } catch (ExecException | TimeoutException e) {
                throw wrapFailure(e, RuntimeException::new, "Failure during test discovery");
            } catch (IOException | RuntimeException e) {
                throw new RuntimeException(withJvmOutput("Failure during test discovery"), e);
            }
        }

        @Override
        public TestResult runTests(
                ExecuteTestPlanCommand executeTestsCommand,
                MessageListener listener) throws InterruptedException {
            try {
                // On a closed session this requireNonNull throws a NullPointerException with
                // "Launcher session closed". That exception is caught below as a RuntimeException,
                // wrapped with the JVM output, and the session is closed again.
                return Objects.requireNonNull(forkedProcess, "Launcher session closed").call(() -> {
                    Objects.requireNonNull(protocolWriter).write(executeTestsCommand);
                    return new ResultReader(listener).readResult(Objects.requireNonNull(protocolReader));
                });
            } catch (ExecException | TimeoutException cause) {
                // ExecException and TimeoutException get a translated message with a prefix. Other
                // failures are wrapped as the cause of a new RuntimeException.
                throw closeAfterFailure(wrapFailure(cause, RuntimeException::new, "Failure during test execution"));
            } catch (IOException | RuntimeException cause) {
                throw closeAfterFailure(new RuntimeException(withJvmOutput("Failure during test execution"), cause));
            }
        }

        /**
         * Tears the session down after a fatal error without losing the original failure; close
         * errors are attached as suppressed.
         */
        private RuntimeException closeAfterFailure(RuntimeException failure) {
            try {
                close();
            } catch (Exception e) {
                failure.addSuppressed(e);
            }
            return failure;
        }

        @Override
        public void close() {
            if (isRunning()) {
                // already closed
                return;
            }
            // The order is: send the close command, wait for the process, close the socket in
            // finally even if writing or waiting fails, and then try-with-resources closes the
            // process.
            try (ForkedProcess process = Objects.requireNonNull(forkedProcess)) {
                if (socket != null && socket.isConnected()) {
                    try {
                        Objects.requireNonNull(protocolWriter).write(CloseSessionCommand.create());
                        process.waitFor();
                    }
                    finally {
                        socket.close();
                    }
                }
            }
            catch (InterruptedException e) {
                // An interrupt during the wait ends close without throwing, but the interrupt flag
                // is restored for the caller.
                Thread.currentThread().interrupt();
            }
            catch (ExecException cause) {
                throw wrapFailure(cause, ExecException::new, "Failure closing session");
            }
            catch (Exception cause) {
                throw new RuntimeException(withJvmOutput("Failure closing session"), cause);
            }
            finally {
                // Cleared on every path, including failures, so later calls treat the session as
                // closed and runTests fails with the closed-session message.
                this.protocolReader = null;
                this.protocolWriter = null;
                this.socket = null;
                this.forkedProcess = null;
            }
        }

        @Override
        public boolean isRunning() {
            return forkedProcess == null;
        }

        /**
         * The cast is unchecked, and T comes from creator. The message mapper formats "prefix:
         * message" and then appends the buffered JVM output.
         */
        private <T extends Exception> T wrapFailure(Exception failure, BiFunction<String, Throwable, T> creator, String prefix) {
            return (T) ExceptionTranslator.translate(failure, creator, message -> withJvmOutput(String.format("%s: %s", prefix, message)));
        }

        private String withJvmOutput(String message) {
            // For example, "Failed to fork test JVM" followed by a "Standard output from JVM"
            // section and a "Standard error from JVM" section, each only if that stream is
            // non-empty.
            return message + describeOutput(outputBuffers);
        }
    }
}
