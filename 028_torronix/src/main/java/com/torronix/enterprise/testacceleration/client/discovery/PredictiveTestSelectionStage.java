/*
 * Filters the discovered test plans through a selection service before the rest of the handler
 * chain runs. If selection is disabled, the context passes through untouched and no selection
 * events are sent. If the agent is offline, a not-applied result is reported and the unfiltered
 * context goes on. Otherwise the service's selection replaces the test plans and historical times,
 * and any failure falls back to the unfiltered context while its type sets the reported reason.
 * The next handler is skipped when selection-only mode is set; in the online branch it is also
 * skipped when the resulting plans report no tests.
 */
package com.torronix.enterprise.testacceleration.client.discovery;

import com.torronix.enterprise.common.exceptions.Exceptions;
import com.torronix.enterprise.common.lang.UnexpectedValue;
import com.torronix.enterprise.common.result.Either;
import com.torronix.enterprise.testacceleration.client.model.TestTargetIdentifier;
import com.torronix.enterprise.testacceleration.client.selection.PredictiveTestSelectionService;
import com.torronix.enterprise.testacceleration.client.selection.SelectionFinishedEvent;
import com.torronix.enterprise.testacceleration.client.selection.SelectionListener;
import com.torronix.enterprise.testacceleration.client.selection.SelectionNotAppliedReason;
import com.torronix.enterprise.testacceleration.client.selection.SelectionResult;
import com.torronix.enterprise.testacceleration.client.selection.SelectionStartedEvent;
import com.torronix.enterprise.testacceleration.client.selection.VersionedFileHashes;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoveryResultMessage;
import com.torronix.enterprise.testselection.common.docs.DocumentationLink;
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

/**
 * Context handler that filters discovered tests with Predictive Test Selection.
 *
 */
public class PredictiveTestSelectionStage implements ContextHandler {

    private final PredictiveTestSelectionService predictiveTestSelectionService;
    private final SelectionListener selectionListener;
    private final Clock clock;
    private final boolean isOffline;
    private final ContextHandler next;

    /**
     * Create the predictive test selection stage handler.
     *
     * @param predictiveTestSelectionService service to make test selection request
     * @param selectionListener callback to collect observability metrics and status
     * @param clock the system clock to resolve time from for the telemetry
     * @param isOffline true if the build agent is offline
     * @param next the stage to delegate to
     */
    public PredictiveTestSelectionStage(PredictiveTestSelectionService predictiveTestSelectionService, SelectionListener selectionListener,
                                        Clock clock, boolean isOffline, ContextHandler next) {
        this.predictiveTestSelectionService = predictiveTestSelectionService;
        this.selectionListener = selectionListener;
        this.clock = clock;
        this.isOffline = isOffline;
        this.next = next;
    }

    @Override
    public void handle(ExecutionContext context) throws InterruptedException {
        ExecutionRequest request = context.getRequest();
        PredictiveTestSelectionConfig config = request.getPredictiveTestSelectionConfig();

        // A disabled selection passes through before any event is sent, so listeners hear nothing
        // at all for this request.
        if (!config.isEnabled()) {
            // PTS not enabled
            this.next.handle(context);
            return;
        }

        if (isOffline) {
            // send a test selection status event even when PTS is disabled due to offline build agent
            selectionListener.onSelectionStarted(SelectionStartedEvent.at(clock.instant()));
            // The started and finished events each read the clock separately, so their instants
            // can differ.
            selectionListener.onSelectionFinished(SelectionFinishedEvent.notApplied(
                    clock.instant(),
                    SelectionNotAppliedReason.BUILD_AGENT_OFFLINE,
                    null,
                    Collections.emptyList(),
                    config.isSelectionOnly(),
                    config.getSelectionMode()
            ));

            // In selection-only mode the chain stops here, so no later handler runs for this
            // request.
            if (!config.isSelectionOnly()) {
                next.handle(context);
            }
        } else {
            ExecutionContext updatedContext = this.applySelection(context, request.getTestTarget(), config);
            // requireTestPlans throws if discovery has not stored test plans earlier; when the
            // selection leaves plans that report no tests, the next handler is not called.
            if (!config.isSelectionOnly() && updatedContext.requireTestPlans().hasTests()) {
                next.handle(updatedContext);
            }
        }
    }

