/*
 * Supplies test execution settings by reading a Gradle Test task and its JvmTestExecutionSpec
 * directly. Most getters read the task or spec on each call. The declared input and output files,
 * however, are walked once in the constructor and kept in two lists that inputPaths and
 * outputPaths return as they are. That walk runs Gradle's property walker with a reflective proxy
 * visitor and resolves each file property value through FileCollectionResolver. Outputs are
 * recorded with a directory flag.
 */
package com.torronix.enterprise.testdistribution.obfuscated.testexec;

import com.torronix.enterprise.testdistribution.client.executor.WorkspaceOptions.DeclaredOutputFile;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkProcessSpec;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFilterMessage;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import com.torronix.enterprise.testdistribution.obfuscated.javaversion.JavaVersion2;

import org.gradle.api.file.EmptyFileVisitor;
import org.gradle.api.file.FileVisitDetails;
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

public class JvmTestExecutionConfig implements TestExecutionConfig {

    private final JvmVersionDetector javaVersionDetector;
    private final Test testTask;
    private final JvmTestExecutionSpec executionSpec;
    /**
     * Filled by collectProperties and returned as-is by inputPaths, so a caller that modifies the
     * returned list changes it for every later caller.
     */
    private final List<Path> inputPathList = new ArrayList<>();
    /**
     * Same as inputPathList, but for outputs; each entry records whether its property declares a
     * directory.
     */
    private final List<DeclaredOutputFile> outputPathList = new ArrayList<>();

    @Inject
    public JvmTestExecutionConfig(
        JvmVersionDetector jvmVersionDetector,
        PropertyWalker propertyWalker,
        FileCollectionFactory fileCollectionFactory,
        Test task,
        JvmTestExecutionSpec testExecutionSpec
    ) {
        this.javaVersionDetector = jvmVersionDetector;
        this.testTask = task;
        this.executionSpec = testExecutionSpec;
        // Runs during construction, so file properties are resolved when this object is created,
        // not when inputPaths or outputPaths are called.
        collectProperties(propertyWalker, fileCollectionFactory, task, inputPathList, outputPathList);
    }

    @Override
    public boolean isJUnitPlatform() {
        return testTask.getOptions() instanceof JUnitPlatformOptions;
    }

    @Override
    public int maxParallelForks() {
        return testTask.getMaxParallelForks();
    }

    @Override
    public long forkEvery() {
        return executionSpec.getForkEvery();
    }

    @Override
    @SuppressFBWarnings(value = "SECPTI", justification = "Reading user-defined files is intentional")
    public ForkProcessSpec forkSpec() {
        // The executable path goes both to the version detector and to ForkProcessSpec; the
        // detector's major version string, such as 17, is parsed by JavaVersion2.
        String executable = executionSpec.getJavaForkOptions().getExecutable();
        String majorVersion = javaVersionDetector.getJavaVersion(executable).getMajorVersion();
        return ForkProcessSpec.of(Paths.get(executable), JavaVersion2.parse(majorVersion));
    }

    @Override
    public Path workingDir() {
        return testTask.getWorkingDir().toPath();
    }

    @Override
    public Stream<? extends File> classpath() {
        return StreamSupport.stream(executionSpec.getClasspath().spliterator(), false);
    }

    @Override
    public Stream<? extends File> modulePath() {
        // Below Gradle 6.4 the spec's module path is not read, and an empty stream is returned.
        if (GradleVersions.isAtLeast6_4()) {
            return StreamSupport.stream(executionSpec.getModulePath().spliterator(), false);
        } else {
            return Stream.empty();
        }
    }

    @Override
    public List<String> jvmArgs() {
        return executionSpec.getJavaForkOptions().getAllJvmArgs();
    }

    @Override
    public Map<String, ?> environment() {
        return testTask.getEnvironment();
    }

    @Override
    public TestFilterMessage filters() {
        if (testTask.getOptions() instanceof JUnitPlatformOptions) {
            JUnitPlatformOptions options = (JUnitPlatformOptions) testTask.getOptions();
            // The cast requires the task's filter to be a DefaultTestFilter, whose command-line
            // include patterns are read below.
            DefaultTestFilter filter = (DefaultTestFilter) testTask.getFilter();
            return TestFilterMessage.builder()
                .setGradleStyleIncludes(filter.getIncludePatterns())
                .setGradleStyleCommandLineIncludes(filter.getCommandLineIncludePatterns())
                .setGradleStyleExcludes(filter.getExcludePatterns())
                .setIncludeTags(options.getIncludeTags())
                .setExcludeTags(options.getExcludeTags())
                .setIncludeEngines(options.getIncludeEngines())
                .setExcludeEngines(options.getExcludeEngines())
                .build();
        } else {
            // filters are only mapped for the JUnit Platform
            return TestFilterMessage.builder().build();
        }
    }

