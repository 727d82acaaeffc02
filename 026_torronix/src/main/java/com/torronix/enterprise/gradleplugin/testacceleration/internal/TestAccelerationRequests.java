/*
 * Builds the AccelerationRequest for one JUnit Platform test task from the task's settings, the
 * test distribution and predictive test selection extensions, and the retry configuration.
 * createExecutionRequest first checks the user-supplied numbers and durations and throws
 * InvalidUserDataException when one is out of range. It then adjusts the executor limits, for
 * example collapsing to a single local partition while debugging. Finally it hands each part of
 * the configuration to a private static helper: identifiers, discovery command, fork options,
 * workspace, retry policy, distribution config and selection config. The helpers share no state,
 * but fork options must exist before the must-run criteria are chosen, because forked execution
 * depends on the debug flag they carry.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal;

import com.torronix.enterprise.common.time.DurationFormatter;
import com.torronix.enterprise.values.Comparables;
import com.torronix.enterprise.values.Equality;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.adapter.TestTaskSettings;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.retry.RetryConfig;
import com.torronix.enterprise.gradleplugin.testdistribution.TestDistributionExtension;
import com.torronix.enterprise.gradleplugin.testdistribution.internal.TestDistributionExtensionInternal;
import com.torronix.enterprise.gradleplugin.testselection.PredictiveTestSelectionExtension;
import com.torronix.enterprise.gradleplugin.testselection.internal.PredictiveTestSelectionExtensionInternal;
import com.torronix.enterprise.testacceleration.client.descriptors.TestDistributionRequestIdentifier;
import com.torronix.enterprise.testacceleration.client.descriptors.TestTargetIdentifier;
import com.torronix.enterprise.testacceleration.client.events.AccelerationRequest;
import com.torronix.enterprise.testacceleration.client.events.DistributionConfig;
import com.torronix.enterprise.testacceleration.client.events.TestAccelerationConfig;
import com.torronix.enterprise.testacceleration.client.executor.Workspace;
import com.torronix.enterprise.testacceleration.client.selection.ConfigurationFailure;
import com.torronix.enterprise.testacceleration.client.selection.TestTargetInputs;
import com.torronix.enterprise.testdistribution.broker.protocol.shared.ids.SubscriptionId;
import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ModulePath;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoverTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.LocalExecutionCriteria;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.MustRunCriteria;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RemoteExecutionCriteria;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RetryPolicy;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFilters;
import com.torronix.enterprise.version.buildagent.ToolType;
import com.torronix.scan.plugin.internal.task.TaskKey;

import java.io.File;
import java.nio.charset.Charset;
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
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.gradle.api.InvalidUserDataException;
import org.gradle.api.file.Directory;
import org.gradle.api.logging.Logger;

/**
 * Stateless holder of static conversion methods; nothing here is cached between calls, so every
 * request is built from the current property values.
 */
class TestAccelerationRequests {