    private ExecutionContext applySelection(
            ExecutionContext context,
            TestTargetIdentifier testTargetIdentifier,
            PredictiveTestSelectionConfig config
    ) throws InterruptedException {
        // The started event goes out before the attempt, and each branch below reports a finished
        // event with the outcome or the reason it was not applied.
        selectionListener.onSelectionStarted(SelectionStartedEvent.at(clock.instant()));
        // Warnings from the service arrive through warnings::add while it runs; configuration
        // warnings are added only when the selection is applied.
        List<String> warnings = new ArrayList<>();

        try {

            Either<SelectionResult, SelectionNotAppliedReason> selectionIfApplied = selectTests(
                    context, testTargetIdentifier, config, warnings::add
            );
            if (selectionIfApplied.isLeft()) {
                SelectionResult selection = selectionIfApplied.getLeft();
                DiscoveryResultMessage discoveryResult = selection.getTestPlans();
                HistoricalExecutionTimes history = historicalRecord(selection);
                warnings.addAll(collectWarnings(config));
                selectionListener.onSelectionFinished(SelectionFinishedEvent.applied(clock.instant(), selection, warnings, config.isSelectionOnly(), config.getSelectionMode()));
                // Only an applied selection changes the context: both the test plans and the
                // historical record come from the selection.
                return context.withTestPlans(discoveryResult).withHistoricalRecord(history);
            } else {
                selectionListener.onSelectionFinished(SelectionFinishedEvent.notApplied(
                        clock.instant(), selectionIfApplied.getRight(), null, warnings, config.isSelectionOnly(), config.getSelectionMode()
                ));
                // When selection is not applied, the original context is returned, so all
                // discovered tests stay in the plan.
                return context;
            }

        } catch (InterruptedException ex) {
            selectionListener.onSelectionFinished(SelectionFinishedEvent.notApplied(
                    clock.instant(), SelectionNotAppliedReason.BUILD_AGENT_INTERNAL_ERROR, ex, warnings, config.isSelectionOnly(), config.getSelectionMode()
            ));
            // Interruption is reported as an internal error and then rethrown, so handle ends
            // without calling the next handler.
            throw ex;
        } catch (Exception ex) {
            // The type checks below run on what Exceptions.unwrap returns rather than on the
            // caught exception.
            ex = Exceptions.unwrap(ex);
            // Unknown host, socket and SSL failures are all reported as the network being
            // unavailable.
            if (ex instanceof UnknownHostException || ex instanceof SocketException || ex instanceof SSLException) {
                selectionListener.onSelectionFinished(SelectionFinishedEvent.notApplied(
                        clock.instant(),
                        SelectionNotAppliedReason.BUILD_AGENT_NETWORK_UNAVAILABLE,
                        ex,
                        warnings,
                        config.isSelectionOnly(),
                        config.getSelectionMode()
                ));
            } else if (ex instanceof TimeoutException) {
                // A TimeoutException is reported as a service processing timeout; any other
                // exception falls to the internal-error branch.
                selectionListener.onSelectionFinished(SelectionFinishedEvent.notApplied(
                        clock.instant(),
                        SelectionNotAppliedReason.SERVICE_PROCESSING_TIMEOUT,
                        ex,
                        warnings,
                        config.isSelectionOnly(),
                        config.getSelectionMode()
                ));
            } else {
                selectionListener.onSelectionFinished(SelectionFinishedEvent.notApplied(
                        clock.instant(),
                        SelectionNotAppliedReason.BUILD_AGENT_INTERNAL_ERROR,
                        ex,
                        warnings,
                        config.isSelectionOnly(),
                        config.getSelectionMode()
                ));
            }
            // Every non-interrupt failure falls back to the unfiltered context, so the run
            // proceeds as if selection were not applied.
            return context;
        }
    }

    private static List<String> collectWarnings(PredictiveTestSelectionConfig config) {
        List<String> warnings = new ArrayList<>();
        // Produces at most one warning: the scan-publishing check comes first, and input capturing
        // is only checked when publishing is enabled.
        if (!config.getBuildScanPublishingEnabled().getAsBoolean()) {
            warnings.add(
                    "Not publishing Build Scans may reduce the effectiveness of Predictive Test Selection. For more "
                            + "information, please see "
                            + DocumentationLink.BUILD_SCAN_PUBLICATION.urlFor(config.getBuildToolType())
            );
        } else if (!config.getInputCapturingEnabled().getAsBoolean()) {
            warnings.add(inputCapturingWarning(config.getBuildToolType()));
        }
        return warnings;
    }

    private static String inputCapturingWarning(BuildToolType buildToolType) {
        // Only Maven and Gradle have a message; any other build tool type throws.
        switch (buildToolType) {
            case MAVEN:
                return "Predictive Test Selection will not be able to analyze this build since goal input capturing is "
                        + "disabled. For information on enabling it, see "
                        + DocumentationLink.INPUT_CAPTURING.urlFor(buildToolType);
            case GRADLE:
                return "Predictive Test Selection will not be able to analyze this build since task input capturing is "
                        + "disabled. For information on enabling it, see "
                        + DocumentationLink.INPUT_CAPTURING.urlFor(buildToolType);
            default:
                throw UnexpectedValue.of(buildToolType);
        }
    }

    private Either<SelectionResult, SelectionNotAppliedReason> selectTests(
            ExecutionContext context,
            TestTargetIdentifier testTargetIdentifier,
            PredictiveTestSelectionConfig config,
            Consumer<String> warningsConsumer
    ) throws IOException, ExecutionException, InterruptedException, TimeoutException {
        // A reason already set in the configuration short-circuits before the test target inputs
        // are read.
        if (config.getNotAppliedReason().isPresent()) {
            return Either.right(config.getNotAppliedReason().get());
        }
        // If the inputs cannot be determined, the result is TEST_TARGET_INPUTS_INDETERMINABLE and
        // the service is never called.
        Optional<VersionedFileHashes> versionedFilesHashes = config.getTestTargetInputs().get();
        if (!versionedFilesHashes.isPresent()) {
            return Either.right(SelectionNotAppliedReason.TEST_TARGET_INPUTS_INDETERMINABLE);
        }
        // A null must-run set in the context is sent to the service as an empty set.
        return this.predictiveTestSelectionService.selectTests(
                config.getBuildToolType(),
                testTargetIdentifier.getProjectId(),
                testTargetIdentifier.getTargetName(),
                context.requireTestPlans(),
                versionedFilesHashes.get(),
                config.getSelectionProfile(),
                config.getRequestTimeout(),
                Optional.ofNullable(context.getMustRunTests()).orElseGet(Collections::emptySet),
                config.getMustRunCriteria(),
                config.getSelectionMode(),
                warningsConsumer
        );
    }

    /**
     * Returns the historical execution times of the selection result.
     *
     * @return the history records
     */
    private static HistoricalExecutionTimes historicalRecord(SelectionResult selection) {
        // Wraps the selection's historical execution times so they can be stored in the context.
        return HistoricalExecutionTimes.of(selection.getHistoricalExecutionTimes());
    }

}
