/*
 * Supplies test task settings from the TestTaskProperties that Gradle's TestTaskPropertiesService
 * collects for a task. The properties object is fetched once in the constructor, and the other
 * methods read from it. They convert Gradle's types into the launcher's JavaExecSpec,
 * TestFilterSpec and Workspace output declarations.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.adapter;

import com.torronix.enterprise.testacceleration.client.executor.Workspace;
import com.torronix.enterprise.testdistribution.launcher.javaexec.JavaExecSpec;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFilterSpec;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;

import org.gradle.api.tasks.testing.Test;
import org.gradle.internal.enterprise.test.FileProperty;
import org.gradle.internal.enterprise.test.OutputFileProperty;
import org.gradle.internal.enterprise.test.TestTaskFilters;
import org.gradle.internal.enterprise.test.TestTaskForkOptions;
import org.gradle.internal.enterprise.test.TestTaskProperties;
import org.gradle.internal.enterprise.test.TestTaskPropertiesService;

public class PropertiesTaskSettings implements TestTaskSettings {

    private final TestTaskProperties properties;
    /**
     * Read from the task at construction, so maxParallelForks() does not see a later change to the
     * task's value.
     */
    private final int maxParallelForks;

    @Inject
    public PropertiesTaskSettings(TestTaskPropertiesService propertiesService, Test task) {
        this.properties = propertiesService.collectProperties(task);
        this.maxParallelForks = task.getMaxParallelForks();
    }

    @Override
    public boolean isJUnitPlatform() {
        return properties.isUsingJUnitPlatform();
    }

    @Override
    public int maxParallelForks() {
        return maxParallelForks;
    }

    @Override
    public long forkEvery() {
        return properties.getForkEvery();
    }

    @Override
    @SuppressFBWarnings(value = "SECPTI", justification = "Reading user-defined files is intentional")
    public JavaExecSpec buildJavaExecSpec() {
        TestTaskForkOptions forkOptions = properties.getForkOptions();
        // Takes the major version straight from the fork options instead of probing the
        // executable, unlike ReflectiveTaskSettings.
        return JavaExecSpec.forMajorVersion(Paths.get(forkOptions.getExecutable()), forkOptions.getJavaMajorVersion());
    }

    @Override
    public Path workingDir() {
        // The working directory comes from the fork options, not from the task itself.
        return properties.getForkOptions().getWorkingDir().toPath();
    }

    @Override
    public Stream<? extends File> classpath() {
        return properties.getForkOptions().getClasspath();
    }

    @Override
    public Stream<? extends File> modulePath() {
        return properties.getForkOptions().getModulePath();
    }

    @Override
    public List<String> jvmArgs() {
        return properties.getForkOptions().getJvmArgs();
    }

    @Override
    public Map<String, ?> environment() {
        return properties.getForkOptions().getEnvironment();
    }

    @Override
    public TestFilterSpec buildFilterSpec() {
        TestTaskFilters filters = properties.getFilters();
        // Patterns, tags and engines are copied whatever the test framework;
        // ReflectiveTaskSettings copies them only for JUnit Platform.
        return TestFilterSpec.builder()
                .setGradleStyleIncludes(filters.getIncludePatterns())
                .setGradleStyleCommandLineIncludes(filters.getCommandLineIncludePatterns())
                .setGradleStyleExcludes(filters.getExcludePatterns())
                .setIncludeTags(filters.getIncludeTags())
                .setExcludeTags(filters.getExcludeTags())
                .setIncludeEngines(filters.getIncludeEngines())
                .setExcludeEngines(filters.getExcludeEngines())
                .build();
    }

    @Override
    public SortedSet<String> candidateClassNames() {
        // Each candidate's relative path is passed as a method reference, so it is fetched only
        // for class files. Null results are dropped, and the TreeSet sorts and removes duplicates:
        // b/A.class and a/B.class give [a.B, b.A].
        return properties.getCandidateClassFiles()
                .map(file -> ClassNameExtractor.resolveClassName(file.getFile(), file::getRelativePath))
                .filter(Objects::nonNull)
                .collect(Collectors.toCollection(TreeSet::new));
    }

    @Override
    public List<Path> inputPaths() {
        // Flattens the files of every input property in stream order; duplicates across properties
        // are kept.
        return properties.getInputFileProperties()
                .flatMap(FileProperty::getFiles)
                .map(File::toPath)
                .collect(Collectors.toList());
    }

    @Override
    public List<Workspace.DeclaredOutputFile> outputSpecs() {
        return properties.getOutputFileProperties()
                .flatMap(property -> {
                    // The directory flag is decided once per property and applied to each file it
                    // lists, so a DIRECTORY property with two files yields two entries marked as
                    // directories.
                    boolean isDirectory = property.getType() == OutputFileProperty.Type.DIRECTORY;
                    return property.getFiles()
                            .map(File::toPath)
                            .map(path -> Workspace.DeclaredOutputFile.of(path, isDirectory));
                })
                .collect(Collectors.toList());
    }

}
