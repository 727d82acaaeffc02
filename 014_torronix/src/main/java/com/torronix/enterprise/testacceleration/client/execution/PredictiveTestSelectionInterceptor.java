/*
 * Runs predictive test selection ahead of the next test stage and reports the start and finish of
 * every attempt to a selection listener. When selection is disabled, the context passes straight
 * through. When offline, a started event and a failed finish are reported, and the context passes
 * on unchanged. Otherwise runSelection resolves the target inputs and asks the service for a
 * selection. On success it rebuilds the context with the returned test plan, execution-time
 * history and an optional coverage request. On any error code or exception it reports a failure
 * code and hands on the original context, except that an interrupt is rethrown.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.common.docs.links.HelpLinks;
import com.torronix.enterprise.java.concurrent.Futures;
import com.torronix.enterprise.java.either.Either;
import com.torronix.enterprise.testacceleration.client.model.TestTargetIdentifier;
import com.torronix.enterprise.testacceleration.client.selection.PredictiveTestSelectionService;
import com.torronix.enterprise.testacceleration.client.selection.SelectionErrorCode;
import com.torronix.enterprise.testacceleration.client.selection.SelectionErrors;
import com.torronix.enterprise.testacceleration.client.selection.SelectionFinishedEvent;
import com.torronix.enterprise.testacceleration.client.selection.SelectionListener;
import com.torronix.enterprise.testacceleration.client.selection.SelectionStartedEvent;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionResult;
import com.torronix.enterprise.testacceleration.client.selection.TestTargetInputs;
import com.torronix.enterprise.testacceleration.client.selection.coverage.CoverageRequest;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion;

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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wraps execution with predictive test selection and updates the context with the selection result.
 */
public class PredictiveTestSelectionInterceptor implements TestSelectionStage {
    private static final Logger logger = LoggerFactory.getLogger(PredictiveTestSelectionInterceptor.class);

    private final PredictiveTestSelectionService testSelectionService;
    private final SelectionListener selectionListener;
    private final Clock clock;
    /**
     * When true and selection is enabled, no service call is made and the attempt is reported as
     * failed with BUILD_AGENT_OFFLINE.
     */
    private final boolean isOffline;
    /**
     * Receives a context from every branch of execute, unless selection is interrupted and the
     * InterruptedException escapes.
     */
    private final TestSelectionStage nextStep;

    public PredictiveTestSelectionInterceptor(
        PredictiveTestSelectionService testSelectionService,
        SelectionListener selectionListener,
        Clock clock,
        boolean isOffline,
        TestSelectionStage nextStep
    ) {
        this.testSelectionService = testSelectionService;
        this.selectionListener = selectionListener;
        this.clock = clock;
        this.isOffline = isOffline;
        this.nextStep = nextStep;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        // Exactly one branch runs: disabled skips all events, offline emits a started/failed pair,
        // and the online path delegates both events to runSelection.
        SessionContext session = context.getSession();
        SelectionConfig config = session.getSelectionConfig();

        if (!config.isEnabled()) {
            nextStep.execute(context);
        } else if (isOffline) {
            selectionListener.onStarted(SelectionStartedEvent.create(clock.instant(), config.getSelectionMode()));
            // The offline failure has no exception and no warnings, and it takes its profile only
            // from the config, falling back to null.
            selectionListener.onFinished(SelectionFinishedEvent.failed(
                clock.instant(),
                SelectionErrorCode.BUILD_AGENT_OFFLINE,
                null,
                Collections.emptyList(),
                config.getSelectionMode(),
                config.getMaxSelectionDuration(),
                config.getProfile().orElse(null)
            ));
            nextStep.execute(context);
        } else {
            // runSelection returns either a new context carrying the selection or the same context
            // it was given, so the next step runs in both cases.
            ExecutionContext updatedContext = runSelection(context, session.getTestTargetIdentifier(), config);
            nextStep.execute(updatedContext);
        }
    }

