/*
 * Defines the one operation that selects tests from a plan and returns an Outcome holding either a
 * TestSelectionResult or a SelectionFailureType. create chooses the implementation from the server
 * options. With no URL, every call fails with SERVICE_EXTENSION_DISABLED. Otherwise a remote
 * selector is wrapped in MustRunTestSelector, so one-test plans that must run skip the remote
 * call.
 */
package com.torronix.enterprise.testdistribution.obfuscated.selection;

import com.torronix.enterprise.testdistribution.internal.dep.com.gradle.enterprise.version.buildagent.BuildToolType;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.client.HttpClient;
import com.torronix.enterprise.testdistribution.client.connector.BuildToolInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;
import com.torronix.enterprise.testdistribution.obfuscated.selection2.FileSnapshot;
import com.torronix.enterprise.testdistribution.obfuscated.outcome.Outcome;

import java.io.IOException;
import java.time.Duration;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

public interface TestSelectionService {
    /**
     * Ignores every argument, never throws, and reports the disabled state only through the
     * Outcome.
     */
    TestSelectionService DISABLED_SELECTOR = (buildToolType, rootProjectName, workUnitId, testPlan, testTargetInputs, requestTimeout, mustSelectAllTests, mustRunTests, warningsConsumer) ->
            Outcome.failure(SelectionFailureType.SERVICE_EXTENSION_DISABLED);

    static TestSelectionService create(HttpClient client, SelectionServerOptions serverOptions, BuildToolInfo buildAgentInfo) {
        // Only the URL decides this, and the other options go unchanged to the remote selector.
        if (serverOptions.getUrl() == null) {
            return DISABLED_SELECTOR;
        } else {
            // The must-run wrapper goes outside so its shortcut is checked before the remote
            // selector is called.
            return new MustRunTestSelector(new RemoteTestSelector(client, serverOptions, buildAgentInfo));
        }
    }

    /**
     * Failures the service can name come back as failure types. The declared checked exceptions
     * let I/O errors, timeouts and interrupts propagate to the caller instead.
     */
    public Outcome<TestSelectionResult, SelectionFailureType> selectTests(
            BuildToolType buildToolType,
            String rootProjectName,
            String workUnitId,
            TestPlan originalTestPlan,
            FileSnapshot testTargetInputs,
            Optional<Duration> requestTimeout,
            boolean mustSelectAllTests,
            Set<TestId> mustRunTests,
                    Consumer<String> warningsConsumer)
            throws IOException, ExecutionException, InterruptedException, TimeoutException;
}
