/*
 * Runs in a forked JVM that executes a given test plan and streams results back over the socket.
 * It reads one run command and builds a launcher request that selects each planned test by unique
 * id under the command's filters. Listener callbacks flow through LoggingListener,
 * RetryingListener and ReportingListener into OutputForwarder, which passes them on to the
 * ResultSender. After the first run, failed tests are run again for as long as the retry listener
 * allows, and its final outcome is sent last. An exception anywhere in execution is sent as a
 * recoverable failure instead.
 */
package com.torronix.enterprise.testdistribution.testexecutor.forked;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RecoverableFailureOutcome;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryOutcome;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFailure;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestRunCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.serialization.codec.LauncherCodec;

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
        ForkedRunner.run(args, ExecutorMain::serve);
    }

    private static void serve(Socket socket) throws IOException {
        ErrorReporter errorHandler = new ErrorReporter(System.err);
        // try-with-resources closes in reverse order, so the forwarder restores System.out and
        // System.err before the sender is closed.
        try (ResultSender sender = new ResultSender(LauncherCodec.writer(socket.getOutputStream(), false), errorHandler);
             OutputForwarder outputForwarder = new OutputForwarder(sender::enqueue)) {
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
            RetryingListener retryListener = new RetryingListener(new ReportingListener(eventSink), command);
            // The logging wrapper is outermost, so every callback is checked for a pending
            // interrupt before the retry and reporting listeners see it.
            launcher.registerTestExecutionListeners(new LoggingListener(retryListener));
            launcher.execute(launcherDiscoveryRequest);

            // Each retry reuses the same launcher and listener chain; the retry listener decides
            // from its failure and pending queues whether another run is allowed.
            while (retryListener.shouldRetry()) {
                launcher.execute(retryListener.buildRetryRequest());
            }

            // The summary or exhaustion outcome is sent only after every run has finished, as the
            // last message for this command.
            eventSink.accept(retryListener.result());
        } catch (Exception e) {
            // The error is reported through the same sink as the events, so the receiver gets a
            // message in place of a result rather than a closed connection.
            eventSink.accept(RecoverableFailureOutcome.recoverableFailure(TestFailure.from(e)));
        }
    }

    private static LauncherDiscoveryRequest buildRequest(TestRunCommand executeTestsCommand) {
        LauncherDiscoveryRequestBuilder requestBuilder = LauncherDiscoveryRequestBuilder.request()
                .selectors(executeTestsCommand.getTestPlan().getTestIds().stream()
                        .map(TestId::getValue)
                        .map(DiscoverySelectors::selectUniqueId)
                        .toArray(UniqueIdSelector[]::new));
        FilterApplier.apply(executeTestsCommand.getTestFilters(), requestBuilder);
        return requestBuilder.build();
    }

}