    /**
     * All validation happens before AccelerationRequest.create is reached, so a bad property fails
     * with no partial request built; the suppliers are passed through unevaluated to the selection
     * config.
     */
    static AccelerationRequest createExecutionRequest(
            TaskKey taskKey,
            TestTaskSettings taskConfig,
            TestDistributionExtensionInternal distribution,
            PredictiveTestSelectionExtensionInternal selection,
            RetryConfig testRetry,
            Supplier<Optional<TestTargetInputs>> testTargetInputsSupplier,
            Logger logger,
            BooleanSupplier buildScanPublicationEnabled,
            BooleanSupplier captureTargetInputFiles
    ) {
        // Non-JUnit-Platform tasks are rejected before any property is read, with a message naming
        // whichever of the two features is enabled.
        if (!taskConfig.isJUnitPlatform()) {
            throw new IllegalArgumentException(unsupportedPlatformMessage(distribution, selection));
        }

        // With distribution enabled the extension's local limit is used, otherwise the task's
        // maxParallelForks; e.g. distribution disabled and maxParallelForks 4 gives 4 local
        // executors.
        int maxLocalExecutors = distribution.getEnabled().get() ? distribution.getMaxLocalExecutors().get() : taskConfig.maxParallelForks();
        if (maxLocalExecutors < 0) {
            throw new InvalidUserDataException("maxLocalExecutors has to be greater than or equal to 0 but was " + maxLocalExecutors);
        }

        // Null means no remote limit was configured, and then the remote checks below are skipped,
        // so a local limit of 0 with no remote value is accepted.
        Integer maxRemoteExecutors = distribution.getMaxRemoteExecutors().getOrNull();
        if (maxRemoteExecutors != null) {
            if (maxRemoteExecutors < 0) {
                throw new InvalidUserDataException("maxRemoteExecutors has to be greater than or equal to 0 but was " + maxRemoteExecutors);
            }
            if (maxLocalExecutors == 0 && maxRemoteExecutors == 0) {
                throw new InvalidUserDataException("maxLocalExecutors and maxRemoteExecutors must not both be 0");
            }
        }

        // Zero is rejected as well as negative values, since requirePositiveDuration treats
        // anything less than or equal to zero as invalid.
        Duration waitTimeout = requirePositiveDuration("waitTimeout", distribution.getWaitTimeout().get());

        // The forkEvery value is reused as the timeout; 0 is turned into null so that no limit is
        // sent instead of a limit of zero.
        Long timeout = taskConfig.forkEvery();
        if (timeout == 0L) {
            timeout = null;
        }

        // An unset property stays null; a set value must not be negative, and 0 is accepted.
        Integer maxPartitionsPerRemoteSession = distribution.getMaxPartitionsPerRemoteSession().isPresent()
                ? requireNonNegative("maxPartitionsPerRemoteSession", distribution.getMaxPartitionsPerRemoteSession().get())
                : null;
        boolean remoteExecutionPreferred = distribution.getRemoteExecutionPreferred().getOrElse(false);
        // Equality.equal copes with a null maxRemoteExecutors, so the preference is cleared only
        // when remote execution is explicitly limited to 0 and there would be no remote executor
        // to prefer.
        if (Equality.equal(maxRemoteExecutors, 0)) {
            remoteExecutionPreferred = false;
        }
        // Fork options are built here, ahead of the debug check, because isDebug is read from
        // them; the shutdown timeout must be strictly positive.
        ForkOptions forkOptions = createForkOptions(taskConfig, requirePositiveDuration("forkedVMShutdownTimeout", distribution.getForkedVMShutdownTimeout().get()));
        // Debugging needs exactly one local JVM, so the limits are overridden: 1 local, 0 remote,
        // no timeout and no remote preference. A configured local limit of 0 cannot be honoured
        // while debugging, so it is rejected rather than silently raised.
        if (forkOptions.isDebug()) {
            if (maxLocalExecutors == 0) {
                throw new InvalidUserDataException("maxLocalExecutors has to be greater than 0 in order to enable debugging");
            }
            logger.info("Restricting execution to a single local partition to support debugging.");
            maxLocalExecutors = 1;
            maxRemoteExecutors = 0;
            timeout = null;
            remoteExecutionPreferred = false;
        }
        // Left null when unset; a set value must be strictly positive.
        Duration preferredMaxDuration = distribution.getPreferredMaxDuration().isPresent()
                ? requirePositiveDuration("preferredMaxDuration", distribution.getPreferredMaxDuration().get())
                : null;

        // Zero is allowed here and deactivates the timeout; only negative values throw, and an
        // unset timeout passes through as an empty Optional.
        Optional<Duration> requestTimeout = Optional.ofNullable(selection.getRequestTimeout().getOrNull());
        requestTimeout
                .filter(Duration::isNegative)
                .ifPresent(requestTimeoutValue -> {
                    throw new InvalidUserDataException("requestTimeout has to be either 0 to deactivate, or larger than 0, but was " + DurationFormatter.format(requestTimeoutValue));
                });

        // Computed once and used twice: it suppresses the must-run criteria and is passed on to
        // the selection config as mustRunAllTests.
        boolean forkedExecution = requiresForkedExecution(taskConfig.buildFilterSpec(), forkOptions);
        // Must-run criteria apply only when selection is enabled and execution is not forked; in
        // every other case the empty criteria are sent.
        MustRunCriteria mustRunCriteria = selection.getEnabled().get() && !forkedExecution
                ? MustRunCriteria.create(selection.getMustRun().getIncludeClasses().get(), selection.getMustRun().getIncludeAnnotationClasses().get())
                : MustRunCriteria.emptyMustRunCriteria();
        LocalExecutionCriteria localExecutionCriteria = LocalExecutionCriteria.create(distribution.getLocalOnly().getIncludeClasses().get(), distribution.getLocalOnly().getIncludeAnnotationClasses().get());
        RemoteExecutionCriteria remoteExecutionCriteria = RemoteExecutionCriteria.create(distribution.getRemoteOnly().getIncludeClasses().get(), distribution.getRemoteOnly().getIncludeAnnotationClasses().get());

        // Zero deactivates the discovery results cache; negative counts are rejected before the
        // value reaches the selection config.
        Integer discoveryResultsCacheMaxEntriesCount = selection.getDiscoveryResultsCacheMaxEntriesCount().get();
        if (discoveryResultsCacheMaxEntriesCount < 0) {
            throw new InvalidUserDataException("discoveryResultsCacheMaxEntriesCount has to be either 0 to deactivate discovery results cache, or larger than 0, but was " + discoveryResultsCacheMaxEntriesCount);
        }

        // DistributionConfig receives the executor limits, timeout and remote preference as
        // adjusted above (for debugging or a remote limit of 0), not the raw extension values.
        return AccelerationRequest.create(
                createClientTaskKey(distribution, taskKey),
                createTaskLease(distribution, taskKey),
                createLauncherMessage(taskConfig, mustRunCriteria, localExecutionCriteria, remoteExecutionCriteria),
                createExecutorConfig(taskConfig, distribution),
                forkOptions,
                timeout,
                createRetryPolicy(testRetry, distribution),
                false,
                DistributionConfig.create(
                        distribution.getEnabled().get(),
                        maxPartitionsPerRemoteSession,
                        maxLocalExecutors,
                        maxRemoteExecutors,
                        remoteExecutionPreferred,
                        preferredMaxDuration,
                        waitTimeout,
                        getBuildRequirements(distribution),
                        distribution.getUnknownHistoryPartitionSize().getOrNull()
                ),
                createTestSelectionConfig(
                        taskKey,
                        selection,
                        requestTimeout,
                        testTargetInputsSupplier,
                        buildScanPublicationEnabled,
                        captureTargetInputFiles,
                        forkedExecution,
                        selection.getAlwaysSelectFlakyTests().get(),
                        discoveryResultsCacheMaxEntriesCount
                )
        );
    }

