/*
 * Declares the test-selection options value, whose generated immutable implementation Jackson uses
 * for both serializing and deserializing. Unset attributes fall back to the defaults below, and
 * the selection profile may stay null. Creating an instance through the builder or create runs
 * check afterwards, so an invalid combination never yields an instance.
 */
package com.torronix.enterprise.testselection.common.model.api.v2;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.java.Preconditions;
import com.torronix.enterprise.testselection.common.model.api.base.SelectionProfile;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize(as = ImmutableSelectionOptions_2.class)
@JsonDeserialize(as = ImmutableSelectionOptions_2.class)
public interface SelectionOptions_2 {

    /**
     * With nothing set this gives flaky tests selected, RELEVANT_TESTS, a null profile and no
     * coverage, which passes check.
     */
    static SelectionOptions_2 createDefault() {
        return ImmutableSelectionOptions_2.builder().build();
    }

    /**
     * selectionMode must be non-null; for example, coverage true with RELEVANT_TESTS is rejected
     * by check.
     */
    static SelectionOptions_2 create(boolean alwaysSelectFlakyTests, SelectionMode selectionMode, @Nullable SelectionProfile selectionProfile, boolean isCodeCoverageRequired) {
        return ImmutableSelectionOptions_2.of(alwaysSelectFlakyTests, selectionMode, selectionProfile, isCodeCoverageRequired);
    }

    @Value.Default
    default boolean getAlwaysSelectFlakyTests() {
        return true;
    }

    @Value.Default
    default SelectionMode getSelectionMode() {
        return SelectionMode.RELEVANT_TESTS;
    }

    @Nullable SelectionProfile getSelectionProfile();

    @Value.Default
    default boolean getIsCodeCoverageRequired() {
        return false;
    }

    enum SelectionMode {
        RELEVANT_TESTS,
        REMAINING_TESTS
    }

    @Value.Check
    default void check() {
        // Coverage false passes in any mode; coverage true passes only with REMAINING_TESTS.
        Preconditions.checkArgument(!getIsCodeCoverageRequired() || getSelectionMode() == SelectionMode.REMAINING_TESTS, () -> "Code coverage is only supported for REMAINING_TESTS selection mode");
    }
}
