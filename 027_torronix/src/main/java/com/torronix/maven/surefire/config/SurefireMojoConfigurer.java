package com.torronix.maven.surefire.config;

import com.torronix.maven.common.jvm.JavaVersionDetector.JavaExecutableType;
import com.torronix.maven.cache.config.ClassNameMatcher;
import com.torronix.maven.cache.config.ConfigContext;
import com.torronix.maven.cache.config.MojoConfigurer;
import com.torronix.maven.cache.config.MojoReflector;
import com.torronix.maven.cache.config.ReflectedValue;
import com.torronix.maven.cache.config.SupportedPlugin;
import com.torronix.maven.cache.config.jvm.JavaVersionInputs;
import com.torronix.maven.cache.config.jvm.JvmArgumentProcessor;
import com.torronix.maven.cache.config.jvm.SystemPropertiesCollector;
import com.torronix.maven.core.cache.model.CompilerArgs;
import com.torronix.maven.core.cache.model.ConfigMode;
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

/**
 * Declares which Surefire mojo parameters count as inputs, which are ignored and which only
 * produce diagnostics, for mojos matching AbstractSurefireMojo at a supported plugin version.
 */
class SurefireMojoConfigurer implements MojoConfigurer {

  private static final String SUREFIRE_MOJO_CLASS = "org.apache.maven.plugin.surefire.AbstractSurefireMojo";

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

