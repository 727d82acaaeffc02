/*
 * Turns a Maven testing goal's mojo and plugin configuration into one test execution request. The
 * request combines fork settings, executor input and output locations, distribution limits,
 * selection settings and a retry policy. createRequest is the entry point: buildRequest checks the
 * numeric and duration settings, then builds the forked JVM's executable, class path, module path
 * and arguments through createForkOptions. It gathers input and output files through
 * createExecutorConfig and assembles the test run message with filters and must-run, local and
 * remote criteria. The only state shared across calls is the three injected collaborators, which
 * are final and set once in the constructor. Fork options are built before the selection-bypass
 * check because an explicit test selection in them forces all tests to run.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.java.comparison.Comparisons;
import com.torronix.enterprise.java.comparison.Equality;
import com.torronix.enterprise.java.properties.PropertiesAccess;
import com.torronix.enterprise.java.time.Durations;
import com.torronix.enterprise.testacceleration.client.execution.CodeCoverageConfig;
import com.torronix.enterprise.testacceleration.client.execution.TestDistributionSettings;
import com.torronix.enterprise.testacceleration.client.execution.TestExecutionRequest;
import com.torronix.enterprise.testacceleration.client.execution.TestSelectionSettings;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorConfig;
import com.torronix.enterprise.testacceleration.client.identity.ExecutionId;
import com.torronix.enterprise.testacceleration.client.selection.GoalInputs;
import com.torronix.enterprise.testdistribution.broker.protocol.common.identity.Identifiers;
import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.javaexec.JvmExecutable;
import com.torronix.enterprise.testdistribution.launcher.javaexec.PathList;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.LocalExecutionCriteriaMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.MustRunCriteriaMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RemoteExecutionCriteriaMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFilters;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestRetryConfig;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestRunMessage;
import com.torronix.enterprise.version.model.KnownVersions;
import com.torronix.enterprise.version.model.VersionNumber;
import com.torronix.maven.cache.extension.context.CacheExtensionContext;
import com.torronix.maven.cache.extension.properties.TaskProperties;
import com.torronix.maven.cache.extension.properties.TaskProperties.InputFileProperty;
import com.torronix.maven.cache.extension.snapshot.FileSystemSnapshotter;
import com.torronix.maven.common.execution.GoalExecution;
import com.torronix.maven.common.inject.Component2;
import com.torronix.maven.common.jvm.JvmVersionDetector;
import com.torronix.maven.common.testing.mojo.EffectiveJvm;
import com.torronix.maven.common.testing.mojo.TestingMojo;
import com.torronix.maven.extension.internal.dep.com.google.common.base.CharMatcher;
import com.torronix.maven.extension.internal.dep.com.google.common.base.Splitter;
import com.torronix.maven.extension.internal.dep.com.google.common.base.Strings;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Streams;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.ObjectUtils;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.languages.java.jpms.LocationManager;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.languages.java.jpms.ModuleNameSource;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.languages.java.jpms.ResolvePathRequest;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.languages.java.jpms.ResolvePathResult;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.languages.java.jpms.ResolvePathsRequest;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.languages.java.jpms.ResolvePathsResult;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.codehaus.plexus.util.cli.CommandLineUtils;
import org.gradle.internal.file.FileType;
import org.gradle.internal.file.TreeType;
import org.gradle.internal.snapshot.FileSystemSnapshot;
import org.gradle.internal.snapshot.SnapshotVisitResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.torronix.enterprise.version.buildagent.BuildAgent.MAVEN;

/**
 * Holds no mutable state; every method derives its result from its arguments and the three final
 * collaborators.
 */
@Component2
@SuppressFBWarnings(value = "SECPTI", justification = "Reading client-provided paths is intentional. It's a build tool after all :)")
public class TestDistributionConfigurer {
    private static final Logger log = LoggerFactory.getLogger(TestDistributionConfigurer.class);

    /**
     * Passed unchanged to ForkOptions.create next to the JVM arguments and environment;
     * parseArgLine expands only @{...} placeholders, so ${...} expressions such as this one can
     * still appear in those values.
     */
    private static final String forkNumberPlaceholder = "${surefire.forkNumber}";

    /**
     * Used by resolveModularity to read module descriptors of the main and test output and to
     * split the full class path into class path and module path entries.
     */
    private final LocationManager locationManager;
    /**
     * Used by createJvmExecutable to find the Java version of the executable the forked tests will
     * run with.
     */
    private final JvmVersionDetector jvmVersionDetector;
    /**
     * Used by toPaths only when an input file property has include or exclude patterns, to expand
     * each file into the regular files that match.
     */
    private final FileSystemSnapshotter fileSystemSnapshotter;

    @Inject
    public TestDistributionConfigurer(LocationManager locationManager, JvmVersionDetector jvmVersionDetector, FileSystemSnapshotter fileSystemSnapshotter) {
        this.locationManager = locationManager;
        this.jvmVersionDetector = jvmVersionDetector;
        this.fileSystemSnapshotter = fileSystemSnapshotter;
    }

