/*
 * Writes a hardware event whose only field is the processor count. serialize hands a fresh string
 * map to serializeEvent, which writes numProcessors with writeIntValue and no header.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnHardware_1_0;

import java.util.HashMap;
import java.util.Map;

public class HardwareSerializer extends AbstractEventSerializer<MvnHardware_1_0> {

    @Override
    public void serialize(MvnHardware_1_0 event, ValueWriter out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(MvnHardware_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        SerializerHelpers.writeIntValue(event.numProcessors, out);
    }
}
