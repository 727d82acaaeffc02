// The Maven extension's predictive test selection (015's retrying service over the selection client)
// against the stand-in server (the real one can't be had here).
package com.torronix.enterprise.testacceleration.client.selection;

import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.selecttests.api.protocol.model.inputs.ImmutableTargetInputs;
import com.torronix.enterprise.testacceleration.client.connection.ClientInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.buildagent.BuildTool;
import com.torronix.enterprise.version.buildagent.ToolType;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.client.HttpClient;
import com.torronix.stubs.BrokerFront;
import com.torronix.stubs.StubServer;

import java.net.URI;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

class MavenTestSelectionTest {

    private static final TestId A = TestId.create("[engine:junit-jupiter]/[class:com.example.ATest]");
    private static final TestId MUST = TestId.create("[engine:junit-jupiter]/[class:com.example.MustTest]");

    @Test
    void selectsThroughTheMavenRouteAndKeepsOnlyMustRunTestsWhileInputsAreUnchanged(@TempDir Path dir) throws Exception {
        HttpClient http = new HttpClient();
        http.start();
        try (BrokerFront server = StubServer.serve(0, dir, true)) {
            SelectionServerOptions options = SelectionServerOptions.create(URI.create("http://127.0.0.1:" + server.getPort()), false, null, false, AccessKeyRegistry.EMPTY);
            TestSelector maven = new RetryingTestSelectionService(
                TestSelector.create(http, options, ClientInfo.create(BuildTool.MAVEN, "com.torronix.maven", BuildAgentVersion.parse("1.20"))),
                RetryConfig.of(Duration.ofSeconds(10), Duration.ofMillis(100)));
            TestTargetInputs inputs = TestTargetInputs.of(ImmutableTargetInputs.of(new byte[]{3}, Map.of()), Map.of());
            TestPlans plans = TestPlans.create(TestPlan.valid(Set.of(A, MUST)));

            assertEquals(Set.of(A, MUST), maven.selectTests(ToolType.MAVEN, "com.example:app", "surefire:test", plans, inputs,
                Optional.empty(), false, Set.of(MUST), true, false, warning -> { }).getValue().getTestPlans().getMergedTestIds());
            assertEquals(Set.of(MUST), maven.selectTests(ToolType.MAVEN, "com.example:app", "surefire:test", plans, inputs,
                Optional.empty(), false, Set.of(MUST), true, false, warning -> { }).getValue().getTestPlans().getMergedTestIds());
        } finally {
            http.stop();
        }
    }
}
