/*
 * Like NonSelectionReason, one int id with value equality, written as a bare number.
 */
package com.torronix.enterprise.selecttests;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.DeserializationContext;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.KeyDeserializer;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import org.immutables.value.Value;

/**
 * Reason id of the server's answer; as a map key it comes as its decimal text.
 */
@Value.Immutable
@JsonDeserialize(keyUsing = SelectionReason.KeyReader.class)
public interface SelectionReason {

    /**
     * Equal to any reason the server sends with id 9, so this constant can serve as the key for
     * lookups in selectedTests.
     */
    SelectionReason MUST_RUN_CRITERIA_SELECTION_REASON_ID = of(9);
    @JsonValue
    @Value.Parameter
    int getId();

    static SelectionReason of(int id) {
        return ImmutableSelectionReason.of(id);
    }

    class KeyReader extends KeyDeserializer {
        @Override
        public Object deserializeKey(String key, DeserializationContext ctx) {
            // E.g. key "9" gives a value equal to the constant above.
            return of(Integer.parseInt(key));
        }
    }
}
