/*
 * Gates downstream execution on Predictive Test Selection. When the feature is disabled, the
 * context passes through unchanged. When the build agent is offline, the stage reports a started
 * event and a BUILD_AGENT_OFFLINE failure, then continues with the untouched context unless this
 * is a dry run. Otherwise it runs the selector and reports the outcome with any warnings. The next
 * stage gets the narrowed test plans and the selector's durations as historical times, but only
 * when this is not a dry run and some tests remain. Selection failures and exceptions are mapped
 * to a ConfigurationFailure category, and the original context is used, so the full test set runs.
 */
package com.torronix.enterprise.testacceleration.client.events;

import com.torronix.enterprise.common.exception.Exceptions;
import com.torronix.enterprise.common.result.Result;
import com.torronix.enterprise.common.util.Switches;
import com.torronix.enterprise.support.common.HelpUrl;
import com.torronix.enterprise.testacceleration.client.descriptors.TestTargetIdentifier;
import com.torronix.enterprise.testacceleration.client.selection.ConfigurationFailure;
import com.torronix.enterprise.testacceleration.client.selection.SelectionEvent;
import com.torronix.enterprise.testacceleration.client.selection.SelectionListener;
import com.torronix.enterprise.testacceleration.client.selection.SelectionResult;
import com.torronix.enterprise.testacceleration.client.selection.TestOutcome;
import com.torronix.enterprise.testacceleration.client.selection.TestSelector;
import com.torronix.enterprise.testacceleration.client.selection.TestTargetInputs;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;
import com.torronix.enterprise.version.buildagent.ToolType;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

import javax.net.ssl.SSLException;

public class PredictiveTestSelectionStage implements TestAccelerationStage {

    private final TestSelector selectionService;
    private final SelectionListener selectionListener;
    private final Clock clock;
    /**
     * Fixed at construction; when true, no selection request is ever attempted for any execution.
     */
    private final boolean offline;
    private final TestAccelerationStage next;

    public PredictiveTestSelectionStage(
        TestSelector predictiveTestSelectionService,
        SelectionListener selectionListener,
        Clock clock,
        boolean isOffline,
        TestAccelerationStage next
    ) {
        this.selectionService = predictiveTestSelectionService;
        this.selectionListener = selectionListener;
        this.clock = clock;
        this.offline = isOffline;
        this.next = next;
    }

    @Override
    public void execute(TestAccelerationContext context) throws InterruptedException {
        AccelerationRequest request = context.getRequest();
        TestAccelerationConfig config = request.getTestAccelerationConfig();

        if (config.isEnabled()) {
            if (offline) {
                selectionListener.onEvent(SelectionEvent.started(clock.instant()));
                selectionListener.onEvent(SelectionResult.failed(clock.instant(), ConfigurationFailure.BUILD_AGENT_OFFLINE, null, Collections.emptyList(), config.isDryRun(), config.isDebugMode()));
                // A dry run stops the chain here, so no tests are executed for this target.
                if (!config.isDryRun()) {
                    next.execute(context);
                }
            } else {
                TestAccelerationContext c = selectTestsForContext(
                    context,
                    request.getTestTargetIdentifier(),
                    config
                );
                // After a failed selection, c is the original context, so all tests still run if
                // there are any; a successful selection that keeps no tests ends the chain, and a
                // dry run never continues.
                if (!config.isDryRun() && c.getTestPlans().hasTests()) {
                    next.execute(c);
                }
            }
        } else {
            next.execute(context);
        }
    }

