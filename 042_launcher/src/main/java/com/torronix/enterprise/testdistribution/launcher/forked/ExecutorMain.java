/*
 * Runs as a forked process that executes one batch of tests sent over a socket and streams the
 * results back. The connection handler wraps the socket output in an asynchronous writer and an
 * OutputRedirector that forwards to it, reads one run command, and executes the selected tests by
 * unique id through the JUnit launcher. Execution callbacks pass through a logging listener and a
 * retry listener to an EventReporter that feeds the same sink. The launcher runs again while the
 * retry listener asks for it, and a final retry outcome or a recoverable failure message ends the
 * stream.
 */
package com.torronix.enterprise.testdistribution.launcher.forked;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RecoverableFailureOutcome;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryOutcome;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFailure;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestRunCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.serialization.codec.LauncherCodec;
import com.torronix.enterprise.testdistribution.testexecutor.forked.ErrorReporter;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.function.Consumer;

import org.junit.platform.engine.discovery.DiscoverySelectors;
import org.junit.platform.engine.discovery.UniqueIdSelector;
import org.junit.platform.launcher.Launcher;
import org.junit.platform.launcher.LauncherDiscoveryRequest;
import org.junit.platform.launcher.core.LauncherDiscoveryRequestBuilder;
import org.junit.platform.launcher.core.LauncherFactory;

public class ExecutorMain {

    public static void main(String[] args) {
        SocketActionMain.runWithSocket(ExecutorMain::handleConnection, args);
    }

    private static void handleConnection(Socket socket) throws IOException {
        // Errors raised inside the asynchronous writer are reported to standard error.
        ErrorReporter errorHandler = new ErrorReporter(System.err);
        // Resources close in reverse declaration order, so the writer is still open while the
        // redirector closes.
        try (
            AsyncMessageWriter sender = new AsyncMessageWriter(LauncherCodec.writer(socket.getOutputStream(), false), errorHandler);
            OutputRedirector outputForwarder = new OutputRedirector(sender::send)
        ) {
            TestRunCommand command = readCommand(socket.getInputStream());
            executeTests(command, outputForwarder);
        }
    }

    private static TestRunCommand readCommand(InputStream in) {
        return (TestRunCommand) LauncherCodec.reader(in).read();
    }

    private static void executeTests(TestRunCommand command, Consumer<RetryOutcome> eventSink) {
        try {
            LauncherDiscoveryRequest launcherDiscoveryRequest = buildRequest(command);
            Launcher launcher = LauncherFactory.create();
            // The reporter writes to the same sink that later receives the final outcome, so
            // events and outcome travel over one connection.
            FailedTestRetryListener retryListener = new FailedTestRetryListener(new EventReporter(eventSink, command.isCaptureTrimmedStackTraces()), command);
            launcher.registerTestExecutionListeners(new LoggingTestListener(retryListener));

            launcher.execute(launcherDiscoveryRequest);

            // Each further execute runs a fresh discovery request built by the retry listener; the
            // loop ends once shouldRetry returns false.
            while (retryListener.shouldRetry()) {
                launcher.execute(retryListener.createDiscoveryRequest());
            }

            eventSink.accept(retryListener.retryOutcome());
        } catch (Exception exception) {
            eventSink.accept(RecoverableFailureOutcome.recoverableFailure(TestFailure.from(exception)));
        }
    }

    private static LauncherDiscoveryRequest buildRequest(TestRunCommand executeTestsCommand) {
        // Each TestId value is parsed as a JUnit unique id, so the run selects the tests of the
        // given plan; the command's filters are then applied on top.
        UniqueIdSelector[] selectors = executeTestsCommand.getTestPlan().getTestIds().stream()
            .map(TestId::getValue)
            .map(DiscoverySelectors::selectUniqueId)
            .toArray(UniqueIdSelector[]::new);
        LauncherDiscoveryRequestBuilder requestBuilder = LauncherDiscoveryRequestBuilder.request()
            .selectors(selectors)
            .configurationParameters(executeTestsCommand.getConfigurationParameters());
        RequestFilterApplier.applyFilters(executeTestsCommand.getTestFilters(), requestBuilder);
        return requestBuilder.build();
    }
}
