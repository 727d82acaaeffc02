/*
 * Chooses which tests of a work unit to run. create picks the implementation from the server
 * options: with no URL, every call fails with SERVICE_EXTENSION_DISABLED; otherwise calls go
 * through MustRunTestSelector to a TestSelectionClient. Configuration problems come back as a
 * failed Preconditions value, while I/O errors, timeouts, interruptions and execution errors may
 * be thrown.
 */
package com.torronix.enterprise.testacceleration.client.selection;

import com.torronix.enterprise.testacceleration.client.connection.ClientInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;
import com.torronix.enterprise.util.result.Preconditions;
import com.torronix.enterprise.version.buildagent.ToolType;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.client.HttpClient;

import java.io.IOException;
import java.time.Duration;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

public interface TestSelector {

    // Used when no selection server URL is configured.
    TestSelector NO_OP = (
        buildToolType,
        rootProjectName,
        workUnitId,
        originalTestPlans,
        testTargetInputs,
        requestTimeout,
        mustSelectAllTests,
        mustRunTests,
        alwaysSelectFlakyTests,
        isDebugMode,
        warningsConsumer
    ) -> Preconditions.failure(ConfigurationFailure.SERVICE_EXTENSION_DISABLED);

    /**
     * Only url() is checked here. A null URL returns the shared NO_OP, which ignores every
     * argument. Any other URL gets the client wrapped, so a single-test must-run plan never
     * reaches the client.
     */
    static TestSelector create(HttpClient httpClient, SelectionServerOptions selectionServerOptions, ClientInfo clientInfo) {
        if (selectionServerOptions.url() == null) return NO_OP;

        return new MustRunTestSelector(new TestSelectionClient(httpClient, selectionServerOptions, clientInfo));
    }

    /**
     * originalTestPlans is the full set to choose from; the outcome carries the filtered plans
     * together with the selected and not-selected test ids grouped by reason.
     */
    Preconditions<TestOutcome, ConfigurationFailure> selectTests(
        ToolType buildToolType,
        String rootProjectName,
        String workUnitId,
        TestPlans originalTestPlans,
        TestTargetInputs testTargetInputs,
        Optional<Duration> requestTimeout,
        boolean mustSelectAllTests,
        Set<TestId> mustRunTests,
        boolean alwaysSelectFlakyTests,
        boolean isDebugMode,
        Consumer<String> warningsConsumer
    ) throws IOException, ExecutionException, InterruptedException, TimeoutException;

}
