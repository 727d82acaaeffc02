/*
 * Turns a testing mojo's settings plus this extension's goal configuration into one
 * ExecutionRequest that covers both test distribution and predictive test selection.
 * createConfiguration hands off to buildConfiguration. That method checks timeouts and counts,
 * builds fork options (Java executable, classpath or module path, JVM arguments) and workspace
 * options from the goal's input and output properties. It then builds the discovery command,
 * applies the debug overrides and assembles the request. Fork options are resolved before the
 * must-run decision because that decision reads their debug flag. The injected collaborators are
 * the only shared state, and they are never reassigned.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.common.compare.Comparisons;
import com.torronix.enterprise.common.compare.Equality;
import com.torronix.enterprise.common.concurrent.Locks;
import com.torronix.enterprise.common.time.Durations;
import com.torronix.enterprise.testacceleration.client.discovery.ExecutionRequest;
import com.torronix.enterprise.testacceleration.client.discovery.PredictiveTestSelectionConfig;
import com.torronix.enterprise.testacceleration.client.discovery.TestDistributionConfig;
import com.torronix.enterprise.testacceleration.client.execution.WorkspaceOptions;
import com.torronix.enterprise.testacceleration.client.identity.RequestIdentifier;
import com.torronix.enterprise.testacceleration.client.identity.TestTargetIdentifier;
import com.torronix.enterprise.testacceleration.client.selection.TestTargetInputs;
import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.broker.protocol.shared.id.SubscriptionId;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ClassPath;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.javaexec.JavaExecutable;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoverTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.LocalExecutionCriteria;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.MustRunCriteria;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RemoteExecutionCriteria;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RetryConfig;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFilters;
import com.torronix.enterprise.version.VersionNumber;
import com.torronix.enterprise.version.buildagent.BuildAgentType;
import com.torronix.maven.cache.extension.goal.CacheGoalExecutionContext;
import com.torronix.maven.cache.extension.properties.GoalProperties;
import com.torronix.maven.cache.extension.snapshot.FileSystemSnapshotter;
import com.torronix.maven.common.execution.GoalExecution;
import com.torronix.maven.common.jvm.JvmVersionDetector;
import com.torronix.maven.extension.internal.dep.com.google.common.base.CharMatcher;
import com.torronix.maven.extension.internal.dep.com.google.common.base.Splitter;
import com.torronix.maven.extension.internal.dep.com.google.common.base.Strings;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Streams;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.ObjectUtils;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.languages.java.jpms.LocationManager;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.languages.java.jpms.ResolvePathRequest;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.languages.java.jpms.ResolvePathResult;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.languages.java.jpms.ResolvePathsRequest;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.languages.java.jpms.ResolvePathsResult;

import com.torronix.maven.testdistribution.extension.mojo.EffectiveJvm;
import com.torronix.maven.testdistribution.extension.report.TestingMojo;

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
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.maven.plugin.MojoExecution;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.project.MavenProject;
import org.codehaus.plexus.util.StringUtils;
import org.codehaus.plexus.util.cli.CommandLineUtils;
import org.gradle.internal.file.FileType;
import org.gradle.internal.file.TreeType;
import org.gradle.internal.snapshot.FileSystemSnapshot;
import org.gradle.internal.snapshot.SnapshotVisitResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Held as a single instance; its three fields are final and set only by the constructor, so calls
 * share no mutable per-request state.
 */
@Singleton
@SuppressFBWarnings(value = "SECPTI", justification = "Reading client-provided paths is intentional. It's a build tool after all :)")
public class TestDistributionConfigurator {
    /**
     * Used only by logUnsupportedProperties to warn about ignored settings.
     */
    private static final Logger LOG = LoggerFactory.getLogger(TestDistributionConfigurator.class);

    /**
     * Handed to ForkOptions in resolveForkOptions as its fork-number token; this class never
     * substitutes the token itself.
     */
    private static final String forkNumberPlaceholder = "${surefire.forkNumber}";

    /**
     * Reads module descriptors of the main and test output paths and splits the test classpath
     * into classpath and module-path entries in resolveModularity.
     */
    private final LocationManager locationManager;
    /**
     * Runs against the resolved Java executable to find the version recorded in JavaExecutable.
     */
    private final JvmVersionDetector jvmVersionDetector;
    /**
     * Expands input properties that carry include or exclude patterns into the matching regular
     * files.
     */
    private final FileSystemSnapshotter fileSystemSnapshotter;

