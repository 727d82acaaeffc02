/*
 * Base for readers that turn parsed input into a ByteArrayValue subtype. The bytes gathered into a
 * buffer are handed to a creator function that each subtype supplies.
 */
package com.torronix.enterprise.testdistribution.obfuscated.selection2;

import com.torronix.enterprise.testdistribution.obfuscated.p.ab;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.function.Function;

abstract class AbstractHashDeserializer<T extends ByteArrayValue> extends ab<T> {
    /**
     * Builds the concrete value from the collected bytes and is supplied by each subclass.
     */
    private final Function<byte[], T> creator;

    AbstractHashDeserializer(Class<T> type, Function<byte[], T> creator) {
        super(type);
        this.creator = creator;
    }

    @Override
    public T deserialize(com.torronix.enterprise.testdistribution.obfuscated.b.l parser,
            com.torronix.enterprise.testdistribution.obfuscated.k.h context) throws IOException {
        // 16 is only the starting capacity, and the buffer grows if more bytes arrive.
        ByteArrayOutputStream stream = new ByteArrayOutputStream(16);
        parser.a(stream);
        // toByteArray returns a fresh array, so the creator gets bytes that are separate from the
        // stream's buffer.
        return creator.apply(stream.toByteArray());
    }
}
