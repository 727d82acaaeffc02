/*
 * Converts a testing mojo's configuration and the goal's distribution and selection settings into
 * one TestExecutionRequest, failing the build on invalid values. createConfiguration is the entry
 * point; buildConfiguration checks the timeouts and limits, then assembles fork options, a
 * workspace snapshot spec, a test discovery command and the distribution and selection configs.
 * Fork options come from the JVM executable, a classpath or module path layout and a JVM argument
 * list. The layout comes from resolving the main and test outputs with the injected
 * LocationManager. Input files named by cache properties are listed directly or expanded through
 * the injected snapshotter when include or exclude patterns are set.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.java.util.Comparables;
import com.torronix.enterprise.java.util.Equality;
import com.torronix.enterprise.java.function.Functions;
import com.torronix.enterprise.java.time.DurationFormat;
import com.torronix.enterprise.testacceleration.client.execution.DistributionConfig;
import com.torronix.enterprise.testacceleration.client.execution.ExecutionConfig;
import com.torronix.enterprise.testacceleration.client.execution.TestExecutionRequest;
import com.torronix.enterprise.testacceleration.client.executor.WorkspaceOptions;
import com.torronix.enterprise.testacceleration.client.identity.RequestIdentifier;
import com.torronix.enterprise.testacceleration.client.identity.TestTargetIdentifier;
import com.torronix.enterprise.testacceleration.client.selection.TestTargetInputs;
import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.broker.protocol.util.ids.Ids;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.javaexec.JavaExecutable;
import com.torronix.enterprise.testdistribution.launcher.javaexec.PathList;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoverTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.LocalExecutionCriteria;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.MustRunCriteria;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RemoteExecutionCriteria;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFilters;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestRetryConfig;
import com.torronix.enterprise.version.buildagent.BuildToolType;
import com.torronix.enterprise.version.maven.plugin.PluginVersion;
import com.torronix.enterprise.version.maven.plugin.PluginVersions;
import com.torronix.maven.cache.extension.context.BuildContext;
import com.torronix.maven.cache.extension.properties.CacheProperties;
import com.torronix.maven.cache.extension.snapshot.FileSystemSnapshotter;
import com.torronix.maven.common.component.MavenExtensionComponent;
import com.torronix.maven.common.execution.ExecutionContext;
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
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;

import org.apache.maven.plugin.MojoExecution;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.project.MavenProject;
import org.codehaus.plexus.util.cli.CommandLineUtils;
import org.gradle.internal.file.FileType;
import org.gradle.internal.file.TreeType;
import org.gradle.internal.snapshot.FileSystemSnapshot;
import org.gradle.internal.snapshot.SnapshotVisitResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no per-call state: every value comes from the method arguments and the three injected
 * services, so one instance can serve many goal executions.
 */
@MavenExtensionComponent
@SuppressFBWarnings(
    value = "SECPTI",
    justification = "Reading client-provided paths is intentional. It's a build tool after all :)"
)
public class TestDistributionExecutionBuilder {
    private static final Logger LOG = LoggerFactory.getLogger(TestDistributionExecutionBuilder.class);
    /**
     * Passed as-is to ForkOptions.create as the token for the fork number; this class never
     * replaces it with an actual number.
     */
    private static final String FORK_NUMBER_PLACEHOLDER = "${surefire.forkNumber}";

    /**
     * Resolves module descriptors for the main and test outputs and, when only the main output is
     * a module, splits the classpath into class path and module path entries.
     */
    private final LocationManager locationManager;
    /**
     * Runs against the chosen java executable to learn its version for the JavaExecutable.
     */
    private final JvmVersionDetector jvmVersionDetector;
    /**
     * Expands include and exclude patterns of input file properties into concrete files.
     */
    private final FileSystemSnapshotter fileSystemSnapshotter;

    @Inject
    public TestDistributionExecutionBuilder(LocationManager locationManager, JvmVersionDetector jvmVersionDetector, FileSystemSnapshotter fileSystemSnapshotter) {
        this.locationManager = locationManager;
        this.jvmVersionDetector = jvmVersionDetector;
        this.fileSystemSnapshotter = fileSystemSnapshotter;
    }

