/*
 * Checks a JUnit Platform test task's settings and combines them with the test distribution and
 * predictive test selection extension settings into one ExecutionRequest. createBuildRequest
 * validates executor counts and timeouts, forces a single local partition when debugging, decides
 * whether must-run criteria apply, and then calls the private helpers to build the identifiers,
 * launch message, fork options, workspace options, build requirements and selection settings. Fork
 * options are built before the debug override and the must-run decision, because both read the
 * debug flag from them. Bad user settings raise InvalidUserDataException, while a task that is not
 * on JUnit Platform raises IllegalArgumentException. Every method is static, and no state is kept
 * between calls.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.gradleplugin.testselection.internal.PredictiveTestSelectionExtensionInternal;
import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.client.executor.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.internal.dep.com.gradle.enterprise.version.buildagent.BuildToolType;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ModulePath;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.MustRunCriteria;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RetryConfig;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFilterMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestRunRequest;
import com.torronix.enterprise.testdistribution.obfuscated.compare.Comparisons;
import com.torronix.enterprise.testdistribution.obfuscated.compare.ObjectComparisons;
import com.torronix.enterprise.testdistribution.obfuscated.testexec.TestExecutionConfig;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.DistributionSettings;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.ExecutionRequest;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.FeatureToggle;
import com.torronix.enterprise.testdistribution.obfuscated.format.DurationFormat;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestDistributionRequestIdentifier;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestTargetIdentifier;
import com.torronix.enterprise.testdistribution.obfuscated.naming.TaskPathEncoding;
import com.torronix.enterprise.testdistribution.obfuscated.selection.SelectionFailureType;
import com.torronix.enterprise.testdistribution.obfuscated.selection2.FileSnapshot;
import com.torronix.enterprise.testdistribution.obfuscated.tasks.TaskKey;

import java.io.File;
import java.nio.charset.Charset;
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
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.gradle.api.InvalidUserDataException;
import org.gradle.api.logging.Logger;

/**
 * Holds no instance state, and createBuildRequest is its only method visible outside the class.
 */
