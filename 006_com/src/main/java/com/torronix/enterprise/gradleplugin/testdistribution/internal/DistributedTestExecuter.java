/*
 * Runs a Gradle Test task's JVM tests through a remote distribution client and feeds the results
 * back into Gradle's TestResultProcessor. runTests first builds an execution config from the task,
 * an ExecutionRequest whose build-scan and test-selection values are read lazily through
 * suppliers, and an ExecutorContext that supplies the client. It then wraps the whole run in a
 * root suite with a progress operation and started/completed events. A CompositeListener spreads
 * each execution event to logging, optional trace and event-log files, the result adapter,
 * progress reporting and optional selection reporting, and is closed once the client returns.
 * Afterwards the collected outcome may relax the task's failure settings.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.gradleplugin.testselection.internal.BuildScanTestSelectionListener;
import com.torronix.enterprise.gradleplugin.testselection.internal.InputFilePropertyVisitor;
import com.torronix.enterprise.gradleplugin.testselection.internal.PredictiveTestSelectionExtensionInternal;
import com.torronix.enterprise.testdistribution.client.connector.ConnectorOptions;
import com.torronix.enterprise.testdistribution.client.output.JacocoMergeHandler;
import com.torronix.enterprise.testdistribution.client.output.MergeHandler;
import com.torronix.enterprise.testdistribution.client.output.MergeOutputStrategy;
import com.torronix.enterprise.testdistribution.client.output.OutputHandler;
import com.torronix.enterprise.testdistribution.obfuscated.authfailure.AccessKeyRegistry;
import com.torronix.enterprise.testdistribution.obfuscated.authfailure.AccessKeyResolver;
import com.torronix.enterprise.testdistribution.obfuscated.buildscan.BuildScanFacade;
import com.torronix.enterprise.testdistribution.obfuscated.buildscan.TaskKey;
import com.torronix.enterprise.testdistribution.obfuscated.testlog.TestResultLogger;
import com.torronix.enterprise.testdistribution.obfuscated.session.TestDistributionClient;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.ExecutionRequest;
import com.torronix.enterprise.testdistribution.obfuscated.listeners.CompositeListener;
import com.torronix.enterprise.testdistribution.obfuscated.listeners.ExecutionEventListener;
import com.torronix.enterprise.testdistribution.obfuscated.trace.TraceFileListener;
import com.torronix.enterprise.testdistribution.obfuscated.selection2.ClassNameHashBytes;
import com.torronix.enterprise.testdistribution.obfuscated.selection2.FileSnapshot;
import com.torronix.enterprise.testdistribution.obfuscated.selection2.FileSnapshotImpl;
import com.torronix.enterprise.testdistribution.obfuscated.selection.SelectionServerOptions;
import com.torronix.enterprise.testdistribution.obfuscated.testexec.GradleVersions;
import com.torronix.enterprise.testdistribution.obfuscated.testexec.JvmTestExecutionConfig;
import com.torronix.enterprise.testdistribution.obfuscated.testexec.ReportDirectoryAccessor;
import com.torronix.enterprise.testdistribution.obfuscated.testexec.TaskBackedExecutionConfig;
import com.torronix.enterprise.testdistribution.obfuscated.testexec.TestExecutionConfig;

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
import org.gradle.internal.service.ServiceRegistry;
import org.gradle.testing.jacoco.plugins.JacocoTaskExtension;

/**
 * Executes the Test task's spec remotely; Gradle calls execute once per task run with the
 * processor that receives all test events.
 */
public class DistributedTestExecuter implements TestExecuter<JvmTestExecutionSpec> {

    // Shared by all executer instances for the lifetime of the JVM.
    private static final AccessKeyResolver accessKeyResolver = new AccessKeyResolver();

    /**
     * The task being executed; besides supplying configuration, it is mutated after the run
     * (ignoreFailures, the no-matching-tests filter setting).
     */
    private final Test testTask;
    private final TestDistributionExtensionInternal distributionExtension;
    private final PredictiveTestSelectionExtensionInternal selectionExtension;
    /**
     * Resolved only when the build context is created, so the shared service is not obtained until
     * a run actually starts.
     */
    private final Provider<TestDistributionService> distributionServiceProvider;
    private final ProgressLoggerFactory progressLoggerFactory;
    /**
     * Used only on Gradle versions after 6.0 to turn build cancellation into an interrupt of the
     * running thread.
     */
    private final BuildCancellationToken cancellationToken;
    private final FileOperations fileOperations;
    private final ObjectFactory objectFactory;
    private final ProviderFactory providerFactory;
    private final ServiceRegistry serviceRegistry;

