/*
 * Narrows the test plans with predictive test selection before running the next step. When
 * selection is disabled, the context passes through unchanged. When the build agent is offline, a
 * started and an offline-error finished event are emitted and the full plans run. Otherwise the
 * service is queried and exactly one finished event follows the started event. On success it
 * replaces the plans and attaches historical execution times; on failure it falls back to the
 * unnarrowed context, except for interruption, which is rethrown. The next step is skipped
 * entirely when the resulting plans contain no tests.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.java.future.CompletableFutures;
import com.torronix.enterprise.java.result.Result;
import com.torronix.enterprise.testacceleration.client.identifier.TestTargetIdentifier;
import com.torronix.enterprise.testacceleration.client.selection.PredictiveTestSelectionService;
import com.torronix.enterprise.testacceleration.client.selection.PredictiveTestSelectionService.SelectionProfile;
import com.torronix.enterprise.testacceleration.client.selection.SelectionError;
import com.torronix.enterprise.testacceleration.client.selection.SelectionFinishedEvent;
import com.torronix.enterprise.testacceleration.client.selection.SelectionListener;
import com.torronix.enterprise.testacceleration.client.selection.SelectionStartedEvent;
import com.torronix.enterprise.testacceleration.client.selection.TestSelection;
import com.torronix.enterprise.testacceleration.client.selection.TestTargetInputs;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;
import com.torronix.enterprise.version.buildagent.BuildToolType;
import com.torronix.maven.extension.internal.dep.dev.failsafe.FailsafeException;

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

public class PredictiveSelectionStage implements ExecutionStep {
	private final PredictiveTestSelectionService predictiveTestSelectionService;
	private final SelectionListener selectionListener;
	private final Clock clock;
	/**
	 * Fixed at construction; when true, no selection request is ever made.
	 */
	private final boolean isOffline;
	private final ExecutionStep next;

	public PredictiveSelectionStage(
		PredictiveTestSelectionService predictiveTestSelectionService,
		SelectionListener selectionListener,
		Clock clock,
		boolean isOffline,
		ExecutionStep next) {
		this.predictiveTestSelectionService = predictiveTestSelectionService;
		this.selectionListener = selectionListener;
		this.clock = clock;
		this.isOffline = isOffline;
		this.next = next;
	}

	@Override
	public void run(TestExecutionContext context) throws InterruptedException {
		TestExecutionRequest request = context.request();
		ExecutionConfig config = request.predictiveTestSelectionConfig();
		if (config.isEnabled()) {
			// Offline reporting uses empty warnings, no exception and the configured profile or
			// null.
			if (isOffline) {
				selectionListener.onEvent(SelectionStartedEvent.of(clock.instant(), config.getSelectionMode()));
				selectionListener.onEvent(SelectionFinishedEvent.ofError(clock.instant(), SelectionError.BUILD_AGENT_OFFLINE, null, Collections.emptyList(), config.getSelectionMode(), config.isDebugMode(), config.getSelectionProfile().orElse(null)));
				next.run(context);
			} else {
				TestExecutionContext narrowed = selectTestsOrSkip(context, request.testTarget(), config);
				// This check also applies to the fallback context after an error, so empty
				// original plans skip the next step too.
				if (narrowed.requireTestPlans().hasTests()) {
					next.run(narrowed);
				}
			}
		} else {
			next.run(context);
		}
	}

	private TestExecutionContext selectTestsOrSkip(TestExecutionContext context, TestTargetIdentifier testTargetIdentifier, ExecutionConfig config) throws InterruptedException {
		selectionListener.onEvent(SelectionStartedEvent.of(clock.instant(), config.getSelectionMode()));
		// Warnings from the service arrive through the consumer; build warnings are appended only
		// on success.
		List<String> warnings = new ArrayList<>();

		// Used in error events and whenever the selection reports no profile of its own.
		SelectionProfile defaultSelectionProfile = config.getSelectionProfile().orElse(null);
		try {
			Result<TestSelection, SelectionError> result = runSelection(context, testTargetIdentifier, config, warnings::add);
			if (result.isSuccess()) {
				TestSelection selection = result.getValue();
				TestPlans narrowed = selection.getTestPlans();
				HistoricalExecutionTimeRecord testJob = toJob(selection);

				warnings.addAll(buildWarnings(config));
				selectionListener.onEvent(SelectionFinishedEvent.ofSelection(clock.instant(), selection, warnings, config.getSelectionMode(), config.isDebugMode(), selection.getSelectionProfile().orElse(defaultSelectionProfile)));
				// Historical execution times from the selection travel on with the narrowed plans.
				return context.withTestPlans(narrowed).withHistoricalRecord(testJob);
			} else {
				selectionListener.onEvent(SelectionFinishedEvent.ofError(clock.instant(), result.getFailure(), null, warnings, config.getSelectionMode(), config.isDebugMode(), defaultSelectionProfile));
				return context;
			}
		} catch (InterruptedException e) {
			// Interruption is reported as an internal error and then rethrown so the caller still
			// sees the interrupt.
			selectionListener.onEvent(SelectionFinishedEvent.ofError(clock.instant(), SelectionError.BUILD_AGENT_INTERNAL_ERROR, e, warnings, config.getSelectionMode(), config.isDebugMode(), defaultSelectionProfile));
			throw e;
		} catch (Exception e) {
			// Wrappers are removed first so the network and timeout causes below can be
			// recognized.
			Exception exception = unwrapException(e);
			// Unknown host, socket and SSL failures count as network unavailable, a timeout counts
			// as a processing timeout, and anything else counts as an internal error; in each case
			// all tests run unnarrowed.
			if (exception instanceof UnknownHostException || exception instanceof SocketException || exception instanceof SSLException) {
				selectionListener.onEvent(SelectionFinishedEvent.ofError(clock.instant(), SelectionError.BUILD_AGENT_NETWORK_UNAVAILABLE, exception, warnings, config.getSelectionMode(), config.isDebugMode(), defaultSelectionProfile));
			} else if (exception instanceof TimeoutException) {
				selectionListener.onEvent(SelectionFinishedEvent.ofError(clock.instant(), SelectionError.SERVICE_PROCESSING_TIMEOUT, exception, warnings, config.getSelectionMode(), config.isDebugMode(), defaultSelectionProfile));
			} else {
				selectionListener.onEvent(SelectionFinishedEvent.ofError(clock.instant(), SelectionError.BUILD_AGENT_INTERNAL_ERROR, exception, warnings, config.getSelectionMode(), config.isDebugMode(), defaultSelectionProfile));
			}
			return context;
		}
	}

	private static Exception unwrapException(Exception exception) {
		Exception result;
		// The Failsafe cause is taken only when it is an Exception, so an Error cause leaves the
		// wrapper in place.
		if (exception instanceof FailsafeException && exception.getCause() instanceof Exception) {
			result = (Exception) exception.getCause();
		} else {
			result = exception;
		}
		return CompletableFutures.unwrap(result);
	}

	private static List<String> buildWarnings(ExecutionConfig config) {
		List<String> warnings = new ArrayList<>();
		// At most one warning is added: the fingerprint warning appears only when Build Scan
		// publication is enabled.
		if (!config.getBuildScanPublicationEnabled().getAsBoolean()) {
			warnings.add("Not publishing Build Scans may reduce the effectiveness of Predictive Test Selection. For more information, please see " +
				com.torronix.enterprise.testselection.common.docs.DocumentationLink.BUILD_SCAN_PUBLICATION.getUrl(config.getBuildToolType()));
		} else if (!config.getCaptureTargetInputFiles().getAsBoolean()) {
			warnings.add(fileFingerprintWarning(config.getBuildToolType()));
		}
		return warnings;
	}

	private static String fileFingerprintWarning(BuildToolType buildToolType) {
		return "Predictive Test Selection will not be able to analyze this build since file fingerprint capturing is disabled. For information on enabling it, see " +
			com.torronix.enterprise.testselection.common.docs.DocumentationLink.FILE_FINGERPRINT_CAPTURING.getUrl(buildToolType);
	}

	private Result<TestSelection, SelectionError> runSelection(TestExecutionContext context,
															TestTargetIdentifier testTargetIdentifier,
															ExecutionConfig config,
															Consumer<String> warningsConsumer) throws IOException, ExecutionException, InterruptedException, TimeoutException {
		// A configuration failure short-circuits before the inputs supplier is called.
		if (config.getConfigurationFailure().isPresent()) {
			return Result.failure(config.getConfigurationFailure().get());
		}
		// The supplier is called on each selection; an empty result yields
		// TEST_TARGET_INPUTS_INDETERMINABLE.
		Optional<TestTargetInputs> inputs = config.getTestTargetInputsSupplier().get();
		if (!inputs.isPresent()) {
			return Result.failure(SelectionError.TEST_TARGET_INPUTS_INDETERMINABLE);
		}

		// A null mustRunTests on the context is passed as an empty set.
		return predictiveTestSelectionService.selectTests(
			config.getBuildToolType(),
			testTargetIdentifier.getProject(),
			testTargetIdentifier.getTarget(),
			context.requireTestPlans(),
			inputs.get(),
			config.getRequestTimeout(),
			config.isMustRunAllTests(),
			Optional.ofNullable(context.mustRunTests()).orElseGet(Collections::emptySet),
			config.isAlwaysSelectFlakyTests(),
			config.getSelectionMode(),
			config.getSelectionProfile(),
			config.isDebugMode(),
			warningsConsumer);
	}

	private static HistoricalExecutionTimeRecord toJob(TestSelection selection) {
		return HistoricalExecutionTimeRecord.of(selection.getHistoricalExecutionTimes());
	}
}
