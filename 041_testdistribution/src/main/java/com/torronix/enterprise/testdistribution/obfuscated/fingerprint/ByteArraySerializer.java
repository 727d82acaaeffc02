package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

import java.io.IOException;

/**
 * Support custom Jackson serialization of {@link ByteArrayValue} objects that represent binary data as Blob Text.
 */
abstract class ByteArraySerializer<T extends ByteArrayValue>
        extends com.torronix.enterprise.testdistribution.obfuscated.ad.aj<T> {
    ByteArraySerializer(Class<T> type) {
        super(type);
    }

    @Override
    public void serialize(T value, com.torronix.enterprise.testdistribution.obfuscated.b.i gen,
            com.torronix.enterprise.testdistribution.obfuscated.k.ad serializers) throws IOException {
        // Whatever the value returns from getBytes is written verbatim; no length or type prefix
        // is added.
        gen.a(value.getBytes());
    }
}
