/*
 * Builds the test run request that hands a Gradle Test task to test distribution, combining the
 * task's execution spec, the task itself and the distribution extension's settings. createRequest
 * checks executor limits and durations, then assembles several parts: the fork spec (Java
 * executable, classpath, module path, JVM arguments, environment delta), the test selection
 * (candidate class names plus JUnit Platform filters) and the executor request (workspace roots,
 * declared input and output files, processed resources). Task and extension values are read at
 * call time on each call; the only state kept across calls is the injected collaborators.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorRequest;
import com.torronix.enterprise.testdistribution.client.filterer.TestPlanFilterer;
import com.torronix.enterprise.testdistribution.launcher.javaexec.Classpath;
import com.torronix.enterprise.testdistribution.launcher.javaexec.JavaExecutable;
import com.torronix.enterprise.testdistribution.launcher.javaexec.JavaForkSpec;
import com.torronix.enterprise.testdistribution.obfuscated.files.FileCollector;
import com.torronix.enterprise.testdistribution.obfuscated.util.DurationUtil;
import com.torronix.enterprise.testdistribution.obfuscated.util.ObjectsUtil;
import com.torronix.enterprise.testdistribution.obfuscated.format.DurationFormatter;
import com.torronix.enterprise.testdistribution.obfuscated.ids.IdentityPaths;
import com.torronix.enterprise.testdistribution.obfuscated.jvm.JavaVersion;
import com.torronix.enterprise.testdistribution.obfuscated.model.DiscoverCommand;
import com.torronix.enterprise.testdistribution.obfuscated.model.RetryConfig;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestFilter;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.TestRunRequest;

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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import javax.inject.Inject;

import org.gradle.api.InvalidUserDataException;
import org.gradle.api.internal.file.FileCollectionFactory;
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
import org.gradle.util.GradleVersion;

@SuppressWarnings({"UnstableApiUsage"})
public class TestDistributionRequestFactory {

    // Probes the fork executable so its major Java version can travel with the request.
    private final JvmVersionDetector jvmVersionDetector;
    // Walks the Test task's annotated properties so its declared input and output files can be
    // listed for executors.
    private final PropertyWalker propertyWalker;
    // Built from the injected FileCollectionFactory; turns arbitrary property values into concrete
    // files.
    private final FileCollector fileCollector;
    private final Test test;
    private final TestDistributionExtensionInternal extension;

    @Inject
    public TestDistributionRequestFactory(JvmVersionDetector jvmVersionDetector, PropertyWalker propertyWalker, FileCollectionFactory fileCollectionFactory, Test test, TestDistributionExtensionInternal extension) {
        this.jvmVersionDetector = jvmVersionDetector;
        this.propertyWalker = propertyWalker;
        this.fileCollector = new FileCollector(fileCollectionFactory);
        this.test = test;
        this.extension = extension;
    }

    // Validates user settings before building anything. For example, maxLocalExecutors 0 with
    // maxRemoteExecutors unset passes, while 0 and 0 throws, and any negative count throws.
    TestRunRequest createRequest(JvmTestExecutionSpec testExecutionSpec) {
        int maxLocalExecutors = extension.getMaxLocalExecutors().get();
        if (maxLocalExecutors < 0) {
            throw new InvalidUserDataException("maxLocalExecutors has to be greater than or equal to 0 but was " + maxLocalExecutors);
        }
        // Unset stays null, skips both remote checks and is passed on unchanged.
        Integer maxRemoteExecutors = extension.getMaxRemoteExecutors().getOrNull();
        if (maxRemoteExecutors != null) {
            if (maxRemoteExecutors < 0) {
                throw new InvalidUserDataException("maxRemoteExecutors has to be greater than or equal to 0 but was " + maxRemoteExecutors);
            }
            // Only reachable when a remote limit is set, so a local limit of 0 is accepted
            // whenever the remote limit is unset.
            if (maxLocalExecutors == 0 && maxRemoteExecutors == 0) {
                throw new InvalidUserDataException("maxLocalExecutors and maxRemoteExecutors must not both be 0");
            }
        }
        Duration waitTimeout = requirePositive("waitTimeout", extension.getWaitTimeout().get());

        Long forkEvery = testExecutionSpec.getForkEvery();
        // Gradle uses 0 for forkEvery to mean no periodic fork renewal; the request expresses that
        // as null.
        if (forkEvery == 0) {
            forkEvery = null;
        }
        boolean remoteExecutionPreferred = extension.getRemoteExecutionPreferred().getOrElse(false);
        // ObjectsUtil.equal tolerates the null case, so an unset remote limit keeps the user's
        // preference while a remote limit of 0 turns it off.
        if (ObjectsUtil.equal(maxRemoteExecutors, 0)) {
            remoteExecutionPreferred = false;
        }
        Duration forkedVMShutdownTimeout = requirePositive("forkedVMShutdownTimeout", extension.getForkedVMShutdownTimeout().get());
        // Must run before the debug check below, because whether debugging is enabled is read from
        // the resulting fork spec.
        JavaForkSpec forkOptions = createForkOptions(testExecutionSpec, forkedVMShutdownTimeout);
        // Debugging needs one local JVM, so earlier values are overridden: maxLocalExecutors 4 and
        // maxRemoteExecutors 10 become 1 and 0, and forkEvery and the remote preference are
        // dropped.
        if (forkOptions.isDebugEnabled()) {
            if (maxLocalExecutors == 0) {
                throw new InvalidUserDataException("maxLocalExecutors has to be greater than 0 in order to enable debugging");
            }
            test.getLogger().info("Restricting execution to a single local partition to support debugging.");
            maxLocalExecutors = 1;
            maxRemoteExecutors = 0;
            forkEvery = null;
            remoteExecutionPreferred = false;
        }
        Duration preferredMaxDuration = null;
        // Optional setting; it is only validated when present and otherwise passed on as null.
        if (extension.getPreferredMaxDuration().isPresent()) {
            preferredMaxDuration = requirePositive("preferredMaxDuration", extension.getPreferredMaxDuration().get());
        }
        // Arguments are positional, so their order must match TestRunRequest.create exactly; the
        // retry settings are passed through RetryConfig.normalized rather than handed over raw.
        return TestRunRequest.create(
                extension.getRootProjectName().get(),
                IdentityPaths.parse(test.getIdentityPath().toString()),
                createTestSelection(testExecutionSpec),
                forkOptions,
                createExecutorRequest(),
                forkEvery,
                maxLocalExecutors,
                maxRemoteExecutors,
                remoteExecutionPreferred,
                preferredMaxDuration,
                extension.getTestPlanFilterer().getOrNull(),
                waitTimeout,
                getBuildRequirements(),
                RetryConfig.normalized(
                        extension.getMaxRetries().get(),
                        extension.getMaxFailures().get(),
                        extension.getRetryInSameJvm().get()
                ),
                false
        );
    }

    // Selection is the set of candidate class names from the spec, narrowed by the task's include,
    // exclude, tag and engine filters.
    private DiscoverCommand createTestSelection(JvmTestExecutionSpec testExecutionSpec) {
        TestFilter testFilters = createTestFilter();
        Set<String> selectedClassNames = collectClassNames(testExecutionSpec);
        return DiscoverCommand.create(selectedClassNames, testFilters, Collections.emptyMap());
    }

    private TestFilter createTestFilter() {
        // Other frameworks are rejected with IllegalArgumentException, unlike the
        // InvalidUserDataException used for bad settings.
        if (!(test.getOptions() instanceof JUnitPlatformOptions)) {
            throw new IllegalArgumentException("Test Distribution only supports JUnit Platform.");
        }
        JUnitPlatformOptions options = (JUnitPlatformOptions) test.getOptions();
        // The cast to DefaultTestFilter gives access to command-line include patterns, which are
        // kept separate from the build-script includes.
        DefaultTestFilter filter = (DefaultTestFilter) test.getFilter();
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

    private static Set<String> collectClassNames(JvmTestExecutionSpec testExecutionSpec) {
        ClassNameCollector nameVisitor = new ClassNameCollector();
        // The visitor accumulates names while the candidate class file tree is walked, so the set
        // is read only after visiting finishes.
        testExecutionSpec.getCandidateClassFiles().visit(nameVisitor);
        return nameVisitor.getClassNames();
    }

    private JavaForkSpec createForkOptions(JvmTestExecutionSpec testExecutionSpec, Duration forkedVMShutdownTimeout) {
        // The executable named in the fork options is probed for its version before any other fork
        // setting is built.
        JavaExecutable javaExecutable = createJavaExecutable(testExecutionSpec.getJavaForkOptions().getExecutable());
        // Collected into a List so classpath order from the spec is preserved.
        Classpath runtimeClasspath = Classpath.of(
                StreamSupport.stream(testExecutionSpec.getClasspath().spliterator(), false)
                        .map(File::toPath)
                        .collect(Collectors.toList())
        );
        // Built before the JVM arguments because buildJvmArgs decides on module flags from it.
        Classpath modulePath = createModulePath(testExecutionSpec);
        return JavaForkSpec.create(
                javaExecutable,
                test.getWorkingDir().toPath(),
                runtimeClasspath,
                modulePath,
                buildJvmArgs(testExecutionSpec, modulePath),
                changedEnvironment(test),
                removedEnvironmentKeys(test),
                "${org.gradle.test.worker}",
                forkedVMShutdownTimeout
        );
    }

    private static Classpath createModulePath(JvmTestExecutionSpec testExecutionSpec) {
        // The module path is read only when the running Gradle base version is 6.4 or newer; on
        // older versions it is always empty, which also keeps "--add-modules" out of the JVM
        // arguments.
        if (GradleVersion.current().getBaseVersion().compareTo(GradleVersion.version("6.4")) >= 0) {
            return Classpath.of(
                    StreamSupport.stream(testExecutionSpec.getModulePath().spliterator(), false)
                            .map(File::toPath)
                            .collect(Collectors.toList())
            );
        } else {
            return Classpath.of(Collections.emptyList());
        }
    }

    // Starts from the task's full JVM argument list and appends to it. For example, ["-Xms256m"]
    // gains -Xmx512m, while ["-Xmx2g"] is left without an extra heap flag.
    private static List<String> buildJvmArgs(JvmTestExecutionSpec testExecutionSpec, Classpath modulePath) {
        List<String> results = new ArrayList<>(testExecutionSpec.getJavaForkOptions().getAllJvmArgs());
        if (results.stream().noneMatch(arg -> arg.startsWith("-Xmx"))) {
            // specify max JVM heap size here so that it can be overridden if given for the task
            results.add("-Xmx512m");
        }
        // An empty module path, which always happens before Gradle 6.4, adds no module flags.
        if (!modulePath.getEntries().isEmpty()) {
            Collections.addAll(results, "--add-modules", "ALL-MODULE-PATH");
        }
        // Always appended last, after the user's arguments.
        results.add("-Dorg.gradle.test.worker=${org.gradle.test.worker}");
        return results;
    }

    // Sends only entries that differ from this process's environment, with values turned into
    // strings. If PATH matches the process value it is dropped, while a new FOO set to Integer 1
    // is sent as "1".
    private static Map<String, String> changedEnvironment(Test test) {
        //noinspection unchecked
        return (Map<String, String>) (Object) test.getEnvironment().entrySet().stream()
                .filter(entry -> !isUnchangedEnvironmentEntry(entry))
                .collect(Collectors.toMap(Map.Entry::getKey, entry -> valueToString(entry.getValue())));
    }

    private static Set<String> removedEnvironmentKeys(Test test) {
        // Keys present in this process's environment but absent from the task's environment, so
        // they can be listed as removed; for example HOME is listed if the task's environment map
        // lacks it.
        Set<String> result = new HashSet<>(System.getenv().keySet());
        result.removeAll(test.getEnvironment().keySet());
        return result;
    }

    @SuppressWarnings("SuspiciousMethodCalls")
    private static boolean isUnchangedEnvironmentEntry(Map.Entry<String, Object> entry) {
        // System.getenv returns null for an unknown key, so any non-null task value for such a key
        // counts as changed; values that are not Strings never equal the process's String values
        // and are always kept.
        return Objects.equals(entry.getValue(), System.getenv(entry.getKey()));
    }

    private static String valueToString(Object entryValue) {
        // Relies on the value's own toString, so each value must be non-null.
        return entryValue.toString();
    }

    @SuppressFBWarnings(value = "SECPTI", justification = "Reading user-defined files is intentional")
    private JavaExecutable createJavaExecutable(String executable) {
        // The detector runs against the given executable path, and only its major version is kept
        // and parsed into JavaVersion.
        String majorVersion = jvmVersionDetector.getJavaVersion(executable).getMajorVersion();
        return JavaExecutable.create(
                Paths.get(executable),
                JavaVersion.parse(majorVersion)
        );
    }

    private Set<BuildRequirement> getBuildRequirements() {
        // Sort build requirements so that the result does not depend on the order in which they were added.
        return extension.getRequirements().get().stream()
                .map(BuildRequirement::of)
                .collect(Collectors.toCollection(TreeSet::new));
    }

    // The file lists start empty and are filled by collectFiles through the property visitor
    // before the request is created.
    private ExecutorRequest createExecutorRequest() {
        List<Path> inputFiles = new ArrayList<>();
        List<ExecutorRequest.DeclaredOutputFile> declaredOutputFiles = new ArrayList<>();
        collectFiles(inputFiles, declaredOutputFiles);

        List<ExecutorRequest.ProcessedResource> processedResourceFiles = createProcessedResources();

        return ExecutorRequest.create(createWorkspaceRoots(), inputFiles, processedResourceFiles, declaredOutputFiles);
    }

    // Workspace roots keep the extension's iteration order, one entry per configured root.
    private List<ExecutorRequest.WorkspaceRoot> createWorkspaceRoots() {
        List<ExecutorRequest.WorkspaceRoot> roots = new ArrayList<>();
        for (WorkspaceRootSpec root : extension.getWorkspaceRoots()) {
            roots.add(ExecutorRequest.WorkspaceRoot.create(
                    root.getName(),
                    root.getDir()
            ));
        }
        return roots;
    }

    // Any PropertyVisitor method call is forwarded to a no-op Adapter, and only input and output
    // file property visits are intercepted first to record files.
    private void collectFiles(List<Path> inputFiles, List<ExecutorRequest.DeclaredOutputFile> declaredOutputFiles) {
        PropertyVisitor adapter = new PropertyVisitor.Adapter();
        // Proxy locates the PropertyValue and OutputFilePropertyType arguments by type, independent of the parameter order
        PropertyVisitor visitor = (PropertyVisitor) Proxy.newProxyInstance(PropertyVisitor.class.getClassLoader(), new Class<?>[]{PropertyVisitor.class}, (__, m, args) -> {
            if ("visitInputFileProperty".equals(m.getName())) {
                // Requires that the visited method declares a PropertyValue parameter; the
                // argument is taken from that position.
                int propertyValueIndex = Arrays.asList(m.getParameterTypes()).indexOf(PropertyValue.class);
                PropertyValue propertyValue = (PropertyValue) args[propertyValueIndex];
                collectInputFiles(propertyValue, inputFiles);
            } else if ("visitOutputFileProperty".equals(m.getName())) {
                List<Class<?>> parameterTypes = Arrays.asList(m.getParameterTypes());
                int propertyValueIndex = parameterTypes.indexOf(PropertyValue.class);
                int propertyTypeIndex = parameterTypes.indexOf(OutputFilePropertyType.class);
                PropertyValue propertyValue = (PropertyValue) args[propertyValueIndex];
                OutputFilePropertyType filePropertyType = (OutputFilePropertyType) args[propertyTypeIndex];
                collectOutputFiles(propertyValue, filePropertyType, declaredOutputFiles);
            }
            // Forwarding keeps Adapter's behaviour and return value for each visitor method,
            // intercepted or not.
            return m.invoke(adapter, args);
        });

        // Walking the Test task's properties drives the proxy callbacks, which fill both lists
        // passed in.
        TaskPropertyUtils.visitProperties(
                propertyWalker,
                test,
                visitor
        );
    }

    private void collectInputFiles(PropertyValue propertyValue, List<Path> inputFiles) {
        // Evaluates the property when the request is built; a null value contributes no files.
        Object value = propertyValue.call();
        if (value != null) {
            fileCollector.resolveFiles(value).forEach(f -> inputFiles.add(f.toPath()));
        }
    }

    private void collectOutputFiles(PropertyValue propertyValue, OutputFilePropertyType filePropertyType, List<ExecutorRequest.DeclaredOutputFile> declaredOutputFiles) {
        Object value = propertyValue.call();
        if (value != null) {
            // Each file resolved from one property gets the same directory flag, taken from that
            // property's output type.
            boolean directory = filePropertyType.getOutputType() == TreeType.DIRECTORY;
            fileCollector.resolveFiles(value).forEach(f -> declaredOutputFiles.add(ExecutorRequest.DeclaredOutputFile.create(f.toPath(), directory)));
        }
    }

    // One processed resource per extension spec, in the extension's order.
    private List<ExecutorRequest.ProcessedResource> createProcessedResources() {
        return extension.getProcessedResources().stream()
                .map(spec -> {
                    String name = spec.getName();
                    // Collected as a Set, so duplicate paths collapse and file order is not kept.
                    Set<Path> files = spec.getFiles().getFiles().stream().map(File::toPath).collect(Collectors.toSet());
                    // The charset property must have a value, since it is read with get().
                    Charset charset = spec.getCharset().get();

                    return ExecutorRequest.ProcessedResource.create(name, files, charset);
                })
                .collect(Collectors.toList());
    }

    // Zero and negative durations are rejected, so Duration.ZERO for waitTimeout throws an error
    // naming waitTimeout with the value formatted by DurationFormatter; valid values are returned
    // unchanged so the check can wrap the read.
    private static Duration requirePositive(String propertyName, Duration value) {
        if (DurationUtil.isLessThanOrEqualTo(value, Duration.ZERO)) {
            throw new InvalidUserDataException(String.format("%s must be positive but was %s", propertyName, DurationFormatter.format(value)));
        }
        return value;
    }
}