    @Inject
    public TestDistributionConfigurator(LocationManager locationManager, JvmVersionDetector jvmVersionDetector, FileSystemSnapshotter fileSystemSnapshotter) {
        this.locationManager = locationManager;
        this.jvmVersionDetector = jvmVersionDetector;
        this.fileSystemSnapshotter = fileSystemSnapshotter;
    }

    /**
     * Entry point. The two Maven exception types pass through unchanged, and any other exception
     * is wrapped in a MojoExecutionException. That covers the UncheckedIOException from
     * parseProperties and the runtime exceptions from the helpers, so callers only ever see these
     * two types.
     */
    ExecutionRequest createConfiguration(TestingMojo testingMojo,
                                         CacheGoalExecutionContext cacheGoalExecutionContext,
                                         GoalConfiguration goalConfiguration,
                                         Supplier<Optional<TestTargetInputs>> goalInputsSupplier,
                                         BooleanSupplier buildScanPublicationEnabled,
                                         BooleanSupplier captureTargetInputFiles) throws MojoFailureException, MojoExecutionException {
        try {
            return buildConfiguration(
                testingMojo,
                cacheGoalExecutionContext,
                goalConfiguration,
                goalInputsSupplier,
                buildScanPublicationEnabled,
                captureTargetInputFiles
            );
        } catch (MojoFailureException | MojoExecutionException e) {
            // Rethrown as is so validation failures keep the MojoFailureException type instead of
            // being rewrapped as execution errors.
            throw e;
        } catch (Exception e) {
            throw new MojoExecutionException("Failed to read mojo configuration", e);
        }
    }

