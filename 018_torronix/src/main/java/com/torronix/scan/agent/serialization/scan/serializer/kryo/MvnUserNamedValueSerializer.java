/*
 * Writes a user key/value pair as a one-byte header, then the key and value strings whose bits
 * test clear. Both go through the same fresh table, so if the key was written, a value identical
 * to it is written as the back reference -1, since the key holds index 0.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnUserNamedValue_1_0;

import java.util.HashMap;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.isNonEmpty;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.isPresent;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.writeByte;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.writeString;

public class MvnUserNamedValueSerializer extends AbstractEventSerializer<MvnUserNamedValue_1_0> {

    @Override
    public void write(MvnUserNamedValue_1_0 input, ScanOutput kout) {
        writeUserNamedValue(input, kout, new HashMap<String, Integer>());
    }

    public static void writeUserNamedValue(MvnUserNamedValue_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // The key is tested with isNonEmpty and the value with isPresent, so the two fields feed
        // the header through different checks.
        byte nulls = writeByte(HeaderBits.packFlags(
                isNonEmpty(event.key),
                isPresent(event.value)
        ), out);
        if (HeaderBits.isBitClear(nulls, 0)) {
            writeString(event.key, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(nulls, 1)) {
            writeString(event.value, out, visitedStrings);
        }
    }
}
