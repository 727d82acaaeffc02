/*
 * Runs in a forked JVM that answers a single discovery request over a socket. It reads one test
 * selection message, asks the JUnit Platform launcher to discover tests in the selected classes
 * under the given filters, and writes back one plan message. The plan holds the unique ids found
 * one level below each discovered root, in discovery order. Any exception during discovery is sent
 * back as a failed plan rather than ending the process. Socket setup and process exit are left to
 * ForkedRunner.
 */
package com.torronix.enterprise.testdistribution.testexecutor.forked;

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
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.platform.engine.discovery.DiscoverySelectors;
import org.junit.platform.launcher.TestPlan;
import org.junit.platform.launcher.core.LauncherDiscoveryRequestBuilder;
import org.junit.platform.launcher.core.LauncherFactory;

public class DiscovererMain {

    public static void main(String[] args) {
        // The three steps run strictly in order on one socket: one request is read, then one reply
        // is written, and the lambda returns once the reply is out.
        ForkedRunner.run(args, socket -> {
            TestSelection discoverTestsCommand = readCommand(socket.getInputStream());
            TestPlanMessage testsDiscoveredMessage = discoverTests(discoverTestsCommand);
            writeResult(testsDiscoveredMessage, socket.getOutputStream());
        });
    }

    private static TestSelection readCommand(InputStream in) {
        // The cast expects the first message on the stream to be a TestSelection; any other
        // message type throws ClassCastException, which ForkedRunner catches, prints and turns
        // into exit status 1.
        return (TestSelection) LauncherCodec.reader(in).read();
    }

    private static TestPlanMessage discoverTests(TestSelection command) {
        TestPlan2 discovery = discoverPlan(command.getSelectedClassNames(), command.getTestFilters());
        return TestPlanMessage.create(discovery);
    }

    private static TestPlan2 discoverPlan(Set<String> selectedClassNames, TestFilters testFilters) {
        try {
            LauncherDiscoveryRequestBuilder requestBuilder = LauncherDiscoveryRequestBuilder.request()
                    .selectors(selectedClassNames.stream()
                            .map(DiscoverySelectors::selectClass)
                            .collect(Collectors.toList()));
            FilterApplier.apply(testFilters, requestBuilder);

            TestPlan testPlan = LauncherFactory.create().discover(requestBuilder.build());
            // Only the direct children of each root are collected, not the whole tree, and the
            // LinkedHashSet drops duplicate ids while keeping the order they were discovered in.
            Set<TestId> ids = testPlan.getRoots().stream()
                    .flatMap(parent -> testPlan.getChildren(parent).stream())
                    .map(org.junit.platform.launcher.TestIdentifier::getUniqueId)
                    .map(TestId::create)
                    .collect(Collectors.toCollection(LinkedHashSet::new));
            return TestPlan2.valid(ids);
        } catch (Exception e) {
            return TestPlan2.failed(TestFailure.from(e));
        }
    }

    private static void writeResult(TestPlanMessage testsDiscoveredMessage, OutputStream out) {
        LauncherCodec.writer(out).write(testsDiscoveredMessage);
    }

}
