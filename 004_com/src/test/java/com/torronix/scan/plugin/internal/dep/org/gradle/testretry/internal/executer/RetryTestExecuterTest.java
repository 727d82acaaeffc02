package com.torronix.scan.plugin.internal.dep.org.gradle.testretry.internal.executer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.torronix.scan.plugin.internal.dep.org.gradle.testretry.internal.config.TestRetryTaskExtensionAccessor;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.gradle.api.GradleException;
import org.gradle.api.internal.tasks.testing.*;
import org.gradle.api.internal.tasks.testing.filter.DefaultTestFilter;
import org.gradle.api.tasks.testing.TestFailure;
import org.gradle.api.tasks.testing.TestOutputEvent;
import org.gradle.util.Path;
import org.junit.jupiter.api.Assertions;

class RetryTestExecuterTest {

    private final List<String> events = new ArrayList<>();
    private final List<Set<String>> runFilters = new ArrayList<>();

    @org.junit.jupiter.api.Test
    void rerunsTheFailedTestOnlyAndPassesWhenTheRetryPasses() {
        RetryTestExecuter executer = executer(1, 0, false);
        executer.execute(spec(null), recorder());
        assertEquals(List.of("start root", "start A.flaky", "done A.flaky SKIPPED", "start A.ok", "done A.ok null",
            "start A.flaky", "done A.flaky null", "done root"), events);
        assertEquals(Set.of("A.flaky"), runFilters.get(1));
        executer.failWithNonRetriedTestsIfAny();
    }

    @org.junit.jupiter.api.Test
    void failsTheTaskWhenMoreTestsFailThanMaxFailures() {
        RetryTestExecuter executer = executer(3, 1, true);
        executer.execute(spec(null), recorder());
        assertEquals(1, runFilters.size());
        assertThrows(GradleException.class, executer::failWithNonRetriedTestsIfAny);
    }

    /** The host's part: runs tests A.flaky and A.ok (as the filter allows); flaky, or both, fail in the first run. */
    private RetryTestExecuter executer(int maxRetries, int maxFailures, boolean bothFailFirst) {
        TestExecuter<JvmTestExecutionSpec> host = new TestExecuter<>() {
            public void execute(JvmTestExecutionSpec spec, TestResultProcessor out) {
                Set<String> filter = FILTERS.get(spec.getTestFramework());
                runFilters.add(filter);
                out.started(new DefaultTestSuiteDescriptor("root" + runFilters.size(), "run"), new TestStartEvent(0));
                for (String name : List.of("flaky", "ok")) {
                    if (filter != null && !filter.contains("A." + name)) {
                        continue;
                    }
                    Object id = name + runFilters.size();
                    out.started(new DefaultTestDescriptor(id, "A", name), new TestStartEvent(0, "root" + runFilters.size()));
                    if (runFilters.size() == 1 && (name.equals("flaky") || bothFailFirst)) {
                        out.failure(id, TestFailure.fromTestFrameworkFailure(new AssertionError(name)));
                    }
                    out.completed(id, new TestCompleteEvent(0));
                }
                out.completed("root" + runFilters.size(), new TestCompleteEvent(0));
            }

            public void stopNow() {
            }
        };
        TestRetryTaskExtensionAccessor settings = new TestRetryTaskExtensionAccessor() {
            public int getMaxRetries() { return maxRetries; }
            public int getMaxFailures() { return maxFailures; }
            public boolean getFailOnPassedAfterRetry() { return false; }
        };
        return new RetryTestExecuter(null, settings, host, null, null, Set.of(), Set.of());
    }

    /** The tests a framework's filter lets run, as "class.method"; none for the task's own framework. */
    private static final Map<TestFramework, Set<String>> FILTERS = new IdentityHashMap<>();

    private static JvmTestExecutionSpec spec(Set<String> filter) {
        TestFramework framework = (TestFramework) Proxy.newProxyInstance(TestFramework.class.getClassLoader(), new Class<?>[]{TestFramework.class}, (p, m, a) -> {
            if (m.getName().equals("copyWithFilters")) {
                return spec(((DefaultTestFilter) a[0]).getIncludePatterns()).getTestFramework();
            }
            return null;
        });
        FILTERS.put(framework, filter);
        return new JvmTestExecutionSpec(framework, List.of(), List.of(), null, false, null, ":test", Path.path(":test"), 0, null, 1, Set.of(), false);
    }

    private TestResultProcessor recorder() {
        return new TestResultProcessor() {
            public void started(TestDescriptorInternal test, TestStartEvent event) {
                events.add("start " + (test.isComposite() ? "root" : test.getClassName() + "." + test.getName()));
                Assertions.assertTrue(event.getParentId() == null || event.getParentId().equals("root1"));
            }
            public void completed(Object id, TestCompleteEvent event) {
                events.add("done " + (id.toString().startsWith("root") ? "root" : "A." + id.toString().replaceAll("\\d", "") + " " + event.getResultType()));
            }
            public void output(Object id, TestOutputEvent event) {
            }
            public void failure(Object id, TestFailure failure) {
                events.add("failure " + id);
            }
        };
    }
}