    /**
     * Order matters here. The shutdown timeout must exist before the fork options, which take it.
     * The fork options must exist before isMustRunAll, which reads their debug flag. The debug
     * overrides run after all executor values are resolved and before the request is assembled.
     */
    private ExecutionRequest buildConfiguration(TestingMojo testingMojo,
                                                CacheGoalExecutionContext cacheGoalExecutionContext,
                                                GoalConfiguration goalConfiguration,
                                                Supplier<Optional<TestTargetInputs>> goalInputsSupplier,
                                                BooleanSupplier buildScanPublicationEnabled,
                                                BooleanSupplier captureTargetInputFiles) throws Exception {
        logUnsupportedProperties(cacheGoalExecutionContext.getGoalExecution());

        TestDistributionGoalConfiguration testDistributionGoalConfiguration = goalConfiguration.getTestDistribution();
        PredictiveTestSelectionGoalConfiguration testSelectionGoalConfiguration = goalConfiguration.getTestSelection();

        // A missing value falls back to the default, a negative value fails and zero is accepted.
        // For example, 30 becomes a 30-second Duration and -5 raises a MojoFailureException.
        Duration forkedVMShutdownTimeout = checkPositiveDuration("forkedVMShutdownTimeoutInSeconds", Optional.ofNullable(testDistributionGoalConfiguration.getForkedVMShutdownTimeoutInSeconds()).map(Duration::ofSeconds).orElse(ExecutionRequest.DEFAULT_TIMEOUT));
        ForkOptions forkOptions = resolveForkOptions(testingMojo, cacheGoalExecutionContext.getGoalExecution(), forkedVMShutdownTimeout);

        WorkspaceOptions workspaceOptions = createPathSettings(cacheGoalExecutionContext.getGoalExecution(), cacheGoalExecutionContext.getGoalProperties());

        // Same rule as the shutdown timeout: absent means the distribution default, negative
        // fails, zero passes.
        Duration waitTimeout = checkPositiveDuration("waitTimeoutInSeconds", Optional.ofNullable(testDistributionGoalConfiguration.getWaitTimeoutInSeconds()).map(Duration::ofSeconds).orElse(TestDistributionDefaults.DEFAULT_WAIT_TIMEOUT));
        // Collected into a TreeSet, so duplicate requirements collapse and the set follows
        // BuildRequirement's natural ordering.
        Set<BuildRequirement> requirements = testDistributionGoalConfiguration.getRequirements().stream()
            .map(BuildRequirement::of)
            .collect(Collectors.toCollection(TreeSet::new));

        RetryConfig retryConfig = buildRerunPolicy(testingMojo);

        // When every test must run, the configured must-run criteria are dropped by the filter
        // below, and createRunRequest then uses the empty criteria instead.
        boolean mustRunAll = isMustRunAll(cacheGoalExecutionContext, testSelectionGoalConfiguration, forkOptions);
        DiscoverTestsCommand runRequest = createRunRequest(
            testingMojo,
            Optional.of(testSelectionGoalConfiguration.getMustRunCriteria()).filter(mr -> !mustRunAll),
            testDistributionGoalConfiguration.getLocalExecutionCriteria(),
            testDistributionGoalConfiguration.getRemoteExecutionCriteria()
        );

        // With distribution enabled, a configured maxLocalExecutors overrides the mojo's effective
        // fork count.
        int maxLocalExecutors = resolveMaxLocalExecutors(testingMojo, testDistributionGoalConfiguration);
        Long forkEvery = resolveForkReuse(testingMojo);
        // Null passes through unchanged. Zero is accepted and only negative values fail.
        Integer maxPartitionsPerRemoteSession = requirePositive("maxPartitionsPerRemoteSession", testDistributionGoalConfiguration.getMaxPartitionsPerRemoteSession());
        Integer maxRemoteExecutors = testDistributionGoalConfiguration.getMaxRemoteExecutors();
        // Stays null when unset, because requirePositiveDuration passes null through.
        Duration preferredMaxDuration = requirePositiveDuration("preferredMaxDurationInMillis", Optional.ofNullable(testDistributionGoalConfiguration.getPreferredMaxDurationInMillis()).map(Duration::ofMillis).orElse(null));
        boolean remoteExecutionPreferred = Optional.ofNullable(testDistributionGoalConfiguration.getRemoteExecutionPreferred()).orElse(false);
        // An explicit limit of zero remote executors makes remote preference meaningless, so it is
        // switched off; an unset limit keeps the configured preference.
        if (Equality.isEqual(maxRemoteExecutors, 0)) {
            remoteExecutionPreferred = false;
        }

        // Debugging needs exactly one local JVM. All remote execution and fork recycling are
        // turned off so that the debugger attaches to a single process.
        if (isDebugForkedProcess(testingMojo)) {
            // An explicit zero is rejected rather than silently raised to one, so a build
            // configured for no local executors fails instead of running locally.
            if (maxLocalExecutors == 0) {
                throw new MojoFailureException("maxLocalExecutors has to be greater than 0 in order to enable debugging");
            }
            // force single local execution
            cacheGoalExecutionContext.getGoalExecution().getUserLogger().info("Restricting execution to a single local partition to support debugging.");
            maxLocalExecutors = 1;
            maxRemoteExecutors = 0;
            // Null here means forks are reused, the same value resolveForkReuse returns when
            // reuseForks is true.
            forkEvery = null;
            remoteExecutionPreferred = false;
        }

        Optional<Duration> requestTimeout = Optional.ofNullable(testSelectionGoalConfiguration.getRequestTimeoutInSeconds())
            .map(Duration::ofSeconds);

        // Zero is allowed and, per the message, deactivates the timeout. Only negative durations
        // fail, for example -1 second.
        if (requestTimeout.isPresent() && requestTimeout.get().isNegative()) {
            throw new MojoFailureException("requestTimeoutInSeconds has to be either 0 to deactivate, or larger than 0, but was " + Durations.format(requestTimeout.get()));
        }
        Integer discoveryResultsCacheMaxEntriesCount = testSelectionGoalConfiguration.getDiscoveryResultsCacheMaxEntriesCount();
        // Zero switches the discovery results cache off, positive values cap its entries and
        // negative values fail.
        if (discoveryResultsCacheMaxEntriesCount < 0) {
            throw new MojoFailureException("discoveryResultsCacheMaxEntriesCount has to be either 0 to deactivate discovery results cache, or larger than 0, but was " + discoveryResultsCacheMaxEntriesCount);
        }

        // The top-level id and target id are derived from the goal execution. The selection config
        // receives the mustRunAll decision computed earlier.
        return ExecutionRequest.of(
            /*topLevelBuildId*/ buildTopLevelBuildId(cacheGoalExecutionContext.getGoalExecution()),
            /*targetId*/ buildExecutionName(cacheGoalExecutionContext.getGoalExecution()),
            runRequest,
            workspaceOptions, forkOptions, forkEvery,
            retryConfig,
            true,
            TestDistributionConfig.of(
                testDistributionGoalConfiguration.isEnabled(),
                maxPartitionsPerRemoteSession,
                maxLocalExecutors,
                maxRemoteExecutors,
                remoteExecutionPreferred,
                preferredMaxDuration,
                waitTimeout,
                requirements,
                testDistributionGoalConfiguration.getUnknownHistoryPartitionSize()
            ),
            buildSelectionConfig(testSelectionGoalConfiguration, requestTimeout, goalInputsSupplier, buildScanPublicationEnabled, captureTargetInputFiles, mustRunAll, discoveryResultsCacheMaxEntriesCount)
        );
    }

