/*
 * Runs test discovery or test execution in a newly forked JVM and exchanges LauncherCodec messages
 * with it over the process session's socket. Each public method checks for interruption, launches
 * a process with its own main class and a callback that turns every output line of the process
 * into a TestOutput for the listener, then writes one command and reads the reply inside
 * withSocket. Discovery expects a single TestPlanMessage, while execution hands the stream to
 * MessageDispatcher, which returns the RetryProgress. The session is closed by try-with-resources
 * once the reply is read or a failure occurs. InterruptedException is not caught, so it reaches
 * the caller unwrapped.
 */
package com.torronix.enterprise.testdistribution.testexecutor;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryProgress;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestOutput;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestOutputEvent.Destination;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestPlan2;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestPlanMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestRunCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestSelection;
import com.torronix.enterprise.testdistribution.launcher.protocol.serialization.codec.LauncherCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Instant;
import java.util.Collections;
import java.util.concurrent.ExecutorService;

public class TestLauncher {

    /**
     * Used by both public methods; every call launches a separate process through it.
     */
    private final ForkedProcessLauncher processLauncher;

    public TestLauncher(ExecutorService executorService) {
        // The executor service is passed only to the process launcher; this class uses it nowhere
        // else.
        this.processLauncher = new ForkedProcessLauncher(executorService);
    }

    public TestPlan2 discoverTests(TestSelection discoverTestsCommand, ForkOptions forkOptions, TestEventListener listener) throws InterruptedException {
        // Checks and clears the interrupt flag before starting a process that would then be torn
        // down.
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
        // Each line the forked process writes goes, with the stream it came from, to
        // forwardDiscoveryOutput.
        try (ForkedProcessLauncher.ProcessSession process = processLauncher.launch(
                 forkOptions,
                 "com.torronix.enterprise.testdistribution.testexecutor.forked.DiscovererMain",
                 Collections.emptyList(),
                 (destination, line) -> forwardDiscoveryOutput(listener, destination, line)
             )) {

            // Sends exactly one command, then reads one reply on the same socket.
            return process.withSocket(socket -> {
                sendDiscoverCommand(discoverTestsCommand, socket.getOutputStream());
                TestPlanMessage testsDiscoveredMessage = readDiscoveredMessage(socket.getInputStream());
                // Only the plan is returned; the wrapping message is dropped.
                return testsDiscoveredMessage.getTestPlan();
            });
        } catch (IOException | RuntimeException e) {
            // I/O and runtime failures are wrapped with a message pointing to the debug log.
            throw new RuntimeException("Failed to discover tests, see the debug log for more details", e);
        }
    }

    private static void sendDiscoverCommand(TestSelection discoverTestsCommand, OutputStream out) {
        // A new codec writer is created for the socket stream, and the selection is sent as one
        // message.
        LauncherCodec.writer(out)
            .write(discoverTestsCommand);
    }

    private static TestPlanMessage readDiscoveredMessage(InputStream in) {
        // The reply is cast, so any other message type fails with ClassCastException wrapped by
        // the caller.
        return (TestPlanMessage) LauncherCodec.reader(in)
            .read();
    }

    /**
     * Follows the same steps as discoverTests, but starts the executor main class and reads a
     * stream of messages instead of one reply.
     */
    public RetryProgress execute(TestRunCommand executeTestsCommand, ForkOptions forkOptions, TestExecutionListener listener) throws InterruptedException {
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
            // Unlike discovery, this message does not point to the debug log; the cause is still
            // attached.
            throw new RuntimeException("Failed to execute tests", e);
        }
    }

    /**
     * Stamps each line with the current time, since the raw process output carries no timestamp.
     */
    private static void forwardDiscoveryOutput(TestEventListener listener, Destination destination, String line) {
        listener.onEvent(TestOutput.create(Instant.now(), null, destination, line));
    }

    private static void forwardExecutionOutput(TestExecutionListener listener, Destination destination, String line) {
        // Process output has no test context, so the second argument is null.
        listener.onEvent(TestOutput.create(Instant.now(), null, destination, line));
    }

    private static void sendExecuteCommand(TestRunCommand request, OutputStream out) {
        LauncherCodec.writer(out)
            .write(request);
    }

    private static RetryProgress readExecutionResult(TestExecutionListener listener, InputStream in) {
        // Routes the incoming messages to the listener until the result arrives.
        return new MessageDispatcher(listener).readResult(LauncherCodec.reader(in));
    }

}
