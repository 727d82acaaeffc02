/*
 * Integer identifier for a reason a test was selected. It is used as a response map key and for
 * the must-run constant.
 */
package com.torronix.enterprise.testselection.common.model.api.v1;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize(as = ImmutableSelectionReasonId.class)
@JsonDeserialize(as = ImmutableSelectionReasonId.class)
@Wrapper
public interface SelectionReasonId {
    /**
     * Written as a bare int; map keys are read back by
     * SelectTestsResponse.SelectionReasonIdDeserializer.
     */
    @JsonValue
    int getId();

    static SelectionReasonId of(int value) {
        return ImmutableSelectionReasonId.of(value);
    }
}
