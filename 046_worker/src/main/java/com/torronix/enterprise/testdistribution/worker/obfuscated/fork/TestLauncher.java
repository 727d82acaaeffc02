/*
 * Runs one test command in a forked JVM and returns its result. It launches the executor main
 * class, writes the command to the socket the child opens, then reads events and the result
 * through ResultReader. Lines the child prints to stdout or stderr reach the listener as output
 * events. IOException and RuntimeException, including test and process failures, come back wrapped
 * in a RuntimeException, while interruption propagates as InterruptedException.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.fork;

import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.ExecuteTestsCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.OutputStreams.OutputDestination;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestExecutionResult;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestOutputEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messaging.Messaging;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Instant;
import java.util.Collections;
import java.util.concurrent.ExecutorService;

public class TestLauncher {

    private final ProcessLauncher launcher;

    public TestLauncher(ExecutorService executorService) {
        this.launcher = new ProcessLauncher(executorService);
    }

    public TestExecutionResult execute(ExecuteTestsCommand executeTestsCommand, ForkOptions forkOptions, TestExecutionListener listener)
        throws InterruptedException {
        // Checks and clears the interrupt flag before anything is forked, so an interrupted caller
        // starts no process.
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }

        // With no extra program arguments, the child gets only the port after the main class. The
        // try-with-resources closes the connection afterwards, which kills the child if it is
        // still alive.
        try (ProcessLauncher.Connection process = launcher.launch(forkOptions, "com.torronix.enterprise.testdistribution.testexecutor.forked.ExecutorMain", Collections.emptyList(), (destination, line) -> forwardOutput(listener, destination, line))) {
            return process.withSocket(socket -> {
                // The command is written before anything is read on the same socket, and the
                // function's value is returned only after ProcessConnection has checked the
                // child's exit.
                writeCommand(executeTestsCommand, socket.getOutputStream());
                return readResult(listener, socket.getInputStream());
            });
        } catch (IOException|RuntimeException e) {
            throw new RuntimeException("Failed to execute tests", e);
        }
    }

    private static void forwardOutput(TestExecutionListener listener, OutputDestination destination, String line) {
        // The timestamp marks when this process read the line, not when the child wrote it.
        listener.onTestOutput(TestOutputEvent.create(Instant.now(), null, destination, line));
    }

    private static void writeCommand(ExecuteTestsCommand request, OutputStream out) {
        Messaging.protocol.writer(out).write(request);
    }

    private static TestExecutionResult readResult(TestExecutionListener listener, InputStream in) {
        return new ResultReader(listener).readResult(Messaging.protocol.reader(in));
    }

}
