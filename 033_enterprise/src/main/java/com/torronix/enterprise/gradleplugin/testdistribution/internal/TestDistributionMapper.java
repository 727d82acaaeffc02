/*
 * Turns a Gradle Test task and the test distribution extension into the launch request that the
 * distribution client receives. createLaunchSpec validates and adjusts executor limits and
 * sanitizes the fork JVM arguments. It then assembles the test selection, fork options, workspace
 * options, requirements and retry settings, each built by a private helper that reads the task,
 * its project or the extension. The agent files found by JvmArgsSanitizer join the task's own
 * input file properties as workspace inputs. Negative executor counts and frameworks other than
 * JUnit Platform fail with IllegalArgumentException.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.client.launcher.BuildRequirement;
import com.torronix.enterprise.testdistribution.client.launcher.TestLaunchRequest;
import com.torronix.enterprise.testdistribution.obfuscated.executor.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.obfuscated.executor.WorkspaceOptions.DeclaredOutputFile;
import com.torronix.enterprise.testdistribution.obfuscated.executor.WorkspaceOptions.ProcessedResource;
import com.torronix.enterprise.testdistribution.obfuscated.executor.WorkspaceOptions.WorkspaceRoot;
import com.torronix.enterprise.testdistribution.obfuscated.jvm.JavaVersion;
import com.torronix.enterprise.testdistribution.obfuscated.model.SelectTestsCommand;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestFilters;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestRetryConfig;
import com.torronix.enterprise.testdistribution.testexecutor.javaexec.Classpath;
import com.torronix.enterprise.testdistribution.testexecutor.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.testexecutor.javaexec.JavaExecutable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import javax.annotation.Nullable;

import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.api.internal.tasks.TaskPropertyUtils;
import org.gradle.api.internal.tasks.properties.InputFilePropertyType;
import org.gradle.api.internal.tasks.properties.OutputFilePropertyType;
import org.gradle.api.internal.tasks.properties.PropertyValue;
import org.gradle.api.internal.tasks.properties.PropertyVisitor;
import org.gradle.api.internal.tasks.properties.PropertyWalker;
import org.gradle.api.internal.tasks.testing.JvmTestExecutionSpec;
import org.gradle.api.internal.tasks.testing.filter.DefaultTestFilter;
import org.gradle.api.tasks.FileNormalizer;
import org.gradle.api.tasks.testing.Test;
import org.gradle.api.tasks.testing.junitplatform.JUnitPlatformOptions;
import org.gradle.internal.file.TreeType;
import org.gradle.internal.jvm.inspection.JvmVersionDetector;

class TestDistributionMapper {
    private final Test testTask;
    /**
     * Supplies executor limits, retry limits, requirements and processed resources.
     */
    private final TestDistributionExtensionInternal extension;
    /**
     * The internal project type gives access to the service registry used for the property walker.
     */
    private final ProjectInternal project;

    TestDistributionMapper(Test test, TestDistributionExtensionInternal extension) {
        this.testTask = test;
        this.extension = extension;
        this.project = (ProjectInternal) test.getProject();
    }

    TestLaunchRequest createLaunchSpec(JvmTestExecutionSpec testExecutionSpec) {
        // Configure executors
        int maxLocalExecutors = extension.getMaxLocalExecutors().get();
        if (maxLocalExecutors < 0) {
            throw new IllegalArgumentException("maxLocalExecutors has to be greater than or equal to 0 but was " + maxLocalExecutors);
        }
        Integer maxRemoteExecutors = extension.getMaxRemoteExecutors().getOrNull();
        // With no remote limit these checks are skipped, so a local limit of 0 is accepted in that
        // case.
        if (maxRemoteExecutors != null) {
            if (maxRemoteExecutors < 0) {
                throw new IllegalArgumentException("maxRemoteExecutors has to be greater than or equal to 0 but was " + maxRemoteExecutors);
            }
            if (maxLocalExecutors == 0 && maxRemoteExecutors == 0) {
                throw new IllegalArgumentException("maxLocalExecutors and maxRemoteExecutors must not both be 0");
            }
        }
        // The task's forkEvery value becomes the maximum partition size unless debugging overrides
        // it.
        long maxPartitionSize = testExecutionSpec.getForkEvery();
        // Debugging keeps the run in a single local partition. Example: local 4, remote 10 and
        // forkEvery 50 become 1, 0 and 0. A local limit of 0 cannot satisfy this, so it is
        // rejected first.
        if (testTask.getDebug()) {
            if (maxLocalExecutors == 0) {
                throw new IllegalArgumentException("maxLocalExecutors has to be greater than 0 in order to enable debugging");
            }
            testTask.getLogger().info("Restricting execution to a single local partition to support debugging.");
            maxLocalExecutors = 1;
            maxRemoteExecutors = 0;
            maxPartitionSize = 0;
        }

        // Sanitizing comes before the request is built because the rewritten arguments feed the
        // fork options and the collected agent files feed the workspace inputs.
        JvmArgsSanitizer jvmArgsSanitizer = new JvmArgsSanitizer(testTask.getWorkingDir());
        JvmArgsSanitizer.SanitizeResult sanitizeResult = jvmArgsSanitizer.sanitize(testExecutionSpec.getJavaForkOptions().getAllJvmArgs());

        return TestLaunchRequest.of(
            project.getRootProject().getName(),
            testTask.getIdentityPath().toString(),
            createTestSelection(testExecutionSpec),
            createJavaExecution(testExecutionSpec, sanitizeResult.getSanitizedJvmArgs()),
            createBuildRequest(sanitizeResult.getInputFiles()),
            maxPartitionSize,
            maxLocalExecutors,
            maxRemoteExecutors,
            createRequirements(),
            TestRetryConfig.normalized(extension.getMaxRetries().get(), extension.getMaxFailures().get())
        );
    }

    private SelectTestsCommand createTestSelection(JvmTestExecutionSpec testExecutionSpec) {
        TestFilters testFilters = createTestFilters();
        Set<String> selectedClassNames = collectSelectedClassNames(testExecutionSpec);
        return SelectTestsCommand.create(selectedClassNames, testFilters);
    }

    private TestFilters createTestFilters() {
        DefaultTestFilter filter = (DefaultTestFilter) testTask.getFilter();
        // The LinkedHashSet keeps build-script patterns ahead of command-line ones and drops
        // patterns given in both places.
        Set<String> includes = new LinkedHashSet<>(filter.getIncludePatterns());
        includes.addAll(filter.getCommandLineIncludePatterns());
        // Only JUnit Platform options carry tag and engine filters, so any other framework is
        // rejected here, before those filters are read.
        if (!(testTask.getOptions() instanceof JUnitPlatformOptions)) {
            throw new IllegalArgumentException("Distributed testing only supports JUnit Platform.");
        }
        JUnitPlatformOptions options = (JUnitPlatformOptions) testTask.getOptions();

        return TestFilters.builder()
            .setGradleStyleIncludes(includes)
            .setGradleStyleExcludes(filter.getExcludePatterns())
            .setIncludeTags(options.getIncludeTags())
            .setExcludeTags(options.getExcludeTags())
            .setIncludeEngines(options.getIncludeEngines())
            .setExcludeEngines(options.getExcludeEngines())
            .build();
    }

    private static Set<String> collectSelectedClassNames(JvmTestExecutionSpec testExecutionSpec) {
        ClassNameVisitor nameVisitor = new ClassNameVisitor();
        // Each candidate class file of the spec is visited, and the collected names become the
        // selected classes.
        testExecutionSpec.getCandidateClassFiles().visit(nameVisitor);
        return nameVisitor.getClassNames();
    }

    private ForkOptions createJavaExecution(JvmTestExecutionSpec testExecutionSpec, List<String> allJvmArgs) {
        JavaExecutable javaExecutable = createJavaExecutable(testExecutionSpec.getJavaForkOptions().getExecutable());
        // Classpath entries keep the spec's iteration order, which decides lookup order in the
        // forked JVM.
        Classpath runtimeClasspath = Classpath.of(StreamSupport.stream(testExecutionSpec.getClasspath().spliterator(), false)
            .map(File::toPath)
            .collect(Collectors.toList()));
        return new ForkOptions(
            javaExecutable,
            testTask.getWorkingDir().toPath(),
            runtimeClasspath,
            allJvmArgs);
    }

    @SuppressFBWarnings(value = "SECPTI", justification = "Reading user-defined files is intentional")
    private JavaExecutable createJavaExecutable(String executable) {
        // Gradle's JVM version detector inspects the configured executable. Its major version
        // string is then parsed again into the client's JavaVersion type.
        JvmVersionDetector jvmVersionDetector = project.getGradle().getServices().get(JvmVersionDetector.class);
        String majorVersion = jvmVersionDetector.getJavaVersion(executable).getMajorVersion();
        return new JavaExecutable(Paths.get(executable), JavaVersion.parse(majorVersion).getMajorVersion());
    }

    private Set<BuildRequirement> createRequirements() {
        // Each requirement string is parsed, and collecting into a set removes duplicates.
        return extension.getRequirements().get().stream()
            .map(BuildRequirement::parse)
            .collect(Collectors.toSet());
    }

    private WorkspaceOptions createBuildRequest(List<Path> inputFilesForJvmArgs) {
        // The sanitizer's list is copied before task inputs are appended to it, so agent files
        // come first in the input list.
        List<Path> inputFiles = new ArrayList<>(inputFilesForJvmArgs);
        List<DeclaredOutputFile> declaredOutputFiles = new ArrayList<>();
        collectFileProperties(inputFiles, declaredOutputFiles);
        List<ProcessedResource> processedResourceFiles = createProcessedResources();

        return WorkspaceOptions.of(createRootDirectories(), inputFiles, processedResourceFiles, declaredOutputFiles);
    }

    private List<WorkspaceRoot> createRootDirectories() {
        List<WorkspaceRoot> roots = new ArrayList<>();
        roots.add(WorkspaceRoot.of("rootDir", project.getRootDir().toPath()));
        roots.add(WorkspaceRoot.of("projectDir", project.getProjectDir().toPath()));
        File gradleHomeDir = project.getGradle().getGradleHomeDir();
        // gradleHome is added only when Gradle reports a home directory; the other three roots are
        // added in every case.
        if (gradleHomeDir != null) {
            roots.add(WorkspaceRoot.of("gradleHome", gradleHomeDir.toPath()));
        }
        roots.add(WorkspaceRoot.of("gradleUserHome", project.getGradle().getGradleUserHomeDir().toPath()));
        return roots;
    }

    private void collectFileProperties(List<Path> inputFiles, List<DeclaredOutputFile> declaredOutputFiles) {
        PropertyWalker propertyWalker = project.getServices().get(PropertyWalker.class);
        // The property walker visits the declared properties of the test task. Only input and
        // output file properties are handled here; other kinds fall back to the adapter's default
        // handling.
        TaskPropertyUtils.visitProperties(propertyWalker, testTask, new PropertyVisitor.Adapter() {
            @Override
            public void visitInputFileProperty(String propertyName, boolean optional, boolean skipWhenEmpty, boolean incremental, @Nullable Class<? extends FileNormalizer> fileNormalizer, PropertyValue propertyValue, InputFilePropertyType filePropertyType) {
                Object value = propertyValue.call();
                // A null value is skipped. project.files expands any other value into concrete
                // files, each of which is added as an input.
                if (value != null) {
                    project.files(value).getFiles().stream()
                        .map(File::toPath)
                        .forEach(inputFiles::add);
                }
            }

            @Override
            public void visitOutputFileProperty(String propertyName, boolean optional, PropertyValue propertyValue, OutputFilePropertyType filePropertyType) {
                Object value = propertyValue.call();
                if (value != null) {
                    // The output tree type marks each declared output as either a directory or a
                    // single file.
                    boolean directory = filePropertyType.getOutputType() == TreeType.DIRECTORY;
                    project.files(value).getFiles().forEach(file -> declaredOutputFiles.add(DeclaredOutputFile.of(file.toPath(), directory)));
                }
            }
        });
    }

    private List<ProcessedResource> createProcessedResources() {
        // Each processed resource spec becomes one entry holding its resolved files as a set and
        // its charset; the charset property must have a value.
        return extension.getProcessedResources().stream().map(spec -> {
                Set<Path> files = spec.getFiles().getFiles().stream().map(File::toPath).collect(Collectors.toSet());
                Charset charset = spec.getCharset().get();
                return ProcessedResource.of(files, charset);
            })
            .collect(Collectors.toList());
    }
}
