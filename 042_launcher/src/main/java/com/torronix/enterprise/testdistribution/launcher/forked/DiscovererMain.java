/*
 * Runs as a forked process that answers one discovery request over a socket. The handler given to
 * SocketActionMain.runWithSocket reads a single test-selection command, asks the JUnit Platform
 * launcher to discover tests for the named classes, and writes back one test-plan message. These
 * steps run in that order on the same socket, so the reply is written only after the request has
 * been fully read. An exception thrown during discovery is returned as a failed plan instead of
 * escaping.
 */
package com.torronix.enterprise.testdistribution.launcher.forked;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFailure;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFilters;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestPlan2;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestPlanMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestSelection;
import com.torronix.enterprise.testdistribution.launcher.protocol.serialization.codec.LauncherCodec;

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

    public static void main(String[] args) {
        SocketActionMain.runWithSocket(socket -> {
            // The decoded message is cast to TestSelection, so any other message type fails with a
            // ClassCastException here, before discovery starts.
            TestSelection discoverTestsCommand = readCommand(socket.getInputStream());
            TestPlanMessage testsDiscoveredMessage = discoverTests(discoverTestsCommand);
            writeDiscovered(testsDiscoveredMessage, socket.getOutputStream());
        }, args);
    }

    private static TestSelection readCommand(InputStream in) {
        return (TestSelection) LauncherCodec.reader(in).read();
    }

    private static TestPlanMessage discoverTests(TestSelection command) {
        TestPlan2 testPlan = discoverTests(command.getSelectedClassNames(), command.getTestFilters(), command.getConfigurationParameters());
        return TestPlanMessage.create(testPlan);
    }

    /**
     * Builds one class selector per requested name and keeps only those that
     * ClassSelectorFilter.isLoadable accepts. It then applies the command's filters and
     * configuration parameters and runs discovery. Only the direct children of each root are
     * collected: for a root with children A and B, where A holds tests a1 and a2, the result is
     * {A, B}.
     */
    private static TestPlan2 discoverTests(Set<String> selectedClassNames, TestFilters testFilters, Map<String, String> configurationParameters) {
        try {
            List<ClassSelector> selectors = selectedClassNames.stream().map(DiscoverySelectors::selectClass)
                // Skip selectors whose class can't be loaded
                .filter(ClassSelectorFilter::isLoadable)
                .collect(Collectors.toList());
            LauncherDiscoveryRequestBuilder requestBuilder = LauncherDiscoveryRequestBuilder.request().selectors(selectors).configurationParameters(configurationParameters);
            RequestFilterApplier.applyFilters(testFilters, requestBuilder);
            TestPlan testPlan = LauncherFactory.create().discover(requestBuilder.build());
            // A LinkedHashSet keeps the order in which discovery returned the nodes and drops
            // duplicate ids.
            Set<TestId> ids = testPlan.getRoots().stream()
                .flatMap(parent -> testPlan.getChildren(parent).stream())
                .map(TestIdentifier::getUniqueId)
                .map(TestId::create)
                .collect(Collectors.toCollection(LinkedHashSet::new));
            return TestPlan2.valid(ids);
        } catch (Exception e) {
            return TestPlan2.failed(TestFailure.from(e));
        }
    }

    private static void writeDiscovered(TestPlanMessage testsDiscoveredMessage, OutputStream out) {
        // A single message is written and the method returns.
        LauncherCodec.writer(out).write(testsDiscoveredMessage);
    }

}