public class TestDistributionRequestFactory {
    /**
     * Constructs an {@link ExecutionRequest} instance for the given test task.
     *
     * @param taskKey                         ID of the tested task
     * @param taskConfig                      an object holding the task configuration, including paths and test class names
     * @param distribution                    DSL extension with settings related to how tests are distributed
     * @param selection                       DSL extension with settings related to how tests are selected
     * @param testTargetInputsSupplier        an output of the supplier determines the inputs to a single test node
     * @param logger                          Gradle logger
     * @param buildScanPublishAlways          output of the supplier determines if a build-scan is always to be published
     * @param captureTargetInputFiles         output of the supplier determines if a list of input files are to be captured
     */
    static ExecutionRequest createBuildRequest(
        TaskKey taskKey,
        TestExecutionConfig taskConfig,
        TestDistributionExtensionInternal distribution,
        PredictiveTestSelectionExtensionInternal selection,
        Supplier<Optional<FileSnapshot>> testTargetInputsSupplier,
        Logger logger,
        BooleanSupplier buildScanPublishAlways,
        BooleanSupplier captureTargetInputFiles
    ) {
        // This check comes first, so an unsupported task fails before any executor or timeout
        // setting is validated.
        if (!taskConfig.isJUnitPlatform()) {
            throw new IllegalArgumentException("Test Distribution only supports JUnit Platform.");
        }

        // With distribution disabled, the local limit comes from the task's maxParallelForks. With
        // it enabled, the limit comes from the extension. For example, distribution disabled and
        // maxParallelForks 4 gives 4.
        int maxLocalExecutors = distribution.getEnabled().get() ? distribution.getMaxLocalExecutors().get() : taskConfig.maxParallelForks();
        if (maxLocalExecutors < 0) {
            throw new InvalidUserDataException("maxLocalExecutors has to be greater than or equal to 0 but was " + maxLocalExecutors);
        }

        // Null means no remote limit was set. The both-zero check runs only when a value is
        // present, so a local limit of 0 with no remote limit is accepted.
        Integer maxRemoteExecutors = distribution.getMaxRemoteExecutors().getOrNull();
        if (maxRemoteExecutors != null) {
            if (maxRemoteExecutors < 0) {
                throw new InvalidUserDataException("maxRemoteExecutors has to be greater than or equal to 0 but was " + maxRemoteExecutors);
            }
            if (maxLocalExecutors == 0 && maxRemoteExecutors == 0) {
                throw new InvalidUserDataException("maxLocalExecutors and maxRemoteExecutors must not both be 0");
            }
        }

        // Zero is rejected as well as negative values, as shown in requirePositive.
        Duration waitTimeout = requirePositive("waitTimeout", distribution.getWaitTimeout().get());
        Long forkEvery = taskConfig.forkEvery();
        // A forkEvery of 0 is passed on as null rather than 0.
        if (forkEvery == 0) {
            forkEvery = null;
        }

        boolean remoteExecutionPreferred = distribution.getRemoteExecutionPreferred().getOrElse(false);
        // When remote executors are limited to exactly 0, remote preference is turned off, because
        // no remote executor could take the work.
        if (ObjectComparisons.isEqualTo(maxRemoteExecutors, 0)) {
            remoteExecutionPreferred = false;
        }

        Duration forkedVMShutdownTimeout = requirePositive("forkedVMShutdownTimeout", distribution.getForkedVMShutdownTimeout().get());
        ForkOptions forkOptions = createForkOptions(taskConfig, forkedVMShutdownTimeout);

        // Debugging overrides the values computed above. Because it runs after the earlier checks,
        // a negative maxRemoteExecutors is still rejected even when debugging.
        if (forkOptions.isDebug()) {
            if (maxLocalExecutors == 0) {
                throw new InvalidUserDataException("maxLocalExecutors has to be greater than 0 in order to enable debugging");
            }
            logger.info("Restricting execution to a single local partition to support debugging.");
            maxLocalExecutors = 1;
            maxRemoteExecutors = 0;
            forkEvery = null;
            remoteExecutionPreferred = false;
        }

        // This value is optional. When it is present it goes through requirePositive, so 0 is
        // rejected here, unlike requestTimeout below.
        Duration preferredMaxDuration = distribution.getPreferredMaxDuration().isPresent() ? requirePositive("preferredMaxDuration", distribution.getPreferredMaxDuration().get()) : null;
        Optional<Duration> requestTimeout = Optional.ofNullable(selection.getRequestTimeout().getOrNull());
        // Only negative timeouts fail. A zero timeout passes, as the message allows, and an unset
        // timeout stays an empty Optional.
        requestTimeout.filter(Duration::isNegative).ifPresent(it -> {
            throw new InvalidUserDataException("requestTimeout has to be either 0 to deactivate, or larger than 0, but was " + DurationFormat.format(it));
        });

        // When this is true, the must-run criteria stay empty even if selection is enabled. The
        // same flag is also passed into the selection settings.
        boolean mustRunAllTests = requiresAllTests(taskConfig.filters(), forkOptions);
        MustRunCriteria mustRunCriteria;
        if (selection.getEnabled().get() && !mustRunAllTests) {
            mustRunCriteria = MustRunCriteria.create(
                selection.getMustRun().getIncludeClasses().get(),
                selection.getMustRun().getIncludeAnnotationClasses().get()
            );
        } else {
            mustRunCriteria =  MustRunCriteria.emptyMustRunCriteria();
        }

        // The request is built even when distribution is disabled. The enabled flag is carried in
        // the FeatureToggle instead of stopping the call.
        return ExecutionRequest.create(
            createBuildScope(distribution, taskKey),
            createRootDescriptor(distribution, taskKey),
            createLaunchMessage(taskConfig, mustRunCriteria),
            forkOptions,
            createExecutionPlan(taskConfig, distribution),
            forkEvery,
            maxLocalExecutors,
            maxRemoteExecutors,
            remoteExecutionPreferred,
            preferredMaxDuration,
            waitTimeout,
            toBuildRequirements(distribution),
            RetryConfig.normalized(
                distribution.getMaxRetries().get(),
                distribution.getMaxFailures().get(),
                distribution.getRetryInSameJvm().get()
            ),
            false,
            FeatureToggle.of(distribution.getEnabled().get()),
            createSelectionConfig(taskKey, selection, requestTimeout, testTargetInputsSupplier, buildScanPublishAlways, captureTargetInputFiles, mustRunAllTests)
        );
    }

