/*
 * Defines how a client asks for a subset of tests to run and gets back an Outcome holding either a
 * SelectionResult or a SelectionError. create2 picks the implementation. With no server configured
 * it returns a constant selector that always fails with SERVICE_EXTENSION_DISABLED. Otherwise it
 * returns a RemoteTestSelector that uses the given HttpClient, wrapped in a ResilientTestSelector.
 */
package com.torronix.enterprise.testdistribution.client.selection;

import com.torronix.enterprise.testdistribution.client.connector.ClientInfo;
import com.torronix.enterprise.testdistribution.internal.dep.com.gradle.enterprise.version.buildagent.BuildToolType;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.client.HttpClient;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.FilteredTestPlan;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.obfuscated.outcome.Outcome;

import java.io.IOException;
import java.time.Duration;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

public interface TestSelector {

    // Always reports the service extension as disabled.
    TestSelector disabled = (buildToolType, rootProjectName, workUnitId, testPlan, testTargetInputs, requestTimeout, mustSelectAllTests, mustRunTests, isDebugMode, warningsConsumer) ->
        Outcome.failure(SelectionError.SERVICE_EXTENSION_DISABLED);

    /**
     * Only the presence of a server is checked here; the other options and the client info are
     * passed to the remote selector without being read.
     */
    static TestSelector create2(HttpClient httpClient, SelectionServerOptions2 selectionServerOptions, ClientInfo clientInfo) {
        // Without a configured server, selection is disabled
        if (selectionServerOptions.getServer() == null) {
            return disabled;
        }
        // The remote selector is never handed out bare; each caller gets it inside the resilient
        // wrapper.
        return new ResilientTestSelector(new RemoteTestSelector(httpClient, selectionServerOptions, clientInfo));
    }

    /**
     * A selector can report a problem as a failed Outcome rather than by throwing: the disabled
     * selector does this and ignores every argument, including warningsConsumer. I/O errors,
     * interruption and timeouts reach the caller as the declared checked exceptions.
     */
    Outcome<SelectionResult, SelectionError> selectTests(BuildToolType buildToolType,
                                                         String rootProjectName,
                                                         String workUnitId,
                                                         FilteredTestPlan filteredTestPlan,
                                                         TestSelectionInputs inputs,
                                                         Optional<Duration> requestTimeout,
                                                         boolean mustSelectAllTests,
                                                         Set<TestId> mustRunTests,
                                                         boolean isDebugMode,
                                                         Consumer<String> warningsConsumer) throws IOException, ExecutionException, InterruptedException, TimeoutException;
}
