// The Maven extension's test execution chain with predictive test selection on, against the
// stand-in server (the real one can't be had here).
package com.torronix.maven.distributed;

import static java.util.Collections.emptyList;
import static java.util.Collections.emptyMap;
import static java.util.Collections.emptySet;
import static java.util.Collections.singleton;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torronix.enterprise.a.b.listener.BuildEventListenerAdapter;
import com.torronix.enterprise.a.b.merge.FragmentMerger;
import com.torronix.enterprise.a.b.merge.MergeRegistry;
import com.torronix.enterprise.distribution.executors.TestPartitionDescriptor;
import com.torronix.enterprise.distribution.executors.WorkspaceOptions;
import com.torronix.enterprise.message.SubscriptionId;
import com.torronix.enterprise.testdistribution.ExecutionRequest;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryConfig;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFilters;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestSelection;
import com.torronix.enterprise.testdistribution.testexecutor.Classpath;
import com.torronix.enterprise.testdistribution.testexecutor.ForkOptions;
import com.torronix.enterprise.testdistribution.testexecutor.JavaExecutable;
import com.torronix.stubs.BrokerFront;
import com.torronix.stubs.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PredictiveTestSelectionStageTest {

    /** The test the forked JVMs discover and run; not run by the build itself (nested class). */
    static class Sample {
        @Test
        void passes() {
        }
    }

    @TempDir
    Path dir;

    @Test
    void runsTheTestsTheStandInSelectsAndNoneWhenTheInputsAreUnchanged() throws Exception {
        try (BrokerFront server = StubServer.serve(0, dir.resolve("stubs-data"), false)) {
            System.setProperty("develocity.testselection.enabled", "true");
            System.setProperty("develocity.url", "http://127.0.0.1:" + server.getPort());
            System.setProperty("gradle.enterprise.storage.directory", dir.toString());
            assertTrue(run().contains("passes()"));
            assertEquals(List.of(), run());
        } finally {
            System.clearProperty("develocity.testselection.enabled");
            System.clearProperty("develocity.url");
            System.clearProperty("gradle.enterprise.storage.directory");
        }
    }

    /** The display names of what the forks ran (engine, class and tests; not the partition). */
    private static List<String> run() throws Exception {
        List<String> started = new CopyOnWriteArrayList<>();
        BuildEventListenerAdapter listener = new BuildEventListenerAdapter() {
            @Override
            public void onTestStarted(TestPartitionDescriptor execution, TestEvent event) {
                started.add(event.getTestInfo().getDisplayName());
            }
        };
        ForkOptions forkOptions = new ForkOptions(
            new JavaExecutable(Paths.get(System.getProperty("java.home"), "bin", "java"), Runtime.version().feature()),
            Paths.get(".").toAbsolutePath(),
            Classpath.of(Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList())),
            emptyList());
        TestFilters noFilters = TestFilters.create(emptySet(), emptySet(), emptySet(), emptySet(), emptySet(), emptySet());
        ExecutionRequest request = ExecutionRequest.create("root", SubscriptionId.of("surefire:test"),
            TestSelection.create(singleton(Sample.class.getName()), noFilters, emptyMap()),
            forkOptions, WorkspaceOptions.create(emptyList(), emptyList(), emptyList(), emptyList()),
            0, 1, 0, Duration.ofMinutes(1), emptySet(), RetryConfig.normalized(0, 0));

        DistributedTestLifecycleParticipant participant = new DistributedTestLifecycleParticipant();
        participant.afterProjectsRead(null);
        try {
            participant.get().execute(request, listener, new FragmentMerger(Files.createTempDirectory("outputs"), new MergeRegistry(emptyMap())));
        } finally {
            participant.afterSessionEnd(null);
        }
        return started.stream().filter(name -> !name.startsWith("Partition ")).collect(Collectors.toList());
    }
}
