/*
 * Writes a user tag as its tag string alone, with no presence mask, through a fresh visitedStrings
 * map supplied by write.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnUserTag_1_0;

import java.util.HashMap;
import java.util.Map;

public class MvnUserTagSerializer extends EventSerializer<MvnUserTag_1_0> {

    @Override
    public void write(MvnUserTag_1_0 value, ValueWriter kout) {
        writeEvent(value, kout, new HashMap<>());
    }

    public static void writeEvent(MvnUserTag_1_0 event,
                                  ValueWriter out,
                                  Map<String, Integer> visitedStrings) {
        // Without a mask the tag is written unconditionally, so a reader always expects exactly
        // one string here.
        FieldWriter.write(event.tag, out, visitedStrings);
    }

}
