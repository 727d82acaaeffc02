/*
 * Runs tests in a separate JVM and talks to it over a socket. startSession puts the session id
 * into the JVM arguments and starts a ForkedSession. Its start forks a JVM running the forked
 * LauncherMain class, buffers each stdout and stderr line while forwarding it to the listener, and
 * opens a protocol writer and reader on the process socket. discoverTests and executeTests each
 * send one command and read the replies inside the forked process's execute call. close sends a
 * Ping, waits for the process to exit and clears all session state, after which isClosed is true.
 * Failure messages carry the buffered JVM output.
 */
package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.common.util.OpenedJavaBasePackages;
import com.torronix.enterprise.testdistribution.common.util.io.MessageReader;
import com.torronix.enterprise.testdistribution.common.util.io.MessageWriter;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.javaexec.JavaExecForker;
import com.torronix.enterprise.testdistribution.launcher.protocol.registry.MessageTypeRegistry;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.OutputMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.Ping;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ProtocolMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionOutputEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestClassesSelected;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlanMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestRunStarted;
import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ForkingTestLauncher implements TestLauncher {

    /**
     * One forker, built on the given executor service, is shared by every session this launcher
     * starts.
     */
    private final JavaExecForker javaExecLauncher;

    public ForkingTestLauncher(ExecutorService executorService) {
        this.javaExecLauncher = new JavaExecForker(executorService);
    }

    /**
     * Builds a fresh writer on the given stream for each call instead of reusing the session's
     * commandWriter.
     */
    private static void sendDiscoverTestsCommand(TestClassesSelected discoverTestsCommand, OutputStream out) {
        MessageTypeRegistry.messageTypes.newWriter(out).write(discoverTestsCommand);
    }

    /**
     * Reads exactly one message and casts it, so any other message type raises ClassCastException,
     * which discoverTests wraps with the buffered output.
     */
    private static TestPlanMessage readTestsDiscoveredMessage(InputStream in) {
        return (TestPlanMessage) MessageTypeRegistry.messageTypes.newReader(in).read();
    }

    @Override
    public TestSession startSession(SessionId sessionId, ForkOptions forkOptions, JvmOutputListener listener)
        throws InterruptedException {

        // If the placeholder is "{id}", an argument "-Dx={id}" becomes "-Dx=" followed by the
        // session id string, and arguments without the placeholder pass through unchanged.
        ForkOptions modifiedForkOptions = forkOptions.withJvmArgs(ArgumentSubstitutions.replacePlaceholders(
            forkOptions.getJvmArgs(), forkOptions.getSessionIdPlaceholder(), sessionId.toString())
        );

        // If start fails it closes the session before rethrowing, so callers only ever receive a
        // started session.
        ForkingTestLauncher.ForkedSession session = new ForkingTestLauncher.ForkedSession();
        session.start(modifiedForkOptions, listener);
        return session;
    }

    /**
     * Thread.interrupted clears the flag, so the thrown InterruptedException is the only remaining
     * signal of the interrupt.
     */
    private static void throwIfInterrupted() throws InterruptedException {
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
    }

    /**
     * Only STD_OUT and STD_ERR get buffers, so a line for any other destination would find no
     * buffer.
     */
    private static Map<OutputMessage.OutputDestination, OutputBuffer> createOutputBuffers() {
        Map<OutputMessage.OutputDestination, OutputBuffer> buffers = new EnumMap<>(OutputMessage.OutputDestination.class);
        buffers.put(OutputMessage.OutputDestination.STD_OUT, new OutputBuffer());
        buffers.put(OutputMessage.OutputDestination.STD_ERR, new OutputBuffer());
        return buffers;
    }

    /**
     * The line is buffered before the listener is called, so it still appears in failure summaries
     * if the listener throws.
     */
    private static void forwardOutputLine(OutputBuffer buffer, OutputMessage.OutputDestination destination, String line, JvmOutputListener listener) {
        buffer.append(line);
        SessionOutputEvent event = SessionOutputEvent.create(destination, line);
        listener.onJvmOutput(event);
    }

    /**
     * Standard output comes first, then standard error; when both buffers are empty the result is
     * "" and the message is left unchanged.
     */
    private static String formatBufferedOutput(Map<OutputMessage.OutputDestination, OutputBuffer> buffers) {
        return formatOutputSection("Standard output", buffers.get(OutputMessage.OutputDestination.STD_OUT)) +
            formatOutputSection("Standard error", buffers.get(OutputMessage.OutputDestination.STD_ERR));
    }

    /**
     * With 3 lines held out of 10 received, the header reads "Standard output from JVM (last 3 of
     * 10 lines):"; when all are held, no count is shown.
     */
    private static String formatOutputSection(String outputType, OutputBuffer buffer) {
        if (buffer.isEmpty()) {
            return "";
        } else {
            int bufferedCount = buffer.getLines().size();
            int totalCount = buffer.getTotalLineCount();
            String restriction = bufferedCount < totalCount
                ? String.format(" (last %d of %d lines)", bufferedCount, totalCount)
                : "";
            // Every line gets a four-space prefix, and no separator is added between lines.
            String lines = buffer.getLines().stream().collect(Collectors.joining("    ", "    ", ""));
            return String.format("%n%s from JVM%s:%n%s", outputType, restriction, lines);
        }
    }

    class ForkedSession implements TestSession {

        /**
         * Filled by the fork's output callback and read whenever a failure message is built, for
         * the whole life of the session.
         */
        private final Map<OutputMessage.OutputDestination, OutputBuffer> outputBuffers = ForkingTestLauncher.createOutputBuffers();

        /**
         * Null before start and after close; isClosed depends only on this field.
         */
        @Nullable
        private JavaExecForker.ForkedProcess forkedVm;

        @Nullable
        private Socket socket;

        @Nullable
        private MessageWriter<? super ProtocolMessage> commandWriter;

        @Nullable
        private MessageReader<? extends ProtocolMessage> messageReader;

        /**
         * Must run before any other session method. The interrupt check comes first, so no JVM is
         * forked when the thread is already interrupted.
         */
        void start(ForkOptions forkOptions, JvmOutputListener listener) throws InterruptedException {
            checkNotInterrupted();
            try {
                List<String> jvmArgs = jvmArgs(forkOptions);
                // Each output line is routed to its destination's buffer and passed on to the
                // listener.
                forkedVm = javaExecLauncher.fork(
                    forkOptions.withJvmArgs(jvmArgs),
                    "com.torronix.enterprise.testdistribution.launcher.forked.LauncherMain",
                    (destination, line) -> {
                        OutputBuffer buffer = outputBuffers.get(destination);
                        forwardOutputLine(buffer, destination, line, listener);
                    });

                // The writer and reader made from this socket's streams are used by executeTests
                // and by close's Ping.
                socket = forkedVm.getSocket();
                commandWriter = MessageTypeRegistry.messageTypes.newWriter(socket.getOutputStream());

                messageReader = MessageTypeRegistry.messageTypes.newReader(socket.getInputStream());
            } catch (IOException | RuntimeException e) {
                // Releases whatever start had already created and attaches any close failure as a
                // suppressed exception.
                throw closeAndRethrow(new RuntimeException(appendOutputSummary("Failed to fork test JVM"), e));
            }
        }

        /**
         * For a package p, the list gains the two arguments "--add-opens" and
         * "java.base/p=ALL-UNNAMED".
         */
        private List<String> jvmArgs(ForkOptions forkOptions) {
            if (forkOptions.getJvm().supportsAddOpens()) {
                // open the listed java.base packages to the unnamed module
                return Stream.concat(forkOptions.getJvmArgs().stream(), OpenedJavaBasePackages.NAMES.stream()
                    .flatMap(packageName -> Stream.of("--add-opens", "java.base/" + packageName + "=ALL-UNNAMED"))
                ).collect(Collectors.toList());
            } else {
                // JVMs without add-opens support get the arguments unchanged.
                return forkOptions.getJvmArgs();
            }
        }

        @Override
        public TestPlan discoverTests(TestClassesSelected discoverTestsCommand) throws InterruptedException {
            try {
                // Unlike executeTests, a failure here is wrapped with the buffered output but the
                // session is left open.
                return Objects.requireNonNull(forkedVm).execute(() -> {

                    ForkingTestLauncher.sendDiscoverTestsCommand(discoverTestsCommand, Objects.requireNonNull(socket).getOutputStream());

                    TestPlanMessage testsDiscoveredMessage = ForkingTestLauncher.readTestsDiscoveredMessage(socket.getInputStream());

                    return testsDiscoveredMessage.getTestPlan();
                });
            } catch (IOException | RuntimeException e) {
                throw new RuntimeException("Failed to discover tests" + formatBufferedOutput(outputBuffers), e);
            }
        }

        @Override
        public TestExecutionResult executeTests(TestRunStarted executeTestsCommand, TestEventListener listener) throws InterruptedException {
            try {
                // After close, forkedVm is null, so the call fails with "Launcher session closed",
                // which is then wrapped and rethrown.
                return Objects.requireNonNull(forkedVm, "Launcher session closed").execute(() -> {
                    Objects.requireNonNull(commandWriter).write(executeTestsCommand);

                    // Progress events go to the listener until a terminal message decides the
                    // result.
                    return new TestMessageReader(listener).readResult(Objects.requireNonNull(messageReader));
                });
            } catch (IOException | RuntimeException cause) {
                throw closeAndRethrow(new RuntimeException(appendOutputSummary("Failed to execute tests"), cause));
            }
        }

        /**
         * Returns the exception instead of throwing it, so callers can write "throw
         * closeAndRethrow(...)".
         */
        private RuntimeException closeAndRethrow(RuntimeException failure) {
            try {
                close();
            } catch (Exception e) {
                failure.addSuppressed(e);
            }
            return failure;
        }

        @Override
        public void close() {
            // Repeated calls return here, which makes close idempotent.
            if (isClosed()) {
                return;
            }

            // Try-with-resources closes the process after the ping, the wait and the socket close,
            // even if any of them fails.
            try (JavaExecForker.ForkedProcess ignored = forkedVm) {
                // The ping is sent only over a connected socket; otherwise the process is simply
                // closed.
                if (socket != null && socket.isConnected()) {
                    try {
                        if (commandWriter != null) {
                            // ask the forked VM to stop, then wait for it to exit
                            commandWriter.write(Ping.create());

                            try {
                                Objects.requireNonNull(forkedVm).awaitTermination();
                            } catch (TimeoutException e) {
                                // The timeout is rethrown with the buffered output, and the socket
                                // is still closed by the finally block.
                                throw new RuntimeException(appendOutputSummary("Failed to terminate session's forked VM within timeout"), e);
                            }
                        }
                    } finally {
                        socket.close();
                    }
                }
            } catch (IOException e) {
                throw new RuntimeException(appendOutputSummary("Failed to close session"), e);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and close returns normally, leaving the caller to
                // notice the flag.
                Thread.currentThread().interrupt();
            } finally {
                // Fields are cleared whatever the outcome, so even a failed close leaves the
                // session closed.
                messageReader = null;
                commandWriter = null;
                socket = null;
                forkedVm = null;
            }
        }

        @Override
        public boolean isClosed() {
            return forkedVm == null;
        }

        /**
         * Uses the output buffered up to the moment of the call.
         */
        private String appendOutputSummary(String message) {
            return message + formatBufferedOutput(outputBuffers);
        }

    }

    /**
     * Package-level entry point to the interrupt check, for callers outside this class.
     */
    static void checkNotInterrupted() throws InterruptedException {
        ForkingTestLauncher.throwIfInterrupted();
    }
}