    private TestAccelerationContext selectTestsForContext(
        TestAccelerationContext context,
        TestTargetIdentifier testTargetIdentifier,
        TestAccelerationConfig config
    ) throws InterruptedException {
        // The started event is sent before any check or request; each path below then reports a
        // success or a failure result.
        selectionListener.onEvent(SelectionEvent.started(clock.instant()));

        // Gathers warnings streamed by the selection service so that they appear in whichever
        // result event is sent, including failures.
        List<String> warnings = new ArrayList<>();
        try {
            Result<TestOutcome, ConfigurationFailure> result = runSelection(context, testTargetIdentifier, config, warnings::add);

            if (result.isSuccess()) {
                TestOutcome selectionOutcome = result.getValue();

                TestPlans plans = selectionOutcome.getTestPlans();
                HistoricalExecutionTimes historicalExecutionTimes = fromSelection(selectionOutcome);

                // Configuration warnings are appended after the service's warnings, and only on
                // success.
                warnings.addAll(buildWarnings(config));
                selectionListener.onEvent(SelectionResult.succeeded(clock.instant(), selectionOutcome, warnings, config.isDryRun(), config.isDebugMode()));
                return context
                    .withTestPlans(plans)
                    .withHistoricalExecutionTimes(historicalExecutionTimes);
            } else {
                ConfigurationFailure failure = result.getFailure();
                selectionListener.onEvent(SelectionResult.failed(clock.instant(), failure, null, warnings, config.isDryRun(), config.isDebugMode()));
                return context;
            }
        } catch (InterruptedException e) {
            // An interrupt is reported as an internal error and then rethrown, so the caller stops
            // and no downstream stage runs.
            selectionListener.onEvent(SelectionResult.failed(clock.instant(), ConfigurationFailure.BUILD_AGENT_INTERNAL_ERROR, e, warnings, config.isDryRun(), config.isDebugMode()));
            throw e;
        } catch (Exception e) {
            // The exception classified below is the one returned by Exceptions.unwrap, not e
            // itself, and that unwrapped cause is attached to the failure event.
            Exception cause = Exceptions.unwrap(e);
            // Host lookup, socket and TLS errors count as network unavailable, a TimeoutException
            // counts as a processing timeout, and anything else counts as an internal error; in
            // every case the unchanged context is returned.
            if (cause instanceof UnknownHostException || cause instanceof SocketException || cause instanceof SSLException) {
                selectionListener.onEvent(SelectionResult.failed(clock.instant(), ConfigurationFailure.BUILD_AGENT_NETWORK_UNAVAILABLE, cause, warnings, config.isDryRun(), config.isDebugMode()));
            } else if (cause instanceof TimeoutException) {
                selectionListener.onEvent(SelectionResult.failed(clock.instant(), ConfigurationFailure.SERVICE_PROCESSING_TIMEOUT, cause, warnings, config.isDryRun(), config.isDebugMode()));
            } else {
                selectionListener.onEvent(SelectionResult.failed(clock.instant(), ConfigurationFailure.BUILD_AGENT_INTERNAL_ERROR, cause, warnings, config.isDryRun(), config.isDebugMode()));
            }
            return context;
        }
    }

    /**
     * Adds at most one warning, and disabled publication takes precedence: with both publication
     * and input capturing off, only the publication warning appears.
     */
    private static List<String> buildWarnings(TestAccelerationConfig config) {
        List<String> warnings = new ArrayList<>();
        if (!config.getBuildScanPublicationEnabled().getAsBoolean()) {
            warnings.add(
                "Not publishing Build Scans may reduce the effectiveness of Predictive Test Selection. For more information, please see " +
                    HelpUrl.BUILD_SCAN_PUBLICATION.getUrl(config.getBuildToolType())
            );
        } else if (!config.getCaptureTargetInputFiles().getAsBoolean()) {
            warnings.add(describeInputCapturingWarning(config.getBuildToolType()));
        }
        return warnings;
    }

    /**
     * Only GRADLE and MAVEN have wording; any other tool type throws the value built by
     * Switches.unexpectedValue.
     */
    private static String describeInputCapturingWarning(ToolType buildToolType) {
        switch (buildToolType) {
            case GRADLE:
                return "Predictive Test Selection will not be able to analyze this build since task input capturing is disabled. For information on enabling it, see " +
                    HelpUrl.INPUT_CAPTURING.getUrl(buildToolType);
            case MAVEN:
                return "Predictive Test Selection will not be able to analyze this build since goal input capturing is disabled. For information on enabling it, see " +
                    HelpUrl.INPUT_CAPTURING.getUrl(buildToolType);
            default:
                throw Switches.unexpectedValue(buildToolType);
        }
    }

    private Result<TestOutcome, ConfigurationFailure> runSelection(
        TestAccelerationContext context,
        TestTargetIdentifier testTargetIdentifier,
        TestAccelerationConfig config,
        Consumer<String> warningsConsumer
    ) throws IOException, ExecutionException, InterruptedException, TimeoutException {
        // A configuration failure is checked first, so in that case the test-target inputs
        // supplier is never invoked.
        if (config.getConfigurationFailure().isPresent()) {
            return Result.failure(config.getConfigurationFailure().get());
        }

        // The supplier is called on every selection; an empty result becomes
        // TEST_TARGET_INPUTS_INDETERMINABLE without contacting the selector.
        Optional<TestTargetInputs> testTargetInputs = config.getTestTargetInputsSupplier().get();
        if (!testTargetInputs.isPresent()) {
            return Result.failure(ConfigurationFailure.TEST_TARGET_INPUTS_INDETERMINABLE);
        }

        // A null must-run set is replaced with an empty set before the call, and the raw Set cast
        // lets it pass whatever element type selectTests declares.
        return selectionService.selectTests(
                config.getBuildToolType(),
                testTargetIdentifier.getProjectName(),
                testTargetIdentifier.getTargetName(),
                context.getTestPlans(),
                testTargetInputs.get(),
                config.getSelectionProfile(),
                config.isMustRunAllTests(),
                (Set) Optional.ofNullable(context.getMustRunTests()).orElseGet(Collections::emptySet),
                config.isAlwaysSelectFlakyTests(),
                config.isDebugMode(),
                warningsConsumer
            );
    }

    /**
     * The selector's per-test durations become the context's historical times, so a later stage
     * that keeps existing times will not query again.
     */
    private static HistoricalExecutionTimes fromSelection(TestOutcome r) {
        return HistoricalExecutionTimes.of(r.getTestDurations());
    }

}