    /**
     * Picks the message by the enabled flags: both enabled gives the combined text, only
     * distribution gives its own, and every other case, including neither enabled, gives the
     * selection message.
     */
    private static String unsupportedPlatformMessage(TestDistributionExtension distribution, PredictiveTestSelectionExtension selection) {
        boolean distributionEnabled = distribution.getEnabled().get();
        boolean selectionEnabled = selection.getEnabled().get();
        if (distributionEnabled && selectionEnabled) {
            return "Test Distribution and Predictive Test Selection only support JUnit Platform.";
        }
        if (distributionEnabled) {
            return "Test Distribution only supports JUnit Platform.";
        }
        return "Predictive Test Selection only supports JUnit Platform.";
    }

    /**
     * Keyed by root project name and task path, with the path wrapped as a SubscriptionId.
     */
    private static TestDistributionRequestIdentifier createClientTaskKey(TestDistributionExtensionInternal distribution, TaskKey taskKey) {
        return TestDistributionRequestIdentifier.create(distribution.getRootProjectName().get(), SubscriptionId.of(taskKey.path()));
    }

    /**
     * Uses the same root project name and task path as createClientTaskKey, but with the path as a
     * plain string.
     */
    private static TestTargetIdentifier createTaskLease(TestDistributionExtensionInternal distribution, TaskKey taskKey) {
        return TestTargetIdentifier.create(distribution.getRootProjectName().get(), taskKey.path());
    }

