package com.torronix.maven.scan.extension.internal.capture.test;

import static java.util.Collections.emptyList;
import static java.util.Collections.emptyMap;
import static java.util.Collections.emptySet;
import static java.util.Collections.singleton;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.torronix.enterprise.a.b.listener.BuildEventListenerAdapter;
import com.torronix.enterprise.a.b.merge.FragmentMerger;
import com.torronix.enterprise.a.b.merge.MergeRegistry;
import com.torronix.enterprise.distribution.executors.WorkspaceOptions;
import com.torronix.enterprise.message.SubscriptionId;
import com.torronix.enterprise.testdistribution.ExecutionRequest;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryConfig;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFilters;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestSelection;
import com.torronix.enterprise.testdistribution.testexecutor.Classpath;
import com.torronix.enterprise.testdistribution.testexecutor.ForkOptions;
import com.torronix.enterprise.testdistribution.testexecutor.JavaExecutable;
import com.torronix.maven.common.execution.GoalExecution;
import com.torronix.maven.distributed.DistributedTestLifecycleParticipant;
import com.torronix.maven.distributed.TestCaptureForwarder;
import com.torronix.maven.scan.extension.internal.capture.fileref.MvnFileRefFactory;
import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionId;
import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionIdRegistry;
import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionIdStore;
import com.torronix.maven.scan.extension.internal.capture.listener.AttachmentStore;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.maven.MvnTestFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnTestStarted_1_0;
import com.torronix.scan.eventmodel.maven.test.MvnTestExecutionOutcome_1;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.PendingCommit;
import com.torronix.scan.plugin.internal.events.PendingDataCommit;
import com.torronix.scan.plugin.internal.events.time.TimestampGenerator;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.worker.AsyncWorker;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.apache.maven.model.Plugin;
import org.apache.maven.plugin.MojoExecution;
import org.apache.maven.project.MavenProject;
import org.codehaus.plexus.logging.console.ConsoleLogger;
import org.junit.jupiter.api.Test;

/**
 * The tests of a distributed run (the participant's stage chain on its local executor) reach the
 * goal's scan test capture as the fork listeners' tests do.
 */
class DistributedTestCaptureTest {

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
    void distributedTestsBecomeTestEventsOfTheirGoal() throws Exception {
        List<EventData> scan = new CopyOnWriteArrayList<>();
        EventSink sink = new EventSink() {
            public <T extends EventData> PendingCommit deferEvent(Timestamp timestamp, T event) { return () -> scan.add(event); }
            public <T extends EventData> PendingDataCommit<T> deferConsumer(Timestamp timestamp) { return scan::add; }
            public void send(Timestamp timestamp, EventData event) { scan.add(event); }
        };
        AttachmentStore context = new AttachmentStore();
        File dir = new File(".").getAbsoluteFile();
        context.attach(MvnFileRefFactory.builder().withWorkspace(dir).withLocalRepository(dir).create());
        MojoExecutionIdStore goals = new MojoExecutionIdStore();
        MavenProject project = new MavenProject();
        Plugin surefire = new Plugin();
        surefire.setArtifactId("maven-surefire-plugin");
        MojoExecution execution = new MojoExecution(surefire, "test", "default-test");
        long goalId = MojoExecutionIdRegistry.forContext(context, goals).register(MojoExecutionId.of(project, execution)).acquireId();
        AsyncWorker worker = new AsyncWorker();
        TestEventCapturer capturer = new TestEventCapturer(ConsoleLogger::new, worker, new TimestampGenerator(), sink, context, goals,
            new HashSet<>(), GoalExecution.create(project, execution, null));

        ForkOptions forkOptions = new ForkOptions(
            new JavaExecutable(Paths.get(System.getProperty("java.home"), "bin", "java"), Runtime.version().feature()),
            Paths.get(".").toAbsolutePath(),
            Classpath.of(Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList())),
            emptyList());
        TestFilters noFilters = TestFilters.create(emptySet(), emptySet(), emptySet(), emptySet(), emptySet(), emptySet());
        ExecutionRequest request = ExecutionRequest.create("root", SubscriptionId.of("s"),
            TestSelection.create(singleton(Sample.class.getName()), noFilters, emptyMap()),
            forkOptions, WorkspaceOptions.create(emptyList(), emptyList(), emptyList(), emptyList()),
            0, 1, 0, Duration.ofMinutes(1), emptySet(), RetryConfig.normalized(0, 0));
        DistributedTestLifecycleParticipant participant = new DistributedTestLifecycleParticipant();
        participant.afterProjectsRead(null);
        try {
            participant.get().execute(request, new TestCaptureForwarder(new BuildEventListenerAdapter() { }, capturer),
                new FragmentMerger(Files.createTempDirectory("outputs"), new MergeRegistry(emptyMap())));
        } finally {
            participant.afterSessionEnd(null);
        }
        worker.close();

        Map<Long, MvnTestStarted_1_0> started = new HashMap<>();
        Map<String, MvnTestFinished_1_0> finished = new HashMap<>();
        for (EventData event : scan) {
            if (event instanceof MvnTestStarted_1_0) {
                MvnTestStarted_1_0 test = (MvnTestStarted_1_0) event;
                assertEquals(goalId, test.goalId);
                assertEquals(Sample.class.getName(), test.className);
                started.put(test.id, test);
            } else if (event instanceof MvnTestFinished_1_0) {
                MvnTestFinished_1_0 test = (MvnTestFinished_1_0) event;
                finished.put(started.get(test.id).name, test);
            }
        }
        assertEquals(2, started.size());
        assertEquals(MvnTestExecutionOutcome_1.SUCCESS, finished.get("passes").outcome);
        assertEquals(MvnTestExecutionOutcome_1.FAILED, finished.get("fails").outcome);
        assertNotNull(finished.get("fails").failureId);
    }
}
