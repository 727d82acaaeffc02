/*
 * Wraps an integer id that keys the selected tests and their descriptions in SelectionResult, and
 * serializes as a bare number.
 */
package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

import com.torronix.enterprise.testdistribution.obfuscated.jacksonannotation.JsonValue;
import com.torronix.enterprise.testdistribution.obfuscated.jacksondatabindannotation.JsonDeserialize;
import com.torronix.enterprise.testdistribution.obfuscated.jacksondatabindannotation.JsonSerialize;

import org.immutables.value.Value;

@JsonSerialize(as = ImmutableSelectionReasonId.class)
@JsonDeserialize(as = ImmutableSelectionReasonId.class)
@Value.Immutable
public interface SelectionReasonId {

    @JsonValue
    int getId();

    /**
     * Builds a new instance on each call; equality compares only the id, so equal ids match as map
     * keys.
     */
    static SelectionReasonId of(int id) {
        return ImmutableSelectionReasonId.of(id);
    }

}
