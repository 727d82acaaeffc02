/*
 * Writes a user link as a byte-sized presence mask for label and url, then each present field
 * through the shared string map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnUserLink_1_0;

import java.util.HashMap;
import java.util.Map;

public class MvnUserLinkSerializer extends EventSerializer<MvnUserLink_1_0> {

    @Override
    public void write(MvnUserLink_1_0 value, ValueWriter kout) {
        writeEvent(value, kout, new HashMap<>());
    }

    public static void writeEvent(MvnUserLink_1_0 event,
                                  ValueWriter out,
                                  Map<String, Integer> visitedStrings) {
        byte fields = FieldWriter.writeMask(FieldMask.pack(
                FieldWriter.isPresent(event.label),
                FieldWriter.isPresent(event.url)), out);
        // The byte mask is widened to short only because FieldMask.isSet takes a short; bits 0 and
        // 1 are unchanged by that widening, so the checks read the same bits that were written.
        if (FieldMask.isSet((short) fields, 0)) {
            FieldWriter.write(event.label, out, visitedStrings);
        }
        if (FieldMask.isSet((short) fields, 1)) {
            FieldWriter.write(event.url, out, visitedStrings);
        }
    }

}
