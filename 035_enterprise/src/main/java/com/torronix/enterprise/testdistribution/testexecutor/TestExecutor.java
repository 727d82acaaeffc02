package com.torronix.enterprise.testdistribution.testexecutor;

import com.torronix.enterprise.testdistribution.obfuscated.codec.Codecs;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.DiscoverTestsCommand;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.ExecuteTestsCommand;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.ExecutionResult;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.LogMessage;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.OutputChannel;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.OutputEvent;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.TestDiscoveryResult;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.TestsDiscoveredMessage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Instant;
import java.util.Collections;
import java.util.concurrent.ExecutorService;

public class TestExecutor {

    private final ForkedProcessLauncher processLauncher;

    public TestExecutor(ExecutorService executorService) {
        this.processLauncher = new ForkedProcessLauncher(executorService);
    }

    public TestDiscoveryResult discoverTests(DiscoverTestsCommand discoverTestsCommand, ForkOptions forkOptions, TestEventListener listener) throws InterruptedException {
        // Checks and clears the interrupt flag before starting a process that would then be torn
        // down.
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
        try (ForkedProcessLauncher.ProcessSession process = processLauncher.launch(
                 forkOptions,
                 "com.torronix.enterprise.testdistribution.testexecutor.forked.DiscovererMain",
                 Collections.emptyList(),
                 (destination, line) -> forwardDiscoveryOutput(listener, destination, line)
             )) {

            // Sends exactly one command, then reads one reply on the same socket.
            return process.withSocket(socket -> {
                sendDiscoverCommand(discoverTestsCommand, socket.getOutputStream());
                TestsDiscoveredMessage testsDiscoveredMessage = readDiscoveredMessage(socket.getInputStream());
                return testsDiscoveredMessage.getTestPlan();
            });
        } catch (IOException | RuntimeException e) {
            // I/O and runtime failures are wrapped with a message pointing to the debug log.
            throw new RuntimeException("Failed to discover tests, see the debug log for more details", e);
        }
    }

    private static void sendDiscoverCommand(DiscoverTestsCommand discoverTestsCommand, OutputStream out) {
        Codecs.DISCOVERY_CODEC.writer(out)
            .write(discoverTestsCommand);
    }

    private static TestsDiscoveredMessage readDiscoveredMessage(InputStream in) {
        // The reply is cast, so any other message type fails with ClassCastException wrapped by
        // the caller.
        return (TestsDiscoveredMessage) Codecs.DISCOVERY_CODEC.reader(in)
            .read();
    }

    public ExecutionResult executeTests(ExecuteTestsCommand executeTestsCommand, ForkOptions forkOptions, MessageListener listener) throws InterruptedException {
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
        try (ForkedProcessLauncher.ProcessSession process = processLauncher.launch(
                 forkOptions,
                 "com.torronix.enterprise.testdistribution.testexecutor.forked.ExecutorMain",
                 Collections.emptyList(),
                 (destination, line) -> forwardExecutionOutput(listener, destination, line)
             )) {
            return process.withSocket(socket -> {
                sendExecuteCommand(executeTestsCommand, socket.getOutputStream());
                return readExecutionResult(listener, socket.getInputStream());
            });
        } catch (IOException | RuntimeException e) {
            throw new RuntimeException("Failed to execute tests", e);
        }
    }

    private static void forwardDiscoveryOutput(TestEventListener listener, OutputChannel.Destination destination, String line) {
        listener.onEvent(OutputEvent.create(Instant.now(), destination, line));
    }

    private static void forwardExecutionOutput(MessageListener listener, OutputChannel.Destination destination, String line) {
        // Process output has no test context, so the second argument is null.
        listener.onLogMessage(LogMessage.create(Instant.now(), null, destination, line));
    }

    private static void sendExecuteCommand(ExecuteTestsCommand request, OutputStream out) {
        Codecs.MESSAGE_CODEC.writer(out)
            .write(request);
    }

    private static ExecutionResult readExecutionResult(MessageListener listener, InputStream in) {
        // Routes the incoming messages to the listener until the result arrives.
        return new MessageDispatcher(listener).readResult(Codecs.MESSAGE_CODEC.reader(in));
    }

}
