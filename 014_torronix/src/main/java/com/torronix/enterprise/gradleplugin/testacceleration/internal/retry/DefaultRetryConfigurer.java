/*
 * Sets up test retries for a Gradle Test task by putting a retrying test executer in place just
 * before the task runs and checking the outcome just after. configure either only links the retry
 * settings to a 'retry' extension, or registers two task actions that share one lazy provider.
 * RetryExecuterInstaller wraps the task's current executer in a RetryTestExecuter, and
 * RetryFailureReporter later reads it back and calls its failWithNonRetriedTestsIfAny. Both
 * actions reach the task's internal executer through the TestTaskAdapter interface.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.retry;

import com.torronix.adapter.Adapters;
import com.torronix.adapter.Fallback;
import com.torronix.develocity.agent.gradle.internal.test.TestRetrySettings;
import com.torronix.develocity.agent.gradle.internal.util.ProviderApi;
import com.torronix.obfuscation.KeepMethodNames;
import com.torronix.scan.plugin.internal.dep.org.gradle.testretry.internal.executer.RetryTestExecuter;

import org.gradle.api.Action;
import org.gradle.api.GradleException;
import org.gradle.api.Task;
import org.gradle.api.internal.tasks.testing.JvmTestExecutionSpec;
import org.gradle.api.internal.tasks.testing.TestExecuter;
import org.gradle.api.model.ObjectFactory;
import org.gradle.api.provider.Provider;
import org.gradle.api.tasks.testing.Test;
import org.gradle.internal.reflect.Instantiator;

class DefaultRetryConfigurer implements RetryConfigurer {

    @Override
    public void configure(Test testTask, Provider<Boolean> isTestAccelerationEnabled, ProviderApi providerApi, TestRetrySettings retryExtension) {
        // When the system property turns retries off, the settings are still linked to the task's
        // 'retry' extension, looked up lazily through a provider, but no actions are added.
        if (RetryConfigurer.isRetryDisabled()) {
            retryExtension.connectRetryExtension(providerApi, providerApi.provider(() -> testTask.getExtensions().findByName("retry")));
            return;
        }

        Object currentRetryExtension = testTask.getExtensions().findByName("retry");
        // An extension already registered under 'retry' is linked eagerly and left in charge;
        // nothing is installed over it.
        if (currentRetryExtension != null) {
            retryExtension.connectRetryExtension(providerApi, providerApi.provider(() -> currentRetryExtension));
            testTask.getLogger().info("The Develocity Gradle plugin skips registering a retry extension for this project, because it is already present.");
            return;
        }

        ObjectFactory objectFactory = testTask.getProject().getObjects();
        // Evaluated only when the actions run: the executer is replaced only if test acceleration
        // is off and the retry settings are active. Example: acceleration on gives false, so both
        // actions skip their work.
        Provider<Boolean> shouldReplaceTestExecutor = isTestAccelerationEnabled.map(enabled -> !enabled && retryExtension.isActive());
        // Replace the test executor before the test task runs.
        testTask.doFirst(new RetryExecuterInstaller(shouldReplaceTestExecutor, retryExtension, objectFactory));
        // Check for non-retried failures after the test task has run.
        testTask.doLast(new RetryFailureReporter(shouldReplaceTestExecutor));
    }

    /**
     * Base for the two actions: the enabled provider is read at execution time, and a task that is
     * not a Test is rejected with IllegalArgumentException whether or not the action is enabled.
     */
    abstract static class ConditionalTestTaskAction implements Action<Task> {

        private final Provider<Boolean> enabled;

        ConditionalTestTaskAction(Provider<Boolean> enabled) {
            this.enabled = enabled;
        }

        public void runIfEnabled(Task task) {
            if (task instanceof Test) {
                if (enabled.get()) {
                    configureTest((Test) task);
                }
            } else {
                throw new IllegalArgumentException(String.format(
                    "Expected test task, but was %s (name=%s, description=%s)",
                    task.getClass().getName(), task.getName(), task.getDescription()
                ));
            }
        }

        abstract void configureTest(Test testTask);

        @Override
        public void execute(Task task) {
            runIfEnabled(task);
        }

        @KeepMethodNames
        public interface TestTaskAdapter extends Adapters.Adapter<Test> {

            /**
             * Adapters.adapt gives a view of the task through which these methods reach its
             * members; getDelegate returns the Test itself.
             */
            static TestTaskAdapter of(Test testTask) {
                return Adapters.adapt(testTask, TestTaskAdapter.class);
            }

            TestExecuter<JvmTestExecutionSpec> createTestExecuter();

            void setTestExecuter(RetryTestExecuter testExecuter);

            Instantiator getInstantiator();

            @Fallback
            default TestExecuter<JvmTestExecutionSpec> getTestExecuter() {
                return createTestExecuter();
            }

        }

    }

    static class RetryExecuterInstaller extends ConditionalTestTaskAction {

        private final TestRetrySettings configuration;
        private final ObjectFactory objectFactory;

        RetryExecuterInstaller(
            Provider<Boolean> shouldReplaceTestExecutor,
            TestRetrySettings configuration,
            ObjectFactory objectFactory
        ) {
            super(shouldReplaceTestExecutor);
            this.configuration = configuration;
            this.objectFactory = objectFactory;
        }

        @Override
        public void configureTest(Test testTask) {
            ConditionalTestTaskAction.TestTaskAdapter testTaskAdapter = ConditionalTestTaskAction.TestTaskAdapter.of(testTask);
            testTaskAdapter.setTestExecuter(createExecuter(testTaskAdapter));
        }

        private RetryTestExecuter createExecuter(ConditionalTestTaskAction.TestTaskAdapter testTaskAdapter) {
            // The executer read here is the one the task holds before replacement, and it is
            // passed in to be wrapped by the retry executer.
            TestExecuter testExecuter = testTaskAdapter.getTestExecuter();
            Instantiator instantiator = testTaskAdapter.getInstantiator();
            Test testTask = testTaskAdapter.getDelegate();
            // Test class directories and classpath are resolved to file sets at this point, as the
            // task is about to run.
            RetryTestExecuter retryExecuter = new RetryTestExecuter(
                testTask, configuration.getExtensionAccessor(), testExecuter,
                instantiator, objectFactory, testTask.getTestClassesDirs().getFiles(), testTask.getClasspath().getFiles()
            );
            return retryExecuter;
        }

    }

    static class RetryFailureReporter extends ConditionalTestTaskAction {

        RetryFailureReporter(Provider<Boolean> shouldReplaceTestExecutor) {
            super(shouldReplaceTestExecutor);
        }

        @Override
        public void configureTest(Test testTask) {
            ConditionalTestTaskAction.TestTaskAdapter testTaskAdapter = ConditionalTestTaskAction.TestTaskAdapter.of(testTask);
            // Read after the task has run: if it is no longer a RetryTestExecuter, some other code
            // replaced it after the installer, and the build fails with a GradleException naming
            // that type.
            TestExecuter testExecuter = testTaskAdapter.getTestExecuter();
            if (testExecuter instanceof RetryTestExecuter) {
                ((RetryTestExecuter) testExecuter).failWithNonRetriedTestsIfAny();
            } else {
                throw new GradleException(
                    "Another plugin is conflicting with the Develocity plugin and has replaced the TestExecuter" +
                        " with its own implementation of type " + testExecuter.getClass().getName() + ". Please" +
                        " either remove the conflicting plugin or disable retries for this task."
                );
            }
        }

    }

}