    /**
     * All tests must run when selection is disabled, when the forked JVM is debugged, or when the
     * user set the test or it.test property to pick tests by hand. The user properties are read
     * under Locks.withLock on that properties object.
     */
    private static boolean isMustRunAll(CacheGoalExecutionContext cacheGoalExecutionContext, PredictiveTestSelectionGoalConfiguration testSelectionGoalConfiguration, ForkOptions forkOptions) {
        return !testSelectionGoalConfiguration.isEnabled() ||
            forkOptions.isDebug() ||
            Locks.withLock(cacheGoalExecutionContext.getGoalExecution().getSession().getUserProperties(), properties -> properties.get("test") != null || properties.get("it.test") != null);
    }

    /**
     * Example: groupId org.example, artifactId demo, goal prefix surefire, goal test and execution
     * id default-test give the two parts "org.example:demo" and "surefire:test@default-test".
     */
    private static TestTargetIdentifier buildExecutionName(GoalExecution execution) {
        MavenProject project = execution.getProject();
        MojoExecution mojoExecution = execution.getMojoExecution();
        return TestTargetIdentifier.of(
            project.getGroupId() + ":" + project.getArtifactId(),
            mojoExecution.getMojoDescriptor().getPluginDescriptor().getGoalPrefix() + ":" + mojoExecution.getGoal() + "@" + mojoExecution.getExecutionId()
        );
    }

    /**
     * Pairs the top-level project's name with a subscription id built from the goal execution's
     * toString value.
     */
    private static RequestIdentifier buildTopLevelBuildId(GoalExecution execution) {
        return RequestIdentifier.of(execution.getSession().getTopLevelProject().getName(), SubscriptionId.of(execution.toString()));
    }

    /**
     * When selection is disabled, every argument except the agent type is ignored and a disabled
     * config is returned.
     */
    private static PredictiveTestSelectionConfig buildSelectionConfig(PredictiveTestSelectionGoalConfiguration testSelectionGoalConfiguration, Optional<Duration> requestTimeout, Supplier<Optional<TestTargetInputs>> goalInputsSupplier, BooleanSupplier buildScanPublicationEnabled, BooleanSupplier captureTargetInputFiles, boolean mustRunAllTests, Integer discoveryResultsCacheMaxEntriesCount) {
        if (testSelectionGoalConfiguration.isEnabled()) {
            return PredictiveTestSelectionConfig.of(
                true,
                BuildAgentType.MAVEN,
                requestTimeout,
                goalInputsSupplier,
                Optional.empty(),
                buildScanPublicationEnabled,
                captureTargetInputFiles,
                mustRunAllTests,
                testSelectionGoalConfiguration.isDryRun(),
                testSelectionGoalConfiguration.isDebug(),
                testSelectionGoalConfiguration.getAlwaysSelectFlakyTests(),
                Optional.of(testSelectionGoalConfiguration.getDiscoveryResultsCacheDirectory()),
                Optional.of(discoveryResultsCacheMaxEntriesCount)
            );
        } else {
            return PredictiveTestSelectionConfig.disabled(BuildAgentType.MAVEN);
        }
    }

    @Nullable
    private static <T extends Number> T requirePositive(String propertyName, @Nullable T number) throws MojoFailureException {
        if (number != null && number.longValue() < 0) {
            throw new MojoFailureException(String.format("%s must be positive but was %s", propertyName, number));
        }
        return number;
    }

    @Nullable
    private static Duration requirePositiveDuration(String propertyName, @Nullable Duration duration) throws MojoFailureException {
        return (duration == null) ? null : checkPositiveDuration(propertyName, duration);
    }

    /**
     * Rejects only negative durations, and zero passes. The message shows whole seconds from
     * getSeconds, which rounds down, so a Duration of -500 ms is reported as -1.
     */
    private static Duration checkPositiveDuration(String propertyName, Duration duration) throws MojoFailureException {
        if (Comparisons.isLessThan(duration, Duration.ZERO)) {
            throw new MojoFailureException(String.format("%s must be positive but was %d", propertyName, duration.getSeconds()));
        }
        return duration;
    }

