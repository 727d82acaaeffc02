/*
 * Attaches a "distribution" extension to a Test task and wires it into the task's lifecycle, all
 * during configuration. The extension's requirements become a task input. A doFirst action, when
 * the extension is enabled, finalizes the build scan facade and replaces the task's TestExecuter
 * with a TestDistributionTestExecuter through reflection on Test's internal methods. A doLast
 * action reads the executer back and fails the build if another implementation has replaced it.
 * When the java-gradle-plugin plugin is present, the Gradle home directory and the
 * pluginUnderTestMetadata outputs are also handed to the distributed run.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.gradleplugin.testdistribution.TestDistributionExtension;
import com.torronix.enterprise.testdistribution.client.connector.ClientInfo;
import com.torronix.enterprise.testdistribution.obfuscated.reflection.ReflectionUtil;

import java.io.File;
import java.util.Objects;

import org.gradle.api.Action;
import org.gradle.api.GradleException;
import org.gradle.api.Project;
import org.gradle.api.Task;
import org.gradle.api.internal.tasks.testing.JvmTestExecutionSpec;
import org.gradle.api.internal.tasks.testing.TestExecuter;
import org.gradle.api.tasks.testing.Test;

@SuppressWarnings("UnstableApiUsage")
public class TestDistributionConfigurer {
    /**
     * Passed unchanged to every executer that this configurer installs.
     */
    private final ClientInfo clientInfo;

    public TestDistributionConfigurer(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    /**
     * The extension is created first because each later step reads it; doFirst and doLast only
     * register actions, so the executer is installed when the task starts and checked after its
     * test actions have run.
     */
    public void configure(Test test) {
        TestDistributionExtensionInternal extension = createExtension(test);
        registerRequirements(test, extension);
        addDoFirstAction(test, extension, clientInfo);
        registerPluginUnderTestResources(test, extension);
        addDoLastCheck(test, extension);
    }

    private static TestDistributionExtensionInternal createExtension(Test test) {
        // The extension is exposed under the public TestDistributionExtension type but backed by
        // DefaultTestDistributionExtension, built with the task as its constructor argument, so
        // the cast to the internal interface depends on that implementation class.
        return (TestDistributionExtensionInternal) test.getExtensions().create(
                TestDistributionExtension.class,
                "distribution",
                DefaultTestDistributionExtension.class,
                test
        );
    }

    private static void registerRequirements(Test test, TestDistributionExtensionInternal extension) {
        // As an input property, the requirements take part in the task's up-to-date check, so
        // changing them makes the task run again.
        test.getInputs().property("distribution.requirements", extension.getRequirements());
    }

    private static void addDoFirstAction(Test test, TestDistributionExtensionInternal extension, ClientInfo clientInfo) {
        test.doFirst(new ExecuterInstaller(extension, clientInfo));
    }

    private static void registerPluginUnderTestResources(Test test, TestDistributionExtensionInternal extension) {
        Project project = test.getProject();
        // withId runs the action at once if the plugin is already applied, or later when it is
        // applied, so the order in which plugins are applied does not matter.
        project.getPlugins().withId("java-gradle-plugin", (plugin) -> {
            File gradleHomeDir = project.getGradle().getGradleHomeDir();
            // getGradleHomeDir may return null, and then no GradleDistribution argument provider
            // is added.
            if (gradleHomeDir != null) {
                test.getJvmArgumentProviders().add(new GradleDistribution(gradleHomeDir.toPath(), project));
            }
            extension.getProcessedResources().register("pluginUnderTestMetadata", resources -> {
                // Task outputs in a file collection carry the producing task's dependency;
                // getByName throws if the task does not exist once this action runs.
                resources.getFiles().from(project.getTasks().getByName("pluginUnderTestMetadata").getOutputs());
            });
        });
    }

    private static void addDoLastCheck(Test test, TestDistributionExtensionInternal distribution) {
        test.doLast(new ExecuterConflictChecker(distribution));
    }

    // The executer is set and read reflectively through Test's internal methods
    private static void setTestExecuter(Test task, TestExecuter<JvmTestExecutionSpec> testExecuter) {
        // The method is found by name and by its single TestExecuter parameter, then invoked on
        // the given task.
        ReflectionUtil.invoke(
                task,
                ReflectionUtil.findMethod(Test.class, "setTestExecuter", TestExecuter.class),
                testExecuter
        );
    }

    @SuppressWarnings("all")
    private static TestExecuter<JvmTestExecutionSpec> getTestExecuter(Test task) {
        // The reflective result is what the conflict check compares; a null result fails here with
        // a NullPointerException.
        return Objects.requireNonNull((TestExecuter) ReflectionUtil.invoke(task, ReflectionUtil.findMethod(Test.class, "createTestExecuter")));
    }

    /**
     * doLast action that verifies the distribution executer was still in place when the task ran.
     */
    private static class ExecuterConflictChecker implements Action<Task> {
        private final TestDistributionExtensionInternal extension;

        ExecuterConflictChecker(TestDistributionExtensionInternal distribution) {
            this.extension = distribution;
        }

        @SuppressWarnings("all")
        public void checkExecuter(Task task) {
            // Skipped when the extension is disabled, because the task then keeps its normal
            // executer and would otherwise always fail the type check.
            if (extension.getEnabled().get()) {
                TestExecuter<?> testExecuter = getTestExecuter((Test) task);

                if (!(testExecuter instanceof TestDistributionTestExecuter)) {
                    // unexpectedly, someone changed testExecuter afterwards
                    if ("org.gradle.testretry.internal.RetryTestExecuter".equals(testExecuter.getClass().getName())) {
                        throw new GradleException("The 'org.gradle.test-retry' plugin is conflicting with the test distribution plugin. Please upgrade the 'org.gradle.test-retry' plugin to version 1.1.4 or later.");
                    } else {
                        throw new GradleException("Another plugin is conflicting with the test distribution plugin and has replaced the TestExecuter with its own implementation of type " + testExecuter.getClass().getName() + ". Please either remove the conflicting plugin or disable test distribution for this task.");
                    }
                }
            }
        }

        @Override
        public void execute(Object o) {
            // The argument is cast to Task, so any other argument type fails with a
            // ClassCastException.
            checkExecuter((Task) o);
        }
    }

    /**
     * doFirst action that swaps in the distribution executer.
     */
    private static class ExecuterInstaller implements Action<Task> {
        private final TestDistributionExtensionInternal extension;
        private final ClientInfo clientInfo;

        ExecuterInstaller(TestDistributionExtensionInternal extension, ClientInfo clientInfo) {
            this.extension = extension;
            this.clientInfo = clientInfo;
        }

        public void runIfEnabled(Task task) {
            // The enabled flag is read when the task executes, not at configuration time, so
            // values set late in the build are honoured.
            if (extension.getEnabled().get()) {
                // The build scan facade value is fixed before the executer is installed, so it
                // cannot change during the run.
                finalizeBuildScan(extension);
                installExecuter((Test) task, extension, clientInfo);
            }
        }

        private static void finalizeBuildScan(TestDistributionExtensionInternal extension) {
            extension.getBuildScanFacade().finalizeValue();
        }

        @SuppressWarnings("all")
        private static void installExecuter(Test test, TestDistributionExtensionInternal extension, ClientInfo clientInfo) {
            // A fresh executer is built on every task execution from the current extension state.
            setTestExecuter(test, new TestDistributionTestExecuter(test, extension, clientInfo));
        }

        @Override
        public void execute(Object o) {
            runIfEnabled((Task) o);
        }
    }

}
