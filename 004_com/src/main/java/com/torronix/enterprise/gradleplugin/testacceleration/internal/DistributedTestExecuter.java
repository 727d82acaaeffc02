/*
 * Runs a Gradle Test task's tests through an accelerated test client instead of a local forked
 * executor. runTests builds a TestRequest from the task, both extensions, the retry policy and
 * lazy suppliers for predictive selection inputs and build scan state. It then gets a BuildContext
 * from the acceleration service and opens a ClientSession whose listeners send client events to
 * the console, optional report files, the Gradle result processor and progress logging. The root
 * suite is started before the session opens and completed in a finally block, so every client
 * event nests inside it. After the run, the session outcome may relax the task's failure and
 * no-matching-tests checks.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal;

import com.torronix.enterprise.agent.accesskey.AccessKey;
import com.torronix.enterprise.agent.accesskey.AccessKeyLoader;
import com.torronix.enterprise.protocol.model.selection.api.inputs.TaskInputs;
import com.torronix.enterprise.protocol.model.selection.api.types.InputFingerprint;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.execution.DefaultTestRunner;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.execution.FeatureFlags;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.execution.ReportLocations;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.execution.SimpleTestRunner;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.execution.TestRunner;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.events.ClientEventListener;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.events.DebugListener;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.events.SessionOutcome;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.retry.RetryPolicy;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.retry.RetryPolicyFactory;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.reporting.ReportingSink;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.reporting.ResultProcessorAdapter;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.reporting.RootSuiteDescriptor;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.reporting.RootSuiteEventListener;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.eventlog.EventLogWriter;
import com.torronix.enterprise.gradleplugin.testdistribution.internal.TestDistributionExtensionInternal;
import com.torronix.enterprise.gradleplugin.testselection.internal.PredictiveTestSelectionExtensionInternal;
import com.torronix.enterprise.gradleplugin.testselection.internal.FileInputCollector;
import com.torronix.enterprise.gradleplugin.testselection.internal.PredictiveSelectionListener;
import com.torronix.enterprise.testacceleration.client.AcceleratedTestClient;
import com.torronix.enterprise.testacceleration.client.request.TestRequest;
import com.torronix.enterprise.testacceleration.client.session.ClientEvents;
import com.torronix.enterprise.testacceleration.client.session.ClientListener;
import com.torronix.enterprise.testacceleration.client.session.ClientSession;
import com.torronix.enterprise.testacceleration.client.connector.DistributionServerOptions;
import com.torronix.enterprise.testacceleration.client.trace.TraceFileListener;
import com.torronix.enterprise.testacceleration.client.output.CoverageCollector;
import com.torronix.enterprise.testacceleration.client.output.OutputRouter;
import com.torronix.enterprise.testacceleration.client.output.OutputSink;
import com.torronix.enterprise.testacceleration.client.selection.SelectionReportOptions;
import com.torronix.enterprise.testacceleration.client.selection.SelectionResult;
import com.torronix.enterprise.testacceleration.client.selection.SelectionServerOptions;
import com.torronix.scan.eventmodel.gradle.fileref.FileRefRootType_1;
import com.torronix.scan.plugin.internal.BuildScanState;
import com.torronix.scan.plugin.internal.capture.fingerprint.InputFingerprintIndex;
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

public class DistributedTestExecuter implements TestExecuter {

    /**
     * Shared by every instance; loadAccessKey passes it the process environment and the key file
     * location, so the distribution and selection server options resolve the key the same way.
     */
    private static final AccessKeyLoader accessKeyLoader = new AccessKeyLoader();

    private final Test testTask;

    private final TestDistributionExtensionInternal distributionExtension;

    private final PredictiveTestSelectionExtensionInternal selectionExtension;

    private final TestAccelerationService accelerationService;

    /**
     * The build scan state may be absent, so createSelectionConnector and createClientSession
     * check isPresent before calling get; the suppliers built from it call get only when they are
     * evaluated.
     */
    private final Provider<BuildScanState.StateAccess> buildStateProvider;

    private final ProgressLoggerFactory progressLoggerFactory;

    private final BuildCancellationToken cancellationToken;

    private final FileOperations fileOperations;

    private final ObjectFactory objectFactory;

    private final ProviderFactory providerFactory;

    /**
     * Used by resolveServices only when it can supply a StartParameter; otherwise the project's
     * own services are used.
     */
    private final ServiceRegistry serviceRegistry;

    @Inject
    public DistributedTestExecuter(Test testTask, TestDistributionExtensionInternal distributionExtension, PredictiveTestSelectionExtensionInternal selectionExtension, TestAccelerationService accelerationService, Provider<BuildScanState.StateAccess> buildStateProvider, ProgressLoggerFactory progressLoggerFactory, BuildCancellationToken cancellationToken, FileOperations fileOperations, ObjectFactory objectFactory, ProviderFactory providerFactory, ServiceRegistry serviceRegistry) {
        this.testTask = testTask;
        this.distributionExtension = distributionExtension;
        this.selectionExtension = selectionExtension;
        this.accelerationService = accelerationService;
        this.buildStateProvider = buildStateProvider;
        this.progressLoggerFactory = progressLoggerFactory;
        this.cancellationToken = cancellationToken;
        this.fileOperations = fileOperations;
        this.objectFactory = objectFactory;
        this.providerFactory = providerFactory;
        this.serviceRegistry = serviceRegistry;
    }

    public void runTests(JvmTestExecutionSpec executionSpec, TestResultProcessor resultProcessor) {
        // The root suite is attached to the enclosing build operation.
        OperationIdentifier parentOperation = CurrentBuildOperationRef.instance().getParentId();
        final RootSuiteDescriptor rootDescriptor = new RootSuiteDescriptor(executionSpec, parentOperation);

        // Which runner is used depends only on a feature flag, not on the execution spec.
        TestRunner testRunner = createTestRunner(executionSpec);

        TaskKey taskKey = TaskKey.of(testTask.getTaskIdentity());
        // The supplier is lazy, so task input fingerprints are read from build scan state only
        // when the request asks for a selection result.
        Supplier<Optional<SelectionResult>> selectionResultSupplier = createResultSupplier(taskKey, selectionExtension.getDebug());
        BooleanSupplier buildScanEnabledSupplier = createBuildScanEnabledSupplier();
        BooleanSupplier buildScanPublishedSupplier = createBuildScanPublishedSupplier();

        // Kept here as well as passed to the request, because after the run it decides whether
        // tests that passed on retry may leave the task green.
        RetryPolicy retryPolicy = RetryPolicyFactory.create(testTask, providerFactory);

        TestRequest testRequest = TestRequestFactory.create(
            taskKey,
            testRunner,
            distributionExtension,
            selectionExtension,
            retryPolicy,
            selectionResultSupplier,
            testTask.getLogger(),
            buildScanEnabledSupplier,
            buildScanPublishedSupplier);

        // Built before the root suite starts and outside the try block, so a missing server
        // configuration thrown here fails the task without any root suite start or complete event.
        BuildContext buildContext = createClientContext();
        // Started before the try so the finally block can always complete both the progress
        // operation and the root suite it opened.
        ProgressLogger parentProgressLogger = startRootOperation(resultProcessor, rootDescriptor);
        // The session is a try-with-resources resource, so it is closed before the catch and
        // finally blocks run, and therefore before the root suite is completed.
        try (ClientSession clientSession = createClientSession(resultProcessor, rootDescriptor, parentProgressLogger, testRequest, buildContext, taskKey)) {
            // addListener hands back the listener it was given, so the outcome recorded during the
            // run can be queried once the client returns.
            SessionOutcome sessionOutcome = clientSession.addListener(new SessionOutcome());
            runClient(testRequest, buildContext.getClient(), new ClientEventListener(clientSession));

            // Example: a test fails, then passes on retry, and failOnPassedAfterRetry is false;
            // shouldIgnoreFailures returns true, so the task is told to ignore failures and the
            // earlier failure does not fail the build.
            if (sessionOutcome.hasPassedAfterRetry() && shouldIgnoreFailures(retryPolicy)) {
                testTask.setIgnoreFailures(true);
            }

            // Turns off Gradle's own check that would otherwise fail the task when its filter
            // matched no tests.
            if (sessionOutcome.allowsNoMatchingTests()) {
                testTask.getFilter().setFailOnNoMatchingTests(false);
            }
        } catch (InterruptedException e) {
            // Cancellation reaches runClient as a thread interrupt; the flag is restored and the
            // exception is not rethrown, so the finally block still completes the root suite.
            Thread.currentThread().interrupt();
        } finally {
            finishRootOperation(resultProcessor, rootDescriptor, parentProgressLogger);
        }
    }

    @Override
    public void execute(TestExecutionSpec testExecutionSpec, TestResultProcessor testResultProcessor) {
        this.runTests((JvmTestExecutionSpec) testExecutionSpec, testResultProcessor);
    }

    @Override
    public void stopNow() {

    }

    private TestRunner createTestRunner(JvmTestExecutionSpec executionSpec) {
        if (FeatureFlags.isSimpleTestRunnerEnabled()) {
            return objectFactory.newInstance(SimpleTestRunner.class, testTask);
        }
        // The default runner also gets the execution spec and the resolved services, which the
        // simple runner does not receive.
        return objectFactory.newInstance(DefaultTestRunner.class,
            testTask,
            executionSpec,
            resolveServices());
    }

    private Supplier<Optional<SelectionResult>> createResultSupplier(TaskKey taskKey, Provider<Boolean> isDebugMode) {
        // Whether selection is enabled is read once when the supplier is created; the debug flag
        // is read again each time the supplier is evaluated.
        if (selectionExtension.getEnabled().get()) {
            return () -> findSelectionResult(taskKey, isDebugMode.get());
        } else {
            return Optional::empty;
        }
    }

    private BooleanSupplier createBuildScanPublishedSupplier() {
        return () -> buildStateProvider.get().isBuildScanPublished();
    }

    private BooleanSupplier createBuildScanEnabledSupplier() {
        return () -> buildStateProvider.get().isBuildScanEnabled();
    }

    /**
     * Looks up the snapshot by build path, task path and task id, and discards one without hash
     * bytes, so the result is empty when the task's inputs were not fingerprinted or carry no
     * hash.
     */
    private Optional<SelectionResult> findSelectionResult(TaskKey taskKey, boolean isDebugMode) {
        InputFingerprintIndex index = buildStateProvider.get().getInputFingerprints();
        return index.findTaskInputs(taskKey.getBuildPath(), taskKey.getTaskPath(), taskKey.getTaskId())
            .filter(result -> result.getHashBytes() != null)
            .map(result -> toTaskInputs(index.getRootPaths(), result, isDebugMode));
    }

    /**
     * The collector walks each input file property, relating its files to the given root mapping,
     * and also gathers diagnostics returned next to the inputs; requireNonNull cannot fail on the
     * path from findSelectionResult because that filter already removed null hashes.
     */
    private static SelectionResult toTaskInputs(Map<FileRefRootType_1, String> rootMapping, SnapshotTaskInputsBuildOperationType.Result result, boolean isDebugMode) {
        FileInputCollector fileInputCollector = new FileInputCollector(rootMapping, isDebugMode);
        result.visitInputFileProperties(fileInputCollector);
        return SelectionResult.of(TaskInputs.builder()
            .fileInputs(fileInputCollector.getFileInputs())
            .inputFingerprint(InputFingerprint.of(Objects.requireNonNull(result.getHashBytes())))
            .build(), fileInputCollector.getDiagnostics());
    }

    /**
     * Builds the session's listener set; where a second argument is given, it is the action
     * registered with that listener, for example writing the trace or finishing the event log
     * writer.
     */
    private ClientSession createClientSession(TestResultProcessor testResultProcessor, DefaultTestSuiteDescriptor rootDescriptor, ProgressLogger parentProgressLogger, TestRequest testRequest, BuildContext buildContext, TaskKey taskKey) {
        ClientSession clientSession = new ClientSession();

        SelectionReportOptions reportOptions = SelectionReportOptions.DISABLED;
        // In selection debug mode the predictions and the hash mappings are written as two JSON
        // files into the report directory; otherwise reporting stays disabled.
        if (selectionExtension.getDebug().getOrElse(false)) {
            Path predictionsFile = getReportDir().resolve("test-selection-report.json");
            Path selectionHashMappingsFile = getReportDir().resolve("test-selection-hash-mappings.json");
            reportOptions = new SelectionReportOptions.FileOptions(predictionsFile, selectionHashMappingsFile);
        }
        clientSession.addListener(
            new ConsoleOutputListener(testTask.getLogger(), reportOptions, distributionExtension.getShowStacktraces().get()),
            ClientEvents::complete);

        if (distributionExtension.getWriteTraceFile().getOrElse(false)) {
            clientSession.addListener(
                new TraceFileListener(getReportDir().resolve("trace.json"), testRequest),
                TraceFileListener::writeTrace);
        }

        if (testTask.getDebug()) {
            clientSession.addListener(new DebugListener());
        }

        ResultProcessorAdapter resultProcessor = ResultProcessorAdapter.wrap(testResultProcessor);
        // With the event log enabled, events reach the root suite listener through an
        // EventLogWriter built around the adapted processor rather than the processor itself, and
        // the writer's finish step is registered with that listener.
        if (distributionExtension.getWriteTestEventLogFile().getOrElse(false)) {
            EventLogWriter writer = new EventLogWriter(getReportDir().resolve("test-event.log"), resultProcessor);
            clientSession.addListener(new RootSuiteEventListener(new ReportingSink(writer), rootDescriptor), listener -> writer.finish());
        } else {
            clientSession.addListener(new RootSuiteEventListener(new ReportingSink(resultProcessor), rootDescriptor));
        }

        // Expects a workspace root named rootDir; its directory is given to the request listener
        // together with the build context details and the parent progress logger.
        Path rootDir = distributionExtension.getWorkspaceRoots().getByName("rootDir").getDir();
        clientSession.addListener(
            new RequestListener(testRequest.getSettings().getName(), buildContext.getDetails(), progressLoggerFactory, parentProgressLogger, rootDir),
            RequestListener::finish);

        // Both checks are needed: selection must be enabled in the request settings, and build
        // scan state must be present before get is called for its selection data.
        if (testRequest.getSelectionSettings().isEnabled() && buildStateProvider.isPresent()) {
            clientSession.addListener(new PredictiveSelectionListener(buildStateProvider.get().getSelectionData(), taskKey));
        }
        return clientSession;
    }

    /**
     * Report files such as the trace, the event log and the selection reports sit in the directory
     * derived from the task's JUnit XML report location.
     */
    private Path getReportDir() {
        return ReportLocations.getOutputLocation(testTask.getReports().getJunitXml());
    }

    private BuildContext createClientContext() {
        // Both option builders run here and either may throw, so this is where missing server
        // configuration is detected.
        return accelerationService.get(createServerConnector(), createSelectionConnector(), resolveServices());
    }

    private ServiceRegistry resolveServices() {
        // Prefers the injected registry when it can provide a StartParameter and otherwise falls
        // back to the task's project services.
        return serviceRegistry.find(StartParameter.class) != null ? serviceRegistry : ((ProjectInternal) testTask.getProject()).getServices();
    }

    private DistributionServerOptions createServerConnector() {
        URI uri = distributionExtension.getServer().getOrNull();
        // Case trace: no URI, distribution enabled and use without build scans disallowed throws;
        // with distribution disabled, options are still created with a null URI.
        if (uri == null && distributionExtension.getEnabled().get() && !distributionExtension.getAllowUseWithoutBuildScans().get()) {
            throw new GradleException("Gradle Enterprise server configuration is missing");
        }
        return DistributionServerOptions.create(
            uri,
            distributionExtension.getAccessKey().getOrNull(),
            distributionExtension.getAllowUntrustedServer().get(),
            loadAccessKey());
    }

    private SelectionServerOptions createSelectionConnector() {
        URI uri = selectionExtension.getServer().getOrNull();
        // Selection needs its own server URI whenever it is enabled; with selection disabled a
        // null URI is passed through.
        if (uri == null && selectionExtension.getEnabled().get()) {
            throw new GradleException("Gradle Enterprise server configuration is missing");
        }
        String mainServerUri = uri == null ? null : uri.toString();
        // Without build scan state the comparison is against the selection URI itself, so
        // separateServer is false; if build scans report server A while selection is set to server
        // B, it is true.
        String buildScansServerUri = buildStateProvider.isPresent() ? buildStateProvider.get().getServerUrl() : mainServerUri;
        boolean separateServer = !Objects.equals(mainServerUri, buildScansServerUri);
        return SelectionServerOptions.create(
            uri,
            separateServer,
            selectionExtension.getAccessKey().getOrNull(),
            selectionExtension.getAllowUntrustedServer().get(),
            loadAccessKey());
    }

    private OutputSink createOutputSink() {
        Map outputCollectors = new HashMap<>(1);

        JacocoTaskExtension extension = testTask.getExtensions().findByType(JacocoTaskExtension.class);
        // A JaCoCo destination file is mapped to a coverage collector so that coverage output from
        // the run is routed to that path; without JaCoCo the router gets an empty map.
        if (extension != null && extension.getDestinationFile() != null) {
            outputCollectors.put(extension.getDestinationFile().toPath(), new CoverageCollector());
        }


        Path testOutputPath = distributionExtension.getTestDistributionOutputs().getAsFile().get().toPath();
        // The outputs directory is created before the sink is built over it.
        fileOperations.mkdir(testOutputPath);
        return new OutputSink(testOutputPath, new OutputRouter(outputCollectors));
    }

    private AccessKey loadAccessKey() {
        File accessKeyFile = distributionExtension.getAccessKeyLocation().getAsFile().get();
        return accessKeyLoader.load(System.getenv(), accessKeyFile);
    }

    private ProgressLogger startRootOperation(TestResultProcessor resultProcessor, DefaultTestSuiteDescriptor rootDescriptor) {
        ProgressLogger parentProgressLogger = progressLoggerFactory
            .newOperation(RequestListener.class)
            .start("Distributed Test Execution", null);

        // The root suite start is reported with the current wall-clock time and paired with the
        // completion in finishRootOperation.
        resultProcessor.started(rootDescriptor, new TestStartEvent(System.currentTimeMillis()));
        return parentProgressLogger;
    }

    private static void finishRootOperation(TestResultProcessor resultProcessor, DefaultTestSuiteDescriptor rootDescriptor, ProgressLogger parentProgressLogger) {
        // Completes the suite by its id, then ends the progress operation opened in
        // startRootOperation.
        resultProcessor.completed(rootDescriptor.getId(), new TestCompleteEvent(System.currentTimeMillis()));
        parentProgressLogger.completed();
    }

    private void runClient(TestRequest testRequest, AcceleratedTestClient client, ClientListener clientListener) throws InterruptedException {
        OutputSink outputSink = createOutputSink();
        if (FeatureFlags.isCancellationSupported()) {
            // The method reference binds the current thread now, so a cancellation raised from
            // another thread interrupts the thread running the client.
            Runnable cancelTestExecution = Thread.currentThread()::interrupt;
            cancellationToken.addCallback(cancelTestExecution);
            try {
                client.run(testRequest, clientListener, outputSink);
            } finally {
                // Removed in finally so that a later build cancellation cannot interrupt this
                // thread after the test run has ended.
                cancellationToken.removeCallback(cancelTestExecution);
            }
        } else {
            client.run(testRequest, clientListener, outputSink);
        }
    }

    private boolean shouldIgnoreFailures(RetryPolicy testRetry) {
        // Returns true only when failOnPassedAfterRetry is false, which is the condition under
        // which runTests lets retried passes ignore failures.
        return !testRetry.getFailOnPassedAfterRetry().get();
    }
}
