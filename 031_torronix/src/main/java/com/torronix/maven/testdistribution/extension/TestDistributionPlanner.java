/*
 * Turns the configuration of a Maven test goal into a DistributionPlan that describes how its
 * tests are found, forked and spread across executors. createPlan delegates to buildPlan, which
 * gathers the root project name, a session id, a test discovery command, fork options, workspace
 * roots with input and output files, the wait timeout, requirements, retry settings and executor
 * limits, then passes them all to DistributionPlan.create. The injected JVM version detector is
 * used when building fork options, and the file system snapshotter is used when expanding input
 * file patterns. When debugging of the forked process is requested, the plan is narrowed to a
 * single local executor.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.testdistribution.common.base.protocol.session.SessionId;
import com.torronix.enterprise.testdistribution.planning.request.Requirement;
import com.torronix.enterprise.testdistribution.planning.request.DistributionPlan;
import com.torronix.enterprise.testdistribution.planning.workspace.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.execution.discovery.command.TestFilters;
import com.torronix.enterprise.testdistribution.execution.discovery.command.RetryConfiguration;
import com.torronix.maven.extension.internal.dep.com.google.common.base.CharMatcher;
import com.torronix.maven.extension.internal.dep.com.google.common.base.Splitter;
import com.torronix.maven.extension.internal.dep.com.google.common.base.Strings;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSet;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Streams;
import com.torronix.maven.testdistribution.extension.reporting.MavenTestConfiguration;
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
import java.util.Properties;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.filesystem.core.snapshot.SnapshotVisitResult;
import org.apache.maven.plugin.MojoExecution;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.codehaus.plexus.util.StringUtils;
import org.codehaus.plexus.util.cli.CommandLineUtils;
import org.codehaus.plexus.util.xml.Xpp3Dom;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One shared instance; its only fields are the two injected collaborators, so calls share no
 * per-build state.
 */
@Singleton
@SuppressFBWarnings(value = "SECPTI", justification = "Reading client-provided paths is intentional. It's a build tool after all :)")
public class TestDistributionPlanner {
    private static final Logger log = LoggerFactory.getLogger(TestDistributionPlanner.class);

    /**
     * Passed unchanged as the last argument of ForkOptions.of: a one-element set holding the
     * surefire fork-number placeholder text.
     */
    private final static Set<String> forkNumberProperty = Collections.singleton("${surefire.forkNumber}");
    /**
     * Names of goal configuration elements that the plan does not honour;
     * warnUnsupportedProperties checks the mojo's XML configuration against this set and logs
     * those present.
     */
    private final static Set<String> unsupportedProperties = ImmutableSet.of(
        "forkNode",
        "useSystemClassLoader",
        "enableProcessChecker",
        "excludedEnvironmentVariables",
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
        "useModulePath",
        "useManifestOnlyJar"
    );

    private final com.torronix.maven.common.jvm.JvmVersionDetector jvmVersionDetector;

    private final com.torronix.maven.buildcache.core.snapshot.FileSystemSnapshotter fileSystemSnapshotter;

    @Inject
    public TestDistributionPlanner(com.torronix.maven.common.jvm.JvmVersionDetector jvmVersionDetector,
                                   com.torronix.maven.buildcache.core.snapshot.FileSystemSnapshotter fileSystemSnapshotter) {
        this.jvmVersionDetector = jvmVersionDetector;
        this.fileSystemSnapshotter = fileSystemSnapshotter;
    }

    /**
     * Mojo failure and execution exceptions pass through unchanged so their messages reach Maven
     * as-is; any other exception from building the plan, checked or not, is wrapped in a
     * MojoExecutionException.
     */
    DistributionPlan createPlan(
        MavenTestConfiguration testingMojo,
        com.torronix.maven.buildcache.core.execution.GoalExecutionContext context,
        TestDistributionGoalConfiguration goalConfiguration
    ) throws MojoFailureException, MojoExecutionException {
        try {
            return buildPlan(testingMojo, context, goalConfiguration);
        } catch (MojoFailureException | MojoExecutionException e) {
            throw e;
        } catch (Exception e) {
            throw new MojoExecutionException("Failed to read mojo configuration", e);
        }
    }

