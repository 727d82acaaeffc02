/*
 * Supplies the same test execution settings from the TestTaskProperties that Gradle's
 * TestTaskPropertiesService collects for a task. The properties are collected once in the
 * constructor. Each getter then converts part of them into the launcher's types: fork options,
 * filters, candidate class names, and input and output files. No reflection is used, and the
 * filters are passed on whatever test framework the task uses.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.adapter;

import com.torronix.enterprise.testacceleration.client.executor.ExecutorOutputs;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFilterSpec;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;

import org.gradle.api.tasks.testing.Test;
import org.gradle.internal.enterprise.test.CandidateClassFile;
import org.gradle.internal.enterprise.test.FileProperty;
import org.gradle.internal.enterprise.test.InputFileProperty;
import org.gradle.internal.enterprise.test.OutputFileProperty;
import org.gradle.internal.enterprise.test.TestTaskFilters;
import org.gradle.internal.enterprise.test.TestTaskForkOptions;
import org.gradle.internal.enterprise.test.TestTaskProperties;
import org.gradle.internal.enterprise.test.TestTaskPropertiesService;

public class TestTaskExecutionSettings implements TestExecutionSettings {
    private final TestTaskProperties taskProperties;
    /**
     * Read from the task at construction, not from the collected properties.
     */
    private final int maxParallelForks;

    @Inject
    public TestTaskExecutionSettings(TestTaskPropertiesService testTaskPropertiesService, Test task) {
        this.taskProperties = testTaskPropertiesService.collectProperties(task);
        this.maxParallelForks = task.getMaxParallelForks();
    }

    @Override
    public boolean usesJUnitPlatform() {
        return taskProperties.isUsingJUnitPlatform();
    }

    @Override
    public int getMaxParallelForks() {
        return maxParallelForks;
    }

    @Override
    public long getForkEvery() {
        return taskProperties.getForkEvery();
    }

    @Override
    @SuppressFBWarnings(value = "SECPTI", justification = "Reading user-defined files is intentional")
    public com.torronix.enterprise.testdistribution.launcher.javaexec.JavaExecutable getForkOptions() {
        TestTaskForkOptions forkOptions = taskProperties.getForkOptions();

        // The major version comes straight from the collected fork options, so the executable is
        // not probed here.
        return com.torronix.enterprise.testdistribution.launcher.javaexec.JavaExecutable.forMajorVersion(
                Paths.get(forkOptions.getExecutable()),
                forkOptions.getJavaMajorVersion());
    }

    @Override
    public Path getWorkingDir() {
        return taskProperties.getForkOptions().getWorkingDir().toPath();
    }

    @Override
    public Stream<? extends File> getClasspath() {
        return taskProperties.getForkOptions().getClasspath();
    }

    @Override
    public Stream<? extends File> getModulePath() {
        return taskProperties.getForkOptions().getModulePath();
    }

    @Override
    public List<String> getJvmArgs() {
        return taskProperties.getForkOptions().getJvmArgs();
    }

    @Override
    public Map<String, ?> getEnvironment() {
        return taskProperties.getForkOptions().getEnvironment();
    }

    @Override
    public TestFilterSpec getFilters() {
        TestTaskFilters filters = taskProperties.getFilters();

        // Every pattern, tag and engine list is copied over without checking whether the task uses
        // JUnit Platform.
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
    public SortedSet<String> getCandidateClassFiles() {
        // Each candidate file is resolved to a class name, with its relative path supplied lazily.
        // Nulls are dropped, and the names are collected into a new TreeSet, which sorts them and
        // removes duplicates.
        return taskProperties.getCandidateClassFiles()
                .map((Function<CandidateClassFile, String> & Serializable) f -> TestClassNameResolver.resolveClassName(
                        f.getFile(),
                        (Supplier<String> & Serializable) f::getRelativePath))
                .filter((Predicate<String> & Serializable) Objects::nonNull)
                .collect(Collectors.toCollection((Supplier<TreeSet<String>> & Serializable) TreeSet::new));
    }

    @Override
    public List<Path> getInputFiles() {
        // All input file properties are flattened into one new list of paths in stream order,
        // rebuilt on each call.
        return taskProperties.getInputFileProperties()
                .flatMap((Function<InputFileProperty, Stream<File>> & Serializable) FileProperty::getFiles)
                .map((Function<File, Path> & Serializable) File::toPath)
                .collect(Collectors.toList());
    }

    @Override
    public List<ExecutorOutputs.OutputFile> getOutputFiles() {
        return taskProperties.getOutputFileProperties()
                .flatMap((Function<OutputFileProperty, Stream<ExecutorOutputs.OutputFile>> & Serializable) property -> {
                    // The directory flag is worked out once per property and then applied to each
                    // file that property yields, so a DIRECTORY property marks all of its files as
                    // directories.
                    boolean isDirectory = property.getType() == OutputFileProperty.Type.DIRECTORY;

                    return property
                            .getFiles()
                            .map((Function<File, Path> & Serializable) File::toPath)
                            .map((Function<Path, ExecutorOutputs.OutputFile> & Serializable) path -> ExecutorOutputs.OutputFile.of(path, isDirectory));

                })
                .collect(Collectors.toList());
    }
}
