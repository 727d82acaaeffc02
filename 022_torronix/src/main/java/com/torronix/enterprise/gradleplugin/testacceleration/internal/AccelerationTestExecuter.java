/*
 * Runs a Gradle Test task's tests through the test acceleration client instead of Gradle's own
 * forks, and feeds the results back into Gradle's reporting. execute gets the build context,
 * builds an execution request from the task spec and the distribution extension, opens a root
 * suite on the result processor, and hands the request to the client. The client is given a
 * ResultProcessorListener that turns class and test events into Gradle descriptors and tracks
 * retry attempts. After a normal run, execute fails the task when a held-back failure was never
 * run again or, if configured, when a test passed only after a retry.
 */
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
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestSelection;
import com.torronix.enterprise.testdistribution.obfuscated.authfailure.AccessKeyRegistry;
import com.torronix.enterprise.testdistribution.testexecutor.Classpath;
import com.torronix.enterprise.testdistribution.testexecutor.ForkOptions;
import com.torronix.enterprise.testdistribution.testexecutor.JavaExecutable;
import com.torronix.enterprise.testdistribution.buildenv.jvm.JavaVersion;
import com.torronix.scan.plugin.internal.InternalExtension;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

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
    /**
     * May have no value; selectionOptions then falls back to an empty access key registry.
     */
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
        // Declared outside the try so the retry checks after the finally block can read its
        // tracking maps.
        ResultProcessorListener listener = null;
        // Kept outside the try so the finally block can delete the directory even when the run
        // fails; it stays null if creation never happened.
        Path outputDir = null;
        try {
            TestAccelerationBuildContext context = service.get(distributionOptions(), selectionOptions(),
                ((ProjectInternal) task.getProject()).getServices());
            // The spec's path serves as the root suite's id and as the parent id of every class
            // descriptor the listener reports.
            Object rootId = spec.getPath();
            processor.started(new DefaultTestSuiteDescriptor(rootId, "Gradle Test Run " + spec.getPath()), new TestStartEvent(System.currentTimeMillis()));
            // Scratch directory for output fragments; it is removed in the finally block whether
            // or not the run succeeds.
            outputDir = Files.createTempDirectory("test-outputs");
            FragmentMerger outputHandler = new FragmentMerger(outputDir, new MergeRegistry(Collections.emptyMap()));
            ExecutionRequest request = createRequest(spec);
            // The listener takes its retry limit from the request's normalized retry config, so it
            // uses the same limit the request carries.
            listener = new ResultProcessorListener(processor, rootId, request.getRetryConfig().getMaxRetries());
            context.getClient().execute(request, listener, outputHandler);
            // Reached only when the client call returns normally; if it throws, the failure is
            // wrapped below instead.
            processor.completed(rootId, new TestCompleteEvent(System.currentTimeMillis()));
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared, so callers up the
            // stack still see the interruption.
            Thread.currentThread().interrupt();
            throw new GradleException("Test acceleration execution was interrupted", e);
        } catch (Exception e) {
            // Any other failure, including one from context creation or request building, fails
            // the task with its cause attached.
            throw new GradleException("Test acceleration execution failed", e);
        } finally {
            if (outputDir != null) {
                deleteRecursively(outputDir);
            }
        }
        // As the retry executer: a failure reported as skipped that was not run again fails the task, and so
        // does, with failOnPassedAfterRetry, a test that passed only on a retry.
        if (listener != null && !listener.awaitingRetry.isEmpty()) {
            // Each entry is a test whose latest attempt failed within the retry limit and got no
            // later attempt; for example, with maxRetries 2, a run that ends after a test's second
            // failure leaves it here. maxFailures shows as 0 when unset.
            throw new GradleException("Too many tests failed to be retried (maxFailures " + distribution.getMaxFailures().getOrElse(0) + "): "
                + String.join(", ", listener.awaitingRetry.values()));
        }
        // Applies only when failOnPassedAfterRetry is set; the names come from the listener's
        // SUCCESSFUL branch.
        if (listener != null && distribution.getFailOnPassedAfterRetry().getOrElse(false) && !listener.passedAfterRetry.isEmpty()) {
            throw new GradleException("Tests passed only after a retry: " + String.join(", ", listener.passedAfterRetry));
        }
    }

    @Override
    public void stopNow() {
    }

    private static void deleteRecursively(Path dir) {
        try (Stream<Path> paths = Files.walk(dir)) {
            // Reverse order puts every child path before its parent, so each directory is already
            // empty when delete is called; failed deletes and walk errors are ignored.
            paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        } catch (IOException e) {
            // best effort
        }
    }

    private ConnectorOptions distributionOptions() {
        // An unset server or access key is passed on as null, and allowUntrustedServer defaults to
        // false.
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
        // The same path list also becomes the workspace's additional input files below.
        List<Path> classpath = new ArrayList<>();
        spec.getClasspath().forEach(file -> classpath.add(file.toPath()));
        // Null when the task names no executable; the java binary under the running JVM's
        // java.home is used then.
        String executable = spec.getJavaForkOptions().getExecutable();
        // The major version given with the executable is that of the JVM running this code.
        ForkOptions forkOptions = new ForkOptions(
            new JavaExecutable(executable == null ? Paths.get(System.getProperty("java.home"), "bin", "java") : Paths.get(executable),
                JavaVersion.current().getMajorVersion()),
            spec.getJavaForkOptions().getWorkingDir().toPath(),
            Classpath.of(classpath),
            spec.getJavaForkOptions().getAllJvmArgs());
        // All four workspace lists start empty; only the classpath entries are added, as input
        // files.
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
        // The cast requires Gradle's DefaultTestFilter implementation, which exposes the
        // command-line patterns separately.
        DefaultTestFilter filter = (DefaultTestFilter) task.getFilter();
        // The LinkedHashSet keeps build-script includes first and drops a command-line pattern
        // that repeats one of them.
        Set<String> includes = new LinkedHashSet<>(filter.getIncludePatterns());
        includes.addAll(filter.getCommandLineIncludePatterns());
        TestFilters.TestFiltersBuilder builder = TestFilters.builder();
        builder.setGradleStyleIncludes(includes).setGradleStyleExcludes(filter.getExcludePatterns());
        // Tags and engines are set only for JUnit Platform; for other frameworks' options they are
        // not set.
        if (task.getOptions() instanceof JUnitPlatformOptions) {
            JUnitPlatformOptions options = (JUnitPlatformOptions) task.getOptions();
            builder.setIncludeTags(options.getIncludeTags()).setExcludeTags(options.getExcludeTags())
                .setIncludeEngines(options.getIncludeEngines()).setExcludeEngines(options.getExcludeEngines());
        }
        return builder.build();
    }

    private static Set<String> testClassNames(JvmTestExecutionSpec spec) {
        // Keeps visit order and collapses duplicates.
        Set<String> names = new LinkedHashSet<>();
        spec.getCandidateClassFiles().visit(details -> {
            String path = details.getRelativePath().getPathString();
            if (!details.isDirectory() && path.endsWith(".class")) {
                // A relative path becomes a binary class name: com/example/FooTest.class gives
                // com.example.FooTest, and Foo$Bar.class keeps its $. Directories and non-class
                // files are skipped.
                names.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
            }
        });
        return names;
    }

    /**
     * Class and test events become Gradle's class and method descriptors under the run's root. The
     * forked launcher runs a partition's failed tests again in later rounds, under the same ids: each
     * attempt is a descriptor of its own, and, as the retry executer reports them, a failure that is
     * retried (one of the first maxRetries attempts) is reported as skipped.
     */
    private static final class ResultProcessorListener extends BuildEventListenerAdapter {

        private final TestResultProcessor processor;
        private final Object rootId;
        private final int maxRetries;
        /**
         * Latest TestInfo for each protocol test id; a second put for the same id is what marks a
         * rerun in onTestStarted.
         */
        private final Map<TestId, TestInfo> testInfos = new ConcurrentHashMap<>();
        /**
         * Holds only ids that have started more than once; a missing entry means attempt 1.
         */
        private final Map<TestId, Integer> attempts = new ConcurrentHashMap<>();
        /**
         * Tests whose latest attempt failed within the retry limit, keyed by id, with their names
         * for execute's error message.
         */
        final Map<TestId, String> awaitingRetry = new ConcurrentHashMap<>();
        /**
         * Names of tests that succeeded right after a held-back failure.
         */
        final Set<String> passedAfterRetry = ConcurrentHashMap.newKeySet();

        ResultProcessorListener(TestResultProcessor processor, Object rootId, int maxRetries) {
            this.processor = processor;
            this.rootId = rootId;
            this.maxRetries = maxRetries;
        }

        private Object descriptorId(TestId testId) {
            int attempt = attempts.getOrDefault(testId, 1);
            // Attempt 1 keeps the protocol id itself; later attempts get a string, such as "7#2"
            // for the second start of id value 7, so each attempt gets a distinct Gradle
            // descriptor.
            return attempt == 1 ? testId : testId.getValue() + "#" + attempt;
        }

        private String name(TestInfo info) {
            TestInfo classInfo = testInfos.get(info.getParentId());
            // The class's technical name, a dot, then the display name: "com.example.FooTest" and
            // "bar()" give "com.example.FooTest.bar()". Without a known class, only the display
            // name is used.
            return (classInfo == null ? "" : classInfo.getTechnicalName() + ".") + info.getDisplayName();
        }

        @Override
        public void onTestStarted(TestPartitionDescriptor execution, TestEvent event) {
            TestInfo info = event.getTestInfo();
            // put returns the previous info, so a non-null result means this id has started
            // before. The count goes to 2 on the first repeat and up by one after that, so a third
            // start gives 3.
            if (testInfos.put(event.getTestId(), info) != null) {
                attempts.merge(event.getTestId(), 2, (attempt, next) -> attempt + 1);
            }
            TestDescriptorInternal descriptor;
            Object parentId;
            // Computed after the count is updated, so a rerun already gets its new id.
            Object id = descriptorId(event.getTestId());
            if (info.getType() == TestInfo.TestType.CLASS) {
                descriptor = new DefaultTestClassDescriptor(id, info.getTechnicalName(), info.getDisplayName());
                parentId = rootId;
            } else if (info.getType() == TestInfo.TestType.TEST) {
                TestInfo classInfo = testInfos.get(info.getParentId());
                descriptor = new DefaultTestMethodDescriptor(id, classInfo == null ? "" : classInfo.getTechnicalName(), info.getDisplayName());
                // Uses the parent's latest attempt id, so once the class has been started again,
                // its rerun tests nest under the class's new descriptor.
                parentId = descriptorId(info.getParentId());
            } else {
                // Other node types are still recorded and counted, but they are not reported to
                // Gradle.
                return;
            }
            processor.started(descriptor, new TestStartEvent(event.getInstant().toEpochMilli(), parentId));
        }

        @Override
        public void onTestFinished(TestPartitionDescriptor execution, TestFinishedEvent event) {
            TestInfo info = testInfos.get(event.getTestId());
            // A finish with no recorded start, or of type OTHER, is dropped.
            if (info == null || info.getType() == TestInfo.TestType.OTHER) {
                return;
            }
            Object id = descriptorId(event.getTestId());
            // Removed before a possible re-add below, so awaitingRetry reflects only a test's
            // latest attempt; retried is true when the previous attempt was a held-back failure.
            boolean retried = awaitingRetry.remove(event.getTestId()) != null;
            com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFailure failure = event.getTestResult().getThrowable();
            boolean retryFailure = event.getTestResult().getStatus() == TestResult.TestStatus.FAILED && info.getType() == TestInfo.TestType.TEST
                && attempts.getOrDefault(event.getTestId(), 1) <= maxRetries;
            if (retryFailure) {
                // A held-back failure sends no failure to Gradle, so the report carries only the
                // exception of the attempt that is not retried.
                awaitingRetry.put(event.getTestId(), name(info));
            } else if (failure != null) {
                // Rebuilds a throwable of the matching kind from the message and stack trace; the
                // original exception class name is not carried over.
                Throwable throwable = failure.isAssertionError() ? new AssertionError(failure.getMessage().getValue()) : new RuntimeException(failure.getMessage().getValue());
                throwable.setStackTrace(failure.getStackTraceAsArray());
                processor.failure(id, DefaultTestFailure.fromTestFrameworkFailure(throwable, null));
            }
            ResultType resultType;
            switch (event.getTestResult().getStatus()) {
                case SUCCESSFUL:
                    resultType = ResultType.SUCCESS;
                    // A success right after a held-back failure counts as passed after retry.
                    if (retried) {
                        passedAfterRetry.add(name(info));
                    }
                    break;
                case SKIPPED:
                    resultType = ResultType.SKIPPED;
                    break;
                default:
                    // Any status other than SUCCESSFUL or SKIPPED becomes FAILURE, except a
                    // held-back failure, which becomes SKIPPED.
                    resultType = retryFailure ? ResultType.SKIPPED : ResultType.FAILURE;
            }
            // Class completions carry no result type; test completions carry the mapped one, timed
            // by the event's instant.
            processor.completed(id, new TestCompleteEvent(event.getInstant().toEpochMilli(), info.getType() == TestInfo.TestType.CLASS ? null : resultType));
        }

    }

}
