/*
 * Runs test discovery and test execution in a forked JVM, writing one command over a socket
 * through the message codecs and reading the replies. Each call forks a process with a fixed main
 * class and closes it through try-with-resources. Every stdout and stderr line goes both to the
 * caller's listener and to a per-stream buffer holding the last 250 lines. On failure that
 * buffered output is appended to the exception message, so the error shows what the forked JVM
 * printed. Execution also substitutes the partition number into the JVM arguments before forking.
 */
package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.javaexec.JavaExecRunner;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.DiscoverTestsCommand;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.DiscoveryOutputEvent;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.ExecuteTestsCommand;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.OutputEvent;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.ProcessOutput.OutputDestination;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.TestExecutionResult;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.TestPlan;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.TestsDiscoveredMessage;
import com.torronix.enterprise.testdistribution.obfuscated.codec.MessageCodecs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Instant;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

public class JavaExecTestLauncher implements TestLauncher {

    /**
     * Used for both operations; each call obtains its own ForkedProcess from it.
     */
    private final JavaExecRunner forkRunner;

    public JavaExecTestLauncher(ExecutorService executorService) {
        this.forkRunner = new JavaExecRunner(executorService);
    }

    @Override
    public TestPlan discoverTests(DiscoverTestsCommand discoverTestsCommand, ForkOptions forkOptions,
                                  DiscoveryListener listener) throws InterruptedException {
        // Checks and clears the interrupt flag before forking, so an already interrupted thread
        // fails fast without starting a process.
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }

        // Buffers are created per call and filled by the output callback, so an error message
        // shows output from this process only.
        Map<OutputDestination, OutputBuffer> buffers = createOutputBuffers();
        String discovererMainClass = "com.torronix.enterprise.testdistribution.launcher.forked.DiscovererMain";

        // buffers.get(destination) finds a buffer only for STD_OUT and STD_ERR, the two entries
        // createOutputBuffers registers.
        try (JavaExecRunner.ForkedProcess process = forkRunner.fork(forkOptions, discovererMainClass, (destination, line) -> forwardDiscoveryOutput(buffers.get(destination), destination, line, listener))) {
            // The command is written before the reply is read; the reply is cast to
            // TestsDiscoveredMessage, so any other type fails with ClassCastException.
            return process.run(socket -> {
                writeDiscoverCommand(discoverTestsCommand, socket.getOutputStream());
                TestsDiscoveredMessage testsDiscoveredMessage = readDiscoveredTests(socket.getInputStream());
                return testsDiscoveredMessage.getTestPlan();
            });
        } catch (IOException | RuntimeException e) {
            // This also wraps a ClassCastException from an unexpected reply; with both buffers
            // empty the message is just "Failed to discover tests".
            throw new RuntimeException("Failed to discover tests" + formatOutputBuffers(buffers), e);
        }
    }

    /**
     * Records the line for error messages first, then hands it to the listener stamped with the
     * current time.
     */
    private static void forwardDiscoveryOutput(OutputBuffer buffer, OutputDestination destination, String line, DiscoveryListener listener) {
        buffer.append(line);
        DiscoveryOutputEvent event = DiscoveryOutputEvent.create(Instant.now(), destination, line);
        listener.onEvent(event);
    }

    private static void writeDiscoverCommand(DiscoverTestsCommand discoverTestsCommand, OutputStream out) {
        MessageCodecs.discoverCodec.writer(out).write(discoverTestsCommand);
    }

    private static TestsDiscoveredMessage readDiscoveredTests(InputStream in) {
        return (TestsDiscoveredMessage) MessageCodecs.discoverCodec.reader(in).read();
    }

    @Override
    public TestExecutionResult executeTests(ExecuteTestsCommand executeTestsCommand, ForkOptions forkOptions, ExecutionListener listener) throws TestExecutionFailure, InterruptedException {
        // Same fail-fast interrupt check as discovery, done before any JVM arguments are
        // rewritten.
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }

        Map<OutputDestination, OutputBuffer> buffers = createOutputBuffers();
        String executorMainClass = "com.torronix.enterprise.testdistribution.launcher.forked.ExecutorMain";

        // Arguments are rewritten before forking; with partition number 2, every placeholder
        // string in any argument becomes "2".
        forkOptions = forkOptions.withJvmArgs(
            ArgumentSubstituter.substitute(forkOptions.jvmArgs(), forkOptions.placeholders(), executeTestsCommand.getPartitionNumber())
        );

        try (JavaExecRunner.ForkedProcess process = forkRunner.fork(forkOptions, executorMainClass, (destination, line) -> forwardExecutionOutput(buffers.get(destination), destination, line, listener))) {
            return process.run(socket -> {
                writeExecuteCommand(executeTestsCommand, socket.getOutputStream());
                return readExecutionResult(listener, socket.getInputStream());
            });
        } catch (TestExecutionFailure e) {
            throw e;
        } catch (IOException | RuntimeException e) {
            throw new RuntimeException("Failed to execute tests" + formatOutputBuffers(buffers), e);
        }
    }

    /**
     * EnumMap holding both destinations, each capped at the last 250 lines.
     */
    private static Map<OutputDestination, OutputBuffer> createOutputBuffers() {
        Map<OutputDestination, OutputBuffer> buffers = new EnumMap<>(OutputDestination.class);
        buffers.put(OutputDestination.STD_OUT, new OutputBuffer(250));
        buffers.put(OutputDestination.STD_ERR, new OutputBuffer(250));
        return buffers;
    }

    private static void forwardExecutionOutput(OutputBuffer buffer, OutputDestination destination, String line, ExecutionListener listener) {
        buffer.append(line);
        OutputEvent event = OutputEvent.create(Instant.now(), null, destination, line);
        listener.onOutput(event);
    }

    private static void writeExecuteCommand(ExecuteTestsCommand request, OutputStream out) {
        MessageCodecs.executeCodec.writer(out).write(request);
    }

    private static TestExecutionResult readExecutionResult(ExecutionListener listener, InputStream in) {
        // A fresh ResultReader per call passes intermediate messages to the listener until the
        // final result or failure arrives.
        return new ResultReader(listener).readResult(MessageCodecs.executeCodec.reader(in));
    }

    /**
     * The stdout section comes before stderr, and either is left out when its buffer is empty.
     */
    private static String formatOutputBuffers(Map<OutputDestination, OutputBuffer> buffers) {
        return formatOutputBuffer("Standard output", buffers.get(OutputDestination.STD_OUT))
            + formatOutputBuffer("Standard error", buffers.get(OutputDestination.STD_ERR));
    }

    private static String formatOutputBuffer(String outputType, OutputBuffer buffer) {
        if (buffer.isEmpty()) {
            return "";
        }

        int bufferedCount = buffer.getLines().size();
        int totalCount = buffer.getTotalCount();
        // Notes truncation: with 300 lines printed, 250 are kept, giving " (last 250 of 300
        // lines)".
        String restriction = (bufferedCount < totalCount)
            ? String.format(" (last %d of %d lines)", bufferedCount, totalCount)
            : "";
        // Puts four spaces before the first kept line and between each pair; no line break is
        // added between lines.
        String lines = buffer.getLines().stream().collect(Collectors.joining("    ", "    ", ""));
        return String.format("%n%s from JVM%s:%n%s", outputType,restriction, lines);
    }
}
