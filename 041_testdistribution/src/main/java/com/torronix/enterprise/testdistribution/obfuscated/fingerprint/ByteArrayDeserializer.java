package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.function.Function;

/**
 * Support custom Jackson deserialization of {@link ByteArrayValue} objects that represent binary data as Blob Text
 * (see {@link ByteArraySerializer}).
 */
abstract class ByteArrayDeserializer<T extends ByteArrayValue>
        extends com.torronix.enterprise.testdistribution.obfuscated.p.ab<T> {
    private final Function<byte[], T> creator;

    ByteArrayDeserializer(Class<T> type, Function<byte[], T> creator) {
        super(type);
        this.creator = creator;
    }

    /**
     * Reads the whole binary value from the parser into a buffer, then hands a fresh array to the
     * factory.
     */
    @Override
    public T deserialize(com.torronix.enterprise.testdistribution.obfuscated.b.l jp,
            com.torronix.enterprise.testdistribution.obfuscated.k.h ctxt) throws IOException {
        // The initial capacity of 16 is only a starting size; the stream grows for longer values.
        ByteArrayOutputStream data = new ByteArrayOutputStream(16);
        jp.a(data);
        return creator.apply(data.toByteArray());
    }
}