  @Override
  public void configure(final ConfigContext<Mojo> ctx) {
    // Mojos that don't match, or whose plugin version is unsupported, are left untouched with no
    // diagnostic here.
    if (!ClassNameMatcher.matches(SUREFIRE_MOJO_CLASS, ctx.getValue().getClass())) {
      return;
    }
    if (!SupportedPlugin.SUREFIRE.isSupportedVersion(ctx.getMojoExecution().getVersion())) {
      return;
    }

    final MojoReflector reflector = MojoReflector.forMojo(ctx.getValue());
    // Both methods are read by reflection before any parameter, so that values they set up or
    // check are in place for the reads below.
    reflector.read("setupStuff");
    reflector.read("verifyParameters");

    configureSkipFlags(ctx);
    configureDebugAndDirectories(ctx, reflector);
    configureEnvironment(ctx, reflector);
    configureArgLine(ctx, reflector);
    // Both system property maps go through the same collector, so each is normalized the same way.
    ctx.configureGeneric("systemProperties", new TypeToken<Map<String, String>>() {}, systemPropertiesExtractor::collect);
    ctx.configureGeneric("systemPropertyVariables", new TypeToken<Map<String, String>>() {}, systemPropertiesExtractor::collect);

    // skipAfterFailureCount only counts as an input when test failures are ignored; in every other
    // case, null included, it is registered as ignored.
    final ReflectedValue<Boolean> testFailureIgnore = reflector.readTyped("testFailureIgnore", Boolean.class);
    testFailureIgnore.registerInput(ctx.getInputs());
    final ReflectedValue<Object> skipAfterFailureCount = reflector.read("skipAfterFailureCount");
    if (Boolean.TRUE.equals(testFailureIgnore.get())) {
      skipAfterFailureCount.registerInput(ctx.getInputs());
    } else {
      skipAfterFailureCount.registerIgnored(ctx.getInputs());
    }

    // File-backed parameters: descriptor files use relative paths, class directories and
    // classpaths use classpath normalization.
    ctx.getInputs()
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
    .fileProperty("systemPropertiesFile")
        .withNormalization(ConfigMode.RELATIVE_PATH)
    .fileProperty("suiteXmlFiles")
        .withNormalization(ConfigMode.RELATIVE_PATH)
    .fileProperty("excludesFile")
        .withNormalization(ConfigMode.RELATIVE_PATH)
    .fileProperty("includesFile")
        .withNormalization(ConfigMode.RELATIVE_PATH)
    .fileProperty("testClassesDirectory")
        .withNormalization(ConfigMode.CLASSPATH)
    .filePropertyValue("testClasspathElements", collectDependencyFiles(ctx.getProject()))
        .withNormalization(ConfigMode.CLASSPATH)
    .filePropertyValue("additionalClasspathElements", readAdditionalClasspathElements(reflector))
        .withNormalization(ConfigMode.CLASSPATH);

    ctx.getInputs()
        .ignoreProperty("basedir")
        .ignoreProperty("childDelegation")
        .ignoreProperty("debugForkedProcess")
        .ignoreProperty("enableProcessChecker")
        .ignoreProperty("forkCount")
        .ignoreProperty("forkedProcessExitTimeoutInSeconds")
        .ignoreProperty("forkedProcessTimeoutInSeconds")
        .ignoreProperty("jdkToolchain")
        .ignoreProperty("junitArtifactName")
        .ignoreProperty("junitPlatformArtifactName")
        .ignoreProperty("jvm")
        .ignoreProperty("localRepository")
        .ignoreProperty("parallel")
        .ignoreProperty("parallelMavenExecution")
        .ignoreProperty("parallelOptimized")
        .ignoreProperty("parallelTestsTimeoutForcedInSeconds")
        .ignoreProperty("parallelTestsTimeoutInSeconds")
        .ignoreProperty("perCoreThreadCount")
        .ignoreProperty("pluginArtifactMap")
        .ignoreProperty("pluginDescriptor")
        .ignoreProperty("printSummary")
        .ignoreProperty("project")
        .ignoreProperty("projectArtifactMap")
        .ignoreProperty("projectBuildDirectory")
        .ignoreProperty("remoteRepositories")
        .ignoreProperty("projectRemoteRepositories")
        .ignoreProperty("reuseForks")
        .ignoreProperty("session")
        .ignoreProperty("shutdown")
        .ignoreProperty("tempDir")
        .ignoreProperty("testNGArtifactName")
        .ignoreProperty("testSourceDirectory")
        .ignoreProperty("threadCount")
        .ignoreProperty("threadCountClasses")
        .ignoreProperty("threadCountMethods")
        .ignoreProperty("threadCountSuites")
        .ignoreProperty("useUnlimitedThreads")
        .ignoreProperty("workingDirectory")
        .ignoreProperty("forkMode");

    // When mainBuildPath is present it replaces classesDirectory as the main-classes input, so
    // only one of the two is ever tracked.
    final ReflectedValue<?> mainBuildPath = reflector.read("mainBuildPath");
    if (mainBuildPath.isPresent()) {
      ctx.getInputs().ignoreProperty("classesDirectory");
      mainBuildPath.registerFileInput(ctx.getInputs()).withNormalization(ConfigMode.CLASSPATH);
    } else {
      ctx.getInputs()
          .fileProperty("classesDirectory").withNormalization(ConfigMode.CLASSPATH);
    }

    ctx.configureNested("statelessTestsetReporter", this::configureStatelessTestsetReporter);
    ctx.configureNested("consoleOutputReporter", this::configureConsoleOutputReporter);
    ctx.configureNested("statelessTestsetInfoReporter", this::configureStatelessTestsetInfoReporter);

    ctx.configureNested("forkNode", this::configureForkNode);

    // Each framework artifact is tracked by its file under classpath normalization.
    reflector.readTyped("junitArtifact", Artifact.class)
        .map((Function<Artifact, File>) Artifact::getFile)
            .registerFileInput(ctx.getInputs())
                .withNormalization(ConfigMode.CLASSPATH);
    reflector.readTyped("junitPlatformArtifact", Artifact.class)
        .map((Function<Artifact, File>) Artifact::getFile)
            .registerFileInput(ctx.getInputs())
                .withNormalization(ConfigMode.CLASSPATH);
    reflector.readTyped("testNgArtifact", Artifact.class)
        .map((Function<Artifact, File>) Artifact::getFile)
            .registerFileInput(ctx.getInputs())
                .withNormalization(ConfigMode.CLASSPATH);

    ctx.getAttributes()
       .attribute("surefireTempDir");

    // Registered as an attribute, so it may be empty when the plugin has no checksum method.
    statisticsFileProperty(reflector).registerAttribute(ctx.getAttributes());

    // Reported as an error diagnostic; nothing here registers reportsDirectory as an input or
    // output.
    ctx.getDiagnostics().error("reportsDirectory");
  }

