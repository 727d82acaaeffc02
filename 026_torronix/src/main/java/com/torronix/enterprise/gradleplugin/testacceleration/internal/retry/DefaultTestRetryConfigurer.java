/*
 * Attaches a retry extension to a Gradle Test task and, when retries apply, swaps the task's test
 * executer for a RetryTestExecuter at execution time. configure runs while the build is being
 * configured. It stops early if a system property turns retries off or a "retry" extension is
 * already present. Otherwise it creates and registers the extension, wraps it in an adapter, and
 * records the fail-on-passed setting as a task input. A doFirst action installs the retry executer
 * and a doLast action checks that executer and reports tests that were not retried. Both actions
 * share one derived provider and do nothing when it yields false.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.retry;

import com.torronix.adapter.Adapters;
import com.torronix.adapter.NotDelegated;
import com.torronix.enterprise.gradleplugin.testretry.TestRetryExtension;
import com.torronix.obfuscation.KeepMethods;
import com.torronix.scan.plugin.internal.dep.org.gradle.testretry.internal.config.TestRetryTaskExtensionAccessor;
import com.torronix.scan.plugin.internal.dep.org.gradle.testretry.internal.executer.RetryTestExecuter;

import org.gradle.api.Action;
import org.gradle.api.GradleException;
import org.gradle.api.Task;
import org.gradle.api.internal.tasks.testing.JvmTestExecutionSpec;
import org.gradle.api.internal.tasks.testing.TestExecuter;
import org.gradle.api.model.ObjectFactory;
import org.gradle.api.provider.Provider;
import org.gradle.api.provider.ProviderFactory;
import org.gradle.api.tasks.testing.Test;
import org.gradle.internal.reflect.Instantiator;
import org.gradle.util.GradleVersion;

class DefaultTestRetryConfigurer implements TestRetryConfigurer {

    /**
     * Read once when the class is initialised and handed to every adapter this configurer creates.
     */
    private final static GradleVersion gradleVersion = GradleVersion.current();

    @Override
    public void configure(Test testTask, Provider<Boolean> isTestAccelerationEnabled) {
        if (isRetryDisabled()) {
            return;
        }
        if (hasRetryExtension(testTask)) {
            testTask.getLogger().info("The Gradle Enterprise Gradle plugin skips registering a retry extension for this project, because it is already present.");
            return;
        }
        // The extension must be registered before the adapter is built, because the adapter and
        // the input registration both read from it.
        TestRetryExtension extension = createRetryExtension(testTask);
        registerRetryExtension(extension, testTask);
        com.torronix.enterprise.gradleplugin.testretry.internal.TestRetryExtensionAdapter retryAdapter = createRetryAdapter(extension, testTask);
        registerFailOnPassedInput(retryAdapter, testTask);

        // True only when acceleration is off and the adapter reports at least one retry. For
        // example, acceleration false with maxRetries 2 gives true, while acceleration true or
        // maxRetries 0 gives false. Because map is lazy and getMaxRetries sits inside the lambda,
        // both values are read when an action calls get, not here.
        Provider<Boolean> shouldApplyRetryConfig = isTestAccelerationEnabled.map(enabled -> !enabled && retryAdapter.getMaxRetries() > 0);
        // doFirst installs the executer before tests run and doLast inspects it afterwards. Both
        // receive the same provider, so they agree on whether retries apply.
        testTask.doFirst(new InstallRetryExecuterAction(shouldApplyRetryConfig, retryAdapter, testTask.getProject().getObjects()));
        testTask.doLast(new FailOnNonRetriedTestsAction(shouldApplyRetryConfig));
    }

    private static boolean isRetryDisabled() {
        // Retries stay on when the property is unset, empty, or "true" in any letter case. Any
        // other value, such as "false" or "yes", turns them off for every task.
        return !enabledBySystemProperty(System.getProperty("gradle.enterprise.testretry.enabled"));
    }

    private static boolean enabledBySystemProperty(String systemProperty) {
        return systemProperty == null || "".equals(systemProperty) || Boolean.parseBoolean(systemProperty);
    }

    private static boolean hasRetryExtension(Test testTask) {
        // Matches by name only, so an extension called "retry" of any type counts as present.
        return testTask.getExtensions().findByName("retry") != null;
    }

    private static TestRetryExtension createRetryExtension(Test testTask) {
        // ObjectFactory.newInstance lets Gradle decorate the class and inject services, which a
        // plain constructor call would not.
        return testTask.getProject().getObjects().newInstance(com.torronix.enterprise.gradleplugin.testretry.internal.TestRetryExtensionImpl.class);
    }

    @SuppressWarnings("deprecation")
    private static void registerRetryExtension(TestRetryExtension retryExtension, Test testTask) {
        // Registered under the same name that hasRetryExtension looks for, so a repeated configure
        // call on this task returns early.
        testTask.getExtensions().add(TestRetryExtension.class, "retry", retryExtension);
    }

    private static com.torronix.enterprise.gradleplugin.testretry.internal.TestRetryExtensionAdapter createRetryAdapter(TestRetryExtension retryExtension, Test testTask) {
        ProviderFactory providers = testTask.getProject().getProviders();
        return new com.torronix.enterprise.gradleplugin.testretry.internal.TestRetryExtensionAdapter(providers, retryExtension, gradleVersion);
    }

    private static void registerFailOnPassedInput(com.torronix.enterprise.gradleplugin.testretry.internal.TestRetryExtensionAdapter retryExtensionAdapter, Test testTask) {
        // Declaring the setting as a task input means a change to it affects the task's up-to-date
        // check and cache key.
        testTask.getInputs().property("retry.failOnPassedAfterRetry", retryExtensionAdapter.failOnPassedAfterRetryInput());
    }

    /**
     * Shared guard for both task actions. The provider is read only when the action runs, and
     * processTest is skipped when it yields false. configure passes the derived retry flag here,
     * not the raw acceleration flag, despite the field's name.
     */
    static abstract class TestTaskAction implements Action<Task> {
        private final Provider<Boolean> accelerationEnabled;

        TestTaskAction(Provider<Boolean> accelerationEnabled) {
            this.accelerationEnabled = accelerationEnabled;
        }

        @Override
        public void execute(Task task) {
            if (task instanceof Test) {
                if (accelerationEnabled.get()) {
                    processTest((Test) task);
                }
            } else {
                // Only Test tasks are expected. Attaching the action to any other task type fails
                // at execution with the task's class, name and description.
                throw new IllegalArgumentException(
                        String.format("Expected test task, but was %s (name=%s, description=%s)",
                                task.getClass().getName(), task.getName(), task.getDescription()));
            }
        }

        abstract void processTest(Test task);

        @KeepMethods
        public interface TestTaskAdapter extends Adapters.Adapter<Test> {
            static TestTaskAdapter of(Test delegate) {
                return Adapters.adapt(delegate, TestTaskAdapter.class);
            }

            /**
             * Implemented here instead of being forwarded. It returns whatever the task's
             * createTestExecuter yields, so both actions read the executer through the same call.
             */
            @NotDelegated
            default TestExecuter<JvmTestExecutionSpec> getTestExecuter() {
                return createTestExecuter();
            }

            TestExecuter<JvmTestExecutionSpec> createTestExecuter();

            void setTestExecuter(RetryTestExecuter executer);

            Instantiator getInstantiator();
        }
    }

    static class InstallRetryExecuterAction extends TestTaskAction {
        private final TestRetryTaskExtensionAccessor extensionAccessor;
        private final ObjectFactory objectFactory;

        InstallRetryExecuterAction(Provider<Boolean> accelerationEnabled, TestRetryTaskExtensionAccessor extensionAccessor, ObjectFactory objectFactory) {
            super(accelerationEnabled);
            this.extensionAccessor = extensionAccessor;
            this.objectFactory = objectFactory;
        }

        @Override
        public void processTest(Test testTask) {
            TestTaskAdapter adapter = TestTaskAdapter.of(testTask);
            // createExecuter is evaluated as the argument before setTestExecuter runs, so the
            // wrapped delegate is the executer the task had before this replacement.
            adapter.setTestExecuter(createExecuter(adapter, extensionAccessor));
        }

        private RetryTestExecuter createExecuter(TestTaskAdapter testTaskAdapter, TestRetryTaskExtensionAccessor extension) {
            TestExecuter<JvmTestExecutionSpec> defaultTestExecuter = testTaskAdapter.getTestExecuter();
            Instantiator instantiator = testTaskAdapter.getInstantiator();
            Test test = testTaskAdapter.getDelegate();
            // The class directories and classpath are resolved to files here, during task
            // execution, rather than when configure ran.
            return new RetryTestExecuter(test, extension, defaultTestExecuter, instantiator, objectFactory, test.getTestClassesDirs().getFiles(), test.getClasspath().getFiles());
        }
    }

    static class FailOnNonRetriedTestsAction extends TestTaskAction {
        FailOnNonRetriedTestsAction(Provider<Boolean> accelerationEnabled) {
            super(accelerationEnabled);
        }

        @Override
        public void processTest(Test testTask) {
            TestTaskAdapter adapter = TestTaskAdapter.of(testTask);
            TestExecuter<JvmTestExecutionSpec> testExecuter = adapter.getTestExecuter();
            // If something replaced the executer after the doFirst action, there is no
            // RetryTestExecuter to ask for non-retried tests. The build then fails, naming the
            // replacing type.
            if (!(testExecuter instanceof RetryTestExecuter)) {
                throw new GradleException("Another plugin is conflicting with the Gradle " +
                        "Enterprise plugin and has replaced the TestExecuter with its own implementation of type " +
                        testExecuter.getClass().getName() + ". Please either remove the conflicting plugin or " +
                        "disable retries for this task.");
            }
            //noinspection ConstantConditions
            ((RetryTestExecuter) testExecuter).failWithNonRetriedTestsIfAny();
        }
    }
}
