/*
 * Entry point of a forked process that serves test discovery and execution requests over a socket.
 * Messages are read one at a time. A TestSelection makes it discover tests and reply with a plan
 * of unique ids. A TestRunCommand makes it run those ids, with retries, and stream events through
 * an output redirector into an async writer. An EmptyMessage ends the loop. One JUnit launcher,
 * opened once, serves every request.
 */
package com.torronix.enterprise.testdistribution.launcher.forked;

import com.torronix.enterprise.testdistribution.common.messaging.MessageCodec.MessageReader;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.EmptyMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RecoverableFailureOutcome;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryOutcome;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFailure;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFilters;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestPlan2;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestPlanMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestRunCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestSelection;
import com.torronix.enterprise.testdistribution.launcher.protocol.serialization.codec.LauncherCodec;
import com.torronix.enterprise.testdistribution.testexecutor.forked.ErrorReporter;

import java.io.IOException;
import java.net.Socket;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.platform.engine.DiscoverySelector;
import org.junit.platform.engine.discovery.ClassSelector;
import org.junit.platform.engine.discovery.DiscoverySelectors;
import org.junit.platform.engine.discovery.UniqueIdSelector;
import org.junit.platform.launcher.Launcher;
import org.junit.platform.launcher.LauncherDiscoveryRequest;
import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.TestExecutionListener;
import org.junit.platform.launcher.TestIdentifier;
import org.junit.platform.launcher.core.LauncherDiscoveryRequestBuilder;
import org.junit.platform.launcher.core.LauncherFactory;

public class LauncherMain {

    public static void main(String... args) {
        // serve is handed over as the action to run with the socket.
        SocketActionMain.runWithSocket(LauncherMain::serve, args);
    }

    private static void serve(Socket socket) throws IOException {
        ErrorReporter errorHandler = new ErrorReporter(System.err);
        // Resources close in reverse order. The launcher session closes first, then the redirector
        // puts System.out and System.err back, and last the writer's drain thread writes what is
        // still queued before it stops.
        try (
            AsyncMessageWriter sender = new AsyncMessageWriter(LauncherCodec.writer(socket.getOutputStream(), false), errorHandler);
            OutputRedirector outputForwarder = new OutputRedirector(sender::send);
            LauncherHolder launcherSession = LauncherHolder.open()
        ) {
            MessageReader<TestMessage> messageReader = LauncherCodec.reader(socket.getInputStream());
            TestMessage message;
            // EmptyMessage is the end signal. Any other unknown type makes handleMessage throw,
            // which leaves serve with that exception after the resources close.
            while (!((message = messageReader.read()) instanceof EmptyMessage)) {
                handleMessage(socket, outputForwarder, launcherSession, message);
            }
        }
    }

    private static void handleMessage(Socket socket, OutputRedirector outputForwarder, LauncherHolder launcherSession, TestMessage message) throws IOException {
        if (message instanceof TestSelection) {
            TestDiscovery.sendTestPlan(launcherSession.getLauncher(), socket, (TestSelection) message);
        } else if (message instanceof TestRunCommand) {
            TestExecution.executeAndReport(launcherSession.getLauncher(), (TestRunCommand) message, outputForwarder);
        } else {
            throw new IllegalArgumentException("Unknown message type: " + message);
        }
    }

    /**
     * Selectors and configuration parameters come from the request message; its filters are
     * applied to the builder before build.
     */
    private static LauncherDiscoveryRequest buildDiscoveryRequest(TestFilters testFilters, Map<String, String> configurationParameters, List<? extends DiscoverySelector> selectors) {
        LauncherDiscoveryRequestBuilder requestBuilder = LauncherDiscoveryRequestBuilder.request()
            .selectors(selectors)
            .configurationParameters(configurationParameters);
        RequestFilterApplier.applyFilters(testFilters, requestBuilder);
        return requestBuilder.build();
    }

    private static class TestDiscovery {
        /**
         * The plan reply goes out through a separate writer on the socket's stream, not through
         * the async queue.
         */
        private static void sendTestPlan(Launcher launcher, Socket socket, TestSelection message) throws IOException {
            TestPlan2 testPlan = discoverTests(launcher, message);
            LauncherCodec.writer(socket.getOutputStream()).write(TestPlanMessage.create(testPlan));
        }