    /**
     * Uses the encoded task path. createRootDescriptor uses the raw path with the same root
     * project name.
     */
    private static TestDistributionRequestIdentifier createBuildScope(TestDistributionExtensionInternal distribution, TaskKey taskKey) {
        return TestDistributionRequestIdentifier.of(
            distribution.getRootProjectName().get(), TaskPathEncoding.encode(taskKey.taskPath())
        );
    }

    /**
     * Pairs the root project name with the unencoded task path.
     */
    private static TestTargetIdentifier createRootDescriptor(TestDistributionExtensionInternal distribution, TaskKey taskKey) {
        return TestTargetIdentifier.of(
            distribution.getRootProjectName().get(), taskKey.taskPath()
        );
    }

    private static DistributionSettings createSelectionConfig(
        TaskKey taskKey,
        PredictiveTestSelectionExtensionInternal selection,
        Optional<Duration> requestTimeout,
        Supplier<Optional<FileSnapshot>> testTargetInputsSupplier,
        BooleanSupplier buildScanPublishAlways,
        BooleanSupplier captureTargetInputFiles,
        boolean mustRunAllTests) {
        // When selection is disabled, only the build tool type is passed on. The timeout,
        // suppliers, mustRunAllTests and dry-run setting are then ignored.
        boolean selectionEnabled = selection.getEnabled().get();

        if (selectionEnabled) {
            // An unsupported task is not rejected. It still gets enabled selection settings, but
            // they carry UNSUPPORTED_TEST_TASK as the failure type.
            Optional<SelectionFailureType> failureType = taskKey.isSupportedTestTask() ? Optional.empty() : Optional.of(SelectionFailureType.UNSUPPORTED_TEST_TASK);

            return DistributionSettings.create(
                true,
                BuildToolType.GRADLE,
                requestTimeout,
                testTargetInputsSupplier,
                failureType,
                buildScanPublishAlways,
                captureTargetInputFiles,
                mustRunAllTests,
                selection.getDryRun().get()
            );
        } else {
            return DistributionSettings.createDefault(BuildToolType.GRADLE);
        }
    }

    /**
     * Candidate class names and filters come straight from the task, and the third argument is
     * always an empty map.
     */
    private static TestRunRequest createLaunchMessage(TestExecutionConfig taskConfig, MustRunCriteria mustRunCriteria) {
        return TestRunRequest.create(
            taskConfig.candidateClassNames(),
            taskConfig.filters(),
            Collections.emptyMap(),
            mustRunCriteria
        );
    }

    private static boolean requiresAllTests(
        TestFilterMessage testFilters,
        ForkOptions forkOptions
    ) {
        // For example, one Gradle-style command-line include makes this true even without
        // debugging.
        return forkOptions.isDebug() || !testFilters.getGradleStyleCommandLineIncludes().isEmpty();
    }

    private static ForkOptions createForkOptions(TestExecutionConfig taskConfig, Duration forkedVMShutdownTimeout) {
        // The module path is converted once and reused, because buildJvmArgs decides on
        // --add-modules from whether it is empty.
        ModulePath modulePath = toModulePath(taskConfig.modulePath());
        return ForkOptions.create(
            taskConfig.forkSpec(),
            taskConfig.workingDir(),
            toModulePath(taskConfig.classpath()),
            modulePath,
            buildJvmArgs(taskConfig, modulePath),
            changedEnvironment(taskConfig),
            excludedEnvironmentKeys(taskConfig),
            "${org.gradle.test.worker}",
            forkedVMShutdownTimeout
        );
    }

    private static ModulePath toModulePath(Stream<? extends File> files) {
        // Consumes the given stream and keeps the file order in the resulting list.
        return ModulePath.of(files.map(File::toPath).collect(Collectors.toList()));
    }

