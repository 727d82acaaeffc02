/*
 * Turns a test goal's configuration and build context into an ExecutionRequest for distributed
 * test runs. createExecutionRequest is the entry point: buildRequest gathers the discovered test
 * classes and filters, the fork options (Java executable, class and module paths, JVM arguments,
 * environment), the workspace roots with input and output files, the executor limits and the retry
 * settings. Module-path handling decides between plain classpath, an all-modular test module, or
 * patching test classes into the main module. The three injected collaborators are shared by every
 * call and are not modified here, so one singleton instance serves all requests.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.broker.protocol.shared.subscription.SubscriptionId;
import com.torronix.enterprise.testdistribution.client.model.ExecutionRequest;
import com.torronix.enterprise.testdistribution.client.executor.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.javaexec.JavaExecutable;
import com.torronix.enterprise.testdistribution.launcher.javaexec.PathList;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestClassesSelected;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFilters;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RetryConfig;
import com.torronix.enterprise.version.Version;
import com.torronix.maven.common.execution.ExecutionContext;
import com.torronix.maven.common.jvm.JvmVersion;
import com.torronix.maven.common.jvm.JvmVersionDetector;
import com.torronix.maven.extension.internal.dep.com.google.common.base.CharMatcher;
import com.torronix.maven.extension.internal.dep.com.google.common.base.Splitter;
import com.torronix.maven.extension.internal.dep.com.google.common.base.Strings;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSet;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Streams;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.ObjectUtils;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.languages.java.jpms.LocationManager;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.languages.java.jpms.ResolvePathRequest;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.languages.java.jpms.ResolvePathResult;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.languages.java.jpms.ResolvePathsRequest;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.languages.java.jpms.ResolvePathsResult;
import com.torronix.maven.goal.internal.context.BuildContext;
import com.torronix.maven.goal.internal.properties.ExecutionProperties;
import com.torronix.maven.goal.internal.snapshot.FileSystemSnapshotter;
import com.torronix.maven.testdistribution.extension.config.JvmConfig;
import com.torronix.maven.testdistribution.extension.config.TestDistributionConfig;
import com.torronix.nullability.Nullable;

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
import java.util.TreeSet;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.a.c.g.y;
import org.apache.maven.plugin.MojoExecution;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.codehaus.plexus.util.StringUtils;
import org.codehaus.plexus.util.cli.CommandLineUtils;
import org.codehaus.plexus.util.xml.Xpp3Dom;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A singleton created by injection; it keeps no per-request state beyond its final collaborators.
 */
@Singleton
@SuppressFBWarnings(value = "SECPTI", justification = "Reading client-provided paths is intentional. It's a build tool after all :)")
public class TestDistributionRequestFactory {

    private static final Logger LOGGER = LoggerFactory.getLogger(TestDistributionRequestFactory.class);

    /**
     * Handed to ForkOptions unchanged as the token for the fork number, so it must stay the same
     * text as the Surefire property it names.
     */
    private static final String FORK_NUMBER_PLACEHOLDER = "${surefire.forkNumber}";

    /**
     * Configuration element names checked only by warnUnsupportedProperties; a match only triggers
     * a warning and never stops the build.
     */
    private static final Set<String> UNSUPPORTED_CONFIGURATION_PROPERTIES = ImmutableSet.of(
            "forkNode",
            "useSystemClassLoader",
            "enableProcessChecker",
            "forkedProcessExitTimeoutInSeconds",
            "junitArtifactName",
            "objectFactory",
            "suiteXmlFiles",
            "testNGArtifactName",
            "runOrder",
            "parallel",
            "parallelOptimized",
            "parallelTestsTimeoutForcedInSeconds",
            "parallelTestsTimeoutInSeconds",
            "perCoreThreadCount",
            "threadCount",
            "threadCountClasses",
            "threadCountMethods",
            "threadCountSuites",
            "useUnlimitedThreads",
            "shutdown",
            "useManifestOnlyJar");

    private final LocationManager locationManager;
    private final JvmVersionDetector jvmVersionDetector;
    private final FileSystemSnapshotter fileSystemSnapshotter;

    /**
     * All three collaborators are required: locationManager resolves module paths,
     * jvmVersionDetector probes the chosen java binary, and fileSystemSnapshotter expands filtered
     * input sets.
     */
    @Inject
    public TestDistributionRequestFactory(LocationManager locationManager, JvmVersionDetector jvmVersionDetector, FileSystemSnapshotter fileSystemSnapshotter) {
        this.locationManager = locationManager;
        this.jvmVersionDetector = jvmVersionDetector;
        this.fileSystemSnapshotter = fileSystemSnapshotter;
    }