    private DistributionPlan buildPlan(
        MavenTestConfiguration testingMojo,
        com.torronix.maven.buildcache.core.execution.GoalExecutionContext context,
        TestDistributionGoalConfiguration goalConfiguration
    ) throws Exception {
        warnUnsupportedProperties(context.getExecution().getMojoExecution());

        String rootProjectName = getRootProjectName(context.getExecution());

        SessionId subscriptionId = createSessionId(context.getExecution());

        com.torronix.enterprise.testdistribution.execution.discovery.command.DiscoverTestsCommand discoverTestsCommand = createDiscoverTestsCommand(testingMojo);
        com.torronix.enterprise.testdistribution.execution.fork.ForkOptions forkOptions = createForkOptions(testingMojo, context.getExecution());
        WorkspaceOptions workspaceOptions = createCacheOptions(context.getExecution(), context.getProperties());

        // A null setting falls back to the default; otherwise the value is read as seconds, e.g.
        // 90 becomes a 90-second duration.
        Duration waitTimeout = goalConfiguration.getWaitTimeoutInSeconds() == null
                               ? TestDistributionDefaults.DEFAULT_WAIT_TIMEOUT
                               : Duration.ofSeconds(goalConfiguration.getWaitTimeoutInSeconds());

        // Each configured requirement string becomes a Requirement; collecting into a set means
        // repeated entries appear once.
        Set<Requirement> requirements = goalConfiguration.getRequirements().stream()
                                                                  .map(Requirement::of)
                                                                  .collect(Collectors.toSet());
        RetryConfiguration retryConfig = createRetryConfig(testingMojo);

        int maxLocalExecutors = getMaxLocalExecutors(testingMojo, goalConfiguration);
        int maxPartitionSize = getMaxPartitionSize(testingMojo);
        Integer maxRemoteExecutors = goalConfiguration.getMaxRemoteExecutors();
        // Runs after getMaxLocalExecutors so that a limit already at 0 (e.g. an effective fork
        // count of 0) fails here instead of being quietly raised to 1; otherwise local executors
        // become 1, partition size 0 and remote executors 0.
        if (isDebugging(testingMojo)) {
            if (maxLocalExecutors == 0) {
                throw new MojoFailureException("maxLocalExecutors has to be greater than 0 in order to enable debugging");
            }
            context.getExecution().getLog().info("Restricting execution to a single local partition to support debugging.");
            maxLocalExecutors = 1;
            maxPartitionSize = 0;
            maxRemoteExecutors = 0;
        }

        return DistributionPlan.create(rootProjectName,
                                    subscriptionId,
                                    discoverTestsCommand,
                                    forkOptions,
                                    workspaceOptions,
                                    maxPartitionSize,
                                    maxLocalExecutors,
                                    maxRemoteExecutors,
                                    waitTimeout,
                                    requirements,
                                    retryConfig,
                                    true);
    }

    /**
     * Only the presence of an element is tested, not its value; matches are sorted so the message
     * is stable, and joined as a quoted list, e.g. 'parallel', 'threadCount'. With no matches
     * nothing is logged.
     */
    private static void warnUnsupportedProperties(MojoExecution execution) {
        Xpp3Dom configuration = execution.getConfiguration();
        String unsupported = unsupportedProperties.stream()
                                                  .filter(property -> configuration.getChild(property) != null)
                                                  .sorted()
                                                  .collect(Collectors.joining("', '"));
        if (!unsupported.isEmpty()) {
            log.warn("The following " + "configuration properties are not supported by Gradle Enterprise Test Distribution and will be ignored: " + "'" + unsupported + "'");
        }
    }

    /**
     * Uses the raw debugForkedProcess value, while createJvmArgs adds the effective debug
     * arguments; any non-empty value here triggers the single-partition restriction.
     */
    private static boolean isDebugging(MavenTestConfiguration testingMojo) {
        return StringUtils.isNotEmpty(testingMojo.getDebugForkedProcess());
    }

