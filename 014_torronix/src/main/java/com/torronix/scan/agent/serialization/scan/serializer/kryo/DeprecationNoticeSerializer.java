/*
 * Writes a version 1.0 deprecation notice as a flags byte for five fields, then each present field
 * in bit order. write starts each event with an empty string map, whereas writeFields lets a
 * caller pass one map through several nested writes.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.eventmodel.gradle.DeprecationNotice_1_0;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;

import java.util.HashMap;
import java.util.Map;

public class DeprecationNoticeSerializer extends EventSerializer<DeprecationNotice_1_0> {
    @Override
    public void write(DeprecationNotice_1_0 toSerialize, ScanOutputStream output) {
        writeFields(toSerialize, output, new HashMap<>());
    }

    public static void writeFields(DeprecationNotice_1_0 toSerialize, ScanOutputStream output, Map<String, Integer> sharedStrings) {
        // one presence bit per field, written ahead of the field values
        byte flags = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.hasValue(toSerialize.id),
            KryoWriter.hasValue(toSerialize.message),
            KryoWriter.hasValue(toSerialize.removalDetails),
            KryoWriter.hasValue(toSerialize.type),
            KryoWriter.isNonNull(toSerialize.advice)
        ), output);
        // Bit positions fix the layout. Inserting a field ahead of advice would move advice off
        // bit 4 and change the order a reader must follow.
        if (BitFlags.isSet(flags, 0)) {
            // id goes out without the string map; the four text fields use it.
            KryoWriter.write(toSerialize.id, output);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.write(toSerialize.message, output, sharedStrings);
        }
        if (BitFlags.isSet(flags, 2)) {
            KryoWriter.write(toSerialize.removalDetails, output, sharedStrings);
        }
        if (BitFlags.isSet(flags, 3)) {
            KryoWriter.write(toSerialize.type, output, sharedStrings);
        }
        if (BitFlags.isSet(flags, 4)) {
            KryoWriter.write(toSerialize.advice, output, sharedStrings);
        }
    }
}
