/*
 * Represents a pool identifier held as a string of exactly ID_LENGTH characters and serialized to
 * JSON as that bare string. Both fromString and the Jackson map-key deserializer go through the
 * same length check, and random builds an ID from five random bytes encoded by IdEncoder.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.model;

import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.KeyDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.torronix.enterprise.edgenode.Checks;
import com.torronix.enterprise.edgenode.IdEncoder;
import com.torronix.enterprise.edgenode.ImmutablePoolId;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.ThreadLocalRandom;

import org.immutables.value.Value;

@KeepName
@KeepProperties
@JsonSerialize(as = ImmutablePoolId.class)
@JsonDeserialize(as = ImmutablePoolId.class)
@Value.Immutable
public interface PoolId {
    Class<? extends PoolId> TYPE = ImmutablePoolId.class;

    int ID_LENGTH = 8;

    static PoolId fromString(String value) {
        // Fails through Checks.checkArgument when the length differs, as for a 7-character string,
        // and a null value throws NullPointerException at length().
        Checks.checkArgument(value.length() == ID_LENGTH, () -> "ID should have length " + ID_LENGTH + ": " + value);
        return ImmutablePoolId.of(value);
    }

    @SuppressFBWarnings(value = "SECPR", justification = "Random bytes are not used in a security context")
    static PoolId random() {
        byte[] bytes = new byte[5];
        // ThreadLocalRandom avoids contention between threads, and fromString then rejects the
        // encoding unless it comes out at exactly 8 characters.
        ThreadLocalRandom.current().nextBytes(bytes);
        return Objects.requireNonNull(PoolId.fromString(IdEncoder.encode(bytes)));
    }

    @JsonValue
    String getValue();

    /**
     * Lets Jackson read map keys as PoolId values, applying the same length check as fromString.
     */
    class PoolIdKeyDeserializer extends KeyDeserializer {

        public PoolId toPoolId(String key, DeserializationContext ctxt) {
            return PoolId.fromString(key);
        }

        @Override
        public Object deserializeKey(String key, DeserializationContext ctxt) throws IOException {
            return toPoolId(key, ctxt);
        }

    }

}
