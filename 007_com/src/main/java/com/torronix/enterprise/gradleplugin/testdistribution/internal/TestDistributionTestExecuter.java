/*
 * Runs a Test task through the distribution client instead of local forking. Constructing an
 * executer registers, once per root project, a shared client provider in its extra properties.
 * runTests builds and validates the request, gets a client from that provider using a connector
 * config made of the server URI, the untrusted-server flag and the access keys, then opens the
 * root suite event and progress operation. It runs the client with a composite listener that feeds
 * a logger, optional trace and event-log files, the test result processor and progress reporting.
 * The root operation is completed in a finally block whether the run returns normally, is
 * interrupted or fails discovery.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.client.connector.ClientInfo;
import com.torronix.enterprise.testdistribution.client.connector.ConnectorConfig;
import com.torronix.enterprise.testdistribution.client.execution.TestDiscoveryFailure;
import com.torronix.enterprise.testdistribution.client.execution.TestDistributionRequest;
import com.torronix.enterprise.testdistribution.client.output.FileMerger;
import com.torronix.enterprise.testdistribution.client.output.JacocoFileMerger;
import com.torronix.enterprise.testdistribution.client.output.OutputFileMerges;
import com.torronix.enterprise.testdistribution.client.output.OutputHandler;
import com.torronix.enterprise.testdistribution.obfuscated.accesskey.AccessKeyLoader;
import com.torronix.enterprise.testdistribution.obfuscated.accesskey.AccessKeyLookup;
import com.torronix.enterprise.testdistribution.obfuscated.accesskey.AccessKeys;
import com.torronix.enterprise.testdistribution.obfuscated.eventlog.TestEventLogProcessor;
import com.torronix.enterprise.testdistribution.obfuscated.listener.CompositeListener;
import com.torronix.enterprise.testdistribution.client.execution.ExecutionListener;
import com.torronix.enterprise.testdistribution.obfuscated.runner.TestRunner;
import com.torronix.enterprise.testdistribution.obfuscated.trace.TraceFileWriter;

import java.io.File;
import java.net.URI;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.gradle.api.GradleException;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.api.internal.tasks.testing.DefaultTestSuiteDescriptor;
import org.gradle.api.internal.tasks.testing.JvmTestExecutionSpec;
import org.gradle.api.internal.tasks.testing.TestCompleteEvent;
import org.gradle.api.internal.tasks.testing.TestExecuter;
import org.gradle.api.internal.tasks.testing.TestResultProcessor;
import org.gradle.api.internal.tasks.testing.TestStartEvent;
import org.gradle.api.invocation.Gradle;
import org.gradle.api.logging.configuration.ShowStacktrace;
import org.gradle.api.plugins.ExtraPropertiesExtension;
import org.gradle.api.tasks.testing.Test;
import org.gradle.initialization.BuildCancellationToken;
import org.gradle.internal.logging.progress.ProgressLogger;
import org.gradle.internal.logging.progress.ProgressLoggerFactory;
import org.gradle.internal.nativeintegration.ProcessEnvironment;
import org.gradle.internal.operations.CurrentBuildOperationRef;
import org.gradle.testing.jacoco.plugins.JacocoTaskExtension;
import org.gradle.util.GradleVersion;

class TestDistributionTestExecuter implements TestExecuter<JvmTestExecutionSpec> {

    /**
     * One loader is shared by every executer.
     */
    private final static AccessKeyLoader accessKeyLoader =
        new AccessKeyLoader();

    private final Test test;
    private final TestDistributionExtensionInternal extension;
    private final ProjectInternal project;

    TestDistributionTestExecuter(
        Test test,
        TestDistributionExtensionInternal extension,
        ClientInfo clientInfo
    ) {
        this.test = test;
        this.extension = extension;
        this.project = ((ProjectInternal) test.getProject());
        // Store TestDistributionClientProvider serviceProvider in extraProperties of the root project to share a single instance across all instances
        registerBuildContextProvider(project, clientInfo);
    }

    /**
     * Synchronized on the class, so two executers constructed at the same time cannot both pass
     * the has check. The first provider stored is kept for the whole build.
     */
    private static synchronized void registerBuildContextProvider(ProjectInternal project, ClientInfo clientInfo) {
        ExtraPropertiesExtension extra = project.getRootProject().getExtensions().getExtraProperties();
        if (!extra.has("TestDistributionBuildContextProvider")) {
            extra.set("TestDistributionBuildContextProvider", new TestDistributionClientProvider(project.getGradle(), project.getServices(), clientInfo));
        }
    }

    public void runTests(JvmTestExecutionSpec testExecutionSpec, TestResultProcessor testResultProcessor) {
        // The parent build operation id ties the root descriptor to the test task's operation.
        Object testTaskOperationId = CurrentBuildOperationRef.instance().getParentId();
        DefaultTestSuiteDescriptor rootDescriptor = new DistributedTestSuiteDescriptor(testExecutionSpec, testTaskOperationId);
        // The request is built and validated before the root operation starts, so an invalid
        // configuration throws before any started event is emitted.
        TestDistributionRequest request = new TestDistributionRequestFactory(test, extension).createRequest(testExecutionSpec);

        BuildContext buildContext = getBuildContext();
        ProgressLogger parentProgressLogger = startRootOperation(testResultProcessor, rootDescriptor);
        try (CompositeListener compositeListener = createCompositeListener(testResultProcessor, rootDescriptor, parentProgressLogger, request, buildContext)) {
            // The tracker is added after the other listeners and receives the same events.
            PassedTestsTracker statusListener = compositeListener.addListener(new PassedTestsTracker());
            TestRunner client = buildContext.getClient();
            runWithClient(request, client, new ExecutionListenerAdapter(compositeListener));
            // Failures are ignored only when the tracker reports allPassedWithTests and
            // failOnPassedAfterRetry is false.
            if (statusListener.allPassedWithTests() && shouldIgnoreFailures()) {
                test.setIgnoreFailures(true);
            }
        } catch (InterruptedException e) {
            // The interrupt flag is restored and the method returns normally once the finally
            // block has run.
            Thread.currentThread().interrupt();
        } catch (TestDiscoveryFailure e) {
            // A discovery failure is rethrown as its underlying failure instead of being wrapped.
            FailureRethrower.rethrow(e.getFailure());
        } finally {
            // The root suite and progress operation are always completed, matching the start made
            // before the try.
            completeRootOperation(testResultProcessor, rootDescriptor, parentProgressLogger);
        }
    }

    @SuppressWarnings({"resource", "unused"})
    private CompositeListener createCompositeListener(
        TestResultProcessor testResultProcessor,
        DefaultTestSuiteDescriptor rootDescriptor,
        ProgressLogger parentProgressLogger,
        TestDistributionRequest request,
        BuildContext buildContext
    ) {
        // Listeners are added in order: logger, optional trace file, debug output printer, result
        // forwarder, then progress listener. Closers passed to addListenerWithCloser run when the
        // composite is closed at the end of runTests.
        CompositeListener compositeListener = new CompositeListener();
        compositeListener.addListener(new TestDistributionEventLogger(test.getLogger(), shouldShowStacktrace(project.getGradle())));
        // An unset flag counts as false, so no trace file is written.
        if (extension.getWriteTraceFile().getOrElse(false)) {
            // maybeGetPid can give null, and that null is passed on to the trace writer.
            Long pid = project.getServices().get(ProcessEnvironment.class).maybeGetPid();
            compositeListener.addListenerWithCloser(
                new TraceFileWriter(
                    test.getReports().getJunitXml().getDestination().toPath().resolve("trace.json"),
                    pid,
                    request
                ),
                TraceFileWriter::close);
        }

        if (test.getDebug()) {
            compositeListener.addListener(new OtherTestsOutputPrinter());
        }

        // With the event log on, events pass through TestEventLogProcessor, which wraps the real
        // processor, and the closer closes that log processor.
        if (extension.getWriteTestEventLogFile().getOrElse(false)) {
            TestEventLogProcessor testEventLogProcessor =
                new TestEventLogProcessor(
                    test.getReports().getJunitXml().getDestination().toPath().resolve("test-event.log"),
                    testResultProcessor
                );
            compositeListener.addListenerWithCloser(new TestResultForwarder(new TestResultProcessorAdapter(testEventLogProcessor), rootDescriptor), __ -> testEventLogProcessor.close());
        } else {
            compositeListener.addListener(new TestResultForwarder(new TestResultProcessorAdapter(testResultProcessor), rootDescriptor));
        }

        Path rootDir = project.getRootProject().getProjectDir().toPath();
        compositeListener.addListenerWithCloser(
            new TestDistributionProgressListener(
                request.getSubscriptionId(),
                buildContext.getFileUploadProgressLoggerRegistry(),
                getProgressLoggerFactory(),
                parentProgressLogger,
                rootDir
            ),
            TestDistributionProgressListener::close
        );
        return compositeListener;
    }

    private static boolean shouldShowStacktrace(Gradle gradle) {
        // Stack traces are shown for any setting other than INTERNAL_EXCEPTIONS, which means
        // whenever --stacktrace or --full-stacktrace is used.
        return gradle.getStartParameter().getShowStacktrace() != ShowStacktrace.INTERNAL_EXCEPTIONS;
    }

    private ProgressLoggerFactory getProgressLoggerFactory() {
        return project.getServices().get(ProgressLoggerFactory.class);
    }

    private BuildContext getBuildContext() {
        return getBuildContextForRootProject(project.getRootProject());
    }

    private BuildContext getBuildContextForRootProject(ProjectInternal rootProject) {
        // The provider is the one stored by registerBuildContextProvider, and a client is created
        // from it on each call with the current connector config.
        TestDistributionClientProvider provider = (TestDistributionClientProvider) rootProject.getExtensions().getExtraProperties().get("TestDistributionBuildContextProvider");
        if (provider == null) {
            throw new IllegalStateException("TestDistributionBuildContextProvider has not been attached to rootProject");
        }
        return provider.createClient(getConnectorConfig());
    }

    private ConnectorConfig getConnectorConfig() {
        URI serverUri = extension.getServer().getOrNull();
        // A missing server URI is accepted only when the settings allow running without it, and in
        // that case null is passed on to ConnectorConfig.
        if (serverUri == null && !TestDistributionSettings.isUseWithoutBuildScansAllowed(project)) {
            throw new GradleException("Gradle Enterprise server configuration is missing");
        }
        return ConnectorConfig.of(
            serverUri,
            extension.getAllowUntrustedServer().get(),
            getAccessKeys());
    }

    private OutputHandler createOutputHandler() {
        // Capacity 1 matches the single possible merge entry below.
        Map<Path, FileMerger> merges = new HashMap<>(1);

        JacocoTaskExtension jacocoTaskExtension = (JacocoTaskExtension) test.getExtensions().findByType(JacocoTaskExtension.class);
        // A merger is registered for the JaCoCo destination file only when the extension exists
        // and its destination file is set.
        if (jacocoTaskExtension != null && jacocoTaskExtension.getDestinationFile() != null) {
            merges.put(jacocoTaskExtension.getDestinationFile().toPath(), new JacocoFileMerger());
        }

        // The output directory is build/test-distribution-outputs/<task name>, created if absent,
        // so each task gets its own directory.
        Path storage = project.mkdir(project.getBuildDir().toPath().resolve("test-distribution-outputs").resolve(test.getName())).toPath();
        return new OutputHandler(storage, new OutputFileMerges(merges));
    }

    private AccessKeys getAccessKeys() {
        File accessKeysFile = new File(project.getGradle().getGradleUserHomeDir(), "enterprise/keys.properties");
        return loadAccessKeys(accessKeysFile);
    }

    private static AccessKeys loadAccessKeys(File file) {
        // The environment variable is null when unset, and the loader is given both it and the
        // keys file. A failure becomes an exception that names both sources.
        String envVarValue = System.getenv("GRADLE_ENTERPRISE_ACCESS_KEY");
        AccessKeyLookup.Result loadResult = accessKeyLoader.load(envVarValue, file);
        if (loadResult.isFailure()) {
            throw loadResult.getFailure().toException("GRADLE_ENTERPRISE_ACCESS_KEY", file);
        }
        return loadResult.getKeys();
    }

    private ProgressLogger startRootOperation(TestResultProcessor testResultProcessor, DefaultTestSuiteDescriptor rootDescriptor) {
        ProgressLogger parent = getProgressLoggerFactory().newOperation(TestDistributionProgressListener.class)
            .start("Distributed Test Execution", null);
        testResultProcessor.started(rootDescriptor, new TestStartEvent(System.currentTimeMillis()));
        return parent;
    }

    private static void completeRootOperation(TestResultProcessor testResultProcessor, DefaultTestSuiteDescriptor rootDescriptor, ProgressLogger parent) {
        // Completion timestamps come from the wall clock, as the start timestamp does.
        testResultProcessor.completed(rootDescriptor.getId(), new TestCompleteEvent(System.currentTimeMillis()));
        parent.completed();
    }

    private void runWithClient(
        TestDistributionRequest request,
        TestRunner client,
        ExecutionListener listener
    ) throws InterruptedException {
        OutputHandler outputHandler = createOutputHandler();
        // Before 6.0, a cancellation callback interrupts the running thread, and that
        // InterruptedException is handled in runTests. The callback is removed in finally, so a
        // later cancellation cannot interrupt this thread after the run.
        if (GradleVersion.current().compareTo(GradleVersion.version("6.0")) < 0) {
            // Add cancellation support before Gradle 6.0
            Thread thread = Thread.currentThread();
            Runnable cancellationHandler = thread::interrupt;
            BuildCancellationToken cancellationToken = project.getServices().get(BuildCancellationToken.class);
            cancellationToken.addCallback(cancellationHandler);
            try {
                client.run(request, listener, outputHandler);
            } finally {
                cancellationToken.removeCallback(cancellationHandler);
            }
        } else {
            client.run(request, listener, outputHandler);
        }
    }

    private boolean shouldIgnoreFailures() {
        // Inverted, so failOnPassedAfterRetry true keeps failures reported.
        return !extension.getFailOnPassedAfterRetry().get();
    }

    @Override
    public void stopNow() {
    }

    /**
     * Delegates straight to runTests.
     */
    @Override
    public void execute(JvmTestExecutionSpec testExecutionSpec, TestResultProcessor testResultProcessor) {
        runTests(testExecutionSpec, testResultProcessor);
    }
}