    /**
     * The sorted set gives an alphabetical list; for {"a", "b"} the warning shows 'a', 'b'.
     * Nothing is logged when the set is empty.
     */
    private static void logUnsupportedProperties(GoalExecution execution) {
        SortedSet<String> unsupportedProperties = UnsupportedConfigurationProperties.collect(execution);
        if (!unsupportedProperties.isEmpty()) {
            LOG.warn(
                "The following configuration properties are not supported by Gradle Enterprise Test Distribution and will be ignored: '{}'",
                String.join("', '", unsupportedProperties));
        }
    }

    /**
     * Any non-empty debugForkedProcess value counts as debugging, whatever its content.
     */
    private static boolean isDebugForkedProcess(TestingMojo testingMojo) {
        return StringUtils.isNotEmpty(testingMojo.getDebugForkedProcess());
    }

    /**
     * Bundles the scanned test classes, engine and tag filters, the JUnit configuration parameters
     * and the three sets of criteria into the discovery command.
     */
    private static DiscoverTestsCommand createRunRequest(
        TestingMojo testingMojo,
        Optional<PredictiveTestSelectionGoalConfiguration.MustRunCriteriaConfiguration> mustRunCriteria,
        TestDistributionGoalConfiguration.LocalExecutionCriteriaConfiguration localExecutionCriteria,
        TestDistributionGoalConfiguration.RemoteExecutionCriteriaConfiguration remoteExecutionCriteria
    ) throws Exception {

        return DiscoverTestsCommand.create(
            scanTestClasses(testingMojo),
            TestFilters.builder()
                .setIncludeEngines(toEngineList(testingMojo.getIncludeJUnit5Engines()))
                .setExcludeEngines(toEngineList(testingMojo.getExcludeJUnit5Engines()))
                .setIncludeTags(splitGroups(testingMojo.getGroups()))
                .setExcludeTags(splitGroups(testingMojo.getExcludedGroups()))
                .build(),
            getConfigurationParameters(testingMojo),
            mustRunCriteria.map(criteria ->
                    MustRunCriteria.create(criteria.getIncludeClasses(), criteria.getIncludeAnnotationClasses())
                )
                .orElseGet(MustRunCriteria::emptyMustRunCriteria),
            LocalExecutionCriteria.create(
                localExecutionCriteria.getIncludeClasses(),
                localExecutionCriteria.getIncludeAnnotationClasses()
            ),
            RemoteExecutionCriteria.create(
                remoteExecutionCriteria.getIncludeClasses(),
                remoteExecutionCriteria.getIncludeAnnotationClasses()
            )
        );
    }

    /**
     * The LinkedHashSet keeps the mojo's scan order and drops repeated class names.
     * resolveModularity calls this too, so a modular test run scans twice.
     */
    private static Set<String> scanTestClasses(TestingMojo testingMojo) throws Exception {
        return new LinkedHashSet<>(testingMojo.scanForTestClasses().getClasses());
    }

    /**
     * A null array gives an empty list; otherwise the list is a fixed-size view over the mojo's
     * array.
     */
    private static List<String> toEngineList(@Nullable String[] args) {
        return args == null ? Collections.emptyList() : Arrays.asList(args);
    }

    /**
     * Groups split on commas, trimmed, with empty entries dropped, so "a, b" gives the tags "a"
     * and "b"; null gives no tags.
     */
    private static List<String> splitGroups(@Nullable String args) {
        return args == null ? Collections.emptyList() : Splitter.on(',').trimResults().omitEmptyStrings().splitToList(args);
    }

    /**
     * Reads the mojo property configurationParameters; when it is absent the empty default parses
     * to an empty map.
     */
    private static Map<String, String> getConfigurationParameters(TestingMojo testingMojo) {
        return parseProperties(testingMojo.getProperties().getProperty("configurationParameters", ""));
    }

    /**
     * Parsed with java.util.Properties syntax, so "a=1" on one line and "b=2" on the next give
     * {a=1, b=2}, and a repeated key keeps its last value. The IOException is wrapped unchecked,
     * and createConfiguration later turns it into a MojoExecutionException.
     */
    private static Map<String, String> parseProperties(String configurationParameters) {
        try (StringReader reader = new StringReader(configurationParameters)) {
            Properties properties = new Properties();
            properties.load(reader);
            return properties.stringPropertyNames()
                .stream()
                .collect(Collectors.toMap(Function.identity(), properties::getProperty));
        } catch (IOException e) {
            throw new UncheckedIOException("Error reading configurationParameters", e);
        }
    }

