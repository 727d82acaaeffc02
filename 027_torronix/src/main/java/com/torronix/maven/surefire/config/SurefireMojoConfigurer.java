/*
 * Declares which surefire mojo parameters feed the cache and how each is normalized. This applies
 * to any mojo whose class has the surefire base class as an ancestor and whose version the
 * test-framework check accepts. apply() reads parameter values through a Reflector and delegates
 * skip flags, directory checks, forking and environment, and argLine to helpers. It then lists
 * tracked properties, excluded ones, classpath inputs and nested reporter objects. The injected
 * java-version, JVM-argument and system-property helpers do the detailed work for the executable,
 * argLine and the system-property maps.
 */
package com.torronix.maven.surefire.config;

import com.torronix.maven.common.javaversion.JavaVersionDetector.ExecutableType;
import com.torronix.maven.mojo.property.ClassNameMatcher;
import com.torronix.maven.mojo.property.MojoContext;
import com.torronix.maven.mojo.property.ExecutionHook;
import com.torronix.maven.mojo.property.Reflector;
import com.torronix.maven.mojo.property.PropertyValue;
import com.torronix.maven.mojo.property.TestFramework;
import com.torronix.maven.cache.config.jvm.JavaVersionInputs;
import com.torronix.maven.cache.config.jvm.JvmArgumentProcessor;
import com.torronix.maven.cache.config.jvm.SystemPropertiesCollector;
import com.torronix.maven.caching.goal.CommandLine;
import com.torronix.maven.caching.goal.PredefinedNormalization;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSet;
import com.torronix.maven.extension.internal.dep.com.google.common.reflect.TypeToken;
import com.torronix.nullability.Nullable;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;

import org.apache.maven.artifact.Artifact;
import org.apache.maven.plugin.Mojo;
import org.apache.maven.project.MavenProject;
import org.apache.maven.toolchain.Toolchain;
import org.codehaus.plexus.util.StringUtils;

public class SurefireMojoConfigurer implements ExecutionHook {

  private static final String SUREFIRE_MOJO_CLASS = "org.apache.maven.plugin.surefire.AbstractSurefireMojo";

  /**
   * Reporter class names accepted for statelessTestsetReporter; any other implementation makes the
   * nested configuration fail. The two sets below play the same role for the console-output and
   * testset-info reporters.
   */
  private static final Set<String> STATELESS_REPORTERS = ImmutableSet.of(
      "org.apache.maven.plugin.surefire.extensions.SurefireStatelessReporter",
      "org.apache.maven.plugin.surefire.extensions.junit5.JUnit5Xml30StatelessReporter"
  );

  private static final Set<String> CONSOLE_OUTPUT_REPORTERS = ImmutableSet.of(
      "org.apache.maven.plugin.surefire.extensions.SurefireConsoleOutputReporter",
      "org.apache.maven.plugin.surefire.extensions.junit5.JUnit5ConsoleOutputReporter"
  );

  private static final Set<String> TESTSET_INFO_REPORTERS = ImmutableSet.of(
      "org.apache.maven.plugin.surefire.extensions.SurefireStatelessTestsetInfoReporter",
      "org.apache.maven.plugin.surefire.extensions.junit5.JUnit5StatelessTestsetInfoReporter"
  );

  /**
   * Injected helpers: one configures the Java executable inputs, one processes argLine arguments,
   * and one collects the system-property maps.
   */
  private final JavaVersionInputs javaVersionExtractor;
  private final JvmArgumentProcessor jvmArgumentsExtractor;
  private final SystemPropertiesCollector systemPropertiesExtractor;

  @Inject
  SurefireMojoConfigurer(
      final JavaVersionInputs javaVersionExtractor,
      final JvmArgumentProcessor jvmArgumentsExtractor,
      final SystemPropertiesCollector systemPropertiesExtractor
  ) {
    this.javaVersionExtractor = javaVersionExtractor;
    this.jvmArgumentsExtractor = jvmArgumentsExtractor;
    this.systemPropertiesExtractor = systemPropertiesExtractor;
  }

