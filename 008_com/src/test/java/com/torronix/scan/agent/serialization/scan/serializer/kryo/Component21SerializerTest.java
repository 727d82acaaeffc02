package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.dependencies.Component_2_1;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.util.Collections;

import static org.junit.jupiter.api.Assertions.assertEquals;

class Component21SerializerTest {

    @Test
    void componentWithSelectionReasonIsReadBackEqual() {
        Component_2_1 component = new Component_2_1(5L, 3, Collections.emptyList(), 9L);
        ScanOutput out = new ScanOutput(256, -1);

        Component21Serializer.writeComponent(component, out);

        assertEquals(component, Component21Serializer.readComponent(new ScanInput(new ByteArrayInputStream(out.toBytes()))));
    }
}