    /**
     * @param testingMojo the testingMojo configuration to build an actual configuration from
     * @param context the assembled context for this goal
     * @param goalConfiguration the Test Distribution & Predictive Test Selection-specific goal configuration
     * @param selectedTestClassesNames the classes to run
     */
    TestExecutionRequest createConfiguration(TestingMojo testingMojo, BuildContext context, GoalConfiguration goalConfiguration, Set<String> selectedTestClassesNames, Set<Path> providerClasspath, Supplier<Optional<TestTargetInputs>> goalInputsSupplier, BooleanSupplier buildScanPublicationEnabled, BooleanSupplier captureTargetInputFiles) throws MojoFailureException, MojoExecutionException {
        // MojoFailureException and MojoExecutionException pass through unchanged so their messages
        // reach the user. Anything else, such as an IOException from module resolution or the
        // UncheckedIOException from parsing configurationParameters, is wrapped as a
        // MojoExecutionException.
        try {
            return buildConfiguration(testingMojo, context, goalConfiguration, selectedTestClassesNames, providerClasspath, goalInputsSupplier, buildScanPublicationEnabled, captureTargetInputFiles);
        } catch (MojoFailureException | MojoExecutionException e) {
            throw e;
        } catch (Exception e) {
            throw new MojoExecutionException("Failed to read mojo configuration", e);
        }
    }

    private TestExecutionRequest buildConfiguration(TestingMojo testingMojo, BuildContext context, GoalConfiguration goalConfiguration, Set<String> selectedTestClassesNames, Set<Path> providerClasspath, Supplier<Optional<TestTargetInputs>> goalInputsSupplier, BooleanSupplier buildScanPublicationEnabled, BooleanSupplier captureTargetInputFiles) throws Exception {
        TestDistributionGoalConfiguration testDistribution = goalConfiguration.getTestDistribution();
        PredictiveTestSelectionGoalConfiguration testSelection = goalConfiguration.getTestSelection();

        // The warning is logged before any check below, so it appears even when a later validation
        // fails the build.
        warnUnsupportedProperties(goalConfiguration, context.getExecutionContext());
        // An unset value falls back to the request default; a set value must be above zero, e.g. 0
        // gives Duration.ZERO and fails with "must be positive but was 0".
        Duration forkedVMShutdownTimeout = validatePositiveDuration("forkedVMShutdownTimeoutInSeconds", Optional.ofNullable(testDistribution.getForkedVMShutdownTimeoutInSeconds())
            .map(Duration::ofSeconds)
            .orElse(TestExecutionRequest.DEFAULT_TIMEOUT));

        // Fork options are built before the selection decision because shouldSkipTestSelection
        // consults forkOptions.mustRunAllTests().
        ForkOptions forkOptions = createForkOptions(testingMojo, selectedTestClassesNames, providerClasspath, context.getExecutionContext(), forkedVMShutdownTimeout);
        WorkspaceOptions workspaceOptions = createSnapshotSpec(context.getExecutionContext(), context.getCacheProperties());

        // Same rule as the shutdown timeout: unset means the distribution default, zero or
        // negative fails the build.
        Duration waitTimeout = validatePositiveDuration("waitTimeoutInSeconds", Optional.ofNullable(testDistribution.getWaitTimeoutInSeconds())
            .map(Duration::ofSeconds)
            .orElse(TestDistributionDefaults.WAIT_TIMEOUT));

        // Collecting into a TreeSet sorts the requirements by BuildRequirement ordering and
        // collapses duplicate entries.
        Set<BuildRequirement> requirements = testDistribution.getRequirements()
            .stream()
            .map(BuildRequirement::of)
            .collect(Collectors.toCollection(TreeSet::new));
        TestRetryConfig retryConfig = getRerunFailingTestsPolicy(testingMojo);
        boolean skipTestSelection = shouldSkipTestSelection(context, testSelection, forkOptions);
        // Must-run criteria are passed only while test selection is in use; when it is skipped the
        // Optional is emptied and createRunRequest substitutes empty criteria.
        DiscoverTestsCommand discoverTestsCommand = createRunRequest(
            testingMojo,
            selectedTestClassesNames,
            Optional.of(testSelection.getMustRunCriteria()).filter(mustRun -> !skipTestSelection),
            testDistribution.getLocalExecutionCriteria(),
            testDistribution.getRemoteExecutionCriteria()
        );

        // With distribution enabled an explicit maxLocalExecutors overrides the mojo's effective
        // fork count.
        int forkCount = getLocalExecutorCount(testingMojo, testDistribution);
        Long forkEvery = getForkReuseLimit(testingMojo);
        // Unset stays null and is passed on as such; zero is accepted, only negative values fail.
        Integer maxPartitionsPerRemoteSession = requireNonNegative("maxPartitionsPerRemoteSession", testDistribution.getMaxPartitionsPerRemoteSession());
        Integer maxRemoteExecutors = testDistribution.getMaxRemoteExecutors();
        // Given in milliseconds; unset becomes null and skips validation, while a set value must
        // be above zero, so 0 ms fails.
        Duration preferredMaxDuration = validateOptionalDuration("preferredMaxDurationInMillis", Optional.ofNullable(testDistribution.getPreferredMaxDurationInMillis())
            .map(Duration::ofMillis)
            .orElse(null));
        // Defaults to false when not configured.
        boolean remoteExecutionPreferred = Optional.ofNullable(testDistribution.getRemoteExecutionPreferred()).orElse(false);

        // Remote execution cannot be preferred when no remote executors are allowed
        if (Equality.equal(maxRemoteExecutors, 0)) {
            remoteExecutionPreferred = false;
        }

        // Given in seconds; unlike the other durations zero is allowed and, per the message,
        // deactivates the timeout. Only negative values fail.
        Optional<Duration> requestTimeout = Optional.ofNullable(testSelection.getRequestTimeoutInSeconds())
            .map(Duration::ofSeconds);

        if (requestTimeout.isPresent() && requestTimeout.get().isNegative()) {
            throw new MojoFailureException("requestTimeoutInSeconds has to be either 0 to deactivate, or larger than 0, but was " + DurationFormat.format(requestTimeout.get()));
        }

        Integer discoveryResultsCacheMaxEntriesCount = testSelection.getDiscoveryResultsCacheMaxEntriesCount();
        // Zero passes and, per the message, turns the discovery results cache off; -1 fails the
        // build.
        if (discoveryResultsCacheMaxEntriesCount < 0) {
            throw new MojoFailureException("discoveryResultsCacheMaxEntriesCount has to be either 0 to deactivate discovery results cache, or larger than 0, but was " + discoveryResultsCacheMaxEntriesCount);
        }

        return TestExecutionRequest.of(
            createBuildKey(context.getExecutionContext()),
            createExecutionKey(context.getExecutionContext()),
            discoverTestsCommand,
            workspaceOptions,
            forkOptions,
            forkEvery,
            retryConfig,
            true,
            DistributionConfig.create(testDistribution.isEnabled(), maxPartitionsPerRemoteSession, forkCount, maxRemoteExecutors, remoteExecutionPreferred, preferredMaxDuration, waitTimeout, requirements, testDistribution.getUnknownHistoryPartitionSize()),
            createTestSelectionOptions(testSelection, requestTimeout, goalInputsSupplier, buildScanPublicationEnabled, captureTargetInputFiles, skipTestSelection, discoveryResultsCacheMaxEntriesCount)
        );
    }

