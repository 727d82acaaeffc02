/*
 * Encodes and decodes a module identity with an optional numeric variant after the group, module
 * and version strings. One header byte carries one bit per field in that order, and each field is
 * on the wire only when its bit is clear. The reader walks the same bits in the same order, so
 * adding or reordering a field changes the format on both sides.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.dependencies.ModuleComponentIdentity_1_1;

import java.util.List;
import java.util.Map;

public class ModuleComponentIdentity1_1Serializer {

    static void writeIdentity(ModuleComponentIdentity_1_1 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isNonEmpty(event.group), ValueWriter.isNonEmpty(event.module), ValueWriter.isNonEmpty(event.version), ValueWriter.isPresent(event.variant)), out);
        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeString(event.group, out, visitedStrings);
        }

        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeString(event.module, out, visitedStrings);
        }

        if (HeaderBits.isBitClear(header, 2)) {
            ValueWriter.writeString(event.version, out, visitedStrings);
        }

        if (HeaderBits.isBitClear(header, 3)) {
            // The variant is written with writeLong and read back with readLong, and it does not
            // touch the string table.
            ValueWriter.writeLong(event.variant, out);
        }
    }

    static ModuleComponentIdentity_1_1 readIdentity(ScanInput in, List<String> visitedStrings) {
        byte header = ValueReader.readByte(in);

        String group = HeaderBits.isBitClear(header, 0) ? ValueReader.readString(in, visitedStrings) : "";
        String module = HeaderBits.isBitClear(header, 1) ? ValueReader.readString(in, visitedStrings) : "";
        String version = HeaderBits.isBitClear(header, 2) ? ValueReader.readString(in, visitedStrings) : "";
        // A missing variant reads back as null, while missing strings read back as empty.
        Long variant = HeaderBits.isBitClear(header, 3) ? ValueReader.readLong(in) : null;

        return new ModuleComponentIdentity_1_1(group, module, version, variant);
    }

}
