/*
 * Decides, for each Surefire or Failsafe execution, whether tests run through the test
 * acceleration client for Test Distribution, Predictive Test Selection or both, and then runs
 * them. Listeners handed to registerListener are stored per execution and removed by
 * runTestAcceleration, so a listener is only attached if it was registered before the run.
 * runTestAcceleration checks that the execution has inputs, loads the goal configuration and
 * detects the test framework. shouldAccelerate then either approves, declines with a warning or
 * throws. runAccelerated builds the request, a composite listener and the output layout, calls the
 * client, and always finishes by passing any captured exception to the reporting listener's
 * endRun.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.annotation.Nullable;
import com.torronix.develocity.agent.deprecation.DeprecationHandler;
import com.torronix.enterprise.testacceleration.client.TestAccelerationClient;
import com.torronix.enterprise.testacceleration.client.execution.TestExecutionRequest;
import com.torronix.enterprise.testacceleration.client.listener.CompositeListener;
import com.torronix.enterprise.testacceleration.client.listener.Listener;
import com.torronix.enterprise.testacceleration.client.listener.LoggingEventListener;
import com.torronix.enterprise.testacceleration.client.output.AppendingOutput;
import com.torronix.enterprise.testacceleration.client.output.OutputFiles;
import com.torronix.enterprise.testacceleration.client.output.TestOutputs;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionReports;
import com.torronix.enterprise.testacceleration.client.selection.TestTargetInputs;
import com.torronix.enterprise.testacceleration.client.trace.TraceWriter;
import com.torronix.enterprise.testselection.common.model.api.base.InputFingerprint;
import com.torronix.enterprise.testselection.common.model.api.v2.ImmutableTestTargetInputs;
import com.torronix.enterprise.version.common.number.VersionNumber;
import com.torronix.maven.cache.extension.execution.MojoExecutionHandler;
import com.torronix.maven.cache.extension.execution.MojoExecutionHandlerContext;
import com.torronix.maven.cache.extension.hashing.inputs.InputsHasher;
import com.torronix.maven.cache.extension.properties.MojoInputsDescriptor;
import com.torronix.maven.cache.extension.properties.MojoProperties;
import com.torronix.maven.common.configuration.DevelocityConfiguration;
import com.torronix.maven.common.configuration.model.InvocationTimePublishRequest;
import com.torronix.maven.common.configuration.model.PublishMode;
import com.torronix.maven.common.execution.ExecutionContext;
import com.torronix.maven.common.inject.ExtensionComponent;
import com.torronix.maven.common.listener.TestListenerRegistry;
import com.torronix.maven.common.logging.BuildLogger;
import com.torronix.maven.common.testing.DetectedTestFramework;
import com.torronix.maven.common.testing.TestFramework;
import com.torronix.maven.common.testing.mojo.TestingMojo;
import com.torronix.maven.scan.extension.internal.capture.goal.GoalCapture;
import com.torronix.maven.testdistribution.extension.selection.FileInputsCollector;
import com.torronix.proxy.Proxies;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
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

@ExtensionComponent
@SuppressFBWarnings(value = "SECPTI", justification = "Reading client-provided paths is intentional. It's a build tool after all :)")
public class TestAccelerationExtension implements MojoExecutionHandler, TestListenerRegistry {

    private static final Logger LOG = LoggerFactory.getLogger(TestAccelerationExtension.class);

    /**
     * Maps each execution to the one listener registered for it; entries are added by
     * registerListener and removed when that execution runs accelerated.
     */
    private final ConcurrentMap<MojoExecution, Listener> listenersByExecution = new ConcurrentHashMap<>();
    /**
     * Held as a Provider so the client is only obtained, through get, at the moment an accelerated
     * run executes.
     */
    private final Provider<TestAccelerationClient> testAccelerationClient;
    private final TestAccelerationRequestFactory accelerationRequestFactory;
    /**
     * Read from inside the publish and fingerprint suppliers, so those suppliers see the
     * configuration's values at the time they are called.
     */
    private final DevelocityConfiguration.BuildScanConfiguration buildScanConfiguration;
    private final ConfigurationProvider goalConfigurationProvider;
    private final DeprecationHandler deprecationCollector;

    @Inject
    public TestAccelerationExtension(
        Provider<TestAccelerationClient> client,
        TestAccelerationRequestFactory testAccelerationRequestFactory,
        DevelocityConfiguration develocityConfiguration,
        ConfigurationProvider configurationProvider,
        DeprecationHandler deprecationCollector
    ) {
        this.testAccelerationClient = client;
        this.accelerationRequestFactory = testAccelerationRequestFactory;
        this.buildScanConfiguration = develocityConfiguration.getBuildScan();
        this.goalConfigurationProvider = configurationProvider;
        this.deprecationCollector = deprecationCollector;
    }

    /**
     * Returns false, and stores nothing, when the execution is not Surefire or Failsafe or when
     * the goal configuration is disabled.
     */
    @Override
    public boolean registerListener(
        Mojo mojo,
        ExecutionContext context,
        Listener listener
    ) {
        MojoExecution execution = context.getMojoExecution();
        if (!SurefireExecutions.isSurefireOrFailsafeExecution(execution)) {
            return false;
        }
        if (!goalConfigurationProvider.getConfiguration(context).isEnabled()) {
            return false;
        }

        // A second registration for the same execution replaces the first, so at most one
        // mojo-specific listener reaches runAccelerated.
        listenersByExecution.put(execution, listener);
        return true;
    }

    /**
     * Returns true only after runAccelerated has run; every false return happens before any tests
     * are started here.
     */
    @Override
    public boolean runTestAcceleration(MojoExecutionHandlerContext context) throws MojoExecutionException, MojoFailureException {
        ExecutionContext executionContext = context.getExecutionContext();
        MojoExecution execution = executionContext.getMojoExecution();
        if (!SurefireExecutions.isExecutionWithInputs(execution)) {
            return false;
        }

        TestGoalConfiguration testGoalConfiguration = goalConfigurationProvider.getConfiguration(executionContext);
        Optional<DetectedTestFramework> testFramework = detectTestFramework(context, execution);
        if (!shouldAccelerate(context.getMojo(), execution, testGoalConfiguration, testFramework)) {
            return false;
        }
        // remove both fetches and drops the listener, giving null when none was registered, which
        // runAccelerated accepts. The plugin version string is parsed so the reporting listener
        // can act on it.
        runAccelerated(
            context,
            testGoalConfiguration,
            listenersByExecution.remove(execution),
            VersionNumber.parse(executionContext.getMojoExecution().getVersion()),
            testFramework
        );
        return true;
    }

    /**
     * Detection is attempted only for executions with the integrated test framework; any other
     * execution gets an empty Optional.
     */
    private static Optional<DetectedTestFramework> detectTestFramework(MojoExecutionHandlerContext context, MojoExecution execution) {
        if (SurefireExecutions.isExecutionWithIntegratedTestFramework(execution)) {
            return TestFramework.detect(context.getMojo(), context.getExecutionContext().getMojoExecution());
        }
        return Optional.empty();
    }

    /**
     * Returns false when neither feature is enabled. With both enabled, the two fallback flags
     * must agree: distribution fallback true with selection fallback false throws
     * IllegalArgumentException. A disabled feature's flag is ignored, so distribution alone with
     * fallback true gives missingPrerequisitesShouldFallback true. Each failed prerequisite then
     * either warns and returns false, or fails the build.
     */
    private static boolean shouldAccelerate(
        Mojo mojo,
        MojoExecution execution,
        TestGoalConfiguration testGoalConfiguration,
        Optional<DetectedTestFramework> testFramework
    ) throws MojoFailureException {
        TestDistributionGoalConfiguration distribution = testGoalConfiguration.getTestDistribution();
        boolean distributionEnabled = distribution.isEnabled();
        PredictiveTestSelectionGoalConfiguration predictiveSelection = testGoalConfiguration.getTestSelection();
        boolean predictiveSelectionEnabled = predictiveSelection.isEnabled();

        if (!distributionEnabled && !predictiveSelectionEnabled) {
            return false;
        }

        boolean distributionFallback = distribution.isFallbackToRegularExecutionOnMissingPrerequisites();
        boolean predictiveSelectionFallback = predictiveSelection.isFallbackToRegularExecutionOnMissingPrerequisites();
        if (distributionEnabled && predictiveSelectionEnabled && distributionFallback != predictiveSelectionFallback) {
            throw new IllegalArgumentException("Inconsistent values for distribution.fallbackToRegularExecutionOnMissingPrerequisites (" + distributionFallback + ") and predictiveSelection.fallbackToRegularExecutionOnMissingPrerequisites(" + predictiveSelectionFallback + ")");
        }
        boolean missingPrerequisitesShouldFallback = (distributionEnabled && distributionFallback) || (predictiveSelectionEnabled && predictiveSelectionFallback);

        // Executions without the integrated test framework fail this prerequisite; the message
        // reports the minimum plugin version required.
        if (!SurefireExecutions.isExecutionWithIntegratedTestFramework(execution)) {
            String message = buildMissingPrerequisitesMessage(
                testGoalConfiguration,
                execution.getArtifactId(),
                missingPrerequisitesShouldFallback
            );

            if (missingPrerequisitesShouldFallback) {
                LOG.warn(message);
                return false;
            } else {
                throw new MojoFailureException(message);
            }
        }
        // No test classes means acceleration is approved without checking the framework;
        // runAccelerated then skips the client and only calls endRun.
        if (Proxies.create(mojo, TestingMojo.class).scanForTestClasses().getClasses().isEmpty()) {
            return true;
        }
        // Requires a provider that is both supported and JUnit Platform; an empty detection result
        // counts as unsupported.
        boolean isJUnitSupported = testFramework
            .map(DetectedTestFramework::getProvider)
            .map(framework -> framework.isSupported() && TestFramework.JUNIT_PLATFORM.equals(framework.getFramework()))
            .orElse(false);
        if (isJUnitSupported) {
            return true;
        }

        String message = buildJUnitPlatformMessage(testGoalConfiguration, missingPrerequisitesShouldFallback);
        if (missingPrerequisitesShouldFallback) {
            LOG.warn(message);
            return false;
        } else {
            // This path throws IllegalArgumentException, whereas the version prerequisite above
            // throws MojoFailureException.
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Builds the message from which features are enabled. For example, distribution only, artifact
     * "maven-surefire-plugin" and fallback true give "Test Distribution requires at least version
     * <MIN_VERSION> of the maven-surefire-plugin, falling back to regular test execution."
     */
    private static String buildMissingPrerequisitesMessage(
        TestGoalConfiguration testGoalConfiguration,
        String artifactId,
        boolean missingPrerequisitesShouldFallback
    ) {
        String accelerationName;
        if (testGoalConfiguration.isTestDistributionEnabled() && testGoalConfiguration.isTestSelectionEnabled()) {
            accelerationName = "Test Distribution and Predictive Test Selection require";
        } else if (testGoalConfiguration.isTestDistributionEnabled()) {
            accelerationName = "Test Distribution requires";
        } else {
            accelerationName = "Predictive Test Selection requires";
        }
        String message = accelerationName + " at least version " + SurefireExecutions.MIN_VERSION + " of the " + artifactId;
        if (missingPrerequisitesShouldFallback) {
            message += ", falling back to regular test execution";
        }
        message += ".";
        return message;
    }

    /**
     * Runs the whole accelerated execution. When the scan finds no test classes, no request is
     * built and the client is never called.
     */
    private void runAccelerated(
        MojoExecutionHandlerContext context,
        TestGoalConfiguration testGoalConfiguration,
        @Nullable Listener mojoSpecificListener,
        VersionNumber surefireVersionNumber,
        Optional<DetectedTestFramework> detectedTestFramework
    ) throws MojoExecutionException, MojoFailureException {
        BuildLogger logger = context.getExecutionContext().getLogger();
        logConfiguration(logger, testGoalConfiguration);

        TestingMojo testingMojo = Proxies.create(context.getMojo(), TestingMojo.class);

        // Created before the empty check so endRun is reached on every path, including when there
        // are no tests.
        TestReportingListener reportingListener = new TestReportingListener(
            testGoalConfiguration.isTestDistributionEnabled(),
            testingMojo,
            surefireVersionNumber
        );
        Exception uncaughtException = null;
        // A LinkedHashSet keeps the scan order and drops duplicate class names.
        Set<String> testClasses = new LinkedHashSet<>(testingMojo.scanForTestClasses().getClasses());
        if (!testClasses.isEmpty()) {
            // The selection inputs, the publishing decision and the fingerprint flag are passed as
            // suppliers, so each is computed only when its holder calls it.
            TestExecutionRequest testExecutionRequest = accelerationRequestFactory.createConfiguration(
                testingMojo,
                context,
                testGoalConfiguration,
                testClasses,
                detectedTestFramework.map(DetectedTestFramework::getTestEngines).orElse(Collections.emptySet()),
                createTestSelectionSupplier(testGoalConfiguration.getTestSelection(), context),
                shouldPublish(),
                isFileFingerprintsEnabled()
            );

            // The configured working directory must exist before the client executes tests.
            createWorkingDirectory(testingMojo);

            CompositeListener compositeListener = new CompositeListener();
            compositeListener.register(reportingListener);
            Path reportsLocationPath = testingMojo.getReportsDirectory().toPath();

            // Debug mode writes two JSON reports into the reports directory; otherwise reporting
            // stays DISABLED.
            TestSelectionReports reportPaths = TestSelectionReports.DISABLED;
            if (testGoalConfiguration.getTestSelection().isDebug()) {
                Path runtimeMappingReportPath = reportsLocationPath.resolve("test-selection-report.json");
                Path staticMappingReportPath = reportsLocationPath.resolve("test-selection-hash-mappings.json");
                reportPaths = new TestSelectionReports.Enabled(
                    runtimeMappingReportPath,
                    staticMappingReportPath
                );
            }

            // Taken from the session request's show-errors flag, it decides whether the report
            // logger prints errors.
            boolean printErrors = context.getExecutionContext().getSession().getRequest().isShowErrors();
            // Registered with a close action so its buffered output is flushed when the composite
            // listener closes.
            compositeListener.registerWithClose(
                new TestSelectionReportLogger(logger, reportPaths, printErrors, testGoalConfiguration.isTestDistributionEnabled()),
                LoggingEventListener::flush
            );
            compositeListener.register(new PartialResultsReporter(logger, context));
            compositeListener.register(new TransferEventBridge(context.getExecutionContext().getSession()));
            // The listener removed from the per-execution map is added only when one was
            // registered.
            if (mojoSpecificListener != null) {
                compositeListener.register(mojoSpecificListener);
            }
            // Any failure while creating outputs, setting up the trace or executing is captured,
            // not thrown, and reaches endRun instead. The finally block closes the composite,
            // running the flush and trace-write close actions on every path.
            try {
                TestOutputs cacheOutputs = createTestDistributionOutputs(context.getExecutionContext(), context.getProperties());
                // Tracing writes trace.json into the reports directory when the composite listener
                // closes.
                if (TestAccelerationProperties.TRACE.isEnabled(deprecationCollector)) {
                    Path tracePath = reportsLocationPath.resolve("trace.json");
                    compositeListener.registerWithClose(
                        new TraceWriter(tracePath, testExecutionRequest),
                        TraceWriter::writeTrace
                    );
                }

                testAccelerationClient.get().execute(testExecutionRequest, compositeListener, cacheOutputs);
            } catch (InterruptedException e) {
                // Restores the interrupt flag. An interruption is reported to endRun as a
                // failure.
                Thread.currentThread().interrupt();
                uncaughtException = e;
            } catch (Exception e) {
                uncaughtException = e;
            } finally {
                compositeListener.close();
            }
        }
        // Receives null when execution succeeded or there were no test classes, otherwise the
        // captured exception.
        reportingListener.endRun(uncaughtException);
    }

    /**
     * Builds the message in the same way as the version message. For example, selection only
     * without fallback gives "Predictive Test Selection only supports JUnit Platform."
     */
    private static String buildJUnitPlatformMessage(
        TestGoalConfiguration testGoalConfiguration,
        boolean missingPrerequisitesFallsBack
    ) {
        boolean isDistributionEnabled = testGoalConfiguration.getTestDistribution().isEnabled();
        boolean isTestSelectionEnabled = testGoalConfiguration.getTestSelection().isEnabled();
        String message;

        if (isDistributionEnabled && isTestSelectionEnabled) {
            message = "Test Distribution and Predictive Test Selection only support JUnit Platform";
        } else if (isDistributionEnabled) {
            message = "Test Distribution only supports JUnit Platform";
        } else {
            message = "Predictive Test Selection only supports JUnit Platform";
        }

        return message + (missingPrerequisitesFallsBack
            ? ", falling back to regular test execution"
            : "")
            + ".";
    }

    /**
     * A null working directory is skipped. createDirectories also creates missing parents and does
     * nothing if the directory already exists, and an IOException becomes a MojoFailureException
     * naming the path.
     */
    private static void createWorkingDirectory(TestingMojo testingMojo) throws MojoFailureException {
        File workingDirectory = testingMojo.getWorkingDirectory();
        if (workingDirectory != null) {
            try {
                Files.createDirectories(workingDirectory.toPath());
            } catch (IOException e) {
                throw new MojoFailureException("Cannot create workingDirectory " + workingDirectory, e);
            }
        }
    }

    /**
     * The distribution details are logged only when debug logging is enabled; the two selection
     * values are passed straight to logger.debug.
     */
    private static void logConfiguration(
        BuildLogger logger,
        TestGoalConfiguration testGoalConfiguration
    ) {
        TestDistributionGoalConfiguration distributionConfiguration = testGoalConfiguration.getTestDistribution();
        PredictiveTestSelectionGoalConfiguration predictiveTestSelectionConfiguration = testGoalConfiguration.getTestSelection();
        if (distributionConfiguration.isEnabled()) {
            logger.info("Test Distribution enabled");
            if (logger.isDebugEnabled()) {
                logger.debug("maxLocalExecutors={}", distributionConfiguration.getMaxLocalExecutors());
                logger.debug("maxRemoteExecutors={}", distributionConfiguration.getMaxRemoteExecutors());
                logger.debug("remoteExecutionPreferred={}", distributionConfiguration.getRemoteExecutionPreferred());
                logger.debug("waitTimeoutInSeconds={}", distributionConfiguration.getWaitTimeoutInSeconds());
                logger.debug("requirements={}", distributionConfiguration.getRequirements());
                logger.debug("forkedVMShutdownTimeoutInSeconds={}", distributionConfiguration.getForkedVMShutdownTimeoutInSeconds());
                logger.debug("preferredMaxDurationInMillis={}", distributionConfiguration.getPreferredMaxDurationInMillis());
            }
        }

        if (predictiveTestSelectionConfiguration.isEnabled()) {
            logger.info("Predictive Test Selection enabled");
            logger.debug("maxSelectionTimeoutInSeconds={}", predictiveTestSelectionConfiguration.getRequestTimeoutInSeconds());
            logger.debug("selectionMode={}", predictiveTestSelectionConfiguration.getSelectionMode());
        }
    }

    /**
     * When selection is disabled, the supplier always yields empty; otherwise the inputs are
     * hashed only when the supplier is called.
     */
    private static Supplier<Optional<TestTargetInputs>> createTestSelectionSupplier(
        PredictiveTestSelectionGoalConfiguration testSelectionGoalConfiguration,
        MojoExecutionHandlerContext context
    ) {
        if (testSelectionGoalConfiguration.isEnabled()) {
            return () -> createTestSelectionInputs(context, testSelectionGoalConfiguration.isDebug());
        } else {
            return Optional::empty;
        }
    }

    /**
     * Publishing counts as on if the mode is ALWAYS, or the mode is null with no onlyIf
     * conditions, or an invocation-time request asks to publish. For example, mode null and an
     * empty onlyIf list give true.
     */
    private BooleanSupplier shouldPublish() {
        return () ->
            buildScanConfiguration.getPublishMode() == PublishMode.ALWAYS ||
                (buildScanConfiguration.getPublishMode() == null
                    && buildScanConfiguration.getPublishing().getOnlyIf().isEmpty())
                || Optional.ofNullable(buildScanConfiguration.getInvocationTimePublishRequest())
                    .map(InvocationTimePublishRequest::shouldPublish)
                    .orElse(false);
    }

    private BooleanSupplier isFileFingerprintsEnabled() {
        return () -> buildScanConfiguration.getCapture().isFileFingerprints();
    }

    /**
     * A missing inputs object throws NullPointerException, and a descriptor with a null key yields
     * empty. Otherwise the descriptor and input properties are hashed into the input fingerprint.
     * The file collector is read only after accept has handed it to the hasher.
     */
    private static Optional<TestTargetInputs> createTestSelectionInputs(MojoExecutionHandlerContext context, boolean debug) {
        MojoInputsDescriptor identity = Objects.requireNonNull(context.getInputs()).getDescriptor();
        if (identity.getKey() == null) {
            return Optional.empty();
        }
        MojoProperties key = context.getProperties();
        InputsHasher result = new InputsHasher(identity, key.getInputProperties());

        FileInputsCollector fileInputs = new FileInputsCollector(GoalCapture.of(context.getExecutionContext()).getFileHasher(), debug);
        result.accept(fileInputs);
        return Optional.of(
            TestTargetInputs.of(ImmutableTestTargetInputs.builder()
                    .inputFingerprint(InputFingerprint.of(Objects.requireNonNull(result.hash())))
                    .fileInputs(fileInputs.getFileInputs())
                    .build(),
                fileInputs.getFileHashes()
            )
        );
    }

    /**
     * Creates the output directory basedir/<build
     * dir>/test-distribution-outputs/<artifactId>/<executionId>, for example
     * /p/target/test-distribution-outputs/maven-surefire-plugin/default-test. An absolute build
     * directory replaces the basedir, because Path.resolve returns an absolute argument unchanged.
     */
    private static TestOutputs createTestDistributionOutputs(
        ExecutionContext execution,
        MojoProperties cacheKey
    ) throws IOException {

        Path workingDirectory = execution.getProject().getBasedir().toPath()
            .resolve(execution.getProject().getBuild().getDirectory())
            .resolve("test-distribution-outputs")
            .resolve(execution.getMojoExecution().getArtifactId())
            .resolve(execution.getMojoExecution().getExecutionId());
        Files.createDirectories(workingDirectory);
        HashMap files = new HashMap<>();
        // Only the first output file property whose name ends in "jacoco.destfile" is mapped to an
        // AppendingOutput; with no match the map stays empty.
        cacheKey.getOutputFileProperties().stream()
            .filter(file -> file.getName().endsWith("jacoco.destfile"))
            .findFirst()
            .ifPresent(file -> files.put(
                Objects.requireNonNull(file.getFile()).toPath(),
                new AppendingOutput()
            ));
        OutputFiles outputsDirectory = new OutputFiles(files);
        return new TestOutputs(workingDirectory, outputsDirectory);
    }
}
