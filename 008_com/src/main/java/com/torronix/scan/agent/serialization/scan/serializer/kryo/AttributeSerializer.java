/*
 * Writes and reads one dependency Attribute_1_0 as a header byte with two flags, then name and
 * value as strings through the caller's string table, each only when its bit is clear. The reader
 * tests bits 0 and 1 in the same order and uses the empty string for a skipped field; since
 * neither method creates a table of its own, the caller decides the table's scope.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.dependencies.Attribute_1_0;

import java.util.List;
import java.util.Map;

public class AttributeSerializer {

    static void writeAttribute(Attribute_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonEmpty(event.name),
            ValueWriter.isNonEmpty(event.value)
        ), out);
        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeString(event.name, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeString(event.value, out, visitedStrings);
        }
    }

    static Attribute_1_0 readAttribute(ScanInput in, List<String> visitedStrings) {
        byte header = ValueReader.readByte(in);
        String name = HeaderBits.isBitClear(header, 0) ? ValueReader.readString(in, visitedStrings) : "";
        String value = HeaderBits.isBitClear(header, 1) ? ValueReader.readString(in, visitedStrings) : "";
        return new Attribute_1_0(name, value);
    }
}