    /**
     * Lets only Maven's two mojo exceptions reach callers. Any other exception, such as an
     * IOException from module resolution or the UncheckedIOException from parsing
     * configurationParameters, is wrapped in a MojoExecutionException with the cause kept.
     */
    TestExecutionRequest createRequest(
        TestingMojo mojo,
        CacheExtensionContext cacheExtensionContext,
        TestingGoalConfiguration goalConfiguration,
        Set<String> classesToExecute,
        Set<Path> resolvedDependencies,
        Supplier<Optional<GoalInputs>> goalInputs,
        BooleanSupplier buildScanPublicationEnabled,
        BooleanSupplier captureTargetInputFiles,
        CodeCoverageConfig coverageConfig
    ) throws MojoFailureException, MojoExecutionException {
        try {
            return buildRequest(
                mojo,
                cacheExtensionContext,
                goalConfiguration,
                classesToExecute,
                resolvedDependencies,
                goalInputs,
                buildScanPublicationEnabled,
                captureTargetInputFiles,
                coverageConfig
            );
        } catch (MojoFailureException | MojoExecutionException e) {
            // Caught ahead of the generic handler so that validation failures keep their
            // MojoFailureException type and message instead of being wrapped as a configuration
            // read error.
            throw e;
        } catch (Exception e) {
            throw new MojoExecutionException("Failed to read mojo configuration", e);
        }
    }

