/*
 * Intercepts goal executions and hands qualifying test goals to the test acceleration client in
 * place of the plugin's own run. registerListener and executeDistributed share a concurrent map
 * that links a mojo execution to a listener registered ahead of its run. executeDistributed checks
 * the goal, detects the test framework and checks prerequisites, then consumes that listener.
 * runDistributed builds the request, gathers every listener into one composite, executes, closes
 * the listeners and passes any exception to the results handler. Returning false from
 * executeDistributed leaves the goal to its regular execution.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.annotations.Nullable;
import com.torronix.develocity.agent.deprecation.DeprecationTracker;
import com.torronix.enterprise.testacceleration.client.TestAccelerationClient;
import com.torronix.enterprise.testacceleration.client.execution.CodeCoverageConfig;
import com.torronix.enterprise.testacceleration.client.execution.TestExecutionRequest;
import com.torronix.enterprise.testacceleration.client.listener.CompositeListener;
import com.torronix.enterprise.testacceleration.client.listener.FinishableListener;
import com.torronix.enterprise.testacceleration.client.listener.TestAccelerationListener;
import com.torronix.enterprise.testacceleration.client.output.FileOutput;
import com.torronix.enterprise.testacceleration.client.output.OutputConfiguration;
import com.torronix.enterprise.testacceleration.client.output.OutputSpec;
import com.torronix.enterprise.testacceleration.client.selection.SelectionGoalInputs;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionReportConfig;
import com.torronix.enterprise.testacceleration.client.trace.TraceFileWriter;
import com.torronix.enterprise.version.common.number.VersionNumber;
import com.torronix.maven.cache.extension.execution.CacheExtensionContext;
import com.torronix.maven.cache.extension.execution.GoalExecutionInterceptor;
import com.torronix.maven.cache.extension.properties.TaskProperties;
import com.torronix.maven.common.configuration.DevelocityConfiguration;
import com.torronix.maven.common.configuration.model.InvocationTimePublishRequest;
import com.torronix.maven.common.configuration.model.PublishMode;
import com.torronix.maven.common.injection.Component;
import com.torronix.maven.common.lifecycle.GoalExecution;
import com.torronix.maven.common.listener.TestListenerRegistry;
import com.torronix.maven.common.logging.Log;
import com.torronix.maven.common.testing.DetectedTestFramework;
import com.torronix.maven.common.testing.TestFramework;
import com.torronix.maven.common.testing.mojo.TestingMojo;
import com.torronix.maven.testdistribution.extension.selection.GoalInputsCollector;
import com.torronix.reflection.Adapters;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecution;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * Runs surefire and failsafe test goals with test distribution and/or
 * predictive test selection when enabled. The main entry point is
 * #executeDistributed, which decides whether the regular test execution
 * takes place instead.
 */
@Component
@SuppressFBWarnings(
    value = "SECPTI",
    justification = "Reading client-provided paths is intentional. It's a build tool after all :)"
)
public class TestDistributionExtension implements GoalExecutionInterceptor, TestListenerRegistry {

    /**
     * This class-level logger carries only the fallback warnings from the static prerequisite
     * checks. Run output goes to the goal's own Log.
     */
    private static final Logger logger = LoggerFactory.getLogger(TestDistributionExtension.class);

    /**
     * registerListener fills this map and executeDistributed empties it, so each registered
     * listener is used for at most one run. Registering twice for the same execution replaces the
     * earlier listener.
     */
    private final ConcurrentMap<MojoExecution, TestAccelerationListener> listenersByExecution = new ConcurrentHashMap<>();

    /**
     * The client is obtained from the provider only inside runDistributed. Executions that fall
     * back to regular runs never request it.
     */
    private final Provider<TestAccelerationClient> clientProvider;
    /**
     * Both suppliers below read this build scan configuration when they are invoked, not when the
     * request is created.
     */
    private final DevelocityConfiguration.BuildScanConfiguration buildScanConfiguration;
    private final TestDistributionConfigurer requestFactory;
    private final TestingConfigurationProvider configurationProvider;
    private final DeprecationTracker deprecationCollector;
    private final GoalInputsCollector goalInputsCollector;

