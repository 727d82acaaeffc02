/*
 * Supplies test execution settings from a TestTaskProperties snapshot that
 * TestTaskPropertiesService collects for the task, instead of reading the task and spec directly.
 * The snapshot and the task's max parallel forks are captured in the constructor, and the getters
 * then read or convert the snapshot's values. Class names, input paths and output paths are
 * rebuilt from its streams on each call, so every call returns a new collection.
 */
package com.torronix.enterprise.testdistribution.obfuscated.testexec;

import com.torronix.enterprise.testdistribution.client.executor.WorkspaceOptions.DeclaredOutputFile;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkProcessSpec;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFilterMessage;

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

public class TaskBackedExecutionConfig implements TestExecutionConfig {

    private final TestTaskProperties taskProperties;
    /**
     * Read from the task at construction, so later changes to the task's setting are not seen.
     */
    private final int maxParallelForks;

    @Inject
    public TaskBackedExecutionConfig(TestTaskPropertiesService service, Test task) {
        this.taskProperties = service.collectProperties(task);
        this.maxParallelForks = task.getMaxParallelForks();
    }

    @Override
    public boolean isJUnitPlatform() {
        return taskProperties.isUsingJUnitPlatform();
    }

    @Override
    public int maxParallelForks() {
        return maxParallelForks;
    }

    @Override
    public long forkEvery() {
        return taskProperties.getForkEvery();
    }

    @Override
    @SuppressFBWarnings(value = "SECPTI", justification = "Reading user-defined files is intentional")
    public ForkProcessSpec forkSpec() {
        TestTaskForkOptions forkOptions = taskProperties.getForkOptions();
        // Uses the major version the snapshot reports, instead of running a version detector on
        // the executable as JvmTestExecutionConfig does.
        return ForkProcessSpec.forMajorVersion(Paths.get(forkOptions.getExecutable()), forkOptions.getJavaMajorVersion());
    }

    @Override
    public Path workingDir() {
        return taskProperties.getForkOptions().getWorkingDir().toPath();
    }

    @Override
    public Stream<? extends File> classpath() {
        return taskProperties.getForkOptions().getClasspath();
    }

    @Override
    public Stream<? extends File> modulePath() {
        return taskProperties.getForkOptions().getModulePath();
    }

    @Override
    public List<String> jvmArgs() {
        return taskProperties.getForkOptions().getJvmArgs();
    }

    @Override
    public Map<String, ?> environment() {
        return taskProperties.getForkOptions().getEnvironment();
    }

    @Override
    public TestFilterMessage filters() {
        // Unlike JvmTestExecutionConfig, this maps filters whether or not the task uses the JUnit
        // Platform.
        TestTaskFilters filters = taskProperties.getFilters();
        return TestFilterMessage.builder()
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
        // Entries that TestClassNames rejects (non-class files, module-info and anonymous classes)
        // map to null and are dropped. The TreeSet sorts the names and removes duplicates, and the
        // relative path supplier is evaluated only for class files.
        return taskProperties.getCandidateClassFiles()
            .map(it -> TestClassNames.resolveClassName(it.getFile(), it::getRelativePath))
            .filter(Objects::nonNull)
            .collect(Collectors.toCollection(TreeSet::new));
    }

    @Override
    public List<Path> inputPaths() {
        // Each input file property can contribute several files; all of them are flattened into
        // one list in stream order.
        return taskProperties.getInputFileProperties()
            .flatMap(FileProperty::getFiles)
            .map(File::toPath)
            .collect(Collectors.toList());
    }

    @Override
    public List<DeclaredOutputFile> outputPaths() {
        return taskProperties.getOutputFileProperties()
            .flatMap(it -> {
                // The directory flag is computed once per property and applied to every file it
                // lists; any type other than DIRECTORY counts as a file.
                boolean directory = it.getType() == OutputFileProperty.Type.DIRECTORY;
                return it.getFiles()
                    .map(File::toPath)
                    .map(file -> DeclaredOutputFile.of(file, directory));
            })
            .collect(Collectors.toList());
    }
}
