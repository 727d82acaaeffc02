/*
 * Runs a Gradle JVM test task through a test acceleration client rather than on the local JVM.
 * runTests assembles a TestExecutionRequest and an AccelerationContext carrying server and
 * selection connection settings. It then reports a root test suite as started and fans client
 * events out through a CompositeListener pipeline of console, trace, event, progress and selection
 * listeners. After execution it may relax the task's ignoreFailures and failOnNoMatchingTests
 * settings. Root suite completion and the root progress logger are finished in a finally block, so
 * each started root suite is reported as completed even when execution throws.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal;

import com.torronix.enterprise.agent.accesskey.AccessKeyConfig;
import com.torronix.enterprise.agent.accesskey.AccessKeyLoader;
import com.torronix.enterprise.data.model.api.types.common.HashValue;
import com.torronix.enterprise.data.model.api.types.selection.TaskInputs;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.eventlog.TestEventLogWriter;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.listener.DebugListener;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.listener.OutcomeTracker;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.listener.PipelineExecutionListener;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.reporting.RootSuiteDescriptor;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.reporting.RootSuiteListener;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.reporting.TestEventForwarder;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.reporting.TestEventReporter;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.retry.TestRetrySettings;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.retry.TestRetrySettingsFactory;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.support.GradleFeatures;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.support.ReportLocations;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.support.SpecTestRunStrategy;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.support.TaskTestRunStrategy;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.support.TestRunStrategy;
import com.torronix.enterprise.gradleplugin.testdistribution.internal.TestDistributionExtensionInternal;
import com.torronix.enterprise.gradleplugin.testselection.internal.InputFileCollector;
import com.torronix.enterprise.gradleplugin.testselection.internal.PredictiveTestSelectionExtensionInternal;
import com.torronix.enterprise.gradleplugin.testselection.internal.SelectionResultRecorder;
import com.torronix.enterprise.testacceleration.client.TestAccelerationClient;
import com.torronix.enterprise.testacceleration.client.connector.ConnectionSettings;
import com.torronix.enterprise.testacceleration.client.execution.TestExecutionRequest;
import com.torronix.enterprise.testacceleration.client.listener.CompositeListener;
import com.torronix.enterprise.testacceleration.client.listener.ExecutionListener;
import com.torronix.enterprise.testacceleration.client.listener.ReportingListener;
import com.torronix.enterprise.testacceleration.client.output.JacocoExecFileHandler;
import com.torronix.enterprise.testacceleration.client.output.OutputFileHandlers;
import com.torronix.enterprise.testacceleration.client.output.OutputSink;
import com.torronix.enterprise.testacceleration.client.selection.SelectionReportConfig;
import com.torronix.enterprise.testacceleration.client.selection.SelectionServerConfig;
import com.torronix.enterprise.testacceleration.client.selection.TaskSelectionInput;
import com.torronix.enterprise.testacceleration.client.trace.TraceFileWriter;
import com.torronix.scan.eventmodel.gradle.fileref.FileRefRootType;
import com.torronix.scan.plugin.internal.ScanPluginState;
import com.torronix.scan.plugin.internal.capture.inputs.TaskInputsStore;
import com.torronix.scan.plugin.internal.capture.task.TaskKey;

import java.io.File;
import java.net.URI;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.inject.Inject;

import org.gradle.StartParameter;
import org.gradle.api.GradleException;
import org.gradle.api.internal.file.FileOperations;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.api.internal.tasks.SnapshotTaskInputsBuildOperationType;
import org.gradle.api.internal.tasks.testing.DefaultTestSuiteDescriptor;
import org.gradle.api.internal.tasks.testing.JvmTestExecutionSpec;
import org.gradle.api.internal.tasks.testing.TestCompleteEvent;
import org.gradle.api.internal.tasks.testing.TestExecuter;
import org.gradle.api.internal.tasks.testing.TestExecutionSpec;
import org.gradle.api.internal.tasks.testing.TestResultProcessor;
import org.gradle.api.internal.tasks.testing.TestStartEvent;
import org.gradle.api.model.ObjectFactory;
import org.gradle.api.provider.Provider;
import org.gradle.api.provider.ProviderFactory;
import org.gradle.api.tasks.testing.Test;
import org.gradle.initialization.BuildCancellationToken;
import org.gradle.internal.logging.progress.ProgressLogger;
import org.gradle.internal.logging.progress.ProgressLoggerFactory;
import org.gradle.internal.operations.CurrentBuildOperationRef;
import org.gradle.internal.operations.OperationIdentifier;
import org.gradle.internal.service.ServiceRegistry;
import org.gradle.testing.jacoco.plugins.JacocoTaskExtension;

/**
 * Replaces Gradle's local test execution: Gradle calls execute with the task's spec and result
 * processor, and all further work happens inside runTests.
 */
