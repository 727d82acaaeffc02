/*
 * Round-trips two component versions through their serializers. Each component is written with
 * writeComponent into a ScanOutput, read back with readComponent from a ScanInput over the written
 * bytes, and the result must equal the original.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.dependencies.Component_2_1;
import com.torronix.scan.eventmodel.gradle.dependencies.Component_3_0;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class Component21SerializerTest {

    @Test
    void componentWithSelectionReasonIsReadBackEqual() {
        // The version 2.1 component carries an empty list, so this round trip also covers an empty
        // collection.
        Component_2_1 component = new Component_2_1(5L, 3, Collections.emptyList(), 9L);
        ScanOutput out = new ScanOutput(256, -1);

        Component21Serializer.writeComponent(component, out);

        assertEquals(component, Component21Serializer.readComponent(new ScanInput(new ByteArrayInputStream(out.toBytes()))));
    }

    @Test
    void version30ComponentWithListsIsReadBackEqual() {
        // The version 3.0 component holds two lists, one with two entries and one with one, so the
        // test checks that list contents and their order survive.
        Component_3_0 component = new Component_3_0(5, List.of(1, 300), 9L, List.of(4));
        ScanOutput out = new ScanOutput(256, -1);

        Component30Serializer.writeComponent(component, out);

        assertEquals(component, Component30Serializer.readComponent(new ScanInput(new ByteArrayInputStream(out.toBytes()))));
    }
}