    /**
     * Selection is skipped when it is disabled, when the fork options demand every test, or when
     * the session has a "test" or "it.test" user property, e.g. -Dtest=FooTest on the command
     * line, since the user has then chosen the tests explicitly.
     */
    private static boolean shouldSkipTestSelection(BuildContext context, PredictiveTestSelectionGoalConfiguration testSelectionGoalConfiguration, ForkOptions forkOptions) {
        return !testSelectionGoalConfiguration.isEnabled()
            || forkOptions.mustRunAllTests()
            || Functions.apply(
                context.getExecutionContext().getSession().getUserProperties(),
                properties -> properties.get("test") != null || properties.get("it.test") != null
            );
    }

    /**
     * For example, project org.example:app running goal test of execution default-test under
     * prefix surefire gives "org.example:app" and "surefire:test@default-test".
     */
    private static TestTargetIdentifier createExecutionKey(ExecutionContext execution) {
        final MavenProject project = execution.getProject();
        final MojoExecution mojoExecution = execution.getMojoExecution();
        return TestTargetIdentifier.of(
            project.getGroupId() + ":" + project.getArtifactId(),
            mojoExecution.getMojoDescriptor().getPluginDescriptor().getGoalPrefix() + ":" + mojoExecution.getGoal() + "@" + mojoExecution.getExecutionId()
        );
    }

