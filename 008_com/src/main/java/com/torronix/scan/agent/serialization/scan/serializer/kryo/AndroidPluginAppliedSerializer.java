package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.AndroidPluginApplied_1_0;
import com.torronix.scan.eventmodel.gradle.android.AndroidPluginType_1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Three flagged fields; a skipped pluginType reads back as APPLICATION, which must be what
 * isNonZeroOrdinal treats as the default enum value.
 */
public class AndroidPluginAppliedSerializer extends BaseKryoSerializer {

    public AndroidPluginApplied_1_0 read(ScanInput kin) {
        return readFields(kin, new ArrayList<String>());
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        write((AndroidPluginApplied_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return read(kin);
    }

    public void write(AndroidPluginApplied_1_0 value, ScanOutput kout) {
        writeFields(value, kout, new HashMap<String, Integer>());
    }

    public static void writeFields(AndroidPluginApplied_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        byte header = ValueWriter.writeByte(
                HeaderBits.packFlags(
                        ValueWriter.isNonEmpty(event.projectPath),
                        ValueWriter.isNonEmpty(event.pluginVersion),
                        ValueWriter.isNonZeroOrdinal(event.pluginType)
                ),
                out
        );

        //skipping field projectPath if it's default value
        if (HeaderBits.isBitClear((short) header, 0)) {
            ValueWriter.writeString(event.projectPath, out, visitedStrings);
        }
        //skipping field pluginVersion if it's default value
        if (HeaderBits.isBitClear((short) header, 1)) {
            ValueWriter.writeString(event.pluginVersion, out, visitedStrings);
        }
        //skipping field pluginType if it's default value
        if (HeaderBits.isBitClear((short) header, 2)) {
            // The enum is read back by indexing values(), so reordering or inserting constants in
            // AndroidPluginType_1 changes what older data decodes to.
            ValueWriter.writeEnum(event.pluginType, out);
        }
    }

    public static AndroidPluginApplied_1_0 readFields(ScanInput in, List<String> visitedStrings) {

        byte header = ValueReader.readByte(in);

        // skipping field projectPath if it's default value
        String projectPath = HeaderBits.isBitClear((short) header, 0) ? ValueReader.readString(in, visitedStrings) : "";
        // skipping field pluginVersion if it's default value
        String pluginVersion = HeaderBits.isBitClear((short) header, 1) ? ValueReader.readString(in, visitedStrings) : "";
        // skipping field pluginType if it's default value
        AndroidPluginType_1 pluginType = HeaderBits.isBitClear((short) header, 2) ? ValueReader.readEnum(AndroidPluginType_1.values(), in) : AndroidPluginType_1.APPLICATION;
        return new AndroidPluginApplied_1_0(projectPath, pluginVersion, pluginType);
    }

}
