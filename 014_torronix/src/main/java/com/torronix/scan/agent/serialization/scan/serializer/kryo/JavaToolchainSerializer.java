/*
 * Writes a Java toolchain event as a flags header followed by each present field in flag-bit
 * order: a nullable long id, then eight strings that all go through the string cache. write()
 * wraps the static writeEvent with a fresh cache, so each standalone event starts with an empty
 * map. A caller that already holds a cache can call writeEvent directly and pass that map instead.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.java.JavaToolchain_1_0;

import java.util.HashMap;
import java.util.Map;

public class JavaToolchainSerializer extends EventSerializer<JavaToolchain_1_0> {

    @Override
    public void write(final JavaToolchain_1_0 object, final ScanOutputStream output) {
        writeEvent(object, output, new HashMap<String, Integer>());
    }

    public static void writeEvent(final JavaToolchain_1_0 event, final ScanOutputStream output, final Map<String, Integer> stringCache) {
        // Nine presence bits do not fit in the eight bits of a byte, so the flags come back as a
        // short. Bit n corresponds to the n-th argument of combine, and the returned flags decide
        // which fields follow.
        short fields = KryoWriter.writeFlags(
                FieldFlags.combine(
                        KryoWriter.presenceFlag(event.id),
                        KryoWriter.presenceFlag(event.version),
                        KryoWriter.presenceFlag(event.vendor),
                        KryoWriter.presenceFlag(event.runtimeName),
                        KryoWriter.presenceFlag(event.runtimeVersion),
                        KryoWriter.presenceFlag(event.vmName),
                        KryoWriter.presenceFlag(event.vmVersion),
                        KryoWriter.presenceFlag(event.vmVendor),
                        KryoWriter.presenceFlag(event.arch)
                ),
        output
        );
        // Fields are written only for set bits and in ascending bit order, so adding or reordering
        // a field changes the layout of every field after it. For example, with only id and arch
        // present, bits 0 and 8 are set and just those two values follow the flags.
        if (FieldFlags.isSet(fields, 0)) {
            KryoWriter.writeNullableLong(event.id, output);
        }
        if (FieldFlags.isSet(fields, 1)) {
            KryoWriter.writeString(event.version, output, stringCache);
        }
        if (FieldFlags.isSet(fields, 2)) {
            KryoWriter.writeString(event.vendor, output, stringCache);
        }
        if (FieldFlags.isSet(fields, 3)) {
            KryoWriter.writeString(event.runtimeName, output, stringCache);
        }
        if (FieldFlags.isSet(fields, 4)) {
            KryoWriter.writeString(event.runtimeVersion, output, stringCache);
        }
        if (FieldFlags.isSet(fields, 5)) {
            KryoWriter.writeString(event.vmName, output, stringCache);
        }
        if (FieldFlags.isSet(fields, 6)) {
            KryoWriter.writeString(event.vmVersion, output, stringCache);
        }
        if (FieldFlags.isSet(fields, 7)) {
            KryoWriter.writeString(event.vmVendor, output, stringCache);
        }
        if (FieldFlags.isSet(fields, 8)) {
            KryoWriter.writeString(event.arch, output, stringCache);
        }
    }

}