    /**
     * Pairs the top-level project's name with an id computed from the execution context's string
     * form.
     */
    private static RequestIdentifier createBuildKey(ExecutionContext execution) {
        return RequestIdentifier.of(execution.getSession().getTopLevelProject().getName(), Ids.fromString(execution.toString()));
    }

    /**
     * The mustRunAllTests argument receives skipTestSelection. When selection is disabled, the
     * defaults for Maven are returned and the timeout, suppliers, cache settings and flags are all
     * ignored.
     */
    private static ExecutionConfig createTestSelectionOptions(PredictiveTestSelectionGoalConfiguration testSelectionGoalConfiguration, Optional<Duration> requestTimeout, Supplier<Optional<TestTargetInputs>> goalInputsSupplier, BooleanSupplier buildScanPublicationEnabled, BooleanSupplier captureTargetInputFiles, boolean mustRunAllTests, Integer discoveryResultsCacheMaxEntriesCount) {
        return testSelectionGoalConfiguration.isEnabled()
            ? ExecutionConfig.create(
                true,
                BuildToolType.MAVEN,
                requestTimeout,
                goalInputsSupplier,
                Optional.empty(),
                buildScanPublicationEnabled,
                captureTargetInputFiles,
                mustRunAllTests,
                testSelectionGoalConfiguration.isDebug(),
                testSelectionGoalConfiguration.getAlwaysSelectFlakyTests(),
                testSelectionGoalConfiguration.getSelectionMode(),
                Optional.ofNullable(testSelectionGoalConfiguration.getSelectionProfile()),
                Optional.of(testSelectionGoalConfiguration.getDiscoveryResultsCacheDirectory()),
                Optional.of(discoveryResultsCacheMaxEntriesCount)
            )
            : ExecutionConfig.defaults(BuildToolType.MAVEN);
    }

    @Nullable
    private static <T extends Number> T requireNonNegative(String propertyName, @Nullable T number) throws MojoFailureException {
        if (number != null) {
            if (number.longValue() < 0) {
                throw new MojoFailureException(String.format("%s must be positive but was %s", propertyName, number));
            }
        }
        return number;
    }

    @Nullable
    private static Duration validateOptionalDuration(String propertyName, @Nullable Duration duration) throws MojoFailureException {
        return duration == null ? null : validatePositiveDuration(propertyName, duration);
    }

    private static Duration validatePositiveDuration(String propertyName, Duration duration) throws MojoFailureException {
        // Zero counts as invalid. The message shows whole seconds, so a value given in
        // milliseconds is reported in seconds.
        if (Comparables.isLessOrEqual(duration, Duration.ZERO)) {
            throw new MojoFailureException(String.format("%s must be positive but was %d", propertyName, duration.getSeconds()));
        }
        return duration;
    }

    /**
     * Lists the testing plugin properties set on this execution that this mode ignores, joined as
     * 'a', 'b'. The feature label depends on which features are enabled and is empty when neither
     * is, though the warning is still logged.
     */
    private static void warnUnsupportedProperties(GoalConfiguration goalConfiguration, ExecutionContext goalExecution) {
        SortedSet<String> unsupportedProperties = TestPluginPropertyFilter.getOverriddenProperties(goalExecution);
        if (!unsupportedProperties.isEmpty()) {
            String featureNames;
            if (goalConfiguration.isTestDistributionEnabled() && goalConfiguration.isTestSelectionEnabled()) {
                featureNames = "Test Distribution and Predictive Test Selection";
            } else if (goalConfiguration.isTestDistributionEnabled()) {
                featureNames = "Test Distribution";
            } else if (goalConfiguration.isTestSelectionEnabled()) {
                featureNames = "Predictive Test Selection";
            } else {
                featureNames = "";
            }
            LOG.warn("The following configuration properties are not supported by Develocity {} and will be ignored: '{}'", featureNames, String.join("', '", unsupportedProperties));
        }
    }

