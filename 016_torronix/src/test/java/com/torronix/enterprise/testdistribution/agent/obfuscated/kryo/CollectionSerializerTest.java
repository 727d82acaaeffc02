/*
 * Writes an unmodifiable list holding a null between two strings with writeClassAndObject, then
 * reads it back. The Kryo instance is prepared by ListAccumulator.INSTANCE.register, and the test
 * checks that the list read back equals the original.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.kryo;

import com.esotericsoftware.kryo.kryo5.Kryo;
import com.esotericsoftware.kryo.kryo5.io.Input;
import com.esotericsoftware.kryo.kryo5.io.Output;
import com.torronix.enterprise.testdistribution.agent.obfuscated.collections.ListAccumulator;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class CollectionSerializerTest {

    @Test
    void listWithANullElementIsWrittenAndReadBack() {
        Kryo kryo = new Kryo();
        ListAccumulator.INSTANCE.register(kryo, 100);
        List<Object> list = Collections.unmodifiableList(Arrays.asList("a", null, "b"));

        // The buffer starts at 256 bytes, and a max size of -1 lets Kryo grow it without limit.
        Output output = new Output(256, -1);
        kryo.writeClassAndObject(output, list);

        assertEquals(list, kryo.readClassAndObject(new Input(output.toBytes())));
    }
}
