/*
 * Chain step that, when predictive test selection is enabled, narrows the context's test plan
 * through the selection service before passing it to the next handler. Around each attempt the
 * listener receives a start event followed by a finish event. Failures in the finish event are
 * classified as offline, network, timeout or internal errors. A successful run replaces the plan
 * and stores per-test historical durations, while a failed run leaves the context unchanged. In
 * dry-run mode the outcome is only reported and the next handler is not called.
 */
package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.client.api.TestSelectionException;
import com.torronix.enterprise.testdistribution.internal.dep.com.gradle.enterprise.version.buildagent.BuildToolType;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;
import com.torronix.enterprise.testdistribution.obfuscated.support.HelpLinks;
import com.torronix.enterprise.testdistribution.obfuscated.errors.UnexpectedResultTypeException;
import com.torronix.enterprise.testdistribution.obfuscated.exceptions.ExceptionUtils;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestTargetIdentifier;
import com.torronix.enterprise.testdistribution.obfuscated.outcome.Outcome;
import com.torronix.enterprise.testdistribution.obfuscated.selection.SelectionFailureType;
import com.torronix.enterprise.testdistribution.obfuscated.selection.TestSelectionFinished;
import com.torronix.enterprise.testdistribution.obfuscated.selection.TestSelectionListener;
import com.torronix.enterprise.testdistribution.obfuscated.selection.TestSelectionResult;
import com.torronix.enterprise.testdistribution.obfuscated.selection.TestSelectionService;
import com.torronix.enterprise.testdistribution.obfuscated.selection.TestSelectionStarted;
import com.torronix.enterprise.testdistribution.obfuscated.selection2.FileSnapshot;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.net.ssl.SSLException;

public class TestSelectionStep implements ContextHandler {

    private final TestSelectionService selectionService;
    private final TestSelectionListener selectionListener;
    private final Clock clock;
    /**
     * When true the selection service is never called and the run is reported as
     * BUILD_AGENT_OFFLINE.
     */
    private final boolean offline;
    /**
     * Handler that receives the context once this step has finished.
     */
    private final ContextHandler next;

    public TestSelectionStep(TestSelectionService selectionService, TestSelectionListener selectionListener, Clock clock, boolean offline, ContextHandler next) {
        this.selectionService = selectionService;
        this.selectionListener = selectionListener;
        this.clock = clock;
        this.offline = offline;
        this.next = next;
    }

    /**
     * Three paths. Disabled passes the context on untouched. Offline reports a failure and
     * continues with the unfiltered plan unless this is a dry run. Online applies selection and
     * continues only when this is not a dry run and the resulting plan still has tests.
     */
    @Override
    public void handle(ExecutionContext context) throws InterruptedException {
        ExecutionRequest request = context.getRequest();
        DistributionSettings config = request.getPredictiveTestSelectionConfig();
        if (config.isEnabled()) {
            if (offline) {
                selectionListener.onStarted(TestSelectionStarted.of(clock.instant()));
                // Offline is reported as a failure type with no exception and no warnings.
                selectionListener.onFinished(TestSelectionFinished.of(clock.instant(), SelectionFailureType.BUILD_AGENT_OFFLINE, null, Collections.emptyList(), config.isDryRun()));

                if (!config.isDryRun()) {
                    next.handle(context);
                }
            } else {
                ExecutionContext testSelectionContext = applySelection(context, request.getTestTarget(), config);
                TestPlan filteredTestPlan = testSelectionContext.requirePlan();

                // After a failed selection the context still holds the full plan, so every test
                // proceeds. An empty plan ends the chain here, so the next handler is never called
                // with zero tests.
                if (!config.isDryRun() && !filteredTestPlan.getTestIds().isEmpty()) {
                    next.handle(testSelectionContext);
                }
            }
        } else {
            next.handle(context);
        }
    }

