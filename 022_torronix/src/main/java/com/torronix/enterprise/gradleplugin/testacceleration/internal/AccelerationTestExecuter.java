package com.torronix.enterprise.gradleplugin.testacceleration.internal;

import com.torronix.enterprise.a.b.listener.BuildEventListenerAdapter;
import com.torronix.enterprise.a.b.merge.FragmentMerger;
import com.torronix.enterprise.a.b.merge.MergeRegistry;
import com.torronix.enterprise.distribution.executors.TestPartitionDescriptor;
import com.torronix.enterprise.distribution.executors.WorkspaceOptions;
import com.torronix.enterprise.gradleplugin.testdistribution.internal.TestDistributionExtensionInternal;
import com.torronix.enterprise.gradleplugin.testselection.internal.PredictiveTestSelectionHandle;
import com.torronix.enterprise.message.SubscriptionId;
import com.torronix.enterprise.testacceleration.client.selection.SelectionServerOptions;
import com.torronix.enterprise.testdistribution.ExecutionRequest;
import com.torronix.enterprise.testdistribution.client.connector.ConnectorOptions;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryConfig;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFilters;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestSelection;
import com.torronix.enterprise.testdistribution.obfuscated.authfailure.AccessKeyRegistry;
import com.torronix.enterprise.testdistribution.testexecutor.Classpath;
import com.torronix.enterprise.testdistribution.testexecutor.ForkOptions;
import com.torronix.enterprise.testdistribution.testexecutor.JavaExecutable;
import com.torronix.enterprise.testdistribution.buildenv.jvm.JavaVersion;
import com.torronix.scan.plugin.internal.InternalExtension;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import org.gradle.api.GradleException;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.api.internal.tasks.testing.DefaultTestClassDescriptor;
import org.gradle.api.internal.tasks.testing.DefaultTestFailure;
import org.gradle.api.internal.tasks.testing.DefaultTestMethodDescriptor;
import org.gradle.api.internal.tasks.testing.DefaultTestSuiteDescriptor;
import org.gradle.api.internal.tasks.testing.JvmTestExecutionSpec;
import org.gradle.api.internal.tasks.testing.TestCompleteEvent;
import org.gradle.api.internal.tasks.testing.TestDescriptorInternal;
import org.gradle.api.internal.tasks.testing.TestExecuter;
import org.gradle.api.internal.tasks.testing.TestResultProcessor;
import org.gradle.api.internal.tasks.testing.TestStartEvent;
import org.gradle.api.internal.tasks.testing.filter.DefaultTestFilter;
import org.gradle.api.provider.Provider;
import org.gradle.api.tasks.testing.Test;
import org.gradle.api.tasks.testing.TestResult.ResultType;
import org.gradle.api.tasks.testing.junitplatform.JUnitPlatformOptions;
import org.gradle.testing.jacoco.plugins.JacocoTaskExtension;

/**
 * Written from its callers (022 FullTestAccelerationConfigurer's installer, which sets it on the task
 * when test distribution or predictive test selection is on, and its conflict check) on the pattern of
 * the Maven extension's DistributedTestExecutor: the task's test run becomes an execution request for
 * the build's client (009's dispatcher, held by TestAccelerationService), and the client's test events
 * go to Gradle's test result processor, which reports and fails the task on failed tests.
 */
public class AccelerationTestExecuter implements TestExecuter<JvmTestExecutionSpec> {

    private final Test task;
    private final TestDistributionExtensionInternal distribution;
    private final PredictiveTestSelectionHandle selection;
    private final TestAccelerationService service;
    private final Provider<InternalExtension> stateAccess;
    private final Provider<Object> testRetryExtension;
    private final Provider<JacocoTaskExtension> jacocoTaskExtension;