    /**
     * The id is whatever the execution context's toString yields; protected so subclasses can
     * supply a different id.
     */
    protected SessionId createSessionId(com.torronix.maven.common.mojo.MojoExecutionContext execution) {
        return SessionId.of(execution.toString());
    }

    /**
     * Uses the name of the session's top-level project, not of the project running this goal.
     */
    protected String getRootProjectName(com.torronix.maven.common.mojo.MojoExecutionContext execution) {
        return execution.getSession().getTopLevelProject().getName();
    }

    /**
     * Combines the scanned test classes, include and exclude tag filters from groups and
     * excludedGroups, and the configuration parameters into one discovery command.
     */
    com.torronix.enterprise.testdistribution.execution.discovery.command.DiscoverTestsCommand createDiscoverTestsCommand(MavenTestConfiguration testingMojo)
        throws Exception {

        Set<String> selectedClassNames = scanTestClassNames(testingMojo);
        TestFilters testFilters = TestFilters.builder()
                                                             .setIncludeTags(splitGroups(testingMojo.getGroups()))
                                                             .setExcludeTags(splitGroups(testingMojo.getExcludedGroups()))
                                                             .build();

        Map<String, String> configurationParameters = getConfigurationParameters(testingMojo);

        return com.torronix.enterprise.testdistribution.execution.discovery.command.DiscoverTestsCommand.create(selectedClassNames, testFilters, configurationParameters);
    }

    /**
     * LinkedHashSet keeps the scanner's order while dropping repeated class names.
     */
    private static Set<String> scanTestClassNames(MavenTestConfiguration testingMojo) throws Exception {
        return new LinkedHashSet<>(testingMojo.scanForTestClasses().getClasses());
    }

    private static Collection<String> splitGroups(@Nullable String groups) {
        // A null group string means no tag filter; otherwise entries are split on commas, trimmed,
        // and empty entries are dropped.
        return groups == null ? Collections.emptyList() : Splitter.on(',').trimResults().omitEmptyStrings().splitToList(groups);
    }

    /**
     * A missing property is read as an empty string, which parses to an empty map.
     */
    private static Map<String, String> getConfigurationParameters(MavenTestConfiguration testingMojo) {
        Properties properties = testingMojo.getProperties();
        String configurationParameters = properties.getProperty("configurationParameters", "");

        return parseConfigurationParameters(configurationParameters);
    }

    // Parses the configuration parameters in java.util.Properties format
    private static Map<String, String> parseConfigurationParameters(String configurationParameters) {
        try (StringReader reader = new StringReader(configurationParameters)) {
            Properties props = new Properties();
            props.load(reader);
            // Only string-valued keys are kept; with Properties syntax, text such as "a=1" and
            // "b=2" on separate lines yields {a=1, b=2}, and a key given twice keeps its last
            // value because load overwrites.
            return props.stringPropertyNames().stream().collect(Collectors.toMap(Function.identity(), props::getProperty));
        } catch (IOException e) {
            // This exception should only ever happen if the StringReader throws it - which it doesn't
            throw new UncheckedIOException("Error reading configurationParameters", e);
        }
    }

    /**
     * Combines the detected Java executable, the mojo's working directory, the test classpath, the
     * assembled JVM arguments and the environment variables into one set of fork options.
     */
    com.torronix.enterprise.testdistribution.execution.fork.ForkOptions createForkOptions(
        MavenTestConfiguration testingMojo,
        com.torronix.maven.common.mojo.MojoExecutionContext execution
    ) throws Exception {
        Map<String, String> environment = testingMojo.getEnvironmentVariables();
        return com.torronix.enterprise.testdistribution.execution.fork.ForkOptions.of(createJvmInfo(testingMojo),
                                                          testingMojo.getWorkingDirectory().toPath(),
                                                          createClasspath(testingMojo),
                                                          createJvmArgs(testingMojo, execution),
                                                          environment,
                                                          forkNumberProperty);
    }

