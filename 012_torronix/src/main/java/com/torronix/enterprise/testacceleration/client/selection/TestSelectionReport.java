/*
 * Builds a debug report of a test selection from a SelectionResult, in a form that can be written
 * as JSON. fromResult requires the result's debug data and copies its request id, inference data
 * hash, selection duration and input changes, along with the result's savings. It summarizes
 * selected and non-selected tests into one group per reason, and each group lists its tests with
 * duration, prediction and explanation. The Immutables annotations name the generated
 * implementation types that builders and Jackson deserialization use, and JsonPropertyOrder fixes
 * the order of the top-level JSON properties.
 */
package com.torronix.enterprise.testacceleration.client.selection;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.time.Duration;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.immutables.value.Value;

@Value.Immutable(builder = true)
@JsonDeserialize(as = ImmutableTestSelectionReport.class)
@JsonPropertyOrder({"requestId", "inferenceDataHash", "selectionDuration", "savings", "predictionSummary", "inputChanges"})
@KeepNameAndProperties
interface TestSelectionReport {

    String getRequestId();

    String getInferenceDataHash();

    Duration getSelectionDuration();

    Duration getSavings();

    PredictionSummary getPredictionSummary();

    InputChanges getInputChanges();

    static TestSelectionReport fromResult(SelectionResult result) {
        // A result without debug data cannot produce a report, so this fails with
        // IllegalStateException instead of emitting empty fields.
        SelectionResult.DebugData debugData = result.debugData().orElseThrow(() -> new IllegalStateException("Debug data must be available in the debug mode"));
        return ImmutableTestSelectionReport.builder()
            .requestId(debugData.requestId())
            .inferenceDataHash(debugData.inferenceDataHash())
            .selectionDuration(debugData.selectionDuration())
            .savings(result.savings())
            .predictionSummary(
                PredictionSummary.summarize(
                    result.selectedTests(),
                    result.nonSelectedTests(),
                    result.durationsByTestId(),
                    debugData.selectionDebugData()
                )
            )
            .inputChanges(debugData.inputChanges())
            .build();
    }

    @Value.Immutable
    @JsonDeserialize(as = ImmutablePredictionSummary.class)
    interface PredictionSummary {
        static PredictionSummary summarize(
            Map<SelectionResult.SelectedReason, Set<TestId>> selectedTests,
            Map<SelectionResult.NonSelectedReason, Set<TestId>> nonSelectedTests,
            Map<TestId, Duration> durationByTestId,
            Map<TestId, SelectionResult.SelectionDebugData> selectionDebugData
        ) {
            // The selected groups come first and the non-selected second, one group per map entry,
            // in each map's iteration order.
            return ImmutablePredictionSummary.of(
                selectedTests.entrySet().stream()
                    .map(entry -> SelectionGroup.groupOf(entry.getKey(), entry.getValue(), durationByTestId, selectionDebugData))
                    .collect(Collectors.toList()),
                nonSelectedTests.entrySet().stream()
                    .map(entry -> SelectionGroup.groupOf(entry.getKey(), entry.getValue(), durationByTestId, selectionDebugData))
                    .collect(Collectors.toList())
            );
        }
    }

    @Value.Immutable
    @JsonDeserialize(as = ImmutableTestDetail.class)
    interface TestDetail {
    }

    @Value.Immutable
    @JsonDeserialize(as = ImmutableSelectionGroup.class)
    interface SelectionGroup {
        /**
         * Each test appears as the last segment of its id, with its duration, prediction and
         * explanation; every id in the group needs an entry in selectionDebugData, because
         * prediction and explanation are read from it.
         */
        static SelectionGroup groupOf(SelectionResult.SelectionReason reason, Set<TestId> testIds, Map<TestId, Duration> durationByTestId,  Map<TestId, SelectionResult.SelectionDebugData> selectionDebugData) {
            return ImmutableSelectionGroup.of(reason.description(),
                testIds.stream()
                    .map(testId -> ImmutableTestDetail.of(testId.getLastSegment(), durationByTestId.get(testId), selectionDebugData.get(testId).prediction(), selectionDebugData.get(testId).explanation()))
                    .collect(Collectors.toList()));
        }
    }
}
