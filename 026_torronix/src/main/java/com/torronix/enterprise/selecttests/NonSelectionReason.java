/*
 * Wraps one int that is written as a bare number; reasons with the same id are equal, so it serves
 * as a map key in the answer.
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
@JsonDeserialize(keyUsing = NonSelectionReason.KeyReader.class)
public interface NonSelectionReason {

    @JsonValue
    @Value.Parameter
    int getId();

    /**
     * Plain factory for code that builds reasons by id.
     */
    static NonSelectionReason of(int id) {
        return ImmutableNonSelectionReason.of(id);
    }

    class KeyReader extends KeyDeserializer {
        @Override
        public Object deserializeKey(String key, DeserializationContext ctx) {
            // E.g. key "3" gives of(3); non-numeric text throws NumberFormatException.
            return of(Integer.parseInt(key));
        }
    }
}