    @Inject
    public AccelerationTestExecuter(
        Test task,
        TestDistributionExtensionInternal distribution,
        PredictiveTestSelectionHandle selection,
        TestAccelerationService service,
        Provider<InternalExtension> stateAccess,
        Provider<Object> testRetryExtension,
        Provider<JacocoTaskExtension> jacocoTaskExtension
    ) {
        this.task = task;
        this.distribution = distribution;
        this.selection = selection;
        this.service = service;
        this.stateAccess = stateAccess;
        this.testRetryExtension = testRetryExtension;
        this.jacocoTaskExtension = jacocoTaskExtension;
    }

    @Override
    public void execute(JvmTestExecutionSpec spec, TestResultProcessor processor) {
        try {
            TestAccelerationBuildContext context = service.get(distributionOptions(), selectionOptions(),
                ((ProjectInternal) task.getProject()).getServices());
            Object rootId = spec.getPath();
            processor.started(new DefaultTestSuiteDescriptor(rootId, "Gradle Test Run " + spec.getPath()), new TestStartEvent(System.currentTimeMillis()));
            FragmentMerger outputHandler = new FragmentMerger(Files.createTempDirectory("test-outputs"), new MergeRegistry(Collections.emptyMap()));
            context.getClient().execute(createRequest(spec), new ResultProcessorListener(processor, rootId), outputHandler);
            processor.completed(rootId, new TestCompleteEvent(System.currentTimeMillis()));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            throw new GradleException("Test acceleration execution failed", e);
        }
    }

    @Override
    public void stopNow() {
    }

    private ConnectorOptions distributionOptions() {
        return ConnectorOptions.create(distribution.getServer().getOrNull(), distribution.getAccessKey().getOrNull(),
            distribution.getAllowUntrustedServer().getOrElse(false), AccessKeyRegistry.EMPTY);
    }

    private SelectionServerOptions selectionOptions() {
        // Selection asks the plugin's server with its access keys; with selection off there is no server.
        InternalExtension state = stateAccess.getOrNull();
        return SelectionServerOptions.create(selection.isEnabled() ? distribution.getServer().getOrNull() : null, false, distribution.getAccessKey().getOrNull(),
            distribution.getAllowUntrustedServer().getOrElse(false),
            state == null ? com.torronix.enterprise.agent.accesskey.AccessKeyRegistry.EMPTY : state.getAccessKeys());
    }

    private ExecutionRequest createRequest(JvmTestExecutionSpec spec) {
        List<Path> classpath = new ArrayList<>();
        spec.getClasspath().forEach(file -> classpath.add(file.toPath()));
        String executable = spec.getJavaForkOptions().getExecutable();
        ForkOptions forkOptions = new ForkOptions(
            new JavaExecutable(executable == null ? Paths.get(System.getProperty("java.home"), "bin", "java") : Paths.get(executable),
                JavaVersion.current().getMajorVersion()),
            spec.getJavaForkOptions().getWorkingDir().toPath(),
            Classpath.of(classpath),
            spec.getJavaForkOptions().getAllJvmArgs());
        WorkspaceOptions workspaceOptions = WorkspaceOptions.create(
            Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList())
            .withAdditionalInputFiles(classpath);
        // With distribution off (selection only) the tests run on local executors as the task forks;
        // with it on, as its extension says (remote executors: as many as the broker estimates when unset).
        boolean distributed = distribution.getEnabled().get();
        return ExecutionRequest.create(
            distribution.getRootProjectName().getOrElse(task.getProject().getRootProject().getName()),
            SubscriptionId.of(spec.getIdentityPath().getPath()),
            TestSelection.create(testClassNames(spec), testFilters(), Collections.emptyMap()),
            forkOptions, workspaceOptions,
            0,
            distributed ? distribution.getMaxLocalExecutors().getOrElse(spec.getMaxParallelForks()) : spec.getMaxParallelForks(),
            distributed ? distribution.getMaxRemoteExecutors().getOrNull() : Integer.valueOf(0),
            distributed ? distribution.getWaitTimeout().getOrElse(Duration.ZERO) : Duration.ZERO,
            Collections.emptySet(),
            RetryConfig.normalized(distribution.getMaxRetries().getOrElse(0), distribution.getMaxFailures().getOrElse(0)));
    }

