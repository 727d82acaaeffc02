/*
 * Writes a user tag as a single string with no header. Through write the table is always fresh, so
 * the tag is always written in full rather than as a reference.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnUserTag_1_0;

import java.util.HashMap;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.writeString;

public class MvnUserTagSerializer extends AbstractEventSerializer<MvnUserTag_1_0> {

    @Override
    public void write(MvnUserTag_1_0 input, ScanOutput kout) {
        writeUserTag(input, kout, new HashMap<String, Integer>());
    }

    public static void writeUserTag(MvnUserTag_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        writeString(event.tag, out, visitedStrings);
    }
}