  /**
   * Returns without configuring anything, and without a hint, unless the mojo descends from the
   * surefire base class and its version is supported.
   */
  @Override
  public void apply(final MojoContext<Mojo> ctx) {
    if (!ClassNameMatcher.hasAncestorNamed(SUREFIRE_MOJO_CLASS, ctx.getMojo().getClass())) {
      return;
    }
    if (!TestFramework.SUREFIRE.supports(ctx.getExecution().getVersion())) {
      return;
    }

    // setupStuff and verifyParameters are requested first and their results discarded, so every
    // value read below comes after these two calls.
    final Reflector reflector = Reflector.of(ctx.getMojo());
    reflector.getProperty("setupStuff");
    reflector.getProperty("verifyParameters");

    // The helpers run in this order: skip flags, the basedir and workingDirectory checks,
    // environment and Java executable, then argLine.
    configureSkipFlags(ctx);
    configureDebugAndDirectories(ctx, reflector);
    configureEnvironment(ctx, reflector);
    configureArgLine(ctx, reflector);
    // Both system-property maps go through the same collector; the TypeToken carries the
    // Map<String, String> generic type, which a plain Class could not express.
    ctx.withProperty("systemProperties", new TypeToken<Map<String, String>>() {}, systemPropertiesExtractor::collect);
    ctx.withProperty("systemPropertyVariables", new TypeToken<Map<String, String>>() {}, systemPropertiesExtractor::collect);

    // testFailureIgnore is always tracked. skipAfterFailureCount becomes an input only when
    // testFailureIgnore is exactly true, and Boolean.TRUE.equals sends both false and null to the
    // exclude branch.
    final PropertyValue<Boolean> testFailureIgnore = reflector.getProperty("testFailureIgnore", Boolean.class);
    testFailureIgnore.applyTo(ctx.builder());
    final PropertyValue<Object> skipAfterFailureCount = reflector.getProperty("skipAfterFailureCount");
    if (Boolean.TRUE.equals(testFailureIgnore.getValue())) {
      skipAfterFailureCount.applyTo(ctx.builder());
    } else {
      skipAfterFailureCount.excludeFrom(ctx.builder());
    }

    // Plain properties are tracked by value. The properties file, suite, include and exclude files
    // are normalized as relative paths. The test classes directory and both classpath lists are
    // normalized as classpath entries.
    ctx.builder()
        .property("classpathDependencyExcludes")
        .property("classpathDependencyScopeExclude")
        .property("dependenciesToScan")
        .property("enableAssertions")
        .property("encoding")
        .property("excludedGroups")
        .property("groups")
        .property("excludes")
        .property("includes")
        .property("failIfNoSpecifiedTests")
        .property("failIfNoTests")
        .property("properties")
        .property("reportFormat")
        .property("reportNameSuffix")
        .property("objectFactory")
        .property("redirectTestOutputToFile")
        .property("rerunFailingTestsCount")
        .property("runOrder")
        .property("runOrderRandomSeed")
        .property("test")
        .property("trimStackTrace")
        .property("useSystemClassLoader")
        .property("useManifestOnlyJar")
        .property("useModulePath")
        .property("useFile")
        .property("disableXmlReport")
    .includes("systemPropertiesFile")
        .normalizeWith(PredefinedNormalization.RELATIVE_PATH)
    .includes("suiteXmlFiles")
        .normalizeWith(PredefinedNormalization.RELATIVE_PATH)
    .includes("excludesFile")
        .normalizeWith(PredefinedNormalization.RELATIVE_PATH)
    .includes("includesFile")
        .normalizeWith(PredefinedNormalization.RELATIVE_PATH)
    .includes("testClassesDirectory")
        .normalizeWith(PredefinedNormalization.CLASSPATH)
    .includesValue("testClasspathElements", collectDependencyFiles(ctx.getProject()))
        .normalizeWith(PredefinedNormalization.CLASSPATH)
    .includesValue("additionalClasspathElements", readAdditionalClasspathElements(reflector))
        .normalizeWith(PredefinedNormalization.CLASSPATH);

    // Parameters kept out of the cache key; basedir and workingDirectory are instead checked
    // against the project directory in configureDebugAndDirectories.
    ctx.builder()
        .excludes("basedir")
        .excludes("childDelegation")
        .excludes("debugForkedProcess")
        .excludes("enableProcessChecker")
        .excludes("forkCount")
        .excludes("forkedProcessExitTimeoutInSeconds")
        .excludes("forkedProcessTimeoutInSeconds")
        .excludes("jdkToolchain")
        .excludes("junitArtifactName")
        .excludes("junitPlatformArtifactName")
        .excludes("jvm")
        .excludes("localRepository")
        .excludes("parallel")
        .excludes("parallelMavenExecution")
        .excludes("parallelOptimized")
        .excludes("parallelTestsTimeoutForcedInSeconds")
        .excludes("parallelTestsTimeoutInSeconds")
        .excludes("perCoreThreadCount")
        .excludes("pluginArtifactMap")
        .excludes("pluginDescriptor")
        .excludes("printSummary")
        .excludes("project")
        .excludes("projectArtifactMap")
        .excludes("projectBuildDirectory")
        .excludes("remoteRepositories")
        .excludes("projectRemoteRepositories")
        .excludes("reuseForks")
        .excludes("session")
        .excludes("shutdown")
        .excludes("tempDir")
        .excludes("testNGArtifactName")
        .excludes("testSourceDirectory")
        .excludes("threadCount")
        .excludes("threadCountClasses")
        .excludes("threadCountMethods")
        .excludes("threadCountSuites")
        .excludes("useUnlimitedThreads")
        .excludes("workingDirectory")
        .excludes("forkMode");

    // When mainBuildPath is present it replaces classesDirectory as the classpath input, so
    // exactly one of the two is recorded.
    final PropertyValue<?> mainBuildPath = reflector.getProperty("mainBuildPath");
    if (mainBuildPath.isPresent()) {
      ctx.builder().excludes("classesDirectory");
      mainBuildPath.applyAsList(ctx.builder()).normalizeWith(PredefinedNormalization.CLASSPATH);
    } else {
      ctx.builder()
          .includes("classesDirectory").normalizeWith(PredefinedNormalization.CLASSPATH);
    }

    // Each nested reporter object is handed to a callback that checks its implementation class and
    // records its settings.
    ctx.withProperty("statelessTestsetReporter", this::configureStatelessTestsetReporter);
    ctx.withProperty("consoleOutputReporter", this::configureConsoleOutputReporter);
    ctx.withProperty("statelessTestsetInfoReporter", this::configureStatelessTestsetInfoReporter);

    ctx.withProperty("forkNode", this::configureForkNode);

    // For each framework artifact only its file is recorded, as a classpath input; the cast picks
    // the Artifact-to-File overload of map.
    reflector.getProperty("junitArtifact", Artifact.class)
        .map((Function<Artifact, File>) Artifact::getFile)
            .applyAsList(ctx.builder())
                .normalizeWith(PredefinedNormalization.CLASSPATH);
    reflector.getProperty("junitPlatformArtifact", Artifact.class)
        .map((Function<Artifact, File>) Artifact::getFile)
            .applyAsList(ctx.builder())
                .normalizeWith(PredefinedNormalization.CLASSPATH);
    reflector.getProperty("testNgArtifact", Artifact.class)
        .map((Function<Artifact, File>) Artifact::getFile)
            .applyAsList(ctx.builder())
                .normalizeWith(PredefinedNormalization.CLASSPATH);

    ctx.valueBuilder()
       .named("surefireTempDir");

    // How statisticsFile is recorded depends on which accessor methods the mojo exposes; see
    // statisticsFileProperty.
    statisticsFileProperty(reflector).applyTo(ctx.valueBuilder());

    // The reports directory is the output.
    ctx.propertyBuilder().forbid("reportsDirectory");
  }

