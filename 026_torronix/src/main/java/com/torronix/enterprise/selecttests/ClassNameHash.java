/*
 * Equal names give equal hashes, and generated value equality makes two hashes with the same long
 * interchangeable as map keys.
 */
package com.torronix.enterprise.selecttests;

import com.torronix.enterprise.support.common.FarmHashes;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.DeserializationContext;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.KeyDeserializer;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import org.immutables.value.Value;

/**
 * Hash of a test class name; the server only ever sees these, sent as bare numbers.
 */
@Value.Immutable
@JsonDeserialize(keyUsing = ClassNameHash.KeyReader.class)
public interface ClassNameHash {

    @JsonValue
    @Value.Parameter
    long getValue();

    @JsonCreator
    static ClassNameHash of(long value) {
        return ImmutableClassNameHash.of(value);
    }

    /**
     * The class name is reduced to a 64-bit fingerprint, so the same name yields the same hash
     * each time.
     */
    static ClassNameHash hashOf(String className) {
        return of(FarmHashes.fingerprint64(className));
    }

    /**
     * JSON object keys are text, e.g. "-42" becomes of(-42); a non-numeric key throws
     * NumberFormatException.
     */
    class KeyReader extends KeyDeserializer {
        @Override
        public Object deserializeKey(String key, DeserializationContext ctx) {
            return of(Long.parseLong(key));
        }
    }
}
