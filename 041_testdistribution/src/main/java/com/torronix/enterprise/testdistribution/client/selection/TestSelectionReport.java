/*
 * Builds an immutable debug report from a selection result, giving the request id, data hash,
 * selection time, savings, per-reason test summaries and input changes. fromResult reads the
 * result's debug data and delegates the per-reason grouping to PredictionSummary.fromTestMaps.
 * That method in turn builds one SelectionSummary per reason with SelectionSummary.fromReason,
 * which builds one TestClassSummary per test id.
 */
package com.torronix.enterprise.testdistribution.client.selection;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.immutables.value.Value;

@KeepNameAndProperties
@com.torronix.enterprise.testdistribution.obfuscated.l.c(g = ImmutableTestSelectionReport.class)
@Value.Immutable(builder = true)
@com.torronix.enterprise.testdistribution.obfuscated.a.y(a = {
    "requestId",
    "inferenceDataHash",
    "selectionDuration",
    "savings",
    "predictionSummary",
    "inputChanges"
})
interface TestSelectionReport {
    static TestSelectionReport fromResult(SelectionResult result) {
        // Precondition: the result must carry debug data; without it the report cannot be built
        // and an IllegalStateException is thrown.
        SelectionResult.SelectionDebugData debugData = result.getDebugData().orElseThrow(() -> new IllegalStateException("Debug data must be available in the debug mode"));
        return ImmutableTestSelectionReport.builder()
            .setRequestId(debugData.getRequestId())
            .setInferenceDataHash(debugData.getInferenceDataHash())
            .setSelectionDuration(debugData.getSelectionDuration())
            .setSavings(result.getTotalDuration())
            .setPredictionSummary(PredictionSummary.fromTestMaps(
                result.getSelectedTestsByReason(),
                result.getNotSelectedTestsByReason(),
                result.getDurationsByTestId(),
                debugData.getSelectionDebugData()
            ))
            .setInputChanges(debugData.getInputChanges())
            .build();
    }

    String getRequestId();

    String getInferenceDataHash();

    Duration getSelectionDuration();

    Duration getSavings();

    PredictionSummary getPredictionSummary();

    InputChanges getInputChanges();

    @com.torronix.enterprise.testdistribution.obfuscated.l.c(g = ImmutablePredictionSummary.class)
    @Value.Immutable
    interface PredictionSummary {
        static PredictionSummary fromTestMaps(
            Map<SelectionResult.SelectedReason, Set<TestId>> selectedTests,
            Map<SelectionResult.NotSelectedReason, Set<TestId>> notSelectedTests,
            Map<TestId, Duration> durationsByTestId,
            Map<TestId, SelectionResult.SelectionDebugEntry> selectionDebugData
        ) {
            // The first list holds selected reasons and the second holds not-selected reasons,
            // each in its map's iteration order, with one summary per reason entry.
            return ImmutablePredictionSummary.of(
                selectedTests.entrySet().stream()
                    .map(entry -> SelectionSummary.fromReason(entry.getKey(), entry.getValue(), durationsByTestId, selectionDebugData))
                    .collect(Collectors.toList()),
                notSelectedTests.entrySet().stream()
                    .map(entry -> SelectionSummary.fromReason(entry.getKey(), entry.getValue(), durationsByTestId, selectionDebugData))
                    .collect(Collectors.toList())
            );
        }
    }

    @com.torronix.enterprise.testdistribution.obfuscated.l.c(g = ImmutableSelectionSummary.class)
    @Value.Immutable
    interface SelectionSummary {
        /**
         * The reason is reduced to its description, and each test id becomes a class summary
         * holding its last id segment, duration, relevance score and model features.
         */
        static SelectionSummary fromReason(SelectionResult.Reason reason, Set<TestId> testIds, Map<TestId, Duration> durationByTestId, Map<TestId, SelectionResult.SelectionDebugEntry> selectionDebugData) {
            return ImmutableSelectionSummary.of(
                reason.getDescription(),
                testIds.stream()
                    .map(testId -> ImmutableTestClassSummary.of(
                        testId.getLastSegment(),
                        durationByTestId.get(testId),
                        selectionDebugData.get(testId).getRelevanceScore(),
                        selectionDebugData.get(testId).getModelFeatures()
                    ))
                    .collect(Collectors.toList())
            );
        }
    }

    @com.torronix.enterprise.testdistribution.obfuscated.l.c(g = ImmutableTestClassSummary.class)
    @Value.Immutable
    interface TestClassSummary {}
}
