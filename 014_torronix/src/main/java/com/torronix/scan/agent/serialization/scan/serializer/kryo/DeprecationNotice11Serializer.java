/*
 * Writes a version 1.1 deprecation notice as a flags byte for six fields, followed by the values
 * that are present, in bit order. The layout matches the 1.0 notice with documentationUrl added as
 * bit 5. write supplies a fresh string map; writeFields uses the caller's.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.eventmodel.gradle.DeprecationNotice_1_1;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;

import java.util.HashMap;
import java.util.Map;

public class DeprecationNotice11Serializer extends EventSerializer<DeprecationNotice_1_1> {
    @Override
    public void write(DeprecationNotice_1_1 toSerialize, ScanOutputStream output) {
        writeFields(toSerialize, output, new HashMap<>());
    }

    public static void writeFields(DeprecationNotice_1_1 toSerialize, ScanOutputStream output, Map<String, Integer> sharedStrings) {
        // one presence bit per field, written ahead of the field values
        byte flags = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.hasValue(toSerialize.id),
            KryoWriter.hasValue(toSerialize.message),
            KryoWriter.hasValue(toSerialize.removalDetails),
            KryoWriter.hasValue(toSerialize.type),
            KryoWriter.isNonNull(toSerialize.advice),
            KryoWriter.isNonNull(toSerialize.documentationUrl)
        ), output);
        // With id and message present and the rest absent, only bits 0 and 1 are set, so exactly
        // those two values follow the flags byte.
        if (BitFlags.isSet(flags, 0)) {
            // id is the only field here written without the string map.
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
            // advice and documentationUrl are tested with isNonNull rather than hasValue, yet they
            // are written through the same string-map path as the other text fields.
            KryoWriter.write(toSerialize.advice, output, sharedStrings);
        }
        if (BitFlags.isSet(flags, 5)) {
            KryoWriter.write(toSerialize.documentationUrl, output, sharedStrings);
        }
    }
}