    private static List<String> buildJvmArgs(TestExecutionConfig taskConfig, ModulePath modulePath) {
        // The task's arguments are copied into a new list, so the additions below leave the task's
        // own list unchanged.
        List<String> results = new ArrayList<>(taskConfig.jvmArgs());
        // Any argument starting with -Xmx counts. For example, ["-Xmx2g"] is kept as is, while an
        // empty list gets -Xmx512m.
        if (results.stream().noneMatch(arg -> arg.startsWith("-Xmx"))) {
            results.add("-Xmx512m");
        }
        // A non-empty module path adds two arguments so that every module on it is resolved at
        // startup.
        if (!modulePath.entries().isEmpty()) {
            Collections.addAll(results, "--add-modules", "ALL-MODULE-PATH");
        }
        // This property is always appended last, after the heap and module arguments, and uses the
        // same placeholder literal passed to ForkOptions.
        results.add("-Dorg.gradle.test.worker=${org.gradle.test.worker}");
        return results;
    }

    private static Map<String, String> changedEnvironment(TestExecutionConfig taskConfig) {
        // Keeps only entries whose value differs from the current process environment. For
        // example, PATH equal to System.getenv("PATH") is dropped, while FOO=1 with FOO unset in
        // the process is kept. Kept values are converted with toString.
        return taskConfig.environment().entrySet().stream()
            .filter(entry -> !isUnchangedEnvEntry(entry))
            .collect(Collectors.toMap(Map.Entry::getKey, entry -> entry.getValue().toString()));
    }

    private static Set<String> excludedEnvironmentKeys(TestExecutionConfig taskConfig) {
        // Keys present in this process's environment but missing from the task's environment. For
        // example, a process with HOME and TMP and a task with only HOME gives {TMP}. Together
        // with changedEnvironment, this describes the task environment as a difference from the
        // current process.
        Set<String> result = new HashSet<>(System.getenv().keySet());
        result.removeAll(taskConfig.environment().keySet());
        return result;
    }

    private static boolean isUnchangedEnvEntry(Map.Entry<String, ?> entry) {
        // Objects.equals compares the configured value object with the String from getenv. A
        // non-String value with the same text, such as Integer 1 against "1", therefore counts as
        // changed.
        return Objects.equals(entry.getValue(), System.getenv(entry.getKey()));
    }

    private static Set<BuildRequirement> toBuildRequirements(TestDistributionExtensionInternal extension) {
        // Each requirement string is parsed, and the TreeSet sorts and removes duplicates using
        // BuildRequirement's natural ordering.
        return extension.getRequirements().get().stream().map(BuildRequirement::parse).collect(Collectors.toCollection(TreeSet::new));
    }

    private static WorkspaceOptions createExecutionPlan(TestExecutionConfig taskConfig, TestDistributionExtensionInternal extension) {
        // Combines the extension's workspace roots and processed resources with the task's input
        // and output paths.
        return WorkspaceOptions.of(workspaceRootsOf(extension), taskConfig.inputPaths(), processedResourcesOf(extension), taskConfig.outputPaths());
    }

    private static List<WorkspaceOptions.Root> workspaceRootsOf(TestDistributionExtensionInternal extension) {
        List<WorkspaceOptions.Root> roots = new ArrayList<>();
        // Roots are added in the order the extension returns them.
        for (WorkspaceRootSpec root : extension.getWorkspaceRoots()) {
            roots.add(WorkspaceOptions.Root.of(root.getName(), root.getDir()));
        }
        return roots;
    }

    private static List<WorkspaceOptions.ProcessedResource> processedResourcesOf(TestDistributionExtensionInternal extension) {
        return extension.getProcessedResources().stream().map(spec -> {
                String name = spec.getName();
                // Files are collected into a set, so duplicates collapse and their order is not
                // kept.
                Set<Path> files = spec.getFiles().getFiles().stream().map(File::toPath).collect(Collectors.toSet());
                Charset charset = spec.getCharset().get();
                return WorkspaceOptions.ProcessedResource.of(name, files, charset);
            })
            .collect(Collectors.toList());
    }

    private static Duration requirePositive(String propertyName, Duration value) {
        // Zero is invalid as well as negative values. For example, Duration.ZERO for waitTimeout
        // fails with "waitTimeout must be positive but was …", and any positive value is returned
        // unchanged.
        if (Comparisons.isLessThanOrEqual(value, Duration.ZERO)) {
            throw new InvalidUserDataException(String.format("%s must be positive but was %s", propertyName, DurationFormat.format(value)));
        }
        return value;
    }
}