    /**
     * Builds the request in a fixed order: warnings first, then fork and executor setup, then
     * validation of each limit, then the settings objects. Any failed check throws before
     * TestExecutionRequest.create is reached, so no partial request is ever returned.
     */
    private TestExecutionRequest buildRequest(
        TestingMojo mojo,
        CacheExtensionContext cacheExtensionContext,
        TestingGoalConfiguration goalConfiguration,
        Set<String> classesToExecute,
        Set<Path> resolvedDependencies,
        Supplier<Optional<GoalInputs>> goalInputs,
        BooleanSupplier buildScanPublicationEnabled,
        BooleanSupplier captureTargetInputFiles,
        CodeCoverageConfig coverageConfig
    ) throws Exception {
        TestDistributionGoalConfiguration testDistributionConfig = goalConfiguration.getTestDistribution();
        PredictiveTestSelectionGoalConfiguration testSelectionConfig = goalConfiguration.getTestSelection();

        // Runs before any check, so the warning about ignored Surefire properties is logged even
        // when a later setting makes the build fail.
        warnUnsupportedProperties(goalConfiguration, cacheExtensionContext.getGoalExecution());

        // An unset value falls back to the request's default shutdown timeout. A configured 0
        // becomes Duration.ZERO and is rejected, so only a strictly positive number of seconds
        // gets through.
        Duration forkedVMShutdownTimeout = validatePositiveDuration(
            "forkedVMShutdownTimeoutInSeconds",
            Optional.ofNullable(testDistributionConfig.getForkedVMShutdownTimeoutInSeconds())
                .map(Duration::ofSeconds)
                .orElse(TestExecutionRequest.DEFAULT_FORKED_VM_SHUTDOWN_TIMEOUT)
        );

        // Must be resolved before createForkOptions because the flag is stored in the fork
        // options; conflicting values from the two configurations fail here.
        boolean useErsatzEngineForJUnitVintageDiscovery = resolveErsatzEngineSetting(goalConfiguration);
        ForkOptions forkOptions = createForkOptions(
            mojo,
            classesToExecute,
            resolvedDependencies,
            cacheExtensionContext.getGoalExecution(),
            forkedVMShutdownTimeout,
            useErsatzEngineForJUnitVintageDiscovery
        );
        // Describes the executor's root directories and its input and output files, taken from the
        // goal's task properties.
        ExecutorConfig executorConfig = createExecutorConfig(
            cacheExtensionContext.getGoalExecution(),
            cacheExtensionContext.getTaskProperties()
        );

        // Follows the same rule as the shutdown timeout: unset means the distribution default, and
        // zero or a negative number of seconds fails the build.
        Duration fullBuildEstimateRoundTripTime = validatePositiveDuration(
            "waitTimeoutInSeconds",
            Optional.ofNullable(testDistributionConfig.getWaitTimeoutInSeconds())
                .map(Duration::ofSeconds)
                .orElse(TestDistributionProperties.DEFAULT_TIMEOUT)
        );
        // A TreeSet sorts and de-duplicates the requirement values, so two entries with the same
        // value collapse into one and the order does not depend on how they were configured.
        Set<String> requirements = testDistributionConfig.getRequirements()
            .stream()
            .map(BuildRequirement::getValue)
            .collect(Collectors.toCollection(TreeSet::new));

        TestRetryConfig rerunPolicy = createRerunPolicy(mojo);

        // Computed after forkOptions because one of its inputs is whether the fork options carry
        // an explicit test selection.
        boolean mustRunAllTests = isSelectionBypassed(
            cacheExtensionContext,
            testSelectionConfig,
            forkOptions
        );

        // Uses the same classesToExecute as the fork options. When mustRunAllTests is true the
        // filter empties the Optional, and createTestRunMessage then substitutes empty must-run
        // criteria.
        TestRunMessage fullBuildEstimateTestRun = createTestRunMessage(
            mojo,
            classesToExecute,
            // must-run criteria are dropped when target selection is bypassed
            Optional.of(testSelectionConfig.getMustRunCriteria()).filter(i -> !mustRunAllTests),
            testDistributionConfig.getLocalExecutionCriteria(),
            testDistributionConfig.getRemoteExecutionCriteria()
        );

        // Depends on whether distribution is enabled; see resolveLocalExecutorCount.
        int maxParallelLocalForks = resolveLocalExecutorCount(mojo, testDistributionConfig);
        // Null means no reuse limit is passed on; 1 is returned when the mojo does not reuse
        // forks.
        Long forkReuseLimit = resolveForkReuseLimit(mojo);
        // Null passes through unchanged, 0 is accepted and any negative value fails the build.
        Integer maxPartitionsPerRemoteSession = requireNonNegative(
            "maxPartitionsPerRemoteSession",
            testDistributionConfig.getMaxPartitionsPerRemoteSession()
        );
        // Unset stays null, meaning no session duration limit. A configured value must be above
        // zero seconds, so 0 fails here.
        Duration maxRemoteSessionDuration = validateOptionalPositiveDuration(
            "maxRemoteSessionDurationInSeconds",
            Optional.ofNullable(testDistributionConfig.getMaxRemoteSessionDurationInSeconds())
                .map(Duration::ofSeconds)
                .orElse(null)
        );
        // Not range-checked here; it is only compared with 0 below and then passed on as is.
        Integer maxRemoteExecutors = testDistributionConfig.getMaxRemoteExecutors();
        Duration preferredMaxDuration = validateOptionalPositiveDuration(
            "preferredMaxDurationInMillis",
            Optional.ofNullable(testDistributionConfig.getPreferredMaxDurationInMillis())
                .map(Duration::ofMillis)
                .orElse(null)
        );
        // Unset counts as false, so remote execution is preferred only when explicitly enabled and
        // maxRemoteExecutors is not 0.
        boolean remoteExecutionPreferred = Optional.ofNullable(testDistributionConfig.getRemoteExecutionPreferred()).orElse(false);
        // maxRemoteExecutors=0 turns off the preference for remote execution
        if (Equality.isEqual(maxRemoteExecutors, 0)) {
            remoteExecutionPreferred = false;
        }

        // Unlike the other durations, 0 is allowed here and the check only rejects negative
        // values. For example, -5 seconds fails, while 0 passes and deactivates the timeout
        // according to the error text.
        Optional<Duration> requestTimeout = Optional.ofNullable(testSelectionConfig.getRequestTimeoutInSeconds()).map(Duration::ofSeconds);
        if (requestTimeout.isPresent() && requestTimeout.get().isNegative()) {
            throw new MojoFailureException("requestTimeoutInSeconds has to be either 0 to deactivate, or larger than 0, but was " + Durations.format(requestTimeout.get()));
        }

        // The getter's value is unboxed for the comparison. 0 is accepted and, according to the
        // error text, deactivates the discovery results cache, while -1 fails the build.
        Integer discoveryResultsCacheMaxEntriesCount = testSelectionConfig.getDiscoveryResultsCacheMaxEntriesCount();
        if (discoveryResultsCacheMaxEntriesCount < 0) {
            throw new MojoFailureException("discoveryResultsCacheMaxEntriesCount has to be either 0 to deactivate discovery results cache, or larger than 0, but was " + discoveryResultsCacheMaxEntriesCount);
        }

        // Passes the validated limits. Its last argument comes from a JVM system property rather
        // than from the goal configuration.
        TestDistributionSettings configuration = TestDistributionSettings.create(
            testDistributionConfig.isEnabled(),
            maxPartitionsPerRemoteSession,
            maxRemoteSessionDuration,
            maxParallelLocalForks,
            maxRemoteExecutors,
            remoteExecutionPreferred,
            preferredMaxDuration,
            fullBuildEstimateRoundTripTime,
            requirements,
            testDistributionConfig.getUnknownHistoryPartitionSize(),
            isFlagSetInSystemProperties()
        );

        // mustRunAllTests is passed here as well, so the selection settings know that selection is
        // bypassed even while it is enabled.
        TestSelectionSettings testSelectionRequest = createTestSelectionRequest(
            testSelectionConfig,
            requestTimeout,
            goalInputs,
            buildScanPublicationEnabled,
            captureTargetInputFiles,
            mustRunAllTests,
            discoveryResultsCacheMaxEntriesCount
        );

        // The execution id and the execution key are both derived from the same goal execution.
        // The remaining arguments are the values built above, in the order
        // TestExecutionRequest.create expects.
        return TestExecutionRequest.create(
            createExecutionId(cacheExtensionContext.getGoalExecution()),
            ExecutionKeyFactory.createExecutionKey(cacheExtensionContext.getGoalExecution()),
            fullBuildEstimateTestRun,
            executorConfig,
            forkOptions,
            forkReuseLimit,
            rerunPolicy,
            true,
            configuration,
            testSelectionRequest,
            coverageConfig
        );
    }

    /**
     * Resolved from a system property at goal execution time; defaults to {@code true} when the property is absent.
     */
    private static boolean isFlagSetInSystemProperties() {
        // Boolean.parseBoolean is true only for "true" in any letter case, so a set value such as
        // "yes" or "1" gives false, while an absent property gives the default "true".
        return Boolean.parseBoolean(System.getProperty(TestDistributionProperties.failOnAuthenticationFailures.getName(), "true"));
    }