    /**
     * Mojo failure and execution exceptions pass through unchanged so their messages reach the
     * user. Any other exception is wrapped in a MojoExecutionException, including the
     * UncheckedIOException from parsing configurationParameters, or a null working directory
     * caught by requireNonNull.
     */
    ExecutionRequest createExecutionRequest(TestDistributionConfig testingMojo, BuildContext context, TestDistributionGoalConfiguration goalConfiguration) throws MojoFailureException, MojoExecutionException {
        try {
            return buildRequest(testingMojo, context, goalConfiguration);
        } catch (MojoFailureException | MojoExecutionException e) {
            throw e;
        } catch (Exception e) {
            throw new MojoExecutionException("Failed to read mojo configuration", e);
        }
    }

    /**
     * Each part of the request is built from its own source: test selection and fork options from
     * the mojo config, workspace from the execution properties, timeouts and limits from the goal
     * configuration. The debugging check runs last so it can override the executor limits already
     * resolved.
     */
    private ExecutionRequest buildRequest(TestDistributionConfig testingMojo, BuildContext context, TestDistributionGoalConfiguration goalConfiguration) throws Exception {
        warnUnsupportedProperties(context.getExecution().getMojoExecution());

        String rootProjectName = getRootProjectName(context.getExecution());
        SubscriptionId subscriptionId = createSubscriptionId(context.getExecution());

        TestClassesSelected discoverTestsCommand = createDiscoverTestsCommand(testingMojo);

        // A null shutdown timeout falls back to the request default; for example 30 gives
        // Duration.ofSeconds(30).
        Duration forkedVMShutdownTimeout = Optional.ofNullable(goalConfiguration.getForkedVMShutdownTimeoutInSeconds()).map(Duration::ofSeconds).orElse(ExecutionRequest.DEFAULT_TIMEOUT);
        ForkOptions forkOptions = createForkOptions(testingMojo, context.getExecution(), forkedVMShutdownTimeout);
        WorkspaceOptions workspaceOptions = createWorkspaceOptions(context.getExecution(), context.getProperties());

        Duration waitTimeout = Optional.ofNullable(goalConfiguration.getWaitTimeoutInSeconds()).map(Duration::ofSeconds).orElse(TestDistributionDefaults.DEFAULT_WAIT_TIMEOUT);
        // Requirement strings are parsed and kept in a TreeSet, so duplicates collapse and the
        // order follows BuildRequirement's natural ordering, not the configured order.
        Set<BuildRequirement> requirements = goalConfiguration.getRequirements().stream().map(BuildRequirement::parse).collect(Collectors.toCollection(TreeSet::new));

        RetryConfig retryConfig = createRetryConfig(testingMojo);

        int maxLocalExecutors = resolveMaxLocalExecutors(testingMojo, goalConfiguration);
        // Null means forks are reused; 1 means a new fork for every test class.
        Long forkEvery = getForkEvery(testingMojo);
        Integer maxRemoteExecutors = goalConfiguration.getMaxRemoteExecutors();
        // Stays null when unset, unlike the two timeouts, which have defaults.
        Duration preferredMaxDuration = Optional.ofNullable(goalConfiguration.getPreferredMaxDurationInMillis()).map(Duration::ofMillis).orElse(null);

        // Debugging needs one known forked JVM, so the run is pinned to one local executor, no
        // remote executors and no fork limit. The zero check comes first, so an explicit
        // maxLocalExecutors of 0 fails rather than being silently raised to 1.
        if (isDebuggingEnabled(testingMojo)) {
            if (maxLocalExecutors == 0) {
                throw new MojoFailureException("maxLocalExecutors has to be greater than 0 in order to enable debugging");
            }
            context.getExecution().getLogger().info("Restricting execution to a single local partition to support debugging.");
            maxLocalExecutors = 1;
            maxRemoteExecutors = 0;
            forkEvery = null;
        }
        return ExecutionRequest.create(
                rootProjectName,
                subscriptionId,
                discoverTestsCommand,
                forkOptions,
                workspaceOptions,
                forkEvery,
                maxLocalExecutors,
                maxRemoteExecutors,
                preferredMaxDuration,
                null,
                waitTimeout,
                requirements,
                retryConfig,
                true);
    }

