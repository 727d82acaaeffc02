/*
 * Encodes and decodes a dependency capability of group, name and optional version behind a
 * one-byte presence header. It has no instance entry points, so callers in the same package pass
 * their own stream and string table to the static routines.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.dependencies.Capability_1_0;

import java.util.List;
import java.util.Map;

public class CapabilitySerializer {

    static void writeFields(Capability_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // group and name use isNonEmpty and read back as "" when skipped, while version uses
        // isPresent and reads back as null.
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isNonEmpty(event.group), ValueWriter.isNonEmpty(event.name), ValueWriter.isPresent(event.version)), out);
        if(HeaderBits.isBitClear(header, 0)) { ValueWriter.writeString(event.group, out, visitedStrings); }
        if(HeaderBits.isBitClear(header, 1)) { ValueWriter.writeString(event.name, out, visitedStrings); }
        if(HeaderBits.isBitClear(header, 2)) { ValueWriter.writeString(event.version, out, visitedStrings); }
    }

    static Capability_1_0 readFields(ScanInput in, List<String> visitedStrings) {
        byte header = ValueReader.readByte(in);
        String group = HeaderBits.isBitClear(header, 0) ? ValueReader.readString(in, visitedStrings) : "";
        String name = HeaderBits.isBitClear(header, 1) ? ValueReader.readString(in, visitedStrings) : "";
        // The read order group, name, version mirrors the write order, so each string lands in the
        // right field.
        String version = HeaderBits.isBitClear(header, 2) ? ValueReader.readString(in, visitedStrings) : null;
        return new Capability_1_0(group, name, version);
    }

}
