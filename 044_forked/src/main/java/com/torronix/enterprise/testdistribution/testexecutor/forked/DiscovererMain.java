package com.torronix.enterprise.testdistribution.testexecutor.forked;

import com.torronix.enterprise.testdistribution.shared.serialization.Codec;
import com.torronix.enterprise.testdistribution.testexecutor.common.protocol.DiscoverCommand;
import com.torronix.enterprise.testdistribution.testexecutor.common.protocol.DiscoveredTests;
import com.torronix.enterprise.testdistribution.testexecutor.common.protocol.DiscoveryResult;
import com.torronix.enterprise.testdistribution.testexecutor.common.protocol.Message;
import com.torronix.enterprise.testdistribution.testexecutor.common.protocol.SerializedError;
import com.torronix.enterprise.testdistribution.testexecutor.common.protocol.TestFilters;
import com.torronix.enterprise.testdistribution.testexecutor.common.protocol.TestId;
import com.torronix.enterprise.testdistribution.testexecutor.common.codec.Codecs;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.platform.engine.discovery.DiscoverySelectors;
import org.junit.platform.launcher.TestPlan;
import org.junit.platform.launcher.core.LauncherDiscoveryRequestBuilder;
import org.junit.platform.launcher.core.LauncherFactory;

/**
 * Entry point of a forked process that discovers tests over one socket connection: it reads one
 * command, discovers, and writes one reply, then exits.
 */
public class DiscovererMain {

    private static final Codec<Message> serializer = Codecs.messageCodec;

    public static void main(String[] args) {
        ForkedRunner.run(args, socket -> {
            DiscoverCommand discoverTestsCommand = readCommand(socket.getInputStream());
            DiscoveredTests testsDiscoveredMessage = discoverTests(discoverTestsCommand);
            writeResult(testsDiscoveredMessage, socket.getOutputStream());
        });
    }

    private static DiscoverCommand readCommand(InputStream in) {
        return (DiscoverCommand) serializer.reader(in).read();
    }

    private static DiscoveredTests discoverTests(DiscoverCommand command) {
        // Discovery failures are caught in discoverPlan and sent back as a failed result, so the
        // caller always gets a reply instead of a dead process.
        DiscoveryResult discovery = discoverPlan(command.getSelectedClassNames(), command.getTestFilters());
        return DiscoveredTests.create(discovery);
    }

    private static DiscoveryResult discoverPlan(Set<String> selectedClassNames, TestFilters testFilters) {
        try {
            LauncherDiscoveryRequestBuilder requestBuilder = LauncherDiscoveryRequestBuilder.request()
                    .selectors(selectedClassNames.stream()
                            .map(DiscoverySelectors::selectClass)
                            .collect(Collectors.toList()));
            FilterApplier.apply(testFilters, requestBuilder);

            TestPlan testPlan = LauncherFactory.create().discover(requestBuilder.build());
            // Only the direct children of each engine root are collected, so the ids name
            // top-level containers such as classes, not single test methods. An empty selection
            // gives an empty set.
            Set<TestId> ids = testPlan.getRoots().stream()
                    .flatMap(parent -> testPlan.getChildren(parent).stream())
                    .map(org.junit.platform.launcher.TestIdentifier::getUniqueId)
                    .map(TestId::create)
                    .collect(Collectors.toCollection(LinkedHashSet::new));
            return DiscoveryResult.valid(ids);
        } catch (Exception e) {
            return DiscoveryResult.failed(SerializedError.from(e));
        }
    }

    private static void writeResult(DiscoveredTests testsDiscoveredMessage, OutputStream out) {
        serializer.writer(out).write(testsDiscoveredMessage);
    }

}
