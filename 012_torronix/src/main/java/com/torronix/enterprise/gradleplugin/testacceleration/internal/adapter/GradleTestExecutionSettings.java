/*
 * Gathers the settings needed to run a Gradle Test task elsewhere by reading the task and its
 * JvmTestExecutionSpec directly. Most getters read the task or spec again on each call. The input
 * and output file lists are filled once in the constructor, so they show the task's file
 * properties as they were then. To fill them, a reflective proxy is handed to Gradle's internal
 * property walk, and it records file properties as the walk reports them. Filters, tags and
 * engines are forwarded only when the task is configured with JUnitPlatformOptions.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.adapter;

import com.torronix.enterprise.testacceleration.client.executor.ExecutorOutputs;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFilterSpec;
import com.torronix.scan.plugin.internal.reflect.Reflection;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.gradle.api.Task;
import org.gradle.api.file.EmptyFileVisitor;
import org.gradle.api.file.FileVisitDetails;
import org.gradle.api.internal.TaskInternal;
import org.gradle.api.internal.file.FileCollectionFactory;
import org.gradle.api.internal.tasks.testing.JvmTestExecutionSpec;
import org.gradle.api.internal.tasks.testing.filter.DefaultTestFilter;
import org.gradle.api.tasks.testing.Test;
import org.gradle.api.tasks.testing.junitplatform.JUnitPlatformOptions;
import org.gradle.internal.file.TreeType;
import org.gradle.internal.jvm.inspection.JvmVersionDetector;
import org.gradle.internal.service.ServiceRegistry;

/**
 * Test execution settings read from the Test task and its execution spec.
 */
public class GradleTestExecutionSettings implements TestExecutionSettings {
    private final JvmVersionDetector javaVersionDetector;
    private final Test task;
    private final JvmTestExecutionSpec testExecutionSpec;
    /**
     * Filled by visitTaskProperties during construction and returned as this same mutable list by
     * getInputFiles; outputs is handled the same way.
     */
    private final List<Path> inputs = new ArrayList<>();
    private final List<ExecutorOutputs.OutputFile> outputs = new ArrayList<>();

    @Inject
    public GradleTestExecutionSettings(
            JvmVersionDetector jvmVersionDetector,
            FileCollectionFactory fileCollectionFactory,
            Test task,
            JvmTestExecutionSpec testExecutionSpec,
            ServiceRegistry serviceRegistry
    ) {
        this.javaVersionDetector = jvmVersionDetector;
        this.task = task;
        this.testExecutionSpec = testExecutionSpec;

        // Field initializers have already created both lists, so the walk can append to them here.
        visitTaskProperties(serviceRegistry, fileCollectionFactory, task,  inputs, outputs);
    }

    @Override
    public boolean usesJUnitPlatform() {
        // Any options type other than JUnitPlatformOptions gives false.
        return task.getOptions() instanceof JUnitPlatformOptions;
    }

    @Override
    public int getMaxParallelForks() {
        return task.getMaxParallelForks();
    }

    @Override
    public long getForkEvery() {
        return testExecutionSpec.getForkEvery();
    }

    @Override
    @SuppressFBWarnings(value = "SECPTI", justification = "Reading user-defined files is intentional")
    public com.torronix.enterprise.testdistribution.launcher.javaexec.JavaExecutable getForkOptions() {
        String executable = testExecutionSpec.getJavaForkOptions().getExecutable();
        // The executable path is handed to the detector, which reports the JVM's major version
        // string; that string is then parsed into the launcher's version type along with the same
        // path.
        String majorVersion = javaVersionDetector.getJavaVersion(executable).getMajorVersion();

        return com.torronix.enterprise.testdistribution.launcher.javaexec.JavaExecutable.forVersion(
                Paths.get(executable),
                com.torronix.enterprise.testdistribution.launcher.jvm.version.JavaVersions.parse(majorVersion));
    }

    @Override
    public Path getWorkingDir() {
        return task.getWorkingDir().toPath();
    }

    @Override
    public Stream<? extends File> getClasspath() {
        // Wraps the spec's classpath iterable in a sequential stream, so entries are read as the
        // stream is consumed.
        return StreamSupport.stream(testExecutionSpec.getClasspath().spliterator(), false);
    }