  private List<File> collectDependencyFiles(MavenProject project) {
    return project
        .getArtifacts()
        .stream()
        .map(Artifact::getFile)
        .collect(Collectors.toList());
  }

  private static void configureSkipFlags(ConfigContext<Mojo> ctx) {
    // The skip flags are only logged and never become inputs.
    ctx.log("skipTests");
    ctx.log("skipExec");
    ctx.log("skip");
  }

  private static void configureDebugAndDirectories(ConfigContext<Mojo> ctx, MojoReflector reflector) {
    final ConfigContext.Diagnostics builder = ctx.getDiagnostics();

    // A non-empty debugForkedProcess is reported as the change maven.surefire.debug=true; null and
    // empty strings produce no entry.
    if (StringUtils.isNotEmpty(reflector.readTyped("debugForkedProcess", String.class).get())) {
      builder.describeChange("maven.surefire.debug", "true");
    }

    final File projectDirectory = ctx.getProject().getBasedir();
    final File basedir = reflector.readTyped("basedir", File.class).get();
    final File workingDirectory = reflector.readTyped("workingDirectory", File.class).get();

    // Projects where basedir or workingDirectory differ from the project directory still run; they
    // only get a note.
    if (!projectDirectory.equals(basedir)) {
      builder.note("'basedir' was different from project directory");
    }

    if (!projectDirectory.equals(workingDirectory)) {
      builder.note("'workingDirectory' was different from project directory");
    }
  }

  private void configureEnvironment(ConfigContext<Mojo> ctx, MojoReflector reflector) {
    ctx.getInputs().ignoreProperty("excludedEnvironmentVariables");
    // Environment variables and the JVM or toolchain matter only when tests run in a forked
    // process; without forking the executable is set up with no jvm and no toolchain.
    if (isForking(reflector)) {
      ctx.getInputs().property("environmentVariables");
      final String jvm = reflector.readTyped("jvm", String.class).get();
      final Toolchain toolchain = reflector.readTyped("toolchain", Toolchain.class).get();
      javaVersionExtractor.configureExecutable(JavaExecutableType.JAVA, jvm, toolchain, ctx);

    } else {
      ctx.getInputs().ignoreProperty("environmentVariables");
      javaVersionExtractor.configureExecutable(JavaExecutableType.JAVA, null, null, ctx);
    }
  }

  private static boolean isForking(MojoReflector reflector) {
    // Read first so that a deprecated forkMode is converted before isForking is evaluated.
    reflector.read("convertDeprecatedForkMode");
    final ReflectedValue<Boolean> isForking = reflector.readTyped("isForking", Boolean.class);
    // getRequired: no value for isForking is treated as a failure, not as false.
    return isForking.getRequired();
  }

  private void configureArgLine(ConfigContext<Mojo> ctx, MojoReflector reflector) {
    final ReflectedValue<String> argLine = reflector.readTyped("argLine", String.class);
    // @{key} references are resolved before parsing, so the parsed JVM arguments see real values.
    final ReflectedValue<CompilerArgs> processedCommandLine = argLine.map((String v) -> interpolateProperties(v, ctx.getProject().getProperties()))
                                                                     .map(CompilerArgs::parse);
    ctx.configureValue("argLine", processedCommandLine.get(), jvmArgumentsExtractor::process);
  }

  // replaces late-bound @{key} references with the project's property values
  private static String interpolateProperties(final String unprocessed, final Properties props) {
    String interpolated = unprocessed;
    for (final String key : props.stringPropertyNames()) {
      final String field = "@{" + key + "}";
      // Keys are checked against the unchanged input, so text brought in by one substitution is
      // never expanded again. Example: with a=x, "-D@{a}" becomes "-Dx"; unknown keys stay as
      // written.
      if (unprocessed.contains(field)) {
        interpolated = interpolated.replace(field, props.getProperty(key, ""));
      }
    }
    return interpolated;
  }