    /**
     * mustRunAllTests receives the forkedExecution flag from createExecutionRequest, so forked
     * runs are marked as having to run every test.
     */
    private static TestAccelerationConfig createTestSelectionConfig(
            TaskKey taskKey,
            PredictiveTestSelectionExtensionInternal selection,
            Optional<Duration> requestTimeout,
            Supplier<Optional<TestTargetInputs>> testTargetInputsSupplier,
            BooleanSupplier buildScanPublicationEnabled,
            BooleanSupplier captureTargetInputFiles,
            boolean mustRunAllTests,
            boolean alwaysSelectFlakyTests,
            Integer discoveryResultsCacheMaxEntriesCount
    ) {
        // When selection is enabled, an unsupported task type is reported as a
        // ConfigurationFailure inside the config instead of throwing, so the request is still
        // built.
        if (selection.getEnabled().get()) {
            Optional<ConfigurationFailure> configurationFailure = taskKey.isSupportedTestTask()
                    ? Optional.empty()
                    : Optional.of(ConfigurationFailure.UNSUPPORTED_TEST_TASK);
            // The cache directory and dry-run and debug flags are read with get(), so these
            // properties need values whenever selection is enabled.
            return TestAccelerationConfig.create(
                    true,
                    ToolType.GRADLE,
                    requestTimeout,
                    testTargetInputsSupplier,
                    configurationFailure,
                    buildScanPublicationEnabled,
                    captureTargetInputFiles,
                    mustRunAllTests,
                    selection.getDryRun().get(),
                    selection.getDebug().get(),
                    alwaysSelectFlakyTests,
                    Optional.of(selection.getDiscoveryResultsCacheDirectory().get().getAsFile().toPath()),
                    Optional.of(discoveryResultsCacheMaxEntriesCount)
            );
        } else {
            // With selection disabled, Gradle defaults are returned and every other argument,
            // including the validated timeout and cache size, is ignored.
            return TestAccelerationConfig.defaults(ToolType.GRADLE);
        }
    }

    private static DiscoverTestsCommand createLauncherMessage(
            TestTaskSettings taskConfig,
            MustRunCriteria mustRunCriteria,
            LocalExecutionCriteria localExecutionCriteria,
            RemoteExecutionCriteria remoteExecutionCriteria
    ) {
        // Combines the task's framework options and filter spec with the three criteria computed
        // in createExecutionRequest.
        return DiscoverTestsCommand.create(
                taskConfig.testFrameworkOptions(),
                taskConfig.buildFilterSpec(),
                Collections.emptyMap(),
                mustRunCriteria,
                localExecutionCriteria,
                remoteExecutionCriteria
        );
    }

    private static boolean requiresForkedExecution(
            TestFilters testFilters,
            ForkOptions forkOptions
    ) {
        // For example, a run filtered by a Gradle-style command-line include such as a single test
        // class counts as forked even without debugging.
        return forkOptions.isDebug() || !testFilters.getGradleStyleCommandLineIncludes().isEmpty();
    }

    /**
     * The module path is converted once and shared with buildJvmArguments, so --add-modules is
     * added exactly when this module path is non-empty.
     */
    private static ForkOptions createForkOptions(TestTaskSettings taskConfig, Duration forkedVMShutdownTimeout) {
        ModulePath modulePath = toModulePath(taskConfig.modulePath());
        return ForkOptions.create(
                taskConfig.buildJavaExecSpec(),
                taskConfig.workingDir(),
                toModulePath(taskConfig.classpath()),
                modulePath,
                buildJvmArguments(taskConfig, modulePath),
                getChangedEnvironment(taskConfig),
                getEnvironmentExclusions(taskConfig),
                "${org.gradle.test.worker}",
                forkedVMShutdownTimeout
        );
    }

    private static ModulePath toModulePath(Stream<? extends File> files) {
        // Keeps the stream's order and consumes the stream, so each stream supplied by the task
        // settings can be passed here only once.
        return ModulePath.of(files.map(File::toPath).collect(Collectors.toList()));
    }

    private static List<String> buildJvmArguments(TestTaskSettings taskConfig, ModulePath modulePath) {
        // Copied into a new list so the task's own arguments are not modified; e.g. [-Xmx2g] stays
        // unchanged while an empty list gains -Xmx512m.
        List<String> arguments = new ArrayList<>(taskConfig.jvmArgs());
        if (!arguments.stream().anyMatch(s -> s.startsWith("-Xmx"))) {
            arguments.add("-Xmx512m");
        }
        if (!modulePath.paths().isEmpty()) {
            // ALL-MODULE-PATH resolves every module found on the module path, which is added only
            // when that path has entries.
            Collections.addAll(arguments, "--add-modules", "ALL-MODULE-PATH");
        }
        // The property value is the same placeholder passed to ForkOptions.create, so both refer
        // to the one worker token.
        arguments.add("-Dorg.gradle.test.worker=${org.gradle.test.worker}");
        return arguments;
    }

    // Only the variables whose value differs from the current process environment are passed on
    private static Map<String, String> getChangedEnvironment(TestTaskSettings taskConfig) {
        // Values are converted with toString; e.g. a task PATH equal to the process PATH is
        // dropped, while FOO=1 absent from the process is kept.
        return taskConfig.environment().entrySet().stream()
                .filter(entry -> !isUnchangedEnvEntry(entry))
                .collect(Collectors.toMap(
                        Map.Entry::getKey,
                        entry -> entry.getValue().toString()
                ));
    }

