/*
 * Integer identifier for a reason a test was not selected, kept as its own immutable type so it
 * cannot be mixed up with selection reason ids.
 */
package com.torronix.enterprise.testselection.common.model.api.v1;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize(as = ImmutableNonSelectionReasonId.class)
@JsonDeserialize(as = ImmutableNonSelectionReasonId.class)
@Wrapper
public interface NonSelectionReasonId {
    /**
     * Jackson writes the id as a bare integer rather than as an object.
     */
    @JsonValue
    int getId();

    static NonSelectionReasonId of(int value) {
        return ImmutableNonSelectionReasonId.of(value);
    }
}
