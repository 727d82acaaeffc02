/*
 * Each test writes protocol messages to a forked main over a loopback socket and reads the
 * replies. LauncherMain discovers, then runs with retries until an EmptyMessage arrives;
 * DiscovererMain answers one selection with a plan; the two ExecutorMain classes run a given plan
 * and report events that end in RetryProgress. Forked owns the child process, server socket,
 * connection and stderr file, and its close releases all of them. Every blocking step is bounded
 * by 60 seconds.
 */
package com.torronix.enterprise.testdistribution.launcher.forked;

import com.torronix.enterprise.testdistribution.common.messaging.MessageCodec.MessageReader;
import com.torronix.enterprise.testdistribution.common.messaging.MessageCodec.MessageWriter;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.EmptyMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryConfig;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryProgress;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFilters;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestOutput;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestPlan2;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestPlanMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestResult.TestStatus;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestRunCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestSelection;
import com.torronix.enterprise.testdistribution.launcher.protocol.serialization.codec.LauncherCodec;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Starts each forked main in a child JVM with a port to connect back to, and talks to it with
 * LauncherCodec as the process that forks it does.
 */
class ForkedLaunchersTest {

    /** The tests the forked JVMs discover and run; not run by the build itself (nested class). */
    static class Sample {
        @Test
        void passes() {
            // The launcher test expects this line back as TestOutput.
            System.out.println("hello from passes");
        }

        @Test
        void fails() {
            // Its message "boom" is checked against the reported throwable.
            throw new AssertionError("boom");
        }
    }

    /**
     * Discovering Sample yields exactly this class-level ID in the plan.
     */
    private static final TestId SAMPLE_ID = TestId.create("[engine:junit-jupiter]/[class:" + Sample.class.getName() + "]");

    @Test
    void launcherMainDiscoversExecutesWithRetryAndStopsOnEmptyMessage() throws Exception {
        try (Forked forked = new Forked(LauncherMain.class)) {
            // LauncherMain answers a selection with the discovered plan, which is then sent back
            // as the run command.
            forked.writer.write(selection(Sample.class.getName()));
            TestPlan2 plan = ((TestPlanMessage) forked.reader.read()).getTestPlan();
            assertEquals(Collections.singleton(SAMPLE_ID), plan.getTestIds());

            // normalized(1, 0) allows one retry, so fails() runs twice and RetryProgress reports
            // one retry.
            forked.writer.write(TestRunCommand.create(plan, noFilters(), RetryConfig.normalized(1, 0), Collections.emptyMap(), false));
            List<TestMessage> events = forked.readUntil(RetryProgress.class);
            // Two FAILED results, from the first run and from the retry of fails().
            assertEquals(2, statuses(events, TestStatus.FAILED), "failed once and once more on retry");
            assertTrue(events.stream().anyMatch(m -> m instanceof TestOutput && ((TestOutput) m).getMessage().contains("hello from passes")));
            // readUntil stops at RetryProgress, so it is always the last element.
            RetryProgress progress = (RetryProgress) events.get(events.size() - 1);
            assertFalse(progress.isPassed());
            assertEquals(1, progress.getRetries());

            // An EmptyMessage ends the launcher, which must then exit with 0.
            forked.writer.write(EmptyMessage.create());
            assertEquals(0, forked.exitCode());
        }
    }

    @Test
    void discovererMainSkipsClassesItCannotLoad() throws Exception {
        try (Forked forked = new Forked(DiscovererMain.class)) {
            // The unloadable class is skipped rather than failing discovery, so the plan holds
            // only Sample and the process exits normally after one reply.
            forked.writer.write(selection("does.not.Exist", Sample.class.getName()));
            assertEquals(Collections.singleton(SAMPLE_ID), ((TestPlanMessage) forked.reader.read()).getTestPlan().getTestIds());
            assertEquals(0, forked.exitCode());
        }
    }

    @Test
    void executorMainRunsThePlanAndReportsEachTest() throws Exception {
        try (Forked forked = new Forked(ExecutorMain.class)) {
            // ExecutorMain takes a plan directly, with no selection sent first.
            forked.writer.write(TestRunCommand.create(TestPlan2.valid(Collections.singleton(SAMPLE_ID)), noFilters(), RetryConfig.normalized(0, 0), Collections.emptyMap(), true));
            List<TestMessage> events = forked.readUntil(RetryProgress.class);
            // Display names from every TestEvent, so both methods must have been reported as
            // started.
            Set<String> started = events.stream().filter(TestEvent.class::isInstance).map(m -> ((TestEvent) m).getTestInfo().getDisplayName()).collect(Collectors.toSet());
            assertTrue(started.containsAll(List.of("passes()", "fails()")), started.toString());
            // A failing child does not turn the class or engine into a failure, so these three
            // succeed.
            assertEquals(3, statuses(events, TestStatus.SUCCESSFUL), "the engine, the class and passes()");
            // orElseThrow fails the test if no FAILED result was reported.
            TestResult failed = events.stream().filter(TestFinishedEvent.class::isInstance).map(m -> ((TestFinishedEvent) m).getTestResult())
                .filter(r -> r.getStatus() == TestStatus.FAILED).findFirst().orElseThrow();
            assertEquals("boom", failed.getThrowable().getMessage().getValue());
            // The nested class's binary name ends in $Sample, so the frame of the failing method
            // contains "Sample.fails".
            assertTrue(failed.getTrimmedStackTrace().contains("Sample.fails"), failed.getTrimmedStackTrace());
            assertEquals(0, forked.exitCode());
        }
    }

