/*
 * Encodes and decodes a module identity made of group, module and version strings. Each call
 * writes or reads one header byte, and the three strings follow in that fixed order. A string is
 * on the wire only when its header bit is clear. Strings go through the string table passed in, so
 * the writer's map and the reader's list must be the ones used for the enclosing event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.dependencies.ModuleComponentIdentity_1_0;

import java.util.List;
import java.util.Map;

public class ModuleComponentIdentity1_0Serializer {

    static void writeIdentity(ModuleComponentIdentity_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // The byte returned by writeByte is the same header tested below, so the flags and the
        // fields actually written cannot drift apart.
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isNonEmpty(event.group), ValueWriter.isNonEmpty(event.module), ValueWriter.isNonEmpty(event.version)), out);
        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeString(event.group, out, visitedStrings);
        }

        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeString(event.module, out, visitedStrings);
        }

        if (HeaderBits.isBitClear(header, 2)) {
            ValueWriter.writeString(event.version, out, visitedStrings);
        }
    }

    static ModuleComponentIdentity_1_0 readIdentity(ScanInput in, List<String> visitedStrings) {
        byte header = ValueReader.readByte(in);

        // A string whose bit is set takes no bytes and comes back as the empty string, not null.
        String group = HeaderBits.isBitClear(header, 0) ? ValueReader.readString(in, visitedStrings) : "";
        String module = HeaderBits.isBitClear(header, 1) ? ValueReader.readString(in, visitedStrings) : "";
        String version = HeaderBits.isBitClear(header, 2) ? ValueReader.readString(in, visitedStrings) : "";

        return new ModuleComponentIdentity_1_0(group, module, version);
    }

}
