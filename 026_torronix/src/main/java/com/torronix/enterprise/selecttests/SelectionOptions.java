package com.torronix.enterprise.selecttests;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize(as = ImmutableSelectionOptions.class)
@JsonDeserialize(as = ImmutableSelectionOptions.class)
public interface SelectionOptions {

    @Value.Parameter
    boolean getAlwaysSelectFlakyTests();

    static SelectionOptions create(boolean alwaysSelectFlakyTests) {
        return ImmutableSelectionOptions.of(alwaysSelectFlakyTests);
    }
}