        /**
         * Any exception during discovery is returned as a failed plan instead of propagating, so
         * the requester still gets a reply.
         */
        private static TestPlan2 discoverTests(Launcher launcher, TestSelection command) {
            try {
                LauncherDiscoveryRequest request = buildDiscoveryRequest(command.getTestFilters(), command.getConfigurationParameters(), selectClasses(command.getSelectedClassNames()));
                org.junit.platform.launcher.TestPlan testPlan = launcher.discover(request);
                return TestPlan2.valid(toUniqueIds(testPlan));
            } catch (Exception e) {
                return TestPlan2.failed(TestFailure.from(e));
            }
        }

        /**
         * Classes that can't be loaded never reach discovery. An empty name set gives an empty
         * selector list.
         */
        private static List<ClassSelector> selectClasses(Set<String> selectedClassNames) {
            return selectedClassNames.stream()
                .map(DiscoverySelectors::selectClass)
                .filter(ClassSelectorFilter::isLoadable)
                .collect(Collectors.toList());
        }

        /**
         * Keeps only the direct children of each root, in encounter order, and nothing deeper. The
         * LinkedHashSet drops repeated ids.
         */
        private static Set<TestId> toUniqueIds(org.junit.platform.launcher.TestPlan testPlan) {
            return testPlan.getRoots().stream()
                .flatMap(parent -> testPlan.getChildren(parent).stream())
                .map(TestIdentifier::getUniqueId)
                .map(TestId::create)
                .collect(Collectors.toCollection(LinkedHashSet::new));
        }
    }

    private static class TestExecution {
        /**
         * On success the final retry outcome goes to the sink after all runs. Any exception
         * becomes a recoverable failure outcome on the same sink.
         */
        private static void executeAndReport(Launcher launcher, TestRunCommand command, Consumer<RetryOutcome> eventSink) {
            try {
                // Callbacks flow through LoggingTestListener, then FailedTestRetryListener, then
                // EventReporter, which publishes to eventSink.
                FailedTestRetryListener retryListener = new FailedTestRetryListener(new EventReporter(eventSink, command.isCaptureTrimmedStackTraces()), command);
                RetryOutcome result = executeTests(launcher, command, retryListener);
                eventSink.accept(result);
            } catch (Exception e) {
                eventSink.accept(RecoverableFailureOutcome.recoverableFailure(TestFailure.from(e)));
            }
        }

        private static RetryOutcome executeTests(Launcher launcher, TestRunCommand command, FailedTestRetryListener retryListener) {
            TestExecutionListener executionListener = new LoggingTestListener(retryListener);
            launcher.execute(buildDiscoveryRequest(command.getTestFilters(), command.getConfigurationParameters(), selectUniqueIds(command)), executionListener);
            // The first run uses the requested ids. Each later run uses the request built by the
            // retry listener, for as long as it asks for another run.
            while (retryListener.shouldRetry()) {
                launcher.execute(retryListener.createDiscoveryRequest(), executionListener);
            }
            return retryListener.retryOutcome();
        }

        private static List<UniqueIdSelector> selectUniqueIds(TestRunCommand executeTestsCommand) {
            return executeTestsCommand.getTestPlan().getTestIds().stream().map(TestId::getValue).map(DiscoverySelectors::selectUniqueId).collect(Collectors.toList());
        }
    }

    /**
     * Pairs the launcher with the action that closes its session, so both ways of creating it
     * close the same way.
     */
    private static class LauncherHolder implements AutoCloseable {
        private final Launcher launcher;
        private final Runnable onClose;

        /**
         * If LauncherFactory.openSession is not available at runtime, the NoSuchMethodError falls
         * back to a plain launcher that has nothing to close.
         */
        static LauncherHolder open() {
            try {
                LauncherSession launcherSession = LauncherFactory.openSession();
                return new LauncherHolder(launcherSession.getLauncher(), launcherSession::close);
            } catch (NoSuchMethodError ignore) {
                return new LauncherHolder(LauncherFactory.create(), () -> { });
            }
        }

        LauncherHolder(Launcher launcher, Runnable onClose) {
            this.launcher = launcher;
            this.onClose = onClose;
        }

        Launcher getLauncher() {
            return launcher;
        }

        @Override
        public void close() {
            onClose.run();
        }
    }
}