    /**
     * Returns true when selection is disabled, when the fork options select tests explicitly, or
     * when the session's user properties contain Surefire's test or Failsafe's it.test selector.
     * Only null is checked, so a selector given with an empty value still bypasses selection.
     */
    private static boolean isSelectionBypassed(
        CacheExtensionContext cacheExtensionContext,
        PredictiveTestSelectionGoalConfiguration testSelectionGoalConfiguration,
        ForkOptions forkOptions
    ) {
        return
            !testSelectionGoalConfiguration.isEnabled()
                || forkOptions.hasExplicitTestSelection()
                || PropertiesAccess.read(
                    cacheExtensionContext.getGoalExecution().getSession().getUserProperties(),
                    props ->
                        props.get("test") != null
                            || props.get("it.test") != null
                );
    }

    /**
     * The run id depends on the top-level project's name and on the identifier built from the goal
     * execution's toString, so two goal executions with the same string form get the same id.
     */
    private static ExecutionId createExecutionId(GoalExecution execution) {
        return ExecutionId.of(execution.getSession().getTopLevelProject().getName(), Identifiers.fromString(execution.toString()));
    }

    /**
     * When selection is disabled, none of the tuning values are read and
     * TestSelectionSettings.disabled(MAVEN) is returned. When it is enabled, a null
     * mergeCodeCoverage counts as false through Boolean.TRUE.equals, and an unset selection
     * profile becomes an empty Optional.
     */
    private static TestSelectionSettings createTestSelectionRequest(
        PredictiveTestSelectionGoalConfiguration testSelectionGoalConfiguration,
        Optional<Duration> requestTimeout,
        Supplier<Optional<GoalInputs>> goalInputs,
        BooleanSupplier buildScanPublicationEnabled,
        BooleanSupplier captureTargetInputFiles,
        boolean mustRunAllTests,
        Integer discoveryResultsCacheMaxEntriesCount
    ) {
        if (testSelectionGoalConfiguration.isEnabled()) {
            return TestSelectionSettings.create(
                true,
                MAVEN,
                requestTimeout,
                goalInputs,
                Optional.empty(),
                buildScanPublicationEnabled,
                captureTargetInputFiles,
                mustRunAllTests,
                testSelectionGoalConfiguration.isDebug(),
                testSelectionGoalConfiguration.getAlwaysSelectFlakyTests(),
                testSelectionGoalConfiguration.getSelectionMode(),
                Optional.ofNullable(testSelectionGoalConfiguration.getSelectionProfile()),
                Optional.of(testSelectionGoalConfiguration.getDiscoveryResultsCacheDirectory()),
                Optional.of(discoveryResultsCacheMaxEntriesCount),
                Boolean.TRUE.equals(testSelectionGoalConfiguration.getMergeCodeCoverage())
            );
        } else {
            return TestSelectionSettings.disabled(MAVEN);
        }
    }

    /**
     * Compares longValue, which is exact for Integer and Long. Null is returned unchanged, 0
     * passes and -1 throws with the property name and value in the message.
     */
    @Nullable
    private static <T extends Number> T requireNonNegative(String propertyName, @Nullable T configuredValue) throws MojoFailureException {
        if (configuredValue != null && configuredValue.longValue() < 0) {
            throw new MojoFailureException(String.format("%s must be positive but was %s", propertyName, configuredValue));
        }
        return configuredValue;
    }

    /**
     * Lets null through as "not configured" and applies the positive-duration check to every other
     * value.
     */
    @Nullable
    private static Duration validateOptionalPositiveDuration(String propertyName, @Nullable Duration configuredValue) throws MojoFailureException {
        return configuredValue == null ? null : validatePositiveDuration(propertyName, configuredValue);
    }

    /**
     * Zero and negative durations both fail. The message reports getSeconds(), so a duration built
     * from milliseconds is shown in whole seconds.
     */
    private static Duration validatePositiveDuration(String propertyName, Duration configuredValue) throws MojoFailureException {
        if (Comparisons.isLessThanOrEqualTo(configuredValue, Duration.ZERO)) {
            throw new MojoFailureException(String.format("%s must be positive but was %d", propertyName, configuredValue.getSeconds()));
        }
        return configuredValue;
    }

    /**
     * Reads the flag and the enabled state of both features and hands them to resolveErsatzEngine.
     * That method is static, package-private and takes plain values, so it can be called without
     * configuration objects.
     */
    private static boolean resolveErsatzEngineSetting(TestingGoalConfiguration goalConfiguration) throws MojoFailureException {
        TestDistributionGoalConfiguration testDistributionConfig = goalConfiguration.getTestDistribution();
        PredictiveTestSelectionGoalConfiguration testSelectionConfig = goalConfiguration.getTestSelection();
        Boolean tdErsatzEngineFlag = testDistributionConfig.getUseErsatzEngineForJUnitVintageDiscovery();
        boolean isTestDistributionEnabled = testDistributionConfig.isEnabled();
        Boolean ptsErsatzEngineFlag = testSelectionConfig.getUseErsatzEngineForJUnitVintageDiscovery();
        boolean isTestSelectionEnabled = testSelectionConfig.isEnabled();
        return resolveErsatzEngine(isTestDistributionEnabled, isTestSelectionEnabled, tdErsatzEngineFlag, ptsErsatzEngineFlag);
    }