  /**
   * Collects the files of all project artifacts; an artifact whose getFile returns null adds a
   * null entry, since Collectors.toList keeps nulls.
   */
  private List<File> collectDependencyFiles(MavenProject project) {
    return project
        .getArtifacts()
        .stream()
        .map(Artifact::getFile)
        .collect(Collectors.toList());
  }

  private static void configureSkipFlags(MojoContext<Mojo> ctx) {
    ctx.ignore("skipTests");
    ctx.ignore("skipExec");
    ctx.ignore("skip");
  }

  /**
   * Records the assignment maven.surefire.debug=true when debugForkedProcess is non-empty. Both
   * directory checks always run, so two failures can be reported together. A null basedir or
   * workingDirectory also fails, since equals(null) is false.
   */
  private static void configureDebugAndDirectories(MojoContext<Mojo> ctx, Reflector reflector) {
    final MojoContext.RequirementBuilder builder = ctx.propertyBuilder();

    if (StringUtils.isNotEmpty(reflector.getProperty("debugForkedProcess", String.class).getValue())) {
      builder.describeAssignment("maven.surefire.debug", "true");
    }

    final File projectDirectory = ctx.getProject().getBasedir();
    final File basedir = reflector.getProperty("basedir", File.class).getValue();
    final File workingDirectory = reflector.getProperty("workingDirectory", File.class).getValue();

    if (!projectDirectory.equals(basedir)) {
      builder.fail("'basedir' was different from project directory");
    }

    if (!projectDirectory.equals(workingDirectory)) {
      builder.fail("'workingDirectory' was different from project directory");
    }
  }