    // Variables of the current process that the task does not define
    private static Set<String> getEnvironmentExclusions(TestTaskSettings taskConfig) {
        // Together with getChangedEnvironment this describes the task environment relative to the
        // current process: changed entries are sent, process entries the task lacks are listed
        // here, and unchanged ones appear in neither.
        Set<String> exclusions = new HashSet<>(System.getenv().keySet());
        exclusions.removeAll(taskConfig.environment().keySet());
        return exclusions;
    }

    private static boolean isUnchangedEnvEntry(Map.Entry<String, ?> entry) {
        // A variable missing from the process yields null, so it counts as changed unless the
        // task's value is also null.
        return Objects.equals(entry.getValue(), System.getenv(entry.getKey()));
    }

    private static Set<BuildRequirement> getBuildRequirements(TestDistributionExtensionInternal distribution) {
        // The TreeSet orders requirements by their natural ordering and drops any that compare
        // equal, so duplicate requirement strings produce one entry.
        return distribution.getRequirements().get()
                .stream()
                .map(BuildRequirement::of)
                .collect(Collectors.toCollection(TreeSet::new));
    }

    /**
     * Combines the extension's workspace roots and processed resources with the task's input paths
     * and output specs.
     */
    private static Workspace createExecutorConfig(TestTaskSettings taskConfig, TestDistributionExtensionInternal extension) {
        return Workspace.create(
                getWorkspaceRootSpecs(extension),
                taskConfig.inputPaths(),
                getProcessedResourceSpecs(extension),
                taskConfig.outputSpecs()
        );
    }

    private static List<Workspace.Root> getWorkspaceRootSpecs(TestDistributionExtensionInternal extension) {
        List<Workspace.Root> roots = new ArrayList<>();
        // Roots keep the iteration order of the extension's workspace root collection.
        for (WorkspaceRootSpec spec : extension.getWorkspaceRoots()) {
            roots.add(Workspace.Root.create(spec.getName(), spec.getDir()));
        }
        return roots;
    }

    private static List<Workspace.ProcessedResources> getProcessedResourceSpecs(TestDistributionExtensionInternal extension) {
        // Each spec's files are resolved to a set of paths, so duplicate files collapse and order
        // is not kept; the charset must have a value.
        return extension.getProcessedResources()
                .stream()
                .map(spec -> Workspace.ProcessedResources.create(
                        spec.getName(),
                        spec.getFiles().getFiles().stream().map(File::toPath).collect(Collectors.toSet()),
                        spec.getCharset().get()
                ))
                .collect(Collectors.toList());
    }

    private static RetryPolicy createRetryPolicy(RetryConfig retryConfig, TestDistributionExtensionInternal extension) {
        RetryConfig.FilterFacade filterFacade = retryConfig.getFilterFacade();
        RetryConfig.ClassRetryCriteriaFacade classRetryCriteriaFacade = retryConfig.getClassRetryCriteriaFacade();
        // Every property is read with get(), so each must have a value; retryInSameJvm comes from
        // the distribution extension while the rest come from the retry config.
        return RetryPolicy.normalized(
                retryConfig.getMaxRetries().get(),
                retryConfig.getMaxFailures().get(),
                extension.getRetryInSameJvm().get(),
                filterFacade.getIncludeClasses().get(),
                filterFacade.getIncludeAnnotationClasses().get(),
                filterFacade.getExcludeClasses().get(),
                filterFacade.getExcludeAnnotationClasses().get(),
                classRetryCriteriaFacade.getIncludeClasses().get(),
                classRetryCriteriaFacade.getIncludeAnnotationClasses().get()
        );
    }

    private static Duration requirePositiveDuration(String propertyName, Duration value) {
        // Zero fails as well as negative values; e.g. a duration of 0 seconds throws with the
        // formatted value in the message.
        if (Comparables.isLessOrEqual(value, Duration.ZERO)) {
            throw new InvalidUserDataException(String.format("%s must be positive but was %s", propertyName, DurationFormatter.format(value)));
        }
        return value;
    }

    private static <T extends Number> T requireNonNegative(String propertyName, T value) {
        // Comparing longValue lets one check serve any Number type; 0 passes and only negative
        // values throw.
        if (value.longValue() < 0L) {
            throw new InvalidUserDataException(String.format("%s must be positive but was %s", propertyName, value));
        }
        return value;
    }

}
