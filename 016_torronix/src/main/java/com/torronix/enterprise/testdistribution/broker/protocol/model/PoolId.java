/*
 * Identifies a pool by an eight-character string, whose length is checked on creation through of
 * and through the Jackson map-key deserializer. random draws 40 random bits, passes them through
 * IdEncoder, and then applies the same length check.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.model;

import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.KeyDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.torronix.enterprise.testdistribution.agent.obfuscated.preconditions.Preconditions;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.ThreadLocalRandom;

import org.immutables.value.Value;

@KeepName
@KeepProperties
@Value.Immutable
@JsonSerialize(as = ImmutablePoolId.class)
@JsonDeserialize(as = ImmutablePoolId.class)
public interface PoolId {

    Class<? extends PoolId> TYPE = ImmutablePoolId.class;

    int ID_LENGTH = 8;

    static PoolId of(String value) {
        // Only the length is checked, not which characters are used.
        Preconditions.checkArgument(value.length() == ID_LENGTH, () -> "ID should have length " + ID_LENGTH + ": " + value);
        return ImmutablePoolId.of(value);
    }

    @SuppressFBWarnings(value = "SECPR", justification = "Random bytes are not used in a security context")
    static PoolId random() {
        // 8 * 5 / 8 = 5 bytes, which is 40 bits, or five bits per character of the ID.
        byte[] array = new byte[ID_LENGTH * 5 / Byte.SIZE]; // 40 random bits, encoded as ID_LENGTH characters
        ThreadLocalRandom.current().nextBytes(array);
        return Objects.requireNonNull(of(IdEncoder.encode(array)));
    }

    @JsonValue
    String getValue();

    /**
     * Lets PoolId be used as a JSON map key. Each key string goes through of(String), so keys of
     * the wrong length are rejected.
     */
    class PoolIdDeserializer extends KeyDeserializer {
        public PoolId deserialize(String key, DeserializationContext ctxt) {
            return PoolId.of(key);
        }

        @Override
        public Object deserializeKey(String key, DeserializationContext ctxt) throws IOException {
            return deserialize(key, ctxt);
        }
    }

}
