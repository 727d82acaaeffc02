/*
 * Registers a "retry" extension on a Gradle Test task and arranges for failed tests to be re-run
 * when test acceleration is off. configure() returns early when a system property disables retries
 * or when a "retry" extension already exists. Otherwise it creates and registers the extension,
 * wraps it in an adapter, declares failOnPassedAfterRetry as a task input, and attaches two task
 * actions. The doFirst action replaces the task's test executer with a RetryTestExecuter built
 * around the original one. The doLast action requires that executer still to be in place and asks
 * it to fail for tests that were not retried. Both actions act only when the same provider yields
 * true at execution time.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.retry;

import com.torronix.enterprise.gradleplugin.testretry.TestRetryExtension;
import com.torronix.enterprise.gradleplugin.testretry.impl.DefaultTestRetryExtension;
import com.torronix.enterprise.gradleplugin.testretry.impl.TestRetryExtensionAdapter;
import com.torronix.obfuscation.KeepMethods;
import com.torronix.proxy.Proxies;
import com.torronix.scan.plugin.internal.dep.org.gradle.testretry.internal.config.TestRetryTaskExtensionAccessor;
import com.torronix.scan.plugin.internal.dep.org.gradle.testretry.internal.executer.RetryTestExecuter;

import org.gradle.api.Action;
import org.gradle.api.GradleException;
import org.gradle.api.Task;
import org.gradle.api.file.FileCollection;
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
     * Read once when the class loads and handed to every adapter, so all tasks configured here see
     * the same Gradle version.
     */
    private static final GradleVersion gradleVersion = GradleVersion.current();

    @Override
    public void configure(Test test, Provider<Boolean> isTestAccelerationEnabled) {
        // The property check runs before the existing-extension check, so an explicit opt-out
        // skips even the info log.
        if (isRetryDisabledByProperty()) {
            return;
        }

        // Any object registered under the name "retry" counts, whatever its type, and leaves the
        // task without this plugin's executer and checker actions.
        if (hasRetryExtension(test)) {
            test.getLogger().info("The Gradle Enterprise Gradle plugin skips registering a retry extension for this project, because it is already present.");
            return;
        }

        TestRetryExtension retryExtension = createRetryExtension(test);
        registerRetryExtension(retryExtension, test);
        TestRetryExtensionAdapter retryExtensionAdapter = createRetryExtensionAdapter(retryExtension, test);
        // Declaring the flag as an input makes a change to failOnPassedAfterRetry part of the
        // task's inputs, which affects up-to-date checks and caching.
        registerFailOnPassedAfterRetryInput(retryExtensionAdapter, test);

        // Retries only apply when test acceleration is disabled and at least one retry is configured
        Provider<Boolean> isRetryEnabled = isTestAccelerationEnabled.map(terminatorEnabled -> !terminatorEnabled && retryExtensionAdapter.getMaxRetries() > 0);
        // Provider.map is lazy, so getMaxRetries() and the acceleration flag are read when the
        // actions call get() during task execution, not now; for example, maxRetries set to 2
        // later in the build script still enables retries.
        test.doFirst(new RetryExecuterInstaller(isRetryEnabled, retryExtensionAdapter, test.getProject().getObjects()));
        test.doLast(new RetryFailureChecker(isRetryEnabled));
    }

    private static boolean isRetryDisabledByProperty() {
        String retryOverride = System.getProperty("gradle.enterprise.testretry.enabled");
        // Retries are disabled only by a non-empty value that does not parse as true: "false" or
        // "no" disables them, while "TRUE" (case-insensitive) keeps them, and so does an absent or
        // empty property.
        return retryOverride != null && !"".equals(retryOverride) && !Boolean.parseBoolean(retryOverride);
    }

    private static boolean hasRetryExtension(Test test) {
        Object extension = test.getExtensions().findByName("retry");
        return extension != null;
    }

    private static TestRetryExtension createRetryExtension(Test test) {
        return test.getProject().getObjects().newInstance(DefaultTestRetryExtension.class);
    }

    private static void registerRetryExtension(TestRetryExtension extension, Test test) {
        test.getExtensions().add(TestRetryExtension.class, "retry", extension);
    }

    private static TestRetryExtensionAdapter createRetryExtensionAdapter(TestRetryExtension retryExtension, Test test) {
        ProviderFactory providerFactory = test.getProject().getProviders();
        return new TestRetryExtensionAdapter(providerFactory, retryExtension, gradleVersion);
    }

    private static void registerFailOnPassedAfterRetryInput(TestRetryExtensionAdapter retryExtension, Test test) {
        test.getInputs().property("retry.failOnPassedAfterRetry", retryExtension.failOnPassedAfterRetryProvider());
    }

    /**
     * Despite the field's name, configure() passes isRetryEnabled here, so subclasses act only
     * when retries apply rather than when acceleration is enabled.
     */
    abstract static class ConditionalTestTaskAction implements Action<Task> {
        private final Provider<Boolean> isTestAccelerationEnabled;

        ConditionalTestTaskAction(
            Provider<Boolean> isTestAccelerationEnabled
        ) {
            this.isTestAccelerationEnabled = isTestAccelerationEnabled;
        }

        abstract void applyToTestTask(Test test);

        @Override
        public void execute(Task task) {
            applyToTask(task);

        }

        public void applyToTask(Task task) {
            if (task instanceof Test) {
                // A false value makes the action a no-op; the type check still runs first, so a
                // non-Test task fails whether or not retries apply.
                if (isTestAccelerationEnabled.get()) {
                    applyToTestTask((Test) task);
                }
            } else {
                throw new IllegalArgumentException(String.format("Expected test task, but was %s (name=%s, description=%s)", task.getClass().getName(), task.getName(), task.getDescription()));
            }
        }

        @KeepMethods
        public interface TestTaskAccessor extends Proxies.Adapter<Test> {
            /**
             * Proxies.create adapts the Test instance to this interface, and target() on the
             * result gives back the same task.
             */
            static TestTaskAccessor of(Test test) {
                return Proxies.create(test, TestTaskAccessor.class);
            }

            /**
             * The default body obtains the executer by calling createTestExecuter() on the task
             * rather than reading a stored field.
             */
            @com.torronix.proxy.Fallback
            default TestExecuter<JvmTestExecutionSpec> getTestExecuter() {
                return createTestExecuter();
            }

            TestExecuter<JvmTestExecutionSpec> createTestExecuter();

            void setTestExecuter(RetryTestExecuter testExecuter);

            Instantiator getInstantiator();
        }
    }

    static class RetryExecuterInstaller extends ConditionalTestTaskAction {
        private final TestRetryTaskExtensionAccessor extensionAccessor;
        private final ObjectFactory objectFactory;

        RetryExecuterInstaller(
            Provider<Boolean> isTestAccelerationEnabled,
            TestRetryTaskExtensionAccessor extensionAccessor,
            ObjectFactory objectFactory
        ) {
            super(isTestAccelerationEnabled);
            this.extensionAccessor = extensionAccessor;
            this.objectFactory = objectFactory;
        }

        @Override
        public void applyToTestTask(Test test) {
            TestTaskAccessor testTaskAccessor = TestTaskAccessor.of(test);
            // The retry executer is created from the task's current executer before the setter
            // runs, so it wraps and delegates to the original rather than replacing it outright.
            testTaskAccessor.setTestExecuter(createRetryTestExecuter(testTaskAccessor, extensionAccessor));
        }

        private RetryTestExecuter createRetryTestExecuter(TestTaskAccessor testTaskAccessor, TestRetryTaskExtensionAccessor extensionAccessor) {
            TestExecuter<JvmTestExecutionSpec> originalExecuter = testTaskAccessor.getTestExecuter();
            Instantiator instantiator = testTaskAccessor.getInstantiator();
            Test test = testTaskAccessor.target();
            // getFiles() is resolved at this point, during task execution, so the retry executer
            // receives fixed sets of test-class directories and classpath files.
            FileCollection testClasspath = test.getTestClassesDirs();
            FileCollection classpath = test.getClasspath();
            return new RetryTestExecuter(
                test,
                extensionAccessor,
                originalExecuter,
                instantiator,
                objectFactory,
                testClasspath.getFiles(),
                classpath.getFiles()
            );
        }
    }

    static class RetryFailureChecker extends ConditionalTestTaskAction {

        RetryFailureChecker(
            Provider<Boolean> isTestAccelerationEnabled
        ) {
            super(isTestAccelerationEnabled);
        }

        @Override
        public void applyToTestTask(Test test) {
            TestTaskAccessor testTaskAccessor = TestTaskAccessor.of(test);
            TestExecuter<JvmTestExecutionSpec> executer = testTaskAccessor.getTestExecuter();
            // This relies on the doFirst installer having set a RetryTestExecuter. Because both
            // actions share the same provider, reaching this check with another executer type
            // means the executer was replaced in between, so the task fails instead of silently
            // skipping the retry result.
            if (executer instanceof RetryTestExecuter) {
                ((RetryTestExecuter) executer).failWithNonRetriedTestsIfAny();
            } else {
                throw new GradleException("Another plugin is conflicting with the Gradle Enterprise plugin and has replaced the TestExecuter with its own implementation of type "
                    + executer.getClass().getName() + ". Please either remove the conflicting plugin or disable retries for this task.");
            }
        }
    }
}
