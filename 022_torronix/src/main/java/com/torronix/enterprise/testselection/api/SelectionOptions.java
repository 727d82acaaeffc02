/*
 * Immutable, JSON-serializable options for a test selection request, built through the generated
 * ImmutableSelectionOptions. Unset fields default to always selecting flaky tests and
 * RELEVANT_TESTS mode, and the profile may stay null.
 */
package com.torronix.enterprise.testselection.api;

import com.torronix.enterprise.testselection.client.protocol.model.common.SelectionProfile;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize(as=ImmutableSelectionOptions.class)
@JsonDeserialize(as=ImmutableSelectionOptions.class)
public interface SelectionOptions {

    @Value.Default
    default boolean getAlwaysSelectFlakyTests() {
        return true;
    }

    @Value.Default
    default SelectionMode getSelectionMode() {
        return SelectionMode.RELEVANT_TESTS;
    }

    @Nullable
    SelectionProfile getSelectionProfile();

    enum SelectionMode {
        RELEVANT_TESTS, REMAINING_TESTS
    }

    /**
     * Builds with no attribute set, so both defaulted values apply and the profile is null.
     */
    static SelectionOptions createDefault() {
        return ImmutableSelectionOptions.builder().build();
    }

    /**
     * Unlike createDefault, this sets both defaulted values explicitly and passes the profile
     * through, which may be null.
     */
    static SelectionOptions create(boolean alwaysSelectFlakyTests,
                                   SelectionMode selectionMode,
                                   SelectionProfile selectionProfile) {
        return ImmutableSelectionOptions.of(alwaysSelectFlakyTests, selectionMode, selectionProfile);
    }
}