    /**
     * Builds the discovery command from the selected classes, engine and tag filters taken from
     * the mojo, the parsed configurationParameters, and the must-run, local and remote execution
     * criteria. An empty must-run Optional becomes empty must-run criteria.
     */
    private static DiscoverTestsCommand createRunRequest(
        TestingMojo testingMojo,
        Set<String> selectedTestClassesNames,
        Optional<PredictiveTestSelectionGoalConfiguration.MustRunCriteriaConfiguration> mustRunCriteria,
        TestDistributionGoalConfiguration.LocalExecutionCriteriaConfiguration localExecutionCriteria,
        TestDistributionGoalConfiguration.RemoteExecutionCriteriaConfiguration remoteExecutionCriteria
    ) {
        return DiscoverTestsCommand.create(
            selectedTestClassesNames,
            TestFilters.builder()
                .setIncludeEngines(toEngineList(testingMojo.getIncludeJUnit5Engines()))
                .setExcludeEngines(toEngineList(testingMojo.getExcludeJUnit5Engines()))
                .setIncludeTags(splitGroups(testingMojo.getGroups()))
                .setExcludeTags(splitGroups(testingMojo.getExcludedGroups()))
                .build(),
            getConfigurationParameters(testingMojo),
            mustRunCriteria
                .map(mustRun -> MustRunCriteria.create(mustRun.getIncludeClasses(), mustRun.getIncludeAnnotationClasses()))
                .orElseGet(MustRunCriteria::emptyMustRunCriteria),
            LocalExecutionCriteria.create(localExecutionCriteria.getIncludeClasses(), localExecutionCriteria.getIncludeAnnotationClasses()),
            RemoteExecutionCriteria.create(remoteExecutionCriteria.getIncludeClasses(), remoteExecutionCriteria.getIncludeAnnotationClasses())
        );
    }

    private static List<String> toEngineList(@Nullable String[] engineIds) {
        // An unset engine array becomes an empty list; otherwise the list is a fixed-size view
        // over the mojo's array.
        return engineIds == null
            ? Collections.emptyList()
            : Arrays.asList(engineIds);
    }

    /**
     * Groups are split on commas, trimmed, and empty entries dropped. For example, "fast, slow"
     * gives "fast" and "slow".
     */
    private static List<String> splitGroups(@Nullable String groups) {
        return groups == null
            ? Collections.emptyList()
            : Splitter.on(',').trimResults().omitEmptyStrings().splitToList(groups);
    }

    private static Map<String, String> getConfigurationParameters(TestingMojo testingMojo) {
        // Read from the mojo's properties; when the key is absent the empty default parses to an
        // empty map.
        return parseConfigurationParameters(testingMojo.getProperties().getProperty("configurationParameters", ""));
    }

    /**
     * Parses Java properties syntax, so "a=1\nb = 2" yields {a=1, b=2}. Later duplicates of a key
     * win, and comment lines are dropped. Reading from a StringReader is not expected to fail, but
     * the checked exception must still be handled and is rethrown unchecked.
     */
    private static Map<String, String> parseConfigurationParameters(String configurationParameters) {
        try (StringReader reader = new StringReader(configurationParameters)){
            Properties properties = new Properties();
            properties.load(reader);
            return properties.stringPropertyNames().stream()
                .collect(Collectors.toMap(Function.identity(), properties::getProperty));
        } catch (IOException ex) {
            throw new UncheckedIOException("Error reading configurationParameters", ex);
        }
    }

    /**
     * Modularity is resolved first because it supplies the class path, the module path and extra
     * JVM arguments. A null working directory throws NullPointerException, which
     * createConfiguration wraps.
     */
    ForkOptions createForkOptions(TestingMojo testingMojo, Set<String> selectedTestClassesNames, Set<Path> providerClasspath, ExecutionContext execution, Duration forkedVMShutdownTimeout) throws Exception {
        Map<String, String> environmentVariables = testingMojo.getEnvironmentVariables();
        ModularityConfig modularityConfig = buildModularityConfig(testingMojo, selectedTestClassesNames, providerClasspath, execution);

        return ForkOptions.create(
            createJavaExecutable(testingMojo),
            Objects.requireNonNull(testingMojo.getWorkingDirectory()).toPath(),
            PathList.of(modularityConfig.classpath),
            PathList.of(modularityConfig.modulepath),
            buildJvmArguments(testingMojo, execution, modularityConfig),
            environmentVariables,
            getExcludedEnvironmentVariables(testingMojo),
            FORK_NUMBER_PLACEHOLDER,
            forkedVMShutdownTimeout);
    }