    /**
     * The executable path comes from the mojo's effective JVM and its version from the injected
     * detector; any failure propagates to createPlan for wrapping.
     */
    private com.torronix.enterprise.testdistribution.execution.fork.JavaExecutable createJvmInfo(MavenTestConfiguration testingMojo) throws Exception {
        Path executablePath = testingMojo.getEffectiveJvm().calculateJvmExecutable();
        com.torronix.maven.common.jvm.JvmVersion version = jvmVersionDetector.detect(com.torronix.maven.common.jvm.JvmVersionDetector.Type.JAVA, executablePath.toString());

        return com.torronix.enterprise.testdistribution.execution.fork.JavaExecutable.of(executablePath, version.getVersion());
    }

    /**
     * Each classpath string is turned into a Path lazily; the Iterable handed to Classpath.of is
     * backed by this one stream, so it yields its elements on the first iteration only.
     */
    private static com.torronix.enterprise.testdistribution.execution.fork.Classpath createClasspath(MavenTestConfiguration testingMojo) {
        Stream<Path> classpathElements = Streams.stream(testingMojo.generateTestClasspath().toClasspath())
                                                .map(element -> Paths.get(element));
        return com.torronix.enterprise.testdistribution.execution.fork.Classpath.of(classpathElements::iterator);
    }

    /**
     * Argument order is fixed: system properties, then argLine, then the effective debug
     * arguments, with -ea appended last when assertions are enabled.
     */
    private static List<String> createJvmArgs(MavenTestConfiguration testingMojo, com.torronix.maven.common.mojo.MojoExecutionContext execution)
        throws Exception {
        Map<String, String> systemProperties = testingMojo.setupProperties();
        List<String> jvmArgs = new ArrayList<String>(toSystemPropertyArgs(systemProperties));

        jvmArgs.addAll(parseArgLine(execution, testingMojo.getArgLine()));
        jvmArgs.addAll(parseArgLine(execution, testingMojo.getEffectiveDebugForkedProcess()));

        if (testingMojo.effectiveIsEnableAssertions()) {
            jvmArgs.add("-ea");
        }
        return jvmArgs;
    }

    private static List<String> parseArgLine(com.torronix.maven.common.mojo.MojoExecutionContext execution, @Nullable String propertyValue) throws Exception {
        // Tabs, newlines and other whitespace become single spaces so a multi-line argLine splits
        // like one line; a null value becomes empty and so yields no arguments.
        String argLine = CharMatcher.whitespace().replaceFrom(Strings.nullToEmpty(propertyValue), ' ');
        String interpolatedArgLine = interpolateProperties(argLine, execution.getProject().getProperties());
        // Splitting follows shell-like quoting, so a quoted value containing spaces stays one
        // argument.
        String[] splitArgLine = CommandLineUtils.translateCommandline(interpolatedArgLine);
        return Arrays.asList(splitArgLine);
    }

    /**
     * Replaces @{key} placeholders with project properties, e.g. "@{agent} -Xmx1g" with
     * agent=-javaagent:x.jar becomes "-javaagent:x.jar -Xmx1g"; placeholders without a matching
     * property remain as literal text.
     */
    private static String interpolateProperties(String unprocessed, Properties props) {
        String interpolated = unprocessed;
        for (String key : props.stringPropertyNames()) {
            String field = "@{" + key + "}";
            if (unprocessed.contains(field)) {
                interpolated = interpolated.replace(field, props.getProperty(key, ""));
            }
        }
        return interpolated;
    }

    /**
     * A null map produces no arguments rather than failing.
     */
    private static List<String> toSystemPropertyArgs(@Nullable Map<String, String> systemProperties) {
        if (systemProperties == null) {
            return Collections.<String>emptyList();
        } else {
            return systemProperties.entrySet().stream().map(TestDistributionPlanner::toJvmArg).collect(Collectors.toList());
        }
    }

    /**
     * A null value gives a bare flag such as -Dfoo; otherwise ("foo", "bar") becomes -Dfoo=bar.
     */
    private static String toJvmArg(Map.Entry<String, String> property) {
        if (property.getValue() == null) {
            return "-D" + property.getKey();
        } else {
            return "-D" + property.getKey() + "=" + property.getValue();
        }
    }

