/*
 * Checks that SerializableProperties stays equal to itself across Java object serialization and
 * across a store and load of the properties text format.
 */
package com.torronix.enterprise.agent.properties;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SerializablePropertiesTest {

    @Test
    void keepsEntriesThroughSerialization() throws Exception {
        SerializableProperties properties = new SerializableProperties();
        properties.putProperty("name", "value");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(properties);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            // The comparison is by equals, so the deserialized copy has to match the original by
            // content.
            assertEquals(properties, in.readObject());
        }
    }

    @Test
    void storesCharactersOutsideLatin1WithoutDate() throws Exception {
        // With the date suppressed, the stored text has no timestamp line. The euro sign lies
        // outside Latin-1, so this round trip shows that load reads back what store wrote.
        SerializableProperties properties = new SerializableProperties.Builder().setSuppressDate(true).build();
        properties.putProperty("currency", "\u20ac");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        properties.store(bytes, null);
        SerializableProperties loaded = new SerializableProperties();
        loaded.load(new ByteArrayInputStream(bytes.toByteArray()));

        assertEquals(properties, loaded);
    }
}
