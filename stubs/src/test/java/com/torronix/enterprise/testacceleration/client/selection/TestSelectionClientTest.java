// The build side's predictive test selection client against the stand-in server (the real one can't
// be had here).
package com.torronix.enterprise.testacceleration.client.selection;

import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.selecttests.api.protocol.model.inputs.ImmutableTargetInputs;
import com.torronix.enterprise.testacceleration.client.connection.ClientInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;
import com.torronix.enterprise.util.result.Preconditions;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.buildagent.BuildTool;
import com.torronix.enterprise.version.buildagent.ToolType;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.client.HttpClient;
import com.torronix.stubs.BrokerFront;
import com.torronix.stubs.StubServer;

import java.net.URI;
import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

class TestSelectionClientTest {

    private static final TestId A = TestId.create("[engine:junit-jupiter]/[class:com.example.ATest]");
    private static final TestId B = TestId.create("[engine:junit-jupiter]/[class:com.example.BTest]");
    private static final TestId MUST = TestId.create("[engine:junit-jupiter]/[class:com.example.MustTest]");

    @Test
    void selectsAllCandidatesFirstAndOnlyMustRunTestsWhileInputsAreUnchanged(@TempDir Path dir) throws Exception {
        HttpClient http = new HttpClient();
        http.start();
        try (BrokerFront server = StubServer.serve(0, dir, true)) {
            TestSelector selector = selector(http, server, null);
            assertEquals(Set.of(A, B, MUST), select(selector).getValue().getTestPlans().getMergedTestIds());
            TestOutcome repeat = select(selector).getValue();
            assertEquals(Set.of(MUST), repeat.getTestPlans().getMergedTestIds());
            assertEquals(2, repeat.getNotSelectedCount());

            assertEquals(ConfigurationFailure.CLIENT_UNAUTHORIZED, select(selector(http, server, "not-issued-here")).getFailure());
        } finally {
            http.stop();
        }
    }

    @Test
    void keepsACandidateWhoseClassNameHashAMustRunTestShares(@TempDir Path dir) throws Exception {
        TestId candidate = TestId.create("[engine:junit-jupiter]/[class:com.example.ATest]/[nested-class:Inner]");
        TestId mustRun = TestId.create("[engine:junit-jupiter]/[class:com.example.BTest]/[nested-class:Inner]");
        HttpClient http = new HttpClient();
        http.start();
        try (BrokerFront server = StubServer.serve(0, dir, true)) {
            TestTargetInputs inputs = TestTargetInputs.of(ImmutableTargetInputs.of(new byte[]{1, 2}, Map.of()), Map.of());
            TestOutcome outcome = selector(http, server, null).selectTests(ToolType.GRADLE, "root", ":test",
                TestPlans.create(TestPlan.valid(Set.of(candidate, mustRun))), inputs, Optional.empty(), false, Set.of(mustRun), true, false,
                warning -> { }).getValue();
            assertEquals(Set.of(candidate, mustRun), outcome.getTestPlans().getMergedTestIds());
        } finally {
            http.stop();
        }
    }

    private static TestSelector selector(HttpClient http, BrokerFront server, String accessKey) {
        URI url = URI.create("http://127.0.0.1:" + server.getPort());
        return TestSelector.create(http, SelectionServerOptions.create(url, false, accessKey, false, AccessKeyRegistry.EMPTY),
            ClientInfo.create(BuildTool.GRADLE, "com.torronix.enterprise", BuildAgentVersion.parse("3.6.2")));
    }

    private static Preconditions<TestOutcome, ConfigurationFailure> select(TestSelector selector) throws Exception {
        TestTargetInputs inputs = TestTargetInputs.of(ImmutableTargetInputs.of(new byte[]{1, 2}, Map.of()), Map.of());
        return selector.selectTests(ToolType.GRADLE, "root", ":test", TestPlans.create(TestPlan.valid(Set.of(A, B, MUST))),
            inputs, Optional.empty(), false, Set.of(MUST), true, false, warning -> { });
    }
}
