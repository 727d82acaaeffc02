/*
 * Immutable outcome of a test selection. It holds the filtered plan to run, the selected and
 * not-selected test IDs grouped by reason, the reported durations per test, and optional debug
 * data. Generated Immutables classes implement each interface. The counts and the total duration
 * are derived lazily from the reason maps on first use.
 */
package com.torronix.enterprise.testdistribution.client.selection;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.FilteredTestPlan;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.nullability.Nullable;

import java.time.Duration;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.immutables.value.Value;

@Value.Immutable
public interface SelectionResult {
    static SelectionResult create(
        FilteredTestPlan filteredTestPlan,
        Map<SelectedReason, Set<TestId>> selectedTestsByReason,
        Map<NotSelectedReason, Set<TestId>> notSelectedTestsByReason,
        Map<TestId, Duration> durationsByTestId,
        @Nullable SelectionDebugData debugData
    ) {
        // Wraps the nullable debug data argument into the Optional that the value holds.
        return ImmutableTestSelectionResult.of(filteredTestPlan, selectedTestsByReason, notSelectedTestsByReason, durationsByTestId, Optional.ofNullable(debugData));
    }

    FilteredTestPlan getFilteredTestPlan();

    Map<SelectedReason, Set<TestId>> getSelectedTestsByReason();

    Map<NotSelectedReason, Set<TestId>> getNotSelectedTestsByReason();

    /**
     * Map from TestId to the test duration reported
     * by the server. Not available for all tests.
     */
    Map<TestId, Duration> getDurationsByTestId();

    /**
     * Debug data, present when the server returned it.
     */
    Optional<SelectionDebugData> getDebugData();

    interface Reason {
        int getId();

        String getDescription();
    }

    @Value.Lazy
    default int getSelectedCount() {
        // Sums the set sizes across reasons, so a test listed under two reasons counts twice.
        return getSelectedTestsByReason().values().stream().mapToInt(Set::size).sum();
    }

    @Value.Lazy
    default int getNotSelectedCount() {
        return getNotSelectedTestsByReason().values().stream().mapToInt(Set::size).sum();
    }

    @Value.Lazy
    default Duration getTotalDuration() {
        // Adds the reported durations of not-selected tests only, skipping tests without one. A
        // test listed under two reasons is added once per reason. For example, 2 s and 3 s give 5
        // s, and no durations give zero.
        return getNotSelectedTestsByReason().values().stream()
            .flatMap(Collection::stream)
            .map(getDurationsByTestId()::get)
            .filter(Objects::nonNull)
            .reduce(Duration.ZERO, Duration::plus);
    }

    @Value.Immutable
    interface SelectedReason extends Reason {
        static SelectedReason of(int id, String description) {
            return SelectionReason.of(id, description);
        }
    }

    @Value.Immutable
    interface NotSelectedReason extends Reason {
        static NotSelectedReason of(int id, String description) {
            return NotSelectedReasonImpl.of(id, description);
        }
    }

    @Value.Immutable
    interface SelectionDebugData {
        static SelectionDebugData of(
            String requestId,
            String inferenceDataHash,
            Duration selectionDuration,
            Map<TestId, SelectionDebugEntry> selectionDebugData,
            InputChanges inputChanges,
            HashResolver hashResolver
        ) {
            return com.torronix.enterprise.testdistribution.client.selection.ImmutableSelectionDebugData.of(
                requestId,
                inferenceDataHash,
                selectionDuration,
                selectionDebugData,
                inputChanges,
                hashResolver
            );
        }

        String getRequestId();

        String getInferenceDataHash();

        Duration getSelectionDuration();

        Map<TestId, SelectionDebugEntry> getSelectionDebugData();

        InputChanges getInputChanges();

        HashResolver getHashResolver();
    }

    @Value.Immutable
    interface SelectionDebugEntry {
        static SelectionDebugEntry of(float relevanceScore, float[] modelFeatureValues, List<String> modelFeatureNames) {
            // Pairs each value with the name at the same index, so values [0.2, 0.7] with names
            // [a, b] give {a=0.2, b=0.7}. The names must cover every value index, and a repeated
            // name makes the map collection throw.
            Map<String, Float> modelFeatures =  IntStream.range(0, modelFeatureValues.length).boxed().collect(Collectors.toMap(modelFeatureNames::get, idx -> modelFeatureValues[idx]));
            return com.torronix.enterprise.testdistribution.client.selection.ImmutableSelectionDebugEntry.of(relevanceScore, modelFeatures);
        }

        float getRelevanceScore();

        Map<String, Float> getModelFeatures();
    }
}