    /**
     * The executable path comes from the mojo's effective JVM, and its version is detected by
     * running the detector against that same path.
     */
    private JavaExecutable createJavaExecutable(TestingMojo testingMojo) throws Exception {
        Path path = testingMojo.getEffectiveJvm().calculateJvmExecutable();
        return JavaExecutable.of(path, jvmVersionDetector.detect(JvmVersionDetector.Tool.JAVA, path.toString()).getVersion());
    }

    /**
     * The provider classpath comes first, followed by the mojo's test classpath. The result is
     * classpath-only unless the plugin is new enough, the JVM is Java 9 or later, the mojo asks
     * for the module path, and the main or test output has a module descriptor.
     */
    private ModularityConfig buildModularityConfig(TestingMojo testingMojo, Set<String> selectedTestClassesNames, Set<Path> providerClasspath, ExecutionContext execution) throws Exception {
        List<Path> classpath = new ArrayList<>(providerClasspath);
        Streams.stream(testingMojo.generateTestClasspath().toClasspath())
            .map(Paths::get)
            .forEach(classpath::add);

        // Module path support only applies from a minimum plugin version on
        if (!Comparables.isGreaterOrEqual(PluginVersion.parse(execution.getMojoExecution().getVersion()), PluginVersions.MODULE_PATH_SUPPORT)) {
            return new ModularityConfig(classpath, Collections.emptyList(), Collections.emptyList());
        }

        EffectiveJvm effectiveJvm = testingMojo.getEffectiveJvm();
        File jdkHome = effectiveJvm.getJdkHome();

        ResolvePathResult mainBuildPathResult = resolvePath(testingMojo.getMainBuildPath(), jdkHome);
        ResolvePathResult testClassesResult = resolvePath(testingMojo.getTestClassesDirectory(), jdkHome);
        // MODULEDESCRIPTOR means the location holds an explicit module descriptor, not a name
        // derived another way, so only real modules trigger module path handling.
        boolean mainBuildIsModule = mainBuildPathResult.getModuleNameSource() == ModuleNameSource.MODULEDESCRIPTOR;
        boolean testClassesIsModule = testClassesResult.getModuleNameSource() == ModuleNameSource.MODULEDESCRIPTOR;

        boolean useModulePath = effectiveJvm.isJava9AtLeast() && testingMojo.useModulePath() && (mainBuildIsModule || testClassesIsModule);

        if (!useModulePath) {
            return new ModularityConfig(classpath, Collections.emptyList(), Collections.emptyList());
        }

        // Test classes that are themselves a module put the whole classpath on the module path,
        // leave the class path empty and add the test module as a root.
        if (testClassesIsModule) {
            List<String> addModulesArgs = new ArrayList<>();
            addModulesArgs.add("--add-modules");
            addModulesArgs.add(testClassesResult.getModuleDescriptor().name());

            return new ModularityConfig(Collections.emptyList(), classpath, addModulesArgs);
        }

        // Only the main output is a module, so the locator splits the classpath by what the main
        // descriptor needs, including static requirements and all service providers.
        ResolvePathsRequest resolvePathRequest = ResolvePathsRequest.ofPaths(classpath)
            .setIncludeAllProviders(true)
            .setJdkHome(jdkHome.toPath())
            .setIncludeStatic(true)
            .setModuleDescriptor(mainBuildPathResult.getModuleDescriptor());

        ResolvePathsResult pathsResult = locationManager.resolvePaths(resolvePathRequest);
        String moduleName = mainBuildPathResult.getModuleDescriptor().name();

        List<String> jvmArgs = new ArrayList<>();
        jvmArgs.add("--patch-module");
        // Test classes are patched into the main module. Backslashes are doubled, so
        // C:\b\test-classes becomes C:\\b\\test-classes.
        jvmArgs.add(moduleName + "=" + testingMojo.getTestClassesDirectory().getAbsolutePath().replace("\\", "\\\\"));
        jvmArgs.add("--add-modules");
        jvmArgs.add(moduleName);
        jvmArgs.add("--add-reads");
        // Lets the patched module read the unnamed module, where the class path entries, such as
        // test libraries, end up.
        jvmArgs.add(moduleName + "=ALL-UNNAMED");

        for (String testClassName : selectedTestClassesNames) {
            int lastDot = testClassName.lastIndexOf('.');
            // A class with no dot, i.e. one in the unnamed package, has no package to export and is
            // skipped. Several selected classes in the same package each add an identical
            // --add-exports pair, so repeats are expected.
            if (lastDot == -1) {
                continue;
            }
            // For com.foo.BarTest in module app this adds "--add-exports" and
            // "app/com.foo=ALL-UNNAMED", opening the test's package to the class path.
            String packageName = testClassName.substring(0, lastDot);
            jvmArgs.add("--add-exports");
            jvmArgs.add(moduleName + "/" + packageName + "=ALL-UNNAMED");
        }

        // The module path is the key set of the resolved module path map, i.e. the paths
        // themselves.
        return new ModularityConfig(pathsResult.getClasspathElements(), pathsResult.getModulepathElements().keySet(), jvmArgs);
    }