    /**
     * The task's filter as 007/033's request builders pass it: the build-script includes, then the
     * command-line ones ({@code --tests}), and the excludes; tags and engines of JUnit Platform.
     */
    private TestFilters testFilters() {
        DefaultTestFilter filter = (DefaultTestFilter) task.getFilter();
        Set<String> includes = new LinkedHashSet<>(filter.getIncludePatterns());
        includes.addAll(filter.getCommandLineIncludePatterns());
        TestFilters.TestFiltersBuilder builder = TestFilters.builder();
        builder.setGradleStyleIncludes(includes).setGradleStyleExcludes(filter.getExcludePatterns());
        if (task.getOptions() instanceof JUnitPlatformOptions) {
            JUnitPlatformOptions options = (JUnitPlatformOptions) task.getOptions();
            builder.setIncludeTags(options.getIncludeTags()).setExcludeTags(options.getExcludeTags())
                .setIncludeEngines(options.getIncludeEngines()).setExcludeEngines(options.getExcludeEngines());
        }
        return builder.build();
    }

    private static Set<String> testClassNames(JvmTestExecutionSpec spec) {
        Set<String> names = new LinkedHashSet<>();
        spec.getCandidateClassFiles().visit(details -> {
            String path = details.getRelativePath().getPathString();
            if (!details.isDirectory() && path.endsWith(".class")) {
                names.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
            }
        });
        return names;
    }

    /**
     * Class and test events become Gradle's class and method descriptors under the run's root.
     */
    private static final class ResultProcessorListener extends BuildEventListenerAdapter {

        private final TestResultProcessor processor;
        private final Object rootId;
        private final Map<TestId, TestInfo> testInfos = new ConcurrentHashMap<>();

        ResultProcessorListener(TestResultProcessor processor, Object rootId) {
            this.processor = processor;
            this.rootId = rootId;
        }

        @Override
        public void onTestStarted(TestPartitionDescriptor execution, TestEvent event) {
            TestInfo info = event.getTestInfo();
            testInfos.put(event.getTestId(), info);
            TestDescriptorInternal descriptor;
            Object parentId;
            if (info.getType() == TestInfo.TestType.CLASS) {
                descriptor = new DefaultTestClassDescriptor(event.getTestId(), info.getTechnicalName(), info.getDisplayName());
                parentId = rootId;
            } else if (info.getType() == TestInfo.TestType.TEST) {
                TestInfo classInfo = testInfos.get(info.getParentId());
                descriptor = new DefaultTestMethodDescriptor(event.getTestId(), classInfo == null ? "" : classInfo.getTechnicalName(), info.getDisplayName());
                parentId = info.getParentId();
            } else {
                return;
            }
            processor.started(descriptor, new TestStartEvent(event.getInstant().toEpochMilli(), parentId));
        }

        @Override
        public void onTestFinished(TestPartitionDescriptor execution, TestFinishedEvent event) {
            TestInfo info = testInfos.get(event.getTestId());
            if (info == null || info.getType() == TestInfo.TestType.OTHER) {
                return;
            }
            com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFailure failure = event.getTestResult().getThrowable();
            if (failure != null) {
                Throwable throwable = failure.isAssertionError() ? new AssertionError(failure.getMessage().getValue()) : new RuntimeException(failure.getMessage().getValue());
                throwable.setStackTrace(failure.getStackTraceAsArray());
                processor.failure(event.getTestId(), DefaultTestFailure.fromTestFrameworkFailure(throwable, null));
            }
            ResultType resultType;
            switch (event.getTestResult().getStatus()) {
                case SUCCESSFUL:
                    resultType = ResultType.SUCCESS;
                    break;
                case SKIPPED:
                    resultType = ResultType.SKIPPED;
                    break;
                default:
                    resultType = ResultType.FAILURE;
            }
            processor.completed(event.getTestId(), new TestCompleteEvent(event.getInstant().toEpochMilli(), info.getType() == TestInfo.TestType.CLASS ? null : resultType));
        }

    }

}
