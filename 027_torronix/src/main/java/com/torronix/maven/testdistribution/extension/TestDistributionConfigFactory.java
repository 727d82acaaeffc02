/*
 * Turns a test mojo's settings plus the build context into one TestExecutionRequest for
 * distributed test execution. create is the entry point: it calls buildConfiguration, which first
 * logs a warning for unsupported settings. It then gathers the parts in turn: the root project
 * name, a subscription id, the test discovery command, the fork options, the workspace options,
 * the timeout, the requirements, the retry settings and the executor limits. Debugging the forked
 * JVM overrides the limits last. Two injected services are used along the way: the Java version
 * detector when resolving the runtime, and the file snapshotter when expanding input file sets.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.testdistribution.broker.protocol.model.subscription.SubscriptionId;
import com.torronix.enterprise.testdistribution.common.fork.Classpath;
import com.torronix.enterprise.testdistribution.common.fork.ForkOptions;
import com.torronix.enterprise.testdistribution.common.fork.JvmRuntime;
import com.torronix.enterprise.testdistribution.common.discovery.command.DiscoverTestsCommand;
import com.torronix.enterprise.testdistribution.common.discovery.command.RetryConfig;
import com.torronix.enterprise.testdistribution.common.discovery.command.TestFilters;
import com.torronix.enterprise.testdistribution.client.workspace.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.client.request.TestExecutionRequest;
import com.torronix.enterprise.testdistribution.client.request.TestRequirement;
import com.torronix.maven.buildcache.internal.context.BuildContext;
import com.torronix.maven.buildcache.internal.snapshot.FileSystemSnapshotter;
import com.torronix.maven.buildcache.internal.properties.MojoProperties;
import com.torronix.maven.common.context.ExecutionContext;
import com.torronix.maven.common.jvm.JavaVersion;
import com.torronix.maven.common.jvm.JavaVersionDetector;
import com.torronix.maven.extension.internal.dep.com.google.common.base.CharMatcher;
import com.torronix.maven.extension.internal.dep.com.google.common.base.Splitter;
import com.torronix.maven.extension.internal.dep.com.google.common.base.Strings;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableMap;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Streams;
import com.torronix.maven.testdistribution.extension.mojo.TestingMojo;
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
import java.util.Properties;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.a.c.g.k;
import org.a.c.g.y;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.codehaus.plexus.util.StringUtils;
import org.codehaus.plexus.util.cli.CommandLineUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
@SuppressFBWarnings(value = "SECPTI", justification = "Reading client-provided paths is intentional. It's a build tool after all :)")
public class TestDistributionConfigFactory {

    private static final Logger logger = LoggerFactory.getLogger(TestDistributionConfigFactory.class);

    /**
     * Single-element immutable set passed unchanged as the last argument of every ForkOptions this
     * factory builds.
     */
    private static final Set<String> forkNumberPlaceholder = Collections.singleton("${surefire.forkNumber}");

    /**
     * Each predicate returns true while its property keeps the value it is checked against, and
     * false once it differs. For example, runOrder set to "random" fails its check, so
     * warnUnsupportedProperties names it. The map is immutable and built once, so each call runs
     * the same checks.
     */
    private static final Map<String, Predicate<TestingMojo>> unsupportedPropertyChecks = ImmutableMap.<String, Predicate<TestingMojo>>builder()
        .put("forkNode", t -> Objects.equals(t.calculateForkNode(), null))
        .put("useSystemClassLoader", t -> Objects.equals(t.isUseSystemClassLoader(), true))
        .put("enableProcessChecker", t -> Objects.equals(t.calculateEnableProcessChecker(), null))
        .put("excludedEnvironmentVariables", t -> Arrays.equals(t.calculateExcludedEnvironmentVariables(), new String[0]))
        .put("forkedProcessExitTimeoutInSeconds", t -> Objects.equals(t.getForkedProcessExitTimeoutInSeconds(), 30))
        .put("junitArtifactName", t -> Objects.equals(t.getJunitArtifactName(), "junit:junit"))
        .put("objectFactory", t -> Objects.equals(t.getObjectFactory(), null))
        .put("suiteXmlFiles", t -> Arrays.equals(t.getSuiteXmlFiles(), new File[0]))
        .put("testNGArtifactName", t -> Objects.equals(t.getTestNGArtifactName(), "org.testng:testng"))
        .put("runOrder", t -> Objects.equals(t.getRunOrder(), "filesystem"))
        .put("parallel", t -> Objects.equals(t.getParallel(), null))
        .put("parallelOptimized", t -> Objects.equals(t.isParallelOptimized(), true))
        .put("parallelTestsTimeoutForcedInSeconds", t -> Objects.equals(t.getParallelTestsTimeoutForcedInSeconds(), 0.0))
        .put("parallelTestsTimeoutInSeconds", t -> Objects.equals(t.getParallelTestsTimeoutInSeconds(), 0.0))
        .put("perCoreThreadCount", t -> Objects.equals(t.getPerCoreThreadCount(), true))
        .put("threadCount", t -> Objects.equals(t.getThreadCount(), 0))
        .put("threadCountClasses", t -> Objects.equals(t.getThreadCountClasses(), 0))
        .put("threadCountMethods", t -> Objects.equals(t.getThreadCountMethods(), 0))
        .put("threadCountSuites", t -> Objects.equals(t.getThreadCountSuites(), 0))
        .put("useUnlimitedThreads", t -> Objects.equals(t.getUseUnlimitedThreads(), false))
        .put("shutdown", t -> Objects.equals(t.getShutdown(), "exit"))
        .put("useModulePath", t -> Objects.equals(t.calculateUseModulePath(), true))
        .put("useManifestOnlyJar", t -> Objects.equals(t.isUseManifestOnlyJar(), true))
        .build();

    /**
     * Used only by resolveJavaRuntime to read the feature version of the forked JVM executable.
     */
    private final JavaVersionDetector jvmVersionDetector;
    /**
     * Used only by listFileSetPaths, and only for file sets that have include or exclude patterns.
     */
    private final FileSystemSnapshotter fileSystemSnapshotter;

    @Inject
    public TestDistributionConfigFactory(JavaVersionDetector jvmVersionDetector, FileSystemSnapshotter fileSystemSnapshotter) {
        this.jvmVersionDetector = jvmVersionDetector;
        this.fileSystemSnapshotter = fileSystemSnapshotter;
    }

    /**
     * Mojo failure and execution exceptions pass through unchanged so their messages reach the
     * build as they are. Any other exception, including the UncheckedIOException from
     * configuration parameter parsing, is wrapped as a MojoExecutionException with the cause kept.
     */
    TestExecutionRequest create(TestingMojo testingMojo, BuildContext context, TestDistributionGoalConfiguration goalConfiguration) throws MojoFailureException, MojoExecutionException {
        try {
            return buildConfiguration(testingMojo, context, goalConfiguration);
        } catch (MojoFailureException | MojoExecutionException e) {
            throw e;
        } catch (Exception e) {
            throw new MojoExecutionException("Failed to read mojo configuration", e);
        }
    }

    private TestExecutionRequest buildConfiguration(TestingMojo testingMojo, BuildContext context, TestDistributionGoalConfiguration goalConfiguration) throws Exception {
        // Warning happens before any other step, so it is logged even if a later step throws.
        warnUnsupportedProperties(testingMojo);
        String rootProjectName = getRootProjectName(context.getExecution());
        SubscriptionId subscriptionId = getSubscriptionId(context.getExecution());
        DiscoverTestsCommand discoverTestsCommand = createDiscoverTestsCommand(testingMojo);
        ForkOptions forkOptions = createForkOptions(testingMojo, context.getExecution());
        WorkspaceOptions workspaceOptions = createWorkspaceOptions(context.getExecution(), context.getProperties());
        // A null wait timeout from the goal configuration falls back to the shared default;
        // otherwise the whole seconds are converted to a Duration.
        Duration waitTimeout = goalConfiguration.getWaitTimeoutInSeconds() == null
            ? TestDistributionDefaults.DEFAULT_WAIT_TIMEOUT
            : Duration.ofSeconds(goalConfiguration.getWaitTimeoutInSeconds());
        // Collecting into a set means two requirement strings that create equal TestRequirement
        // values count once.
        Set<TestRequirement> requirements = goalConfiguration.getRequirements().stream().map(TestRequirement::create).collect(Collectors.toSet());
        RetryConfig retryConfig = createRetryConfig(testingMojo);

        int maxLocalExecutors = resolveMaxLocalExecutors(testingMojo, goalConfiguration);
        int maxPartitionSize = resolveMaxPartitionSize(testingMojo);
        // Stays nullable and is passed on as given unless debugging forces it to 0.
        Integer maxRemoteExecutors = goalConfiguration.getMaxRemoteExecutors();
        boolean parallelSupported = true;
        if (isForkedProcessDebugging(testingMojo)) {
            // Debugging needs at least one local executor. With 0 allowed, for example when the
            // effective fork count is 0, the run fails here instead of quietly running nothing
            // locally.
            if (maxLocalExecutors == 0) {
                throw new MojoFailureException("maxLocalExecutors has to be greater than 0 in order to enable debugging");
            }

            context.getExecution().getLogger().info("Restricting execution to a single local partition to support debugging.");
            // The three limits are overwritten together, so the values resolved above are replaced
            // whatever they were.
            maxLocalExecutors = 1;
            maxPartitionSize = 0;
            maxRemoteExecutors = 0;
        }
        return TestExecutionRequest.create(rootProjectName, subscriptionId, discoverTestsCommand, forkOptions, workspaceOptions, maxPartitionSize, maxLocalExecutors, maxRemoteExecutors, waitTimeout, requirements, retryConfig, parallelSupported);
    }

    private static void warnUnsupportedProperties(TestingMojo testingMojo) {
        // Names of failing checks are sorted and joined with "', '". With the quotes added around
        // them by the log message, two failures give 'parallel', 'runOrder'.
        String unsupported = unsupportedPropertyChecks.entrySet().stream()
            .filter(e -> !e.getValue().test(testingMojo))
            .map(Map.Entry::getKey)
            .sorted()
            .collect(Collectors.joining("', '"));

        if (!unsupported.isEmpty()) {
            logger.warn("The following configuration properties are not supported by Gradle Enterprise Test Distribution and will be ignored: '" + unsupported + "'");
        }
    }

    private static boolean isForkedProcessDebugging(TestingMojo testingMojo) {
        // Any non-empty debugForkedProcess value counts as debugging; null and "" do not.
        return StringUtils.isNotEmpty(testingMojo.getDebugForkedProcess());
    }

    protected SubscriptionId getSubscriptionId(ExecutionContext execution) {
        // Built from the execution context's string form. The method is protected, so a subclass
        // can supply a different id.
        return SubscriptionId.create(execution.toString());
    }

    protected String getRootProjectName(ExecutionContext execution) {
        return execution.getSession().getTopLevelProject().getName();
    }

    DiscoverTestsCommand createDiscoverTestsCommand(TestingMojo testingMojo) throws Exception {
        // LinkedHashSet drops duplicate class names and keeps the order the scan returned them in.
        Set<String> selectedClassNames = scanTestClassNames(testingMojo);
        TestFilters testFilters = TestFilters.builder()
            .setIncludeTags(splitTags(testingMojo.getGroups()))
            .setExcludeTags(splitTags(testingMojo.getExcludedGroups()))
            .build();
        Map<String, String> configurationParameters = getConfigurationParameters(testingMojo);
        return DiscoverTestsCommand.create(selectedClassNames, testFilters, configurationParameters);
    }

    private static Set<String> scanTestClassNames(TestingMojo testingMojo) throws Exception {
        return new LinkedHashSet<>(testingMojo.scanForTestClasses().getClasses());
    }

    /**
     * A null value yields no tags. The split trims and drops empty entries, so "a, b" gives "a"
     * and "b".
     */
    private static Collection<String> splitTags(@Nullable String groups) {
        return groups == null
            ? Collections.emptyList()
            : Splitter.on(',').trimResults().omitEmptyStrings().splitToList(groups);
    }

    private static Map<String, String> getConfigurationParameters(TestingMojo testingMojo) {
        Properties properties = testingMojo.getProperties();
        // The whole "configurationParameters" entry of the mojo properties is read as one string
        // in properties-file format. When it is absent, the empty string yields an empty map.
        String configurationParameters = properties.getProperty("configurationParameters", "");
        return parseConfigurationParameters(configurationParameters);
    }

    private static Map<String, String> parseConfigurationParameters(String configurationParameters) {
        try {
            try (StringReader reader = new StringReader(configurationParameters)) {
                Properties props = new Properties();
                props.load(reader);
                // Each key appears once, and for a key repeated in the text the value loaded last
                // wins. For example, "a=1\na=2\nb=3" gives {a=2, b=3}.
                return props.stringPropertyNames().stream().collect(Collectors.toMap(Function.identity(), props::getProperty));
            }
        } catch (IOException e) {
            // StringReader input cannot fail to open, but load declares IOException, so it is
            // rethrown unchecked and later wrapped by create.
            throw new UncheckedIOException("Error reading configurationParameters", e);
        }
    }

    ForkOptions createForkOptions(TestingMojo testingMojo, ExecutionContext execution) throws Exception {
        // Environment variables are passed through unchanged, with no placeholder handling here.
        Map<String, String> environment = testingMojo.getEnvironmentVariables();

        return ForkOptions.create(
            resolveJavaRuntime(testingMojo),
            testingMojo.getWorkingDirectory().toPath(),
            createClasspath(testingMojo),
            createJvmArgs(testingMojo, execution),
            environment,
            forkNumberPlaceholder);
    }

    private JvmRuntime resolveJavaRuntime(TestingMojo testingMojo) throws Exception {
        Path executablePath = testingMojo.getEffectiveJvm().calculateJvmExecutable();
        // The detector is asked about the effective JVM executable path, so tests fork on the
        // configured JVM rather than the one running the build. Only the feature version, such as
        // 17, goes into the runtime.
        JavaVersion version = jvmVersionDetector.detect(JavaVersionDetector.JavaExecutableType.JAVA, executablePath.toString());
        return JvmRuntime.create(executablePath, version.getFeatureVersion());
    }

    private static Classpath createClasspath(TestingMojo testingMojo) {
        Stream<Path> classpathElements = Streams.stream(testingMojo.generateTestClasspath().toClasspath()).map(Paths::get);
        // The Iterable is backed by a single stream, so it can be iterated only once.
        return Classpath.of(classpathElements::iterator);
    }

    private static List<String> createJvmArgs(TestingMojo testingMojo, ExecutionContext execution) throws Exception {
        // setupProperties may return null; toSystemPropertyArgs turns that into no arguments.
        Map<String, String> systemProperties = testingMojo.setupProperties();
        // Argument order is system properties, then argLine, then debug arguments, then -ea when
        // assertions are enabled.
        List<String> jvmArgs = new ArrayList<>(toSystemPropertyArgs(systemProperties));
        jvmArgs.addAll(parseArgLine(execution, testingMojo.getArgLine()));
        jvmArgs.addAll(parseArgLine(execution, testingMojo.getEffectiveDebugForkedProcess()));
        if (testingMojo.effectiveIsEnableAssertions()) {
            jvmArgs.add("-ea");
        }
        return jvmArgs;
    }

    private static List<String> parseArgLine(ExecutionContext execution, @Nullable String propertyValue) throws Exception {
        // Tabs and newlines become spaces so a multi-line argLine splits like a single line. Null
        // becomes empty.
        String argLine = CharMatcher.whitespace().replaceFrom(Strings.nullToEmpty(propertyValue), ' ');
        String interpolatedArgLine = interpolateProperties(argLine, execution.getProject().getProperties());
        // Splitting honours quotes, so "-Dx='a b' -Xmx1g" yields two arguments.
        String[] splitArgLine = CommandLineUtils.translateCommandline(interpolatedArgLine);
        return Arrays.asList(splitArgLine);
    }

    private static String interpolateProperties(String unprocessed, Properties props) {
        String interpolated = unprocessed;
        // Only @{key} placeholders are replaced, using project properties; ${...} and unknown
        // @{...} text stays as written. For example, with bar=baz, "-Dfoo=@{bar}" becomes
        // "-Dfoo=baz".
        for (String key : props.stringPropertyNames()) {
            String field = "@{" + key + "}";
            // Presence is tested on the original text, so a placeholder introduced by a
            // substituted value is expanded only if that same placeholder was already in the
            // input.
            if (unprocessed.contains(field)) {
                interpolated = interpolated.replace(field, props.getProperty(key, ""));
            }
        }
        return interpolated;
    }

    private static List<String> toSystemPropertyArgs(@Nullable Map<String, String> systemProperties) {
        if (systemProperties == null) {
            return Collections.emptyList();
        }
        return systemProperties.entrySet().stream().map(TestDistributionConfigFactory::toSystemPropertyArg).collect(Collectors.toList());
    }

    private static String toSystemPropertyArg(Map.Entry<String, String> property) {
        // A null value yields a bare flag: key "x" with null gives "-Dx", and with "1" gives
        // "-Dx=1".
        if (property.getValue() == null) {
            return "-D" + property.getKey();
        }
        return "-D" + property.getKey() + "=" + property.getValue();
    }

    protected WorkspaceOptions createWorkspaceOptions(ExecutionContext execution, MojoProperties properties) {
        // Three named roots are always sent, in this fixed order: execution root directory,
        // project base directory and local repository base directory.
        WorkspaceOptions.NamedRoot sessionRoot = WorkspaceOptions.NamedRoot.create("executionRoot", Paths.get(execution.getSession().getExecutionRootDirectory()));
        WorkspaceOptions.NamedRoot projectDir = WorkspaceOptions.NamedRoot.create("projectDir", execution.getProject().getBasedir().toPath());
        WorkspaceOptions.NamedRoot mavenLocal = WorkspaceOptions.NamedRoot.create("mavenLocal", Paths.get(execution.getSession().getLocalRepository().getBasedir()));
        // Each input file set may expand into many paths; see listFileSetPaths.
        List<Path> inputFiles = properties.getInputs().stream().flatMap(this::listFileSetPaths).collect(Collectors.toList());
        // Output properties without a file are dropped. An output is marked as a directory only
        // when its type is TreeType.DIRECTORY.
        List<WorkspaceOptions.Output> outputs = properties.getOutputs().stream()
            .filter(property -> property.getFile() != null)
            .map(property -> WorkspaceOptions.Output.create(property.getFile().toPath(), property.getType() == org.a.c.a.TreeType.DIRECTORY))
            .collect(Collectors.toList());
        return WorkspaceOptions.create(ImmutableList.of(sessionRoot, projectDir, mavenLocal), inputFiles, Collections.emptyList(), outputs);
    }

    private Stream<Path> listFileSetPaths(MojoProperties.FileSetProperty property) {
        // With no patterns at all, the configured files are used as given, without touching the
        // file system.
        if (property.getIncludes().isEmpty() && property.getExcludes().isEmpty()) {
            return property.getFiles().stream().map(File::toPath);
        }
        // With patterns, each file is snapshotted with the property's includes and excludes, and
        // only regular-file entries become paths.
        return property.getFiles().stream()
            .map(file -> fileSystemSnapshotter.snapshot(file, property.getIncludes(), property.getExcludes()))
            .flatMap(TestDistributionConfigFactory::listRegularFiles);
    }

    private static Stream<Path> listRegularFiles(k snapshot) {
        Stream.Builder<Path> files = Stream.builder();
        // The callback adds a path for each entry whose e() equals RegularFile and returns
        // CONTINUE every time. The resulting stream holds those paths in callback order.
        snapshot.a(entry -> {
            if (entry.e() == org.a.c.a.d.RegularFile) {
                files.add(Paths.get(entry.a()));
            }
            return y.CONTINUE;
        });
        return files.build();
    }

    private static int resolveMaxLocalExecutors(TestingMojo testingMojo, TestDistributionGoalConfiguration configuration) {
        int forkCount = testingMojo.getEffectiveForkCount();
        // A configured limit can only lower the fork count, never raise it. With fork count 4:
        // null gives 4, 8 gives 4, 2 gives 2.
        int maxLocalExecutors = configuration.getMaxLocalExecutors() == null ? forkCount : configuration.getMaxLocalExecutors();
        return Math.min(maxLocalExecutors, forkCount);
    }

    private static int resolveMaxPartitionSize(TestingMojo testingMojo) {
        // Reused forks map to a partition size of 0; otherwise each partition size is 1.
        return testingMojo.isReuseForks() ? 0 : 1;
    }

    RetryConfig createRetryConfig(TestingMojo testingMojo) {
        // The rerun-failing-tests count is handed to RetryConfig.normalized together with a fixed
        // second argument of 0.
        return RetryConfig.normalized(testingMojo.getRerunFailingTestsCount(), 0);
    }
}
