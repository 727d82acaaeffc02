/*
 * Tests that OrderedProperties keeps its entries through two round trips: storing to bytes and
 * loading them back, and Java object serialization.
 */
package com.torronix.enterprise.agent.accesskey;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import static org.junit.jupiter.api.Assertions.assertEquals;

class OrderedPropertiesTest {

    @Test
    void storeWithSuppressedDateKeepsCharactersOutsideLatin1() throws Exception {
        // The builder sets suppressDate. The value stored below holds characters outside Latin-1,
        // and it must read back unchanged through store and load.
        OrderedProperties props = new OrderedProperties.Builder().suppressDate(true).build();
        props.put2("scans.example.org", "key-\u65e5\u672c");
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        props.store(out, null);

        OrderedProperties loaded = new OrderedProperties();
        loaded.load(new ByteArrayInputStream(out.toByteArray()));
        assertEquals("key-\u65e5\u672c", loaded.get2("scans.example.org"));
    }

    @Test
    void serializedCopyKeepsEntries() throws Exception {
        OrderedProperties props = new OrderedProperties();
        props.put2("b", "1");
        // Keys are put in non-alphabetical order. The copy made by writing and reading through
        // object streams must still equal the original.
        props.put2("a", "2");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(props);
        }

        Object copy;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            copy = in.readObject();
        }

        assertEquals(props, copy);
    }
}
