/*
 * Runs real requests through the dispatcher of DistributedTestLifecycleParticipant. Each run
 * starts the participant with afterProjectsRead, takes the dispatcher from get(), executes one
 * request with the given listener and a fragment merger, and calls afterSessionEnd in a finally
 * block. The tests of the nested Sample class are discovered and run in a JVM forked from this
 * one's java and class path. The listeners record test outcomes by display name, the request's
 * failure when a listener throws, the lack of discovery for a module without test classes, and
 * startup with a malformed server URL.
 */
package com.torronix.maven.distributed;

import static java.util.Collections.emptyList;
import static java.util.Collections.emptyMap;
import static java.util.Collections.emptySet;
import static java.util.Collections.singleton;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.torronix.enterprise.a.b.listener.BuildEventListener;
import com.torronix.enterprise.a.b.listener.BuildEventListenerAdapter;
import com.torronix.enterprise.a.b.merge.FragmentMerger;
import com.torronix.enterprise.a.b.merge.MergeRegistry;
import com.torronix.enterprise.distribution.executors.TestPartitionDescriptor;
import com.torronix.enterprise.distribution.executors.WorkspaceOptions;
import com.torronix.enterprise.message.SubscriptionId;
import com.torronix.enterprise.testdistribution.ExecutionRequest;
import com.torronix.enterprise.testdistribution.TestDiscoveryStartedEvent;
import com.torronix.enterprise.testing.distribution.executors.events.PartitionProgressEvent;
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

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The participant's dispatcher runs a request through the whole stage chain: discovery and the
 * partition run in forked JVMs on its local executor, each test reported under the partition.
 */
public class DistributedTestLifecycleParticipantTest {

    /** The tests the forked JVMs discover and run; not run by the build itself (nested class). */
    public static class Sample {
        /**
         * Runs in the forked JVM and passes, to be reported as SUCCESSFUL under its display name
         * passes().
         */
        @Test
        void passes() {
        }

        @Test
        void fails() {
            // The error makes this test fail, so the report shows FAILED for fails().
            throw new AssertionError("boom");
        }
    }

    @Test
    void dispatcherRunsTheDiscoveredTestsOnTheLocalExecutor() throws Exception {
        // Finish events are matched to names through the TestId seen at start. Both maps are
        // concurrent because the listener may be called on executor threads.
        Map<TestId, String> names = new ConcurrentHashMap<>();
        Map<String, TestStatus> results = new ConcurrentHashMap<>();
        BuildEventListenerAdapter listener = new BuildEventListenerAdapter() {
            @Override
            public void onTestStarted(TestPartitionDescriptor execution, TestEvent event) {
                names.put(event.getTestId(), event.getTestInfo().getDisplayName());
            }

            @Override
            public void onTestFinished(TestPartitionDescriptor execution, TestFinishedEvent event) {
                results.put(names.get(event.getTestId()), event.getTestResult().getStatus());
            }
        };
        run(listener);

        // Display names are the method names with parentheses, as JUnit reports them.
        assertEquals(TestStatus.SUCCESSFUL, results.get("passes()"));
        assertEquals(TestStatus.FAILED, results.get("fails()"));
        // The partition is reported as an entry too, named after its number and the local
        // executor.
        assertEquals(TestStatus.SUCCESSFUL, results.get("Partition 1 on localhost-executor-1"));
    }

    /** A listener failing on the executor thread (the report bridge on a newer Surefire) fails the request. */
    @Test
    void listenerFailureOnTheExecutorFailsTheRequest() {
        // This listener throws on every progress event, so the run cannot finish normally.
        BuildEventListenerAdapter listener = new BuildEventListenerAdapter() {
            @Override
            public void onExecutionProgress(TestPartitionDescriptor execution, PartitionProgressEvent event) {
                throw new IllegalStateException("no reporter");
            }
        };
        // The run may take at most one minute, so a failure that left the request waiting fails
        // the test instead of hanging it. The thrown exception wraps the listener's.
        RuntimeException e = assertTimeoutPreemptively(Duration.ofMinutes(1), () -> assertThrows(RuntimeException.class, () -> run(listener)));
        // The cause is the listener's own exception, so its message comes through unchanged.
        assertEquals("no reporter", e.getCause().getMessage());
    }