    /**
     * Reports the start, then reports exactly one outcome through onFinished on each path that
     * returns normally. Results come as an Either: the left side holds a TestSelectionResult and
     * the right side holds a SelectionErrorCode. Thrown exceptions are classified by their
     * unwrapped cause.
     */
    private ExecutionContext runSelection(
        ExecutionContext context,
        TestTargetIdentifier testTargetIdentifier,
        SelectionConfig config
    ) throws InterruptedException {
        selectionListener.onStarted(SelectionStartedEvent.create(clock.instant(), config.getSelectionMode()));

        // Collects warnings that the service pushes through warningConsumer during the call; the
        // same list goes into whichever finish event is emitted.
        List<String> warnings = new ArrayList<>();
        // The configured profile is the fallback for failure events and for results that carry no
        // profile of their own.
        PredictiveTestSelectionService.SelectionProfile profile =
            config.getProfile().orElse(null);

        try {
            // get inputs for target
            Optional<TestTargetInputs> testTargetInputs = resolveTestTargetInputs(config);

            // run selection
            Either<TestSelectionResult, SelectionErrorCode> selectionResult = selectTests(
                context,
                testTargetIdentifier,
                config,
                testTargetInputs,
                warnings::add
            );

            if (selectionResult.isLeft()) {
                TestSelectionResult testSelectionResult = selectionResult.getLeft();
                TestPlan testPlan = testSelectionResult.getTestPlan();

                // historical execution times from the selection result
                HistoricalExecutionTimeRecord historicalExecutionTimeRecord =
                    toSummary(testSelectionResult);

                // Configuration warnings are appended only on success, after any warnings the
                // service produced.
                warnings.addAll(buildWarnings(config));

                // A profile returned by the service takes precedence over the configured one.
                selectionListener.onFinished(SelectionFinishedEvent.selected(
                    clock.instant(),
                    testSelectionResult,
                    warnings,
                    config.getSelectionMode(),
                    config.getMaxSelectionDuration(),
                    testSelectionResult.getProfile().orElse(profile)
                ));

                // coverage request, if the selection result lists builds to download coverage for
                Optional<CoverageRequest> coverage = createCoverageRequest(context, testSelectionResult, testTargetIdentifier, testTargetInputs);

                // update the context with the selection result
                return context.update(builder -> builder
                    .withTestPlan(testPlan)
                    .withHistory(historicalExecutionTimeRecord)
                    .withCoverage(coverage));
            } else {
                // Error codes come from selectTests: a preconfigured failure reason, missing
                // inputs, or a right value from the service. None of them carries an exception.
                selectionListener.onFinished(SelectionFinishedEvent.failed(
                    clock.instant(),
                    selectionResult.getRight(),
                    null,
                    warnings,
                    config.getSelectionMode(),
                    config.getMaxSelectionDuration(),
                    profile
                ));
                // The context is returned unchanged, so the next stage runs without a selected
                // test plan.
                return context;
            }
        } catch (InterruptedException e) {
            // An interrupt is still reported as an internal error, then rethrown so the caller's
            // next step is skipped and the thread's interruption propagates.
            selectionListener.onFinished(SelectionFinishedEvent.failed(
                clock.instant(),
                SelectionErrorCode.BUILD_AGENT_INTERNAL_ERROR,
                e,
                warnings,
                config.getSelectionMode(),
                config.getMaxSelectionDuration(),
                profile
            ));
            throw e;
        } catch (Exception e) {
            // Classification checks the result of SelectionErrors.unwrap followed by
            // Futures.unwrapException rather than the caught wrapper, and the unwrapped exception
            // is what gets reported.
            Exception unwrappedException = Futures.unwrapException(SelectionErrors.unwrap(e));
            // Host resolution, socket and TLS failures all map to BUILD_AGENT_NETWORK_UNAVAILABLE.
            if (unwrappedException instanceof UnknownHostException || unwrappedException instanceof SocketException || unwrappedException instanceof SSLException) {
                selectionListener.onFinished(SelectionFinishedEvent.failed(
                    clock.instant(),
                    SelectionErrorCode.BUILD_AGENT_NETWORK_UNAVAILABLE,
                    unwrappedException,
                    warnings,
                    config.getSelectionMode(),
                    config.getMaxSelectionDuration(),
                    profile
                ));
            } else if (unwrappedException instanceof TimeoutException) {
                selectionListener.onFinished(SelectionFinishedEvent.failed(
                    clock.instant(),
                    SelectionErrorCode.SERVICE_PROCESSING_TIMEOUT,
                    unwrappedException,
                    warnings,
                    config.getSelectionMode(),
                    config.getMaxSelectionDuration(),
                    profile
                ));
            } else {
                // Anything else, including runtime exceptions such as a missing coverage
                // destination, is reported as BUILD_AGENT_INTERNAL_ERROR.
                selectionListener.onFinished(SelectionFinishedEvent.failed(
                    clock.instant(),
                    SelectionErrorCode.BUILD_AGENT_INTERNAL_ERROR,
                    unwrappedException,
                    warnings,
                    config.getSelectionMode(),
                    config.getMaxSelectionDuration(),
                    profile
                ));
            }
            // The exception is not rethrown; execution continues with the original context.
            return context;
        }
    }

    /**
     * When the config already has a failure reason, the inputs provider is never invoked, and
     * selectTests later turns that reason into the error code.
     */
    private static Optional<TestTargetInputs> resolveTestTargetInputs(SelectionConfig config) {
        return config.getFailureReason().isPresent()
            ? Optional.empty()
            : config.getInputsProvider().get();
    }