    @Inject
    public DistributedTestExecuter(
            Test testTask,
            TestDistributionExtensionInternal distributionExtension,
            PredictiveTestSelectionExtensionInternal selectionExtension,
            Provider<TestDistributionService> distributionServiceProvider,
            ProgressLoggerFactory progressLoggerFactory,
            BuildCancellationToken cancellationToken,
            FileOperations fileOperations,
            ObjectFactory objectFactory,
            ProviderFactory providerFactory,
            ServiceRegistry serviceRegistry
    ) {
        this.testTask = testTask;
        this.distributionExtension = distributionExtension;
        this.selectionExtension = selectionExtension;
        this.distributionServiceProvider = distributionServiceProvider;
        this.progressLoggerFactory = progressLoggerFactory;
        this.cancellationToken = cancellationToken;
        this.fileOperations = fileOperations;
        this.objectFactory = objectFactory;
        this.providerFactory = providerFactory;
        this.serviceRegistry = serviceRegistry;
    }

    @Override
    public void execute(TestExecutionSpec testExecutionSpec, TestResultProcessor testResultProcessor) {
        runTests((JvmTestExecutionSpec) testExecutionSpec, testResultProcessor);
    }

    public void runTests(JvmTestExecutionSpec testExecutionSpec, TestResultProcessor testResultProcessor) {
        // The parent of the current build operation is taken as the test task's operation id, so
        // that the root suite is tied to that operation.
        Object testTaskOperationId = CurrentBuildOperationRef.instance().getParentId();

        DefaultTestSuiteDescriptor rootDescriptor = new RootSuiteDescriptor(testExecutionSpec, testTaskOperationId);
        TestExecutionConfig taskConfig = createTaskConfig(testExecutionSpec);

        TaskKey taskKey = TaskKey.of(testTask.getTaskIdentity());
        Provider<BuildScanFacade> buildScanFacade = distributionExtension.getBuildScanFacade(providerFactory);

        // Nothing is read here; the request factory decides whether and when to call the supplier.
        Supplier<Optional<FileSnapshot>> testTargetInputsSupplier = createTestTargetInputsSupplier(taskKey, buildScanFacade);

        BooleanSupplier buildScanPublishAlways = createPublishAlwaysSupplier(buildScanFacade);
        BooleanSupplier captureTargetInputFiles = createCaptureTargetInputFilesSupplier(buildScanFacade);

        ExecutionRequest request = TestDistributionRequestFactory.createBuildRequest(
                taskKey,
                taskConfig,
                distributionExtension,
                selectionExtension,
                testTargetInputsSupplier,
                testTask.getLogger(),
                buildScanPublishAlways,
                captureTargetInputFiles);
        // Created before the root operation starts, so a missing-server GradleException from the
        // config builders escapes before any started event is sent and before the finally block
        // exists.
        ExecutorContext buildContext = createBuildContext(buildScanFacade);

        ProgressLogger parentProgressLogger = startRootOperation(testResultProcessor, rootDescriptor);

        try {
            // Try-with-resources closes the composite, running every registered close action
            // (trace file, event log, progress listener), before the finally block completes the
            // root suite.
            try (CompositeListener compositeListener = createCompositeListener(testResultProcessor, rootDescriptor, parentProgressLogger, request, buildContext, taskKey, buildScanFacade)) {
                // Added last, so it records the outcome of the same events every other listener
                // sees.
                TestOutcome outcomeInfo = compositeListener.addListener(new TestOutcome());
                TestDistributionClient client = buildContext.getClient();

                runClient(request, client, new BuildOperationPropagatingListener(compositeListener));

                // The task is told to ignore failures only when every failure passed on retry and
                // the extension does not require failing on such passes, so a later failure check
                // on the task does not fail the build for flaky tests alone.
                if (outcomeInfo.hasOnlyPassedAfterRetryFailures() && shouldIgnorePassedAfterRetryFailures()) {
                    testTask.setIgnoreFailures(true);
                }
                // Gradle would otherwise fail a task whose filter matched no tests; the outcome
                // decides whether that check is turned off for this run.
                if (outcomeInfo.allowsNoMatchingTests()) {
                    testTask.getFilter().setFailOnNoMatchingTests(false);
                }
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag cleared by the InterruptedException so callers can still
            // see the cancellation; the finally block still completes the root suite.
            Thread.currentThread().interrupt();
            return;
        } finally {
            completeRootOperation(testResultProcessor, rootDescriptor, parentProgressLogger);
        }
    }

    private TestExecutionConfig createTaskConfig(JvmTestExecutionSpec testExecutionSpec) {
        TestExecutionConfig taskConfig;
        // Use the task as config where supported, otherwise fall back to the spec-based configuration
        if (GradleVersions.isAtLeast7_4()) {
            // On 7.4 and later the config reads directly from the task; otherwise it also needs
            // the spec, which carries the resolved values.
            taskConfig = objectFactory.newInstance(TaskBackedExecutionConfig.class, testTask);
        } else {
            taskConfig = objectFactory.newInstance(JvmTestExecutionConfig.class, testTask, testExecutionSpec);
        }
        return taskConfig;
    }

    private Supplier<Optional<FileSnapshot>> createTestTargetInputsSupplier(TaskKey taskKey, Provider<BuildScanFacade> buildScanFacade) {
        // With selection disabled the supplier is always empty, so the build-scan facade is never
        // queried for task inputs.
        if (selectionExtension.getEnabled().get()) {
            // The facade is resolved only when the supplier is called, not when it is created.
            return () -> findTestTargetInputs(taskKey, buildScanFacade.get());
        } else {
            return Optional::empty;
        }
    }

    /**
     * Provider.get() fails when no facade is present, so this supplier must only be evaluated when
     * build scans are available; the same holds for the publish-always supplier.
     */
    private static BooleanSupplier createCaptureTargetInputFilesSupplier(Provider<BuildScanFacade> buildScanFacade) {
        return () -> buildScanFacade.get().getCapture().isTaskInputFiles();
    }

    private static BooleanSupplier createPublishAlwaysSupplier(Provider<BuildScanFacade> buildScanFacade) {
        // Compares the constant against the setting, so a null setting gives false rather than an
        // exception.
        return () -> "ALWAYS".equals(buildScanFacade.get().getBuildLogicPublishingSetting());
    }

    /**
     * Empty when no input snapshot was recorded for the task or when its hash bytes are null; only
     * a fully hashed snapshot is turned into a FileSnapshot.
     */
    private static Optional<FileSnapshot> findTestTargetInputs(TaskKey taskKey, BuildScanFacade buildScanFacade) {
        Optional<SnapshotTaskInputsBuildOperationType.Result> inputsHolder = buildScanFacade.getTestTaskInputs(taskKey);
        return inputsHolder
            .filter(inputs -> inputs.getHashBytes() != null)
            .map(inputs -> DistributedTestExecuter.buildTestTargetInputs(buildScanFacade.getRootPaths(), inputs));
    }

    /**
     * The visitor collects the file inputs with the facade's root paths, and the overall hash
     * becomes the fingerprint; requireNonNull cannot fail here because the caller filters out null
     * hash bytes.
     */
    private static FileSnapshot buildTestTargetInputs(Map<String, String> rootPaths, SnapshotTaskInputsBuildOperationType.Result inputs) {
        InputFilePropertyVisitor inputFilePropertyVisitor = new InputFilePropertyVisitor(rootPaths);
        inputs.visitInputFileProperties(inputFilePropertyVisitor);
        return FileSnapshotImpl.builder()
            .fileInputs(inputFilePropertyVisitor.getFileInputs())
            .inputFingerprint(ClassNameHashBytes.of(Objects.requireNonNull(inputs.getHashBytes())))
            .build();
    }

    private CompositeListener createCompositeListener(TestResultProcessor testResultProcessor,
                                                      DefaultTestSuiteDescriptor rootDescriptor,
                                                      ProgressLogger parentProgressLogger,
                                                      ExecutionRequest request,
                                                      ExecutorContext buildContext,
                                                      TaskKey taskKey, Provider<BuildScanFacade> buildScanFacade) {
        CompositeListener compositeListener = new CompositeListener();
        // Always registered, with stack traces shown only if the extension asks for them.
        compositeListener.addListener(new LoggingEventListener(testTask.getLogger(), distributionExtension.getShowStacktraces().get()));
        // getOrElse(false) makes an unset property mean the trace file is not written.
        if (distributionExtension.getWriteTraceFile().getOrElse(false)) {
            compositeListener.addListenerWithCloseAction(
                    new TraceFileListener(getJunitXmlOutputDir().resolve("trace.json"), request),
                    TraceFileListener::close
            );
        }
        if (testTask.getDebug()) {
            compositeListener.addListener(new ConsoleOutputListener());
        }
        if (distributionExtension.getWriteTestEventLogFile().getOrElse(false)) {
            // The logger wraps the real processor, so results still reach Gradle while being
            // written to test-event.log; the close action ignores its argument and closes the
            // logger itself.
            TestResultLogger testEventLogProcessor = new TestResultLogger(getJunitXmlOutputDir().resolve("test-event.log"), testResultProcessor);
            compositeListener.addListenerWithCloseAction(
                    new TestResultAdapter(new ExceptionWrappingTestResultProcessor(testEventLogProcessor), rootDescriptor),
                    unused -> testEventLogProcessor.close()
            );
        } else {
            // Without the event log, results go straight to Gradle's processor through the same
            // adapter and exception wrapper.
            compositeListener.addListener(new TestResultAdapter(new ExceptionWrappingTestResultProcessor(testResultProcessor), rootDescriptor));
        }
        // The progress listener needs the workspace root registered under the name "rootDir".
        Path rootDir = distributionExtension.getWorkspaceRoots().getByName("rootDir").getDir();
        compositeListener.addListenerWithCloseAction(
            new TestDistributionProgressListener(request.getRequestIdentifier().getId(), buildContext.getFileUploadProgressLoggerRegistry(), progressLoggerFactory, parentProgressLogger, rootDir),
            TestDistributionProgressListener::close
        );
        // Selection results are reported to the build scan only when the request has selection
        // enabled and a facade exists to receive them.
        if (request.getPredictiveTestSelectionConfig().isEnabled() && buildScanFacade.isPresent()) {
            compositeListener.addListener(new BuildScanTestSelectionListener(buildScanFacade.get(), taskKey));
        }
        return compositeListener;
    }

    private Path getJunitXmlOutputDir() {
        return ReportDirectoryAccessor.getOutputLocation(testTask.getReports().getJunitXml());
    }

    private ExecutorContext createBuildContext(Provider<BuildScanFacade> buildScanFacade) {
        // Connector config is built before server config, so a missing distribution server is
        // reported before a missing selection server.
        return distributionServiceProvider.get().get(createConnectorConfig(), createServerConfig(buildScanFacade), getServiceRegistry());
    }

    private ServiceRegistry getServiceRegistry() {
        // Use the injected registry if it provides StartParameter, otherwise the project's services
        return serviceRegistry.find(StartParameter.class) != null
            ? serviceRegistry
            : ((ProjectInternal) testTask.getProject()).getServices();
    }

    private ConnectorOptions createConnectorConfig() {
        URI serverUri = distributionExtension.getServer().getOrNull();
        // A missing server is an error only when distribution is enabled and use without build
        // scans is not allowed; otherwise a null URI is passed on to the connector options.
        if (serverUri == null && distributionExtension.getEnabled().get() && !distributionExtension.getAllowUseWithoutBuildScans().get()) {
            throw new GradleException("Gradle Enterprise server configuration is missing");
        }
        return ConnectorOptions.create(
                serverUri,
                distributionExtension.getAccessKey().getOrNull(),
                distributionExtension.getAllowUntrustedServer().get(),
            createAccessKeys()
        );
    }

    private SelectionServerOptions createServerConfig(Provider<BuildScanFacade> buildScanFacade) {
        URI serverUri = selectionExtension.getServer().getOrNull();
        // Unlike the connector config, no flag allows selection to run without a server.
        if (serverUri == null && selectionExtension.getEnabled().get()) {
            throw new GradleException("Gradle Enterprise server configuration is missing");
        }

        String geServerUri = buildScanFacade.isPresent() ? buildScanFacade.get().getServer() : null;
        String serverUriAsString = serverUri == null ? null : serverUri.toString();
        return SelectionServerOptions.of(
                serverUri,
            !Objects.equals(serverUriAsString, geServerUri),
                selectionExtension.getAccessKey().getOrNull(),
                selectionExtension.getAllowUntrustedServer().get(),
            createAccessKeys());
    }

    private OutputHandler createOutputHandler() {
        // Capacity 1 because at most the Jacoco destination file is ever registered.
        Map<Path, MergeHandler> merges = new HashMap<>(1);

        final JacocoTaskExtension jacocoTaskExtension = (JacocoTaskExtension) testTask.getExtensions().findByType(JacocoTaskExtension.class);
        // Output arriving for the Jacoco destination path goes through JacocoMergeHandler, so
        // results from several remote runs can end up combined in one file.
        if (jacocoTaskExtension != null && jacocoTaskExtension.getDestinationFile() != null) {
            merges.put(jacocoTaskExtension.getDestinationFile().toPath(), new JacocoMergeHandler());
        }

        final Path storage = distributionExtension.getTestDistributionOutputs().getAsFile().get().toPath();
        fileOperations.mkdir(storage); // ensure the output directory exists before creating the output handler
        return new OutputHandler(storage, new MergeOutputStrategy(merges));
    }

    /**
     * A fresh registry is resolved from the environment and the key file on each call; a run calls
     * this twice, once for each server config.
     */
    private AccessKeyRegistry createAccessKeys() {
        File accessKeysFile = distributionExtension.getAccessKeyLocation().getAsFile().get();
        return accessKeyResolver.resolve(System.getenv(), accessKeysFile);
    }

    private ProgressLogger startRootOperation(TestResultProcessor testResultProcessor, DefaultTestSuiteDescriptor rootDescriptor) {
        // The progress operation starts before the root started event; completeRootOperation
        // reverses this order, completing the suite first and then the progress operation.
        ProgressLogger parent = progressLoggerFactory.newOperation(TestDistributionProgressListener.class).start("Distributed Test Execution", null);
        testResultProcessor.started(rootDescriptor, new TestStartEvent(System.currentTimeMillis()));
        return parent;
    }

    private static void completeRootOperation(TestResultProcessor testResultProcessor, DefaultTestSuiteDescriptor rootDescriptor, ProgressLogger parent) {
        testResultProcessor.completed(rootDescriptor.getId(), new TestCompleteEvent(System.currentTimeMillis()));
        parent.completed();
    }

    private void runClient(
            ExecutionRequest request,
            TestDistributionClient client,
            ExecutionEventListener listener
    ) throws InterruptedException {
        // Created per run, which also creates the output directory.
        OutputHandler outputHandler = createOutputHandler();
        // Cancellation is wired up only on Gradle versions after 6.0; on older versions the client
        // call cannot be cancelled through the token.
        if (GradleVersions.isAfter6_0()) {
            Thread thread = Thread.currentThread();
            // The callback interrupts the thread running the client, which the caller sees as the
            // InterruptedException handled in runTests.
            Runnable cancellationHandler = thread::interrupt;
            cancellationToken.addCallback(cancellationHandler);
            try {
                client.execute(request, listener, outputHandler);
            } finally {
                // Removed in finally so a later cancellation cannot interrupt this thread after
                // the run has ended, even if execute threw.
                cancellationToken.removeCallback(cancellationHandler);
            }
        } else {
            client.execute(request, listener, outputHandler);
        }
    }

    private boolean shouldIgnorePassedAfterRetryFailures() {
        // Inverts the extension flag: failures that passed on retry are ignored only when
        // failOnPassedAfterRetry is false.
        return !distributionExtension.getFailOnPassedAfterRetry().get();
    }

    @Override
    public void stopNow() {
        // not supported
    }
}