public class DistributedTestExecuter implements TestExecuter<JvmTestExecutionSpec> {

    /**
     * Static, so one loader is shared by every executer instance; it reads the access key
     * configuration for both the distribution and the selection connectors.
     */
    private static final AccessKeyLoader accessKeyLoader = new AccessKeyLoader();

    private final Test test;
    private final TestDistributionExtensionInternal distributionExtension;
    private final PredictiveTestSelectionExtensionInternal selectionExtension;
    private final TestAccelerationService accelerationService;
    /**
     * Holds build scan plugin state. The pipeline and the selection connector check isPresent
     * before reading it, while the cache, up-to-date and selection suppliers call get only when
     * they are invoked.
     */
    private final Provider<ScanPluginState.StateAccess> stateProvider;
    /**
     * Typed as Object and passed unchanged to TestRetrySettingsFactory, which turns it into
     * TestRetrySettings.
     */
    private final Provider<Object> retryExtensionProvider;
    /**
     * Read only when the output sink is created, to attach a JaCoCo exec file handler for the
     * configured destination file.
     */
    private final Provider<JacocoTaskExtension> jacocoExtensionProvider;
    private final ProgressLoggerFactory progressLoggerFactory;
    private final BuildCancellationToken cancellationToken;
    private final FileOperations fileOperations;
    private final ObjectFactory objectFactory;
    private final ServiceRegistry services;
    private final ProviderFactory providerFactory;

    /**
     * Gradle supplies every argument through injection; the constructor only stores them, so no
     * provider is queried before runTests.
     */
    @Inject
    public DistributedTestExecuter(
        Test test,
        TestDistributionExtensionInternal distributionExtension,
        PredictiveTestSelectionExtensionInternal selectionExtension,
        TestAccelerationService accelerationService,
        Provider<ScanPluginState.StateAccess> stateProvider,
        Provider<Object> retryExtensionProvider,
        Provider<JacocoTaskExtension> jacocoExtensionProvider,
        ProgressLoggerFactory progressLoggerFactory,
        BuildCancellationToken cancellationToken,
        FileOperations fileOperations,
        ObjectFactory objectFactory,
        ServiceRegistry services,
        ProviderFactory providerFactory
    ) {
        this.test = test;
        this.distributionExtension = distributionExtension;
        this.selectionExtension = selectionExtension;
        this.accelerationService = accelerationService;
        this.stateProvider = stateProvider;
        this.retryExtensionProvider = retryExtensionProvider;
        this.jacocoExtensionProvider = jacocoExtensionProvider;
        this.progressLoggerFactory = progressLoggerFactory;
        this.cancellationToken = cancellationToken;
        this.fileOperations = fileOperations;
        this.objectFactory = objectFactory;
        this.services = services;
        this.providerFactory = providerFactory;
    }

    /**
     * Does nothing; cancellation reaches a running execution through the build cancellation token
     * callback registered in executeRequest instead.
     */
    @Override
    public void stopNow() {
    }

    /**
     * The cast assumes a JVM spec; any other TestExecutionSpec fails here with a
     * ClassCastException.
     */
    @Override
    public void execute(TestExecutionSpec testExecutionSpec, TestResultProcessor testResultProcessor) {
        runTests((JvmTestExecutionSpec) testExecutionSpec, testResultProcessor);
    }