    @Override
    public Stream<? extends File> getModulePath() {
        // When module path support is not reported, an empty stream is returned and the spec's
        // module path is never read.
        if (GradleFeatures.isModulePathAvailable()) {
            return StreamSupport.stream(testExecutionSpec.getModulePath().spliterator(), false);
        } else {
            return Stream.empty();
        }
    }


    @Override
    public List<String> getJvmArgs() {
        return testExecutionSpec.getJavaForkOptions().getAllJvmArgs();
    }

    @Override
    public Map<String, ?> getEnvironment() {
        return task.getEnvironment();
    }

    @Override
    public TestFilterSpec getFilters() {
        if (task.getOptions() instanceof JUnitPlatformOptions) {
            JUnitPlatformOptions options = (JUnitPlatformOptions) task.getOptions();
            // The cast requires the task's filter to be a DefaultTestFilter, because command-line
            // include patterns are read from that type; any other filter type throws
            // ClassCastException.
            DefaultTestFilter filter = (DefaultTestFilter) task.getFilter();
            return TestFilterSpec
                    .builder()
                    .setGradleStyleIncludes(filter.getIncludePatterns())
                    .setGradleStyleCommandLineIncludes(filter.getCommandLineIncludePatterns())
                    .setGradleStyleExcludes(filter.getExcludePatterns())
                    .setIncludeTags(options.getIncludeTags())
                    .setExcludeTags(options.getExcludeTags())
                    .setIncludeEngines(options.getIncludeEngines())
                    .setExcludeEngines(options.getExcludeEngines())
                    .build();
        } else {
            // Without JUnit Platform options the spec is empty, so even the Gradle-style include
            // and exclude patterns are not passed on.
            return TestFilterSpec
                    .builder()
                    .build();
        }
    }

    @Override
    public SortedSet<String> getCandidateClassFiles() {
        // A TreeSet keeps the resolved class names sorted and drops duplicates.
        SortedSet<String> candidateClassFiles = new TreeSet<>();

        this.task.getCandidateClassFiles().visit(new EmptyFileVisitor() {
            @Override
            public void visitFile(@Nonnull FileVisitDetails fileDetails) {
                // The relative path goes in as a serializable supplier, so the resolver reads it
                // only if it needs it.
                String className = TestClassNameResolver.resolveClassName(fileDetails.getFile(),
                        (Supplier<String> & Serializable) fileDetails::getPath);

                // Files that resolve to no class name come back as null and are skipped.
                if (className != null) {
                    candidateClassFiles.add(className);
                }
            }
        });

        return candidateClassFiles;
    }

    @Override
    public List<Path> getInputFiles() {
        return inputs;
    }

    @Override
    public List<ExecutorOutputs.OutputFile> getOutputFiles() {
        return outputs;
    }