    /**
     * Yields empty when the result lists no build IDs or when no inputs were resolved. Otherwise
     * it builds a request from the build IDs, the target and the inputs' fingerprint. The coverage
     * destination must then be present, or an IllegalStateException is thrown inside
     * runSelection's try block.
     */
    private static Optional<CoverageRequest> createCoverageRequest(
        ExecutionContext context,
        TestSelectionResult testSelectionResult,
        TestTargetIdentifier testTargetIdentifier,
        Optional<TestTargetInputs> testTargetInputs
    ) {
        List<String> executedBuildIds = testSelectionResult.getBuildIds();
        if (executedBuildIds.isEmpty()) {
            logger.debug("Predictive Test Selection: Selection response did not include any build IDs to download coverage for.");
            return Optional.empty();
        }

        return testTargetInputs
            .map(inputs -> inputs.getInputs().getInputFingerprint())
            .map(fingerprint -> CoverageRequest.create(
                context.getSession().getCoverageConfig().getDestination().orElseThrow(() -> new IllegalStateException("Code coverage destination file must be present if code coverage is to be requested for builds")),
                executedBuildIds,
                testTargetIdentifier,
                fingerprint
            ));
    }

    /**
     * Produces at most one warning: an unpublished Build Scan takes precedence, and the
     * file-fingerprint warning appears only when scans are published but fingerprint capture is
     * off.
     */
    private static List<String> buildWarnings(SelectionConfig config) {
        List<String> warnings = new ArrayList<>();
        if (!config.isBuildScanPublished().getAsBoolean()) {
            warnings.add("Not publishing Build Scans may reduce the effectiveness of Predictive Test Selection. For more information, please see " +
                HelpLinks.BUILD_SCAN_PUBLICATION.format(config.getBuildToolType()));
        } else if (!config.isFileFingerprintCapturing().getAsBoolean()) {
            warnings.add(fileFingerprintWarning(config.getBuildToolType()));
        }
        return warnings;
    }

    /**
     * The help link is formatted for the given build tool type.
     */
    private static String fileFingerprintWarning(BuildAgentVersion buildToolType) {
        return "Predictive Test Selection will not be able to analyze this build since file fingerprint capturing is disabled. " +
            "For information on enabling it, see " +
            HelpLinks.FILE_FINGERPRINT_CAPTURING.format(buildToolType);
    }

    /**
     * Checks run in a fixed order: a config failure reason first, then missing inputs, and only
     * then the remote call. Each early exit returns a right value without contacting the service.
     */
    private Either<TestSelectionResult, SelectionErrorCode> selectTests(
        ExecutionContext context,
        TestTargetIdentifier testTargetIdentifier,
        SelectionConfig selectionConfig,
        Optional<TestTargetInputs> testTargetInputs,
        Consumer<String> warningConsumer
    ) throws IOException, ExecutionException, InterruptedException, TimeoutException {
        if (selectionConfig.getFailureReason().isPresent()) {
            return Either.right(selectionConfig.getFailureReason().get());
        }

        if (!testTargetInputs.isPresent()) {
            return Either.right(SelectionErrorCode.TEST_TARGET_INPUTS_INDETERMINABLE);
        }

        // A null tests-to-run set from the context is sent as an empty set.
        return testSelectionService.selectTests(
            selectionConfig.getBuildToolType(),
            testTargetIdentifier.getBuildId(),
            testTargetIdentifier.getTestTarget(),
            context.getBuildTargets(),
            testTargetInputs.get(),
            selectionConfig.getTestRequest(),
            selectionConfig.getTimeoutLimit(),
            Optional.ofNullable(context.getTestsToRun()).orElseGet(Collections::emptySet),
            selectionConfig.getRequestedSelection(),
            selectionConfig.getSelectionMode(),
            selectionConfig.getProfile(),
            selectionConfig.getMaxSelectionDuration(),
            warningConsumer,
            shouldMergeCoverage(selectionConfig, context.getSession().getCoverageConfig())
        );
    }

    /**
     * Returns true only when all three hold: the mode is REMAINING_TESTS, a coverage destination
     * is configured, and merging is enabled. For example, REMAINING_TESTS with a destination but
     * merging off gives false plus a debug log, and any other mode gives false with no log.
     */
    private static boolean shouldMergeCoverage(SelectionConfig selectionConfig, CodeCoverageConfig codeCoverageConfig) {
        if (selectionConfig.getSelectionMode() == PredictiveTestSelectionService.SelectionMode.REMAINING_TESTS
            && codeCoverageConfig.getDestination().isPresent()) {
            if (selectionConfig.isMergeCoverage()) {
                return true;
            } else {
                logger.debug("Predictive Test Selection: Code coverage is requested in the REMAINING_TESTS mode " +
                    "but merging is disabled.");
            }
        }
        return false;
    }

    private static HistoricalExecutionTimeRecord toSummary(TestSelectionResult r) {
        return HistoricalExecutionTimeRecord.of(r.getExecutionTimes());
    }
}