  /**
   * excludedEnvironmentVariables is always excluded. A forking run tracks environmentVariables and
   * resolves the Java executable from the jvm path and toolchain. A non-forking run excludes
   * environmentVariables and passes null for both.
   */
  private void configureEnvironment(MojoContext<Mojo> ctx, Reflector reflector) {
    ctx.builder().excludes("excludedEnvironmentVariables");
    if (isForking(reflector)) {
      ctx.builder().property("environmentVariables");
      final String jvm = reflector.getProperty("jvm", String.class).getValue();
      final Toolchain toolchain = reflector.getProperty("toolchain", Toolchain.class).getValue();
      javaVersionExtractor.configure(ExecutableType.JAVA, jvm, toolchain, ctx);

    } else {
      ctx.builder().excludes("environmentVariables");
      javaVersionExtractor.configure(ExecutableType.JAVA, null, null, ctx);
    }
  }

  /**
   * convertDeprecatedForkMode is requested before isForking, and isForking is read with
   * getRequired rather than getValue.
   */
  private static boolean isForking(Reflector reflector) {
    reflector.getProperty("convertDeprecatedForkMode");
    final PropertyValue<Boolean> isForking = reflector.getProperty("isForking", Boolean.class);
    return isForking.getRequired();
  }

  /**
   * argLine is interpolated with project properties, parsed into a CommandLine and passed,
   * possibly null through getValue, to the JVM argument processor.
   */
  private void configureArgLine(MojoContext<Mojo> ctx, Reflector reflector) {
    final PropertyValue<String> argLine = reflector.getProperty("argLine", String.class);
    final PropertyValue<CommandLine> processedCommandLine = argLine.map((String v) -> interpolateProperties(v, ctx.getProject().getProperties()))
                                                                     .map(CommandLine::of);
    ctx.withProperty("argLine", processedCommandLine.getValue(), jvmArgumentsExtractor::process);
  }

  // replaces late-bound @{key} references with the project's property values
  private static String interpolateProperties(final String unprocessed, final Properties props) {
    // For example, argLine "-javaagent:@{agent}" with project property agent=x.jar becomes
    // "-javaagent:x.jar", while a reference with no matching property stays literal. Presence is
    // tested on the original string, and replacement is applied to the running result.
    String interpolated = unprocessed;
    for (final String key : props.stringPropertyNames()) {
      final String field = "@{" + key + "}";
      if (unprocessed.contains(field)) {
        interpolated = interpolated.replace(field, props.getProperty(key, ""));
      }
    }
    return interpolated;
  }

  /**
   * Each configured entry may hold several comma-separated paths, which are split into separate
   * elements, so ["a.jar,b.jar", "c.jar"] becomes [a.jar, b.jar, c.jar]. Returns null when the
   * property has no value.
   */
  @Nullable
  private static List<String> readAdditionalClasspathElements(Reflector reflector) {
    final PropertyValue<List<?>> additionalClasspathElementsProperty = reflector.getListProperty("additionalClasspathElements");
    @SuppressWarnings("unchecked")
    List<String> additionalClasspathElements = (List<String>) additionalClasspathElementsProperty.getValue();
    return additionalClasspathElements != null
      ? additionalClasspathElements.stream().flatMap(splitter(",")).collect(Collectors.toList())
      : null;
  }

