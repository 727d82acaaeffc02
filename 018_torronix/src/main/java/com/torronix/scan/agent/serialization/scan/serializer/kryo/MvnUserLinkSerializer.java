/*
 * Writes a user-supplied link as a one-byte header followed by its label and URL strings. Each
 * string is written when HeaderBits.isBitClear reports its bit clear, and both share the per-event
 * string table.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnUserLink_1_0;

import java.util.HashMap;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.isNonEmpty;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.writeByte;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.writeString;

public class MvnUserLinkSerializer extends AbstractEventSerializer<MvnUserLink_1_0> {

    @Override
    public void write(MvnUserLink_1_0 input, ScanOutput kout) {
        writeUserLink(input, kout, new HashMap<String, Integer>());
    }

    public static void writeUserLink(MvnUserLink_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // isNonEmpty on label feeds bit 0 and on url feeds bit 1; keep those positions aligned
        // with the checks below when adding fields.
        byte nulls = writeByte(HeaderBits.packFlags(
                isNonEmpty(event.label),
                isNonEmpty(event.url)
        ), out);
        if (HeaderBits.isBitClear(nulls, 0)) {
            writeString(event.label, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(nulls, 1)) {
            writeString(event.url, out, visitedStrings);
        }
    }
}