    /**
     * Steps run in a fixed order: build the request, create the acceleration context, start the
     * root suite, run the pipeline, then complete the root suite. Moving the context creation
     * after the start call would leave a started suite unfinished when configuration is missing.
     */
    public void runTests(JvmTestExecutionSpec testExecutionSpec, TestResultProcessor testResultProcessor) {
        // The parent of the current build operation is passed to the root suite descriptor, tying
        // reported tests to the surrounding operation.
        OperationIdentifier testTaskBuildOperation = CurrentBuildOperationRef.instance().getParentId();
        RootSuiteDescriptor rootSuiteDescriptor = new RootSuiteDescriptor(testExecutionSpec, testTaskBuildOperation, distributionExtension);
        TestRunStrategy strategy = createExecutor(testExecutionSpec);
        TaskKey taskKey = TaskKey.of(test.getTaskIdentity());
        // Selection input, build cache state and up-to-date state are wrapped in suppliers, so
        // scan state is read only when the request asks for them during execution.
        Supplier<Optional<TaskSelectionInput>> selectionSupplier = selectionSupplier(taskKey, selectionExtension.getDebug());
        BooleanSupplier useBuildCache = isBuildCacheEnabled();
        // The up-to-date flag from scan state is passed as the alwaysRerun argument of the request
        // factory.
        BooleanSupplier alwaysRerun = isUpToDate();
        TestRetrySettings testRetry = TestRetrySettingsFactory.create(retryExtensionProvider.get(), providerFactory);
        TestExecutionRequest request = TestExecutionRequestFactory.create(taskKey, strategy, distributionExtension, selectionExtension, testRetry, selectionSupplier, test.getLogger(), useBuildCache, alwaysRerun);

        // Created before the root suite starts, so a GradleException for missing server
        // configuration is thrown before any started event is reported and before the finally
        // block exists.
        AccelerationContext buildContext = createBuildContext();
        // Started outside the try so that the finally block always has a progress logger and a
        // started suite to complete.
        ProgressLogger rootProgress = startRootProgress(testResultProcessor, rootSuiteDescriptor);
        try {
            // Try-with-resources closes the pipeline before the finally block reports root suite
            // completion, so listener finish callbacks run while the suite is still open.
            try (CompositeListener pipeline = createExecutionPipeline(testResultProcessor, rootSuiteDescriptor, rootProgress, request, buildContext, taskKey)) {
                // Added after all other listeners; the returned tracker is queried once execution
                // ends.
                OutcomeTracker rootContext = pipeline.add(new OutcomeTracker());
                executeRequest(request, buildContext.getClient(), new PipelineExecutionListener(pipeline));
                // Example: a test fails, passes on retry, and failOnPassedAfterRetry is false; the
                // task is then marked to ignore failures so the flaky result does not fail the
                // build.
                if (rootContext.hadFlakyTests() && shouldIgnoreFailures(testRetry)) {
                    test.setIgnoreFailures(true);
                }
                // When the tracker saw no matching tests, the filter's failOnNoMatchingTests is
                // turned off so Gradle does not fail the task for an empty run.
                if (rootContext.hadNoMatchingTests()) {
                    test.getFilter().setFailOnNoMatchingTests(false);
                }
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag and ends the run without rethrowing; the finally block
            // still completes the root suite.
            Thread.currentThread().interrupt();
        } finally {
            finishRootProgress(testResultProcessor, rootSuiteDescriptor, rootProgress);
        }
    }

    /**
     * Chooses between a task-based and a spec-based strategy from a Gradle feature check; only the
     * spec strategy needs the execution spec and a service registry.
     */
    private TestRunStrategy createExecutor(JvmTestExecutionSpec testExecutionSpec) {
        if (GradleFeatures.useTaskStrategy()) {
            return objectFactory.newInstance(TaskTestRunStrategy.class, test);
        } else {
            return objectFactory.newInstance(SpecTestRunStrategy.class, test, testExecutionSpec, resolveServices());
        }
    }

    /**
     * The enabled flag is read once, here; the debug provider is read each time the returned
     * supplier runs. When selection is disabled the supplier always yields empty.
     */
    private Supplier<Optional<TaskSelectionInput>> selectionSupplier(
        TaskKey taskKey,
        Provider<Boolean> isDebugMode
    ) {
        if (selectionExtension.getEnabled().get()) {
            return () -> findSelectionResult(taskKey, isDebugMode.get());
        } else {
            return Optional::empty;
        }
    }

    /**
     * Reads the scan state at call time rather than at request creation.
     */
    private BooleanSupplier isUpToDate() {
        return () -> stateProvider.get().isUpToDate();
    }

    private BooleanSupplier isBuildCacheEnabled()
    {
        return () -> stateProvider.get().isBuildCacheEnabled();
    }

    /**
     * Looks up the captured input snapshot by build path, task path and task id. A snapshot
     * without hash bytes is dropped, giving empty instead of a selection input.
     */
    private Optional<TaskSelectionInput> findSelectionResult(TaskKey taskKey, boolean isTestSelectionDebugEnabled) {
        TaskInputsStore selectionState = stateProvider.get().getTaskInputsStore();
        return selectionState
            .find(taskKey.getBuildPath(), taskKey.getTaskPath(), taskKey.getTaskId())
            .filter(ev -> ev.getHashBytes() != null)
            .map(ev -> createTaskRequest(selectionState.getRootPaths(), ev, isTestSelectionDebugEnabled));
    }

    /**
     * The visitor walks every input file property, collecting file inputs and path mappings
     * relative to the scan's root paths. The snapshot hash becomes the input fingerprint;
     * requireNonNull holds because findSelectionResult filtered out snapshots without hash bytes.
     */
    private static TaskSelectionInput createTaskRequest(
        Map<FileRefRootType, String> roots,
        SnapshotTaskInputsBuildOperationType.Result snapshot,
        boolean isDebugMode
    ) {
        InputFileCollector fileVisitor = new InputFileCollector(roots, isDebugMode);
        snapshot.visitInputFileProperties(fileVisitor);
        return TaskSelectionInput.of(
            TaskInputs.builder()
                .fileInputs(fileVisitor.getFileInputs())
                .inputFingerprint(HashValue.of(Objects.requireNonNull(snapshot.getHashBytes())))
                .build(),
            fileVisitor.getPathMappings()
        );
    }

    /**
     * Listeners are added in a fixed order: console, optional trace, optional debug, root suite
     * events, progress, then selection listeners. Several are registered with a callback that runs
     * when the pipeline finishes.
     */
    private CompositeListener createExecutionPipeline(
        TestResultProcessor testResultProcessor,
        DefaultTestSuiteDescriptor rootSuiteDescriptor,
        ProgressLogger parentProgressLogger,
        TestExecutionRequest testExecutionRequest,
        AccelerationContext buildContext,
        TaskKey taskKey
    ) {
        CompositeListener pipeline = new CompositeListener();

        // Defaults to NONE; in selection debug mode two JSON reports are written into the JUnit
        // XML report directory.
        SelectionReportConfig selectionReportConfig = SelectionReportConfig.NONE;
        if (selectionExtension.getDebug().getOrElse(false)) {
            Path reportPath = getReportDirectory().resolve("test-selection-report.json");
            Path hashMappingsReportPath = getReportDirectory().resolve("test-selection-hash-mappings.json");
            selectionReportConfig = new SelectionReportConfig.Files(reportPath, hashMappingsReportPath);
        }

        pipeline.add(new ConsoleReportingListener(
                test.getLogger(),
                selectionReportConfig,
                distributionExtension.getShowStacktraces().get()
            ),
            ReportingListener::finish
        );

        // The trace file is written through the TraceFileWriter::write callback, which receives
        // the request given at construction.
        if (distributionExtension.getWriteTraceFile().getOrElse(false)) {
            pipeline.add(
                new TraceFileWriter(
                    getReportDirectory().resolve("trace.json"),
                    testExecutionRequest
                ),
                TraceFileWriter::write
            );
        }

        if (test.getDebug()) {
            pipeline.add(new DebugListener());
        }

        TestEventReporter reporter = TestEventReporter.create(testResultProcessor);
        // With the event log enabled, events pass through TestEventLogWriter, which wraps the
        // reporter, and the log writer is closed when the pipeline finishes. Otherwise events go
        // straight to the reporter.
        if (distributionExtension.getWriteTestEventLogFile().getOrElse(false)) {
            TestEventLogWriter testEventLogger = new TestEventLogWriter(
                getReportDirectory().resolve("test-event.log"),
                reporter
            );
            pipeline.add(
                new RootSuiteListener(
                    new TestEventForwarder(testEventLogger), rootSuiteDescriptor
                ),
                (ignored) -> testEventLogger.close()
            );
        } else {
            pipeline.add(new RootSuiteListener(
                new TestEventForwarder(reporter), rootSuiteDescriptor
            ));
        }

        // The workspace root named "rootDir" gives the directory the progress listener receives.
        WorkspaceRootSpec projectRoot = distributionExtension.getWorkspaceRoots().getByName("rootDir");
        Path workspaceRoot = projectRoot.getDir();
        pipeline.add(new TestProgressListener(
                testExecutionRequest.getTask().getDisplayName(),
                buildContext.getServerInfo(),
                progressLoggerFactory,
                parentProgressLogger,
                workspaceRoot
            ),
            TestProgressListener::finish
        );


        // Selection listeners are added only when the request has selection enabled; the
        // Gradle-side listener additionally needs a supported Gradle version, and the recorder
        // needs scan plugin state.
        if (testExecutionRequest.getSelection().isEnabled()) {
            if (GradleFeatures.supportsTestSelectionListener()) {
                pipeline.add(
                    objectFactory.newInstance(TestSelectionListener.class, test)
                );
            }
            if (stateProvider.isPresent()) {
                pipeline.add(new SelectionResultRecorder(
                    stateProvider.get().getSelectionResults(),
                    taskKey
                ));
            }
        }

        return pipeline;
    }

    /**
     * Derived from the JUnit XML report location; trace, event log and selection debug files are
     * all written here.
     */
    private Path getReportDirectory() {
        return ReportLocations.getOutputLocation(
            test.getReports().getJunitXml()
        );
    }

    /**
     * Both connector settings are built eagerly, so a missing server for either distribution or
     * selection fails here.
     */
    private AccelerationContext createBuildContext() {
        return accelerationService.get(
            createServerConnector(),
            createSelectionConnector(),
            resolveServices()
        );
    }

    private ServiceRegistry resolveServices() {
        // Use the injected registry if it provides build-level services, otherwise fall back to the project services.
        return services.find(StartParameter.class) != null ? services : ((ProjectInternal) test.getProject()).getServices();
    }

    /**
     * A null server URI is accepted when distribution is disabled or use without build scans is
     * allowed. Example: enabled true, allow false, no server gives the exception.
     */
    private ConnectionSettings createServerConnector() {
        URI serverUri = distributionExtension.getServer().getOrNull();
        if (serverUri == null && distributionExtension.getEnabled().get() && !distributionExtension.getAllowUseWithoutBuildScans().get()) {
            throw new GradleException("Gradle Enterprise server configuration is missing");
        }

        return ConnectionSettings.create(
            serverUri,
            distributionExtension.getAccessKey().getOrNull(),
            distributionExtension.getAllowUntrustedServer().get(),
            loadAccessKeyConfig()
        );
    }

    /**
     * Unlike the distribution check, no build scan allowance applies: enabled selection without a
     * server always throws.
     */
    private SelectionServerConfig createSelectionConnector() {
        URI serverUri = selectionExtension.getServer().getOrNull();
        if (serverUri == null && selectionExtension.getEnabled().get()) {
            throw new GradleException("Gradle Enterprise server configuration is missing");
        }

        String predictiveTestSelectionServerUriString = serverUri == null ? null : serverUri.toString();
        // Without scan state, the scan server string equals the selection string, so the
        // custom-server flag is false. With scan state, differing URLs, or a null selection URI
        // against a scan URL, set it to true.
        String scanServerUriString = stateProvider.isPresent() ? stateProvider.get().getServerUrl() : predictiveTestSelectionServerUriString;
        boolean isCustomPredictiveTestSelectionServer =
            !Objects.equals(predictiveTestSelectionServerUriString, scanServerUriString);

        return SelectionServerConfig.create(
            serverUri,
            isCustomPredictiveTestSelectionServer,
            selectionExtension.getAccessKey().getOrNull(),
            selectionExtension.getAllowUntrustedServer().get(),
            loadAccessKeyConfig()
        );
    }

    /**
     * At most one flush handler is registered, keyed by the JaCoCo destination path; without a
     * JaCoCo extension or destination file the handler map stays empty.
     */
    private OutputSink createOutputSink() {
        Map flushCallbacks = new HashMap<>(1);
        if (jacocoExtensionProvider.isPresent() && jacocoExtensionProvider.get().getDestinationFile() != null) {
            flushCallbacks.put(jacocoExtensionProvider.get().getDestinationFile().toPath(), new JacocoExecFileHandler());
        }

        Path outputPath = distributionExtension.getTestDistributionOutputs().getAsFile().get().toPath();
        // The distribution output directory is created before the sink is constructed with it.
        fileOperations.mkdir(outputPath);
        OutputSink outputSink = new OutputSink(
            outputPath,
            new OutputFileHandlers(flushCallbacks)
        );

        return outputSink;
    }

    /**
     * Combines the process environment with the access key file location from the distribution
     * extension; selection connector settings use the same result.
     */
    private AccessKeyConfig loadAccessKeyConfig() {
        File accessKeyFile = distributionExtension.getAccessKeyLocation().getAsFile().get();
        return accessKeyLoader.load(System.getenv(), accessKeyFile);
    }

    /**
     * The progress operation starts before the root suite's started event, stamped with the
     * current wall-clock time.
     */
    private ProgressLogger startRootProgress(TestResultProcessor testResultProcessor, DefaultTestSuiteDescriptor rootSuiteDescriptor) {
        ProgressLogger rootProgress = progressLoggerFactory
            .newOperation(TestProgressListener.class)
            .start("Distributed Test Execution", null);

        testResultProcessor.started(
            rootSuiteDescriptor,
            new TestStartEvent(System.currentTimeMillis())
        );
        return rootProgress;
    }

    /**
     * Completes the root suite by id, then the progress logger, reversing the order of
     * startRootProgress.
     */
    private static void finishRootProgress(TestResultProcessor testResultProcessor, DefaultTestSuiteDescriptor rootSuiteDescriptor, ProgressLogger parent) {
        TestCompleteEvent completionEvent = new TestCompleteEvent(System.currentTimeMillis());
        testResultProcessor.completed(
            rootSuiteDescriptor.getId(),
            completionEvent
        );
        parent.completed();

    }

    /**
     * Executes the prepared request with the test acceleration client.
     *
     * Where supported, a build cancellation interrupts the executing thread.
     *
     * @param request  Request configuration.
     * @param client   Client executing the request.
     * @param listener Listener receiving test events.
     * @throws InterruptedException The execution was interrupted.
     */
    private void executeRequest(TestExecutionRequest request, TestAccelerationClient client, ExecutionListener listener) throws InterruptedException {
        // The output sink, and its output directory, are created before execution in both
        // branches.
        OutputSink outputSink = createOutputSink();
        if (GradleFeatures.supportsCancellationCallbacks()) {
            // The callback captures the calling thread, so a build cancellation interrupts the
            // thread blocked in client.execute, surfacing as InterruptedException in runTests.
            Runnable cancelAcceleratedExecution = Thread.currentThread()::interrupt;
            cancellationToken.addCallback(cancelAcceleratedExecution);
            try {
                client.execute(request, listener, outputSink);
            } finally {
                // Removing the callback in finally keeps a later cancellation from interrupting
                // this thread after execution has ended.
                cancellationToken.removeCallback(cancelAcceleratedExecution);
            }
        } else {
            // Without cancellation callback support, build cancellation is not forwarded to the
            // client through this executer.
            client.execute(request, listener, outputSink);
        }
    }

    /**
     * Failures are ignored only when passing after retry is not configured to fail the task.
     */
    private boolean shouldIgnoreFailures(TestRetrySettings testRetry) {
        return !testRetry.getFailOnPassedAfterRetry().get();
    }

}
