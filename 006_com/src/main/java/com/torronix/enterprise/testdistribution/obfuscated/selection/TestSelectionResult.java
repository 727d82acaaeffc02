/*
 * Holds the outcome of a successful selection: the filtered test plan, the selected test IDs
 * grouped by reason, the not-selected IDs grouped by reason, and per-test durations. The counts
 * and the total duration are derived from these maps, and each is computed lazily once per
 * instance. Both groupings use small reason values made of an ID and a description.
 */
package com.torronix.enterprise.testdistribution.obfuscated.selection;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;

import java.time.Duration;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
@Value.Style(allParameters = true)
public interface TestSelectionResult {
    public static TestSelectionResult of(TestPlan filteredTestPlan, Map<SelectionReason, Set<TestId>> selectedTestsByReason, Map<NotSelectedReason, Set<TestId>> notSelectedTestsByReason, Map<TestId, Duration> durationsByTestId) {
        return ImmutableTestSelectionResult.of(filteredTestPlan, selectedTestsByReason, notSelectedTestsByReason, durationsByTestId);
    }

    TestPlan getTestPlan();

    Map<SelectionReason, Set<TestId>> getSelectedTestsByReason();

    Map<NotSelectedReason, Set<TestId>> getNotSelectedTestsByReason();

    Map<TestId, Duration> getDurationsByTestId();

    /**
     * Sums the set sizes across reasons, so a test listed under two reasons counts twice. Example:
     * {A:[t1,t2], B:[t2]} gives 3.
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
     * Adds durations only for not-selected tests and skips IDs with no entry in the durations map.
     * An empty map gives Duration.ZERO. Example: not-selected t1 (2s) and t2 (no entry) give 2s.
     */
    @Value.Lazy
    default Duration getTotalDuration() {
        return getNotSelectedTestsByReason().values().stream()
                .flatMap(Collection::stream)
                .map(getDurationsByTestId()::get)
                .filter(Objects::nonNull)
                .reduce(Duration.ZERO, Duration::plus);
    }

    /**
     * This is the shared shape of selection and non-selection reasons, which are used as keys in
     * the two reason maps.
     */
    public interface TestReason {
        int getId();

        String getDescription();
    }

    @Value.Immutable
    public interface SelectionReason extends TestReason {
        public static SelectionReason of(int id, String description) {
            return SelectionReasonValue.of(id, description);
        }
    }

    @Value.Immutable
    public interface NotSelectedReason extends TestReason {
        public static NotSelectedReason of(int id, String description) {
            return NonSelectionReasonValue.of(id, description);
        }
    }

}
