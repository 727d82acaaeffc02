/*
 * Runs Surefire and Failsafe test goals through the test acceleration client when test
 * distribution or predictive test selection is enabled for them. shouldAccelerate checks the goal
 * and version, then caches the goal configuration and stores the caller's listener, both keyed by
 * MojoExecution. execute later removes those entries and rebuilds the configuration when none was
 * cached. executeTests scans for test classes, requires JUnit Platform and builds a request whose
 * selection inputs and publish flags are supplied lazily. It runs the request with a composite
 * listener that writes reports and forwards events, and it hands any run failure to
 * SurefireTestDistributionListener.finish instead of throwing it directly.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.adapter.MojoAdapters;
import com.torronix.annotations.Nullable;
import com.torronix.enterprise.testacceleration.client.TestAccelerationClient;
import com.torronix.enterprise.testacceleration.client.listener.CompositeTestAccelerationListener;
import com.torronix.enterprise.testacceleration.client.listener.FinishableListener;
import com.torronix.enterprise.testacceleration.client.listener.TestAccelerationListener;
import com.torronix.enterprise.testacceleration.client.output.DestFileOutputStrategy;
import com.torronix.enterprise.testacceleration.client.output.ModeAwareOutputStrategy;
import com.torronix.enterprise.testacceleration.client.output.OutputConfiguration;
import com.torronix.enterprise.testacceleration.client.request.TestAccelerationRequest;
import com.torronix.enterprise.testacceleration.client.selection.SelectionReportFiles;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionInput;
import com.torronix.enterprise.testacceleration.client.trace.TraceFileWriter;
import com.torronix.enterprise.testselection.common.model.api.base.InputFingerprint;
import com.torronix.enterprise.testselection.common.model.api.v2.ImmutableTestTargetInputs;
import com.torronix.enterprise.version.supported.gradle.Version;
import com.torronix.maven.cache.extension.execution.GoalExecutionContext;
import com.torronix.maven.cache.extension.execution.GoalExecutor;
import com.torronix.maven.cache.extension.fingerprint.inputs.InputFingerprinter;
import com.torronix.maven.cache.extension.inputs.GoalInputs;
import com.torronix.maven.cache.extension.inputs.GoalProperties;
import com.torronix.maven.common.acceleration.AccelerationDecider;
import com.torronix.maven.common.configuration.ScanConfiguration;
import com.torronix.maven.common.configuration.model.InvocationTimePublishRequest;
import com.torronix.maven.common.configuration.model.PublishMode;
import com.torronix.maven.common.execution.MojoExecution2;
import com.torronix.maven.common.logging.BuildLogger;
import com.torronix.maven.common.testframework.TestFramework;
import com.torronix.maven.common.testframework.TestFrameworkSelection;
import com.torronix.maven.scan.extension.internal.capture.goal.GoalCapture;
import com.torronix.maven.testdistribution.extension.mojo.TestingMojo;
import com.torronix.maven.testdistribution.extension.selection.SelectionInputsCollector;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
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
import javax.inject.Singleton;

import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

@Singleton
@SuppressFBWarnings(value = "SECPTI", justification = "Reading client-provided paths is intentional. It's a build tool after all :)")
public class TestAccelerationExecutor implements GoalExecutor, AccelerationDecider {

    /**
     * Entries are added only for enabled executions and are removed by execute for the same
     * execution.
     */
    private final ConcurrentMap<org.apache.maven.plugin.MojoExecution, TestAccelerationListener> listenersByExecution = new ConcurrentHashMap<>();
    /**
     * Configurations cached by shouldAccelerate so execute need not read the POM again; execute
     * removes each entry it uses.
     */
    private final ConcurrentMap<org.apache.maven.plugin.MojoExecution, GoalConfiguration> goalConfigurations = new ConcurrentHashMap<>();
    private final Provider<TestAccelerationClient> clientProvider;
    private final TestAccelerationRequestFactory requestFactory;
    /**
     * Only the build scan part of the scan configuration is kept; the publish and capture
     * suppliers read it when they are evaluated.
     */
    private final ScanConfiguration.BuildScanConfiguration buildScanConfiguration;

    @Inject
    public TestAccelerationExecutor(Provider<TestAccelerationClient> client, TestAccelerationRequestFactory testAccelerationRequestFactory, ScanConfiguration gradleEnterpriseConfiguration) {
        this.clientProvider = client;
        this.requestFactory = testAccelerationRequestFactory;
        this.buildScanConfiguration = gradleEnterpriseConfiguration.getBuildScan();
    }

    @Override
    public boolean shouldAccelerate(Mojo mojo, MojoExecution2 execution, TestAccelerationListener listener) {
        org.apache.maven.plugin.MojoExecution mojoExec = execution.getMojoExecution();
        // Unsupported goals and too-old versions are declined here without caching anything;
        // execute handles an enabled goal on a too-old version itself.
        if (!GoalConfiguration.isSupportedGoalAndVersion(mojoExec)) {
            return false;
        }
        // computeIfAbsent builds the configuration at most once per execution key. The listener is
        // stored only when acceleration is on, so a disabled goal leaves no listener behind.
        if (goalConfigurations.computeIfAbsent(mojoExec, mojoExecutionKey -> GoalConfiguration.from(execution)).isEnabled()) {
            listenersByExecution.put(mojoExec, listener);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean execute(GoalExecutionContext context) throws MojoExecutionException, MojoFailureException {
        MojoExecution2 mojoExecution2 = context.getExecution();
        org.apache.maven.plugin.MojoExecution mojoExec = mojoExecution2.getMojoExecution();
        // Only the goal is checked here, so an enabled goal on an old plugin version reaches the
        // MojoFailureException below instead of returning false.
        if (GoalConfiguration.isSupportedGoal(mojoExec)) {
            // remove rather than get, so a cache entry serves one execute only. On a miss, for
            // example when shouldAccelerate declined because of the version, the configuration is
            // rebuilt from the POM.
            GoalConfiguration goalConfig = goalConfigurations.remove(mojoExec);
            if (goalConfig == null) {
                goalConfig = GoalConfiguration.from(mojoExecution2);
            }
            if (goalConfig.isEnabled()) {
                if (GoalConfiguration.isSupportedVersion(mojoExec)) {
                    executeTests(
                            context,
                            goalConfig,
                            listenersByExecution.remove(mojoExec),
                            Version.of(mojoExecution2.getMojoExecution().getVersion())
                    );
                    return true;
                } else {
                    throw new MojoFailureException(buildFailureMessage(goalConfig, mojoExec.getArtifactId()));
                }
            }
        }
        return false;
    }

    private static String buildFailureMessage(GoalConfiguration goalConfiguration, String artifactId) {
        String prefix;
        // Example: distribution only with artifactId maven-surefire-plugin gives "Test
        // Distribution requires at least version 2.22.2 of the maven-surefire-plugin".
        if (goalConfiguration.isTestDistributionEnabled() && goalConfiguration.isTestSelectionEnabled()) {
            prefix = "Test Distribution and Predictive Test Selection require";
        } else if (goalConfiguration.isTestDistributionEnabled()) {
            prefix = "Test Distribution requires";
        } else {
            prefix = "Predictive Test Selection requires";
        }
        String failureMessage = prefix + " at least version " + GoalConfiguration.minimumVersion + " of the " + artifactId;
        return failureMessage;
    }

    private void executeTests(
            GoalExecutionContext context,
            GoalConfiguration goalConfiguration,
            @Nullable TestAccelerationListener mojoSpecificListener,
            Version surefireVersionNumber
    ) throws MojoExecutionException, MojoFailureException {
        BuildLogger logger = context.getExecution().getLogger();
        logGoalConfiguration(logger, goalConfiguration);

        Mojo mojo = context.getMojo();
        TestingMojo testingMojo = MojoAdapters.adapt(mojo, TestingMojo.class);

        // Created before the scan so it can be finished both on the no-tests path and after a run.
        SurefireTestDistributionListener testDistributionListener = new SurefireTestDistributionListener(
                goalConfiguration.isTestDistributionEnabled(),
                testingMojo,
                surefireVersionNumber
        );

        Exception testAccelerationException = null;
        // A LinkedHashSet keeps the scan order and drops duplicate class names.
        Set<String> tests = new LinkedHashSet<>(testingMojo.scanForTestClasses().getClasses());
        // With no test classes the goal ends here, without checking the test framework or
        // contacting the client; finish(null) reports no failure.
        if (tests.isEmpty()) {
            testDistributionListener.finish(null);
            return;
        }

        Optional<TestFrameworkSelection> testFramework = TestFramework.detect(mojo, context.getExecution().getMojoExecution());
        // Throws when no framework is detected, when the selection carries no framework, or when
        // the framework is not JUnit Platform. After this check, testFramework.get() below is
        // known to hold a value.
        testFramework.map(TestFrameworkSelection::getTestFramework)
                .filter(tf -> tf.isPresent() && TestFramework.JUNIT_PLATFORM.equals(tf.get()))
                .orElseThrow(() -> new MojoFailureException(unsupportedGoalMessage(goalConfiguration)));

        // The selection, publish and capture arguments are suppliers, so their values are computed
        // only when requested later, not here.
        TestAccelerationRequest testAccelerationRequest = requestFactory.create(
                testingMojo,
                context,
                goalConfiguration,
                tests,
                testFramework.get().getClasspath(),
                selectionSupplier(goalConfiguration.getTestSelection(), context),
                publishRequested(),
                captureGoalInputs()
        );
        // A null working directory is skipped. A directory that cannot be created stops the goal
        // with MojoFailureException before the composite listener is built.
        createWorkingDirectory(testingMojo);

        CompositeTestAccelerationListener compositeListener = new CompositeTestAccelerationListener();
        compositeListener.add(testDistributionListener);
        Path reportsDirectory = testingMojo.getReportsDirectory().toPath();
        SelectionReportFiles selectionReportFiles = SelectionReportFiles.NONE;
        // In selection debug mode, the selection report and classpath hash mappings go next to the
        // test reports; otherwise SelectionReportFiles.NONE is passed.
        if (goalConfiguration.getTestSelection().isDebug()) {
            Path selectionReportFile = reportsDirectory.resolve("test-selection-report.json");
            Path testClasspathHashMappingsFile = reportsDirectory.resolve("test-selection-hash-mappings.json");
            selectionReportFiles = new SelectionReportFiles.Debug(selectionReportFile, testClasspathHashMappingsFile);
        }
        TestDistributionReportWriter testDistributionReportWriter = new TestDistributionReportWriter(
                logger,
                selectionReportFiles,
                goalConfiguration.isTestDistributionEnabled()
        );
        // Registered with FinishableListener::finish as its finisher, unlike the plain add calls
        // around it.
        compositeListener.addWithFinisher(testDistributionReportWriter, FinishableListener::finish);
        compositeListener.add(new PartialResultsReporter(logger, context));
        compositeListener.add(new MavenTransferEventListener(context.getExecution().getSession()));
        // The listener from shouldAccelerate is added last, after the built-in ones.
        if (mojoSpecificListener != null) {
            compositeListener.add(mojoSpecificListener);
        }
        try {
            try {
                // Inside the try so an I/O error while creating the output directory is recorded
                // like a run failure instead of escaping.
                OutputConfiguration outputConfig = createOutputConfig(context.getExecution(), context.getProperties());

                if (TestAccelerationOptions.isTraceEnabled()) {
                    Path traceFile = reportsDirectory.resolve("trace.json");
                    // Tracing is opt-in through TestAccelerationOptions, and
                    // TraceFileWriter::write is registered as its finisher.
                    compositeListener.addWithFinisher(new TraceFileWriter(traceFile, testAccelerationRequest), TraceFileWriter::write);
                }

                // The client is first requested here, so the client provider's preconditions, a
                // started execution and a prior lock, apply at this point.
                clientProvider.get().execute(testAccelerationRequest, compositeListener, outputConfig);
            } catch (InterruptedException ex) {
                // propagate further
                Thread.currentThread().interrupt();
                // The interrupt flag is restored before the exception is recorded, so code after
                // this method still sees the thread as interrupted.
                testAccelerationException = ex;
            } catch (Exception ex) {
                // Any other failure, checked or unchecked, is recorded rather than thrown.
                testAccelerationException = ex;
            }
        } finally {
            // Closed whether or not the run succeeded, and before the failure is reported below.
            compositeListener.close();
        }

        // The recorded exception, or null on success, goes to the distribution listener only after
        // every other listener is closed.
        testDistributionListener.finish(testAccelerationException);
    }

    /**
     * Same three cases as buildFailureMessage; the last branch covers selection only.
     */
    private static String unsupportedGoalMessage(GoalConfiguration goalConfiguration) {
        if (goalConfiguration.isTestDistributionEnabled() && goalConfiguration.isTestSelectionEnabled()) {
            return "Test Distribution and Predictive Test Selection only support JUnit Platform.";
        } else if (goalConfiguration.isTestDistributionEnabled()) {
            return "Test Distribution only supports JUnit Platform.";
        } else {
            return "Predictive Test Selection only supports JUnit Platform.";
        }
    }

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
     * Distribution details are logged only when debug is enabled, while the selection timeout line
     * goes to debug directly.
     */
    private static void logGoalConfiguration(BuildLogger logger, GoalConfiguration goalConfiguration) {
        TestDistributionGoalConfiguration distributionGoalConfiguration = goalConfiguration.getTestDistribution();
        PredictiveTestSelectionGoalConfiguration testSelectionGoalConfiguration = goalConfiguration.getTestSelection();
        if (distributionGoalConfiguration.isEnabled()) {
            logger.info("Test Distribution enabled");
            if (logger.isDebugEnabled()) {
                logger.debug("maxLocalExecutors={}", distributionGoalConfiguration.getMaxLocalExecutors());
                logger.debug("maxRemoteExecutors={}", distributionGoalConfiguration.getMaxRemoteExecutors());
                logger.debug("remoteExecutionPreferred={}", distributionGoalConfiguration.getRemoteExecutionPreferred());
                logger.debug("waitTimeoutInSeconds={}", distributionGoalConfiguration.getWaitTimeoutInSeconds());
                logger.debug("requirements={}", distributionGoalConfiguration.getRequirements());
                logger.debug("forkedVMShutdownTimeoutInSeconds={}", distributionGoalConfiguration.getForkedVMShutdownTimeoutInSeconds());
                logger.debug("preferredMaxDurationInMillis={}", distributionGoalConfiguration.getPreferredMaxDurationInMillis());
            }
        }
        if (testSelectionGoalConfiguration.isEnabled()) {
            logger.info("Predictive Test Selection enabled");
            logger.debug("maxSelectionTimeoutInSeconds={}", testSelectionGoalConfiguration.getRequestTimeoutInSeconds());
        }
    }

    /**
     * When selection is off, the supplier yields empty without touching the input capture.
     */
    private static Supplier<Optional<TestSelectionInput>> selectionSupplier(PredictiveTestSelectionGoalConfiguration testSelectionGoalConfiguration, GoalExecutionContext context) {
        if (testSelectionGoalConfiguration.isEnabled()) {
            return () -> createSelectionInput(context, testSelectionGoalConfiguration.isDebug());
        }
        return Optional::empty;
    }

    private BooleanSupplier publishRequested() {
        // Example: with a publish mode other than ALWAYS and no invocation-time request, the
        // result is false; a request whose shouldPublish is true gives true.
        return () -> buildScanConfiguration.getPublishMode() == PublishMode.ALWAYS ||
                Optional.ofNullable(buildScanConfiguration.getInvocationTimePublishRequest()).map(InvocationTimePublishRequest::shouldPublish)
                        .orElse(false);
    }

    private BooleanSupplier captureGoalInputs() {
        return () -> buildScanConfiguration.getCapture().isGoalInputFiles();
    }

    private static Optional<TestSelectionInput> createSelectionInput(GoalExecutionContext context, boolean isDebugMode) {
        // requireNonNull asserts that input capture exists for this goal. Null input files mean no
        // inputs were collected, so selection gets no input.
        GoalInputs inputs = Objects.requireNonNull(context.getInputCapture()).getInputs();
        if (inputs.getInputFiles() == null) {
            return Optional.empty();
        }

        InputFingerprinter inputFingerprinter = new InputFingerprinter(inputs, context.getProperties().getNormalizer());
        SelectionInputsCollector selectionInputs = new SelectionInputsCollector(GoalCapture.of(context.getExecution()).getSettings(), isDebugMode);
        // visit feeds the fingerprinted inputs into the collector and must run before its file
        // inputs and debug info are read below.
        inputFingerprinter.visit(selectionInputs);

        return Optional.of(TestSelectionInput.of(ImmutableTestTargetInputs.builder()
                .inputFingerprint(InputFingerprint.of(Objects.requireNonNull(inputFingerprinter.getFingerprint())))
                .fileInputs(selectionInputs.getFileInputs())
                .build(),
                selectionInputs.getDebugInfo()
        ));
    }

    private static OutputConfiguration createOutputConfig(MojoExecution2 execution, GoalProperties properties) throws IOException {
        // Example: basedir /p with build directory target, artifact maven-surefire-plugin and
        // execution default-test gives
        // /p/target/test-distribution-outputs/maven-surefire-plugin/default-test. Because
        // Path.resolve works this way, an absolute build directory replaces /p.
        Path buildDir = execution.getProject().getBasedir()
                .toPath()
                .resolve(execution.getProject().getBuild().getDirectory())
                .resolve("test-distribution-outputs")
                .resolve(execution.getMojoExecution().getArtifactId())
                .resolve(execution.getMojoExecution().getExecutionId());
        Files.createDirectories(buildDir);

        Map dirs = new HashMap<>();

        // Only the first file property whose name ends in jacoco.destfile is mapped, using
        // DestFileOutputStrategy for its file.
        properties.getFileProperties().stream()
                .filter(prop -> prop.getName().endsWith("jacoco.destfile"))
                .findFirst()
                .ifPresent(prop -> dirs.put(Objects.requireNonNull(prop.getFile()).toPath(), new DestFileOutputStrategy()));

        ModeAwareOutputStrategy output = new ModeAwareOutputStrategy(dirs);

        return new OutputConfiguration(buildDir, output);
    }
}
