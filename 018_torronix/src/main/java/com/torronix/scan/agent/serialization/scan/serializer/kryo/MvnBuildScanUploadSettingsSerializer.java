/*
 * Writes an upload-settings event as one byte whose flag bits come from HeaderBits.packFlags,
 * given here the single uploadInBackground value.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnBuildScanUploadSettings_1_0;

import java.util.HashMap;
import java.util.Map;

public class MvnBuildScanUploadSettingsSerializer extends AbstractEventSerializer<MvnBuildScanUploadSettings_1_0> {

    @Override
    public void write(MvnBuildScanUploadSettings_1_0 value, ScanOutput kout) {
        writeUploadSettings(value, kout, new HashMap<>());
    }

    public static void writeUploadSettings(MvnBuildScanUploadSettings_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // The whole event takes exactly this one byte, because no other field of the event is
        // written.
        ValueWriter.writeByte(
                HeaderBits.packFlags(ValueWriter.isTrue(event.uploadInBackground)),
                out);
    }

}
