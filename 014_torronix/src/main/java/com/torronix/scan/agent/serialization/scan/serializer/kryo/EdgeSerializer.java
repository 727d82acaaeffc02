/*
 * Writes an edge record as a flags byte for id, publicAddress and locationName, followed by the
 * values that are present. It has no write entry point of its own, so it runs inside another
 * serializer's writeFields and uses that caller's string map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.eventmodel.gradle.servercallback.Edge_1_0;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;

import java.util.Map;

public class EdgeSerializer {

    static void writeFields(Edge_1_0 toSerialize, ScanOutputStream output, Map<String, Integer> sharedStrings) {
        // one presence bit per field, written ahead of the field values
        byte flags = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.hasValue(toSerialize.id),
            KryoWriter.hasValue(toSerialize.publicAddress),
            KryoWriter.hasValue(toSerialize.locationName)
        ), output);
        // All three values go through the string-map path, in bit order.
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.write(toSerialize.id, output, sharedStrings);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.write(toSerialize.publicAddress, output, sharedStrings);
        }
        if (BitFlags.isSet(flags, 2)) {
            KryoWriter.write(toSerialize.locationName, output, sharedStrings);
        }
    }
}
