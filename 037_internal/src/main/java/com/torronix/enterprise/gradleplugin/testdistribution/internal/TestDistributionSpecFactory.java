/*
 * Builds the TestDistributionSpec for one Gradle Test task from its execution spec, the task
 * itself and the Test Distribution extension. createSpec first validates the executor limits and
 * wait timeout and adjusts them for debugging. It then gathers the test selection (candidate class
 * names plus Gradle and JUnit Platform filters), the launcher for forked JVMs (executable with its
 * detected major version, classpath, JVM arguments and environment), the workspace (roots,
 * declared input and output files, processed resources), the requirements and the retry policy.
 * Each helper reads the task or extension at the moment createSpec calls it.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.client.executor.WorkspaceSpec;
import com.torronix.enterprise.testdistribution.launcher.javaexec.Classpath;
import com.torronix.enterprise.testdistribution.launcher.javaexec.JavaExecSpec;
import com.torronix.enterprise.testdistribution.launcher.javaexec.JavaExecutable;
import com.torronix.enterprise.testdistribution.obfuscated.jvm.JavaMajorVersion;
import com.torronix.enterprise.testdistribution.obfuscated.session.Requirement;
import com.torronix.enterprise.testdistribution.obfuscated.session.TestDistributionSpec;
import com.torronix.enterprise.testdistribution.obfuscated.task.TaskIdentity;
import com.torronix.enterprise.testdistribution.obfuscated.testing.RetryPolicy;
import com.torronix.enterprise.testdistribution.obfuscated.testing.TestFilter;
import com.torronix.enterprise.testdistribution.obfuscated.testing.TestSelection;
import com.torronix.enterprise.testdistribution.obfuscated.time.DurationFormatter;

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
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import javax.inject.Inject;

import org.gradle.api.InvalidUserDataException;
import org.gradle.api.internal.file.FileOperations;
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

public class TestDistributionSpecFactory {
    /**
     * Passed to JavaExecSpec as its empty set of extra settings.
     */
    private static final Set<String> noExtraSettings = Collections.emptySet();
    private final JvmVersionDetector jvmVersionDetector;
    private final PropertyWalker propertyWalker;
    private final FileOperations fileOperations;
    private final Test test;
    private final TestDistributionExtensionInternal extension;

    /**
     * The injected services let the factory detect JVM versions, walk task properties and resolve
     * file values for the given task and extension.
     */
    @Inject
    public TestDistributionSpecFactory(
            JvmVersionDetector jvmVersionDetector,
            PropertyWalker propertyWalker,
            FileOperations fileOperations,
            Test test,
            TestDistributionExtensionInternal extension
    ) {
        this.jvmVersionDetector = jvmVersionDetector;
        this.propertyWalker = propertyWalker;
        this.fileOperations = fileOperations;
        this.test = test;
        this.extension = extension;
    }

    /**
     * A negative local limit is reported before any remote check. The "both 0" rule is checked
     * only when a remote limit is set, so maxLocalExecutors 0 with no remote limit is accepted
     * here.
     */
    TestDistributionSpec createSpec(JvmTestExecutionSpec testExecutionSpec) {
        int maxLocalExecutors = extension.getMaxLocalExecutors().get();
        if (maxLocalExecutors < 0) {
            throw new InvalidUserDataException(
                    "maxLocalExecutors has to be greater than or equal to 0 but was " + maxLocalExecutors
            );
        }

        Integer maxRemoteExecutors = extension.getMaxRemoteExecutors().getOrNull();
        if (maxRemoteExecutors != null) {
            if (maxRemoteExecutors < 0) {
                throw new InvalidUserDataException(
                        "maxRemoteExecutors has to be greater than or equal to 0 but was " + maxRemoteExecutors
                );
            }

            if (maxLocalExecutors == 0 && maxRemoteExecutors == 0) {
                throw new InvalidUserDataException(
                        "maxLocalExecutors and maxRemoteExecutors must not both be 0"
                );
            }
        }

        // Zero or negative timeouts are rejected; the message shows the value formatted by
        // DurationFormatter.
        Duration waitTimeout = extension.getWaitTimeout().get();
        if (waitTimeout.compareTo(Duration.ZERO) <= 0) {
            throw new InvalidUserDataException(
                    "waitTimeout must be positive but was " + DurationFormatter.format(waitTimeout)
            );
        }

        // Gradle uses 0 for an unlimited forkEvery; the spec receives null in that case.
        Long forkEvery = testExecutionSpec.getForkEvery();
        if (forkEvery == 0) {
            forkEvery = null;
        }

        // With debugging on, execution is forced to one local executor, no remote executors and no
        // forkEvery. If local executors were set to 0, this cannot be satisfied and the build
        // fails instead.
        if (test.getDebug()) {
            if (maxLocalExecutors == 0) {
                throw new InvalidUserDataException("maxLocalExecutors has to be greater than 0 in order to enable debugging");
            }

            test.getLogger().info("Restricting execution to a single local partition to support debugging.");
            maxLocalExecutors = 1;
            maxRemoteExecutors = 0;
            forkEvery = null;
        }

        // RetryPolicy.normalized receives the raw retry and failure limits from the extension, and
        // the task identity is taken from the task's identity path.
        return TestDistributionSpec.of(
                extension.getRootProjectName().get(),
                TaskIdentity.of(this.test.getIdentityPath().toString()),
                createTestSelection(testExecutionSpec),
                createLauncher(
                        testExecutionSpec,
                        extension.getForkedVMShutdownTimeout().get()
                ),
                createWorkspaceSpec(),
                forkEvery,
                maxLocalExecutors,
                maxRemoteExecutors,
                extension.getPreferredMaxDuration().getOrNull(),
                extension.getTestPlanFilterer().getOrNull(),
                waitTimeout,
                requirements(),
                RetryPolicy.normalized(
                        extension.getMaxRetries().get(),
                        extension.getMaxFailures().get()
                ),
                false
        );
    }

    /**
     * Combines the candidate class names with the filter; the third argument is an empty map.
     */
    private TestSelection createTestSelection(JvmTestExecutionSpec testExecutionSpec) {
        TestFilter testFilters = createTestFilter();
        Set<String> selectedClassNames = selectedClassNames(testExecutionSpec);
        return TestSelection.create(
                selectedClassNames,
                testFilters,
                Collections.emptyMap()
        );
    }

    /**
     * Only JUnit Platform tasks are accepted; any other test framework options raise
     * IllegalArgumentException before a spec is built. The filter is cast to DefaultTestFilter so
     * command-line include patterns can be read separately from build-script includes.
     */
    private TestFilter createTestFilter() {
        if (!(test.getOptions() instanceof JUnitPlatformOptions)) {
            throw new IllegalArgumentException("Test Distribution only supports JUnit Platform.");
        }
        JUnitPlatformOptions options = (JUnitPlatformOptions) test.getOptions();
        DefaultTestFilter filter = ((DefaultTestFilter) test.getFilter());
        return TestFilter.builder()
                .setGradleStyleIncludes(filter.getIncludePatterns())
                .setGradleStyleCommandLineIncludes(filter.getCommandLineIncludePatterns())
                .setGradleStyleExcludes(filter.getExcludePatterns())
                .setIncludeTags(options.getIncludeTags())
                .setExcludeTags(options.getExcludeTags())
                .setIncludeEngines(options.getIncludeEngines())
                .setExcludeEngines(options.getExcludeEngines())
                .build();
    }

    /**
     * ClassNameCollector visits the candidate class files and returns the names it gathered.
     */
    private static Set<String> selectedClassNames(JvmTestExecutionSpec testExecutionSpec) {
        ClassNameCollector nameVisitor = new ClassNameCollector();
        testExecutionSpec.getCandidateClassFiles().visit(nameVisitor);
        return nameVisitor.getClassNames();
    }

    /**
     * The classpath keeps the iteration order of the execution spec's classpath, converted to
     * paths, and the working directory comes from the task.
     */
    private JavaExecSpec createLauncher(JvmTestExecutionSpec testExecutionSpec, Duration forkedVMShutdownTimeout) {
        JavaExecutable javaExecutable = javaExecutable(testExecutionSpec.getJavaForkOptions().getExecutable());
        Classpath runtimeClasspath = Classpath.of(
                StreamSupport.stream(testExecutionSpec.getClasspath().spliterator(), false)
                        .map(File::toPath)
                        .collect(Collectors.toList())
        );

        return JavaExecSpec.of(
                javaExecutable,
                test.getWorkingDir().toPath(),
                runtimeClasspath,
                jvmArgsWithDefaults(testExecutionSpec),
                environmentOverrides(test),
                noExtraSettings,
                forkedVMShutdownTimeout
        );
    }

    /**
     * A 512 MB heap limit is added only when no argument starts with -Xmx. The list is copied
     * before the addition, so the list returned by the fork options stays unchanged. For example,
     * ["-ea"] becomes ["-ea", "-Xmx512m"], while ["-Xmx2g"] is kept as it is.
     */
    private static List<String> jvmArgsWithDefaults(JvmTestExecutionSpec testExecutionSpec) {
        List<String> jvmArgs = testExecutionSpec.getJavaForkOptions().getAllJvmArgs();
        if (jvmArgs.stream().noneMatch(it -> it.startsWith("-Xmx"))) {
            jvmArgs = new ArrayList<>(jvmArgs);
            jvmArgs.add("-Xmx512m");
        }
        return jvmArgs;
    }

    /**
     * Entries whose value equals this process's environment are left out; the rest are sent with
     * their values turned into strings.
     */
    private static Map<String, String> environmentOverrides(Test test) {
        return test.getEnvironment().entrySet().stream()
                .filter(entry -> !isInheritedEnvEntry(entry))
                .collect(Collectors.toMap(
                        Map.Entry::getKey,
                        entry -> stringValue(entry.getValue())
                ));
    }

    /**
     * Objects.equals compares the raw value with the String from System.getenv. A value of another
     * type is therefore never treated as inherited, even if its text matches, and a key missing
     * from the process environment compares against null.
     */
    private static boolean isInheritedEnvEntry(Map.Entry<String, Object> entry) {
        return Objects.equals(entry.getValue(), System.getenv(entry.getKey()));
    }

    private static String stringValue(Object entryValue) {
        return entryValue.toString();
    }

    @SuppressFBWarnings(
            value = "SECPTI",
            justification = "Reading user-defined files is intentional"
    )
    private JavaExecutable javaExecutable(String executable) {
        // The major version is detected for the given executable through JvmVersionDetector, not
        // taken from the JVM running Gradle.
        String majorVersion = jvmVersionDetector.getJavaVersion(executable).getMajorVersion();
        return JavaExecutable.of(Paths.get(executable),
                JavaMajorVersion.of(majorVersion));
    }

    private Set<Requirement> requirements() {
        return extension.getRequirements().get().stream()
                .map(Requirement::of)
                .collect(Collectors.toSet());
    }

    /**
     * The input and output lists are filled in one pass over the task's properties; processed
     * resources and roots are read afterwards.
     */
    private WorkspaceSpec createWorkspaceSpec() {
        List<Path> inputFiles = new ArrayList<>();
        List<WorkspaceSpec.OutputFile> declaredOutputFiles = new ArrayList<>();
        collectFileProperties(inputFiles, declaredOutputFiles);
        List<WorkspaceSpec.ProcessedResource> processedResourceFiles = processedResourceSpecs();
        return WorkspaceSpec.of(workspaceRoots(), inputFiles, processedResourceFiles, declaredOutputFiles);
    }

    /**
     * Each configured root keeps its name and directory, in the extension's iteration order.
     */
    private List<WorkspaceSpec.Root> workspaceRoots() {
        List<WorkspaceSpec.Root> roots = new ArrayList<>();
        for (WorkspaceRootSpec root : extension.getWorkspaceRoots()) {
            roots.add(WorkspaceSpec.Root.of(root.getName(), root.getDir()));
        }
        return roots;
    }

    /**
     * Every visitor call is forwarded to a PropertyVisitor.Adapter after the two file-property
     * methods have been inspected, so all other visits keep the adapter's behaviour. The
     * PropertyValue and OutputFilePropertyType arguments are found by their position among the
     * invoked method's parameter types.
     */
    private void collectFileProperties(List<Path> inputFiles, List<WorkspaceSpec.OutputFile> declaredOutputFiles) {
        PropertyVisitor adapter = new PropertyVisitor.Adapter();
        // The visitor methods differ between Gradle versions, so arguments are located by parameter type.
        PropertyVisitor visitor = (PropertyVisitor) Proxy.newProxyInstance(PropertyVisitor.class.getClassLoader(),
                new Class[] { PropertyVisitor.class },
                (proxy, method, args) -> {
                    if ("visitInputFileProperty".equals(method.getName())) {
                        int propertyValueIndex = Arrays.asList(method.getParameterTypes()).indexOf(PropertyValue.class);
                        PropertyValue propertyValue = (PropertyValue) args[propertyValueIndex];
                        collectInputFiles(propertyValue, inputFiles);
                    } else if ("visitOutputFileProperty".equals(method.getName())) {
                        List<Class<?>> parameterTypes = Arrays.asList(method.getParameterTypes());
                        int propertyValueIndex = parameterTypes.indexOf(PropertyValue.class);
                        int propertyTypeIndex = parameterTypes.indexOf(OutputFilePropertyType.class);
                        PropertyValue propertyValue = (PropertyValue) args[propertyValueIndex];
                        OutputFilePropertyType filePropertyType = (OutputFilePropertyType) args[propertyTypeIndex];
                        collectOutputFiles(propertyValue, filePropertyType, declaredOutputFiles);
                    }
                    return method.invoke(adapter, args);
                });

        // TaskPropertyUtils walks the Test task's properties with the proxy, which fills both
        // lists as a side effect.
        TaskPropertyUtils.visitProperties(propertyWalker, test, visitor);
    }

    private void collectInputFiles(PropertyValue propertyValue, List<Path> inputFiles) {
        // Property values are resolved only at this point. A null value adds nothing; otherwise
        // immutableFiles turns the value into concrete files.
        Object value = propertyValue.call();
        if (value != null) {
            fileOperations.immutableFiles(value).forEach(file -> inputFiles.add(file.toPath()));
        }
    }

    private void collectOutputFiles(PropertyValue propertyValue, OutputFilePropertyType filePropertyType, List<WorkspaceSpec.OutputFile> declaredOutputFiles) {
        Object value = propertyValue.call();
        if (value != null) {
            // Each resolved file is marked as a directory output when the property's tree type is
            // DIRECTORY, and as a single file otherwise.
            boolean directory = filePropertyType.getOutputType() == TreeType.DIRECTORY;
            fileOperations.immutableFiles(value).forEach(file -> declaredOutputFiles.add(WorkspaceSpec.OutputFile.of(file.toPath(), directory)));
        }
    }

    /**
     * Each processed resource keeps its name, the resolved set of its files as paths, and its
     * configured charset.
     */
    private List<WorkspaceSpec.ProcessedResource> processedResourceSpecs() {
        return extension.getProcessedResources().stream()
                .map(spec -> {
                    String name = spec.getName();
                    Set<Path> files = spec.getFiles().getFiles().stream()
                            .map(File::toPath)
                            .collect(Collectors.toSet());
                    Charset charset = spec.getCharset().get();
                    return WorkspaceSpec.ProcessedResource.of(name, files, charset);
                })
                .collect(Collectors.toList());
    }
}