    /**
     * Resolves one file or directory against the given JDK home so its module name and descriptor
     * can be read.
     */
    private ResolvePathResult resolvePath(File path, File javaHome) throws IOException {
        return locationManager.resolvePath(ResolvePathRequest.ofFile(path).setJdkHome(javaHome));
    }

    /**
     * Order is fixed: system properties as -D flags, then argLine, then the debug fork argument,
     * then -ea when assertions are on, and finally the module flags.
     */
    private static List<String> buildJvmArguments(TestingMojo testingMojo, ExecutionContext execution, ModularityConfig modularityConfig) throws Exception {
        Map<String, String> systemProperties = testingMojo.setupProperties();
        List<String> jvmArguments = new ArrayList<>(toSystemPropertyArgs(systemProperties));
        jvmArguments.addAll(parseArgLine(execution, testingMojo.getArgLine()));
        jvmArguments.addAll(parseArgLine(execution, testingMojo.getEffectiveDebugForkedProcess()));

        if (testingMojo.effectiveIsEnableAssertions()) {
            jvmArguments.add("-ea");
        }

        jvmArguments.addAll(modularityConfig.extraJvmArgs);

        return jvmArguments;
    }

    /**
     * A null value becomes empty. All whitespace, including newlines, turns into spaces, then
     * @{name} placeholders are replaced from project properties and the line is split honouring
     * quotes. For example, "-Xmx@{heap}\n-ea" with heap=512m gives ["-Xmx512m", "-ea"]. A parse
     * error from translateCommandline propagates and createConfiguration wraps it.
     */
    private static List<String> parseArgLine(ExecutionContext execution, @Nullable String propertyValue) throws Exception {
        return Arrays.asList(
            CommandLineUtils.translateCommandline(
                substituteProperties(
                    CharMatcher.whitespace().replaceFrom(Strings.nullToEmpty(propertyValue), ' '),
                    execution.getProject().getProperties()
                )
            )
        );
    }

    /**
     * Only the @{name} form is replaced and unknown names are left in place. The presence check
     * uses the original text, so a token introduced by an earlier replacement is replaced only if
     * it also appeared originally.
     */
    private static String substituteProperties(String unprocessed, Properties props) {
        String processed = unprocessed;
        for (String name : props.stringPropertyNames()) {
            String src = "@{" + name + "}";
            if (unprocessed.contains(src)) {
                processed = processed.replace(src, props.getProperty(name, ""));
            }
        }
        return processed;
    }

    /**
     * A null map yields no arguments; otherwise one argument per entry in the map's iteration
     * order.
     */
    private static List<String> toSystemPropertyArgs(@Nullable Map<String, String> systemProperties) {
        if (systemProperties == null) {
            return Collections.emptyList();
        }
        return systemProperties.entrySet()
            .stream()
            .map(TestDistributionExecutionBuilder::toSystemPropertyArg)
            .collect(Collectors.toList());
    }

    /**
     * A null value gives a bare flag such as -Dflag; otherwise -Dkey=value with no quoting, since
     * each argument stays a separate list element.
     */
    private static String toSystemPropertyArg(Map.Entry<String, String> property) {
        Object value = property.getValue();
        if (value == null) {
            return "-D" + property.getKey();
        }
        return "-D" + property.getKey() + "=" + value;
    }

    private static Set<String> getExcludedEnvironmentVariables(TestingMojo testingMojo) {
        // A LinkedHashSet keeps the configured order and drops repeated names.
        return new LinkedHashSet<>(Arrays.asList(testingMojo.getExcludedEnvironmentVariables()));
    }