    /**
     * Package-private so it can be called on its own. A null working directory fails immediately
     * in Objects.requireNonNull.
     */
    ForkOptions resolveForkOptions(TestingMojo testingMojo, GoalExecution execution, Duration forkedVMShutdownTimeout) throws Exception {

        Map<String, String> environmentVariables = testingMojo.getEnvironmentVariables();

        ModularityConfig modularityConfig = resolveModularity(testingMojo, execution);

        return ForkOptions.of(
            resolveJavaExecutable(testingMojo),
            Objects.requireNonNull(testingMojo.getWorkingDirectory()).toPath(),
            ClassPath.of(modularityConfig.classpath),
            ClassPath.of(modularityConfig.modulepath),
            buildJvmArgs(testingMojo, execution, modularityConfig),
            environmentVariables,
            excludedEnvironmentVariables(testingMojo),
            forkNumberPlaceholder,
            forkedVMShutdownTimeout
        );
    }

    /**
     * The detector is run on the path returned by calculateJvmExecutable, and the version it
     * reports is stored with that path.
     */
    private JavaExecutable resolveJavaExecutable(TestingMojo testingMojo) throws Exception {
        Path jdkHome = testingMojo.getEffectiveJvm().calculateJvmExecutable();
        return JavaExecutable.of(jdkHome, jvmVersionDetector.detect(JvmVersionDetector.ExecutableType.JAVA, jdkHome.toString()).getVersion());
    }

    @SuppressWarnings("deprecation")
    private ModularityConfig resolveModularity(TestingMojo testingMojo, GoalExecution execution) throws Exception {
        List<Path> classpath = Streams.stream(testingMojo.generateTestClasspath().toClasspath()).map(Paths::get).collect(Collectors.toList());

        // Compares the version of the running mojo execution; for example 2.22.2 is below 3.0.0-M5
        // and keeps the plain classpath.
        if (!Comparisons.isAtLeast(VersionNumber.parse(execution.getMojoExecution().getVersion()), VersionNumber.parse("3.0.0-M5"))) {
            return new ModularityConfig(classpath, Collections.emptyList(), Collections.emptyList());
        }

        EffectiveJvm jvm = testingMojo.getEffectiveJvm();
        File jdkHome = jvm.getJdkHome();

        ResolvePathResult resolvedMainOutputPath = resolvePath(testingMojo.getMainBuildPath(), jdkHome);
        ResolvePathResult resolvedTestOutputPath = resolvePath(testingMojo.getTestClassesDirectory(), jdkHome);

        // An output path counts as modular when the location manager reports a module name source
        // for it.
        boolean resolvedMainIsModular = resolvedMainOutputPath.getModuleNameSource() != null;
        boolean resolvedTestIsModular = resolvedTestOutputPath.getModuleNameSource() != null;

        // The module path needs all three: Java 9 or later, useModulePath enabled and at least one
        // modular output.
        boolean needsModulePath = jvm.isJava9AtLeast() && testingMojo.useModulePath() &&
            (resolvedMainIsModular || resolvedTestIsModular);

        if (!needsModulePath) {
            return new ModularityConfig(classpath, Collections.emptyList(), Collections.emptyList());
        }

        // The test module is self-contained, so the classpath list becomes empty, every entry goes
        // to the module path and only --add-modules names the test module.
        if (resolvedTestIsModular) {
            List<String> jvmArgs = new ArrayList<>();
            jvmArgs.add("--add-modules");
            jvmArgs.add(resolvedTestOutputPath.getModuleDescriptor().name());
            return new ModularityConfig(
                Collections.emptyList(),
                classpath,
                jvmArgs
            );
        } else {
            // The main module's descriptor lets the location manager decide which classpath
            // entries belong on the module path and which stay on the classpath.
            ResolvePathsRequest resolvePathsRequest = ResolvePathsRequest.ofPaths(classpath)
                .setModuleDescriptor(resolvedMainOutputPath.getModuleDescriptor())
                .setJdkHome(jdkHome.toPath());
            ResolvePathsResult resolvedPaths = locationManager.resolvePaths(resolvePathsRequest);

            String mainModuleName = resolvedMainOutputPath.getModuleDescriptor().name();

            List<String> jvmArgs = new ArrayList<>();
            jvmArgs.add("--patch-module");
            // Each backslash in the test classes path is doubled, so C:\p\test-classes becomes
            // C:\\p\\test-classes.
            jvmArgs.add(mainModuleName + "=" + testingMojo.getTestClassesDirectory().getAbsolutePath().replace("\\", "\\\\"));
            jvmArgs.add("--add-modules");
            jvmArgs.add(mainModuleName);
            // Lets the patched main module read unnamed-module classes, so test code can use
            // classpath-only dependencies.
            jvmArgs.add("--add-reads");
            jvmArgs.add(mainModuleName + "=ALL-UNNAMED");

            // Every scanned test class's package is exported to the unnamed module, so repeated
            // packages produce repeated --add-exports pairs; a class name without a dot (default
            // package) has no package to export and is skipped.
            for (String s : scanTestClasses(testingMojo)) {
                // Export the package of each test class to the unnamed module.
                int divider = s.lastIndexOf('.');
                if (divider == -1) {
                    continue;
                }
                // For com.example.FooTest the package is com.example, which adds "--add-exports"
                // and "main/com.example=ALL-UNNAMED" when the main module is named main.
                String pkg = s.substring(0, divider);
                jvmArgs.add("--add-exports");
                jvmArgs.add(mainModuleName + "/" + pkg + "=ALL-UNNAMED");
            }

            // The module path is taken from the keys of the resolved module-path map.
            return new ModularityConfig(resolvedPaths.getClasspathElements(), resolvedPaths.getModulepathElements().keySet(), jvmArgs);
        }
    }