    /** A module with no test classes (and no JUnit Platform on its test classpath) is skipped, not failed. */
    @Test
    void moduleWithoutTestClassesDiscoversAndRunsNothing() throws Exception {
        List<Object> events = new CopyOnWriteArrayList<>();
        // No test classes and an empty class path: the module has nothing to discover.
        run(new BuildEventListenerAdapter() {
            @Override
            public void onEvent(TestDiscoveryStartedEvent event) {
                events.add(event);
            }
        }, emptySet(), Classpath.of(emptyList()));
        // Not even a discovery-started event is sent, so the module is skipped before any fork.
        assertEquals(emptyList(), events);
    }

    /** A server address the broker connector can't use doesn't stop a session that distributes nothing. */
    @Test
    void malformedServerUrlDoesNotStopTheSession() {
        // The URL is malformed on purpose, and the session must still start.
        System.setProperty("develocity.url", "htp:/127.0.0.1:5071");
        DistributedTestLifecycleParticipant participant = new DistributedTestLifecycleParticipant();
        try {
            // A null session is enough because this request distributes nothing.
            assertDoesNotThrow(() -> participant.afterProjectsRead(null));
        } finally {
            // Ends the session and clears the property in finally, so later tests neither reuse
            // the participant nor see the URL.
            participant.afterSessionEnd(null);
            System.clearProperty("develocity.url");
        }
    }

    /**
     * Public so other tests can reuse it; it selects only Sample and forks with this JVM's class
     * path, which gives the forked JVM both Sample and JUnit.
     */
    public static void run(BuildEventListener listener) throws Exception {
        // Splits java.class.path on the platform's path separator into one Path per entry.
        run(listener, singleton(Sample.class.getName()),
            Classpath.of(Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList())));
    }

    private static void run(BuildEventListener listener, Set<String> testClasses, Classpath classpath) throws Exception {
        // The fork uses the java binary under java.home with this runtime's feature version, the
        // current directory made absolute, the given class path, and an empty last list.
        ForkOptions forkOptions = new ForkOptions(
            new JavaExecutable(Paths.get(System.getProperty("java.home"), "bin", "java"), Runtime.version().feature()),
            Paths.get(".").toAbsolutePath(),
            classpath,
            emptyList());
        // Six empty sets give a filter that excludes nothing, so only the set of classes chooses
        // what runs.
        TestFilters noFilters = TestFilters.create(emptySet(), emptySet(), emptySet(), emptySet(), emptySet(), emptySet());
        // The request selects the given classes with no filters and no further options, and uses
        // empty workspace lists and a one-minute duration.
        ExecutionRequest request = ExecutionRequest.create("root", SubscriptionId.of("s"),
            TestSelection.create(testClasses, noFilters, emptyMap()),
            forkOptions, WorkspaceOptions.create(emptyList(), emptyList(), emptyList(), emptyList()),
            0, 1, 0, Duration.ofMinutes(1), emptySet(), RetryConfig.normalized(0, 0));

        DistributedTestLifecycleParticipant participant = new DistributedTestLifecycleParticipant();
        // afterProjectsRead must come before get(), which returns the dispatcher this call set up.
        participant.afterProjectsRead(null);
        try {
            // Outputs are merged into a fresh temp directory with an empty merge registry; execute
            // returns only once the request is done or has failed.
            participant.get().execute(request, listener, new FragmentMerger(Files.createTempDirectory("outputs"), new MergeRegistry(emptyMap())));
        } finally {
            // Runs even when execute throws, so each run shuts down its own participant.
            participant.afterSessionEnd(null);
        }
    }
}