    /**
     * Three named roots are recorded: the execution root, the project directory and the local
     * repository. Inputs come from the cache input file properties, and outputs from output
     * properties that name a file, marked as directories when their tree type is DIRECTORY.
     */
    protected WorkspaceOptions createSnapshotSpec(ExecutionContext execution, CacheProperties cacheProperties) {
        WorkspaceOptions.NamedRoot executionRoot = WorkspaceOptions.NamedRoot.of("executionRoot", Paths.get(execution.getSession().getExecutionRootDirectory()));
        WorkspaceOptions.NamedRoot projectDir = WorkspaceOptions.NamedRoot.of("projectDir", execution.getProject().getBasedir().toPath());
        WorkspaceOptions.NamedRoot mavenLocal = WorkspaceOptions.NamedRoot.of("mavenLocal", Paths.get(execution.getSession().getLocalRepository().getBasedir()));
        List<Path> inputPaths = cacheProperties.getInputFileProperties().stream()
            .flatMap(this::inputFilePaths)
            .collect(Collectors.toList());
        List<WorkspaceOptions.OutputPath> outputDirectories = cacheProperties.getOutputProperties().stream()
            .filter(prop -> prop.getFile() != null)
            .map(prop -> WorkspaceOptions.OutputPath.of(prop.getFile().toPath(), prop.getTreeType() == TreeType.DIRECTORY))
            .collect(Collectors.toList());

        return WorkspaceOptions.of(
            ImmutableList.of(executionRoot, projectDir, mavenLocal),
            inputPaths,
            Collections.emptyList(),
            outputDirectories
        );
    }

    /**
     * Without include or exclude patterns the configured roots are returned as they are,
     * directories included. With patterns each root is snapshotted with those filters and only the
     * regular files found are returned.
     */
    private Stream<Path> inputFilePaths(CacheProperties.InputFileProperty prop) {
        if (prop.getIncludes().isEmpty() && prop.getExcludes().isEmpty()) {
            return prop.getFiles().stream().map(File::toPath);
        }

        return prop.getFiles().stream()
            .map(inputRoot -> fileSystemSnapshotter.snapshot(inputRoot, prop.getIncludes(), prop.getExcludes()))
            .flatMap(TestDistributionExecutionBuilder::listRegularFiles);
    }

    /**
     * Visits the whole snapshot, never stopping early, and keeps only regular files as absolute
     * paths; directories and missing entries are skipped. The paths are collected eagerly before
     * the stream is returned.
     */
    private static Stream<Path> listRegularFiles(FileSystemSnapshot fileSystemSnapshot) {
        Stream.Builder<Path> paths = Stream.builder();

        fileSystemSnapshot.accept(fileSnapshot -> {
            if (fileSnapshot.getType() == FileType.RegularFile) {
                paths.add(Paths.get(fileSnapshot.getAbsolutePath()));
            }
            return SnapshotVisitResult.CONTINUE;
        });
        return paths.build();
    }

    /**
     * When distribution is disabled the configured maxLocalExecutors is ignored and the mojo's
     * effective fork count is used.
     */
    private static int getLocalExecutorCount(TestingMojo testingMojo, TestDistributionGoalConfiguration configuration) {
        if (configuration.isEnabled()) {
            return ObjectUtils.firstNonNull(configuration.getMaxLocalExecutors(), testingMojo.getEffectiveForkCount());
        } else {
            return testingMojo.getEffectiveForkCount();
        }
    }

    @Nullable
    private static Long getForkReuseLimit(TestingMojo testingMojo) {
        // Null means forks are reused without limit; 1 means each fork handles one unit of work
        // before being replaced.
        return testingMojo.isReuseForks() ? null : 1L;
    }

    TestRetryConfig getRerunFailingTestsPolicy(TestingMojo testingMojo) {
        // The mojo's rerun count becomes the maximum number of retries; normalized may adjust the
        // values it is given.
        int maxRetries = testingMojo.getRerunFailingTestsCount();
        return TestRetryConfig.normalized(maxRetries, 0, true);
    }

    /**
     * Carries the three results of buildModularityConfig. In every case either the class path or
     * the module path is empty, except when the module locator splits entries between them.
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
