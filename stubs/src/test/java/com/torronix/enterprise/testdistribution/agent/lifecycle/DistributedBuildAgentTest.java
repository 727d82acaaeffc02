// The Maven extension's test distribution against the stand-in server (the real one can't be had
// here) and an agent as AgentMain wires it: the partition runs on the agent's worker.
package com.torronix.enterprise.testdistribution.agent.lifecycle;

import com.torronix.enterprise.a.b.listener.BuildEventListenerAdapter;
import com.torronix.enterprise.a.b.merge.FragmentMerger;
import com.torronix.enterprise.a.b.merge.MergeRegistry;
import com.torronix.enterprise.distribution.executors.TestPartitionDescriptor;
import com.torronix.enterprise.distribution.executors.WorkspaceOptions;
import com.torronix.enterprise.message.SubscriptionId;
import com.torronix.enterprise.testdistribution.ExecutionRequest;
import com.torronix.enterprise.testdistribution.agent.obfuscated.cli.AgentOptions;
import com.torronix.enterprise.testdistribution.agent.obfuscated.worker.ShutdownController;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryConfig;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFilters;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestResult.TestStatus;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestSelection;
import com.torronix.enterprise.testdistribution.testexecutor.Classpath;
import com.torronix.enterprise.testdistribution.testexecutor.ForkOptions;
import com.torronix.enterprise.testdistribution.testexecutor.JavaExecutable;
import com.torronix.maven.distributed.DistributedTestLifecycleParticipant;
import com.torronix.stubs.BrokerFront;
import com.torronix.stubs.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class DistributedBuildAgentTest {

    /** Run in the forked launcher JVM only (nested classes are not picked up by the build's test run). */
    static class Sample {
        @Test
        void passes() {
        }

        @Test
        void fails() {
            throw new AssertionError("boom");
        }
    }

    @Test
    void participantRunsThePartitionOnTheBrokersAgent(@TempDir Path dir) throws Exception {
        try (BrokerFront server = StubServer.serve(0, dir.resolve("data"), true)) {
            String base = "http://127.0.0.1:" + server.getPort();
            String key = BrokerConnectorTest.provisionKey(base);
            ShutdownController shutdown = new ShutdownController();
            AgentRunner runner = AgentMain.createRunner(AgentOptions.parse(new String[]{"--server", base, "--api-key", key, "--name", "agent-1",
                "--capabilities", "jdk=" + Runtime.version().feature(), "--cache-dir", dir.resolve("cache").toString()}, System.out).orElseThrow(), shutdown);
            Thread agent = new Thread(() -> {
                try {
                    runner.run();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            agent.start();

            // the build's server and access key, as the extension reads them
            Files.writeString(dir.resolve("keys.properties"), "127.0.0.1=" + key);
            System.setProperty("develocity.url", base);
            System.setProperty("gradle.enterprise.storage.directory", dir.toString());
            DistributedTestLifecycleParticipant participant = new DistributedTestLifecycleParticipant();
            participant.afterProjectsRead(null);
            Map<TestId, String> names = new ConcurrentHashMap<>();
            Map<String, TestStatus> results = new ConcurrentHashMap<>();
            try {
                participant.get().execute(request(), new BuildEventListenerAdapter() {
                    @Override
                    public void onTestStarted(TestPartitionDescriptor execution, TestEvent event) {
                        names.put(event.getTestId(), event.getTestInfo().getDisplayName());
                    }

                    @Override
                    public void onTestFinished(TestPartitionDescriptor execution, TestFinishedEvent event) {
                        results.put(names.get(event.getTestId()), event.getTestResult().getStatus());
                    }
                }, new FragmentMerger(Files.createTempDirectory("outputs"), new MergeRegistry(Collections.emptyMap())));
            } finally {
                participant.afterSessionEnd(null);
                System.clearProperty("develocity.url");
                System.clearProperty("gradle.enterprise.storage.directory");
            }

            assertEquals(TestStatus.SUCCESSFUL, results.get("Partition 1 on agent-1"));
            assertEquals(TestStatus.SUCCESSFUL, results.get("passes()"));
            assertEquals(TestStatus.FAILED, results.get("fails()"));
            // the test classes, an input file, reached the agent's workspace through the stand-in (beside the worker jar)
            try (var stored = Files.list(dir.resolve("data/files/gradle"))) {
                assertEquals(2, stored.count());
            }
            shutdown.shutdown("test over");
            agent.join(30_000);
            assertFalse(agent.isAlive());
        }
    }

    /** No local executors, so the partition can only run on an agent; the test classes are its input file. */
    private static ExecutionRequest request() {
        ForkOptions forkOptions = new ForkOptions(
            new JavaExecutable(Paths.get(System.getProperty("java.home"), "bin", "java"), Runtime.version().feature()),
            Paths.get(".").toAbsolutePath(),
            Classpath.of(Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList())),
            Collections.emptyList());
        TestFilters noFilters = TestFilters.create(Set.of(), Set.of(), Set.of(), Set.of(), Set.of(), Set.of());
        return ExecutionRequest.create("root", SubscriptionId.of("s"), TestSelection.create(Set.of(Sample.class.getName()), noFilters, Map.of()),
            forkOptions, WorkspaceOptions.create(Collections.emptyList(), List.of(Paths.get("target/test-classes").toAbsolutePath()), Collections.emptyList(), Collections.emptyList()),
            0, 0, null, Duration.ofMinutes(1), Set.of(), RetryConfig.normalized(0, 0));
    }
}
