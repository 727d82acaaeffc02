/*
 * Serializes a test capture setting, whose only field is the list of reasons for disabled capture.
 * A one-byte header from HeaderBits.packFlags comes first. The list follows as a count and then
 * each reason through the string table, so repeated reasons become references.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnTestCaptureSetting_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.isPresent;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.writeByte;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.writeVarIntPositive;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.writeString;

public class MvnTestCaptureSettingSerializer extends AbstractEventSerializer<MvnTestCaptureSetting_1_0> {

    @Override
    public void write(MvnTestCaptureSetting_1_0 input, ScanOutput kout) {
        writeCaptureSetting(input, kout, new HashMap<String, Integer>());
    }

    public static void writeCaptureSetting(MvnTestCaptureSetting_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // The single flag comes from ValueWriter.isPresent, and the list below is written only
        // when HeaderBits.isBitClear finds bit 0 clear.
        byte nulls = writeByte(HeaderBits.packFlags(
                isPresent(event.captureDisabledReasons)
        ), out);
        if (HeaderBits.isBitClear(nulls, 0)) {
            writeDisabledReasons(event.captureDisabledReasons, out, visitedStrings);
        }
    }

    /**
     * The count goes out through writeVarIntPositive before the strings, so the reader knows how
     * many follow.
     */
    private static void writeDisabledReasons(List<? extends String> collection, ScanOutput out, Map<String, Integer> visitedStrings) {
        writeVarIntPositive(collection.size(), out);
        for (String reason : collection) {
            writeString(reason, out, visitedStrings);
        }
    }
}
