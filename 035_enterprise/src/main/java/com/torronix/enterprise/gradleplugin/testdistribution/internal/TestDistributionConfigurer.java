/*
 * Attaches a "distribution" extension to a Gradle Test task and wires in actions that, when the
 * extension is enabled at run time, swap the task's test executer for a DistributedTestExecuter.
 * The configure method runs the steps in a fixed order: it creates the extension, records its
 * requirements as a task input, and adds a doFirst install action. It then adds an optional hook
 * for the java-gradle-plugin and a doLast conflict check. The install and the check both read the
 * enabled flag when the task executes, not when it is configured. The executer is read and written
 * by reflection on Test's createTestExecuter and setTestExecuter methods.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.gradleplugin.testdistribution.TestDistributionExtension;
import com.torronix.enterprise.testdistribution.client.connector.ClientInfo;
import com.torronix.enterprise.testdistribution.obfuscated.reflection.ReflectionHelper;

import java.io.File;

import org.gradle.api.Action;
import org.gradle.api.GradleException;
import org.gradle.api.Project;
import org.gradle.api.Task;
import org.gradle.api.internal.tasks.testing.JvmTestExecutionSpec;
import org.gradle.api.internal.tasks.testing.TestExecuter;
import org.gradle.api.tasks.testing.Test;

public class TestDistributionConfigurer {

    /**
     * Handed unchanged to every install action this configurer creates.
     */
    private final ClientInfo clientInfo;

    public TestDistributionConfigurer(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    /**
     * The extension must exist first, because every later step captures it; the doFirst and doLast
     * actions only take effect when the task runs.
     */
    public void configure(Test test) {
        TestDistributionExtensionInternal extension = createExtension(test);
        registerRequirementsInput(test, extension);
        addDoFirstAction(test, extension, clientInfo);
        configureWhenGradlePluginApplied(test, extension);
        addDoLastAction(test, extension);
    }

    private static TestDistributionExtensionInternal createExtension(Test test) {
        // The extension is exposed under the public TestDistributionExtension type but
        // instantiated as DefaultTestDistributionExtension, which receives the task; the cast
        // relies on that implementation also being a TestDistributionExtensionInternal.
        return (TestDistributionExtensionInternal) test.getExtensions().create(TestDistributionExtension.class, "distribution", DefaultTestDistributionExtension.class, test);
    }

    private static void registerRequirementsInput(Test test, TestDistributionExtensionInternal extension) {
        // The requirements become part of the task's inputs, so changing them invalidates previous
        // up-to-date results for this task.
        test.getInputs().property("distribution.requirements", extension.getRequirements());
    }

    private static void addDoFirstAction(Test test, TestDistributionExtensionInternal extension, ClientInfo clientInfo) {
        test.doFirst(new ExecuterInstallAction(extension, clientInfo));
    }

    private static void configureWhenGradlePluginApplied(Test test, TestDistributionExtensionInternal extension) {
        Project project = test.getProject();
        // withId runs the callback immediately if the plugin is already applied, or later if it is
        // applied afterwards.
        project.getPlugins().withId("java-gradle-plugin", plugin -> {
            File gradleHomeDir = project.getGradle().getGradleHomeDir();
            // With no Gradle home directory, no GradleDistribution argument provider is added, but
            // the metadata resources below are still registered.
            if (gradleHomeDir != null) {
                test.getJvmArgumentProviders().add(new GradleDistribution(gradleHomeDir.toPath(), project));
            }
            // The outputs of the pluginUnderTestMetadata task are shipped as processed resources;
            // getByName throws if that task does not exist.
            extension.getProcessedResources().register("pluginUnderTestMetadata",
                resources -> resources.getFiles().from(project.getTasks().getByName("pluginUnderTestMetadata").getOutputs()));
        });
    }

    private static void addDoLastAction(Test test, TestDistributionExtensionInternal distribution) {
        test.doLast(new ExecuterConflictCheck(distribution));
    }

    private static void replaceTestExecuter(Test task, TestExecuter<JvmTestExecutionSpec> testExecuter) {
        ReflectionHelper.invoke(
            task,
            ReflectionHelper.findMethod(Test.class, "setTestExecuter", TestExecuter.class),
            testExecuter);
    }

    @SuppressWarnings("unchecked")
    private static TestExecuter<JvmTestExecutionSpec> getTestExecuter(Test task) {
        // Used after the run to see which executer the task ends up with.
        return (TestExecuter<JvmTestExecutionSpec>) ReflectionHelper.invoke(task, ReflectionHelper.findMethod(Test.class, "createTestExecuter"));
    }

    private static class ExecuterConflictCheck implements Action<Task> {
        private final TestDistributionExtensionInternal extension;

        ExecuterConflictCheck(TestDistributionExtensionInternal distribution) {
            this.extension = distribution;
        }

        public void checkExecuterNotReplaced(Task task) {
            if (extension.getEnabled().get()) {
                TestExecuter<?> testExecuter = getTestExecuter((Test) task);
                // The empty branch means the distributed executer survived; any other executer
                // aborts the build, with a dedicated message for the test-retry plugin's executer.
                if (testExecuter instanceof DistributedTestExecuter) {
                    // The test distribution executer is still in place
                } else if ("org.gradle.testretry.internal.RetryTestExecuter".equals(testExecuter.getClass().getName())) {
                    throw new GradleException("The 'org.gradle.test-retry' plugin is conflicting with the test distribution plugin. Please upgrade the 'org.gradle.test-retry' plugin to version 1.1.4 or later.");
                } else {
                    throw new GradleException("Another plugin is conflicting with the test distribution plugin and has replaced the TestExecuter with its own implementation of type " + testExecuter.getClass().getName() + ". Please either remove the conflicting plugin or disable test distribution for this task.");
                }
            }
        }

        @Override
        public void execute(Task task) {
            checkExecuterNotReplaced(task);
        }
    }

    private static class ExecuterInstallAction implements Action<Task> {

        private final TestDistributionExtensionInternal extension;
        private final ClientInfo clientInfo;

        ExecuterInstallAction(TestDistributionExtensionInternal extension, ClientInfo clientInfo) {
            this.extension = extension;
            this.clientInfo = clientInfo;
        }

        /**
         * When disabled, nothing is replaced and the task runs with its normal executer.
         */
        public void runIfEnabled(Task task) {
            if (extension.getEnabled().get()) {
                installExecuter((Test) task, extension, clientInfo);
            }
        }

        private static void installExecuter(Test test, TestDistributionExtensionInternal extension, ClientInfo clientInfo) {
            // The extension is passed both inside the DistributionContext and directly to the
            // executer.
            replaceTestExecuter(
                test,
                new DistributedTestExecuter(
                    new DistributionContext(
                        test,
                        extension,
                        clientInfo),
                    extension));
        }

        @Override
        public void execute(Task task) {
            runIfEnabled(task);
        }
    }
}
