/*
 * Writes a JVM description event as a short of presence flags followed by up to nine strings, all
 * passed through the string cache in flag-bit order. write() supplies a new empty cache per event,
 * while writeEvent can be called with a cache an enclosing writer already fills. Unlike the
 * toolchain event it carries classVersion and vmInfo, and it has no id or arch.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.Jvm_1_0;

import java.util.HashMap;
import java.util.Map;

public class JvmSerializer extends EventSerializer<Jvm_1_0> {

    @Override
    public void write(final Jvm_1_0 object, final ScanOutputStream output) {
        writeEvent(object, output, new HashMap<String, Integer>());
    }

    public static void writeEvent(final Jvm_1_0 event, final ScanOutputStream output, final Map<String, Integer> stringCache) {
        // With nine fields the flags need a short; bit 0 is version and bit 8 is vmVendor,
        // matching the argument order of combine.
        short fields = KryoWriter.writeFlags(
                FieldFlags.combine(
                        KryoWriter.presenceFlag(event.version),
                        KryoWriter.presenceFlag(event.vendor),
                        KryoWriter.presenceFlag(event.runtimeName),
                        KryoWriter.presenceFlag(event.runtimeVersion),
                        KryoWriter.presenceFlag(event.classVersion),
                        KryoWriter.presenceFlag(event.vmInfo),
                        KryoWriter.presenceFlag(event.vmName),
                        KryoWriter.presenceFlag(event.vmVersion),
                        KryoWriter.presenceFlag(event.vmVendor)
                ),
        output
        );
        // Each field is guarded by its own bit, so flags with only bits 1 and 4 set write vendor,
        // then classVersion, and nothing else. Keep these checks in the same order as the flags.
        if (FieldFlags.isSet(fields, 0)) {
            KryoWriter.writeString(event.version, output, stringCache);
        }
        if (FieldFlags.isSet(fields, 1)) {
            KryoWriter.writeString(event.vendor, output, stringCache);
        }
        if (FieldFlags.isSet(fields, 2)) {
            KryoWriter.writeString(event.runtimeName, output, stringCache);
        }
        if (FieldFlags.isSet(fields, 3)) {
            KryoWriter.writeString(event.runtimeVersion, output, stringCache);
        }
        if (FieldFlags.isSet(fields, 4)) {
            KryoWriter.writeString(event.classVersion, output, stringCache);
        }
        if (FieldFlags.isSet(fields, 5)) {
            KryoWriter.writeString(event.vmInfo, output, stringCache);
        }
        if (FieldFlags.isSet(fields, 6)) {
            KryoWriter.writeString(event.vmName, output, stringCache);
        }
        if (FieldFlags.isSet(fields, 7)) {
            KryoWriter.writeString(event.vmVersion, output, stringCache);
        }
        if (FieldFlags.isSet(fields, 8)) {
            KryoWriter.writeString(event.vmVendor, output, stringCache);
        }
    }

}
