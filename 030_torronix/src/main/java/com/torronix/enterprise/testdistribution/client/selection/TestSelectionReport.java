/*
 * Builds an immutable, JSON-serializable report of one test selection result; this works only when
 * the result carries debug data. from takes the request id, data hash, selection time and input
 * changes from the debug data and the savings from the result. PredictionSummary groups the tests
 * by each selected and each non-selected reason, and ReasonSummary turns each test into its last
 * id segment, duration, debug inputs and changes. JsonPropertyOrder fixes the order of the
 * top-level fields in written JSON.
 */
package com.torronix.enterprise.testdistribution.client.selection;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.immutables.value.Value;

@Value.Immutable(builder = true)
@JsonPropertyOrder({"requestId", "inferenceDataHash", "selectionDuration", "savings", "predictionSummary", "inputChanges"})
@JsonDeserialize(as =  ImmutableTestSelectionReport.class)
@KeepNameAndProperties
interface TestSelectionReport {

    static TestSelectionReport from(TestSelectionResult result) {
        // Fails with IllegalStateException when debug data is absent, so build a report only for
        // results produced in debug mode.
        TestSelectionResult.DebugResult debugData = result.debugData().orElseThrow(() -> new IllegalStateException("Debug data must be available in the debug mode"));

        return ImmutableTestSelectionReport.builder()
            .requestId(debugData.requestId())
            .inferenceDataHash(debugData.inferenceDataHash())
            .selectionDuration(debugData.selectionDuration())
            .savings(result.savings())
            .predictionSummary(
                PredictionSummary.of(result.selectedTests(), result.nonSelectedTests(), result.testDurations(), debugData.selectionDebugData())
            )
            .inputChanges(debugData.inputChanges())
            .build();
    }

    String getRequestId();

    String getInferenceDataHash();

    Duration getSelectionDuration();

    Duration getSavings();

    PredictionSummary getPredictionSummary();

    InputChanges getInputChanges();

    @Value.Immutable
    @JsonDeserialize(as = ImmutablePredictionSummary.class)
    interface PredictionSummary {

        static PredictionSummary of(
            Map<TestSelectionResult.SelectedReason, Set<TestId>> selectedTests,
            Map<TestSelectionResult.NotSelectedReason, Set<TestId>> nonSelectedTests,
            Map<TestId, Duration> durationsByTestId,
            Map<TestId, TestSelectionResult.DebugInfo> selectionDebugData) {
            // Each map entry becomes one ReasonSummary. Selected reasons form the first list and
            // non-selected reasons the second, each in its map's iteration order. For example, two
            // selected reasons and one non-selected reason give lists of two and one.
            return ImmutablePredictionSummary.of(
                selectedTests.entrySet().stream()
                    .map(entry -> ReasonSummary.of(entry.getKey(), entry.getValue(), durationsByTestId, selectionDebugData))
                    .collect(Collectors.toList()),
                nonSelectedTests.entrySet().stream()
                    .map(entry -> ReasonSummary.of(entry.getKey(), entry.getValue(), durationsByTestId, selectionDebugData))
                    .collect(Collectors.toList())
            );
        }
    }

    @Value.Immutable
    @JsonDeserialize(as = ImmutableReasonSummary.class)
    interface ReasonSummary {

        static ReasonSummary of(
            TestSelectionResult.Reason reason,
            Set<TestId> testIds,
            Map<TestId, Duration> durationByTestId,
            Map<TestId, TestSelectionResult.DebugInfo> selectionDebugData
        ) {
            // Every test id in the set needs an entry in selectionDebugData; otherwise get returns
            // null and calling inputs() throws NullPointerException. The debug entry is looked up
            // twice per test. For a test missing from durationByTestId, get passes null as its
            // duration.
            return ImmutableReasonSummary.of(
                reason.reason(),
                testIds.stream()
                    .map(testId -> ImmutableTestSummary.of(
                        testId.getLastSegment(),
                        durationByTestId.get(testId),
                        selectionDebugData.get(testId).inputs(),
                        selectionDebugData.get(testId).changes()
                    ))
                    .collect(Collectors.toList())
            );
        }
    }

    @Value.Immutable
    @JsonDeserialize(as = ImmutableTestSummary.class)
    interface TestSummary {
    }
}