    /**
     * Only element presence is tested, not value. For example, a configuration with threadCount
     * and parallel gives the sorted, joined text parallel', 'threadCount, which the message wraps
     * in outer quotes.
     */
    private static void warnUnsupportedProperties(MojoExecution execution) {
        Xpp3Dom configuration = execution.getConfiguration();
        String unsupported = UNSUPPORTED_CONFIGURATION_PROPERTIES.stream()
                .filter(property -> configuration.getChild(property) != null)
                .sorted()
                .collect(Collectors.joining("', '"));
        if (!unsupported.isEmpty()) {
            LOGGER.warn("The following configuration properties are not supported by Gradle Enterprise Test Distribution and will be ignored: '" + unsupported + "'");
        }
    }

    /**
     * Any non-empty debugForkedProcess value, whatever its content, counts as enabled.
     */
    private static boolean isDebuggingEnabled(TestDistributionConfig testingMojo) {
        return StringUtils.isNotEmpty(testingMojo.getDebugForkedProcess());
    }

    /**
     * The subscription id is simply the execution context's toString, so it is only as distinct as
     * that string.
     */
    protected SubscriptionId createSubscriptionId(ExecutionContext execution) {
        return SubscriptionId.of(execution.toString());
    }

    /**
     * Uses the top-level project of the session, not the project being tested, so every module in
     * a reactor reports the same name.
     */
    protected String getRootProjectName(ExecutionContext execution) {
        return execution.getSession().getTopLevelProject().getName();
    }

    /**
     * Each scanned class name is selected explicitly; engine ids, tags and configuration
     * parameters narrow what runs inside those classes.
     */
    TestClassesSelected createDiscoverTestsCommand(TestDistributionConfig testingMojo) throws Exception {
        Set<String> selectedClassNames = scanTestClassNames(testingMojo);

        TestFilters testFilters = TestFilters.builder()
                .setIncludeEngines(parseEngineIds(testingMojo.calculateIncludeJUnit5Engines()))
                .setExcludeEngines(parseEngineIds(testingMojo.calculateExcludeJUnit5Engines()))
                .setIncludeTags(splitTags(testingMojo.getGroups()))
                .setExcludeTags(splitTags(testingMojo.getExcludedGroups()))
                .build();
        Map<String, String> configurationParameters = getConfigurationParameters(testingMojo);
        return TestClassesSelected.create(
                selectedClassNames,
                testFilters, configurationParameters);
    }

    /**
     * LinkedHashSet drops duplicate names while keeping the scanner's order; the scan runs again
     * whenever this is called, as resolveModularityConfig also does.
     */
    private static Set<String> scanTestClassNames(TestDistributionConfig testingMojo) throws Exception {
        return new LinkedHashSet<>(testingMojo.scanForTestClasses().getClasses());
    }

    /**
     * A null engine array means no engine filter, giving an empty list rather than null.
     */
    private static List<String> parseEngineIds(@Nullable String[] engineIds) {
        return engineIds == null
                ? Collections.emptyList()
                : Arrays.asList(engineIds);
    }

    /**
     * Tags are split on commas, trimmed, and empty entries dropped, so "a, b" yields "a" and "b". A
     * null group string means no tag filter.
     */
    private static List<String> splitTags(@Nullable String groups) {
        return groups == null
                ? Collections.emptyList()
                : Splitter.on(',').trimResults().omitEmptyStrings().splitToList(groups);
    }

    private static Map<String, String> getConfigurationParameters(TestDistributionConfig testingMojo) {
        Properties properties = testingMojo.getProperties();

        // The configurationParameters property holds properties-file text; when it is absent the
        // empty default yields an empty map.
        String configurationParameters = properties.getProperty("configurationParameters", "");
        return parseConfigurationParameters(configurationParameters);
    }

    /**
     * Properties.load parses the text, so both key=value and key:value lines work, and backslash
     * escapes and continuations are processed. For example, "a=1\nb=2" yields {a=1, b=2}. A
     * StringReader in practice does not raise an IOException, but it is still wrapped as
     * unchecked.
     */
    private static Map<String, String> parseConfigurationParameters(String configurationParameters) {
        try (StringReader reader = new StringReader(configurationParameters)) {
            Properties props = new Properties();
            props.load(reader);
            return props.stringPropertyNames().stream()
                    .collect(Collectors.toMap(Function.identity(), props::getProperty));
        } catch (IOException e) {
            throw new UncheckedIOException("Error reading configurationParameters", e);
        }
    }

