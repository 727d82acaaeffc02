/*
 * Drives RemoteTestWorker end to end with serialized commands: open a session, run a partition,
 * close the session. Every reply the worker sends is deserialized into a queue that the test reads
 * in order. One test forks a real launcher on this JVM's classpath and Java version and checks the
 * results of the nested Sample class; the other asks for Java 1 and expects opening to fail and a
 * later partition to fail unrecoverably.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.agent.protocol.BuildCommunicator;
import com.torronix.enterprise.testdistribution.agent.protocol.FileRequest;
import com.torronix.enterprise.testdistribution.agent.protocol.WorkerContext;
import com.torronix.enterprise.testdistribution.buildenv.DefaultBuildEnvironment;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryConfig;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryProgress;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFilters;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestPlan2;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestResult.TestStatus;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestRunCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.SessionId;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestExecutionFailed;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TypeRegistry;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.ExecutePartitionCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.ForkOptions;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.OpenSessionRemotelyCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.OpenSessionRemotelyFailed;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.OpenSessionRemotelySucceeded;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.WorkspaceRoot;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.CloseSessionCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.CloseSessionSuccess;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.JavaVersion;

import java.io.File;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RemoteTestWorkerTest {

    /**
     * Written by sendMessage and read by next; LinkedBlockingQueue is thread-safe, so replies sent
     * from any worker thread reach the test thread.
     */
    private final BlockingQueue<TestMessage> replies = new LinkedBlockingQueue<>();

    @Test
    void runsAPartitionInAForkedLauncherAndReportsTheFailingTest(@TempDir Path client) throws Exception {
        RemoteTestWorker worker = startWorker();
        try {
            // Passes this test JVM's own classpath to the fork so that the launcher there can load
            // Sample and JUnit Jupiter.
            List<String> classpath = new ArrayList<>(Arrays.asList(System.getProperty("java.class.path").split(File.pathSeparator)));
            // Requests the running JVM's feature version, for example 17 on a Java 17 runtime, so
            // a matching installation is expected to exist.
            open(worker, client, Runtime.version().feature(), classpath);
            assertInstanceOf(OpenSessionRemotelySucceeded.class, next());

            // Class-level JUnit Platform ID; getName gives the binary name with $ for the nested
            // class.
            TestId sample = TestId.create("[engine:junit-jupiter]/[class:" + Sample.class.getName() + "]");
            TestFilters noFilters = TestFilters.create(Collections.emptySet(), Collections.emptySet(), Collections.emptySet(),
                    Collections.emptySet(), Collections.emptySet(), Collections.emptySet());
            // Partition 1 runs a plan holding only Sample, with no filters and zeros for the retry
            // settings.
            worker.handle(TypeRegistry.types.serialize(ExecutePartitionCommand.create(1, TestRunCommand.create(
                    TestPlan2.valid(new LinkedHashSet<>(Collections.singleton(sample))), noFilters, RetryConfig.normalized(0, 0), Collections.emptyMap(), false))));
            Map<String, TestStatus> testResults = new HashMap<>();
            TestMessage message;
            // Keeps reading until the RetryProgress that closes the run, recording the status of
            // each finished test on the way.
            while (!((message = next()) instanceof RetryProgress)) {
                if (message instanceof TestFinishedEvent) {
                    TestFinishedEvent finished = (TestFinishedEvent) message;
                    testResults.put(finished.getTestId().getValue().replaceAll(".*/", ""), finished.getTestResult().getStatus());
                }
            }
            assertFalse(((RetryProgress) message).isPassed());
            assertEquals(TestStatus.SUCCESSFUL, testResults.get("[method:passes()]"));
            assertEquals(TestStatus.FAILED, testResults.get("[method:fails()]"));

            worker.handle(TypeRegistry.types.serialize(CloseSessionCommand.create()));
            assertInstanceOf(CloseSessionSuccess.class, next());
        } finally {
            // Runs even when an assertion fails, so the worker is always stopped.
            worker.stop();
        }
    }

    @Test
    void sessionForAJavaVersionTheAgentLacksFailsAndPartitionsFailUnrecoverably(@TempDir Path client) throws Exception {
        RemoteTestWorker worker = startWorker();
        try {
            // No installation exists for Java 1, so the session is expected to be rejected; the
            // classpath plays no part and is left empty.
            open(worker, client, 1, Collections.emptyList());
            OpenSessionRemotelyFailed opened = assertInstanceOf(OpenSessionRemotelyFailed.class, next());
            assertTrue(opened.getFailure().getMessage().getValue().contains("No Java installation available for version 1"));

            // The run command is null; the expected reply is a TestExecutionFailed marked as not
            // recoverable.
            worker.handle(TypeRegistry.types.serialize(ExecutePartitionCommand.create(1, null)));
            assertFalse(assertInstanceOf(TestExecutionFailed.class, next()).isRecoverable());
        } finally {
            worker.stop();
        }
    }

    private RemoteTestWorker startWorker() throws Exception {
        RemoteTestWorker worker = new RemoteTestWorker();
        // Completes every file request at once, drops sent files and deserializes each message
        // into replies with the same TypeRegistry that serializes the commands; the last argument
        // ignores what it is given.
        worker.start(WorkerContext.create(new BuildCommunicator() {
            public CompletableFuture<?> requestFiles(List<FileRequest> files) {
                return CompletableFuture.completedFuture(null);
            }

            public void sendFile(Path path, String id) {
            }

            public void sendMessage(byte[] bytes) {
                replies.add(TypeRegistry.types.deserialize(bytes));
            }
        }, DefaultBuildEnvironment.current(), message -> { }));
        return worker;
    }

    /**
     * One root named "project" at the client directory and nothing to fetch, rewrite or return;
     * the fork runs there with "#" as placeholder and a 30 second shutdown timeout. Each call uses
     * a fresh random SessionId.
     */
    private void open(RemoteTestWorker worker, Path client, int javaVersion, List<String> classpath) throws Exception {
        WorkspaceOptions workspace = WorkspaceOptions.create(Collections.singletonList(WorkspaceRoot.create("project", client.toString())),
                Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
        ForkOptions fork = ForkOptions.create(JavaVersion.create(javaVersion), client.toString(), classpath, Collections.emptyList(),
                Collections.emptyList(), Collections.emptyMap(), "#", Duration.ofSeconds(30));
        worker.handle(TypeRegistry.types.serialize(OpenSessionRemotelyCommand.create(SessionId.of(UUID.randomUUID()), workspace, fork)));
    }

    private TestMessage next() throws InterruptedException {
        // Returns null after 60 seconds without a reply, which makes the assertInstanceOf that
        // follows fail.
        return replies.poll(60, TimeUnit.SECONDS);
    }

    /**
     * Run in the forked launcher JVM only (nested classes are not picked up by the build's test run).
     */
    static class Sample {
        @Test
        void passes() {
            assertEquals(4, 2 + 2);
        }

        @Test
        void fails() {
            // Fails because 3 - 1 is 2, which gives the FAILED status the test expects for
            // fails().
            assertEquals(1, 3 - 1);
        }
    }
}
