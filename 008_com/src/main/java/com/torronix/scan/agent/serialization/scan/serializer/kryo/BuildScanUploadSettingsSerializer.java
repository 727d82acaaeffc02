/*
 * Encodes and decodes the upload settings event, whose single boolean lives in bit 0 of a one-byte
 * header with no payload. The typed methods and overrides follow the same forwarding pattern as
 * the other serializers.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.BuildScanUploadSettings_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildScanUploadSettingsSerializer extends BaseKryoSerializer {

    public BuildScanUploadSettings_1_0 readTyped(ScanInput in) {
        return readFields(in, new ArrayList<>());
    }

    public void writeTyped(BuildScanUploadSettings_1_0 value, ScanOutput out) {
        writeFields(value, out, new HashMap<>());
    }

    public static void writeFields(BuildScanUploadSettings_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // The only field is carried by the header byte itself.
        ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isTrue(event.uploadInBackground)), out);
    }

    public static BuildScanUploadSettings_1_0 readFields(ScanInput in, List<String> visitedStrings) {
        byte header = ValueReader.readByte(in);
        // A clear bit means uploadInBackground is true, and nothing past the header byte is read,
        // so the event always costs exactly one byte.
        boolean uploadInBackground = HeaderBits.isBitClear(header, 0);
        return new BuildScanUploadSettings_1_0(uploadInBackground);
    }

    @Override
    public void serialize(Object value, ScanOutput out) {
        writeTyped((BuildScanUploadSettings_1_0) value, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return readTyped(in);
    }

}
