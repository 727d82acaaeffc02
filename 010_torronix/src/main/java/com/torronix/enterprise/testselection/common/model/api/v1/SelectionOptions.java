/*
 * Options for test selection. The one flag says whether flaky tests are always selected and
 * defaults to true.
 */
package com.torronix.enterprise.testselection.common.model.api.v1;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.immutables.value.Value;

/**
 * allParameters makes Immutables generate an of method that takes every attribute; create uses it.
 */
@Value.Style(allParameters = true)
@Value.Immutable
@JsonSerialize(as = ImmutableSelectionOptions.class)
@JsonDeserialize(as = ImmutableSelectionOptions.class)
public interface SelectionOptions {

    @Value.Default
    default boolean getAlwaysSelectFlakyTests() {
        return true;
    }

    /**
     * Builds with no attribute set, so the true default applies.
     */
    static SelectionOptions createDefault() {
        return ImmutableSelectionOptions.builder().build();
    }

    static SelectionOptions create(boolean alwaysSelectFlakyTests) {
        return ImmutableSelectionOptions.of(alwaysSelectFlakyTests);
    }
}