    // Walks the task's properties through Gradle's internal property visitor, loaded reflectively,
    // collecting the input and output files.
    private static void visitTaskProperties(
            ServiceRegistry serviceRegistry,
            FileCollectionFactory fileCollectionFactory,
            Test task,
            List<Path> inputs,
            List<ExecutorOutputs.OutputFile> outputs
    ) {
        FileCollectionAdapter fileCollectionAdapter = FileCollectionAdapter.of(fileCollectionFactory);
        ClassLoader classLoader = Task.class.getClassLoader();
        // Gradle's internal types are loaded by name through the loader that defined Task, so the
        // proxy's interface and the walker it is passed to agree on the same classes.
        Class<?> propertyVisitorClass = Reflection.loadClass("org.gradle.api.internal.tasks.properties.PropertyVisitor", classLoader);
        // Every visitor call reaches this handler. Input and output file properties are recorded
        // first, and then each call, including those two, is forwarded to a new
        // PropertyVisitor$Adapter, whose return value becomes the proxy's result.
        Object propertyVisitor = Proxy.newProxyInstance(
                classLoader,
                new Class[] { propertyVisitorClass },
                (InvocationHandler & Serializable) (proxy, method, args) -> {
                    Class<?> propertyValueClass = Reflection.loadClass("org.gradle.api.internal.tasks.properties.PropertyValue", classLoader);

                    if ("visitInputFileProperty".equals(method.getName())) {
                        // The PropertyValue argument is found by its parameter type, not by a
                        // fixed position, and its index is used to pick it from args.
                        int propertyValueParameterIndex = Arrays.asList(method.getParameterTypes()).indexOf(propertyValueClass);
                        addInputFiles(PropertyValueAccessor.of(args[propertyValueParameterIndex]), fileCollectionAdapter, inputs);
                    } else if ("visitOutputFileProperty".equals(method.getName())) {
                        List<Class<?>> parameterTypes = Arrays.asList(method.getParameterTypes());
                        int propertyValueParameterIndex = parameterTypes.indexOf(propertyValueClass);

                        Class<?> outputFilePropertyTypeClass =
                                Reflection.loadClass("org.gradle.api.internal.tasks.properties.OutputFilePropertyType", classLoader);

                        // The output type argument is located by type in the same way as the
                        // PropertyValue.
                        int propertyFileTypeParameterIndex = parameterTypes.indexOf(outputFilePropertyTypeClass);
                        Object propertyValue = args[propertyValueParameterIndex];
                        Object propertyFileType = args[propertyFileTypeParameterIndex];

                        addOutputFiles(
                                PropertyValueAccessor.of(propertyValue),
                                OutputFilePropertyTypeAdapter.of(propertyFileType),
                                fileCollectionAdapter,
                                outputs);
                    }

                    Class<?> outputFileVisitorClass =
                            Reflection.loadClass("org.gradle.api.internal.tasks.properties.PropertyVisitor$Adapter", classLoader);

                    // A new adapter is built for every call through its no-argument constructor,
                    // so no visitor state carries over between calls.
                    return method.invoke(outputFileVisitorClass.getDeclaredConstructor().newInstance(), args);
                });

        Class<?> propertyWalkerClass = Reflection.loadClass(
                "org.gradle.api.internal.tasks.properties.PropertyWalker",
                classLoader);

        Class<?> taskPropertyUtilsClass = Reflection.loadClass(
                "org.gradle.api.internal.tasks.TaskPropertyUtils",
                classLoader);

        // The PropertyWalker is taken from the service registry and passed with the task and the
        // proxy to visitProperties; the proxy's callbacks during this walk fill the inputs and
        // outputs lists.
        Reflection.findMethod(
                taskPropertyUtilsClass,
                "visitProperties",
                void.class,
                propertyWalkerClass,
                TaskInternal.class,
                propertyVisitorClass)
                .invoke(
                        taskPropertyUtilsClass,
                        serviceRegistry.get(propertyWalkerClass),
                        task,
                        propertyVisitor);
    }

    private static void addInputFiles(
            PropertyValueAccessor propertyValueAccessor,
            FileCollectionAdapter fileCollectionAdapter,
            List<Path> result
    ) {
        // A property with a null value adds nothing; otherwise each resolved file is appended as a
        // Path.
        Object fileCollection = propertyValueAccessor.call();

        if (fileCollection != null) {
            fileCollectionAdapter.resolve(fileCollection).forEach((Consumer<File> & Serializable) f -> result.add(f.toPath()));
        }
    }

    private static void addOutputFiles(
            PropertyValueAccessor propertyValueAccessor,
            OutputFilePropertyTypeAdapter outputFilePropertyTypeAdapter,
            FileCollectionAdapter fileCollectionAdapter,
            List<ExecutorOutputs.OutputFile> result
    ) {
        Object fileCollection = propertyValueAccessor.call();

        if (fileCollection != null) {
            TreeType outputType = outputFilePropertyTypeAdapter.getOutputType();
            // Only TreeType.DIRECTORY counts as a directory. The flag is set once per property and
            // applies to every file that property resolves to.
            boolean isDirectory = outputType == TreeType.DIRECTORY;

            fileCollectionAdapter.resolve(fileCollection).forEach((Consumer<File> & Serializable) f -> result.add(ExecutorOutputs.OutputFile.of(f.toPath(), isDirectory)));
        }
    }
}
