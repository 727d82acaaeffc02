/*
 * Wraps an integer id used as the map key for tests that were not selected; Jackson reads and
 * writes it through the generated immutable class.
 */
package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

import com.torronix.enterprise.testdistribution.obfuscated.jacksonannotation.JsonValue;
import com.torronix.enterprise.testdistribution.obfuscated.jacksondatabindannotation.JsonDeserialize;
import com.torronix.enterprise.testdistribution.obfuscated.jacksondatabindannotation.JsonSerialize;

import org.immutables.value.Value;

/**
 * Serialization is declared as ImmutableNonSelectionReasonId, which is also
 * what of() builds.
 */
@JsonSerialize(as = ImmutableNonSelectionReasonId.class)
@JsonDeserialize(as = ImmutableNonSelectionReasonId.class)
@Value.Immutable
public interface NonSelectionReasonId {

    /**
     * Serializes the whole value as its bare integer rather than as an object.
     */
    @JsonValue
    int getId();

    static NonSelectionReasonId of(int id) {
        return ImmutableNonSelectionReasonId.of(id);
    }

}