    /**
     * Decision table: with both features enabled, two set flags must be equal, a single set flag
     * wins and no flag gives false. With one feature enabled, only that feature's flag counts and
     * the other is ignored even if set. For example, distribution enabled with its flag true, and
     * selection disabled with its flag false, gives true. With neither enabled the result is
     * false.
     */
    static boolean resolveErsatzEngine(
        boolean isTestDistributionEnabled,
        boolean isPredictiveTestSelectionEnabled,
        @Nullable Boolean tdErsatzEngineFlag,
        @Nullable Boolean ptsErsatzEngineFlag
    ) throws MojoFailureException {
        if (isTestDistributionEnabled && isPredictiveTestSelectionEnabled) {
            // if both TD and PTS are enabled and both flags are set, they have to be the same value
            if (tdErsatzEngineFlag != null && ptsErsatzEngineFlag != null) {
                if (!tdErsatzEngineFlag.equals(ptsErsatzEngineFlag)) {
                    throw new MojoFailureException(
                        "The configuration property 'useErsatzEngineForJUnitVintageDiscovery' must have the same value for both Test Distribution and Predictive Test Selection when configured."
                    );
                }
                return tdErsatzEngineFlag;
            } else if (tdErsatzEngineFlag != null) {
                return tdErsatzEngineFlag;
            } else if (ptsErsatzEngineFlag != null) {
                return ptsErsatzEngineFlag;
            } else {
                return false;
            }
        } else if (isTestDistributionEnabled) {
            return tdErsatzEngineFlag != null ? tdErsatzEngineFlag : false;
        } else if (isPredictiveTestSelectionEnabled) {
            return ptsErsatzEngineFlag != null ? ptsErsatzEngineFlag : false;
        } else {
            return false;
        }
    }

    /**
     * Only logs and never fails. When neither feature is enabled the feature label is empty, but
     * the warning is still written as long as customized properties were found.
     */
    private static void warnUnsupportedProperties(TestingGoalConfiguration goalConfiguration, GoalExecution goalExecution) {
        SortedSet<String> unsupportedProperties = CustomizedSurefirePropertyFinder.findCustomizedProperties(goalExecution);
        if (!unsupportedProperties.isEmpty()) {
            String productName;
            if (goalConfiguration.isTestDistributionEnabled() && goalConfiguration.isTestSelectionEnabled()) {
                productName = "Test Distribution and Predictive Test Selection";
            } else if (goalConfiguration.isTestDistributionEnabled()) {
                productName = "Test Distribution";
            } else if (goalConfiguration.isTestSelectionEnabled()) {
                productName = "Predictive Test Selection";
            } else {
                productName = "";
            }
            log.warn(
                "The following configuration properties are not supported by Develocity {} and will be ignored: '{}'",
                productName,
                String.join("', '", unsupportedProperties)
            );
        }
    }

    /**
     * Engine filters come from the JUnit Platform include and exclude lists, and tag filters from
     * the comma-separated groups and excludedGroups. The three criteria messages are built from
     * the include classes and include annotation classes of each criteria object.
     */
    private static TestRunMessage createTestRunMessage(
        TestingMojo mojo,
        Set<String> classesToExecute,
        Optional<PredictiveTestSelectionGoalConfiguration.MustRunCriteria> targetSelectionMustRunCriteria,
        TestDistributionGoalConfiguration.LocalExecutionCriteria localExecutionCriteria,
        TestDistributionGoalConfiguration.RemoteExecutionCriteria remoteExecutionCriteria
    ) {
        TestFilters testFilters = TestFilters.builder()
            .setIncludeEngines(toEngineList(mojo.getIncludeJUnit5Engines()))
            .setExcludeEngines(toEngineList(mojo.getExcludeJUnit5Engines()))
            .setIncludeTags(splitGroups(mojo.getGroups()))
            .setExcludeTags(splitGroups(mojo.getExcludedGroups()))
            .build();
        return TestRunMessage.create(
            classesToExecute,
            testFilters,
            getConfigurationParameters(mojo),
            targetSelectionMustRunCriteria
                .map(filters -> MustRunCriteriaMessage.create(filters.getIncludeClasses(), filters.getIncludeAnnotationClasses()))
                .orElseGet(MustRunCriteriaMessage::emptyMustRunCriteria),
            LocalExecutionCriteriaMessage.create(localExecutionCriteria.getIncludeClasses(), localExecutionCriteria.getIncludeAnnotationClasses()),
            RemoteExecutionCriteriaMessage.create(remoteExecutionCriteria.getIncludeClasses(), remoteExecutionCriteria.getIncludeAnnotationClasses())
        );
    }

    /**
     * A null array becomes an empty list. Otherwise Arrays.asList gives a fixed-size list backed
     * by the mojo's array.
     */
    private static List<String> toEngineList(@Nullable String[] list) {
        return list == null ? Collections.emptyList() : Arrays.asList(list);
    }

    /**
     * Trims each part and drops empty ones, so "fast, slow ,, db" becomes [fast, slow, db] and
     * null becomes an empty list.
     */
    private static List<String> splitGroups(@Nullable String includeExcludeTags) {
        return includeExcludeTags == null ? Collections.emptyList() : Splitter.on(',').trimResults().omitEmptyStrings().splitToList(includeExcludeTags);
    }

