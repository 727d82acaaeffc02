/*
 * Wraps PasswordCredentials for storage with Kryo, which the DefaultSerializer annotation points
 * at CredentialsSerde. The serializer writes a short format version and then the username and
 * password strings. It reads them back in the same order and rejects any version other than 1.
 */
package com.torronix.ratpack.auth;

import com.esotericsoftware.kryo.DefaultSerializer;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.torronix.annotation.Persisted;

@DefaultSerializer(SerializedPasswordCredentials.CredentialsSerde.class)
@Persisted
@VisibleForTesting
final class SerializedPasswordCredentials {
    private final PasswordCredentials credentials;

    @VisibleForTesting
    SerializedPasswordCredentials(PasswordCredentials credentials) {
        // Rejected when null because the serializer reads credentials' fields without a check.
        this.credentials = Preconditions.checkNotNull(credentials);
    }

    PasswordCredentials getCredentials() {
        return credentials;
    }

    public static final class CredentialsSerde extends Serializer {
        public CredentialsSerde() {
            // Kryo's Serializer(acceptsNull, immutable): false leaves null handling to Kryo, and
            // true lets copy return the same object.
            super(false, true);
        }

        public void writeCredentials(Kryo kryo, Output output, SerializedPasswordCredentials object) {
            // format version
            output.writeShort(1);
            // Username must be written before password, because the reader relies on this order.
            output.writeString(object.credentials.getUsername());
            output.writeString(object.credentials.getPassword());
        }

        public SerializedPasswordCredentials readCredentials(Kryo kryo, Input input, Class<SerializedPasswordCredentials> type) {
            short version = input.readShort();
            if (version == 1) {
                // Java evaluates arguments left to right, so the first string read becomes the
                // username, matching the write order.
                return new SerializedPasswordCredentials(new PasswordCredentials(input.readString(), input.readString()));
            } else {
                // Any other stored version, such as 2 or 0, fails here instead of being read as
                // version 1.
                throw new UnsupportedOperationException("Don't know how to deserialize version " + version);
            }
        }

        @Override
        public Object read(Kryo kryo, Input input, Class type) {
            return readCredentials(kryo, input, (Class<SerializedPasswordCredentials>) type);
        }

        @Override
        public void write(Kryo kryo, Output output, Object object) {
            writeCredentials(kryo, output, (SerializedPasswordCredentials) object);
        }
    }
}