    /**
     * Declares three named roots (the session's execution root, the project base directory and the
     * local repository base directory), flattens the input file properties to concrete paths and
     * maps output files to outputs.
     */
    protected WorkspaceOptions createCacheOptions(
        com.torronix.maven.common.mojo.MojoExecutionContext execution,
        com.torronix.maven.buildcache.core.inputs.GoalProperties properties
    ) {
        WorkspaceOptions.Root sessionRoot = WorkspaceOptions.Root.of("executionRoot", Paths.get(execution.getSession().getExecutionRootDirectory()));
        WorkspaceOptions.Root projectDir = WorkspaceOptions.Root.of("projectDir", execution.getProject().getBasedir().toPath());
        WorkspaceOptions.Root mavenLocal = WorkspaceOptions.Root.of("mavenLocal", Paths.get(execution.getSession().getLocalRepository().getBasedir()));
        List<Path> inputFiles = properties.getInputFiles().stream().flatMap(this::collectInputPaths).collect(Collectors.toList());
        // Output properties without a file are dropped; the boolean passed to Output.of is true
        // only when the property's type is DIRECTORY.
        List<WorkspaceOptions.Output> outputs = properties.getOutputFiles().stream().filter(property -> property.getFile() != null)
                                                    .map(property -> WorkspaceOptions.Output.of(property.getFile().toPath(), property.getType() == org.filesystem.core.file.FileType.DIRECTORY))
                                                    .collect(Collectors.toList());
        return WorkspaceOptions.of(ImmutableList.of(sessionRoot, projectDir, mavenLocal), inputFiles, Collections.emptyList(), outputs);
    }

    /**
     * Without include or exclude patterns, the property's files are passed through as given,
     * directories included; with patterns, each file is snapshotted through the injected
     * snapshotter and only the matching regular files are kept.
     */
    private Stream<Path> collectInputPaths(com.torronix.maven.buildcache.core.inputs.GoalProperties.InputFilesProperty property) {
        if (property.getIncludes().isEmpty() && property.getExcludes().isEmpty()) {
            return property.getFiles().stream().map(File::toPath);
        } else {
            return property.getFiles().stream().map(file -> fileSystemSnapshotter.snapshot(file, property.getIncludes(), property.getExcludes()))
                                        .flatMap(TestDistributionPlanner::collectRegularFiles);
        }
    }

    /**
     * The visitor returns CONTINUE for every node so the whole snapshot is walked, adding absolute
     * paths of regular-file entries only; directories and other entry types contribute nothing.
     */
    private static Stream<Path> collectRegularFiles(org.filesystem.core.snapshot.FileSystemSnapshot snapshot) {
        Stream.Builder<Path> files = Stream.builder();
        snapshot.accept(node -> {
            if (node.getType() == org.filesystem.core.file.EntryType.RegularFile) {
                files.add(Paths.get(node.getAbsolutePath()));
            }
            return SnapshotVisitResult.CONTINUE;
        });
        return files.build();
    }

    /**
     * The result never exceeds the fork count: with forkCount 4, a configured 8 gives 4, a
     * configured 2 gives 2, and no setting gives 4.
     */
    private static int getMaxLocalExecutors(MavenTestConfiguration testingMojo, TestDistributionGoalConfiguration configuration) {
        int forkCount = testingMojo.getEffectiveForkCount();
        int maxLocalExecutors = configuration.getMaxLocalExecutors() == null ? forkCount : configuration.getMaxLocalExecutors();
        return Math.min(maxLocalExecutors, forkCount);
    }

    /**
     * Reusing forks maps to partition size 0, otherwise 1.
     */
    private static int getMaxPartitionSize(MavenTestConfiguration testingMojo) {
        return testingMojo.isReuseForks() ? 0 : 1;
    }

    /**
     * The mojo's rerun count for failing tests is passed with a second argument of 0 to
     * RetryConfiguration.normalized, which produces the final settings.
     */
    RetryConfiguration createRetryConfig(MavenTestConfiguration testingMojo) {
        return RetryConfiguration.normalized(testingMojo.getRerunFailingTestsCount(), 0);
    }
}
