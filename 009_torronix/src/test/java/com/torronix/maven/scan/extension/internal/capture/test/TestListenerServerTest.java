/*
 * Sends a fork's test events over sockets to a TestListenerServer and checks that the goal's
 * capturer turns them into one start and one finish scan event for that goal. The start and output
 * go over one connection and the finish over a second, with an equal but separate descriptor, so
 * start and finish must be paired by value. A semaphore released after each capturer call lets the
 * test wait for the server's receiver threads. The server, then the executor, then the worker are
 * shut down before the scan list is read. SurefireGoal builds the capture setup that
 * DistributedTestCaptureTest reuses too.
 */
package com.torronix.maven.scan.extension.internal.capture.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torronix.maven.common.execution.GoalExecution;
import com.torronix.maven.scan.extension.internal.capture.fileref.MvnFileRefFactory;
import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionId;
import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionIdRegistry;
import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionIdStore;
import com.torronix.maven.scan.extension.internal.capture.listener.AttachmentStore;
import com.torronix.maven.scan.extension.test.event.TestFinishedEvent;
import com.torronix.maven.scan.extension.test.event.TestOutputEvent;
import com.torronix.maven.scan.extension.test.event.TestStartedEvent;
import com.torronix.maven.scan.extension.test.event.internal.DefaultTestDescriptor;
import com.torronix.maven.scan.extension.test.event.internal.DefaultTestResult;
import com.torronix.maven.scan.extension.test.event.internal.TestResult;
import com.torronix.maven.scan.extension.test.event.internal.ThrowableConverter;
import com.torronix.maven.scan.extension.test.listener.obfuscated.connection.SocketEventConnection;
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
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.apache.maven.model.Plugin;
import org.apache.maven.plugin.MojoExecution;
import org.apache.maven.project.MavenProject;
import org.codehaus.plexus.logging.console.ConsoleLogger;
import org.junit.jupiter.api.Test;

class TestListenerServerTest {

    @Test
    void theForksTestsBecomeTestEventsOfTheirGoal() throws Exception {
        SurefireGoal goal = new SurefireGoal();
        List<EventData> scan = goal.scan;
        TestEventCapturer capturer = goal.capturer;

        ExecutorService executor = Executors.newCachedThreadPool();
        TestListenerServer server = new TestListenerServer(ConsoleLogger::new, executor, 1);
        // each connection has its own receiver thread: count the test events handed to the capturer
        Semaphore handed = new Semaphore(0);
        // The handler must be in place before any fork connects. The port that start reports is
        // the only way the forks find the server.
        int port = server.start(event -> {
            capturer.handleEvent(event);
            handed.release();
        }).getPort();
        SocketEventConnection fork = new SocketEventConnection(new Object(), "test");
        fork.connectToPort(port);
        DefaultTestDescriptor test = new DefaultTestDescriptor(1L, 0L, "ex.CalcTest", "failsOnPurpose");
        fork.sendTestEvent(new TestStartedEvent(10, test));
        // The output event is handed to the capturer as well and releases a permit too. The final
        // size check of two shows that it adds no scan event.
        fork.sendTestEvent(new TestOutputEvent(11, test, "adding", false));
        fork.close();
        // the start is handed on before the finish, as a fork's events come in order
        assertTrue(handed.tryAcquire(60, TimeUnit.SECONDS));
        // the finish arrives on another connection: a copy of the descriptor, paired by value
        fork = new SocketEventConnection(new Object(), "test");
        fork.connectToPort(port);
        // ThrowableConverter turns the AssertionError into the failure data the result carries. A
        // FAILURE result type is expected to come out as the FAILED outcome with a failure id set.
        fork.sendTestEvent(new TestFinishedEvent(12, new DefaultTestDescriptor(1L, 0L, "ex.CalcTest", "failsOnPurpose"),
            new DefaultTestResult(TestResult.ResultType.FAILURE, ThrowableConverter.convert(new AssertionError("wrong on purpose")))));
        fork.close();
        // the server accepts the second connection on its own thread: wait for its finish before closing it
        assertTrue(handed.tryAcquire(60, TimeUnit.SECONDS));
        server.close();
        executor.shutdown();
        // The worker is closed last, after the server and executor can no longer hand it events.
        goal.worker.close();

        // Indexes 0 and 1 require the start to reach the sink before the finish. The finish's id
        // must equal the start's id, which shows that the two descriptor copies were paired.
        MvnTestStarted_1_0 started = assertInstanceOf(MvnTestStarted_1_0.class, scan.get(0));
        assertEquals(goal.goalId, started.goalId);
        assertEquals("failsOnPurpose", started.name);
        MvnTestFinished_1_0 finished = assertInstanceOf(MvnTestFinished_1_0.class, scan.get(1));
        assertEquals(started.id, finished.id);
        assertEquals(MvnTestExecutionOutcome_1.FAILED, finished.outcome);
        assertNotNull(finished.failureId);
        assertEquals(2, scan.size());
    }

    /** The scan capture of one Surefire goal: its capturer, the events it sends and the goal's id. */
    static final class SurefireGoal {
        /**
         * A concurrent list, because events may be added from threads other than the test thread,
         * such as the server's receiver threads.
         */
        final List<EventData> scan = new CopyOnWriteArrayList<>();
        final AsyncWorker worker = new AsyncWorker();
        final long goalId;
        final TestEventCapturer capturer;

        SurefireGoal() {
            // Each of the sink's three paths appends straight to scan: a deferred event is added
            // when its commit runs, a deferred consumer adds whatever it is given, and send adds
            // at once. Timestamps are ignored, so the list order is the order of adding.
            EventSink sink = new EventSink() {
                public <T extends EventData> PendingCommit deferEvent(Timestamp timestamp, T event) { return () -> scan.add(event); }
                public <T extends EventData> PendingDataCommit<T> deferConsumer(Timestamp timestamp) { return scan::add; }
                public void send(Timestamp timestamp, EventData event) { scan.add(event); }
            };
            AttachmentStore context = new AttachmentStore();
            File dir = new File(".").getAbsoluteFile();
            // The current directory serves as both workspace and local repository for any file
            // references made during capture.
            context.attach(MvnFileRefFactory.builder().withWorkspace(dir).withLocalRepository(dir).create());
            MojoExecutionIdStore goals = new MojoExecutionIdStore();
            MavenProject project = new MavenProject();
            Plugin surefire = new Plugin();
            surefire.setArtifactId("maven-surefire-plugin");
            MojoExecution execution = new MojoExecution(surefire, "test", "default-test");
            // The goal is registered in the registry tied to this context and id store. The
            // acquired id is the goalId that every captured test event is expected to carry.
            goalId = MojoExecutionIdRegistry.forContext(context, goals).register(MojoExecutionId.of(project, execution)).acquireId();
            // The capturer gets the same context and id store, and GoalExecution.create gets the
            // same project and execution that were registered above.
            capturer = new TestEventCapturer(ConsoleLogger::new, worker, new TimestampGenerator(), sink, context, goals,
                new HashSet<>(), GoalExecution.create(project, execution, null));
        }
    }
}
