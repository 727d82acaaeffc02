/*
 * Encodes and decodes a module identity whose optional fourth field is an int variant index
 * instead of a long. The header byte has one bit per field, in the order group, module, version
 * and variant index. The reader consumes exactly the fields whose bits are clear. The strings
 * share the caller's string table with the rest of the event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.dependencies.ModuleComponentIdentity_1_2;

import java.util.List;
import java.util.Map;

public class ModuleComponentIdentity1_2Serializer {

    static void writeIdentity(ModuleComponentIdentity_1_2 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isNonEmpty(event.group), ValueWriter.isNonEmpty(event.module), ValueWriter.isNonEmpty(event.version), ValueWriter.isPresent(event.variantIdx)), out);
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
            // The index uses the positive varint form and readIdentity reads it with
            // readVarIntPositive, so the two calls must change together.
            ValueWriter.writeVarIntPositive(event.variantIdx, out);
        }
    }

    static ModuleComponentIdentity_1_2 readIdentity(ScanInput in, List<String> visitedStrings) {
        byte header = ValueReader.readByte(in);

        String group = HeaderBits.isBitClear(header, 0) ? ValueReader.readString(in, visitedStrings) : "";
        String module = HeaderBits.isBitClear(header, 1) ? ValueReader.readString(in, visitedStrings) : "";
        String version = HeaderBits.isBitClear(header, 2) ? ValueReader.readString(in, visitedStrings) : "";
        // With bit 3 set, no bytes are consumed for the index and the identity gets null.
        Integer variantIdx = HeaderBits.isBitClear(header, 3) ? ValueReader.readVarIntPositive(in) : null;

        return new ModuleComponentIdentity_1_2(group, module, version, variantIdx);
    }

}