    /**
     * A missing configurationParameters property is read as the empty string, which parses to an
     * empty map.
     */
    private static Map<String, String> getConfigurationParameters(TestingMojo mojo) {
        String configurationParameters = mojo.getProperties().getProperty("configurationParameters", "");
        return parseConfigurationParameters(configurationParameters);
    }

    /**
     * Uses java.util.Properties syntax, so both "a=1" and "b: 2" lines work, escapes are
     * processed, and a repeated key keeps its last value. For example, "a=1\nb: 2" gives {a=1,
     * b=2}.
     */
    private static Map<String, String> parseConfigurationParameters(String configurationParameters) {
        try (StringReader reader = new StringReader(configurationParameters)) {
            Properties properties = new Properties();
            properties.load(reader);
            return properties.stringPropertyNames().stream().collect(Collectors.toMap(key -> key, properties::getProperty));
        } catch (IOException e) {
            throw new UncheckedIOException("Error reading configurationParameters", e);
        }
    }

    /**
     * requireNonNull makes a missing working directory fail with an exception. The class path and
     * module path come from resolveModularity, whose extra module flags are appended last to the
     * JVM arguments.
     */
    ForkOptions createForkOptions(
        TestingMojo mojo,
        Set<String> classesToExecute,
        Set<Path> resolvedDependencies,
        GoalExecution goalExecution,
        Duration forkedVMShutdownTimeout,
        boolean useErsatzEngineForJUnitVintageDiscovery
    ) throws Exception {
        Map<String, String> environmentVariables = mojo.getEnvironmentVariables();

        ModularityConfig modularityConfig = resolveModularity(mojo, classesToExecute, resolvedDependencies, goalExecution);

        return ForkOptions.create(
            createJvmExecutable(mojo),
            Objects.requireNonNull(mojo.getWorkingDirectory()).toPath(),
            PathList.of(modularityConfig.classpath),
            PathList.of(modularityConfig.modulepath),
            createJvmArguments(mojo, goalExecution, modularityConfig),
            environmentVariables,
            getExcludedEnvironmentVariables(mojo),
            forkNumberPlaceholder,
            forkedVMShutdownTimeout,
            useErsatzEngineForJUnitVintageDiscovery
        );
    }

    /**
     * The version recorded in JvmExecutable is the one the detector reports for the executable
     * path the forks will run, which the mojo's effective JVM supplies.
     */
    private JvmExecutable createJvmExecutable(TestingMojo mojo) throws Exception {
        Path executablePath = mojo.getEffectiveJvm().calculateJvmExecutable();
        return JvmExecutable.of(
            executablePath,
            jvmVersionDetector.detect(JvmVersionDetector.Tool.JAVA,
                executablePath.toString()
            ).getVersion()
        );
    }

    /**
     * Starts from the resolved dependencies followed by the mojo's test class path entries, then
     * places them in one of three ways: all on the module path, split by module resolution, or all
     * on the class path.
     */
    private ModularityConfig resolveModularity(TestingMojo mojo, Set<String> classesToExecute, Set<Path> resolvedDependencies, GoalExecution goalExecution) throws Exception {
        ArrayList<Path> fullClasspath = new ArrayList<>(resolvedDependencies);
        Streams.stream(mojo.generateTestClasspath().toClasspath())
            .map(Paths::get)
            .forEach(fullClasspath::add);

        // Surefire versions older than the known module-path support always get a plain class path
        // and no extra JVM arguments.
        if (isSurefireJpmsSupported(goalExecution.getPlugin().getVersion())) {
            EffectiveJvm effectiveJvm = mojo.getEffectiveJvm();
            File jdkHome = effectiveJvm.getJdkHome();

            ResolvePathResult mainModuleResolutionResult = resolvePath(mojo.getMainBuildPath(), jdkHome);
            ResolvePathResult testModuleResolutionResult = resolvePath(mojo.getTestClassesDirectory(), jdkHome);
            // Only a module-info descriptor counts as a module here; any other module name source
            // leaves the output directory treated as non-modular.
            boolean mainIsModule = mainModuleResolutionResult.getModuleNameSource() == ModuleNameSource.MODULEDESCRIPTOR;
            boolean testIsModule = testModuleResolutionResult.getModuleNameSource() == ModuleNameSource.MODULEDESCRIPTOR;
            // Both conditions are needed; on Java 8, or with useModulePath off, the code falls
            // through to the plain class path result below.
            if (effectiveJvm.isJava9AtLeast() && mojo.useModulePath()) {
                // When the test output is itself a module, the class path is left empty, every
                // entry goes on the module path, and the test module is added by name.
                if (testIsModule) {
                    List<String> extraJvmArgs = new ArrayList<>();
                    extraJvmArgs.add("--add-modules");
                    extraJvmArgs.add(testModuleResolutionResult.getModuleDescriptor().name());

                    return new ModularityConfig(Collections.emptyList(), fullClasspath, extraJvmArgs);
                } else if (mainIsModule) {
                    // Resolution is driven by the main module's descriptor, with all providers and
                    // static requirements included, and it splits fullClasspath into class path
                    // and module path entries.
                    ResolvePathsRequest resolvePathsRequest = ResolvePathsRequest.ofPaths(fullClasspath)
                        .setIncludeAllProviders(true)
                        .setJdkHome(jdkHome.toPath())
                        .setIncludeStatic(true)
                        .setModuleDescriptor(mainModuleResolutionResult.getModuleDescriptor());
                    ResolvePathsResult resolvePathsResult = locationManager.resolvePaths(resolvePathsRequest);

                    String moduleName = mainModuleResolutionResult.getModuleDescriptor().name();
                    List<String> extraJvmArgs = new ArrayList<>();
                    extraJvmArgs.add("--patch-module");
                    // The test classes are patched into the main module. Each backslash in the
                    // absolute path is doubled, so C:\p\test-classes becomes C:\\p\\test-classes.
                    extraJvmArgs.add(moduleName + "=" + mojo.getTestClassesDirectory().getAbsolutePath().replace("\\", "\\\\"));
                    extraJvmArgs.add("--add-modules");
                    extraJvmArgs.add(moduleName);
                    // Lets the main module read the unnamed module, meaning the entries that stay
                    // on the class path.
                    extraJvmArgs.add("--add-reads");
                    extraJvmArgs.add(moduleName + "=ALL-UNNAMED");
                    // export the package of each selected test class to the unnamed module
                    for (String testClass : classesToExecute) {
                        // A class with no dot (default package) has no package to export, so it is
                        // skipped.
                        int packageSeparator = testClass.lastIndexOf('.');
                        if (packageSeparator == -1) {
                            continue;
                        }
                        // "a.b.FooTest" gives "a.b". Two test classes in the same package each add
                        // the same --add-exports pair.
                        String packageName = testClass.substring(0, packageSeparator);
                        extraJvmArgs.add("--add-exports");
                        extraJvmArgs.add(moduleName + "/" + packageName + "=ALL-UNNAMED");
                    }

                    // Only the keys of the module path map are used as module path entries.
                    return new ModularityConfig(resolvePathsResult.getClasspathElements(), resolvePathsResult.getModulepathElements().keySet(), extraJvmArgs);
                }
            }

            // Reached on Java 8, with useModulePath off, or when neither the main nor the test
            // output has a module descriptor.
            return new ModularityConfig(fullClasspath, Collections.emptyList(), Collections.emptyList());
        } else {
            return new ModularityConfig(fullClasspath, Collections.emptyList(), Collections.emptyList());
        }
    }

