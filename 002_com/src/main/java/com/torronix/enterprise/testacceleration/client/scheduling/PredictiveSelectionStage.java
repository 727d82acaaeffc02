/*
 * Optionally narrows the planned tests through predictive test selection before the rest of the
 * chain runs. When selection is disabled, the context passes through untouched. When offline, an
 * offline status is reported and the chain continues unless the settings are selection-only.
 * Otherwise the selection service is asked for a result, which replaces the test plans and the
 * historical record. Each result, status or caught exception is reported to the selection listener
 * after a started event. The chain then continues only if the settings are not selection-only and
 * the resulting plans still contain tests.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

import com.torronix.enterprise.common.exceptions.ExceptionUtils;
import com.torronix.enterprise.util.either.Either;
import com.torronix.enterprise.common.lang.UnknownBuildToolException;
import com.torronix.enterprise.documentation.links.buildagent.DocumentationLink;
import com.torronix.enterprise.testacceleration.client.api.TestSelectionException;
import com.torronix.enterprise.testacceleration.client.model.TestTargetIdentifier;
import com.torronix.enterprise.testacceleration.client.selection.PredictiveTestSelectionService;
import com.torronix.enterprise.testacceleration.client.selection.SelectionEvents;
import com.torronix.enterprise.testacceleration.client.selection.SelectionListener;
import com.torronix.enterprise.testacceleration.client.selection.SelectionResult;
import com.torronix.enterprise.testacceleration.client.selection.SelectionStarted;
import com.torronix.enterprise.testacceleration.client.selection.SelectionStatus;
import com.torronix.enterprise.testacceleration.client.selection.TestTargetInputs;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;
import com.torronix.enterprise.version.buildagent.BuildToolType;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

import javax.net.ssl.SSLException;

public class PredictiveSelectionStage implements Stage {

    private final PredictiveTestSelectionService selectionService;
    private final SelectionListener selectionListener;
    private final Clock clock;
    /**
     * When true, the selection service is never called.
     */
    private final boolean offline;
    private final Stage next;

    public PredictiveSelectionStage(PredictiveTestSelectionService selectionService,
                                    SelectionListener selectionListener,
                                    Clock clock,
                                    boolean offline,
                                    Stage next) {
        this.selectionService = selectionService;
        this.selectionListener = selectionListener;
        this.clock = clock;
        this.offline = offline;
        this.next = next;
    }

    @Override
    public void awaitEvent(ExecutionContext ctx) throws InterruptedException {
        ExecutionRequest request = ctx.getRequest();
        TestAccelerationSettings settings = request.getPredictiveTestSelectionConfig();

        if (settings.isEnabled()) {
            if (offline) {
                // The offline path also emits a started event first, so listeners see the same
                // started-then-status order as on the online path.
                selectionListener.onStarted(SelectionStarted.of(clock.instant()));
                selectionListener.onEvent(SelectionEvents.ofStatus(
                        clock.instant(),
                        SelectionStatus.BUILD_AGENT_OFFLINE,
                        null,
                        Collections.emptyList(),
                        settings.isSelectionOnly(),
                        settings.isCaptureTargetInputFiles()
                ));

                // Selection-only runs stop after reporting, and no tests are executed.
                if (!settings.isSelectionOnly()) {
                    next.awaitEvent(ctx);
                }
            } else {
                ExecutionContext selected = selectAndRecord(ctx, request.getTestTarget(), settings);
                // After a failed selection, selected is the original context, so the original
                // plans decide. When the service selects no tests, the chain stops here and
                // nothing runs.
                if (!settings.isSelectionOnly() && selected.getTestPlansOrFail().hasTests()) {
                    next.awaitEvent(selected);
                }
            }
        } else {
            next.awaitEvent(ctx);
        }
    }

    private ExecutionContext selectAndRecord(ExecutionContext ctx,
                                             TestTargetIdentifier testTargetIdentifier,
                                             TestAccelerationSettings config) throws InterruptedException {
        selectionListener.onStarted(SelectionStarted.of(clock.instant()));

        // Collects warnings the service emits during the call. They are reported with whatever
        // outcome follows, and the settings warnings are appended only on success.
        List warnings = new ArrayList();
        try {
            // Left carries a selection result; right carries a status, such as a configuration
            // failure found before any service call.
            Either<SelectionResult, SelectionStatus> result = selectTests(ctx, testTargetIdentifier, config, warnings::add);

            if (result.isLeft()) {
                SelectionResult selectionResult = result.getLeft();
                TestPlans testPlans = selectionResult.getTestPlans();
                HistoricalExecutionTimeRecord record = historicalRecord(selectionResult);
                warnings.addAll(warnings(config));

                selectionListener.onEvent(SelectionEvents.ofResult(
                        clock.instant(),
                        selectionResult,
                        warnings,
                        config.isSelectionOnly(),
                        config.isCaptureTargetInputFiles()));

                // The selection's execution times become the historical record, so a later
                // HistoricalTimingStage keeps it instead of looking times up.
                return ctx.withTestPlans(testPlans)
                        .withHistoricalRecord(record);
            } else {
                SelectionStatus status = result.getRight();
                selectionListener.onEvent(SelectionEvents.ofStatus(
                        clock.instant(),
                        status,
                        null,
                        warnings,
                        config.isSelectionOnly(),
                        config.isCaptureTargetInputFiles()));
            }
        } catch (InterruptedException e) {
            // Reported as an internal error, then rethrown, so the interrupt reaches the caller
            // and the next stage does not run.
            selectionListener.onEvent(SelectionEvents.ofStatus(
                    clock.instant(),
                    SelectionStatus.BUILD_AGENT_INTERNAL_ERROR,
                    e,
                    warnings,
                    config.isSelectionOnly(),
                    config.isCaptureTargetInputFiles()));
            throw e;
        } catch (Exception e) {
            // The cause left by ExceptionUtils.unwrap decides the status. Unknown-host, socket or
            // SSL errors mean the network is unavailable, a TimeoutException means the service
            // timed out, and anything else is an internal error.
            Exception cause = ExceptionUtils.unwrap(e);
            if (cause instanceof UnknownHostException || cause instanceof SocketException || cause instanceof SSLException) {
                selectionListener.onEvent(SelectionEvents.ofStatus(
                        clock.instant(),
                        SelectionStatus.BUILD_AGENT_NETWORK_UNAVAILABLE,
                        cause,
                        warnings,
                        config.isSelectionOnly(),
                        config.isCaptureTargetInputFiles()));
            } else if (cause instanceof TimeoutException) {
                selectionListener.onEvent(SelectionEvents.ofStatus(
                        clock.instant(),
                        SelectionStatus.SERVICE_PROCESSING_TIMEOUT,
                        cause,
                        warnings,
                        config.isSelectionOnly(),
                        config.isCaptureTargetInputFiles()));
            } else {
                selectionListener.onEvent(SelectionEvents.ofStatus(
                        clock.instant(),
                        SelectionStatus.BUILD_AGENT_INTERNAL_ERROR,
                        cause,
                        warnings,
                        config.isSelectionOnly(),
                        config.isCaptureTargetInputFiles()));
            }
        }
        // Statuses and failures fall through to here, leaving the test plans and historical record
        // as they were.
        return ctx;
    }

    private static HistoricalExecutionTimeRecord historicalRecord(SelectionResult r) {
        return HistoricalExecutionTimeRecord.of(r.getExecutionTimes());
    }

    /*
     * Returns warnings about build settings that reduce the effectiveness of Predictive Test Selection.
     */
    private static List<String> warnings(TestAccelerationSettings config) {
        List<String> messages = new ArrayList<>();

        // Yields at most one message: the capture check is consulted only when the publication
        // check passes.
        if (!config.getPublicationCheck().getAsBoolean()) {
            messages.add(
                    "Not publishing Build Scans may reduce the effectiveness of Predictive Test Selection. " +
                            "For more information, please see " + DocumentationLink.BUILD_SCAN_PUBLICATION.format(config.getBuildToolType())
            );
        } else if (!config.getCaptureCheck().getAsBoolean()) {
            messages.add(inputCapturingWarning(config.getBuildToolType()));
        }

        return messages;
    }

    /**
     * Only Gradle and Maven have a message. Any other build tool type throws, and that happens
     * inside selectAndRecord's try block.
     */
    private static String inputCapturingWarning(BuildToolType buildToolType) {
        switch (buildToolType) {
            case GRADLE:
                return "Predictive Test Selection will not be able to analyze this build since task input capturing is disabled. " +
                        "For information on enabling it, see " + DocumentationLink.INPUT_CAPTURING.format(buildToolType);
            case MAVEN:
                return "Predictive Test Selection will not be able to analyze this build since goal input capturing is disabled. " +
                        "For information on enabling it, see " + DocumentationLink.INPUT_CAPTURING.format(buildToolType);
            default:
                throw new UnknownBuildToolException(buildToolType);
        }
    }

    private Either<SelectionResult, SelectionStatus> selectTests(ExecutionContext ctx,
                                                                 TestTargetIdentifier testTargetIdentifier,
                                                                 TestAccelerationSettings config,
                                                                 Consumer<String> warningsConsumer) throws IOException, ExecutionException, InterruptedException, TimeoutException {
        // Nothing is sent when the settings already carry a configuration failure; that status is
        // returned as the right side.
        Optional<SelectionStatus> configurationFailure = config.getConfigurationFailure();
        if (configurationFailure.isPresent()) {
            return Either.right(configurationFailure.get());
        }

        // An empty result from the inputs supplier throws TestSelectionException, which
        // selectAndRecord then reports.
        TestTargetInputs testTargetInputs = config.getTestTargetInputsSupplier()
                .get()
                .orElseThrow(() -> new TestSelectionException("Failed to determine test target inputs"));

        return selectionService.selectTests(
                config.getBuildToolType(),
                testTargetIdentifier.getPrimary(),
                testTargetIdentifier.getSecondary(),
                ctx.getTestPlansOrFail(),
                testTargetInputs,
                config.getRequestTimeout(),
                config.mustRunAllTests(),
                Optional.ofNullable(ctx.getMustRunTests()).orElseGet(Collections::emptySet),
                config.alwaysSelectFlakyTests(),
                config.isCaptureTargetInputFiles(),
                warningsConsumer
        );
    }
}