    @Test
    void testExecutorMainLeavesOutTestsExcludedByGradleStylePattern() throws Exception {
        Set<String> none = Collections.emptySet();
        // "*.fails" goes in the second set; the test expects it to exclude fails(), leaving no
        // FAILED result and a passed run.
        TestFilters excludeFails = TestFilters.create(none, Collections.singleton("*.fails"), none, none, none, none);
        // The ExecutorMain from the testexecutor package, not the one in this package.
        try (Forked forked = new Forked(com.torronix.enterprise.testdistribution.testexecutor.forked.ExecutorMain.class)) {
            forked.writer.write(TestRunCommand.create(TestPlan2.valid(Collections.singleton(SAMPLE_ID)), excludeFails, RetryConfig.normalized(0, 0), Collections.emptyMap(), false));
            List<TestMessage> events = forked.readUntil(RetryProgress.class);
            assertEquals(0, statuses(events, TestStatus.FAILED));
            assertTrue(((RetryProgress) events.get(events.size() - 1)).isPassed());
            assertEquals(0, forked.exitCode());
        }
    }

    @Test
    void launcherMainEndsWithAnErrorOnAnUnknownCommand() throws Exception {
        try (Forked forked = new Forked(LauncherMain.class)) {
            // TestPlanMessage is what LauncherMain sends, not a command it accepts, so it exits
            // with code 1 and writes the error to stderr.
            forked.writer.write(TestPlanMessage.create(TestPlan2.valid(Collections.emptySet())));
            assertEquals(1, forked.exitCode());
            assertTrue(forked.stderr().contains("Unknown message type"), forked.stderr());
        }
    }

    private static TestSelection selection(String... classNames) {
        // LinkedHashSet keeps the class names in the given order.
        return TestSelection.create(new LinkedHashSet<>(List.of(classNames)), noFilters(), Collections.emptyMap());
    }

    private static TestFilters noFilters() {
        Set<String> none = Collections.emptySet();
        return TestFilters.create(none, none, none, none, none, none);
    }

    private static long statuses(List<TestMessage> events, TestStatus status) {
        // Counts only TestFinishedEvent messages carrying the given status.
        return events.stream().filter(m -> m instanceof TestFinishedEvent && ((TestFinishedEvent) m).getTestResult().getStatus() == status).count();
    }

    private static final class Forked implements AutoCloseable {
        /**
         * Port 0 picks a free port; backlog 1 on the loopback address serves the single child that
         * connects back.
         */
        private final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        /**
         * Receives the child's stderr for stderr(); close deletes it.
         */
        private final File stderr = File.createTempFile("forked", ".err");
        private final Process process;
        private final Socket socket;
        private final MessageWriter<TestMessage> writer;
        private final MessageReader<TestMessage> reader;

        Forked(Class<?> mainClass) throws Exception {
            // The child gets the test classpath, the main class and the port as its only argument;
            // the --add-opens flags open java.util, java.lang and java.nio to unnamed modules.
            // Stdout is discarded and stderr goes to the file.
            process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "--add-opens", "java.base/java.util=ALL-UNNAMED", "--add-opens", "java.base/java.lang=ALL-UNNAMED", "--add-opens", "java.base/java.nio=ALL-UNNAMED",
                "-cp", System.getProperty("java.class.path"), mainClass.getName(), String.valueOf(server.getLocalPort()))
                .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                .redirectError(stderr)
                .start();
            // accept throws SocketTimeoutException if the child has not connected within 60
            // seconds.
            server.setSoTimeout(60_000);
            socket = server.accept();
            // Each read on the connection also gives up after 60 seconds.
            socket.setSoTimeout(60_000);
            writer = LauncherCodec.writer(socket.getOutputStream());
            reader = LauncherCodec.reader(socket.getInputStream());
        }

        /**
         * Returns every message read, including the first one of the given type; each read blocks
         * until a message arrives.
         */
        List<TestMessage> readUntil(Class<? extends TestMessage> last) {
            List<TestMessage> messages = new ArrayList<>();
            TestMessage message;
            do {
                message = reader.read();
                messages.add(message);
            } while (!last.isInstance(message));
            return messages;
        }

        int exitCode() throws Exception {
            // Fails the test if the child is still running after 60 seconds; otherwise exitValue
            // can be read.
            assertTrue(process.waitFor(60, TimeUnit.SECONDS), "forked JVM did not exit");
            return process.exitValue();
        }

        String stderr() throws Exception {
            // Reads the whole file as UTF-8; the test calls it after exitCode, when the child has
            // finished writing.
            return new String(java.nio.file.Files.readAllBytes(stderr.toPath()), StandardCharsets.UTF_8);
        }

        @Override
        public void close() throws Exception {
            // Kills the child even if it already exited or a test failed, then closes the
            // connection and server and deletes the stderr file.
            process.destroyForcibly();
            socket.close();
            server.close();
            stderr.delete();
        }
    }
}