    /**
     * Compares the goal's plugin version string with the known minimum version that supports the
     * module path; equal versions count as supported.
     */
    private static boolean isSurefireJpmsSupported(String surefireVersionString) {
        return Comparisons.isGreaterThanOrEqualTo(VersionNumber.parse(surefireVersionString), KnownVersions.MODULE_PATH_SUPPORT);
    }

    /**
     * Resolution uses the effective JDK home so that the module name source reflects the JVM the
     * forks will run on.
     */
    private ResolvePathResult resolvePath(File path, File jdkHome) throws IOException {
        return locationManager.resolvePath(ResolvePathRequest.ofFile(path).setJdkHome(jdkHome));
    }

    /**
     * Order of the arguments: -D system properties, then argLine, then the debug fork arguments,
     * then -ea, and the module flags last.
     */
    private static List<String> createJvmArguments(TestingMojo mojo, GoalExecution goalExecution, ModularityConfig modularityConfig) throws Exception {
        Map<String, String> setupProperties = mojo.setupProperties();

        List<String> result = new ArrayList<>(toDefineArguments(setupProperties));
        result.addAll(parseArgLine(goalExecution, mojo.getArgLine()));
        result.addAll(parseArgLine(goalExecution, mojo.getEffectiveDebugForkedProcess()));
        if (mojo.effectiveIsEnableAssertions()) {
            result.add("-ea");
        }
        result.addAll(modularityConfig.extraJvmArgs);

        return result;
    }

    /**
     * Null becomes empty, and every whitespace character, including newlines and tabs, becomes a
     * space before @{...} placeholders are expanded and the line is split respecting quotes. For
     * example, "-Xmx1g\n@{agentArgs}" with agentArgs=-javaagent:x gives [-Xmx1g, -javaagent:x].
     */
    private static List<String> parseArgLine(GoalExecution goalExecution, @Nullable String line) throws Exception {
        return Arrays.asList(CommandLineUtils.translateCommandline(
            expandPropertyPlaceholders(
                CharMatcher.whitespace().replaceFrom(Strings.nullToEmpty(line), ' '),
                goalExecution.getProject().getProperties()
            )
        ));
    }

    /**
     * Only @{key} placeholders for keys present in the project properties are replaced; ${...}
     * text and unknown keys stay as written. The presence check looks at the original string, so a
     * placeholder that appears only inside a substituted value is left as is.
     */
    private static String expandPropertyPlaceholders(String unprocessed, Properties props) {
        String result = unprocessed;
        for (String propertyKey : props.stringPropertyNames()) {
            String placeholder = "@{" + propertyKey + "}";
            if (unprocessed.contains(placeholder)) {
                result = result.replace(placeholder, props.getProperty(propertyKey, ""));
            }
        }
        return result;
    }

    /**
     * Keeps the setup map's iteration order; a null map yields no arguments.
     */
    private static List<String> toDefineArguments(@Nullable Map<String, String> setupProperties) {
        if (setupProperties == null) {
            return Collections.emptyList();
        } else {
            return setupProperties.entrySet().stream()
                .map(TestDistributionConfigurer::toDefineArgument)
                .collect(Collectors.toList());
        }
    }

