/*
 * Writes a JVM description event made of nine text fields. serializeEvent packs one flag per field
 * into a header written by writeShortHeader, then writes each field whose flag is set through
 * writeString, in the same order as the flags. All nine strings share the visitedStrings map that
 * serialize creates fresh for each event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnJvm_1_0;

import java.util.HashMap;
import java.util.Map;

public class JvmSerializer extends AbstractEventSerializer<MvnJvm_1_0> {

    @Override
    public void serialize(MvnJvm_1_0 event, ValueWriter out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(MvnJvm_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // Nine flags, indexes 0 to 8, are packed, one more than the bits of a byte, and this
        // header goes through writeShortHeader where the smaller events in this package use
        // writeByteHeader.
        short flags = SerializerHelpers.writeShortHeader(BitFlags.pack(
            SerializerHelpers.isNonEmptyText(event.version),
            SerializerHelpers.isNonEmptyText(event.vendor),
            SerializerHelpers.isNonEmptyText(event.runtimeName),
            SerializerHelpers.isNonEmptyText(event.runtimeVersion),
            SerializerHelpers.isNonEmptyText(event.classVersion),
            SerializerHelpers.isNonEmptyText(event.vmInfo),
            SerializerHelpers.isNonEmptyText(event.vmName),
            SerializerHelpers.isNonEmptyText(event.vmVersion),
            SerializerHelpers.isNonEmptyText(event.vmVendor)
        ), out);

        // Here a value is written when BitFlags.isSet reports its bit set, unlike the files that
        // test HeaderBits.isBitClear; bit i belongs to the i-th text passed to pack.
        if (BitFlags.isSet(flags, 0)) {
            SerializerHelpers.writeString(event.version, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 1)) {
            SerializerHelpers.writeString(event.vendor, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 2)) {
            SerializerHelpers.writeString(event.runtimeName, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 3)) {
            SerializerHelpers.writeString(event.runtimeVersion, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 4)) {
            SerializerHelpers.writeString(event.classVersion, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 5)) {
            SerializerHelpers.writeString(event.vmInfo, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 6)) {
            SerializerHelpers.writeString(event.vmName, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 7)) {
            SerializerHelpers.writeString(event.vmVersion, out, visitedStrings);
        }
        // vmVendor holds the last flag, index 8; adding a tenth field means a new pack argument
        // and a check at index 9, kept in the same order.
        if (BitFlags.isSet(flags, 8)) {
            SerializerHelpers.writeString(event.vmVendor, out, visitedStrings);
        }
    }
}
