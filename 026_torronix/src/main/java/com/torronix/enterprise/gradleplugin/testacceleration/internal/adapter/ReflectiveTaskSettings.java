/*
 * Supplies test task settings by reading a Test task and its JvmTestExecutionSpec directly. Most
 * values are read on each call, but declared input and output files are gathered once, in the
 * constructor. There a java.lang.reflect.Proxy implementing Gradle's internal PropertyVisitor is
 * handed to TaskPropertyUtils.visitProperties, and its handler appends resolved files to
 * inputPathList and outputSpecList. The Java version is found by asking JvmVersionDetector about
 * the fork executable.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.adapter;

import com.torronix.enterprise.testacceleration.client.executor.Workspace;
import com.torronix.enterprise.testdistribution.launcher.javaexec.JavaExecSpec;
import com.torronix.enterprise.testdistribution.launcher.jvm.version.JavaVersionParser;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFilterSpec;
import com.torronix.scan.plugin.internal.reflection.Reflection;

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

import org.gradle.api.JavaVersion;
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

public class ReflectiveTaskSettings implements TestTaskSettings {

    private final JvmVersionDetector jvmVersionDetector;
    private final Test task;
    private final JvmTestExecutionSpec executionSpec;
    /**
     * Filled only by collectFileProperties during construction, and inputPaths returns this same
     * mutable list on every call; outputSpecList works the same way for outputSpecs.
     */
    private final List<Path> inputPathList = new ArrayList<>();
    private final List<Workspace.DeclaredOutputFile> outputSpecList = new ArrayList<>();

    @Inject
    public ReflectiveTaskSettings(JvmVersionDetector jvmVersionDetector,
                                  FileCollectionFactory fileCollectionFactory,
                                  Test task,
                                  JvmTestExecutionSpec testExecutionSpec,
                                  ServiceRegistry serviceRegistry) {
        this.jvmVersionDetector = jvmVersionDetector;
        this.task = task;
        this.executionSpec = testExecutionSpec;
        // The walk happens only here, so later changes to the task's declared files never reach
        // inputPaths or outputSpecs.
        collectFileProperties(serviceRegistry, fileCollectionFactory, task, inputPathList, outputSpecList);
    }

    @Override
    public boolean isJUnitPlatform() {
        // JUnit Platform is recognised only by the runtime type of the task's options object.
        return task.getOptions() instanceof JUnitPlatformOptions;
    }

    @Override
    public int maxParallelForks() {
        return task.getMaxParallelForks();
    }

    @Override
    public long forkEvery() {
        return executionSpec.getForkEvery();
    }

    @Override
    @SuppressFBWarnings(value = "SECPTI", justification = "Reading user-defined files is intentional")
    public JavaExecSpec buildJavaExecSpec() {
        String executablePath = executionSpec.getJavaForkOptions().getExecutable();
        // Asks the detector about the executable path. For a JDK 11 java binary getMajorVersion
        // gives "11", which JavaVersionParser then parses.
        JavaVersion version = jvmVersionDetector.getJavaVersion(executablePath);
        String javaMajorVersion = version.getMajorVersion();
        return JavaExecSpec.forJavaVersion(Paths.get(executablePath), JavaVersionParser.parse(javaMajorVersion));
    }

    @Override
    public Path workingDir() {
        return task.getWorkingDir().toPath();
    }

    @Override
    public Stream<? extends File> classpath() {
        // Wraps the Iterable classpath in a sequential stream; each call makes a new stream.
        return StreamSupport.stream(executionSpec.getClasspath().spliterator(), false);
    }

    @Override
    public Stream<? extends File> modulePath() {
        // Below Gradle 6.4, getModulePath is not called and an empty module path is reported.
        if (GradleVersions.isGradle64()) {
            return StreamSupport.stream(executionSpec.getModulePath().spliterator(), false);
        }
        return Stream.empty();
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
    public TestFilterSpec buildFilterSpec() {
        if (task.getOptions() instanceof JUnitPlatformOptions){
            JUnitPlatformOptions options = (JUnitPlatformOptions) task.getOptions();
            // Requires the task's filter to be a DefaultTestFilter; any other type throws
            // ClassCastException here.
            DefaultTestFilter filter = (DefaultTestFilter) task.getFilter();
            return TestFilterSpec.builder()
                    .setGradleStyleIncludes(filter.getIncludePatterns())
                    .setGradleStyleCommandLineIncludes(filter.getCommandLineIncludePatterns())
                    .setGradleStyleExcludes(filter.getExcludePatterns())
                    .setIncludeTags(options.getIncludeTags())
                    .setExcludeTags(options.getExcludeTags())
                    .setIncludeEngines(options.getIncludeEngines())
                    .setExcludeEngines(options.getExcludeEngines())
                    .build();

        } else {
            // Other frameworks get an empty spec, carrying none of the task's include, exclude or
            // command-line patterns.
            return TestFilterSpec.builder().build();
        }
    }

    @Override
    public SortedSet<String> candidateClassNames() {
        TreeSet<String> classNames = new TreeSet<>();
        // Only visitFile is overridden, so directories are passed over. getPath supplies the
        // slash-separated relative path that ClassNameExtractor turns into a dotted name, and null
        // results are skipped.
        task.getCandidateClassFiles().visit(new EmptyFileVisitor() {
            @Override
            public void visitFile(@Nonnull FileVisitDetails fileDetails) {
                String name = ClassNameExtractor.resolveClassName(fileDetails.getFile(), fileDetails::getPath);
                if (name != null) {
                    classNames.add(name);
                }
            }
        });
        return classNames;
    }

    @Override
    public List<Path> inputPaths() {
        return inputPathList;
    }

    @Override
    public List<Workspace.DeclaredOutputFile> outputSpecs() {
        return outputSpecList;
    }

    private static void collectFileProperties(ServiceRegistry serviceRegistry,
                                              FileCollectionFactory fileCollectionFactory,
                                              Test task,
                                              List<Path> inputs,
                                              List<Workspace.DeclaredOutputFile> outputs) {
        FileCollectionResolver fileCollectionResolver = FileCollectionResolver.of(fileCollectionFactory);
        // Gradle's internal types are loaded by name through the class loader of Task, the same
        // loader the proxy is defined in.
        ClassLoader classLoader = Task.class.getClassLoader();
        Class<?> propertyVisitorClass = Reflection.loadClass("org.gradle.api.internal.tasks.properties.PropertyVisitor", classLoader);
        // The handler runs for every visitor method the walker calls, and it reloads the internal
        // classes by name on each call.
        Object propertyVisitor = Proxy.newProxyInstance(classLoader, new Class[]{propertyVisitorClass}, (proxy, method, args) -> {
            Class<?> propertyValueClass = Reflection.loadClass("org.gradle.api.internal.tasks.properties.PropertyValue", classLoader);
            if ("visitInputFileProperty".equals(method.getName())) {
                // The PropertyValue argument is found by its declared parameter type rather than
                // by position, so any parameter order works. If no parameter has that type,
                // indexOf gives -1 and the array access throws.
                collectInputs(PropertyValueView.of(args[Arrays.asList(method.getParameterTypes()).indexOf(propertyValueClass)]), fileCollectionResolver, inputs);
            } else if ("visitOutputFileProperty".equals(method.getName())) {
                List<Class<?>> parameterTypes = Arrays.asList(method.getParameterTypes());
                Class<?> propertyTypeClass = Reflection.loadClass("org.gradle.api.internal.tasks.properties.OutputFilePropertyType", classLoader);
                int propertyValueIndex = parameterTypes.indexOf(propertyValueClass);
                // Both arguments are located by type in the same way; the OutputFilePropertyType
                // value tells collectOutputs whether the property is a directory tree.
                int propertyTypeIndex = parameterTypes.indexOf(propertyTypeClass);

                Object propertyValue = args[propertyValueIndex];
                Object propertyType = args[propertyTypeIndex];
                collectOutputs(PropertyValueView.of(propertyValue), OutputFilePropertyView.of(propertyType), fileCollectionResolver, outputs);
            }

            // Every call, including the two handled above, is then forwarded to a fresh
            // PropertyVisitor$Adapter instance. That instance's result becomes the proxy's return
            // value, and no state is kept between calls.
            Class<?> propertyVisitorAdapterClass = Reflection.loadClass("org.gradle.api.internal.tasks.properties.PropertyVisitor$Adapter", classLoader);
            return method.invoke(propertyVisitorAdapterClass.getDeclaredConstructor().newInstance(), args);
        });

        Class<?> propertyWalkerClass = Reflection.loadClass("org.gradle.api.internal.tasks.properties.PropertyWalker", classLoader);
        Class<?> taskPropertyUtilsClass = Reflection.loadClass("org.gradle.api.internal.tasks.TaskPropertyUtils", classLoader);
        // Calls visitProperties with the PropertyWalker from the service registry, the task and
        // the proxy visitor; the handler appends to inputs and outputs as the walker reports each
        // property.
        Reflection.method(taskPropertyUtilsClass, "visitProperties", void.class, propertyWalkerClass, TaskInternal.class, propertyVisitorClass)
                .invoke(taskPropertyUtilsClass, serviceRegistry.get(propertyWalkerClass), task, propertyVisitor);
    }


    private static void collectInputs(PropertyValueView view, FileCollectionResolver resolver, List<Path> inputs) {
        // A null value means the property contributes nothing and is skipped; otherwise every
        // resolved file is appended, duplicates included.
        Object inputFileProperty = view.call();
        if (inputFileProperty != null) {
            resolver.resolve(inputFileProperty).forEach(file -> inputs.add(file.toPath()));
        }
    }

    private static void collectOutputs(PropertyValueView property,
                                       OutputFilePropertyView filePropertyType,
                                       FileCollectionResolver resolver,
                                       List<Workspace.DeclaredOutputFile> outputs) {
        Object callResult = property.call();
        if (callResult != null) {
            // The tree type is read once and applied to every file the value resolves to, so one
            // directory-typed value resolving to two paths adds two directory entries.
            boolean isDirectory = filePropertyType.getOutputType() == TreeType.DIRECTORY;
            resolver.resolve(callResult).forEach(file -> outputs.add(Workspace.DeclaredOutputFile.of(file.toPath(), isDirectory)));
        }
    }
}