    /**
     * The working directory must be set; requireNonNull throws here otherwise. Class and module
     * paths come from the same ModularityConfig, and createJvmArgs also uses it, so the paths
     * match their module flags.
     */
    ForkOptions createForkOptions(TestDistributionConfig testingMojo, ExecutionContext execution, Duration forkedVMShutdownTimeout) throws Exception {
        Map<String, String> explicitlyConfiguredEnvironmentVariables = testingMojo.getEnvironmentVariables();
        ModularityConfig modularityConfig = resolveModularityConfig(testingMojo, execution);

        return ForkOptions.create(
                resolveJavaExecutable(testingMojo),
                Objects.requireNonNull(testingMojo.getWorkingDirectory()).toPath(),
                PathList.of(modularityConfig.classpath),
                PathList.of(modularityConfig.modulepath),
                createJvmArgs(testingMojo, execution, modularityConfig),
                explicitlyConfiguredEnvironmentVariables,
                getExcludedEnvironmentVariables(testingMojo),
                FORK_NUMBER_PLACEHOLDER,
                forkedVMShutdownTimeout);
    }

    /**
     * The executable's own version is probed rather than assumed from the running JVM, so a
     * toolchain or jvm setting pointing at another JDK reports that JDK's version.
     */
    private JavaExecutable resolveJavaExecutable(TestDistributionConfig testingMojo) throws Exception {
        Path executablePath = testingMojo.getEffectiveJvm().calculateJvmExecutable();
        JvmVersion version = jvmVersionDetector.detect(JvmVersionDetector.ExecutableType.JAVA, executablePath.toString());
        return JavaExecutable.of(executablePath, version.getJavaVersion());
    }

    /**
     * Has three outcomes: everything on the classpath, everything on the module path with the test
     * module added, or the main module on the module path with test classes patched into it. The
     * plugin version check comes first and avoids any module resolution on older versions.
     */
    private ModularityConfig resolveModularityConfig(TestDistributionConfig testingMojo, ExecutionContext execution) throws Exception {
        List<Path> paths = Streams.stream(testingMojo.generateTestClasspath().toClasspath())
                .map(Paths::get)
                .collect(Collectors.toList());

        // Compares the version of the plugin running this execution. For example, 2.22.2 is below
        // 3.0.0-M5 and returns the classpath-only config.
        Version surefireVersion = Version.parse(execution.getMojoExecution().getVersion());
        if (!surefireVersion.isAtLeast(Version.parse("3.0.0-M5"))) {
            // module path support needs Surefire 3.0.0-M5 or later
            return new ModularityConfig(paths, Collections.emptyList(), Collections.emptyList());
        }

        JvmConfig jvm = testingMojo.getEffectiveJvm();
        File javaHome = jvm.getJdkHome();
        ResolvePathResult mainModule = resolveModulePath(testingMojo.getMainBuildPath(), javaHome);
        ResolvePathResult testModule = resolveModulePath(testingMojo.getTestClassesDirectory(), javaHome);

        // A module name source is present only when the directory resolved to a named module,
        // through a descriptor or otherwise.
        boolean hasMainModule = mainModule.getModuleNameSource() != null;
        boolean hasTestModule = testModule.getModuleNameSource() != null;

        boolean canUseModulePath = jvm.isJava9AtLeast()
                && testingMojo.useModulePath()
                && (hasMainModule || hasTestModule);

        if (!canUseModulePath) { // fall back to the plain classpath
            return new ModularityConfig(paths, Collections.emptyList(), Collections.emptyList());
        }

        // When the test classes form their own module, all paths go on the module path with no
        // classpath, and only that module is added; no patching or exports are needed.
        if (hasTestModule) {
            List<String> args = new ArrayList<>();
            args.add("--add-modules");
            args.add(testModule.getModuleDescriptor().name());

            return new ModularityConfig(Collections.emptyList(), paths, args);
        }

        // The main module's descriptor lets the location manager split the paths into module-path
        // entries it requires and classpath entries it does not.
        ResolvePathsRequest<Path> request = ResolvePathsRequest.ofPaths(paths)
                .setModuleDescriptor(mainModule.getModuleDescriptor())
                .setJdkHome(javaHome.toPath());

        ResolvePathsResult<Path> resolvedPaths = locationManager.resolvePaths(request);

        String moduleName = mainModule.getModuleDescriptor().name();

        List<String> args = new ArrayList<>();
        args.add("--patch-module");
        // Backslashes in the test classes path are doubled. For example, C:\p\tc becomes C:\\p\\tc
        // after the module name and equals sign.
        args.add(moduleName + "=" + testingMojo.getTestClassesDirectory().getAbsolutePath().replace("\\", "\\\\"));
        args.add("--add-modules");
        args.add(moduleName);
        // Reading ALL-UNNAMED lets the patched module see the test libraries that stay on the
        // classpath.
        args.add("--add-reads");
        args.add(moduleName + "=ALL-UNNAMED");

        // Every scanned test class's package is exported to the unnamed module so the classpath
        // test framework can reach it reflectively. A class with no dot sits in the default
        // package, which has nothing to export, so it is skipped; duplicate exports for classes
        // sharing a package are emitted repeatedly.
        for (String klass : scanTestClassNames(testingMojo)) {
            int dot = klass.lastIndexOf('.');
            if (dot == -1) {
                continue;
            }
            String exported = klass.substring(0, dot);
            args.add("--add-exports");
            args.add(moduleName + "/" + exported + "=ALL-UNNAMED");
        }

        // Only the keys of the module-path map are used, as paths; the module names it also holds
        // are dropped.
        return new ModularityConfig(resolvedPaths.getClasspathElements(), resolvedPaths.getModulepathElements().keySet(), args);
    }

