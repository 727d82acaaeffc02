/*
 * Builds the TestDistributionRequest for one Test task from its execution spec and the
 * distribution extension. createRequest first validates the executor counts and the wait timeout
 * and applies the debug override. It then assembles the request from helper results: a test
 * selection from filter patterns, JUnit Platform tags and engines, and candidate class names; fork
 * options from the Java executable, classpath, JVM args and changed environment variables; and
 * workspace options from named root directories, task input and output files found by a property
 * visitor, and processed resources. The task, extension and project are fixed at construction and
 * are only read afterwards.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.client.execution.RequirementSpec;
import com.torronix.enterprise.testdistribution.client.execution.TestDistributionRequest;
import com.torronix.enterprise.testdistribution.client.executor.DurationFormatter;
import com.torronix.enterprise.testdistribution.client.executor.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.launcher.javaexec.Classpath;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.javaexec.JavaExecutable;
import com.torronix.enterprise.testdistribution.obfuscated.agentmessages.SubscriptionId;
import com.torronix.enterprise.testdistribution.obfuscated.discovery.DiscoverTestsCommand;
import com.torronix.enterprise.testdistribution.obfuscated.discovery.RetryConfig;
import com.torronix.enterprise.testdistribution.obfuscated.discovery.TestFilters;
import com.torronix.enterprise.testdistribution.obfuscated.jvm.JavaVersion;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.gradle.api.InvalidUserDataException;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.api.internal.tasks.TaskPropertyUtils;
import org.gradle.api.internal.tasks.properties.OutputFilePropertyType;
import org.gradle.api.internal.tasks.properties.PropertyValue;
import org.gradle.api.internal.tasks.properties.PropertyVisitor;
import org.gradle.api.internal.tasks.properties.PropertyWalker;
import org.gradle.api.internal.tasks.testing.JvmTestExecutionSpec;
import org.gradle.api.internal.tasks.testing.filter.DefaultTestFilter;
import org.gradle.api.tasks.testing.Test;
import org.gradle.api.tasks.testing.junitplatform.JUnitPlatformOptions;
import org.gradle.internal.file.TreeType;
import org.gradle.internal.jvm.inspection.JvmVersionDetector;

class TestDistributionRequestFactory {

    /**
     * Shared immutable empty set, passed as the last argument of every ForkOptions built here.
     */
    private static final Set<String> emptyStrings = Collections.emptySet();
    private final Test test;
    private final TestDistributionExtensionInternal extension;
    private final ProjectInternal project;

    TestDistributionRequestFactory(Test test, TestDistributionExtensionInternal extension) {
        this.test = test;
        this.extension = extension;
        // The ProjectInternal cast gives access to the internal Gradle services and to files(),
        // which later methods use to detect the Java version, walk task properties and resolve
        // file values.
        this.project = ((ProjectInternal) test.getProject());
    }

    /**
     * All validation throws InvalidUserDataException before any part of the request is built, so a
     * bad configuration fails before any Java detection or property walking.
     */
    TestDistributionRequest createRequest(JvmTestExecutionSpec testExecutionSpec) {
        // modifiable copies
        int maxLocalExecutors = extension.getMaxLocalExecutors().get();
        if (maxLocalExecutors < 0) {
            throw new InvalidUserDataException("maxLocalExecutors has to be greater than or equal to 0 but was " + maxLocalExecutors);
        }
        // The remote limit may be unset, and the both-zero check applies only when it is set, so
        // local 0 with remote unset passes here.
        Integer maxRemoteExecutors = extension.getMaxRemoteExecutors().getOrNull();
        if (maxRemoteExecutors != null) {
            if (maxRemoteExecutors < 0) {
                throw new InvalidUserDataException("maxRemoteExecutors has to be greater than or equal to 0 but was " + maxRemoteExecutors);
            }
            if (maxLocalExecutors == 0 && maxRemoteExecutors == 0) {
                throw new InvalidUserDataException("maxLocalExecutors and maxRemoteExecutors must not both be 0");
            }
        }

        Duration waitTimeout = extension.getWaitTimeout().get();
        // Zero is rejected too, because Duration.ZERO compares equal and gives 0 <= 0.
        if (waitTimeout.compareTo(Duration.ZERO) <= 0) {
            throw new InvalidUserDataException("waitTimeout must be positive but was " + DurationFormatter.format(waitTimeout));
        }

        // The fork-every value from the spec becomes the maximum partition size, and debug mode
        // resets it to 0 below.
        long maxPartitionSize = testExecutionSpec.getForkEvery();

        // The zero-local check must come before the override, because forcing the count to 1 would
        // otherwise hide a configured 0. For example, local 4 and remote 10 become local 1, remote
        // 0 and partition size 0.
        if (test.getDebug()) {
            if (maxLocalExecutors == 0) {
                throw new InvalidUserDataException("maxLocalExecutors has to be greater than 0 in order to enable debugging");
            }
            test.getLogger().info("Restricting execution to a single local partition to support debugging.");
            maxLocalExecutors = 1;
            maxRemoteExecutors = 0;
            maxPartitionSize = 0;
        }

        // The root project name and the task identity path, wrapped as the subscription id,
        // identify the request. Retry limits are normalized from maxRetries and maxFailures.
        return TestDistributionRequest.create(
            project.getRootProject().getName(),
            SubscriptionId.of(test.getIdentityPath().toString()),
            createTestSelection(testExecutionSpec),
            createLaunchConfig(testExecutionSpec),
            createExecutionInputs(),
            maxPartitionSize,
            maxLocalExecutors,
            maxRemoteExecutors,
            waitTimeout,
            getRequirements(),
            RetryConfig.normalized(
                extension.getMaxRetries().get(),
                extension.getMaxFailures().get()
            ),
            false);
    }

    /**
     * The selection combines the candidate class names with the filters, and passes an empty map
     * as the third argument.
     */
    private DiscoverTestsCommand createTestSelection(JvmTestExecutionSpec testExecutionSpec) {
        TestFilters testFilters = buildTestFilter();
        Set<String> selectedClassNames = findTestClassNames(testExecutionSpec);
        return DiscoverTestsCommand.create(selectedClassNames, testFilters, Collections.emptyMap());
    }

    private TestFilters buildTestFilter() {
        // The cast to DefaultTestFilter is needed to read the command-line include patterns
        // alongside those from the build script.
        DefaultTestFilter filter = (DefaultTestFilter) test.getFilter();
        // A LinkedHashSet keeps build-script includes first, then command-line ones, and drops a
        // pattern given in both places.
        Set<String> includes = new LinkedHashSet<>(filter.getIncludePatterns());
        includes.addAll(filter.getCommandLineIncludePatterns());
        // Non-JUnit Platform options are rejected here, after the patterns are read but before the
        // filter builder runs.
        if (!(test.getOptions() instanceof JUnitPlatformOptions)) {
            throw new IllegalArgumentException("Test Distribution only supports JUnit Platform.");
        }
        JUnitPlatformOptions options = (JUnitPlatformOptions) test.getOptions();
        return TestFilters.builder()
            .setGradleStyleIncludes(includes)
            .setGradleStyleExcludes(filter.getExcludePatterns())
            .setIncludeTags(options.getIncludeTags())
            .setExcludeTags(options.getExcludeTags())
            .setIncludeEngines(options.getIncludeEngines())
            .setExcludeEngines(options.getExcludeEngines())
            .build();
    }

    private static Set<String> findTestClassNames(JvmTestExecutionSpec testExecutionSpec) {
        TestClassNameCollector nameVisitor = new TestClassNameCollector();
        // The collector gathers a name for each visited candidate class file, and its set is
        // returned as the selection.
        testExecutionSpec.getCandidateClassFiles().visit(nameVisitor);
        return nameVisitor.getClassNames();
    }

    private ForkOptions createLaunchConfig(JvmTestExecutionSpec testExecutionSpec) {
        // The executable path comes from the fork options, and detectJavaExecutable asks the
        // version detector for its major version.
        JavaExecutable javaExecutable = detectJavaExecutable(testExecutionSpec.getJavaForkOptions().getExecutable());
        // Classpath entries keep their iteration order while being converted to Paths.
        Classpath runtimeClasspath = Classpath.of(StreamSupport.stream(testExecutionSpec.getClasspath().spliterator(), false)
            .map(File::toPath)
            .collect(Collectors.toList()));
        return ForkOptions.of(javaExecutable, test.getWorkingDir().toPath(), runtimeClasspath, getJvmArgs(testExecutionSpec), getEnvironmentOverrides(test), emptyStrings);
    }

    private static List<String> getJvmArgs(JvmTestExecutionSpec testExecutionSpec) {
        List<String> jvmArgs = testExecutionSpec.getJavaForkOptions().getAllJvmArgs();
        if (jvmArgs.stream().noneMatch(it -> it.startsWith("-Xmx"))) {
            // default the max heap size when none is configured
            jvmArgs = new ArrayList<>(jvmArgs);
            jvmArgs.add("-Xmx512m");
        }

        return jvmArgs;
    }

    /**
     * Only variables that differ from this process's environment are sent. For example, PATH equal
     * to the current PATH is dropped, while FOO=1 with FOO unset here is kept as "1".
     */
    private static Map<String, String> getEnvironmentOverrides(Test test) {
        return test.getEnvironment().entrySet().stream()
            // skip variables that match the current process environment
            .filter(entry -> !isUnchangedEnvVar(entry))
            .collect(Collectors.toMap(
                Map.Entry::getKey,
                entry -> valueToString(entry.getValue())));
    }

    private static boolean isUnchangedEnvVar(Map.Entry<String, Object> entry) {
        // The raw object is compared with the String from System.getenv, so a non-String value
        // such as Integer 1 never equals "1" and is always kept.
        return Objects.equals(entry.getValue(), System.getenv(entry.getKey()));
    }

    private static String valueToString(Object entryValue) {
        return entryValue.toString();
    }

    @SuppressFBWarnings(value = "SECPTI", justification = "Reading user-defined files is intentional")
    private JavaExecutable detectJavaExecutable(String executable) {
        // The detector is a Gradle build service, and its major-version string is parsed into the
        // client's JavaVersion.
        JvmVersionDetector jvmVersionDetector = project.getGradle().getServices().get(JvmVersionDetector.class);
        String majorVersion = jvmVersionDetector.getJavaVersion(executable).getMajorVersion();
        return JavaExecutable.of(Paths.get(executable), JavaVersion.parse(majorVersion));
    }

    private Set<RequirementSpec> getRequirements() {
        // Each configured requirement string is parsed into a RequirementSpec and collected into a
        // set.
        return extension.getRequirements().get().stream()
            .map(RequirementSpec::parse)
            .collect(Collectors.toSet());
    }

    /**
     * collectFileProperties fills both lists in place, and they are only read after it returns.
     */
    private WorkspaceOptions createExecutionInputs() {
        List<Path> inputFiles = new ArrayList<>();
        List<WorkspaceOptions.DeclaredOutputFile> declaredOutputFiles = new ArrayList<>();
        collectFileProperties(inputFiles, declaredOutputFiles);
        List<WorkspaceOptions.ProcessedResource> processedResourceFiles = createProcessedResources();
        return WorkspaceOptions.of(createRoots(), inputFiles, processedResourceFiles, declaredOutputFiles);
    }

    /**
     * Roots are added in order rootDir, projectDir, gradleHome and gradleUserHome, and gradleHome
     * is skipped when getGradleHomeDir returns null.
     */
    private List<WorkspaceOptions.WorkspaceRoot> createRoots() {
        List<WorkspaceOptions.WorkspaceRoot> roots = new ArrayList<>();
        roots.add(WorkspaceOptions.WorkspaceRoot.of("rootDir", project.getRootDir().toPath()));
        roots.add(WorkspaceOptions.WorkspaceRoot.of("projectDir", project.getProjectDir().toPath()));
        File gradleHomeDir = project.getGradle().getGradleHomeDir();
        if (gradleHomeDir != null) {
            roots.add(WorkspaceOptions.WorkspaceRoot.of("gradleHome", gradleHomeDir.toPath()));
        }
        roots.add(WorkspaceOptions.WorkspaceRoot.of("gradleUserHome", project.getGradle().getGradleUserHomeDir().toPath()));
        return roots;
    }

    private void collectFileProperties(List<Path> inputFiles, List<WorkspaceOptions.DeclaredOutputFile> declaredOutputFiles) {
        // The adapter supplies the default visitor behaviour, and every proxied call is forwarded
        // to it.
        PropertyVisitor adapter = new PropertyVisitor.Adapter();
        // The proxy finds the PropertyValue and OutputFilePropertyType arguments by parameter type
        // rather than by fixed position, so the code does not depend on where they sit in the
        // visitor method signatures.
        PropertyVisitor visitor = (PropertyVisitor) Proxy.newProxyInstance(
            PropertyVisitor.class.getClassLoader(),
            new Class[]{PropertyVisitor.class},
            (__, method, args) -> {
                if ("visitInputFileProperty".equals(method.getName())) {
                    int propertyValueIndex = Arrays.asList(method.getParameterTypes()).indexOf(PropertyValue.class);
                    PropertyValue propertyValue = (PropertyValue) args[propertyValueIndex];
                    addInputFiles(propertyValue, inputFiles);
                } else if ("visitOutputFileProperty".equals(method.getName())) {
                    List<Class<?>> parameterTypes = Arrays.asList(method.getParameterTypes());
                    int propertyValueIndex = parameterTypes.indexOf(PropertyValue.class);
                    int propertyTypeIndex = parameterTypes.indexOf(OutputFilePropertyType.class);
                    PropertyValue propertyValue = (PropertyValue) args[propertyValueIndex];
                    OutputFilePropertyType filePropertyType = (OutputFilePropertyType) args[propertyTypeIndex];
                    addOutputFiles(propertyValue, filePropertyType, declaredOutputFiles);
                }
                // Every call, including the two handled above, is then forwarded to the adapter,
                // and its result is returned.
                return method.invoke(adapter, args);
            });
        // The walker visits each property of the task and calls the proxied visitor for it.
        TaskPropertyUtils.visitProperties(project.getServices().get(PropertyWalker.class), test, visitor);
    }

    private void addInputFiles(PropertyValue propertyValue, List<Path> inputFiles) {
        // call() resolves the property value, a null value adds nothing, and project.files
        // flattens whatever it returns into individual files.
        Object value = propertyValue.call();
        if (value != null) {
            project.files(value).forEach(f -> inputFiles.add(f.toPath()));
        }
    }

    private void addOutputFiles(
        PropertyValue propertyValue,
        OutputFilePropertyType filePropertyType,
        List<WorkspaceOptions.DeclaredOutputFile> declaredOutputFiles
    ) {
        Object value = propertyValue.call();
        if (value != null) {
            // The directory flag is computed once per property and applied to each file it
            // resolves to, true only for TreeType.DIRECTORY.
            boolean directory = filePropertyType.getOutputType() == TreeType.DIRECTORY;
            project.files(value).forEach(f -> declaredOutputFiles.add(WorkspaceOptions.DeclaredOutputFile.of(f.toPath(), directory)));
        }
    }

    private List<WorkspaceOptions.ProcessedResource> createProcessedResources() {
        // Each processed-resource spec becomes a name, a set of file paths and a charset, and
        // get() on the charset throws if none is set.
        return extension.getProcessedResources().stream()
            .map(spec -> {
                String name = spec.getName();
                Set<Path> files = spec.getFiles().getFiles().stream()
                    .map(File::toPath)
                    .collect(Collectors.toSet());
                Charset charset = spec.getCharset().get();
                return WorkspaceOptions.ProcessedResource.of(name, files, charset);
            })
            .collect(Collectors.toList());
    }
}
