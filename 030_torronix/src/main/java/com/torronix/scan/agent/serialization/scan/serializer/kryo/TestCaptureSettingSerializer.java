/*
 * Writes a test-capture setting as a one-byte header holding a single flag. If
 * HeaderBits.isBitClear reports bit 0 clear, the header is followed by the list of reasons capture
 * was disabled.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnTestCaptureSetting_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestCaptureSettingSerializer extends AbstractEventSerializer<MvnTestCaptureSetting_1_0> {
    @Override
    public void write(MvnTestCaptureSetting_1_0 event, ScanOutput out) {
        writeEvent(event, out, new HashMap<>());
    }

    public static void writeEvent(MvnTestCaptureSetting_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        byte flags = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isPresent(event.captureDisabledReasons)
        ), out);
        if (HeaderBits.isBitClear(flags, 0)) {
            writeCaptureDisabledReasons(event.captureDisabledReasons, out, visitedStrings);
        }
    }

    /**
     * Writes the count, then each reason as a string with the table that write creates; for
     * example, two reasons write 2, then the first string, then the second.
     */
    private static void writeCaptureDisabledReasons(List<? extends String> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (String item0 : values) {
            ValueWriter.writeString(item0, out, visitedStrings);
        }
    }
}
