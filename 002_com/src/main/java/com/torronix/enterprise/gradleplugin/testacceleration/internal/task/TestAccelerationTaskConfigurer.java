/*
 * Turns each Test task into an accelerated one. It creates the real distribution and
 * predictive-selection extensions and derives one lazy "execution infrastructure enabled" flag
 * from both. That flag drives a doFirst action that installs AcceleratedTestExecuter and a doLast
 * check that nothing replaced it. Both extensions are exposed as nested task inputs through an
 * argument provider that adds no JVM arguments. The Gradle distribution and plugin metadata are
 * added for java-gradle-plugin projects. Caching and up-to-date checks are turned off while
 * selection is enabled. Every task configured by one instance shares its service and state
 * providers.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.task;

import com.torronix.enterprise.gradleplugin.testacceleration.internal.AcceleratedTestExecuter;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.TestAccelerationService;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.compat.TestTaskAccess;
import com.torronix.enterprise.gradleplugin.testdistribution.TestDistributionExtension;
import com.torronix.enterprise.gradleplugin.testdistribution.internal.DefaultTestDistributionExtension;
import com.torronix.enterprise.gradleplugin.testdistribution.internal.ProcessedResourcesSpec;
import com.torronix.enterprise.gradleplugin.testdistribution.internal.TestDistributionExtensionInternal;
import com.torronix.enterprise.gradleplugin.testselection.PredictiveTestSelectionExtension;
import com.torronix.enterprise.gradleplugin.testselection.internal.DefaultPredictiveTestSelectionExtension;
import com.torronix.enterprise.gradleplugin.testselection.internal.PredictiveTestSelectionExtensionInternal;
import com.torronix.scan.plugin.internal.StateAccess;

import java.io.File;
import java.util.Collections;
import java.util.Objects;

import javax.inject.Inject;

import org.gradle.api.Action;
import org.gradle.api.GradleException;
import org.gradle.api.Project;
import org.gradle.api.Task;
import org.gradle.api.internal.tasks.testing.JvmTestExecutionSpec;
import org.gradle.api.internal.tasks.testing.TestExecuter;
import org.gradle.api.model.ObjectFactory;
import org.gradle.api.provider.Property;
import org.gradle.api.provider.Provider;
import org.gradle.api.tasks.Nested;
import org.gradle.api.tasks.testing.Test;
import org.gradle.process.CommandLineArgumentProvider;

final class TestAccelerationTaskConfigurer implements TestAccelerationTaskHook {

    /**
     * Lazily resolved acceleration service. It is only queried when the installer action runs at
     * execution time.
     */
    private final Provider<? extends TestAccelerationService> accelerationServiceProvider;
    /**
     * State provider handed to both extensions and to the installed executer.
     */
    private final Provider<StateAccess.State> stateAccessProvider;

    TestAccelerationTaskConfigurer(
        Provider<? extends TestAccelerationService> testAccelerationServiceProvider,
        Provider<StateAccess.State> stateAccess
    ) {
        this.accelerationServiceProvider = testAccelerationServiceProvider;
        this.stateAccessProvider = stateAccess;
    }

    @Override
    public void configure(Test test) {
        Project project = test.getProject();

        TestDistributionExtensionInternal distribution = getDistributionExtension(test);
        PredictiveTestSelectionExtensionInternal selection = getPredictiveTestSelectionExtension(test);

        // The non-short-circuit | resolves, and so finalizes, both enabled properties on every
        // evaluation. For example, distribution false and selection true gives true, and after
        // that neither property can be changed.
        Provider<Boolean> executionInfrastructureEnabled = project.provider(
            () -> resolveProperty(distribution.getEnabled()) | resolveProperty(selection.getEnabled()));

        // The retry plugin is deactivated exactly when the custom infrastructure is on.
        distribution.getDeactivateRetryPlugin().set(executionInfrastructureEnabled);
        // The provider only makes both extensions nested inputs of the task. It adds no JVM
        // arguments.
        addArgumentProvider(test, distribution, selection);
        registerExecuterInstaller(test, distribution, selection, executionInfrastructureEnabled);
        onJavaGradlePluginApplied(test, distribution);
        addExecuterConflictCheck(test, executionInfrastructureEnabled);
        // The spec is evaluated when outputs are stored. With selection enabled, only a subset of
        // tests ran, so the results must not be cached.
        test.getOutputs().doNotCacheIf("partial test results due to Predictive Test Selection being enabled",
            task -> selection.getEnabled().get());
        // Returning false while selection is enabled forces the task to run instead of being
        // considered up to date.
        test.getOutputs().upToDateWhen(task -> !selection.getEnabled().get());
    }

    private static void addArgumentProvider(
        Test test,
        TestDistributionExtensionInternal distribution,
        PredictiveTestSelectionExtensionInternal selection
    ) {
        test.getJvmArgumentProviders().add(new TestDistributionArgumentProvider(distribution, selection));
    }

    private TestDistributionExtensionInternal getDistributionExtension(Test test) {
        // The real distribution extension receives the task and the state provider as constructor
        // arguments, after any injected services.
        return TestAccelerationTaskHook.createExtension(
            test,
            TestDistributionExtension.class,
            "distribution",
            DefaultTestDistributionExtension.class,
            test,
            stateAccessProvider
        );
    }

    private PredictiveTestSelectionExtensionInternal getPredictiveTestSelectionExtension(Test test) {
        // Unlike distribution, the selection extension receives only the state provider.
        return TestAccelerationTaskHook.createExtension(
            test,
            PredictiveTestSelectionExtension.class,
            "predictiveSelection",
            DefaultPredictiveTestSelectionExtension.class,
            stateAccessProvider
        );
    }

    /**
     * Adds an action to the task which installs a {@link AcceleratedTestExecuter} when run if the custom execution infrastructure is enabled.
     */
    private void registerExecuterInstaller(
        Test test,
        TestDistributionExtensionInternal distribution,
        PredictiveTestSelectionExtensionInternal selection,
        Provider<Boolean> executionInfrastructureEnabled
    ) {
        // Built through ObjectFactory so that its @Inject constructor gets an ObjectFactory first,
        // followed by these arguments in this order. As a doFirst action it runs before the Test
        // task asks for its executer.
        test.doFirst(test.getProject().getObjects().newInstance(
            TestExecuterInstallAction.class,
            distribution,
            selection,
            executionInfrastructureEnabled,
            accelerationServiceProvider,
            stateAccessProvider
        ));
    }

    private static void onJavaGradlePluginApplied(Test test, final TestDistributionExtensionInternal distribution) {
        Project project = test.getProject();
        // withId fires immediately if the plugin is already applied, or later when it is.
        project.getPlugins().withId("java-gradle-plugin", plugin -> {
            final File gradleHomeDir = project.getGradle().getGradleHomeDir();
            // When Gradle reports no home directory, no Gradle distribution argument provider is
            // added.
            if (gradleHomeDir != null) {
                test.getJvmArgumentProviders().add(GradleDistribution.create(gradleHomeDir.toPath(), project));
            }
            // The pluginUnderTestMetadata task is looked up with getByName only when the spec is
            // configured, and getByName fails if that task does not exist.
            distribution.getProcessedResources().register(
                "pluginUnderTestMetadata",
                spec -> spec.getFiles().from(project.getTasks().getByName("pluginUnderTestMetadata").getOutputs())
            );
        });
    }

    private static void addExecuterConflictCheck(Test test, Provider<Boolean> executionInfrastructureEnabled) {
        // checks that no other plugin has replaced the test executer
        test.doLast(new ExecuterConflictCheck(executionInfrastructureEnabled));
    }

    private static <T> T resolveProperty(Property<T> property) {
        // Finalizing locks the property, so a later set fails instead of silently diverging from
        // the value read here.
        property.finalizeValue();
        return property.get();
    }

    private static class TestDistributionArgumentProvider implements CommandLineArgumentProvider {

        private final TestDistributionExtensionInternal distribution;
        private final PredictiveTestSelectionExtensionInternal selection;

        private TestDistributionArgumentProvider(TestDistributionExtensionInternal distribution, PredictiveTestSelectionExtensionInternal selection) {
            this.distribution = distribution;
            this.selection = selection;
        }

        @SuppressWarnings("unused")
        @Nested
        public TestDistributionExtensionInternal getDistribution() {
            return distribution;
        }

        @SuppressWarnings("unused")
        @Nested
        public PredictiveTestSelectionExtensionInternal getSelection() {
            return selection;
        }

        @Override
        public Iterable<String> asArguments() {
            // Empty on purpose, so the test JVM command line is unchanged.
            return Collections.emptyList();
        }
    }

    public static class TestExecuterInstallAction implements Action<Task> {
        private final ObjectFactory objectFactory;
        private final TestDistributionExtensionInternal distribution;
        private final PredictiveTestSelectionExtensionInternal selection;
        private final Provider<Boolean> executionInfrastructureEnabled;
        private final Provider<TestAccelerationService> testAccelerationService;
        private final Provider<StateAccess> stateAccessProvider;

        @Inject
        public TestExecuterInstallAction(
            ObjectFactory objectFactory,
            TestDistributionExtensionInternal distribution,
            PredictiveTestSelectionExtensionInternal selection,
            Provider<Boolean> useCustomExecutionInfrastructure,
            Provider<TestAccelerationService> testAccelerationServiceProvider,
            Provider<StateAccess> stateAccessProvider
        ) {
            this.objectFactory = objectFactory;
            this.distribution = distribution;
            this.selection = selection;
            this.executionInfrastructureEnabled = useCustomExecutionInfrastructure;
            this.testAccelerationService = testAccelerationServiceProvider;
            this.stateAccessProvider = stateAccessProvider;
        }

        public void runIfEnabled(Task task) {
            // The flag is read at execution time. When it is false, the task keeps its default
            // executer.
            if (executionInfrastructureEnabled.get()) {
                installExecuter((Test) task);
            }
        }

        private void installExecuter(Test test) {
            // The service provider is resolved here, so the acceleration service is only obtained
            // for tasks that actually run with the infrastructure enabled.
            TestTaskAccess.of(test).setTestExecuter(
                objectFactory.newInstance(
                    AcceleratedTestExecuter.class,
                    test,
                    distribution,
                    selection,
                    testAccelerationService.get(),
                    stateAccessProvider
                )
            );
        }

        @Override
        public void execute(Task task) {
            runIfEnabled(task);
        }
    }

    private static class ExecuterConflictCheck implements Action<Task> {

        private final Provider<Boolean> executionInfrastructureEnabled;

        ExecuterConflictCheck(Provider<Boolean> executionInfrastructureEnabled) {
            this.executionInfrastructureEnabled = executionInfrastructureEnabled;
        }

        /**
         * When the infrastructure is disabled, no executer check is made at all.
         */
        public void checkExecuter(Task task) {
            if (executionInfrastructureEnabled.get()) {
                // requireNonNull turns a null executer into a NullPointerException instead of a
                // misleading conflict message.
                TestExecuter executer = createExecuter((Test) task);

                // our own TestExecuter is installed, so nothing conflicts
                if (executer instanceof AcceleratedTestExecuter) {
                    return;
                }

                // Matching by class name avoids needing the retry plugin on the classpath. This
                // branch gives a targeted message for that plugin.
                if ("org.gradle.testretry.internal.RetryTestExecuter".equals(executer.getClass().getName())) {
                    throw new GradleException(
                        "The 'org.gradle.test-retry' plugin is conflicting with the test distribution plugin."
                        + " Please upgrade the 'org.gradle.test-retry' plugin to version 1.1.4 or later."
                    );
                }
                // Any other executer type that is not AcceleratedTestExecuter fails the task with
                // the type name.
                throw new GradleException(
                    "Another plugin is conflicting with the test distribution plugin"
                    + " and has replaced the TestExecuter with its own implementation"
                    + " of type " + executer.getClass().getName() + ". Please either remove the conflicting plugin"
                    + " or disable test distribution for this task."
                );
            }
        }

        @SuppressWarnings("unchecked")
        private static TestExecuter<JvmTestExecutionSpec> createExecuter(Test task) {
            return Objects.requireNonNull(
                TestTaskAccess.of(task).createTestExecuter()
            );
        }

        @Override
        public void execute(Task task) {
            checkExecuter(task);
        }
    }
}
