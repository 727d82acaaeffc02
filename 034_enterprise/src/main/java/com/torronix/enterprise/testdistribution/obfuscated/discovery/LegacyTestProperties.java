/*
 * Reads the test settings of a Gradle Test task directly from the task, its JvmTestExecutionSpec
 * and Gradle's internal APIs. Fork settings, filters and candidate classes are read on each call.
 * Input and output files are gathered once in the constructor, by walking the task's properties
 * with a proxy visitor that resolves each file property through FileCollectionResolver. The
 * resulting lists are kept in fields and handed out as they are, so all callers share them. Class
 * names come from ClassNames, so anonymous classes and module-info.class never appear.
 */
package com.torronix.enterprise.testdistribution.obfuscated.discovery;

import com.torronix.enterprise.testdistribution.client.executor.ExecutionRequest;
import com.torronix.enterprise.testdistribution.client.executor.ExecutionRequest.ExecutionOutput;
import com.torronix.enterprise.testdistribution.launcher.javaexec.JavaExecLauncher;
import com.torronix.enterprise.testdistribution.obfuscated.filter.TestFilterConfig;
import com.torronix.enterprise.testdistribution.obfuscated.jvm.JavaVersions;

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

import org.gradle.api.file.EmptyFileVisitor;
import org.gradle.api.file.FileTreeElement;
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

import static com.torronix.enterprise.gradleplugin.testdistribution.internal.TestDistributionFeatures.supportsModulePath;

/**
 * Extracts {@link TestProperties} from the Gradle model of a {@link Test} task without using
 * {@code TestTaskPropertiesService}.
 */
public class LegacyTestProperties implements TestProperties {

    private final JvmVersionDetector javaVersionDetector;
    private final Test task;
    private final JvmTestExecutionSpec executionSpec;
    /**
     * Filled only during construction, with every resolved file of every input file property in
     * visiting order; duplicates are kept.
     */
    private final List<Path> inputs = new ArrayList<>();
    /**
     * Each entry records whether its output property is a directory tree.
     */
    private final List<ExecutionOutput> outputs = new ArrayList<>();

    @Inject
    public LegacyTestProperties(JvmVersionDetector jvmVersionDetector,
                                PropertyWalker propertyWalker,
                                FileCollectionFactory fileCollectionFactory,
                                Test task,
                                JvmTestExecutionSpec testExecutionSpec) {
        this.javaVersionDetector = jvmVersionDetector;
        this.task = task;
        this.executionSpec = testExecutionSpec;
        // Must run here, because inputFiles and outputFiles only return these lists and never walk
        // the task again.
        collectFileProperties(propertyWalker, fileCollectionFactory, task, inputs, outputs);
    }

    @Override
    public boolean usesJUnitPlatform() {
        return task.getOptions() instanceof JUnitPlatformOptions;
    }

    @Override
    public long forkEvery() {
        return executionSpec.getForkEvery();
    }

    @Override
    @SuppressFBWarnings(value = "SECPTI", justification = "Reading user-defined files is intentional")
    public JavaExecLauncher javaForkConfig() {
        String executable = executionSpec.getJavaForkOptions().getExecutable();
        // The Java version is asked of the executable the tests will be forked with, not of the
        // JVM running Gradle.
        String majorVersion = javaVersionDetector.getJavaVersion(executable).getMajorVersion();
        return JavaExecLauncher.of(
                Paths.get(executable),
                JavaVersions.fromMajorVersion(majorVersion));
    }

    @Override
    public Path workingDir() {
        return task.getWorkingDir().toPath();
    }

    @Override
    public Stream<? extends File> classpath() {
        return StreamSupport.stream(executionSpec.getClasspath().spliterator(), false);
    }