    /**
     * The JDK home is passed with each request so the module descriptor is resolved against the
     * JDK the tests will run on.
     */
    private ResolvePathResult resolveModulePath(File path, File javaHome) throws IOException {
        return locationManager.resolvePath(ResolvePathRequest.ofFile(path).setJdkHome(javaHome));
    }

    /**
     * The order of arguments is fixed: system properties, then argLine, then debug options, then
     * -ea, then the module flags. Later arguments come after earlier ones on the forked command
     * line.
     */
    private static List<String> createJvmArgs(TestDistributionConfig testingMojo, ExecutionContext execution, ModularityConfig modularityConfig) throws Exception {
        Map<String, String> systemProperties = testingMojo.setupProperties();

        List<String> jvmArgs = new ArrayList<>(systemPropertiesToArgs(systemProperties));
        jvmArgs.addAll(parseArgLine(execution, testingMojo.getArgLine()));
        jvmArgs.addAll(parseArgLine(execution, testingMojo.getEffectiveDebugForkedProcess()));
        if (testingMojo.effectiveIsEnableAssertions()) {
            jvmArgs.add("-ea");
        }
        jvmArgs.addAll(modularityConfig.extraJvmArgs);
        return jvmArgs;
    }

    private static List<String> parseArgLine(ExecutionContext execution, @Nullable String propertyValue) throws Exception {
        // Tabs and line breaks become spaces first, so a multi-line argLine from XML splits like
        // one line; a null value becomes the empty string.
        String argLine = CharMatcher.whitespace().replaceFrom(Strings.nullToEmpty(propertyValue), ' ');
        String interpolatedArgLine = interpolateProperties(argLine, execution.getProject().getProperties());

        // Splitting honours quotes, so "-Dx=a b" in quotes stays one argument.
        String[] splitArgLine = CommandLineUtils.translateCommandline(interpolatedArgLine);
        return Arrays.asList(splitArgLine);
    }

    /**
     * Replaces @{key} forms with project property values, leaving ${...} forms untouched. For
     * example, "@{agent} -Xmx1g" with agent=-javaagent:a.jar becomes "-javaagent:a.jar -Xmx1g".
     * Placeholders for keys that are not defined remain as written.
     */
    private static String interpolateProperties(String unprocessed, Properties props) {
        String interpolated = unprocessed;
        for (String key : props.stringPropertyNames()) {
            String field = "@{" + key + "}";
            // The check runs against the original text, so a placeholder that appears only inside
            // another property's substituted value is not replaced.
            if (unprocessed.contains(field)) {
                interpolated = interpolated.replace(field, props.getProperty(key, ""));
            }
        }
        return interpolated;
    }

    /**
     * A null map gives no arguments; otherwise the order follows the map's entry order.
     */
    private static List<String> systemPropertiesToArgs(@Nullable Map<String, String> systemProperties) {
        if (systemProperties == null) {
            return Collections.emptyList();
        }
        return systemProperties.entrySet().stream()
                .map(TestDistributionRequestFactory::toSystemPropertyArg)
                .collect(Collectors.toList());
    }

    /**
     * A null value gives a bare flag: key a with value b gives -Da=b, while a null value gives
     * -Da.
     */
    private static String toSystemPropertyArg(Map.Entry<String, String> property) {
        if (property.getValue() == null) {
            return "-D" + property.getKey();
        }
        return "-D" + property.getKey() + "=" + property.getValue();
    }

