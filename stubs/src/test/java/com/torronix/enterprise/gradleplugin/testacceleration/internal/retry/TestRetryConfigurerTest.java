// The retry configurer as the plugin's test-acceleration configurers join it to a Test task, in a build made
// in-process with Gradle's ProjectBuilder; the task's own test action runs. Gradle's worker can't be forked here
// (gradle-api holds no gradle-worker-main), so the executer the test sets on the task plays the host's part: it
// runs tests A.flaky and A.ok as the framework's filter allows, A.flaky (or both) failing in the first run.
package com.torronix.enterprise.gradleplugin.testacceleration.internal.retry;

import com.torronix.enterprise.gradleplugin.testretry.TestRetryExtension;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.gradle.api.Action;
import org.gradle.api.Project;
import org.gradle.api.Task;
import org.gradle.api.internal.tasks.testing.*;
import org.gradle.api.internal.tasks.testing.filter.DefaultTestFilter;
import org.gradle.api.tasks.testing.Test;
import org.gradle.api.tasks.testing.TestFailure;
import org.gradle.testfixtures.ProjectBuilder;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

@Tag("gradle-host")
class TestRetryConfigurerTest {

    private final List<Set<String>> runs = new ArrayList<>();

    @org.junit.jupiter.api.Test
    void rerunsOnlyTheFailedTestAndTheTaskPasses(@TempDir Path dir) throws Exception {
        runTask(dir, false);
        assertEquals(List.of(Set.of(), Set.of("A.flaky")), runs);
    }

    @org.junit.jupiter.api.Test
    void aTestFailingOnEveryRunFailsTheTask(@TempDir Path dir) {
        Exception failure = assertThrows(Exception.class, () -> runTask(dir, true));
        assertTrue(failure.getMessage().startsWith("There were failing tests"), failure.getMessage());
        assertEquals(List.of(Set.of(), Set.of("A.flaky", "A.ok")), runs);
    }

    private void runTask(Path dir, boolean alwaysFail) throws Exception {
        Project project = ProjectBuilder.builder().withProjectDir(dir.toFile()).build();
        project.getPlugins().apply("java");
        Test task = (Test) project.getTasks().getByName("test");
        Method setExecuter = Test.class.getDeclaredMethod("setTestExecuter", TestExecuter.class);
        setExecuter.setAccessible(true);
        setExecuter.invoke(task, host(alwaysFail));
        // as 022's configurers do for each Test task, test acceleration off
        TestRetryConfigurer.create().configure(task, project.provider(() -> false));
        ((TestRetryExtension) task.getExtensions().getByName("retry")).getMaxRetries().set(1);
        for (Action<? super Task> action : task.getActions()) {
            action.execute(task);
        }
    }

    private TestExecuter<JvmTestExecutionSpec> host(boolean alwaysFail) {
        return new TestExecuter<>() {
            public void execute(JvmTestExecutionSpec spec, TestResultProcessor out) {
                Set<String> filter = includes(spec.getTestFramework());
                runs.add(filter);
                String root = "root" + runs.size();
                out.started(new DefaultTestSuiteDescriptor(root, "run"), new TestStartEvent(0));
                for (String name : List.of("A.flaky", "A.ok")) {
                    if (!filter.isEmpty() && !filter.contains(name)) {
                        continue;
                    }
                    Object id = name + runs.size();
                    out.started(new DefaultTestDescriptor(id, "A", name.substring(2)), new TestStartEvent(0, root));
                    if (alwaysFail || (runs.size() == 1 && name.equals("A.flaky"))) {
                        out.failure(id, TestFailure.fromTestFrameworkFailure(new AssertionError(name)));
                    }
                    out.completed(id, new TestCompleteEvent(0));
                }
                out.completed(root, new TestCompleteEvent(0));
            }

            public void stopNow() {
            }
        };
    }

    /** The include patterns of the framework's filter, which Gradle's worker applies. */
    private static Set<String> includes(TestFramework framework) {
        try {
            Field filter = framework.getClass().getDeclaredField("filter");
            filter.setAccessible(true);
            return ((DefaultTestFilter) filter.get(framework)).getIncludePatterns();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
