/*
 * Checks a test task's Test Distribution, Predictive Test Selection and retry settings and builds
 * them into one ClientTimeouts value for the acceleration client. buildTestRunConfig runs all the
 * checks first. It throws IllegalArgumentException when the task does not use JUnit Platform and
 * InvalidUserDataException for values out of range. Next it works out executor counts, durations
 * and include criteria, and last it calls the private build helpers for identities, the discovery
 * command, fork options, executor settings, retry config and selection settings. Debug mode forces
 * a single local executor and sets the prevent-filtering flag that selection receives. Every
 * method is static and keeps no state.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal;

import com.torronix.enterprise.common.lang.Comparables;
import com.torronix.enterprise.common.lang.Numbers;
import com.torronix.enterprise.common.time.DurationFormatting;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.adapter.TestExecutionSettings;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.retry.TestRetryFacade;
import com.torronix.enterprise.gradleplugin.testdistribution.TestDistributionExtension;
import com.torronix.enterprise.gradleplugin.testdistribution.internal.ProcessedResourcesSpec;
import com.torronix.enterprise.gradleplugin.testdistribution.internal.TestDistributionExtensionInternal;
import com.torronix.enterprise.gradleplugin.testselection.PredictiveTestSelectionExtension;
import com.torronix.enterprise.gradleplugin.testselection.internal.PredictiveTestSelectionExtensionInternal;
import com.torronix.enterprise.testacceleration.client.execution.SelectionSettings;
import com.torronix.enterprise.testacceleration.client.execution.ClientTimeouts;
import com.torronix.enterprise.testacceleration.client.execution.DistributionSettings;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorSettings;
import com.torronix.enterprise.testacceleration.client.session.ClientIdentity;
import com.torronix.enterprise.testacceleration.client.session.TaskIdentity;
import com.torronix.enterprise.testacceleration.client.selection.TestTargetInputs;
import com.torronix.enterprise.testacceleration.client.selection.SelectionSkipReason;
import com.torronix.enterprise.testdistribution.broker.protocol.api.subscription.SubscriptionId;
import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.javaexec.JvmPath;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.LocalExecutionCriteria;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.MustRunCriteria;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RemoteExecutionCriteria;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFilters;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestRetryConfig;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoverTestsCommand;
import com.torronix.enterprise.version.buildagent.BuildAgent;
import com.torronix.scan.plugin.internal.capture.task.TaskKey;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.gradle.api.InvalidUserDataException;
import org.gradle.api.logging.Logger;
import org.gradle.internal.classpath.Instrumented;

class TestRunConfigFactory {

    /**
     * The order of checks matters: executor counts are checked before debug mode overrides them,
     * so a debug run with maxLocalExecutors 0 is rejected instead of being quietly raised to 1.
     */
    static ClientTimeouts buildTestRunConfig(
        TaskKey taskKey, TestExecutionSettings taskConfig, TestDistributionExtensionInternal testDistribution,
        PredictiveTestSelectionExtensionInternal selection, TestRetryFacade testRetry,
        Supplier<Optional<TestTargetInputs>> testTargetInputsProvider, Logger logger,
        BooleanSupplier buildScanPublicationEnabled, BooleanSupplier captureTargetInputFiles
    ) {
        // Checked before any other setting is read; the message names whichever enabled feature
        // needs JUnit Platform.
        if (!taskConfig.isJUnitPlatform()) {
            throw new IllegalArgumentException(unsupportedPlatformMessage(testDistribution, selection));
        }

        // With distribution disabled, local parallelism follows the task's maxParallelForks: for
        // example distribution off and maxParallelForks 4 gives 4 local executors.
        int maxLocalExecutors = testDistribution.getEnabled().get() ? testDistribution.getMaxLocalExecutors().get() : taskConfig.getMaxParallelForks();
        if (maxLocalExecutors < 0) {
            throw new InvalidUserDataException("maxLocalExecutors has to be greater than or equal to 0 but was " + maxLocalExecutors);
        }

        // Null when unset. The both-zero check runs only when a remote limit is set, so local 0
        // with no remote value gets through here.
        Integer maxRemoteExecutors = testDistribution.getMaxRemoteExecutors().getOrNull();
        if (maxRemoteExecutors != null) {
            if (maxRemoteExecutors < 0) {
                throw new InvalidUserDataException("maxRemoteExecutors has to be greater than or equal to 0 but was " + maxRemoteExecutors);
            }
            if (maxLocalExecutors == 0 && maxRemoteExecutors == 0) {
                throw new InvalidUserDataException("maxLocalExecutors and maxRemoteExecutors must not both be 0");
            }
        }

        Duration waitTimeout = requirePositiveDuration("waitTimeout", testDistribution.getWaitTimeout().get());

        Long testClassesPerTestSession = taskConfig.getForkEvery();
        // A forkEvery of 0 is passed on as null instead of as a limit of 0.
        if (testClassesPerTestSession == 0) {
            testClassesPerTestSession = null;
        }

        // Checked for being non-negative only when set; otherwise null is passed on.
        Integer maxPartitionsPerRemoteSession =
            testDistribution
            .getMaxPartitionsPerRemoteSession()
            .isPresent() ?
            requireNonNegative(
                "maxPartitionsPerRemoteSession",
                testDistribution.getMaxPartitionsPerRemoteSession().get()
            )
            : null;

        boolean remoteExecutionPreferred = testDistribution.getRemoteExecutionPreferred().getOrElse(false);

        // When remote executors are capped at 0, remote preference is cleared.
        if (Numbers.isEqual(maxRemoteExecutors, 0)) {
            remoteExecutionPreferred = false;
        }

        // The shutdown timeout must be positive; the fork options are built here because their
        // debug flag drives the overrides below.
        ForkOptions forkOptions = buildForkOptions(taskConfig, requirePositiveDuration("forkedVMShutdownTimeout", testDistribution.getForkedVMShutdownTimeout().get()));
        if (forkOptions.isDebugEnabled()) {
            if (maxLocalExecutors == 0) {
                throw new InvalidUserDataException("maxLocalExecutors has to be greater than 0 in order to enable debugging");
            }

            logger.info("Restricting execution to a single local partition to support debugging.");
            // Debugging overrides every value checked above: one local executor, no remote ones,
            // no per-session test limit and no remote preference.
            maxLocalExecutors = 1;
            maxRemoteExecutors = 0;
            testClassesPerTestSession = null;
            remoteExecutionPreferred = false;
        }

        Duration preferredMaxDuration;
        if (testDistribution.getPreferredMaxDuration().isPresent()) {
            preferredMaxDuration =
                requirePositiveDuration("preferredMaxDuration", testDistribution.getPreferredMaxDuration().get());
        } else {
            preferredMaxDuration = null;
        }

        // Unlike the other durations, 0 is allowed here and only negative values are rejected.
        Optional<Duration> requestTimeout = Optional.ofNullable(selection.getRequestTimeout().getOrNull());
        requestTimeout
            .filter((Serializable & Predicate<Duration>) Duration::isNegative)
            .ifPresent((Serializable & Consumer<Duration>) e -> {
                throw new InvalidUserDataException(
                    "requestTimeout has to be either 0 to deactivate, or larger than 0, but was " + DurationFormatting.format(e)
                );
            });

        // Debug mode or a Gradle-style command-line include, as from --tests, forces every test to
        // run.
        boolean preventFiltering = mustRunAllTests(taskConfig.getTestFilters(), forkOptions);
        // Must-run criteria apply only when selection is enabled and not prevented; otherwise
        // empty criteria are used.
        MustRunCriteria mustRunCriteria =
            selection.getEnabled().get() && !preventFiltering
                ? MustRunCriteria.create(
                selection.getMustRun().getIncludeClasses().get(),
                selection.getMustRun().getIncludeAnnotationClasses().get()
            )
                : MustRunCriteria.emptyMustRunCriteria();

        LocalExecutionCriteria localOnlyCriteria =
            LocalExecutionCriteria.create(
                testDistribution.getLocalOnly().getIncludeClasses().get(),
                testDistribution.getLocalOnly().getIncludeAnnotationClasses().get()
            );

        RemoteExecutionCriteria remoteOnlyCriteria =
            RemoteExecutionCriteria.create(
                testDistribution.getRemoteOnly().getIncludeClasses().get(),
                testDistribution.getRemoteOnly().getIncludeAnnotationClasses().get()
            );

        // 0 is valid here and switches the discovery results cache off; only negative values fail.
        Integer discoveryResultsCacheMaxEntriesCount = selection.getDiscoveryResultsCacheMaxEntriesCount().get();
        if (discoveryResultsCacheMaxEntriesCount < 0) {
            throw new InvalidUserDataException(
                "discoveryResultsCacheMaxEntriesCount has to be either 0 to deactivate discovery results cache, or larger than 0, but was " +
                    discoveryResultsCacheMaxEntriesCount);
        }

        // Every value has been checked by now; requestTimeout and the cache limit go to
        // buildSelectionSettings as they are.
        return
            ClientTimeouts.create(
                buildTaskIdentity(testDistribution, taskKey),
                buildClientIdentity(testDistribution, taskKey),
                buildLauncherMessage(taskConfig, mustRunCriteria, localOnlyCriteria, remoteOnlyCriteria),
                buildExecutorConfig(taskConfig, testDistribution),
                forkOptions,
                testClassesPerTestSession,
                buildRetryConfig(testRetry, testDistribution),
                false,
                DistributionSettings.create(
                    testDistribution.getEnabled().get(),
                    maxPartitionsPerRemoteSession,
                    maxLocalExecutors,
                    maxRemoteExecutors,
                    remoteExecutionPreferred,
                    preferredMaxDuration,
                    waitTimeout,
                    buildRequirements(testDistribution),
                    testDistribution.getUnknownHistoryPartitionSize().getOrNull()
                ),
                buildSelectionSettings(taskKey, selection, requestTimeout, testTargetInputsProvider, buildScanPublicationEnabled, captureTargetInputFiles, preventFiltering, selection.getAlwaysSelectFlakyTests().get(), discoveryResultsCacheMaxEntriesCount)
            );
    }

    /**
     * Called only for non-JUnit Platform tasks; picks the message by which of the two features are
     * enabled, and the last branch also covers both being disabled.
     */
    private static String unsupportedPlatformMessage(TestDistributionExtension testDistribution, PredictiveTestSelectionExtension selection) {
        boolean tdEnabled = testDistribution.getEnabled().get();
        boolean ptsEnabled = selection.getEnabled().get();
        if (tdEnabled && ptsEnabled) {
            return "Test Distribution and Predictive Test Selection only support JUnit Platform.";
        } else if (tdEnabled) {
            return "Test Distribution only supports JUnit Platform.";
        } else {
            return "Predictive Test Selection only supports JUnit Platform.";
        }
    }

    private static TaskIdentity buildTaskIdentity(TestDistributionExtensionInternal testDistribution, TaskKey taskKey) {
        // Combines the root project name with the task path, which becomes the subscription id.
        return TaskIdentity.of(
            testDistribution.getRootProjectName().get(),
            SubscriptionId.of(taskKey.getPath())
        );
    }

    private static ClientIdentity buildClientIdentity(TestDistributionExtensionInternal testDistribution, TaskKey taskKey) {
        return ClientIdentity.of(
            testDistribution.getRootProjectName().get(),
            taskKey.getPath()
        );
    }

    private static SelectionSettings buildSelectionSettings(
        TaskKey taskKey,
        PredictiveTestSelectionExtensionInternal selection,
        Optional<Duration> requestTimeout,
        Supplier<Optional<TestTargetInputs>> testTargetInputsProvider,
        BooleanSupplier buildScanPublicationEnabled,
        BooleanSupplier captureTargetInputFiles, boolean preventFiltering, boolean alwaysSelectFlakyTests, Integer discoveryResultsCacheMaxEntriesCount
    ) {
        // When selection is disabled only the build agent is passed, and the timeout, inputs and
        // cache settings are ignored.
        if (selection.getEnabled().get()) {
            // An unsupported test task is recorded as a skip reason instead of failing the build.
            Optional<SelectionSkipReason> unsupportedTestTask =
                taskKey.isSupportedTestTask()
                    ? Optional.empty()
                    : Optional.of(SelectionSkipReason.UNSUPPORTED_TEST_TASK);

            return SelectionSettings.create(
                true,
                BuildAgent.GRADLE,
                requestTimeout,
                testTargetInputsProvider,
                unsupportedTestTask,
                buildScanPublicationEnabled,
                captureTargetInputFiles,
                preventFiltering,
                selection.getDryRun().get(),
                selection.getDebug().get(),
                alwaysSelectFlakyTests,
                Optional.of((selection.getDiscoveryResultsCacheDirectory().get()).getAsFile().toPath()), Optional.of(discoveryResultsCacheMaxEntriesCount)

            );
        } else {
            return SelectionSettings.disabled(
                BuildAgent.GRADLE
            );
        }
    }

    private static DiscoverTestsCommand buildLauncherMessage(
        TestExecutionSettings taskConfig,
        MustRunCriteria testNameCriteria,
        LocalExecutionCriteria localExecutionCriteria,
        RemoteExecutionCriteria remoteExecutionCriteria) {
        return DiscoverTestsCommand.create(
            taskConfig.getTestFramework(),
            taskConfig.getTestFilters(),
            Collections.emptyMap(),
            testNameCriteria,
            localExecutionCriteria,
            remoteExecutionCriteria
        );
    }

    // Debugging or command line test filters require running all tests without selection
    private static boolean mustRunAllTests(TestFilters filtering, ForkOptions forkOptions) {
        // Only Gradle-style command-line includes count; other filters held in TestFilters don't
        // force running all tests.
        return forkOptions.isDebugEnabled() || !filtering.getGradleStyleCommandLineIncludes().isEmpty();
    }

    private static ForkOptions buildForkOptions(TestExecutionSettings taskConfig, Duration forkedVMShutdownTimeout) {
        // The module path is built once and used both in the fork options and to decide whether
        // module arguments are added.
        JvmPath modulePath = toModulePath(taskConfig.getModulePath());
        // The same literal worker placeholder also appears in the system property added by
        // buildJvmArguments.
        return
            ForkOptions.create(
                taskConfig.getExecutable(),
                taskConfig.getWorkingDir(),
                toModulePath(taskConfig.getClasspath()),
                modulePath,
                buildJvmArguments(taskConfig, modulePath),
                changedEnvironmentVariables(taskConfig),
                inheritedEnvironmentNames(taskConfig),
                "${org.gradle.test.worker}",
                forkedVMShutdownTimeout
            );
    }

    /**
     * Used for both the classpath and the module path; keeps the stream's file order.
     */
    private static JvmPath toModulePath(Stream<? extends File> files) {
        return JvmPath.of(
            files
                .map((Serializable & Function<File, Path>) File::toPath)
                .collect(Collectors.toList())
        );
    }

    private static List<String> buildJvmArguments(TestExecutionSettings taskConfig, JvmPath modulePath) {
        // Copies the task's arguments so the list can be extended without touching the task's own
        // list.
        List<String> jvmArguments = new ArrayList<>(taskConfig.getJvmArgs());

        // Adds a default heap only when no -Xmx argument is present: an empty list becomes
        // "-Xmx512m" plus the worker property, while ["-Xmx1g"] keeps its own setting.
        if (jvmArguments.stream().noneMatch((Serializable & Predicate<String>) jvmArg -> jvmArg.startsWith("-Xmx"))) {
            jvmArguments.add("-Xmx512m");
        }
        if (!modulePath.getEntries().isEmpty()) {
            // Adds every module on the module path only when that path has entries.
            Collections.addAll(jvmArguments, "--add-modules", "ALL-MODULE-PATH");
        }
        jvmArguments.add("-Dorg.gradle.test.worker=${org.gradle.test.worker}");
        return jvmArguments;
    }

    private static Map<String, String> changedEnvironmentVariables(TestExecutionSettings taskConfig) {
        // Only entries whose value differs from the current process environment are passed
        // explicitly, with each value converted with toString. A task entry equal to the current
        // environment value is dropped; a variable set only on the task is kept.
        return taskConfig.getEnvironment().entrySet().stream()
            .filter((Serializable & Predicate<Map.Entry<String, ?>>) (
                entry -> !isUnchangedEnvironmentEntry(entry)
            ))
            .collect(Collectors.toMap(
                (Serializable & Function<Map.Entry<String, ?>, String>) Map.Entry::getKey,
                (Serializable & Function<Map.Entry, String>) entry -> entry.getValue().toString())
            );
    }

    private static Set<String> inheritedEnvironmentNames(TestExecutionSettings taskConfig) {
        // Starts from every name in the current environment and removes the names the task sets
        // itself.
        Set<String> inheritableEnvironment = new HashSet<>(Instrumented.getenv("com.torronix.enterprise.gradleplugin.testacceleration.internal.h").keySet());
        inheritableEnvironment.removeAll(taskConfig.getEnvironment().keySet());
        return inheritableEnvironment;
    }

    private static boolean isUnchangedEnvironmentEntry(Map.Entry<String, ?> entry) {
        return Objects.equals(entry.getValue(), Instrumented.getenv(entry.getKey(), "com.torronix.enterprise.gradleplugin.testacceleration.internal.h"));
    }

    private static Set<BuildRequirement> buildRequirements(TestDistributionExtensionInternal testDistribution) {
        // Collected into a TreeSet, so duplicate requirements merge and the set is kept in sorted
        // order.
        return
            testDistribution
                .getRequirements()
                .get()
                .stream()
                .map((Serializable & Function<String, BuildRequirement>) BuildRequirement::of)
                .collect(Collectors.toCollection((Serializable & Supplier<TreeSet>) TreeSet::new));
    }

    private static ExecutorSettings buildExecutorConfig(
        TestExecutionSettings taskConfig,
        TestDistributionExtensionInternal testDistribution
    ) {
        return ExecutorSettings.create(
            buildWorkspaceRoots(testDistribution),
            taskConfig.getTestInputs(),
            buildProcessedResources(testDistribution),
            taskConfig.getTestOutputs()
        );
    }

    private static List<ExecutorSettings.WorkspaceRoot> buildWorkspaceRoots(TestDistributionExtensionInternal testDistribution) {
        // Keeps the order in which the extension returns its workspace roots.
        List<ExecutorSettings.WorkspaceRoot> workspaceRoots = new ArrayList<>();
        for (WorkspaceRootSpec workspaceRootSpec : testDistribution.getWorkspaceRoots()) {
            workspaceRoots.add(
                ExecutorSettings.WorkspaceRoot.of(
                    workspaceRootSpec.getName(),
                    workspaceRootSpec.getDir()
                )
            );
        }
        return workspaceRoots;
    }

    private static List<ExecutorSettings.ProcessedResources> buildProcessedResources(TestDistributionExtensionInternal testDistribution) {
        // Each spec's files become a set of paths, so duplicate files merge and file order is not
        // kept; the list of specs keeps its order.
        return testDistribution.getProcessedResources().stream()
            .map((Serializable & Function<ProcessedResourcesSpec, ExecutorSettings.ProcessedResources>) processedResourcesSpec -> ExecutorSettings.ProcessedResources.of(
                processedResourcesSpec.getName(),
                processedResourcesSpec.getFiles().getFiles().stream()
                    .map((Serializable & Function<File, Path>) File::toPath)
                    .collect(Collectors.toSet()),
                processedResourcesSpec.getCharset().get()
            ))
            .collect(Collectors.toList());
    }

    private static TestRetryConfig buildRetryConfig(TestRetryFacade testRetry, TestDistributionExtensionInternal testDistribution) {
        // Retry limits and filters come from the retry facade, while retry-in-same-JVM comes from
        // the distribution extension.
        TestRetryFacade.FilterFacade filterFacade = testRetry.getFilterFacade();
        TestRetryFacade.ClassRetryCriteriaFacade classRetryCriteriaFacade = testRetry.getClassRetryCriteriaFacade();
        return
            TestRetryConfig.normalized(
                testRetry.getMaxRetries().get(),
                testRetry.getMaxFailures().get(),
                testDistribution.getRetryInSameJvm().get(),
                filterFacade.getIncludeClasses().get(),
                filterFacade.getIncludeAnnotationClasses().get(),
                filterFacade.getExcludeClasses().get(),
                filterFacade.getExcludeAnnotationClasses().get(),
                classRetryCriteriaFacade.getIncludeClasses().get(),
                classRetryCriteriaFacade.getIncludeAnnotationClasses().get()
            );
    }

    private static Duration requirePositiveDuration(String propertyName, Duration duration) {
        // Zero is rejected too: Duration.ZERO fails with "<name> must be positive but was"
        // followed by the formatted duration.
        if (Comparables.isLessThanOrEqual(duration, Duration.ZERO)) {
            throw new InvalidUserDataException(
                String.format("%s must be positive but was %s", propertyName, DurationFormatting.format(duration))
            );
        }
        return duration;
    }

    private static <T extends Number> T requireNonNegative(String propertyName, T number) {
        // Zero passes; the value is compared through longValue, so any Number subtype works.
        if (number.longValue() < 0) {
            throw new InvalidUserDataException(
                String.format("%s must be positive but was %s", propertyName, number)
            );
        }
        return number;
    }

}
