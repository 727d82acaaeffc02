package com.torronix.enterprise.testdistribution.launcher.forked;

import com.torronix.enterprise.testdistribution.common.messaging.MessageProtocol;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecuteTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ErrorInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecutionFailed;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.serialization.ProtocolMessages;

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

    private static final MessageProtocol<TestEvent> executionType = ProtocolMessages.executionType;

    public static void main(String[] args) {
        ForkedProcessRunner.run(args, ExecutorMain::handleConnection);
    }

    private static void handleConnection(Socket socket) throws IOException {
        ErrorLogger errorHandler = new ErrorLogger(System.err);
        try (
            MessageSender sender = new MessageSender(executionType.writer(socket.getOutputStream(), false), errorHandler);
            OutputForwarder outputForwarder = new OutputForwarder(sender::send)
        ) {
            ExecuteTestsCommand command = readCommand(socket.getInputStream());
            executeTests(command, outputForwarder);
        }
    }

    private static ExecuteTestsCommand readCommand(InputStream in) {
        return (ExecuteTestsCommand) executionType.reader(in).read();
    }

    private static void executeTests(ExecuteTestsCommand command, Consumer<TestEvent> eventSink) {
        try {
            LauncherDiscoveryRequest launcherDiscoveryRequest = buildRequest(command);
            Launcher launcher = LauncherFactory.create();
            RetryListener retryListener = new RetryListener(new EventReporter(eventSink, command.isCaptureTrimmedStackTraces()), command);
            launcher.registerTestExecutionListeners(new ListenerAdapter(retryListener));

            launcher.execute(launcherDiscoveryRequest);

            while (retryListener.hasPendingRetries()) {
                launcher.execute(retryListener.buildRetryRequest());
            }

            eventSink.accept(retryListener.toOutcome());
        } catch (Exception exception) {
            eventSink.accept(ExecutionFailed.create(ErrorInfo.from(exception)));
        }
    }

    private static LauncherDiscoveryRequest buildRequest(ExecuteTestsCommand executeTestsCommand) {
        UniqueIdSelector[] selectors = executeTestsCommand.getTestPlan().getTestIds().stream()
            .map(TestId::getValue)
            .map(DiscoverySelectors::selectUniqueId)
            .toArray(UniqueIdSelector[]::new);
        LauncherDiscoveryRequestBuilder requestBuilder = LauncherDiscoveryRequestBuilder.request()
            .selectors(selectors)
            .configurationParameters(executeTestsCommand.getConfigurationParameters());
        TestFilterConfigurer.configure(executeTestsCommand.getTestFilters(), requestBuilder);
        return requestBuilder.build();
    }
}