    @Inject
    public TestDistributionExtension(Provider<TestAccelerationClient> client,
                                     TestDistributionConfigurer testAccelerationRequestFactory,
                                     DevelocityConfiguration develocityConfiguration,
                                     TestingConfigurationProvider configurationProvider,
                                     DeprecationTracker deprecationCollector,
                                     GoalInputsCollector goalInputsCollector) {
        this.clientProvider = client;
        this.requestFactory = testAccelerationRequestFactory;
        this.buildScanConfiguration = develocityConfiguration.getBuildScan();
        this.configurationProvider = configurationProvider;
        this.deprecationCollector = deprecationCollector;
        this.goalInputsCollector = goalInputsCollector;
    }

    @Override
    public boolean registerListener(Mojo surefireMojo, GoalExecution execution, TestAccelerationListener listener) {
        MojoExecution mojoExecution = execution.getMojoExecution();
        if (SupportedExecutions.isDistributable(mojoExecution) && configurationProvider.getConfiguration(execution).isEnabled()) {
            listenersByExecution.put(mojoExecution, listener);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean executeDistributed(CacheExtensionContext context) throws MojoExecutionException, MojoFailureException {
        GoalExecution goalExecution = context.getGoalExecution();
        MojoExecution execution = goalExecution.getMojoExecution();
        // This uses isSupportedGoal rather than isDistributable, so a supported goal on too old a
        // plugin still reaches checkPrerequisites. There it either warns and falls back or fails
        // with a version message.
        if (SupportedExecutions.isSupportedGoal(execution)) {
            TestingGoalConfiguration testingGoalConfiguration = configurationProvider.getConfiguration(goalExecution);
            Optional<DetectedTestFramework> detectedTestFramework = detectTestFramework(context, execution);
            if (checkPrerequisites(context.getMojo(), execution, testingGoalConfiguration, detectedTestFramework)) {
                // The listener is removed, not just read, so it cannot leak into a later run of
                // the same execution. It is null when nothing was registered, which runDistributed
                // accepts.
                TestAccelerationListener registeredListener = listenersByExecution.remove(execution);
                // The plugin version is parsed here with parseLenient, a different parser from the
                // one SupportedExecutions uses for the minimum check.
                runDistributed(context, testingGoalConfiguration, registeredListener, VersionNumber.parseLenient(goalExecution.getMojoExecution().getVersion()), detectedTestFramework);
                return true;
            }
        }
        return false; // run regular test execution
    }

    /**
     * Framework detection runs only at or above the minimum version. Below it the result is empty,
     * and checkPrerequisites rejects on the version before it ever looks at the framework.
     */
    private static Optional<DetectedTestFramework> detectTestFramework(CacheExtensionContext context, MojoExecution execution) {
        return SupportedExecutions.hasMinimumVersion(execution)
            ? TestFramework.detect(context.getMojo(), context.getGoalExecution().getMojoExecution())
            : Optional.empty();
    }

    /**
     * Returns true to run with distribution or selection, false for a regular run, and throws when
     * a prerequisite is missing and fallback is off. The checks run in order: consistent fallback
     * flags, plugin version, presence of test classes, then JUnit Platform.
     */
    private static boolean checkPrerequisites(Mojo mojo, MojoExecution execution, TestingGoalConfiguration testingGoalConfiguration, Optional<DetectedTestFramework> detectedTestFramework) throws MojoFailureException {
        TestDistributionGoalConfiguration testDistributionGoalConfiguration = testingGoalConfiguration.getTestDistribution();
        boolean isDistributeTestsEnabled = testDistributionGoalConfiguration.isEnabled();
        PredictiveTestSelectionGoalConfiguration testSelectionGoalConfiguration = testingGoalConfiguration.getTestSelection();
        boolean isPredictiveTestSelectionEnabled = testSelectionGoalConfiguration.isEnabled();
        if (isDistributeTestsEnabled || isPredictiveTestSelectionEnabled) {
            boolean fallbackForDistribution = testDistributionGoalConfiguration.isFallbackToRegularExecutionOnMissingPrerequisites();
            boolean fallbackForPst = testSelectionGoalConfiguration.isFallbackToRegularExecutionOnMissingPrerequisites();
            // The two fallback flags are compared only when both features are enabled. For
            // example, distribution fallback true with selection fallback false throws before any
            // other check runs.
            if (isDistributeTestsEnabled && isPredictiveTestSelectionEnabled && fallbackForDistribution != fallbackForPst) {
                throw new IllegalArgumentException("Inconsistent values for distribution.fallbackToRegularExecutionOnMissingPrerequisites ("
                    + fallbackForDistribution
                    + ") and predictiveSelection.fallbackToRegularExecutionOnMissingPrerequisites("
                    + fallbackForPst + ")");
            }

            // Falls back to regular (non-distributed, non-PTS) test execution if one of the
            // prerequisites is not met and fallback is enabled.
            boolean fallbackToRegularExecution =
                (isDistributeTestsEnabled && fallbackForDistribution)
                    || (isPredictiveTestSelectionEnabled && fallbackForPst);

            // When only selection is enabled, fallbackToRegularExecution equals its fallback flag.
            // For example, surefire 2.22.1 with fallback on logs a warning and returns false; with
            // fallback off it throws MojoFailureException.
            if (!SupportedExecutions.hasMinimumVersion(execution)) {
                String message = missingVersionMessage(testingGoalConfiguration, execution.getArtifactId(), fallbackToRegularExecution);
                if (fallbackToRegularExecution) {
                    logger.warn(message);
                    return false;
                } else {
                    throw new MojoFailureException(message);
                }
            }

            // Without test classes there is no test framework to check
            if (Adapters.adapt(mojo, TestingMojo.class).scanForTestClasses().getClasses().isEmpty()) {
                // With no test classes this returns true. runDistributed then skips the request
                // and completes the results handler with no exception.
                return true;
            }

            // Only JUnit Platform is supported
            boolean jUnitPlatformAvailable = detectedTestFramework
                .map(DetectedTestFramework::getRunner)
                .map(framework -> framework.isResolved() && TestFramework.JUNIT_PLATFORM.equals(framework.getFramework()))
                .orElse(false);

            // jUnitPlatformAvailable is true only when a runner was detected, resolved and equal
            // to JUNIT_PLATFORM; an empty Optional counts as false. In the failing case without
            // fallback, IllegalArgumentException is thrown, not MojoFailureException.
            if (!jUnitPlatformAvailable) {
                String message = unsupportedFrameworkMessage(testingGoalConfiguration, fallbackToRegularExecution);
                if (fallbackToRegularExecution) {
                    logger.warn(message);
                    return false;
                }
                throw new IllegalArgumentException(message);
            }

            // Every check has passed, so the caller runs the goal through runDistributed.
            return true;
        }

        // Regular test execution will be done for the goal since neither
        // test distribution nor predictive test selection is enabled.
        return false;
    }

    /**
     * Callers reach this only with at least one feature enabled, so the final branch means
     * selection alone. For example, failsafe with fallback gives "Predictive Test Selection
     * requires at least version 2.22.2 of the maven-failsafe-plugin, falling back to regular test
     * execution."
     */
    private static String missingVersionMessage(TestingGoalConfiguration goalConfig, String artifactId, boolean fallbackToRegularExecution) {
        String intro;
        if (goalConfig.isTestDistributionEnabled() && goalConfig.isTestSelectionEnabled()) {
            intro = "Test Distribution and Predictive Test Selection require";
        } else if (goalConfig.isTestDistributionEnabled()) {
            intro = "Test Distribution requires";
        } else {
            intro = "Predictive Test Selection requires";
        }
        String message = intro + " at least version " + SupportedExecutions.minimumSurefireVersion + " of the " + artifactId;
        return message + (fallbackToRegularExecution ? ", falling back to regular test execution" : "") + '.';
    }

    /**
     * Builds one execution request, gathers the listeners and runs the client. Every failure
     * inside the run is recorded rather than thrown, and resultsHandler.complete receives it at
     * the end.
     */
    private void runDistributed(CacheExtensionContext context,
                                TestingGoalConfiguration testingGoalConfiguration,
                                @Nullable TestAccelerationListener mojoSpecificListener,
                                VersionNumber surefireVersionNumber,
                                Optional<DetectedTestFramework> detectedTestFramework) throws MojoExecutionException, MojoFailureException {
        Log log = context.getGoalExecution().getLog();
        logConfiguration(log, testingGoalConfiguration);
        TestingMojo mojo = Adapters.adapt(context.getMojo(), TestingMojo.class);
        // The results handler is created before the scan, so complete is called even when no test
        // classes are found.
        TestResultsHandler resultsHandler = new TestResultsHandler(
            testingGoalConfiguration.isTestDistributionEnabled(),
            mojo,
            surefireVersionNumber);
        Exception exception = null;
        // The LinkedHashSet keeps the scan order and drops any repeated class name.
        Set<String> testClassNames = new LinkedHashSet<>(mojo.scanForTestClasses().getClasses());
        if (!testClassNames.isEmpty()) {
            // Coverage is resolved once because both the request and the output configuration
            // below need the same destination file.
            CodeCoverageConfig codeCoverageConfig = resolveCodeCoverageConfig(context.getTaskProperties());

            // Test selection inputs, the publish decision and fingerprint capture are passed as
            // suppliers. Each is evaluated only if and when the request calls it.
            TestExecutionRequest request = requestFactory.createRequest(
                mojo,
                context,
                testingGoalConfiguration,
                testClassNames,
                detectedTestFramework.map(DetectedTestFramework::getEngines).orElse(Collections.emptySet()),
                testSelectionSupplier(testingGoalConfiguration.getTestSelection(), context),
                shouldPublish(),
                captureFileFingerprints(),
                codeCoverageConfig);

            // The mojo's working directory is created before the client runs. A failure here
            // throws MojoFailureException directly, because it sits outside the try block.
            createWorkingDirectory(mojo);

            // Listeners are collected so they can be closed together when execution is complete
            CompositeListener listeners = new CompositeListener();
            listeners.add(resultsHandler);
            Path reportsDirectoryFolder = mojo.getReportsDirectory().toPath();
            TestSelectionReportConfig testSelectionReportConfig;
            // In selection debug mode, the selection report and its hash mappings are written as
            // two JSON files into the reports directory.
            if (testingGoalConfiguration.getTestSelection().isDebug()) {
                Path testSelectionReportFile = reportsDirectoryFolder.resolve("test-selection-report.json");
                Path hashMappingsFile = reportsDirectoryFolder.resolve("test-selection-hash-mappings.json");
                testSelectionReportConfig = new TestSelectionReportConfig.Enabled(testSelectionReportFile, hashMappingsFile);
            } else {
                testSelectionReportConfig = TestSelectionReportConfig.NONE;
            }
            boolean showErrorsRequested = context.getGoalExecution().getSession().getRequest().isShowErrors();
            // This reporter is added with a close action, so finish runs when the composite
            // closes.
            listeners.addWithCloseAction(new MavenTestDistributionReporter(log, testSelectionReportConfig, showErrorsRequested, testingGoalConfiguration.isTestDistributionEnabled()), FinishableListener::finish);
            listeners.add(new PartialTestResultsReporter(log, context));
            listeners.add(new MavenTransferEventAdapter(context.getGoalExecution().getSession()));
            // A listener appears here only if registerListener stored one for this execution.
            if (mojoSpecificListener != null) {
                listeners.add(mojoSpecificListener);
            }
            // Execute the test run request
            try {
                // Building the output configuration inside the try means an IOException from
                // creating its directories becomes the recorded exception instead of propagating.
                OutputConfiguration outputConfig = createOutputConfig(context.getGoalExecution(), codeCoverageConfig);
                // The trace writer is added before execute, so it sees the whole run; its close
                // action writes trace.json.
                if (DistributionPropertyKeys.writeTraceFile.getBooleanValue(deprecationCollector)) {
                    Path target = reportsDirectoryFolder.resolve("trace.json");
                    listeners.addWithCloseAction(new TraceFileWriter(target, request), TraceFileWriter::write);
                }
                // Any failure is kept, not rethrown, so listeners still close before the results
                // handler sees it.
                clientProvider.get().execute(request, listeners, outputConfig);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the run is completed as failed.
                Thread.currentThread().interrupt();
                exception = e;
            } catch (Exception e) {
                exception = e;
            } finally {
                // Closing in finally runs every close action, including the reporter finish and
                // the trace write, on success, on failure and on interrupt.
                listeners.close();
            }
        }

        // Hands the outcome, including any exception, to the results handler
        resultsHandler.complete(exception);
    }

    /**
     * The text depends on which features are enabled. For example, distribution alone without
     * fallback gives "Test Distribution only supports JUnit Platform."
     */
    private static String unsupportedFrameworkMessage(TestingGoalConfiguration testingGoalConfiguration, boolean fallbackToRegularExecution) {
        boolean isDistributedTestEnabled = testingGoalConfiguration.getTestDistribution().isEnabled();
        boolean isPredictiveTestSelectionEnabled = testingGoalConfiguration.getTestSelection().isEnabled();
        String message;
        if (isDistributedTestEnabled && isPredictiveTestSelectionEnabled) {
            message = "Test Distribution and Predictive Test Selection only support JUnit Platform";
        } else if (isDistributedTestEnabled) {
            message = "Test Distribution only supports JUnit Platform";
        } else {
            message = "Predictive Test Selection only supports JUnit Platform";
        }
        return message + (fallbackToRegularExecution ? ", falling back to regular test execution" : "") + '.';
    }

    /**
     * A null working directory is skipped. Files.createDirectories succeeds when the directory
     * already exists.
     */
    private static void createWorkingDirectory(TestingMojo mojo) throws MojoFailureException {
        File workingDirectory = mojo.getWorkingDirectory();
        if (workingDirectory != null) {
            try {
                Files.createDirectories(workingDirectory.toPath());
            } catch (IOException e) {
                throw new MojoFailureException("Cannot create workingDirectory " + workingDirectory, e);
            }
        }
    }

    /**
     * Distribution details are logged only when debug is enabled. The two selection lines are
     * passed to log.debug without that guard.
     */
    private static void logConfiguration(Log log, TestingGoalConfiguration testingGoalConfiguration) {
        TestDistributionGoalConfiguration testDistribution = testingGoalConfiguration.getTestDistribution();
        PredictiveTestSelectionGoalConfiguration testSelection = testingGoalConfiguration.getTestSelection();
        if (testDistribution.isEnabled()) {
            log.info("Test Distribution enabled");
            if (log.isDebugEnabled()) {
                log.debug("maxLocalExecutors={}", testDistribution.getMaxLocalExecutors());
                log.debug("maxRemoteExecutors={}", testDistribution.getMaxRemoteExecutors());
                log.debug("remoteExecutionPreferred={}", testDistribution.getRemoteExecutionPreferred());
                log.debug("waitTimeoutInSeconds={}", testDistribution.getWaitTimeoutInSeconds());
                log.debug("requirements={}", testDistribution.getRequirements());
                log.debug("forkedVMShutdownTimeoutInSeconds={}", testDistribution.getForkedVMShutdownTimeoutInSeconds());
                log.debug("preferredMaxDurationInMillis={}", testDistribution.getPreferredMaxDurationInMillis());
            }
        }
        if (testSelection.isEnabled()) {
            log.info("Predictive Test Selection enabled");
            log.debug("maxSelectionTimeoutInSeconds={}", testSelection.getRequestTimeoutInSeconds());
            log.debug("selectionMode={}", testSelection.getSelectionMode());
        }
    }

    /**
     * When selection is disabled, the supplier always yields empty and the collector is never
     * called. When enabled, each call collects the inputs again with the debug flag.
     */
    private Supplier<Optional<SelectionGoalInputs>> testSelectionSupplier(PredictiveTestSelectionGoalConfiguration testSelectionGoalConfiguration, CacheExtensionContext context) {
        if (testSelectionGoalConfiguration.isEnabled()) {
            return () -> goalInputsCollector.collect(context, testSelectionGoalConfiguration.isDebug());
        } else {
            return Optional::empty;
        }
    }

    /**
     * The decision is true for PublishMode.ALWAYS, or for a null mode with no onlyIf conditions,
     * or when an invocation-time request says to publish. A missing request counts as false.
     */
    private BooleanSupplier shouldPublish() {
        return () ->
            buildScanConfiguration.getPublishMode() == PublishMode.ALWAYS || (buildScanConfiguration.getPublishMode() == null && buildScanConfiguration.getPublishing().getOnlyIf().isEmpty())
                || Optional.ofNullable(buildScanConfiguration.getInvocationTimePublishRequest())
                .map(InvocationTimePublishRequest::shouldPublish)
                .orElse(false);
    }

    /**
     * The file-fingerprint setting is read each time the supplier is called.
     */
    private BooleanSupplier captureFileFingerprints() {
        return () -> buildScanConfiguration.getCapture().isFileFingerprints();
    }

    /**
     * The first file property accepted by JacocoPropertyFilter becomes the coverage destination.
     * requireNonNull throws if that property has no file, and when no property matches, coverage
     * is disabled.
     */
    private static CodeCoverageConfig resolveCodeCoverageConfig(TaskProperties properties) {
        return properties.getFileProperties().stream()
            .filter(JacocoPropertyFilter::isJacocoDestFile)
            .findFirst()
            .map(p -> CodeCoverageConfig.forDestinationFile(Objects.requireNonNull(p.getFile()).toPath()))
            .orElseGet(CodeCoverageConfig::disabled);
    }

    /**
     * For example, basedir /work/app, build directory "target" and surefire execution default-test
     * give /work/app/target/test-distribution-outputs/maven-surefire-plugin/default-test. Under
     * Path.resolve, an absolute build directory replaces the basedir.
     */
    private static OutputConfiguration createOutputConfig(GoalExecution execution, CodeCoverageConfig codeCoverageConfig) throws IOException {
        Path mojoBuildDirectory = execution.getProject().getBasedir().toPath()
            .resolve(execution.getProject().getBuild().getDirectory())
            .resolve("test-distribution-outputs")
            .resolve(execution.getMojoExecution().getArtifactId())
            .resolve(execution.getMojoExecution().getExecutionId());
        Files.createDirectories(mojoBuildDirectory);

        Map<Path, FileOutput> outputs = new HashMap<>();
        // Only the coverage destination, when present, is registered as a file output; otherwise
        // the output map stays empty.
        codeCoverageConfig.getDestinationFile().ifPresent(coverageFile -> outputs.put(coverageFile, new FileOutput()));

        OutputSpec outputSpec = new OutputSpec(outputs);
        return new OutputConfiguration(mojoBuildDirectory, outputSpec);
    }

}
