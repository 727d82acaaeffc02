package com.torronix.enterprise.testdistribution.launcher.forked;

import com.torronix.enterprise.testdistribution.common.messaging.MessageProtocol;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoverTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ErrorInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.Message;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFilters;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlanResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestsDiscovered;
import com.torronix.enterprise.testdistribution.launcher.protocol.serialization.ProtocolMessages;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.platform.engine.discovery.ClassSelector;
import org.junit.platform.engine.discovery.DiscoverySelectors;
import org.junit.platform.launcher.TestIdentifier;
import org.junit.platform.launcher.TestPlan;
import org.junit.platform.launcher.core.LauncherDiscoveryRequestBuilder;
import org.junit.platform.launcher.core.LauncherFactory;

public class DiscovererMain {

    private static final MessageProtocol<Message> discoveryType = ProtocolMessages.discoveryType;

    public static void main(String[] args) {
        ForkedProcessRunner.run(args, socket -> {
            DiscoverTestsCommand discoverTestsCommand = readCommand(socket.getInputStream());
            TestsDiscovered testsDiscoveredMessage = discoverTests(discoverTestsCommand);
            writeDiscovered(testsDiscoveredMessage, socket.getOutputStream());
        });
    }

    private static DiscoverTestsCommand readCommand(InputStream in) {
        return (DiscoverTestsCommand) discoveryType.reader(in).read();
    }

    private static TestsDiscovered discoverTests(DiscoverTestsCommand command) {
        TestPlanResult testPlan = discoverTests(command.getSelectedClassNames(), command.getTestFilters(), command.getConfigurationParameters());
        return TestsDiscovered.create(testPlan);
    }

    private static TestPlanResult discoverTests(Set<String> selectedClassNames, TestFilters testFilters, Map<String, String> configurationParameters) {
        try {
            List<ClassSelector> selectors = selectedClassNames.stream().map(DiscoverySelectors::selectClass)
                // Skip selectors whose class can't be loaded
                .filter(ClassSelectorFilter::isLoadable)
                .collect(Collectors.toList());
            LauncherDiscoveryRequestBuilder requestBuilder = LauncherDiscoveryRequestBuilder.request().selectors(selectors).configurationParameters(configurationParameters);
            TestFilterConfigurer.configure(testFilters, requestBuilder);
            TestPlan testPlan = LauncherFactory.create().discover(requestBuilder.build());
            Set<TestId> ids = testPlan.getRoots().stream()
                .flatMap(parent -> testPlan.getChildren(parent).stream())
                .map(TestIdentifier::getUniqueId)
                .map(TestId::create)
                .collect(Collectors.toCollection(LinkedHashSet::new));
            return TestPlanResult.valid(ids);
        } catch (Exception e) {
            return TestPlanResult.failed(ErrorInfo.from(e));
        }
    }

    private static void writeDiscovered(TestsDiscovered testsDiscoveredMessage, OutputStream out) {
        discoveryType.writer(out).write(testsDiscoveredMessage);
    }

}