    /**
     * Duplicates in the excluded variable names collapse, and first-seen order is kept.
     */
    private static Set<String> getExcludedEnvironmentVariables(TestDistributionConfig testingMojo) {
        return new LinkedHashSet<>(Arrays.asList(testingMojo.calculateExcludedEnvironmentVariables()));
    }

    /**
     * Three named roots are declared: execution root, project base directory and the local
     * repository base directory. Inputs are expanded into concrete paths, and only outputs with a
     * file become declared outputs.
     */
    protected WorkspaceOptions createWorkspaceOptions(ExecutionContext execution, ExecutionProperties properties) {
        WorkspaceOptions.WorkspaceRoot sessionRoot = WorkspaceOptions.WorkspaceRoot.of("executionRoot", Paths.get(execution.getSession().getExecutionRootDirectory()));
        WorkspaceOptions.WorkspaceRoot projectDir = WorkspaceOptions.WorkspaceRoot.of("projectDir", execution.getProject().getBasedir().toPath());
        WorkspaceOptions.WorkspaceRoot mavenLocal = WorkspaceOptions.WorkspaceRoot.of("mavenLocal", Paths.get(execution.getSession().getLocalRepository().getBasedir()));

        List<Path> inputFiles = properties.getInputs().stream()
                .flatMap(this::collectInputPaths)
                .collect(Collectors.toList());

        // Output properties without a file are skipped; the boolean is true only for the DIRECTORY
        // tree type.
        List<WorkspaceOptions.DeclaredOutputFile> outputs = properties.getOutputs().stream()
                .filter(property -> property.getFile() != null)
                .map(property -> WorkspaceOptions.DeclaredOutputFile.of(
                        property.getFile().toPath(),
                        property.getType() == org.a.c.a.TreeType.DIRECTORY
                ))
                .collect(Collectors.toList());

        return WorkspaceOptions.create(ImmutableList.of(sessionRoot, projectDir, mavenLocal), inputFiles, Collections.emptyList(), outputs);
    }

    /**
     * With no include or exclude patterns, each configured file or directory is passed through
     * whole. Otherwise each one is snapshotted with the patterns and only regular-file entries are
     * kept, so a filtered directory becomes its matching files.
     */
    private Stream<Path> collectInputPaths(ExecutionProperties.PropertySet property) {
        if (property.getIncludes().isEmpty() && property.getExcludes().isEmpty()) {
            return property.getFiles().stream().map(File::toPath);
        }

        return property.getFiles().stream()
                .map(file -> fileSystemSnapshotter.snapshot(file, property.getIncludes(), property.getExcludes()))
                .flatMap(TestDistributionRequestFactory::collectRegularFiles);
    }

    /**
     * Paths are gathered into a builder during the visit. Each visited entry whose kind equals
     * RegularFile adds its path, and every entry returns CONTINUE so the whole snapshot is
     * visited.
     */
    private static Stream<Path> collectRegularFiles(org.a.c.g.k snapshot) {
        Stream.Builder<Path> files = Stream.builder();
        snapshot.a(snapshotEntry -> {
            if (snapshotEntry.e() == org.a.c.a.d.RegularFile) {
                files.add(Paths.get(snapshotEntry.a()));
            }
            return y.CONTINUE;
        });
        return files.build();
    }

    /**
     * A value set in the goal configuration wins; otherwise the effective fork count is used. For
     * example, goal value null and forkCount 4 gives 4.
     */
    private static int resolveMaxLocalExecutors(TestDistributionConfig testingMojo, TestDistributionGoalConfiguration configuration) {
        return ObjectUtils.firstNonNull(
                configuration.getMaxLocalExecutors(),
                testingMojo.getEffectiveForkCount());
    }

    /**
     * reuseForks true gives null, meaning no limit; false gives 1, so each test class gets its own
     * fork.
     */
    @Nullable
    private static Long getForkEvery(TestDistributionConfig testingMojo) {
        return testingMojo.isReuseForks() ? null : Long.valueOf(1L);
    }

    /**
     * Only the rerun count comes from the mojo; the second argument is always 0, and normalized
     * receives both.
     */
    RetryConfig createRetryConfig(TestDistributionConfig testingMojo) {
        return RetryConfig.normalized(testingMojo.getRerunFailingTestsCount(), 0);
    }

    /**
     * Carries the three results of module resolution together, so the paths and their matching JVM
     * flags are always produced by the same branch.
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