    /**
     * A null value yields a bare flag, so {a=null, b=1} becomes "-Da" and "-Db=1".
     */
    private static String toDefineArgument(Map.Entry<String, String> entry) {
        if (entry.getValue() == null) {
            return "-D" + entry.getKey();
        } else {
            return "-D" + entry.getKey() + "=" + entry.getValue();
        }
    }

    /**
     * LinkedHashSet keeps the mojo's order and drops repeated names.
     */
    private static Set<String> getExcludedEnvironmentVariables(TestingMojo mojo) {
        return new LinkedHashSet<>(Arrays.asList(mojo.getExcludedEnvironmentVariables()));
    }

    /**
     * Three named roots are given: the execution root, the project base directory and the local
     * repository base directory. Input files come from the input properties, the second file list
     * is always empty, and output properties without a file are skipped.
     */
    protected ExecutorConfig createExecutorConfig(GoalExecution goalExecution,
                                            TaskProperties taskProperties) {
        ExecutorConfig.RootDirectory executionRootContext = ExecutorConfig.RootDirectory.of("executionRoot", Paths.get(goalExecution.getSession().getExecutionRootDirectory()));
        ExecutorConfig.RootDirectory projectDirContext = ExecutorConfig.RootDirectory.of("projectDir", goalExecution.getProject().getBasedir().toPath());
        ExecutorConfig.RootDirectory mavenLocalContext = ExecutorConfig.RootDirectory.of("mavenLocal", Paths.get(goalExecution.getSession().getLocalRepository().getBasedir()));

        List<Path> inputFiles = taskProperties.getInputFileProperties().stream()
            .flatMap(this::toPaths)
            .collect(Collectors.toList());

        List<ExecutorConfig.OutputLocation> outputFiles = taskProperties.getOutputFileProperties().stream()
            .filter(p -> p.getFile() != null)
            .map(p -> ExecutorConfig.OutputLocation.of(p.getFile().toPath(), p.getTreeType() == TreeType.DIRECTORY))
            .collect(Collectors.toList());

        return ExecutorConfig.create(
            ImmutableList.of(
                executionRootContext,
                projectDirContext,
                mavenLocalContext
            ),
            inputFiles,
            Collections.emptyList(),
            outputFiles
        );
    }

    /**
     * Without include or exclude patterns the configured files are passed as listed, directories
     * included. With patterns, each file is snapshotted and only the matching regular files are
     * kept.
     */
    private Stream<Path> toPaths(InputFileProperty property) {
        if (property.getIncludes().isEmpty() && property.getExcludes().isEmpty()) {
            return property.getFiles().stream().map(File::toPath);
        } else {
            return property.getFiles().stream()
                .map(file -> fileSystemSnapshotter.snapshot(file, property.getIncludes(), property.getExcludes()))
                .flatMap(TestDistributionConfigurer::collectRegularFilePaths);
        }
    }

    /**
     * The visitor always returns CONTINUE so the whole snapshot is walked, and it collects only
     * regular files, skipping directories and missing entries.
     */
    private static Stream<Path> collectRegularFilePaths(FileSystemSnapshot snapshot) {
        Stream.Builder<Path> stream = Stream.builder();
        snapshot.accept(location -> {
            if (location.getType() == FileType.RegularFile) {
                stream.add(Paths.get(location.getAbsolutePath()));
            }
            return SnapshotVisitResult.CONTINUE;
        });
        return stream.build();
    }

    /**
     * With distribution enabled, maxLocalExecutors is used when set and the effective fork count
     * otherwise. With it disabled, the effective fork count is used even if maxLocalExecutors is
     * set.
     */
    private static int resolveLocalExecutorCount(TestingMojo mojo, TestDistributionGoalConfiguration configuration) {
        if (configuration.isEnabled()) {
            return ObjectUtils.firstNonNull(configuration.getMaxLocalExecutors(), mojo.getEffectiveForkCount());
        }
        return mojo.getEffectiveForkCount();
    }

    /**
     * Returns null when forks are reused, which passes no reuse limit on to the request.
     */
    @Nullable
    private static Long resolveForkReuseLimit(TestingMojo mojo) {
        if (!mojo.isReuseForks()) {
            // forks are not reused: each fork is used only once
            return 1L;
        }
        return null;
    }

    /**
     * Only the rerun count comes from the mojo; the other two arguments are fixed and normalized
     * together with it.
     */
    TestRetryConfig createRerunPolicy(TestingMojo mojo) {
        return TestRetryConfig.normalized(
            mojo.getRerunFailingTestsCount(),
            0,
            true
        );
    }

    /**
     * Carries resolveModularity's result. Its class path and module path become the fork's
     * PathLists, and its extra JVM arguments are appended last by createJvmArguments.
     */
    private static final class ModularityConfig {
        private final Collection<Path> classpath;
        private final Collection<Path> modulepath;
        private final Collection<String> extraJvmArgs;

        private ModularityConfig(Collection<Path> classpath, Collection<Path> modulepath, Collection<String> extraJvmArgs) {
            this.classpath = classpath;
            this.modulepath = modulepath;
            this.extraJvmArgs = extraJvmArgs;
        }
    }
}