    @Override
    public SortedSet<String> candidateClassNames() {
        SortedSet<String> result = new TreeSet<>();
        // Every visited file is offered to TestClassNames. Non-class files, module-info and
        // anonymous classes yield null and are skipped, and the TreeSet both sorts the names and
        // removes duplicates.
        testTask.getCandidateClassFiles().visit(new EmptyFileVisitor() {
            public void visitFile(@Nonnull FileVisitDetails fileDetails) {
                // The relative path is passed as a supplier, so it is computed only for class
                // files.
                String className = TestClassNames.resolveClassName(fileDetails.getFile(), fileDetails::getPath);
                if (className != null) {
                    result.add(className);
                }
            }
        });
        return result;
    }

    @Override
    public List<Path> inputPaths() {
        return inputPathList;
    }

    @Override
    public List<DeclaredOutputFile> outputPaths() {
        return outputPathList;
    }

    private static void collectProperties(
        PropertyWalker propertyWalker,
        FileCollectionFactory fileCollectionFactory,
        Test task,
        List<Path> inputs,
        List<DeclaredOutputFile> outputs
    ) {
        // Built once and shared by all visited properties, so every value is resolved with the
        // factory method for the running Gradle version.
        final FileCollectionResolver fileCollectionFactoryAdapter = FileCollectionResolver.of(fileCollectionFactory);

        // No-op base visitor to which every proxied call is finally forwarded; it supplies the
        // proxy's return values.
        PropertyVisitor adapter = new PropertyVisitor.Adapter();
        // visitor methods are matched by name and their arguments located by parameter type rather than position
        PropertyVisitor visitor = (PropertyVisitor) Proxy.newProxyInstance(
            PropertyVisitor.class.getClassLoader(),
            new Class[]{PropertyVisitor.class},
            (proxy, method, args) -> {
                if ("visitInputFileProperty".equals(method.getName())) {
                    // The visitor method must declare a PropertyValue parameter; otherwise indexOf
                    // returns -1 and the args lookup throws.
                    int propertyValueIndex = Arrays.asList(method.getParameterTypes()).indexOf(PropertyValue.class);
                    PropertyValue propertyValue = (PropertyValue) args[propertyValueIndex];
                    collectInputFiles(propertyValue, fileCollectionFactoryAdapter, inputs);
                } else if ("visitOutputFileProperty".equals(method.getName())) {

                    List<Class<?>> parameterTypes = Arrays.asList(method.getParameterTypes());
                    int propertyValueIndex = parameterTypes.indexOf(PropertyValue.class);
                    int propertyTypeIndex = parameterTypes.indexOf(OutputFilePropertyType.class);
                    PropertyValue propertyValue = (PropertyValue) args[propertyValueIndex];
                    // Both PropertyValue and OutputFilePropertyType must appear in the signature,
                    // in any order.
                    OutputFilePropertyType filePropertyType = (OutputFilePropertyType) args[propertyTypeIndex];

                    collectOutputFiles(propertyValue, filePropertyType, fileCollectionFactoryAdapter, outputs);
                }
                // Forwarding follows the file collection and also covers every method not handled
                // above.
                return method.invoke(adapter, args);
            });
        // Each input or output file property the walker reports reaches the proxy handler above.
        TaskPropertyUtils.visitProperties(propertyWalker, task, visitor);
    }

    private static void collectInputFiles(
        PropertyValue propertyValue,
        FileCollectionResolver fileCollectionFactoryAdapter,
        List<Path> inputs
    ) {
        Object value = propertyValue.call();
        // A property without a value is skipped. Otherwise every resolved file is added, so one
        // property may add many paths or none.
        if (value != null) {
            fileCollectionFactoryAdapter.resolve(value).forEach(f -> inputs.add(f.toPath()));
        }
    }

    private static void collectOutputFiles(
        PropertyValue propertyValue,
        OutputFilePropertyType filePropertyType,
        FileCollectionResolver fileCollectionFactoryAdapter,
        List<DeclaredOutputFile> outputs
    ) {
        Object value = propertyValue.call();
        if (value != null) {
            // All files of one property share its directory flag; any tree type other than
            // DIRECTORY counts as a file.
            boolean directory = filePropertyType.getOutputType() == TreeType.DIRECTORY;
            fileCollectionFactoryAdapter.resolve(value).forEach(f -> outputs.add(DeclaredOutputFile.of(f.toPath(), directory)));
        }
    }

}