    /**
     * Returns a context with the filtered plan and historical times on success. On a failure
     * outcome or exception it reports the classified failure type and returns the input context.
     * Interruption is reported and then rethrown.
     */
    private ExecutionContext applySelection(ExecutionContext context, TestTargetIdentifier testTargetIdentifier, DistributionSettings config) throws InterruptedException {
        selectionListener.onStarted(TestSelectionStarted.of(clock.instant()));
        List<String> warnings = new ArrayList<>();
        try {
            Outcome<TestSelectionResult, SelectionFailureType> result = runSelection(context, testTargetIdentifier, config, warnings::add);
            if (result.isSuccess()) {
                TestSelectionResult testSelectionResult = result.getResult();
                TestPlan filteredTestPlan = testSelectionResult.getTestPlan();
                ExecutionTimes historicalExecutionTimeRecord = historicalRecordOf(testSelectionResult);
                // Configuration warnings are appended after any the service emitted through the
                // consumer during selection.
                warnings.addAll(collectWarnings(config));
                selectionListener.onFinished(TestSelectionFinished.of(clock.instant(), testSelectionResult, warnings, config.isDryRun()));
                return context.withTestPlan(filteredTestPlan)
                        .withHistoricalRecord(historicalExecutionTimeRecord);
            }
            // A failure outcome, such as a configuration failure, is reported without an
            // exception.
            selectionListener.onFinished(TestSelectionFinished.of(clock.instant(), result.getFailure(), null, warnings, config.isDryRun()));
        } catch (InterruptedException e) {
            // Interruption is reported as an internal error and rethrown so the caller still sees
            // it.
            selectionListener.onFinished(TestSelectionFinished.of(clock.instant(), SelectionFailureType.BUILD_AGENT_INTERNAL_ERROR, e, warnings, config.isDryRun()));
            throw e;
        } catch (Exception e) {
            // Classification looks at the exception returned by ExceptionUtils.unwrap, not the one
            // caught.
            Exception exception = ExceptionUtils.unwrap(e);
            // Unknown-host, socket and TLS errors count as network unavailable, and a
            // TimeoutException counts as a service timeout; any other exception falls to internal
            // error.
            if (exception instanceof UnknownHostException || exception instanceof SocketException || exception instanceof SSLException) {
                selectionListener.onFinished(TestSelectionFinished.of(clock.instant(), SelectionFailureType.BUILD_AGENT_NETWORK_UNAVAILABLE, exception, warnings, config.isDryRun()));
            } else if (exception instanceof TimeoutException) {
                selectionListener.onFinished(TestSelectionFinished.of(clock.instant(), SelectionFailureType.SERVICE_PROCESSING_TIMEOUT, exception, warnings, config.isDryRun()));
            } else {
                selectionListener.onFinished(TestSelectionFinished.of(clock.instant(), SelectionFailureType.BUILD_AGENT_INTERNAL_ERROR, exception, warnings, config.isDryRun()));
            }
        }
        // Reached only after a reported failure; the returned context keeps the unfiltered plan.
        return context;
    }

    /**
     * Adds at most one warning. Missing build scan publication takes precedence; the input-capture
     * warning appears only when publishing is on but input capture is off.
     */
    private static List<String> collectWarnings(DistributionSettings config) {
        List<String> warnings = new ArrayList<>();
        if (!config.getBuildScanPublishAlways().getAsBoolean()) {
            warnings.add("Not publishing Build Scans may reduce the effectiveness of Predictive Test Selection. For more information, please see " + HelpLinks.BUILD_SCAN_PUBLICATION.getUrl(config.getBuildToolType()));
        } else if (!config.getCaptureTargetInputFiles().getAsBoolean()) {
            warnings.add(inputCapturingWarning(config.getBuildToolType()));
        }
        return warnings;
    }

    private static String inputCapturingWarning(BuildToolType buildToolType) {
        switch (buildToolType) {
            case GRADLE:
                return "Predictive Test Selection will not be able to analyze this build since task input capturing is disabled. For information on enabling it, see " + HelpLinks.INPUT_CAPTURING.getUrl(buildToolType);
            case MAVEN:
                return "Predictive Test Selection will not be able to analyze this build since goal input capturing is disabled. For information on enabling it, see " + HelpLinks.INPUT_CAPTURING.getUrl(buildToolType);
            default:
                // Only GRADLE and MAVEN have a message; any other tool type throws.
                throw new UnexpectedResultTypeException(buildToolType);
        }
    }

    private Outcome<TestSelectionResult, SelectionFailureType> runSelection(ExecutionContext context, TestTargetIdentifier testTargetIdentifier, DistributionSettings config, Consumer<String> warningsConsumer) throws IOException, ExecutionException, InterruptedException, TimeoutException {
        // A configuration failure short-circuits before inputs are read or the service is called.
        if (config.getConfigurationFailure().isPresent()) {
            return Outcome.failure(config.getConfigurationFailure().get());
        }

        // The supplier is invoked only after the configuration check; an empty result throws
        // TestSelectionException, which handling then reports as a failure.
        FileSnapshot testTargetInputs = config.getTestTargetInputsSupplier().get().orElseThrow(() -> new TestSelectionException("Failed to determine test target inputs"));
        // Sends the unfiltered plan from the context, and must-run tests default to an empty set
        // when the context has none.
        return selectionService.selectTests(config.getBuildToolType(),
                testTargetIdentifier.getProjectCoordinates(),
                testTargetIdentifier.getTargetPath(),
                context.requirePlan(),
                testTargetInputs,
                config.getRequestTimeout(),
                config.isMustRunAllTests(),
                Optional.ofNullable(context.getMustRunTests()).orElseGet(Collections::emptySet),
                warningsConsumer);
    }

    /**
     * Re-keys the durations map by each TestId's value; Collectors.toMap throws
     * IllegalStateException if two ids share a value.
     */
    private static ExecutionTimes historicalRecordOf(TestSelectionResult result) {
        return ExecutionTimes.of(result.getDurationsByTestId().entrySet().stream()
                .collect(Collectors.toMap(e -> e.getKey().getValue(), Map.Entry::getValue)));
    }

}
