/*
 * Wires full test acceleration into a Test task. configure creates the distribution and
 * predictive-selection extensions and derives one lazy flag, true when either is enabled. That
 * flag controls the rest: it deactivates retry in the distribution extension, gates a doFirst
 * action that installs AccelerationTestExecuter, is passed to the retry configurer, and drives a
 * doLast check that fails the build if some other executer is in place. The extensions become
 * nested task inputs through an argument provider that adds no JVM arguments. When
 * java-gradle-plugin is applied, the Gradle home and the plugin-under-test metadata are also fed
 * to the task.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.task;

import com.torronix.enterprise.gradleplugin.testacceleration.internal.TestAccelerationService;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.support.AccelerationFlags;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.adapter.TestExecuterAccessor;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.retry.TestRetryConfigurer;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.AccelerationTestExecuter;
import com.torronix.enterprise.gradleplugin.testdistribution.TestDistributionExtension;
import com.torronix.enterprise.gradleplugin.testdistribution.internal.DefaultTestDistributionExtension;
import com.torronix.enterprise.gradleplugin.testdistribution.internal.ProcessedResourcesSpec;
import com.torronix.enterprise.gradleplugin.testdistribution.internal.TestDistributionExtensionInternal;
import com.torronix.enterprise.gradleplugin.testselection.PredictiveTestSelectionExtension;
import com.torronix.enterprise.gradleplugin.testselection.internal.DefaultPredictiveTestSelectionExtension;
import com.torronix.enterprise.gradleplugin.testselection.internal.PredictiveTestSelectionHandle;
import com.torronix.scan.plugin.internal.InternalExtension;

import java.io.File;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import org.gradle.api.Action;
import org.gradle.api.GradleException;
import org.gradle.api.Plugin;
import org.gradle.api.Project;
import org.gradle.api.Task;
import org.gradle.api.internal.tasks.testing.JvmTestExecutionSpec;
import org.gradle.api.internal.tasks.testing.TestExecuter;
import org.gradle.api.model.ObjectFactory;
import org.gradle.api.provider.Provider;
import org.gradle.api.provider.ProviderFactory;
import org.gradle.api.services.BuildService;
import org.gradle.api.tasks.Internal;
import org.gradle.api.tasks.Nested;
import org.gradle.api.tasks.testing.Test;
import org.gradle.process.CommandLineArgumentProvider;
import org.gradle.testing.jacoco.plugins.JacocoTaskExtension;

final class FullTestAccelerationConfigurer implements TestAccelerationConfigurer {

    /**
     * Resolved only at execution time. Where build services are supported it is the shared
     * registered service, so the task also declares that it uses it.
     */
    private final Provider<? extends TestAccelerationService> testAccelerationService;

    /**
     * Lazily resolved state access; it may resolve to no value when state access is optional for
     * the project.
     */
    private final Provider<InternalExtension> stateAccess;

    private final TestRetryConfigurer retryConfigurer;

    FullTestAccelerationConfigurer(
        Provider<? extends TestAccelerationService> testAccelerationService,
        Provider<InternalExtension> stateAccess,
        TestRetryConfigurer retryConfigurer
    ) {
        this.testAccelerationService = testAccelerationService;
        this.stateAccess = stateAccess;
        this.retryConfigurer = retryConfigurer;
    }

    @Override
    @SuppressWarnings({"Convert2Lambda", "Anonymous2MethodRef", "Guava"})
    public void configure(Test task) {

        Project project = task.getProject();

        TestDistributionExtensionInternal distribution = distributionExtension(task);
        PredictiveTestSelectionHandle selection = predictiveSelection(task);

        // The flag is computed on first query, not at configuration time. This lets users toggle
        // enabled in their scripts after configure has run.
        Provider<Boolean> useCustomExecutionInfrastructure = project.provider(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Freezing the enabled values at the moment of decision keeps the doFirst
                // installer and the doLast check agreeing on the same answer. Without it, a late
                // change could install one way and check another.
                distribution.getEnabled().finalizeValue();
                selection.finalizeEnabled();
                // Only replace the test executer if Test Distribution or Predictive Test Selection is enabled.
                return distribution.getEnabled().get() || selection.isEnabled();
            }
        });
        // Retry deactivation is tied to the same lazy flag, so retry is switched off only when the
        // custom executer is actually installed.
        distribution.getDeactivateRetryPlugin().set(useCustomExecutionInfrastructure);

        // Registers the extensions as nested inputs of the task.
        addArgumentProvider(task, distribution, selection);

        // The installer is a doFirst action. Gradle prepends doFirst actions, so any doFirst added
        // later during configuration runs before it.
        configureExecution(task, distribution, selection, useCustomExecutionInfrastructure);

        retryConfigurer.configure(task, useCustomExecutionInfrastructure);

        configureJavaGradlePlugin(task, distribution);

        // This runs as a doLast, after the test action has used whichever executer was installed.
        addExecuterCheck(task, useCustomExecutionInfrastructure);

        // Predictive selection runs only a subset of tests. Its results are therefore never
        // cached, and the task is never considered up-to-date while selection is enabled.
        if (!AccelerationFlags.skipPredictiveSelectionOutputChecks()) {
            // do not cache PTS partial test results
            task.getOutputs().doNotCacheIf("partial test results due to Predictive Test Selection being enabled", x -> selection.isEnabled());
            // PTS enabled tasks should re-run /should not be marked as "UP-TO-DATE"
            task.getOutputs().upToDateWhen(x -> !selection.isEnabled());
        }

    }

    private static void addArgumentProvider(
        Test task,
        TestDistributionExtensionInternal distribution,
        PredictiveTestSelectionHandle selection
    ) {
        task.getJvmArgumentProviders().add(new DistributionArgumentProvider(distribution, selection));
    }

    /**
     * The task and the state-access provider are passed as constructor arguments to
     * DefaultTestDistributionExtension through the project's ObjectFactory.
     */
    private TestDistributionExtensionInternal distributionExtension(Test task) {
        return TestAccelerationConfigurer.newExtension(
            task,
            TestDistributionExtension.class,
            "distribution",
            DefaultTestDistributionExtension.class,
            task,
            stateAccess
        );
    }

    /**
     * The extension is registered under its public type, and callers receive a
     * PredictiveTestSelectionHandle wrapping it.
     */
    private PredictiveTestSelectionHandle predictiveSelection(Test task) {

        PredictiveTestSelectionExtension selection = TestAccelerationConfigurer.newExtension(
            task,
            PredictiveTestSelectionExtension.class,
            "predictiveSelection",
            DefaultPredictiveTestSelectionExtension.class,
            stateAccess
        );
        return new PredictiveTestSelectionHandle(selection);

    }

    @SuppressWarnings({"Anonymous2MethodRef", "Convert2Lambda", "Guava"})
    private void configureExecution(
        Test task,
        TestDistributionExtensionInternal distribution,
        PredictiveTestSelectionHandle selection,
        Provider<Boolean> useCustomExecutionInfrastructure
    ) {

        // Declaring usage is only possible, and the cast in useTestAccelerationService only holds,
        // where build services are supported.
        if (AccelerationFlags.supportsBuildServices()) {
            useTestAccelerationService(task);
        }

        ProviderFactory providers = task.getProject().getProviders();

        // ObjectFactory.newInstance injects the ObjectFactory into TestExecuterInstaller's @Inject
        // constructor. The remaining arguments must match the rest of that constructor's
        // parameters in order.
        task.doFirst(task.getProject().getObjects().newInstance(
            TestExecuterInstaller.class,
            distribution,
            selection,
            useCustomExecutionInfrastructure,
            testAccelerationService,
            stateAccess,
            providers.provider(new Callable<Object>() {
                @Override
                public Object call() {
                    // findByName returns null when no retry extension is present, which leaves
                    // this provider without a value. It is looked up only when the installer runs.
                    return task.getExtensions().findByName("retry");
                }
            }),
            providers.provider(new Callable<JacocoTaskExtension>() {
                @Override
                public JacocoTaskExtension call() {
                    // Likewise yields no value when the JaCoCo extension is not on the task.
                    return task.getExtensions().findByType(JacocoTaskExtension.class);
                }
            })
        ));

    }

    @SuppressWarnings("unchecked")
    private void useTestAccelerationService(Test task) {
        // Only called where build services are supported, where the service is the registered
        // BuildServiceTestAccelerationService.
        task.usesService((Provider<? extends BuildService<?>>) testAccelerationService);
    }

    /**
     * The action runs once java-gradle-plugin is applied, immediately if it already is, and never
     * otherwise.
     */
    private static void configureJavaGradlePlugin(Test task, TestDistributionExtensionInternal distribution) {

        Project project = task.getProject();

        project.getPlugins().withId("java-gradle-plugin", new Action<Plugin>() {
            @Override
            public void execute(Plugin plugin) {

                File gradleHomeDir = project.getGradle().getGradleHomeDir();
                // getGradleHomeDir can return null. In that case no Gradle-distribution argument
                // provider is added, but the metadata resource below is still registered.
                if (gradleHomeDir != null) {
                    task.getJvmArgumentProviders().add(GradleDistribution.create(gradleHomeDir.toPath(), project));
                }

                distribution.getProcessedResources().register("pluginUnderTestMetadata", new Action<ProcessedResourcesSpec>() {
                    @Override
                    public void execute(ProcessedResourcesSpec spec) {
                        // The pluginUnderTestMetadata task is looked up by name only when this
                        // spec action runs. getByName throws if that task does not exist then.
                        spec.getFiles().from(project.getTasks().getByName("pluginUnderTestMetadata").getOutputs());
                    }
                });

            }
        });

    }

    private static void addExecuterCheck(
        Test task,
        Provider<Boolean> useCustomExecutionInfrastructure
    ) {
        task.doLast(
            new ExecuterConflictCheck(useCustomExecutionInfrastructure)
        );
    }

    private static class DistributionArgumentProvider implements CommandLineArgumentProvider {

        private final TestDistributionExtensionInternal distribution;

        private final PredictiveTestSelectionHandle selection;

        private DistributionArgumentProvider(
            TestDistributionExtensionInternal distribution,
            PredictiveTestSelectionHandle selection
        ) {
            this.distribution = distribution;
            this.selection = selection;
        }

        @Nested
        public TestDistributionExtensionInternal getDistribution() {
            return distribution;
        }

        @Internal
        public PredictiveTestSelectionHandle getSelection() {
            return selection;
        }

        @Override
        @SuppressWarnings("Since15")
        public Iterable<String> asArguments() {
            // No JVM arguments are contributed, so the test JVM command line is unchanged.
            return Collections.emptyList();
        }

    }

    /**
     * Public and static so that ObjectFactory can instantiate it and inject its constructor.
     */
    public static class TestExecuterInstaller implements Action<Task> {

        private final ObjectFactory objectFactory;

        private final TestDistributionExtensionInternal distribution;

        private final PredictiveTestSelectionHandle selection;

        private final Provider<Boolean> useCustomExecutionInfrastructure;

        private final Provider<TestAccelerationService> testAccelerationServiceProvider;

        private final Provider<InternalExtension> stateAccess;

        private final Provider<Object> testRetryExtension;

        private final Provider<JacocoTaskExtension> jacocoTaskExtension;

        @Inject
        public TestExecuterInstaller(
            ObjectFactory objectFactory,
            TestDistributionExtensionInternal distribution,
            PredictiveTestSelectionHandle selection,
            Provider<Boolean> useCustomExecutionInfrastructure,
            Provider<TestAccelerationService> testAccelerationServiceProvider,
            Provider<InternalExtension> stateAccess,
            Provider<Object> testRetryExtension,
            Provider<JacocoTaskExtension> jacocoTaskExtension
        ) {
            this.objectFactory = objectFactory;
            this.distribution = distribution;
            this.selection = selection;
            this.useCustomExecutionInfrastructure = useCustomExecutionInfrastructure;
            this.testAccelerationServiceProvider = testAccelerationServiceProvider;
            this.stateAccess = stateAccess;
            this.testRetryExtension = testRetryExtension;
            this.jacocoTaskExtension = jacocoTaskExtension;
        }

        @Override
        public void execute(Task task) {
            installIfEnabled(task);
        }

        public void installIfEnabled(Task task) {
            // Reading the flag here is the first query if nothing else asked earlier, which
            // finalizes the enabled values. When false, the task keeps its existing executer.
            if (useCustomExecutionInfrastructure.get()) {
                installExecuter((Test) task);
            }
        }

        private void installExecuter(Test task) {
            // The acceleration service is obtained here, at task execution, rather than during
            // configuration. The retry and JaCoCo providers are passed unresolved.
            TestExecuterAccessor.of(task).setTestExecuter(objectFactory.newInstance(
                AccelerationTestExecuter.class,
                task,
                distribution,
                selection,
                testAccelerationServiceProvider.get(),
                stateAccess,
                testRetryExtension,
                jacocoTaskExtension
            ));
        }

    }

    /**
     * Checked after execution. If the flag is true but the task's executer is not an
     * AccelerationTestExecuter, some other code replaced it, and the build fails with an
     * explanatory message.
     */
    private static class ExecuterConflictCheck implements Action<Task> {

        private final Provider<Boolean> useCustomExecutionInfrastructure;

        ExecuterConflictCheck(Provider<Boolean> useCustomExecutionInfrastructure) {
            this.useCustomExecutionInfrastructure = useCustomExecutionInfrastructure;
        }

        @Override
        public void execute(Task task) {
            check(task);
        }

        public void check(Task task) {

            if (useCustomExecutionInfrastructure.get()) {

                // Asks the accessor for the task's current executer. A null result fails through
                // requireNonNull with a NullPointerException.
                TestExecuter<JvmTestExecutionSpec> executer = createExecuter((Test) task);
                if (!(executer instanceof AccelerationTestExecuter)) {
                    // The retry plugin's executer is recognised by fully qualified class name, so
                    // that case gets its own message. Any other foreign type is reported with its
                    // class name.
                    if (retryExecuterClassName().equals(executer.getClass().getName())) {
                        throw new GradleException("The Test Retry plugin is conflicting with the Gradle Enterprise plugin. " +
                            "Please upgrade the Test Retry plugin to version 1.1.4 or later.");
                    } else {
                        throw new GradleException(
                            "Another plugin is conflicting with the Gradle Enterprise plugin " +
                                "and has replaced the TestExecuter with its own implementation of type " + executer.getClass().getName() + ". " +
                                "Please either remove the conflicting plugin or disable Test Distribution and Predictive Test Selection for this task."
                        );
                    }
                }

            }

        }

        private static TestExecuter<JvmTestExecutionSpec> createExecuter(Test task) {
            TestExecuterAccessor helper = TestExecuterAccessor.of(task);
            TestExecuter<JvmTestExecutionSpec> executer = helper.createTestExecuter();
            return Objects.requireNonNull(executer);
        }

        private static String retryExecuterClassName() {
            // Turns the underscore-separated literal into the dotted class name used in the
            // comparison above.
            return "org_gradle_testretry_internal_RetryTestExecuter".replace('_', '.');
        }

    }

}
