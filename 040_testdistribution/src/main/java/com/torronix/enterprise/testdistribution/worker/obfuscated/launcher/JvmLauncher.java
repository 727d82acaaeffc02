/*
 * Forks a test JVM for each session and drives it over a socket. launch puts the session id into
 * the JVM arguments and starts a ForkedSession. The session launches the JVM, accepts its
 * connection and builds a command writer and a response reader. In executeTests, the task handed
 * to the forked connection writes one command and lets ResultReader consume responses until an
 * outcome arrives. close sends an empty message, waits for the exit and releases everything. Both
 * of the child's output streams are kept in bounded buffers, so any failure message can quote the
 * latest output.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.launcher;

import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkedTestLauncher;
import com.torronix.enterprise.testdistribution.common.messaging.MessageCodec.MessageReader;
import com.torronix.enterprise.testdistribution.common.messaging.MessageCodec.MessageWriter;
import com.torronix.enterprise.testdistribution.launcher.protocol.serialization.codec.LauncherCodec;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestRunCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.JvmOutput;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.JvmOutputEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestMessage;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.SessionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.EmptyMessage;
import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.net.Socket;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class JvmLauncher implements Launcher {

    private final ForkedTestLauncher launcher;

    /**
     * The executor is handed to ForkedTestLauncher; this class itself never submits work to it.
     */
    public JvmLauncher(ExecutorService executorService) {
        this.launcher = new ForkedTestLauncher(executorService);
    }

    @Override
    public Session launch(SessionId sessionId, ForkOptions forkOptions, OutputListener outputListener) throws InterruptedException {

        // Every occurrence of the session id placeholder in each JVM argument becomes this
        // session's id before the fork, so the child can learn which session it serves.
        ForkOptions modifiedForkOptions =
                forkOptions.withJvmArgs(
                        JvmArgsReplacer.replacePlaceholders(
                                forkOptions.getJvmArgs(),
                                forkOptions.getSessionIdPlaceholder(),
                                sessionId.toString()
                        )
                );

        ForkedSession forkedSession = new ForkedSession();

        // If start fails, it has already closed the session and thrown, so a half-started session
        // is never returned.
        forkedSession.start(modifiedForkOptions, outputListener);

        return forkedSession;
    }

    /**
     * Holds one forked JVM and its socket. All four nullable fields are null before start succeeds
     * and again after close, and isClosed relies on this.
     */
    class ForkedSession implements Session {

        /**
         * Both destinations are present from construction, so the forwarder and describeOutputs
         * never see a missing buffer, even before any output arrives.
         */
        private final Map<JvmOutput.Destination, OutputBuffer> outputBuffers = newOutputBuffers();
        @Nullable
        private ForkedTestLauncher.ForkedConnection forkedVm;
        @Nullable
        private Socket socket;
        @Nullable
        private MessageWriter<TestMessage> commandWriter;
        @Nullable
        private MessageReader<TestMessage> responseReader;

        void start(ForkOptions forkOptions, OutputListener outputListener) throws InterruptedException {
            // Thread.interrupted clears the flag, so an already interrupted caller gets
            // InterruptedException and no JVM is forked.
            checkNotInterrupted();
            try {
                List<String> jvmArgs = jvmArgsWithOpens(forkOptions);

                // Every line the child prints on either stream goes to forwardLine with that
                // stream's buffer, so later error messages can include it.
                forkedVm = launcher.launch(forkOptions.withJvmArgs(jvmArgs),
                        "com.torronix.enterprise.testdistribution.launcher.forked.LauncherMain",
                        (destination, line) -> forwardLine(outputBuffers.get(destination), destination, line, outputListener));
                // The reader and writer must wrap this socket's streams; they are created only
                // after the connection is accepted.
                socket = forkedVm.acceptConnection();
                commandWriter = LauncherCodec.writer(socket.getOutputStream());
                responseReader = LauncherCodec.reader(socket.getInputStream());
            } catch (IOException | RuntimeException e) {
                // closeAndWrap tears down whatever was already created, for example a forked JVM
                // whose connection failed, and the message carries the buffered output.
                throw closeAndWrap(new RuntimeException(appendOutput("Failed to fork test JVM"), e));
            }
        }

        private List<String> jvmArgsWithOpens(ForkOptions forkOptions) {
            // On Java 9 or later, one --add-opens pair is appended per opened package. For
            // example, java.lang adds "--add-opens" and "java.base/java.lang=ALL-UNNAMED", which
            // is six extra arguments for the three packages. Older executables keep their
            // arguments unchanged.
            return forkOptions.getExecutable().isJava9OrLater()
                    ? Stream.concat(
                            forkOptions.getJvmArgs().stream(),
                            com.torronix.enterprise.testdistribution.worker.obfuscated.serialization.ReflectionAccess.openedPackages.stream().flatMap(pkg -> Stream.of("--add-opens", "java.base/" + pkg + "=ALL-UNNAMED"))
                    )
                    .collect(Collectors.toList())
                    : forkOptions.getJvmArgs();
        }

        @Override
        public TestExecutionOutcome executeTests(TestRunCommand executeTestsCommand, TestEventListener listener) throws InterruptedException {
            try {
                // After close, forkedVm is null and this throws NullPointerException with
                // "Launcher session closed", which the catch below wraps like any other failure.
                // The command must be written before reading, because responses arrive on the same
                // socket.
                return Objects.requireNonNull(forkedVm, "Launcher session closed").execute(() -> {
                    Objects.requireNonNull(commandWriter).write(executeTestsCommand);
                    return new ResultReader(listener).readResult(Objects.requireNonNull(responseReader));
                });
            } catch (IOException | RuntimeException e) {
                throw closeAndWrap(new RuntimeException(appendOutput("Failed to execute tests"), e));
            }
        }

        /**
         * Closes the session before the error reaches the caller. A failure while closing is
         * attached as suppressed, so the original cause stays the primary exception.
         */
        private RuntimeException closeAndWrap(RuntimeException e) {
            try {
                close();
            } catch (Exception closeException) {
                e.addSuppressed(closeException);
            }
            return e;
        }

        @Override
        public void close() {
            // This makes close idempotent: the second and later calls, and calls after a failed
            // start, return at once.
            if (isClosed()) {
                return;
            }
            try {
                // Try-with-resources closes the forked connection after the socket block,
                // including when it throws. A null resource is simply skipped.
                try (ForkedTestLauncher.ForkedConnection ignored = forkedVm) {
                    if (socket != null && socket.isConnected()) {
                        try {
                            if (commandWriter != null) {
                                // The empty message is written before waiting for the exit; after
                                // writing it, close waits for the child to exit, and a timeout
                                // becomes a RuntimeException quoting the buffered output.
                                commandWriter.write(EmptyMessage.create());
                                // Wait for the JVM to terminate
                                try {
                                    Objects.requireNonNull(forkedVm).waitForExit();
                                } catch (TimeoutException e) {
                                    throw new RuntimeException(appendOutput("Failed to terminate session's forked VM within timeout"), e);
                                }
                            }
                        } finally {
                            socket.close();
                        }
                    }
                }
            } catch (IOException e) {
                throw new RuntimeException(appendOutput("Failed to close session"), e);
            } catch (InterruptedException e) {
                // The interrupt flag is restored instead of throwing, so close keeps its signature
                // without checked exceptions and the caller can still see the interruption.
                Thread.currentThread().interrupt();
            } finally {
                // Clearing the fields in finally marks the session closed even when closing
                // failed, so a later close or executeTests will not reuse a broken connection.
                responseReader = null;
                commandWriter = null;
                socket = null;
                forkedVm = null;
            }
        }

        public boolean isClosed() {
            return forkedVm == null;
        }

        /**
         * The message gets a section for each non-empty stream; with no output at all it is
         * returned unchanged.
         */
        private String appendOutput(String message) {
            return message + describeOutputs(outputBuffers);
        }
    }

    private static void checkNotInterrupted() throws InterruptedException {
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
    }

    private static Map<JvmOutput.Destination, OutputBuffer> newOutputBuffers() {
        Map<JvmOutput.Destination, OutputBuffer> outputBuffers = new EnumMap<>(JvmOutput.Destination.class);
        outputBuffers.put(JvmOutput.Destination.STD_OUT, new OutputBuffer());
        outputBuffers.put(JvmOutput.Destination.STD_ERR, new OutputBuffer());
        return outputBuffers;
    }

    /**
     * The line is buffered before the listener is called, so the buffer already holds it if the
     * listener throws.
     */
    private static void forwardLine(OutputBuffer buffer, JvmOutput.Destination destination, String line, OutputListener outputListener) {
        buffer.append(line);
        JvmOutputEvent outputEvent = JvmOutputEvent.create(destination, line);
        outputListener.onJvmOutput(outputEvent);
    }

    private static String describeOutputs(Map<JvmOutput.Destination, OutputBuffer> outputBuffers) {
        return describeBuffer("Standard output", outputBuffers.get(JvmOutput.Destination.STD_OUT)) + describeBuffer("Standard error", outputBuffers.get(JvmOutput.Destination.STD_ERR));
    }

    private static String describeBuffer(String outputType, OutputBuffer outputBuffer) {
        // Empty streams add nothing, so a message lists only the streams that produced output.
        if (outputBuffer.isEmpty()) {
            return "";
        }
        int bufferedLineCount = outputBuffer.lines().size();
        int totalLineCount = outputBuffer.totalCount();
        // The note appears only after lines were dropped. For example, 3 kept out of 5 printed
        // gives " (last 3 of 5 lines)".
        String truncationInfo = bufferedLineCount < totalLineCount ? String.format(" (last %d of %d lines)", bufferedLineCount, totalLineCount) : "";
        // Each line ends with its own line break, so four spaces before each line indent it.
        String bufferedLines = outputBuffer.lines().stream().collect(Collectors.joining("    ", "    ", ""));
        // %n puts the header on its own line with the platform line separator. The indented lines
        // follow right after the colon.
        return String.format("%n%s from JVM%s:%n%s", outputType, truncationInfo, bufferedLines);
    }

}
