/*
 * Holds one flag, whether flaky tests are always selected, made by create through the generated
 * of.
 */
package com.torronix.enterprise.selecttests;


import org.immutables.value.Value;

@Value.Immutable
public interface SelectionOptions {

    @Value.Parameter
    boolean getAlwaysSelectFlakyTests();

    static SelectionOptions create(boolean alwaysSelectFlakyTests) {
        return ImmutableSelectionOptions.of(alwaysSelectFlakyTests);
    }
}