  /**
   * String.split takes a regular expression, so the argument is used as a pattern; a comma has no
   * special meaning in one.
   */
  private static Function<String, Stream<? extends String>> splitter(String character) {
    return s -> Arrays.stream(s.split(character));
  }

  /**
   * Prefers a concrete statistics file computed from the config checksum. If getConfigChecksum is
   * missing, the property is included by name only. The same happens when both statistics
   * accessors are missing, because the fallback's NoSuchMethodException propagates here.
   */
  private PropertyValue<?> statisticsFileProperty(Reflector reflector) {
    try {
      final String configChecksum = reflector.invokeMethod("getConfigChecksum", String.class);
      final File statisticsFile = resolveStatisticsFile(reflector, configChecksum);
      return PropertyValue.of("statisticsFile", statisticsFile);
    } catch (NoSuchMethodException e) {
      return PropertyValue.include("statisticsFile");
    }
  }

  /**
   * Tries getStatisticsFile(checksum) first and falls back to getStatisticsFileName(checksum). A
   * non-null name is wrapped in a File, and a null name gives null.
   */
  @Nullable
  private File resolveStatisticsFile(Reflector reflector, @Nullable String configChecksum) throws NoSuchMethodException {
    try {
      return reflector.invokeMethod("getStatisticsFile", File.class, configChecksum);
    } catch (NoSuchMethodException e) {
      // fall back to the file name when no file accessor exists
      final String statisticsFileName = reflector.invokeMethod("getStatisticsFileName", String.class, configChecksum);
      return statisticsFileName != null ? new File(statisticsFileName) : null;
    }
  }

  /**
   * Records the implementation class name and the reporter flags. An unlisted class produces only
   * a failure, with nothing recorded. The two callbacks that follow work the same way with their
   * own sets and flags.
   */
  private void configureStatelessTestsetReporter(MojoContext<?> nestedCtx) {
    final String implementation = nestedCtx.getMojo().getClass().getName();
    if (!STATELESS_REPORTERS.contains(implementation)) {
      nestedCtx.propertyBuilder().fail("unknown 'statelessTestsetReporter' implementation was used: " + implementation);
      return;
    }
    nestedCtx.builder()
        .propertyValue("implementation", implementation)
        .property("disable")
        .property("version")
        .property("usePhrasedFileName")
        .property("usePhrasedTestSuiteClassName")
        .property("usePhrasedTestCaseClassName")
        .property("usePhrasedTestCaseMethodName");
  }

  private void configureConsoleOutputReporter(MojoContext<?> nestedCtx) {
    final String implementation = nestedCtx.getMojo().getClass().getName();
    if (!CONSOLE_OUTPUT_REPORTERS.contains(implementation)) {
      nestedCtx.propertyBuilder().fail("unknown 'consoleOutputReporter' implementation was used: " + implementation);
      return;
    }
    nestedCtx.builder()
        .propertyValue("implementation", implementation)
        .property("disable")
        .property("encoding")
        .property("usePhrasedFileName");
  }

  private void configureStatelessTestsetInfoReporter(MojoContext<?> nestedCtx) {
    final String implementation = nestedCtx.getMojo().getClass().getName();
    if (!TESTSET_INFO_REPORTERS.contains(implementation)) {
      nestedCtx.propertyBuilder().fail("unknown 'statelessTestsetInfoReporter' implementation was used: " + implementation);
      return;
    }
    nestedCtx.builder()
        .propertyValue("implementation", implementation)
        .property("disable")
        .property("usePhrasedFileName")
        .property("usePhrasedClassNameInRunning")
        .property("usePhrasedClassNameInTestCaseSummary");
  }

  private void configureForkNode(MojoContext<?> nestedCtx) {
    // only the implementation class name is recorded
    final String implementation = nestedCtx.getMojo().getClass().getName();
    nestedCtx.builder().propertyValue("implementation", implementation);
  }

}
