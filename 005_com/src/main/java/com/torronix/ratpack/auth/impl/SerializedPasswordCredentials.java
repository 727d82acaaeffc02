/*
 * Wraps a non-null PasswordCredentials so Kryo can write and read it with the nested serializer,
 * which the annotation makes the class's default. Writing puts a short version tag of 1, then the
 * username, then the password. Reading checks that tag and rebuilds the credentials from the two
 * strings in the same order. Any other tag throws an exception.
 */
package com.torronix.ratpack.auth.impl;

import com.esotericsoftware.kryo.DefaultSerializer;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.torronix.d.c;

@DefaultSerializer(SerializedPasswordCredentials.PasswordCredentialsSerializer.class)
@c
@VisibleForTesting
public final class SerializedPasswordCredentials {

    private final PasswordCredentials credentials;

    @VisibleForTesting
    SerializedPasswordCredentials(PasswordCredentials credentials) {
        // A null value fails here, so writeCredentials can call the getters without a null check.
        this.credentials = Preconditions.checkNotNull(credentials);
    }

    PasswordCredentials credentials() {
        return credentials;
    }

    public static final class PasswordCredentialsSerializer extends Serializer {

        public PasswordCredentialsSerializer() {
            // Tells Kryo that this serializer does not accept null and that the type is immutable.
            super(false, true);
        }

        public void writeCredentials(Kryo kryo, Output output, SerializedPasswordCredentials object) {
            output.writeShort(1);
            output.writeString(object.credentials.getUsername());
            output.writeString(object.credentials.getPassword());
        }

        public SerializedPasswordCredentials readCredentials(Kryo kryo, Input input, Class<SerializedPasswordCredentials> type) {
            short version = input.readShort();
            if (version == 1) {
                // Java evaluates arguments left to right, so the first string read becomes the
                // username, which matches the write order.
                PasswordCredentials credentials = new PasswordCredentials(input.readString(), input.readString());
                return new SerializedPasswordCredentials(credentials);
            } else {
                throw new UnsupportedOperationException("Don't know how to deserialize version " + version);
            }
        }

        @Override
        public Object read(Kryo kryo, Input input, Class type) {
            return readCredentials(kryo, input, type);
        }

        @Override
        public void write(Kryo kryo, Output output, Object object) {
            writeCredentials(kryo, output, (SerializedPasswordCredentials) object);
        }
    }
}