    @Override
    public Stream<? extends File> modulePath() {
        // On Gradle versions without module path support, the spec is not consulted and an empty
        // stream is returned.
        if (supportsModulePath()) {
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
        return task.getEnvironment();
    }

    @Override
    public TestFilterConfig filters() {
        // Only JUnit Platform runs get include and exclude patterns, tags and engines; any other
        // framework gets an empty filter config.
        if (task.getOptions() instanceof JUnitPlatformOptions) {
            JUnitPlatformOptions options = (JUnitPlatformOptions) task.getOptions();
            // The cast assumes the task's filter is Gradle's DefaultTestFilter, which exposes the
            // command-line include patterns.
            DefaultTestFilter filter = (DefaultTestFilter) task.getFilter();
            return TestFilterConfig.builder()
                    .setGradleStyleIncludes(filter.getIncludePatterns())
                    .setGradleStyleCommandLineIncludes(filter.getCommandLineIncludePatterns())
                    .setGradleStyleExcludes(filter.getExcludePatterns())
                    .setIncludeTags(options.getIncludeTags())
                    .setExcludeTags(options.getExcludeTags())
                    .setIncludeEngines(options.getIncludeEngines())
                    .setExcludeEngines(options.getExcludeEngines())
                    .build();
        } else {
            return TestFilterConfig.builder().build();
        }
    }

    @Override
    public SortedSet<String> candidateClassNames() {
        // A TreeSet sorts the names and drops duplicates, for example the same class found under
        // two class directories.
        SortedSet<String> result = new TreeSet<>();
        task.getCandidateClassFiles().visit(new EmptyFileVisitor() {
            @Override
            public void visitFile(@Nonnull FileVisitDetails fileDetails) {
                // The relative path, such as "com/x/FooTest.class", becomes the class name; the
                // file itself serves only the ".class" name check.
                String className = ClassNames.resolveClassName(fileDetails.getFile(), ((FileTreeElement) fileDetails)::getPath);
                if (className != null) {
                    result.add(className);
                }
            }
        });
        return result;
    }

    @Override
    public List<Path> inputFiles() {
        return inputs;
    }

    @Override
    public List<ExecutionOutput> outputFiles() {
        return outputs;
    }

    private static void collectFileProperties(PropertyWalker propertyWalker,
                                              FileCollectionFactory fileCollectionFactory,
                                              Test task,
                                              List<Path> inputs,
                                              List<ExecutionOutput> outputs) {
        FileCollectionResolver fileCollectionResolver = new FileCollectionResolver(fileCollectionFactory);

        // Every visitor call, whether intercepted or not, is passed on to this adapter.
        PropertyVisitor adapter = new PropertyVisitor.Adapter();

        // Intercepts the file property callbacks by name; arguments are located by their parameter types
        PropertyVisitor visitor = (PropertyVisitor) Proxy.newProxyInstance(
                PropertyVisitor.class.getClassLoader(),
                new Class<?>[]{PropertyVisitor.class},
                (proxy, method, args) -> {

                    if ("visitInputFileProperty".equals(method.getName())) {
                        // The PropertyValue argument is found by its type rather than its
                        // position, so the lookup holds whatever parameter order the visitor
                        // method declares.
                        int propertyValueIndex = Arrays.asList(method.getParameterTypes()).indexOf(PropertyValue.class);
                        PropertyValue propertyValue = (PropertyValue) args[propertyValueIndex];
                        collectInputFiles(propertyValue, fileCollectionResolver, inputs);
                    }

                    else if ("visitOutputFileProperty".equals(method.getName())) {

                        List<Class<?>> parameterTypes = Arrays.asList(method.getParameterTypes());
                        int propertyValueIndex = parameterTypes.indexOf(PropertyValue.class);
                        // The output type is located the same way and later tells the collector
                        // whether the property denotes a directory.
                        int propertyTypeIndex = parameterTypes.indexOf(OutputFilePropertyType.class);

                        PropertyValue propertyValue = (PropertyValue) args[propertyValueIndex];
                        OutputFilePropertyType filePropertyType = (OutputFilePropertyType) args[propertyTypeIndex];

                        collectOutputFiles(propertyValue, filePropertyType, fileCollectionResolver, outputs);
                    }

                    // The adapter's return value becomes the proxy's result, so callbacks this
                    // handler ignores behave as they would on the adapter.
                    return method.invoke(adapter, args);
                });

        // Drives the callbacks above over the task's properties; inputs and outputs are filled
        // from inside them.
        TaskPropertyUtils.visitProperties(propertyWalker, task, visitor);
    }

    private static void collectInputFiles(PropertyValue propertyValue, FileCollectionResolver fileCollectionResolver, List<Path> inputs) {
        // Calling the property value evaluates it; a property that evaluates to null contributes
        // no files.
        Object value = propertyValue.call();
        if (value != null) {
            fileCollectionResolver.resolve(value).forEach(f -> inputs.add(f.toPath()));
        }
    }

    private static void collectOutputFiles(PropertyValue propertyValue, OutputFilePropertyType filePropertyType, FileCollectionResolver fileCollectionResolver, List<ExecutionOutput> outputs) {
        Object value = propertyValue.call();
        if (value != null) {
            // Only DIRECTORY trees are flagged as directories; any other output type gets false
            // for each of its files.
            boolean directory = filePropertyType.getOutputType() == TreeType.DIRECTORY;
            fileCollectionResolver.resolve(value).forEach(f -> outputs.add(ExecutionRequest.ExecutionOutput.of(f.toPath(), directory)));
        }
    }

}
