/*
 * Runs a Gradle Test task's tests through a distributed test launcher, replacing local test
 * execution. runTests maps the execution spec to a launch request and opens a root test suite and
 * a progress operation. It then builds a composite listener that passes launcher events to
 * logging, an optional trace file, debug output, Gradle result reporting and progress display,
 * launches the tests, and completes the root operation in every case. The launcher comes from one
 * provider stored in the root project's extra properties, so executers of several Test tasks share
 * it. Constructing an executer registers that provider, and runTests fetches it with server
 * options built from the extension and access keys.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.client.connector.ClientInfo;
import com.torronix.enterprise.testdistribution.client.connector.ServerOptions;
import com.torronix.enterprise.testdistribution.client.launcher.CompositeListener;
import com.torronix.enterprise.testdistribution.client.launcher.DistributedTestLauncher;
import com.torronix.enterprise.testdistribution.client.launcher.TestDiscoveryFailure;
import com.torronix.enterprise.testdistribution.client.launcher.TestEventListener;
import com.torronix.enterprise.testdistribution.client.launcher.TestLaunchRequest;
import com.torronix.enterprise.testdistribution.client.output.JacocoOutputMerger;
import com.torronix.enterprise.testdistribution.client.output.OutputHandler;
import com.torronix.enterprise.testdistribution.client.output.OutputMerger;
import com.torronix.enterprise.testdistribution.client.output.OutputMergers;
import com.torronix.enterprise.testdistribution.obfuscated.accesskey.AccessKeyLoader;
import com.torronix.enterprise.testdistribution.obfuscated.accesskey.AccessKeySource;
import com.torronix.enterprise.testdistribution.obfuscated.accesskey.AccessKeys;
import com.torronix.enterprise.testdistribution.obfuscated.tracing.ChromeTraceListener;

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
import org.gradle.api.internal.tasks.testing.TestExecutionSpec;
import org.gradle.api.internal.tasks.testing.TestResultProcessor;
import org.gradle.api.internal.tasks.testing.TestStartEvent;
import org.gradle.api.plugins.ExtraPropertiesExtension;
import org.gradle.api.tasks.testing.Test;
import org.gradle.initialization.BuildCancellationToken;
import org.gradle.internal.logging.progress.ProgressLogger;
import org.gradle.internal.logging.progress.ProgressLoggerFactory;
import org.gradle.internal.nativeintegration.ProcessEnvironment;
import org.gradle.internal.operations.CurrentBuildOperationRef;
import org.gradle.testing.jacoco.plugins.JacocoTaskExtension;
import org.gradle.util.GradleVersion;

class DistributedTestExecuter implements TestExecuter<JvmTestExecutionSpec> {

    /**
     * Static, so one loader instance serves every executer loaded by this class loader.
     */
    private static final AccessKeyLoader accessKeyLoader = new AccessKeyLoader();

    private final Test testTask;
    private final TestDistributionExtensionInternal extension;
    private final ProjectInternal project;

    DistributedTestExecuter(Test testTask, TestDistributionExtensionInternal extension, ClientInfo clientInfo) {
        this.testTask = testTask;
        this.extension = extension;
        this.project = (ProjectInternal) testTask.getProject();
        // Called for every executer, but only the first call per root project stores a provider,
        // so later executers share it and their own clientInfo is not used.
        registerLauncherProvider(project, clientInfo);
    }

    /**
     * Synchronized and static so the check-then-set on the root project's extra properties is
     * atomic across all executers, which lets concurrently configured tasks never both see the key
     * missing and install two providers.
     */
    private synchronized static void registerLauncherProvider(ProjectInternal project, ClientInfo clientInfo) {
        ExtraPropertiesExtension extra = project.getRootProject().getExtensions().getExtraProperties();
        if (!extra.has("distributedTestLauncherProvider")) {
            extra.set("distributedTestLauncherProvider", new DistributedTestLauncherProvider(project.getGradle(), clientInfo));
        }
    }

    public void runTests(JvmTestExecutionSpec testExecutionSpec, TestResultProcessor testResultProcessor) {
        // The parent of the current build operation is recorded on the root descriptor as the id
        // of the enclosing test task operation.
        Object testTaskOperationId = CurrentBuildOperationRef.instance().getParentId();
        DefaultTestSuiteDescriptor rootDescriptor = new DistributedTestSuiteDescriptor(testExecutionSpec, testTaskOperationId);
        TestLaunchRequest request = new TestDistributionMapper(testTask, extension).createLaunchSpec(testExecutionSpec);
        // Started before any listener exists, so the root suite is open before the launcher
        // reports any test event under it.
        ProgressLogger parent = startRootOperation(testResultProcessor, rootDescriptor);
        // Try-with-resources closes the composite listener, running its close handlers such as
        // closing the trace file and completing open progress operations, before the catch blocks
        // and the finally block run.
        try (CompositeListener compositeListener = createCompositeListener(testResultProcessor, rootDescriptor, parent)) {
            // addListener hands back the listener it was given, so the tracker stays reachable
            // after launch to read the partition outcome.
            PartitionOutcomeTracker statusListener = compositeListener.addListener(new PartitionOutcomeTracker());
            launchTests(request, new DelegatingTestEventListener(compositeListener));
            // Example: tests that failed, were retried and then passed, with
            // failOnPassedAfterRetry false, set ignoreFailures on the task so the earlier failed
            // attempts do not fail it.
            if (statusListener.passedWithRetries() && shouldIgnoreFailures()) {
                testTask.setIgnoreFailures(true);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag and returns normally; the root suite is still completed
            // in finally.
            Thread.currentThread().interrupt();
        } catch (TestDiscoveryFailure e) {
            // Discovery failures are rethrown as the converted failure they carry, so the task
            // fails with that error and not with the wrapper.
            throw PlaceholderExceptions.convertNonNull(e.getFailure());
        } finally {
            // In finally so the root suite gets its completed event and the progress operation
            // ends on success, interruption or any exception.
            completeRootOperation(testResultProcessor, rootDescriptor, parent);
        }
    }

    private CompositeListener createCompositeListener(TestResultProcessor testResultProcessor, DefaultTestSuiteDescriptor rootDescriptor, ProgressLogger parent) {
        CompositeListener compositeListener = new CompositeListener();
        compositeListener.addListener(new TestDistributionLogListener(project.getLogger()));
        // Tracing is off unless the extension property is set to true; an unset property counts as
        // false.
        if (extension.getWriteTraceFile().getOrElse(false)) {
            // maybeGetPid returns a Long that can be null, and it is passed to the trace listener
            // unchanged.
            Long pid = project.getServices().get(ProcessEnvironment.class).maybeGetPid();
            // The trace goes to trace.json inside the JUnit XML report directory and is closed
            // when the composite listener closes.
            compositeListener.addListenerWithCloseHandler(
                    new ChromeTraceListener(testTask.getReports().getJunitXml().getDestination().toPath().resolve("trace.json"), pid),
                    ChromeTraceListener::close
            );
        }
        // Only when the task runs in debug mode is non-test output printed.
        if (testTask.getDebug()) {
            compositeListener.addListener(new NonTestOutputPrinter());
        }
        compositeListener.addListener(new TestEventReporter(testResultProcessor, rootDescriptor));
        // Passed to the progress listener so transferred directories under the root project show
        // as relative paths.
        Path rootDir = project.getRootProject().getProjectDir().toPath();
        compositeListener.addListenerWithCloseHandler(
                new TestLauncherProgressListener(progressLoggerFactory(), parent, rootDir),
                TestLauncherProgressListener::completeAllOperations
        );
        return compositeListener;
    }

    private ProgressLoggerFactory progressLoggerFactory() {
        return project.getServices().get(ProgressLoggerFactory.class);
    }

    /**
     * The provider is the one registered by the constructor; the null check catches an extra
     * property that exists but holds null.
     */
    private DistributedTestLauncher createLauncher() {
        DistributedTestLauncherProvider launcherProvider = (DistributedTestLauncherProvider) project.getRootProject().getExtensions().getExtraProperties().get("distributedTestLauncherProvider");
        if (launcherProvider == null) {
            throw new IllegalStateException("DistributedTestLauncherProvider has not been attached to rootProject");
        }
        // The provider caches one launcher and throws if asked later for a different server URL.
        return launcherProvider.getLauncher(serverOptions());
    }

    private ServerOptions serverOptions() {
        URI serverUri = extension.getServer().getOrNull();
        // A null URI is only allowed when ServerRequirements permits it; the provider then creates
        // no remote connector, so tests run only on local executors.
        if (serverUri == null && !ServerRequirements.isUseWithoutBuildScansAllowed(project)) {
            throw new GradleException("Gradle Enterprise server configuration is missing");
        }
        return ServerOptions.create(
                serverUri,
                extension.getAllowUntrustedServer().get(),
                accessKeys()
        );
    }

    /**
     * Only the JaCoCo destination file gets a merger, so the map holds at most one entry, hence
     * capacity 1.
     */
    private OutputHandler createOutputHandler() {
        Map<Path, OutputMerger> merges = new HashMap<>(1);
        JacocoTaskExtension jacocoTaskExtension = (JacocoTaskExtension) testTask.getExtensions().findByType(JacocoTaskExtension.class);
        if (jacocoTaskExtension != null && jacocoTaskExtension.getDestinationFile() != null) {
            merges.put(jacocoTaskExtension.getDestinationFile().toPath(), new JacocoOutputMerger());
        }
        // Remote outputs are stored under build/distributed-test-outputs/<task name>, one
        // directory per task, created here if absent.
        Path storage = project.mkdir(project.getBuildDir().toPath().resolve("distributed-test-outputs").resolve(testTask.getName())).toPath();
        return new OutputHandler(storage, new OutputMergers(merges));
    }

    private AccessKeys accessKeys() {
        // Keys file lives at enterprise/keys.properties under the Gradle user home.
        File accessKeysFile = new File(project.getGradle().getGradleUserHomeDir(), "enterprise/keys.properties");
        return loadAccessKeys(accessKeysFile);
    }

    private static AccessKeys loadAccessKeys(File file) {
        // getenv returns null when the variable is unset; both the variable's value and the file
        // go to the loader, which decides which one supplies the keys.
        String envVarValue = System.getenv("GRADLE_ENTERPRISE_ACCESS_KEY");
        AccessKeySource.LoadResult loadResult = accessKeyLoader.load(envVarValue, file);
        if (loadResult.isFailure()) {
            // A load failure becomes an exception that names both the environment variable and the
            // file.
            throw loadResult.getError().toException("GRADLE_ENTERPRISE_ACCESS_KEY", file);
        }
        return loadResult.getAccessKeys();
    }

    private ProgressLogger startRootOperation(TestResultProcessor testResultProcessor, DefaultTestSuiteDescriptor rootDescriptor) {
        // Started before the started event so progress output for the run appears under this
        // operation.
        ProgressLogger parent = progressLoggerFactory().newOperation(TestLauncherProgressListener.class).start("Distributed Test Execution", null);
        testResultProcessor.started(rootDescriptor, new TestStartEvent(System.currentTimeMillis()));
        return parent;
    }

    /**
     * Static because it needs only its arguments; sends the completed event stamped with the
     * current time, then ends the progress operation.
     */
    private static void completeRootOperation(TestResultProcessor testResultProcessor, DefaultTestSuiteDescriptor rootDescriptor, ProgressLogger parent) {
        testResultProcessor.completed(rootDescriptor.getId(), new TestCompleteEvent(System.currentTimeMillis()));
        parent.completed();
    }

    private void launchTests(TestLaunchRequest request, TestEventListener listener) throws InterruptedException {
        // Launcher and output handler are fetched anew for each launch; the provider returns its
        // cached launcher.
        DistributedTestLauncher launcher = createLauncher();
        OutputHandler outputHandler = createOutputHandler();

        // Below Gradle 6.0 a cancellation callback interrupts the calling thread, and the
        // InterruptedException is handled in runTests; the callback is removed in finally so a
        // cancellation after launch returns cannot interrupt this thread.
        if (GradleVersion.current().compareTo(GradleVersion.version("6.0")) < 0) {
            // Before Gradle 6.0, interrupt the current thread when the build is cancelled.
            Thread thread = Thread.currentThread();
            Runnable cancellationHandler = thread::interrupt;
            BuildCancellationToken cancellationToken = project.getServices().get(BuildCancellationToken.class);
            cancellationToken.addCallback(cancellationHandler);
            try {
                launcher.launch(request, listener, outputHandler);
            } finally {
                cancellationToken.removeCallback(cancellationHandler);
            }
        } else {
            launcher.launch(request, listener, outputHandler);
        }
    }

    private boolean shouldIgnoreFailures() {
        // Inverts the extension flag; get() requires the property to have a value.
        return !extension.getFailOnPassedAfterRetry().get();
    }

    @Override
    public void stopNow() {}

    // Delegates the untyped execute call to runTests.
    @Override
    public void execute(TestExecutionSpec spec, TestResultProcessor testResultProcessor) {
        // Casts to the JVM spec, so any other spec type raises ClassCastException.
        runTests((JvmTestExecutionSpec) spec, testResultProcessor);
    }

}
