/*
 * Attaches a "distribution" extension to a Gradle Test task and hooks test distribution into that
 * task's execution. configure creates the extension and records its requirements as a task input.
 * It then adds a doFirst action: when distribution is enabled, this action finalizes the build
 * scan facade and swaps the task's test executer for a DistributedTestExecuter through reflection.
 * It also adds a doLast action that reads the executer back and fails the build if another plugin
 * replaced it. When the java-gradle-plugin is applied, it adds a Gradle distribution JVM argument
 * provider and ships the pluginUnderTestMetadata outputs as processed resources.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.gradleplugin.testdistribution.TestDistributionExtension;
import com.torronix.enterprise.testdistribution.client.connector.ClientInfo;
import com.torronix.enterprise.testdistribution.obfuscated.reflection.Reflection;

import java.io.File;

import org.gradle.api.Action;
import org.gradle.api.GradleException;
import org.gradle.api.Project;
import org.gradle.api.Task;
import org.gradle.api.internal.tasks.testing.JvmTestExecutionSpec;
import org.gradle.api.internal.tasks.testing.TestExecuter;
import org.gradle.api.tasks.testing.Test;

/**
 * Replaces the default test task behavior with test distribution using the default extension.
 */
public class TestDistributionConfigurator {
    /**
     * Passed on to each DistributedTestExecuter that is created when the task runs.
     */
    private final ClientInfo clientInfo;

    public TestDistributionConfigurator(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    /**
     * The extension is created first because every later step captures it. Call this only once per
     * task, because Gradle refuses to create a second extension named "distribution".
     */
    public void configure(Test test) {
        TestDistributionExtensionInternal extension = createExtension(test);
        registerRequirements(test, extension);
        addPreTestAction(test, extension, clientInfo);
        configurePluginTasks(test, extension);
        addPostTestCheck(test, extension);
    }

    private static TestDistributionExtensionInternal createExtension(Test test) {
        return (TestDistributionExtensionInternal) test.getExtensions().create(
                TestDistributionExtension.class, "distribution", DefaultTestDistributionExtension.class, test);
    }

    private static void registerRequirements(Test test, TestDistributionExtensionInternal extension) {
        // As a task input, any change to the requirements changes the task's up-to-date and cache
        // state.
        test.getInputs().property("distribution.requirements", extension.getRequirements());
    }

    private static void addPreTestAction(Test test, TestDistributionExtensionInternal extension,
                                         ClientInfo clientInfo) {
        test.doFirst(new PreTestAction(extension, clientInfo));
    }

    private static void configurePluginTasks(Test test, TestDistributionExtensionInternal extension) {
        Project project = test.getProject();
        // withId runs the callback immediately if the plugin is already applied, or later when it
        // is applied, so plugin order does not matter.
        project.getPlugins().withId("java-gradle-plugin", plugin -> {
            File gradleHomeDir = project.getGradle().getGradleHomeDir();
            // The Gradle home directory can be null; in that case no distribution argument
            // provider is added.
            if (gradleHomeDir != null) {
                test.getJvmArgumentProviders().add(new GradleDistribution(
                    gradleHomeDir.toPath(), project));
            }

            extension.getProcessedResources().register("pluginUnderTestMetadata", resources -> {
                // The task lookup happens when the registration action runs, and getByName throws
                // if the task does not exist.
                resources.getFiles().from(project.getTasks().getByName("pluginUnderTestMetadata").getOutputs());
            });
        });
    }

    private static void addPostTestCheck(Test test, TestDistributionExtensionInternal distribution) {
        test.doLast(new ConflictCheckAction(distribution));
    }

    private static void replaceTestExecuter(Test task, TestExecuter<JvmTestExecutionSpec> testExecuter) {
        // setTestExecuter is not public API on Test, so it is located and invoked reflectively.
        Reflection.invoke(task, Reflection.findMethod(Test.class, "setTestExecuter", TestExecuter.class), testExecuter);
    }

    @SuppressWarnings("unchecked")
    private static TestExecuter<JvmTestExecutionSpec> getTestExecuter(Test task) {
        // The conflict check relies on this call returning the executer currently installed on the
        // task.
        return (TestExecuter) Reflection.invoke(task, Reflection.findMethod(Test.class, "createTestExecuter"));
    }

    private static class PreTestAction implements Action<Task> {

        private final TestDistributionExtensionInternal extension;
        private final ClientInfo clientInfo;

        PreTestAction(TestDistributionExtensionInternal extension, ClientInfo clientInfo) {
            this.extension = extension;
            this.clientInfo = clientInfo;
        }

        @Override
        public void execute(Task task) {
            // The enabled flag is read at execution time, so late configuration still counts; when
            // it is false, the task keeps its own executer.
            if (extension.getEnabled().get()) {
                finalizeBuildScan(extension);
                installExecuter((Test) task, extension, clientInfo);
            }
        }

        private static void finalizeBuildScan(TestDistributionExtensionInternal extension) {
            extension.getBuildScanFacade().finalizeValue();
        }

        private static void installExecuter(Test test, TestDistributionExtensionInternal extension,
                                            ClientInfo clientInfo) {
            // A fresh executer is installed each time the task runs.
            replaceTestExecuter(test, new DistributedTestExecuter(test, extension, clientInfo));
        }
    }

    private static class ConflictCheckAction implements Action<Task> {
        private final TestDistributionExtensionInternal extension;

        ConflictCheckAction(TestDistributionExtensionInternal extension) {
            this.extension = extension;
        }

        /**
         * Runs after the tests; if another plugin swapped the executer after doFirst, the
         * instanceof test fails and the build is stopped with an explanation.
         */
        public void checkExecuterConflict(Task task) {
            if (extension.getEnabled().get()) {
                TestExecuter<?> testExecuter = getTestExecuter((Test) task);
                if (testExecuter instanceof DistributedTestExecuter) {
                    return; // All good, normal case
                } else if ("org.gradle.testretry.internal.RetryTestExecuter".equals(testExecuter.getClass().getName())) {
                    throw new GradleException("The 'org.gradle.test-retry' plugin is conflicting with the test distribution plugin. Please upgrade the 'org.gradle.test-retry' plugin to version 1.1.4 or later.");
                } else {
                    throw new GradleException("Another plugin is conflicting with the test distribution plugin and has replaced the TestExecuter with its own implementation of type " + testExecuter.getClass().getName() + ". Please either remove the conflicting plugin or disable test distribution for this task.");
                }
            }
        }

        @Override
        public void execute(Task task) {
            checkExecuterConflict(task);
        }

    }
}
