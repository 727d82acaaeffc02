/*
 * Tests that TaskInputsSummarySerializer reads back a TaskInputsSummary_1_0 equal to the one it
 * wrote through a ScanOutput and a ScanInput.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskInputsSummary_1_0;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.jupiter.api.Assertions.assertEquals;

class TaskInputsSummarySerializerTest {

    @Test
    void eventWrittenBySerializerIsReadBackEqual() {
        // The event mixes a repeated string, a single-entry list and map, an empty list and a null
        // last argument. The round trip therefore covers empty, single-entry and null values.
        TaskInputsSummary_1_0 event = new TaskInputsSummary_1_0(7L, "abc", Arrays.asList("abc", "def"),
            Collections.singletonList("com.example.Action"), Collections.singletonMap("src", "abc"),
            Collections.emptyList(), null);
        TaskInputsSummarySerializer serializer = new TaskInputsSummarySerializer();
        ScanOutput out = new ScanOutput(256, -1);

        serializer.serialize(event, out);

        assertEquals(event, serializer.deserialize(new ScanInput(new ByteArrayInputStream(out.toBytes()))));
    }
}
