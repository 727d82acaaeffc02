/*
 * Reads the test settings of a Gradle Test task from the TestTaskProperties that Gradle's
 * TestTaskPropertiesService collects in the constructor. Most methods pass values straight through
 * from those properties, converting files to paths and filters into a TestFilterConfig. Candidate
 * class names go through ClassNames, and the input and output lists are rebuilt on each call.
 */
package com.torronix.enterprise.testdistribution.obfuscated.discovery;

import com.torronix.enterprise.testdistribution.client.executor.ExecutionRequest;
import com.torronix.enterprise.testdistribution.client.executor.ExecutionRequest.ExecutionOutput;
import com.torronix.enterprise.testdistribution.launcher.javaexec.JavaExecLauncher;
import com.torronix.enterprise.testdistribution.obfuscated.filter.TestFilterConfig;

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

/**
 * Extracts {@link TestProperties} from Gradle model using the {@code TestTaskPropertiesService}.
 */
public class ServiceTestProperties implements TestProperties {

    private final TestTaskProperties taskProperties;

    @Inject
    public ServiceTestProperties(TestTaskPropertiesService service, Test task) {
        // The task itself is not kept; every method reads from the properties collected here.
        this.taskProperties = service.collectProperties(task);
    }

    @Override
    public boolean usesJUnitPlatform() {
        return taskProperties.isUsingJUnitPlatform();
    }

    @Override
    public long forkEvery() {
        return taskProperties.getForkEvery();
    }

    @Override
    @SuppressFBWarnings(value = "SECPTI", justification = "Reading user-defined files is intentional")
    public JavaExecLauncher javaForkConfig() {
        TestTaskForkOptions forkOptions = taskProperties.getForkOptions();
        // Unlike the legacy path, the major version comes from Gradle rather than being detected
        // from the executable.
        return JavaExecLauncher.ofMajorVersion(
                Paths.get(forkOptions.getExecutable()),
                forkOptions.getJavaMajorVersion());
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
    public TestFilterConfig filters() {
        TestTaskFilters filters = taskProperties.getFilters();
        // Unlike the legacy path, tags and engines are copied for every task, not only for JUnit
        // Platform ones.
        return TestFilterConfig.builder()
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
        // A TreeSet sorts the names and drops duplicates; each element's relative path, such as
        // "com/x/FooTest.class", supplies the name.
        return taskProperties.getCandidateClassFiles()
                .map(it -> ClassNames.resolveClassName(it.getFile(), it::getRelativePath))
                .filter(Objects::nonNull) // anonymous classes and module-info.class are filtered here
                .collect(Collectors.toCollection(TreeSet::new));
    }

    @Override
    public List<Path> inputFiles() {
        // Flattens the files of all input properties into one new list in stream order; for
        // example, two properties with two and three files give five paths.
        return taskProperties.getInputFileProperties()
                .flatMap(FileProperty::getFiles)
                .map(File::toPath)
                .collect(Collectors.toList());
    }

    @Override
    public List<ExecutionOutput> outputFiles() {
        return taskProperties.getOutputFileProperties()
                .flatMap(it -> {
                    // Decided once per property and applied to each of its files; only the
                    // DIRECTORY type marks entries as directories.
                    boolean directory = it.getType() == OutputFileProperty.Type.DIRECTORY;
                    return it.getFiles()
                            .map(File::toPath)
                            .map(file -> ExecutionRequest.ExecutionOutput.of(file, directory));
                })
                .collect(Collectors.toList());
    }

}
