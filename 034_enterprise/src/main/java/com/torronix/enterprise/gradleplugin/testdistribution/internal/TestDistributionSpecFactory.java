/*
 * Validates a test task's configuration and the Test Distribution extension, then assembles the
 * immutable TestDistributionSpec. Executor limits and durations are checked first. Enabling
 * debugging then overrides them to a single local executor. The fork options, environment,
 * workspace roots, resources and build requirements are derived from the task and the extension
 * through small static helpers.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.client.executor.ExecutionRequest;
import com.torronix.enterprise.testdistribution.client.executor.ExecutionRequest.ResourceSpec;
import com.torronix.enterprise.testdistribution.launcher.javaexec.JavaExecOptions;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ModulePath;
import com.torronix.enterprise.testdistribution.obfuscated.util.DurationUtils;
import com.torronix.enterprise.testdistribution.obfuscated.util.ValueUtils;
import com.torronix.enterprise.testdistribution.obfuscated.time.DurationFormatter;
import com.torronix.enterprise.testdistribution.obfuscated.distribution.TestDistributionSpec;
import com.torronix.enterprise.testdistribution.obfuscated.subscription.SubscriptionId;
import com.torronix.enterprise.testdistribution.obfuscated.model.ClientIdentity;
import com.torronix.enterprise.testdistribution.obfuscated.model.RetryPolicy;
import com.torronix.enterprise.testdistribution.obfuscated.discovery.TestProperties;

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
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.gradle.api.InvalidUserDataException;
import org.gradle.api.internal.TaskInternal;

public class TestDistributionSpecFactory {

    /**
     * Throws IllegalArgumentException if JUnit Platform is not used, and InvalidUserDataException
     * for negative executor counts, both counts being zero, non-positive durations, or debugging
     * with no local executors.
     */
    static TestDistributionSpec createTestDistributionSpec(TaskInternal task, TestProperties taskConfig, TestDistributionExtensionInternal extension) {
        if (!taskConfig.isUsingJUnitPlatform()) {
            throw new IllegalArgumentException("Test Distribution only supports JUnit Platform.");
        }

        int maxLocalExecutors = extension.getMaxLocalExecutors().get();
        if (maxLocalExecutors < 0) {
            throw new InvalidUserDataException("maxLocalExecutors has to be greater than or equal to 0 but was " + maxLocalExecutors);
        }

        // Null means no remote limit is set. It is validated only when present, so the both-zero
        // check needs an explicit remote value of 0.
        Integer maxRemoteExecutors = extension.getMaxRemoteExecutors().getOrNull();
        if (maxRemoteExecutors != null) {
            if (maxRemoteExecutors < 0) {
                throw new InvalidUserDataException("maxRemoteExecutors has to be greater than or equal to 0 but was " + maxRemoteExecutors);
            }

            if (maxLocalExecutors == 0 && maxRemoteExecutors == 0) {
                throw new InvalidUserDataException("maxLocalExecutors and maxRemoteExecutors must not both be 0");
            }
        }

        Duration waitTimeout = requirePositive("waitTimeout", extension.getWaitTimeout().get());

        // A fork-every of 0 is passed on as null, which TestDistributionSpec.create receives
        // instead of a zero count.
        Long forkEvery = taskConfig.getForkEvery();

        if (forkEvery == 0L) {
            forkEvery = null;
        }

        boolean remoteExecutionPreferred = extension.getRemoteExecutionPreferred().getOrElse(false);
        // An explicit remote limit of 0 turns off the remote preference.
        if (ValueUtils.isEqual(maxRemoteExecutors, 0)) {
            remoteExecutionPreferred = false;
        }

        Duration forkedVMShutdownTimeout = requirePositive(
            "forkedVMShutdownTimeout",
            extension.getForkedVMShutdownTimeout().get()
        );

        // The fork options must be built before the debug check below, because that check reads
        // them.
        JavaExecOptions forkOptions = createForkOptions(taskConfig, forkedVMShutdownTimeout);

        // A debugger can attach to only one JVM, so execution is narrowed to one local executor.
        // Remote executors, forkEvery and the remote preference are cleared, whatever was
        // configured.
        if (forkOptions.isDebugEnabled()) {
            if (maxLocalExecutors == 0) {
                throw new InvalidUserDataException("maxLocalExecutors has to be greater than 0 in order to enable debugging");
            }

            task.getLogger().info("Restricting execution to a single local partition to support debugging.");
            maxLocalExecutors = 1;
            maxRemoteExecutors = 0;
            forkEvery = null;
            remoteExecutionPreferred = false;
        }

        // preferredMaxDuration is optional. It stays null when unset and must be positive when
        // set.
        Duration preferredMaxDuration = extension.getPreferredMaxDuration().isPresent()
                ? requirePositive("preferredMaxDuration", extension.getPreferredMaxDuration().get())
                : null;

        // The subscription id is the task's identity path, and the same id keys the progress
        // listener's upload registry. The retry settings are normalized before being passed in.
        return TestDistributionSpec.create(
                extension.getRootProjectName().get(),
                SubscriptionId.of(task.getIdentityPath().toString()),
                createSessionInfo(taskConfig),
                forkOptions,
                createExecutionRequest(taskConfig, extension),
                forkEvery,
                maxLocalExecutors,
                maxRemoteExecutors,
                remoteExecutionPreferred,
                preferredMaxDuration,
                extension.getTestPlanFilterer().getOrNull(),
                waitTimeout,
                collectBuildRequirements(extension),
                RetryPolicy.normalized(
                        extension.getMaxRetries().get(),
                        extension.getMaxFailures().get(),
                        extension.getRetryInSameJvm().get()
                ),
                false
        );
    }

    private static ClientIdentity createSessionInfo(TestProperties taskConfig) {
        return ClientIdentity.create(taskConfig.getClientName(), taskConfig.getClientVersion(), Collections.emptyMap());
    }

    /**
     * The module path is computed once because it is needed both as an option and to decide the
     * JVM arguments.
     */
    private static JavaExecOptions createForkOptions(TestProperties taskConfig, Duration forkedVMShutdownTimeout) {
        ModulePath modulePath = toModulePath(taskConfig.getModulePath());

        return JavaExecOptions.create(
                taskConfig.getExecutable(),
                taskConfig.getWorkingDir(),
                toModulePath(taskConfig.getClasspath()),
                modulePath,
                buildJvmArgs(taskConfig, modulePath),
                buildEnvironmentOverrides(taskConfig),
                collectUnsetEnvironmentKeys(taskConfig),
                "${org.gradle.test.worker}",
                forkedVMShutdownTimeout
        );
    }

    private static ModulePath toModulePath(Stream<? extends File> files) {
        return ModulePath.of(files.map(File::toPath).collect(Collectors.toList()));
    }

    /**
     * Copies the task's JVM args and adds defaults. For example, ["-ea"] with a non-empty module
     * path becomes ["-ea", "-Xmx512m", "--add-modules", "ALL-MODULE-PATH",
     * "-Dorg.gradle.test.worker=${org.gradle.test.worker}"].
     */
    private static List<String> buildJvmArgs(TestProperties taskConfig, ModulePath modulePath) {
        List<String> results = new ArrayList<>(taskConfig.getJvmArgs());

        // The 512m heap default is added only when no -Xmx argument is present, so a user-supplied
        // heap size always wins.
        if (results.stream().noneMatch(arg -> arg.startsWith("-Xmx"))) {
            results.add("-Xmx512m");
        }

        if (!modulePath.getEntries().isEmpty()) {
            Collections.addAll(results, "--add-modules", "ALL-MODULE-PATH");
        }

        results.add("-Dorg.gradle.test.worker=${org.gradle.test.worker}");

        return results;
    }

    /**
     * Keeps only the task environment entries whose value differs from the current process
     * environment. With a process env of {A=1, B=2} and a task env of {A=1, C=3}, the result is
     * {C=3}.
     */
    private static Map<String, String> buildEnvironmentOverrides(TestProperties taskConfig) {
        return taskConfig.getEnvironment().entrySet().stream()
                .filter(entry -> !isUnchangedEnvironmentEntry(entry))
                .collect(Collectors.toMap(Map.Entry::getKey, entry -> entry.getValue().toString()));
    }

    /**
     * Returns the process environment keys that the task environment leaves out. In the example
     * above this is {B}, which is passed to JavaExecOptions alongside the overrides.
     */
    private static Set<String> collectUnsetEnvironmentKeys(TestProperties taskConfig) {
        final Set<String> result = new HashSet<>(System.getenv().keySet());
        result.removeAll(taskConfig.getEnvironment().keySet());
        return result;
    }

    private static boolean isUnchangedEnvironmentEntry(Map.Entry<String, ?> entry) {
        return Objects.equals(entry.getValue(), System.getenv(entry.getKey()));
    }

    /**
     * A TreeSet removes duplicate requirements and keeps them in natural order.
     */
    private static Set<BuildRequirement> collectBuildRequirements(TestDistributionExtensionInternal extension) {
        return extension.getRequirements().get().stream()
                .map(BuildRequirement::of)
                .collect(Collectors.toCollection(TreeSet::new));
    }

    private static ExecutionRequest createExecutionRequest(
            TestProperties taskConfig, TestDistributionExtensionInternal extension) {
        return ExecutionRequest.create(
                collectWorkspaceRoots(extension),
                taskConfig.getInputFiles(),
                collectResourceSpecs(extension),
                taskConfig.getOutputFiles()
        );
    }

    private static List<ExecutionRequest.WorkspaceRoot> collectWorkspaceRoots(TestDistributionExtensionInternal extension) {
        List<ExecutionRequest.WorkspaceRoot> roots = new ArrayList<>();

        for (WorkspaceRootSpec root : extension.getWorkspaceRoots()) {
            roots.add(ExecutionRequest.WorkspaceRoot.create(root.getName(), root.getDir()));
        }

        return roots;
    }

    /**
     * Each processed-resource spec becomes a ResourceSpec holding its name, its files as paths and
     * its charset. The files are resolved at the time this runs.
     */
    private static List<ResourceSpec> collectResourceSpecs(TestDistributionExtensionInternal extension) {
        return extension.getProcessedResources().stream()
                .map(spec -> {
                    String name = spec.getName();
                    Set<Path> files = spec.getFiles().getFiles().stream().map(File::toPath).collect(Collectors.toSet());
                    Charset charset = spec.getCharset().get();
                    return ResourceSpec.create(name, files, charset);
                })
                .collect(Collectors.toList());
    }

    /**
     * Zero counts as invalid, as does any negative value, so a Duration.ZERO wait timeout fails
     * with "waitTimeout must be positive but was" followed by the formatted value.
     */
    private static Duration requirePositive(String propertyName, Duration value) {
        if (DurationUtils.isLessThanOrEqual(value, Duration.ZERO)) {
            throw new InvalidUserDataException(String.format("%s must be positive but was %s", propertyName, DurationFormatter.format(value)));
        }
        return value;
    }
}
