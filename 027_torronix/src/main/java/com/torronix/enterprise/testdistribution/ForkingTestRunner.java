/*
 * Runs test discovery and test execution, each in a freshly launched JVM. The launcher starts a
 * named main class, and every stdout or stderr line from the child is both kept in a bounded
 * per-stream buffer and passed on to the caller's listener. The command and the reply travel over
 * the socket that communicate hands to the lambda. Discovery returns the test plan from a single
 * reply, while execution streams test events to the handler until a closing message arrives. On an
 * IO or runtime failure, the tail of the buffered child output is appended to the exception
 * message.
 */
package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.testdistribution.launcher.process.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.process.ProcessLauncher;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoverTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoveryOutputEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecuteTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecutionFinishedMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.OutputEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestOutputEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestsDiscoveredMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.serialization.Serializers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Instant;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

public class ForkingTestRunner implements TestRunner {
    private final ProcessLauncher launcher;

    public ForkingTestRunner(ExecutorService executorService) {
        this.launcher = new ProcessLauncher(executorService);
    }

    @Override
    public TestPlan discoverTests(DiscoverTestsCommand discoverTestsCommand, ForkOptions forkOptions, TestEventListener listener) throws InterruptedException {
        // Thread.interrupted also clears the flag, so an interrupt that is already pending becomes
        // an InterruptedException here, before any process is launched.
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }

        // The buffers are created fresh for each call, because both the output callback and the
        // failure message read from them.
        Map<OutputEvent.Destination, OutputBuffer> buffers = createOutputBuffers();

        // Try-with-resources closes the forked process whether communicate returns or throws. The
        // callback looks up its buffer by destination, so createOutputBuffers needs an entry for
        // every destination the launcher reports.
        try (ProcessLauncher.ForkedProcess process = launcher.launch(forkOptions, "com.torronix.enterprise.testdistribution.launcher.forked.DiscovererMain", (destination, line) -> recordDiscoveryLine(buffers.get(destination), destination, line, listener))) {
            return process.communicate(socket -> {
                ForkingTestRunner.writeDiscoverCommand(discoverTestsCommand, socket.getOutputStream());
                TestsDiscoveredMessage testsDiscoveredMessage = readTestsDiscovered(socket.getInputStream());
                return testsDiscoveredMessage.getTestPlan();
            });
        } catch (IOException | RuntimeException ex) {
            // The message gains the child's recent output. For example, it reads "Failed to
            // discover tests" followed by a "Standard error from JVM:" section. If both buffers
            // are empty, nothing is appended.
            throw new RuntimeException("Failed to discover tests" + describeOutputs(buffers), ex);
        }
    }

    private static void recordDiscoveryLine(OutputBuffer buffer, OutputEvent.Destination destination, String line, TestEventListener listener) {
        buffer.add(line);

        DiscoveryOutputEvent event = DiscoveryOutputEvent.create(Instant.now(), destination, line);

        listener.onEvent(event);
    }


    private static void writeDiscoverCommand(DiscoverTestsCommand discoverTestsCommand, OutputStream out) {
        Serializers.DISCOVERY.writer(out).write(discoverTestsCommand);
    }

    private static TestsDiscoveredMessage readTestsDiscovered(InputStream in) {
        // The cast assumes the first message read is the discovery reply. Any other type throws
        // ClassCastException, which discoverTests wraps together with the buffered output.
        return (TestsDiscoveredMessage) Serializers.DISCOVERY.reader(in).read();
    }


    @Override
    public ExecutionFinishedMessage executeTests(ExecuteTestsCommand executeTestsCommand, ForkOptions forkOptions, TestEventHandler listener) throws TestFailureException, InterruptedException {
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }

        Map<OutputEvent.Destination, OutputBuffer> buffers = createOutputBuffers();

        // The environment is rebuilt from the command's partition number and the working directory
        // before launch, so the child process starts with it.
        forkOptions = forkOptions.withEnvironment(
            PartitionEnvironment.forPartition(forkOptions.getEnvironment(), forkOptions.getWorkingDirectory(),
                executeTestsCommand.getPartitionNumber()));

        try (ProcessLauncher.ForkedProcess process = launcher.launch(forkOptions, "com.torronix.enterprise.testdistribution.launcher.forked.ExecutorMain", (destination, line) -> recordExecutionLine(buffers.get(destination), destination, line, listener))) {
            return process.communicate(socket -> {
                ForkingTestRunner.writeExecuteCommand(executeTestsCommand, socket.getOutputStream());
                return readExecutionResult(listener, socket.getInputStream());
            });
        } catch (TestFailureException ex) {
            throw ex;
        } catch (IOException | RuntimeException ex) {
            throw new RuntimeException("Failed to execute tests" + describeOutputs(buffers), ex);
        }
    }

    private static Map<OutputEvent.Destination, OutputBuffer> createOutputBuffers() {
        Map<OutputEvent.Destination, OutputBuffer> buffers = new EnumMap<>(OutputEvent.Destination.class);
        // Each stream keeps only its last 250 lines for error messages, while the listener still
        // receives every line.
        buffers.put(OutputEvent.Destination.STD_OUT, new OutputBuffer(250));
        buffers.put(OutputEvent.Destination.STD_ERR, new OutputBuffer(250));
        return buffers;
    }

    private static void recordExecutionLine(OutputBuffer buffer, OutputEvent.Destination destination, String line, TestEventHandler listener) {
        buffer.add(line);

        TestOutputEvent event = TestOutputEvent.create(
            Instant.now(), null,
            destination, line);

        listener.onOutput(event);
    }


    private static void writeExecuteCommand(ExecuteTestsCommand request, OutputStream out) {
        Serializers.EXECUTION.writer(out).write(request);
    }

    private static ExecutionFinishedMessage readExecutionResult(TestEventHandler listener, InputStream in) {
        // A new ResultReader relays test events to the handler until the closing message, and it
        // turns a failed-execution message into a TestFailureException.
        return new ResultReader(listener).readResult(Serializers.EXECUTION.reader(in));
    }

    private static String describeOutputs(Map<OutputEvent.Destination, OutputBuffer> buffers) {
        // Standard output comes first, then standard error, and each section is left out when its
        // buffer is empty.
        return describeStream("Standard output", buffers.get(OutputEvent.Destination.STD_OUT))
            + describeStream("Standard error", buffers.get(OutputEvent.Destination.STD_ERR));
    }

    private static String describeStream(String outputType, OutputBuffer buffer) {
        if (buffer.isEmpty()) {
            return "";
        }
        int bufferedCount = buffer.getLines().size();
        int totalCount = buffer.getTotalCount();
        // With 300 lines written, the buffer holds 250, so the header gets " (last 250 of 300
        // lines)". At 250 lines or fewer, no restriction text is added.
        String restriction = bufferedCount < totalCount ? String.format(" (last %d of %d lines)", bufferedCount, totalCount) : "";
        // The joiner puts four spaces before each line and adds no newline, so lines a and b
        // become "    a    b".
        String lines = buffer.getLines().stream().collect(Collectors.joining("    ", "    ", ""));
        return String.format("%n%s from JVM%s:%n%s", outputType, restriction, lines);

    }
}
