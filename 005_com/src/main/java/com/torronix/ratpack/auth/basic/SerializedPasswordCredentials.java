/*
 * Wraps a PasswordCredentials so that Kryo serializes it with the nested serializer named in the
 * DefaultSerializer annotation. The serializer writes a short format version of 1, then the
 * username, then the password as strings. Reading checks the version first and then reads the two
 * strings in the same order.
 */
package com.torronix.ratpack.auth.basic;

import com.esotericsoftware.kryo.kryo5.DefaultSerializer;
import com.esotericsoftware.kryo.kryo5.Kryo;
import com.esotericsoftware.kryo.kryo5.Serializer;
import com.esotericsoftware.kryo.kryo5.io.Input;
import com.esotericsoftware.kryo.kryo5.io.Output;
import com.torronix.enterprise.edgenode.Checks;
import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.http.auth.basic.PasswordCredentials;

@KeepName
@DefaultSerializer(SerializedPasswordCredentials.PasswordCredentialsSerializer.class)
public final class SerializedPasswordCredentials {

    private final PasswordCredentials credentials;

    public SerializedPasswordCredentials(PasswordCredentials credentials) {
        this.credentials = Checks.checkNotNull(credentials);
    }

    PasswordCredentials getCredentials() {
        return credentials;
    }

    public static final class PasswordCredentialsSerializer extends Serializer {

        public PasswordCredentialsSerializer() {
            // Kryo's Serializer(acceptsNull, immutable): false leaves null references to Kryo
            // instead of passing them here, and true marks values immutable so that Kryo's copy
            // returns the same object.
            super(false, true);
        }

        @Override
        public Object read(Kryo kryo, Input input, Class type) {
            return readCredentials(kryo, input, type);
        }

        @Override
        public void write(Kryo kryo, Output output, Object object) {
            writeCredentials(kryo, output, (SerializedPasswordCredentials) object);
        }

        public SerializedPasswordCredentials readCredentials(Kryo kryo, Input input, Class<? extends SerializedPasswordCredentials> type) {
            short version = input.readShort();
            // Any version other than 1 is rejected before a field is read, so the input is not
            // misread.
            if (version != 1) {
                throw new UnsupportedOperationException("Don't know how to deserialize version " + version);
            }
            // Java evaluates arguments from left to right, so the first string read becomes the
            // username, which matches the write order.
            return new SerializedPasswordCredentials(new PasswordCredentials(input.readString(), input.readString()));
        }

        public void writeCredentials(Kryo kryo, Output output, SerializedPasswordCredentials object) {
            // The version must come first because readCredentials checks it before it reads the
            // strings.
            output.writeShort(1);
            output.writeString(object.credentials.getUsername());
            output.writeString(object.credentials.getPassword());
        }
    }
}