    /**
     * Serves both the main output path and the test classes directory, despite the parameter name.
     */
    private ResolvePathResult resolvePath(File mainBuildPath, File jdkHome) throws IOException {
        return locationManager.resolvePath(ResolvePathRequest.ofFile(mainBuildPath).setJdkHome(jdkHome));
    }

    /**
     * JVM arguments are assembled in a fixed order: system properties first, then argLine, then
     * the debug arg line, then -ea, then the module flags from resolveModularity.
     */
    private static List<String> buildJvmArgs(TestingMojo testingMojo, GoalExecution execution, ModularityConfig modularityConfig) throws Exception {
        Map<String, String> systemProperties = testingMojo.setupProperties();

        List<String> args = new ArrayList<>(systemPropertyArgs(systemProperties));
        args.addAll(translateArgLine(execution, testingMojo.getArgLine()));
        args.addAll(translateArgLine(execution, testingMojo.getEffectiveDebugForkedProcess()));

        if (testingMojo.effectiveIsEnableAssertions()) {
            args.add("-ea");
        }

        args.addAll(modularityConfig.extraJvmArgs);
        return args;
    }

    /**
     * Tabs and newlines become spaces, @{name} placeholders are filled in, and CommandLineUtils
     * then splits the line with quote handling. For example, "-Xmx1g" then a newline then
     * "-Dfoo=@{bar}", with bar=baz, gives ["-Xmx1g", "-Dfoo=baz"].
     */
    private static List<String> translateArgLine(GoalExecution execution, @Nullable String argLine) throws Exception {
        String normalized = CharMatcher.whitespace().replaceFrom(Strings.nullToEmpty(argLine), ' ');
        return Arrays.asList(CommandLineUtils.translateCommandline(substitutePlaceholders(normalized, execution.getProject().getProperties())));
    }

    // Replaces @{name} placeholders with the matching project property values.
    private static String substitutePlaceholders(String unprocessed, Properties props) {
        String s = unprocessed;
        for (String name : props.stringPropertyNames()) {
            String placeholder = "@{" + name + "}";
            // The check is made against the original text, so a placeholder that only appears
            // through another property's value is replaced only if it also occurs in the original.
            // Placeholders with no matching property stay literal.
            if (unprocessed.contains(placeholder)) {
                s = s.replace(placeholder, props.getProperty(name, ""));
            }
        }
        return s;
    }

    /**
     * A null map from setupProperties yields no arguments.
     */
    private static List<String> systemPropertyArgs(@Nullable Map<String, String> systemProperties) {
        if (systemProperties == null) {
            return Collections.emptyList();
        }
        return systemProperties.entrySet()
            .stream()
            .map(TestDistributionConfigurator::toSystemPropertyArg)
            .collect(Collectors.toList());
    }

    /**
     * A null value gives a bare flag: key a with value 1 gives -Da=1, while a with null gives -Da.
     */
    private static String toSystemPropertyArg(Map.Entry<String, String> property) {
        if (property.getValue() == null) {
            return "-D" + property.getKey();
        }
        return "-D" + property.getKey() + "=" + property.getValue();
    }

