/*
 * Base for writers of ByteArrayValue subtypes, which write a value out as its raw bytes, mirroring
 * how AbstractHashDeserializer rebuilds values from bytes.
 */
package com.torronix.enterprise.testdistribution.obfuscated.selection2;

import com.torronix.enterprise.testdistribution.obfuscated.ad.aj;
import com.torronix.enterprise.testdistribution.obfuscated.k.ad;

import java.io.IOException;

abstract class AbstractHashSerializer<T extends ByteArrayValue> extends aj<T> {
    AbstractHashSerializer(Class<T> type) {
        super(type);
    }

    @Override
    public void serialize(T value, com.torronix.enterprise.testdistribution.obfuscated.b.i gen, ad provider)
            throws IOException {
        // The type parameter fixes which subtype a subclass handles. The writing step is the same
        // for all of them.
        gen.a(value.getBytes());
    }
}