  @Nullable
  private static List<String> readAdditionalClasspathElements(MojoReflector reflector) {
    final ReflectedValue<List<?>> additionalClasspathElementsProperty = reflector.readList("additionalClasspathElements");
    @SuppressWarnings("unchecked")
    List<String> additionalClasspathElements = (List<String>) additionalClasspathElementsProperty.get();
    // Each element may hold several comma-separated paths, and they become separate entries:
    // "a.jar,b.jar" gives [a.jar, b.jar]. A missing list stays null instead of empty.
    return additionalClasspathElements != null
      ? additionalClasspathElements.stream().flatMap(splitter(",")).collect(Collectors.toList())
      : null;
  }

  private static Function<String, Stream<? extends String>> splitter(String character) {
    return s -> Arrays.stream(s.split(character));
  }

  private ReflectedValue<?> statisticsFileProperty(MojoReflector reflector) {
    // Plugin versions without getConfigChecksum get an empty statisticsFile value instead of an
    // exception.
    try {
      final String configChecksum = reflector.invoke("getConfigChecksum", String.class);
      final File statisticsFile = resolveStatisticsFile(reflector, configChecksum);
      return ReflectedValue.of("statisticsFile", statisticsFile);
    } catch (NoSuchMethodException e) {
      return ReflectedValue.empty("statisticsFile");
    }
  }

  @Nullable
  private File resolveStatisticsFile(MojoReflector reflector, @Nullable String configChecksum) throws NoSuchMethodException {
    try {
      // getStatisticsFile is tried first; getStatisticsFileName is the fallback, and if it is
      // missing too, NoSuchMethodException reaches the caller.
      return reflector.invoke("getStatisticsFile", File.class, configChecksum);
    } catch (NoSuchMethodException e) {
      // fall back to the file name when no file accessor exists
      final String statisticsFileName = reflector.invoke("getStatisticsFileName", String.class, configChecksum);
      // A null file name gives a null file.
      return statisticsFileName != null ? new File(statisticsFileName) : null;
    }
  }

  private void configureStatelessTestsetReporter(ConfigContext<?> nestedCtx) {
    final String implementation = nestedCtx.getValue().getClass().getName();
    // Reporters outside the known set only get a note, and none of their properties become inputs.
    if (!STATELESS_REPORTERS.contains(implementation)) {
      nestedCtx.getDiagnostics().note("unknown 'statelessTestsetReporter' implementation was used: " + implementation);
      return;
    }
    nestedCtx.getInputs()
        .propertyValue("implementation", implementation)
        .property("disable")
        .property("version")
        .property("usePhrasedFileName")
        .property("usePhrasedTestSuiteClassName")
        .property("usePhrasedTestCaseClassName")
        .property("usePhrasedTestCaseMethodName");
  }

  private void configureConsoleOutputReporter(ConfigContext<?> nestedCtx) {
    final String implementation = nestedCtx.getValue().getClass().getName();
    if (!CONSOLE_OUTPUT_REPORTERS.contains(implementation)) {
      nestedCtx.getDiagnostics().note("unknown 'consoleOutputReporter' implementation was used: " + implementation);
      return;
    }
    nestedCtx.getInputs()
        .propertyValue("implementation", implementation)
        .property("disable")
        .property("encoding")
        .property("usePhrasedFileName");
  }

  private void configureStatelessTestsetInfoReporter(ConfigContext<?> nestedCtx) {
    final String implementation = nestedCtx.getValue().getClass().getName();
    if (!TESTSET_INFO_REPORTERS.contains(implementation)) {
      nestedCtx.getDiagnostics().note("unknown 'statelessTestsetInfoReporter' implementation was used: " + implementation);
      return;
    }
    nestedCtx.getInputs()
        .propertyValue("implementation", implementation)
        .property("disable")
        .property("usePhrasedFileName")
        .property("usePhrasedClassNameInRunning")
        .property("usePhrasedClassNameInTestCaseSummary");
  }

  private void configureForkNode(ConfigContext<?> nestedCtx) {
    // only the implementation class name is recorded
    final String implementation = nestedCtx.getValue().getClass().getName();
    nestedCtx.getInputs().propertyValue("implementation", implementation);
  }

}