    /**
     * Duplicates are removed and the mojo's order is kept.
     */
    private static Set<String> excludedEnvironmentVariables(TestingMojo testingMojo) {
        return new LinkedHashSet<>(Arrays.asList(testingMojo.getExcludedEnvironmentVariables()));
    }

    /**
     * Records the execution root, the project directory and the local repository as three named
     * roots. Input properties are expanded into file paths. Output properties without a root are
     * dropped, and the rest are flagged by whether their tree type is DIRECTORY. The third list
     * passed to WorkspaceOptions is always empty here.
     */
    protected WorkspaceOptions createPathSettings(GoalExecution execution, GoalProperties workspaceSnapshots) {
        WorkspaceOptions.RootDirectory executionRoot = WorkspaceOptions.RootDirectory.of("executionRoot", Paths.get(execution.getSession().getExecutionRootDirectory()));
        WorkspaceOptions.RootDirectory projectDir = WorkspaceOptions.RootDirectory.of("projectDir", execution.getProject().getBasedir().toPath());
        WorkspaceOptions.RootDirectory mavenLocal = WorkspaceOptions.RootDirectory.of("mavenLocal", Paths.get(execution.getSession().getLocalRepository().getBasedir()));

        List<Path> inputFiles = workspaceSnapshots.getInputProperties().stream()
            .flatMap(this::propertyPaths)
            .collect(Collectors.toList());

        List<WorkspaceOptions.OutputLocation> outputFiles = workspaceSnapshots.getOutputProperties().stream()
            .filter(property -> property.getRoot() != null)
            .map(property -> WorkspaceOptions.OutputLocation.of(property.getRoot().toPath(), property.getTreeType() == TreeType.DIRECTORY))
            .collect(Collectors.toList());

        return WorkspaceOptions.of(ImmutableList.of(executionRoot, projectDir, mavenLocal), inputFiles, Collections.emptyList(), outputFiles);
    }

    /**
     * Without patterns the property's files are passed as they are, which may include directories.
     * With any include or exclude pattern, each file is snapshotted and only the regular files it
     * contains are kept.
     */
    private Stream<Path> propertyPaths(GoalProperties.InputProperty property) {
        if (property.getIncludes().isEmpty() && property.getExcludes().isEmpty()) {
            return property.getFiles().stream().map(File::toPath);
        } else {
            return property.getFiles().stream()
                .map(file -> fileSystemSnapshotter.snapshot(file, property.getIncludes(), property.getExcludes()))
                .flatMap(TestDistributionConfigurator::collectRegularFiles);
        }
    }

    /**
     * The visitor always continues, so every location is seen and only regular files are kept by
     * absolute path. The stream is built after accept returns, so the walk happens eagerly.
     */
    private static Stream<Path> collectRegularFiles(FileSystemSnapshot snapshot) {
        Stream.Builder<Path> builder = Stream.builder();
        snapshot.accept(fileSystemLocationSnapshot -> {
            if (fileSystemLocationSnapshot.getType() == FileType.RegularFile) {
                builder.add(Paths.get(fileSystemLocationSnapshot.getAbsolutePath()));
            }
            return SnapshotVisitResult.CONTINUE;
        });
        return builder.build();
    }

    /**
     * Example: with distribution enabled, no maxLocalExecutors and an effective fork count of 4,
     * the result is 4; with maxLocalExecutors 2 it is 2. When distribution is disabled, the fork
     * count is always used.
     */
    private static int resolveMaxLocalExecutors(TestingMojo testingMojo, TestDistributionGoalConfiguration testDistributionGoalConfiguration) {
        if (testDistributionGoalConfiguration.isEnabled()) {
            return ObjectUtils.firstNonNull(testDistributionGoalConfiguration.getMaxLocalExecutors(), testingMojo.getEffectiveForkCount());
        }
        return testingMojo.getEffectiveForkCount();
    }

    @Nullable
    private static Long resolveForkReuse(TestingMojo testingMojo) {
        return testingMojo.isReuseForks() ? null : 1L;
    }

    /**
     * Passes the mojo's rerunFailingTestsCount together with the fixed values 0 and true to
     * RetryConfig.normalized.
     */
    RetryConfig buildRerunPolicy(TestingMojo testingMojo) {
        return RetryConfig.normalized(testingMojo.getRerunFailingTestsCount(), 0, true);
    }

    /**
     * Holds the result of resolveModularity. forkOptions turns the two path lists into ClassPath
     * values, and buildJvmArgs appends the extra arguments last.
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
