package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnTestCaptureSetting_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.isNotNull;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeByteHeader;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeIntValue;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeString;

/**
 * Serializes the test capture setting, whose only field is the list of reasons for disabling
 * capture.
 */
public class MvnTestCaptureSettingSerializer extends AbstractEventSerializer<MvnTestCaptureSetting_1_0> {

    @Override
    public void write(MvnTestCaptureSetting_1_0 input, ValueWriter kout) {
        writeCaptureSetting(input, kout, new HashMap<String, Integer>());
    }

    public static void writeCaptureSetting(MvnTestCaptureSetting_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // A null list clears the bit. An empty list sets it and writes a count of 0.
        byte nulls = writeByteHeader(BitFlags.pack(
                isNotNull(event.captureDisabledReasons)
        ), out);
        if (BitFlags.isSet(nulls, 0)) {
            writeDisabledReasons(event.captureDisabledReasons, out, visitedStrings);
        }
    }

    /**
     * Reasons go through the shared string table, so a repeated reason is written as a
     * back-reference.
     */
    private static void writeDisabledReasons(List<? extends String> collection, ValueWriter out, Map<String, Integer> visitedStrings) {
        writeIntValue(collection.size(), out);
        for (String reason : collection) {
            writeString(reason, out, visitedStrings);
        }
    }
}
