/*
 * Runs a real local executor end to end. The provider is started for one executor and hands it
 * back through the provider listener. That executor then runs a one-class partition in a separate
 * JVM built from the current runtime and classpath. An execution listener maps test ids to display
 * names and records each test's final status and the partition's finished event, which are checked
 * once the run completes.
 */
package com.torronix.enterprise.testdistribution.obfuscated.local;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryConfig;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFilters;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestPlan2;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestResult.TestStatus;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestRunCommand;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionFinished;
import com.torronix.enterprise.testdistribution.obfuscated.executor.ExecutionListener;
import com.torronix.enterprise.testdistribution.obfuscated.executor.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.obfuscated.executor.PartitionExecution;
import com.torronix.enterprise.testdistribution.obfuscated.executor.TestExecutor;
import com.torronix.enterprise.testdistribution.obfuscated.executor.TestExecutorListener;
import com.torronix.enterprise.testdistribution.obfuscated.executor.TestExecutorProvider;
import com.torronix.enterprise.testdistribution.obfuscated.executor.TestPartition;
import com.torronix.enterprise.testdistribution.obfuscated.executor.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.testexecutor.Classpath;
import com.torronix.enterprise.testdistribution.testexecutor.ForkOptions;
import com.torronix.enterprise.testdistribution.testexecutor.JavaExecutable;
import com.torronix.enterprise.testdistribution.testexecutor.TestLauncher;

import java.io.File;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

/**
 * A local executor runs one partition in a forked JVM (035's TestLauncher starting 044's
 * ExecutorMain) and reports each test of it.
 */
class ExecutorProviderTest {

    /** The tests the forked JVM runs; not run by the build itself (nested class). */
    static class Sample {
        @Test
        void passes() {
        }

        @Test
        void fails() {
            // This AssertionError is what makes the fork report this test as failed.
            throw new AssertionError("boom");
        }
    }

    @Test
    void localExecutorRunsAPartitionInAForkedJvmAndReportsEachTest() throws Exception {
        // Cached pool for the launcher; shutdownNow at the end interrupts any task still running.
        ExecutorService pool = Executors.newCachedThreadPool();
        ExecutorProvider provider = new ExecutorProvider(new TestLauncher(pool), 1);
        List<TestExecutor> executors = new ArrayList<>();
        // The executor is only available through onExecutorStarted; executors.get(0) below needs
        // it to have arrived by the time start returns.
        provider.start(ExecutorsRequest.of("root", "test", 1, 1, null, Collections.emptySet()), 1, new TestExecutorListener() {
        }, new TestExecutorProvider.ProviderListener() {
            @Override
            public void onExecutorStarted(TestExecutor executor) {
                executors.add(executor);
            }

            // Turns a provider error into an AssertionError in whichever thread reports it.
            @Override
            public void onError(Throwable throwable) {
                throw new AssertionError(throwable);
            }
        });

        // Test id to display name, filled from TestEvent, so that finished events, which are
        // looked up by id, can be keyed by a readable name.
        Map<TestId, String> names = new ConcurrentHashMap<>();
        Map<String, TestStatus> results = new ConcurrentHashMap<>();
        List<TestPartitionFinished> finished = new ArrayList<>();
        ExecutionListener listener = new ExecutionListener() {
            @Override
            public void onEvent(PartitionExecution execution, TestEvent event) {
                names.put(event.getTestId(), event.getTestInfo().getDisplayName());
            }

            @Override
            public void onEvent(PartitionExecution execution, TestFinishedEvent event) {
                // Relies on each test's TestEvent arriving first; otherwise the name is null and
                // ConcurrentHashMap rejects the null key with NullPointerException.
                results.put(names.get(event.getTestId()), event.getTestResult().getStatus());
            }

            @Override
            public void onEvent(PartitionExecution execution, TestPartitionFinished event) {
                finished.add(event);
            }
        };

        Set<String> none = Collections.emptySet();
        // The plan selects the whole Sample class by its JUnit Jupiter unique id, and every filter
        // set is empty.
        TestRunCommand command = TestRunCommand.create(
            TestPlan2.valid(Collections.singleton(TestId.create("[engine:junit-jupiter]/[class:" + Sample.class.getName() + "]"))),
            TestFilters.create(none, none, none, none, none, none), RetryConfig.normalized(0, 0), Collections.emptyMap(), false);
        // The fork runs the java under java.home with this runtime's feature version, the current
        // directory and this JVM's classpath, so it can load Sample and JUnit; the flags open
        // java.lang, java.util and java.nio to classpath code.
        ForkOptions forkOptions = new ForkOptions(
            new JavaExecutable(Paths.get(System.getProperty("java.home"), "bin", "java"), Runtime.version().feature()),
            Paths.get(".").toAbsolutePath(),
            Classpath.of(Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList())),
            Arrays.asList("--add-opens", "java.base/java.lang=ALL-UNNAMED", "--add-opens", "java.base/java.util=ALL-UNNAMED", "--add-opens", "java.base/java.nio=ALL-UNNAMED"));
        TestPartition partition = TestPartition.of(1, Duration.ofSeconds(1), command, forkOptions,
            WorkspaceOptions.of(Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList()));
        try {
            // Waits at most two minutes; the finally block stops the provider and the pool even on
            // a timeout or failure.
            executors.get(0).execute(partition, listener, null).get(2, TimeUnit.MINUTES);
        } finally {
            provider.shutdown();
            pool.shutdownNow();
        }

        // Jupiter's default display name for a method is its name followed by parentheses.
        assertEquals(TestStatus.SUCCESSFUL, results.get("passes()"));
        assertEquals(TestStatus.FAILED, results.get("fails()"));
        // One failed test is enough for the partition to be reported as not passed.
        assertFalse(finished.get(0).isPassed());
    }
}
