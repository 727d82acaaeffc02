/*
 * Immutable result of a test selection: the test plans, test IDs grouped by the reason they were
 * or were not selected, durations per test ID, and optional debug data. create wraps the nullable
 * debug data in an Optional before passing every value to the generated ImmutableTestOutcome. The
 * counts and total duration are derived lazily from these maps and cached by the generated class.
 * Nested value types describe the two kinds of reason (an id plus a description), the debug
 * details of one selection request, and a per-test model score with named features.
 */
package com.torronix.enterprise.testacceleration.client.selection;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;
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

@Value.Style(allParameters = true)
@Value.Immutable
public interface TestOutcome {

    /**
     * A null debugData becomes an empty Optional, so getDebugData never returns null.
     */
    static TestOutcome create(TestPlans testPlans,
                              Map<TestSelectionReasonKey, Set<TestId>> selectedTestsByReason,
                              Map<TestCriteriaReason, Set<TestId>> notSelectedTestsByReason,
                              Map<TestId, Duration> durationsByTestId,
                              @Nullable TestDebugData debugData) {

        return ImmutableTestOutcome.of(
            testPlans,
            selectedTestsByReason,
            notSelectedTestsByReason,
            durationsByTestId,
            Optional.ofNullable(debugData)
        );
    }

    TestPlans getTestPlans();

    Map<TestSelectionReasonKey, Set<TestId>> getSelectedTestsByReason();

    Map<TestCriteriaReason, Set<TestId>> getNotSelectedTestsByReason();

    Map<TestId, Duration> getDurationsByTestId();

    Optional<TestDebugData> getDebugData();

    /**
     * Sums set sizes over all reasons, so a test listed under two reasons is counted twice; with
     * no reasons the count is 0.
     */
    @Value.Lazy
    default int getSelectedCount() {
        return getSelectedTestsByReason().values().stream().mapToInt(Set::size).sum();
    }

    @Value.Lazy
    default int getNotSelectedCount() {
        return getNotSelectedTestsByReason().values().stream().mapToInt(Set::size).sum();
    }

    /**
     * Sums only the durations of tests that were not selected. For example, two skipped tests with
     * 2s and 3s give 5s. A test with no entry in getDurationsByTestId adds nothing, and a test
     * listed under two reasons is added twice.
     */
    @Value.Lazy
    default Duration getTotalDuration() {
        return getNotSelectedTestsByReason().values().stream()
            .flatMap(Collection::stream)
            .map(getDurationsByTestId()::get)
            .filter(Objects::nonNull) // This can be null :-(
            .reduce(Duration.ZERO, Duration::plus);
    }

    @Value.Immutable
    interface TestSelectionReasonKey extends Reason {

        static TestSelectionReasonKey create(int id, String description) {
            return ImmutableTestSelectionReasonKey.of(id, description);
        }
    }

    @Value.Immutable
    interface TestCriteriaReason extends Reason {

        static TestCriteriaReason create(int id, String description) {
            return ImmutableTestCriteriaReason.of(id, description);
        }
    }

    @Value.Immutable
    interface TestDebugData {

        static TestDebugData create(String requestId,
                                    String inferenceFileHash,
                                    Duration duration,
                                    Map<TestId, ModelScore> debugData,
                                    TestInputChanges testInputChanges,
                                    HashResolver hashResolver) {

            return ImmutableTestDebugData.of(
                requestId,
                inferenceFileHash,
                duration,
                debugData,
                testInputChanges,
                hashResolver
            );
        }

        String getRequestId();

        String getInferenceDataHash();

        Duration getSelectionDuration();

        Map<TestId, ModelScore> getSelectionDebugData();

        TestInputChanges getInputChanges();

        HashResolver getHashResolver();
    }

    @Value.Immutable
    interface ModelScore {

        /**
         * Pairs each feature value with the name at the same index, so values {0.5, 0.2} and names
         * [a, b] give {a=0.5, b=0.2}. featureNames needs at least as many entries as there are
         * values, or get throws. A repeated name makes toMap throw IllegalStateException.
         */
        static ModelScore create(float relevanceScore, float[] modelFeatureValues, List<String> featureNames) {
            return ImmutableModelScore.of(
                relevanceScore,
                IntStream.range(0, modelFeatureValues.length).boxed()
                    .collect(Collectors.toMap(featureNames::get, i -> modelFeatureValues[i]))
            );
        }

        float getRelevanceScore();

        Map<String, Float> getModelFeatures();
    }

    /**
     * Shape shared by both reason types: a numeric id and its description.
     */
    interface Reason {

        int getId();

        String getDescription();
    }
}
